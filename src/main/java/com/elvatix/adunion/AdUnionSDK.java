/*
 * Loads one appId's ad configuration from the app's assets into a static map from posId to its
 * ordered positions. The ad classes read that map through getPositionMeta, which returns null for
 * every posId until an init has succeeded.
 */
package com.elvatix.adunion;

import android.content.Context;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuInitListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Reads the ad configuration, assets/adunion_config.json: for each appId, for each posId, the
 * positions to try in order, each {"platform": ..., "unitId": ...}.
 */
public class AdUnionSDK {
	private static final String CONFIG = "adunion_config.json";
	private static Map<String, AdPositionMeta> positionMetas = new HashMap<String, AdPositionMeta>();

	public static void init(Context context, String appId, OnAuInitListener listener) {
		try {
			// The \\A delimiter makes next() return the whole asset as one token; an empty asset
			// throws, which ends in onFailed.
			String json = new Scanner(context.getAssets().open(CONFIG), "UTF-8").useDelimiter("\\A").next();
			JSONObject app = new JSONObject(json).optJSONObject(appId);
			if (app == null) {
				listener.onFailed("No ad configuration for appId " + appId);
				return;
			}
			Map<String, AdPositionMeta> metas = new HashMap<String, AdPositionMeta>();
			for (Iterator<String> posIds = app.keys(); posIds.hasNext(); ) {
				String posId = posIds.next();
				JSONArray array = app.getJSONArray(posId);
				List<AdPosition> positions = new ArrayList<AdPosition>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject position = array.getJSONObject(i);
					// A missing platform throws and fails the whole init; a missing unitId becomes
					// an empty string.
					positions.add(new AdPosition(position.getString("platform"), position.optString("unitId")));
				}
				metas.put(posId, new AdPositionMeta(posId, positions));
			}
			// The map is swapped only after every posId has parsed, so a failed init leaves the
			// previous configuration in place.
			positionMetas = metas;
		} catch (Exception e) {
			listener.onFailed("Can not read the ad configuration: " + e);
			return;
		}
		// This runs outside the try, so an exception thrown by onSucceed propagates instead of
		// being reported through onFailed.
		listener.onSucceed();
	}

	/**
	 * @return the posId's positions, or null when the configuration has no such posId.
	 */
	public static AdPositionMeta getPositionMeta(String posId) {
		return positionMetas.get(posId);
	}
}
