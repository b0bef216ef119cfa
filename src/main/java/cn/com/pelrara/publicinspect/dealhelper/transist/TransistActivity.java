/*
 * Screen where a user writes an opinion, attaches photos and recordings, picks a flow target and
 * confirms a transfer, rollback or in-phase transfer of one case. onCreate takes the TaskBO from
 * the intent and switches it to the transfer business type. Unless the case is already uploaded,
 * it then loads the flow targets from the server through TransistInfoTask; for an uploaded case
 * the spinner only shows the stored description. Selecting a spinner row writes its TansInfo into
 * the task's TransistBO. The transfer button validates the input and opens a confirmation whose
 * listener continues the submission, and media actions and their activity results go through
 * ReportActivityUtil.
 */
package cn.com.pelrara.publicinspect.dealhelper.transist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.TransistConfirmListener;
import cn.com.pelrara.publicinspect.TransistInfoTask;
import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 案件批转/回退界面
 */
public class TransistActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * 日志TAG
     */
    public static final String TAG = "[TransistActivity]";

    private LinearLayout picLayout;
    private LinearLayout soundLayout;
    /**
     * 照片展示区
     */
    private Gallery photoGallery;

    /**
     * 照片
     */
    private ImageView addPhotoButton;

    /**
     * 拍照
     */
    private ImageView cameraButton;

    /**
     * 多媒体列表
     */
    private ListView soundList;

    /**
     * 添加 录音
     */
    private ImageView addSoundButton;

    /**
     * 录音
     */
    private ImageView recordButton;

    /**
     * 办理按钮
     */
    private TextView transistButton;

    /**
     * 案件描述
     */
    private EditText opinionInput;

    /**
     * 流向
     */
    private Spinner transPointSpinner;

    /**
     * 案件实体
     */
    private TaskBO task;

    /**
     * 该Activity的TransistBO，即该任务的TransistBO拿了出来，供用户修改以及供系统保存
     */
    private TransistBO transistBO;

    /**
     * 多媒体是否可用。
     */
    private boolean soundsEnabled;

    /**
     * 任务的初始类型
     */
    private int originalBoType = -1;

    /**
     * 多媒体控制类<br>
     * 添加照片。<br>
     * 拍照 拍照上传<br>
     * 添加录音 录音列表<br>
     * 录音 录音上传<br>
     */
    private ReportActivityUtil reportUtil;

    // 流向节点列表
    private ArrayList<HashMap<String, String>> transPoints = null;

    // 操作标示来控制标题显示
    private String actionLabel = "批转";

    /**
     * 默认状态为批转
     */
    private int pendingDirection = 1;

    /**
     * Shows 案件 followed by the action label.
     */
    private TextView titleView;

    /**
     * 启动参数 isZFTCGCZ
     */
    private boolean fromZfFlow = false;

    /**
     * Static accessors expose this screen's private state to other classes.
     */
    public static Spinner getTransPointSpinner(TransistActivity activity)
    {
        return activity.transPointSpinner;
    }

    /**
     * Stores the list and returns it unchanged.
     */
    public static ArrayList setTransPoints(TransistActivity activity, ArrayList transPoints)
    {
        activity.transPoints = transPoints;
        return transPoints;
    }

    public static TransistBO getTransistBO(TransistActivity activity)
    {
        return activity.transistBO;
    }

    public static TaskBO getTask(TransistActivity activity)
    {
        return activity.task;
    }

    /**
     * -1 when the task already had the transfer business type on entry; otherwise the type it had
     * before onCreate switched it.
     */
    public static int getOriginalBoType(TransistActivity activity)
    {
        return activity.originalBoType;
    }

    /**
     * Taken from the isZFTCGCZ intent extra, false when absent.
     */
    public static boolean isFromZfFlow(TransistActivity activity)
    {
        return activity.fromZfFlow;
    }

    public static ArrayList getTransPoints(TransistActivity activity)
    {
        return activity.transPoints;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transist);
        // 多媒体控制类
        reportUtil = new ReportActivityUtil();
        // 初始化界面上的控件
        opinionInput = (EditText) findViewById(R.id.transist_txtOpinion);
        photoGallery = (Gallery) findViewById(R.id.transist_glrPictures);
        addPhotoButton = (ImageView) findViewById(R.id.transist_btnAddPhoto);

        // 拍照按钮
        cameraButton = (ImageView) findViewById(R.id.transist_btnCamera);
        // 录音列表按钮
        soundList = (ListView) findViewById(R.id.transist_lstvSounds);

        // 录音按钮
        addSoundButton = (ImageView) findViewById(R.id.transist_btnAddSound);

        // 录音
        recordButton = (ImageView) findViewById(R.id.transist_btnRecord);
        // 办理按钮
        transistButton = (TextView) findViewById(R.id.transist_btnTransist);
        // 流向隐藏窗口
        transPointSpinner = (Spinner) findViewById(R.id.transist_spnTransPoint);

        // 图片显示区域控件
        picLayout = (LinearLayout) findViewById(R.id.transist_llt_pic);
        soundLayout = (LinearLayout) findViewById(R.id.transist_llt_sound);
        // 注册按钮函数
        titleView = (TextView) findViewById(R.id.title);
        addPhotoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        addSoundButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        transistButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // 默认多媒体播放状态
        soundsEnabled = true;

        task = (TaskBO) getIntent().getSerializableExtra("task");
        // 处理从反馈界面过来的批转/回退
        if (null != task)
        {
            //案件已经处理时禁用界面
            if (task.getStage() == TaskBO.STAGE_UPLOADED || task.getStage() == TaskBO.STAGE_CANCELED)
            {
                // An uploaded or canceled case is shown read-only; the rest of onCreate still
                // fills the screen.
                setDisables();
            }
            // 不论案件是什么类型的，切换为外勤反馈单
            if (task.getBoType() != TaskBO.BOTYPE_TRANSIST)
            {
                // The original type is saved before the switch so it stays available through
                // getOriginalBoType.
                originalBoType = task.getBoType();
                task.setBoType(TaskBO.BOTYPE_TRANSIST);
            }
            // 办理流向专属处理类
            transistBO = (TransistBO) task.getSpecialBO();

        }
        else
        // 如果没有传入案件，则直接退出
        {
            Logger.error(TAG, "界面接受到的task为空。");
            this.finish();
            return;
        }
        fromZfFlow = this.getIntent().getBooleanExtra("isZFTCGCZ", false);
        // 查询案件上登记的所有照片并显示到界面上
        reportUtil.initPhotoGallery(this, task, photoGallery);
        // 查询案件上登记的所以录音并显示到界面上
        reportUtil.initSoundList(this, task, soundList, soundsEnabled);
        // 设置流向的监听函数
        transPointSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            // Spinner items are expected to be the row maps built by TransInfoSAXHandler: TansInfo
            // goes into the TransistBO for submission and NextActDefName becomes the task
            // description.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // 获取流向对象信息
                @SuppressWarnings("unchecked")
                HashMap<String, String> trans = (HashMap<String, String>) transPointSpinner.getSelectedItem();
                // A null selection clears the transfer info but leaves the description untouched.
                if (trans == null)
                {
                    // 如果所选择的对象为null;
                    transistBO.setTransInfo(null);
                }
                else
                {
                    // 获取案件流向部分信息
                    String strInfo = trans.get("TansInfo");
                    transistBO.setTransInfo(strInfo);
                    task.setDescription(trans.get("NextActDefName"));
                }
            }

            // With nothing selected, both the transfer info and the description are cleared, so
            // the flow-target check in onClick fails for a transfer.
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // 如果没有找到流向对象，则清空打转的信息
                transistBO.setTransInfo(null);
                task.setDescription("");
            }

        });

        // Any case past STAGE_NEW gets its saved opinion restored into the input.
        if (task.getStage() != TaskBO.STAGE_NEW)
        {
            if (task.getStage() == TaskBO.STAGE_UPLOADED)
            {

                // An uploaded case shows its stored description as the only spinner entry. The
                // listener is removed before the adapter is set, because that entry is a String
                // and the listener casts the selection to a map.
                List<String> descriptions = new ArrayList<String>();

                descriptions.add(task.getDescription());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(TransistActivity.this, R.layout.simple_spinner_item, android.R.id.text1, descriptions);
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                transPointSpinner.setOnItemSelectedListener(null);
                transPointSpinner.setAdapter(adapter);
            }
            // 转换界面上的文字 回来
            opinionInput.setText(transistBO.getTransistOpinion());
        }

        // 案件未反馈时才从服务器获取流向数据
        if (task.getStage() != TaskBO.STAGE_UPLOADED)
        {
            // Direction comes from the direction extra and defaults to DIRECTION_TRANSIST; only
            // cases not yet uploaded get it, so an uploaded case keeps its saved direction.
            int direction = this.getIntent().getIntExtra("direction", TransistBO.DIRECTION_TRANSIST);
            transistBO.setTransDirection(direction);
            // 从服务器上获取流向数据
            new TransistInfoTask(this).execute(task);
        }
        // The label defaults to 批转 and drives the title, the button text and the confirmation
        // prompt.
        if (transistBO.getTransDirection() == TransistBO.DIRECTION_ROLLBACK)
        {
            actionLabel = "回退";
        }
        else if (transistBO.getTransDirection() == TransistBO.DIRECTION_TRANSIT_PHASE)
        {
            actionLabel = "阶段内批转";
        }
        titleView.setText("案件" + actionLabel);
        transistButton.setText(actionLabel);

    }

    /**
     * 设置界面是否可编辑
     */
    public void setDisables()
    {
        // Only disables inputs; nothing in this class enables them again, so a locked screen stays
        // locked until it is reopened.
        opinionInput.setEnabled(false);
        photoGallery.setEnabled(false);
        soundList.setEnabled(false);
        addPhotoButton.setEnabled(false);
        addSoundButton.setEnabled(false);
        cameraButton.setEnabled(false);
        recordButton.setEnabled(false);
        transistButton.setEnabled(false);
        transPointSpinner.setEnabled(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 返回按钮
            case R.id.back:
            {
                goBack();
                break;
            }
            // 当点击加号按钮的时候
            case R.id.transist_btnAddPhoto:
            {
                // Photo actions start other activities whose results come back through
                // onActivityResult with the request code passed here.
                reportUtil.addPhoto(this, ReportActivityUtil.ADD_PHOTO);
                break;
            }
            // 当点击拍照按钮的时候
            case R.id.transist_btnCamera:
            {
                reportUtil.takePhoto(this, ReportActivityUtil.TAKE_PHOTO_FROM_CAMERA);
                break;
            }
            // 当添加录音按钮的时候
            case R.id.transist_btnAddSound:
            {
                reportUtil.addSound(this);
                break;
            }
            // 当录音按钮的时候
            case R.id.transist_btnRecord:
            {
                reportUtil.recordSound(this);
                break;
            }
            // 当办理按钮的时候
            case R.id.transist_btnTransist:
            {
                // 动画。
                Animation animation = AnimationUtils.loadAnimation(TransistActivity.this, R.anim.shake);
                // ok becomes true only when the opinion is not blank and, for DIRECTION_TRANSIST,
                // a flow target is chosen; rollback and in-phase transfer skip the target check.
                // The opinion is stored as typed, without trimming.
                boolean ok = false;
                // 如果文本框里没有内容
                if ("".equals(opinionInput.getText().toString().trim()))
                {
                    // 文本框内容显示动画
                    opinionInput.startAnimation(animation);
                    Toast.makeText(TransistActivity.this, "案件描述不能为空", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // 设置办理流向对象内容
                    transistBO.setTransistOpinion(opinionInput.getText().toString());
                    /**
                     * 当流向为批转时，则必须选择一个流向节点信息，否则Toast提示“请先选择流向节点”<br>
                     * 如果方向不是批转，则不会检查<br>
                     */
                    if (transistBO.getTransDirection() == TransistBO.DIRECTION_TRANSIST)
                    {
                        // 如果没有选择流向
                        if (transistBO.getTransInfo() == null || "".equals(transistBO.getTransInfo()))
                        {
                            // 流向节点选择框添加动画
                            transPointSpinner.startAnimation(animation);
                            Toast.makeText(TransistActivity.this, "请先选择流向节点", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            ok = true;
                        }
                    }
                    else
                    {
                        // 如果不是批转，不检查流向信息
                        ok = true;
                    }
                }

                if (ok)
                {
                    // Submission continues only through the confirm listener; no cancel listener
                    // is passed.
                    MessageBox.showMessage(this, "确定" + actionLabel + "此案件？", new TransistConfirmListener(this), null);
                }
                break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = false;
        switch (keyCode)
        {
            // The back key is consumed here so it takes the same path as the back button in the
            // title bar.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * 返回
     * 
     * @return void
     */
    private void goBack()
    {
        task.getStage();
        finish();
    }

    /**
     * 多媒体控制块。<br>
     * 多媒体菜单选择后响应的事件。<br>
     * 1. 删除录音。<br>
     * 
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // 操作位置
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // With no menu info the action falls back to the first item, index 0.
        int index = 0;

        if (menuInfo != null)
        {
            // 获取位置
            index = menuInfo.position;
        }

        switch (item.getItemId())
        {

            // 照片：移除或删除文件
            case R.id.report_menuRemovePhoto:
                reportUtil.removePhoto(task, photoGallery, index);
                break;
            case R.id.report_menuDeletePhoto:
                reportUtil.deletePhoto(this, task, photoGallery, index);
                break;
            // 删除录音
            case R.id.report_menuRemoveSound:
                reportUtil.removeSound(task, soundList, index);
                break;
            case R.id.report_menuDeleteSound:
                reportUtil.deleteSound(this, task, soundList, index);
                break;
        }
        // The superclass still receives every item, handled or not.
        return super.onContextItemSelected(item);
    }

    @Override
    /**
     * 调用照相结束后，返回控制代码。
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Cancelled or failed picker and recorder activities are ignored. Other results are routed
        // by request code to the matching ReportActivityUtil handler, together with the task and
        // the gallery or sound list.
        if (resultCode == RESULT_OK)
        {
            // 当添加照片时，和拍照时，返回控制
            if (requestCode == ReportActivityUtil.ADD_PHOTO || requestCode == ReportActivityUtil.TAKE_PHOTO_FROM_CAMERA)
            {
                // 当添加照片时，和拍照时，返回控制
                reportUtil.addPhotoResult(this, requestCode, intent, task, photoGallery);
            }
            // 当添加录音，以及录音的时候，返回控制
            else if (requestCode == ReportActivityUtil.RECORD_SOUND || requestCode == ReportActivityUtil.ADD_SOUND)
            {
                // 当添加录音，以及录音的时候，返回控制
                reportUtil.addSoundResult(this, requestCode, intent, task, soundList);
            }

        }
    }

}
