package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.itf.ICallBack;

public final class ChatResultCallback implements ICallBack
{
    final IMChatActivity activity;

    public ChatResultCallback(IMChatActivity imchatactivity)
    {
        activity = imchatactivity;
    }

    /**
     * The result code is ignored. obj must be a String or null, or the cast throws.
     */
    @Override
    public final void onResult(int i, Object obj)
    {
    	String s = (String)obj;
        IMChatActivity.handleCallbackText(activity, s);
    }
}
