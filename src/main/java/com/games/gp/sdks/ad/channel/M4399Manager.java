/*
 * Connects the game's ad layer to the AdUnion SDK as a single shared channel object. One SDK init
 * runs at a time, and a successful init preloads a video ad for each configured video unit. Loaded
 * video ads are stored in Redis under their unit id, where isReady and showVideo look them up.
 * Interstitials are created and shown on demand. Native ads are handed to Native4399Activity
 * through the "posid" Redis key. Results come back through BaseChannel's onAdLoaded,
 * onAdCompletion and onAdPlayError.
 */
package com.games.gp.sdks.ad.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushItem;
import com.games.gp.sdks.ad.models.PushType;
import com.elvatix.adunion.AdUnionInterstitial;
import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.AdUnionVideo;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

import java.util.List;

/**
 * 4399接入 广告分类分开，接入id是唯一的所以自动判断接入id 是哪个类型。
 */
public class M4399Manager extends BaseChannel {

    /**
     * Read only by checkTypeUseAdId; while either list is null, that method reports every id as
     * Video.
     */
    private List<String> adIds = null;
    private List<String> videoIds = null;

    /**
     * Set before the asynchronous SDK init finishes, so repeated doInit calls during startup start
     * only one init; it is cleared again on failure.
     */
    private boolean isinit = false;             // 是否初始化
    private boolean isVideoPlaying = false;     // 视频播放状态
    private boolean isReward = false;

    /**
     * Eagerly created singleton; Native4399Activity reaches this same instance through getInstance
     * to report native ad results.
     */
    private static M4399Manager Instance = new M4399Manager();

    private ViewGroup container;
    private View mConfirmView;

    private RelativeLayout mainLayout;
    private TextView skipView;
    private ImageView ad_splash_parentbutton;
    protected static final String TAG = "Untiy";
    private LinearLayout layout;
    private ImageView closeView;
    private AdUnionVideo mvideoAd;

    private M4399Manager() {
    }

    public static M4399Manager getInstance() {
        return Instance;
    }

    /**
     * 根据广告id判断是哪个类型的广告
     */
    private PushType checkTypeUseAdId(String id) {

        // A missing list or an empty id falls back to Video. adIds is checked before videoIds, so
        // an id in both resolves to AD, and an id in neither gives Null.
        if (adIds == null || videoIds == null || TextUtils.isEmpty(id)) {
            return PushType.Video;
        } else if (adIds.contains(id)) {
            return PushType.AD;
        } else if (videoIds.contains(id)) {
            return PushType.Video;
        } else {
            return PushType.Null;
        }
    }

    private void TryInit() {
        if (isinit) {
            return;
        }
        isinit = true;
        Logger.i("getAppId = " + getAppId());

        AdUnionSDK.init(getActivity(), getAppId(), new OnAuInitListener() {
            //初始化成功
            @Override
            public void onSucceed() {
                Logger.i("init onSucceed");

                // Preloads one video ad per configured Video unit id and skips empty strings, so
                // ids ["v1","","v2"] start two loads; having no ids at all is reported as a Video
                // error.
                List<String> ids = getAdParams(PushType.Video);
                if (ids.size() == 0) {
                    onAdPlayError(PushType.Video, "", "no video");
                    return;
                }

                for (int i = 0; i < ids.size(); i++) {
                    String videoId = ids.get(i);
                    if (!"".equals(videoId)) {
                        initVideo(videoId);
                    }
                }

            }

            //初始化失败
            @Override
            public void onFailed(String msg) {
                Logger.i("init onFailed " + msg);
                // Clearing the flag lets the next doInit call start a fresh init attempt.
                isinit = false;
                onAdPlayError(PushType.Video, "", msg);
            }
        });
    }

    @Override
    protected void doInitAdLogic() {

        TryInit();

        // Only checks that AD unit ids exist; interstitials are built later, in showAd, each time
        // one is shown.
        List<String> ids = getAdParams(PushType.AD);
        if (ids.size() == 0) {
            onAdPlayError(PushType.AD, "", "no ad");
            return;
        }
    }

    @Override
    protected void doInitVideoLogic() {
        TryInit();
    }

    @Override
    protected void doInitNativeLogic() {
        TryInit();
    }

    @Override
    protected void doInitOpenAdLogic() {
        super.doInitOpenAdLogic();
    }

    private void initAd(final String interactionId) {
        // Each call builds a new interstitial and shows it at once; a load failure is reported as
        // an AD error and closing it as AD completion, both keyed by the unit id.
        AdUnionInterstitial adUnionInterstitial = new AdUnionInterstitial(getActivity(), interactionId, new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
            }

            @Override
            public void onInterstitialLoadFailed(String error) {
                onAdPlayError(PushType.AD, interactionId, error);
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialClosed() {
                onAdCompletion(PushType.AD, interactionId);
            }
        });
        adUnionInterstitial.show();
    }

    private void initNativeAd(final String posid) {
        try {

            // The unit id travels through Redis rather than the Intent, and Native4399Activity
            // reads this key in onCreate, so it must be written before startActivity.
            Redis.setKey("posid", posid);
            Intent intent = new Intent(getActivity(), Native4399Activity.class);
            getActivity().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVideo(final String videoId) {
        // Each load keeps its own ad: mvideoAd is the newest by the time an earlier load finishes.
        final AdUnionVideo[] video = new AdUnionVideo[1];
        video[0] = mvideoAd = new AdUnionVideo(getActivity(), videoId, new OnAuVideoAdListener() {

            //视频广告加载完成
            @Override
            public void onVideoAdLoaded() {
                onAdLoaded(PushType.Video, videoId);
                // Storing the loaded ad under its own unit id is what makes isReady return true
                // for that id and lets showVideo find it.
                Redis.setKey(videoId, video[0]);
            }

            //视频广告显示
            @Override
            public void onVideoAdShow() {
            }

            //视频广告出现错误
            @Override
            public void onVideoAdFailed(String errorCode) {
                onAdPlayError(PushType.Video, videoId, errorCode);
            }

            //视频广告点击
            @Override
            public void onVideoAdClicked() {
            }

            //视频广告关闭完成
            @Override
            public void onVideoAdClosed() {
                onAdCompletion(PushType.Video, videoId);
            }

            //视频广告播放完成
            @Override
            public void onVideoAdComplete() {
            }
        });
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.m4399;
    }

    @Override
    public void showNativeAd(int doType, PushItem item) {
        super.showNativeAd(doType, item);
        // isReady always returns true for NativeAD, so every call opens the native ad activity.
        if (isReady(item)) {
            initNativeAd(item.mUnitId);
        } else {
            logI("插屏没有准备好");
        }
    }

    @Override
    public void showOpenAd(int doType, PushItem item) {
        super.showOpenAd(doType, item);
    }

    private String videoId = "";
    private String adId = "";

    @Override
    public void showVideo(int doType, PushItem item) {
        super.showVideo(doType, item);
        if (isReady(item)) {
            videoId = item.mUnitId;

            Logger.i("videoId=" + videoId);

            ((AdUnionVideo) Redis.getKey(videoId)).show();
        }
    }

    @Override
    public void showAd(int doType, PushItem item) {
        super.showAd(doType, item);

        if (isReady(item)) {
            initAd(item.mUnitId);
        } else {
            logI("原生没有准备好");
        }
    }

    @Override
    public boolean hasAdType(PushType type) {
        // Open ads are reported as unsupported, while AD, Video and NativeAD are handled.
        switch (type) {
            case AD:
                return true;
            case Video:
                return true;
            case OpenAD:
                return false;
            case NativeAD:
                return true;
            case Null:
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean isReady(PushItem item) {

        String videoId = item.mUnitId;
        switch (item.mUnitType) {
            case AD:
                return true;
            case Video:
                // Video readiness is lazy. With nothing stored for unit "v1", the first call
                // starts initVideo("v1") and returns false, so showVideo shows nothing. A later
                // call, after onVideoAdLoaded has stored the ad, returns true.
                if (Redis.getKey(videoId) == null) {
                    initVideo(videoId);
                    return false;
                }
                return true;
            case OpenAD:
                return true;
            case NativeAD:
                return true;
            case Null:
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean validateParam(PushType type) {
        // True when the configuration lists at least one unit id for the type.
        List<String> ids = getAdParams(type);
        return ids.size() != 0;
    }

    @Override
    public void reloadAd(PushType type, String args) {
    }

}
