/*
 * Animation listener that makes the given container visible once its show animation ends.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportShowAnimationListener implements Animation.AnimationListener {
	public ReportShowAnimationListener(final ReportActivity activity, final ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public final void onAnimationEnd(final Animation a) {
		// Visibility changes only at the end, so the container's visibility changes only after the
		// animation ends.
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(final Animation a) {
	}

	@Override
	public final void onAnimationStart(final Animation a) {
	}

	final ReportActivity activity;
	final ViewGroup container;
}
