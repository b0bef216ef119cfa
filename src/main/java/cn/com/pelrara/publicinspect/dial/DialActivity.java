/*
 * Shows a tappable list of named phone entries loaded from shared preferences and starts a phone
 * call for the tapped entry. onCreate inflates the dial layout, reads the name/value list, and
 * adds one page_list_item row per entry to dial_list. It shows a toast when the list is empty.
 */
package cn.com.pelrara.publicinspect.dial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.List;

public class DialActivity extends BaseActivity
{
    ViewGroup rootView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(DialActivity.this).inflate(R.layout.dial, null);
        setContentView(rootView);
        LinearLayout listManager = (LinearLayout)rootView.findViewById(R.id.dial_list);
        // size() is called on the result directly, so getValueList must return a non-null list.
        List<NameValueBO> list = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                final NameValueBO bo = list.get(i);
                LinearLayout listVo = (LinearLayout)LayoutInflater.from(DialActivity.this).inflate(R.layout.page_list_item , null);
                // Each row's view id is its list index.
                listVo.setId(i);
                TextView tvLeft = (TextView)listVo.findViewById(R.id.page_list_item_tvLeft);
                TextView tvRight = (TextView)listVo.findViewById(R.id.page_list_item_tvRight);
                // The row backgrounds form one grouped block: top style first, bottom style last,
                // middle style between. A one-entry list gets the top style because index 0 is
                // tested first.
                if(i ==0){
                    listVo.setBackgroundResource(R.drawable.setting_up);
                }else if(i == list.size()-1){
                    listVo.setBackgroundResource(R.drawable.setting_down);
                } else {
                    listVo.setBackgroundResource(R.drawable.setting_middle);
                }
                listVo.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    { 
                        // bo is final so each listener keeps its own entry. Its value string is
                        // parsed as the call URI and is also shown on the right. ACTION_CALL dials
                        // without a confirmation screen and needs the CALL_PHONE permission.
                        Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse(bo.getValue()));
                        startActivity(intent);
                    }
                });
                
                tvLeft.setText(bo.getName());
                tvRight.setText(bo.getValue());
                listManager.addView(listVo);
            }
        }else{
            Toast.makeText(this, "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
        }
        
    }
}
