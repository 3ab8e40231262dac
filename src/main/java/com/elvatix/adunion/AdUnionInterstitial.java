/*
 * Keeps an interstitial's activity, posId and listener. Each show() builds a new
 * InterstitialAdLoader from the posId's configured positions, so every call loads afresh and shows
 * the ad once it has loaded.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.interstitial.InterstitialAdLoader;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * An interstitial ad of a posId: show() loads it and shows it.
 */
public class AdUnionInterstitial {
	private final Activity activity;
	private final String posId;
	private final OnAuInterstitialAdListener listener;

	public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void show() {
		new InterstitialAdLoader(AdUnionSDK.getPositionMeta(posId)).loadInterstitial(activity, listener);
	}
}
