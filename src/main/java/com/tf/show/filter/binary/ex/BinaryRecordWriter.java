/*
 * Serializes a record tree depth first. getRecordBytes builds the body through getBodyBytes before
 * writing the header, so the body's size is known when the length is written. For a container, the
 * body is each child's complete bytes, produced by calling getRecordBytes again. For an atom, the
 * body is its fields, looked up by name through reflection and encoded by BinaryFieldWriter; an
 * unset field becomes zeros of its type's default length.
 */
package com.tf.show.filter.binary.ex;

import com.tf.show.filter.binary.im.BinaryAtom;
import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecord;
import com.tf.show.filter.binary.record.anim.BRShapeTarget;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRSlideTarget;
import com.tf.show.filter.binary.record.anim.BRBuildAttributes;
import com.tf.show.filter.binary.record.anim.BRBuildParagraphAttributes;
import com.tf.show.filter.binary.record.anim.BRCommonTimeNodeData;
import com.tf.show.filter.binary.record.anim.BRTimeConditionAttributes;
import com.tf.show.filter.binary.record.anim.BRTimingAttributes;
import com.tf.show.filter.binary.record.anim.BRCommonBehaviorDataAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateColorBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateEffectBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateMotionBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateScaleBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateRotationBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRSetBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRCommandBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRIterateData;
import com.tf.show.filter.binary.record.anim.BRSequenceAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimVariant;
import com.tf.show.filter.binary.record.anim.BRTimeAnimateValue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animation record tree (containers and atoms) back to the binary layout that
 * BinaryRecordReader reads: an 8-byte header (version and instance, type, length) followed by
 * the body. Atom fields are written in the same order the reader takes them; the length in the
 * header is recomputed from the body.
 */
public class BinaryRecordWriter {

    /** For each atom class, its field names in file order, as BinaryRecordReader reads them. */
    private static final Map<Class<?>, String[]> FIELD_ORDER = new HashMap<Class<?>, String[]>();
    static {
        // Each array must match the reader's order exactly; swapping or dropping a name shifts
        // every later field's bytes and breaks reading back.
        FIELD_ORDER.put(BRShapeTarget.class, new String[] { "type", "refType", "shapeID", "data0", "data1" });
        FIELD_ORDER.put(BRHashCodeAtom.class, new String[] { "value" });
        FIELD_ORDER.put(BRSlideTarget.class, new String[] { "paramA" });
        FIELD_ORDER.put(BRBuildAttributes.class, new String[] { "paramA", "groupID", "tgtID", "paramD" });
        FIELD_ORDER.put(BRBuildParagraphAttributes.class, new String[] { "buildType", "buildLevel", "paramC", "reverse", "animateBackground", "paramF", "paramG" });
        FIELD_ORDER.put(BRCommonTimeNodeData.class, new String[] { "masterID", "restartType", "nodeType", "fillType", "syncBehavior", "fSyncMaster", "duration", "propertiesSet" });
        FIELD_ORDER.put(BRTimeConditionAttributes.class, new String[] { "type", "event", "triggerNode", "delay" });
        FIELD_ORDER.put(BRTimingAttributes.class, new String[] { "name", "value" });
        FIELD_ORDER.put(BRCommonBehaviorDataAttributes.class, new String[] { "paramA", "paramB", "paramC", "paramD" });
        FIELD_ORDER.put(BRAnimateBehaviorAttributes.class, new String[] { "calculationMode", "paramB", "valueType" });
        FIELD_ORDER.put(BRAnimateColorBehaviorAttributes.class, new String[] { "flags", "by", "from", "to" });
        FIELD_ORDER.put(BRAnimateEffectBehaviorAttributes.class, new String[] { "paramA", "transition" });
        FIELD_ORDER.put(BRAnimateMotionBehaviorAttributes.class, new String[] { "paramA", "paramB", "paramC", "paramD", "paramE", "paramF", "paramG", "origin" });
        FIELD_ORDER.put(BRAnimateScaleBehaviorAttributes.class, new String[] { "flags", "by", "from", "to", "paramE" });
        FIELD_ORDER.put(BRAnimateRotationBehaviorAttributes.class, new String[] { "flags", "by", "from", "to", "paramE" });
        FIELD_ORDER.put(BRSetBehaviorAttributes.class, new String[] { "paramA", "paramB" });
        FIELD_ORDER.put(BRCommandBehaviorAttributes.class, new String[] { "propertiesUsed", "commandType" });
        FIELD_ORDER.put(BRIterateData.class, new String[] { "interval", "type", "paramC", "paramD", "paramE" });
        FIELD_ORDER.put(BRSequenceAttributes.class, new String[] { "concurrent", "nextAction", "paramC", "paramD", "paramE" });
        FIELD_ORDER.put(BRAnimVariant.class, new String[] { "type", "value" });
        FIELD_ORDER.put(BRTimeAnimateValue.class, new String[] { "time" });
    }

    /**
     * Only static methods are offered; no instance is made.
     */
    private BinaryRecordWriter() {
    }

    /** Returns the bytes of the record with its header, or an empty array for null. */
    public static byte[] getRecordBytes(BinaryRecord record) {
        // A null child inside a container therefore contributes no bytes at all, not even a
        // header.
        if (record == null) {
            return new byte[0];
        }
        byte[] body = getBodyBytes(record);
        // Sized for the body plus the 8 header bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 8);
        // Containers always carry version 0xF; atoms keep only the low 4 bits of their own header
        // version.
        int version = record instanceof BinaryContainer ? 0x0f : (record.header.version & 0x0f);
        // The first 16-bit word packs the version into bits 0 to 3 and the instance into bits 4 to
        // 15; e.g. version 0xF with instance 2 gives 0x002F, written 2F 00.
        int first = version | ((record.header.instance & 0x0fff) << 4);
        writeShort(out, first);
        writeShort(out, record.header.type);
        // The length counts only the body, not these 8 header bytes, and comes from the freshly
        // built body, not from the stored header.
        writeInt(out, body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] getBodyBytes(BinaryRecord record) {
        // A record that is neither a container nor an atom gets an empty body and is written as a
        // bare header.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (record instanceof BinaryContainer) {
            // Each child carries its own 8-byte header, so a container's length includes its
            // children's headers.
            for (BinaryRecord child : ((BinaryContainer) record).getChildren()) {
                byte[] b = getRecordBytes(child);
                out.write(b, 0, b.length);
            }
        } else if (record instanceof BinaryAtom) {
            // The lookup uses the exact runtime class; a subclass of a listed class is not found
            // and takes the reflective path below.
            String[] order = FIELD_ORDER.get(record.getClass());
            if (order != null) {
                for (String name : order) {
                    byte[] b = fieldBytes(record, name);
                    out.write(b, 0, b.length);
                }
            } else {
                // An atom the reader does not parse: write its public fields as declared.
                for (Field f : record.getClass().getFields()) {
                    // getFields returns public fields, inherited ones included; only those
                    // declared with a BinaryField type are written.
                    if (BinaryField.class.isAssignableFrom(f.getType())) {
                        byte[] b = fieldBytes(record, f.getName());
                        out.write(b, 0, b.length);
                    }
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * The bytes of the atom's field; a field not set takes the default size of its type in zeros,
     * as the record's length (BinaryRecordUtilities.calculateLength) counts it.
     */
    private static byte[] fieldBytes(BinaryRecord record, String name) {
        // readField gives null both for an unset field and for a name the class lacks; the
        // getField call below tells the two apart.
        BinaryField field = readField(record, name);
        if (field != null) {
            return BinaryFieldWriter.write(field);
        }
        try {
            // An unset field is written as zeros so the body keeps the size the reader expects and
            // later fields stay aligned.
            return new byte[BinaryField.getDefaultLength(record.getClass().getField(name).getType())];
        } catch (NoSuchFieldException e) {
            // A name listed in FIELD_ORDER that the class does not have writes nothing.
            return new byte[0];
        }
    }

    private static BinaryField readField(BinaryRecord record, String name) {
        try {
            Field f = record.getClass().getField(name);
            return (BinaryField) f.get(record);
        } catch (NoSuchFieldException e) {
            // A missing field reads as unset; fieldBytes then decides whether zeros or nothing are
            // written.
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        // Low byte first, and only the low 16 bits are kept; e.g. 0x1234 is written 34 12.
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // Same low-byte-first order over all 32 bits; e.g. a body of 300 bytes is written as 2C 01
        // 00 00.
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 24) & 0xff);
    }
}
