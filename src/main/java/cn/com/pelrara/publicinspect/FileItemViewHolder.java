/*
 * Plain holder that keeps one file-list row's views; the byte constructor argument is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件列表中项信息。
 */
public final class FileItemViewHolder {
	/**
	 * 构造函数。
	 */
	private FileItemViewHolder() {
	}

	public FileItemViewHolder(final byte b) {
		this();
	}
	
	public ImageView icon;
	public TextView nameView;
	public TextView sizeView;
	public TextView dateView;
	public ImageView checkView;

}
