/*
 * Receives leaderboard and achievement requests: each public method writes a debug line with its
 * arguments, then asks native code through isGameCenterEnabled whether the feature is on, and
 * returns early if it is not. The static gameCenter field is the only state the methods share, and
 * it starts as null.
 */
package org.cocos2dx.lib;

/**
 * Game Center Utility class
 */
public final class GameCenterWrapper {

	private static GameCenterListener gameCenter = null;

	public static void showAchievements() {
		AppUtil.log("GameCenterWrapper", "showAchievements");
		if (!isGameCenterEnabled()) {
			return;
		}
		if (gameCenter != null) {
			// GameCenterListener declares no callbacks
		}
	}

	public static void reportScore(int amount, String category) {
		AppUtil.log("GameCenterWrapper", "reportScore: " + amount
				+ " category: " + category);
		if (!isGameCenterEnabled()) {
			return;
		}
		if (gameCenter != null) {
			// GameCenterListener declares no callbacks
		}
	}

	public static void showLeaderboard(String category) {
		AppUtil.log("GameCenterWrapper", "showLeaderboard: " + category);
		if (!isGameCenterEnabled()) {
			return;
		}
		if (gameCenter != null) {
			// GameCenterListener declares no callbacks
		}
	}

	public static void submitAchievement(String identifier,
			double percentComplete) {
		AppUtil.log("GameCenterWrapper", "submitAchievement: " + identifier
				+ "percentComplete: " + percentComplete);
		if (!isGameCenterEnabled()) {
			return;
		}
		if (gameCenter != null) {
			// GameCenterListener declares no callbacks
		}
	}

	public static void showGameCenterEntrance(boolean visible) {
		AppUtil.log("GameCenterWrapper", "showGameCenterEntrance: " + visible);
		if (!isGameCenterEnabled()) {
			return;
		}
		if (gameCenter != null) {
			// GameCenterListener declares no callbacks
		}
	}

	/**
	 * A disabled request therefore leaves two log lines, the caller's and this one; the flag is
	 * fetched fresh on every call.
	 */
	private static boolean isGameCenterEnabled() {
		boolean bEnabled = NativeWrapper.nativeGameCenterEnabled();
		if (!bEnabled) {
			AppUtil.log("GameCenterWrapper", "nativeEnabled return false!");
		}
		return bEnabled;
	}

}
