/*
 * Reuses the nearby list's rows for cases and fills them from the given list when constructed.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;

import java.util.List;

/**
 * 周边案件的结果列表：行与周边机构相同（名称为案件描述，地址为案件地址）.
 */
public class NearbyCaseAdaptor extends NearByCGJiguanAdapter {
	public NearbyCaseAdaptor(NearBySearchActivity activity, List<PublicPOIBO> cases) {
		super(activity);
		setMdata(cases);
	}
}
