package com.elvatix.adunion.core.model;

/**
 * One ad platform's place for a posId: the platform and its own ad unit id.
 */
public class AdPosition {
	public final String platformName;
	public final String unitId;

	public AdPosition(String platformName, String unitId) {
		this.platformName = platformName;
		this.unitId = unitId;
	}

	@Override
	public String toString() {
		return platformName + ":" + unitId;
	}
}
