/*
 * Keeps the current user as the single InfoPersonal row with IsCurrent=1, and performs login.
 * login posts an XML request and maps the first returned row to an InfoPersonalBO that carries the
 * typed password. It then stores that row with saveCurinfoPersonal. queryCurinfoPersonal reads the
 * same row back for other screens and the IM service.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;
import java.util.Map;

/**
 * 当前用户：本地库InfoPersonal表中IsCurrent=1的一行；登录请求.
 */
public class InfoPersonalDAO {
	static final String TABLE = "InfoPersonal";
	/**
	 * The order must match the indexes read in queryCurinfoPersonal.
	 */
	private static final String[] COLS = { "ID", "Name", "TelPhone", "Password", "PersonType", "CardID",
			"CertificateNo", "HeadImgPath" };

	/** 当前用户；没有登录过时返回未登录的空对象（匿名市民），不返回null. */
	public static InfoPersonalBO queryCurinfoPersonal() {
		InfoPersonalBO bo = new InfoPersonalBO();
		// Without ordering, the first IsCurrent row found is used; saveCurinfoPersonal keeps there
		// from being more than one.
		Cursor c = DBOpenHelper.getWritableDatabase().query(TABLE, COLS, "IsCurrent = 1", null, null, null, null);
		try {
			// With no row, the defaults remain: id 0, empty strings, personType 0.
			if (c.moveToFirst()) {
				bo.id = c.getInt(0);
				bo.name = c.getString(1);
				bo.telPhone = c.getString(2);
				bo.password = c.getString(3);
				bo.personType = c.getInt(4);
				bo.cardId = c.getString(5);
				bo.certificateNo = c.getString(6);
				bo.headImgPath = c.getString(7);
			}
		} finally {
			c.close();
		}
		return bo;
	}

	/** 保存为当前用户（同一手机号的旧记录被替换）. */
	public static void saveCurinfoPersonal(InfoPersonalBO bo) {
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ID", bo.id);
		values.put("Name", bo.name);
		values.put("TelPhone", bo.telPhone);
		values.put("Password", bo.password);
		values.put("PersonType", bo.personType);
		values.put("CardID", bo.cardId);
		values.put("CertificateNo", bo.certificateNo);
		values.put("HeadImgPath", bo.headImgPath);
		values.put("IsCurrent", 1);
		// The transaction makes the delete, the clear and the insert take effect together or not
		// at all.
		db.beginTransaction();
		try {
			// The order matters: the old row for this phone goes first, then every row loses
			// IsCurrent, then the new row goes in as current. Clearing after the insert would also
			// clear the new row.
			db.delete(TABLE, "TelPhone = ?", new String[] { bo.telPhone });
			ContentValues notCurrent = new ContentValues();
			notCurrent.put("IsCurrent", 0);
			db.update(TABLE, notCurrent, null, null);
			db.insert(TABLE, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 向服务器登录；成功时把服务器返回的人员信息保存为当前用户，并设置UserConfig的证件号与人员ID.
	 * @return 服务器结果，errorCode 0 为成功，-999 为网络错误
	 */
	public static CommonResult login(String telPhone, final String password) {
		// Both values pass through escape, so neither may be null.
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='login'/><params><telPhone>"
						+ escape(telPhone) + "</telPhone><password>" + escape(password)
						+ "</password></params></request>");
		// On failure nothing is saved and the server result is returned as is.
		if (result.getErrorCode() != 0)
			return result;
		List<InfoPersonalBO> rows = result.getDataList(new IMapProcessor<InfoPersonalBO>() {
			@Override
			public InfoPersonalBO convert(Object srcMap) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcMap;
				InfoPersonalBO bo = new InfoPersonalBO();
				bo.id = TypeConvert.parseInt(map.get("ID"), 0);
				bo.name = text(map.get("NAME"));
				bo.telPhone = text(map.get("TELPHONE"));
				// The stored password is the one typed, not one from the response.
				bo.password = password;
				// A missing or unparseable PERSONTYPE passes 1 as the default.
				bo.personType = TypeConvert.parseInt(map.get("PERSONTYPE"), 1);
				bo.cardId = text(map.get("CARDID"));
				bo.certificateNo = text(map.get("CERTIFICATENO"));
				bo.headImgPath = text(map.get("HEADIMG"));
				return bo;
			}
		});
		// Only the first row is used; an empty or unconvertible reply becomes error -1 carrying
		// the raw result string.
		if (rows == null || rows.isEmpty())
			return new CommonResult(-1, "登录结果无法识别", result.getResultStr());
		InfoPersonalBO bo = rows.get(0);
		saveCurinfoPersonal(bo);
		// UserConfig is set only after the local save.
		UserConfig.setCardID(bo.cardId);
		UserConfig.setHumanID(String.valueOf(bo.id));
		return result;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static String escape(String s) {
		// & is replaced first so the entities added next are not escaped again; s must not be
		// null.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
