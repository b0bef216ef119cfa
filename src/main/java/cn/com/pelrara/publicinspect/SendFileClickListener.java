package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;

public final class SendFileClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final String filePath;

    public SendFileClickListener(IMChatHolder imchatholder, String s)
    {
        holder = imchatholder;
        filePath = s;
    }

    /**
     * Sends the file at filePath as a single message; the dialog and the button index are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        HashMap hashmap = IMChatHolder.createFileParams(filePath);
        // AddType 8 is added on top of the map that createFileParams returns.
        hashmap.put("AddType", Integer.valueOf(8));
        IMChatHolder.sendMessage(holder, "文件", hashmap, 14);
    }
}
