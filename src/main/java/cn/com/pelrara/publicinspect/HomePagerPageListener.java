package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspect.home.HomeActivity2;

public final class HomePagerPageListener implements OnPageChangeListener {

	public HomePagerPageListener(HomeActivity2 homeActivity2) {
		this.homeActivity2 = homeActivity2;
	}
	final HomeActivity2 homeActivity2;
	
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Points the scrollable layout at the newly selected fragment's view. fragments needs an
		// entry for each position the pager can select.
		HomeActivity2.getScrollableLayout(homeActivity2).getHelper().setCurrentScrollableContainer(homeActivity2.fragments.get(position).getScrollableView());
	    HomeActivity2.updateCurrentPage(homeActivity2, position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}		
}
