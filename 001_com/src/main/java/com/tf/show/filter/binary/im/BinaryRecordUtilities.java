/*
 * Builds animation and build records with preset header fields and computes their serialized
 * sizes. createBinaryRecord asks the record type for a new instance, gives container types header
 * version 0xF, then applies per-type presets for instance, type code and length. calculateLength
 * walks a record tree depth-first: for containers it sums the full sizes of the children, and for
 * each known atom class it sums the lengths of that atom's fields. At every level it writes the
 * body length into the record's header and returns that length plus the 8-byte header.
 * getFieldLength lets a null field count at the default length of its field class, so a record can
 * be measured before all of its values are set.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.show.filter.binary.record.anim.BRAnimVariant;
import com.tf.show.filter.binary.record.anim.BRAnimateBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateColorBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateEffectBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateMotionBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateRotationBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateScaleBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRBuildAttributes;
import com.tf.show.filter.binary.record.anim.BRBuildParagraphAttributes;
import com.tf.show.filter.binary.record.anim.BRCommandBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRCommonBehaviorDataAttributes;
import com.tf.show.filter.binary.record.anim.BRCommonTimeNodeData;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRIterateData;
import com.tf.show.filter.binary.record.anim.BRSequenceAttributes;
import com.tf.show.filter.binary.record.anim.BRSetBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRShapeTarget;
import com.tf.show.filter.binary.record.anim.BRSlideTarget;
import com.tf.show.filter.binary.record.anim.BRTimeAnimateValue;
import com.tf.show.filter.binary.record.anim.BRTimeConditionAttributes;
import com.tf.show.filter.binary.record.anim.BRTimingAttributes;

/**
 * Utility class for Binary Record.
 */
public final class BinaryRecordUtilities {

	/**
	 * A enum of the binary field type.
	 */
	public enum FieldType {
		BOOL, BYTE, SINT, UINT, LONG, FLOAT, STRING, TIME, POINT, COLOR, BYTEARRAY, FLAGSET
	}

	/**
	 * Creates instance of the binary record by the specified type.
	 *
	 * @param type - record type
	 * @return instance of binary record
	 */
	public static BinaryRecord createBinaryRecord(BinaryRecordType type) {
		BinaryRecord record = null;
		try {
			// The instance argument is always 0 here. A failure to instantiate is only logged as a
			// warning, not rethrown, so record stays null in that case.
			record = type.createRecordInstance(0);
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}
		// Setting the container version first lets the switch below override it for specific
		// types. BUILD_ATTRIBUTES, for example, ends with version 0.
		if (type.isContainer()) {
			record.header.version = 0xF;
		}
		// Types without a case keep the header as createRecordInstance built it. Lengths preset
		// here are body lengths and are overwritten whenever calculateLength is later run on the
		// record.
		switch (type) {
			case HASH_CODE:
				record.header.length = 4;
				break;
			// These three types share the same preset of header instance 1 and leave the other
			// header fields unchanged.
			case TIME_NODE:
			case SUB_TIME_NODE:
			case BEHAVIOR_ATTRIBUTE_NAME_LIST:
				record.header.instance = 1;
				break;
			case TIME_CONDITION_ATTRIBUTES:
				record.header.length = 0x10;
				break;
			// The build list types replace the header type code outright as well as the length, so
			// the record's header type no longer depends on what createRecordInstance set.
			case BUILD_LIST:
				record.header.instance = 0;
				record.header.type = 0x2B02;
				record.header.length = 16;
				break;
			case BUILD_ATTRIBUTES:
				record.header.version = 0;
				record.header.instance = 0;
				record.header.type = 0x2B03;
				record.header.length = 16;
				break;
			case BUILD_PARAGRAPH:
				record.header.instance = 0;
				// Decimal 11016 is 0x2B08, and the 11017 below is 0x2B09, so the paragraph build
				// records follow the 0x2B02 and 0x2B03 codes used above.
				record.header.type = 11016;
				break;
			case BUILD_PARAGRAPH_ATTRIBUTES:
				record.header.version = 1;
				record.header.instance = 0;
				record.header.type = 11017;
				record.header.length = 16;
				break;
		}
		return record;
	}

	/**
	 * Calculates the size of record and stores the body length in its header.
	 * @param record - the record to measure
	 * @return the body length plus the 8-byte header
	 */
	public static long calculateLength(BinaryRecord record) {
		// Holds body bytes only, without the 8-byte header. A record that matches none of the
		// branches below keeps 0, so its header length becomes 0 and the method returns 8.
		long length = 0;
		if (record == null) {
			throw new IllegalArgumentException("record should be specified.");
		} else if (record instanceof BinaryContainer) {
			for (BinaryRecord childRecord : ((BinaryContainer) record).getChildren()) {
				length += calculateLength(childRecord);
			}
		} else if (record instanceof BRShapeTarget) {
			BRShapeTarget shapeTarget = (BRShapeTarget) record;
			length += getFieldLength(BinaryField.SInt.class, shapeTarget.type);
			length += getFieldLength(BinaryField.SInt.class, shapeTarget.refType);
			length += getFieldLength(BinaryField.UInt.class, shapeTarget.shapeID);
			length += getFieldLength(BinaryField.SInt.class, shapeTarget.data0);
			length += getFieldLength(BinaryField.SInt.class, shapeTarget.data1);
		} else if (record instanceof BRHashCodeAtom) {
			BRHashCodeAtom atom = (BRHashCodeAtom) record;
			length += getFieldLength(BinaryField.SInt.class, atom.value);
		} else if (record instanceof BRSlideTarget) {
			BRSlideTarget slideTarget = (BRSlideTarget) record;
			length += getFieldLength(BinaryField.SInt.class, slideTarget.paramA);
		} else if (record instanceof BRBuildAttributes) {
			BRBuildAttributes buildAttributes = (BRBuildAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, buildAttributes.paramA);
			length += getFieldLength(BinaryField.SInt.class, buildAttributes.groupID);
			length += getFieldLength(BinaryField.SInt.class, buildAttributes.tgtID);
			length += getFieldLength(BinaryField.SInt.class, buildAttributes.paramD);
		} else if (record instanceof BRBuildParagraphAttributes) {
			BRBuildParagraphAttributes buildParagraphAttributes = (BRBuildParagraphAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, buildParagraphAttributes.buildType);
			length += getFieldLength(BinaryField.UInt.class, buildParagraphAttributes.buildLevel);
			length += getFieldLength(BinaryField.Byte.class, buildParagraphAttributes.paramC);
			length += getFieldLength(BinaryField.Byte.class, buildParagraphAttributes.reverse);
			length += getFieldLength(BinaryField.Byte.class, buildParagraphAttributes.animateBackground);
			length += getFieldLength(BinaryField.Byte.class, buildParagraphAttributes.paramF);
			length += getFieldLength(BinaryField.SInt.class, buildParagraphAttributes.paramG);
		} else if (record instanceof BRCommonTimeNodeData) {
			BRCommonTimeNodeData commonTimeNodeData = (BRCommonTimeNodeData) record;
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.masterID);
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.restartType);
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.nodeType);
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.fillType);
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.syncBehavior);
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.fSyncMaster);
			// duration is measured as a Time field, while the other seven fields of this record
			// are measured as SInt.
			length += getFieldLength(BinaryField.Time.class, commonTimeNodeData.duration);
			length += getFieldLength(BinaryField.SInt.class, commonTimeNodeData.propertiesSet);
		} else if (record instanceof BRTimeConditionAttributes) {
			BRTimeConditionAttributes timeConditionAttributes = (BRTimeConditionAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, timeConditionAttributes.type);
			length += getFieldLength(BinaryField.SInt.class, timeConditionAttributes.event);
			length += getFieldLength(BinaryField.SInt.class, timeConditionAttributes.triggerNode);
			// The trigger delay is a Time field, like the duration in the common time node data.
			length += getFieldLength(BinaryField.Time.class, timeConditionAttributes.delay);
		} else if (record instanceof BRTimingAttributes) {
			BRTimingAttributes timingAttributes = (BRTimingAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, timingAttributes.name);
			// The timing value is measured as a Float, unlike the SInt name before it.
			length += getFieldLength(BinaryField.Float.class, timingAttributes.value);
		} else if (record instanceof BRCommonBehaviorDataAttributes) {
			BRCommonBehaviorDataAttributes commonBehaviorDataAttributes = (BRCommonBehaviorDataAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, commonBehaviorDataAttributes.paramA);
			length += getFieldLength(BinaryField.SInt.class, commonBehaviorDataAttributes.paramB);
			length += getFieldLength(BinaryField.SInt.class, commonBehaviorDataAttributes.paramC);
			length += getFieldLength(BinaryField.SInt.class, commonBehaviorDataAttributes.paramD);
		} else if (record instanceof BRAnimateBehaviorAttributes) {
			BRAnimateBehaviorAttributes animateBehaviorAttributes = (BRAnimateBehaviorAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, animateBehaviorAttributes.calculationMode);
			length += getFieldLength(BinaryField.SInt.class, animateBehaviorAttributes.paramB);
			length += getFieldLength(BinaryField.SInt.class, animateBehaviorAttributes.valueType);
		} else if (record instanceof BRAnimateColorBehaviorAttributes) {
			BRAnimateColorBehaviorAttributes animateColorBehaviorAttributes = (BRAnimateColorBehaviorAttributes) record;
			// Color, scale and rotation behaviors start with a FlagSet, followed by by/from/to
			// values whose field class differs per record: Color here, Point for scale, Float for
			// rotation.
			length += getFieldLength(BinaryField.FlagSet.class, animateColorBehaviorAttributes.flags);
			length += getFieldLength(BinaryField.Color.class, animateColorBehaviorAttributes.by);
			length += getFieldLength(BinaryField.Color.class, animateColorBehaviorAttributes.from);
			length += getFieldLength(BinaryField.Color.class, animateColorBehaviorAttributes.to);
		} else if (record instanceof BRAnimateEffectBehaviorAttributes) {
			BRAnimateEffectBehaviorAttributes animateEffectBehaviorAttributes = (BRAnimateEffectBehaviorAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, animateEffectBehaviorAttributes.paramA);
			length += getFieldLength(BinaryField.SInt.class, animateEffectBehaviorAttributes.transition);
		} else if (record instanceof BRAnimateMotionBehaviorAttributes) {
			BRAnimateMotionBehaviorAttributes animateMotionBehaviorAttributes = (BRAnimateMotionBehaviorAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramA);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramB);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramC);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramD);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramE);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramF);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.paramG);
			length += getFieldLength(BinaryField.SInt.class, animateMotionBehaviorAttributes.origin);
		} else if (record instanceof BRAnimateScaleBehaviorAttributes) {
			BRAnimateScaleBehaviorAttributes animateScaleBehaviorAttributes = (BRAnimateScaleBehaviorAttributes) record;
			length += getFieldLength(BinaryField.FlagSet.class, animateScaleBehaviorAttributes.flags);
			length += getFieldLength(BinaryField.Point.class, animateScaleBehaviorAttributes.by);
			length += getFieldLength(BinaryField.Point.class, animateScaleBehaviorAttributes.from);
			length += getFieldLength(BinaryField.Point.class, animateScaleBehaviorAttributes.to);
			length += getFieldLength(BinaryField.SInt.class, animateScaleBehaviorAttributes.paramE);
		} else if (record instanceof BRAnimateRotationBehaviorAttributes) {
			BRAnimateRotationBehaviorAttributes animateRotationBehaviorAttributes = (BRAnimateRotationBehaviorAttributes) record;
			length += getFieldLength(BinaryField.FlagSet.class, animateRotationBehaviorAttributes.flags);
			length += getFieldLength(BinaryField.Float.class, animateRotationBehaviorAttributes.by);
			length += getFieldLength(BinaryField.Float.class, animateRotationBehaviorAttributes.from);
			length += getFieldLength(BinaryField.Float.class, animateRotationBehaviorAttributes.to);
			length += getFieldLength(BinaryField.SInt.class, animateRotationBehaviorAttributes.paramE);
		} else if (record instanceof BRSetBehaviorAttributes) {
			BRSetBehaviorAttributes setBehaviorAttributes = (BRSetBehaviorAttributes) record;
			length += getFieldLength(BinaryField.SInt.class, setBehaviorAttributes.paramA);
			length += getFieldLength(BinaryField.SInt.class, setBehaviorAttributes.paramB);
		} else if (record instanceof BRCommandBehaviorAttributes) {
			BRCommandBehaviorAttributes commandBehaviorAttributes = (BRCommandBehaviorAttributes) record;
			// The command behavior's propertiesUsed is measured as a FlagSet, and commandType as a
			// UInt rather than an SInt.
			length += getFieldLength(BinaryField.FlagSet.class, commandBehaviorAttributes.propertiesUsed);
			length += getFieldLength(BinaryField.UInt.class, commandBehaviorAttributes.commandType);
		} else if (record instanceof BRIterateData) {
			BRIterateData iterateData = (BRIterateData) record;
			length += getFieldLength(BinaryField.Float.class, iterateData.interval);
			length += getFieldLength(BinaryField.SInt.class, iterateData.type);
			length += getFieldLength(BinaryField.SInt.class, iterateData.paramC);
			length += getFieldLength(BinaryField.SInt.class, iterateData.paramD);
			length += getFieldLength(BinaryField.SInt.class, iterateData.paramE);
		} else if (record instanceof BRSequenceAttributes) {
			BRSequenceAttributes sequenceAttributes = (BRSequenceAttributes) record;
			// concurrent is the only field measured as Bool in this method.
			length += getFieldLength(BinaryField.Bool.class, sequenceAttributes.concurrent);
			length += getFieldLength(BinaryField.SInt.class, sequenceAttributes.nextAction);
			length += getFieldLength(BinaryField.SInt.class, sequenceAttributes.paramC);
			length += getFieldLength(BinaryField.SInt.class, sequenceAttributes.paramD);
			length += getFieldLength(BinaryField.SInt.class, sequenceAttributes.paramE);
		} else if (record instanceof BRAnimVariant) {
			BRAnimVariant animVariant = (BRAnimVariant) record;
			length += getFieldLength(BinaryField.Byte.class, animVariant.type);
			// The variant body is a type byte followed by a byte array. A null value counts as the
			// ByteArray default length, whatever the type byte says.
			length += getFieldLength(BinaryField.ByteArray.class, animVariant.value);
		} else if (record instanceof BRTimeAnimateValue) {
			BRTimeAnimateValue timeAnimateValue = (BRTimeAnimateValue) record;
			// Only the time field is measured for this record, as a UInt.
			length += getFieldLength(BinaryField.UInt.class, timeAnimateValue.time);
		}
		// Written before returning, so a single call on the root record updates the header length
		// of every record in the tree.
		record.header.length = length;
		// 8 bytes of record header
		return length + 8;
	}

	/**
	 * Gets actual length of the field or default length.
	 * @param clazz - the binary field class
	 * @param field - the binary field
	 * @return actual length if field is not null, otherwise the default length of the class.
	 */
	private static long getFieldLength(Class clazz, BinaryField field) {
		// A present field reports its own length(). Otherwise the length is looked up from the
		// class, so clazz must be a BinaryField subclass that getDefaultLength knows.
		return field != null ? field.length() : BinaryField.getDefaultLength(clazz);
	}	
}
