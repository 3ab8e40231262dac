package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.adunion.video.VideoAdLoader;

/**
 * A video ad of a posId: loading starts at once, show() plays it.
 */
public class AdUnionVideo {
	private final Activity activity;
	private final VideoAdLoader loader;

	public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
		this.activity = activity;
		loader = new VideoAdLoader(AdUnionSDK.getPositionMeta(posId));
		loader.loadVideo(activity, listener);
	}

	public void show() {
		loader.show(activity);
	}
}
