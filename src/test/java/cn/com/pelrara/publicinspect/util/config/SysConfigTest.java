/*
 * Reads the file that SysConfig.SETTINGS_FILE names straight from the classpath and compares its
 * raw properties with SysConfig's getters, so a change on either side shows up here. It also
 * checks that a write to the public serverURL field is seen by getServerURL.
 */
package cn.com.pelrara.publicinspect.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** SysConfig 的初值来自类路径上的 sysconfig.properties（UTF-8）。 */
public class SysConfigTest {

	@Test
	public void valuesComeFromTheShippedSettingsFile() throws Exception {
		java.util.Properties p = new java.util.Properties();
		// Reading through a UTF-8 Reader keeps non-ASCII values intact; Properties.load on a raw
		// stream would decode them as ISO-8859-1.
		p.load(new java.io.InputStreamReader(SysConfig.class.getResourceAsStream(SysConfig.SETTINGS_FILE), "UTF-8"));
		assertTrue(p.getProperty("serverURL").startsWith("http://127.0.0.1:"));
		assertEquals(p.getProperty("cityName"), SysConfig.getNowcityName());
		// This expected city name is a literal, not read from the file.
		assertEquals("福州市", SysConfig.getNowLocateCityName());
		assertEquals(Integer.parseInt(p.getProperty("photoLimitSize")), SysConfig.getPhotoLimitSize());
		assertEquals(Boolean.parseBoolean(p.getProperty("showPicAtHome")), SysConfig.isShowPicAtHome());
		assertFalse(SysConfig.isDBdata());
		// 测试与启动命令改写的是这个字段，getServerURL 随之变化
		String old = SysConfig.serverURL;
		// serverURL is mutable static state shared with other tests, so the old value is restored
		// after the check.
		SysConfig.serverURL = "http://127.0.0.1:1";
		assertEquals("http://127.0.0.1:1", SysConfig.getServerURL());
		SysConfig.serverURL = old;
	}
}
