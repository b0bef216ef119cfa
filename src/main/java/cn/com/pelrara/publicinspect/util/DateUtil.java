/*
 * Formats and parses dates with the given pattern, using the default locale and time zone.
 */
package cn.com.pelrara.publicinspect.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化与解析，format 的结果可由 parse 按同一格式还原。
 */
public final class DateUtil {
	public static final String FORMAT_YMD = "yyyy-MM-dd";
	public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat per call keeps these methods usable from several threads, since
		// that class holds mutable parsing state.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 无法解析时返回 null。 */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
