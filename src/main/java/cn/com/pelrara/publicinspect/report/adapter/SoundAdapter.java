/*
 * Recording list built on MediaAdapter with empty photo and video lists, so every position indexes
 * sounds directly and each cell shows the recording icon.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.app.Activity;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 录音列表（办理页 ReportActivityUtil.initSoundList）：每项一个录音图标；移除、删除走列表的长按菜单.
 */
public class SoundAdapter extends MediaAdapter {
	public SoundAdapter(Activity activity, ArrayList<MultimediaBO> sounds, boolean canBeDeleted) {
		super(activity, Collections.<MultimediaBO> emptyList(), sounds, Collections.<MultimediaBO> emptyList(), 0);
	}
}
