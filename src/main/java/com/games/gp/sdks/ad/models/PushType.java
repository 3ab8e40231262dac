/*
 * Ad kinds that key a channel's ad ids and its hasAdType checks.
 */
package com.games.gp.sdks.ad.models;

public enum PushType {
    AD, Video, OpenAD, NativeAD, Null
}
