/*
 * Base for one payment channel. init keeps the activity and the payment config, registers the
 * application with SdkAPI, then passes the callback to the subclass's onCreate and keeps it for
 * certification results. pay stores the caller's payment map and delegates to the subclass's pay.
 * login and certification run their hooks only when a subclass overrides hasChannelLogin or
 * hasChannelCertification to return true. Helpers read the config and manifest meta-data and post
 * form data to a URL.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * A payment channel of the payment SDK. The payment config holds the channel's keys and the
 * charge points ("charges.chargePoint_N": goodsName, goodsPrice); a payment map names its
 * CHARGE_POINT.
 */
public abstract class PlatformAdapter {
    private Activity mActivity;
    private JSONObject mPaymentConfig;
    /**
     * Starts as an empty map, so getPaymentMap is never null before the first pay.
     */
    private Map<String, Object> mPaymentMap = new HashMap<String, Object>();
    private PaymentCallback mInitCallback;

    public void init(Activity activity, JSONObject paymentConfig, PaymentCallback callback) {
        mActivity = activity;
        mPaymentConfig = paymentConfig;
        mInitCallback = callback;
        // Runs before onCreate, so the subclass can already rely on SdkAPI holding the application
        // context, which doRestart needs.
        SdkAPI.init(activity);
        onCreate(callback);
    }

    public void pay(Map<String, Object> paymentMap, PaymentCallback callback) {
        // This keeps the caller's map itself, so later changes the caller makes to it are seen by
        // the subclass.
        mPaymentMap = paymentMap;
        pay(callback);
    }

    public void login() {
        // Both default to false, so in the base class login and certification do nothing.
        if (hasChannelLogin()) {
            doLoginLogic();
        }
    }

    public void certification() {
        if (hasChannelCertification()) {
            doCertificationLogic();
        }
    }

    public abstract void onCreate(PaymentCallback callback);

    protected abstract void pay(PaymentCallback callback);

    protected void doLoginLogic() {
    }

    protected void doCertificationLogic() {
    }

    public boolean hasChannelLogin() {
        return false;
    }

    public boolean hasChannelCertification() {
        return false;
    }

    public boolean hasChannelPreventAddition() {
        return false;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public JSONObject getPaymentConfig() {
        return mPaymentConfig;
    }

    public Map<String, Object> getPaymentMap() {
        return mPaymentMap;
    }

    /**
     * Whether login is asked for again until it succeeds: the config's "forceLogin".
     */
    protected boolean isForceloginParms() {
        // optBoolean gives false when forceLogin is absent or is not a boolean, and it also
        // accepts the strings "true" and "false"; init must have set the config first.
        return mPaymentConfig.optBoolean("forceLogin");
    }

    /**
     * @return the application's meta-data value under key, or defaultValue when it has none.
     */
    protected String getDefaultConfig(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares none, so the default is returned.
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf turns non-string values into text, so an integer meta-data value
                // of 12 comes back as "12".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Posts the params, form-encoded (none when null), to url and returns the response body.
     */
    protected String getOrderinfo(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Only the first pair gets no "&". For example, {a=1, b="x y"} becomes
                // "a=1&b=x+y", in the map's iteration order.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream, or writing the body fails.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            // The body is sent and closed before the response is read.
            out.close();
            // \\A reads the whole response as one token; an empty body throws
            // NoSuchElementException, and an error status makes getInputStream throw IOException.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } finally {
            // disconnect runs in finally, so the connection is released on success and on any
            // exception.
            connection.disconnect();
        }
    }

    /**
     * Hands the channel's certification result (age, username) to the init callback.
     */
    protected void onChannelCertificationSuccess(JSONObject result) {
        // Reports code 100 with the message "certification" and the result's JSON text as data; it
        // needs init to have stored the callback.
        mInitCallback.onCallback(100, "certification", result.toString());
    }
}
