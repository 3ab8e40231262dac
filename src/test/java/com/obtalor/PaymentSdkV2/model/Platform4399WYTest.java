/*
 * Checks Platform4399WY's init, login, pay, certification and logout against the OperateCenter
 * stub and a local order server that runs for the whole class. Before each test the platform's
 * static isLoggedIn flag and the stub's recharge flag are reset, since both outlive a test.
 * Results come either as PaymentCallback events in the Recorder or as FALog entries, which logged
 * counts by exact message.
 */
package com.obtalor.PaymentSdkV2.model;

import static com.elvatix.adunion.Recorder.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Process;

import com.elvatix.adunion.Recorder;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Collections;

import cn.m4399.operate.OperateCenter;
import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class Platform4399WYTest {
    /**
     * Static, so one server, started in startOrderServer, serves every test and is stopped once
     * after the last.
     */
    private static HttpServer orderServer;
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder(false);
    private final PaymentCallback callback = recorder.as(PaymentCallback.class);
    private final Platform4399WY platform = new Platform4399WY();

    @BeforeClass
    public static void startOrderServer() throws Exception {
        // OrderServer.start binds to the loopback port named by http.proxyPort, so the platform's
        // order requests reach it as their proxy.
        orderServer = OrderServer.start();
    }

    @AfterClass
    public static void stopOrderServer() {
        orderServer.stop(0);
    }

    @Before
    public void signedOut() throws Exception {
        Field loggedIn = Platform4399WY.class.getDeclaredField("isLoggedIn");
        loggedIn.setAccessible(true);
        // isLoggedIn is static (set with a null target), so without this a login from an earlier
        // test would carry over.
        loggedIn.set(null, false);
        OperateCenter.getInstance().setRechargePaid(false);
    }

    private void init(String appKey) throws Exception {
        // Gold and price "6" reappear in the unpaid message payFailures expects; forceLogin is
        // set, and forcedLoginAsksAgainAfterFailing expects a second login attempt.
        JSONObject config = new JSONObject().put("4399wyConfig.appKey", appKey).put("appName", "Demo")
                .put("forceLogin", true).put("charges.chargePoint_1", new JSONObject().put("goodsName", "Gold").put("goodsPrice", "6"));
        platform.init(game, config, callback);
        recorder.events.clear();
    }

    /** Pays for charge point 1 and waits for the order server's thread and the callback. */
    private String pay() throws Exception {
        recorder.events.clear();
        platform.pay(Collections.<String, Object>singletonMap("CHARGE_POINT", "1"), callback);
        // Each round sleeps 10 ms so the order request's thread can answer, then runs 100 ms of
        // main-looper work; after 500 rounds, about 5 s of sleeping, get(0) throws
        // IndexOutOfBoundsException and the test fails.
        for (int i = 0; i < 500 && recorder.events.isEmpty(); i++) {
            Thread.sleep(10);
            runFor(100);
        }
        return recorder.events.get(0);
    }

    private static long logged(String message) {
        return ShadowLog.getLogsForTag("FALog").stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void initFinishes() throws Exception {
        platform.init(game, new JSONObject(), callback);
        assertEquals(Collections.singletonList("onCallback 100 初始化成功 null"), recorder.events);
    }

    @Test
    public void forcedLoginAsksAgainAfterFailing() throws Exception {
        // An empty app key makes the stub's login fail; exactly two attempts and two failure logs
        // are expected within 2000 ms.
        init("");
        platform.login();
        runFor(2000);
        assertEquals(2L, logged("m4399Login"));
        assertEquals(2L, logged("登录失败"));
    }

    @Test
    public void payLogsInThenPays() throws Exception {
        init("key-1");
        // Makes the stub's recharge answer paid; paying while signed out must log in exactly once
        // first.
        OperateCenter.getInstance().setRechargePaid(true);
        assertEquals("onCallback 100 支付成功 null", pay());
        assertEquals(1L, logged("m4399Login"));
    }

    @Test
    public void payFailures() throws Exception {
        init("key-1");
        assertEquals("onCallback 101 unpaid 6 for Gold null", pay());
        // Sends the order request to port 1, where no order server answers, so a failure starting
        // with Exception is expected; finally restores the server's port for later pays and tests.
        System.setProperty("http.proxyPort", "1");
        try {
            assertTrue(pay().startsWith("onCallback 101 支付失败 Exception"));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(orderServer.getAddress().getPort()));
        }
        // Removing the active network must give code 101 with the no-network message.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("onCallback 101 网络不可用 网络不可用", pay());
    }

    @Test
    public void certificationAsksForLogin() throws Exception {
        init("key-1");
        platform.certification();
        runFor(400);
        assertEquals(1L, logged("Certification4399 需要先登录"));
        assertEquals(1L, logged("m4399Login"));
    }

    @Test
    public void logoutRestartsTheGame() throws Exception {
        ComponentName launcher = new ComponentName(game, "example.Game");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = game.getPackageManager();
        // The restart after logout is expected to start this MAIN/LAUNCHER entry, so it must be
        // resolvable through the package manager.
        shadowOf(pm).addActivityIfNotPresent(launcher);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
        init("key-1");
        // The stub's logout clears its user and calls the init listener's onUserAccountLogout.
        OperateCenter.getInstance().logout();
        runFor(1000);
        assertEquals(launcher, shadowOf(game.getApplication()).getNextStartedActivity().getComponent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
