/*
 * Ad channel names; BaseChannel.logI prefixes each message with one.
 */
package com.games.gp.sdks.ad.channel;

public enum ChannelType {
    m4399
}
