/*
 * Owns the shared catalog in a static field that the search screen also reads. load starts a
 * LawGetTypeDicAsyTask whose result returns through onFinish; a local read that comes back empty
 * falls through to a server read, and a failure shows a toast without replacing the list. The tree
 * is the flat catalog in code order; TreeViewAdapter rebuilds its visible rows from the visible
 * and expanded flags stored on each item.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.LawRefreshPromptRunnable;
import cn.com.pelrara.publicinspect.LawTreeViewHolder;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.law.LawAsyTask.IGetLawTypeFinish;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 法律法规目录：分类树（点分类展开或收起，点条例打开其款项列表），数据先读本地表，本地没有时从服务器取；
 * “刷新”从服务器重取；上方的搜索框打开搜索界面。服务器上的数据更新时提示下载（LawRefreshPromptRunnable），
 * 下载好的更新脚本回到本界面时执行.
 */
public class LawActivity extends Activity implements IGetLawTypeFinish {
	/** 目录（1～4级，树的先序），各界面共用；null为尚未读取 */
	public static List<LawItemBO> mLawDicTypeList;
	/** 查看条例时所选的是否为在线数据 */
	public static boolean isOnLineData;

	/**
	 * Tags carried through the task to onFinish to tell a local read from a server read.
	 */
	private static final int TAG_LOCAL = 0;
	private static final int TAG_SERVER = 1;

	private final LawLocalDAO dao = new LawLocalDAO();
	private TreeViewAdapter adapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_treeview);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.law_loading));
		adapter = new TreeViewAdapter();
		ListView list = (ListView) findViewById(R.id.law_menu_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		findViewById(R.id.law_menu_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.law_menu_refresh_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load(true);
			}
		});
		findViewById(R.id.law_menu_search_text_pre).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LawActivity.this, LawSearchActivity.class));
			}
		});
		// A catalog kept from an earlier visit is reused without reading, with its expanded state.
		if (mLawDicTypeList == null)
			load(false);
		else
			adapter.notifyDataSetChanged();
		// 服务器上有更新的数据时提示下载
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The check runs off the UI thread; only a non-null result brings up the prompt,
				// posted back to the UI thread.
				String[] updateInfo = new LawUpdateDAO().getUpdateInfo();
				if (updateInfo != null)
					runOnUiThread(new LawRefreshPromptRunnable(LawActivity.this, updateInfo));
			}
		}, "LawUpdateCheck").start();
	}

	/** 回到目录时执行下载好的更新脚本，有执行的就重读目录 */
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start right after onCreate, so a pending script can trigger a second
		// load.
		if (new LawUpdateDAO().runDownloadedScripts() > 0)
			load(false);
	}

	/** 读目录：online为false时读本地表 */
	private void load(boolean online) {
		// Only used when the task runs online; offline the task reads the local table and ignores
		// it.
		Callable<Object> fetch = new Callable<Object>() {
			@Override
			public Object call() {
				// A null parent asks for the whole catalog.
				return dao.getLawDicItemListFromServer(null);
			}
		};
		// Each load gets a fresh result list, so results of an earlier load are not mixed in.
		LawGetTypeDicAsyTask task = new LawGetTypeDicAsyTask(null, Collections.singletonList(fetch),
				new ArrayList<LawItemBO>(), progressDialog, this, online ? TAG_SERVER : TAG_LOCAL);
		task.setUseOnLine(online);
		task.execute("");
	}

	@Override
	public void onFinish(List<LawItemBO> allLawList, int updateListViewTag) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		// An empty local table means nothing has been saved yet, so it retries from the server; an
		// empty server result is accepted, which keeps the retry from looping.
		if (allLawList == null) {
			Toast.makeText(this, "对不起，获取法律法规数据失败", Toast.LENGTH_SHORT).show();
		} else if (allLawList.isEmpty() && updateListViewTag == TAG_LOCAL) {
			load(true);
		} else {
			mLawDicTypeList = allLawList;
			adapter.notifyDataSetChanged();
		}
	}

	/** 目录树：显示1级项与已展开分类的下级项 */
	public class TreeViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		private final List<LawItemBO> shown = new ArrayList<LawItemBO>();

		@Override
		public void notifyDataSetChanged() {
			// Only level-1 items and items marked visible are listed, in catalog order, which
			// keeps children right under their parent.
			shown.clear();
			if (mLawDicTypeList != null)
				for (LawItemBO item : mLawDicTypeList)
					if (item.getLevel() == 1 || item.isVisible())
						shown.add(item);
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public Object getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return shown.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LawTreeViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.law_treeview_node, parent, false);
				holder = new LawTreeViewHolder(this);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.law_menu_list_item_llt);
				holder.imageView = (ImageView) convertView.findViewById(R.id.law_treeview_node_icon);
				holder.textView = (TextView) convertView.findViewById(R.id.law_treeview_node_text);
				convertView.setTag(holder);
			} else {
				holder = (LawTreeViewHolder) convertView.getTag();
			}
			LawItemBO item = shown.get(position);
			// Indents 16 dp per level; level 3 on a density-2 screen gets 96 pixels.
			holder.layout.setPadding((int) (item.getLevel() * 16 * getResources().getDisplayMetrics().density), 0, 0, 0);
			// Only categories, levels below 4, show the expand arrow.
			holder.imageView.setVisibility(item.getLevel() < 4 ? View.VISIBLE : View.INVISIBLE);
			holder.imageView.setImageResource(item.isExpanded() ? R.drawable.law_view_stretch_down
					: R.drawable.law_view_stretch_up);
			holder.textView.setText(item.getName());
			return convertView;
		}

		/** 点条例打开其款项列表；点分类展开（显示直接下级）或收起（下级全部收起隐藏） */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			LawItemBO item = shown.get(position);
			// Laws open their sections instead of expanding.
			if (item.getLevel() >= 4) {
				startActivity(new Intent(LawActivity.this, LawViewActivity.class).putExtra("lawItem", item));
				return;
			}
			boolean expand = !item.isExpanded();
			item.setExpanded(expand);
			// Descendants are the items right after this one with a deeper level, since the list
			// is in preorder; the loop stops at the first item at the same or a higher level.
			for (int i = mLawDicTypeList.indexOf(item) + 1; i < mLawDicTypeList.size()
					&& mLawDicTypeList.get(i).getLevel() > item.getLevel(); i++) {
				LawItemBO child = mLawDicTypeList.get(i);
				// Collapsing hides and collapses every descendant, so reopening shows only the
				// direct children; expanding reveals only items whose parent is this one.
				if (!expand) {
					child.setVisible(false);
					child.setExpanded(false);
				} else if (child.getParentId() == item.getId()) {
					child.setVisible(true);
				}
			}
			notifyDataSetChanged();
		}
	}
}
