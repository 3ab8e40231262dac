/*
 * Drives M4399Manager from a Robolectric activity, with a Recorder taking the AdListener calls,
 * and checks the exact order of recorded callbacks for video, interstitial and native ads and for
 * failed inits. Each test first clears state an earlier test may have left. It then calls init
 * through a helper and advances with runFor so work posted to the main looper runs, often clearing
 * the events before the call under test. Waits of 3000 ms match PlatformAdApi.SHOW_MS.
 */
package com.games.gp.sdks.ad.channel;

import static com.elvatix.adunion.Recorder.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.elvatix.adunion.Recorder;
import com.games.gp.sdks.ad.models.PushItem;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.ad.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class M4399ManagerTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder(false);
    private final M4399Manager manager = M4399Manager.getInstance();

    @Before
    public void forgetEarlierInit() throws Exception {
        // The manager from getInstance() may keep init state from an earlier test, so its private
        // isinit flag is cleared by reflection; renaming that field makes every test fail here
        // with NoSuchFieldException.
        java.lang.reflect.Field isinit = M4399Manager.class.getDeclaredField("isinit");
        isinit.setAccessible(true);
        isinit.set(manager, false);
        // Sets the Redis entries keyed by both video ids to null, so nothing an earlier test left
        // under them is seen.
        Redis.setKey("video_1", null);
        Redis.setKey("video_2", null);
    }

    /**
     * Returns the recorder's own list, so events that arrive later, during runFor, appear in it
     * too.
     */
    private List<String> init(Map<PushType, List<String>> ids) {
        manager.init(game, "4399demo", ids, recorder.as(BaseChannel.AdListener.class));
        return recorder.events;
    }

    /**
     * No OpenAD position is configured, which answersPerAdType relies on.
     */
    private List<String> initAll() {
        Map<PushType, List<String>> ids = new EnumMap<>(PushType.class);
        ids.put(PushType.AD, Arrays.asList("interstitial_1"));
        ids.put(PushType.Video, Arrays.asList("video_1", "video_2"));
        ids.put(PushType.NativeAD, Arrays.asList("native_1"));
        return init(ids);
    }

    @Test
    public void initPreloadsEveryVideo() {
        initAll();
        runFor(0);
        assertEquals(Arrays.asList("onAdLoaded Video video_1", "onAdLoaded Video video_2"), recorder.events);
    }

    @Test
    public void initWithoutIdsSaysSo() {
        // No runFor here, so both errors must come during init itself; the double space is the
        // empty position id between ad type and message.
        assertEquals(Arrays.asList("onAdPlayError Video  no video", "onAdPlayError AD  no ad"),
                init(Collections.<PushType, List<String>>emptyMap()));
    }

    @Test
    public void failedInitSaysSoAndIsTriedAgain() {
        Map<PushType, List<String>> ids = new EnumMap<>(PushType.class);
        ids.put(PushType.Video, Arrays.asList("video_1"));
        // An app id with no ad configuration must fail, yet the next init with 4399demo must still
        // load video_1.
        manager.init(game, "other", ids, recorder.as(BaseChannel.AdListener.class));
        init(ids);
        runFor(0);
        assertTrue(recorder.events.contains("onAdPlayError Video  No ad configuration for appId other"));
        assertEquals("onAdLoaded Video video_1", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void eachVideoPlaysItsOwnAd() {
        initAll();
        runFor(0);
        recorder.events.clear();
        manager.showVideo(0, new PushItem(PushType.Video, "video_1"));
        runFor(3000);
        manager.showVideo(0, new PushItem(PushType.Video, "video_2"));
        runFor(3000);
        assertEquals(Arrays.asList("onAdCompletion Video video_1", "onAdCompletion Video video_2"), recorder.events);
    }

    @Test
    public void videoNotReadyLoadsAgainAndShowsNothing() {
        initAll();
        // showVideo comes before any runFor, while both preloads are still queued; a third load of
        // video_1 is expected, and no completion.
        manager.showVideo(0, new PushItem(PushType.Video, "video_1"));
        runFor(3000);
        assertEquals(Arrays.asList("onAdLoaded Video video_1", "onAdLoaded Video video_2", "onAdLoaded Video video_1"),
                recorder.events);
    }

    @Test
    public void interstitialCompletesOrFails() {
        initAll();
        runFor(0);
        recorder.events.clear();
        manager.showAd(0, new PushItem(PushType.AD, "interstitial_1"));
        runFor(3000);
        // no_fill is not a configured position; its failure must come after runFor(0), with no
        // 3000 ms wait.
        manager.showAd(0, new PushItem(PushType.AD, "no_fill"));
        runFor(0);
        assertEquals(Arrays.asList("onAdCompletion AD interstitial_1", "onAdPlayError AD no_fill no fill"),
                recorder.events);
    }

    private Native4399Activity showNative(String posId) {
        initAll();
        runFor(0);
        recorder.events.clear();
        manager.showNativeAd(0, new PushItem(PushType.NativeAD, posId));
        // Robolectric only records activities started from the game, so the intent showNativeAd
        // sent is read from the shadow and the native screen is built from it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Native4399Activity screen = Robolectric.buildActivity(Native4399Activity.class, intent).setup().get();
        runFor(0);
        return screen;
    }

    @Test
    public void nativeAdShowsInItsScreen() {
        Native4399Activity screen = showNative("native_1");
        ViewGroup container = screen.findViewById(Utils.getId(screen, "huawei_container", "id"));
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("onAdCompletion NativeAD native_1"), recorder.events);
    }

    @Test
    public void failedNativeAdClosesItsScreen() {
        assertTrue(showNative("no_fill").isFinishing());
        assertEquals(Arrays.asList("onAdPlayError NativeAD no_fill no fill"), recorder.events);
    }

    @Test
    public void answersPerAdType() {
        initAll();
        assertTrue(manager.hasAdType(PushType.NativeAD));
        assertFalse(manager.hasAdType(PushType.OpenAD));
        assertTrue(manager.validateParam(PushType.AD));
        assertFalse(manager.validateParam(PushType.OpenAD));
        assertTrue(manager.isReady(new PushItem(PushType.AD, "interstitial_1")));
        assertFalse(manager.isReady(new PushItem(PushType.Null, "x")));
    }
}
