/*
 * On dialog confirmation, sends each image path in the list as its own message. Each path gets
 * image parameters from IMChatHolder with AddType 1 and is sent as TYPE_ADD with a fixed text
 * label.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SendImagesListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final List items;

    public SendImagesListener(IMChatHolder holder, List items)
    {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	String path;
      HashMap params;
      Iterator iterator;
      // The send in the update clause runs after the body has prepared params for the current
      // path, so each message carries its own path; an empty list sends nothing.
      for(iterator = items.iterator(); iterator.hasNext(); IMChatHolder.sendMessage(holder, "图片", params, IMChatHolder.TYPE_ADD)){
    	  path = (String)iterator.next();
    	  params = IMChatHolder.createImageParams(path);
    	  params.put("AddType", Integer.valueOf(1));
      }    
    }
}
