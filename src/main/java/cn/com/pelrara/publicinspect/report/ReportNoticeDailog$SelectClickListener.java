package cn.com.pelrara.publicinspect.report;

/**
 * Callbacks from the notice dialog, run after it has been dismissed.
 */
public interface ReportNoticeDailog$SelectClickListener {
	void clickOk();

	void clickCancel();
}
