/*
 * Caches one row's TextView for WebsiteListAdapter and keeps a reference to that adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.website.WebsiteListAdapter;

/**
 * 网点表格ViewHolder
 */
public final class WebsiteListHolder
{

    /**
     * 文本控件
     */
    public TextView textView;
    /**
     * 列表数据适配器
     */
    final WebsiteListAdapter adapter;

    /**
     * 构造函数
     * 
     * @param adapter 列表数据适配器
     */
    public WebsiteListHolder(WebsiteListAdapter adapter)
    {
        // The adapter is fixed at construction, while textView stays null until a caller assigns
        // it.
        this.adapter = adapter;
    }
}
