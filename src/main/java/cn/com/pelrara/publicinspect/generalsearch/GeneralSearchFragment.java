/*
 * Builds the general search screen: it reads the category names and the fixed place entries from
 * resources, gives each category an adapter and a section view, and fills the place category at
 * once. The other categories load on one worker thread, and each result is posted through a
 * main-thread Handler to its NumsCallback. The callbacks reach the lists through getSearchTypes
 * and getSearchAdapters and the index getters. A data change on an adapter makes its section
 * rebuild its rows. A row click goes to open, which picks a target screen from the category index.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ConductProcessNumsCallback;
import cn.com.pelrara.publicinspect.HomeNewsNumsCallback;
import cn.com.pelrara.publicinspect.ServerTypeNumsCallback;
import cn.com.pelrara.publicinspect.WebsiteNumsCallback;
import cn.com.pelrara.publicinspect.WorkGuideTypeNumsCallback;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.ListDataAdapter;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 综合查询：周边的地点类型、新闻、服务类型、网点、办事指南与办事流程，各类别最多三项（不足以空行补齐），
 * 由各类别的NumsCallback在后台取数后填入。点击地点类型打开周边搜索（extra "key"为该项），点击新闻打开新闻详情.
 */
public class GeneralSearchFragment extends Fragment {
	/**
	 * Positions in searchTypes and searchAdapters. Both lists follow the order of
	 * R.array.general_search_types, so these fixed positions and the getters at the end of the
	 * class only match while that array keeps its order.
	 */
	private static final int PLACE_INDEX = 0;
	private static final int NEWS_INDEX = 1;
	/** 新闻类别取城管动态（新闻类型1）. */
	private static final int NEWS_TYPE = 1;
	/**
	 * The nearby search screen is started by class name through Intent.setClassName. It receives
	 * the clicked SearchItem as the Serializable extra "key".
	 */
	private static final String NEAR_BY_SEARCH = "cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity";

	/** 一个类别取完数据后的回调. */
	public interface IOnGetNumsFinish {
		void onFinish(Object obj);
	}

	/** 类别中的一项：标题（名称）、编号（地点类型的key）、地点类型的skey与数据. */
	public static class SearchItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String title;
		private String id;
		private String skey;
		/**
		 * Because this field is transient, data is not serialized with the item when the item is
		 * put in an Intent. Only title, id and skey reach the started screen, and the news screen
		 * therefore gets its HomeNewsBO as a separate "news" extra.
		 */
		private transient Object data;

		public static void setData(SearchItem item, Object data) {
			item.data = data;
		}

		public static void setTitle(SearchItem item, String title) {
			item.title = title;
		}

		public static void setId(SearchItem item, String id) {
			item.id = id;
		}

		public static void setSkey(SearchItem item, String skey) {
			item.skey = skey;
		}

		public String getName() {
			return title;
		}

		public String getKey() {
			return id;
		}

		public String getSkey() {
			return skey;
		}
	}

	/** 一个类别：名称与其下各项. */
	public static class SearchType {
		final String name;
		public final List<SearchItem> items = new ArrayList<SearchItem>();

		SearchType(String name) {
			this.name = name;
		}
	}

	/** 一个类别各项的适配器（每项一行）. */
	public class SearchItemsAdapter extends ListDataAdapter<SearchItem> {
		SearchItemsAdapter(List<SearchItem> items) {
			super(getActivity(), items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The general_search_info layout's root view has to be a TextView, or this cast
			// throws.
			TextView row = (TextView) rowView(R.layout.general_search_info, convertView, parent);
			row.setText(listData.get(position).title);
			return row;
		}
	}

	private final List<SearchType> searchTypes = new ArrayList<SearchType>();
	/**
	 * Holds the adapter of each category at the same index as its SearchType, and each adapter
	 * wraps that type's items list directly.
	 */
	private final List<BaseAdapter> searchAdapters = new ArrayList<BaseAdapter>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.general_search_fragment, container, false);
		ViewGroup contents = (ViewGroup) root.findViewById(R.id.general_search_contents_new);
		// One section is added per array entry in array order, so array index i is also the
		// section's index, its searchTypes entry and its adapter.
		String[] names = getResources().getStringArray(R.array.general_search_types);
		for (int i = 0; i < names.length; i++) {
			SearchType type = new SearchType(names[i]);
			searchTypes.add(type);
			SearchItemsAdapter adapter = new SearchItemsAdapter(type.items);
			searchAdapters.add(adapter);
			contents.addView(buildSection(inflater, contents, i, adapter));
		}
		for (String place : getResources().getStringArray(R.array.general_search_places)) {
			SearchItem item = new SearchItem();
			// Each place entry is split at its first comma. For example "A,B" gives title "A" and
			// both id and skey "B", and any later comma stays in the key.
			item.title = place.substring(0, place.indexOf(','));
			item.id = item.skey = place.substring(place.indexOf(',') + 1);
			searchTypes.get(PLACE_INDEX).items.add(item);
		}
		// The place rows are drawn by the observer that buildSection registered, so without this
		// notify the place section would stay empty.
		searchAdapters.get(PLACE_INDEX).notifyDataSetChanged();
		// The Handler is created here on the main thread, so every callback posted to it by the
		// worker also runs on the main thread.
		loadSections(new Handler());
		return root;
	}

	/** 一个类别的视图：类别名，其下每项一行（随适配器的数据更新），点击一项时打开它. */
	private View buildSection(LayoutInflater inflater, ViewGroup parent, final int index, final BaseAdapter adapter) {
		View section = inflater.inflate(R.layout.general_search_content, parent, false);
		((TextView) section.findViewById(R.id.search_type_name)).setText(searchTypes.get(index).name);
		final ViewGroup rows = (ViewGroup) section.findViewById(R.id.search_items_listview);
		// Each change clears and rebuilds every row, with a null convertView and no view reuse. A
		// section therefore always shows exactly the adapter's current items.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				rows.removeAllViews();
				for (int i = 0; i < adapter.getCount(); i++) {
					View row = adapter.getView(i, null, rows);
					// The item is captured when the row is built, so a click opens the item shown
					// in that row even after the list changes again.
					final SearchItem item = (SearchItem) adapter.getItem(i);
					row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							open(index, item);
						}
					});
					rows.addView(row);
				}
			}
		});
		return section;
	}

	/** 点击一项：地点类型打开周边搜索，新闻打开新闻详情；空行与其他类别不打开. */
	private void open(int index, SearchItem item) {
		Context context = getActivity();
		if (index == PLACE_INDEX) {
			// Any item in the place section opens the nearby search, so the place section has no
			// check on data the way the news branch does.
			startActivity(new Intent().setClassName(context, NEAR_BY_SEARCH).putExtra("key", item));
		} else if (index == NEWS_INDEX && item.data instanceof HomeNewsBO) {
			startActivity(new Intent(context, NewsDetailActivity.class).putExtra("news", (HomeNewsBO) item.data));
		}
	}

	/** 在后台依次取各类别的数据，每个结果交给该类别的回调（在主线程）. */
	private void loadSections(final Handler handler) {
		// The callbacks are created on the main thread before the worker starts, and each one
		// receives this fragment and the same handler.
		final IOnGetNumsFinish news = new HomeNewsNumsCallback(this, handler);
		final IOnGetNumsFinish serverTypes = new ServerTypeNumsCallback(this, handler);
		final IOnGetNumsFinish websites = new WebsiteNumsCallback(this, handler);
		final IOnGetNumsFinish workGuides = new WorkGuideTypeNumsCallback(this, handler);
		final IOnGetNumsFinish conductProcesses = new ConductProcessNumsCallback(this, handler);
		new Thread("GeneralSearch") {
			@Override
			public void run() {
				// The five fetches run one after another, and each result is posted as soon as its
				// fetch returns. The sections therefore fill in this order, and a slow fetch
				// delays all the ones after it.
				finish(handler, news, new HomeNewsDAO().getNewsFromServivce(1, 3, NEWS_TYPE));
				finish(handler, serverTypes, GeneralSearchDAO.getServerTypes());
				finish(handler, websites, GeneralSearchDAO.getWebsites());
				finish(handler, workGuides, GeneralSearchDAO.getWorkGuideTypes());
				finish(handler, conductProcesses, GeneralSearchDAO.getConductProcesses());
			}
		}.start();
	}

	/**
	 * The method is static, so the Runnable holds no fragment reference. The result is passed on
	 * as it is, including null, and each callback decides how to handle it.
	 */
	private static void finish(Handler handler, final IOnGetNumsFinish callback, final Object result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFinish(result);
			}
		});
	}

	public static List<SearchType> getSearchTypes(GeneralSearchFragment fragment) {
		return fragment.searchTypes;
	}

	public static List<BaseAdapter> getSearchAdapters(GeneralSearchFragment fragment) {
		return fragment.searchAdapters;
	}

	public static int getNewsIndex() {
		return NEWS_INDEX;
	}

	/**
	 * Indices 2 to 5 are hard-coded and must follow the category order of the general_search_types
	 * array, just as PLACE_INDEX and NEWS_INDEX do.
	 */
	public static int getServerTypeIndex() {
		return 2;
	}

	public static int getWebsiteIndex() {
		return 3;
	}

	public static int getWorkGuideIndex() {
		return 4;
	}

	public static int getConductProcessIndex() {
		return 5;
	}
}
