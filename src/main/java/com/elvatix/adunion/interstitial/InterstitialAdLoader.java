/*
 * Loads and shows an interstitial for one posId, walking its positions through BaseAdLoader. Each
 * attempt creates the platform adapter by reflection and hands it a wrapping listener: successes,
 * clicks and closes go straight to the caller, while failures move on to the next position until
 * maxRetry failures, when the last message is reported.
 */
package com.elvatix.adunion.interstitial;

import android.app.Activity;

import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.ads.interstitial.api.InterstitialAdApi;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.ErrorMessages;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.library.log.AdLogger;

import java.lang.ref.WeakReference;

public class InterstitialAdLoader extends BaseAdLoader {
	private static final String TAG = InterstitialAdLoader.class.getSimpleName();

	private OnAuInterstitialAdListener listener;
	/**
	 * Held weakly, so a pending load does not keep the activity alive; an activity that has
	 * already been collected ends the attempt with a failure.
	 */
	private WeakReference<Activity> activityRef;

	public InterstitialAdLoader(AdPositionMeta positionMeta) {
		super(positionMeta);
	}

	/**
	 * Loads an interstitial and shows it as soon as it is loaded.
	 */
	public void loadInterstitial(Activity activity, OnAuInterstitialAdListener listener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.listener = listener;
		if (positionMeta == null) {
			listener.onInterstitialLoadFailed("Can not load ad,please check the posId is correct");
			return;
		}
		// findPlatform resets to the first position; an empty position list fails here.
		if (findPlatform()) {
			loadPosition(currentPosition);
		} else {
			listener.onInterstitialLoadFailed("Not found the target ad platform");
		}
	}

	@Override
	protected void loadPosition(final AdPosition position) {
		// A missing adapter or a collected activity is reported at once, without counting a
		// failure or trying another position.
		InterstitialAdApi api = AdApiFactory.getInstance().createApi(position);
		if (api == null) {
			listener.onInterstitialLoadFailed(ErrorMessages.getNoPlatformFound(position.platformName));
		} else if (activityRef.get() == null) {
			listener.onInterstitialLoadFailed("The parameter cannot be null");
		} else {
			api.loadAndShow(activityRef.get(), position, new OnAuInterstitialAdListener() {
				@Override
				public void onInterstitialLoaded() {
					listener.onInterstitialLoaded();
					failCount = 0;
					AdLogger.successLog(TAG, position);
				}

				@Override
				public void onInterstitialLoadFailed(String message) {
					failCount++;
					AdLogger.failedLog(TAG, failCount, currentPosition, position, message);
					// With positions A and B and maxRetry 3: A fails (count 1), so B is tried and
					// fails (2), then A again fails (3), and only that message reaches the caller.
					if (failCount >= maxRetry) {
						listener.onInterstitialLoadFailed(message);
						// Reset so that a later loadInterstitial on this loader starts counting
						// from zero.
						failCount = 0;
					} else {
						loadNext();
					}
				}

				@Override
				public void onInterstitialClicked() {
					listener.onInterstitialClicked();
				}

				@Override
				public void onInterstitialClosed() {
					listener.onInterstitialClosed();
				}
			});
		}
	}
}
