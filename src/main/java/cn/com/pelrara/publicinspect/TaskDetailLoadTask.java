/*
 * Loads a task's detail in the background and fills the detail screen with it. doInBackground
 * queries the event detail. Only when the bPass flag is true does it also fetch the task's
 * multimedia list and, for the my-task list, the action menus, storing both in the same map.
 * onPostExecute fills the labelled rows from that map and from the task object, turns each media
 * record into a download entry on the task's photo list, and adjusts the buttons. The progress
 * dialog shown in onPreExecute is dismissed on completion or on cancellation.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.dealhelper.Const;
import cn.com.pelrara.publicinspect.dealhelper.TaskDAO;
import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;
import cn.com.pelrara.publicinspect.dealhelper.TaskLocationClickListener;
import cn.com.pelrara.publicinspect.dealhelper.media.TaskMultimediaBO;
import cn.com.pelrara.publicinspect.dealhelper.menu.GetMenuAsyncTask;
import cn.com.pelrara.publicinspect.dealhelper.menu.MenuBO;
import cn.com.pelrara.publicinspect.dealhelper.menu.MenuDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class TaskDetailLoadTask extends AsyncTask
{
  public TaskDetailLoadTask(TaskDetailActivity activity)
  {
    this.activity = activity;
  }

  protected Object doInBackground(Object params[])
  {
    TaskDAO dao = new TaskDAO();
    // The returned map is expected to hold a Boolean under bPass, which both this method and
    // onPostExecute unbox.
    Map map = dao.queryEventDetail(TaskDetailActivity.getTask(activity).getRecID());
     if(((Boolean)map.get("bPass")).booleanValue())
    {
          // The media list is stored under the TaskMultimediaBO key that onPostExecute iterates,
          // and it is read with the task's record ID and activity ID.
          map.put("TaskMultimediaBO", dao.getMultimediaList(TaskDetailActivity.getTask(activity).getRecID(), TaskDetailActivity.getTask(activity).getActID()));
          if(TaskDetailActivity.getTaskListType(activity) == Const.TASK_LIST_ID_MY_TASK)
          {
              // Menus are loaded only for the my-task list type. A null or empty parse result
              // leaves the menuBOs key absent, and onPostExecute then leaves the buttons
              // unchanged.
              Map<Integer, MenuBO> menus = GetMenuAsyncTask.parseMenus((new MenuDAO()).getMenus(TaskDetailActivity.getTask(activity), TaskDetailActivity.getTaskListType(activity)).getResultStr());
              if(menus != null && menus.size() > 0)
                  map.put("menuBOs", menus);
          }
     }
          return map;
  }

  protected void onPostExecute(Object result)
  {
        Map map = (Map)result;
    super.onPostExecute(map);
    // The dialog is closed before the bPass check, so it also goes away when loading fails.
    progressDialog.dismiss();
    // On failure only a short toast is shown, and no detail rows are filled.
    if(((Boolean)map.get("bPass")).booleanValue())
    {
          ArrayList dataList = (ArrayList)map.get("dataList");
          //设置上报人信息
          TaskDetailActivity.setRowText(activity, R.id.report_man, "\u4E0A\u62A5\u4EBA", TaskDetailActivity.findValueByName("\u4E0A\u62A5\u4EBA", dataList, 9));
          TaskDetailActivity.setRowText(activity, R.id.cur_stage, "\u5F53\u524D\u9636\u6BB5", TaskDetailActivity.getTask(activity).getActDefName());
          TaskDetailActivity.setRowText(activity, R.id.event_source, "\u95EE\u9898\u6765\u6E90", TaskDetailActivity.getTask(activity).getEventSrcName());
          //设置基本信息
          TaskDetailActivity.setRowText(activity, R.id.event_type, "\u95EE\u9898\u7C7B\u578B", TaskDetailActivity.getTask(activity).getEventTypeID());
          TaskDetailActivity.setRowText(activity, R.id.main_type, "\u5927\u7C7B\u540D\u79F0", TaskDetailActivity.getTask(activity).getMainTypeID());
          TaskDetailActivity.setRowText(activity, R.id.sub_type, "\u5C0F\u7C7B\u540D\u79F0", TaskDetailActivity.getTask(activity).getSubTypeID());
          TaskDetailActivity.fillInfoRow(activity, R.id.event_desc, "\u95EE\u9898\u63CF\u8FF0", TaskDetailActivity.getTask(activity).getDescription(), R.color.blue_them);
          //添加客户端Text的监听器
          TextView addressView = (TextView)TaskDetailActivity.fillInfoRow(activity, R.id.address, "\u5730\u5740", TaskDetailActivity.getTask(activity).getAddress(), R.color.g_btn_normal).findViewById(R.id.value);
          // The address is drawn underlined as a tappable link. Setting the flag replaces the
          // paint's other flags.
          addressView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
          // The listener receives this load task rather than the activity, and the activity stays
          // reachable through the public activity field.
          addressView.setOnClickListener(new TaskLocationClickListener(this));
          //设置处置信息
          TaskDetailActivity.setRowText(activity, R.id.report_time, "\u4E0A\u62A5\u65F6\u95F4", TaskDetailActivity.findValueByName("\u4E0A\u62A5\u65F6\u95F4", dataList, 2));
          // The transferred, end and handling times come from the task object through formatDate,
          // while the report time above is looked up by label in the detail data list.
          TaskDetailActivity.setRowText(activity, R.id.transfered_time, "\u6279\u8F6C\u65F6\u95F4", TaskDetailActivity.formatDate(activity, TaskDetailActivity.getTask(activity).getReportTime()));
          TaskDetailActivity.setRowText(activity, R.id.end_time, "\u622A\u6B62\u65F6\u95F4", TaskDetailActivity.formatDate(activity, TaskDetailActivity.getTask(activity).getRetryTime()));
          TaskDetailActivity.setRowText(activity, R.id.handle_time, "\u5904\u7F6E\u65F6\u95F4", TaskDetailActivity.formatDate(activity, TaskDetailActivity.getTask(activity).getReadTime()));
          TaskDetailActivity.setRowText(activity, R.id.handle_result, "\u5904\u7F6E\u7ED3\u679C\u63CF\u8FF0", TaskDetailActivity.getTask(activity).getTaskDescription());
          // The for-update clause calls notifyDataSetChanged after every media item, so the
          // adapter refreshes once per record, and an empty list gets no refresh at all.
          for(Iterator iterator = ((ArrayList)map.get("TaskMultimediaBO")).iterator(); iterator.hasNext(); TaskDetailActivity.getMediaAdapter(activity).notifyDataSetChanged())
          {
            TaskMultimediaBO media = (TaskMultimediaBO)iterator.next();
            // The local path is DIR_MEDIA, then multimedia, the recID folder, and msgID_mediaID_
            // followed by the last name segment of mediaName. For example, recID 7, msgID 3,
            // mediaID 12 and the name a/b.jpg give DIR_MEDIA followed by multimedia/7/3_12_b.jpg.
            String localPath = (new StringBuilder(String.valueOf(Directory.DIR_MEDIA))).append("multimedia").append(java.io.File.separator).append(media.getRecID()).append(java.io.File.separator).append(media.getMsgID()).append("_").append(media.getMediaID()).append("_").append(fileNameOf(media.getMediaName())).toString();
            MultimediaBO multimedia = new MultimediaBO(localPath, 0, true);
            // The download query names the media as taskNum_msgID_mediaID together with the user's
            // card ID. For example, task number 100 with the IDs above gives mediaNum=100_3_12.
            multimedia.setHttpPath((new StringBuilder("reqType=downloadMedia&cardID=")).append(UserConfig.getCardID()).append("&mediaNum=").append(TaskDetailActivity.getTask(activity).getTaskNum()).append("_").append(media.getMsgID()).append("_").append(media.getMediaID()).toString());
            multimedia.setDealType(81);
            // Every media record goes into the photo list, with no check on its type.
            TaskDetailActivity.getTask(activity).getPhotoList().add(multimedia);
          }

      // Button visibility changes only when menus were loaded in the background.
      if(map.get("menuBOs") != null)
      {
     TaskDetailActivity.updateButtonVisibility(activity, (Map)map.get("menuBOs"));
      }
      
        // This runs after updateButtonVisibility, so for the special flow the transfer button is
        // relabelled and shown whatever the menu result was.
        if (TaskDetailActivity.isSpecialFlow(activity))
        {
 		   TaskDetailActivity.getTransferButton(activity).setText("督办");
		   TaskDetailActivity.getTransferButton(activity).setVisibility(View.VISIBLE);	
        }
    }else
    {
        Toast.makeText(activity, "\u83B7\u53D6\u6848\u4EF6\u8BE6\u60C5\u5931\u8D25", Toast.LENGTH_SHORT).show();
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    progressDialog = ProgressDialog.show(activity, "\u8BF7\u7A0D\u540E", "\u6B63\u5728\u83B7\u53D6\u6848\u4EF6\u8BE6\u60C5", true);
  }

  protected void onCancelled()
  {
    super.onCancelled();
    // A cancelled task skips onPostExecute, so the dialog has to be dismissed here instead.
    progressDialog.dismiss();
  }

  private static String fileNameOf(String name)
  {
    // Keeps only the last path segment. A null name stays null, and the StringBuilder then appends
    // the text null to the path.
    return name == null ? null : new java.io.File(name).getName();
  }

  private ProgressDialog progressDialog;
public final TaskDetailActivity activity;
}
