/*
 * Fetches the server's user ranking on a background thread and shows it as a list, a failure
 * message or an empty-data message. loadRanking makes the blocking request and returns null on a
 * server error. The result is handed back with runOnUiThread, where showRanking hides the progress
 * view and picks one of the three outcomes.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;

/**
 * 排行榜（更多 → 排行榜）：服务器上用户按当前积分的名次.
 */
public class UserListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_list);
		findViewById(R.id.user_list_btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Android does not allow network requests on the main thread, so the request runs on a new
		// thread and only the view updates are posted back.
		new Thread(new Runnable() {
			public void run() {
				final List<UserBO> users = loadRanking();
				runOnUiThread(new Runnable() {
					public void run() {
						showRanking(users);
					}
				});
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	static List<UserBO> loadRanking() {
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getUserRank'/><params/></request>");
		// Null marks a failed request and an empty list an empty ranking; showRanking relies on
		// that difference to choose its message.
		return result.getErrorCode() == 0 ? result.getDataList(UserBO.getMapProcessor()) : null;
	}

	private void showRanking(List<UserBO> users) {
		findViewById(R.id.user_list_pross).setVisibility(View.GONE);
		TextView prompt = (TextView) findViewById(R.id.user_list_prompt);
		if (users == null || users.isEmpty()) {
			prompt.setText(users == null ? "获取排行榜失败，请稍后再试" : "暂无排行数据");
			prompt.setVisibility(View.VISIBLE);
		} else {
			((ListView) findViewById(R.id.user_list_listview)).setAdapter(new UserListAdapter(this, users));
		}
	}
}
