/*
 * Parses a binary record stream into a tree of BinaryRecord objects. read picks a container or
 * atom for the header it is given, with src positioned just past that header. For a container it
 * reads each child's 8-byte header and recurses until the container's declared length is used up.
 * For an atom it reads the whole payload and, for the animation record classes it knows, decodes
 * the bytes into typed fields through getFieldValues. readShort and readFully are the low-level
 * little-endian and bulk readers, and both raise ShowFilterException with code 1006 when the
 * stream ends too soon.
 */
package com.tf.show.filter.binary.im;

import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.binary.im.BinaryRecordUtilities.FieldType;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stateless holder for static parsing helpers; it is final and package-private, and all of its
 * methods take the stream as an argument, so calls share no data.
 */
final class BinaryRecordReader {

	/**
	 * Builds one record for head and consumes exactly its body from src, recursing for nested
	 * records, so the stream ends up at the next sibling's header. The caller must already have
	 * read the header that head describes.
	 */
	static BinaryRecord read(InputStream src, BinaryRecordHeader head) throws Exception {
		BinaryRecord record = null;
		// A type known to BinaryRecordType gets its own record class from createNewInstance.
		// Unknown types fall back to a generic container or atom.
		BinaryRecordType type = BinaryRecordType.valueOf(head.type);
		if (type != null) {
			record = BinaryRecordType.createNewInstance(type, head);
		} else {
			// For an unknown type, a version whose low four bits are all set (for example 0x000F)
			// gives a container, and any other value (for example 0x0000) gives a plain atom.
			record = ((head.version & 0x0f) == 0x0f) ? new BinaryContainer(
					head) : new BinaryAtom(head);
		}
		// Anything that is not a BinaryContainer is cast to BinaryAtom further down. So
		// createNewInstance must return one of these two kinds, or the cast throws
		// ClassCastException.
		if (record instanceof BinaryContainer) {
			BinaryContainer container = (BinaryContainer) record;
			// The container's length covers its children's headers and bodies but not its own
			// header, which the caller has already consumed.
			long recordLength = container.getLength();
			int offset = 0;
			// offset counts body bytes consumed so far. The loop stops once it reaches or passes
			// recordLength, so a child that runs past the end still ends the loop rather than
			// failing.
			while (offset < recordLength) {
				// Each child header is 8 bytes: two little-endian 16-bit values, then a 4-byte
				// little-endian length.
				int header = readShort(src);
				int version = readShort(src);
				int ch1 = src.read();
				int ch2 = src.read();
				int ch3 = src.read();
				int ch4 = src.read();
				// The OR of the four read results is negative only if some read returned -1,
				// meaning the stream ended inside the length field.
				if ((ch1 | ch2 | ch3 | ch4) < 0)
					throw new ShowFilterException(1006);
				// little-endian 32-bit length; a negative value is taken by its magnitude
				int rawLength = ((ch2 << 8) + (ch3 << 16) + (ch4 << 24) + (ch1 << 0));
				// The 1L operand makes the negation happen in long arithmetic, so
				// Integer.MIN_VALUE becomes 2147483648 instead of overflowing. For example, raw
				// -16 gives ~(-16) = 15, then 15 + 1 = 16.
				long length = (rawLength >= 0) ? rawLength : (~rawLength + 1L);
				// The first 16-bit value is split into its low 4 bits and its bits 4 to 15. For
				// example, 0x0F2F gives 0xF and 0x0F2, while the second value is passed whole. The
				// recursive call consumes the child's full body before the next iteration reads
				// another header.
				BinaryRecord subRecord = read(src,
						new BinaryRecordHeader(0x0f & header, (0x0fff0 & header) >> 4,
								0xffff & version, length));
				container.addChild(subRecord);
				// Each child adds its body length plus its 8 header bytes. For example, a
				// container of length 24 holding one child of length 16 reaches 16 + 8 = 24 after
				// that child, so the loop ends.
				offset = (int) (offset + (subRecord.getLength() + 8L));
			}
		} else {
			BinaryAtom atom = (BinaryAtom) record;
			long recordLength = atom.getLength();
			// Lengths of zero, negative lengths, and lengths above Integer.MAX_VALUE (such as the
			// 2147483648 that can come from the length above) are all treated as zero. No payload
			// bytes are then read, and the atom's typed fields are left as the constructor set
			// them.
			recordLength = ((recordLength > 0) && (recordLength <= Integer.MAX_VALUE)) ? recordLength
					: 0;
			if (recordLength > 0) {
				// The payload is read in full before any decoding. This moves the stream past the
				// atom even when its class matches none of the branches below, in which case the
				// bytes are simply dropped.
				byte[] srcContents = readFully(src, (int) recordLength);
				// Only the first matching instanceof branch runs. Each branch lists its fields in
				// on-disk order and assigns results[i] to the matching field.
				if (atom instanceof BRShapeTarget) {
					BRShapeTarget brShapeTarget = (BRShapeTarget) atom;
					// results[i] holds the BinaryField subclass that getFieldValues chose for
					// types[i]. Changing a layout entry without changing its cast, or the other
					// way round, throws ClassCastException at runtime.
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.SINT,
									FieldType.UINT, FieldType.SINT,
									FieldType.SINT }, srcContents);
					brShapeTarget.type = (BinaryField.SInt) results[0].readField;
					brShapeTarget.refType = (BinaryField.SInt) results[1].readField;
					brShapeTarget.shapeID = (BinaryField.UInt) results[2].readField;
					brShapeTarget.data0 = (BinaryField.SInt) results[3].readField;
					brShapeTarget.data1 = (BinaryField.SInt) results[4].readField;
				} else if (atom instanceof BRHashCodeAtom) {
					BRHashCodeAtom brHashCodeAtom = (BRHashCodeAtom) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT }, srcContents);
					// Single signed-int payload; any bytes after the first field are ignored,
					// because only the listed types are parsed.
					brHashCodeAtom.value = (BinaryField.SInt) results[0].readField;
				} else if (atom instanceof BRSlideTarget) {
					BRSlideTarget brSlideTarget = (BRSlideTarget) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT }, srcContents);
					brSlideTarget.paramA = (BinaryField.SInt) results[0].readField;
				} else if (atom instanceof BRBuildAttributes) {
					BRBuildAttributes brBuildAttributes = (BRBuildAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.SINT,
									FieldType.SINT, FieldType.SINT }, srcContents);
					brBuildAttributes.paramA = (BinaryField.SInt) results[0].readField;
					brBuildAttributes.groupID = (BinaryField.SInt) results[1].readField;
					brBuildAttributes.tgtID = (BinaryField.SInt) results[2].readField;
					brBuildAttributes.paramD = (BinaryField.SInt) results[3].readField;
				} else if (atom instanceof BRBuildParagraphAttributes) {
					BRBuildParagraphAttributes brBuildParagraphAttributes = (BRBuildParagraphAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.UINT,
									FieldType.BYTE, FieldType.BYTE,
									FieldType.BYTE, FieldType.BYTE,
									FieldType.SINT }, srcContents);
					brBuildParagraphAttributes.buildType = (BinaryField.SInt) results[0].readField;
					brBuildParagraphAttributes.buildLevel = (BinaryField.UInt) results[1].readField;
					brBuildParagraphAttributes.paramC = (BinaryField.Byte) results[2].readField;
					brBuildParagraphAttributes.reverse = (BinaryField.Byte) results[3].readField;
					brBuildParagraphAttributes.animateBackground = (BinaryField.Byte) results[4].readField;
					brBuildParagraphAttributes.paramF = (BinaryField.Byte) results[5].readField;
					brBuildParagraphAttributes.paramG = (BinaryField.SInt) results[6].readField;
				} else if (atom instanceof BRCommonTimeNodeData) {
					BRCommonTimeNodeData brCommonTimeNodeData = (BRCommonTimeNodeData) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.SINT,
									FieldType.SINT, FieldType.SINT,
									FieldType.SINT, FieldType.SINT,
									FieldType.TIME, FieldType.SINT },
							srcContents);
					brCommonTimeNodeData.masterID = (BinaryField.SInt) results[0].readField;
					brCommonTimeNodeData.restartType = (BinaryField.SInt) results[1].readField;
					brCommonTimeNodeData.nodeType = (BinaryField.SInt) results[2].readField;
					brCommonTimeNodeData.fillType = (BinaryField.SInt) results[3].readField;
					brCommonTimeNodeData.syncBehavior = (BinaryField.SInt) results[4].readField;
					brCommonTimeNodeData.fSyncMaster = (BinaryField.SInt) results[5].readField;
					brCommonTimeNodeData.duration = (BinaryField.Time) results[6].readField;
					brCommonTimeNodeData.propertiesSet = (BinaryField.SInt) results[7].readField;
				} else if (atom instanceof BRTimeConditionAttributes) {
					BRTimeConditionAttributes brTimeConditionAttributes = (BRTimeConditionAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.SINT,
									FieldType.SINT, FieldType.TIME },
							srcContents);
					brTimeConditionAttributes.type = (BinaryField.SInt) results[0].readField;
					brTimeConditionAttributes.event = (BinaryField.SInt) results[1].readField;
					brTimeConditionAttributes.triggerNode = (BinaryField.SInt) results[2].readField;
					brTimeConditionAttributes.delay = (BinaryField.Time) results[3].readField;
				} else if (atom instanceof BRTimingAttributes) {
					BRTimingAttributes brTimingAttributes = (BRTimingAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.FLOAT },
							srcContents);
					brTimingAttributes.name = (BinaryField.SInt) results[0].readField;
					brTimingAttributes.value = (BinaryField.Float) results[1].readField;
				} else if (atom instanceof BRCommonBehaviorDataAttributes) {
					BRCommonBehaviorDataAttributes brCommonBehaviorDataAtt = (BRCommonBehaviorDataAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.SINT,
									FieldType.SINT, FieldType.SINT },
							srcContents);
					brCommonBehaviorDataAtt.paramA = (BinaryField.SInt) results[0].readField;
					brCommonBehaviorDataAtt.paramB = (BinaryField.SInt) results[1].readField;
					brCommonBehaviorDataAtt.paramC = (BinaryField.SInt) results[2].readField;
					brCommonBehaviorDataAtt.paramD = (BinaryField.SInt) results[3].readField;
				} else if (atom instanceof BRAnimateBehaviorAttributes) {
					BRAnimateBehaviorAttributes brAnimateBehaviorAtt = (BRAnimateBehaviorAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(
							new FieldType[] { FieldType.SINT, FieldType.SINT,
									FieldType.SINT }, srcContents);
					brAnimateBehaviorAtt.calculationMode = (BinaryField.SInt) results[0].readField;
					brAnimateBehaviorAtt.paramB = (BinaryField.SInt) results[1].readField;
					brAnimateBehaviorAtt.valueType = (BinaryField.SInt) results[2].readField;
				} else if (atom instanceof BRAnimateColorBehaviorAttributes) {
					BRAnimateColorBehaviorAttributes brAnimateColorBehaviorAtt = (BRAnimateColorBehaviorAttributes) atom;
					// The FLAGSET is read first, ahead of the three COLOR fields, and the same
					// holds for the scale, rotation and command layouts below.
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.FLAGSET, FieldType.COLOR, FieldType.COLOR, FieldType.COLOR, }, srcContents);
					brAnimateColorBehaviorAtt.flags = (BinaryField.FlagSet)results[0].readField;
					brAnimateColorBehaviorAtt.by = (BinaryField.Color)results[1].readField;
					brAnimateColorBehaviorAtt.from = (BinaryField.Color)results[2].readField;
					brAnimateColorBehaviorAtt.to = (BinaryField.Color)results[3].readField;
				} else if (atom instanceof BRAnimateEffectBehaviorAttributes) {
					BRAnimateEffectBehaviorAttributes brAnimateEffectBehaviorAtt = (BRAnimateEffectBehaviorAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.SINT, FieldType.SINT, }, srcContents);
					brAnimateEffectBehaviorAtt.paramA= (BinaryField.SInt)results[0].readField;
					brAnimateEffectBehaviorAtt.transition = (BinaryField.SInt)results[1].readField;
				} else if (atom instanceof BRAnimateMotionBehaviorAttributes) {
					BRAnimateMotionBehaviorAttributes brAnimateMotionBehaviorAtt = (BRAnimateMotionBehaviorAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, }, srcContents);
					brAnimateMotionBehaviorAtt.paramA = (BinaryField.SInt)results[0].readField;
					brAnimateMotionBehaviorAtt.paramB = (BinaryField.SInt)results[1].readField;
					brAnimateMotionBehaviorAtt.paramC = (BinaryField.SInt)results[2].readField;
					brAnimateMotionBehaviorAtt.paramD = (BinaryField.SInt)results[3].readField;
					brAnimateMotionBehaviorAtt.paramE = (BinaryField.SInt)results[4].readField;
					brAnimateMotionBehaviorAtt.paramF = (BinaryField.SInt)results[5].readField;
					brAnimateMotionBehaviorAtt.paramG = (BinaryField.SInt)results[6].readField;
					brAnimateMotionBehaviorAtt.origin = (BinaryField.SInt)results[7].readField;
				} else if (atom instanceof BRAnimateScaleBehaviorAttributes) {
					BRAnimateScaleBehaviorAttributes brAnimateScaleBehaviorAtt = (BRAnimateScaleBehaviorAttributes) atom;
					// Scale values use POINT fields for by, from and to, while rotation below uses
					// FLOAT fields in the same positions.
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.FLAGSET, FieldType.POINT, FieldType.POINT, FieldType.POINT, FieldType.SINT, }, srcContents);
					brAnimateScaleBehaviorAtt.flags = (BinaryField.FlagSet)results[0].readField;
					brAnimateScaleBehaviorAtt.by = (BinaryField.Point)results[1].readField;
					brAnimateScaleBehaviorAtt.from = (BinaryField.Point)results[2].readField;
					brAnimateScaleBehaviorAtt.to = (BinaryField.Point)results[3].readField;
					brAnimateScaleBehaviorAtt.paramE= (BinaryField.SInt)results[4].readField;
				} else if (atom instanceof BRAnimateRotationBehaviorAttributes) {
					BRAnimateRotationBehaviorAttributes brAnimateRotationBehaviorAtt = (BRAnimateRotationBehaviorAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.FLAGSET, FieldType.FLOAT, FieldType.FLOAT, FieldType.FLOAT, FieldType.SINT, }, srcContents);
					brAnimateRotationBehaviorAtt.flags = (BinaryField.FlagSet)results[0].readField;
					brAnimateRotationBehaviorAtt.by = (BinaryField.Float)results[1].readField;
					brAnimateRotationBehaviorAtt.from = (BinaryField.Float)results[2].readField;
					brAnimateRotationBehaviorAtt.to = (BinaryField.Float)results[3].readField;
					brAnimateRotationBehaviorAtt.paramE= (BinaryField.SInt)results[4].readField;
				} else if (atom instanceof BRSetBehaviorAttributes) {
					BRSetBehaviorAttributes brSetBehaviorAtt = (BRSetBehaviorAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.SINT, FieldType.SINT, }, srcContents);
					brSetBehaviorAtt.paramA = (BinaryField.SInt)results[0].readField;
					brSetBehaviorAtt.paramB = (BinaryField.SInt)results[1].readField;
				} else if (atom instanceof BRCommandBehaviorAttributes) {
					BRCommandBehaviorAttributes brCommandBehaviorAtt = (BRCommandBehaviorAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.FLAGSET, FieldType.UINT, }, srcContents);
					brCommandBehaviorAtt.propertiesUsed = (BinaryField.FlagSet)results[0].readField;
					brCommandBehaviorAtt.commandType = (BinaryField.UInt)results[1].readField;
				} else if (atom instanceof BRIterateData) {
					BRIterateData brIterateData = (BRIterateData) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.FLOAT, FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, }, srcContents);
					brIterateData.interval = (BinaryField.Float)results[0].readField;
					brIterateData.type = (BinaryField.SInt)results[1].readField;
					brIterateData.paramC = (BinaryField.SInt)results[2].readField;
					brIterateData.paramD = (BinaryField.SInt)results[3].readField;
					brIterateData.paramE = (BinaryField.SInt)results[4].readField;
				} else if (atom instanceof BRSequenceAttributes) {
					BRSequenceAttributes brSequenceAtt = (BRSequenceAttributes) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.BOOL, FieldType.SINT, FieldType.SINT, FieldType.SINT, FieldType.SINT, }, srcContents);
					brSequenceAtt.concurrent = (BinaryField.Bool)results[0].readField;
					brSequenceAtt.nextAction = (BinaryField.SInt)results[1].readField;
					brSequenceAtt.paramC= (BinaryField.SInt)results[2].readField;
					brSequenceAtt.paramD = (BinaryField.SInt)results[3].readField;
					brSequenceAtt.paramE = (BinaryField.SInt)results[4].readField;
				} else if (atom instanceof BRAnimVariant) {
					BRAnimVariant brAnimVariant = (BRAnimVariant) atom;
					// The BYTEARRAY field starts right after the one-byte type field, at whatever
					// offset that field's readLength gives.
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.BYTE, FieldType.BYTEARRAY,  }, srcContents);
					brAnimVariant.type = (BinaryField.Byte)results[0].readField;
					brAnimVariant.value = (BinaryField.ByteArray)results[1].readField;
				} else if (atom instanceof BRTimeAnimateValue) {
					BRTimeAnimateValue brTimeAnimateValue = (BRTimeAnimateValue) atom;
					BinaryFieldReader.ReadResult<BinaryField>[] results = getFieldValues(new FieldType[] { FieldType.UINT, }, srcContents);
					// The last branch; a time-animate value carries just one unsigned int.
					brTimeAnimateValue.time = (BinaryField.UInt)results[0].readField;
				}
			}
		}
		// Containers come back with all their children attached, and atoms with their typed fields
		// filled in when their class was matched above.
		return record;
	}

	/**
	 * Reads the fields named by types one after another from contents, each starting where the
	 * previous one ended. Generic arrays cannot be created directly, so a raw array is built and
	 * returned as the generic type, which needs the unchecked suppression. An empty types array
	 * yields an empty result.
	 */
	@SuppressWarnings("unchecked")
	private static BinaryFieldReader.ReadResult<BinaryField> [] getFieldValues(
			FieldType[] types, byte[] contents) {
		// Slot i holds the result for types[i], so callers can index the result by position in
		// their layout.
		BinaryFieldReader.ReadResult[] readResult = new BinaryFieldReader.ReadResult[types.length];
		int offset = 0;
		for (int i = 0; i < types.length; ++i) {
			// Each FieldType constant maps to one BinaryField class. A constant missing from this
			// switch would leave readResult[i] null, and the offset update below would then throw
			// NullPointerException. Adding a FieldType therefore needs a case here.
			switch (types[i]) {
			case BOOL:
				readResult[i] = BinaryFieldReader.read(BinaryField.Bool.class, contents,
						offset);
				break;
			case BYTE:
				readResult[i] = BinaryFieldReader.read(BinaryField.Byte.class, contents,
						offset);
				break;
			case SINT:
				readResult[i] = BinaryFieldReader.read(BinaryField.SInt.class, contents,
						offset);
				break;
			case UINT:
				readResult[i] = BinaryFieldReader.read(BinaryField.UInt.class, contents,
						offset);
				break;
			case LONG:
				readResult[i] = BinaryFieldReader.read(BinaryField.Long.class, contents,
						offset);
				break;
			case FLOAT:
				readResult[i] = BinaryFieldReader.read(BinaryField.Float.class, contents,
						offset);
				break;
			case STRING:
				readResult[i] = BinaryFieldReader.read(BinaryField.String.class, contents,
						offset);
				break;
			case TIME:
				readResult[i] = BinaryFieldReader.read(BinaryField.Time.class, contents,
						offset);
				break;
			case POINT:
				readResult[i] = BinaryFieldReader.read(BinaryField.Point.class, contents,
						offset);
				break;
			case COLOR:
				readResult[i] = BinaryFieldReader.read(BinaryField.Color.class, contents,
						offset);
				break;
			case BYTEARRAY:
				readResult[i] = BinaryFieldReader.read(BinaryField.ByteArray.class,
						contents, offset);
				break;
			case FLAGSET:
				readResult[i] = BinaryFieldReader.read(BinaryField.FlagSet.class, contents,
						offset);
				break;
			}
			// The next field starts where this one stopped, as reported by the reader. For
			// example, if the first two fields report read lengths of 4 and 4, the third starts at
			// offset 8.
			offset += readResult[i].readLength;
		}
		return readResult;
	}
	
	/**
	 * Returns exactly length bytes or throws. A single read call may return fewer bytes than
	 * asked, so the method loops until the count is met.
	 */
	private static byte[] readFully(InputStream src, int length) throws Exception {
		// The starting capacity is capped at 8192 bytes, so a large declared length does not
		// allocate its whole size before any data has arrived.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buf = new byte[8192];
		int remaining = length;
		// For example, length 20000 is read in chunks of at most 8192, 8192 and 3616 bytes, and
		// shorter returns simply take more passes.
		while (remaining > 0) {
			int n = src.read(buf, 0, Math.min(buf.length, remaining));
			// -1 means the stream ended before the declared payload was complete.
			if (n < 0)
				throw new ShowFilterException(1006);
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Reads an unsigned little-endian 16-bit value in the range 0 to 65535, or throws if either
	 * byte is missing.
	 */
	private static int readShort(InputStream src) throws Exception{
		int ch1 = src.read();
		int ch2 = src.read();
		if ((ch1 | ch2) < 0)
			throw new ShowFilterException(1006);
		// The second byte is the high one. For example, the bytes 0x34 then 0x12 give 0x1234.
		return ((ch2 << 8) + (ch1 << 0));
	}
}
