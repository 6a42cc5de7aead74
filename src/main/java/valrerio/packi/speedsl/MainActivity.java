/*
 * Main menu that restores saved state into the shared Singletone, then builds its screen in code
 * and routes each button to another screen or an ad action. onCreate first initialises the
 * AppBrain ad library, stores the application context, reloads wins, losses and player name from
 * three preference files, and records the screen size, so other code reading the singleton finds
 * these values. The layout stacks spacer views, a row of Play, Rate and Help buttons, a row of
 * Name, More apps and E-mail buttons, and a banner container, each sized as a percentage of the
 * display.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class MainActivity extends Activity {

	Typeface font;
	
	private FrameLayout container;
	
	/**
	 * This is the same instance getClientInstance returns to every caller, so values written here
	 * are seen by any other code that uses it.
	 */
	Singletone singleton = Singletone.getClientInstance();
	
	/**
	 * Stays null if the AppBrain setup in onCreate throws.
	 */
	AdService adService = null;
	
	@Override
	public void onBackPressed() {
	    // The interstitial is requested after the default back handling, with this activity as its
	    // context.
	    super.onBackPressed();
	    AppBrain.getAds().showInterstitial(MainActivity.this);
	    finish();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
               
        //init appbrain
        try{
	        // If any call here throws, the exception is dropped and the remaining calls are
	        // skipped, so the menu still opens with adService left null.
	        AppBrain.init(this);
	        AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"), AdService.BorderSize.MEDIUM);
	        AppBrain.getSettings();
	        adService = AppBrain.getAds();
        }catch(Exception e){
        	
        }
		
        //set context
        singleton.myContext = getApplicationContext();
        
        //load last score from local file
        SharedPreferences settings = getApplicationContext().getSharedPreferences("wins1", MODE_PRIVATE);        
		// Each value lives in its own preference file, under the same key that Singletone's update
		// methods write. On first launch this gives 0 wins, 0 losses and the name Guest.
		int Wins = settings.getInt("scoreWins", 0);
		singleton.Wins = Wins;
		SharedPreferences settings2 = getApplicationContext().getSharedPreferences("losses1", MODE_PRIVATE);        
		int Losses = settings2.getInt("scoreLosses", 0);
		singleton.Losses = Losses;
		SharedPreferences settings3 = getApplicationContext().getSharedPreferences("Name1", MODE_PRIVATE);
		String Name = settings3.getString("UserName", "Guest");
		singleton.UserName=Name;
        
        //load font from assets
        font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");
        
        //get display information        
		Display display = getWindowManager().getDefaultDisplay();  
		// Pixel size of the default display, stored statically in Singletone and used below for
		// every percentage-based view size.
		int screenWidth = display.getWidth();  
		int screenHeight = display.getHeight();  
		Singletone.setScreenSize(screenWidth, screenHeight);
		
		//init packagename
		singleton.packageName = getPackageName();
		
		
		//create main vertical linear layout
		LinearLayout ln_ver = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		ln_ver.setLayoutParams(lp);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.bgmain);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		setContentView(ln_ver);
		
		//add small textview according to layout dimensions
		TextView tv_empty_width1 = new TextView(this);
		// A blank top band of 22% of the height pushes the first button row down, for example 176
		// px on an 800 px screen.
		ln_ver.addView(tv_empty_width1,screenWidth,22*screenHeight/100);
		
		//create buttons
		Button btnStart = new Button(this);
		Button btnHelp = new Button(this);
		Button btnRate = new Button(this);		
		Button btnMoreApps = new Button(this);
		Button btnUpdateName = new Button(this);
		Button btnReview = new Button(this);
		
		btnReview.setBackgroundResource(R.drawable.custom_btn_rate);
		btnStart.setBackgroundResource(R.drawable.custom_btn_play);
		btnMoreApps.setBackgroundResource(R.drawable.custom_btn_moreapps);
		btnHelp.setBackgroundResource(R.drawable.custom_btn_help);
		btnUpdateName.setBackgroundResource(R.drawable.custom_btn_setting);
		btnStart.setText("Play");
		btnReview.setText("Rate");
		btnHelp.setText("Help");
		btnUpdateName.setText("Name");
		btnMoreApps.setText("More apps");
		
		
		//create horizontal linear layout
		LinearLayout ln_Buttons = new LinearLayout(this);
		LayoutParams lpBtn = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		ln_Buttons.setLayoutParams(lpBtn);
		ln_Buttons.setOrientation(LinearLayout.HORIZONTAL);
		
		//add small textview according to layout dimensions
		int buttonsHeight = 20*screenHeight/100;
		int emptyWidth = 3*screenWidth/100;
		int buttonWidth = 30*screenWidth/100;
		int emptyWidth2 = 2*screenWidth/100;
		
		
		// Empty TextViews act as fixed-width gaps between the three buttons.
		ln_Buttons.addView(new TextView(this),emptyWidth2, buttonsHeight);
		ln_Buttons.addView(btnStart,buttonWidth, buttonsHeight);
		ln_Buttons.addView(new TextView(this),3*screenWidth/100, buttonsHeight);
		ln_Buttons.addView(btnReview,buttonWidth, buttonsHeight);
		ln_Buttons.addView(new TextView(this),emptyWidth, buttonsHeight);
		ln_Buttons.addView(btnHelp,buttonWidth, buttonsHeight);
		
		
		FrameLayout frameButtons = new FrameLayout(this);
		frameButtons.addView(ln_Buttons,screenWidth,20*screenHeight/100);
		
		ln_ver.addView(frameButtons,screenWidth,20*screenHeight/100);

		//add small textview according to layout dimensions
		TextView tv_empty_width2 = new TextView(this);
		// A blank 30% band separates the two button rows.
		ln_ver.addView(tv_empty_width2,screenWidth,30*screenHeight/100);
		
		
		//create horizontal linear layout for settings, more apps and e-mail buttons
		LinearLayout ln_emailAndReview = new LinearLayout(this);
		LayoutParams lp_emailAndReview = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		ln_emailAndReview.setLayoutParams(lp_emailAndReview);
		ln_emailAndReview.setOrientation(LinearLayout.HORIZONTAL);
		
		Button btnEmail = new Button(this);
		btnEmail.setText("E-mail");
		
		// The settings, more-apps and e-mail buttons are each 23% wide and 16% high, and the row
		// centers them.
		ln_emailAndReview.addView(btnUpdateName,23*screenWidth/100,16*screenHeight/100);
		ln_emailAndReview.addView(btnMoreApps,23*screenWidth/100,16*screenHeight/100);
		ln_emailAndReview.addView(btnEmail,23*screenWidth/100,16*screenHeight/100);
		
		ln_emailAndReview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		FrameLayout frame_emailAndReview = new FrameLayout(this);
		frame_emailAndReview.addView(ln_emailAndReview);
		
		
		// The frame is added without a size, so it takes the vertical LinearLayout's default
		// parameters: full width, with a height that wraps the 16% buttons.
		ln_ver.addView(frame_emailAndReview);
		
		//add small textview according to layout dimensions
		TextView tv_empty_width3 = new TextView(this);
		// A thin 2% gap sits above the ad banner.
		ln_ver.addView(tv_empty_width3,screenWidth,2*screenHeight/100);
		
		//loading appBrain banner
		container = new FrameLayout(this);
        // The banner slot is 11% of the height. loadAd must run after container is created here,
        // since it clears and fills it.
        ln_ver.addView(container, screenWidth, 11*screenHeight/100);
		loadAd();
		
		
        //set buttons listeners
		btnStart.setOnClickListener(new View.OnClickListener() {
            
			@Override
            public void onClick(View v) {
                              	
            	// Play opens the level selection screen without finishing this menu.
            	Intent myIntent = new Intent(MainActivity.this, ChooseSpeedLevelActivity.class);
     	        MainActivity.this.startActivity(myIntent);
        	        	
            }
        });
		
		btnMoreApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
									
				// Uses the adService kept from onCreate instead of asking AppBrain again.
				adService.showOfferWall(MainActivity.this);
				
			}
		});
		
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent myIntent = new Intent(MainActivity.this, HelpActivity.class);
     	        MainActivity.this.startActivity(myIntent);
			}
		});
		
		btnEmail.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				// Only the positive button opens the Email screen. Cancel matches no case, and the
				// dialog closes on either button.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            Intent myIntent = new Intent(MainActivity.this, Email.class);
			      	        MainActivity.this.startActivity(myIntent);
				            break;
    
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				// Both buttons share one listener, which tells them apart by its which argument.
				builder.setMessage("We would be very happy if you will help us improving this application!").setPositiveButton("Send E-mail", dialogClickListener)
				    .setNegativeButton("Cancel", dialogClickListener).show();		
				
				
			}
		});
		
		btnUpdateName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Name entry happens in a separate activity rather than in a dialog created here.
				Intent myIntent = new Intent(MainActivity.this, EnterNameDialogActivity.class);
     	        MainActivity.this.startActivity(myIntent);
				
			}
		});
		
		btnReview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            	// Builds a store link from this app's package name, so the rating
				            	// page follows the installed package.
				            	final String myUrl ="market://details?id=" + getPackageName();

				            	final Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse(myUrl) );
				            	// If no installed app handles the store link, the exception is
				            	// swallowed and nothing opens.
				            	try {
				            		startActivity( i );
				            	} catch (ActivityNotFoundException e) {
				            	}
				            break;
 
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage("If you liked this application, we would be very happy if you will rate us at the market!").setPositiveButton("Rate", dialogClickListener)
				    .setNegativeButton("Cancel", dialogClickListener).show();		
				
				
			}
		});
		
	}
	
	
	private void loadAd() {
		// Clearing first keeps a single banner in the container even if loadAd runs more than
		// once.
		container.removeAllViews();

		AppBrainBanner banner = new AppBrainBanner(this);
		// Both callbacks are empty, so clicks and finished requests change nothing here.
		banner.setBannerListener(new BannerListener() {
			@Override
			public void onClick() {
				// A user clicked on an ad.
			}

			@Override
			public void onAdRequestDone(boolean somethingWasLoaded) {
				// Called when an ad request has finished.
			}

		});
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(4);
		banner.setColors(4);

		container.addView(banner);
		// The ad is requested only after the banner is attached to the container.
		banner.requestAd();
	}
	
}
