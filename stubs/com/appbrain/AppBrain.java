package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK, which is not rebuilt here: it keeps one AdService and
 * never reaches the network.
 */
public class AppBrain {

	private static final AdService ads = new AdService();

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}

	public static void getSettings() {
	}
}
