package cn.com.pelrara.publicinspect.home;

/**
 * 工作人员主界面：处置平台（type 2）与领导看板（type 3），由RouteHomeCallback按人员类型打开.
 * 与主界面相同，并总是显示案件页签（今日/在办/办结）.
 */
public class HomeActivity2 extends HomeActivity {

	@Override
	boolean showCaseTabs() {
		return true;
	}
}
