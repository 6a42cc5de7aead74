/*
 * Process-wide holder for values shared between screens: static screen sizes plus one lazily
 * created instance carrying the context, score, player name, level and pause state. Each update
 * method changes a field and writes it at once to its own private preference file, the same file
 * and key MainActivity reads at start. They need myContext set first, which MainActivity.onCreate
 * does.
 */
package valrerio.packi.speedsl;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbrain.AppBrain;

public class Singletone {
	
	/**
	 * -1 marks a size not yet recorded through setScreenSize or setScreenSizePanel.
	 */
	public static int screenWidth=-1;
	public static int screenHeight=-1;
	public static int screenWidthPanel=-1;
	public static int screenHeightPanel=-1;
	Context contextForAppBrain;
	public String packageName = "";
	public Context myContext = null;
	public int Wins = -1;
	public int Losses = -1;
	public String UserName = "";
	public int level = -1;
	public String INTERSTITIAL_UNIT_ID = "";
	public boolean gamePaused = false;
	public int CardDeckNumber = -1;
	
	public void updateUserName(String Name){
		UserName = Name;
		SharedPreferences settings = myContext.getSharedPreferences("Name1", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("UserName", Name);
	    // Commit the edits!
	    editor.commit();	
		
	}
	
	public void showAppBrainInterstitial(){
		
		AppBrain.getAds().showInterstitial(contextForAppBrain);
		
	}
	
	
	public void updateWins(int winsArg){
		Wins = winsArg;
		SharedPreferences settings = myContext.getSharedPreferences("wins1", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    // commit is synchronous, so the new count is stored before updateWins returns.
	    editor.putInt("scoreWins", Wins);
	    // Commit the edits!
	    editor.commit();	
	}
	
	
	public void updateLosses(int LossesArg){
		Losses = LossesArg;
		SharedPreferences settings = myContext.getSharedPreferences("losses1", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("scoreLosses", Losses);
	    // Commit the edits!
	    editor.commit();	
	}
	

	// singleton
	protected static Singletone instance = null;

	
	public static Singletone getClientInstance() {
		// The instance is created on the first call and reused after that, so every caller shares
		// one set of fields.
		if (instance == null) {
			instance = new Singletone();
		}
		return instance;
	}

	public static void setScreenSize(int screenWidth1,int screenHeight1) {
		screenWidth=screenWidth1;
		screenHeight=screenHeight1;
	}
	
	public static void setScreenSizePanel(int screenWidth1,int screenHeight1) {
		screenWidthPanel=screenWidth1;
		screenHeightPanel=screenHeight1;
	}
	

	
}
