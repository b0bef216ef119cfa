package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 首页消息按钮经登录检查后的回调：打开消息列表（消息界面随“消息”部分提供，尚无可打开的界面）.
 */
public final class LoginCheckCallback implements IDone {
	final View.OnClickListener owner;

	public LoginCheckCallback(View.OnClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void doCallBack() {
	}
}
