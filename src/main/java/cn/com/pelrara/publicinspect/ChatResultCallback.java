package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.itf.ICallBack;

public final class ChatResultCallback implements ICallBack
{
    final IMChatActivity activity;

    public ChatResultCallback(IMChatActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The result code is ignored. data must be a String or null, or the cast throws.
     */
    @Override
    public final void onResult(int code, Object data)
    {
        IMChatActivity.handleCallbackText(activity, (String)data);
    }
}
