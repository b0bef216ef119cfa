/*
 * Holds one enforcement record as a mutable serializable bean and writes it to the Execute table
 * in SQLite. Callers fill the fields through the setters, then call editData, which gets the
 * writable database from DBOpenHelper. For insert and update, editData turns the fields into
 * ContentValues through initContentValues; delete needs only the UniqueID. Dates are formatted to
 * text with one pattern from Format, and null dates and most optional strings are replaced before
 * saving. The static checkColumnExist adds a column to the table when it is missing and needs no
 * instance.
 */
package cn.com.pelrara.publicinspect.dealhelper.bo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExecuteBO implements Serializable
{
	/**
	 * Table name used by every query here; checkColumnExist also builds its ALTER statement from
	 * it by plain concatenation.
	 */
	public static final String	TABLE_NAME		= "Execute";
	/**
	 * A fixed value keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long	serialVersionUID	= 5419747924548087701L;
	/**
	 * Column names of the Execute table mapped by this bean; UniqueID and extendIn, which
	 * initContentValues also writes, are not in this array.
	 */
	public static final String	COLS_EXECUTOR[]		= { "FlowTypeID", "Opinion", "PartyType", "PartyName", "Sex", "Nation", "Birthday", "CertNum", "PhoneNum", "LivingDistrictID", "LivingDistrictName", "LivingAddress", "OccurredDate", "OccurDistrictID", "OccurDistrictName", "OccurRoad", "OccurNumber", "Action", "PatrolName", "DealType", "Fine", "BookType", "BookNumber", "OriginType",
			"ViolationType", "ViolationType", "PunishType", "ShopName", "Violation", "Deregulation", "PrintedForm", "Age", "OccurredTime", "OccurAddress", "Partytypename"				};

	/**
	 * 执法FlowTypeID
	 */
	public static int			FLOW_SIMPLE		= 0;																	// 简易立案
	public static int			FLOW_GENERAL	= 1;																	// 一般程序
	public static int			FLOW_NOT_TRUE	= 2;																	// 立而不询
	/**
	 * The codes do not follow declaration order: FLOW_IMMEDIATE is 4 and FLOW_EDUCATION is 3, so
	 * compare against the constant, never against its position.
	 */
	public static int			FLOW_IMMEDIATE	= 4;																	// 立即处罚
	public static int			FLOW_EDUCATION	= 3;																	// 说服教育
	public static int			FLOW_3TIMES		= 5;																	

	/**
	 * BookType
	 */
	public static int			BOOKTYPE_GENERAL	= 0;																//普通
	/**
	 * Matches the bookType field, whose default of 0 is BOOKTYPE_GENERAL.
	 */
	public static int			BOOKTYPE_SIMPLE		= 1;																//简易 ，对应BookType
	
	/**
	 * 执法类型
	 */
	public static int           EVENT_TYPE_NORMAL=0;																//普通执法
	public static int           EVENT_TYPE_CAR=1;																	//机动车执法 只有有限项根一般程序一样
	public static int           EVENT_TYPE_SHOP=2;																	//商店
	
	/**
	 * 性别
	 */

	public static int			SEX_MALE		= 1;																	// 个人，男
	public static int			SEX_FEMALE		= 2;																	// 个人，女

	/**
	 * 处罚类型
	 */

	public static int			DEAL_TYPE_WARN	= 1;																	// 警告
	public static int			DEAL_TYPE_FINE	= 2;																	// 罚款

	/**
	 * 个人或公司
	 */

	public static int			PARTY_TYPE_PERSONAL		= 2;														// 个人
	/**
	 * Company is 1 and personal is 2, the reverse of declaration order; partyType defaults to
	 * personal.
	 */
	public static int			PARTY_TYPE_COMPANY		= 1;														// 公司

	/**
	 * 执法表编号
	 */
	private int					flowTypeID				= FLOW_SIMPLE;
	/**
	 * 法律依据
	 */
	private String				opinion					= "";
	/**
	 * 公民类型。1：公司，2：个人
	 */
	private int					partyType				= PARTY_TYPE_PERSONAL;
	/**
	 * Text that goes with partyType; initContentValues writes it to the Partytypename column and
	 * turns null into an empty string.
	 */
	private String				partytypename			= "";
	/**
	 * 被执法人名称
	 */
	private String				partyName				= "";
	/**
	 * 性别。1：男，2：女
	 */
	private int					sex						= SEX_MALE;
	/*
	 * 名族
	 */
	private String				nation					= "";
	/*
	 * 证件号
	 */
	private String				certNum					= "";
	/*
	 * 联系电话
	 */
	private String				phoneNum				= "";
	/*
	 * 注册地区编号
	 */
	private int					livingDistrictID		= -1;
	/*
	 * 注册地区名称
	 */
	private String				livingDistrictName		= "";
	/*
	 * 注册地址
	 */
	private String				livingAddress			= "";
	/*
	 * 所在区编号
	 */
	private int					occurDistrictID			= -1;
	/*
	 * 所在区名称
	 */
	private String				occurDistrictName		= "";
	/*
	 * 所在路
	 */
	private String				occurRoad				= "";
	/*
	 * 门牌号
	 */
	private String				occurNumber				= "";
	/**
	 * Saved to its own OccurAddress column, apart from occurRoad and occurNumber; null is written
	 * as an empty string.
	 */
	private String				occurAddress			= "";
	
	/*
	 * 处理措施
	 */
	private String				action					= "";
	/*
	 * 执法人员名称
	 */
	private String				patrolName				= "";
	/**
	 * 处罚类型。1：警告，2：罚款
	 */
	private int					dealType;
	/**
	 * Whole-number amount written to Fine unchanged; it defaults to 0, as does dealType, which
	 * matches neither DEAL_TYPE constant until it is set.
	 */
	private int					fine;
	/*
	 * 简易或一般程序 0：一般程序，1：简易程序
	 */
	private int					bookType				= 0;
	private String				bookNumber				= "";
	/*
	 * 违法来源 一般程序、简易立案
	 */
	private String				originType				= "";
	/*
	 * 该违法单位被确认为违法类型 一般程序
	 */
	private String				violationType			= "";
	/*
	 * 处罚类型 一般程序
	 */
	private String				punishType				= "";
	/*
	 * 车牌号
	 */
	private String				carNumber				= "";
	/*
	 * 便利店名称
	 */
	private String				shopName				= "";
	/*
	 * 违法事实 一般程序
	 */
	private String				violation				= "";
	/*
	 * 违反法规 一般程序
	 */
	private String				deregulation			= "";

	/**
	 * Has no default, so unless set it stays null and ContentValues stores SQL NULL, unlike age
	 * and the other optional strings below, which are saved as empty strings.
	 */
	private String				printedForm;
	/**
	 * 被执法人年龄
	 */
	private String				age;
	/**
	 * Time kept as text beside occurredDate and written unparsed to OccurredTime.
	 */
	private String 				occurredTime;

	/**
	 * Formatted with the full date-time pattern on save; null is written as an empty string, not
	 * as a date.
	 */
	private Date				birthday;
	/**
	 * When null, initContentValues writes the current time, so every saved record gets an
	 * OccurredDate.
	 */
	private Date				occurredDate;
	
	/**
	 * initContentValues does not write recTypeID, recTypeName, projguid or the two link fields, so
	 * editData does not save them.
	 */
	private int					recTypeID				=0;
	private String				recTypeName;
	
	private String 				projguid;
	
	private String				linkFieldValue;
	private String				linkFieldDisplayValue;
	/**
	 * Written to the extendIn column, which COLS_EXECUTOR does not list; null becomes an empty
	 * string.
	 */
	private String				extendIn;
	
	public int getFlowTypeID()
	{
		return flowTypeID;
	}

	public void setFlowTypeID(int flowTypeID)
	{
		this.flowTypeID = flowTypeID;
	}

	public int getPartyType()
	{
		return partyType;
	}

	public void setPartyType(int partyType)
	{
		this.partyType = partyType;
	}

	public Date getBirthday()
	{
		return birthday;
	}

	public void setBirthday(Date birthday)
	{
		this.birthday = birthday;
	}

	public Date getOccurredDate()
	{
		return occurredDate;
	}

	public void setOccurredDate(Date occurredDate)
	{
		this.occurredDate = occurredDate;
	}

	public int getSex()
	{
		return sex;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public String getOpinion()
	{
		return opinion;
	}

	public void setOpinion(String opinion)
	{
		this.opinion = opinion;
	}

	public String getPartyName()
	{
		return partyName;
	}

	public void setPartyName(String partyName)
	{
		this.partyName = partyName;
	}

	public String getNation()
	{
		return nation;
	}

	public void setNation(String nation)
	{
		this.nation = nation;
	}

	public String getCertNum()
	{
		return certNum;
	}

	public void setCertNum(String certNum)
	{
		this.certNum = certNum;
	}

	public String getPhoneNum()
	{
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum)
	{
		this.phoneNum = phoneNum;
	}

	public int getLivingDistrictID()
	{
		return livingDistrictID;
	}

	public void setLivingDistrictID(int livingDistrictID)
	{
		this.livingDistrictID = livingDistrictID;
	}

	public String getLivingDistrictName()
	{
		return livingDistrictName;
	}

	public void setLivingDistrictName(String livingDistrictName)
	{
		this.livingDistrictName = livingDistrictName;
	}

	public String getLivingAddress()
	{
		return livingAddress;
	}

	public void setLivingAddress(String livingAddress)
	{
		this.livingAddress = livingAddress;
	}

	public int getOccurDistrictID()
	{
		return occurDistrictID;
	}

	public void setOccurDistrictID(int occurDistrictID)
	{
		this.occurDistrictID = occurDistrictID;
	}

	public String getOccurDistrictName()
	{
		return occurDistrictName;
	}

	public void setOccurDistrictName(String occurDistrictName)
	{
		this.occurDistrictName = occurDistrictName;
	}

	public String getOccurRoad()
	{
		return occurRoad;
	}

	public void setOccurRoad(String occurRoad)
	{
		this.occurRoad = occurRoad;
	}

	public String getOccurNumber()
	{
		return occurNumber;
	}

	public void setOccurNumber(String occurNumber)
	{
		this.occurNumber = occurNumber;
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getPatrolName()
	{
		return patrolName;
	}

	public void setPatrolName(String patrolName)
	{
		this.patrolName = patrolName;
	}

	public int getDealType()
	{
		return dealType;
	}

	public void setDealType(int dealType)
	{
		this.dealType = dealType;
	}

	public int getFine()
	{
		return fine;
	}

	public void setFine(int fine)
	{
		this.fine = fine;
	}

	public String getBookNumber()
	{
		return bookNumber;
	}

	public void setBookNumber(String bookNumber)
	{
		this.bookNumber = bookNumber;
	}

	public String getOriginType()
	{
		return originType;
	}

	public void setOriginType(String originType)
	{
		this.originType = originType;
	}

	public String getViolationType()
	{
		return violationType;
	}

	public void setViolationType(String violationType)
	{
		this.violationType = violationType;
	}

	public String getPunishType()
	{
		return punishType;
	}

	public void setPunishType(String punishType)
	{
		this.punishType = punishType;
	}

	public String getCarNumber()
	{
		return carNumber;
	}

	public void setCarNumber(String carNumber)
	{
		this.carNumber = carNumber;
	}

	public String getShopName()
	{
		return shopName;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}

	public int getBookType()
	{
		return bookType;
	}

	public void setBookType(int bookType)
	{
		this.bookType = bookType;
	}

	public String getViolation()
	{
		return violation;
	}

	public void setViolation(String violation)
	{
		this.violation = violation;
	}

	public String getDeregulation()
	{
		return deregulation;
	}

	public void setDeregulation(String deregulation)
	{
		this.deregulation = deregulation;
	}

	public String getPrintedForm()
	{
		return printedForm;
	}

	public void setPrintedForm(String printedForm)
	{
		this.printedForm = printedForm;
	}

	public String getAge()
	{
		return age;
	}

	public void setAge(String age)
	{
		this.age = age;
	}

	/**
	 * 保存新增事件和插入到数据库
	 * 
	 * @param operate 0：新增，1：更新，2：删除
	 * @param uniqueID
	 */
	public boolean editData(int operate, String uniqueID)
	{

		// Each branch sets message before it touches the database, so the log shows the operation
		// and its values; if getWritableDatabase itself throws, message is still null.
		String message = null;
		try
		{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			// An operate other than 0, 1 or 2 matches no case, changes nothing and still returns
			// true.
			switch (operate)
			{
				case 0:

					// Insert passes true so the values include UniqueID; for example editData(0,
					// id) adds a row whose UniqueID is id.
					ContentValues insertValues = initContentValues(true, uniqueID);
					message = "保存失败,values=[" + insertValues + "]";
					db.insert(TABLE_NAME, null, insertValues);
					break;
				case 1:
					// The update values leave out UniqueID, which only picks the row through the
					// bound UniqueID=? argument, so the key itself is never changed.
					ContentValues updateValues = initContentValues(false, uniqueID);
					message = "更新失败,whereClause=[UniqueID=\"" + uniqueID + "\"]\n" + "values=[" + updateValues + "]";
					db.update(TABLE_NAME, updateValues, "UniqueID=?", new String[] { uniqueID });
					break;
				case 2:
					message = "删除失败,whereClause=[UniqueID=\"" + uniqueID + "\"]";
					// Deletes every row whose UniqueID equals the argument; no field values are
					// needed.
					db.delete(TABLE_NAME, "UniqueID=?", new String[] { uniqueID });
					break;
			}
		} catch (Exception e)
		{
			// Any exception is logged and turned into false; true means only that no exception was
			// thrown, because the row id and row counts these calls return are not read.
			Logger.error("[ExecuteBO]", message, e);
			return false;
		}
		return true;
	}

	/**
	 * Builds the column map from the current fields; isInsert decides whether UniqueID is
	 * included, and uniqueID is ignored when it is false.
	 */
	public ContentValues initContentValues(boolean isInsert, String uniqueID)
	{
		ContentValues values = new ContentValues();
		Date now = new Date();
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe; both dates use this one pattern.
		SimpleDateFormat format = new SimpleDateFormat(Format.DATA_FORMAT_YMDHMS_EN.toString());
		values.put("FlowTypeID", Integer.valueOf(flowTypeID));
		values.put("Opinion", opinion);
		values.put("PartyType", Integer.valueOf(partyType));
		values.put("PartyName", partyName);
		values.put("Sex", Integer.valueOf(sex));
		values.put("Nation", nation);
		values.put("Birthday", birthday == null ? "" : format.format(birthday));
		values.put("CertNum", certNum);
		values.put("PhoneNum", phoneNum);
		values.put("LivingDistrictID", Integer.valueOf(livingDistrictID));
		values.put("LivingDistrictName", livingDistrictName);
		values.put("LivingAddress", livingAddress);
		values.put("OccurredDate", format.format(occurredDate == null ? now : occurredDate));
		values.put("OccurDistrictID", Integer.valueOf(occurDistrictID));
		values.put("OccurDistrictName", occurDistrictName);
		values.put("OccurRoad", occurRoad);
		values.put("OccurNumber", occurNumber);
		values.put("Action", action);
		values.put("PatrolName", patrolName);
		values.put("DealType", Integer.valueOf(dealType));
		values.put("Fine", Integer.valueOf(fine));
		values.put("BookType", Integer.valueOf(bookType));
		values.put("BookNumber", bookNumber);
		values.put("OriginType", originType);
		values.put("ViolationType", violationType);
		values.put("PunishType", punishType);
		values.put("ShopName", shopName);
		values.put("Violation", violation);
		values.put("Deregulation", deregulation);
		values.put("PrintedForm", printedForm);
		// These optional strings are saved as empty strings when null, so their columns get text
		// and not NULL.
		values.put("Age", age == null ? "" : age);
		values.put("OccurredTime", occurredTime == null ? "" : occurredTime);
		values.put("OccurAddress", occurAddress == null ? "" : occurAddress);
		values.put("Partytypename", partytypename == null ? "" : partytypename);
		values.put("extendIn", extendIn == null ? "" : extendIn);
		// UniqueID goes in only on insert; on update the row's key comes from the where clause in
		// editData.
		if (isInsert)
		{
			values.put("UniqueID", uniqueID);
		}
		return values;
	}

	public String getOccurredTime()
	{
		return occurredTime;
	}

	public void setOccurredTime(String occurredTime)
	{
		this.occurredTime = occurredTime;
	}

	public String getOccurAddress()
	{
		return occurAddress;
	}

	public void setOccurAddress(String occurAddress)
	{
		this.occurAddress = occurAddress;
	}

	public String getPartytypename()
	{
		return partytypename;
	}

	public void setPartytypename(String partytypename)
	{
		this.partytypename = partytypename;
	}

	public int getRecTypeID() {
		return recTypeID;
	}

	public void setRecTypeID(int recTypeID) {
		this.recTypeID = recTypeID;
	}

	public String getRecTypeName() {
		return recTypeName;
	}

	public void setRecTypeName(String recTypeName) {
		this.recTypeName = recTypeName;
	}

	public String getProjguid() {
		return projguid;
	}

	public void setProjguid(String projguid) {
		this.projguid = projguid;
	}

	public String getLinkFieldValue() {
		return linkFieldValue;
	}

	public void setLinkFieldValue(String linkFieldValue) {
		this.linkFieldValue = linkFieldValue;
	}

	public String getLinkFieldDisplayValue() {
		return linkFieldDisplayValue;
	}

	public void setLinkFieldDisplayValue(String linkFieldDisplayValue) {
		this.linkFieldDisplayValue = linkFieldDisplayValue;
	}

	public String getExtendIn() {
		return extendIn;
	}

	public void setExtendIn(String extendIn) {
		this.extendIn = extendIn;
	}
	
	/**
	 * 检查字段是否存在，如果不存在，则追加
	 * @param fieldName
	 */
	public static void checkColumnExist(String fieldName, String fieldTypeAndLength){
		Cursor	cursor = null;
		try{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			// LIMIT 0 returns no rows but still gives the cursor the table's column names, which
			// is all getColumnIndex needs.
			cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME +" LIMIT 0", null);
			if(cursor != null){
				int lastidx = cursor.getColumnIndex(fieldName);
				// getColumnIndex returns -1 when the table has no column of that name.
				if(lastidx == -1){
					// fieldTypeAndLength is appended right after the table name with no separator,
					// so it must itself begin with a space and the ADD clause, for example " add
					// Remark varchar(50)".
					String addLastColumn = "alter table " + TABLE_NAME + fieldTypeAndLength;
					db.execSQL(addLastColumn);
				}
			}
		  }catch(Exception e){
			// Failures, such as a missing table or bad ALTER text, are only logged, and the caller
			// gets no result either way.
			Logger.error("[ExecuteBO]", "TaskBO.exists["+fieldName+"]" ,e);
		}finally{
			// The cursor is closed in finally, so it is released on both the success and the
			// failure path.
			if(cursor!=null)
				cursor.close();
		}
	}
}
