/*
 * Loads a native ad for one ad position, trying the platform positions that the base loader
 * selects and reporting to the caller through a NativeAdDispatcher. loadNativeAd stores the size,
 * a weak activity reference and a fresh dispatcher, then loadPosition asks AdApiFactory for the
 * platform API and preloads through it. The wrapping listener forwards every event to the
 * dispatcher. It counts failures in the shared failCount, either handing off to loadNext() or
 * giving up once maxRetry is reached.
 */
package com.elvatix.adunion.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.ads.nativead.api.NativeAdApi;
import com.elvatix.adunion.ads.nativead.callback.NativeAdDispatcher;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.ErrorMessages;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.log.AdLogger;

import java.lang.ref.WeakReference;

public class NativeAdLoader extends BaseAdLoader {
	private static final String TAG = NativeAdLoader.class.getSimpleName();

	private NativeAdDispatcher dispatcher;
	/**
	 * Held weakly so the loader does not keep the activity alive. loadPosition reports an error if
	 * it has been collected, which can also happen on a later retry.
	 */
	private WeakReference<Activity> activityRef;

	private NativeAdSize adSize;

	public NativeAdLoader(AdPositionMeta positionMeta) {
		super(positionMeta);
	}


	public void loadNativeAd(Activity activity, NativeAdSize adSize, AuNativeAdListener nativeAdListener) {
		this.adSize = adSize;

		this.activityRef = new WeakReference<Activity>(activity);

		dispatcher = new NativeAdDispatcher();

		dispatcher.setListener(nativeAdListener);

		if (positionMeta == null) {
			dispatcher.onNativeAdError("Can not load ad,please check the posId is correct");
			return;
		}

		if (findPlatform()) {
			loadPosition(currentPosition);
		} else {
			dispatcher.onNativeAdError("Not found the target ad platform");
		}
	}

	@Override
	protected void loadPosition(final AdPosition position) {
		dispatcher.setAdPosition(position);
		NativeAdApi adApi = AdApiFactory.getInstance().createApi(position);
		Log.i(TAG, "load ad className =" + position + ", api =" + adApi);
		if (adApi == null) {
			dispatcher.onNativeAdError(ErrorMessages.getNoPlatformFound(position.platformName));
		} else if (activityRef == null || activityRef.get() == null) {
			dispatcher.onNativeAdError("The parameter cannot be null");
		} else {
			adApi.preload(activityRef.get(), position, adSize, new AuNativeAdListener() {
				@Override
				public void onNativeAdLoaded(View view) {
					dispatcher.onNativeAdLoaded(view);
					failCount = 0;
					AdLogger.successLog(TAG, position);
				}

				@Override
				public void onNativeAdError(String message) {
					failCount++;
					AdLogger.failedLog(TAG, failCount, currentPosition, position, message);
					// With maxRetry at 3, failures one and two call loadNext() and the third
					// reports the message. That reset of failCount to 0 lets a later load start
					// fresh.
					if (failCount >= maxRetry) {
						dispatcher.onNativeAdError(message);
						failCount = 0;
					} else {
						loadNext();
					}
				}

				@Override
				public void onNativeAdExposure() {
					dispatcher.onNativeAdExposure();
				}

				@Override
				public void onNativeAdClicked() {
					dispatcher.onNativeAdClicked();
				}

				@Override
				public void onNativeAdClosed() {
					dispatcher.onNativeAdClosed();
				}

			});
		}
	}
}
