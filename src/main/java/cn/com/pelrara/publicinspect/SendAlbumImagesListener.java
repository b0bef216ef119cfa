package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Works like SendImagesListener but marks each image with AddType 0.
 */
public final class SendAlbumImagesListener
    implements android.content.DialogInterface.OnClickListener
{
    final IMChatHolder holder;
    final List items;

    public SendAlbumImagesListener(IMChatHolder imchatholder, List list)
    {
        holder = imchatholder;
        items = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {       
      String s;
      HashMap hashmap;
      // Each path gets its own map, built in the body before the send in the loop update runs.
      for(Iterator iterator = items.iterator(); iterator.hasNext(); IMChatHolder.sendMessage(holder, "图片", hashmap, 14)){
    	  s = (String)iterator.next();
    	  hashmap = IMChatHolder.createImageParams(s);
    	  hashmap.put("AddType", Integer.valueOf(0));
      }
    }
}
