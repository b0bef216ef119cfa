/*
 * Handles the answer to a withdraw request from the task detail screen. Any non-null result,
 * including the two known error codes that only add a toast, clears the task's read flag and
 * closes the screen with RESULT_OK. A null result shows a retry toast and closes the screen
 * without setting a result.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;
import cn.com.pelrara.publicinspect.dealhelper.transist.DoAssignAsyncTask;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistDAO;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

public final class WithdrawResultCallback
  implements DoAssignAsyncTask.CallBack
{
  public WithdrawResultCallback(TaskDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onSuccess(CommonResult result)
  {
    if(result != null)
    {
      if(result.getErrorCode() == TransistDAO.ERROR_UNASSIGN_NONEED)
      {
         Toast.makeText(activity, "\u65E0\u9700\u64A4\u9500\u529E\u7406.", Toast.LENGTH_SHORT).show();
      }else
      if(result.getErrorCode() == TransistDAO.ERROR_UNASSIGN_NORIGHT)
      {
         Toast.makeText(activity, "\u6CA1\u6709\u64A4\u9500\u529E\u7406\u6B64\u6848\u4EF6\u7684\u6743\u9650.", Toast.LENGTH_SHORT).show();
      }
      // Reached for every non-null result, so the read flag is reset even after the no-need or
      // no-right toast.
      TaskDetailActivity.getTask(activity).setReadFlag(0);
      // The list behind the detail screen reloads, as on the path without a callback.
      activity.setResult(android.app.Activity.RESULT_OK);
      activity.finish();
    }else
    {
       Toast.makeText(activity, "\u64A4\u9500\u529E\u7406\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5...", Toast.LENGTH_SHORT).show();
      activity.finish();
    }
  }

  final TaskDetailActivity activity;
}
