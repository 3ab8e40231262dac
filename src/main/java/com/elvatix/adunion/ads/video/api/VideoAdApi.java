/*
 * Contract for a platform's video adapter: preloadVideoAd loads one position and reports through
 * the listener; show plays it.
 */
package com.elvatix.adunion.ads.video.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

/**
 * A platform's video ads: preloaded, then shown.
 */
public interface VideoAdApi {
	void preloadVideoAd(Activity activity, AdPosition position, OnAuVideoAdListener listener);

	void show(Activity activity, AdPosition position);
}
