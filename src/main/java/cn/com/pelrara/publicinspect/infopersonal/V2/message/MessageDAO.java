package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

/**
 * 本地消息表的访问.
 */
public class MessageDAO {

	/** 该手机号未读消息的条数. */
	public static int getUnReadMessageCount(String telPhone) {
		Cursor cursor = DBOpenHelper.getWritableDatabase().rawQuery(
				"select count(*) from Message where TelPhone=? and IsRead=0", new String[]{telPhone});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
