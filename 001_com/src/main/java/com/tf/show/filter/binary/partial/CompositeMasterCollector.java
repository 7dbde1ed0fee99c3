package com.tf.show.filter.binary.partial;

import com.tf.show.doc.Layout;

import java.util.LinkedHashMap;

/**
 * 현재 구현된(로드되어 있는) 마스터 중에서 해당 슬라이드가 사용하고 있는 마스터를 
 * 수집하고 각 마스터와 매칭되는 아이디값(1, 2, 3...)을 할당한다.
 * 이 아이디 값은 현재 열린 문서에서의 마스터 아이디값이다.
 */
final class CompositeMasterCollector {
	/**
	 * Starts at the count of masters already in use, so ids given to newly collected masters
	 * continue after the existing ones.
	 */
	int lastMasterId;
	/**
	 * Insertion order is kept, so iterating the map yields layouts in the order they were
	 * collected.
	 */
	LinkedHashMap<Layout, Integer> layoutIdMap;
	
	CompositeMasterCollector(int usedMasterCount) {
		lastMasterId = usedMasterCount;
		layoutIdMap = new LinkedHashMap<Layout, Integer>();
	}
}
