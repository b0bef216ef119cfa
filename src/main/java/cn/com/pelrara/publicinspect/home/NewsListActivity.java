package cn.com.pelrara.publicinspect.home;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 新闻列表界面（extras：newsTypeID、title）；列表本身随新闻部分提供.
 */
public class NewsListActivity extends BaseActivity {
}
