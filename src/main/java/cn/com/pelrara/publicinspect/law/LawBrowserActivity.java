/*
 * Reads the law and its section list from the intent. It puts the content view into a sliding menu
 * next to a list of shortened section names and keeps one index, position, which both the menu and
 * the next button change through show. A tap on the text fades the top and bottom bars out or in.
 * The text shown for a section is its item name.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.HideOnAnimationEndListener;
import cn.com.pelrara.publicinspect.ShowOnAnimationEndListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.MenuHorizontalScrollView;
import cn.com.pelrara.publicinspect.widget.MenuListAdapter;

import java.util.ArrayList;

/**
 * 阅读条例的一款（extra "lawItem" 条例，"lawItemList" 其款项，"position" 当前款）：
 * 点正文时标题栏与底栏以动画隐去或出现；“目录”滑出款项菜单，点一项即阅读该款；“下一条”读下一款.
 */
public class LawBrowserActivity extends Activity {
	private ArrayList<LawItemBO> items;
	private int position;
	private MenuHorizontalScrollView scrollView;
	private ViewGroup topPanel;
	private ViewGroup bottomPanel;
	private TextView contentView;
	private TextView indexView;
	private boolean panelsShown = true;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_browser);
		LawItemBO law = (LawItemBO) getIntent().getSerializableExtra("lawItem");
		// Must be present and non-empty for show to find something at position.
		items = (ArrayList<LawItemBO>) getIntent().getSerializableExtra("lawItemList");
		// Inflated unattached and handed to the scroll view, so its child views are looked up on
		// content, not on the activity.
		View content = getLayoutInflater().inflate(R.layout.law_browser_content, null);
		scrollView = (MenuHorizontalScrollView) findViewById(R.id.law_browser_menu_hori_scroll_view);
		scrollView.initViews(findViewById(R.id.law_browser_menu), content);
		String[] heads = new String[items.size()];
		for (int i = 0; i < heads.length; i++) {
			String name = items.get(i).getName();
			// Labels keep 12 characters; a 20-character name shows its first 12 plus an ellipsis,
			// and shorter names are unchanged.
			heads[i] = name.length() > 12 ? name.substring(0, 12) + "…" : name;
		}
		new MenuListAdapter(this, heads).attach((ListView) findViewById(R.id.law_browser_menu_list),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Shows that section, then calls clickMenuBtn, the same call the menu
						// button makes.
						show(position);
						scrollView.clickMenuBtn();
					}
				});
		topPanel = (ViewGroup) content.findViewById(R.id.law_browser_top);
		bottomPanel = (ViewGroup) content.findViewById(R.id.law_browser_pick_view);
		contentView = (TextView) content.findViewById(R.id.law_browser_content_view);
		indexView = (TextView) content.findViewById(R.id.law_browser_title2);
		((TextView) content.findViewById(R.id.law_browser_title)).setText(law.getName());
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePanels();
			}
		});
		content.findViewById(R.id.law_browser_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		content.findViewById(R.id.law_browser_menu_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.clickMenuBtn();
			}
		});
		content.findViewById(R.id.law_browser_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last section the button does nothing; there is no wrap-around.
				if (position + 1 < items.size())
					show(position + 1);
			}
		});
		// Starts at the given position, or the first section when none is passed; an index outside
		// the list throws.
		show(getIntent().getIntExtra("position", 0));
	}

	private void show(int position) {
		this.position = position;
		contentView.setText(items.get(position).getName());
		indexView.setText((position + 1) + "/" + items.size());
	}

	/** 标题栏与底栏：显示时淡出后隐去，隐去时淡入后显示 */
	private void togglePanels() {
		// The flag flips first, so it names the target state: true fades the bars in from
		// transparent, false fades them out, each over 300 ms.
		panelsShown = !panelsShown;
		for (ViewGroup panel : new ViewGroup[] { topPanel, bottomPanel }) {
			Animation animation = panelsShown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			animation.setDuration(300);
			animation.setAnimationListener(panelsShown ? new ShowOnAnimationEndListener(this, panel)
					: new HideOnAnimationEndListener(this, panel));
			panel.startAnimation(animation);
		}
	}
}
