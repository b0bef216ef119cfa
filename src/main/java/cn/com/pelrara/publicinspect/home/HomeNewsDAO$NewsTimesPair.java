/*
 * The value held in HomeNewsDAO's times cache: one news item's read and like counts. Both start at
 * zero, are written only through the static setters, which take the pair to change, and are read
 * through plain getters.
 */
package cn.com.pelrara.publicinspect.home;

/**
 * 一条新闻的阅读数与点赞数（HomeNewsDAO的次数缓存的值）.
 */
public class HomeNewsDAO$NewsTimesPair {
	private int readCount;
	private int goodCount;

	public static void setReadCount(HomeNewsDAO$NewsTimesPair pair, int readCount) {
		pair.readCount = readCount;
	}

	public static void setGoodCount(HomeNewsDAO$NewsTimesPair pair, int goodCount) {
		pair.goodCount = goodCount;
	}

	public int getReadCount() {
		return readCount;
	}

	public int getGoodCount() {
		return goodCount;
	}
}
