/*
 * Whitespace-only text such as " " counts as not empty, since the length is checked without
 * trimming.
 */
package cn.com.pelrara.publicinspect.util;

/**
 * 字符串工具
 */
public final class StringUtils {
	private StringUtils() {
	}

	/** null 与 "" 都算空。 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
