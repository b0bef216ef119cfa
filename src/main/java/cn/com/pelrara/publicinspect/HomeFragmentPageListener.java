/*
 * Keeps the scrollable layout tied to whichever fragment's page the pager selects and records the
 * new page on the activity; the scroll callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class HomeFragmentPageListener implements OnPageChangeListener {

	public HomeFragmentPageListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	final HomeActivity homeActivity;
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		HomeActivity.getScrollableLayout(homeActivity).getHelper().setCurrentScrollableContainer(homeActivity.fragments.get(position).getScrollableView());
	    HomeActivity.updateCurrentPage(homeActivity, position);
	}		
	
}
