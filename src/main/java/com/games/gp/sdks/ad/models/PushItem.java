package com.games.gp.sdks.ad.models;

/**
 * One ad that the game asks for: its type and the channel's ad id.
 */
public class PushItem {
    public PushType mUnitType;
    public String mUnitId;

    public PushItem(PushType unitType, String unitId) {
        mUnitType = unitType;
        mUnitId = unitId;
    }
}
