/*
 * Base for tab fragments that hand their inner scrolling view to an outer scrolling container; the
 * subclasses shown return null before their view exists.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 放在ScrollableLayout的页签里的Fragment：提供随外层一起滚动的列表视图.
 */
public abstract class ScrollAbleFragment extends Fragment {
	public abstract View getScrollableView();
}
