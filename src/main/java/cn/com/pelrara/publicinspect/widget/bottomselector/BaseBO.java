/*
 * Selector item holding an id and a name; toString returns the name, which is the text
 * ArrayAdapter shows for the row.
 */
package cn.com.pelrara.publicinspect.widget.bottomselector;

/**
 * 列表选择器（AddressSelector）的一项：编号与名称，列表中显示名称。
 */
public class BaseBO {
	public int id;
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
