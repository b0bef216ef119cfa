/*
 * Receives chat broadcasts for an open chat screen and passes each known action to the activity. A
 * refresh action reloads messages when the activity allows it. A receive action appends the packet
 * carried in the intent if it belongs to the current chat. A group info change triggers a full
 * refresh, and any other action is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.im.socketlibrary.packet.ImPacket;

public final class ChatBroadcastReceiver extends BroadcastReceiver
{
    final IMChatActivity activity;

    public ChatBroadcastReceiver(IMChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH"))
        {
            if(IMChatActivity.canRefresh(activity))
            {
                IMChatActivity.refreshMessages(activity);
            }
        } else
        if(action.equals("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE"))
        {
        	// The sender must put an ImPacket under the "IM_Msg_Packet" extra, or the cast fails.
        	ImPacket packet = (ImPacket)intent.getSerializableExtra("IM_Msg_Packet");
            // Packets for other chats are dropped here, so one receiver can take every incoming
            // packet broadcast.
            if(IMChatActivity.isCurrentChat(activity, packet))
                IMChatActivity.addPacket(activity, packet);
        } else
        if("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE".equals(action))
            activity.refresh();
    }
}
