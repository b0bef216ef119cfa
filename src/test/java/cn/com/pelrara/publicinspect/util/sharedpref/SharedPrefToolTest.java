/*
 * Exercises SharedPrefTool's JSON-backed value lists under the real application. A key never
 * written reads as an empty list. setValueArray writes several keys at once, pairing names and
 * values by index. A stored value that is not valid JSON also reads as an empty list, so callers
 * never receive null.
 */
package cn.com.pelrara.publicinspect.util.sharedpref;

import static org.junit.Assert.assertEquals;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.NameValueBO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = PublicInspectApp.class)
public class SharedPrefToolTest {

	@Test
	public void valueListIsReadFromItsJsonFormAndNeverNull() {
		// Before any write the list is empty rather than null.
		assertEquals(0, SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail").size());
		// Index 0 of the name array goes with index 0 of the value array. "bad" is paired with
		// text that is not valid JSON.
		SharedPrefTool.setValueArray(SPKeys.SP_CITY_ODATA_DAIL, new String[] { "OfficialDataDail", "bad" },
				new String[] { "[{\"name\":\"城管热线\",\"value\":\"tel:12319\"}]", "{oops" });
		List<NameValueBO> list = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");
		assertEquals(1, list.size());
		assertEquals("城管热线", list.get(0).getName());
		assertEquals("tel:12319", list.get(0).getValue());
		// The malformed value reads back as an empty list instead of failing.
		assertEquals(0, SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "bad").size());
	}
}
