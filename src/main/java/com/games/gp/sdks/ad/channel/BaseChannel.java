/*
 * Base for one ad channel of the game SDK. init stores the activity, appId, per-type ad ids and
 * listener, then runs the init hook of each ad type the subclass claims through hasAdType, in the
 * fixed order AD, Video, NativeAD, OpenAD. Subclasses report results through onAdLoaded,
 * onAdCompletion and onAdPlayError, which pass them unchanged to the listener. The show methods
 * and the open-ad hook only log here, each message prefixed with the channel name.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushItem;
import com.games.gp.sdks.ad.models.PushType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An ad channel of the game SDK: it holds what the game gives at init and hands each ad's
 * result back to the game's listener.
 */
public abstract class BaseChannel {

    public interface AdListener {
        void onAdLoaded(PushType type, String id);

        void onAdCompletion(PushType type, String id);

        void onAdPlayError(PushType type, String id, String msg);
    }

    private Activity mActivity;
    private String mAppId;
    private Map<PushType, List<String>> mAdParams;
    private AdListener mListener;

    /**
     * @param adParams the channel's ad ids for each type of ad
     */
    public void init(Activity activity, String appId, Map<PushType, List<String>> adParams, AdListener listener) {
        // The fields are set before any hook runs, so that the hooks and hasAdType can already
        // read them through the getters.
        mActivity = activity;
        mAppId = appId;
        mAdParams = adParams;
        mListener = listener;
        if (hasAdType(PushType.AD)) {
            doInitAdLogic();
        }
        if (hasAdType(PushType.Video)) {
            doInitVideoLogic();
        }
        if (hasAdType(PushType.NativeAD)) {
            doInitNativeLogic();
        }
        if (hasAdType(PushType.OpenAD)) {
            doInitOpenAdLogic();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getAppId() {
        return mAppId;
    }

    public List<String> getAdParams(PushType type) {
        // When the type has no ids, this returns a new empty list that is not stored in the map;
        // mAdParams must have been set by init first.
        List<String> ids = mAdParams.get(type);
        return ids == null ? new ArrayList<String>() : ids;
    }

    public void onAdLoaded(PushType type, String id) {
        // The three result methods need init to have run, because mListener is called with no null
        // check.
        mListener.onAdLoaded(type, id);
    }

    public void onAdCompletion(PushType type, String id) {
        mListener.onAdCompletion(type, id);
    }

    public void onAdPlayError(PushType type, String id, String msg) {
        mListener.onAdPlayError(type, id, msg);
    }

    protected void logI(String msg) {
        // getChannel is abstract, so every message carries the subclass's ChannelType name, for
        // example "m4399: ...".
        Logger.i(getChannel() + ": " + msg);
    }

    protected abstract void doInitAdLogic();

    protected abstract void doInitVideoLogic();

    protected abstract void doInitNativeLogic();

    protected void doInitOpenAdLogic() {
        logI("doInitOpenAdLogic");
    }

    public void showAd(int doType, PushItem item) {
        // The default show methods only log the doType and the ad id; the item must not be null.
        logI("showAd " + doType + " " + item.mUnitId);
    }

    public void showVideo(int doType, PushItem item) {
        logI("showVideo " + doType + " " + item.mUnitId);
    }

    public void showNativeAd(int doType, PushItem item) {
        logI("showNativeAd " + doType + " " + item.mUnitId);
    }

    public void showOpenAd(int doType, PushItem item) {
        logI("showOpenAd " + doType + " " + item.mUnitId);
    }

    public abstract ChannelType getChannel();

    public abstract boolean hasAdType(PushType type);

    public abstract boolean isReady(PushItem item);

    public abstract boolean validateParam(PushType type);

    public abstract void reloadAd(PushType type, String args);
}
