/*
 * Ties the scrollable layout to the fragment of the pager page being selected and tells the
 * activity the new page index; the scroll and state callbacks are left empty.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class HomePagerPageListener implements OnPageChangeListener {

	public HomePagerPageListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	final HomeActivity homeActivity;
	
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		HomeActivity.getScrollableLayout(homeActivity).getHelper().setCurrentScrollableContainer(homeActivity.fragments.get(position).getScrollableView());
	    HomeActivity.updateCurrentPage(homeActivity, position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}		
}
