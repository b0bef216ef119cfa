/*
 * Each parser trims its input and lets the exception from null or malformed text fall through to
 * the default; parseDate tries DATE_FORMATS in order.
 */
package cn.com.pelrara.publicinspect.util;

import cn.com.pelrara.publicinspect.util.constance.Format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换：缺失或无法解析的值返回调用方给的默认值，从不抛出异常。
 */
public final class TypeConvert {
	/** parseDate 依次尝试的格式，长的在前。 */
	private static final Format[] DATE_FORMATS = { Format.DATA_FORMAT_YMDHMS_EN,
			Format.DATA_FORMAT_YMDHM_EN, Format.DATA_FORMAT_YMD_EN };

	private TypeConvert() {
	}

	public static int parseInt(String s, int def) {
		try {
			// Null fails at trim with a NullPointerException that is caught like a format error; "
			// 42 " gives 42, "4.5" gives def.
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** 数值对象取其整数部分，其他对象按其文本解析。 */
	public static int parseInt(Object o, int def) {
		if (o instanceof Number)
			return ((Number) o).intValue();
		return o == null ? def : parseInt(o.toString(), def);
	}

	public static double parseDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public static float parseFloat(String s, float def) {
		try {
			return Float.parseFloat(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** 按 Format 中的日期格式（yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd）解析。 */
	public static Date parseDate(String s, Date def) {
		if (s == null)
			return def;
		// Longest first because parse accepts a leading match, so "yyyy-MM-dd" would read a full
		// timestamp and drop its time; non-lenient parsing rejects values such as month 13.
		for (Format f : DATE_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(f.toString());
			sdf.setLenient(false);
			try {
				return sdf.parse(s.trim());
			} catch (ParseException e) {
				// 尝试下一个格式
			}
		}
		return def;
	}
}
