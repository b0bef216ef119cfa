/*
 * Pins the fallback and round-trip rules of the conversion helpers. TypeConvert's parse methods
 * return the caller's default on null, empty or malformed text. parseDate accepts three
 * dash-separated patterns and nothing else, DateUtil.format and parse invert each other, and
 * RegularExpression validates a 14-digit timestamp stem. XmlHelper decodes the five XML entities
 * in a single pass. Nothing here needs Android, so the class runs without Robolectric.
 */
package cn.com.pelrara.publicinspect.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** 解析默认值、日期格式往返与实体还原等规则。 */
public class ConvertRulesTest {

	@Test
	public void parsingFallsBackToDefaultOnMissingOrBadInput() {
		// Surrounding spaces and the newline are ignored, so " 42\n" gives 42. "12a" gives the
		// default rather than a partial 12.
		assertEquals(42, TypeConvert.parseInt(" 42\n", -1));
		assertEquals(-1, TypeConvert.parseInt((String) null, -1));
		assertEquals(-1, TypeConvert.parseInt("", -1));
		assertEquals(-1, TypeConvert.parseInt("12a", -1));
		// The Object overload truncates a Float, so 7.9f becomes 7, not 8.
		assertEquals(7, TypeConvert.parseInt((Object) Float.valueOf(7.9f), 50));
		assertEquals(50, TypeConvert.parseInt((Object) null, 50));
		assertEquals(0.0, TypeConvert.parseDouble("abc", 0), 0);
		assertEquals(26.5, TypeConvert.parseDouble("26.5", 0), 0);
		assertEquals(1.5f, TypeConvert.parseFloat("x", 1.5f), 0);
	}

	@Test
	public void parseDateAcceptsEachFormatPatternAndRejectsOthers() {
		Calendar c = Calendar.getInstance();
		// Each pattern is checked on its finest field: seconds for the full form, minutes for the
		// short form, day for the date-only form.
		c.setTime(TypeConvert.parseDate("2015-03-09 08:07:06", null));
		assertEquals(6, c.get(Calendar.SECOND));
		c.setTime(TypeConvert.parseDate("2015-03-09 08:07", null));
		assertEquals(7, c.get(Calendar.MINUTE));
		c.setTime(TypeConvert.parseDate("2015-03-09", null));
		assertEquals(9, c.get(Calendar.DAY_OF_MONTH));
		// Slash-separated day-first text fits none of the patterns and yields null, as does null
		// input.
		assertNull(TypeConvert.parseDate("09/03/2015", null));
		assertNull(TypeConvert.parseDate(null, null));
	}

	@Test
	public void dateUtilFormatParsesBack() {
		String day = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
		// Today's date survives a format-parse-format round trip under FORMAT_YMD.
		assertEquals(day, DateUtil.format(DateUtil.parse(day, DateUtil.FORMAT_YMD), DateUtil.FORMAT_YMD));
		String full = "2016-12-31 23:59:58";
		assertEquals(full, DateUtil.format(DateUtil.parse(full, DateUtil.FORMAT_YMDHMS), DateUtil.FORMAT_YMDHMS));
		assertNull(DateUtil.parse("not a date", DateUtil.FORMAT_YMD));
	}

	@Test
	public void renamedPhotoStemAndEntities() {
		assertTrue(RegularExpression.isDateyyMMddHHmmss("20150309080706"));
		// Nine digits fail on length. "20151309080706" has the right length but month 13, so the
		// check validates field ranges too.
		assertFalse(RegularExpression.isDateyyMMddHHmmss("201539876"));
		assertFalse(RegularExpression.isDateyyMMddHHmmss("20151309080706"));
		// Decoding happens once: "&amp;lt;" becomes "&lt;", not "<".
		assertEquals("a<b>&\"c' &lt;", XmlHelper.ParseEnityToChar("a&lt;b&gt;&amp;&quot;c&apos; &amp;lt;"));
	}
}
