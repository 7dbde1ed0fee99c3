/*
 * Container for an animate behavior that exposes three child records: its attribute atom, its
 * animated value list and the common behavior data. Each getter passes a record class to the
 * inherited getFirstChild lookup and returns that result.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateBehavior
 */
public class BRAnimateBehavior extends BinaryContainer {
	public BRAnimateBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRAnimateBehaviorAttributes getAttributes() {
		return getFirstChild(BRAnimateBehaviorAttributes.class);
	}

	public final BRTimeAnimateValueList getAnimatedValueList() {
		return getFirstChild(BRTimeAnimateValueList.class);
	}

	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);
	}
}
