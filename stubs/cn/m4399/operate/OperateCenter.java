/*
 * Stand-in for the 4399 operate SDK (a sign-in and billing service, not rebuilt here). Login
 * signs a user in when a game key is set; recharge answers unpaid unless a test has called
 * setRechargePaid(true); logout() lets a test sign the user out.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class OperateCenter {
    public interface OnInitGloabListener {
        void onUserAccountLogout(boolean fromUserCenter, int code);

        void onSwitchUserAccountFinished(boolean fromUserCenter, User user);

        void onInitFinished(boolean isLogin, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String msg);
    }

    private static final OperateCenter INSTANCE = new OperateCenter();
    private OperateCenterConfig config;
    private OnInitGloabListener initListener;
    private User user;
    private boolean rechargePaid;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Context context, OnInitGloabListener listener) {
        initListener = listener;
        listener.onInitFinished(user != null, user);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        if (TextUtils.isEmpty(config.gameKey)) {
            listener.onLoginFinished(false, 1, null);
            return;
        }
        user = new User("player of " + config.gameKey);
        listener.onLoginFinished(true, 0, user);
    }

    public void recharge(Activity activity, int price, String mark, String goodsName, OnRechargeFinishedListener listener) {
        listener.onRechargeFinished(rechargePaid, rechargePaid ? 0 : 1,
                (rechargePaid ? "paid " : "unpaid ") + price + " for " + goodsName);
    }

    /** For a test's own call only: whether recharge answers paid. */
    public void setRechargePaid(boolean paid) {
        rechargePaid = paid;
    }

    /** For a test: the user signs out. */
    public void logout() {
        user = null;
        initListener.onUserAccountLogout(true, 0);
    }
}
