/*
 * Callback handed the finished game's Panel when a game ends.
 */
package valrerio.packi.speedsl;

public interface onGameFinishedListener {
	
	public void onGameFinished(Panel pin);
	
}
