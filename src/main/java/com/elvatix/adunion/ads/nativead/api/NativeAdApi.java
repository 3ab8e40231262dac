/*
 * Contract a platform adapter implements to load a native ad for one position at the given size.
 */
package com.elvatix.adunion.ads.nativead.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;

/**
 * A platform's native ads.
 */
public interface NativeAdApi {
	void preload(Activity activity, AdPosition position, NativeAdSize adSize, AuNativeAdListener listener);
}
