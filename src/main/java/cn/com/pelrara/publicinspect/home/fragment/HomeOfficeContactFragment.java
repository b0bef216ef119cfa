/*
 * Lists contact-type places fetched from the server and opens a chat with one when it is tapped.
 * onCreateView wires a list to an adapter over contactList, then starts LoadNearByPOIS with a
 * NearbyFinishListener bound to this fragment. The static accessors give outside code the progress
 * and empty views, the shared list and the adapter, so loaded items and view states can be applied
 * when loading ends. contactList is final and is the list given to the adapter at construction;
 * outside code reaches that same list through getContactList.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ContactViewHolder;
import cn.com.pelrara.publicinspect.NearbyFinishListener;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LoadNearByPOIS;
import cn.com.pelrara.publicinspect.home.ListDataAdapter;
import cn.com.pelrara.publicinspect.im.IMChatActivity;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 机关通讯录：服务器上的联系电话类地点（类型4），每行为所属部门、名称、电话与地址.
 */
public class HomeOfficeContactFragment extends Fragment {
	/** 联系电话类地点的类型 */
	static final String CONTACT_TYPE = "4";
	/**
	 * The field is final, so the list passed to the adapter and the one returned by getContactList
	 * are always the same object.
	 */
	private final List<OverlayItem> contactList = new ArrayList<OverlayItem>();
	private MyAdapter contactAdapter;
	private View progressView;
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_office_contact, container, false);
		progressView = root.findViewById(R.id.office_contact_progress);
		emptyView = root.findViewById(R.id.office_contact_empty);
		contactAdapter = new MyAdapter();
		ListView listView = (ListView) root.findViewById(R.id.office_contact_list);
		listView.setAdapter(contactAdapter);
		// 点击一个机关：与它的会话
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every item in contactList is cast to PublicPOIBO here and in getView, so only
				// that subtype may be added.
				String name = ((PublicPOIBO) contactList.get(position)).getPOIName();
				// The chat id is "office:" followed by the place name, so two entries named the
				// same open the same conversation; for example, a place "X" opens chat "office:X".
				startActivity(new Intent(getActivity(), IMChatActivity.class)
						.putExtra(IMChatActivity.EXTRA_CHAT_ID, "office:" + name).putExtra(IMChatActivity.EXTRA_CHAT_NAME, name));
			}
		});
		// 不限距离：中心点为-1
		new LoadNearByPOIS(new NearbyFinishListener(this)).execute(CONTACT_TYPE, "0", "200", "-1", "-1", "");
		return root;
	}

	/**
	 * Row adapter over the fragment's contactList. It is an inner class so its constructor can
	 * reach getActivity and the list.
	 */
	public class MyAdapter extends ListDataAdapter<OverlayItem> {
		MyAdapter() {
			super(getActivity(), contactList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactViewHolder holder;
			if (convertView == null) {
				// A new row gets a holder that caches its four text views in the view tag, so
				// recycled rows skip the findViewById lookups.
				convertView = rowView(R.layout.office_contact_item, null, parent);
				holder = new ContactViewHolder(this);
				holder.layout = (LinearLayout) convertView;
				holder.type = (TextView) convertView.findViewById(R.id.office_contact_groupname);
				holder.title = (TextView) convertView.findViewById(R.id.office_contact_name);
				holder.subtitle = (TextView) convertView.findViewById(R.id.office_contact_phone);
				holder.content = (TextView) convertView.findViewById(R.id.office_contact_address);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			// All four fields are rebound on each call because a recycled row still shows the
			// previous contact's text.
			PublicPOIBO contact = (PublicPOIBO) contactList.get(position);
			holder.type.setText(contact.getBelongTO());
			holder.title.setText(contact.getPOIName());
			holder.subtitle.setText(contact.getPhoneNum());
			holder.content.setText(contact.getAddress());
			return convertView;
		}
	}

	/**
	 * The views returned here and by getEmptyView are null until onCreateView has run.
	 */
	public static View getProgressView(HomeOfficeContactFragment fragment) {
		return fragment.progressView;
	}

	public static View getEmptyView(HomeOfficeContactFragment fragment) {
		return fragment.emptyView;
	}

	public static List<OverlayItem> getContactList(HomeOfficeContactFragment fragment) {
		return fragment.contactList;
	}

	public static BaseAdapter getContactAdapter(HomeOfficeContactFragment fragment) {
		return fragment.contactAdapter;
	}
}
