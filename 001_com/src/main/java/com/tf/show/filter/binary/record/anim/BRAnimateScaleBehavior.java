/*
 * Container for a scale behavior. getAttributes returns the scale attribute atom and
 * getBehaviorData returns the shared behavior data; each is the inherited getFirstChild result for
 * one record class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateScaleBehavior
 */
public class BRAnimateScaleBehavior extends BinaryContainer {
	public BRAnimateScaleBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRAnimateScaleBehaviorAttributes getAttributes() {
		return getFirstChild(BRAnimateScaleBehaviorAttributes.class);
	}

	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);
	}
}
