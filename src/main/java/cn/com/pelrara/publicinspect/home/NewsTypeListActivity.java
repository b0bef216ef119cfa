/*
 * Shows the news types below one parent type and opens the news list of the one tapped. onCreate
 * binds an adapter to typeList, which starts empty, then runs NewsTypeLoadTask, which reaches
 * seniorID, typeList and the adapter through the static getters. A tap looks the type up by its
 * position in the same list.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.NewsTypeLoadTask;
import cn.com.pelrara.publicinspect.convenienceservice.PublicNewsTypeBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻类型列表（extras：seniorID 上级类型，缺省0即顶级；title）：列出下级类型，点击一个打开该类型的新闻列表.
 */
public class NewsTypeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private int seniorID;
	/**
	 * Final and handed to the adapter, so loading can only add to this same list; the adapter must
	 * be notified afterwards.
	 */
	private final List<PublicNewsTypeBO> typeList = new ArrayList<PublicNewsTypeBO>();
	private NewsTypeListAdapter typeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_sub_list);
		seniorID = getIntent().getIntExtra("seniorID", 0);
		String title = getIntent().getStringExtra("title");
		// A missing title falls back to the generic news-types string.
		buildTitle(title != null ? title : getString(R.string.news_types), true, (ViewGroup) getWindow().getDecorView(),
				R.id.home_sub_text, R.id.home_sub_backButton);
		typeAdapter = new NewsTypeListAdapter(this, typeList);
		ListView listView = (ListView) findViewById(R.id.home_sub_List);
		listView.setAdapter(typeAdapter);
		listView.setOnItemClickListener(this);
		new NewsTypeLoadTask(this, this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes typeList directly, which holds because the list view has no header
		// rows.
		PublicNewsTypeBO type = typeList.get(position);
		// Each type opens a NewsListActivity rather than a further type list, so only one level
		// below seniorID can be browsed from here.
		startActivity(new Intent(this, NewsListActivity.class).putExtra("newsTypeID", type.getTypeID())
				.putExtra("title", type.getTypeName()));
	}

	public static int getSeniorID(NewsTypeListActivity activity) {
		return activity.seniorID;
	}

	public static List<PublicNewsTypeBO> getTypeList(NewsTypeListActivity activity) {
		return activity.typeList;
	}

	public static NewsTypeListAdapter getTypeAdapter(NewsTypeListActivity activity) {
		return activity.typeAdapter;
	}
}
