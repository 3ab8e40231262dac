/*
 * Forwards each of the six video ad callbacks, unchanged, to the listener given to setListener.
 */
package com.elvatix.adunion.ads.video.callback;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

/**
 * Hands each video ad callback on to the caller's listener.
 */
public class VideoAdDispatcher implements OnAuVideoAdListener {
	private OnAuVideoAdListener listener;
	private AdPosition adPosition;

	/**
	 * Set this before any callback arrives: every forwarding method calls the listener with no
	 * null check, so an unset listener throws NullPointerException.
	 */
	public void setListener(OnAuVideoAdListener listener) {
		this.listener = listener;
	}

	public void setAdPosition(AdPosition adPosition) {
		this.adPosition = adPosition;
	}

	@Override
	public void onVideoAdLoaded() {
		listener.onVideoAdLoaded();
	}

	@Override
	public void onVideoAdShow() {
		listener.onVideoAdShow();
	}

	@Override
	public void onVideoAdFailed(String message) {
		listener.onVideoAdFailed(message);
	}

	@Override
	public void onVideoAdClicked() {
		listener.onVideoAdClicked();
	}

	@Override
	public void onVideoAdClosed() {
		listener.onVideoAdClosed();
	}

	@Override
	public void onVideoAdComplete() {
		listener.onVideoAdComplete();
	}
}
