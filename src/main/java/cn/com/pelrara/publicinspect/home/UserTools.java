/*
 * Gates an action on login. The action runs only when a personal record with a non-empty phone
 * number exists; otherwise a short toast appears and the login screen opens. The two-argument form
 * reads the current record from InfoPersonalDAO, while the three-argument form lets callers that
 * already hold a record skip that lookup.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 登录检查：已登录（有手机号）时执行动作，否则提示并打开登录界面.
 */
public final class UserTools {
	private UserTools() {
	}

	public static void isShowLogin(Context context, IDone done) {
		isShowLogin(InfoPersonalDAO.queryCurinfoPersonal(), context, done);
	}

	public static void isShowLogin(InfoPersonalBO person, Context context, IDone done) {
		if (person != null && person.getTelPhone() != null && person.getTelPhone().length() > 0) {
			done.doCallBack();
			return;
		}
		Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
		// The action is not run after a successful login, so the user must trigger it again.
		// context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added.
		context.startActivity(new Intent(context, InfoPersonalLoginActivity.class));
	}
}
