/*
 * Names of preference files, kept in one place so that reads and writes use the same file.
 */
package cn.com.pelrara.publicinspect.util.sharedpref;

/**
 * SharedPreferences 文件名
 */
public final class SPKeys {
	/** 城市办事电话列表（键 "OfficialDataDail"，见 SharedPrefTool.getValueList）。 */
	public static final String SP_CITY_ODATA_DAIL = "SP_CITY_ODATA_DAIL";

	private SPKeys() {
	}
}
