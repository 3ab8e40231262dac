/*
 * Forwards each splash ad callback unchanged to the listener fixed at construction. Because that
 * field is final, one dispatcher serves a single listener for its whole life.
 */
package com.elvatix.adunion.splash;

import com.elvatix.adunion.listener.OnAuSplashAdListener;

/**
 * Hands each splash ad callback on to the caller's listener.
 */
public class SplashAdDispatcher implements OnAuSplashAdListener {
	private final OnAuSplashAdListener listener;

	public SplashAdDispatcher(OnAuSplashAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSplashExposure() {
		listener.onSplashExposure();
	}

	@Override
	public void onSplashDismissed() {
		listener.onSplashDismissed();
	}

	@Override
	public void onSplashLoadFailed(String message) {
		listener.onSplashLoadFailed(message);
	}

	@Override
	public void onSplashClicked() {
		listener.onSplashClicked();
	}
}
