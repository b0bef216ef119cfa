package cn.com.pelrara.publicinspect.multimedia;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 相机界面（extra photoDir；结果的 extra photos 为拍得的照片路径）；界面本身随多媒体部分提供.
 */
public class CameraActivity extends BaseActivity {
}
