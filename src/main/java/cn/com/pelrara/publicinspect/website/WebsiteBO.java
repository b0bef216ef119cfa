/*
 * An unchangeable pair: the numeric id of a service point and its display name.
 */
package cn.com.pelrara.publicinspect.website;

/**
 * 一个办事网点：编号与名称.
 */
public class WebsiteBO {
	private final int id;
	private final String name;

	public WebsiteBO(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
