/*
 * Hosts the game screen, where a Panel fills a RelativeLayout with an AppBrain banner frame and an
 * AdMob banner. It records the screen size for the panel in Singletone, together with the
 * interstitial unit ID and this activity as the context for AppBrain, before the Panel is created.
 * The whole layout stays hidden for three seconds. Back asks for confirmation before finishing.
 */
package valrerio.packi.speedsl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameActivity extends Activity implements onGameFinishedListener {

	// Admob :
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_UNIT_ID";

	Singletone singleton = Singletone.getClientInstance();

	private AdView adView;

	private InterstitialAd interstitialAd;

	Handler handler = new Handler();

	private FrameLayout container; // AppBrain banner container

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The same listener serves both buttons: Yes finishes the activity and No only closes the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Yes button clicked
					GameActivity.this.finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The interstitial shows itself as soon as a load completes, but loading only starts in
		// loadInterstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		// These values are shared through the singleton so that other code, such as the new-game
		// dialog, can reuse the unit ID and this context.
		singleton.INTERSTITIAL_UNIT_ID = INTERSTITIAL_UNIT_ID;
		singleton.contextForAppBrain = this;

		AppBrain.getAds().showInterstitial(this);

		
		Display display = getWindowManager().getDefaultDisplay();

		// Display.getWidth and getHeight give the size of the whole display, and it is stored
		// before the Panel is constructed.
		int screenWidth = display.getWidth(); // deprecated
		int screenHeight = display.getHeight(); // deprecated

		Singletone.setScreenSizePanel(screenWidth, screenHeight);

		Panel GameviewPanel = new Panel(this);
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(GameviewPanel);

		adView = new AdView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adView.setLayoutParams(lp);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		container = new FrameLayout(this);
		// The banner frame is as wide as the screen and 11 percent of its height, for example 211
		// pixels on a 1920 high screen.
		layout.addView(container, screenWidth, screenHeight * 11 / 100);
		loadAd();

		// The request marks the emulator and the value of AD_UNIT_ID as test devices.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(AD_UNIT_ID).build();
		adView.loadAd(adRequest);

		setContentView(layout);

		// hidden for the first three seconds
		layout.setVisibility(View.GONE);

		handler.postDelayed(new Runnable() {
			public void run() {

				layout.setVisibility(View.VISIBLE);
			}
		}, 3000);

	}// onCreate

	/**
	 * The game-finished callback takes no action here.
	 */
	@Override
	public void onGameFinished(valrerio.packi.speedsl.Panel gameView) {

	}

	/**
	 * Builds a request that marks the emulator and this device's Android ID as test devices, then
	 * loads the interstitial created in onCreate.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(deviceID).build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Replaces any banner in the frame with a new one using fixed title, button-text, design and
	 * colour choices, then requests an ad.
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

			}
		});
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(4);
		banner.setColors(5);
		// add the banner to the layout
		container.addView(banner);
		// have it request a new ad from AppBrain
		banner.requestAd();

	}
}
