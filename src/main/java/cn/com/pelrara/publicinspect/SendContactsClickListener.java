package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * On confirm, sends one message per contact, with the text made of a fixed prefix plus the user
 * name.
 */
public final class SendContactsClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final List contacts;

    public SendContactsClickListener(IMChatHolder imchatholder, List list)
    {
        holder = imchatholder;
        contacts = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	HashMap hashmap;
      UserBO userbo;
      for(Iterator iterator = contacts.iterator(); iterator.hasNext(); IMChatHolder.sendMessage(holder, (new StringBuilder("\u8054\u7CFB\u4EBA ")).append(userbo.getUserName()).toString(), hashmap, 14)){
    	  userbo = (UserBO)iterator.next();
    	  // A new map is made for each contact, so sent messages never share parameters.
    	  HashMap hashmap1 = new HashMap();
    	  hashmap = hashmap1;
    	  // The contact is sent in its toString form under AddContactInfo.
    	  hashmap.put("AddContactInfo", userbo.toString());
    	  hashmap.put("AddType", Integer.valueOf(3));
      }
    }
}
