/*
 * Container for a rotation behavior. getAttributes returns the rotation attribute atom and
 * getBehaviorData returns the shared behavior data, both found through the inherited getFirstChild
 * lookup by record class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateRotationBehavior
 */
public class BRAnimateRotationBehavior extends BinaryContainer {
	public BRAnimateRotationBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRAnimateRotationBehaviorAttributes getAttributes() {
		return getFirstChild(BRAnimateRotationBehaviorAttributes.class);
	}

	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);
	}
}
