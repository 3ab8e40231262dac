/*
 * Forwards each of the five native ad callbacks, unchanged, to the listener given to setListener.
 */
package com.elvatix.adunion.ads.nativead.callback;

import android.view.View;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.AuNativeAdListener;

/**
 * Hands each native ad callback on to the caller's listener.
 */
public class NativeAdDispatcher implements AuNativeAdListener {
	private AuNativeAdListener listener;
	private AdPosition adPosition;

	/**
	 * Call this before any callback arrives: every forwarding method calls the listener with no
	 * null check, so an unset listener throws NullPointerException.
	 */
	public void setListener(AuNativeAdListener listener) {
		this.listener = listener;
	}

	public void setAdPosition(AdPosition adPosition) {
		this.adPosition = adPosition;
	}

	@Override
	public void onNativeAdLoaded(View view) {
		listener.onNativeAdLoaded(view);
	}

	@Override
	public void onNativeAdError(String message) {
		listener.onNativeAdError(message);
	}

	@Override
	public void onNativeAdExposure() {
		listener.onNativeAdExposure();
	}

	@Override
	public void onNativeAdClicked() {
		listener.onNativeAdClicked();
	}

	@Override
	public void onNativeAdClosed() {
		listener.onNativeAdClosed();
	}
}
