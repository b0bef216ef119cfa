package cn.com.pelrara.publicinspect.dealhelper.supervise;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 督办意见界面（extra task）；界面本身随查询与督办部分提供.
 */
public class SendOpinionActivity extends BaseActivity {
}
