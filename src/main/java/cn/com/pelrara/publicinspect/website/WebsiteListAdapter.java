package cn.com.pelrara.publicinspect.website;

import android.widget.BaseAdapter;

/**
 * 网点列表的适配器（行缓存为WebsiteListHolder）。网点列表界面不在本程序中，这里只有WebsiteListHolder用到的类型.
 */
public abstract class WebsiteListAdapter extends BaseAdapter {
}
