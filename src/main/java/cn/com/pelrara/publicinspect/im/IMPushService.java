/*
 * Polls the server in a background thread for as long as the service lives, asking for messages
 * newer than the highest server sequence already stored for the current user. Each message is
 * saved through PacketDBHelper and then broadcast to the chat screens. Any attached file is
 * fetched with fetchFile before saving, so the stored FilePath already points at the local copy.
 * The static joinChat and sendPacket helpers each start a short thread that sends an XML request
 * built by request(). sendPacket runs uploadFile first, so MediaID is in params before they are
 * serialized. The only state shared between threads is the poller field, which onDestroy clears to
 * end the loop.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.ICallBack;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 即时消息推送服务（首页启动，退出时停止）：登录用户在时，每隔 POLL_INTERVAL 向服务器取其会话中别人发来的消息，
 * 存入本地后广播给聊天界面。打开会话即加入（joinChat），发送消息（sendPacket）经由服务器转给会话的其他成员.
 * 带文件的消息（图片、文件、语音，参数 FilePath）先经媒体上传把文件交给服务器，其编号记为参数 MediaID；
 * 收到的人先把文件取回媒体目录，FilePath 即指向取回的文件.
 */
public class IMPushService extends Service {
	/**
	 * ACTION_RECEIVE carries one packet under EXTRA_PACKET; ACTION_REFRESH and
	 * ACTION_GROUP_INFO_CHANGE carry no extras.
	 */
	public static final String ACTION_RECEIVE = "cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE";
	public static final String ACTION_REFRESH = "cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH";
	public static final String ACTION_GROUP_INFO_CHANGE = "cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE";
	public static final String EXTRA_PACKET = "IM_Msg_Packet";
	/** 服务器在有人加入会话时生成的提示消息的类型. */
	public static final int TYPE_TIP = 0;
	/**
	 * Milliseconds slept after a poll finishes, so the real period is the poll's own duration plus
	 * 2000 ms.
	 */
	static final long POLL_INTERVAL = 2000;
	/** 一次收到超过这么多条时不逐条广播，而让聊天界面整体刷新. */
	static final int MAX_SINGLE_BROADCASTS = 10;
	private static final String TAG = "[IMPushService]";
	/**
	 * Main-looper handler that sendPacket uses to run the save and the callback on the UI thread.
	 */
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Volatile so the loop sees onDestroy's write of null without further locking.
	 */
	private volatile Thread poller;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// startService can arrive many times, and this check keeps a single poll thread.
		if (poller == null) {
			poller = new Thread("IMPushService") {
				@Override
				public void run() {
					// The loop tests its own identity, not a flag: once onDestroy sets poller to
					// null, the old thread exits after its current poll even if the interrupt was
					// missed.
					while (poller == this) {
						poll();
						try {
							sleep(POLL_INTERVAL);
						} catch (InterruptedException e) {
							// An interrupt from onDestroy that lands during sleep ends the thread
							// at once.
							return;
						}
					}
				}
			};
			poller.start();
		}
		// START_STICKY has the system recreate a killed service; polling then resumes with a null
		// intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// The thread is copied before the field is cleared so the interrupt still reaches the
		// running thread; clearing first makes the loop condition fail even if the interrupt lands
		// inside poll.
		Thread t = poller;
		poller = null;
		if (t != null)
			t.interrupt();
		super.onDestroy();
	}

	/** 取一次新消息：存入本地，逐条广播（提示消息除外）；全部存好后，有提示消息时广播会话信息变化，过多时只广播整体刷新. */
	void poll() {
		InfoPersonalBO me = InfoPersonalDAO.queryCurinfoPersonal();
		// Skips the request when StringUtils.isNotEmpty rejects the phone, which covers the
		// not-logged-in object whose fields are empty.
		if (!StringUtils.isNotEmpty(me.getTelPhone()))
			return;
		// "after" is the highest stored Seq for this user, for example 9 if rows with Seq 5 and 9
		// exist. It is 0 when nothing is stored, so the first poll asks for everything.
		CommonResult result = request("imReceive", "humanID", String.valueOf(me.getId()), "after",
				String.valueOf(PacketDBHelper.getLastSeq(me.getId())));
		// On an error nothing is saved, so the next poll retries with the same "after".
		if (result.getErrorCode() != 0) {
			Logger.warn(TAG, "[poll]" + result);
			return;
		}
		// Each row is cast to a map keyed by upper-case column names.
		List<Map<String, String>> rows = result.getDataList(new IMapProcessor<Map<String, String>>() {
			@SuppressWarnings("unchecked")
			public Map<String, String> convert(Object srcMap) {
				return (Map<String, String>) srcMap;
			}
		});
		if (rows == null)
			return;
		// The mode is fixed for the whole batch before the loop: 10 rows give 10 ACTION_RECEIVE
		// broadcasts, while 11 rows give none and one ACTION_REFRESH afterwards.
		boolean single = rows.size() <= MAX_SINGLE_BROADCASTS, tip = false;
		for (Map<String, String> row : rows) {
			ImPacket p = new ImPacket();
			p.packetID = row.get("PACKETID");
			p.chatID = row.get("CHATID");
			// Passes 0 as the default; note that a TYPE read as 0 equals TYPE_TIP.
			p.fromID = TypeConvert.parseInt(row.get("FROMID"), 0);
			p.fromName = row.get("FROMNAME");
			p.type = TypeConvert.parseInt(row.get("TYPE"), 0);
			p.text = row.get("TEXT");
			p.params = PacketDBHelper.fromJson(row.get("PARAMS"));
			// Unlike the fields above, this has no default: a null or non-numeric SENDTIME throws
			// NumberFormatException and the remaining rows of the batch are not saved.
			p.time = Long.parseLong(row.get("SENDTIME"));
			// The fetch comes before save so that a successful download is what gets stored; if it
			// fails, the sender's FilePath is kept.
			if (p.params != null && p.params.get("MediaID") != null)
				fetchFile(p);
			// Storing SEQ is what moves the next poll's "after" past this row.
			PacketDBHelper.save(me.getId(), p, TypeConvert.parseInt(row.get("SEQ"), 0));
			// Tip packets are saved but never broadcast one by one; they only raise the flag used
			// after the loop.
			if (p.type == TYPE_TIP)
				tip = true;
			else if (single)
				sendBroadcast(new Intent(ACTION_RECEIVE).putExtra(EXTRA_PACKET, p));
		}
		// 整体刷新在全部存好之后：早了会载入一部分，而刷新未完时到来的刷新被丢弃
		if (!single)
			sendBroadcast(new Intent(ACTION_REFRESH));
		else if (tip)
			sendBroadcast(new Intent(ACTION_GROUP_INFO_CHANGE));
	}

	/** 在后台加入会话：此后服务器把会话中别人发的消息（包括加入前的）转给该用户. */
	public static void joinChat(final String chatId, final int humanId, final String humanName) {
		// Failures are only logged, with no retry and no callback to the caller.
		new Thread("IMPushService.join") {
			@Override
			public void run() {
				// "time" is the device clock in milliseconds.
				CommonResult result = request("imJoin", "chatID", chatId, "humanID", String.valueOf(humanId), "humanName",
						humanName, "time", String.valueOf(System.currentTimeMillis()));
				if (result.getErrorCode() != 0)
					Logger.warn(TAG, "[joinChat]" + result);
			}
		}.start();
	}

	/**
	 * 在后台把消息发给服务器，在界面线程记下结果状态（IMChatHolder.STATE_SENT 或 STATE_FAILED）、保存并回调
	 * callback.onResult(errorCode, packet)（errorCode 0 为成功）.
	 */
	public static void sendPacket(final int owner, final ImPacket p, final ICallBack callback) {
		// The upload and the request both block on the network, so they run on this thread and not
		// the caller's.
		new Thread("IMPushService.send") {
			@Override
			public void run() {
				// A failed upload skips imSend, and the upload's result is reported as the send
				// result.
				CommonResult upload = uploadFile(p);
				// Null params become a null value, which request() leaves out of the XML entirely.
				final CommonResult result = upload.getErrorCode() != 0 ? upload : request("imSend", "packetID", p.packetID,
						"chatID", p.chatID, "fromID", String.valueOf(p.fromID), "fromName", p.fromName, "type",
						String.valueOf(p.type), "text", p.text, "params", p.params == null ? null : new JSONObject(p.params)
								.toString(), "time", String.valueOf(p.time));
				// State, save and callback run in that order on the UI thread, so the callback
				// sees the stored state.
				uiHandler.post(new Runnable() {
					public void run() {
						p.state = result.getErrorCode() == 0 ? IMChatHolder.STATE_SENT : IMChatHolder.STATE_FAILED;
						// Seq 0 marks the packet as this user's own, so it never raises
						// getLastSeq.
						PacketDBHelper.save(owner, p, 0);
						callback.onResult(result.getErrorCode(), p);
					}
				});
			}
		}.start();
	}

	/**
	 * 把消息的文件上传到服务器（uploadMedia，uniqueID 为消息编号），成功时记下 MediaID；没有文件（或文件已不在）时答成功.
	 */
	@SuppressWarnings("unchecked")
	static CommonResult uploadFile(ImPacket p) {
		// Only the presence of FilePath decides whether anything is uploaded.
		String path = p.params == null ? null : (String) p.params.get("FilePath");
		List<CommonResult> results = path == null ? Collections.<CommonResult> emptyList()
				: MultimediaDAO.upload(0, p.packetID, Collections.singletonList(new MultimediaBO(path, 0)));
		// With nothing uploaded, the result is a success with an empty string and no data.
		if (results.isEmpty())
			return new CommonResult(0, "", null);
		if (results.get(0).getErrorCode() == 0)
			p.params.put("MediaID", results.get(0).getResultStr());
		return results.get(0);
	}

	/** 把别人发来的文件（MediaID）取回媒体目录；取回后 FilePath 指向本地文件. */
	static void fetchFile(ImPacket p) {
		// The local name is DIR_MEDIA + "im" + MediaID + "_" + the last segment of the sender's
		// path. For example, MediaID 42 and /x/a.jpg give im42_a.jpg, so equal file names with
		// different MediaIDs don't collide.
		MultimediaBO file = new MultimediaBO(Directory.DIR_MEDIA + "im" + p.params.get("MediaID") + "_"
				+ new File(String.valueOf(p.params.get("FilePath"))).getName(), 0);
		file.setHttpPath("reqType=downloadMedia&mediaNum=" + p.params.get("MediaID"));
		// If the download fails, FilePath stays the sender's path.
		if (MultimediaDAO.download(file))
			p.params.put("FilePath", file.getFile());
	}

	/** 服务器请求，参数为名、值交替（值为 null 的参数不发）. */
	static CommonResult request(String function, String... params) {
		// The declared encoding is gb2312; only the function name goes in without escaping.
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='gb2312'?><request><function name='")
				.append(function).append("'/><params>");
		// Params must come in name/value pairs, because an odd count makes params[i + 1] go out of
		// bounds. Only values are escaped, with & replaced first so the entities added for < and >
		// are not escaped again.
		for (int i = 0; i < params.length; i += 2)
			if (params[i + 1] != null)
				xml.append('<').append(params[i]).append('>')
						.append(params[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append("</").append(params[i]).append('>');
		// The facade's result is returned unchanged.
		return DataAccessFacade.getInstance().requestServer(xml.append("</params></request>").toString());
	}
}
