/*
 * Preloads a video ad and shows it later on request. loadVideo keeps a weak activity reference and
 * a new VideoAdDispatcher, then loadPosition records the position and the platform API in fields
 * that show() reuses. The listener given to the platform forwards events to the dispatcher and
 * calls the base class's timeout helpers on load, failure and close. It counts failures in the
 * shared failCount, moving on with loadNext() until maxRetry is reached.
 */
package com.elvatix.adunion.video;

import android.app.Activity;

import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.ads.video.api.VideoAdApi;
import com.elvatix.adunion.ads.video.callback.VideoAdDispatcher;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.ErrorMessages;
import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.library.log.AdLogger;

import java.lang.ref.WeakReference;

public class VideoAdLoader extends BaseAdLoader {
	private static final String TAG = VideoAdLoader.class.getSimpleName();

	private VideoAdDispatcher dispatcher;
	private WeakReference<Activity> activityRef;
	protected VideoAdApi api;
	private AdPosition position;

	public VideoAdLoader(AdPositionMeta positionMeta) {
		super(positionMeta);
	}

	public void loadVideo(Activity activity, OnAuVideoAdListener listener) {
		this.activityRef = new WeakReference<Activity>(activity);
		dispatcher = new VideoAdDispatcher();
		dispatcher.setListener(listener);
		if (positionMeta == null) {
			dispatcher.onVideoAdFailed("Can not load ad,please check the posId is correct");
			return;
		}
		if (findPlatform()) {
			loadPosition(currentPosition);
		} else {
			dispatcher.onVideoAdFailed("Not found the target ad platform");
		}
	}

	@Override
	protected void loadPosition(final AdPosition position) {
		dispatcher.setAdPosition(position);
		this.position = position;
		// Stored even when the load that follows fails, so api and position always belong to the
		// most recent loadPosition call. A null result leaves api null, and show() then reports a
		// failure.
		api = AdApiFactory.getInstance().createApi(position);
		if (api == null) {
			dispatcher.onVideoAdFailed(ErrorMessages.getNoPlatformFound(position.platformName));
		} else {
			if (activityRef == null || activityRef.get() == null) {
				dispatcher.onVideoAdFailed("The parameter cannot be null");
			} else {
				final Activity activity = activityRef.get();
				api.preloadVideoAd(activity, position, new OnAuVideoAdListener() {
					@Override
					public void onVideoAdLoaded() {
						// Timeout handling lives in the base class. It is cancelled on success and
						// reset on failure and on close.
						cancelTimeout();
						dispatcher.onVideoAdLoaded();
						failCount = 0;
						AdLogger.successLog(TAG, position);
					}

					@Override
					public void onVideoAdShow() {
						dispatcher.onVideoAdShow();
					}

					@Override
					public void onVideoAdFailed(String message) {
						resetTimeout();
						failCount++;
						AdLogger.failedLog(TAG, failCount, currentPosition, position, message);
						if (failCount >= maxRetry) {
							dispatcher.onVideoAdFailed(message);
							failCount = 0;
						} else {
							loadNext();
						}
					}

					@Override
					public void onVideoAdClicked() {
						dispatcher.onVideoAdClicked();
					}

					@Override
					public void onVideoAdClosed() {
						resetTimeout();
						dispatcher.onVideoAdClosed();
					}

					@Override
					public void onVideoAdComplete() {
						dispatcher.onVideoAdComplete();
					}
				});
			}
		}
	}

	/**
	 * 展示一个广告.
	 */
	public void show(Activity activity) {
		// api stays null until a loadPosition call creates one. If it is null here, the call is
		// reported as a failure to the listener of loadVideo, if any, rather than shown.
		if (api != null) {
			// position is the one last passed to loadPosition, so it matches the platform that api
			// was created for.
			api.show(activity, position);
		} else if (dispatcher != null) {
			dispatcher.onVideoAdFailed("AD not ready now!");
		}
	}
}
