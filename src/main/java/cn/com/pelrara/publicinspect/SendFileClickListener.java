/*
 * On dialog confirmation, sends one file as a chat message. IMChatHolder builds the parameters
 * from the path, AddType is set to 8, and the message goes as TYPE_ADD with a fixed text label.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;

public final class SendFileClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final String filePath;

    public SendFileClickListener(IMChatHolder holder, String filePath)
    {
        this.holder = holder;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        HashMap params = IMChatHolder.createFileParams(filePath);
        // File messages use 8 here, where the other send listeners use 0 and 1 for images and 3
        // for contacts.
        params.put("AddType", Integer.valueOf(8));
        IMChatHolder.sendMessage(holder, "文件", params, IMChatHolder.TYPE_ADD);
    }
}
