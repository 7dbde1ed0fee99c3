/*
 * Converts a slide's animation timing model, a tree of DocElement time nodes plus a build list,
 * into binary records and packs them into one BinaryTagData container. createBinaryTagData is the
 * entry point: it hands the root time node to createTimeNode, which recurses through child and sub
 * time nodes and sends each behavior kind to a matching record builder, then it turns paragraph
 * builds into build records. Shared helpers write common time node data, behavior data, target
 * elements and time conditions. Each record announces its optional fields with a bit mask that is
 * added up alongside the fields. The slide given to the constructor is the only state; it resolves
 * shape ids to shapes for color conversion and text offsets.
 */
package com.tf.show.filter.binary.ex;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.AnimPercentage;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.BuildElement;
import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.CTIndexRange;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimVariantBooleanVal;
import com.tf.show.doc.anim.CTTLAnimVariantFloatVal;
import com.tf.show.doc.anim.CTTLAnimVariantIntegerVal;
import com.tf.show.doc.anim.CTTLAnimVariantStringVal;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateColorBehavior;
import com.tf.show.doc.anim.CTTLAnimateEffectBehavior;
import com.tf.show.doc.anim.CTTLAnimateMotionBehavior;
import com.tf.show.doc.anim.CTTLAnimateRotationBehavior;
import com.tf.show.doc.anim.CTTLAnimateScaleBehavior;
import com.tf.show.doc.anim.CTTLBehaviorAttributeNameList;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLByAnimateColorTransform;
import com.tf.show.doc.anim.CTTLCommandBehavior;
import com.tf.show.doc.anim.CTTLCommonBehaviorData;
import com.tf.show.doc.anim.CTTLCommonMediaNodeData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLIterateData;
import com.tf.show.doc.anim.CTTLMediaNodeAudio;
import com.tf.show.doc.anim.CTTLMediaNodeVideo;
import com.tf.show.doc.anim.CTTLPoint;
import com.tf.show.doc.anim.CTTLSetBehavior;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTextTargetElement;
import com.tf.show.doc.anim.CTTLTimeAnimateValue;
import com.tf.show.doc.anim.CTTLTimeAnimateValueList;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeConditionList;
import com.tf.show.doc.anim.CTTLTimeNodeParallel;
import com.tf.show.doc.anim.CTTLTimeNodeSequence;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTLTriggerRuntimeNode;
import com.tf.show.doc.anim.CTTLTriggerTimeNodeID;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STIterateType;
import com.tf.show.doc.anim.STTLAnimateBehaviorCalcMode;
import com.tf.show.doc.anim.STTLAnimateBehaviorValueType;
import com.tf.show.doc.anim.STTLAnimateEffectTransition;
import com.tf.show.doc.anim.STTLAnimateMotionBehaviorOrigin;
import com.tf.show.doc.anim.STTLBehaviorAccumulateType;
import com.tf.show.doc.anim.STTLBehaviorAdditiveType;
import com.tf.show.doc.anim.STTLBehaviorTransformType;
import com.tf.show.doc.anim.STTLCommandType;
import com.tf.show.doc.anim.STTLNextActionType;
import com.tf.show.doc.anim.STTLParaBuildType;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.show.doc.anim.STTLTimeNodeRestartType;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.filter.binary.im.AnimationRecordAttributeConverter;
import com.tf.show.filter.binary.im.BinaryContainer;
import com.tf.show.filter.binary.im.BinaryField;
import com.tf.show.filter.binary.im.BinaryRecord;
import com.tf.show.filter.binary.im.BinaryRecordType;
import com.tf.show.filter.binary.im.BinaryRecordUtilities;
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
import com.tf.show.filter.binary.util.FilterUtilities;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the timing records of exactly one slide. Every call to createBinaryTagData builds fresh
 * records from that slide's current timing, so nothing carries over between calls.
 */
final public class AnimationRecordWriter {
	private Slide currentSlide;

	/**
	 * The slide must not be null: createBinaryTagData reads its timing without a check, and
	 * getTargetShape and createTimeTargetElement search its shapes.
	 */
	public AnimationRecordWriter(Slide oslide) {
		this.currentSlide = oslide;

	}

	/**
	 * Builds the container in a fixed order: header atom, then the timing root (with its hash code
	 * atom), then the build list, and finally the summed record length. Without timing on the
	 * slide only the header atom is added and no record length is set.
	 */
	BinaryTagData createBinaryTagData() {

		BinaryTagData oBinaryTagData = null;
		MAtom header = null;

		SlideTiming oTiming = this.currentSlide.getTiming();
		// A slide with no timing still yields a container, so callers always get a non-null result
		// with at least the header atom.
		if (oTiming == null) {

			oBinaryTagData = (BinaryTagData) FilterUtilities.createRecord(5003);
			// Both branches start from the same header atom whose data is eight zero ints from
			// getDefaultAtomData.
			header = new MAtom(new MHeader(0, 12011, 8L));
			header.data = getDefaultAtomData(8);
			oBinaryTagData.addChild(header);

		} else {

			header = new MAtom(new MHeader(0, 12011, 8L));
			header.data = getDefaultAtomData(8);

			BRTimeNode timeNode = null;
			BRBuildList buildList = null;
			// Only the first child of the time node list becomes the root. Passing true tells
			// createTimeNode to fill timeNode itself instead of nesting a new time node under it.
			if (oTiming.getTimeNodeList() != null) {
				CTTimeNodeList timeNodes = oTiming.getTimeNodeList();

				BinaryRecord timeNodeRec = BinaryRecordUtilities.createBinaryRecord(BinaryRecordType.TIME_NODE);
				timeNode = (BRTimeNode) timeNodeRec;

				DocElement rootTimeNode = timeNodes.getFirstChildNode();
				createTimeNode(timeNode, rootTimeNode, true);
			}

			if (oTiming.getBuildList() != null) {
				CTBuildList builds = oTiming.getBuildList();
				BinaryRecord buildRec = BinaryRecordUtilities.createBinaryRecord(BinaryRecordType.BUILD_LIST);
				buildList = (BRBuildList) buildRec;

				// Walks every build entry by index; null entries and entries that are not
				// paragraph builds are skipped, so the build list may end up with no children.
				for (int i = 0; i < builds.size(); i++) {

					CTTLBuildParagraph buildParagraph = null;

					BuildElement element = (BuildElement) (Object) builds.get(i);
					if (element != null) {
						if ((Object) element instanceof CTTLBuildParagraph) {
							buildParagraph = (CTTLBuildParagraph) (Object) element;
						} else {
							continue;
						}

						BRBuildParagraph buildParagraphRec = (BRBuildParagraph) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.BUILD_PARAGRAPH);
						BRBuildAttributes buildAttributes = (BRBuildAttributes) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.BUILD_ATTRIBUTES);
						// paramA and paramD are always written as 1; only the group id, the target
						// shape id and the paragraph attributes vary per entry.
						buildAttributes.paramA = BinaryField.SInt.valueOf(1);
						// The group id and shape id are unboxed without a null check, so a
						// paragraph build must carry both.
						buildAttributes.groupID = BinaryField.SInt.valueOf(buildParagraph.getGroupID().intValue());
						buildAttributes.tgtID = BinaryField.SInt.valueOf(buildParagraph.getShapeID().intValue());
						buildAttributes.paramD = BinaryField.SInt.valueOf(1);
						buildParagraphRec.addChild(buildAttributes);

						BRBuildParagraphAttributes buildParaAttr = (BRBuildParagraphAttributes) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.BUILD_PARAGRAPH_ATTRIBUTES);

						Integer buildType = null;

						// The build type is written as the enum ordinal; when the model has none,
						// the ordinal of WHOLE is written in its place, and buildType stays null
						// so the level default below does not apply.
						STTLParaBuildType shapeBuildType = buildParagraph.getBuildTypes();
						if (shapeBuildType != null) {
							buildType = shapeBuildType.ordinal();
							buildParaAttr.buildType = BinaryField.SInt.valueOf(buildType);
						} else {
							buildParaAttr.buildType = BinaryField.SInt.valueOf(STTLParaBuildType.WHOLE.ordinal());
						}

						Long buildLevel = buildParagraph.getBuildLevel();

						// An explicit level is written as given. Without one, a default level of 1
						// is written only when the build type was explicitly PARAGRAPH; for any
						// other case the field stays unset.
						if (buildLevel != null) {
							buildParaAttr.buildLevel = BinaryField.UInt.valueOf(buildLevel);
						} else if (buildLevel == null) {
							if (buildType != null && buildType == STTLParaBuildType.PARAGRAPH.ordinal()) {
								buildParaAttr.buildLevel = new BinaryField.UInt(1L);
							}
						}

						Boolean animateBackground = buildParagraph.getAnimateBackground();
						buildParagraph.getAutoUpdateAnimationBackground();
						// The flag is stored inverted: true writes 0 and also sets paramC to 1,
						// false writes 1 and leaves paramC unset, and a missing value leaves both
						// unset.
						if (animateBackground != null) {

							if (animateBackground != null) {
								if ((boolean) animateBackground == true) {
									buildParaAttr.animateBackground = BinaryField.Byte.valueOf((byte) 0x00);
									buildParaAttr.paramC = BinaryField.Byte.valueOf((byte) 0x01);
								} else {
									buildParaAttr.animateBackground = BinaryField.Byte.valueOf((byte) 0x01);
								}
							}

						}

						Boolean reverse = buildParagraph.getReverse();
						// Reverse is written only when it is true; false and null both leave the
						// field unset.
						if (reverse != null && reverse.booleanValue()) {
							buildParaAttr.reverse = BinaryField.Byte.valueOf((byte) 0x01);
						}

						buildParagraphRec.addChild(buildParaAttr);
						buildList.addChild(buildParagraphRec);

					}

				}

			}

			// The container is created only now, after the time node tree and build list exist, so
			// their header lengths can be added to the record length.
			oBinaryTagData = (BinaryTagData) FilterUtilities.createRecord(5003);
			// The record length starts at the header atom's length, then adds the time node header
			// length when there is timing and the build list header length, which is zero for the
			// default list.
			long recordLength = header.getRecordLength();
			oBinaryTagData.addChild(header);

			if (timeNode != null) {
				recordLength = timeNode.header.length + recordLength;
				BRHashCodeAtom hashCodeAtom = null;
				// If the hash code atom cannot be created the failure is logged and the finally
				// block still installs the timing root, passing a null hash code atom.
				try {
					hashCodeAtom = FilterUtilities.createHashCodeAtom();
				} catch (Exception exception) {
					TFLog.warn(TFLog.Category.SHOW, exception.getMessage(), exception);
				} finally {
					oBinaryTagData.setTimingRoot(timeNode, hashCodeAtom);
				}
			}

			if (buildList != null) {
				recordLength = recordLength + buildList.header.length;
				oBinaryTagData.setBuildList(buildList);
			} else {
				// Without a build list in the model an empty build list record is still attached,
				// with its header length forced to 0 so the total is unchanged.
				BRBuildList defaultBuildList = (BRBuildList) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.BUILD_LIST);
				defaultBuildList.header.length = 0L;
				recordLength = recordLength + defaultBuildList.header.length;
				oBinaryTagData.setBuildList(defaultBuildList);
			}
			oBinaryTagData.setRecordLength(recordLength);
		}

		return oBinaryTagData;
	}

	/**
	 * Converts one time node element into records under timeNode and then recurses into its child
	 * time nodes. The order of children in timeNode is: common time node data and its attribute
	 * list, sequence attributes and prev/next conditions, the behavior record, start/end/endSync
	 * conditions, iterate data, timing attributes, sub time nodes, then nested child time nodes.
	 */
	private void createTimeNode(BRTimeNode timeNode, DocElement tln, boolean isFirstTln) {

		CTTLCommonTimeNodeData oCommonTimeNodeData = null;
		BinaryContainer mediaTimeNodeData = null;
		// Every node below the root gets its own fresh BRTimeNode appended to the parent, and all
		// further records of this call go into that new node.
		if (!isFirstTln) {
			BRTimeNode oRootNode = (BRTimeNode) BinaryRecordUtilities.createBinaryRecord(BinaryRecordType.TIME_NODE);
			timeNode.addChild(oRootNode);
			timeNode = oRootNode;
		}

		// Sequence and parallel nodes hold their cTn directly; behaviors hold it one level deeper,
		// under cBhvr.
		if (tln instanceof CTTLTimeNodeSequence || tln instanceof CTTLTimeNodeParallel) {

			oCommonTimeNodeData = (CTTLCommonTimeNodeData) tln.getChildNode("cTn");

		} else if (tln instanceof CTTLAnimateBehavior) {
			// The cBhvr child is required here; a behavior without one would fail on the
			// getChildNode call below.
			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn");
			CTTLAnimateBehavior oAnimateBehavior = (CTTLAnimateBehavior) tln;

			BRAnimateBehavior oAnimateBehRec = (BRAnimateBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_BEHAVIOR);

			BRAnimateBehaviorAttributes oAnimateBehAttribute = (BRAnimateBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_BEHAVIOR_ATTRIBUTES);

			oAnimateBehRec.addChild(oAnimateBehAttribute);

			// Flag bits for the animate attributes: 8 calculation mode, 32 value type, 1 by, 2
			// from, 4 to, and 16 always. For example, a behavior with a calculation mode and a to
			// value gives 8 + 4 + 16 = 28.
			int propertySetCount = 0;
			STTLAnimateBehaviorCalcMode oCalcMode = oAnimateBehavior.getCalculationMode();
			if (oCalcMode != null) {
				Integer ooCalcMode = 0;

				// DISCRETE maps to 0, LINEAR to 1 and FORMULA to 2; any other mode keeps the
				// initial 0.
				if (oCalcMode.equals(STTLAnimateBehaviorCalcMode.DISCRETE)) {
					ooCalcMode = 0;
				} else if (oCalcMode.equals(STTLAnimateBehaviorCalcMode.LINEAR)) {
					ooCalcMode = 1;
				} else if (oCalcMode.equals(STTLAnimateBehaviorCalcMode.FORMULA)) {
					ooCalcMode = 2;
				}
				oAnimateBehAttribute.calculationMode = BinaryField.SInt.valueOf(ooCalcMode);
				propertySetCount = propertySetCount + 8;
			}

			STTLAnimateBehaviorValueType valueType = oAnimateBehavior.getValueType();
			if (valueType != null) {
				Integer vType = 0;

				// STRING maps to 0, NUMBER to 1 and COLOR to 2; any other value type keeps the
				// initial 0.
				if (valueType.equals(STTLAnimateBehaviorValueType.STRING)) {
					vType = 0;
				} else if (valueType.equals(STTLAnimateBehaviorValueType.NUMBER)) {
					vType = 1;
				} else if (valueType.equals(STTLAnimateBehaviorValueType.COLOR)) {
					vType = 2;
				}
				oAnimateBehAttribute.valueType = BinaryField.SInt.valueOf(vType);
				propertySetCount = propertySetCount + 32;
			}

			String by = oAnimateBehavior.getBy();

			// by, from and to are each written as a string variant (type 3) told apart by header
			// instance 1, 2 and 3, and each adds its own flag bit.
			if (by != null) {
				BRAnimVariant byValue = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				byValue.header.instance = 1;
				byValue.type = BinaryField.Byte.valueOf(new Byte("03"));
				byValue.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(by)));
				propertySetCount += 1;
				oAnimateBehRec.addChild(byValue);
			}

			String from = oAnimateBehavior.getFrom();

			if (from != null) {
				BRAnimVariant fromValue = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				fromValue.header.instance = 0x02;
				fromValue.type = BinaryField.Byte.valueOf(new Byte("03"));
				fromValue.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(from)));
				propertySetCount = propertySetCount + 2;
				oAnimateBehRec.addChild(fromValue);
			}

			String to = oAnimateBehavior.getTo();

			if (to != null) {
				BRAnimVariant toValue = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				toValue.header.instance = 0x03;
				toValue.type = BinaryField.Byte.valueOf(new Byte("03"));
				toValue.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(to)));
				propertySetCount = propertySetCount + 4;
				oAnimateBehRec.addChild(toValue);
			}

			// Bit 16 is added whether or not any of the fields above were present.
			propertySetCount = propertySetCount + 16;

			oAnimateBehAttribute.paramB = BinaryField.SInt.valueOf(propertySetCount);

			// The keyframe list is placed after the by/from/to variants and before the common
			// behavior data.
			CTTLTimeAnimateValueList oAnimateValueList = oAnimateBehavior.getTimeAnimateValueList();
			if (oAnimateValueList != null) {
				BRTimeAnimateValueList oTimeAnimatedValueList = createTimeAnimatedValueList(oAnimateValueList);
				oAnimateBehRec.addChild(oTimeAnimatedValueList);
			}

			// Plain animate behaviors pass no extra attribute list, so the behavior data carries
			// only its own records.
			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
					oAnimateBehavior.getBehaviorData(), null);
			oAnimateBehRec.addChild(oCommonBehaviorData);
			mediaTimeNodeData = oAnimateBehRec;
		} else if (tln instanceof CTTLAnimateColorBehavior) {
			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLAnimateColorBehavior colorBehavior = (CTTLAnimateColorBehavior) tln;

			BRAnimateColorBehavior oAnimateColorBehavior = (BRAnimateColorBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_COLOR_BEHAVIOR);

			BRAnimateColorBehaviorAttributes oAnimateColorBehAttribute = (BRAnimateColorBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_COLOR_BEHAVIOR_ATTRIBUTES);

			oAnimateColorBehavior.addChild(oAnimateColorBehAttribute);

			// Flag bits for the color attributes: 1 by, 2 from, 4 to, 8 color space, 16 direction;
			// color space and direction only set a bit here and are written as variants further
			// down.
			int propertySetCount = 0;

			CTTLByAnimateColorTransform by = colorBehavior.getBy();

			if (by != null) {

				// The by color is an array of four ints: a color model marker (1 for HSL, 0 for
				// RGB) followed by three components. Any slot left unset stays null.
				Integer[] value = new Integer[4];
				if (by.getHSL() != null) {
					value[0] = 1;
					// The HSL parts are scaled by integer division: a hue of 1694100 becomes
					// 1694100 / 84705 = 20, and a saturation of 39200 becomes 39200 / 392 = 100.
					value[1] = by.getHSL().getHue().intValue() / 84705;
					value[2] = by.getHSL().getSaturation().permillicent() / 392;
					value[3] = by.getHSL().getLightness().permillicent() / 392;
				}

				// When both HSL and RGB are present, the RGB block runs second and overwrites all
				// four slots, so RGB wins.
				if (by.getRGB() != null) {
					value[0] = 0;
					value[1] = by.getRGB().getRed().permillicent();
					value[2] = by.getRGB().getGreen().permillicent();
					value[3] = by.getRGB().getBlue().permillicent();
				}

				oAnimateColorBehAttribute.by = BinaryField.Color.valueOf(value);

				propertySetCount = propertySetCount + 1;
			}

			CustomElement from = colorBehavior.getFrom();

			if (from != null) {

				// The from color is resolved to RGB against the shape targeted by this behavior,
				// which may be null when no shape matches, and written as an RGB array with marker
				// 0.
				MSOColor color = (MSOColor) from.getObject();
				IShape shape = getTargetShape(colorBehavior.getBehaviorData());
				Color rgb;
				// Both branches produce the same RGB layout; only the receiver type of toRGBColor
				// differs.
				if (color instanceof DrawingMLMSOColor) {

					rgb = ((DrawingMLMSOColor) color).toRGBColor(shape);

					BinaryField.Color colorValue = BinaryField.Color.valueOf(new Integer[] { 0, rgb.getRed(), rgb.getGreen(), rgb.getBlue() });
					oAnimateColorBehAttribute.from = colorValue;
				} else {
					rgb = color.toRGBColor(shape);

					BinaryField.Color colorValue = BinaryField.Color.valueOf(new Integer[] { 0, rgb.getRed(), rgb.getGreen(), rgb.getBlue() });
					oAnimateColorBehAttribute.from = colorValue;
				}

				propertySetCount = propertySetCount + 2;
			}

			CustomElement to = colorBehavior.getTo();

			if (to != null) {

				// The to color follows the same path as from: resolve against the target shape,
				// then write marker 0 and the red, green and blue values.
				MSOColor color = (MSOColor) to.getObject();
				IShape shape = getTargetShape(colorBehavior.getBehaviorData());
				Color rgb;
				if (color instanceof DrawingMLMSOColor) {

					rgb = ((DrawingMLMSOColor) color).toRGBColor(shape);

					BinaryField.Color colorValue = BinaryField.Color.valueOf(new Integer[] { 0, rgb.getRed(), rgb.getGreen(), rgb.getBlue() });
					oAnimateColorBehAttribute.to = colorValue;
				} else {
					rgb = color.toRGBColor(shape);

					BinaryField.Color colorValue = BinaryField.Color.valueOf(new Integer[] { 0, rgb.getRed(), rgb.getGreen(), rgb.getBlue() });
					oAnimateColorBehAttribute.to = colorValue;
				}
				propertySetCount = propertySetCount + 4;
			}

			if (colorBehavior.getColorSpace() != null) {
				propertySetCount = propertySetCount + 8;
			}

			if (colorBehavior.getDirection() != null) {
				propertySetCount = propertySetCount + 16;
			}
			// For example, a color behavior with from, to and a color space gives 2 + 4 + 8 = 14.
			oAnimateColorBehAttribute.flags = BinaryField.FlagSet.valueOf(propertySetCount);

			// This attribute list is handed to createCommonBehaviorData, which places it after the
			// attribute name list.
			BRAttributeList oBehaviorAttributeList = (BRAttributeList) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ATTRIBUTE_LIST);

			// Instance 6 with value 1 is added only when a by color exists.
			if (by != null) {

				byte[] array = new byte[] { Byte.valueOf("01"), Byte.valueOf("00"), Byte.valueOf("00"),
						Byte.valueOf("00") };

				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));
				oAnimVariant.value = BinaryField.ByteArray.valueOf(array);
				oAnimVariant.header.instance = 0x06;
				oBehaviorAttributeList.addChild(oAnimVariant);
			}

			// The four-byte zero value is shared by the RGB color space case, the
			// counter-clockwise direction and both defaults below.
			byte[] array = new byte[] { Byte.valueOf("00"), Byte.valueOf("00"), Byte.valueOf("00"),
					Byte.valueOf("00") };

			BRAnimVariant oAnimVariant2 = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			oAnimVariant2.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));

			// Instance 4 holds the color space: HSL writes 1, RGB or no color space writes 0. This
			// variant is always added.
			if (colorBehavior.getColorSpace() != null) {

				switch (colorBehavior.getColorSpace()) {
				case HSL:
					oAnimVariant2.value = BinaryField.ByteArray.valueOf(new byte[] { Byte.valueOf("01"), Byte.valueOf("00"),
							Byte.valueOf("00"), Byte.valueOf("00") });
					break;
				case RGB:
					oAnimVariant2.value = BinaryField.ByteArray.valueOf(array);

					break;
				}
			} else {
				oAnimVariant2.value = BinaryField.ByteArray.valueOf(array);
			}
			oAnimVariant2.header.instance = 0x04;
			oBehaviorAttributeList.addChild(oAnimVariant2);

			BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));

			// Instance 5 holds the direction: CLOCKWISE writes 1, COUNTER_CLOCKWISE or no
			// direction writes 0. This variant is always added.
			if (colorBehavior.getDirection() != null) {
				switch (colorBehavior.getDirection()) {
				case CLOCKWISE:
					oAnimVariant.value = BinaryField.ByteArray.valueOf(new byte[] { Byte.valueOf("01"), Byte.valueOf("00"),
							Byte.valueOf("00"), Byte.valueOf("00") });
					break;

				case COUNTER_CLOCKWISE:
					oAnimVariant.value = BinaryField.ByteArray.valueOf(array);
					break;
				}
			} else {
				oAnimVariant.value = BinaryField.ByteArray.valueOf(array);
			}

			oAnimVariant.header.instance = 0x05;
			oBehaviorAttributeList.addChild(oAnimVariant);

			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
					colorBehavior.getBehaviorData(), oBehaviorAttributeList);
			oAnimateColorBehavior.addChild(oCommonBehaviorData);

			mediaTimeNodeData = oAnimateColorBehavior;

		} else if (tln instanceof CTTLAnimateEffectBehavior) {
			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLAnimateEffectBehavior oAnimateEffectBehavior = (CTTLAnimateEffectBehavior) tln;

			BRAnimateEffectBehavior oAnimateEffBehRec = (BRAnimateEffectBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_EFFECT_BEHAVIOR);

			BRAnimateEffectBehaviorAttributes oAnimateEffBehAttribute = (BRAnimateEffectBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_EFFECT_BEHAVIOR_ATTRIBUTES);

			oAnimateEffBehRec.addChild(oAnimateEffBehAttribute);

			// Flag bits for the effect attributes: 1 transition, 2 filter, 4 progress. For
			// example, a filter with an IN transition gives 1 + 2 = 3.
			int propertySetCount = 0;
			STTLAnimateEffectTransition valueType = oAnimateEffectBehavior.getTransition();
			if (valueType != null) {
				Integer vType = 0;

				// IN maps to 0, OUT to 1 and NONE to 2.
				if (valueType.equals(STTLAnimateEffectTransition.IN)) {
					vType = 0;
				} else if (valueType.equals(STTLAnimateEffectTransition.OUT)) {
					vType = 1;
				} else if (valueType.equals(STTLAnimateEffectTransition.NONE)) {
					vType = 2;
				}

				oAnimateEffBehAttribute.transition = BinaryField.SInt.valueOf(vType);
				propertySetCount = propertySetCount + 1;
			}

			String filter = oAnimateEffectBehavior.getFilter();

			// An empty filter string counts as absent, both for the flag bit here and for the
			// variant written below.
			if (filter != null && !filter.equals("")) {
				propertySetCount = propertySetCount + 2;
			}

			// Progress only sets its flag bit; its value is not written into any field.
			if (oAnimateEffectBehavior.getProgress() != null) {
				propertySetCount = propertySetCount + 4;
			}

			oAnimateEffBehAttribute.paramA = BinaryField.SInt.valueOf(propertySetCount);

			if (filter != null && !filter.equals("")) {
				BRAnimVariant filterName = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				filterName.header.instance = 1;
				filterName.type = BinaryField.Byte.valueOf(new Byte("03"));
				filterName.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(filter)));

				oAnimateEffBehRec.addChild(filterName);
			}

			// The behavior data must not be null here. Its runtime context is written as instance
			// 3 on the effect record, and createCommonBehaviorData writes the same text again as
			// instance 2 in its own attribute list.
			String runTimeContext = oAnimateEffectBehavior.getBehaviorData().getRuntimeContext();

			if (runTimeContext != null) {
				BRAnimVariant elRef = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				elRef.header.instance = 0x03;
				elRef.type = BinaryField.Byte.valueOf(new Byte("03"));
				elRef.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(runTimeContext)));

				oAnimateEffBehRec.addChild(elRef);
			}
			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
					oAnimateEffectBehavior.getBehaviorData(), null);

			oAnimateEffBehRec.addChild(oCommonBehaviorData);

			mediaTimeNodeData = oAnimateEffBehRec;
		} else if (tln instanceof CTTLAnimateMotionBehavior) {

			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLAnimateMotionBehavior oAnimateMotionBehavior = (CTTLAnimateMotionBehavior) tln;

			BRAnimateMotionBehavior oAnimateMotionBehRec = (BRAnimateMotionBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_MOTION_BEHAVIOR);

			BRAnimateMotionBehaviorAttributes oAnimateMotionBehAttributes = (BRAnimateMotionBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_MOTION_BEHAVIOR_ATTRIBUTES);

			oAnimateMotionBehRec.addChild(oAnimateMotionBehAttributes);
			// Flag bits for the motion attributes: 8 origin, 1 by, 2 from, 4 to, 16 path. For
			// example, an origin with a path gives 8 + 16 = 24.
			int propertySetMask = 0;

			STTLAnimateMotionBehaviorOrigin origin = oAnimateMotionBehavior.getOrigin();

			if (origin != null) {
				// PARENT maps to 1 and LAYOUT to 2; any other origin stays 0.
				Integer originVal = 0;

				if (origin.equals(STTLAnimateMotionBehaviorOrigin.PARENT)) {
					originVal = 1;
				} else if (origin.equals(STTLAnimateMotionBehaviorOrigin.LAYOUT)) {
					originVal = 2;
				}
				oAnimateMotionBehAttributes.origin = BinaryField.SInt.valueOf(originVal);

				propertySetMask = propertySetMask + 8;
			}

			if (oAnimateMotionBehavior.getBy() != null) {

				CTTLPoint by = oAnimateMotionBehavior.getBy();
				// Each point is written as two signed ints in permillicent units: by into
				// paramB/paramC, from into paramD/paramE, to into paramF/paramG.
				oAnimateMotionBehAttributes.paramB = BinaryField.SInt.valueOf(by.getX().permillicent());
				oAnimateMotionBehAttributes.paramC = BinaryField.SInt.valueOf(by.getY().permillicent());
				propertySetMask = propertySetMask + 1;
			}

			if (oAnimateMotionBehavior.getFrom() != null) {

				CTTLPoint from = oAnimateMotionBehavior.getFrom();
				oAnimateMotionBehAttributes.paramD = BinaryField.SInt.valueOf(from.getX().permillicent());
				oAnimateMotionBehAttributes.paramE = BinaryField.SInt.valueOf(from.getY().permillicent());
				propertySetMask = propertySetMask + 2;
			}

			if (oAnimateMotionBehavior.getTo() != null) {

				CTTLPoint to = oAnimateMotionBehavior.getTo();
				oAnimateMotionBehAttributes.paramF = BinaryField.SInt.valueOf(to.getX().permillicent());
				oAnimateMotionBehAttributes.paramG = BinaryField.SInt.valueOf(to.getY().permillicent());
				propertySetMask = propertySetMask + 4;
			}

			String path = oAnimateMotionBehavior.getPath();

			// The path text is written as a string variant with instance 1, placed right after the
			// attribute record.
			if (path != null) {

				BRAnimVariant oPathAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oPathAnimVariant.header.instance = 0x01;
				oPathAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
				oPathAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(path)));
				oAnimateMotionBehRec.addChild(oPathAnimVariant);
				propertySetMask = propertySetMask + 16;
			}
			oAnimateMotionBehAttributes.paramA = BinaryField.SInt.valueOf(propertySetMask);

			// The attribute list for motion is fixed and does not depend on the model: instance 3
			// with type 0 and one byte of 1, and instance 0x0A with type 3 and two zero bytes.
			BRAttributeList oAttributeList = (BRAttributeList) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ATTRIBUTE_LIST);

			BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("00"));
			oAnimVariant.value = BinaryField.ByteArray.valueOf(new byte[] { Byte.valueOf("01") });
			oAnimVariant.header.instance = 0x03;
			oAttributeList.addChild(oAnimVariant);

			BRAnimVariant oAnimVariant2 = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			oAnimVariant2.type = BinaryField.Byte.valueOf(Byte.valueOf("03"));
			oAnimVariant2.value = BinaryField.ByteArray.valueOf(new byte[] { Byte.valueOf("00"), Byte.valueOf("00") });
			oAnimVariant2.header.instance = 0x0A;
			oAttributeList.addChild(oAnimVariant2);

			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
					oAnimateMotionBehavior.getBehaviorData(), oAttributeList);
			oAnimateMotionBehRec.addChild(oCommonBehaviorData);

			mediaTimeNodeData = oAnimateMotionBehRec;
		} else if (tln instanceof CTTLAnimateRotationBehavior) {
			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLAnimateRotationBehavior oAnimateRotBehavior = (CTTLAnimateRotationBehavior) tln;

			BRAnimateRotationBehavior oAnimateRotBehRec = (BRAnimateRotationBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_ROTATION_BEHAVIOR);

			BRAnimateRotationBehaviorAttributes oAnimateRotBehaviorAttributes = (BRAnimateRotationBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_ROTATION_BEHAVIOR_ATTRIBUTES);
			oAnimateRotBehRec.addChild(oAnimateRotBehaviorAttributes);
			// Flag bits for the rotation attributes: 1 by, 2 from, 4 to.
			int propertySetMask = 0;

			if (oAnimateRotBehavior.getBy() != null) {

				// Angles are divided by 60000 in floating point, so 5400000 becomes 90.0 and
				// 1500000 becomes 25.0.
				float by = oAnimateRotBehavior.getBy().intValue() / 60000f;
				oAnimateRotBehaviorAttributes.by = BinaryField.Float.valueOf(by);
				propertySetMask = propertySetMask + 1;
			}

			if (oAnimateRotBehavior.getFrom() != null) {

				float from = oAnimateRotBehavior.getFrom().intValue() / 60000f;
				oAnimateRotBehaviorAttributes.from = BinaryField.Float.valueOf(from);
				propertySetMask = propertySetMask + 2;
			}

			if (oAnimateRotBehavior.getTo() != null) {

				float to = oAnimateRotBehavior.getTo().intValue() / 60000f;
				oAnimateRotBehaviorAttributes.to = BinaryField.Float.valueOf(to);
				propertySetMask = propertySetMask + 4;
			}

			oAnimateRotBehaviorAttributes.flags = BinaryField.FlagSet.valueOf(propertySetMask);

			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
					oAnimateRotBehavior.getBehaviorData(), null);
			oAnimateRotBehRec.addChild(oCommonBehaviorData);

			mediaTimeNodeData = oAnimateRotBehRec;

		} else if (tln instanceof CTTLAnimateScaleBehavior) {
			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLAnimateScaleBehavior oAnimateScaleBeh = (CTTLAnimateScaleBehavior) tln;

			BRAnimateScaleBehavior oAnimateScaleBehRec = (BRAnimateScaleBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_SCALE_BEHAVIOR);

			BRAnimateScaleBehaviorAttributes oAnimateScaleBehaviorAttributes = (BRAnimateScaleBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIMATE_SCALE_BEHAVIOR_ATTRIBUTES);

			oAnimateScaleBehRec.addChild(oAnimateScaleBehaviorAttributes);

			// Flag bits for the scale attributes: 1 by, 2 from, 4 to, 8 zoom content. Points are
			// written as two floats taken from the percent values of x and y.
			int propertySetCount = 0;

			CTTLPoint by = oAnimateScaleBeh.getBy();
			if (by != null) {

				oAnimateScaleBehaviorAttributes.by = BinaryField.Point.valueOf(new Float[] { by.getX().percent(),
						by.getY().percent() });

				propertySetCount = propertySetCount + 1;
			}

			CTTLPoint from = oAnimateScaleBeh.getFrom();
			if (from != null) {

				oAnimateScaleBehaviorAttributes.from = BinaryField.Point.valueOf(new Float[] { from.getX().percent(),
						from.getY().percent() });

				propertySetCount = propertySetCount + 2;
			}

			CTTLPoint to = oAnimateScaleBeh.getTo();
			if (to != null) {

				oAnimateScaleBehaviorAttributes.to = BinaryField.Point.valueOf(new Float[] { to.getX().percent(),
						to.getY().percent() });

				propertySetCount = propertySetCount + 4;
			}

			Boolean zoomContent = oAnimateScaleBeh.getZoomContent();
			// zoomContent writes 1 for true and 0 for false into paramE, and either value sets bit
			// 8; only a missing value leaves it unset.
			if (zoomContent != null) {
				if (zoomContent.booleanValue()) {
					oAnimateScaleBehaviorAttributes.paramE = BinaryField.SInt.valueOf(1);
				} else {
					oAnimateScaleBehaviorAttributes.paramE = BinaryField.SInt.valueOf(0);
				}

				propertySetCount = propertySetCount + 8;
			}

			oAnimateScaleBehaviorAttributes.flags = BinaryField.FlagSet.valueOf(propertySetCount);

			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
					oAnimateScaleBeh.getBehaviorData(), null);
			oAnimateScaleBehRec.addChild(oCommonBehaviorData);

			mediaTimeNodeData = oAnimateScaleBehRec;

		} else if (tln instanceof CTTLSetBehavior) {
			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLSetBehavior oSetBehavior = (CTTLSetBehavior) tln;

			BRSetBehavior oSetBehRec = (BRSetBehavior) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.SET_BEHAVIOR);

			BRSetBehaviorAttributes oSetBehaviorAttributes = (BRSetBehaviorAttributes) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.SET_BEHAVIOR_ATTRIBUTES);

			oSetBehRec.addChild(oSetBehaviorAttributes);

			// paramB is always 1 for set behaviors, while paramA is 1 only when a to value was
			// written and 0 otherwise.
			oSetBehaviorAttributes.paramB = BinaryField.SInt.valueOf(1);

			int propertysetcount = 0;
			CTTLAnimVariant to = oSetBehavior.getTo();

			if (to != null) {

				// The target shape is looked up only to resolve a color value; it stays null when
				// cBhvr is missing or names no shape on this slide.
				DocElement oTypeNode = oSetBehavior.getChildNode("cBhvr");
				IShape shape = null;

				if (oTypeNode != null)
					shape = getTargetShape((CTTLCommonBehaviorData) oTypeNode);

				BRAnimVariant toAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				toAnimVariant.header.instance = 1;

				// The first non-null value kind wins, checked in this order: boolean (type 0),
				// float (type 2), integer (type 1), string (type 3), color (type 3). If none is
				// set, the variant is added with no type or value.
				if (to.getBooleanValue() != null) {
					CTTLAnimVariantBooleanVal boolVariant = to.getBooleanValue();
					toAnimVariant.type = BinaryField.Byte.valueOf(new Byte("00"));
					toAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Bool.valueOf(boolVariant
							.getValue())));
				} else if (to.getFloatValue() != null) {
					CTTLAnimVariantFloatVal floatVariant = to.getFloatValue();
					toAnimVariant.type = BinaryField.Byte.valueOf(new Byte("02"));
					toAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Float.valueOf(floatVariant
							.getValue())));
				} else if (to.getIntegerValue() != null) {
					CTTLAnimVariantIntegerVal intVariant = to.getIntegerValue();
					toAnimVariant.type = BinaryField.Byte.valueOf(new Byte("01"));
					toAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt.valueOf(intVariant
							.getValue())));
				} else if (to.getStringValue() != null) {
					CTTLAnimVariantStringVal stringVariant = to.getStringValue();
					toAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
					toAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(stringVariant
							.getValue())));
				} else if (to.getColorValue() != null) {

					MSOColor color = to.getColorValue().getCustomObject();

					Color rgb = color.toRGBColor(shape);

					// Colors become a "#rrggbb" string, padding each hex part to two digits: red
					// 10, green 255, blue 0 gives "#0aff00".
					String rgbColor = "#";
					String r = Integer.toHexString(rgb.getRed());
					rgbColor += r.length() == 1 ? "0" + r : r;
					String g = Integer.toHexString(rgb.getGreen());
					rgbColor += g.length() == 1 ? "0" + g : g;
					String b = Integer.toHexString(rgb.getBlue());
					rgbColor += b.length() == 1 ? "0" + b : b;

					toAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
					toAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(rgbColor)));
				}

				oSetBehRec.addChild(toAnimVariant);
				propertysetcount = 0x01;
			}

			oSetBehaviorAttributes.paramA = BinaryField.SInt.valueOf(propertysetcount);

			BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(oSetBehavior.getBehaviorData(),
					null);
			oSetBehRec.addChild(oCommonBehaviorData);

			mediaTimeNodeData = oSetBehRec;

		} else if (tln instanceof CTTLCommandBehavior) {

			DocElement cBhvriorData = tln.getChildNode("cBhvr");
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) cBhvriorData.getChildNode("cTn"); // cTn data
			CTTLCommandBehavior oCommandBehavior = (CTTLCommandBehavior) tln;

			// Command behaviors are built by createCommandBehavior, which is also used for
			// commands found in sub time node lists.
			BRCommandBehavior oCommandBehaviorRec = createCommandBehavior(oCommandBehavior);
			mediaTimeNodeData = oCommandBehaviorRec;
		} else {
			// Other nodes, such as media nodes, are looked up for a cTn directly; when none is
			// found the media path below handles the node.
			oCommonTimeNodeData = (CTTLCommonTimeNodeData) tln.getChildNode("cTn");
		}

		// The common time node data is written first, so it is always the first child of the time
		// node.
		if (oCommonTimeNodeData != null) {
			createCommonTimeNode(timeNode, oCommonTimeNodeData, tln);

			// Only sequences get a sequence attribute record; it follows the common time node data
			// and its attribute list.
			if (tln instanceof CTTLTimeNodeSequence) {
				CTTLTimeNodeSequence oSequence = (CTTLTimeNodeSequence) tln;
				BRSequenceAttributes oSequenceAttribute = (BRSequenceAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.SEQUENCE_ATTRIBUTES);

				timeNode.addChild(oSequenceAttribute);

				// Flag bits for the sequence attributes: 1 concurrent, 2 next action. For example,
				// both present gives 3.
				int propertySetCount = 0;

				Boolean concurrent = oSequence.getConcurrent();
				if (concurrent != null) {
					oSequenceAttribute.concurrent = BinaryField.Bool.valueOf(concurrent);
					propertySetCount = 0x01;
				}

				STTLNextActionType nextAction = oSequence.getNextAction();
				if (nextAction != null) {
					// SEEK maps to 1; any other next action is written as 0.
					Integer naType = 0;

					if (nextAction.equals(STTLNextActionType.SEEK)) {
						naType = 0x01;
					}
					oSequenceAttribute.nextAction = new BinaryField.SInt(naType);
					propertySetCount = propertySetCount + 2;
				}

				oSequenceAttribute.paramE = BinaryField.SInt.valueOf(propertySetCount);

				List<DocElement> elements = (List<DocElement>) (List) tln.getChildNodes();

				// Children are visited from last to first, so condition lists appear in reverse
				// model order: with prevCondLst before nextCondLst, the next record (instance 3)
				// is written before the prev record (instance 4).
				for (int i = elements.size() - 1; i >= 0; i--) {

					DocElement element = elements.get(i);

					if (element instanceof CTTLTimeConditionList) {

						CTTLTimeConditionList oTimimgConditionList = (CTTLTimeConditionList) element;

						if (oTimimgConditionList != null && oTimimgConditionList.getName().equals("prevCondLst")) {
							BRTimeCondition oTimeCondition = (BRTimeCondition) BinaryRecordUtilities
									.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
							timeNode.addChild(oTimeCondition);
							oTimeCondition.header.instance = 0x04;

							// Only the first condition of each prev/next list is converted.
							createTimeCondition(oTimimgConditionList, oTimeCondition, 0);
						}

						if (oTimimgConditionList != null && oTimimgConditionList.getName().equals("nextCondLst")) {
							BRTimeCondition oTimeCondition = (BRTimeCondition) BinaryRecordUtilities
									.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
							timeNode.addChild(oTimeCondition);
							oTimeCondition.header.instance = 0x03;

							createTimeCondition(oTimimgConditionList, oTimeCondition, 0);
						}
					}
				}

			}

			// The behavior record goes after the sequence data and before the start and end
			// conditions.
			if (mediaTimeNodeData != null) {
				timeNode.addChild(mediaTimeNodeData);
			}
		}

		// Without cTn data the node is treated as media: createMediaTimeNode writes records only
		// for video and audio and does nothing for any other kind.
		if (oCommonTimeNodeData == null) {
			createMediaTimeNode(timeNode, tln);
		} else {
			createTimeCondition(timeNode, oCommonTimeNodeData);

			STTLTimeNodePresetClassType presetClass = oCommonTimeNodeData.getPresetClass();

			// Iterate data is written only for entrance and exit effects; emphasis, path and other
			// classes skip it even if iterate data exists.
			if (presetClass == STTLTimeNodePresetClassType.ENTRANCE || presetClass == STTLTimeNodePresetClassType.EXIT) {
				CTTLIterateData oIterateData = oCommonTimeNodeData.getIterate();

				if (oIterateData != null) {

					BRIterateData oIterData = (BRIterateData) BinaryRecordUtilities
							.createBinaryRecord(BinaryRecordType.ITERATE_DATA);
					timeNode.addChild(oIterData);

					int propertySetCount = 0;
					if (oIterateData.getBackwards() != null) {
						// The backwards flag is stored inverted: true writes 0 and false writes 1.
						oIterData.paramC = BinaryField.SInt.valueOf(oIterateData.getBackwards().booleanValue() ? 0 : 1);
						propertySetCount = propertySetCount + 0x01;
					}

					if (oIterateData.getIterateType() != null) {

						STIterateType iterateType = oIterateData.getIterateType();

						Integer oType = 0;

						// WORD maps to 1 and LETTER to 2; any other iterate type stays 0.
						if (iterateType.equals(STIterateType.WORD))
							oType = 1;
						else if (iterateType.equals(STIterateType.LETTER))
							oType = 2;

						oIterData.type = BinaryField.SInt.valueOf(oType);

						propertySetCount = propertySetCount + 2;
					}

					if (oIterateData.getTimeAbsolute() != null) {

						// The interval is written in seconds as a float, so fractions are kept.
						// For example, 2500 becomes 2.5.
						oIterData.interval = BinaryField.Float.valueOf(oIterateData.getTimeAbsolute().getTime().value() / 1000f);
						propertySetCount = propertySetCount + 4;
						// paramD marks the interval kind: 0 for an absolute time, 1 for a
						// percentage.
						oIterData.paramD = BinaryField.SInt.valueOf(0);
						propertySetCount = propertySetCount + 8;
					} else if (oIterateData.getTimePercentage() != null) {

						// A percentage interval is written as its percent value without scaling.
						oIterData.interval = BinaryField.Float.valueOf(oIterateData.getTimePercentage().getValue().percent());
						propertySetCount = propertySetCount + 4;
						oIterData.paramD = BinaryField.SInt.valueOf(1);
						propertySetCount = propertySetCount + 8;
					}

					// Flag bits for iterate data: 1 backwards, 2 type, 4 interval, 8 interval
					// kind. For example, backwards by letter with an absolute interval gives 1 + 2
					// + 4 + 8 = 15.
					oIterData.paramE = BinaryField.SInt.valueOf(propertySetCount);

				}
			}

			// Timing attributes are told apart by name: 0 repeat count, 1 repeat duration, 2
			// speed, 3 acceleration, 4 deceleration, 5 auto reverse. Each is added only when the
			// model has a value.
			AnimTime repeatCount = oCommonTimeNodeData.getRepeatCount();
			if (repeatCount != null) {
				BRTimingAttributes oRepeatAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oRepeatAttribute.name = BinaryField.SInt.valueOf(0);
				// The repeat count is divided by 1000 as a long before the Float is made, so 2500
				// becomes 2.0 and 999 becomes 0.0.
				oRepeatAttribute.value = BinaryField.Float.valueOf(new Float(repeatCount.value() / 1000L));
				timeNode.addChild(oRepeatAttribute);
			}

			AnimTime repeatDur = oCommonTimeNodeData.getRepeatDuration();
			if (repeatDur != null) {
				BRTimingAttributes oRepeatAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oRepeatAttribute.name = BinaryField.SInt.valueOf(new Integer(1));
				// The repeat duration is written as its raw value with no unit scaling.
				oRepeatAttribute.value = BinaryField.Float.valueOf(new Float(repeatDur.value()));
				timeNode.addChild(oRepeatAttribute);
			}

			AnimPercentage speed = oCommonTimeNodeData.getSpeed();
			if (speed != null) {
				BRTimingAttributes oSpeedAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oSpeedAttribute.name = BinaryField.SInt.valueOf(new Integer(2));
				// Speed, acceleration and deceleration are written as their percent values divided
				// by 100.
				oSpeedAttribute.value = BinaryField.Float.valueOf(new Float(speed.percent() / 100));
				timeNode.addChild(oSpeedAttribute);
			}

			AnimPercentage acclrtion = oCommonTimeNodeData.getAcceleration();
			if (acclrtion != null) {
				BRTimingAttributes oAcclAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oAcclAttribute.name = BinaryField.SInt.valueOf(new Integer(3));
				oAcclAttribute.value = BinaryField.Float.valueOf(new Float(acclrtion.percent() / 100));
				timeNode.addChild(oAcclAttribute);
			}

			AnimPercentage decl = oCommonTimeNodeData.getDeceleration();
			if (decl != null) {
				BRTimingAttributes oDeclAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oDeclAttribute.name = BinaryField.SInt.valueOf(new Integer(4));
				oDeclAttribute.value = BinaryField.Float.valueOf(new Float(decl.percent() / 100));
				timeNode.addChild(oDeclAttribute);
			}

			Boolean autoRev = oCommonTimeNodeData.getAutoReverse();
			if (autoRev != null) {
				BRTimingAttributes oAutoRevAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oAutoRevAttribute.name = BinaryField.SInt.valueOf(new Integer(5));

				// Auto reverse is stored as a float: 1.0 for true and 0.0 for false.
				if (autoRev) {
					oAutoRevAttribute.value = BinaryField.Float.valueOf(1f);
				} else {
					oAutoRevAttribute.value = BinaryField.Float.valueOf(0f);
				}
				timeNode.addChild(oAutoRevAttribute);
			}

			// Elements of the subTnLst lists are written as sub time nodes before any nested child
			// time node.
			List<DocElement> elements = getSubTimeNodeList(oCommonTimeNodeData);

			for (DocElement commandElement : elements) {
				// A sub time node record is made for every element, but only audio, video and
				// command elements attach it; other kinds leave nothing in the output.
				BRSubTimeNode oSubTimeNode = (BRSubTimeNode) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.SUB_TIME_NODE);

				if (commandElement instanceof CTTLMediaNodeAudio) {
					timeNode.addChild(oSubTimeNode);
					createMediaTimeNode(oSubTimeNode, commandElement);
				} else if (commandElement instanceof CTTLMediaNodeVideo) {
					timeNode.addChild(oSubTimeNode);
					createMediaTimeNode(oSubTimeNode, commandElement);
				} else if (commandElement instanceof CTTLCommandBehavior) {
					timeNode.addChild(oSubTimeNode);

					CTTLCommandBehavior oCommandBehavior = (CTTLCommandBehavior) commandElement;
					// A command sub node holds its common time node data, the command behavior,
					// and at most one start condition (the first one, instance 1).
					CTTLCommonTimeNodeData oCTnData = oCommandBehavior.getTimeNodeData();
					createCommonTimeNode(oSubTimeNode, oCTnData, oCommandBehavior);
					oSubTimeNode.addChild(createCommandBehavior(oCommandBehavior));
					CTTLTimeConditionList commandTimingCDList = oCTnData.getStartConditionList();
					if (commandTimingCDList != null && commandTimingCDList.size() > 0) {
						BRTimeCondition oTimeCondition = (BRTimeCondition) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
						oSubTimeNode.addChild(oTimeCondition);
						oTimeCondition.header.instance = 0x01;
						createTimeCondition(commandTimingCDList, oTimeCondition, 0);
					}

				}
			}

			// Child time nodes from every list other than subTnLst are converted recursively, each
			// nested as a new time node under this one.
			List<DocElement> nodeList = getTimeNodeList(oCommonTimeNodeData);

			BRTimeNode nextTN = null;
			for (DocElement childNode : nodeList) {

				// nextTN is set on the first pass and never changed, so every child ends up
				// directly under timeNode in document order.
				if (nextTN == null) {
					nextTN = timeNode;
				}
				createTimeNode(nextTN, childNode, false);
			}

		}

	}

	/**
	 * Writes the start, end and endSync conditions of a time node as separate condition records,
	 * told apart by header instance 1, 2 and 5.
	 */
	private void createTimeCondition(BRTimeNode timeNode, CTTLCommonTimeNodeData oCommonTimeNodeData) {

		CTTLTimeConditionList startCondLst = oCommonTimeNodeData.getStartConditionList();
		if (startCondLst != null && startCondLst.size() > 0) {
			// Every non-null start condition gets its own record, in list order.
			for (int i = 0; i < startCondLst.size(); i++) {
				if (startCondLst.get(i) != null) {
					BRTimeCondition oTimeConditionRec = (BRTimeCondition) BinaryRecordUtilities
							.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
					timeNode.addChild(oTimeConditionRec);
					oTimeConditionRec.header.instance = 0x01;
					createTimeCondition(startCondLst, oTimeConditionRec, i);
				}
			}
		}

		CTTLTimeConditionList endCondLst = oCommonTimeNodeData.getEndConditionList();

		// Unlike the start list, only the first end condition is converted, into one record.
		if (endCondLst != null && endCondLst.size() > 0) {
			BRTimeCondition oTimeConditionRec = (BRTimeCondition) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
			timeNode.addChild(oTimeConditionRec);
			oTimeConditionRec.header.instance = 0x02;
			createTimeCondition(endCondLst, oTimeConditionRec, 0);
		}

		CTTLTimeCondition endSync = oCommonTimeNodeData.getEndSync();
		if (endSync != null) {
			BRTimeCondition oTimeCondition = (BRTimeCondition) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
			timeNode.addChild(oTimeCondition);
			oTimeCondition.header.instance = 0x05;
			// endSync is a single condition, so it is wrapped in a temporary list to reuse the
			// list-based converter with index 0.
			CTTLTimeConditionList endSyncList = new CTTLTimeConditionList("endSync");
			endSyncList.appendChildNode(endSync);
			createTimeCondition(endSyncList, oTimeCondition, 0);
		}

	}

	/**
	 * Fills one condition record from the condition at listIndex: the attribute record is added
	 * first, then a target element when the condition targets one. The index must be within the
	 * list.
	 */
	private static void createTimeCondition(CTTLTimeConditionList timeCondList, BinaryContainer binaryContainer,
			int listIndex) {
		BRTimeConditionAttributes oTimeConAttribute = (BRTimeConditionAttributes) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.TIME_CONDITION_ATTRIBUTES);

		binaryContainer.addChild(oTimeConAttribute);

		CTTLTimeCondition oTimeCondition = timeCondList.get(listIndex);

		CTTLTimeTargetElement oTargetElement = oTimeCondition.getTargetElement();
		CTTLTriggerRuntimeNode oTriggerRuntimeNode = oTimeCondition.getRuntimeTriggerNode();
		CTTLTriggerTimeNodeID oTimeNodeID = oTimeCondition.getTimeNode();

		// The condition type says what triggers it: 1 a target element, 3 a runtime node, 2 a time
		// node id. When several are set, this order decides, and with none the type is left unset.
		if (oTargetElement != null) {

			oTimeConAttribute.type = new BinaryField.SInt(0x01);

			BRTimeTargetElement oTimeTargetElement = (BRTimeTargetElement) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.TIME_TARGET_ELEMENT);
			binaryContainer.addChild(oTimeTargetElement);
			boolean bTrigger = false;

			// A target counts as a shape trigger when the list belongs to an interactive sequence,
			// or, for lists under any other parent, when the condition's event is ON_CLICK.
			DocElement tCondEl = timeCondList.getParentNode();
			if (tCondEl instanceof CTTLTimeNodeSequence) {
				CTTLTimeNodeSequence oSequence = (CTTLTimeNodeSequence) tCondEl;
				CTTLCommonTimeNodeData oTimeNodeData = oSequence.getTimeNodeData();
				STTLTimeNodeType timeNodeType = oTimeNodeData.getNodeType();
				if (timeNodeType == STTLTimeNodeType.INTERACTIVE_SEQUENCE) {
					bTrigger = true;
				}

			} else {
				STTLTriggerEvent oTriggerEvent = oTimeCondition.getTriggerEvent();
				if (oTriggerEvent == STTLTriggerEvent.ON_CLICK) {
					bTrigger = true;
				}
			}

			// Shape triggers write the shape id with reference type 1; the target element must
			// then carry a shape target. All other cases write a slide target with paramA 1.
			if (bTrigger) {
				BRShapeTarget oShapeTarget = (BRShapeTarget) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.SHAPE_TARGET);
				oTimeTargetElement.addChild(oShapeTarget);
				oShapeTarget.refType = BinaryField.SInt.valueOf(0x01);
				oShapeTarget.shapeID = BinaryField.UInt.valueOf(oTargetElement.getShapeTarget().getShapeID());
			} else {
				BRSlideTarget oSlideTarget = (BRSlideTarget) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.SLIDE_TARGET);
				oTimeTargetElement.addChild(oSlideTarget);
				oSlideTarget.paramA = new BinaryField.SInt(0x01);
			}

		} else if (oTriggerRuntimeNode != null) {

			oTimeConAttribute.type = new BinaryField.SInt(0x03);
			// The runtime node value is converted by AnimationRecordAttributeConverter.
			oTimeConAttribute.triggerNode = AnimationRecordAttributeConverter.getRuntimeTriggerNode(oTriggerRuntimeNode
					.getValue());
		} else if (oTimeNodeID != null) {

			oTimeConAttribute.type = new BinaryField.SInt(0x02);
			// The time node id is narrowed to an int before it is stored.
			int value = oTimeNodeID.getValue().intValue();

			BinaryField.SInt trgrNode = new BinaryField.SInt(value);
			oTimeConAttribute.triggerNode = trgrNode;
		}

		STTLTriggerEvent trigEvent = oTimeCondition.getTriggerEvent();
		if (trigEvent != null) {
			oTimeConAttribute.event = AnimationRecordAttributeConverter.getEventType(trigEvent);
		}

		AnimTime delay = oTimeCondition.getTriggerDelay();
		if (delay != null) {
			// An indefinite delay is written as 4294967295, the largest unsigned 32-bit value; any
			// other delay is written as its value.
			if (delay.isIndefinite()) {
				long trTime = 4294967295L;
				oTimeConAttribute.delay = new BinaryField.Time(trTime);
			} else {
				oTimeConAttribute.delay = new BinaryField.Time(delay.value());
			}
		}
	}

	/**
	 * Writes a video or audio node into the given container, which can be a time node or a sub
	 * time node. Other element kinds leave the container untouched.
	 */
	private void createMediaTimeNode(BinaryContainer oMediaTimeNodeRec, DocElement oMediaTln) {

		CTTLCommonMediaNodeData oMediaData = null;
		CTTLCommonTimeNodeData oCmnTimming = null;

		// The media data is assumed non-null for video and audio; its timing decides whether
		// anything is written.
		if (oMediaTln instanceof CTTLMediaNodeVideo) {
			oMediaData = ((CTTLMediaNodeVideo) oMediaTln).getMediaNodeData();
			oCmnTimming = oMediaData.getTimeNodeData();
		} else if (oMediaTln instanceof CTTLMediaNodeAudio) {
			oMediaData = ((CTTLMediaNodeAudio) oMediaTln).getMediaNodeData();
			oCmnTimming = oMediaData.getTimeNodeData();
		}

		if (oCmnTimming != null) {
			createCommonTimeNode(oMediaTimeNodeRec, oCmnTimming, oMediaTln);

			// The target element is added right after the common time node data and its attribute
			// list, ahead of any condition.
			oMediaTimeNodeRec.addChild(createTimeTargetElement(oMediaData.getTargetElement(), oMediaTln));

			CTTLTimeConditionList startList = oCmnTimming.getStartConditionList();
			// Only the first start condition is converted, as instance 1.
			if (startList != null && startList.size() > 0) {

				BRTimeCondition oTimeConditionRec = (BRTimeCondition) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
				oMediaTimeNodeRec.addChild(oTimeConditionRec);
				oTimeConditionRec.header.instance = 0x01;
				createTimeCondition(startList, oTimeConditionRec, 0);
			}

			CTTLTimeConditionList endList = oCmnTimming.getEndConditionList();
			if (endList != null && endList.size() > 0) {
				List<DocElement> cdList = (List<DocElement>) (List) endList.getChildNodes();
				// Every end condition gets its own instance 2 record built inline. This path
				// handles target elements and runtime nodes but has no time node id case, so such
				// a condition keeps no type.
				for (DocElement childNode : cdList) {

					if (childNode instanceof CTTLTimeCondition) {
						BRTimeCondition oTimeConditionRec = (BRTimeCondition) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.TIME_CONDITION);
						oMediaTimeNodeRec.addChild(oTimeConditionRec);
						oTimeConditionRec.header.instance = 0x02;

						CTTLTimeCondition oTimeCondition = (CTTLTimeCondition) childNode;

						BRTimeConditionAttributes oTimeConAttribute = (BRTimeConditionAttributes) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.TIME_CONDITION_ATTRIBUTES);

						oTimeConditionRec.addChild(oTimeConAttribute);

						CTTLTimeTargetElement oTargetElement = oTimeCondition.getTargetElement();
						CTTLTriggerRuntimeNode oTriggerRuntimeNode = oTimeCondition.getRuntimeTriggerNode();

						if (oTargetElement != null) {

							oTimeConAttribute.type = new BinaryField.SInt(0x01);

							BRTimeTargetElement oTimeTargetElement = (BRTimeTargetElement) BinaryRecordUtilities
									.createBinaryRecord(BinaryRecordType.TIME_TARGET_ELEMENT);
							oTimeConditionRec.addChild(oTimeTargetElement);
							boolean bTrigger = false;

							// The trigger rule matches the list-based converter: an interactive
							// sequence parent, or otherwise an ON_CLICK event, selects a shape
							// target.
							DocElement tCondEl = endList.getParentNode();
							if (tCondEl instanceof CTTLTimeNodeSequence) {
								CTTLTimeNodeSequence oSequence = (CTTLTimeNodeSequence) tCondEl;
								CTTLCommonTimeNodeData oTimeNodeData = oSequence.getTimeNodeData();
								STTLTimeNodeType timeNodeType = oTimeNodeData.getNodeType();
								if (timeNodeType == STTLTimeNodeType.INTERACTIVE_SEQUENCE) {
									bTrigger = true;
								}

							} else {
								STTLTriggerEvent oTriggerEvent = oTimeCondition.getTriggerEvent();
								if (oTriggerEvent == STTLTriggerEvent.ON_CLICK) {
									bTrigger = true;
								}
							}

							if (bTrigger) {
								BRShapeTarget oShapeTarget = (BRShapeTarget) BinaryRecordUtilities
										.createBinaryRecord(BinaryRecordType.SHAPE_TARGET);
								oTimeTargetElement.addChild(oShapeTarget);
								oShapeTarget.refType = BinaryField.SInt.valueOf(0x01);
								oShapeTarget.shapeID = BinaryField.UInt.valueOf(oTargetElement.getShapeTarget().getShapeID());
							} else {

								BRSlideTarget oSlideTarget = (BRSlideTarget) BinaryRecordUtilities
										.createBinaryRecord(BinaryRecordType.SLIDE_TARGET);
								oTimeTargetElement.addChild(oSlideTarget);
								oSlideTarget.paramA = new BinaryField.SInt(0x01);
							}
						} else if (oTriggerRuntimeNode != null) {

							oTimeConAttribute.type = new BinaryField.SInt(0x03);
							oTimeConAttribute.triggerNode = AnimationRecordAttributeConverter
									.getRuntimeTriggerNode(oTriggerRuntimeNode.getValue());
						}

						STTLTriggerEvent trigEvent = oTimeCondition.getTriggerEvent();
						if (trigEvent != null) {
							oTimeConAttribute.event = AnimationRecordAttributeConverter.getEventType(trigEvent);
						}

						AnimTime delay = oTimeCondition.getTriggerDelay();
						if (delay != null) {
							if (delay.isIndefinite()) {
								long trTime = 4294967295L;
								oTimeConAttribute.delay = new BinaryField.Time(trTime);
							} else {
								oTimeConAttribute.delay = new BinaryField.Time(delay.value());
							}
						}

					}
				}

			}

			// Media written as a full time node also gets a repeat count attribute (name 0) of
			// 1.0; media inside a sub time node does not.
			if (oMediaTimeNodeRec instanceof BRTimeNode) {

				BRTimingAttributes oRepeatAttribute = (BRTimingAttributes) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.TIMING_ATTRIBUTES);
				oRepeatAttribute.name = BinaryField.SInt.valueOf(0);
				oRepeatAttribute.value = BinaryField.Float.valueOf(new Float(1f));
				oMediaTimeNodeRec.addChild(oRepeatAttribute);
			}
		}

	}

	/**
	 * Builds a command behavior record: attributes, then the command text variant when present,
	 * then the common behavior data.
	 */
	private BRCommandBehavior createCommandBehavior(CTTLCommandBehavior oCommandBehavior) {
		BRCommandBehavior oCommandBehaviorRec = (BRCommandBehavior) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.COMMAND_BEHAVIOR);

		BRCommandBehaviorAttributes oCommandBehaviorAttribute = (BRCommandBehaviorAttributes) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.COMMAND_BEHAVIOR_ATTRIBUTES);
		oCommandBehaviorRec.addChild(oCommandBehaviorAttribute);

		int propertySetCount = 0;
		STTLCommandType commandType = oCommandBehavior.getCommandType();
		if (commandType != null) {
			// EVENT maps to 0, CALL to 1 and VERB to 2. The flag bit 1 is set for any non-null
			// command type.
			switch (commandType) {
			case EVENT:
				oCommandBehaviorAttribute.commandType = BinaryField.UInt.valueOf(0L);
				break;

			case CALL:
				oCommandBehaviorAttribute.commandType = BinaryField.UInt.valueOf(1L);
				break;

			case VERB:
				oCommandBehaviorAttribute.commandType = BinaryField.UInt.valueOf(2L);
				break;
			}
			propertySetCount = 0x01;
		}

		String command = oCommandBehavior.getCommand();

		if (command != null) {
			BRAnimVariant elementRef = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			elementRef.header.instance = 1;
			elementRef.type = BinaryField.Byte.valueOf(new Byte("03"));
			elementRef.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(command)));
			oCommandBehaviorRec.addChild(elementRef);
			propertySetCount = propertySetCount + 2;
		}

		// Flag bits: 1 command type, 2 command text. For example, a CALL with a command string
		// gives 3.
		oCommandBehaviorAttribute.propertiesUsed = BinaryField.FlagSet.valueOf(propertySetCount);

		BRCommonBehaviorData oCommonBehaviorData = createCommonBehaviorData(
				oCommandBehavior.getBehaviorData(), null);
		oCommandBehaviorRec.addChild(oCommonBehaviorData);

		return oCommandBehaviorRec;
	}

	/**
	 * Converts keyframes into a flat list: for each entry a value record, then its value variant
	 * when present, then a formula variant that is always present.
	 */
	private BRTimeAnimateValueList createTimeAnimatedValueList(CTTLTimeAnimateValueList oAnimateValueList) {

		BRTimeAnimateValueList oValueListRec = (BRTimeAnimateValueList) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.TIME_ANIMATE_VALUE_LIST);

		// The shape used for color values is found through the cBhvr sibling of this list; it
		// stays null when there is no cBhvr or no shape on the slide matches.
		DocElement oTypeNode = oAnimateValueList.getParentNode().getChildNode("cBhvr");
		IShape shape = null;

		if (oTypeNode != null)
			shape = getTargetShape((CTTLCommonBehaviorData) oTypeNode);

		for (int i = 0; i < oAnimateValueList.size(); i++) {
			CTTLTimeAnimateValue oTimeAnimateVal = oAnimateValueList.get(i);

			BRTimeAnimateValue oTimeAnimValRec = (BRTimeAnimateValue) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.TIME_ANIMATE_VALUE);
			oTimeAnimValRec.header.instance = 0x00;

			oValueListRec.addChild(oTimeAnimValRec);

			// Keyframe times are divided by 100 using long division: 50000 becomes 500 and 99999
			// becomes 999.
			Long time = Long.valueOf(oTimeAnimateVal.getTime().intValue());
			oTimeAnimValRec.time = BinaryField.UInt.valueOf(time / 100L);

			CTTLAnimVariant oAnimValVariant = oTimeAnimateVal.getValue();

			BRAnimVariant oAnimRecValVariant = null;

			// A keyframe without a value adds no variant, so the next record after its value
			// record is its formula variant.
			if (oAnimValVariant == null) {
				oAnimRecValVariant = null;
			} else {
				oAnimRecValVariant = (BRAnimVariant) BinaryRecordUtilities.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);

				if (oAnimValVariant.getBooleanValue() != null) {
					CTTLAnimVariantBooleanVal boolVariant = oAnimValVariant.getBooleanValue();
					oAnimRecValVariant.type = BinaryField.Byte.valueOf(new Byte("00"));
					oAnimRecValVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Bool.valueOf(boolVariant
							.getValue())));
				} else if (oAnimValVariant.getFloatValue() != null) {
					CTTLAnimVariantFloatVal floatVariant = oAnimValVariant.getFloatValue();
					oAnimRecValVariant.type = BinaryField.Byte.valueOf(new Byte("02"));
					oAnimRecValVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Float.valueOf(floatVariant
							.getValue())));
				} else if (oAnimValVariant.getIntegerValue() != null) {
					CTTLAnimVariantIntegerVal intVariant = oAnimValVariant.getIntegerValue();
					oAnimRecValVariant.type = BinaryField.Byte.valueOf(new Byte("01"));
					oAnimRecValVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt.valueOf(intVariant
							.getValue())));
				} else if (oAnimValVariant.getStringValue() != null) {
					CTTLAnimVariantStringVal stringVariant = oAnimValVariant.getStringValue();
					oAnimRecValVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
					oAnimRecValVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(stringVariant
							.getValue())));
				} else if (oAnimValVariant.getColorValue() != null) {

					MSOColor color = oAnimValVariant.getColorValue().getCustomObject();

					Color rgb = color.toRGBColor(shape);

					// Colors are formatted as "#rrggbb" with two-digit hex parts, the same way as
					// in set behaviors.
					String rgbColor = "#";
					String r = Integer.toHexString(rgb.getRed());
					rgbColor += r.length() == 1 ? "0" + r : r;
					String g = Integer.toHexString(rgb.getGreen());
					rgbColor += g.length() == 1 ? "0" + g : g;
					String b = Integer.toHexString(rgb.getBlue());
					rgbColor += b.length() == 1 ? "0" + b : b;

					oAnimRecValVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
					oAnimRecValVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(rgbColor)));
				}
			}

			if (oAnimRecValVariant != null) {
				oValueListRec.addChild(oAnimRecValVariant);
			}

			// The formula variant always has instance 1 and string type; without a formula it
			// holds two zero bytes.
			BRAnimVariant oFmlaVariantRec = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			oFmlaVariantRec.header.instance = 0x01;
			oFmlaVariantRec.type = BinaryField.Byte.valueOf(new Byte("03"));

			String fmla = oTimeAnimateVal.getFormula();
			if (fmla != null) {
				oFmlaVariantRec.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(fmla)));
			} else {
				oFmlaVariantRec.value = BinaryField.ByteArray
						.valueOf(new byte[] { Byte.valueOf("00"), Byte.valueOf("00") });
			}
			oValueListRec.addChild(oFmlaVariantRec);
		}

		return oValueListRec;
	}

	/**
	 * Builds common behavior data in this order: attribute record, attribute name list, the
	 * caller's attribute list, a custom property list when not empty, and finally the target
	 * element.
	 */
	private BRCommonBehaviorData createCommonBehaviorData(CTTLCommonBehaviorData oCommonBehaviorData,
			BRAttributeList behaviorAttributeList) {

		BRCommonBehaviorData oCmnBehaviorDataRec = (BRCommonBehaviorData) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.COMMON_BEHAVIOR_DATA);
		BRCommonBehaviorDataAttributes oCmnBehaviorDataAtt = (BRCommonBehaviorDataAttributes) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.COMMON_BEHAVIOR_DATA_ATTRIBUTES);

		oCmnBehaviorDataRec.addChild(oCmnBehaviorDataAtt);

		// Flag bits: 1 additive, 2 accumulate, 8 transform type, 4 attribute name list.
		int propertySetMask = 0;

		STTLBehaviorAdditiveType additive = oCommonBehaviorData.getAdditive();
		if (additive != null) {
			// BASE maps to 0, SUM to 1, REPLACE to 2, MULTIPLY to 3 and NONE to 4.
			switch (additive) {
			case BASE:
				oCmnBehaviorDataAtt.paramB = BinaryField.SInt.valueOf(0);
				break;

			case SUM:
				oCmnBehaviorDataAtt.paramB = BinaryField.SInt.valueOf(1);
				break;

			case REPLACE:
				oCmnBehaviorDataAtt.paramB = BinaryField.SInt.valueOf(2);
				break;

			case MULTIPLY:
				oCmnBehaviorDataAtt.paramB = BinaryField.SInt.valueOf(3);
				break;

			case NONE:
				oCmnBehaviorDataAtt.paramB = BinaryField.SInt.valueOf(4);
				break;
			}
			propertySetMask = propertySetMask + 1;
		}

		STTLBehaviorAccumulateType accumulate = oCommonBehaviorData.getAccumulate();
		if (accumulate != null) {
			// NONE maps to 0 and ALWAYS to 1; POINT and IMAGE below map the same way for the
			// transform type.
			switch (accumulate) {
			case NONE:
				oCmnBehaviorDataAtt.paramC = BinaryField.SInt.valueOf(0);
				break;
			case ALWAYS:
				oCmnBehaviorDataAtt.paramC = BinaryField.SInt.valueOf(1);
				break;
			}

			propertySetMask = propertySetMask + 2;
		}

		STTLBehaviorTransformType transformType = oCommonBehaviorData.getTransformType();
		if (transformType != null) {
			switch (transformType) {
			case POINT:
				oCmnBehaviorDataAtt.paramD = BinaryField.SInt.valueOf(0);
				break;
			case IMAGE:
				oCmnBehaviorDataAtt.paramD = BinaryField.SInt.valueOf(1);
				break;
			}
			propertySetMask = propertySetMask + 8;
		}

		CTTLBehaviorAttributeNameList attrNameList = oCommonBehaviorData.getAttributeNameList();

		if (attrNameList != null) {

			BRBehaviorAttributeNameList oAttrNameListRec = (BRBehaviorAttributeNameList) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.BEHAVIOR_ATTRIBUTE_NAME_LIST);
			List<DocElement> attrList = (List<DocElement>) (List) attrNameList.getChildNodes();

			for (DocElement element : attrList) {

				// Only attrName children become entries; each is a string variant with default
				// header instance.
				if (element.getName().equals("attrName")) {

					String textContent = element.getTextContent();

					BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
							.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);

					oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
					oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(textContent)));
					oAttrNameListRec.addChild(oAnimVariant);
				}

			}

			oCmnBehaviorDataRec.addChild(oAttrNameListRec);
			propertySetMask = propertySetMask + 4;
		}

		// For example, additive SUM with an attribute name list gives 1 + 4 = 5.
		oCmnBehaviorDataAtt.paramA = BinaryField.SInt.valueOf(propertySetMask);

		// The caller's list, from color or motion behaviors, is placed before the custom
		// properties and target element.
		if (behaviorAttributeList != null) {
			oCmnBehaviorDataRec.addChild(behaviorAttributeList);
		}

		BRAttributeList oCustomProperty = (BRAttributeList) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.ATTRIBUTE_LIST);

		// The property list is written only for effect behaviors, as instance 1.
		if (oCommonBehaviorData.getParentNode() instanceof CTTLAnimateEffectBehavior) {
			CTTLAnimateEffectBehavior oAnimEffect = (CTTLAnimateEffectBehavior) oCommonBehaviorData.getParentNode();
			String propertyList = oAnimEffect.getPropertyList();
			if (propertyList != null) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.header.instance = 1;
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(propertyList)));
				oCustomProperty.addChild(oAnimVariant);
			}
		}

		String runtimeCntxt = oCommonBehaviorData.getRuntimeContext();
		if (runtimeCntxt != null) {
			BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
			oAnimVariant.header.instance = 0x02;
			oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
			oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String.valueOf(runtimeCntxt)));
			oCustomProperty.addChild(oAnimVariant);
		}

		// The custom property list is added only when it has at least one variant.
		if (oCustomProperty.getChildren().size() > 0) {
			oCmnBehaviorDataRec.addChild(oCustomProperty);
		}

		// The target element must be present, since createTimeTargetElement reads it without a
		// null check.
		CTTLTimeTargetElement oTimeTarget = oCommonBehaviorData.getTargetElement();
		BRTimeTargetElement oTargetElement = createTimeTargetElement(oTimeTarget, oCommonBehaviorData);

		oCmnBehaviorDataRec.addChild(oTargetElement);

		return oCmnBehaviorDataRec;
	}

	/**
	 * Builds a target element that may hold a slide target, a shape target and a sound target, in
	 * that order; any of them that is set is added.
	 */
	private BRTimeTargetElement createTimeTargetElement(CTTLTimeTargetElement oTimmingTargetElement,
			DocElement oTtargetParent) {

		BRTimeTargetElement oTimeTargetElementRec = (BRTimeTargetElement) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.TIME_TARGET_ELEMENT);

		if (oTimmingTargetElement.getSlideTarget() != null) {
			BRSlideTarget oSlideTargetRec = (BRSlideTarget) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.SLIDE_TARGET);
			oSlideTargetRec.paramA = BinaryField.SInt.valueOf(1);
			oTimeTargetElementRec.addChild(oSlideTargetRec);
		}

		CTTLShapeTargetElement oShapeTarget = oTimmingTargetElement.getShapeTarget();
		if (oShapeTarget != null) {

			BRShapeTarget oShapeTargetRec = (BRShapeTarget) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.SHAPE_TARGET);

			// The shape target type depends on the owner: 3 for audio, 4 for video or when the
			// owner's parent is a command behavior, otherwise left unset.
			if (oTtargetParent instanceof CTTLMediaNodeAudio) {
				oShapeTargetRec.type = BinaryField.SInt.valueOf(0x03);
			} else if (oTtargetParent instanceof CTTLMediaNodeVideo) {
				oShapeTargetRec.type = BinaryField.SInt.valueOf(0x04);
			} else if (oTtargetParent.getParentNode() instanceof CTTLCommandBehavior) {
				oShapeTargetRec.type = BinaryField.SInt.valueOf(0x04);
			}

			// Both range fields default to -1; only a paragraph range replaces them with real
			// offsets.
			oShapeTargetRec.data0 = BinaryField.SInt.valueOf(-1);
			oShapeTargetRec.data1 = BinaryField.SInt.valueOf(-1);
			oShapeTargetRec.refType = BinaryField.SInt.valueOf(0x01);
			oShapeTargetRec.shapeID = new BinaryField.UInt(oShapeTarget.getShapeID().longValue());

			CTTLTextTargetElement oTextTarget = oShapeTarget.getTextElement();
			if (oTextTarget != null) {

				CTIndexRange paragraphIndexRange = oTextTarget.getParagraphTextRange();
				CTIndexRange charIndexRange = oTextTarget.getCharacterRange();

				// Paragraph range: store the character offsets of the first and last paragraph
				if (paragraphIndexRange != null) {

					// A paragraph range needs the shape with this id on the slide and a client
					// text box with a document; a missing one would fail here.
					oShapeTargetRec.type = BinaryField.SInt.valueOf(0x02);

					DefaultStyledDocument oDoc = ((ShowClientTextbox) currentSlide
							.findShape(oShapeTargetRec.shapeID.value().longValue()).getClientTextbox()).getDoc();

					int startIndex = paragraphIndexRange.getStart().intValue();
					int endIndex = paragraphIndexRange.getEnd().intValue();

					// Paragraph indexes are mapped to character offsets. If paragraph 1 spans
					// offsets 5 to 12 and paragraph 2 spans 12 to 20, a range of 1 to 2 stores 5
					// and 20.
					Element oStartElement = oDoc.getDefaultRootElement().getElement(startIndex);
					Element oEndElement = oDoc.getDefaultRootElement().getElement(endIndex);

					int startOffset = oStartElement.getStartOffset();
					int endOffset = oEndElement.getEndOffset();

					oShapeTargetRec.data0 = BinaryField.SInt.valueOf(startOffset);
					oShapeTargetRec.data1 = BinaryField.SInt.valueOf(endOffset);
				} else if (charIndexRange != null) {

					// A character range sets type 8 and keeps both fields at -1; the range itself
					// is not written.
					oShapeTargetRec.type = BinaryField.SInt.valueOf(0x08);
					oShapeTargetRec.data0 = BinaryField.SInt.valueOf(-1);
					oShapeTargetRec.data1 = BinaryField.SInt.valueOf(-1);

				}
			}

			oTimeTargetElementRec.addChild(oShapeTargetRec);
		}

		CTEmbeddedWAVAudioFile oSoundTarget = oTimmingTargetElement.getSoundTarget();
		if (oSoundTarget != null) {

			BRShapeTarget oShapeTargetRec = (BRShapeTarget) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.SHAPE_TARGET);

			// Sound targets use type 3 and reference type 2.
			oShapeTargetRec.type = BinaryField.SInt.valueOf(0x03);
			oShapeTargetRec.refType = BinaryField.SInt.valueOf(0x02);

			String shapeID = oSoundTarget.getCustomObject().toString();

			// The sound target's custom object must print as a decimal number; otherwise
			// Long.valueOf throws NumberFormatException.
			oShapeTargetRec.shapeID = new BinaryField.UInt(Long.valueOf(shapeID));
			oShapeTargetRec.data0 = BinaryField.SInt.valueOf(-1);
			oShapeTargetRec.data1 = BinaryField.SInt.valueOf(-1);

			oTimeTargetElementRec.addChild(oShapeTargetRec);
		}

		// Ink targets are not written.
		oTimmingTargetElement.getInkTarget();

		return oTimeTargetElementRec;
	}

	/**
	 * Finds the slide shape whose id matches the behavior's shape target by a linear scan, and
	 * returns the first match or null when there is no shape target or no match.
	 */
	private IShape getTargetShape(CTTLCommonBehaviorData oCommonBehaviorData) {

		IShape foundShape = null;
		Long shapeID = null;

		CTTLTimeTargetElement element = oCommonBehaviorData.getTargetElement();
		if (element != null) {

			CTTLShapeTargetElement oShapeTarget = element.getShapeTarget();

			if (oShapeTarget != null) {

				shapeID = oShapeTarget.getShapeID();

			}
		}

		if (shapeID != null) {
			IShapeList shapeLst = currentSlide.getShapeList();
			for (int i = 0; i < shapeLst.size(); i++) {
				if (shapeLst.get(i).getShapeID() == shapeID.longValue()) {
					return shapeLst.get(i);

				}
			}
		}

		return foundShape;
	}

	/**
	 * Writes the common time node data record and then its attribute list into the given
	 * container, in that order.
	 */
	private void createCommonTimeNode(BinaryContainer timingNodeRec, CTTLCommonTimeNodeData oCommonTimeNodeData,
			DocElement oTimeNode) {

		BRCommonTimeNodeData oCommonTimeNodeDataRec = (BRCommonTimeNodeData) BinaryRecordUtilities
				.createBinaryRecord(BinaryRecordType.COMMON_TIME_NODE_DATA);
		timingNodeRec.addChild(oCommonTimeNodeDataRec);

		int propertySetMask = 0;

		STTLTimeNodeRestartType restart = oCommonTimeNodeData.getRestart();

		// Bit 2 marks a restart value; the fill and duration bits are added on top of it below.
		if (restart != null) {
			propertySetMask = 0x02;
		}

		Integer restartValue = 0;

		// ALWAYS maps to 1, WHEN_NOT_ACTIVE to 2 and NEVER to 3; with no restart value 0 is
		// written.
		if (restart != null) {
			if (restart.equals(STTLTimeNodeRestartType.ALWAYS))
				restartValue = 1;
			else if (restart.equals(STTLTimeNodeRestartType.NEVER))
				restartValue = 3;
			else if (restart.equals(STTLTimeNodeRestartType.WHEN_NOT_ACTIVE))
				restartValue = 2;
		}

		oCommonTimeNodeDataRec.restartType = new BinaryField.SInt(restartValue);

		// Sequences get 1, all behaviors 3, video and audio 4; parallel nodes and other elements
		// get 0.
		Integer nodeType = 0;

		if (oTimeNode instanceof CTTLTimeNodeSequence)
			nodeType = 1;
		else if (oTimeNode instanceof CTTLAnimateBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLAnimateColorBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLAnimateEffectBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLAnimateMotionBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLAnimateRotationBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLAnimateScaleBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLSetBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLCommandBehavior)
			nodeType = 3;
		else if (oTimeNode instanceof CTTLMediaNodeVideo)
			nodeType = 4;
		else if (oTimeNode instanceof CTTLMediaNodeAudio)
			nodeType = 4;

		oCommonTimeNodeDataRec.nodeType = BinaryField.SInt.valueOf(nodeType);

		STTLTimeNodeFillType fill = oCommonTimeNodeData.getFill();

		if (fill != null) {
			propertySetMask = propertySetMask + 1;
		}

		Integer fillValue = 0;

		// REMOVE maps to 1, FREEZE to 2, HOLD to 3 and TRANSITION to 4; with no fill value 0 is
		// written.
		if (fill != null) {
			if (fill.equals(STTLTimeNodeFillType.REMOVE))
				fillValue = 1;
			else if (fill.equals(STTLTimeNodeFillType.FREEZE))
				fillValue = 2;
			else if (fill.equals(STTLTimeNodeFillType.HOLD))
				fillValue = 3;
			else if (fill.equals(STTLTimeNodeFillType.TRANSITION))
				fillValue = 4;
		}

		oCommonTimeNodeDataRec.fillType = new BinaryField.SInt(fillValue);

		// Bit 8 is set for every kind that gets a nonzero node type above; parallel nodes do not
		// set it.
		boolean durPropSet = false;

		if (oTimeNode instanceof CTTLTimeNodeSequence)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLAnimateBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLAnimateColorBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLAnimateEffectBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLAnimateMotionBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLAnimateRotationBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLAnimateScaleBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLSetBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLCommandBehavior)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLMediaNodeVideo)
			durPropSet = true;
		else if (oTimeNode instanceof CTTLMediaNodeAudio)
			durPropSet = true;

		if (durPropSet)
			propertySetMask += 8;

		AnimTime dur = oCommonTimeNodeData.getDuration();

		// An indefinite duration is written as 4294967295, the largest unsigned 32-bit value, and
		// any duration adds bit 16.
		if (dur != null) {
			if (dur.isIndefinite()) {
				long duration = 4294967295L;
				oCommonTimeNodeDataRec.duration = new BinaryField.Time(duration);
			} else {
				oCommonTimeNodeDataRec.duration = new BinaryField.Time(dur.value());
			}

			propertySetMask += 16;

		}

		// For example, a sequence with a restart value and a duration gives 2 + 8 + 16 = 26, and a
		// parallel node with only a fill value gives 1.
		oCommonTimeNodeDataRec.propertiesSet = new BinaryField.SInt(propertySetMask);

		if (oCommonTimeNodeDataRec != null) {

			// Unlike the behavior data's list, this attribute list is added even when it ends up
			// empty.
			BRAttributeList oCustomProperty = (BRAttributeList) BinaryRecordUtilities
					.createBinaryRecord(BinaryRecordType.ATTRIBUTE_LIST);
			timingNodeRec.addChild(oCustomProperty);

			// Each attribute is a variant told apart by header instance: 0x11 event filter, 0x14
			// node type, 0x13 group id, 0x09 preset id, 0x0A preset subtype, 0x0B preset class,
			// 0x10 time filter, 0x02 display.
			String eventFilter = oCommonTimeNodeData.getEventFilter();
			if (eventFilter != null) {

				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
				oAnimVariant.header.instance = 0x11;
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String
						.valueOf(eventFilter)));
				oCustomProperty.addChild(oAnimVariant);

			}

			// Code for nodeType

			STTLTimeNodeType nodeTypes = oCommonTimeNodeData.getNodeType();
			if (nodeTypes != null) {

				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);

				oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));
				oAnimVariant.header.instance = 0x14;
				Integer typeValue = 0;

				// Node types map from CLICK_EFFECT = 1 up to TIMING_ROOT = 9 in declaration order;
				// any other value writes 0.
				switch (nodeTypes) {
				case CLICK_EFFECT:
					typeValue = 1;
					break;
				case WITH_EFFECT:
					typeValue = 2;
					break;
				case AFTER_EFFECT:
					typeValue = 3;
					break;
				case MAIN_SEQUENCE:
					typeValue = 4;
					break;
				case INTERACTIVE_SEQUENCE:
					typeValue = 5;
					break;
				case CLICK_PARAGRAPH:
					typeValue = 6;
					break;
				case WITH_GROUP:
					typeValue = 7;
					break;
				case AFTER_GROUP:
					typeValue = 8;
					break;
				case TIMING_ROOT:
					typeValue = 9;
					break;
				}
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(new BinaryField.SInt(
						typeValue)));
				oCustomProperty.addChild(oAnimVariant);

			}

			Long groupID = oCommonTimeNodeData.getGroupID();

			if (groupID != null) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);

				oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));
				oAnimVariant.header.instance = 0x13;
				// The group id is narrowed to an int before it is written.
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
						.valueOf(Integer.valueOf(groupID.intValue()))));
				oCustomProperty.addChild(oAnimVariant);
			}

			Integer presetID = oCommonTimeNodeData.getPresetID();
			if (presetID != null) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);

				oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));
				oAnimVariant.header.instance = 0x09;
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
						.valueOf(presetID)));
				oCustomProperty.addChild(oAnimVariant);
			}

			Integer presetSubtype = oCommonTimeNodeData.getPresetSubtype();
			if (presetSubtype != null) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);

				oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));
				oAnimVariant.header.instance = 0x0A;
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
						.valueOf(presetSubtype)));
				oCustomProperty.addChild(oAnimVariant);
			}

			STTLTimeNodePresetClassType presetClass = oCommonTimeNodeData.getPresetClass();

			if (presetClass != null) {

				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.type = BinaryField.Byte.valueOf(Byte.valueOf("01"));
				oAnimVariant.header.instance = 0x0B;
				Integer presetValue = 0;
				// Preset classes map ENTRANCE 1, EXIT 2, EMPHASIS 3, PATH 4, VERB 5, MEDIA_CALL 6;
				// any other value writes 0.
				switch (presetClass) {
				case ENTRANCE:
					presetValue = 1;
					break;
				case EXIT:
					presetValue = 2;
					break;
				case EMPHASIS:
					presetValue = 3;
					break;
				case PATH:
					presetValue = 4;
					break;
				case VERB:
					presetValue = 5;
					break;
				case MEDIA_CALL:
					presetValue = 6;
					break;
				}
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter
						.write(new BinaryField.SInt(presetValue)));
				oCustomProperty.addChild(oAnimVariant);
			}

			String tmFilter = oCommonTimeNodeData.getTimeFilter();
			if (tmFilter != null) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.header.instance = 0x10;
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("03"));
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.String
						.valueOf(tmFilter)));
				oCustomProperty.addChild(oAnimVariant);
			}

			Boolean display = oCommonTimeNodeData.getDisplay();
			if (display != null) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.header.instance = 0x02;
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("01"));

				// display is written as an int, 1 for true and 0 for false.
				if (display) {
					oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
							.valueOf(Integer.valueOf(1))));
				} else {
					oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
							.valueOf(Integer.valueOf(0))));
				}

				oCustomProperty.addChild(oAnimVariant);

			}

			// Data written into a sub time node gets an extra instance 6 variant with value 1.
			if (timingNodeRec instanceof BRSubTimeNode) {
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.header.instance = 0x06;
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("01"));
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
						.valueOf(Integer.valueOf(1))));
				oCustomProperty.addChild(oAnimVariant);
			}

			// A master relation adds instance 5 with the value 0, whatever the relation is.
			if (oCommonTimeNodeData.getMasterRelation() != null) {

				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.header.instance = 0x05;
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("01"));
				oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.SInt
						.valueOf(Integer.valueOf(0))));
				oCustomProperty.addChild(oAnimVariant);

			}

			DocElement tymNodeParent = oCommonTimeNodeData.getParentNode();

			// For video media a full screen byte is always written as instance 0x1A: 1 when full
			// screen is true, 0 when false or missing.
			if ((Object) tymNodeParent instanceof CTTLCommonMediaNodeData) {
				DocElement oMediaTimeNode = tymNodeParent.getParentNode();

				if (oMediaTimeNode instanceof CTTLMediaNodeVideo) {
					Boolean vFull = ((CTTLMediaNodeVideo) oMediaTimeNode).getFullScreen();

					BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
							.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
					oAnimVariant.header.instance = 0x1A;
					oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("00"));

					if (vFull != null) {
						if (vFull) {
							oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Byte
									.valueOf(Byte.valueOf("01"))));
						} else {
							oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Byte
									.valueOf(Byte.valueOf("00"))));
						}
					} else {
						oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Byte
								.valueOf(Byte.valueOf("00"))));
					}

					oCustomProperty.addChild(oAnimVariant);
				}
			}

			// code for showWhenStopped
			if ((Object) tymNodeParent instanceof CTTLCommonMediaNodeData) {
				// showWhenStopped is written as a byte (instance 0x12) only when the model has a
				// value.
				Boolean showWhenStopped = ((CTTLCommonMediaNodeData) (Object) tymNodeParent)
						.getShowWhenStopped();

				if (showWhenStopped != null) {

					BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
							.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
					oAnimVariant.header.instance = 0x12;
					oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("00"));

					if (showWhenStopped.booleanValue() == true) {
						oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Byte
								.valueOf(Byte.valueOf("01"))));
					} else {
						oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Byte
								.valueOf(Byte.valueOf("00"))));
					}

					oCustomProperty.addChild(oAnimVariant);
				}
			}

			// Every media node gets a volume float as instance 0x16: the percent value divided by
			// 100, or 0.7 when no volume is set.
			if ((Object) tymNodeParent instanceof CTTLCommonMediaNodeData) {
				// code for media volume
				BRAnimVariant oAnimVariant = (BRAnimVariant) BinaryRecordUtilities
						.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
				oAnimVariant.header.instance = 0x16;
				oAnimVariant.type = BinaryField.Byte.valueOf(new Byte("02"));

				AnimPercentage volume = ((CTTLCommonMediaNodeData) (Object) tymNodeParent).getVolume();

				if (volume != null) {
					oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Float
							.valueOf(volume.percent() / 100)));
				} else {
					oAnimVariant.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Float
							.valueOf(0.7f)));
				}

				oCustomProperty.addChild(oAnimVariant);

				if (volume != null) {
					// A volume of exactly 0 percent also adds instance 0x17 with a byte of 1.
					if (volume.percent() == 0) {
						BRAnimVariant oAnimVariant1 = (BRAnimVariant) BinaryRecordUtilities
								.createBinaryRecord(BinaryRecordType.ANIM_VARIANT);
						oAnimVariant1.header.instance = 0x17;
						oAnimVariant1.type = BinaryField.Byte.valueOf(new Byte("00"));

						oAnimVariant1.value = BinaryField.ByteArray.valueOf(BinaryFieldWriter.write(BinaryField.Byte
								.valueOf(Byte.valueOf("01"))));

						oCustomProperty.addChild(oAnimVariant1);
					}
				}
			}
		}

	}

	/**
	 * Collects the children of every subTnLst list directly under the node, in document order.
	 */
	private static List<DocElement> getSubTimeNodeList(DocElement ctnode) {

		// to find <p:subTnLst> nodes.
		List cTnLst = new ArrayList<DocElement>();
		List<DocElement> elements = (List<DocElement>) (List) ctnode.getChildNodes();

		for (DocElement element : elements) {

			// The exact class is compared, so subclasses of CTTimeNodeList are not matched.
			if (element.getClass().equals(CTTimeNodeList.class) && element.getName().equals("subTnLst")) {

				cTnLst.addAll(element.getChildNodes());

			}
		}
		return cTnLst;
	}

	/**
	 * Collects the children of every time node list not named subTnLst, in document order;
	 * together with getSubTimeNodeList this splits the node's time node lists into two groups.
	 */
	private static List<DocElement> getTimeNodeList(DocElement ctnode) {

		// to find <p:childTnLst> node.
		List cTnLst = new ArrayList<DocElement>();
		List<DocElement> elements = (List<DocElement>) (List) ctnode.getChildNodes();

		for (DocElement element : elements) {

			if (element.getClass().equals(CTTimeNodeList.class) && !element.getName().equals("subTnLst")) {

				cTnLst.addAll(element.getChildNodes());

			}
		}
		return cTnLst;
	}

	/**
	 * Returns a new array of eight zeros; its length is fixed at eight, whatever recordSize is.
	 */
	private static int[] getDefaultAtomData(int recordSize) {

		int[] data = new int[8];

		for (int i = 0; i < data.length; i++) {
			data[i] = 0;
		}
		return data;
	}

}
