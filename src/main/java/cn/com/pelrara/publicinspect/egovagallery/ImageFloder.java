/*
 * Mutable description of one gallery folder: its directory, the path of its cover file and how
 * many matching files it holds, all filled through setters.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;

/**
 * 图库中的一个文件夹：目录、最新一个文件（作封面）和文件数.
 */
public class ImageFloder {
	private String dir;
	private String firstImagePath;
	private int count;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** 文件夹名（目录的最后一段）。 */
	public String getName() {
		// File.getName gives the last path segment, e.g. "/sdcard/DCIM/Camera" gives "Camera"; dir
		// must be set first.
		return new File(dir).getName();
	}

	/** 本应用自己的照片目录的文件夹名：扫描时这个文件夹排在别的文件夹之后。 */
	public String getFolderName() {
		// Ignores this folder's dir, so every instance returns the same name, taken from
		// SysConfig.getPicRoot().
		return new File(SysConfig.getPicRoot()).getName();
	}
}
