/*
 * Holds one public point of interest that is also a map overlay item, so an overlay can show it
 * directly. Its text, numbers and coordinates travel between components as a Parcelable. The photo
 * list is not written to the parcel; it is rebuilt from mediaPath when the object is read back,
 * and the map position is rebuilt from the stored scaled coordinates.
 */
package cn.com.pelrara.publicinspect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.util.ArrayList;

/**
 * 公众兴趣点（地图覆盖物）。经纬度为百度坐标 ×1e6，位置由 setGeoPoint 设置、getPoint() 读取。
 */
public class PublicPOIBO extends OverlayItem implements Parcelable {
	private String POIID;
	private String POIName;
	private int POIType;
	private double latitude;
	private double longitude;
	private String address;
	private String simpleDesp;
	private String belongTO;
	private String phoneNum;
	private String mediaPath;
	private String lastUpdateTime;
	private String detailDesp;
	private int starLevelID;
	private int bikeLeft;
	private int bikeEmpty;
	/**
	 * Starts empty, and makeMutiMediaBo replaces it rather than appending to it.
	 */
	private ArrayList<MultimediaBO> mediaList = new ArrayList<MultimediaBO>();

	/**
	 * The overlay superclass requires a point and two texts. The object therefore starts at point
	 * (0, 0) with an empty title and snippet, and setGeoPoint moves it later.
	 */
	public PublicPOIBO() {
		super(new GeoPoint(0, 0), "", "");
	}

	/** 按 mediaPath（逗号分隔的服务器路径）生成照片列表，本地文件放在 CACHE_VIEWSIMAGE 下。 */
	public void makeMutiMediaBo() {
		// A fresh list is made on each call, so repeated calls never duplicate entries. mediaPath
		// must not be null here; createFromParcel checks for null before calling.
		mediaList = new ArrayList<MultimediaBO>();
		// For mediaPath "img/a/b.jpg, ,c.png" the blank middle entry is skipped and two items
		// result, with local files CACHE_VIEWSIMAGE + "b.jpg" and CACHE_VIEWSIMAGE + "c.png". A
		// path without a slash keeps its whole name, because lastIndexOf returns -1 and
		// substring(0) is the entire string.
		for (String path : mediaPath.split(",")) {
			path = path.trim();
			if (path.length() == 0)
				continue;
			MultimediaBO media = new MultimediaBO(Directory.CACHE_VIEWSIMAGE
					+ path.substring(path.lastIndexOf('/') + 1), 0);
			// The server path is kept beside the local cache file name.
			media.setHttpPath(path);
			mediaList.add(media);
		}
	}

	public void setPOIID(String POIID) {
		this.POIID = POIID;
	}

	public String getPOIName() {
		return POIName;
	}

	public void setPOIName(String POIName) {
		this.POIName = POIName;
	}

	public int getPOIType() {
		return POIType;
	}

	public void setPOIType(int POIType) {
		this.POIType = POIType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSimpleDesp(String simpleDesp) {
		this.simpleDesp = simpleDesp;
	}

	public String getBelongTO() {
		return belongTO;
	}

	public void setBelongTO(String belongTO) {
		this.belongTO = belongTO;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getDetailDesp() {
		return detailDesp;
	}

	public void setDetailDesp(String detailDesp) {
		this.detailDesp = detailDesp;
	}

	public void setStarLevelID(int starLevelID) {
		this.starLevelID = starLevelID;
	}

	/** 可借车辆数（自行车站点）。 */
	public int getBikeLeft() {
		return bikeLeft;
	}

	/** 可还车位数（自行车站点）。 */
	public int getBikeEmpty() {
		return bikeEmpty;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order of strings and ints written here must match the indices read in
		// createFromParcel exactly. A new field has to be added at the same position on both
		// sides, and the doubles must follow the two arrays.
		out.writeStringArray(new String[] { POIID, POIName, address, simpleDesp, belongTO, phoneNum,
				mediaPath, lastUpdateTime, detailDesp });
		out.writeIntArray(new int[] { POIType, starLevelID, bikeLeft, bikeEmpty });
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}

	public static final Parcelable.Creator<PublicPOIBO> CREATOR = new Parcelable.Creator<PublicPOIBO>() {
		@Override
		public PublicPOIBO createFromParcel(Parcel in) {
			PublicPOIBO bo = new PublicPOIBO();
			String[] s = in.createStringArray();
			bo.POIID = s[0];
			bo.POIName = s[1];
			bo.address = s[2];
			bo.simpleDesp = s[3];
			bo.belongTO = s[4];
			bo.phoneNum = s[5];
			bo.mediaPath = s[6];
			bo.lastUpdateTime = s[7];
			bo.detailDesp = s[8];
			int[] n = in.createIntArray();
			bo.POIType = n[0];
			bo.starLevelID = n[1];
			bo.bikeLeft = n[2];
			bo.bikeEmpty = n[3];
			bo.latitude = in.readDouble();
			bo.longitude = in.readDouble();
			// The doubles are cast to int for GeoPoint, which drops the fraction. With coordinates
			// stored ×1e6 this loses less than a millionth of a degree, for example 26080000.7
			// becomes 26080000.
			bo.setGeoPoint(new GeoPoint((int) bo.latitude, (int) bo.longitude));
			// The parcel does not carry mediaList, so it is rebuilt here. A null mediaPath leaves
			// the list empty.
			if (bo.mediaPath != null)
				bo.makeMutiMediaBo();
			return bo;
		}

		@Override
		public PublicPOIBO[] newArray(int size) {
			return new PublicPOIBO[size];
		}
	};
}
