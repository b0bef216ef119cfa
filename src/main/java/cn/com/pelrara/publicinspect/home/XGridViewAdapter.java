/*
 * Drives the home-screen function grid. Each cell is inflated once with a height of screen width
 * divided by the column count, shows its item's icon and name, and gets a click listener bound to
 * that item. The person read at construction is kept in a field that setInfoPerson can replace
 * later, and static accessors give code holding an adapter its context and that person. installApk
 * is a separate helper that opens the system package installer for a local file.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

import java.io.File;
import java.util.List;

/**
 * 首页功能宫格的适配器：每格图标加名称，点击由XGridViewAdapter$1按功能类型分派.
 */
public class XGridViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<XGridViewBO> items;
	/** 当前登录人员，登录成功的广播后由setInfoPerson更新. */
	private InfoPersonalBO personInfo;
	/** 列数，格子按屏宽均分成正方形. */
	private int colNum = 4;

	public XGridViewAdapter(Context context, List<XGridViewBO> items) {
		this.context = context;
		this.items = items;
		// The current person is read only once here; the adapter keeps this value until
		// setInfoPerson replaces it.
		this.personInfo = new InfoPersonalDAO().queryCurinfoPersonal();
	}

	/**
	 * This only affects cells inflated after the call, because a row's height is fixed when the
	 * row is first created; for example, 4 columns on a 1080-pixel-wide screen give 270-pixel
	 * rows.
	 */
	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public void setInfoPerson(InfoPersonalBO personInfo) {
		this.personInfo = personInfo;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xgridview_item, parent, false);
			// The height is set only on new views, so recycled views keep the height computed when
			// they were created.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, PublicInspectApp.getScreenWidth() / colNum));
		}
		XGridViewBO item = items.get(position);
		((ImageView) convertView.findViewById(R.id.grid_item_drawable)).setImageResource(item.getItemDrawable());
		((TextView) convertView.findViewById(R.id.grid_item_name)).setText(item.getItemName());
		// A new listener is attached on every bind, so a recycled view always dispatches for the
		// item now at this position and not the one it was created for.
		convertView.setOnClickListener(new XGridViewAdapter$1(this, item));
		return convertView;
	}

	public static Context getContext(XGridViewAdapter adapter) {
		return adapter.context;
	}

	public static InfoPersonalBO getPersonInfo(XGridViewAdapter adapter) {
		return adapter.personInfo;
	}

	/** 持有主界面的应用对象. */
	public static PublicInspectApp getMainHost(XGridViewAdapter adapter) {
		return PublicInspectApp.getInstance();
	}

	/** 调起系统安装界面安装下载好的apk. */
	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
