package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

public final class DeletePhotoClickListener
  implements android.content.DialogInterface.OnClickListener
{
  public DeletePhotoClickListener(ReportActivityUtil reportUtil, TaskBO task, int index, Activity activity, Gallery gallery)
  {
    this.reportUtil = reportUtil;
    this.task = task;
    this.index = index;
    this.activity = activity;
    this.gallery = gallery;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The entry is removed from the task's photo list first. It stays removed even if the
    // media-store or file delete below fails.
    String path = task.getPhotoList().remove(index).getFile();
    try
    {
      // The MediaStore row is matched on its _data file path. A store that cannot delete it (an
      // SQLiteException, or a SecurityException for a file it does not hold) is only logged.
      activity.getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { path });
    }
    catch(RuntimeException e)
    {
      Logger.error("[ReportActivityUtil]", "\u5220\u9664\u7167\u7247", e);
    }
    new File(path).delete();
    ((BaseAdapter)gallery.getAdapter()).notifyDataSetChanged();
  }

  final int index;
  final TaskBO task;
  final ReportActivityUtil reportUtil;
  final Activity activity;
  final Gallery gallery;
}
