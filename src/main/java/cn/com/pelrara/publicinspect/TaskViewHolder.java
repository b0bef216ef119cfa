/*
 * Keeps the views of one case list row in public fields for reuse by the adapter. The constructor
 * arguments are not stored.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.dealhelper.TaskAdapter;

/**
 * 案件列表一行（TaskAdapter）的控件缓存.
 */
public final class TaskViewHolder {
	public TextView addressView, addressPreView, timePreView, stageView, timeView, typeView, taskNumView;
	public ImageView timeStateImage, taskNumPicImage, supStateImage;

	public TaskViewHolder(TaskAdapter adapter, byte flag) {
	}
}
