/*
 * Turns a getTaskMenu result string into menu objects keyed by menu id. CommonResult parses the
 * string and hands each row map to the converter below. The resulting list is then copied into an
 * insertion-ordered map.
 */
package cn.com.pelrara.publicinspect.dealhelper.menu;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 案件菜单的解析.
 */
public class GetMenuAsyncTask {
	/**
	 * 每个 row（MENUID、MENUNAME、DISPLAYNAME）一个 MenuBO，按编号存放、保持服务器给的顺序；结果串无法解析时返回 null。
	 */
	public static Map<Integer, MenuBO> parseMenus(String resultStr) {
		// Only resultStr carries data here; getDataList applies convert to each parsed row.
		List<MenuBO> menus = new CommonResult(0, null, resultStr).getDataList(new IMapProcessor<MenuBO>() {
			@Override
			public MenuBO convert(Object srcMap) {
				@SuppressWarnings("unchecked")
				Map<String, String> row = (Map<String, String>) srcMap;
				MenuBO menu = new MenuBO();
				// A missing or non-numeric MENUID becomes -1, so several such rows would all map
				// to key -1.
				menu.setId(TypeConvert.parseInt(row.get("MENUID"), -1));
				menu.setNames(row.get("MENUNAME"), row.get("DISPLAYNAME"));
				return menu;
			}
		});
		if (menus == null)
			return null;
		Map<Integer, MenuBO> map = new LinkedHashMap<Integer, MenuBO>();
		// For a duplicate id, the later row replaces the value, but LinkedHashMap keeps the key at
		// its first position.
		for (MenuBO menu : menus)
			map.put(menu.getId(), menu);
		return map;
	}
}
