/*
 * Adapts the payment layer to the OperateCenter SDK for init, login, certification and recharge.
 * onCreate configures and initializes the SDK and sets up a thread pool and a main-thread handler.
 * pay needs a login first: if not logged in, it schedules m4399Login through the handler, and a
 * successful login calls pay again while a goods name is set. The order is requested on the pool
 * thread, and recharge is started on the main thread with the returned order id. Login state is a
 * static flag shared with Certification4399.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Platform4399WY extends PlatformAdapter {

    @Override
    public void onCreate(PaymentCallback callback) {
        mThreadPool = Executors.newCachedThreadPool();
        mMainHandler = new Handler(Looper.getMainLooper());
        // Orientation is 1 only when is_landscape is exactly "false", the default; any other
        // value, such as "true", gives 0.
        String  is_landscape=getDefaultConfig(getActivity(),"is_landscape","false");
        mAppKey = getPaymentConfig().optString("4399wyConfig.appKey");
        mAppName = getPaymentConfig().optString("appName");
        FALog.i("mAppKey ="+mAppKey);
        FALog.i("mAppName ="+mAppName);
        OperateCenterConfig opeConfig = new OperateCenterConfig.Builder(getActivity())
                .setDebugEnabled(false)
                .setOrientation(is_landscape.equals("false")? 1 : 0)
                .setSupportExcess(true)
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
                .setGameKey(mAppKey)
                .build();
        OperateCenter.getInstance().setConfig(opeConfig);
        // A logout or account switch restarts the game through SdkAPI.doRestart(1000). Init
        // completion reports code 100 to the creation callback whether or not a user is logged in.
        OperateCenter.getInstance().init(getActivity(), new OperateCenter.OnInitGloabListener() {
            @Override
            public void onUserAccountLogout(boolean fromUserCenter, int code) {
                FALog.i("onUserAccountLogout =");
                SdkAPI.doRestart(1000);
            }

            @Override
            public void onSwitchUserAccountFinished(boolean fromUserCenter, User user) {
                FALog.i("onSwitchUserAccountFinished =");
                SdkAPI.doRestart(1000);
            }

            @Override
            public void onInitFinished(boolean isLogin, User user) {
                callback.onCallback(100,"初始化成功",null);
            }

        });

    }

    public static void onCreateOfApplication(Context context) {
    }

    public static void attachBaseContextOfApplication(Context context) {
    }


    private PaymentCallback mPayCallback = null;

    private String username="";

    @Override
    protected void pay(PaymentCallback callback) {
        // The callback is kept so that a payment interrupted by login can be finished or failed
        // from m4399Login.
        mPayCallback = callback;
        String paymentIndex = (String) getPaymentMap().get("CHARGE_POINT");
        // The config key is built from the charge index, so CHARGE_POINT "3" reads
        // "charges.chargePoint_3".
        JSONObject point = getPaymentConfig().optJSONObject("charges.chargePoint_" + paymentIndex);
        // goodsName is set before the network and login checks. m4399Login treats a non-empty
        // goodsName as a waiting payment and calls pay again after login.
        goodsName = point.optString("goodsName");
        final String goodsPrice = point.optString("goodsPrice");
        if (!FAUtil.isNetworkAvailable(getActivity())) {
            callback.onCallback(101, "网络不可用", "网络不可用");
            return;
        }
        if(!isLoggedIn){
            // When not logged in, login is scheduled on the main handler after 200 ms and no
            // callback is made yet.
            getHandler().sendEmptyMessageDelayed(MSG_DO_LOGIN, 200);
            return;
        }

        final String payUrl="http://pay.example/single_m4399net/order";
        // The order request runs on a pool thread, and the failure callbacks in this runnable fire
        // on that thread; only the recharge call is posted to the main thread.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String resp = getOrderinfo(payUrl,null);
                    FALog.i("resp:"+resp);
                    final JSONObject respJson = new JSONObject(resp);
                    int status = respJson.getInt("status");
                    if (status==1) {

                        mMainHandler.post(new Runnable() {


                            @Override
                            public void run() {
                                try{

                                    ltOrderId = respJson.getJSONObject("data").getString("orderId");

                                    // A non-numeric goodsPrice throws and is reported as 101 by
                                    // the catch. The extra field joins the app key and order id
                                    // with "|", so key "k" and order "42" give "k|42".
                                    OperateCenter.getInstance().recharge(getActivity(), Integer.parseInt(goodsPrice), mAppKey+"|"+ltOrderId, goodsName, new OperateCenter.OnRechargeFinishedListener(){
                                        @Override
                                        public void onRechargeFinished(boolean success, int resultCode, String msg) {
                                            FALog.i("支付结果"+(success?"成功":"失败")+",resultCode="+resultCode+",msg"+msg);
                                            if(success){
                                                callback.onCallback(100,"支付成功",null);
                                            }else{
                                                callback.onCallback(101,msg,null);
                                            }
                                        }
                                    });
                                }catch(Exception e){
                                    e.printStackTrace();
                                    callback.onCallback(101,"支付失败error",null);
                                }
                            }
                        });
                    } else {
                        callback.onCallback(101, "下单失败，请稍后", null);
                        // 下单失败
                    }
                }catch(Exception e){
                    callback.onCallback(101, "支付失败 Exception"+e, null);
                }
            }
        });


    }


    @Override
    protected void doLoginLogic() {
        // Schedules m4399Login on the main thread after 1000 ms.
        getHandler().sendEmptyMessageDelayed(MSG_DO_LOGIN, 1000);
    }

    @Override
    public boolean hasChannelLogin() {
        return true;
    }

    private String goodsName;
    private String ltOrderId;

    private void m4399Login(){
        FALog.i("m4399Login");
        OperateCenter.getInstance().login(getActivity(),new OperateCenter.OnLoginFinishedListener(){
            @Override
            public void onLoginFinished(boolean success, int resultCode, User user) {
                if(success){
                    // Setting the flag before Certification4399 means that call passes its login
                    // check instead of scheduling another login.
                    isLoggedIn=true;
                    Certification4399();
                    username=user.getName();

                    if(!TextUtils.isEmpty(goodsName)){
                        pay(mPayCallback);
                    }
                }else{
                    FALog.i("登录失败");
                    // With the force-login parameter, each failure schedules another login a
                    // second later, so login repeats until it succeeds.
                    if(isForceloginParms()){
                        doLoginLogic();
                    }
                    if(!TextUtils.isEmpty(goodsName)){
                        mPayCallback.onCallback(101, "登录失败" , null);
                    }
                }
            }


        });
    }

    private static final int MSG_DO_LOGIN = 1;

    private Handler mHandler = null;

    private String mAppName;

    private String mAppKey;

    private ExecutorService mThreadPool;

    private Handler mMainHandler;

    private Handler getHandler() {
        if (mHandler == null) {
            // Created lazily on the main looper, so login and certification always run on the main
            // thread, whichever thread posts the message.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case MSG_DO_LOGIN:
                            m4399Login();
                            break;
                        case MSG_DO_Certification:
                            Certification4399();
                            break;
                    }
                }
            };
        }
        return mHandler;
    }

    @Override
    public boolean hasChannelCertification() {
        return true;
    }

    @Override
    public boolean hasChannelPreventAddition() {
        return true;
    }

    /**
     * Static, so the login state is shared by every instance in the process.
     */
    private static boolean isLoggedIn = false;

    @Override
    protected void doCertificationLogic() {
        getHandler().sendEmptyMessageDelayed(MSG_DO_Certification, 200);
    }

    private static final int MSG_DO_Certification = 2;

    public void Certification4399() {
        FALog.i("Certification4399 QQQQ");
        // Certification requires a login: without one, it schedules a login after 200 ms and
        // returns, and a successful login calls this method again.
        if (!isLoggedIn) {
            FALog.i("Certification4399 需要先登录");
            getHandler().sendEmptyMessageDelayed(MSG_DO_LOGIN, 200);
            return;
        }
    }

    private void setAge(int age) {
        try {
            FALog.i("age=" + age);
            // Reports certification as JSON holding the age and the current username, for example
            // {"age":18,"username":"u"}, and logs any JSON exception instead of passing it on.
            JSONObject jo = new JSONObject();
            jo.put("age", age);
            jo.put("username", username);

            onChannelCertificationSuccess(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
