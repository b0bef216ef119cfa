package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

public final class DeletePhotoClickListener
  implements android.content.DialogInterface.OnClickListener
{
  public DeletePhotoClickListener(ReportActivityUtil reportactivityutil, TaskBO taskbo, int i, Activity activity, Gallery gallery)
  {
    reportUtil = reportactivityutil;
    task = taskbo;
    index = i;
    this.activity = activity;
    this.gallery = gallery;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // The entry is removed from the task's photo list first. It stays removed even if the
    // media-store or file delete below fails.
    String s = ((MultimediaBO)task.getPhotoList().remove(index)).getFile();
    try
    {
      // The MediaStore row is matched on its _data file path. A store that cannot delete it (an
      // SQLiteException, or a SecurityException for a file it does not hold) is only logged.
      activity.getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { s });
    }
    catch(RuntimeException runtimeexception)
    {
      Logger.error("[ReportActivityUtil]", "\u5220\u9664\u7167\u7247", runtimeexception);
    }
    (new File(s)).delete();
    ((BaseAdapter)gallery.getAdapter()).notifyDataSetChanged();
  }

  final int index;
  final TaskBO task;
  final ReportActivityUtil reportUtil;
  final Activity activity;
  final Gallery gallery;
}
