/*
 * Screen with a feedback box and a contact box; the title bar's send button checks the feedback
 * text and starts a FeedbackSubmitTask. The static getters expose the two inputs to code outside
 * the activity.
 */
package cn.com.pelrara.publicinspect.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FeedbackSubmitTask;
import cn.com.pelrara.publicinspect.fuzhou.R;

/**
 * 问题反馈：填写意见与联系方式，点“发送”后由FeedbackSubmitTask提交；内容为空时不发送.
 */
public class FeedbackActivity extends BaseActivity {
	private EditText feedbackInput;
	private EditText contactInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		buildTitle(getString(R.string.feedback_title), true, (ViewGroup) getWindow().getDecorView(),
				R.id.feedback_title, R.id.feedback_back);
		feedbackInput = (EditText) findViewById(R.id.feedback_desc);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
		findViewById(R.id.feedback_title_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only text counts as empty, so a message of spaces shows the toast
				// instead of submitting; the contact box is never checked.
				if (feedbackInput.getText().toString().trim().length() == 0)
					Toast.makeText(getApplicationContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
				else
					new FeedbackSubmitTask(FeedbackActivity.this).execute();
			}
		});
	}

	/**
	 * Returns the EditText itself rather than its text, so callers can read it or change it.
	 */
	public static EditText getFeedbackInput(FeedbackActivity activity) {
		return activity.feedbackInput;
	}

	public static String getContactInfo(FeedbackActivity activity) {
		// The contact may be an empty string; nothing here trims it.
		return activity.contactInput.getText().toString();
	}
}
