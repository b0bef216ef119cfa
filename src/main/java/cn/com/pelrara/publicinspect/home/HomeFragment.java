/*
 * Builds the upper part of the staff home screen and keeps its city name current. onCreateView
 * reads the host intent's "type", sets the title, builds the function list for that type and sorts
 * it with FuncPositionComparator. It shows the sorted list in a grid, then registers a
 * CityNameUpdateReceiver for the city-chosen broadcast, which onDestroyView unregisters. The
 * static getters pass the city label and grid adapter to that receiver and to HomeActivity2.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.CityNameUpdateReceiver;
import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.FuncPositionComparator;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 工作人员主界面的上部（布局homenew_fragment）：标题栏（城市名随城市切换更新）与按位置排列的功能宫格.
 * 功能随所在界面的"type"：2 处置平台有待办、经办案件，3 领导看板有督办案件；都有综合查询、绩效考核与绩效考评.
 */
public class HomeFragment extends Fragment {
	private TextView cityNameView;
	private XGridViewAdapter gridAdapter;
	private BroadcastReceiver cityNameReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homenew_fragment, container, false);
		cityNameView = (TextView) view.findViewById(R.id.v2_home_city_text);
		// A missing "type" defaults to 2, and any value other than 3 is treated as 处置平台.
		int type = getActivity().getIntent().getIntExtra("type", 2);
		((TextView) view.findViewById(R.id.home_title_lefttextview)).setText(type == 3 ? "领导看板" : "处置平台");

		List<FuncBo> funcs = new ArrayList<FuncBo>();
		// The three shared functions are added first, but the grid's final order is whatever
		// FuncPositionComparator gives, not the order of these adds.
		funcs.add(new FuncBo("综合查询", 42, R.drawable.home_grid_search, 3));
		funcs.add(new FuncBo("绩效考核", 44, R.drawable.home_grid_leader_exam, 4));
		funcs.add(new FuncBo("绩效考评", 45, R.drawable.home_grid_performence, 5));
		if (type == 3) {
			funcs.add(new FuncBo("督办案件", 43, R.drawable.home_grid_leader_supervise, 1));
		} else {
			funcs.add(new FuncBo("待办案件", 40, R.drawable.home_grid_case_todo, 1));
			funcs.add(new FuncBo("经办案件", 41, R.drawable.home_grid_case_done, 2));
		}
		Collections.sort(funcs, new FuncPositionComparator(this));
		// The adapter gets a new ArrayList holding the sorted functions as XGridViewBO items.
		gridAdapter = new XGridViewAdapter(getActivity(), new ArrayList<XGridViewBO>(funcs));
		((GridView) view.findViewById(R.id.v2_home_grid)).setAdapter(gridAdapter);

		// Registered on the activity with the same action string as
		// ChooseCityActivity.ACTION_CITY_END. Every view creation registers a new receiver, so
		// each one must be removed in onDestroyView.
		cityNameReceiver = new CityNameUpdateReceiver(this);
		getActivity().registerReceiver(cityNameReceiver,
				new IntentFilter("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend"));
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView and must run before the view goes away,
		// while getActivity() still returns the host.
		getActivity().unregisterReceiver(cityNameReceiver);
		super.onDestroyView();
	}

	public static TextView getCityNameView(HomeFragment fragment) {
		return fragment.cityNameView;
	}

	public static XGridViewAdapter getGridAdapter(HomeFragment fragment) {
		return fragment.gridAdapter;
	}
}
