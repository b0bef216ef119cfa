/*
 * Callback that takes the list fetched for one selector level.
 */
package cn.com.pelrara.publicinspect.widget.bottomselector;

import java.util.List;

/**
 * 列表选择器一级的数据接收者：取数（可在后台线程）完成后交回该级的列表。
 */
public interface AddressProvider$AddressReceiver<T> {
	void send(List<T> data);
}
