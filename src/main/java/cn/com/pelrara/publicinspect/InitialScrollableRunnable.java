package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class InitialScrollableRunnable implements Runnable
{
	final HomeActivity homeActivity2;

	public InitialScrollableRunnable(HomeActivity homeActivity2)
	{
		this.homeActivity2 = homeActivity2;
	}

	/**
	 * Uses the first fragment's view as the initial scroll container, so fragments must not be
	 * empty.
	 */
	public final void run() {
		HomeActivity.getScrollableLayout(homeActivity2).getHelper().setCurrentScrollableContainer(
				homeActivity2.fragments.get(0).getScrollableView());
	}
}
