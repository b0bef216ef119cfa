/*
 * Sends each selected contact as a separate chat message when the dialog is confirmed. The message
 * text is a fixed label plus the contact's user name. Its parameters carry the contact's toString
 * form, with AddType 3.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SendContactsClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final List contacts;

    public SendContactsClickListener(IMChatHolder holder, List contacts)
    {
        this.holder = holder;
        this.contacts = contacts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	HashMap params;
      UserBO contact;
      // The update clause sends after the body has set contact and params, so each message matches
      // its element. Elements must be UserBO or the cast throws.
      for(Iterator iterator = contacts.iterator(); iterator.hasNext(); IMChatHolder.sendMessage(holder, (new StringBuilder("\u8054\u7CFB\u4EBA ")).append(contact.getUserName()).toString(), params, IMChatHolder.TYPE_ADD)){
    	  contact = (UserBO)iterator.next();
    	  params = new HashMap();
    	  params.put("AddContactInfo", contact.toString());
    	  params.put("AddType", Integer.valueOf(3));
      }
    }
}
