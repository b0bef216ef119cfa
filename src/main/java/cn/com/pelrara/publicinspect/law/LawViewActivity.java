/*
 * Lists the clauses of one law passed in the Serializable extra "lawItem" and opens the reader on
 * the tapped clause. onCreate builds a LawGetTypeDicAsyTask and hands it to the data-source
 * dialog's listeners instead of starting it. The listener classes reach this activity's private
 * state through the static accessors. The loaded list is stored with setLawItemList, then
 * resolveLawItems fills the ListView and the ruler. Once the ruler has a height, its graduations
 * are built and the progress dialog is dismissed through DismissProgressRunnable.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.DismissProgressRunnable;
import cn.com.pelrara.publicinspect.LawDicFetchCallable;
import cn.com.pelrara.publicinspect.LawViewCancelListener;
import cn.com.pelrara.publicinspect.LawViewFinishListener;
import cn.com.pelrara.publicinspect.LawViewResizeListener;
import cn.com.pelrara.publicinspect.LawViewViewHolder;
import cn.com.pelrara.publicinspect.OfflineDataCancelListener;
import cn.com.pelrara.publicinspect.OfflineDataClickListener;
import cn.com.pelrara.publicinspect.OnlineDataClickListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 一部条例的款项列表（extra "lawItem"：条例）：先选在线或离线数据，读到后显示列表与右侧的索引标尺（拖动标尺跳到对应款项）；
 * 点款项打开阅读界面.
 */
public class LawViewActivity extends Activity {
	/** 索引标尺，数据读到后加入container */
	public RulerRelativeLayout stretchView;
	/**
	 * Frame that the ruler is added to once data arrives.
	 */
	public ViewGroup container;

	private final LawLocalDAO lawDao = new LawLocalDAO();
	/**
	 * The law from the intent extra, forwarded unchanged to LawBrowserActivity.
	 */
	private LawItemBO law;
	/**
	 * Clauses loaded by the task; null until setLawItemList runs, and read by both the adapter and
	 * the click handler.
	 */
	private ArrayList<LawItemBO> lawItemList;
	/**
	 * Ruler labels, parallel to lawItemList by index.
	 */
	private ArrayList<String> displayList;
	private ListView lawListView;
	private ProgressDialog progressDialog;
	/** 软键盘弹出（arg1为2）时收起标尺，收起后再显示 */
	private final Handler keyListenerHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Any arg1 other than 2 shows the ruler again.
			stretchView.setVisibility(msg.arg1 == 2 ? View.GONE : View.VISIBLE);
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_view);
		law = (LawItemBO) getIntent().getSerializableExtra("lawItem");
		((TextView) findViewById(R.id.law_view_title)).setText(law.getName());
		findViewById(R.id.law_view_btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((LawResizeLayout) findViewById(R.id.law_view_root_layout)).setOnResizeListener(new LawViewResizeListener(this));
		container = (ViewGroup) findViewById(R.id.law_view_mainframe);
		lawListView = (ListView) findViewById(R.id.law_view_list);
		lawListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole list and the tapped index are passed so the reader can page onward
				// from that clause.
				startActivity(new Intent(LawViewActivity.this, LawBrowserActivity.class).putExtra("lawItem", law)
						.putExtra("lawItemList", lawItemList).putExtra("position", position));
			}
		});
		// Created here but not attached; its graduations wait for whenLaidOut.
		stretchView = new RulerRelativeLayout(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.law_loading));
		progressDialog.setOnCancelListener(new LawViewCancelListener(this));
		// Built but not started here; the task goes to the listeners of both dialog buttons and of
		// dialog cancel.
		LawGetTypeDicAsyTask task = new LawGetTypeDicAsyTask(law,
				Collections.singletonList(new LawDicFetchCallable(this, law)), new ArrayList<LawItemBO>(),
				progressDialog, new LawViewFinishListener(this), 0);
		new AlertDialog.Builder(this).setTitle(R.string.law_data_source).setMessage(R.string.law_data_source_msg)
				.setPositiveButton(R.string.law_data_online, new OnlineDataClickListener(this, task))
				.setNegativeButton(R.string.law_data_offline, new OfflineDataClickListener(this, task))
				.setOnCancelListener(new OfflineDataCancelListener(this, task)).show();
	}

	/**
	 * These accessors exist because the listener classes sit in another package and the fields are
	 * private.
	 */
	public static LawLocalDAO getLawDao(LawViewActivity activity) {
		return activity.lawDao;
	}

	/** 从本地表读出共用的目录 */
	public static void initLawDicTypeList() {
		// Replaces the shared LawActivity.mLawDicTypeList with a fresh read through a new
		// LawLocalDAO, not an activity's instance.
		LawActivity.mLawDicTypeList = new LawLocalDAO().getLawDicItemListFromLocal(null);
	}

	public static void setLawItemList(LawViewActivity activity, ArrayList<LawItemBO> list) {
		activity.lawItemList = list;
	}

	public static ProgressDialog getProgressDialog(LawViewActivity activity) {
		return activity.progressDialog;
	}

	public static ListView getLawListView(LawViewActivity activity) {
		return activity.lawListView;
	}

	public static Handler getKeyListenerHandler(LawViewActivity activity) {
		return activity.keyListenerHandler;
	}

	/** 款项装入列表，名称（截到标尺显示的长度）作为标尺的提示；标尺布局后画刻度、关进度框 */
	public static void resolveLawItems(LawViewActivity activity) {
		// Requires setLawItemList to have run; displayList is rebuilt on each call. A name longer
		// than DISPLAY_MAX_LEN keeps only its first DISPLAY_MAX_LEN characters on the ruler, while
		// list rows still show the full name.
		activity.displayList = new ArrayList<String>();
		for (LawItemBO item : activity.lawItemList) {
			String name = item.getName();
			activity.displayList.add(name.length() > RulerRelativeLayout.DISPLAY_MAX_LEN
					? name.substring(0, RulerRelativeLayout.DISPLAY_MAX_LEN) : name);
		}
		activity.lawListView.setAdapter(activity.new LawViewAdapter());
		activity.stretchView.setDisplayList(activity.displayList);
		whenLaidOut(activity.stretchView, new DismissProgressRunnable(activity));
	}

	/** 标尺布局出高度后按其显示列表画刻度，再执行then */
	static void whenLaidOut(final RulerRelativeLayout ruler, final Runnable then) {
		ruler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Global layout fires repeatedly. Passes with zero height are ignored so
				// graduations are measured against a real height. The listener then removes itself
				// so they are built once.
				if (ruler.getHeight() == 0)
					return;
				ruler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				ruler.buildGraduations(ruler.getDisplayList());
				if (then != null)
					then.run();
			}
		});
	}

	/** 款项列表：每行一款的全文 */
	public class LawViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lawItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return lawItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the clause's own id rather than its position.
			return lawItemList.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LawViewViewHolder holder;
			// Recycled rows carry their LawViewViewHolder in the tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.law_view_list_item, parent, false);
				holder = new LawViewViewHolder(this);
				holder.textView = (TextView) convertView.findViewById(R.id.law_view_list_item_content);
				convertView.setTag(holder);
			} else {
				holder = (LawViewViewHolder) convertView.getTag();
			}
			holder.textView.setText(lawItemList.get(position).getName());
			return convertView;
		}
	}
}
