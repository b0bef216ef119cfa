/*
 * Converts the current cursor row into a PubEventTypeBO.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.report.PubEventTypeBO;

/**
 * 类型Cursor转换器
 */
public final class PubEventTypeCursorConverter implements ICursorProcessor {
	@Override
	public final Object convert(final Object cursor) {
		final Cursor c = (Cursor)cursor;
		final PubEventTypeBO type = new PubEventTypeBO();
		// Column 0 is read as the id and column 1 as the name. The caller must have moved the
		// cursor onto a row first.
		type.id = c.getInt(0);
		type.name = c.getString(1);
		return type;
	}
}
