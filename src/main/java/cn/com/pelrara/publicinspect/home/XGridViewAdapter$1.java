/*
 * Handles a tap on one grid item according to its type ID, in one of two ways. Types that need a
 * logged-in user pick an IDone callback, which runs only after UserTools' login check passes; the
 * other types name an activity class as a string, with optional extras, and start it directly. The
 * Context and the current person come from the owning adapter through XGridViewAdapter's static
 * getters, and each callback receives this listener to reach them. Unknown type IDs leave both
 * choices null, so the tap does nothing.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.publicinspect.ComplaintOpenCallback;
import cn.com.pelrara.publicinspect.LaunchReportCallback;
import cn.com.pelrara.publicinspect.OpenSelfDealCallback;
import cn.com.pelrara.publicinspect.RouteHomeCallback;
import cn.com.pelrara.publicinspect.StartSignInCallback;
import cn.com.pelrara.publicinspect.SuggestionOpenCallback;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.leader.LeaderBoardActivity;
import cn.com.pelrara.publicinspect.personalperformance.PersonalPerformanceActivity;

/**
 * 宫格一项的点击：按功能类型打开对应界面.
 * 界面随各自的部分提供，这里按类名打开（界面类可编译之前不必引用它）.
 */
public class XGridViewAdapter$1 implements View.OnClickListener {
	/** 所在的宫格适配器（回调从它取Context与人员信息）. */
	public final XGridViewAdapter adapter;
	/**
	 * The grid entry this listener was created for; its type ID picks the action, and its name
	 * becomes the title for type 17.
	 */
	final XGridViewBO item;

	public XGridViewAdapter$1(XGridViewAdapter adapter, XGridViewBO item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String screen = null;
		// 需先登录的功能：登录检查通过后执行的回调
		IDone afterLogin = null;
		// Always created, but filled only for types that pass extras; putExtras with an empty
		// bundle adds nothing.
		Bundle extras = new Bundle();
		switch (item.getItemTypeID()) {
		case 1: // 我要投诉
			afterLogin = new ComplaintOpenCallback(this);
			break;
		case 2:
			afterLogin = new SuggestionOpenCallback(this);
			break;
		case 3:
			afterLogin = new LaunchReportCallback(this);
			break;
		case 4: // 热线电话
			screen = "cn.com.pelrara.publicinspect.dial.DialActivity";
			break;
		case 17: // 身边城管：机关通讯录
			screen = "cn.com.pelrara.publicinspect.FragmentShellActivity";
			extras.putString("fragment", "cn.com.pelrara.publicinspect.home.fragment.HomeOfficeContactFragment");
			extras.putString("title", item.getItemName());
			break;
		case 18: // 我的投诉
			screen = "cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity";
			break;
		case 19: // 法律法规
			screen = "cn.com.pelrara.publicinspect.law.LawActivity";
			break;
		case 37: // 自处置
			afterLogin = new OpenSelfDealCallback(this);
			break;
		case 38: // 签到
			afterLogin = new StartSignInCallback(this);
			break;
		case 36: // 我 / 处置平台 / 领导看板
			afterLogin = new RouteHomeCallback(this);
			break;
		// 工作人员主界面（HomeFragment）的功能
		case 40: // 待办案件
			// Types 40 and 41 open the same task list and differ only by boType, 2 versus 4.
			screen = "cn.com.pelrara.publicinspect.dealhelper.TaskListActivity";
			extras.putInt("boType", 2);
			break;
		case 41: // 经办案件
			screen = "cn.com.pelrara.publicinspect.dealhelper.TaskListActivity";
			extras.putInt("boType", 4);
			break;
		case 42: // 综合查询
			screen = "cn.com.pelrara.publicinspect.dealhelper.GeneralSearchActivity";
			break;
		case 43: // 督办案件
			screen = "cn.com.pelrara.publicinspect.dealhelper.supervise.SuperviseActivity";
			break;
		case 44: // 绩效考核
			// These two screens refer to their classes directly, so unlike the string names a
			// rename is checked at compile time.
			screen = LeaderBoardActivity.class.getName();
			break;
		case 45: // 绩效考评
			screen = PersonalPerformanceActivity.class.getName();
			break;
		default:
			break;
		}
		// No type sets both a callback and a screen, so each tap does at most one of the two.
		if (afterLogin != null) {
			UserTools.isShowLogin(XGridViewAdapter.getPersonInfo(adapter), XGridViewAdapter.getContext(adapter), afterLogin);
		}
		if (screen != null) {
			Context context = XGridViewAdapter.getContext(adapter);
			// setClassName resolves the name within this app's package; a name with no matching
			// declared activity makes startActivity throw ActivityNotFoundException.
			context.startActivity(new Intent().setClassName(context, screen).putExtras(extras));
		}
	}
}
