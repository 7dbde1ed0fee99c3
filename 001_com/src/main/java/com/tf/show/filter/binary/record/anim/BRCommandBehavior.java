/*
 * Container for a command behavior. It exposes its attribute atom, the command stored as a generic
 * BRAnimVariant child, and the common behavior data, each through the inherited getFirstChild
 * lookup by class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * CommandBehavior
 */
public class BRCommandBehavior extends BinaryContainer {
	public BRCommandBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRCommandBehaviorAttributes getAttributes() {
		return getFirstChild(BRCommandBehaviorAttributes.class);		
	}

	/**
	 * The command text or value is not typed here; it is whatever BRAnimVariant child
	 * getFirstChild returns.
	 */
	public final BRAnimVariant getCommand() {
		return getFirstChild(BRAnimVariant.class);
	}

	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);
	}
}
