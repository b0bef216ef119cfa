/*
 * Hosts the supervision tab pages in a ViewPager backed by SupervisePagerAdapter, with a
 * PagerSlidingTabStrip bound to the pager. The right title-bar button opens SuperviseListActivity
 * with boType 25 for searching by case number.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.SupervisePagerAdapter;
import cn.com.pelrara.publicinspect.fuzhou.R;

import com.astuetz.PagerSlidingTabStrip;

/**
 * 督办案件（领导看板"督办案件"打开）：超时案件、急要件、重大案件各一页（SupervisePagerAdapter）；标题栏"查询"打开领导工单
 * （SuperviseListActivity，boType 25）.
 */
public class SuperviseActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supervise);
		buildTitle("督办案件", true, (ViewGroup) getWindow().getDecorView(), R.id.case_list_title, R.id.case_list_back);
		findViewById(R.id.case_list_title_right_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SuperviseActivity.this, SuperviseListActivity.class).putExtra("boType", 25));
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		// The adapter is given the support library's FragmentManager, matching support Fragments.
		pager.setAdapter(new SupervisePagerAdapter(this, getSupportFragmentManager()));
		((PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab)).setViewPager(pager);
	}
}
