/*
 * Container for a time condition that pairs its attribute atom with a target element. Both are
 * returned by the inherited getFirstChild lookup, keyed by record class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * TimeCondition
 */
public class BRTimeCondition extends BinaryContainer {
	public BRTimeCondition(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRTimeConditionAttributes getAttributes() {
		return getFirstChild(BRTimeConditionAttributes.class);
	}

	public final BRTimeTargetElement getTargetElement() {
		return getFirstChild(BRTimeTargetElement.class);
	}
}
