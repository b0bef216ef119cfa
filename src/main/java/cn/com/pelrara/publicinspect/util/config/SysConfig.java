/*
 * Central app settings: a static block loads the bundled properties file, static fields take their
 * start values from it through get, and the getters read flags and numbers from the same
 * Properties on each call. The city fields change at run time through their setters, while
 * serverURL and curAPKVersion are public and can be assigned directly.
 */
package cn.com.pelrara.publicinspect.util.config;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

/**
 * 系统配置。初值来自随应用发布的设置文件 sysconfig.properties（类路径根目录，UTF-8）；
 * 城市相关的值运行中由切换城市的广播改写。
 */
public final class SysConfig {
	static final String SETTINGS_FILE = "/sysconfig.properties";
	private static final Properties settings = new Properties();

	static {
		// This block runs before the field initializers below because it comes first in the
		// source, so get already sees the loaded values; a missing or unreadable file is logged
		// and every key then falls back to its default.
		try {
			InputStream in = SysConfig.class.getResourceAsStream(SETTINGS_FILE);
			try {
				settings.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.error("[SysConfig]", "读取配置文件失败: " + SETTINGS_FILE, e);
		}
	}

	/** 服务器地址（无结尾“/”）；测试与启动命令把它指向本机的替身服务器。 */
	public static String serverURL = get("serverURL", "http://127.0.0.1:8080/publicinspect");
	public static String curAPKVersion = get("curAPKVersion", "1.0");
	/** 城市配置服务取得的支持城市列表，取得前为 null。 */
	public static List<ChooseCityActivity.CityBo> supportedCityList;

	private static String nowcitycode = get("cityCode", "");
	private static String nowcityName = get("cityName", "");
	/**
	 * Declared after the city fields so the locate city defaults to the configured city when its
	 * own keys are absent.
	 */
	private static String nowLocateCitycode = get("locateCityCode", nowcitycode);
	private static String nowLocateCityName = get("locateCityName", nowcityName);

	private SysConfig() {
	}

	public static String get(String key, String def) {
		// The default must not be null; values are trimmed so trailing spaces in the file do not
		// reach URLs or numbers.
		return settings.getProperty(key, def).trim();
	}

	private static boolean flag(String key) {
		// Anything other than "true", in any letter case, gives false.
		return Boolean.parseBoolean(get(key, "false"));
	}

	private static int number(String key, int def) {
		try {
			// A missing key gives "", which fails to parse and returns def, as does any
			// non-integer text.
			return Integer.parseInt(get(key, ""));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static String getServerURL() {
		return serverURL;
	}

	/** 本地数据模式：不连服务器，数据取自本地库。 */
	public static boolean isDBdata() {
		return flag("dbData");
	}

	public static boolean isZY() {
		return flag("zy");
	}

	public static boolean isForOther() {
		return flag("forOther");
	}

	public static boolean isShowPicAtHome() {
		return flag("showPicAtHome");
	}

	public static boolean isUsePelraraCamera() {
		return flag("usePelraraCamera");
	}

	/** 0：三列全宫格；1：显示案件页签；其他：四列。 */
	public static int getHomeBottomStyle() {
		return number("homeBottomStyle", 0);
	}

	/** 地图默认中心（百度坐标 ×1e6）。 */
	public static GeoPoint getMapCenter() {
		return new GeoPoint(number("mapCenterLatE6", 0), number("mapCenterLonE6", 0));
	}

	public static String getNowcitycode() {
		return nowcitycode;
	}

	public static void setNowcitycode(String code) {
		nowcitycode = code;
	}

	public static String getNowcityName() {
		return nowcityName;
	}

	public static void setNowcityName(String name) {
		nowcityName = name;
	}

	public static String getNowLocateCitycode() {
		return nowLocateCitycode;
	}

	public static void setNowLocateCitycode(String code) {
		nowLocateCitycode = code;
	}

	public static String getNowLocateCityName() {
		return nowLocateCityName;
	}

	public static void setNowLocateCityName(String name) {
		nowLocateCityName = name;
	}

	public static String getNowSeniorCityCode() {
		return get("seniorCityCode", "");
	}

	/** 照片大小上限（KB）。 */
	public static int getPhotoLimitSize() {
		return number("photoLimitSize", 300);
	}

	/** 照片缩放后长边的像素数。 */
	public static int getPhotoWidtHeigth() {
		return number("photoWidthHeight", 1024);
	}

	/** 拍照目录，以分隔符结尾。 */
	public static String getPicRoot() {
		File dir = new File(Directory.DIR_MEDIA + "photo");
		// The directory is created on every call, so the returned path can be written to directly.
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** 水印配置："字体$样式$颜色$字号[$底色[$对齐]]*#*文字"，文字中的 date 换成时间；"no" 表示不加水印。 */
	public static String getPhotoWaterMark() {
		return get("photoWaterMark", "no");
	}
}
