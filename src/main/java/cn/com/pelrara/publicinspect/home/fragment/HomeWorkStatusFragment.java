/*
 * Shows the work-news tab as one list view backed by newsList and HomePRListAdapter, then starts
 * LoadNewsTask with this fragment. The task reaches the list and adapter through the static
 * accessors. Tapping a row passes that row's item, taken from the adapter, to NewsDetailActivity
 * under the "news" extra.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.LoadNewsTask;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomePRListAdapter;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;

import java.util.ArrayList;

/**
 * 首页工作动态页签：最新10条城管动态（LoadNewsTask），点击一条打开新闻详情.
 */
public class HomeWorkStatusFragment extends ScrollAbleFragment {
	private ArrayList newsList = new ArrayList();
	private HomePRListAdapter newsAdapter;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = (ListView) inflater.inflate(R.layout.home_fragment_workstatus, container, false);
		newsAdapter = new HomePRListAdapter(getActivity(), newsList);
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from parent.getItemAtPosition, that is, from the adapter, and it
				// must be Serializable or the cast throws.
				startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("news",
						(java.io.Serializable) parent.getItemAtPosition(position)));
			}
		});
		new LoadNewsTask(this).execute();
		return listView;
	}

	@Override
	public View getScrollableView() {
		// This is null until onCreateView has inflated the layout.
		return listView;
	}

	public static ArrayList getNewsList(HomeWorkStatusFragment fragment) {
		return fragment.newsList;
	}

	public static void setNewsList(HomeWorkStatusFragment fragment, ArrayList newsList) {
		// Only the field changes; the adapter still holds the list it was given in onCreateView.
		fragment.newsList = newsList;
	}

	public static HomePRListAdapter getNewsAdapter(HomeWorkStatusFragment fragment) {
		return fragment.newsAdapter;
	}
}
