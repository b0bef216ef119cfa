package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

public final class DeleteAudioClickListener
  implements android.content.DialogInterface.OnClickListener
{
  public DeleteAudioClickListener(ReportActivityUtil reportUtil, TaskBO task, int index, Activity activity, ListView listView)
  {
    this.reportUtil = reportUtil;
    this.task = task;
    this.index = index;
    this.activity = activity;
    this.listView = listView;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The entry is removed from the task's sound list first. It stays removed even if the
    // media-store or file delete below fails.
    String path = task.getSoundList().remove(index).getFile();
    try
    {
      // The MediaStore row is matched on its _data file path. A store that cannot delete it (an
      // SQLiteException, or a SecurityException for a file it does not hold) is only logged.
      activity.getContentResolver().delete(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { path });
    }
    catch(RuntimeException e)
    {
      Logger.error("[ReportActivityUtil]", "\u5220\u9664\u58F0\u97F3", e);
    }
    new File(path).delete();
    ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
  }

  final int index;
  final TaskBO task;
  final ReportActivityUtil reportUtil;
  final Activity activity;
  final ListView listView;
}
