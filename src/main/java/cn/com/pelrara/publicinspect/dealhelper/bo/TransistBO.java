/*
 * Carries the hand-over (transist) details of a task: a row ID, an opinion text, a direction code,
 * an info string, and the current step's creation time and deadline. TaskBO holds one and hands it
 * out through getSpecialBO for BOTYPE_TRANSIST and BOTYPE_TRANSFERED tasks. COLS_TRANSIST lists
 * the matching Transist table columns.
 */
package cn.com.pelrara.publicinspect.dealhelper.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * <p>
 * 描述：	转办实体类
 *
 */
public class TransistBO implements Serializable {

	private static final long serialVersionUID = -4924888557876215324L;
	/**
	 * transDirection defaults to this value. DIRECTION_TRANSIT_PHASE (4) and DIRECTION_ROLLBACK
	 * (0) are the other codes defined here.
	 */
	public final static int DIRECTION_TRANSIST = 1;      	//转办处置
	public final static int DIRECTION_TRANSIT_PHASE = 4;    //转办处置
	public final static int DIRECTION_ROLLBACK = 0;      	//退回处理
	
	public static final String TABLE_NAME = "Transist";
    /**
     * Seven columns. The UniqueID column has no matching field in this class.
     */
    public static final String[] COLS_TRANSIST =
	 {
		 "ID",
		 "UniqueID",
		 "TransDirection",
		 "TransInfo",
		 "TransistOpinion",
		 "ActCreateTime",
		 "ActDeadline"
	 };
	
	/**
     * ID
     */
    private int id = -1;
    /**
     * 转办意见
     */
    private String transistOpinion = "";
    /**
     * 转办方向
     */
    private int transDirection = DIRECTION_TRANSIST;
    /**
     * transInfo
     */
    private String transInfo = "";

    /**
     * 开始步骤的时间
     */
    private Date actCreateTime;    	
    
    /**
     * 步骤时限
     */
    private Date actDeadline;
    
    /**
     * 取ID
     * @return ID
     */
    public int getId() 
    {
        // Returns -1 until setId is called.
        return id;
    }

    /**
     * 设置ID
     * @param id ID
     */
    public void setId(int id) 
    {
        this.id = id;
    }

    /**
     * 取转办意见
     * @return 转办意见
     */
    public String getTransistOpinion() 
    {
        return transistOpinion;
    }

    /**
     * 设置转办意见
     * @param transistOpinion 转办意见
     */
    public void setTransistOpinion(String transistOpinion) 
    {
        this.transistOpinion = transistOpinion;
    }

    /**
     * 取转办方向
     * @return 转办方向
     */
    public int getTransDirection() 
    {
        return transDirection;
    }

    /**
     * 设置转办方向
     * @param transDirection 转办方向
     */
    public void setTransDirection(int transDirection)
    {
        this.transDirection = transDirection;
    }
    

    /**
     * 获取 transInfo<br/>
     *
     * @return transInfo
     */
    public String getTransInfo() {
        return transInfo;
    }

    /**
     * 设置 transInfo<br/>
     *
     * @param transInfo
     */
    public void setTransInfo(String transInfo) {
        this.transInfo = transInfo;
    }

	public Date getActCreateTime() {
		// Null until set, as is actDeadline.
		return actCreateTime;
	}

	public void setActCreateTime(Date actCreateTime) {
		this.actCreateTime = actCreateTime;
	}

	public Date getActDeadline() {
		return actDeadline;
	}

	public void setActDeadline(Date actDeadline) {
		this.actDeadline = actDeadline;
	}
}
