/*
 * Robolectric tests that run the ad union against the app's bundled configuration for appId
 * 4399demo. Every listener call is recorded through Recorder proxies, and runFor advances the main
 * looper so that posted callbacks arrive. They cover init, the native, splash, video and
 * interstitial flows, fallback after failures, and the errors for an unknown posId or a platform
 * with no adapter.
 */
package com.elvatix.adunion;

import static com.elvatix.adunion.Recorder.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvatix.adunion.exception.ErrorMessages;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.adunion.splash.SplashAdLoader;
import com.elvatix.adunion.video.VideoAdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnionTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * false keeps the recorder from printing each event.
	 */
	private final Recorder recorder = new Recorder(false);

	@Before
	public void init() {
		// Each test starts with a loaded configuration so getPositionMeta finds the posIds; the
		// onSucceed this records is cleared so tests see only their own events.
		AdUnionSDK.init(activity, "4399demo", recorder.as(OnAuInitListener.class));
		recorder.events.clear();
	}

	private List<String> loadNative(String posId) {
		recorder.events.clear();
		// The constructor starts the load; runFor(0) then delivers whatever the load posted, and
		// the live events list is returned.
		new AdUnionNative(activity, posId, new NativeAdSize(300, 200), recorder.as(AuNativeAdListener.class));
		runFor(0);
		return recorder.events;
	}

	@Test
	public void initKnowsOnlyConfiguredApps() {
		AdUnionSDK.init(activity, "4399demo", recorder.as(OnAuInitListener.class));
		AdUnionSDK.init(activity, "other", recorder.as(OnAuInitListener.class));
		// An appId absent from the configuration yields onFailed, and Recorder joins the method
		// name and its arguments with spaces.
		assertEquals(Arrays.asList("onSucceed", "onFailed No ad configuration for appId other"), recorder.events);
	}

	@Test
	public void nativeAdHandsOnItsView() {
		assertTrue(loadNative("native_1").get(0).startsWith("onNativeAdLoaded"));
		// lastArgs keeps the latest call that had arguments, so argument-less calls such as
		// onNativeAdExposure leave the loaded view there; its height is the 200 from NativeAdSize.
		assertEquals(200, ((View) recorder.lastArgs[0]).getLayoutParams().height);
	}

	@Test
	public void splashShowsInContainerThenDismisses() {
		FrameLayout container = new FrameLayout(activity);
		new SplashAdLoader(AdUnionSDK.getPositionMeta("splash_1"))
				.loadSplash(activity, container, recorder.as(OnAuSplashAdListener.class));
		runFor(0);
		// Right after loading, only exposure has been reported and the splash view sits in the
		// container.
		assertEquals(Arrays.asList("onSplashExposure"), recorder.events);
		assertEquals(1, container.getChildCount());
		runFor(3000);
		// After 3000 ms the splash has dismissed itself and taken its view out of the container.
		assertEquals(Arrays.asList("onSplashExposure", "onSplashDismissed"), recorder.events);
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void videoLoadsThenPlays() {
		AdUnionVideo video = new AdUnionVideo(activity, "video_1", recorder.as(OnAuVideoAdListener.class));
		// The load finishes before show is called; after 3000 ms, play has run through to
		// completion and close.
		runFor(0);
		video.show();
		runFor(3000);
		assertEquals(Arrays.asList("onVideoAdLoaded", "onVideoAdShow", "onVideoAdComplete", "onVideoAdClosed"),
				recorder.events);
	}

	@Test
	public void videoShownBeforeAnyLoadIsNotReady() {
		// This loader never loaded and so has no listener, and its show reaches the recorder with
		// nothing; both events come from the wrapper for the unknown posId: the load error from
		// its constructor, then the not-ready message from show.
		new VideoAdLoader(null).show(activity);
		new AdUnionVideo(activity, "unknown", recorder.as(OnAuVideoAdListener.class)).show();
		assertEquals(Arrays.asList("onVideoAdFailed Can not load ad,please check the posId is correct",
				"onVideoAdFailed AD not ready now!"), recorder.events);
	}

	@Test
	public void interstitialLoadsShowsAndCloses() {
		new AdUnionInterstitial(activity, "interstitial_1", recorder.as(OnAuInterstitialAdListener.class)).show();
		runFor(3000);
		// One show both loads and displays; after 3000 ms the ad has loaded and closed, with no
		// click recorded.
		assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitialClosed"), recorder.events);
	}

	@Test
	public void loaderMovesOnAndReportsOnlyAfterMaxRetry() {
		List<String> events = loadNative("fallback");
		// For "fallback", failures before the success never reach the listener, so exactly the
		// loaded view and its exposure are recorded.
		assertTrue(events.get(0).startsWith("onNativeAdLoaded"));
		assertEquals("onNativeAdExposure", events.get(1));
		assertEquals(2, events.size());
		// For "no_fill", only one error reaches the listener, carrying the platform's message.
		assertEquals(Arrays.asList("onNativeAdError no fill"), loadNative("no_fill"));
	}

	@Test
	public void loaderReportsUnknownPosIdAndAbsentPlatform() {
		// An unknown posId has no configuration, so the loader reports the posId message without
		// trying any platform.
		assertEquals(Arrays.asList("onNativeAdError Can not load ad,please check the posId is correct"),
				loadNative("unknown"));
		// A position whose platform has no adapter class is reported with the ErrorMessages text
		// for that platform name.
		assertEquals(Arrays.asList("onNativeAdError " + ErrorMessages.getNoPlatformFound("absent")), loadNative("absent"));
	}
}
