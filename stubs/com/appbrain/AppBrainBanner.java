package com.appbrain;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AppBrain's banner: an empty View that loads no ad.
 */
public class AppBrainBanner extends View {

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener listener) {
	}

	public void setTitleIndex(int index) {
	}

	public void setButtonTextIndex(int index) {
	}

	public void setDesign(int design) {
	}

	public void setColors(int colors) {
	}

	public void requestAd() {
	}
}
