/*
 * Orders notice maps by their create_time value with the newest first, for sorting the received
 * list.
 */
package com.prirarix.whistle.module.notice.view;

import java.util.Comparator;
import java.util.Map;

/**
 * 我收到的Fragment的以时间降序的Fragment的比较器
 */
final class CreateTimeComparator implements Comparator {
	final ReceivedNoticeReceiver receiver;

	CreateTimeComparator(ReceivedNoticeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		@SuppressWarnings("unchecked")
		Map<String, Object> data1 = (Map<String, Object>)lhs;
		@SuppressWarnings("unchecked")
		Map<String, Object> data2 = (Map<String, Object>)rhs;
		// If either map lacks create_time, lhs sorts after rhs no matter which map is missing the
		// key.
		if( !(data1.containsKey("create_time")) || !(data2.containsKey("create_time")) ){
			return 1;
		}
		long d1 = (Long) data1.get("create_time");
		long d2 = (Long) data2.get("create_time");
		long m = d1 - d2;
		// The sign is flipped to give descending order. With d1=200 and d2=100, m is 100 and the
		// result is -1, so the newer lhs comes first. Only the sign of the long difference is
		// returned, so no narrowing cast is involved.
		return m==0 ? 0 : (m>0? -1 : 1);
	}
}
