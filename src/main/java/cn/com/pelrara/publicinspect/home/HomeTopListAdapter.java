/*
 * Feeds a ranking list from the UserBO list handed in through setmData. Each row shows a 1-based
 * rank, the user name cut to its first character plus asterisks, and the result of getCurMark(),
 * all in one text view. Rows are recycled by keeping a TopListViewHolder in the view's tag.
 * Without a context, getView returns null instead of a row.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.TopListViewHolder;

import java.util.ArrayList;

public class HomeTopListAdapter extends BaseAdapter {
	/**
	 * Starts as null and stays null until setmData is called; getCount treats null as an empty
	 * list.
	 */
	private ArrayList<UserBO> data = null;
	protected Context context =null;
	// 获取列表
	public ArrayList<UserBO> getmData() {
		return data;
	}

	// 设置列表
	public void setmData(ArrayList<UserBO> lists) {
		this.data = lists;
	}
	 public HomeTopListAdapter(Context context) {
	        super();
	        this.context = context;
	        this.data = null;
	    }
    public int getCount() {
        return data == null ? 0 : data.size();
    }
    public UserBO getItem(int position) {
        // Positions at or past getCount() give null instead of throwing.
        return position < getCount() ? data.get(position) : null;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context != null) {
        	TopListViewHolder holder = null;
            if (convertView == null) {
            	holder = new TopListViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.home_paihanglist_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.home_paihang_name);
                holder.countView = (TextView) convertView.findViewById(R.id.home_paihang_mark);
                // The separate count column is hidden, because the mark is written into the title
                // text instead.
                holder.countView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {              
               holder = (TopListViewHolder) convertView.getTag();
            }
            UserBO curData = getItem(position);
            // Names shorter than 3 characters get one asterisk and longer ones get two. For
            // example, position 0, name "Li" and mark 90 give "[1]    L*        90", while "Wang"
            // at position 4 gives "[5]    W**      " followed by its mark.
            if(curData.userName.length()<3)
            {
            	holder.titleView.setText("["+(position+1)+"]    "+curData.userName.substring(0, 1)+"*        "+curData.getCurMark());
            }
            else
            {
            	holder.titleView.setText("["+(position+1)+"]    "+curData.userName.substring(0, 1)+"**      "+curData.getCurMark());
            }       
        } else {
            convertView = null;
        }
        return convertView;
    }
  

  
}
