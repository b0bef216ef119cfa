/*
 * Holds one user's fields, left package-private so InfoPersonalDAO fills them directly; other
 * packages only read them through the getters. String fields start as "" rather than null.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * 当前用户（本地库InfoPersonal表的一行）；未登录时各项为空，人员类型0.
 * 人员类型：1 市民，2 处置人员，3 领导.
 */
public class InfoPersonalBO {
	int id;
	String name = "";
	String telPhone = "";
	String password = "";
	int personType;
	String cardId = "";
	String certificateNo = "";
	String headImgPath = "";

	public InfoPersonalBO() {
	}

	/** 外部传入的市民用户. */
	public InfoPersonalBO(String telPhone, String name) {
		// id stays 0 and the other strings stay empty.
		this.telPhone = telPhone;
		this.name = name;
		this.personType = 1;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public String getPassword() {
		return password;
	}

	public int getPersonType() {
		return personType;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getHeadImgPath() {
		return headImgPath;
	}

	/** 头像在服务器上的地址. */
	public String getHttpUrl() {
		// Joins the server URL, "/" and the stored path; an empty path gives a URL ending in "/".
		return SysConfig.getServerURL() + "/" + headImgPath;
	}
}
