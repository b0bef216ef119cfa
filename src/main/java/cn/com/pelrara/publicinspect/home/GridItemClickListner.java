/*
 * Turns a tap on a service-grid cell into navigation. The cell's MoreGridBO is looked up by
 * position, and its function type picks a target screen and its extras; the listener's own
 * gridType replaces it when that is not -1. The intent is then started. Report, complaint and
 * consultation cells start only from the login callback given to UserTools.isShowLogin, and
 * unlisted types do nothing.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity;

import java.util.ArrayList;

/**
 * 服务目录宫格一项的点击：按功能类型打开对应界面（界面随各自的部分提供，尚未编入的按类名打开）.
 * 栏内各项的类型取自各项；给了整栏的类型（不是-1）时用整栏的.
 */
public class GridItemClickListner implements AdapterView.OnItemClickListener {
	private final Activity activity;
	/**
	 * -1 means each item's own type is used; any other value overrides every item in the grid.
	 */
	private final int gridType;
	private final ArrayList<MoreGridBO> items;

	public GridItemClickListner(Activity activity, int gridType, ArrayList<MoreGridBO> items) {
		this.activity = activity;
		this.gridType = gridType;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// items must be in the same order as the rows of the grid's adapter.
		final MoreGridBO item = items.get(position);
		final Intent intent = new Intent();
		// Example: with gridType -1, an item of type 0 opens 工作动态; with gridType 5, the same item
		// opens 我的案件.
		int type = gridType != -1 ? gridType : item.getGridType();
		switch (type) {
		// Reached only when both the listener's gridType and the item's type are -1.
		case -1: // 新闻资讯：新闻类型
			intent.setClass(activity, NewsTypeListActivity.class).putExtra("title", item.getTitle());
			break;
		case 0: // 工作动态
			intent.setClass(activity, NewsListActivity.class).putExtra("newsTypeID", 1).putExtra("title", item.getTitle());
			break;
		case 1: // 通知公告
			intent.setClass(activity, NewsListActivity.class).putExtra("newsTypeID", 3).putExtra("title", item.getTitle());
			break;
		case 2: // 民意调查
			intent.setClass(activity, FragmentShellActivity.class).putExtra("fragment", HomeSurvyFragment.class.getName())
					.putExtra("title", item.getTitle());
			break;
		case 3: // 上报、投诉、咨询（登录后）
		case 4:
		case 16:
			// Maps type 3 to page 1, 4 to 2 and 16 to 3; the same number goes into both the "item"
			// and "pageType" extras.
			int page = type == 3 ? 1 : type == 4 ? 2 : 3;
			intent.setClass(activity, ReportActivity.class).putExtra("item", page).putExtra("pageType", page)
					.putExtra("title", item.getTitle());
			// The intent is started inside the callback, so the return below skips the shared
			// startActivity; whether the callback runs is up to UserTools.
			UserTools.isShowLogin(activity, new IDone() {
				@Override
				public void doCallBack() {
					activity.startActivity(intent);
				}
			});
			return;
		case 5: // 我的案件
			intent.setClass(activity, MyCaseHistroyActivity.class);
			break;
		case 6: // 周边的地点：地点类型即网格类型
		case 7:
		case 8:
		case 9:
		case 22:
		case 23:
		case 24:
		case 25:
			GeneralSearchFragment.SearchItem place = new GeneralSearchFragment.SearchItem();
			GeneralSearchFragment.SearchItem.setTitle(place, item.getTitle());
			// The grid type serves as both the search item's id and its key, so type 22 gives id
			// "22" and skey "22".
			GeneralSearchFragment.SearchItem.setId(place, "" + type);
			GeneralSearchFragment.SearchItem.setSkey(place, "" + type);
			intent.setClass(activity, NearBySearchActivity.class).putExtra("key", place);
			break;
		case 26: // 公交查询
			// The target is set by class name, so it resolves only when started and must be
			// declared in the manifest under exactly this name.
			intent.setClassName(activity, "cn.com.pelrara.publicinspect.generalsearch.BusRouteMapActivity");
			break;
		case 27: // 路线查询
			intent.setClassName(activity, "cn.com.pelrara.publicinspect.generalsearch.BusMapActivity");
			break;
		case 29: // 法律法规
			intent.setClassName(activity, "cn.com.pelrara.publicinspect.law.LawActivity");
			break;
		case 17: // 排行榜
		case 20:
			intent.setClass(activity, UserListActivity.class);
			break;
		// No intent is started for any other type, so a tap on such a cell does nothing.
		default: // 其余各项（志愿者等）的界面随各自的部分提供
			return;
		}
		activity.startActivity(intent);
	}
}
