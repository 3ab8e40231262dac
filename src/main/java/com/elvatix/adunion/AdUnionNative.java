package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.adunion.nativead.NativeAdLoader;

/**
 * A native ad of a posId, loaded at once; its view comes to onNativeAdLoaded.
 */
public class AdUnionNative {
	public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
		new NativeAdLoader(AdUnionSDK.getPositionMeta(posId)).loadNativeAd(activity, size, listener);
	}
}
