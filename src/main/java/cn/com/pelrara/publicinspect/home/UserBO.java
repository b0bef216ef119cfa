/*
 * Data holder for one user row, filled field by field through the setters by the converter that
 * getMapProcessor returns. The fields are package-visible, and UserListAdapter reads userName,
 * cellPhone, curMark, pos and headImgPath directly. Numeric fields stay 0 and text fields stay
 * null when the converter never sets them.
 */
package cn.com.pelrara.publicinspect.home;

import cn.com.pelrara.publicinspect.UserMapConverter;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;

/**
 * 一位用户（排行榜的一行）：姓名、电话、头像、积分（当前积分curMark、总积分mark）与名次pos等.
 */
public class UserBO {
	/**
	 * 0 when never set; it is the first part of toString's output.
	 */
	int userID;
	String userName;
	String gender;
	String cellPhone;
	String lastLoginTime;
	/**
	 * Shown on a ranking row followed by 分.
	 */
	int curMark;
	int grade;
	String headImgPath;
	String remark;
	String createTime;
	/**
	 * Ranking position. UserListAdapter shows a medal only for values 1 to 3, so 0 or an unset
	 * position shows none.
	 */
	int pos;
	int mark;
	String certificateNo;
	/**
	 * Stored as given; toString does not include it.
	 */
	String password;
	int isSigned;
	String age;
	int level;
	String humanname;
	int continueDate;

	/** 服务器用户行（UD、UN、CP、M、RN...）的转换器. */
	public static IMapProcessor getMapProcessor() {
		return new UserMapConverter();
	}

	/** 用户ID（聊天中的用户标识）. */
	public int getID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getGender() {
		return gender;
	}

	public int getCurMark() {
		return curMark;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setCurMark(int curMark) {
		this.curMark = curMark;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIsSigned(int isSigned) {
		this.isSigned = isSigned;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setHumanname(String humanname) {
		this.humanname = humanname;
	}

	public void setContinueDate(int continueDate) {
		this.continueDate = continueDate;
	}

	/** 作为联系人发出时的内容：ID、姓名、电话. */
	@Override
	public String toString() {
		// Fields never set appear as null or 0; a fresh object gives "0,null,null".
		return userID + "," + userName + "," + cellPhone;
	}
}
