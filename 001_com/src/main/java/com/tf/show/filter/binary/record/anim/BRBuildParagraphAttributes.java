/*
 * Atom for paragraph build settings: a signed buildType, byte fields reverse and
 * animateBackground, two more byte fields, an unsigned buildLevel and a signed paramG.
 */
package com.tf.show.filter.binary.record.anim;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecordHeader;

/**
 * BuildParagraphAttrs
 */
public class BRBuildParagraphAttributes extends BinaryAtom {
	public BinaryField.SInt buildType;
	public BinaryField.Byte reverse;
	public BinaryField.Byte animateBackground;
	public BinaryField.Byte paramC;
	public BinaryField.Byte paramF;
	public BinaryField.UInt buildLevel;
	public BinaryField.SInt paramG;
	
	public BRBuildParagraphAttributes(BinaryRecordHeader bh) {
		super(bh);
	}
}
