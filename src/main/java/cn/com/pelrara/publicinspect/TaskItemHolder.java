/*
 * Keeps the views of one general search result row in public fields, so a reused row can be filled
 * without looking them up again. The constructor stores nothing.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.dealhelper.GeneralSearchAdapter;

/**
 * 综合搜索结果一行（GeneralSearchAdapter）的控件缓存.
 */
public final class TaskItemHolder {
	public TextView addressView, addressPreView, timePreView, stageView, timeView, typeView, taskNumView, caseStateView;
	public ImageView timeStateView, taskNumPicView, supStateView;

	public TaskItemHolder(GeneralSearchAdapter adapter) {
	}
}
