/*
 * Owns the chat screen's widgets and the user's actions on them. The constructor binds the list to
 * IMChatAdapter, hooks scroll-to-top to loading older messages, and wires the text box, emotion
 * pager, attachment grid and voice button; it must run after setContentView. sendMessage is the
 * shared outgoing path: it builds a packet, saves it, shows it through IMChatActivity.addPacket
 * and sends it, and handleCallback later redraws the rows and the error tips. The "+" button also
 * serves as the send button, and at most one of the emotion and attachment panels is visible.
 */
package cn.com.pelrara.publicinspect.im;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspect.ChatLoadListener;
import cn.com.pelrara.publicinspect.ChatResultCallback;
import cn.com.pelrara.publicinspect.ChatStateCallback;
import cn.com.pelrara.publicinspect.EmotionPageChangeListener;
import cn.com.pelrara.publicinspect.EmotionSelectListener;
import cn.com.pelrara.publicinspect.VoiceStatusListener;
import cn.com.pelrara.publicinspect.emotion.EmotionNaviLayout;
import cn.com.pelrara.publicinspect.emotion.EmotionPagerAdapter;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 聊天界面的控件与操作：消息列表（滚到顶部载入更早的）、输入框与表情、附件面板、按住说话；发送消息.
 */
public class IMChatHolder implements View.OnClickListener, View.OnTouchListener, TextWatcher,
		AbsListView.OnScrollListener {
	/** 文字消息. */
	public static final int TYPE_TEXT = 1;
	/** 附件消息，参数 AddType 为附件类型. */
	public static final int TYPE_ADD = 14;
	/** AddType：相册图片 0、拍照图片 1、语音 2、联系人 3、文件 8. */
	public static final int ADD_TYPE_VOICE = 2;
	/** 发出的消息的状态. */
	public static final int STATE_SENT = 0, STATE_SENDING = 1, STATE_FAILED = 2;
	/** 附件面板各项的名称与图标（顺序即 IMChatActivity.onItemClick 的位置）. */
	static final String[] ADD_NAMES = { "图片", "文件", "联系人", "位置" };
	/**
	 * These icons run parallel to ADD_NAMES, so both arrays must keep the same length and order
	 * because the grid is built by index.
	 */
	static final int[] ADD_ICONS = { R.drawable.im_add_pic, R.drawable.im_add_file, R.drawable.im_add_contact,
			R.drawable.im_add_map };

	public final Context context;
	public final EditText message;
	public final View progressBar;
	public final EmotionNaviLayout emotionNaviLayout;
	public final TextView voiceStatus;
	public final ImageView voiceAnimation;
	final IMChatActivity activity;
	final StepLoadListView stepList;
	/**
	 * stepList and adapter are package-visible so IMChatActivity can notify the adapter and scroll
	 * the list.
	 */
	final IMChatAdapter adapter;
	private final View addRow, emotionLayout, inputBasic, inputExtend;
	private final Button addButton;
	private final TextView errorTips;
	private final IMVoiceMessageManager voiceManager;

	IMChatHolder(IMChatActivity activity) {
		this.activity = activity;
		context = activity;
		((TextView) activity.findViewById(R.id.tv_chat_title)).setText(activity.getIntent().getStringExtra(
				IMChatActivity.EXTRA_CHAT_NAME));
		stepList = (StepLoadListView) activity.findViewById(R.id.im_chat_steplistview);
		adapter = new IMChatAdapter(activity);
		stepList.getListView().setAdapter(adapter);
		stepList.getListView().setOnScrollListener(this);
		stepList.setStepLoadEvents(new ChatLoadListener(activity));
		progressBar = activity.findViewById(R.id.im_chat_progressbar_withtext);
		errorTips = (TextView) activity.findViewById(R.id.im_chat_error_tips);
		message = (EditText) activity.findViewById(R.id.et_sendmessage);
		message.addTextChangedListener(this);
		addButton = (Button) activity.findViewById(R.id.btn_add);
		inputBasic = activity.findViewById(R.id.im_chat_input_basic);
		inputExtend = activity.findViewById(R.id.im_chat_input_extend);
		addRow = activity.findViewById(R.id.im_add_row);
		emotionLayout = activity.findViewById(R.id.im_emotion_layout);
		voiceStatus = (TextView) activity.findViewById(R.id.im_chatting_voice_sataus);
		voiceAnimation = (ImageView) activity.findViewById(R.id.im_chatting_voice_input_animation);
		// Voice messages get their own status listener and a result callback bound to the
		// activity, not sendMessage's ChatStateCallback.
		voiceManager = new IMVoiceMessageManager(this, new VoiceStatusListener(this), new ChatResultCallback(activity));
		for (int id : new int[] { R.id.btn_back, R.id.btn_voice, R.id.iv_selectemotion, R.id.btn_add })
			activity.findViewById(id).setOnClickListener(this);
		activity.findViewById(R.id.btn_sendvoice).setOnTouchListener(this);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.im_emotion_pager);
		pager.setAdapter(new EmotionPagerAdapter(activity, new EmotionSelectListener(this)));
		pager.addOnPageChangeListener(new EmotionPageChangeListener(this));
		emotionNaviLayout = (EmotionNaviLayout) activity.findViewById(R.id.im_emotion_pager_navi);
		// The indicator count is taken from the pager, so there is one indicator per emotion page.
		emotionNaviLayout.setCount(pager.getAdapter().getCount());

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ADD_NAMES.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", ADD_ICONS[i]);
			item.put("name", ADD_NAMES[i]);
			items.add(item);
		}
		GridView grid = (GridView) activity.findViewById(R.id.im_add_grid);
		grid.setAdapter(new SimpleAdapter(activity, items, R.layout.im_chat_add_item, new String[] { "icon", "name" },
				new int[] { R.id.im_chat_add_item_icon, R.id.im_chat_add_item_name }));
		// The activity handles grid taps, so tap positions are indexes into ADD_NAMES.
		grid.setOnItemClickListener(activity);
	}

	/** 发出一条消息：存入本地、显示（发送中），经 IMPushService 发给服务器，结果交给 ChatStateCallback. */
	public static void sendMessage(IMChatHolder holder, String text, HashMap params, int type) {
		IMChatActivity activity = holder.activity;
		ImPacket p = new ImPacket();
		// A random UUID gives each outgoing packet its own id, which addPacket uses to skip
		// duplicates.
		p.packetID = UUID.randomUUID().toString();
		p.chatID = IMChatActivity.getChatId(activity);
		p.fromID = activity.sender.getID();
		p.fromName = activity.sender.getUserName();
		p.type = type;
		p.text = text;
		p.params = params;
		p.time = System.currentTimeMillis();
		// The packet starts as STATE_SENDING, so its row shows the sending indicator until a later
		// redraw reflects a new state.
		p.state = STATE_SENDING;
		// The packet is saved locally before it is displayed or sent.
		PacketDBHelper.save(p.fromID, p, 0);
		IMChatActivity.addPacket(activity, p);
		IMPushService.sendPacket(p.fromID, p, new ChatStateCallback(holder));
	}

	/** 文件附件的参数：路径与文件名. */
	public static HashMap createFileParams(String path) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("FilePath", path);
		params.put("FileName", new File(path).getName());
		return params;
	}

	public static HashMap createImageParams(String path) {
		// Images use exactly the same params as files; any AddType must be added by the caller,
		// because the adapter reads it from these params.
		return createFileParams(path);
	}

	/** 发送结果（0 成功）：刷新消息的状态，失败时提示. */
	public static void handleCallback(IMChatHolder holder, int code) {
		// This does not change any packet's state. It redraws the rows so state already updated
		// shows up, hides the error tips on 0, and shows them for any other code.
		holder.adapter.notifyDataSetChanged();
		holder.errorTips.setVisibility(code == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not back, voice or emotion is treated as the btn_add button.
		int id = v.getId();
		if (id == R.id.btn_back) {
			activity.finish();
		} else if (id == R.id.btn_voice) {
			// This switches between the text input row and the voice input row and closes any open
			// panel.
			boolean voice = inputExtend.getVisibility() != View.VISIBLE;
			inputExtend.setVisibility(voice ? View.VISIBLE : View.GONE);
			inputBasic.setVisibility(voice ? View.GONE : View.VISIBLE);
			showPanel(null);
		} else if (id == R.id.iv_selectemotion) {
			showPanel(emotionLayout.getVisibility() == View.VISIBLE ? null : emotionLayout);
		} else if (message.getText().toString().trim().length() > 0) {
			// 有文字时“+”键即发送键
			sendMessage(this, message.getText().toString(), null, TYPE_TEXT);
			// Clearing the box fires afterTextChanged, which sets the button back to "+".
			message.setText("");
		} else {
			showPanel(addRow.getVisibility() == View.VISIBLE ? null : addRow);
		}
	}

	/** 显示表情面板或附件面板之一（null 都不显示）. */
	void showPanel(View panel) {
		// null hides both panels, and showing either panel hides the other, so they never show
		// together.
		addRow.setVisibility(panel == addRow ? View.VISIBLE : View.GONE);
		emotionLayout.setVisibility(panel == emotionLayout ? View.VISIBLE : View.GONE);
	}

	/** 按住说话：按下开始录音，松开发送. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Without the permission the press only requests it; recording starts on a later press
			// after the user has granted it.
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.RECORD_AUDIO }, 0);
			else
				voiceManager.start();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Release and cancel both stop recording, so a gesture taken over by a parent view
			// still ends the recording.
			voiceManager.stop();
		}
		// Returning true consumes the whole gesture, so the UP and CANCEL events reach this
		// listener.
		return true;
	}

	/** 离开界面时停止录音. */
	void release() {
		// IMChatActivity.onDestroy calls this, so a recording in progress stops when the screen
		// goes.
		voiceManager.stop();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text, even only spaces, shows the send label; onClick treats text that is
		// only spaces as empty and toggles the attachment panel instead.
		addButton.setText(s.length() > 0 ? "发送" : "+");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** 滚到顶部时载入更早的消息. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Older messages load only when scrolling stops with the first row visible; showMessages
		// keeps the view in place and stops further loads once an empty page arrives.
		if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0)
			stepList.loadNextStep();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
