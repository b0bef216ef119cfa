/*
 * Builds every emotion page up front as a GridView of icons taken from EmotionUtil, keeps the
 * pages in a list and hands them to a ViewPager on demand; a tap on a cell passes the matching
 * EmotionBO, including the delete key, to the OnSelectEmotion listener.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** 表情面板的各页：每页一个表情宫格，点一格交给 OnSelectEmotion. */
public class EmotionPagerAdapter extends PagerAdapter {
	private final List<View> pages = new ArrayList<View>();

	public EmotionPagerAdapter(Context context, final OnSelectEmotion listener) {
		for (int page = 0; page < EmotionUtil.getPageCount(); page++) {
			final List<EmotionBO> emotions = EmotionUtil.getPage(page);
			// Rows are added in the same order as emotions, so the grid position a tap reports
			// indexes straight into emotions.
			List<Map<String, Integer>> icons = new ArrayList<Map<String, Integer>>();
			for (EmotionBO e : emotions)
				icons.add(Collections.singletonMap("icon", e.getResId()));
			GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.emotion_gridview, null);
			grid.setAdapter(new SimpleAdapter(context, icons, R.layout.emotion_gridview_item, new String[] { "icon" },
					new int[] { R.id.emotion_imageview }));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					listener.onSelect(emotions.get(position));
				}
			});
			pages.add(grid);
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The prebuilt view is reused rather than inflated again; destroyItem only detaches it, so
		// each page keeps its adapter and click listener.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
