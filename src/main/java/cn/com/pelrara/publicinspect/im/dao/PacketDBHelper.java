/*
 * Keeps chat packets in the IMPacket table separately for each owner, so each logged-in user on
 * the device has a separate history. IMPushService writes through save, with the server sequence
 * for received packets and 0 for its own, and reads getLastSeq to know where polling resumes. Chat
 * screens page through history with getMsgPacketList. Params are stored as JSON text and turned
 * back into a map by fromJson.
 */
package cn.com.pelrara.publicinspect.im.dao;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地聊天消息（本地库 IMPacket 表），按登录用户（owner）分开存放。
 */
public final class PacketDBHelper {
	static final String TABLE = "IMPacket";
	/**
	 * The order must match the column indexes read in getMsgPacketList.
	 */
	private static final String[] COLS = { "PacketID", "ChatID", "FromID", "FromName", "Type", "Text", "Params", "Time",
			"State" };

	private PacketDBHelper() {
	}

	/** 会话中最新的 count 条消息，按时间先后排列。 */
	public static List<ImPacket> getMsgPacketList(int owner, String chatId, int count) {
		return getMsgPacketList(owner, chatId, 0, count);
	}

	/** 跳过最新的 start 条后再往前的 count 条（更早的一页），按时间先后排列。 */
	public static List<ImPacket> getMsgPacketList(int owner, String chatId, int start, int count) {
		List<ImPacket> list = new ArrayList<ImPacket>();
		// The query sorts newest first, breaking ties on equal Time with rowid, and limits to
		// "start,count"; start=20, count=20 gives the 21st to 40th newest.
		Cursor c = DBOpenHelper.getWritableDatabase().query(TABLE, COLS, "Owner = ? AND ChatID = ?",
				new String[] { String.valueOf(owner), chatId }, null, null, "Time DESC, rowid DESC", start + "," + count);
		try {
			while (c.moveToNext()) {
				ImPacket p = new ImPacket();
				p.packetID = c.getString(0);
				p.chatID = c.getString(1);
				p.fromID = c.getInt(2);
				p.fromName = c.getString(3);
				p.type = c.getInt(4);
				p.text = c.getString(5);
				p.params = fromJson(c.getString(6));
				p.time = c.getLong(7);
				p.state = c.getInt(8);
				list.add(p);
			}
		} finally {
			c.close();
		}
		// Reversed so the page comes back oldest first.
		Collections.reverse(list);
		return list;
	}

	/** 保存（同一用户的同一消息覆盖）；seq 为转发服务器的序号，自己发的为 0。 */
	public static void save(int owner, ImPacket p, int seq) {
		ContentValues values = new ContentValues();
		values.put("PacketID", p.packetID);
		values.put("Owner", owner);
		values.put("ChatID", p.chatID);
		values.put("Seq", seq);
		values.put("FromID", p.fromID);
		values.put("FromName", p.fromName);
		values.put("Type", p.type);
		values.put("Text", p.text);
		values.put("Params", p.params == null ? null : new JSONObject(p.params).toString());
		values.put("Time", p.time);
		values.put("State", p.state);
		// SQLite replace removes any row that violates a unique constraint before inserting this
		// one.
		DBOpenHelper.getWritableDatabase().replace(TABLE, null, values);
	}

	/** 该用户收到的（别人发的）消息中最大的服务器序号，没有时为 0。 */
	public static int getLastSeq(int owner) {
		// Own packets are saved with Seq 0 and don't raise the maximum. MAX over no rows yields
		// one row holding NULL, which getInt reads as 0.
		Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("SELECT MAX(Seq) FROM " + TABLE + " WHERE Owner = ?",
				new String[] { String.valueOf(owner) });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** JSON 文本转成参数表；null 或无法解析时为 null。 */
	public static HashMap<String, Object> fromJson(String json) {
		if (json == null)
			return null;
		try {
			JSONObject o = new JSONObject(json);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Values keep their JSON types, so a number stored in params may come back as Integer
			// rather than String.
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, o.get(key));
			}
			return map;
		} catch (JSONException e) {
			Logger.error("[PacketDBHelper]", "fromJson " + json, e);
			// Unparseable Params text is logged and treated as no params.
			return null;
		}
	}
}
