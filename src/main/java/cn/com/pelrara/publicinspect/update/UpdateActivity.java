/*
 * Runs one file download from the intent extras: onCreate fills the header, wires the buttons and
 * progress callback and calls start, which runs trans.download on a background thread and hands
 * its result to finished on the UI thread. The running and paused flags, changed only on the UI
 * thread, decide whether the toggle button pauses or resumes and which message a failed result
 * shows.
 */
package cn.com.pelrara.publicinspect.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.io.File;

/**
 * 下载一个更新文件并显示进度。extra：IntentUpdateVersion 版本，IntentUpdateName 文件名，IntentUpdateSize 字节数（可无），
 * IntentUpdateRemark 说明（可无），IntentUpdateUrl 地址（相对地址接在serverURL之后）。
 * 文件经HttpTransByBreakPoint下载到Directory.DIR_UPDATE下，暂停后从断点继续；安装包（.apk）下载完成后交给系统安装界面，
 * 其他文件留在该目录；下载完成时界面以RESULT_OK关闭，“取消”丢弃已下载的部分.
 */
public class UpdateActivity extends Activity {
	private final HttpTransByBreakPoint trans = new HttpTransByBreakPoint();
	private String name;
	private String url;
	private ProgressBar progressBar;
	private TextView resultText;
	private Button stopButton;
	/** 下载线程在运行. */
	private boolean running;
	/** 用户暂停了下载. */
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		name = getIntent().getStringExtra("IntentUpdateName");
		url = getIntent().getStringExtra("IntentUpdateUrl");
		// A missing size gives 0, which hides the size text; 2,560,000 bytes shows as 2500KB by
		// integer division.
		int size = getIntent().getIntExtra("IntentUpdateSize", 0);
		String remark = getIntent().getStringExtra("IntentUpdateRemark");
		((TextView) findViewById(R.id.update_tip_title)).setText("新版本：" + getIntent().getStringExtra("IntentUpdateVersion")
				+ (size > 0 ? "（" + size / 1024 + "KB）" : ""));
		((TextView) findViewById(R.id.update_tip_content)).setText(remark == null ? "" : remark);
		progressBar = (ProgressBar) findViewById(R.id.update_downloadbar);
		resultText = (TextView) findViewById(R.id.update_progress_result);
		stopButton = (Button) findViewById(R.id.update_stoporcontinue_btn);
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pausing only stops the transfer; download then returns false, finished shows the
				// paused text, and the next click resumes through start.
				if (running) {
					paused = true;
					trans.stop();
				} else {
					start();
				}
			}
		});
		findViewById(R.id.update_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trans.stop();
				// While the thread still runs, deletion is left to finished, which sees
				// isFinishing and deletes the part file once the transfer has stopped.
				if (!running)
					partFile().delete();
				finish();
			}
		});
		trans.setOnOperating(new HttpTransByBreakPoint.OnOperating() {
			@Override
			public void doWhenOperating(final long max, final long progress) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The callback runs on the download thread, so UI work is posted;
						// progress*100 is computed as long before the cast, e.g. 512 of 2048 bytes
						// gives 25, and a max of 0 is skipped to avoid dividing by zero.
						if (max > 0) {
							progressBar.setProgress((int) (progress * 100 / max));
							resultText.setText(progress * 100 / max + "%");
						}
					}
				});
			}
		});
		start();
	}

	private File partFile() {
		return new File(Directory.DIR_UPDATE + name + HttpTransByBreakPoint.PART_SUFFIX);
	}

	private void start() {
		// The flags are set before the thread starts, so a click during the download already sees
		// running as true.
		running = true;
		paused = false;
		stopButton.setText("暂停");
		resultText.setText("正在下载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = trans.download(url, "update/" + name, SysConfig.serverURL);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finished(ok);
					}
				});
			}
		}, "UpdateActivity").start();
	}

	private void finished(boolean ok) {
		running = false;
		// 已取消：丢弃下载的部分
		if (isFinishing()) {
			partFile().delete();
		} else if (ok) {
			if (name.endsWith(".apk"))
				XGridViewAdapter.installApk(this, new File(Directory.DIR_UPDATE + name));
			setResult(RESULT_OK);
			finish();
		} else {
			resultText.setText(paused ? "已暂停" : "下载失败");
			stopButton.setText("继续");
		}
	}
}
