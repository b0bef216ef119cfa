/*
 * Provides paged loading for the chat list: LoadAction fetches one page of stored packets for the
 * current sender and chat, and DealLoadResult shows that page in the activity.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.widget.listrefresh.ILoadEvents;

import java.util.List;

public final class ChatLoadListener
    implements ILoadEvents
{
	final IMChatActivity activity;

    public ChatLoadListener(IMChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean DealLoadResult(Object result)
    {
        // The flag passed to showMessages is false here, while LoadChatHistoryTask passes true.
        IMChatActivity.showMessages(activity, (List)result, false);
        return false;
    }

    @Override
    public final Object LoadAction(int startIndex, int stepCount)
    {
        // startIndex and stepCount go to the database query unchanged.
        return PacketDBHelper.getMsgPacketList(activity.sender.getID(), IMChatActivity.getChatId(activity), startIndex, stepCount);
    }
}
