package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatHolder;
import cn.com.pelrara.publicinspect.itf.ICallBack;

public final class ChatStateCallback implements ICallBack
{
    final IMChatHolder holder;

    public ChatStateCallback(IMChatHolder imchatholder)
    {
        holder = imchatholder;
    }

    /**
     * Only the result code is passed on; obj is ignored.
     */
    @Override
    public final void onResult(int i, Object obj)
    {
        IMChatHolder.handleCallback(holder, i); 
    }
}
