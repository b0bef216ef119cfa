/*
 * Builds a "more" screen as a ListView of sections. Each section pairs a MoreListBo header with a
 * list of MoreGridBO entries, wrapped in a MoreListContentAdapter and added to one MoreListAdapter
 * through addSection. Which sections appear comes from the "group" intent extra, a list of integer
 * ids 0 to 4, or from getDefaultGroups when that extra is missing, empty or of the wrong type. The
 * entries inside a section also vary with SysConfig's city code ("153", "250") and isZY(). Every
 * entry carries a title, an icon and a grid type integer.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.home.Model.MoreListBo;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;

public class MoreActivity extends BaseActivity {
	/**
	 * Section ids to show. This initial list is always replaced in onCreate, either by the extra
	 * or by the defaults.
	 */
	private ArrayList<Integer> groups = new ArrayList<Integer>();
	private Button backButton;
	private TextView titleView;
	/**
	 * Stays null when the extra is absent or when reading the group extra throws first. In that
	 * case the layout's own title text is kept.
	 */
	private String title;
	private ListView listView;
	private MoreListAdapter adapter;
	private Button moreClassesBackButton;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.more_classes);
		
		Intent intent = getIntent();
		// The cast is unchecked. If the extra holds some other Serializable, the
		// ClassCastException lands in the catch, the defaults are used and the title is never
		// read.
		try {
			groups = (ArrayList<Integer>)intent.getSerializableExtra("group");
			// A caller passing [2] gets only the convenience-query section, while null or [] falls
			// back to the defaults.
			if (groups==null || groups.size()==0) {
				groups = getDefaultGroups();
			}
			title = intent.getStringExtra("title");
		} catch (Exception e) {
			groups = getDefaultGroups();
		}
		
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleView = (TextView)findViewById(R.id.home_title_lefttextview);
		if (title!=null && !"".equals(title)) {
			titleView.setText(title);
		}
		
		// Sections are added in the fixed order of the checks below (0, 1, 2, 3, 4), whatever
		// order the extra lists them in. An id repeated in the extra still adds its section only
		// once, since each check is a contains test.
		adapter = new MoreListAdapter(this); 

		// Group 0 uses grid types -1, 0, 1 and 2, plus 13 outside city 153, plus 29 when not
		// isZY(), plus 30 for city 250.
		if (groups.contains(0)) {
			//消息资讯
			MoreListBo moreList = new MoreListBo();
			moreList.setTitle("消息资讯");
			moreList.setImageResource(R.drawable.v2_more_xiaoxizixun);
			ArrayList<MoreGridBO> gridBOList = new ArrayList<MoreGridBO>();
			MoreGridBO bo = new MoreGridBO();
			bo.setTitle("新闻资讯");
			bo.setGridType(-1);
			bo.setImageResoureceID(R.drawable.v2_more_xinwen);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("工作动态");
			bo.setGridType(0);
			bo.setImageResoureceID(R.drawable.v2_more_mycase);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("通知公告");
			bo.setGridType(1);
			bo.setImageResoureceID(R.drawable.v2_more_tongzhi);
			gridBOList.add(bo);
			
			// City 153 drops the file-library entry here; that city gets type 13 in group 3
			// instead.
			if (!SysConfig.getNowcitycode().equals("153")) {
				bo = new MoreGridBO();
				bo.setTitle("文件库");
				bo.setGridType(13);
				bo.setImageResoureceID(R.drawable.v2_more_file);
				gridBOList.add(bo);
			}
			
			bo = new MoreGridBO();
			bo.setTitle("民意调查");
			bo.setGridType(2);
			bo.setImageResoureceID(R.drawable.v2_more_surveys);
			gridBOList.add(bo);	
			
			// The nested check means city 250 gets type 30 only when isZY() is false.
			if(!SysConfig.isZY()){
				bo = new MoreGridBO();
				bo.setTitle("法律法规");
				bo.setGridType(29);
				bo.setImageResoureceID(R.drawable.v2_home_vol);
				gridBOList.add(bo);	
				if("250".equals(SysConfig.getNowcitycode())){
					bo = new MoreGridBO();
					bo.setTitle("办事指南");
					bo.setGridType(30);
					bo.setImageResoureceID(R.drawable.v2_home_vol);
					gridBOList.add(bo);	
				}
			}	
			
			MoreListContentAdapter contentAdapter = new MoreListContentAdapter(this, gridBOList);
			adapter.addSection(moreList, contentAdapter);
		}
		
		// Group 1's first three titles come from StringConfigDAO constants rather than literals.
		if (groups.contains(1)) {
			//市民参与
			MoreListBo moreList = new MoreListBo();
			moreList.setTitle("市民参与");
			moreList.setImageResource(R.drawable.v2_more_canyu);
			ArrayList<MoreGridBO> gridBOList = new ArrayList<MoreGridBO>();
			
			MoreGridBO bo = new MoreGridBO();
			bo.setTitle(StringConfigDAO.ShouYeCanstant.reportHomeType1);
			bo.setGridType(3);
			bo.setImageResoureceID(R.drawable.v2_more_shangbao);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle(StringConfigDAO.ShouYeCanstant.reportHomeType2);
			bo.setGridType(4);
			bo.setImageResoureceID(R.drawable.v2_home_msg);
			gridBOList.add(bo);
			
			// City 153 drops the type 16 entry here, just as it drops type 13 in group 0.
			if (!SysConfig.getNowcitycode().equals("153")) {
				bo = new MoreGridBO();
				bo.setTitle(StringConfigDAO.ShouYeCanstant.reportHomeType3);
				bo.setGridType(16);
				bo.setImageResoureceID(R.drawable.v2_more_zixun);
				gridBOList.add(bo);
			}
			
			bo = new MoreGridBO();
			bo.setTitle("我的案件");
			bo.setGridType(5);
			bo.setImageResoureceID(R.drawable.v2_more_mycase);
			gridBOList.add(bo);
			
			MoreListContentAdapter contentAdapter = new MoreListContentAdapter(this, gridBOList);
			adapter.addSection(moreList, contentAdapter);
		}
		
		// Group 2 always has ten entries. City 153 adds types 10, 11 and 12, for thirteen in all.
		if (groups.contains(2)) {
			//便民查询
			MoreListBo moreList = new MoreListBo();
			moreList.setTitle("便民查询");
			moreList.setImageResource(R.drawable.v2_more_zhoubian);
			ArrayList<MoreGridBO> gridBOList = new ArrayList<MoreGridBO>();
			
			MoreGridBO bo = new MoreGridBO();
			bo.setTitle("公共厕所");
			bo.setGridType(6);
			bo.setImageResoureceID(R.drawable.v2_more_cesuo);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("公共自行车");
			bo.setGridType(7);
			bo.setImageResoureceID(R.drawable.v2_more_zixingche);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("菜市场");
			bo.setGridType(8);
			bo.setImageResoureceID(R.drawable.v2_more_xigua);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("公园景点");
			bo.setGridType(9);
			bo.setImageResoureceID(R.drawable.v2_more_gongyu);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("卫生服务站");
			bo.setGridType(22);
			bo.setImageResoureceID(R.drawable.v2_more_fangwu);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("购物");
			bo.setGridType(23);
			bo.setImageResoureceID(R.drawable.v2_more_gw);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("酒店");
			bo.setGridType(24);
			bo.setImageResoureceID(R.drawable.v2_more_jd);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("美食");
			bo.setGridType(25);
			bo.setImageResoureceID(R.drawable.v2_more_ms);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("公交查询");
			bo.setGridType(26);
			bo.setImageResoureceID(R.drawable.v2_more_funds);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("路线查询");
			bo.setGridType(27);
			bo.setImageResoureceID(R.drawable.v2_more_shipin);
			gridBOList.add(bo);
			
			if (SysConfig.getNowcitycode().equals("153")) {
				bo = new MoreGridBO();
				bo.setTitle("房屋信息");
				bo.setGridType(10);
				bo.setImageResoureceID(R.drawable.v2_more_fangwu);
				gridBOList.add(bo);
				
				bo = new MoreGridBO();
				bo.setTitle("视频监控");
				bo.setGridType(11);
				bo.setImageResoureceID(R.drawable.v2_more_shipin);
				gridBOList.add(bo);
				
				bo = new MoreGridBO();
				bo.setTitle("公积金查询");
				bo.setGridType(12);
				bo.setImageResoureceID(R.drawable.v2_more_funds);
				gridBOList.add(bo);
			}
			
			MoreListContentAdapter contentAdapter = new MoreListContentAdapter(this, gridBOList);
			adapter.addSection(moreList, contentAdapter);
		}
		
		// The defaults include groups 3 and 4 only for city 153, but any city shows them if the
		// extra asks for them explicitly.
		if (groups.contains(3)) {
			//巾帼志愿者
			MoreListBo moreList = new MoreListBo();
			moreList.setTitle("巾帼志愿者");
			moreList.setImageResource(R.drawable.v2_more_canyu);
			ArrayList<MoreGridBO> gridBOList = new ArrayList<MoreGridBO>();
			
			// Type 13 also appears in group 0 for other cities, so the same grid type can show up
			// in two sections.
			MoreGridBO bo = new MoreGridBO();
			bo.setTitle("文件库");
			bo.setGridType(13);
			bo.setImageResoureceID(R.drawable.v2_more_file);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("志愿活动");
			bo.setGridType(14);
			bo.setImageResoureceID(R.drawable.v2_home_vol);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("志愿者");
			bo.setGridType(15);
			bo.setImageResoureceID(R.drawable.v2_more_volunteer);
			gridBOList.add(bo);
			
			// Type 16 also appears in group 1 outside city 153.
			bo = new MoreGridBO();
			bo.setTitle("咨询问答");
			bo.setGridType(16);
			bo.setImageResoureceID(R.drawable.v2_more_zixun);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("排行榜");
			bo.setGridType(17);
			bo.setImageResoureceID(R.drawable.v2_score_rank);
			gridBOList.add(bo);
			
			MoreListContentAdapter contentAdapter = new MoreListContentAdapter(this, gridBOList);
			adapter.addSection(moreList, contentAdapter);
		}
		
		// Group 4 reuses the titles of group 3 but with different grid types (18, 19, 20 rather
		// than 14, 15, 17), so same-named entries are told apart by type.
		if (groups.contains(4)) {
			//城管志愿者
			MoreListBo moreList = new MoreListBo();
			moreList.setTitle("城管志愿者");
			moreList.setImageResource(R.drawable.v2_more_canyu);
			ArrayList<MoreGridBO> gridBOList = new ArrayList<MoreGridBO>();
			
			MoreGridBO bo = new MoreGridBO();
			bo.setTitle("志愿活动");
			bo.setGridType(18);
			bo.setImageResoureceID(R.drawable.v2_home_vol);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("志愿者");
			bo.setGridType(19);
			bo.setImageResoureceID(R.drawable.v2_more_volunteer);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("排行榜");
			bo.setGridType(20);
			bo.setImageResoureceID(R.drawable.v2_score_rank);
			gridBOList.add(bo);
			
			bo = new MoreGridBO();
			bo.setTitle("积分兑换");
			bo.setGridType(21);
			bo.setImageResoureceID(R.drawable.v2_more_fangwu);
			gridBOList.add(bo);
			
			MoreListContentAdapter contentAdapter = new MoreListContentAdapter(this, gridBOList);
			adapter.addSection(moreList, contentAdapter);
		}
		
		// The adapter is attached only after every addSection call has run, so the list is built
		// once with all sections in place.
		listView = (ListView) findViewById(R.id.v2_more_list);
		listView.setAdapter(adapter);
		
		// This second back control also just finishes the activity, like btnBack.
		moreClassesBackButton=(Button)findViewById(R.id.more_classes_back);
		moreClassesBackButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	/**
	 * Builds a new list on each call: [0, 1, 2] in general, or [0, 1, 2, 3, 4] when the city code
	 * is "153".
	 */
	private static ArrayList<Integer> getDefaultGroups() {
		ArrayList<Integer> groups = new ArrayList<Integer>();
		groups.add(0);
		groups.add(1);
		groups.add(2);
		if (SysConfig.getNowcitycode().equals("153")) {
			groups.add(3);
			groups.add(4);
		}
		return groups;
	}
}
