/*
 * Runnable holding a TextView that sets a fixed hint string when run. It must run on the thread
 * that owns the view.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

/**
 * Posted from a step load's worker thread: shows the loading hint on the UI thread.
 */
final class LoadingHintRunnable implements Runnable {
    final TextView hint;
    LoadingHintRunnable(TextView hint) {
        this.hint = hint;
    }

    public final void run() {
        hint.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
    }
}
