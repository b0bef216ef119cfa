/*
 * Submits one transfer-type action for a TaskBO in the background and reports the outcome on the
 * UI thread; the integer action selects 批转, 回退, 阶段内批转, 执行延期, 缓办 or another step. doInBackground
 * first uploads the case's media through MultimediaDAO, then calls TransistDAO.transist with the
 * transfer info from the task's TransistBO; action 607 instead calls unaccreditApply and skips
 * media. The result map is read by key: bPass, data, nCode and strReason. onPostExecute updates
 * the task's stage, report time, message id or act state. It can also switch UserConfig offline
 * and broadcast that, and shows a message whose listener continues the flow.
 */
package cn.com.pelrara.publicinspect.dealhelper.transist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.TransAsyncTaskFinishListener;
import cn.com.pelrara.publicinspect.TransAsyncTaskFinishListener2;
import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.dealhelper.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.UserConfig;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;

public class TransAsyncTask extends AsyncTask<TaskBO, Integer, Map<String, Object>>
{
    private final String tag = "TransAsyncTask";
    private int action = 0;
    private Activity activity;
    private ProgressDialog progressDialog;
    private TaskBO task;
    /**
     * Passed as the last argument of TransistDAO.transist; action 607 does not use it.
     */
    private boolean force = false;
    /**
     * Read by onPostExecute to tell a media upload failure apart from a failed server call; it
     * stays false when doInBackground returns before the upload.
     */
    private boolean mediaUploaded = false;

    public static Activity getActivity(TransAsyncTask transAsyncTask)
    {
        return transAsyncTask.activity;
    }

    public TransAsyncTask(Activity activity, int action)
    {
        super();
        this.activity = activity;
        this.action = action;
        this.force = false;
    }

    public TransAsyncTask(Activity activity, int action, boolean force)
    {
        super();
        this.activity = activity;
        this.action = action;
        this.force = force;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = ProgressDialog.show(activity, null, "正在操作,请稍候...", true);
    }

    @Override
    protected Map<String, Object> doInBackground(TaskBO... params)
    {
        if (params == null || params.length == 0)
        {
            return null;
        }

        task = params[0];
        // 撤销申请：撤销案件待审批的授权申请（延期或回退），不带多媒体
        if (action == 607)
        {
            // 607 carries no media, so the flag is forced true to let onPostExecute go on to
            // inspect the result.
            mediaUploaded = true;
            return new TransistDAO().unaccreditApply(task, TransistDAO.DIRECTION_ACCREDITCANCEL);
        }
        TransistBO transistBO = (TransistBO) task.getSpecialBO();
        // 多媒体上传
        mediaUploaded = MultimediaDAO.uploadMedia(task);
        if (!mediaUploaded)
        {
            return null;
        }

        String strInfo = transistBO.getTransInfo();
        // A null transfer info is sent as an empty string.
        return new TransistDAO().transist(task, action, (strInfo == null ? "" : strInfo), this.force);
    }

    @Override
    protected void onPostExecute(Map<String, Object> result)
    {
        progressDialog.dismiss();
        if (!mediaUploaded)
        {
            // 多媒体上传失败
            MessageBox.showMessage(activity, "多媒体上传失败");
            return;
        }

        if (result == null)
        {
            MessageBox.showMessage(activity, "请选择一个案件。");
        }
        else
        {

            // Stage actions are 批转, 回退 and 阶段内批转; only these change the task's stage on success or
            // failure.
            boolean isTransist = activity instanceof TransistActivity;
            // 批转、回退、阶段内批转
            int isStageAction = (TransistBO.DIRECTION_TRANSIST == action || TransistBO.DIRECTION_ROLLBACK == action || TransistBO.DIRECTION_TRANSIT_PHASE == action) ? 1 : 0;
            boolean isDetailActivity = activity instanceof TaskDetailActivity;
            // 获取当前操作名称
            String actionName = "操作";
            // Unknown action codes keep the generic name 操作; the name is inserted into the success
            // and failure messages.
            switch (action)
            {
                case 1:
                    actionName = "批转";
                    break;
                case 4:
                    actionName = "阶段内批转";
                    break;
                case 0:
                    actionName = "回退";
                    break;
                case 606:
                    actionName = "执行延期";
                    break;
                case 607:
                    actionName = "撤销申请";
                    break;
                case 810:
                    actionName = "执行缓办";
                    break;
                case 811:
                    actionName = "解除缓办";
                    break;
                case 814:
                    actionName = "执行作废";
                    break;
            }
            // bPass must be present in the map, because it is unboxed directly.
            boolean bPass = (Boolean) result.get("bPass");
            if (bPass)
            {
                // A passed stage action marks the task uploaded, stamps the report time with the
                // current time and takes the message id from data, with -1 given to
                // TypeConvert.parseInt as the fallback.
                if (isStageAction != 0)
                {
                    task.setStage(TaskBO.STAGE_UPLOADED);
                    task.setReportTime(new Date());
                    task.setMsgID(TypeConvert.parseInt(result.get("data").toString(), -1));

                }
                else
                {
                    // 810, 814 and 606 set the act state to ACT_ARD_STATE_EXECUTE; other non-stage
                    // codes such as 811 and 607 leave the task unchanged.
                    if (810 == action || 814 == action)
                    {
                        task.setActArdStateID(TaskBO.ACT_ARD_STATE_EXECUTE);
                    }
                    else
                    {
                        if (606 == action)
                        {
                            task.setActArdStateID(TaskBO.ACT_ARD_STATE_EXECUTE);
                        }
                    }
                }

                // transist_success is formatted with the action name as argument 0, for example
                // 批转.
                String tipMsg = MessageFormat.format(activity.getResources().getString(R.string.transist_success), actionName);
                MessageBox.showMessage(activity, tipMsg, new TransAsyncTaskFinishListener(this, isTransist, isDetailActivity));
            }
            else
            {
                // 办理未通过
                if (isStageAction != 0 && ((Integer) result.get("nCode")) == -100)
                {
                    // nCode -100 on a stage action shows the server's strReason with a listener
                    // that continues the flow, instead of the generic failure text; for non-stage
                    // actions -100 falls to the generic branch below.
                    MessageBox.showMessage(activity, (String) result.get("strReason"), new TransAsyncTaskFinishListener2(this, isTransist));
                }
                else
                {
                    // 服务器连不上
                    if (-999 == ((Integer) result.get("nCode")))
                    {
                        // nCode -999 means the server could not be reached. Only the first such
                        // failure while online switches the app offline, broadcasts the
                        // reconnect-error intent and puts a stage action back to STAGE_PRE_UPLOAD;
                        // later ones leave the stage as it is.
                        if (UserConfig.isOnline())
                        {
                            UserConfig.setOnline(false);
                            Intent intent = new Intent("cn.com.pelrara.mobileinspector.SERVER_CONNECT_REERROR");
                            activity.sendBroadcast(intent);

                            if (isStageAction != 0)
                                task.setStage(TaskBO.STAGE_PRE_UPLOAD);
                        }
                    }
                    else
                    {
                        // Any other failure code marks a stage action as STAGE_ERROR.
                        if (isStageAction != 0)
                            task.setStage(TaskBO.STAGE_ERROR);// 办理出错
                    }
                    // Both generic failure paths lock the inputs of the transfer screen.
                    if (isTransist)
                    {
                        TransistActivity transistActivity = (TransistActivity) activity;
                        transistActivity.setDisables();
                    }
                    // transist_fail takes strReason as argument 0 and the action name as argument
                    // 1.
                    String error = MessageFormat.format(activity.getResources().getString(R.string.transist_fail), result.get("strReason"), actionName);
                    MessageBox.showMessage(activity, error);
                }
            }
        }
    }

}
