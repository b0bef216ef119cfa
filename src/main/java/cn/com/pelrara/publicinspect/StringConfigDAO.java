/*
 * Holds the home page texts for the three report entries and their hints. The fields are static
 * but not final, so code may replace them at runtime.
 */
package cn.com.pelrara.publicinspect;

/**
 * 界面文字配置
 */
public class StringConfigDAO {
	/** 首页上报入口的名称与提示，1/2/3 对应 ReportActivity 的上报、投诉、咨询页面。 */
	public static class ShouYeCanstant {
		public static String reportHomeType1 = "问题上报";
		public static String reportHomeType2 = "我要投诉";
		public static String reportHomeType3 = "我要咨询";
		public static String reportHint1 = "发现城市管理问题，拍照上报";
		public static String reportHint2 = "对城市管理工作提出投诉";
		public static String reportHint3 = "咨询城市管理相关问题";
	}
}
