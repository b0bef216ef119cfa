package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatHolder;
import cn.com.pelrara.publicinspect.itf.ICallBack;

public final class ChatStateCallback implements ICallBack
{
    final IMChatHolder holder;

    public ChatStateCallback(IMChatHolder holder)
    {
        this.holder = holder;
    }

    /**
     * Only the result code is passed on; data is ignored.
     */
    @Override
    public final void onResult(int code, Object data)
    {
        IMChatHolder.handleCallback(holder, code); 
    }
}
