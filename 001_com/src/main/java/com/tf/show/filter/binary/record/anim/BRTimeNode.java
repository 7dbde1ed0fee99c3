/*
 * Container for one node in a timing tree. Single records such as node data, the attribute list
 * and sequence settings come from the inherited getFirstChild. Repeated records such as
 * conditions, timing attributes and nested nodes come back as lists from getChildren. Because
 * getChildNodes returns more BRTimeNode objects, a caller walks the whole tree by calling it again
 * on each child.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

import java.util.List;

/**
 * TimeNode
 */
public class BRTimeNode extends BinaryContainer {

	public BRTimeNode(BinaryRecordHeader bh) {
		super(bh);
	}

	public final BRCommonTimeNodeData getNodeData() {
		return getFirstChild(BRCommonTimeNodeData.class);
	}

	public final BRAttributeList getAttributes() {
		return getFirstChild(BRAttributeList.class);
	}

	public final BRSequenceAttributes getSequenceAttributes() {
		return getFirstChild(BRSequenceAttributes.class);
	}

	public final List<BRTimeCondition> getConditions() {
		return getChildren(BRTimeCondition.class);
	}

	public final List<BRTimingAttributes> getTimingAttributes() {
		return getChildren(BRTimingAttributes.class);
	}

	/**
	 * Children have the same class as this node, so this is the step to repeat when descending the
	 * tree; a node whose result is empty ends that branch.
	 */
	public final List<BRTimeNode> getChildNodes() {
		return getChildren(BRTimeNode.class);
	}
}
