/*
 * Routes taps on four rows through one click listener by view id. onResume reads the current user
 * and the unread count again each time the screen returns, so changes made in the message or
 * settings screens show up on return.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ConfigActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;

/**
 * 个人中心（已登录用户）：姓名与手机号，签到（SignInAysnTask），我的案件，我的消息（未读数），设置.
 * 我的案件界面随“我的案件”部分提供，按类名打开.
 */
public class InfoPersonActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_info_person);
		buildTitle("个人中心", true, (ViewGroup) getWindow().getDecorView(), R.id.home_title_lefttextview,
				R.id.v2_personinfo_back);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the four views below get this listener, so the final else is the messages
				// row.
				if (v.getId() == R.id.v2_me_sign_ll)
					new SignInAysnTask(InfoPersonActivity.this).execute(new Void[0]);
				else if (v.getId() == R.id.v2_me_anjian_rl)
					startActivity(new Intent().setClassName(InfoPersonActivity.this,
							"cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity"));
				else if (v.getId() == R.id.v2_me_shezhi_rl)
					startActivity(new Intent(InfoPersonActivity.this, ConfigActivity.class));
				else
					startActivity(new Intent(InfoPersonActivity.this, MessageActivity.class));
			}
		};
		for (int id : new int[] { R.id.v2_me_sign_ll, R.id.v2_me_anjian_rl, R.id.v2_me_xiaoxi_rl, R.id.v2_me_shezhi_rl })
			findViewById(id).setOnClickListener(click);
	}

	@Override
	protected void onResume() {
		super.onResume();
		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		((TextView) findViewById(R.id.v2_me_info_name)).setText(person.getName());
		((TextView) findViewById(R.id.v2_me_info_phone)).setText(person.getTelPhone());
		// Unread messages are counted by the current user's phone number.
		int unread = MessageDAO.getUnReadMessageCount(person.getTelPhone());
		TextView unreadText = (TextView) findViewById(R.id.v2_me_xiaoxi_num);
		// The badge is hidden when there are no unread messages.
		unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		unreadText.setText(String.valueOf(unread));
	}
}
