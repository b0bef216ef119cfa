package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.widget.bottomselector.BaseBO;

/**
 * 公众事件类型（大类或小类）：编号 id 与名称 name。
 */
public class PubEventTypeBO extends BaseBO {
}
