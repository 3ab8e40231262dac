package com.elvatix.adunion.core.model;

import java.util.List;

/**
 * The positions of one posId, in the order they are tried.
 */
public class AdPositionMeta {
	public final String posId;
	public final List<AdPosition> positions;

	public AdPositionMeta(String posId, List<AdPosition> positions) {
		this.posId = posId;
		this.positions = positions;
	}
}
