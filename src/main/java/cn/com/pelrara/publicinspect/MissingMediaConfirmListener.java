/*
 * Confirm handler for the missing-media dialog. It drops media whose files no longer exist from
 * the report's photo, sound and video lists, refreshes the gallery, and then resumes the report.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.ReportActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 丢失多媒体文件，继续上报:确定
 */
public final class MissingMediaConfirmListener implements DialogInterface.OnClickListener {
	public MissingMediaConfirmListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// 丢失的文件不再上报：从列表中去掉（类型100的“添加”占位项除外），刷新画廊后继续上报
		PublicReportBO report = ReportActivity.getReport(activity);
		for (List<MultimediaBO> list : Arrays.<List<MultimediaBO>> asList(report.getPhotoList(),
				report.getSoundList(), report.getVideoList())) {
			// Removal goes through the iterator because removing from the list while iterating it
			// would throw a ConcurrentModificationException.
			for (Iterator<MultimediaBO> it = list.iterator(); it.hasNext();) {
				MultimediaBO media = it.next();
				// Type 100 entries are kept whatever their file, so only real media whose path is
				// missing on disk is removed.
				if (media.getType() != 100 && !new File(media.getFile()).exists())
					it.remove();
			}
		}
		((BaseAdapter) ((GridView) activity.findViewById(R.id.media_gallery)).getAdapter()).notifyDataSetChanged();
		ReportActivity.checkPhotoSizesAndReport(activity);
	}

	final ReportActivity activity;
}
