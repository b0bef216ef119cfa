/*
 * Shows a non-cancelable notice dialog with a custom layout and passes OK and Cancel clicks to an
 * optional SelectClickListener. The dialog is kept in a static field so dismissDialog can close
 * the one shown last.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

public class ReportNoticeDailog {

	private static AlertDialog dialog;

	public ReportNoticeDailog() {

	}

	public static void showMsgDialog(Context context) {
		showMsgDialog(context, null, null);
	}

	public static void showMsgDialog(final Context context,
			final SelectClickListener clickListener, String msg) {
		// Each call replaces the static reference. The layout is set on the window after show(),
		// because AlertDialog installs its own content while it is being shown.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.report_notice_layout);
		TextView content = (TextView) window.findViewById(R.id.content);
		TextView btncancel = (TextView) window.findViewById(R.id.btn_cancel);
		TextView btnok = (TextView) window.findViewById(R.id.ok);
		btnok.setText(Html.fromHtml(context.getResources().getString(R.string.report_notice)));
		if (msg != null)
			content.setText(Html.fromHtml(msg));

		// clickListener is null when the one-argument overload is used, and it is handed to both
		// button listeners as is.
		btnok.setOnClickListener(new ReportNoticeOkClickListener(clickListener));
		btncancel.setOnClickListener(new ReportNoticeCancelClickListener(clickListener));
	}

	public static void dismissDialog() {
		// The reference is cleared even when the dialog is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		dialog = null;
	}

	public interface SelectClickListener {
		void clickOk();

		void clickCancel();
	}
}
