/*
 * Dialog whose content is the xprogressdialog layout; the constructor finds its id_tv_loadingmsg
 * text view once, and setMessage writes to that view. theme is passed on to Dialog as its style.
 */
package cn.com.pelrara.publicinspect.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

/**
 * 带文字的加载进度对话框（布局xprogressdialog）。
 */
public class XProgressDialog extends Dialog
{
	private final TextView messageView;

	public XProgressDialog(Context context, int theme)
	{
		super(context, theme);
		setContentView(R.layout.xprogressdialog);
		messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
	}

	public void setMessage(CharSequence message)
	{
		messageView.setText(message);
	}
}
