/*
 * Plain serializable carrier of text fields for one record. Every field is a public String, so
 * numeric ids, states and dates are all kept as text, and callers read and write the fields
 * directly, with no accessors, checks or defaults; each field stays null until it is assigned.
 */
package cn.com.pelrara.publicinspect.dealhelper.bo;

import java.io.Serializable;

public class PZExecuteBO implements Serializable{
	/**
	 * A fixed value keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long	serialVersionUID	= 5119737324548086702L;
	public String RecID;
	public String BizID;
	public String PartID;
	public String ActTypeID;
	public String ActStateID;
	public String ActArdItemTypeID;
	public String ActArdStateID;
	public String ActTimeStateID;
	public String ActSupStateID;
	public String ActEnqStateID;
	public String ActID;
	public String ActDefID;
	public String ActDefName;
	public String PreActDefName;
	public String RolePartID;
	public String PartName;
	public String CurHuman;
	public String DistrictName;
	public String BizName;
	public String CreateDate;	
	public String ProcID ;
	public String ProcTypeID ;
	public String ProcDefID ;
	public String PrePartName;
	public String NextPartID ;
	public String NextActDefID ;
	public String TransFlag;
	public String TransOpinion ;
	public String TransDescription ;
	public String ProcStateID ;
	public String ProcArdStateID ;
	public String ProcTimeStateID ;
	public String ProcSupStateID ;
	public String BizStateID ;
	public String ProcDefVer ;
	public String ItemMenuSet1 ;
	public String FontColorBitID ;
	public String BackColorBitID ;
	public String IfRead ;
	public String BatchNum ;
	public String RecDispNum ;
	

}
