/*
 * Container for a motion behavior whose path is kept as a generic BRAnimVariant child. Unlike the
 * other behavior containers shown here, it offers no getter for common behavior data.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateMotionBehavior
 */
public class BRAnimateMotionBehavior extends BinaryContainer {
	public BRAnimateMotionBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRAnimateMotionBehaviorAttributes getAttributes() {
		return getFirstChild(BRAnimateMotionBehaviorAttributes.class);
	}

	/**
	 * The path is looked up by class BRAnimVariant, so any variant child of this container is a
	 * candidate for getFirstChild.
	 */
	public final BRAnimVariant getPath() {
		return getFirstChild(BRAnimVariant.class);
	}
}
