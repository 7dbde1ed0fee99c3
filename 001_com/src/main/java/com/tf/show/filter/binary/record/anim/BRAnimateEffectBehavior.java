/*
 * Container for an effect behavior that exposes its attribute atom, a progress value and the
 * common behavior data, each found through the inherited getFirstChild lookup by record class.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateEffectBehavior
 */
public class BRAnimateEffectBehavior extends BinaryContainer {
	public BRAnimateEffectBehavior(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRAnimateEffectBehaviorAttributes getAttributes() {
		return getFirstChild(BRAnimateEffectBehaviorAttributes.class);
	}

	/**
	 * Progress is stored as a generic BRAnimVariant child, so this returns whichever variant
	 * getFirstChild selects; a second variant child is not reachable here.
	 */
	public final BRAnimVariant getProgress() {
		return getFirstChild(BRAnimVariant.class);
	}
	
	public final BRCommonBehaviorData getBehaviorData() {
		return getFirstChild(BRCommonBehaviorData.class);
	}
}
