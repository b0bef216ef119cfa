/*
 * Renders the activity's msgpacketList directly, so every change to that list must be followed by
 * notifyDataSetChanged. Each row inflates one layout holding a tip line, a left row and a right
 * row, and shows only one of them. A tip is chosen by packet type; otherwise the row goes left or
 * right by whether fromID equals the sender's id. The adapter is also the click listener for
 * message text and opens the local file whose path is kept in the view's tag.
 */
package cn.com.pelrara.publicinspect.im;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import java.io.File;

/**
 * 聊天消息列表（IMChatActivity.msgpacketList）：提示居中，别人的消息在左（带名字），自己的在右（带发送状态）；
 * 图片附件显示缩略图，点有本地文件的消息即打开该文件（图片、语音、文件）.
 */
class IMChatAdapter extends BaseAdapter implements View.OnClickListener {
	private final IMChatActivity activity;

	IMChatAdapter(IMChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.msgpacketList.size();
	}

	@Override
	public ImPacket getItem(int position) {
		return activity.msgpacketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null)
			row = LayoutInflater.from(activity).inflate(R.layout.im_chat_item_msg_item, parent, false);
		ImPacket p = getItem(position);
		// Both flags are recomputed for each row because recycled rows move between tips, incoming
		// messages and outgoing messages.
		boolean tip = p.type == IMPushService.TYPE_TIP, mine = p.fromID == activity.sender.getID();
		TextView tipView = (TextView) row.findViewById(R.id.tip);
		tipView.setVisibility(tip ? View.VISIBLE : View.GONE);
		tipView.setText(p.text);
		row.findViewById(R.id.im_chating_msg_item_left_row).setVisibility(!tip && !mine ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.im_chating_msg_item_right_row).setVisibility(!tip && mine ? View.VISIBLE : View.GONE);
		if (tip)
			return row;
		// FileName and FilePath are the keys written by IMChatHolder.createFileParams. A message
		// without params shows plain text and has no file to open.
		Object fileName = p.params == null ? null : p.params.get("FileName");
		String path = p.params == null ? null : (String) p.params.get("FilePath");
		TextView content = (TextView) row.findViewById(mine ? R.id.tv_chatcontent_right : R.id.tv_chatcontent_left);
		// A file name is appended after a space; for example, text "a" with FileName "b.jpg" shows
		// "a b.jpg".
		content.setText(EmotionUtil.getEmotionText(activity, fileName == null ? p.text : p.text + " " + fileName));
		// The tag is set even when it is null, so a recycled view never keeps an earlier message's
		// path.
		content.setTag(path);
		content.setOnClickListener(this);
		// A missing or unparsable AddType becomes -1. Only AddType 0 or 1, the picture types, with
		// an existing local file get a 160 by 160 thumbnail; any other message hides the image
		// view.
		int addType = p.params == null ? -1 : TypeConvert.parseInt(p.params.get("AddType"), -1);
		Bitmap thumbnail = (addType == 0 || addType == 1) && path != null && new File(path).exists()
				? ImageLoader.getInstance().getLoacalBitmap(path, 160, 160) : null;
		ImageView image = (ImageView) row.findViewById(mine ? R.id.im_add_img_right : R.id.im_add_img_left);
		image.setImageBitmap(thumbnail);
		image.setVisibility(thumbnail == null ? View.GONE : View.VISIBLE);
		// The sending and failed indicators appear only on the user's own messages, and STATE_SENT
		// hides both.
		if (mine) {
			row.findViewById(R.id.msg_sending_right).setVisibility(
					p.state == IMChatHolder.STATE_SENDING ? View.VISIBLE : View.GONE);
			row.findViewById(R.id.msg_unload_right).setVisibility(
					p.state == IMChatHolder.STATE_FAILED ? View.VISIBLE : View.GONE);
		} else {
			((TextView) row.findViewById(R.id.tv_username_left)).setText(p.fromName);
		}
		return row;
	}

	@Override
	public void onClick(View v) {
		String path = (String) v.getTag();
		// Paths that no longer exist on disk are ignored.
		if (path != null && new File(path).exists())
			activity.startActivity(FileUtil.openFile(path));
	}
}
