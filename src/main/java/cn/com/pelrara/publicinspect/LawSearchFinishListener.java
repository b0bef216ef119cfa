/*
 * Turns finished search results into the law search screen. It keeps items of level 4 and above,
 * appends them to the activity's search list and builds the short display strings for the search
 * view. It then shows either a no-result view or a count summary with the two numbers in red,
 * installs a new adapter and dismisses the progress dialog. State is shared through the activity's
 * static accessors and its public searchView field.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.law.LawAsyTask.IGetLawTypeFinish;
import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawSearchActivity;
import cn.com.pelrara.publicinspect.law.LawSearchActivity.LawSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public final class LawSearchFinishListener implements IGetLawTypeFinish {
	
	private final LawSearchActivity activity;
	public LawSearchFinishListener(LawSearchActivity activity) {
		this.activity = activity;
	}
	
	public final void onFinish(List<LawItemBO> allLawList,int updateListViewTag) {
		ArrayList<String> lawList = new ArrayList<String>();

		// The title carries over between items: each level-4 entry sets it, and the deeper items
		// after it use it as their prefix. Result order therefore matters, and deeper items that
		// come before any level-4 entry get an empty prefix.
		String title = "";
		int keywordExistInItem = 0;
		int keywordExistInDetail = 0;
		for (LawItemBO lawItemBO : allLawList) {
			// Only levels 4 and above are kept. Level 4 counts toward keywordExistInDetail and
			// deeper levels toward keywordExistInItem.
			if (lawItemBO.getLevel() >= 4) {
				lawItemBO.setVisible(false);
				lawItemBO.setExpanded(false);
				LawSearchActivity.getLawSearchList(activity).add(lawItemBO);
				if (lawItemBO.getLevel() == 4) {
					keywordExistInDetail++;
					title = "【" + lawItemBO.getName() + "】 ";
				} else{
					keywordExistInItem++;
				}

				// Caps the row at 40 chars including the title. A 10-char title leaves up to 30
				// chars of the name; a title of 40 chars or more leaves none.
				int length = Math.max(0, 40 - title.length());
				// Clamps the length to the name so substring never runs past its end. For example,
				// a 12-char title with a 20-char name gives 28, then 20.
				if(length > lawItemBO.getName().length()) {
					length = lawItemBO.getName().length();
				}

				// Level-4 rows show only the bracketed title; deeper rows show the title followed
				// by the trimmed name.
				if(lawItemBO.getLevel() == 4) {
					lawList.add(title);
				} else{
					lawList.add((title
							+ lawItemBO.getName().substring(0, length)));
				}
			}
		}
		activity.searchView.setDisplayList(lawList);
		// The check is on the activity's whole search list, which is not cleared here, so entries
		// left from earlier calls count as results too.
		if(LawSearchActivity.getLawSearchList(activity) == null
				|| LawSearchActivity.getLawSearchList(activity).size() == 0) {
			LawSearchActivity.getNoResultView(activity).setVisibility(View.VISIBLE);
			LawSearchActivity.getResultCountView(activity).setVisibility(View.GONE);
		} else{
			LawSearchActivity.getResultCountView(activity).setVisibility(View.VISIBLE);
			String str = "满足搜索条件的结果：条例" + keywordExistInDetail + "个，款项" +keywordExistInItem+"项";
			SpannableString spannable = new SpannableString(str);

			// Span offsets are the lengths of growing prefixes of the same text, so each red span
			// covers exactly the digits of one count. For example, 12 articles gives a first span
			// two chars long, starting at the prefix length.
			int keywordStart = ("满足搜索条件的结果：条例").length();
			int keywordEnd = ("满足搜索条件的结果：条例" + keywordExistInDetail).length();
			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			spannable.setSpan(span, keywordStart, keywordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			int totalKeywordStart = ("满足搜索条件的结果：条例" + keywordExistInDetail +"个，款项").length();
			int totalKeywordEnd = ("满足搜索条件的结果：条例" + keywordExistInDetail +"个，款项" + keywordExistInItem).length();
			ForegroundColorSpan totalSpan = new ForegroundColorSpan(Color.RED);
			spannable.setSpan(totalSpan, totalKeywordStart, totalKeywordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			LawSearchActivity.getResultCountView(activity).setText(spannable);
		}
		// A new adapter over the same list is created and set on each call, instead of the
		// existing adapter being notified.
		LawSearchActivity.setSearchAdapter(activity,
				new LawSearchAdapter(activity, activity,
						R.layout.law_search_list_item, LawSearchActivity.getLawSearchList(activity)));
		LawSearchActivity.getSearchListView(activity).setAdapter(
				LawSearchActivity.getSearchAdapter(activity));
		if (LawSearchActivity.getProgressDialog(activity) != null
				&& LawSearchActivity.getProgressDialog(activity).isShowing()) {
			LawSearchActivity.getProgressDialog(activity).dismiss();
		}
	}
}
