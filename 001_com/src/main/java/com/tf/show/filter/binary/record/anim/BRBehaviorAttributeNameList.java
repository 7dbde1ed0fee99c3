/*
 * Container that lists behavior attribute names as BRAnimVariant children through the inherited
 * getChildren lookup. BRCommonBehaviorData.getAttributeNameList returns it.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

import java.util.List;

/**
 * BehaviorAttributeNameList
 */
public class BRBehaviorAttributeNameList extends BinaryContainer {
	public BRBehaviorAttributeNameList(BinaryRecordHeader bh) {
		super(bh);
	}

	public final List<BRAnimVariant> getAttributeNames() {
		return getChildren(BRAnimVariant.class);
	}
}
