// Stand-in for ImPacket of the maker's absent IM socket library (cn.com.im.socketlibrary): one chat
// message as it travels in the "IM_Msg_Packet" broadcast extra.
package cn.com.im.socketlibrary.packet;

import java.io.Serializable;
import java.util.HashMap;

public class ImPacket implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String fromId;
	private final String toId;
	private final int msgType;
	private final String content;
	private final HashMap<String, Object> params;
	private final long time;

	/** params: extra values of the message (e.g. "AddType"); they must be Serializable. */
	public ImPacket(String fromId, String toId, int msgType, String content, HashMap<String, Object> params)
	{
		this.fromId = fromId;
		this.toId = toId;
		this.msgType = msgType;
		this.content = content;
		this.params = params == null ? new HashMap<String, Object>() : params;
		this.time = System.currentTimeMillis();
	}

	public String getFromId()
	{
		return fromId;
	}

	public String getToId()
	{
		return toId;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public String getContent()
	{
		return content;
	}

	public HashMap<String, Object> getParams()
	{
		return params;
	}

	public long getTime()
	{
		return time;
	}
}
