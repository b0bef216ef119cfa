/*
 * Runs one chat conversation. onCreate stops at once if the current person has no phone number;
 * otherwise it builds the sender, restores camera state, creates IMChatHolder, registers a
 * receiver for push-service broadcasts, joins the chat and starts loading history. msgpacketList
 * is the shared message store: loaded pages, received packets and outgoing sends all enter it
 * through showMessages and addPacket, and IMChatAdapter renders it directly. Attachments go from
 * the panel in onItemClick to another activity, come back through onActivityResult, and reach a
 * confirm dialog whose send listener hands them to the holder.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspect.ChatBroadcastReceiver;
import cn.com.pelrara.publicinspect.LoadChatHistoryTask;
import cn.com.pelrara.publicinspect.SendAddressClickListener;
import cn.com.pelrara.publicinspect.SendAlbumImagesListener;
import cn.com.pelrara.publicinspect.SendContactsClickListener;
import cn.com.pelrara.publicinspect.SendFileClickListener;
import cn.com.pelrara.publicinspect.SendImagesListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.report.util.ReportUtil1;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天界面：会话（Intent 的 chatId，标题 chatName）中登录用户与其他成员的消息。打开时显示本地最近的消息，
 * IMPushService 收到的本会话消息随广播加入；可发文字（含表情）、图片、文件、联系人、位置与语音.
 */
public class IMChatActivity extends Activity implements AdapterView.OnItemClickListener {
	public static final String EXTRA_CHAT_ID = "chatId";
	public static final String EXTRA_CHAT_NAME = "chatName";
	/**
	 * REQUEST_LOCATE takes ReportUtil1's value, which must differ from 1, 2 and 3, because
	 * onActivityResult tests it first and would treat a matching camera, album or file result as a
	 * location.
	 */
	static final int REQUEST_CAMERA = 1, REQUEST_ALBUM = 2, REQUEST_FILE = 3, REQUEST_LOCATE = ReportUtil1.REQUEST_LOCATE;

	/** 登录用户. */
	public UserBO sender;
	/** 显示中的消息，先后排列. */
	public final List<ImPacket> msgpacketList = new ArrayList<ImPacket>();
	private String chatId;
	private IMChatHolder holder;
	private LoadChatHistoryTask historyTask;
	private BroadcastReceiver receiver;
	private final ReportUtil1 mediaUtil = new ReportUtil1();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InfoPersonalBO me = InfoPersonalDAO.queryCurinfoPersonal();
		// An empty phone number is taken as not logged in. finish followed by return leaves
		// receiver and holder null, which onDestroy relies on.
		if (!StringUtils.isNotEmpty(me.getTelPhone())) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		sender = new UserBO();
		sender.setUserID(me.getId());
		sender.setUserName(me.getName());
		chatId = getIntent().getStringExtra(EXTRA_CHAT_ID);
		// This restores mediaUtil's saved state, so onActivityResult can still call getPicPath if
		// the activity was recreated while the camera was open.
		if (savedInstanceState != null)
			mediaUtil.restoreInstanceState(savedInstanceState);
		setContentView(R.layout.im_chat_activity);
		// The holder must exist before history loads, because showMessages and addPacket update
		// the list through it.
		holder = new IMChatHolder(this);
		IntentFilter filter = new IntentFilter(IMPushService.ACTION_RECEIVE);
		filter.addAction(IMPushService.ACTION_REFRESH);
		filter.addAction(IMPushService.ACTION_GROUP_INFO_CHANGE);
		receiver = new ChatBroadcastReceiver(this);
		registerReceiver(receiver, filter);
		IMPushService.joinChat(chatId, me.getId(), me.getName());
		historyTask = new LoadChatHistoryTask(this, true);
		historyTask.execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mediaUtil.saveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// receiver is null only when onCreate returned early, and then holder is null too, so this
		// one check guards both calls.
		if (receiver != null) {
			unregisterReceiver(receiver);
			holder.release();
		}
		super.onDestroy();
	}

	/** 没有正在载入消息时才整体刷新. */
	public static boolean canRefresh(IMChatActivity activity) {
		// A task that is still pending or running blocks a refresh. historyTask is set only after
		// the login check in onCreate.
		return activity.historyTask.getStatus() == AsyncTask.Status.FINISHED;
	}

	/** 重新载入最近的消息. */
	public static void refreshMessages(IMChatActivity activity) {
		// Replacing the reference makes canRefresh track the newest load.
		activity.historyTask = new LoadChatHistoryTask(activity, false);
		activity.historyTask.execute();
	}

	/** 会话信息变了（有人加入）：重新载入，显示提示. */
	public void refresh() {
		if (canRefresh(this))
			refreshMessages(this);
	}

	public static boolean isCurrentChat(IMChatActivity activity, ImPacket packet) {
		// A null packet never matches.
		return packet != null && activity.chatId.equals(packet.chatID);
	}

	/** 加一条消息到末尾并滚到它（刚载入的消息中已有时不加）. */
	public static void addPacket(IMChatActivity activity, ImPacket packet) {
		// The duplicate check by packetID makes a packet that is both in a loaded page and
		// delivered by broadcast appear only once. The scan is linear in the number of messages
		// shown.
		for (ImPacket p : activity.msgpacketList)
			if (p.packetID.equals(packet.packetID))
				return;
		activity.msgpacketList.add(packet);
		activity.holder.adapter.notifyDataSetChanged();
		activity.holder.stepList.getListView().setSelection(activity.msgpacketList.size() - 1);
	}

	/**
	 * 显示载入的消息：latest 为最近的（接在末尾，滚到最后），否则为更早的一页（放在前面，位置不动）；
	 * 更早的已没有时不再载入.
	 */
	public static void showMessages(IMChatActivity activity, List list, boolean latest) {
		if (list == null)
			list = Collections.emptyList();
		// Worked example: with 5 messages shown and 3 new ones, latest puts them at indices 5 to 7
		// and selects 7; an older page puts them at 0 to 2 and selects 3, the first message
		// already on screen, so the view stays put.
		activity.msgpacketList.addAll(latest ? activity.msgpacketList.size() : 0, list);
		activity.holder.adapter.notifyDataSetChanged();
		ListView listView = activity.holder.stepList.getListView();
		listView.setSelection(latest ? activity.msgpacketList.size() - 1 : list.size());
		// An empty older page fixes the total at the current count, which stops further loading of
		// older messages; every other call passes -1.
		activity.holder.stepList.setTotalNum(!latest && list.isEmpty() ? activity.msgpacketList.size() : -1);
	}

	public static String getChatId(IMChatActivity activity) {
		return activity.chatId;
	}

	/** 提示文字（null 不提示）. */
	public static void handleCallbackText(IMChatActivity activity, String text) {
		if (text != null)
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public static IMChatHolder getChatHolder(IMChatActivity activity) {
		return activity.holder;
	}

	/** 附件面板：图片（拍照或相册）、文件、联系人、位置. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any tap on the panel closes the attachment panel first.
		holder.showPanel(null);
		// Positions follow IMChatHolder.ADD_NAMES: 0 is picture, 1 is file, 2 is contact, and any
		// other position is location.
		if (position == 0) {
			new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0)
						mediaUtil.takePhoto(IMChatActivity.this, REQUEST_CAMERA);
					else
						mediaUtil.addPhoto(IMChatActivity.this, REQUEST_ALBUM);
				}
			}).show();
		} else if (position == 1) {
			// CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
		} else if (position == 2) {
			chooseContacts();
		} else {
			startActivityForResult(new Intent(this, ChooseLocActivity.class), REQUEST_LOCATE);
		}
	}

	/** 从服务器取其他用户，勾选后发送. */
	private void chooseContacts() {
		// IMPushService.request runs on a plain background thread, and the result moves back with
		// runOnUiThread because the dialog must be built on the UI thread.
		new Thread() {
			@Override
			public void run() {
				CommonResult result = IMPushService.request("imContacts", "humanID", String.valueOf(sender.getID()));
				// Any non-zero error code yields null, which showContacts reports the same way as
				// an empty list.
				final List<UserBO> users = result.getErrorCode() == 0 ? result.getDataList(UserBO.getMapProcessor()) : null;
				runOnUiThread(new Runnable() {
					public void run() {
						showContacts(users);
					}
				});
			}
		}.start();
	}

	private void showContacts(final List<UserBO> users) {
		if (users == null || users.isEmpty()) {
			handleCallbackText(this, "获取联系人失败");
			return;
		}
		String[] names = new String[users.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = users.get(i).getUserName();
		// Ticking adds a user and unticking removes that user again. The send listener is given
		// this same list, so it sees the final selection when the dialog's send button is pressed.
		final List<UserBO> chosen = new ArrayList<UserBO>();
		new AlertDialog.Builder(this).setTitle("发送联系人")
				.setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						if (isChecked)
							chosen.add(users.get(which));
						else
							chosen.remove(users.get(which));
					}
				}).setPositiveButton("发送", new SendContactsClickListener(holder, chosen)).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return here. The camera branch below reads the saved path rather than
		// data.
		if (resultCode != RESULT_OK)
			return;
		// The location branch reads the "addressDesc", "latitude" and "longtitude" extras, with
		// coordinates defaulting to 0, and puts them under "Latitude" and "Longitude" in the
		// message params.
		if (requestCode == REQUEST_LOCATE) {
			String address = data.getStringExtra("addressDesc");
			HashMap<String, Object> extras = new HashMap<String, Object>();
			extras.put("Latitude", data.getDoubleExtra("latitude", 0));
			extras.put("Longitude", data.getDoubleExtra("longtitude", 0));
			confirm("发送位置", address, new SendAddressClickListener(holder, address, extras));
			return;
		}
		// A camera result gives the single saved path. Album results are resolved with the picture
		// root and ".jpg", and any other request, that is a file, with the media directory and an
		// empty suffix.
		List<String> paths = requestCode == REQUEST_CAMERA ? Collections.singletonList(mediaUtil.getPicPath())
				: requestCode == REQUEST_ALBUM ? mediaUtil.resultPaths(this, data, SysConfig.getPicRoot(), ".jpg")
						: mediaUtil.resultPaths(this, data, Directory.DIR_MEDIA.toString(), "");
		// Only the first path is checked; an empty list or a missing file drops the result without
		// any message.
		String path = paths.isEmpty() ? null : paths.get(0);
		if (path == null || !new File(path).exists())
			return;
		// The message shows a count only for several images: 3 album images show "3 张图片", while a
		// single image or a file shows its file name. The "send file" title is used only for
		// REQUEST_FILE.
		confirm(requestCode == REQUEST_FILE ? "发送文件" : "发送图片",
				paths.size() > 1 ? paths.size() + " 张图片" : new File(path).getName(),
				requestCode == REQUEST_CAMERA ? new SendImagesListener(holder, paths)
						: requestCode == REQUEST_ALBUM ? new SendAlbumImagesListener(holder, paths)
								: new SendFileClickListener(holder, path));
	}

	private void confirm(String title, String message, DialogInterface.OnClickListener send) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("发送", send)
				.setNegativeButton("取消", null).show();
	}
}
