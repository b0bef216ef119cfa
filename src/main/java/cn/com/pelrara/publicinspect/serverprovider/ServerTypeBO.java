/*
 * Immutable pair of a service main type's numeric ID and display name, both fixed by the
 * constructor.
 */
package cn.com.pelrara.publicinspect.serverprovider;

/**
 * 一个便民服务类型（服务大类）：编号与名称.
 */
public class ServerTypeBO {
	private final int mainTypeID;
	private final String mainTypeName;

	public ServerTypeBO(int mainTypeID, String mainTypeName) {
		this.mainTypeID = mainTypeID;
		this.mainTypeName = mainTypeName;
	}

	public int getMainTypeID() {
		return mainTypeID;
	}

	public String getMainTypeName() {
		return mainTypeName;
	}
}
