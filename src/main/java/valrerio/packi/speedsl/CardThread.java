/*
 * Runs the game loop on its own thread: while the running flag is set, each pass locks the panel's
 * canvas and, unless the shared singleton reports the game paused, advances the panel's physics
 * and then draws one frame. setRunning starts and stops the loop, and the flag is volatile so the
 * loop sees the change.
 */
package valrerio.packi.speedsl;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

@SuppressLint("WrongCall")
class CardThread extends Thread {
    /** Panel **/
    private Panel _panel;
    /** Running state **/
    private volatile boolean _run = false;
    Singletone singleton = Singletone.getClientInstance();

    public CardThread(Panel panel) {
        _panel = panel;
    }

    public void setRunning(boolean run) {
        _run = run;
    }
    public boolean isRunning() {
        return _run;
    }
    public SurfaceHolder getSurfaceHolder() {
        return _panel.getHolder();
    }

    @Override
    public void run() {
        Canvas c;
        while (_run) {
            c = null;
            try {
                c = _panel.getHolder().lockCanvas(null);
                synchronized (_panel.getHolder()) {
                    try {
                        if(!singleton.gamePaused)
                        {
                            _panel.updatePhysics();
                            _panel.onDraw(c);
                        }
                    } catch (Exception e) {}
                }
            }
            finally {
                // The canvas is posted in the finally block so the surface is released even when a
                // frame throws, but only when locking actually returned a canvas.
                if (c != null) {
                    _panel.getHolder().unlockCanvasAndPost(c);
                }
            }
        }
    }

}
