/*
 * Fragment form of the quick-dial (快速拨号) screen: it lists named phone entries from shared
 * preferences and places a call when one is tapped. The whole view is built in onCreate, including
 * the title bar set up through buildTitle and a back-button entry registered with the main
 * activity. onCreateView only returns that prebuilt rootView. Row building, styling and the
 * empty-list toast match DialActivity.
 */
package cn.com.pelrara.publicinspect.dial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class DialFragment extends BaseFragment{
    ViewGroup rootView = null;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Inflating in onCreate works because the fragment is attached to its activity before
        // onCreate, so getActivity() is available. The lifecycle also runs onCreate before
        // onCreateView, so rootView exists when it is returned.
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dial, null);
        // The title and back controls are looked up inside rootView by the dail_title and
        // dail_back ids, so the dial layout must contain both.
        buildTitle("快速拨号", MainActivity.getBtnBack(MainFunctionBtnBO.QUICKDIAL),
                rootView, R.id.dail_title, R.id.dail_back);
        getMainActivity().addBackButton(
                new MainActivity.BackButtonBO("快速拨号", null));
        LinearLayout listManager = (LinearLayout)rootView.findViewById(R.id.dial_list);
        // size() is called on the result directly, so getValueList must return a non-null list.
        List<NameValueBO> list = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                final NameValueBO bo = list.get(i);
                LinearLayout listVo = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.page_list_item , null);
                listVo.setId(i);
                TextView tvLeft = (TextView)listVo.findViewById(R.id.page_list_item_tvLeft);
                TextView tvRight = (TextView)listVo.findViewById(R.id.page_list_item_tvRight);
                // With a single entry only the top style applies, since index 0 is tested before
                // the last-index case.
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
                        // bo is final so each listener keeps its own entry; its value string
                        // becomes the ACTION_CALL URI, which needs the CALL_PHONE permission.
                        Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse(bo.getValue()));
                        startActivity(intent);
                    }
                });
                
                tvLeft.setText(bo.getName());
                tvRight.setText(bo.getValue());
                listManager.addView(listVo);
            }
        }else{
            Toast.makeText(getActivity(), "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState){
        // The given inflater and container are not used; rootView was inflated with no parent, and
        // the framework adds the returned view to the container.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
