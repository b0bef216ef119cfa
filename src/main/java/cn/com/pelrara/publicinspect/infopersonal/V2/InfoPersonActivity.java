package cn.com.pelrara.publicinspect.infopersonal.V2;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 个人中心界面（已登录用户）；内容随个人中心部分提供.
 */
public class InfoPersonActivity extends BaseActivity {
}
