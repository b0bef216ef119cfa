/*
 * Records a voice message between a press and a release. start() marks the press and launches a
 * thread that calls record(); stop() ends the recording and passes a long enough file to
 * IMChatHolder.sendMessage. The instance monitor guards all fields, so record() and stop() never
 * interleave. A release that gets the lock before record() leaves pressed false, and record() then
 * does nothing.
 */
package cn.com.pelrara.publicinspect.im;

import android.media.MediaRecorder;
import android.os.SystemClock;

import cn.com.pelrara.publicinspect.itf.ICallBack;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.util.HashMap;

/**
 * 语音消息：按下时在后台开始录音（准备中 inReady，录音中 onReady），松开时停止（onStop）并发出录音；
 * 不足 MIN_MILLIS 的录音不发，结果文字交给 resultCallback.
 */
public class IMVoiceMessageManager {
	/** 录音状态，onStop 在界面线程调用，其余可在任意线程. */
	public interface IMVoiceStatusListener {
		void onStop();

		void onReady();

		void inReady();
	}

	/**
	 * Recordings shorter than this many milliseconds are deleted instead of sent.
	 */
	static final long MIN_MILLIS = 1000;
	private final IMChatHolder holder;
	private final IMVoiceStatusListener statusListener;
	private final ICallBack resultCallback;
	private MediaRecorder recorder;
	private String file;
	private long startTime;
	/** 按下未松开. */
	private boolean pressed;
	/** 录音没能开始的原因. */
	private String error;

	public IMVoiceMessageManager(IMChatHolder holder, IMVoiceStatusListener statusListener, ICallBack resultCallback) {
		this.holder = holder;
		this.statusListener = statusListener;
		this.resultCallback = resultCallback;
	}

	/** 按下：在后台准备并开始录音. */
	public synchronized void start() {
		// Further presses are ignored until stop() clears the flag.
		if (pressed)
			return;
		pressed = true;
		// The previous attempt's error is cleared so that stop() reports only this attempt's
		// reason.
		error = null;
		statusListener.inReady();
		new Thread("IMVoiceRecorder") {
			@Override
			public void run() {
				record();
			}
		}.start();
	}

	private synchronized void record() {
		if (!pressed)
			return;
		// The file name comes from the wall-clock millisecond at which recording starts.
		file = Directory.DIR_MEDIA + "voice_" + System.currentTimeMillis() + ".amr";
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file);
			recorder.prepare();
			recorder.start();
			// Taken after start() so that preparation time isn't counted; elapsedRealtime is
			// unaffected by clock changes.
			startTime = SystemClock.elapsedRealtime();
			statusListener.onReady();
		} catch (Exception e) {
			Logger.error("[IMVoiceMessageManager]", "[record]" + file, e);
			error = "录音失败";
			// The recorder is released and nulled so that stop() takes the failure branch and
			// reports error.
			recorder.release();
			recorder = null;
		}
	}

	/** 松开（界面线程）：停止录音，够长的发出去. */
	public synchronized void stop() {
		if (!pressed)
			return;
		pressed = false;
		statusListener.onStop();
		// 还没开始录音就松开了，或录音失败
		if (recorder == null) {
			// For example, a release before record() ran leaves error null, so the reply is the
			// too-short text.
			resultCallback.onResult(-1, error != null ? error : "录音时间太短");
			return;
		}
		// Measured before the recorder is stopped.
		long millis = SystemClock.elapsedRealtime() - startTime;
		try {
			// A RuntimeException from stop is only logged, and release still runs.
			recorder.stop();
		} catch (RuntimeException e) {
			Logger.error("[IMVoiceMessageManager]", "[stop]" + file, e);
		}
		recorder.release();
		recorder = null;
		// For example, 900 ms deletes the file, while 2500 ms sends the label with 2, because
		// millis / 1000 is integer division.
		if (millis < MIN_MILLIS) {
			new File(file).delete();
			resultCallback.onResult(-1, "录音时间太短");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("AddType", Integer.valueOf(IMChatHolder.ADD_TYPE_VOICE));
		// FilePath is the key that IMPushService.uploadFile looks for when sending.
		params.put("FilePath", file);
		IMChatHolder.sendMessage(holder, "语音 " + (millis / 1000) + "″", params, IMChatHolder.TYPE_ADD);
	}
}
