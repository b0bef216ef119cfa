package cn.com.pelrara.publicinspect.multimedia;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 录音界面（结果的 data 为录音文件的 Uri）；界面本身随多媒体部分提供.
 */
public class SoundRecorder extends BaseActivity {
}
