/*
 * Records one AMR clip from the microphone and returns its file to the caller. Two fields hold the
 * state: recorder is non-null while recording, and file is non-null once a clip exists. showState
 * rebuilds the label and button enablement from them after every action. A new recording first
 * stops and deletes the previous one, and leaving the screen without confirming also deletes the
 * clip.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音界面：录音（AMR）、停止、确定、取消。录音存在多媒体目录的 sound 下，确定后结果的 data 为录音文件的 Uri；
 * 取消时删掉文件，结果为取消。
 */
public class SoundRecorder extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "[SoundRecorder]";
	private MediaRecorder recorder;
	private FileOutputStream out;
	private File file;
	private TextView remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soundrecorder);
		remark = (TextView) findViewById(R.id.recorder_tvRemark);
		for (int id : new int[] { R.id.recorder_btnRec, R.id.recorder_btnStop, R.id.recorder_btnOK, R.id.recorder_btnCancel })
			findViewById(id).setOnClickListener(this);
		showState();
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.recorder_btnRec) {
			// Stopping and discarding first means each press replaces the previous clip, so at
			// most one file is kept.
			stop();
			discard();
			record();
		} else if (id == R.id.recorder_btnStop) {
			stop();
		} else if (id == R.id.recorder_btnOK && file != null) {
			stop();
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			finish();
		} else if (id == R.id.recorder_btnOK || id == R.id.recorder_btnCancel) {
			onBackPressed();
		}
		showState();
	}

	@Override
	public void onBackPressed() {
		stop();
		discard();
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recording stops when the screen is paused, but the clip is kept, so OK can still return
		// it afterwards.
		stop();
		showState();
	}

	/** 录到新文件（目录/yyyyMMddHHmmss.amr）；打开的文件交给 MediaRecorder。 */
	private void record() {
		// The name has one-second resolution; file is set before any step that can fail, so the
		// catch below can log it and discard deletes the partly written file.
		file = new File(Directory.DIR_MEDIA + "sound", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".amr");
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The recorder writes through the descriptor of the open stream, so out must stay open
			// until stop closes it.
			recorder.setOutputFile(out.getFD());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Logger.error(TAG, "[record]" + file, e);
			Toast.makeText(this, "录音失败.", Toast.LENGTH_LONG).show();
			stop();
			discard();
		}
	}

	private void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 刚开始就停止时没有录到数据
				Logger.error(TAG, "[stop]", e);
			}
			// release runs even when stop threw, and the stream is closed only after the recorder
			// has been released.
			recorder.release();
			recorder = null;
		}
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				Logger.error(TAG, "[stop]close", e);
			}
			out = null;
		}
	}

	private void discard() {
		if (file != null)
			file.delete();
		file = null;
	}

	private void showState() {
		// record sets file before it creates recorder, so file is non-null whenever recorder is.
		remark.setText(recorder != null ? "正在录音：" + file.getName() : file != null ? "已录音：" + file.getName() : "点击录音开始");
		findViewById(R.id.recorder_btnStop).setEnabled(recorder != null);
		findViewById(R.id.recorder_btnOK).setEnabled(file != null);
	}
}
