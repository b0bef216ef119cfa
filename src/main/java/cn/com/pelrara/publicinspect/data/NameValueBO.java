/*
 * Immutable name and value pair. Both strings are fixed by the constructor and are null if null is
 * passed.
 */
package cn.com.pelrara.publicinspect.data;

/**
 * 名值对（如办事电话：名称与 "tel:…" 形式的完整 URI）。
 */
public class NameValueBO {
	private final String name;
	private final String value;

	public NameValueBO(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
