/*
 * Collects one supervision opinion for the task passed in the intent and hands it to
 * SendOpinionTask. Each tap on send reads every input at that moment into a fresh
 * ManagerOpinionBO. Nothing is checked here, so an empty opinion goes out as an empty string.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.SendOpinionTask;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**
 * 督办意见界面（extra "task"，案件详情的"督办"按钮打开）：类型（批示/督办）、意见、回复时限（天）、范围（本次/累计）、
 * 短信通知，发送由 SendOpinionTask 完成.
 */
public class SendOpinionActivity extends BaseActivity implements View.OnClickListener {
	private TaskBO task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_opinion);
		// The task extra is required, because both the title and every send read from it.
		task = (TaskBO) getIntent().getSerializableExtra("task");
		buildTitle("督办 " + task.getTaskNum(), true, (ViewGroup) getWindow().getDecorView(), R.id.case_list_title,
				R.id.case_list_back);
		findViewById(R.id.send).setOnClickListener(this);
	}

	public void onClick(View v) {
		ManagerOpinionBO bo = new ManagerOpinionBO();
		bo.setRecID(task.getRecID());
		bo.setActID(task.getActID());
		// type_supervise checked gives TYPE_SUPERVISE, and anything else gives TYPE_TIP. Scope
		// works the same way with scope_all.
		bo.setType(checked(R.id.type_supervise) ? OpinionBO.TYPE_SUPERVISE : OpinionBO.TYPE_TIP);
		bo.setOpinion(((TextView) findViewById(R.id.opinion)).getText().toString().trim());
		// Blank or non-numeric days become 0, e.g. "3" gives 3 and "" gives 0.
		bo.setReplyDays(TypeConvert.parseInt(((TextView) findViewById(R.id.reply_days)).getText().toString(), 0));
		bo.setScope(checked(R.id.scope_all) ? ManagerOpinionBO.SCOPE_ALL : ManagerOpinionBO.SCOPE_CURRENT);
		bo.setSendSMS(checked(R.id.send_sms));
		new SendOpinionTask(this).execute(new ManagerOpinionBO[] { bo });
	}

	/**
	 * Works for any CompoundButton, whether a radio button or a check box.
	 */
	private boolean checked(int id) {
		return ((CompoundButton) findViewById(id)).isChecked();
	}
}
