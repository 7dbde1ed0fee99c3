/*
 * Maps the numeric type ids of binary animation, timing, build and target records to their record
 * classes, and constructs record objects for a given type. Each constant carries its id and record
 * class. A static map built once from values() lets valueOf(int) turn an id taken from a header
 * into a constant. A caller then passes that constant and the header to createNewInstance, whose
 * switch builds the matching record, or calls createRecordInstance to make a fresh record from a
 * size alone.
 */
package com.tf.show.filter.binary.im;

import com.tf.show.filter.binary.record.anim.BRAnimVariant;
import com.tf.show.filter.binary.record.anim.BRAnimateBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateColorBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateColorBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateEffectBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateEffectBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateMotionBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateMotionBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateRotationBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateRotationBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateScaleBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateScaleBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAttributeList;
import com.tf.show.filter.binary.record.anim.BRBehaviorAttributeNameList;
import com.tf.show.filter.binary.record.anim.BRBuildAttributes;
import com.tf.show.filter.binary.record.anim.BRBuildList;
import com.tf.show.filter.binary.record.anim.BRBuildParagraph;
import com.tf.show.filter.binary.record.anim.BRBuildParagraphAttributes;
import com.tf.show.filter.binary.record.anim.BRCommandBehavior;
import com.tf.show.filter.binary.record.anim.BRCommandBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRCommonBehaviorData;
import com.tf.show.filter.binary.record.anim.BRCommonBehaviorDataAttributes;
import com.tf.show.filter.binary.record.anim.BRCommonTimeNodeData;
import com.tf.show.filter.binary.record.anim.BRHashCodeAtom;
import com.tf.show.filter.binary.record.anim.BRIterateData;
import com.tf.show.filter.binary.record.anim.BRSequenceAttributes;
import com.tf.show.filter.binary.record.anim.BRSetBehavior;
import com.tf.show.filter.binary.record.anim.BRSetBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRShapeTarget;
import com.tf.show.filter.binary.record.anim.BRSlideTarget;
import com.tf.show.filter.binary.record.anim.BRSubTimeNode;
import com.tf.show.filter.binary.record.anim.BRTimeAnimateValue;
import com.tf.show.filter.binary.record.anim.BRTimeAnimateValueList;
import com.tf.show.filter.binary.record.anim.BRTimeCondition;
import com.tf.show.filter.binary.record.anim.BRTimeConditionAttributes;
import com.tf.show.filter.binary.record.anim.BRTimeNode;
import com.tf.show.filter.binary.record.anim.BRTimeTargetElement;
import com.tf.show.filter.binary.record.anim.BRTimingAttributes;

import java.util.HashMap;
import java.util.Map;

/**
 * Ids fall in two bands, 11003 to 11017 and 61733 to 61765, with gaps such as 61734 that no
 * constant claims. Declaration order is not numeric order: ANIMATE_SCALE_BEHAVIOR_ATTRIBUTES
 * (61753) comes before ANIMATE_ROTATION_BEHAVIOR_ATTRIBUTES (61752). That order affects only
 * values() and ordinal(), not lookup by id.
 */
public enum BinaryRecordType {
    SHAPE_TARGET(11003, BRShapeTarget.class),
    HASH_CODE(11008, BRHashCodeAtom.class),
    SLIDE_TARGET(11009, BRSlideTarget.class),
    BUILD_LIST(11010, BRBuildList.class),
    BUILD_ATTRIBUTES(11011, BRBuildAttributes.class),
    BUILD_PARAGRAPH(11016, BRBuildParagraph.class),
    BUILD_PARAGRAPH_ATTRIBUTES(11017, BRBuildParagraphAttributes.class),
    TIME_CONDITION(61733, BRTimeCondition.class),
    COMMON_TIME_NODE_DATA(61735, BRCommonTimeNodeData.class),
    TIME_CONDITION_ATTRIBUTES(61736, BRTimeConditionAttributes.class),
    TIMING_ATTRIBUTES(61737, BRTimingAttributes.class),
    COMMON_BEHAVIOR_DATA(61738, BRCommonBehaviorData.class),
    ANIMATE_BEHAVIOR(61739, BRAnimateBehavior.class),
    ANIMATE_COLOR_BEHAVIOR(61740, BRAnimateColorBehavior.class),
    ANIMATE_EFFECT_BEHAVIOR(61741, BRAnimateEffectBehavior.class),
    ANIMATE_MOTION_BEHAVIOR(61742, BRAnimateMotionBehavior.class),
    ANIMATE_ROTATION_BEHAVIOR(61743, BRAnimateRotationBehavior.class),
    ANIMATE_SCALE_BEHAVIOR(61744, BRAnimateScaleBehavior.class),
    SET_BEHAVIOR(61745, BRSetBehavior.class),
    COMMAND_BEHAVIOR(61746, BRCommandBehavior.class),
    COMMON_BEHAVIOR_DATA_ATTRIBUTES(61747, BRCommonBehaviorDataAttributes.class),
    ANIMATE_BEHAVIOR_ATTRIBUTES(61748, BRAnimateBehaviorAttributes.class),
    ANIMATE_COLOR_BEHAVIOR_ATTRIBUTES(61749, BRAnimateColorBehaviorAttributes.class),
    ANIMATE_EFFECT_BEHAVIOR_ATTRIBUTES(61750, BRAnimateEffectBehaviorAttributes.class),
    ANIMATE_MOTION_BEHAVIOR_ATTRIBUTES(61751, BRAnimateMotionBehaviorAttributes.class),
    ANIMATE_SCALE_BEHAVIOR_ATTRIBUTES(61753, BRAnimateScaleBehaviorAttributes.class),
    ANIMATE_ROTATION_BEHAVIOR_ATTRIBUTES(61752, BRAnimateRotationBehaviorAttributes.class),
    SET_BEHAVIOR_ATTRIBUTES(61754, BRSetBehaviorAttributes.class),
    COMMAND_BEHAVIOR_ATTRIBUTES(61755, BRCommandBehaviorAttributes.class),
    TIME_TARGET_ELEMENT(61756, BRTimeTargetElement.class),
    ATTRIBUTE_LIST(61757, BRAttributeList.class),
    BEHAVIOR_ATTRIBUTE_NAME_LIST(61758, BRBehaviorAttributeNameList.class),
    TIME_ANIMATE_VALUE_LIST(61759, BRTimeAnimateValueList.class),
    ITERATE_DATA(61760, BRIterateData.class),
    SEQUENCE_ATTRIBUTES(61761, BRSequenceAttributes.class),
    ANIM_VARIANT(61762, BRAnimVariant.class),
    TIME_ANIMATE_VALUE(61763, BRTimeAnimateValue.class),
    TIME_NODE(61764, BRTimeNode.class),
    SUB_TIME_NODE(61765, BRSubTimeNode.class);

    /**
     * Record type number as carried in a record header; it must be unique across constants because
     * the lookup map is keyed on it.
     */
    private final int id;

    /**
     * Record class for this type, read by isContainer and getRecordClass. createNewInstance builds
     * records through its own switch rather than from this class, so the constant and its case
     * must name the same class.
     */
    private final Class<? extends BinaryRecord> clazz;

    /**
     * Id-to-constant index sized to the constant count. It is declared before the static block, so
     * it already exists when the block fills it. Enum constructors may not touch static fields
     * like this one, which is why it is filled afterwards and not in the constructor.
     */
    private final static Map<Integer, BinaryRecordType> ID_TO_TYPE_MAP = new HashMap<Integer, BinaryRecordType>(
            values().length);

    static {
        // values() yields constants in declaration order; with distinct ids that order has no
        // effect on the finished map.
        for (BinaryRecordType type : values()) {
            // A duplicate id would replace the earlier constant with the later one, making the
            // earlier unreachable by id; the current ids are all distinct, so each constant can be
            // looked up.
            ID_TO_TYPE_MAP.put(type.id, type);
        }
    }

    private BinaryRecordType(int id, Class<? extends BinaryRecord> clazz) {
        this.id = id;
        this.clazz = clazz;
    }

    /**
     * Package-private accessor for the header id, for example 61764 for TIME_NODE.
     */
    final int getID() {
        return this.id;
    }

    final Class<? extends BinaryRecord> getRecordClass() {
        return clazz;
    }

    /**
     * True when the record class is BinaryContainer or any subclass of it, decided from the class
     * alone without creating a record.
     */
    final boolean isContainer() {
        return BinaryContainer.class.isAssignableFrom(clazz);
    }

    /**
     * Builds a header from zero for its first two arguments, this type's id and the given size,
     * then creates the record through createNewInstance. For example,
     * ANIM_VARIANT.createRecordInstance(8) yields a BRAnimVariant whose header carries 61762 and
     * 8.
     */
    public final BinaryRecord createRecordInstance(int size) throws Exception {
        BinaryRecordHeader recordHeader = new BinaryRecordHeader(0, 0, this.id, size);
        return createNewInstance(this, recordHeader);
    }

    /**
     * Constructs the record class matching recordType and passes the header through unchanged.
     * Every constant has a case, so a non-null type never gets null back. A null type makes the
     * enum switch throw NullPointerException. Adding a constant needs a matching case here too, or
     * that constant falls to default and gets null.
     */
    public static BinaryRecord createNewInstance(BinaryRecordType recordType, BinaryRecordHeader recordHeader) {
        BinaryRecord record = null;

        switch (recordType) {
        case ANIMATE_BEHAVIOR:
            record = new BRAnimateBehavior(recordHeader);
            break;
        case ANIMATE_COLOR_BEHAVIOR:
            record = new BRAnimateColorBehavior(recordHeader);
            break;
        case ANIMATE_EFFECT_BEHAVIOR:
            record = new BRAnimateEffectBehavior(recordHeader);
            break;
        case ANIMATE_MOTION_BEHAVIOR:
            record = new BRAnimateMotionBehavior(recordHeader);
            break;
        case ANIMATE_ROTATION_BEHAVIOR:
            record = new BRAnimateRotationBehavior(recordHeader);
            break;
        case ANIMATE_SCALE_BEHAVIOR:
            record = new BRAnimateScaleBehavior(recordHeader);
            break;
        case COMMON_BEHAVIOR_DATA:
            record = new BRCommonBehaviorData(recordHeader);
            break;
        case COMMAND_BEHAVIOR:
            record = new BRCommandBehavior(recordHeader);
            break;
        case COMMON_TIME_NODE_DATA:
            record = new BRCommonTimeNodeData(recordHeader);
            break;
        case HASH_CODE:
            record = new BRHashCodeAtom(recordHeader);
            break;
        case SET_BEHAVIOR:
            record = new BRSetBehavior(recordHeader);
            break;
        case SHAPE_TARGET:
            record = new BRShapeTarget(recordHeader);
            break;
        case SLIDE_TARGET:
            record = new BRSlideTarget(recordHeader);
            break;
        case ANIMATE_BEHAVIOR_ATTRIBUTES:
            record = new BRAnimateBehaviorAttributes(recordHeader);
            break;
        case COMMAND_BEHAVIOR_ATTRIBUTES:
            record = new BRCommandBehaviorAttributes(recordHeader);
            break;
        case COMMON_BEHAVIOR_DATA_ATTRIBUTES:
            record = new BRCommonBehaviorDataAttributes(recordHeader);
            break;
        case TIMING_ATTRIBUTES:
            record = new BRTimingAttributes(recordHeader);
            break;
        case SET_BEHAVIOR_ATTRIBUTES:
            record = new BRSetBehaviorAttributes(recordHeader);
            break;
        case TIME_CONDITION:
            record = new BRTimeCondition(recordHeader);
            break;
        case BUILD_LIST:
            record = new BRBuildList(recordHeader);
            break;
        case BUILD_PARAGRAPH:
            record = new BRBuildParagraph(recordHeader);
            break;
        case BUILD_ATTRIBUTES:
            record = new BRBuildAttributes(recordHeader);
            break;
        case ANIMATE_SCALE_BEHAVIOR_ATTRIBUTES:
            record = new BRAnimateScaleBehaviorAttributes(recordHeader);
            break;
        case ANIMATE_MOTION_BEHAVIOR_ATTRIBUTES:
            record = new BRAnimateMotionBehaviorAttributes(recordHeader);
            break;
        case ANIMATE_ROTATION_BEHAVIOR_ATTRIBUTES:
            record = new BRAnimateRotationBehaviorAttributes(recordHeader);
            break;
        case ANIMATE_EFFECT_BEHAVIOR_ATTRIBUTES:
            record = new BRAnimateEffectBehaviorAttributes(recordHeader);
            break;
        case ANIMATE_COLOR_BEHAVIOR_ATTRIBUTES:
            record = new BRAnimateColorBehaviorAttributes(recordHeader);
            break;
        case TIME_CONDITION_ATTRIBUTES:
            record = new BRTimeConditionAttributes(recordHeader);
            break;
        case BUILD_PARAGRAPH_ATTRIBUTES:
            record = new BRBuildParagraphAttributes(recordHeader);
            break;
        case TIME_TARGET_ELEMENT:
            record = new BRTimeTargetElement(recordHeader);
            break;
        case ATTRIBUTE_LIST:
            record = new BRAttributeList(recordHeader);
            break;
        case BEHAVIOR_ATTRIBUTE_NAME_LIST:
            record = new BRBehaviorAttributeNameList(recordHeader);
            break;
        case TIME_ANIMATE_VALUE_LIST:
            record = new BRTimeAnimateValueList(recordHeader);
            break;
        case ITERATE_DATA:
            record = new BRIterateData(recordHeader);
            break;
        case SEQUENCE_ATTRIBUTES:
            record = new BRSequenceAttributes(recordHeader);
            break;
        case ANIM_VARIANT:
            record = new BRAnimVariant(recordHeader);
            break;
        case TIME_ANIMATE_VALUE:
            record = new BRTimeAnimateValue(recordHeader);
            break;
        case TIME_NODE:
            record = new BRTimeNode(recordHeader);
            break;
        case SUB_TIME_NODE:
            record = new BRSubTimeNode(recordHeader);
            break;
        // Reached only by a constant that has no case above, leaving record null.
        default:
            break;
        }
        return record;
    }

    /**
     * Overload of the enum's valueOf(String) that looks up by numeric id instead of name. It
     * returns null for an id no constant declares, such as 61734, so the result needs checking
     * before it goes to createNewInstance, whose switch would throw on null.
     */
    static BinaryRecordType valueOf(int id) {
        return ID_TO_TYPE_MAP.get(id);
    }
}
