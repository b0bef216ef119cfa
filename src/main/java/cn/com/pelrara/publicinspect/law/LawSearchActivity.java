/*
 * A search starts one LawSearchChildCallable per level-4 law in the catalog, all run by a single
 * LawGetTypeDicAsyTask. The finish, cancel and resize listeners are separate classes that reach
 * this activity's fields through the static accessors. lawSearchList is the list toggle works on,
 * each law followed by its matching sections. Every search swaps in a new ruler view, and the
 * keyboard handler hides or shows whichever ruler is current.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.LawSearchCancelListener;
import cn.com.pelrara.publicinspect.LawSearchChildCallable;
import cn.com.pelrara.publicinspect.LawSearchFinishListener;
import cn.com.pelrara.publicinspect.LawSearchResizeListener;
import cn.com.pelrara.publicinspect.LawSearchViewHolder;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规搜索：在服务器上逐部条例查找名称含关键字的款项，结果按条例分组（点条例展开或收起其款项），
 * 上方是条例数与款项数的统计，右侧是索引标尺.
 */
public class LawSearchActivity extends Activity {
	/** 结果的索引标尺，每次搜索换新 */
	public RulerRelativeLayout searchView;

	private final LawLocalDAO dao = new LawLocalDAO();
	/**
	 * Results in display order, each level-4 law followed by its sections at deeper levels; toggle
	 * relies on that order.
	 */
	private final List<LawItemBO> lawSearchList = new ArrayList<LawItemBO>();
	private LawSearchAdapter searchAdapter;
	private ListView searchListView;
	private View noResultView;
	private TextView resultCountView;
	private ViewGroup container;
	private EditText keywordText;
	private ProgressDialog progressDialog;
	/** 软键盘弹出（arg1为2）时收起标尺，收起后再显示 */
	private final Handler keyListenerHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (searchView != null)
				searchView.setVisibility(msg.arg1 == 2 ? View.GONE : View.VISIBLE);
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_search);
		// search iterates LawActivity.mLawDicTypeList, so a null catalog is first handed to
		// LawViewActivity.initLawDicTypeList.
		if (LawActivity.mLawDicTypeList == null)
			LawViewActivity.initLawDicTypeList();
		((LawResizeLayout) findViewById(R.id.law_search_root_layout)).setOnResizeListener(new LawSearchResizeListener(this));
		searchListView = (ListView) findViewById(R.id.law_search_list);
		noResultView = findViewById(R.id.law_search_none);
		resultCountView = (TextView) findViewById(R.id.law_search_statinfo);
		container = (ViewGroup) findViewById(R.id.law_search_main_frame);
		keywordText = (EditText) findViewById(R.id.law_search_keyword_text);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.law_searching));
		progressDialog.setOnCancelListener(new LawSearchCancelListener(this));
		findViewById(R.id.law_search_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.law_search_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		keywordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action starts a search, not only the search key, and returning true
				// marks it handled.
				search();
				return true;
			}
		});
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes lawSearchList directly, so the adapter must be showing that
				// same list.
				toggle(lawSearchList.get(position));
			}
		});
	}

	/** 按输入的关键字搜索目录中的全部条例 */
	private void search() {
		String keyword = keywordText.getText().toString().trim();
		// A blank keyword, including one of only spaces, shows a hint and leaves earlier results
		// untouched.
		if (keyword.length() == 0) {
			Toast.makeText(this, R.string.law_search_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		// Old results are cleared at once, before the new search finishes.
		lawSearchList.clear();
		container.removeView(searchView);
		searchView = new RulerRelativeLayout(this);
		container.addView(searchView);
		// Shared by every callable and the task; the task hands it to LawSearchFinishListener as
		// the result.
		List<LawItemBO> resultList = new ArrayList<LawItemBO>();
		List<LawSearchChildCallable> calls = new ArrayList<LawSearchChildCallable>();
		for (LawItemBO law : LawActivity.mLawDicTypeList)
			if (law.getLevel() == 4) // 副本：结果的展开状态不影响目录树
				calls.add(new LawSearchChildCallable(dao, new LawItemBO(law.getId(), law.getCode(), law.getName(),
						law.getParentId(), law.getLevel()), keyword, resultList));
		// Tag 0 is not checked here; online is the task's default, so the callables run in the
		// background one after another.
		new LawGetTypeDicAsyTask(null, calls, resultList, progressDialog, new LawSearchFinishListener(this), 0)
				.execute("");
	}

	/** 点条例：展开或收起其后的款项 */
	private void toggle(LawItemBO law) {
		// Only law rows toggle; taps on section rows do nothing.
		if (law.getLevel() != 4)
			return;
		law.setExpanded(!law.isExpanded());
		// Sections are the rows after the law with a level above 4; the loop stops at the next
		// law.
		for (int i = lawSearchList.indexOf(law) + 1; i < lawSearchList.size() && lawSearchList.get(i).getLevel() > 4; i++)
			lawSearchList.get(i).setVisible(law.isExpanded());
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Static accessors give the listener classes access to private fields.
	 */
	public static List<LawItemBO> getLawSearchList(LawSearchActivity activity) {
		return activity.lawSearchList;
	}

	public static View getNoResultView(LawSearchActivity activity) {
		return activity.noResultView;
	}

	public static TextView getResultCountView(LawSearchActivity activity) {
		return activity.resultCountView;
	}

	/** 换上新的结果：标尺对应结果列表，布局后画刻度 */
	public static void setSearchAdapter(LawSearchActivity activity, LawSearchAdapter adapter) {
		activity.searchAdapter = adapter;
		activity.searchListView.setAdapter(adapter);
		activity.searchView.setContentListView(activity.searchListView);
		LawViewActivity.whenLaidOut(activity.searchView, null);
	}

	public static LawSearchAdapter getSearchAdapter(LawSearchActivity activity) {
		return activity.searchAdapter;
	}

	public static ListView getSearchListView(LawSearchActivity activity) {
		return activity.searchListView;
	}

	public static ProgressDialog getProgressDialog(LawSearchActivity activity) {
		return activity.progressDialog;
	}

	public static Handler getKeyListenerHandler(LawSearchActivity activity) {
		return activity.keyListenerHandler;
	}

	/** 搜索结果：条例行显示名称、符合的款项数与展开标记；款项行在其条例展开时显示全文 */
	public static class LawSearchAdapter extends BaseAdapter {
		private final LawSearchActivity activity;
		private final Context context;
		private final int layoutResId;
		private final List<LawItemBO> list;

		public LawSearchAdapter(LawSearchActivity activity, Context context, int layoutResId, List<LawItemBO> list) {
			this.activity = activity;
			this.context = context;
			this.layoutResId = layoutResId;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LawSearchViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
				holder = new LawSearchViewHolder(this);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.law_search_list_item_lawbar);
				holder.titleView = (TextView) convertView.findViewById(R.id.law_search_list_item_lawname);
				holder.countView = (TextView) convertView.findViewById(R.id.law_search_list_item_count);
				holder.iconView = (ImageView) convertView.findViewById(R.id.law_search_list_item_stretchima);
				holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.law_search_list_item_content);
				convertView.setTag(holder);
			} else {
				holder = (LawSearchViewHolder) convertView.getTag();
			}
			LawItemBO item = list.get(position);
			// Each row layout holds both a law bar and a section body, and only one is shown, so a
			// recycled view of either kind can be reused.
			boolean isLaw = item.getLevel() == 4;
			holder.itemLayout.setVisibility(isLaw ? View.VISIBLE : View.GONE);
			// A collapsed section row stays in the list but shows nothing, since both parts are
			// GONE.
			holder.contentLayout.setVisibility(!isLaw && item.isVisible() ? View.VISIBLE : View.GONE);
			// Law rows fill name, count (3 matches shows as 3项) and arrow; section rows write the
			// name into the content layout's first child, which must be a TextView.
			if (isLaw) {
				holder.titleView.setText(item.getName());
				holder.countView.setText(item.getSearchChildCount() + "项");
				holder.iconView.setImageResource(item.isExpanded() ? R.drawable.law_view_stretch_down
						: R.drawable.law_view_stretch_up);
			} else {
				((TextView) holder.contentLayout.getChildAt(0)).setText(item.getName());
			}
			return convertView;
		}
	}
}
