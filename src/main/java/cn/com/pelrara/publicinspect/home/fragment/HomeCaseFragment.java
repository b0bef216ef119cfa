package cn.com.pelrara.publicinspect.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 首页案件页签（今日/在办/办结，由参数extendIn "0"/"1"/"2"区分）.
 * 案件列表的载入属于“我的案件”部分，这里只提供页签与可滚动的列表视图.
 */
public class HomeCaseFragment extends ScrollAbleFragment {
	private static final String EXTEND_IN = "extendIn";
	private ListView listView;

	public static Bundle getBundleWithExtendIn(String extendIn) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTEND_IN, extendIn);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		return listView;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	/** 刷新案件列表；列表载入随“我的案件”部分提供. */
	public void RefreshView() {
	}
}
