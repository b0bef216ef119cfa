/*
 * Scrolls a row that holds a blank spacer as wide as the menu, followed by the page, so scrolling
 * to the end of the spacer covers the menu underneath. initViews builds the row and hides both
 * views. Once the menu has a width, the layout listener calls applyWidths. menuOut tracks whether
 * the menu is open, and both the button and the end of a drag snap to one end.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 滑动菜单：菜单叠在本控件之下（由界面布局放置），本控件横排一段与菜单同宽的空白和页面内容。
 * 滚到菜单宽度处页面盖住菜单；滚回开头露出菜单。布局完成前两者都不显示，先滚到页面再显示。
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {
	private View menuView;

	private View spacer;

	private View content;

	/** 菜单宽度，即页面盖住菜单时的滚动位置 */
	private int menuOffset;

	private boolean menuOut;

	public MenuHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * @param menu 菜单（叠在本控件之下的视图）
	 * @param content 页面内容
	 */
	public void initViews(View menu, View content) {
		menuView = menu;
		this.content = content;
		spacer = new View(getContext());
		LinearLayout row = new LinearLayout(getContext());
		// Both widths start at 0 and are set in applyWidths, because the real sizes are not known
		// before layout.
		row.addView(spacer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		row.addView(content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		addView(row);
		setVisibility(INVISIBLE);
		menu.setVisibility(INVISIBLE);
		getViewTreeObserver().addOnGlobalLayoutListener(new MenuHorizontalScrollView$MenuOnGlobalLayoutListener(this));
	}

	/** 布局完成后按菜单和本控件的宽度排开空白与页面 */
	void applyWidths() {
		menuOffset = menuView.getWidth();
		spacer.getLayoutParams().width = menuOffset;
		// The page is as wide as the viewport, so when scrolled to menuOffset it fills the view
		// exactly.
		content.getLayoutParams().width = getWidth();
		spacer.requestLayout();
	}

	/** 菜单按钮：菜单收起时滑出，滑出时收起 */
	public void clickMenuBtn() {
		menuOut = !menuOut;
		smoothScrollTo(menuOut ? 0 : menuOffset, 0);
	}

	/** 菜单滑出时，按在菜单上的一下不归本控件，由下面的菜单接收 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the menu is open, it shows to the left of the page. A press there returns false
		// and the view gets none of that gesture. For example, x 100 with menuOffset 250 and
		// scroll 0 is such a press.
		if (menuOut && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() < menuOffset - getScrollX())
			return false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// 松手时停到较近的一端
			menuOut = getScrollX() < menuOffset / 2;
			smoothScrollTo(menuOut ? 0 : menuOffset, 0);
		}
		return handled;
	}

	public static View getScrollView(MenuHorizontalScrollView view) {
		return view;
	}

	public static int getMenuOffset(MenuHorizontalScrollView view) {
		return view.menuOffset;
	}

	public static View getMenuView(MenuHorizontalScrollView view) {
		return view.menuView;
	}
}
