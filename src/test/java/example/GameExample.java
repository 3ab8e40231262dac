/*
 * Runs ads and payment once, end to end, the way a game would call them, with no assertions. The
 * ad part shows a video, an interstitial and a native ad in turn. The payment part starts the
 * order server, then initialises, logs in and pays for charge point 1, and waits for the pay
 * result.
 */
package example;

import static com.elvatix.adunion.Recorder.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvatix.adunion.Recorder;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.M4399Manager;
import com.games.gp.sdks.ad.channel.Native4399Activity;
import com.games.gp.sdks.ad.models.PushItem;
import com.games.gp.sdks.ad.models.PushType;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.Platform4399WY;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import orderserver.OrderServer;

/** The game's part, with Robolectric as the host: it prints every callback that comes back. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder printer = new Recorder(true);

        Map<PushType, List<String>> ids = new EnumMap<>(PushType.class);
        ids.put(PushType.AD, Arrays.asList("interstitial_1"));
        ids.put(PushType.Video, Arrays.asList("video_1", "video_2"));
        ids.put(PushType.NativeAD, Arrays.asList("native_1"));
        M4399Manager ads = M4399Manager.getInstance();
        ads.init(game, "4399demo", ids, printer.as(BaseChannel.AdListener.class));
        runFor(0);
        ads.showVideo(0, new PushItem(PushType.Video, "video_1"));
        // 3000 ms is PlatformAdApi.SHOW_MS, so each placeholder closes before the next ad is asked
        // for.
        runFor(3000);
        ads.showAd(0, new PushItem(PushType.AD, "interstitial_1"));
        runFor(3000);
        ads.showNativeAd(0, new PushItem(PushType.NativeAD, "native_1"));
        // Robolectric does not launch the native screen itself, so it is built from the intent the
        // game started.
        Robolectric.buildActivity(Native4399Activity.class, shadowOf(game).getNextStartedActivity()).setup();
        runFor(0);

        // Binds to the port in http.proxyPort, where the platform's order request is sent.
        OrderServer.start();
        JSONObject config = new JSONObject().put("4399wyConfig.appKey", "demo-key").put("appName", "Demo")
                .put("charges.chargePoint_1", new JSONObject().put("goodsName", "Gold").put("goodsPrice", "6"));
        Platform4399WY pay = new Platform4399WY();
        PaymentCallback callback = printer.as(PaymentCallback.class);
        pay.init(game, config, callback);
        pay.login();
        runFor(1000);
        // Waits until pay adds at least one event, sleeping 10 ms per round for the order server's
        // thread; after 500 rounds it stops without failing.
        int before = printer.events.size();
        pay.pay(Collections.<String, Object>singletonMap("CHARGE_POINT", "1"), callback);
        for (int i = 0; i < 500 && printer.events.size() == before; i++) {
            Thread.sleep(10);
            runFor(100);
        }
    }
}
