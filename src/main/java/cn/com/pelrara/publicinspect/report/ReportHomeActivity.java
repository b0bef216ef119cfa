/*
 * Entry screen for a new report: a panel inside InfPanel lists up to three report types as rows,
 * and each row opens ReportActivity for its type. loadSheetItems must run before addSheetViews,
 * because it creates sheetItems from the "0" content config, or from three built-in items when no
 * config exists. addSheetViews then inflates one row per item with a background that depends on
 * its position, plus a click handler that passes the item's type, name, hint and page type as
 * intent extras.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.widget.InfPanel;

import java.util.ArrayList;
import java.util.List;

public class ReportHomeActivity extends BaseActivity{

	List<SheetItemBO> sheetItems ;

	private InfPanel infPanel;
	private View sheetPanel;
	private ViewGroup itemContainer;
	private List<String> itemNames = new ArrayList<String>();
	private ArrayList<ContentBO> contentConfigs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reporthome);
		
		infPanel = (InfPanel)findViewById(R.id.sheet_panel);
		infPanel.setVisibility(View.VISIBLE);
		
		// Inflated without a parent and added to fill the InfPanel's inner layout. Rows are later
		// added to itemContainer inside it.
		sheetPanel = LayoutInflater.from(this).inflate(R.layout.sheet_panel_layout, null);
		itemContainer = (ViewGroup)sheetPanel.findViewById(R.id.sheet_panel_item);
		LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	
		infPanel.getInfLayout().addView(sheetPanel, lp);
		
		loadSheetItems();//有配置优先加载配置 
		addSheetViews();
		
		TextView tv = (TextView) findViewById(R.id.reporthome_title);
		Button bt = (Button) findViewById(R.id.reporthome_back);
		tv.setText("新上报");
		bt.setVisibility(View.VISIBLE);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}

	private void addSheetViews(){
		for(int i=0;i<sheetItems.size();i++){
			SheetItemBO sheetItem = sheetItems.get(i);
			LinearLayout linearLayout = 
					(LinearLayout)LayoutInflater.from(this).inflate(R.layout.sheet_icon_name_hint_open, null);
			TextView tvName = (TextView)linearLayout.findViewById(R.id.sheet_name);
			ImageView ivIcon = (ImageView)linearLayout.findViewById(R.id.sheet_icon);
			TextView tvHint = (TextView)linearLayout.findViewById(R.id.sheet_hint);
			tvName.setText(sheetItem.getName());
			tvHint.setText(sheetItem.getHint());
			ivIcon.setBackgroundResource(sheetItem.getIcon());
			// Rows are drawn as one rounded group. A single row gets the full background;
			// otherwise the first, last and middle rows get up, down and middle, e.g. three rows
			// give up, middle, down.
			if (sheetItems.size() == 1) {
				linearLayout.setBackgroundResource(R.drawable.setting_full);
			}
			else if(i==0){
				linearLayout.setBackgroundResource(R.drawable.setting_up);
			}else if(i==sheetItems.size()-1){
				linearLayout.setBackgroundResource(R.drawable.setting_down);
			}else {
				linearLayout.setBackgroundResource(R.drawable.setting_middle);
			}
			itemContainer.addView(linearLayout);
			
			linearLayout.setClickable(true);
			// Copied into a final local so each listener opens its own row's item.
			final int position = i;
			linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openReport(position);
				}
			});
		}
		
		
	}

	// 打开所选类型的上报页面
	private void openReport(int position){
		Intent intent = new Intent();
		intent.setClass(this, ReportActivity.class);
		intent.putExtra("item", sheetItems.get(position).getTypeID());
		intent.putExtra("title", sheetItems.get(position).getName());
		intent.putExtra("hint", sheetItems.get(position).getHint());
		intent.putExtra("pageType", sheetItems.get(position).getPageType());
		startActivity(intent);
	}
	
	private void loadSheetItems(){
		// Config entries are scanned in order, and only those whose funcid is "1" are used.
		contentConfigs = MainActivity.ContentConfig.get("0");
		sheetItems = new ArrayList<SheetItemBO>();
		if(contentConfigs!=null){
			int index=0;
			for (ContentBO contentBO : contentConfigs) {
				// Scanning stops once three items are taken, so index is only 0, 1 or 2 below.
				if(index>=3){
					break;
				}
				if(contentBO.getFuncid().equals("1"))
				{
					// index%3 therefore just picks the first, second or third built-in icon, name
					// and hint by order of use. For example, funcids 1, 2, 1, 1, 1 use the first,
					// third and fourth entries. The last argument is the content value parsed with
					// 0 as the default.
					SheetItemBO sheetItem = 
							index%3==0 ? new SheetItemBO(1, R.drawable.icon_report, 
			                StringConfigDAO.ShouYeCanstant.reportHomeType1, 
			                StringConfigDAO.ShouYeCanstant.reportHint1,
			                TypeConvert.parseInt(contentBO.getContentvalue(), 0))
							: index%3==1 ? new SheetItemBO(2, R.drawable.icon_advice, 
									StringConfigDAO.ShouYeCanstant.reportHomeType2,
									StringConfigDAO.ShouYeCanstant.reportHint2,
					                TypeConvert.parseInt(contentBO.getContentvalue(), 0))
							: new SheetItemBO(3, R.drawable.icon_suggest, 
					                StringConfigDAO.ShouYeCanstant.reportHomeType3,
					                StringConfigDAO.ShouYeCanstant.reportHint3,
					                TypeConvert.parseInt(contentBO.getContentvalue(), 0));
					index++;
					sheetItems.add(sheetItem);
				}
			}
		}else {
			// Without a config, all three built-in items are shown, with 1, 2 and 3 as the last
			// constructor argument.
			SheetItemBO sheetItem = 
					new SheetItemBO(1, R.drawable.icon_report, 
			                StringConfigDAO.ShouYeCanstant.reportHomeType1, 
			                StringConfigDAO.ShouYeCanstant.reportHint1,
			                1);
			sheetItems.add(sheetItem);
			sheetItem = 
					new SheetItemBO(2, R.drawable.icon_advice, 
							StringConfigDAO.ShouYeCanstant.reportHomeType2,
							StringConfigDAO.ShouYeCanstant.reportHint2,
			                2);
			sheetItems.add(sheetItem);
			sheetItem = new SheetItemBO(3, R.drawable.icon_suggest, 
	                StringConfigDAO.ShouYeCanstant.reportHomeType3,
	                StringConfigDAO.ShouYeCanstant.reportHint3,
	                3);
			sheetItems.add(sheetItem);
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
