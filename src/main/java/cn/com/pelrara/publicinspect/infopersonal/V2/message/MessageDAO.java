/*
 * Keeps read state for server messages in the local Message table, one row per message and phone
 * with an IsRead flag. getMessageList is what creates those rows: for each fetched message it
 * inserts IsRead 0, then reads the stored flag back into the object. setRead later sets the flag
 * to 1, and getUnReadMessageCount counts a phone's rows still at 0.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.DateUtil;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 个人消息：服务器上的消息列表，本地消息表（Message）记每条是否已读.
 */
public class MessageDAO {

	/** 该手机号未读消息的条数. */
	public static int getUnReadMessageCount(String telPhone) {
		Cursor cursor = DBOpenHelper.getWritableDatabase().rawQuery(
				"select count(*) from Message where TelPhone=? and IsRead=0", new String[]{telPhone});
		try {
			// An empty cursor gives 0 instead of failing.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 从服务器取发给该手机号的消息（新的在前），本地还没有的记为未读.
	 * @return 消息列表，取不到时为null
	 */
	public static List<MessageBO> getMessageList(final String telPhone) {
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='getMessageList'/><params><telPhone>"
						+ telPhone + "</telPhone></params></request>");
		// Any non-zero error code means no list at all; PollingService takes that as nothing to
		// announce.
		if (result.getErrorCode() != 0)
			return null;
		final SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		return result.getDataList(new IMapProcessor<MessageBO>() {
			@Override
			public MessageBO convert(Object srcMap) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcMap;
				MessageBO bo = new MessageBO();
				bo.msgID = TypeConvert.parseInt(map.get("MSGID"), 0);
				bo.title = map.get("TITLE");
				bo.content = map.get("CONTENT");
				// CREATETIME is taken as epoch milliseconds; a missing or non-numeric value throws
				// NumberFormatException out of the conversion.
				bo.createTime = DateUtil.format(new Date(Long.parseLong(map.get("CREATETIME"))), DateUtil.FORMAT_YMDHMS);
				ContentValues values = new ContentValues();
				values.put("MsgID", bo.msgID);
				values.put("TelPhone", telPhone);
				values.put("IsRead", 0);
				// If the row clashes with an existing one, the insert is skipped instead of
				// failing, so an earlier read flag is not overwritten with 0.
				db.insertWithOnConflict("Message", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				Cursor c = db.rawQuery("select IsRead from Message where MsgID=?", new String[]{String.valueOf(bo.msgID)});
				try {
					// Reads the stored flag back, so the object reflects the local table rather
					// than the 0 just offered.
					bo.read = c.moveToFirst() && c.getInt(0) == 1;
				} finally {
					c.close();
				}
				return bo;
			}
		});
	}

	/** 记为已读. */
	public static void setRead(MessageBO message) {
		ContentValues values = new ContentValues();
		values.put("IsRead", 1);
		// Updates by MsgID alone; zero matched rows is not reported, and the object is marked read
		// either way.
		DBOpenHelper.getWritableDatabase().update("Message", values, "MsgID=?", new String[]{String.valueOf(message.msgID)});
		message.read = true;
	}
}
