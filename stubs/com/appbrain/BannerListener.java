package com.appbrain;

/**
 * Stand-in for AppBrain's banner callback; the stand-in banner never calls it.
 */
public interface BannerListener {

	public void onClick();

	public void onAdRequestDone(boolean somethingWasLoaded);
}
