/*
 * Sets the scrollable layout to follow the first fragment's scrollable view; fragments must
 * already hold at least one entry when this runs.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class InitialScrollableRunnable implements Runnable
{
	final HomeActivity homeActivity;

	public InitialScrollableRunnable(HomeActivity homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	public final void run() {
		HomeActivity.getScrollableLayout(homeActivity).getHelper().setCurrentScrollableContainer(
				homeActivity.fragments.get(0).getScrollableView());
	}
}
