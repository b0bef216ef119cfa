/*
 * Builds the bottom selector view and keeps four parallel levels, each with an item list, an
 * ArrayAdapter over that same list, and a selected position. Picking an item records it, empties
 * the deeper levels, and starts load for the next level on a new thread. The data comes back
 * through AddressSelectorLevelNReceiver and the main-looper handler. typeIdx names the level the
 * list view shows. The public static methods give code outside this class access to the handler,
 * the per-level lists, adapters and tabs, and the tab and indicator updates.
 */
package cn.com.pelrara.publicinspect.widget.bottomselector;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AddressSelectorLevel0Receiver;
import cn.com.pelrara.publicinspect.AddressSelectorLevel1Receiver;
import cn.com.pelrara.publicinspect.AddressSelectorLevel2Receiver;
import cn.com.pelrara.publicinspect.AddressSelectorMessageHandler;
import cn.com.pelrara.publicinspect.AddressSelectorTabRunnable;
import cn.com.pelrara.publicinspect.AddressSelectorWidthAnimatorListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.report.PublicEventTypeDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部的分级列表选择器（布局 address_selector）：各级一个标签，下面的列表显示当前级。第 0 级为公众事件大类，
 * 选中一项后取下一级（大类的小类）；取到的一级为空时选择结束，交给 OnSelectedListener。各级数据在后台线程取，
 * 经 AddressSelectorLevelNReceiver 回到主线程的 AddressSelectorMessageHandler。
 */
public class AddressSelector implements AdapterView.OnItemClickListener {
	/** 选择结束：selected 为各级选中的项（至少一项）。 */
	public interface OnSelectedListener {
		void onSelected(List<BaseBO> selected);
	}

	/**
	 * Four tabs and four lists; load returns data only for levels 0 and 1, so any deeper level
	 * gets an empty list.
	 */
	private static final int LEVELS = 4;

	private final View view;
	private final TextView[] tabs = new TextView[LEVELS];
	private final View indicator;
	private final ListView listView;
	private final View progressBar;
	/**
	 * items.get(i) is the same list that adapters.get(i) wraps, so changing the list and then
	 * calling notifyDataSetChanged on that adapter updates the list view.
	 */
	private final List<List<BaseBO>> items = new ArrayList<List<BaseBO>>();
	private final List<ArrayAdapter<BaseBO>> adapters = new ArrayList<ArrayAdapter<BaseBO>>();
	/** 各级选中项的位置，-1 为未选。 */
	private final int[] selected = new int[LEVELS];
	/**
	 * Bound to the main looper, so messages sent to it from the load thread are handled on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), new AddressSelectorMessageHandler(this));
	/**
	 * Level currently shown and highlighted; onItemClick records each click as a pick at this
	 * level.
	 */
	private int typeIdx;
	/** 正在取一级的数据（取完后在交回之前清除）。 */
	private volatile boolean loading;
	private OnSelectedListener onSelectedListener;

	public AddressSelector(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.address_selector, null);
		int[] tabIds = { R.id.textViewProvince, R.id.textViewCity, R.id.textViewCounty, R.id.textViewStreet };
		for (int i = 0; i < LEVELS; i++) {
			final int level = i;
			tabs[i] = (TextView) view.findViewById(tabIds[i]);
			// A tab click shows that level's stored list and makes it current without reloading; a
			// new pick there then clears the levels below it.
			tabs[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listView.setAdapter(adapters.get(level));
					selectTab(AddressSelector.this, level);
				}
			});
			items.add(new ArrayList<BaseBO>());
			adapters.add(new ArrayAdapter<BaseBO>(context, android.R.layout.simple_list_item_1, items.get(i)));
			selected[i] = -1;
		}
		indicator = view.findViewById(R.id.indicator);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		progressBar = view.findViewById(R.id.progressBar);
		// Level 0 starts loading at once, so the first list fills with no user action.
		load(0, null);
	}

	public View getView() {
		return view;
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		onSelectedListener = listener;
	}

	/** 点选当前级的一项：记下它，清空更深的级，取下一级。 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		selected[typeIdx] = position;
		// Deeper levels belong to the previous choice, so they are emptied and their picks reset;
		// e.g. a new pick at level 0 clears levels 1 to 3.
		for (int i = typeIdx + 1; i < LEVELS; i++) {
			items.get(i).clear();
			adapters.get(i).notifyDataSetChanged();
			selected[i] = -1;
		}
		// The clicked item becomes the parent for the next level.
		load(typeIdx + 1, items.get(typeIdx).get(position));
		// Runs before the load ends; the next level's list was just cleared, so its tab stays
		// hidden until data arrives.
		updateTabs(this);
	}

	/** 第 0 级为全部大类，第 1 级为所选大类的小类；小类之下没有更深的级（空列表，选择结束）。 */
	private void load(final int level, final BaseBO parent) {
		// Set and shown on the UI thread before the thread starts, so the progress bar appears at
		// once.
		loading = true;
		updateProgress(this);
		new Thread() {
			@Override
			public void run() {
				List<BaseBO> data = level == 0 ? PublicEventTypeDAO.getPublicMainTypeList()
						: level == 1 ? PublicEventTypeDAO.getPublicSubTypeList(parent.id) : new ArrayList<BaseBO>();
				// Cleared on the load thread before the data is passed on, so an updateProgress
				// made after the data arrives hides the bar.
				loading = false;
				// Levels 0 and 1 each have their own receiver; every deeper level, whose list is
				// always empty, goes to the level-2 receiver.
				if (level == 0)
					new AddressSelectorLevel0Receiver(AddressSelector.this).send(data);
				else if (level == 1)
					new AddressSelectorLevel1Receiver(AddressSelector.this).send(data);
				else
					new AddressSelectorLevel2Receiver(AddressSelector.this).send(data);
			}
		}.start();
	}

	public static Handler getHandler(AddressSelector s) {
		return s.handler;
	}

	public static List<BaseBO> getLevel0Items(AddressSelector s) {
		return s.items.get(0);
	}

	public static List<BaseBO> getLevel1Items(AddressSelector s) {
		return s.items.get(1);
	}

	public static List<BaseBO> getLevel2Items(AddressSelector s) {
		return s.items.get(2);
	}

	public static List<BaseBO> getLevel3Items(AddressSelector s) {
		return s.items.get(3);
	}

	public static BaseAdapter getLevel0Adapter(AddressSelector s) {
		return s.adapters.get(0);
	}

	public static BaseAdapter getLevel1Adapter(AddressSelector s) {
		return s.adapters.get(1);
	}

	public static BaseAdapter getLevel2Adapter(AddressSelector s) {
		return s.adapters.get(2);
	}

	public static BaseAdapter getLevel3Adapter(AddressSelector s) {
		return s.adapters.get(3);
	}

	public static View getLevel0Tab(AddressSelector s) {
		return s.tabs[0];
	}

	public static View getLevel1Tab(AddressSelector s) {
		return s.tabs[1];
	}

	public static View getLevel2Tab(AddressSelector s) {
		return s.tabs[2];
	}

	public static View getLevel3Tab(AddressSelector s) {
		return s.tabs[3];
	}

	public static ListView getListView(AddressSelector s) {
		return s.listView;
	}

	public static View getBackGroundView(AddressSelector s) {
		return s.indicator;
	}

	public static int getTypeIdx(AddressSelector s) {
		return s.typeIdx;
	}

	/**
	 * Sets the current level, then refreshes the tab texts and colours and schedules the indicator
	 * move.
	 */
	public static void selectTab(AddressSelector s, int index) {
		s.typeIdx = index;
		updateTabs(s);
		updateIndicator(s);
	}

	/** 一级取到空列表：各级选中的项交给监听者。 */
	public static void finishSelection(AddressSelector s) {
		// Collects picks from level 0 down and stops at the first level with none; e.g. picks {2,
		// 5, -1, -1} give item 2 of level 0 and item 5 of level 1.
		List<BaseBO> chosen = new ArrayList<BaseBO>();
		for (int i = 0; i < LEVELS && s.selected[i] >= 0; i++)
			chosen.add(s.items.get(i).get(s.selected[i]));
		// Nothing is reported when level 0 has no pick.
		if (s.onSelectedListener != null && !chosen.isEmpty())
			s.onSelectedListener.onSelected(chosen);
	}

	/** 有数据的级显示标签：选中项的名称，未选为“请选择”。当前级的标签突出显示。 */
	public static void updateTabs(AddressSelector s) {
		for (int i = 0; i < LEVELS; i++) {
			// A level with no items has its tab set to GONE.
			s.tabs[i].setVisibility(ToolUtil.notEmpty(s.items.get(i)) ? View.VISIBLE : View.GONE);
			// selected[i] indexes items.get(i), so it must go back to -1 whenever that list is
			// cleared, as onItemClick does.
			s.tabs[i].setText(s.selected[i] >= 0 ? s.items.get(i).get(s.selected[i]).name : "请选择");
			s.tabs[i].setTextColor(i == s.typeIdx ? 0xFF1E88E5 : 0xFF333333);
		}
	}

	/** 标签排好后把指示条移到当前级的标签下。 */
	public static void updateIndicator(AddressSelector s) {
		// Posting to the root view moves the indicator in a later message, when the tabs' new
		// positions and widths can be read.
		s.view.post(new AddressSelectorTabRunnable(s));
	}

	public static void updateProgress(AddressSelector s) {
		s.progressBar.setVisibility(s.loading ? View.VISIBLE : View.GONE);
	}

	/** 指示条移到 tab 下并变为它的宽度。 */
	public static Animator buildIndicatorAnimator(AddressSelector s, View tab) {
		// Starts from the indicator's current X and width, so a move begins from wherever the
		// indicator is now.
		ObjectAnimator move = ObjectAnimator.ofFloat(s.indicator, "X", s.indicator.getX(), tab.getX());
		// View has no width property for ObjectAnimator, so a ValueAnimator produces the widths,
		// and each update goes to AddressSelectorWidthAnimatorListener together with the
		// indicator's layout params.
		ValueAnimator width = ValueAnimator.ofInt(s.indicator.getWidth(), tab.getMeasuredWidth());
		width.addUpdateListener(new AddressSelectorWidthAnimatorListener(s, s.indicator.getLayoutParams()));
		AnimatorSet set = new AnimatorSet();
		// Both parts run together over 300 ms; the set is returned without being started.
		set.setDuration(300);
		set.playTogether(move, width);
		return set;
	}
}
