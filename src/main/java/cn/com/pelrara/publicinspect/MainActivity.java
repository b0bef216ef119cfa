package cn.com.pelrara.publicinspect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;

/**
 * 主界面（Fragment宿主）：定位服务与首页内容配置.
 */
public class MainActivity extends BaseActivity
{
	/** 定位服务 */
	public static LocateService locateService;

	/** 首页内容配置：配置组 → 内容项 */
	public static Map<String, ArrayList<ContentBO>> ContentConfig = new HashMap<String, ArrayList<ContentBO>>();
}
