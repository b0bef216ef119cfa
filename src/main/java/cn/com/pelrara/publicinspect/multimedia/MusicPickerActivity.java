package cn.com.pelrara.publicinspect.multimedia;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 选择录音界面（结果的 data 为所选录音的 Uri）；界面本身随多媒体部分提供.
 */
public class MusicPickerActivity extends BaseActivity {
}
