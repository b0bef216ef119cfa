package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspect.home.HomeActivity2;

public final class HomeFragmentPageListener implements OnPageChangeListener {

	public HomeFragmentPageListener(HomeActivity2 homeActivity2) {
		this.homeActivity2 = homeActivity2;
	}
	final HomeActivity2 homeActivity2;
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Keeps the scrollable layout's container in step with the selected page. fragments must
		// hold an entry for every page position.
		HomeActivity2.getScrollableLayout(homeActivity2).getHelper().setCurrentScrollableContainer(homeActivity2.fragments.get(position).getScrollableView());
	    HomeActivity2.updateCurrentPage(homeActivity2, position);
	}		
	
}
