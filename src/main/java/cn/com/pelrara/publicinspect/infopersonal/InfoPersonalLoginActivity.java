package cn.com.pelrara.publicinspect.infopersonal;

import cn.com.pelrara.publicinspect.BaseActivity;

/**
 * 市民登录界面；内容随个人中心部分提供.
 */
public class InfoPersonalLoginActivity extends BaseActivity {
}
