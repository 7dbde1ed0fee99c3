/*
 * Atom with the common settings of a time node: node, fill, sync and restart types, a
 * properties-set value, a duration stored as a Time field, a master id and fSyncMaster.
 * BRTimeNode.getNodeData returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * CommonTimeNodeData
 */
public class BRCommonTimeNodeData extends BinaryAtom {
	public BinaryField.SInt nodeType;
	public BinaryField.SInt fillType;
	public BinaryField.SInt syncBehavior;
	public BinaryField.SInt propertiesSet;
	public BinaryField.Time duration;
	public BinaryField.SInt masterID;
	public BinaryField.SInt restartType;
	public BinaryField.SInt fSyncMaster;

	public BRCommonTimeNodeData(BinaryRecordHeader bh) {
		super(bh);
	}
}
