/*
 * Builds one case tab by letting MyCaseDAO create the whole list view for the category number
 * given in the arguments. It then hides that view's own title row and starts the first download at
 * once. The DAO created in onCreateView is the shared state: getScrollableView and RefreshView
 * both go through it and do nothing before it exists.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.mycase.MyCaseDAO;

/**
 * 首页案件页签（今日/在办/办结，由参数extendIn "0"/"1"/"2"区分，即MyCaseDAO.CASE_TODAY/DOING/DONE）：
 * 当前用户的这类案件，由MyCaseDAO读取（数量回到所在界面的updateTitle，extendIn为其页签位置）.
 */
public class HomeCaseFragment extends ScrollAbleFragment {
	private static final String EXTEND_IN = "extendIn";
	private MyCaseDAO dao;

	public static Bundle getBundleWithExtendIn(String extendIn) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTEND_IN, extendIn);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The extendIn argument must be a numeric string, as set by getBundleWithExtendIn;
		// anything else makes parseInt throw.
		dao = new MyCaseDAO(getActivity(), Integer.parseInt(getArguments().getString(EXTEND_IN)), null);
		View view = dao.getMyCaseBO().getView();
		// 标题栏属于所在界面
		((View) view.findViewById(R.id.case_list_title).getParent()).setVisibility(View.GONE);
		// Loading starts with a first argument of 0, the phone number read from the local
		// database, and the raw extendIn string.
		dao.startDownloadTask(0, dao.getCellPhoneFromDB(), getArguments().getString(EXTEND_IN));
		return view;
	}

	@Override
	public View getScrollableView() {
		return dao == null ? null : dao.getMyCaseBO().getStepLoadListView();
	}

	/** 刷新案件列表（视图建立之前不做：建立时读取） */
	public void RefreshView() {
		if (dao != null) {
			dao.getMyCaseBO().getStepLoadListView().refresh();
		}
	}
}
