/*
 * Emptiness check for lists that returns false for both a null list and an empty one.
 */
package cn.com.pelrara.publicinspect.widget.bottomselector;

import java.util.List;

public class ToolUtil {
	public static boolean notEmpty(List<?> list) {
		return list != null && !list.isEmpty();
	}
}
