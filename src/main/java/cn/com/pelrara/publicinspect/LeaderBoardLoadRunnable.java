/*
 * Loads statistics for the start and end times shown on the activity's two buttons and its chosen
 * stat type. It then sends the outcome to the activity's handler, where the screen is updated.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.leader.LeaderBoardActivity;
import cn.com.pelrara.publicinspect.leader.LeaderBoardUtil;
import cn.com.pelrara.publicinspect.leader.StatBO;

import java.util.List;

public final class LeaderBoardLoadRunnable implements Runnable {

	final private LeaderBoardActivity activity;

	public LeaderBoardLoadRunnable(LeaderBoardActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The time range comes from the current button text at the moment run executes, passed
		// through LeaderBoardUtil.getFullTime with 0 for the start and 1 for the end.
		List<StatBO> resultList = activity.leaderBoardDao
				.getStatList(LeaderBoardUtil.getFullTime(LeaderBoardActivity.getViewHolder(activity).btnStartTime.getText().toString(), 0),
						LeaderBoardUtil.getFullTime(LeaderBoardActivity.getViewHolder(activity).btnEndTime.getText().toString(), 1),
						LeaderBoardActivity.getStatType(activity));
		// A null list and an empty list both go out as code 1, so the handler never gets an empty
		// list under code 0.
		if (resultList != null && resultList.size() > 0) {

			Message msg = LeaderBoardActivity.getHandler(activity).obtainMessage(0);
			msg.obj = resultList;
			LeaderBoardActivity.getHandler(activity).sendMessage(msg);
		} else {
			LeaderBoardActivity.getHandler(activity).sendEmptyMessage(1);
		}
	}
}
