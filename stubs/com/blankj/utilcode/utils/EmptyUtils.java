// Stand-in for EmptyUtils of AndroidUtilCode 1.x (com.blankj.utilcode.utils), which no registry serves: only isNotEmpty.
package com.blankj.utilcode.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils
{
	private EmptyUtils()
	{
	}

	/** False for null and for an empty string, collection, map or array. */
	public static boolean isNotEmpty(Object obj)
	{
		if (obj == null)
			return false;
		if (obj instanceof CharSequence)
			return ((CharSequence) obj).length() > 0;
		if (obj instanceof Collection)
			return !((Collection<?>) obj).isEmpty();
		if (obj instanceof Map)
			return !((Map<?, ?>) obj).isEmpty();
		// Unlike the library, an empty SparseArray counts as not empty here.
		return !obj.getClass().isArray() || Array.getLength(obj) > 0;
	}
}
