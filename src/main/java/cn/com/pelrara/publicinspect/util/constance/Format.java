/*
 * Date patterns for SimpleDateFormat; TypeConvert.parseDate tries them from longest to shortest.
 */
package cn.com.pelrara.publicinspect.util.constance;

/**
 * 日期格式，toString() 即 SimpleDateFormat 的模式。
 */
public enum Format {
	DATA_FORMAT_YMD_EN("yyyy-MM-dd"),
	DATA_FORMAT_YMDHM_EN("yyyy-MM-dd HH:mm"),
	DATA_FORMAT_YMDHMS_EN("yyyy-MM-dd HH:mm:ss");

	private final String pattern;

	Format(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public String toString() {
		return pattern;
	}
}
