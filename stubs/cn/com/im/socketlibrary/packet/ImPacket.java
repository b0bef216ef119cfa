// Stand-in for ImPacket of the maker's absent IM socket library (cn.com.im.socketlibrary): one chat
// message as it travels in the "IM_Msg_Packet" broadcast extra and as the chat stores and shows it.
package cn.com.im.socketlibrary.packet;

import java.io.Serializable;
import java.util.HashMap;

public class ImPacket implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Unique id, made by the sender. */
	public String packetID;
	public String chatID;
	public int fromID;
	public String fromName;
	public int type;
	public String text;
	/** Extra values of the message (an attachment's AddType, file path...); may be null. */
	public HashMap<String, Object> params;
	/** Send time, epoch milliseconds. */
	public long time;
	/** Send state of an outgoing packet, as the app sets it. */
	public int state;
}
