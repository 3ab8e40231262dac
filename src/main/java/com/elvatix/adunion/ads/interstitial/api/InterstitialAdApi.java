package com.elvatix.adunion.ads.interstitial.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * A platform's interstitial ads: loaded, then shown at once.
 */
public interface InterstitialAdApi {
	void loadAndShow(Activity activity, AdPosition position, OnAuInterstitialAdListener listener);
}
