/*
 * Process-wide static fields for the login card ID, human ID and online flag; before login both
 * IDs are "" and the app counts as online.
 */
package cn.com.pelrara.publicinspect.util.config;

/**
 * 当前登录用户与联网状态，由登录流程设置。
 */
public final class UserConfig {
	private static String cardID = "";
	private static String humanID = "";
	private static boolean online = true;

	private UserConfig() {
	}

	public static String getCardID() {
		return cardID;
	}

	public static void setCardID(String id) {
		cardID = id;
	}

	public static String getHumanID() {
		return humanID;
	}

	public static void setHumanID(String id) {
		humanID = id;
	}

	public static boolean isOnline() {
		return online;
	}

	public static void setOnline(boolean value) {
		online = value;
	}
}
