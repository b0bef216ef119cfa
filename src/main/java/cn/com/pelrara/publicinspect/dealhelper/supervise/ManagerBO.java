/*
 * Supervise record that adds an integer supervise type to ExtendCaseBO, passing the district name
 * and down time to its constructor.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

public class ManagerBO extends ExtendCaseBO {
	private int superviseType; // 督办类型
	public ManagerBO() {
		
	}
	public ManagerBO(int superviseType,String districtName,String downTime){
		super(districtName, downTime);
		this.superviseType=superviseType;
	}
	public int getSuperviseType() {
		return superviseType;
	}

	public void setSuperviseType(int superviseType) {
		this.superviseType = superviseType;
	}
}
