/*
 * Completion callback for loading law items on the law view screen. It first makes sure the shared
 * law type list exists, then stores the loaded list on the activity. On failure it shows a toast
 * and closes the progress dialog; on success it resolves the items and mounts the stretch view
 * into the container.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawAsyTask.IGetLawTypeFinish;
import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

import java.util.ArrayList;
import java.util.List;

public final class LawViewFinishListener implements IGetLawTypeFinish  {

	private final LawViewActivity activity;
	public LawViewFinishListener(LawViewActivity activity) {
		this.activity = activity;
	}

	public final void onFinish(List<LawItemBO> allLawList,int updateListViewTag) {
		if (LawActivity.mLawDicTypeList == null) {
			LawViewActivity.initLawDicTypeList();
		}

		// The list is stored before the null check, so a failed load also sets the activity's list
		// to null.
		LawViewActivity.setLawItemList(activity, (ArrayList) allLawList);

		if (allLawList == null) {
			Toast.makeText(activity, "对不起，获取法律法规数据失败", Toast.LENGTH_SHORT)
					.show();
			if (LawViewActivity.getProgressDialog(activity) != null
					&& LawViewActivity.getProgressDialog(activity).isShowing()) {
				LawViewActivity.getProgressDialog(activity).dismiss();
			}

		} else {
			LawViewActivity.resolveLawItems(activity);
			activity.stretchView.setContentListView(LawViewActivity.getLawListView(activity));
			// 设置顶部放大的高度
			float density = activity.getResources()
					.getDisplayMetrics().density;
			// Converts 125 dp to pixels, rounded. For example, density 2.0 gives 250.5, truncated
			// to 250 px.
			int topStretchableHeight =(int) (125 * density + 0.5f);
			activity.stretchView.setTopStretchHeight(topStretchableHeight);

			// A view can have only one parent, so adding the same stretchView a second time throws
			// IllegalStateException.
			activity.container.addView(activity.stretchView);
		}
	}
}
