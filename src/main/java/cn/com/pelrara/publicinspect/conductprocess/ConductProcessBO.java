/*
 * Immutable pair of a process id and a name, both set once in the constructor.
 */
package cn.com.pelrara.publicinspect.conductprocess;

/**
 * 一个办事流程：编号与名称.
 */
public class ConductProcessBO {
	private final int id;
	private final String name;

	public ConductProcessBO(int id, String name) {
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
