/*
 * Shows one message taken from the intent and marks it read when the screen is created, which is
 * what getUnReadMessageCount later counts.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;

/**
 * 一条消息的内容（extra EXTRA_MESSAGE，MessageBO）；打开即记为已读.
 */
public class MessageDetailActivity extends BaseActivity {
	public static final String EXTRA_MESSAGE = "message";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		buildTitle("消息详情", true, (ViewGroup) getWindow().getDecorView(), R.id.home_title_lefttextview,
				R.id.v2_personinfo_back);
		// The extra must be present; without it the next line throws a NullPointerException.
		MessageBO message = (MessageBO) getIntent().getSerializableExtra(EXTRA_MESSAGE);
		((TextView) findViewById(R.id.txt_title)).setText(message.getTitle());
		((TextView) findViewById(R.id.txt_createTime)).setText(message.getCreateTime());
		((TextView) findViewById(R.id.txt_content)).setText(message.getContent());
		// Also runs on recreation, which changes nothing because the flag is already 1.
		MessageDAO.setRead(message);
	}
}
