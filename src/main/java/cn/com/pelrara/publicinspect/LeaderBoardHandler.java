/*
 * Applies the leaderboard load result to the activity on this handler's thread. what 0 carries a
 * StatBO list to display, and what 1 means there is no data.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.leader.LeaderBoardActivity;
import cn.com.pelrara.publicinspect.leader.StatBO;

import java.util.List;

public final class LeaderBoardHandler extends Handler {

	private final LeaderBoardActivity activity;

	public LeaderBoardHandler(LeaderBoardActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// The progress indicator is dismissed for every message, unknown codes included, before
		// the result is handled.
		LeaderBoardActivity.getProgressManager(activity).dismiss();
		switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<StatBO> resultList = (List<StatBO>) msg.obj;
				LeaderBoardActivity.showStatistics(activity, resultList);
				break;
			case 1:
				LeaderBoardActivity.showEmptyResult(activity);
				break;
			default:
				break;
		}
	}
}
