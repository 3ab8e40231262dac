package com.elvatix.adunion.ads.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

/**
 * A platform's splash ads, shown in the given container.
 */
public interface SplashAdApi {
	void loadSplash(Activity activity, ViewGroup container, AdPosition position, OnAuSplashAdListener listener);
}
