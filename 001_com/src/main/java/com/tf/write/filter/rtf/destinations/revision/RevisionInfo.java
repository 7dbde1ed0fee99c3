/*
 * Holds the revision state for the text being read: a flag, an author and a date, all public and
 * mutable. clone gives a shallow copy that shares the author string and the same Date object. init
 * puts an instance back to the state a new one has.
 */
package com.tf.write.filter.rtf.destinations.revision;

import java.util.Date;

public final class RevisionInfo {
	/**
	 * 지금이 revision인지 아닌지.
	 */
	public boolean revised = false;
	
	/**
	 * revision(author)
	 */
	public String author = null;
	
	/**
	 * revision(date)
	 */
	public Date createDate = null;
	
	public RevisionInfo() {
	}
	
	/**
	 * 객체의 새로운 복제본을 만든다.
	 */
	public final RevisionInfo clone() {
		RevisionInfo cri = new RevisionInfo();

		cri.revised    = revised;
		cri.author     = author;
		cri.createDate = createDate;
		
		return cri;
	}

	/**
	 * 초기화
	 */
	public final void init() {
		revised    = false;
		author     = null;
		createDate = null;
	}
}
