/*
 * Shows the speed-level menu: a vertical column of five styled buttons, separated by blank spacer
 * views, with an ad banner container at the bottom. Every size comes from Singletone.screenWidth
 * and screenHeight, so those must already hold the screen size. Each button stores a level number
 * in the shared singleton and then opens GameActivity, which reads the choice from there.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class ChooseSpeedLevelActivity extends Activity {
	
	Typeface font;

	Singletone singleton = Singletone.getClientInstance();
	AdService adService = null;

	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any failure while setting up the ad library is swallowed, so adService stays null and
		// the menu is still built.
		try 
	     {
	        // Initialize AppBrain and its settings, then get the AdService.
			AppBrain.init(this);
			AppBrain.getSettings();
			adService = AppBrain.getAds();
	        
	     }
	     catch(Exception e){}
		
		font  = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");

		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.bgchoose);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setContentView(ln_ver);

		// The blank TextViews only take up vertical space. Their heights (10, 10, 4, 4, 4, 4 and
		// 13 percent), the five 8 percent buttons and the 11 percent ad container add up to 100
		// percent of the screen height.
		TextView tv1 = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 10 / 100);
		ln_ver.addView(tv1, lp);

		Button btnLevel1 = new Button(this);
		btnLevel1.setText("Level 1");
		btnLevel1.setTextSize(19);
		btnLevel1.setTypeface(font);
		btnLevel1.setTextColor(Color.parseColor("#FFFFFA"));
		btnLevel1.setBackgroundResource(R.drawable.custom23);
		// Integer percentages of the screen: with a 1080 by 1920 screen each button is 1080*65/100
		// = 702 wide and 1920*8/100 = 153 high, the fraction being dropped.
		final int btnHeight = Singletone.screenHeight * 8 / 100;
		final int btnWidth = Singletone.screenWidth * 65 / 100;

		TextView tv2 = new TextView(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 10 / 100);
		ln_ver.addView(tv2, lp2);
		ln_ver.addView(btnLevel1, btnWidth, btnHeight);

		Button btnLevel2 = new Button(this);
		btnLevel2.setText("Level 2");
		btnLevel2.setTextSize(19);
		btnLevel2.setTypeface(font);
		btnLevel2.setTextColor(Color.parseColor("#FFFFFA"));
		btnLevel2.setBackgroundResource(R.drawable.custom23);

		TextView tv3 = new TextView(this);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 4 / 100);
		ln_ver.addView(tv3, lp3);
		ln_ver.addView(btnLevel2, btnWidth, btnHeight);

		Button btnLevel3 = new Button(this);
		btnLevel3.setText("Level 3");
		btnLevel3.setTextSize(19);
		btnLevel3.setTypeface(font);
		btnLevel3.setTextColor(Color.parseColor("#FFFFFA"));
		btnLevel3.setBackgroundResource(R.drawable.custom23);

		TextView tv4 = new TextView(this);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 4 / 100);
		ln_ver.addView(tv4, lp4);
		ln_ver.addView(btnLevel3, btnWidth, btnHeight);

		Button btnLevel4 = new Button(this);
		btnLevel4.setText("Level 4");
		btnLevel4.setTextSize(19);
		btnLevel4.setTypeface(font);
		btnLevel4.setTextColor(Color.parseColor("#FFFFFA"));
		btnLevel4.setBackgroundResource(R.drawable.custom23);

		TextView tv5 = new TextView(this);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 4 / 100);
		ln_ver.addView(tv5, lp5);
		ln_ver.addView(btnLevel4, btnWidth, btnHeight);

		Button btnLevel5 = new Button(this);
		btnLevel5.setText("Level 5");
		btnLevel5.setTextSize(19);
		btnLevel5.setTypeface(font);
		btnLevel5.setTextColor(Color.parseColor("#FFFFFA"));
		btnLevel5.setBackgroundResource(R.drawable.custom23);

		TextView tv6 = new TextView(this);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 4 / 100);
		ln_ver.addView(tv6, lp6);
		ln_ver.addView(btnLevel5, btnWidth, btnHeight);
		
		TextView tv7 = new TextView(this);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
				Singletone.screenWidth, Singletone.screenHeight * 13 / 100);
		ln_ver.addView(tv7, lp7);
		
		// The ad banner sits in its own frame so that loadAd can clear it and put a fresh banner
		// in.
		container = new FrameLayout(this);
        ln_ver.addView(container, Singletone.screenWidth, Singletone.screenHeight*11/100);
        loadAd();

		btnLevel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored value runs opposite to the button labels: Level k stores 6 - k, so
				// Level 1 stores 5 and Level 5 stores 1.
				singleton.level = 5;
				startActivity(new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class));
			}
		});

		btnLevel2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				singleton.level = 4;
				startActivity(new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class));
			}
		});

		btnLevel3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				singleton.level = 3;
				startActivity(new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class));
			}
		});

		btnLevel4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				singleton.level = 2;

				startActivity(new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class));
			}
		});
		
		btnLevel5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				singleton.level = 1;
				startActivity(new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class));
			}
		});

	}
	
	/**
	 * Builds a new banner with fixed title, button-text, design and colour choices, places it in
	 * the container and then asks it to fetch an ad. Clearing the container first keeps at most
	 * one banner in it.
	 */
	private void loadAd() {
    	// remove current banner, if there is one
    	container.removeAllViews();

    	// create the banner
    	AppBrainBanner banner = new AppBrainBanner(this);
    	banner.setBannerListener(new BannerListener() {

		@Override
		public void onAdRequestDone(boolean success) {
			
		}

		@Override
		public void onClick() {
			
		}});
    	banner.setTitleIndex(0);
    	banner.setButtonTextIndex(2);
    	banner.setDesign(4);
    	banner.setColors(4);
    	// add the banner to the layout
    	container.addView(banner);
    	// have it request a new ad from AppBrain
    	banner.requestAd();
    }


}
