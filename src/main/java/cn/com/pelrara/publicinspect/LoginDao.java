/*
 * Fire-and-forget re-login: when a user is stored, it logs in again on a new thread and ignores
 * the result.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

/**
 * 登录：保存的当前用户（手机号、密码）在后台线程重新向服务器登录（InfoPersonalDAO.login），
 * 没有保存的用户（匿名市民）时不登录.
 */
public final class LoginDao {
	private LoginDao() {
	}

	public static void login(Context context) {
		final InfoPersonalBO user = InfoPersonalDAO.queryCurinfoPersonal();
		// No stored phone means an anonymous user, so no thread is started.
		if (user.getTelPhone().length() == 0)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				InfoPersonalDAO.login(user.getTelPhone(), user.getPassword());
			}
		}, "LoginDao").start();
	}
}
