/*
 * Shows one place's details by reading the PublicPOIBO parcel from the launching intent, putting
 * its name in the title bar and its address, phone number and description into the layout's text
 * views.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

/**
 * 地点详情：名称、地址、电话与介绍；extra "publicPOIBO"为地点，"pageType"为来源（0 地图列表）.
 */
public class PublicPOIDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicpoi_detail);
		// The "publicPOIBO" extra must be present, because a missing one leaves poi null and the
		// next line throws.
		PublicPOIBO poi = getIntent().getParcelableExtra("publicPOIBO");
		buildTitle(poi.getPOIName(), true, (ViewGroup) findViewById(R.id.publicpoi_detail_head_view),
				R.id.publicpoi_detail_head_title, R.id.publicpoi_detail_backButton);
		((TextView) findViewById(R.id.publicpoi_detail_address)).setText(poi.getAddress());
		((TextView) findViewById(R.id.publicpoi_detail_status)).setText(poi.getPhoneNum());
		((TextView) findViewById(R.id.publicpoi_detail_desc)).setText(poi.getDetailDesp());
	}
}
