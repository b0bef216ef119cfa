/*
 * Immutable pair of a function id and its content value, stored in MainActivity.ContentConfig
 * groups.
 */
package cn.com.pelrara.publicinspect;

/**
 * 首页内容配置项：funcid 为功能编号（"1" 表示上报入口），contentvalue 为其内容（上报入口的页面类型）。
 */
public class ContentBO {
	private final String funcid;
	private final String contentvalue;

	public ContentBO(String funcid, String contentvalue) {
		this.funcid = funcid;
		this.contentvalue = contentvalue;
	}

	public String getFuncid() {
		return funcid;
	}

	public String getContentvalue() {
		return contentvalue;
	}
}
