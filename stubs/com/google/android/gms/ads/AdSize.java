package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner sizes; only the smart banner is used.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
