/*
 * Reads and writes private preference files through the application context. It also decodes
 * name/value lists that are stored as one JSON string. Writes go through apply, so the values are
 * in memory at once and reach disk later.
 */
package cn.com.pelrara.publicinspect.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 读写（应用级 Context）。
 * 名值列表存为一个字符串值：JSON 数组 [{"name":"…","value":"…"},…]。
 */
public final class SharedPrefTool {
	private SharedPrefTool() {
	}

	private static SharedPreferences prefs(String prefName) {
		return PublicInspectApp.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public static String getValue(String prefName, String key, String def) {
		return prefs(prefName).getString(key, def);
	}

	/** keys 与 values 按位置对应，一次提交。 */
	public static void setValueArray(String prefName, String[] keys, String[] values) {
		SharedPreferences.Editor editor = prefs(prefName).edit();
		// values must be at least as long as keys; any extra values are ignored.
		for (int i = 0; i < keys.length; i++)
			editor.putString(keys[i], values[i]);
		editor.apply();
	}

	/** 从不返回 null；没有或无法解析时返回空列表。 */
	public static List<NameValueBO> getValueList(String prefName, String key) {
		List<NameValueBO> list = new ArrayList<NameValueBO>();
		String json = getValue(prefName, key, null);
		if (json == null)
			return list;
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// optString returns an empty string for a missing field, so a partial entry still
				// gives a pair.
				list.add(new NameValueBO(o.optString("name"), o.optString("value")));
			}
		} catch (JSONException e) {
			Logger.error("[SharedPrefTool]", "getValueList " + prefName + "/" + key, e);
		}
		return list;
	}
}
