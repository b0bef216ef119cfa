/*
 * Lists nearby places for the user to pick from, using the locate service held statically by
 * HomeActivity. onCreate starts a search around the last known fix, shows a progress dialog and
 * puts the service's list view into the container. It also registers a receiver for the
 * search-finish broadcast; that receiver is given this activity and can reach the dialog through
 * getProgressDialog. Tapping a row hands the click to the service and closes the screen. finish
 * and onDestroy release the receiver and the service's click listener.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LocationSearchFinishReceiver;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LocationActivity extends BaseActivity

{
	private ProgressDialog progressDialog;

	private View listLayout;

	private ViewGroup container;

	private BroadcastReceiver searchFinishReceiver;
	
	/**
	 * Gives classes holding this activity access to its progress dialog.
	 */
	public static ProgressDialog getProgressDialog(LocationActivity activity)
	{
		return activity.progressDialog;
	}

	// listview的点击事件的处理
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()

	{

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
		 *      android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// The service handles the chosen row; this screen closes right after, so no selection
			// state is kept here.
			HomeActivity.locateService.onListViewItemClick(parent, view,
					position, id);

			finish();
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.pelrara.publicinspect.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.reportlocation);

		GeoPoint geo = null;
		// Without a last fix, the search is centered at (-1, -1) microdegrees instead of a real
		// position.
		if (HomeActivity.locateService.getLastLocation() == null)
			geo = new GeoPoint(-1, -1);
		else
			geo = new GeoPoint((int) (HomeActivity.locateService
					.getLastLocation().getLatitude() * 1E6),
					(int) (HomeActivity.locateService.getLastLocation()
							.getLongitude() * 1E6));

		String[] typeString = {"美食","公司"};
		// Two keyword strings, the center point and 5000 are passed to the service, which runs the
		// search.
		HomeActivity.locateService.requestSearch(typeString, geo, 5000);

		// 提示框
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍候...");
		progressDialog.setMessage("正在查询,请稍候...");
		progressDialog.show();

		buildTitle("选取位置", true, "");
		container = ((ViewGroup) this.findViewById(R.id.location_view));
		HomeActivity.locateService.setOnListViewClick(itemClickListener);
		// 获取位置Layout
		HomeActivity.locateService.listLayout = null;
		listLayout = HomeActivity.locateService
				.getListLayout(LocationActivity.this);
		container.addView(listLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		// 注册Receiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("cn.com.pelrara.publicinspect.generalsearch.searchfinish");
		// The receiver is given this activity. It listens for the search-finish broadcast and is
		// unregistered in finish(), or in onDestroy() when the screen goes without finish().
		searchFinishReceiver = new LocationSearchFinishReceiver(this);
		
		registerReceiver(searchFinishReceiver, intentFilter);
		
	}

	// 构建Title部分
	public void buildTitle(String title, boolean showBackBtn,
			String rightMenuName)
	{

		TextView titleText = (TextView) this
				.findViewById(R.id.location_title_txt);
		Button backButton = (Button) this.findViewById(R.id.location_title_back);
		titleText.setText(title);

		if (showBackBtn)
		{
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					finish();
				}
			});
		}
		else
		{

			backButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void finish()
	{

		// Nulling the field after unregistering lets onDestroy skip a second unregister, which
		// would throw IllegalArgumentException.
		if (searchFinishReceiver != null)
		{

			unregisterReceiver(searchFinishReceiver);
			searchFinishReceiver = null;
		}

		HomeActivity.locateService.setOnListViewClick(null);
		// The list view belongs to the shared service, so it is detached from this container
		// before the screen closes.
		container.removeView(listLayout);

		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		if (searchFinishReceiver != null)
		{
			unregisterReceiver(searchFinishReceiver);
			searchFinishReceiver = null;
			HomeActivity.locateService.setOnListViewClick(null);
		}
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{

		// The dialog is dismissed first; the default back handling then finishes the activity.
		if (progressDialog.isShowing())
		{

			progressDialog.dismiss();
		}
		super.onBackPressed();
	}

}
