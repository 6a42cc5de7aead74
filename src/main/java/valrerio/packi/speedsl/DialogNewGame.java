/*
 * Shows a full-screen dialog with a message passed in by the caller, plus two buttons. The rate
 * button opens the app's store page and closes the dialog, and OK only closes it. The Back key is
 * ignored, so these buttons are the only way out. All sizes are fractions of
 * Singletone.screenWidthPanel and screenHeightPanel, which must be set before the dialog is
 * created.
 */
package valrerio.packi.speedsl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

@SuppressLint("Instantiatable")
public class DialogNewGame extends Dialog {

	private static char[] temparr = {'k', 'm', 'b', 't'};

	Singletone singleton = Singletone.getClientInstance();

	String txt = "";
	EditText etName;
	Typeface font;
	private String name;
	char color;
	boolean thereIsWinner = false;
	private InterstitialAd interstitialAd;
	private String my_INTERSTITIAL_UNIT_ID;
	int gamesCount;

	public DialogNewGame(Context context, String _txt, int _gamesCount,
			String _INTERSTITIAL_UNIT_ID) {

		// Uses a black full-screen theme with no title bar, so the dialog covers the whole screen.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		txt = _txt;
		gamesCount = _gamesCount;
		my_INTERSTITIAL_UNIT_ID = _INTERSTITIAL_UNIT_ID;
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * The single callback that is meant to hand back a name string to the caller.
	 */
	public interface ReadyListener {
		public void ready(String name);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Locale loc = Locale.getDefault();
		String country = loc.getCountry();

		if (gamesCount % 2 == 0) {
		}

		LinearLayout ln_ver = new LinearLayout(getContext());
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setGravity(Gravity.CENTER);
		this.setContentView(ln_ver);

		// Create Buttons
		Button btnRate = new Button(getContext());
		Button btnNewGame = new Button(getContext());
		btnRate.setText("RATE US !!!");
		btnNewGame.setText("OK");

		final TextView tv1 = new TextView(getContext());
		tv1.setText(this.txt);
		tv1.setTextSize(20);
		tv1.setTextColor(Color.WHITE);
		tv1.setGravity(Gravity.CENTER_HORIZONTAL);

		// Button Layout :
		LinearLayout lnButtons = new LinearLayout(getContext());
		lnButtons.setOrientation(LinearLayout.HORIZONTAL);
		lnButtons.setGravity(Gravity.CENTER_HORIZONTAL);
		// Each button is 30% of the panel width by 12% of its height, e.g. 1920 high gives 230.
		lnButtons.addView(btnRate, Singletone.screenWidthPanel * 30 / 100,
				Singletone.screenHeightPanel * 12 / 100);
		lnButtons.addView(btnNewGame, Singletone.screenWidthPanel * 30 / 100,
				Singletone.screenHeightPanel * 12 / 100);

		// Button Frame Layout :
		FrameLayout fl_buttons = new FrameLayout(getContext());
		fl_buttons.addView(lnButtons);

		// tv and button Layout :
		LinearLayout ln_TV_and_Buttons = new LinearLayout(getContext());
		ln_TV_and_Buttons.setOrientation(LinearLayout.VERTICAL);
		ln_TV_and_Buttons.setGravity(Gravity.CENTER);

		ln_TV_and_Buttons.addView(tv1);
		ln_TV_and_Buttons.addView(new TextView(getContext()),
				Singletone.screenWidthPanel,
				Singletone.screenHeightPanel * 2 / 100);
		ln_TV_and_Buttons.addView(fl_buttons);
		ln_TV_and_Buttons.setBackgroundColor(Color.BLACK);

		// tv and button Frame Layout :
		FrameLayout fl_tv_and_btns = new FrameLayout(getContext());
		// The message block is given the whole panel width and a quarter of its height, for
		// example 480 pixels on a 1920 high panel.
		fl_tv_and_btns.addView(ln_TV_and_Buttons,
				Singletone.screenWidthPanel,
				Singletone.screenHeightPanel * 25 / 100);

		ln_ver.addView(fl_tv_and_btns);

		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market: URI opens this package's store listing; the dialog is dismissed
				// afterwards, also where no store is there to open it.
				String myUrl = "market://details?id="
						+ getContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				try {
					getContext().startActivity(i);
				} catch (ActivityNotFoundException e) {
				}

				dismissMe();

			}
		});

		btnNewGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissMe();
			}
		});
	}

	private void dismissMe() {
		dismiss();
	}

	/**
	 * Builds a request that marks the emulator and this device's Android ID as test devices, then
	 * loads it. interstitialAd is only created in admobFunction, so that method has to run first.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(deviceID).build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Creates the interstitial for the unit ID given to the constructor. Its listener shows the ad
	 * as soon as loading finishes, and loading starts straight away.
	 */
	private void admobFunction() {

		interstitialAd = new InterstitialAd(getContext());
		interstitialAd.setAdUnitId(my_INTERSTITIAL_UNIT_ID);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		loadInterstitial();
	}
}
