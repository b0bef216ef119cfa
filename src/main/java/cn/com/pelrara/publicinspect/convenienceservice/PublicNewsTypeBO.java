/*
 * Plain mutable bean for one news type. seniorID holds the id of its parent type, so types can be
 * grouped under their parents.
 */
package cn.com.pelrara.publicinspect.convenienceservice;

/**
 * 一个新闻类型（dlsys.tcDicPublicNewsType）：编号、名称与上级类型编号.
 */
public class PublicNewsTypeBO {
	private int typeID;
	private String typeName;
	private int seniorID;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getSeniorID() {
		return seniorID;
	}

	public void setSeniorID(int seniorID) {
		this.seniorID = seniorID;
	}
}
