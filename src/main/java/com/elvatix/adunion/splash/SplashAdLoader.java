/*
 * Loads a splash ad into a caller-given container, trying platform positions chosen by the base
 * loader and reporting through a SplashAdDispatcher built around the caller's listener. loadSplash
 * keeps weak references to the activity and container, then loadPosition creates the platform API
 * and starts the load. Failures raise the shared failCount and either pass to loadNext() or, at
 * maxRetry, are reported once and the count reset.
 */
package com.elvatix.adunion.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.ads.splash.api.SplashAdApi;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.ErrorMessages;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.library.log.AdLogger;

import java.lang.ref.WeakReference;

public class SplashAdLoader extends BaseAdLoader {
	private static final String TAG = SplashAdLoader.class.getSimpleName();

	private SplashAdDispatcher dispatcher;
	private WeakReference<Activity> activityRef;
	private WeakReference<ViewGroup> groupRef;

	public SplashAdLoader(AdPositionMeta positionMeta) {
		super(positionMeta);
	}

	public void loadSplash(Activity activity, ViewGroup container, OnAuSplashAdListener listener) {
		activityRef = new WeakReference<Activity>(activity);
		groupRef = new WeakReference<ViewGroup>(container);
		dispatcher = new SplashAdDispatcher(listener);
		if (positionMeta == null) {
			dispatcher.onSplashLoadFailed("Can not load ad,please check the posId is correct");
			return;
		}
		if (findPlatform()) {
			loadPosition(currentPosition);
		} else {
			dispatcher.onSplashLoadFailed("Not found the target ad platform");
		}
	}

	@Override
	protected void loadPosition(final AdPosition position) {
		final SplashAdApi api = AdApiFactory.getInstance().createApi(position);
		if (api == null) {
			dispatcher.onSplashLoadFailed(ErrorMessages.getNoPlatformFound(position.platformName));
		} else {
			// Both references are read once into locals so each is checked and then used as the
			// same object. If either one was never set or has been collected, the load fails.
			Activity activity = activityRef == null ? null : activityRef.get();
			ViewGroup container = groupRef == null ? null : groupRef.get();
			if (activity == null || container == null) {
				dispatcher.onSplashLoadFailed("The parameter cannot be null");
			} else {
				api.loadSplash(activity, container, position, new OnAuSplashAdListener() {
					@Override
					public void onSplashExposure() {
						dispatcher.onSplashExposure();
						// The count resets on exposure here, since this listener has no separate
						// loaded event to reset it on.
						failCount = 0;
						AdLogger.successLog(TAG, position);
					}

					@Override
					public void onSplashDismissed() {
						dispatcher.onSplashDismissed();
					}

					@Override
					public void onSplashLoadFailed(String message) {
						failCount++;
						AdLogger.failedLog(TAG, failCount, currentPosition, position, message);
						if (failCount >= maxRetry) {
							dispatcher.onSplashLoadFailed(message);
							failCount = 0;
						} else {
							loadNext();
						}
					}

					@Override
					public void onSplashClicked() {
						dispatcher.onSplashClicked();
					}

				});
			}
		}
	}

}
