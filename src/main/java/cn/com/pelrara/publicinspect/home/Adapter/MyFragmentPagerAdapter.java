/*
 * Serves a fixed list of fragments to a ViewPager and keeps a separate working list of tab titles,
 * so a title can carry a case count. The base titles stay as given while setPageTitle rewrites
 * only the working copy, so counts never stack.
 */
package cn.com.pelrara.publicinspect.home.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.pelrara.publicinspect.home.fragment.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页案件页签的适配器；页签标题可在基本标题后加上案件数.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private final List<ScrollAbleFragment> fragments;
	private final List<String> baseTitles;
	private final List<String> titles;

	public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		// baseTitles keeps the caller's list by reference and titles is a copy, so setPageTitle
		// edits only the copy and always starts from the base text.
		this.baseTitles = titles;
		this.titles = new ArrayList<String>(titles);
	}

	/** 第position页的标题改为“基本标题(count)”. */
	public void setPageTitle(int position, int count) {
		// Example: base "在办" with count 5 gives "在办(5)"; a later call with 7 gives "在办(7)", not
		// "在办(5)(7)". The position must be a valid tab index or set throws.
		titles.set(position, baseTitles.get(position) + "(" + count + ")");
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
