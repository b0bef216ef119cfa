/*
 * Login-check callback that starts MessageActivity from the application context. The callback
 * ignores the listener it was created with.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * 首页消息按钮经登录检查后的回调：打开消息列表（MessageActivity）.
 * 按钮的点击监听不带界面，所以从应用对象在新任务标记下打开（同一应用的任务里）.
 */
public final class LoginCheckCallback implements IDone {
	final View.OnClickListener owner;

	public LoginCheckCallback(View.OnClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void doCallBack() {
		Context app = PublicInspectApp.getInstance();
		// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		app.startActivity(new Intent(app, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
