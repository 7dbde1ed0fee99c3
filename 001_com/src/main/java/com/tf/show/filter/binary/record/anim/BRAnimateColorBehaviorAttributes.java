/*
 * Atom with the settings of a color animation: three color fields named by, from and to, plus a
 * flag set. BRAnimateColorBehavior.getAttributes returns this record.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * AnimateColorBehaviorAttrs
 */
public class BRAnimateColorBehaviorAttributes extends BinaryAtom {
	public BinaryField.Color by;
	public BinaryField.FlagSet flags;
	public BinaryField.Color from;
	public BinaryField.Color to;
	
	public BRAnimateColorBehaviorAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
