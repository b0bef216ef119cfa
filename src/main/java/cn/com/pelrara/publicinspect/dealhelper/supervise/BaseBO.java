/*
 * Abstract base for case records in the supervise lists. It holds an id, a list position, viewed,
 * read and in-area flags, coordinates and three kinds of media. Each media kind is a marker list
 * plus a map from marker to a MultimediaBO carrying a time and a name. getValues fills one such
 * list/map pair from a comma-separated server string, and the caller chooses the pair by passing
 * the matching fields. The path, identification and update-time methods return placeholder values
 * here; CaseBO overrides them.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基类（根据接口返回数据，设定类变量）
 *
 */
public abstract class BaseBO {
	protected String id; // 案件唯一编号
	/**
	 * Stays -1 until setIndex places the record in a list, so 0 is a real first position.
	 */
	protected int index = -1; // 在列表中的索引
	protected boolean Clicked; // 是否查看过
	protected ArrayList<String> imgMarker = new ArrayList<String>(); // 图片标识list格式
	protected ArrayList<String> cells = new ArrayList<String>(); // 图片列表
	protected HashMap<String, MultimediaBO> caseImgs = new HashMap<String, MultimediaBO>(); // 带有时间和名称的图片列表

	/**
	 * Package-private, so only this package reaches it directly; CaseBO exposes it through
	 * getCaseProcess.
	 */
	ArrayList<HashMap<String, String>> caseProcess = new ArrayList<HashMap<String, String>>(); // 案件处理过程

	protected ArrayList<String> voiceMarker = new ArrayList<String>(); // 声音标识集合

	protected HashMap<String, MultimediaBO> caseVoices = new HashMap<String, MultimediaBO>(); // 带有时间和名称的声音列表

	protected ArrayList<String> videoMarker = new ArrayList<String>(); // 视频标识集合

	protected HashMap<String, MultimediaBO> caseVideos = new HashMap<String, MultimediaBO>(); // 带有时间和名称的视频列表
	boolean readFlag;
	/**
	 * Defaults to true, so a record counts as inside the area until it is set otherwise.
	 */
	boolean onlineFlag = true;// 辖区内案件标识，false为辖区外

	private double x = 0;// 经度
	private double y = 0;// 纬度

	public BaseBO() {
	}

	/**
	 * Stores the caller's list objects themselves, not copies, so later edits by the caller show
	 * through here; the three media maps and caseProcess keep their empty defaults.
	 */
	public BaseBO(String id, ArrayList<String> imgMarker,
			ArrayList<String> voiceMarker, ArrayList<String> videoMarker,
			ArrayList<String> cells) {
		this.y = 0;
		this.x = 0;
		this.id = id;
		this.imgMarker = imgMarker;
		this.cells = cells;
		this.voiceMarker = voiceMarker;
		this.videoMarker = videoMarker;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Falls back to the case id; CaseBO returns its event id instead.
	 */
	public String getIdentification() {
		return getId();
	}

	/*
	 * 案件编号
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isClicked() {
		return Clicked;
	}

	public void setClicked(boolean clicked) {
		Clicked = clicked;
	}

	public ArrayList<String> getImgMarker() {
		return imgMarker;
	}

	public void setImgMarker(ArrayList<String> imgMarker) {
		this.imgMarker = imgMarker;
	}

	/*
	 * 最后更新时间
	 */
	public String getLastUpdateTime() {
		// Base records have no update time and give null, and the two path methods below give ""
		// for any index or size.
		return null;
	}

	/*
	 * 获取图片路径
	 */
	public String getMediaPath(int index, int sizeType) {
		return "";
	}

	/*
	 * 获取图片http查询命令
	 */
	public String getHttpPath(int index, int sizeType) {
		return "";
	}

	public ArrayList<String> getCells() {
		return cells;
	}

	public void setCells(ArrayList<String> cells) {
		this.cells = cells;
	}

	public ArrayList<String> getVoiceMarker() {
		return voiceMarker;
	}

	public void setVoiceMarker(ArrayList<String> voiceMarker) {
		this.voiceMarker = voiceMarker;
	}

	public ArrayList<String> getVideoMarker() {
		return videoMarker;
	}

	public void setVideoMarker(ArrayList<String> videoMarker) {
		this.videoMarker = videoMarker;
	}

	public HashMap<String, MultimediaBO> getCaseImgs() {
		return caseImgs;
	}

	public void setCaseImgs(HashMap<String, MultimediaBO> caseImgs) {
		this.caseImgs = caseImgs;
	}

	public HashMap<String, MultimediaBO> getCaseVoices() {
		return caseVoices;
	}

	public void setCaseVoices(HashMap<String, MultimediaBO> caseVoices) {
		this.caseVoices = caseVoices;
	}

	public HashMap<String, MultimediaBO> getCaseVideos() {
		return caseVideos;
	}

	public void setCaseVideos(HashMap<String, MultimediaBO> caseVideos) {
		this.caseVideos = caseVideos;
	}

	/**
	 * Splits str on commas into entries and each entry on "__t__" into marker, time and name; the
	 * marker goes into arrayList and a MultimediaBO keyed by that marker goes into map. For
	 * example "p1__t__T1__t__n1,p2" with type "图片" adds p1 and p2 to the list, maps p1 to time
	 * "[T1]" and name "n1", and maps p2 to time "[无图片信息]" and name "". Null or empty str adds
	 * nothing.
	 */
	public void getValues(String str, ArrayList<String> arrayList,
			HashMap<String, MultimediaBO> map, String type) {
		if (str != null && !"".equals(str)) {
			String[] strs = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				String[] strResults = strs[i].split("__t__");
				arrayList.add(strResults[0]);
				MultimediaBO multimediaBO = new MultimediaBO();
				if (strResults.length > 1) {
					multimediaBO.setMediaTime("[" + strResults[1] + "]");
				} else {
					multimediaBO.setMediaTime("[无" + type + "信息]");
				}
				if (strResults.length > 2) {
					multimediaBO.setMediaName(strResults[2]);
				} else {
					multimediaBO.setMediaName("");
				}
				// A repeated marker is added to the list twice, but the map keeps only the time
				// and name of the last entry with that marker.
				map.put(strResults[0], multimediaBO);
			}
		}
	}

	public boolean isReadFlag() {
		return readFlag;
	}

	public void setReadFlag(boolean readFlag) {
		this.readFlag = readFlag;
	}

	public boolean isOnlineFlag() {
		return onlineFlag;
	}

	public void setOnlineFlag(boolean onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

}
