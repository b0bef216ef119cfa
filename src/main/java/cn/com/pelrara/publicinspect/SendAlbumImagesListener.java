/*
 * On dialog confirmation, sends each image path in the list as its own message. Each path gets
 * image parameters from IMChatHolder with AddType 0 and is sent as TYPE_ADD with a fixed text
 * label.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SendAlbumImagesListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final List items;

    public SendAlbumImagesListener(IMChatHolder holder, List items)
    {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {       
      String path;
      HashMap params;
      // The send sits in the for update clause, so it runs after the body has built params for the
      // current path; an empty list sends nothing. SendImagesListener works the same way but uses
      // AddType 1.
      for(Iterator iterator = items.iterator(); iterator.hasNext(); IMChatHolder.sendMessage(holder, "图片", params, IMChatHolder.TYPE_ADD)){
    	  path = (String)iterator.next();
    	  params = IMChatHolder.createImageParams(path);
    	  params.put("AddType", Integer.valueOf(0));
      }
    }
}
