package com.elvatix.adunion.ads.base;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;

/**
 * Tries a posId's positions in order: a failure moves on to the next one, wrapping round.
 */
public abstract class BaseAdLoader {
	protected final AdPositionMeta positionMeta;
	protected AdPosition currentPosition;
	protected int failCount;
	protected int maxRetry = 3;
	private int index;

	public BaseAdLoader(AdPositionMeta positionMeta) {
		this.positionMeta = positionMeta;
	}

	protected boolean findPlatform() {
		if (positionMeta.positions.isEmpty()) {
			return false;
		}
		index = 0;
		currentPosition = positionMeta.positions.get(0);
		return true;
	}

	protected void loadNext() {
		index = (index + 1) % positionMeta.positions.size();
		currentPosition = positionMeta.positions.get(index);
		loadPosition(currentPosition);
	}

	protected abstract void loadPosition(AdPosition position);

	// Nothing starts a load timeout, so there is none to cancel or to start again.
	protected void cancelTimeout() {
	}

	protected void resetTimeout() {
	}

	/**
	 * Finds a platform's adapter, the class PLATFORM_PACKAGE + platformName + ".PlatformAdApi".
	 */
	public static class AdApiFactory {
		private static final String PLATFORM_PACKAGE = "com.elvatix.adunion.platform.";
		private static final AdApiFactory INSTANCE = new AdApiFactory();

		public static AdApiFactory getInstance() {
			return INSTANCE;
		}

		/**
		 * @return the adapter for position.platformName, or null when the app does not hold it.
		 */
		@SuppressWarnings("unchecked")
		public <T> T createApi(AdPosition position) {
			try {
				return (T) Class.forName(PLATFORM_PACKAGE + position.platformName + ".PlatformAdApi")
						.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				return null;
			}
		}
	}
}
