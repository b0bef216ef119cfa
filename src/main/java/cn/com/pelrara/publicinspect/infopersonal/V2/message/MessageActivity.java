/*
 * Shows the current user's messages in a list. The list is loaded again in onResume on every
 * return, so read marks set in the detail screen appear afterwards. The adapter is filled on the
 * UI thread once the background load ends. Tapping an item passes that MessageBO to
 * MessageDetailActivity.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

import java.util.List;

/**
 * 我的消息：当前用户的消息列表（每次回到本页从服务器重取），未读的有标记；点一条打开MessageDetailActivity.
 */
public class MessageActivity extends BaseActivity {
	private ArrayAdapter<MessageBO> adapter;
	private TextView tipsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_message);
		buildTitle(getString(R.string.personal_messages), true, (ViewGroup) getWindow().getDecorView(),
				R.id.home_title_lefttextview, R.id.v2_personinfo_back);
		tipsText = (TextView) findViewById(R.id.txt_no_message_tips);
		// Resource 0 because getView inflates its own row layout.
		adapter = new ArrayAdapter<MessageBO>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.v2_message_item, parent, false);
				MessageBO message = getItem(position);
				// INVISIBLE rather than GONE keeps the dot's space, so titles line up whether read
				// or not.
				convertView.findViewById(R.id.img_new_message).setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
				((TextView) convertView.findViewById(R.id.txt_title)).setText(message.getTitle());
				((TextView) convertView.findViewById(R.id.txt_createTime)).setText(message.getCreateTime());
				return convertView;
			}
		};
		ListView list = (ListView) findViewById(R.id.message_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is passed whole as an extra, which requires MessageBO to be
				// Serializable or Parcelable for this putExtra to compile.
				startActivity(new Intent(MessageActivity.this, MessageDetailActivity.class)
						.putExtra(MessageDetailActivity.EXTRA_MESSAGE, adapter.getItem(position)));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The phone is read on the UI thread when execute is called and passed as params[0].
		new AsyncTask<String, Void, List<MessageBO>>() {
			@Override
			protected List<MessageBO> doInBackground(String... params) {
				return MessageDAO.getMessageList(params[0]);
			}

			@Override
			protected void onPostExecute(List<MessageBO> messages) {
				// The list is cleared even when loading fails, so old items don't stay next to the
				// failure text.
				adapter.clear();
				if (messages != null)
					adapter.addAll(messages);
				// A null list means the load failed, and an empty one means there are no messages;
				// the text shows only while the adapter is empty.
				tipsText.setText(messages == null ? "消息加载失败" : "暂无消息");
				tipsText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}.execute(InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
	}
}
