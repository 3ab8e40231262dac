/*
 * Shows one native ad in its own screen. onCreate lays a full-screen overlay over the activity and
 * centers an inflated layout in it. It then reads the unit id that M4399Manager stored under
 * "posid" and requests the ad. The listener places the loaded view into the layout's container and
 * reports the result to M4399Manager. The activity finishes on error, on close and whenever it is
 * paused.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.ad.util.Utils;
import com.elvatix.adunion.AdUnionNative;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;

public class Native4399Activity extends Activity {



    private ViewGroup container;
    private View mConfirmView;
    private View madView;
    private ImageView mimage;
    private RelativeLayout mainLayout;


    private String posid = "";

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        if (mainLayout == null) {
            mainLayout = new RelativeLayout(mContext);
        }
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int wid = dm.widthPixels;
        mainLayout.setBackgroundColor(Color.parseColor("#50000000"));
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The full-screen layer is added over the activity content, with gravity and the layout
        // rule both centering the ad layout inside it.
        addContentView(mainLayout, mainLayoutParams);
        mainLayout.setGravity(Gravity.CENTER);
        View layout = getADConfirmDialog();
        Logger.i("qwq121");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT); //设置垂直水平都居中
        layout.setLayoutParams(lp);
        mainLayout.addView(layout);


        // The value is written by M4399Manager.initNativeAd just before this activity starts; the
        // Intent carries no id.
        posid = (String) Redis.getKey("posid");

        showNativeAd(posid);


    }


    private View getADConfirmDialog() {
        if (mConfirmView == null) {
            // Resource ids are resolved by name at runtime through Utils.getId. The view is
            // inflated once and cached, and container is where the loaded ad view is placed.
            int layoutId = Utils.getId(mContext, "huawei_adlt_native", "layout");
            mConfirmView = View.inflate(mContext, layoutId, null);

            int containerId = Utils.getId(mContext, "huawei_container", "id");
            container = mConfirmView.findViewById(containerId);

            int imageId = Utils.getId(mContext, "huawei_container", "id");
            View ad_splash_parentbutton = mConfirmView.findViewById(imageId);

        }


        return mConfirmView;
    }

    private void showNativeAd(final String posid) {
        NativeAdSize size = new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AuNativeAdListener listener = new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View view) {
                // Completion is reported as soon as the ad view is in place, not when it is
                // closed. A null view counts as a failure and closes the activity.
                if (view != null) {
                    container.addView(view);
                    M4399Manager.getInstance().onAdCompletion(PushType.NativeAD,posid);
                } else {
                    Logger.d("addNativeAdView, nativeAdList is empty");
                    M4399Manager.getInstance().onAdPlayError(PushType.NativeAD,posid,"view is null");
                    finish();
                }
            }

            @Override
            public void onNativeAdError(String message) {
                M4399Manager.getInstance().onAdPlayError(PushType.NativeAD,posid,message);
                finish();
            }

            @Override
            public void onNativeAdExposure() {

            }

            @Override
            public void onNativeAdClicked() {

            }

            @Override
            public void onNativeAdClosed() {
                finish();
            }
        };
        // The AdUnionNative instance is not kept, so results arrive only through the listener
        // above.
        AdUnionNative adUnionNative = new AdUnionNative(this, posid, size, listener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("HWNativeActivity onPause");
        // mContext is set in onCreate, so the activity finishes whenever it is paused after
        // creation; leaving the app, for example, drops the ad screen.
        if (mContext != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getPosId() {
        return getIntent().getStringExtra("pos_id");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen ends only through the listener callbacks or
        // onPause.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
