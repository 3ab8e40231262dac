/*
 * Stand-in for the "demo" ad platform's adapter: ad services are not rebuilt here. It shows plain
 * placeholders and answers later on the main looper, as a real platform does. A position with no
 * unit id has no fill.
 */
package com.elvatix.adunion.platform.demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatix.adunion.ads.interstitial.api.InterstitialAdApi;
import com.elvatix.adunion.ads.nativead.api.NativeAdApi;
import com.elvatix.adunion.ads.splash.api.SplashAdApi;
import com.elvatix.adunion.ads.video.api.VideoAdApi;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.adunion.model.NativeAdSize;

public class PlatformAdApi implements NativeAdApi, SplashAdApi, VideoAdApi, InterstitialAdApi {
	public static final long SHOW_MS = 3000;
	private static final String NO_FILL = "no fill";
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private OnAuVideoAdListener videoListener;
	private boolean videoLoaded;

	private static View placeholder(Activity activity, int color) {
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		return view;
	}

	/** Shows a full placeholder in the parent for SHOW_MS, then takes it away. */
	private static void showThenClose(Activity activity, ViewGroup parent, int color, Runnable closed) {
		View view = placeholder(activity, color);
		parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
		MAIN.postDelayed(() -> {
			parent.removeView(view);
			closed.run();
		}, SHOW_MS);
	}

	private static ViewGroup content(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	@Override
	public void preload(Activity activity, AdPosition position, NativeAdSize adSize, AuNativeAdListener listener) {
		MAIN.post(() -> {
			if (TextUtils.isEmpty(position.unitId)) {
				listener.onNativeAdError(NO_FILL);
				return;
			}
			View view = placeholder(activity, Color.BLUE);
			view.setLayoutParams(new ViewGroup.LayoutParams(adSize.width, adSize.height));
			listener.onNativeAdLoaded(view);
			listener.onNativeAdExposure();
		});
	}

	@Override
	public void loadSplash(Activity activity, ViewGroup container, AdPosition position, OnAuSplashAdListener listener) {
		MAIN.post(() -> {
			if (TextUtils.isEmpty(position.unitId)) {
				listener.onSplashLoadFailed(NO_FILL);
				return;
			}
			showThenClose(activity, container, Color.DKGRAY, listener::onSplashDismissed);
			listener.onSplashExposure();
		});
	}

	@Override
	public void preloadVideoAd(Activity activity, AdPosition position, OnAuVideoAdListener listener) {
		videoListener = listener;
		MAIN.post(() -> {
			if (TextUtils.isEmpty(position.unitId)) {
				listener.onVideoAdFailed(NO_FILL);
				return;
			}
			videoLoaded = true;
			listener.onVideoAdLoaded();
		});
	}

	@Override
	public void show(Activity activity, AdPosition position) {
		MAIN.post(() -> {
			if (!videoLoaded) {
				videoListener.onVideoAdFailed("not loaded yet");
				return;
			}
			showThenClose(activity, content(activity), Color.RED, () -> {
				videoListener.onVideoAdComplete();
				videoListener.onVideoAdClosed();
			});
			videoListener.onVideoAdShow();
		});
	}

	@Override
	public void loadAndShow(Activity activity, AdPosition position, OnAuInterstitialAdListener listener) {
		MAIN.post(() -> {
			if (TextUtils.isEmpty(position.unitId)) {
				listener.onInterstitialLoadFailed(NO_FILL);
				return;
			}
			listener.onInterstitialLoaded();
			showThenClose(activity, content(activity), Color.MAGENTA, listener::onInterstitialClosed);
		});
	}
}
