/*
 * Container whose attribute entries are all its BRAnimVariant children, gathered into a list by
 * the inherited getChildren lookup.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

import java.util.List;

/**
 * AttributeList
 */
public class BRAttributeList extends BinaryContainer {
	public BRAttributeList(BinaryRecordHeader bh) {
		super(bh);
	}

	public final List<BRAnimVariant> getAttributes() {
		return getChildren(BRAnimVariant.class);
	}
}
