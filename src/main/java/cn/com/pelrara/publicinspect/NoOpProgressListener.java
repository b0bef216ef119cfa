/*
 * Progress callback for HttpTransByBreakPoint operations that ignores every update, so the caller
 * shows no progress at all.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawUpdateDAO;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint.OnOperating;

public final class NoOpProgressListener implements OnOperating {
	private final LawUpdateDAO dao;
	public NoOpProgressListener(LawUpdateDAO dao) {
		this.dao = dao;
	}
	public final void doWhenOperating(long max, long progress) {

	}
}
