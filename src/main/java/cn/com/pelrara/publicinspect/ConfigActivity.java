/*
 * Settings screen with a back-enabled title and two rows that open the feedback and QR-code
 * screens.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoActivity;

/**
 * 设置（个人中心的“设置”）：意见反馈与二维码.
 */
public class ConfigActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configpage);
		buildTitle(getString(R.string.personal_settings), true, (ViewGroup) getWindow().getDecorView(), R.id.config_title,
				R.id.config_back);
		// One listener serves both rows. Any id other than the feedback row opens
		// QRCodeInfoActivity.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ConfigActivity.this,
						v.getId() == R.id.config_item_feedback_rlt ? FeedbackActivity.class : QRCodeInfoActivity.class));
			}
		};
		findViewById(R.id.config_item_feedback_rlt).setOnClickListener(click);
		findViewById(R.id.config_item_qrcode_rlt).setOnClickListener(click);
	}
}
