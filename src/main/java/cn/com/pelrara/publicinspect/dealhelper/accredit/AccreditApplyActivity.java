/*
 * Collects an application for one task (target party, optional hours and details) and hands
 * submission to a confirmation listener. onCreate reads the "task", "menu" and "isZFTCGCZ" extras
 * and shapes the form by menu id. It then starts GetPartInfoAsyncTask for the party spinner and,
 * for menu id 627, TransistFlowLoadTask for the next-step spinner. The static getters let those
 * tasks and AccreditApplySubmitListener read the form fields. Cancel, back and the hardware back
 * key all finish with RESULT_CANCELED.
 */
package cn.com.pelrara.publicinspect.dealhelper.accredit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AccreditApplySubmitListener;
import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.TransistFlowLoadTask;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.menu.MenuBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.MessageBox;

/**
 * 申请授权界面
 * 
 */
public class AccreditApplyActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "AccreditApplyActivity";
	/**
	 * Used as-is only when no menu extra arrives; otherwise it is replaced by the menu's display
	 * name, and it labels both the title and the apply button.
	 */
	private String title = "申请授权";

	private Spinner partSpinner;

	private Spinner nextPartSpinner;
	
	private EditText timeEdit;

	private EditText descEdit;

	private TextView applyButton;

	private TextView cancelButton;

	private TaskBO task;
	
	private MenuBO menu;

	private boolean isZftcgcz =false;

	// 供后台任务及监听器访问本页面状态
	public static Spinner getPartSpinner(AccreditApplyActivity activity) {
		return activity.partSpinner;
	}

	public static EditText getTimeEdit(AccreditApplyActivity activity) {
		return activity.timeEdit;
	}

	public static Spinner getNextPartSpinner(AccreditApplyActivity activity) {
		return activity.nextPartSpinner;
	}

	public static MenuBO getMenu(AccreditApplyActivity activity) {
		return activity.menu;
	}

	public static EditText getDescEdit(AccreditApplyActivity activity) {
		return activity.descEdit;
	}

	public static TaskBO getTask(AccreditApplyActivity activity) {
		return activity.task;
	}

	public static boolean getZftcgcz(AccreditApplyActivity activity) {
		return activity.isZftcgcz;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.accredit_apply);
	    partSpinner = (Spinner)findViewById(R.id.accredit_apply_spnPart);
	    nextPartSpinner = (Spinner)findViewById(R.id.accredit_apply_spnNextPart);
	    timeEdit = (EditText)findViewById(R.id.accredit_apply_etTime);
	    descEdit = (EditText)findViewById(R.id.accredit_apply_etDesc);
	    applyButton = (TextView)findViewById(R.id.accredit_apply_btnApply);
	    cancelButton = (TextView)findViewById(R.id.transist_btn_cancel);
	    findViewById(R.id.back).setOnClickListener(this);
	    applyButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);
	    task = (TaskBO) getIntent().getSerializableExtra("task");
	    menu = (MenuBO)getIntent().getSerializableExtra("menu");
	    isZftcgcz = getIntent().getBooleanExtra("isZFTCGCZ", false);
	    // A missing menu is replaced by a placeholder with id -1, so the menu.getId() checks in
	    // onClick never see null and match neither 606 nor 627.
	    if (menu != null) {  
	    	title = menu.getDisplayName();
	    	if (menu.getId() == 606) {
	    		findViewById(R.id.accredit_apply_trTime).setVisibility(View.VISIBLE);
	    	}
	    }else{
	    	menu = new MenuBO();
	    	menu.setId(-1);
	    }
	    ((TextView)findViewById(R.id.title)).setText(title + " (" + task.getTaskNum() + ")");
	    applyButton.setText(title);
		new GetPartInfoAsyncTask(this).execute();
		// menu is non-null by this point; only id 627 loads the next-step spinner.
		if (menu != null && menu.getId() == 627) {
			new TransistFlowLoadTask(this,this.nextPartSpinner).execute(new TaskBO[0]);
		}
	}
	
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.back:
		case R.id.transist_btn_cancel:
			finishWithResult();
			break;
		case R.id.accredit_apply_btnApply:
			// The checks are an else-if chain, so only the first failure is toasted: menu 606 with
			// both hours and details empty reports just the hours.
			boolean sendFlg=true;
			// Hours are asked for only where their row shows (606 申请延期).
			if(menu.getId() == 606 && timeEdit.getText().toString().trim().equals("")){
				Toast.makeText(this, "请输入申请小时数。", Toast.LENGTH_LONG).show();
				sendFlg=false;
			}else if(partSpinner.getSelectedItem()==null){
				Toast.makeText(this, "请选择申请对象。", Toast.LENGTH_LONG).show();
				sendFlg=false;
			}else if((menu.getId() == 627 || menu.getId() == 606)
					&& TextUtils.isEmpty(descEdit.getText())){
				Toast.makeText(this, "请填写申请详情", Toast.LENGTH_LONG).show();
				sendFlg=false;
			}if(sendFlg){
				// Nothing is sent here; the request goes out from AccreditApplySubmitListener once
				// the user confirms, and declining does nothing.
				MessageBox.showMessage(this, "你确定要提交申请吗？", new AccreditApplySubmitListener(this), null);
			}			
			break;

		default:
			break;
		}
	}
	
	/** Cancel and back change nothing, so the detail screen behind stays open. */
	private void finishWithResult() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			finishWithResult();
			break;
		}
		// Returns false for every key, the back key included after it has already finished the
		// activity.
		return false;
	}
}
