/*
 * matches() requires the whole string, so extra characters such as a file extension fail, and null
 * gives false without reaching the matcher.
 */
package cn.com.pelrara.publicinspect.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public final class RegularExpression {
	/** 14 位 yyyyMMddHHmmss（重命名后的照片文件名即此格式，见 ReportActivityUtil）。 */
	private static final Pattern YMDHMS = Pattern
			.compile("\\d{4}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])([01]\\d|2[0-3])[0-5]\\d[0-5]\\d");

	private RegularExpression() {
	}

	public static boolean isDateyyMMddHHmmss(String s) {
		return s != null && YMDHMS.matcher(s).matches();
	}
}
