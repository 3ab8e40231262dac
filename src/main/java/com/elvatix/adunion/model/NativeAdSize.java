package com.elvatix.adunion.model;

/**
 * The size the native ad's view is laid out with, in pixels or a LayoutParams constant.
 */
public class NativeAdSize {
	public final int width;
	public final int height;

	public NativeAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
