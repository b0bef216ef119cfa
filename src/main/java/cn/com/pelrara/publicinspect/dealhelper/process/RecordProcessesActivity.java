package cn.com.pelrara.publicinspect.dealhelper.process;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 案件处理过程界面（extra recID）；界面本身随查询与督办部分提供.
 */
public class RecordProcessesActivity extends BaseActivity {
}
