/*
 * Shows one task received in the "task" extra and lets the user act on it. onCreate wires the
 * fixed buttons and media-picker tools to onClick, builds a MediaAdapter over the task's
 * attachment lists, and starts TaskDetailLoadTask. The public static helpers take the activity as
 * a parameter, so classes outside it can fill rows, format dates, read the task or reveal buttons.
 * Media results arrive in onActivityResult under codes 1 to 4, 10 and 11 and are added to the task
 * and grid by ReportUtil1. Transfer, rollback, opinion and apply screens are started with
 * TASK_LIST_REQUEST_CODE_REFRESH_LIST, and an OK result from any of them finishes this screen with
 * RESULT_OK.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.HideViewAnimationListener;
import cn.com.pelrara.publicinspect.ShowViewAnimationListener;
import cn.com.pelrara.publicinspect.TaskDetailLoadTask;
import cn.com.pelrara.publicinspect.WithdrawResultCallback;
import cn.com.pelrara.publicinspect.dealhelper.accredit.AccreditApplyActivity;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.dealhelper.menu.MenuBO;
import cn.com.pelrara.publicinspect.dealhelper.process.RecordProcessesActivity;
import cn.com.pelrara.publicinspect.dealhelper.supervise.SendOpinionActivity;
import cn.com.pelrara.publicinspect.dealhelper.transist.DoAssignAsyncTask;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportUtil1;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 任务详情界面
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The task from the launching intent. The listeners read this same object through getTask, and
     * media results are added to its lists, so changes are seen across the screen.
     */
    TaskBO task;
    /**
     * Defaults to TASK_LIST_ID_MY_TASK; it picks the route of the transfer button and, in
     * updateButtonVisibility, decides whether any menu buttons are shown at all.
     */
    private int taskListType;
    private TextView taskNumView;
    private TextView transferButton,returnButton,delayApplyButton,returnApplyButton;
    /**
     * Kept so onDestroy can cancel the loader.
     */
    private AsyncTask<Void, Void, Map<String, Object>> loadTask;
    private ReportUtil1 reportUtil;
    private XGridView mediaGallery;
    private MediaAdapter mediaAdapter;
    ViewGroup mediaPickerView;
    ViewGroup mediaView;
    /**
     * Null until updateButtonVisibility stores the loaded menus; the two apply buttons look up
     * menus 606 and 627 here.
     */
    private Map<Integer, MenuBO> menuMap;
    /**
     * Used only by formatDate; each activity has its own formatter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * 选中的附件
     */
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealhelper_task_detail);
        Serializable taskObj = getIntent().getSerializableExtra("task");
        // Without a task nothing below can run, so the screen closes at once, and the return stops
        // onCreate before any view is wired.
        if (taskObj == null)
        {
            Toast.makeText(this, "参数缺失", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        this.task = (TaskBO) taskObj;
        // Callers that pass no list id are treated as coming from the user's own task list.
        this.taskListType = getIntent().getIntExtra("taskListID", Const.TASK_LIST_ID_MY_TASK);// 从上一个界面带过来的单据类别
        findViewById(R.id.case_list_back).setOnClickListener(this);
        taskNumView = (TextView) findViewById(R.id.tasknum);
        reportUtil = new ReportUtil1();
        mediaPickerView = (ViewGroup) findViewById(R.id.media_picker_view);
        mediaView = (ViewGroup) findViewById(R.id.media_view);
        findViewById(R.id.cancel_add_media).setOnClickListener(this);
        findViewById(R.id.tool_camera).setOnClickListener(this);
        findViewById(R.id.tool_photo).setOnClickListener(this);
        findViewById(R.id.tool_soundrec).setOnClickListener(this);
        findViewById(R.id.tool_soundadd).setOnClickListener(this);
        findViewById(R.id.tool_videorec).setOnClickListener(this);
        findViewById(R.id.tool_videoadd).setOnClickListener(this);
        transferButton = (TextView) findViewById(R.id.pizhuan);
        transferButton.setOnClickListener(this);
        returnButton = (TextView) findViewById(R.id.huitui);
        returnButton.setOnClickListener(this);
        delayApplyButton = (TextView) findViewById(R.id.shenqing_yanqi);
        delayApplyButton.setOnClickListener(this);
        returnApplyButton = (TextView) findViewById(R.id.shenqing_huitui);
        returnApplyButton.setOnClickListener(this);
        findViewById(R.id.view_process).setOnClickListener(this);
        // 初始化媒体文件
        mediaGallery = (XGridView) findViewById(R.id.media_gallery);
        // The adapter is built over the task, so the grid shows the task's own photo, sound and
        // video lists.
        mediaAdapter = new MediaAdapter(this, task, R.drawable.add_album);
        mediaAdapter.setIsShowDeleteImg(false);// 是否显示删除按钮
        mediaGallery.setAdapter(mediaAdapter);
        mediaGallery.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mediaGallery.setOnItemClickListener(new TaskMediaItemClickListener(this));
        mediaGallery.clearFocus();
        // Focus is moved from the grid to the task number, so the grid does not start focused.
        taskNumView.requestFocus();
        // 根据任务ID获取更多的任务信息
        taskNumView.setText(task.getTaskNum());// 任务号
        // The loader starts last, once the task and every view field are set.
        loadTask = new TaskDetailLoadTask(this);
        loadTask.execute();
    }

    /**
     * 判断是否为对应的五个任务的一个
     * @return boolean
     */
    private boolean checkSpecialFlowType()
    {
        // True for the supervised, urgent, overtime, important and repeat lists; for these lists
        // the transfer button sends an opinion instead of opening the transfer screen.
        if (taskListType == Const.TASK_LIST_ID_SUPERVISED || taskListType == Const.TASK_LIST_ID_URGENT
            || taskListType == Const.TASK_LIST_ID_OVER_TIME || taskListType == Const.TASK_LIST_ID_IMPORTANT
            || taskListType == Const.TASK_LIST_ID_REPEAT)
            return true;
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // A back press first closes an open media picker, without animation; only a second press
        // leaves the screen.
        if (mediaPickerView.getVisibility() == View.VISIBLE)
        {
            mediaPickerView.setVisibility(View.GONE);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK)
        {
            try
            {
                // The refresh code is tested first: a finished transfer, rollback, opinion or
                // apply screen makes this screen pass RESULT_OK back to the list and close.
                if (requestCode == Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST)
                {// 返回任务列表
                    setResult(RESULT_OK);
                    finish();
                }
                else if (requestCode == 1 || requestCode == 2)
                {    
                    // Code 1 comes from the camera tool and code 2 from the photo picker, as set
                    // in onClick.
                    reportUtil.addPhotoResult(this, requestCode, data, task, mediaGallery); // 添加图片结果
                }
                else if (requestCode == 3 || requestCode == 4)
                {
                    reportUtil.addSoundResult(this, requestCode, data, task, mediaGallery); // 添加录音结果
                }
                else
                {
                    if (requestCode == 10 || requestCode == 11)
                    {
                        // Code 11 is the one the video-add tool passes to addMedia.
                        reportUtil.addVideoResult(this, requestCode, data, task, mediaGallery); // 添加视频结果
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure while attaching a file is reported by toast, and the screen stays
                // open.
                e.printStackTrace();
                Logger.error("[TaskDetailActivity]", e.getMessage());
                Toast.makeText(this, R.string.report_add_file_exception, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // cancel(true) keeps the loader's onPostExecute from running against a destroyed screen;
        // the null check covers onCreate having returned early.
        if (loadTask != null)
            loadTask.cancel(true);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.tool_camera:
                // Each media tool hides the picker panel at once, without animation, before
                // launching its capture or pick screen.
                if (mediaPickerView.getVisibility() == View.VISIBLE)
                {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.takePhoto(this, 1);
                break;
            case R.id.tool_soundrec:
                if (mediaPickerView.getVisibility() == View.VISIBLE)
                {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.recordSound(this);
                break;
            case R.id.tool_videorec:
                if (mediaPickerView.getVisibility() == View.VISIBLE)
                {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.takeVideo(this);
                break;
            case R.id.tool_photo:
                if (mediaPickerView.getVisibility() == View.VISIBLE)
                {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.addPhoto(this, 2);
                break;
            case R.id.tool_soundadd:
                if (mediaPickerView.getVisibility() == View.VISIBLE)
                {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.addSound(this);
                break;
            case R.id.tool_videoadd:
                if (mediaPickerView.getVisibility() == View.VISIBLE)
                {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.addMedia(this, 11, 2);
                break;
            case R.id.cancel_add_media:
                // 收起多媒体选择面板
                Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.pick_in);
                // The panel is handed to HideViewAnimationListener rather than hidden here, so it
                // stays visible while mediaView plays the closing animation.
                mediaView.startAnimation(outAnim);
                outAnim.setAnimationListener(new HideViewAnimationListener(this, mediaPickerView));
                break;
            case R.id.case_list_back:
                finish();
                break;
            case R.id.view_process:
                // The process history is looked up by the task's record id only.
                intent = new Intent(TaskDetailActivity.this, RecordProcessesActivity.class);
                intent.putExtra("recID", task.getRecID());
                startActivity(intent);
                break;
            case R.id.pizhuan:
                // Special lists skip both state checks and go straight to the opinion screen.
                if (checkSpecialFlowType())
                {
                    intent = new Intent();
                    // The task is sent without its sound list, which is given back to this
                    // screen's task once the intent has been sent.
                    ArrayList<MultimediaBO> sounds = new ArrayList<MultimediaBO>(task.getSoundList());
                    task.getSoundList().clear();
                    intent.putExtra("task", task);
                    intent.setClass(this, SendOpinionActivity.class);
                    startActivityForResult(intent, Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST);
                    // Restoring only after startActivityForResult matters: the extras are
                    // serialized during that call, so the copy sent lacks the sounds while this
                    // screen's task keeps them.
                    task.getSoundList().addAll(sounds);
                }
                else
                {
                    // Other lists check the authorization request first, then unanswered
                    // supervision; either one blocks the transfer with a toast.
                    if (task.getActArdStateID() == TaskBO.ACT_ARD_STATE_APPLY)
                    {
                        Toast.makeText(TaskDetailActivity.this, "该案件已申请授权，请先撤销申请再进行本操作。", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        if (task.getActSupStateID() == TaskBO.SUP_STATE_NO_REPLY)
                        {
                            Toast.makeText(TaskDetailActivity.this, "该案件存在督办未答复，请先答复督办再进行本操作。", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            intent = new Intent();
                            intent.putExtra("task", task);
                            intent.putExtra("direction", TransistBO.DIRECTION_TRANSIST);
                            intent.setClass(this, TransistActivity.class);// 到转办界面
                            startActivityForResult(intent, Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST);
                        }
                    }
                }
                break;
            // Rollback only checks the authorization request; unlike transfer, an unanswered
            // supervision does not block it.
            case R.id.huitui:
                // 回退
                if (task.getActArdStateID() == TaskBO.ACT_ARD_STATE_APPLY)
                {
                    Toast.makeText(TaskDetailActivity.this, "该案件已申请授权，请先撤销申请再进行本操作。", Toast.LENGTH_LONG).show();
                }
                else
                {
                    intent = new Intent();
                    intent.putExtra("task", task);
                    intent.putExtra("direction", TransistBO.DIRECTION_ROLLBACK);
                    intent.setClass(this, TransistActivity.class);// 到转办界面
                    startActivityForResult(intent, Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST);
                }
                break;
            case R.id.shenqing_yanqi: 
                intent = new Intent();
                intent.setClass(this, AccreditApplyActivity.class);// 到延期申请界面
                intent.putExtra("task", task);
                // Menu 606 is passed as the apply screen's "menu" extra; the map is filled by
                // updateButtonVisibility, which also shows this button when 606 is present.
                intent.putExtra("menu", menuMap.get(606));
                startActivityForResult(intent, Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST);
                break;
            case R.id.shenqing_huitui:
                intent = new Intent();
                intent.setClass(this, AccreditApplyActivity.class);// 到申请界面
                // Same apply screen as the delay request, told apart only by passing menu 627.
                intent.putExtra("task", task);
                intent.putExtra("menu", menuMap.get(627));// 提交回退申请
                startActivityForResult(intent, Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST);
                break;
            default:
                break;
        }
    }
    
    /**
     * 填充任务详情界面中对应的行数据
     * @param activity
     *            任务详情界面
     * @param rowID
     *            对应中间区布局文件
     * @param title
     *            任务信息中描述
     * @param content
     *            描述内容
     */
    public static void setRowText(TaskDetailActivity activity, int rowID, String title, String content)
    {
        // rowID must name a row in the current layout holding title and value views; otherwise
        // findViewById returns null and the lookups below throw.
        View rowView = activity.findViewById(rowID);
        TextView titleView = (TextView) rowView.findViewById(R.id.title);
        TextView valueView = (TextView) rowView.findViewById(R.id.value);
        titleView.setText(title);
        valueView.setText(content);
    }
    
    /**
     * 填充任务详情界面中扩展流程行数据
     * @param activity
     *            任务详情界面
     * @param rowID
     *            对应中间区布局文件
     * @param title
     *            任务信息中描述
     * @param content
     *            描述内容
     * @param contentColorID
     *            描述内容的颜色资源
     * @return 填充后的行
     */
    public static View fillInfoRow(TaskDetailActivity activity, int rowID, String title, String content, int contentColorID)
    {
        View rowView = activity.findViewById(rowID);
        TextView titleView = (TextView) rowView.findViewById(R.id.title);
        TextView valueView = (TextView) rowView.findViewById(R.id.value);
        titleView.setText(title);
        valueView.setText(content);
        // contentColorID must be a color resource; the row is returned so the caller can keep
        // adjusting it.
        valueView.setTextColor(activity.getResources().getColor(contentColorID));
        return rowView;
    }
    
    /**
     * 根据名称从列表中查找对应的值
     * @param name：要查找的项目名称      
     * @param panelList: 项目数据列表
     * @param viewid: 当前项目控件，若该参数合法且在项目数据中可以查找到结果则直接使用，否则查找全部集合匹配查找结果
     * @return 找到的值，找不到时为空串
     */
    public static String findValueByName(String name, ArrayList<HashMap<String, String>> panelList, int viewid)
    {
        // A null or empty list yields an empty string, not null.
        if ((panelList == null) || (panelList.size() == 0))
            return "";
        
        // 根据当前控件类型提高查找效率，ViewID要合法且为当前控件
        if ((viewid >= 0) && (viewid < panelList.size()))
        {
            HashMap<String, String> panelData = panelList.get(viewid);
            // TextUtils.equals treats two nulls as equal, so a null name matches an entry with no
            // name; a match with no value key returns null.
            if (TextUtils.equals(panelData.get("name"), name))
                return panelData.get("value");
        }
        
        Iterator<HashMap<String, String>> datas = panelList.iterator();
        while (datas.hasNext())
        {
            HashMap<String, String> panelData =  datas.next();
            if (TextUtils.equals(panelData.get("name"), name))
                return panelData.get("value");
        }
        return "";
    }
    
    /**
     * Returns the activity's own task object, so callers' changes to it, such as setFlowTypeID,
     * act on this screen's task.
     */
    public static TaskBO getTask(TaskDetailActivity activity)
    {
        return activity.task;
    }
    
    public static MediaAdapter getMediaAdapter(TaskDetailActivity activity)
    {
        return activity.mediaAdapter;
    }

    /**
     * 显示多媒体选择面板
     */
    static void showMediaPicker(TaskDetailActivity activity)
    {
        // The panel becomes visible straight away while mediaView plays pick_out; the closing path
        // in onClick leaves visibility to its listener instead.
        Animation inAnim = AnimationUtils.loadAnimation(activity, R.anim.pick_out);
        activity.mediaView.startAnimation(inAnim);
        inAnim.setAnimationListener(new ShowViewAnimationListener(activity, activity.mediaPickerView));
        activity.mediaPickerView.setVisibility(View.VISIBLE);
    }
    
    public static int getTaskListType(TaskDetailActivity activity)
    {
        return activity.taskListType;
    }

    /**
     * Lets outside classes apply the same five-list rule that decides the transfer button's route.
     */
    public static boolean isSpecialFlow(TaskDetailActivity activity)
    {
        return activity.checkSpecialFlowType();
    }

    public static TextView getTransferButton(TaskDetailActivity activity)
    {
        return activity.transferButton;
    }

    /**
     * Run for menu 722. Like the other actions, it is blocked by a pending authorization request;
     * otherwise it starts DoAssignAsyncTask in the unassign direction with a
     * WithdrawResultCallback bound to this screen.
     */
    static void assignTask(TaskDetailActivity activity)
    {
        if (activity.task.getActArdStateID() == TaskBO.ACT_ARD_STATE_APPLY)
        {
            Toast.makeText(activity, "该案件已申请授权，请先撤销申请再进行本操作。", Toast.LENGTH_LONG).show();
        }
        else
        {
            new DoAssignAsyncTask(activity, TransistDAO.DIRECTION_UNASSIGN, new WithdrawResultCallback(activity)).execute(activity.task);
        }
    }
    
    /**
     * A null date gives an empty string rather than throwing.
     */
    public static String formatDate(TaskDetailActivity activity, Date date)
    {
        if (date != null)
            return activity.dateFormat.format(date);
        else
            return "";
    }

    /**
     * menuMap must not be null. The method stores the menus for the apply buttons, then reveals
     * buttons only when the screen came from the user's own list and none of menus 200, 682 or 683
     * is present. Menus 610, 626, 627 and 606 reveal the fixed buttons, and every other id adds a
     * new button; for {610, 722} the transfer button appears and one button for 722 is appended.
     * Buttons are only ever made visible here, never hidden, and the result is always 0.
     */
    public static int updateButtonVisibility(TaskDetailActivity activity, Map<Integer, MenuBO> menuMap)
    {
        boolean isNotDoApply = true;// 若进入的是申请则不显示按钮
        activity.menuMap = menuMap;
        if (menuMap.get(200) != null || menuMap.get(682) != null || menuMap.get(683) != null)
            isNotDoApply = false;
        if (menuMap.size() > 0)
        {
            // Added buttons follow the key order of the given map, which depends on its
            // implementation.
            for (Integer menuID : menuMap.keySet())
            {
                if(isNotDoApply && activity.taskListType == Const.TASK_LIST_ID_MY_TASK)
                {
                    if(menuID == 610)
                        activity.transferButton.setVisibility(View.VISIBLE);
                    else if(menuID == 626)
                        activity.returnButton.setVisibility(View.VISIBLE);
                    else if(menuID == 627)
                        activity.returnApplyButton.setVisibility(View.VISIBLE);
                    else if(menuID == 606)
                        activity.delayApplyButton.setVisibility(View.VISIBLE);
                    else
                        addActionButton(activity, menuMap.get(menuID));
                }
            }
        }
        return 0;
    }

    /**
     * The other menus (722 撤销办理, 615 阶段内批转 and the like) each get a button in the same row,
     * whose id and tag are the menu id that actionClickListener dispatches on.
     */
    private static void addActionButton(TaskDetailActivity activity, MenuBO menu)
    {
        // The four-argument constructor applies TaskActionButton as the default style; copying
        // transferButton's layout params makes each new button sit in the same row with the same
        // sizing.
        TextView button = new TextView(activity, null, 0, R.style.TaskActionButton);
        button.setId(menu.getId());
        button.setTag(menu.getId());
        button.setText(menu.getDisplayName());
        button.setOnClickListener(activity.actionClickListener);
        ((ViewGroup) activity.transferButton.getParent()).addView(button,
            new LinearLayout.LayoutParams((LinearLayout.LayoutParams) activity.transferButton.getLayoutParams()));
    }

    /**
     * Initialized during construction, before onCreate, so it exists by the time addActionButton
     * attaches it; this one listener serves every added button.
     */
    private View.OnClickListener actionClickListener = new TaskActionClickListener(this);
}
