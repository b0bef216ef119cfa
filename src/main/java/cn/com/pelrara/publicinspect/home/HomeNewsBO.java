/*
 * Holds one news item as plain fields with getters and setters. It is filled either by the
 * converter from getMapProcessor for server rows or by HomeNewsDAO's cursor converter for local
 * rows. Being Serializable, it can be put into an intent extra. getImagePathList splits the
 * comma-separated imagePath into separate relative paths, which HomeNewsDAO.getNewsImageChuang
 * turns into full addresses.
 */
package cn.com.pelrara.publicinspect.home;

import cn.com.pelrara.publicinspect.HomeNewsMapConverter;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;

import java.io.Serializable;

/**
 * 一条新闻（首页轮播与新闻列表）.
 */
public class HomeNewsBO implements Serializable {
	private static final long serialVersionUID = 1L;

	private int newsId;
	private String title;
	private String content;
	/** 图片相对路径，多张以逗号分隔. */
	private String imagePath;
	/**
	 * HomeNewsDAO.getLearNews orders local rows by this column, newest first.
	 */
	private String createTime;
	private int goodCount;
	private int readCount;
	/** 是否置顶. */
	private int newsDing;
	private int isAdvise;
	private int newsTypeID;
	private int commentCount;
	/** 附件在服务器上的相对路径，没有附件时为空. */
	private String attachPath;

	/** 服务器返回的一行新闻转成HomeNewsBO的转换器. */
	@SuppressWarnings("unchecked")
	public static IMapProcessor<HomeNewsBO> getMapProcessor() {
		// Each call makes a new converter; the unchecked warning covers returning
		// HomeNewsMapConverter as IMapProcessor<HomeNewsBO>.
		return new HomeNewsMapConverter();
	}

	/** 各张图片的相对路径；没有图片时为空数组. */
	public String[] getImagePathList() {
		// Null, empty and blank values all give an empty array, so callers can loop without a null
		// check.
		if (imagePath == null || imagePath.trim().length() == 0) {
			return new String[0];
		}
		// Example: "a.jpg,b.jpg" gives two entries and "a.jpg," gives one, because split drops
		// trailing empty strings; spaces around commas are kept in the entries.
		return imagePath.split(",");
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public int getNewsDing() {
		return newsDing;
	}

	public void setNewsDing(int newsDing) {
		this.newsDing = newsDing;
	}

	public int getIsAdvise() {
		return isAdvise;
	}

	public void setIsAdvise(int isAdvise) {
		this.isAdvise = isAdvise;
	}

	public int getNewsTypeID() {
		return newsTypeID;
	}

	public void setNewsTypeID(int newsTypeID) {
		this.newsTypeID = newsTypeID;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getAttachPath() {
		return attachPath;
	}

	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
}
