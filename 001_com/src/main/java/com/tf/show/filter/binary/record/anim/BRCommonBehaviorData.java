/*
 * Container for data shared by several behavior containers, which reach it through their
 * getBehaviorData methods. It groups an attribute atom, a list of attribute names, an attribute
 * list and a target element, each found by record class through the inherited getFirstChild.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * CommonBehaviorData
 */
public class BRCommonBehaviorData extends BinaryContainer {
	public BRCommonBehaviorData(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRCommonBehaviorDataAttributes getAttributes() {
		return getFirstChild(BRCommonBehaviorDataAttributes.class);
	}

	/**
	 * The names come back as a container; call getAttributeNames on the result to get the
	 * BRAnimVariant entries.
	 */
	public final BRBehaviorAttributeNameList getAttributeNameList() {
		return getFirstChild(BRBehaviorAttributeNameList.class);
	}

	public final BRAttributeList getAttributeList() {
		return getFirstChild(BRAttributeList.class);
	}

	public final BRTimeTargetElement getTargetElement() {
		return getFirstChild(BRTimeTargetElement.class);
	}
}
