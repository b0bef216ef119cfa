package cn.com.pelrara.publicinspect.home;

/**
 * 排行榜中的一位用户（首页只用作HomeActivity.lstTop的元素类型；字段随排行榜部分提供）.
 */
public class UserBO {
}
