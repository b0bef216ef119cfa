// Stand-in for ImPacket of the maker's absent IM socket library (cn.com.im.socketlibrary): one chat
// message as it travels in the "IM_Msg_Packet" broadcast extra. No member of it is called yet.
package cn.com.im.socketlibrary.packet;

import java.io.Serializable;

public class ImPacket implements Serializable
{
	private static final long serialVersionUID = 1L;
}
