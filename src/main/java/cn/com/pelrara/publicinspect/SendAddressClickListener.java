/*
 * Dialog button handler that sends an address message. The text is a fixed label, a space, then
 * the address, sent as TYPE_ADD with the caller's extras unchanged. The which argument is not
 * checked, so every button sends.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;

public final class SendAddressClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final String address;
    final IMChatHolder holder;
    final HashMap extras;

    public SendAddressClickListener(IMChatHolder holder, String address, HashMap extras)
    {
        this.holder = holder;
        this.address = address;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        IMChatHolder.sendMessage(holder, (new StringBuilder("\u5730\u5740 ")).append(address).toString(), extras, IMChatHolder.TYPE_ADD);
    }
}
