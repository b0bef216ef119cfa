/*
 * Plain holder that PerformanceDAO in the same package fills field by field; only the rate is
 * computed.
 */
package cn.com.pelrara.publicinspect.personalperformance;

/**
 * 个人在一个时间范围内处置的案件：处置、及时处置、超期处置、返工、延期数，及所在单位.
 */
public class PerformanceBO {
	String unitName;
	int actualDealCount;
	int timelyDealCount;
	int overdueDealCount;
	int backCount;
	int delayCount;

	public String getUnitName() {
		return unitName;
	}

	public int getActualDealCount() {
		return actualDealCount;
	}

	public int getTimelyDealCount() {
		return timelyDealCount;
	}

	public int getOverdueDealCount() {
		return overdueDealCount;
	}

	public int getBackCount() {
		return backCount;
	}

	public int getDelayCount() {
		return delayCount;
	}

	/** 返工率：返工数/处置数，截到一位小数，如"50.0%"；未处置为"0.0%". */
	public String getBackRate() {
		// Truncates rather than rounds: 1 of 3 gives 333.33, which is cast to 333 and then divided
		// to 33.3, giving "33.3%".
		return (int) ((float) backCount / actualDealCount * 1000) / 10.0f + "%";
	}
}
