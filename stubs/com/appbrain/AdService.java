package com.appbrain;

import android.content.Context;

/**
 * Stand-in for AppBrain's ad service: no interstitial or offer wall is ever shown.
 */
public class AdService {

	public enum BorderSize {
		MEDIUM
	}

	public void setPopupBorder(int color, BorderSize size) {
	}

	public void showInterstitial(Context context) {
	}

	public void showOfferWall(Context context) {
	}
}
