/*
 * Builds alert dialogs titled 提示 with a 确定 button; every overload goes through builder and shows
 * the dialog at once.
 */
package cn.com.pelrara.publicinspect.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框，须在 UI 线程调用。
 */
public final class MessageBox {
	private MessageBox() {
	}

	public static void showMessage(Context c, String msg) {
		// With a null listener the 确定 button only dismisses the dialog.
		showMessage(c, msg, null);
	}

	public static void showMessage(Context c, String msg, DialogInterface.OnClickListener ok) {
		builder(c, msg, ok).show();
	}

	/** 带“取消”按钮；cancel 为 null 时取消只关闭对话框。 */
	public static void showMessage(Context c, String msg, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		builder(c, msg, ok).setNegativeButton("取消", cancel).show();
	}

	private static AlertDialog.Builder builder(Context c, String msg, DialogInterface.OnClickListener ok) {
		return new AlertDialog.Builder(c).setTitle("提示").setMessage(msg).setPositiveButton("确定", ok);
	}
}
