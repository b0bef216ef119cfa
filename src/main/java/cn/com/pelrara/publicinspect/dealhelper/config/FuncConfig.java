/*
 * Reads function settings from SysConfig under the key func + "." + var. For example,
 * getConfigStr("report", "maxNum", "3") looks up report.maxNum.
 */
package cn.com.pelrara.publicinspect.dealhelper.config;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * 功能配置：设置文件（sysconfig.properties）中的 “功能名.变量名” 项.
 */
public final class FuncConfig {
	private FuncConfig() {
	}

	/** 没有配置时返回 def。 */
	public static String getConfigStr(String func, String var, String def) {
		return SysConfig.get(func + "." + var, def);
	}
}
