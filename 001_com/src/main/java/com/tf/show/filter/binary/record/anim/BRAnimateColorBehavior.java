/*
 * Container for a color animation behavior. getAttributes returns its color attribute atom and
 * getBehaviorData returns the shared behavior data; both come from the inherited getFirstChild
 * lookup, keyed by record class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateColorBehavior
 */
public class BRAnimateColorBehavior extends BinaryContainer {
	public BRAnimateColorBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRAnimateColorBehaviorAttributes getAttributes() {
		return getFirstChild(BRAnimateColorBehaviorAttributes.class);
	}
	
	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);
	}
}
