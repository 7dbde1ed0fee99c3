/*
 * Container for a set behavior. It exposes its attribute atom, the target value stored as a
 * generic BRAnimVariant child, and the common behavior data, each as the inherited getFirstChild
 * result for one class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * SetBehavior
 */
public class BRSetBehavior extends BinaryContainer {
	public BRSetBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRSetBehaviorAttributes getAttributes() {
		return getFirstChild(BRSetBehaviorAttributes.class);
	}

	public final BRAnimVariant getTo() {
		return getFirstChild(BRAnimVariant.class);
	}

	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);		
	}
}
