/*
 * Notifies the home activity when the scrollable layout reaches its maximum scroll offset.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeActivity;

import com.scrollablelayout.ScrollableLayout.OnScrollListener;

public final class ScrollStateListener implements OnScrollListener
{
	final HomeActivity homeActivity;

	public ScrollStateListener(HomeActivity homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	public final void onScroll(int currentY, int maxY)
	{
		// Only an exact match counts, and each scroll call made at the maximum notifies again.
		if (currentY == maxY)
			HomeActivity.onScrollReachedMax(homeActivity);
	}
}
