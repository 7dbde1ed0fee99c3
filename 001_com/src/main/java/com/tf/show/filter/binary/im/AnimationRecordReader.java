/*
 * Converts a slide's binary animation records into a tree of timing document elements and keeps
 * the result in slideTiming. All the work happens in the constructor, in two scans of the slide
 * container. The first scan finds a timing root and turns it into a time node list by walking time
 * nodes recursively. The second scan turns the build paragraphs stored beside that root into a
 * build list. For each time node, parseTimeNode picks one behavior parser, or a media or parallel
 * wrapper, and then attaches timing attributes, conditions, iterate data, child lists and sub-node
 * lists to the node's common time node data. The behavior parsers nest that common data inside
 * each behavior's cBhvr element. The instance fields hold the slide container, the sound table and
 * the color scheme that the parsers read, plus the flag that the scans set.
 */
package com.tf.show.filter.binary.im;

import com.tf.drawing.IShape;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.AnimPercentage;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.CTEmpty;
import com.tf.show.doc.anim.CTIndexRange;
import com.tf.show.doc.anim.CTSlideTiming;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateColorBehavior;
import com.tf.show.doc.anim.CTTLAnimateEffectBehavior;
import com.tf.show.doc.anim.CTTLAnimateMotionBehavior;
import com.tf.show.doc.anim.CTTLAnimateRotationBehavior;
import com.tf.show.doc.anim.CTTLAnimateScaleBehavior;
import com.tf.show.doc.anim.CTTLBehaviorAttributeNameList;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLByAnimateColorTransform;
import com.tf.show.doc.anim.CTTLByHslColorTransform;
import com.tf.show.doc.anim.CTTLByRgbColorTransform;
import com.tf.show.doc.anim.CTTLCommandBehavior;
import com.tf.show.doc.anim.CTTLCommonBehaviorData;
import com.tf.show.doc.anim.CTTLCommonMediaNodeData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLIterateData;
import com.tf.show.doc.anim.CTTLIterateIntervalPercentage;
import com.tf.show.doc.anim.CTTLIterateIntervalTime;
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
import com.tf.show.doc.anim.STRelationshipId;
import com.tf.show.doc.anim.STTLAnimateBehaviorCalcMode;
import com.tf.show.doc.anim.STTLAnimateBehaviorValueType;
import com.tf.show.doc.anim.STTLAnimateColorDirection;
import com.tf.show.doc.anim.STTLAnimateColorSpace;
import com.tf.show.doc.anim.STTLAnimateEffectTransition;
import com.tf.show.doc.anim.STTLAnimateMotionBehaviorOrigin;
import com.tf.show.doc.anim.STTLAnimateMotionPathEditMode;
import com.tf.show.doc.anim.STTLBehaviorAccumulateType;
import com.tf.show.doc.anim.STTLBehaviorAdditiveType;
import com.tf.show.doc.anim.STTLBehaviorTransformType;
import com.tf.show.doc.anim.STTLCommandType;
import com.tf.show.doc.anim.STTLNextActionType;
import com.tf.show.doc.anim.STTLParaBuildType;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTimeNodeMasterRelation;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.show.doc.anim.STTLTimeNodeRestartType;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.anim.STTLTriggerRuntimeNode;
import com.tf.show.doc.anim.StringElement;
import com.tf.show.doc.binaryrecord.BinaryTagData;
import com.tf.show.doc.binaryrecord.CString;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.media.Sound;
import com.tf.show.doc.text.Element;
import com.tf.show.filter.binary.record.ColorSchemeAtom;
import com.tf.show.filter.binary.record.anim.BRAnimVariant;
import com.tf.show.filter.binary.record.anim.BRAnimateBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateColorBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateColorBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateEffectBehavior;
import com.tf.show.filter.binary.record.anim.BRAnimateEffectBehaviorAttributes;
import com.tf.show.filter.binary.record.anim.BRAnimateMotionBehavior;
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
import com.tf.show.filter.binary.record.anim.BRIterateData;
import com.tf.show.filter.binary.record.anim.BRSequenceAttributes;
import com.tf.show.filter.binary.record.anim.BRSetBehavior;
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

import java.util.Iterator;
import java.util.List;

public final class AnimationRecordReader {
    /**
     * Holds the converted timing. The constructor creates it and ends by replacing its element
     * with the assembled timing root, so callers read it only after construction.
     */
    SlideTiming slideTiming;
    
    /**
     * Set to true by either scan once it finds a tag record with a timing root. The build-list
     * scan sets it even when the resulting list ends up discarded as empty.
     */
    boolean hasAnimationEffect = false;
    boolean displayResult = false;
    
    /**
     * Slide container that both scans search for record type 5000. It is read only during
     * construction.
     */
    private MContainer pptSlide;
    /**
     * Sounds keyed by integer id. isMediaNode looks them up with a media shape target's shapeID
     * when the target's refType is 2.
     */
    private IntegerIdentityMap<Sound> soundCollection;
    
    /**
     * Color scheme handed to the converter when the from and to colors of an animClr element are
     * resolved.
     */
    private ColorSchemeAtom colorScheme;
    
    /**
     * Runs the whole conversion eagerly, so a new instance already carries the finished timing
     * tree in slideTiming. The slide argument is needed only to resolve paragraph ranges in text
     * targets.
     */
    public AnimationRecordReader(MContainer pptSlide, Slide slide, IntegerIdentityMap<Sound> soundCollection, ColorSchemeAtom colorScheme) {
        this.pptSlide = pptSlide;
        this.soundCollection = soundCollection;
        this.colorScheme = colorScheme;
        
        // A fresh SlideTiming is created here, so the getElement call below can return null and
        // needs the fallback that follows.
        slideTiming = new SlideTiming();
        
        // The time node scan runs before the build scan. Both scans are independent searches of
        // the same container, and each returns null when nothing is found.
        CTTimeNodeList ctTimeNodeList = convertCTTimeNodeList(slide);
        
        CTBuildList ctBuildList = convertCTBuildNodeList();
        
        CTSlideTiming ctSlideTiming = slideTiming.getElement();
        
        // If the timing holds no element yet, a new "timing" root is created so both lists have
        // somewhere to go.
        if (ctSlideTiming == null) {
            ctSlideTiming = new CTSlideTiming("timing");
        }
        
        // The build list is appended only after a time node list, which keeps tnLst ahead of
        // bldLst among the root's children. A build list found without a time node list is
        // dropped.
        if (ctTimeNodeList != null) {
            ctSlideTiming.appendChildNode(ctTimeNodeList);
        
            if (ctBuildList != null)
                ctSlideTiming.appendChildNode(ctBuildList);
        }
        
        // The root is stored back even when no list was appended, so slideTiming always ends with
        // an element after construction.
        slideTiming.setElement(ctSlideTiming);
    }
    
    /**
     * Finds the first tag record in the slide's program-tag container that has a timing root, and
     * converts that root into a "tnLst" list. Returns null when the container, its first child, or
     * a qualifying tag is absent.
     */
    private CTTimeNodeList convertCTTimeNodeList(Slide slide) {
        
        CTTimeNodeList ctTimeNodeList = null;
        
        // Record type 5000 is looked up on the slide container. A null result means the slide has
        // no program tags, and the method returns null.
        MContainer slideListWithText = (MContainer)pptSlide.searchRecord(5000);
        if (slideListWithText != null) {
            MRecord[] slideListCon = slideListWithText.getChildren();
            if (slideListCon != null) {
                // Only the first child of the found container is examined, and only when it is
                // itself a container. Its children are the name strings and tag data scanned
                // below.
                if (slideListCon[0] instanceof MContainer) {
                    MRecord[] slideListWithCon = ((MContainer)slideListCon[0])
                            .getChildren();
                    // Children are visited in stored order. The scan ends at the first qualifying
                    // tag record or at a disallowed name string, whichever comes first.
                    for (MRecord aSlideListWithCon : slideListWithCon) {
                        // A name string other than "___PPT10" stops the scan, so tag data that
                        // follows such a name is never read. A matching name lets the scan go on
                        // to the next child.
                        if (aSlideListWithCon instanceof CString) {
                            if (!((CString) aSlideListWithCon).text
                                    .equals("___PPT10")) {
                                break;
                            }
                        }

                        // Tag data without a timing root is skipped. The first one that has a root
                        // is converted, and the loop breaks, so any later tag data is ignored.
                        if (aSlideListWithCon instanceof BinaryTagData) {
                            if (((BinaryTagData) aSlideListWithCon)
                                    .getTimingRoot() != null) {
                                
                                BRTimeNode timeNode = ((BinaryTagData) aSlideListWithCon)
                                        .getTimingRoot();

                                // The list is created before parsing because parseTimeNode appends
                                // the root's wrapper element into the list it is given.
                                ctTimeNodeList = new CTTimeNodeList("tnLst");

                                // The slide is passed down so behavior targets can map text
                                // offsets to paragraph indices in the slide's shapes.
                                parseTimeNode(slide, timeNode, ctTimeNodeList);
                                hasAnimationEffect = true;
                                break;
                            }
                        }
                    }

                }
            }
        }
        
        return ctTimeNodeList;
    }
    
    /**
     * Repeats the same container scan as convertCTTimeNodeList, but reads the build list from the
     * first tag record that has a timing root. It turns each build paragraph record into a "bldP"
     * element. Returns null when there is no such tag, when that tag has no build list, or when
     * the build list record has no children.
     */
    private CTBuildList convertCTBuildNodeList() {
        MContainer slideListWithText = (MContainer)pptSlide.searchRecord(5000);
        CTBuildList ctBuildList = null;
        if (slideListWithText != null) {
            MRecord[] slideListCon = slideListWithText.getChildren();
            if (slideListCon != null) {
                // Only the first child of the program-tag container is examined, mirroring the
                // time node scan so both read the same tag record.
                if (slideListCon[0] instanceof MContainer) {
                    MRecord[] slideListWithCon = ((MContainer)slideListCon[0])
                            .getChildren();
                    for (MRecord aSlideListWithCon : slideListWithCon) {
                        // A name string other than "___PPT10" ends the scan here too, so the two
                        // scans stop at the same point.
                        if (aSlideListWithCon instanceof CString) {
                            if (!((CString) aSlideListWithCon).text
                                    .equals("___PPT10")) {
                                break;
                            }
                        }
                        // The timing root must be present even though only the build list is read.
                        // A tag with a build list but no timing root therefore produces no bldLst.
                        if (aSlideListWithCon instanceof BinaryTagData) {
                            if (((BinaryTagData) aSlideListWithCon)
                                    .getTimingRoot() != null) {
                                
                                BRBuildList buildList = ((BinaryTagData) aSlideListWithCon)
                                        .getBuildList();
                                // A qualifying tag without a build list ends the scan at once.
                                // Later tag records are not consulted, and null is returned.
                                if (buildList == null) {
                                    break;
                                }
                                ctBuildList = new CTBuildList("bldLst");
                                // Only build paragraph children become bldP elements. Any other
                                // child type in the build list is skipped without output.
                                for (BinaryRecord child : buildList.getChildren()) {
                                    if (child instanceof BRBuildParagraph) {
                                        BRBuildParagraph brBldP = (BRBuildParagraph) child;
                                        CTTLBuildParagraph ctBldP = new CTTLBuildParagraph(
                                                "bldP");
                                        for (BinaryRecord bldPGrandChild : brBldP.getChildren()) {
                                            // Build attributes supply the target shape id and the
                                            // group id, both widened to long.
                                            if (bldPGrandChild instanceof BRBuildAttributes) {
                                                BRBuildAttributes brBuildAttr = (BRBuildAttributes) bldPGrandChild;
                                                // Passes the target shape id and group id into the
                                                // bldP element.
                                                ctBldP.setShapeID(brBuildAttr.tgtID.value.longValue());
                                                ctBldP.setGroupID(brBuildAttr.groupID.value.longValue());
                                            }
                                            if (bldPGrandChild instanceof BRBuildParagraphAttributes) {
                                                BRBuildParagraphAttributes brBuildParagraphAttribute = (BRBuildParagraphAttributes) bldPGrandChild;
                                                // The stored build type is used as an ordinal into
                                                // STTLParaBuildType. For example, a stored value of
                                                // 2 selects the third enum constant.
                                                BinaryField.SInt buildType = brBuildParagraphAttribute.buildType;
                                                ctBldP.setBuildTypes(STTLParaBuildType.values()[buildType
                                                        .value().intValue()]);
                                                
                                                // A build level is copied only when the build type
                                                // equals the PARAGRAPH ordinal. Other build types
                                                // leave the level unset.
                                                if (buildType != null && buildType.value == STTLParaBuildType.PARAGRAPH.ordinal()) {
                                                    ctBldP.setBuildLevel(brBuildParagraphAttribute.buildLevel.value);
                                                }
                                                
                                                // A paramC byte of exactly 1 marks the background as
                                                // animated. Any other value keeps the background
                                                // unanimated and turns off automatic background
                                                // update instead.
                                                if (brBuildParagraphAttribute.paramC
                                                        .value().byteValue() == 1) {
                                                    ctBldP.setAnimateBackground(true);
                                                } else {
                                                    ctBldP.setAutoUpdateAnimationBackground(false);
                                                }
                                            }
                                        }
                                        // The bldP element is added after all of its grandchildren
                                        // are read, so the element carries every attribute before
                                        // it joins the list.
                                        ctBuildList.add(ctBldP);
                                    }
                                }
                                // The flag is raised whenever a build list record was found,
                                // before the emptiness check below.
                                hasAnimationEffect = true;

                                // The check counts the record's children, not the converted
                                // paragraphs. A build list holding only non-paragraph records
                                // still yields an empty bldLst rather than null.
                                if(buildList.getChildren().size() == 0){
                                    ctBuildList = null;
                                }
                                break;
                            }
                        }
                    }

                }
            }
        }
        
        return ctBuildList;
    }

    /**
     * Converts one binary time node and appends its output to parent. It builds the node's cTn,
     * then chooses a wrapper: a seq element, a behavior, a media node or a plain par. After that
     * it applies timing attributes and the attribute list, then recurses into child nodes and sub
     * time nodes. Child output is nested under the cTn, so the recursion reproduces the binary
     * tree shape.
     */
    private void parseTimeNode(Slide slide, BRTimeNode timeNode, CTTimeNodeList parent) {
        CTTLCommonTimeNodeData ctTimeNodeData = null;
        CTTLTimeNodeSequence ctSeq = null;
        CTTimeNodeList ctChildTNLst = null;

        // The false flag makes the duration bit count here. Only sub time nodes skip duration and
        // get a next-click master relation instead.
        ctTimeNodeData = parseCommonTimeNodeData(timeNode.getNodeData(), false);

        // A node with sequence attributes becomes a seq element holding the cTn. Its conditions
        // and iterate data are attached to the seq rather than to the cTn.
        if (timeNode.getSequenceAttributes() != null) {
            // timeNode generate seq
            BRSequenceAttributes sequenceAttributes = timeNode
                    .getSequenceAttributes();
            // The seq element is appended to the parent before the cTn goes inside it, so it keeps
            // its position in the parent list.
            ctSeq = parseBRSequenceAttributes(sequenceAttributes);
            parent.appendChildNode(ctSeq);
            ctSeq.appendChildNode(ctTimeNodeData);
            // The seq element is passed as the condition parent. parseTimeCondition then places a
            // start condition list on the seq's cTn child, because the seq already has children.
            parseCommonTimeNodeChild(timeNode, ctSeq);
        } else {
            // Only the first behavior kind found in this order is converted: set, animate, color,
            // effect, motion, rotation, scale, command. For example, a node with both set and
            // rotation records yields only set elements.
            if (timeNode.getChildren(BRSetBehavior.class).size() > 0) {
                parseSetBehavior(slide, timeNode.getChildren(BRSetBehavior.class), parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRAnimateBehavior.class).size() > 0) {
                parseAnimateBehavior(slide, timeNode.getChildren(BRAnimateBehavior.class), parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRAnimateColorBehavior.class).size() > 0) {
                parseAnimateColorBehavior(slide, timeNode.getChildren(BRAnimateColorBehavior.class),  parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRAnimateEffectBehavior.class).size() > 0) {
                parseAnimateEffect(slide, timeNode.getChildren(BRAnimateEffectBehavior.class),  parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRAnimateMotionBehavior.class).size() > 0) {
                parseAnimateMotion(slide, timeNode.getChildren(BRAnimateMotionBehavior.class),  parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRAnimateRotationBehavior.class).size() > 0) {
                parseAnimateRotation(slide, timeNode.getChildren(BRAnimateRotationBehavior.class),  parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRAnimateScaleBehavior.class).size() > 0) {
                parseAnimateScale(slide, timeNode.getChildren(BRAnimateScaleBehavior.class),  parent, ctTimeNodeData);
            } else if (timeNode.getChildren(BRCommandBehavior.class).size() > 0) {
                parseCommandBehavior(slide, timeNode.getChildren(BRCommandBehavior.class),  parent, ctTimeNodeData);
            } else {
                // When no behavior record is present, a shape target of type 3 or 4 turns the node
                // into an audio or video media node. Otherwise the cTn is wrapped in a plain par
                // element.
                if(!isMediaNode(timeNode, parent, ctTimeNodeData)) {
                    // The plain par wrapper holds the cTn so the node keeps a place in the parent
                    // list even without any behavior.
                    CTTLTimeNodeParallel ctPar = new CTTLTimeNodeParallel("par");
                    parent.add(ctPar);
                    ctPar.appendChildNode(ctTimeNodeData);
                }
            }

            // deal with all other children besides behavior subTypes.
            parseCommonTimeNodeChild(timeNode, ctTimeNodeData);
        }

        // Each timing attribute record carries a numeric name that selects the field and a float
        // value. Names outside 0 to 5 are ignored.
        List<BRTimingAttributes> brTimingAttributeValueList = timeNode
                .getTimingAttributes();

        if (brTimingAttributeValueList != null
                && brTimingAttributeValueList.size() > 0) {
            BRTimingAttributes brTimingAttributeValue;

            for (int i = 0; i < brTimingAttributeValueList.size(); i++) {
                brTimingAttributeValue = brTimingAttributeValueList.get(i);
                // The value is read as a Float and then converted per case: truncated to long for
                // times, or scaled and cast to int for percentages.
                Float atomValue = brTimingAttributeValue.value.value();
                switch (brTimingAttributeValue.name.value()) {
                // A repeat count at or above the indefinite constant becomes indefinite. Any
                // smaller count is multiplied by 1000, so a stored 2.0 becomes a repeat count of
                // 2000.
                case 0:
                    // repeat count
                    if (atomValue.longValue() >= AnimTime.INDEFINITE.value()) {
                        ctTimeNodeData
                                .setRepeatCount(AnimTime.INDEFINITE);
                    } else {
                        ctTimeNodeData
                                .setRepeatCount(AnimTime.valueOf((atomValue
                                        .longValue() * 1000)));
                    }
                    break;

                // The repeat duration is the value truncated to long with no scaling, so 1500.7
                // becomes 1500.
                case 1:
                    // repeat duration
                    ctTimeNodeData
                            .setRepeatDuration(AnimTime.valueOf(atomValue
                                    .longValue()));
                    break;
                // Speed is scaled by 100000 and truncated. For example, 1.5 becomes 150000 and
                // 0.25 becomes 25000.
                case 2:
                    // speed
                    ctTimeNodeData.setSpeed(AnimPercentage
                            .valueOf((int) (atomValue * 100000)));
                    break;
                // Acceleration uses the same 100000 scale. For example, 0.3 becomes 30000.
                case 3:
                    // acceleration
                    int acc = (int) (atomValue * 100000);
                    // A scaled acceleration of zero or below is not written, so the element keeps
                    // its default.
                    if (acc > 0) {
                        ctTimeNodeData
                                .setAcceleration(AnimPercentage.valueOf(acc));
                    }
                    break;
                // Deceleration follows the same rule as acceleration: 0.5 becomes 50000, and
                // results of 0 or below are skipped.
                case 4:
                    // deceleration
                    int dec = (int) (atomValue * 100000);
                    // A zero or negative scaled deceleration is not written.
                    if (dec > 0) {
                        ctTimeNodeData.setDeceleration(AnimPercentage
                                .valueOf(dec));

                    }
                    break;
                // Auto reverse is enabled only for exactly 1.0. Other values, including 0.0, leave
                // it unset.
                case 5:
                    // auto reverse
                    if (atomValue == 1.0f) {
                        ctTimeNodeData.setAutoReverse(true);
                    }
                    break;
                }
            }
        }

        // The attribute list is applied after the wrapper is built. That ordering matters for the
        // media cases, which look up the cTn's parent cMediaNode or the video element above it;
        // before wrapping, the parent would not be there.
        parseTimeNodeAttributeList(timeNode.getAttributes(), ctTimeNodeData);

        // parse sub nodes
        for (BRTimeNode node : timeNode.getChildNodes()) {
            // Null entries in the child node list are skipped and do not create an empty list.
            if (node != null) {
                // The childTnLst is created lazily on the first non-null child and attached to the
                // cTn once. Later children reuse it, and a node without children gets none.
                if (ctChildTNLst == null) {
                    ctChildTNLst = new CTTimeNodeList("childTnLst");
                    ctTimeNodeData.appendChildNode(ctChildTNLst);
                    // Recursion appends each child's wrapper element to the shared childTnLst in
                    // child order.
                    parseTimeNode(slide, node, ctChildTNLst);
                } else {
                    parseTimeNode(slide, node, ctChildTNLst);
                }
            }
        }
        
        // Sub time nodes are handled after the ordinary children. Each non-null one is converted
        // into its own subTnLst, which is handed to the parent cTn.
        for (BRSubTimeNode node : timeNode.getChildren(BRSubTimeNode.class)) {
            if (node != null) {
                CTTimeNodeList ctSubTNLst = new CTTimeNodeList("subTnLst");
                // The list is attached before it is filled, so the cTn's reference sees the
                // elements appended below.
                ctTimeNodeData.setSubTimeNodeList(ctSubTNLst);
                
                // The sub node's common data comes from its first child of that type. Without one,
                // the new subTnLst stays empty.
                BRCommonTimeNodeData brCommonTimeNodeData = node.getFirstChild(BRCommonTimeNodeData.class);

                if (brCommonTimeNodeData != null) {
                    // The true flag gives the sub node's cTn a next-click master relation and the
                    // after-effect flag, and ignores any stored duration.
                    CTTLCommonTimeNodeData ctSubTimeNodeData = parseCommonTimeNodeData(
                            brCommonTimeNodeData, true);

                    // conditions and iterate data are only read for command and plain sub nodes
                    if (node.getChildren(BRSetBehavior.class).size() > 0) {
                        // The same behavior priority as for ordinary nodes decides which single
                        // behavior kind the sub node produces.
                        parseSetBehavior(slide, node.getChildren(BRSetBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRAnimateBehavior.class).size() > 0) {
                        parseAnimateBehavior(slide, node.getChildren(BRAnimateBehavior.class),
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRAnimateColorBehavior.class).size() > 0) {
                        parseAnimateColorBehavior(slide, node.getChildren(BRAnimateColorBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRAnimateEffectBehavior.class).size() > 0) {
                        parseAnimateEffect(slide, node.getChildren(BRAnimateEffectBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRAnimateMotionBehavior.class).size() > 0) {
                        parseAnimateMotion(slide, node.getChildren(BRAnimateMotionBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRAnimateRotationBehavior.class).size() > 0) {
                        parseAnimateRotation(slide, node.getChildren(BRAnimateRotationBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRAnimateScaleBehavior.class).size() > 0) {
                        parseAnimateScale(slide, node.getChildren(BRAnimateScaleBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                    } else if (node.getChildren(BRCommandBehavior.class).size() > 0) {
                        parseCommandBehavior(slide, node.getChildren(BRCommandBehavior.class), 
                                ctSubTNLst, ctSubTimeNodeData);
                        parseCommonTimeNodeChild(node, ctSubTimeNodeData);
                    } else {
                        
                        // A sub node without behaviors is tried as a media node first; otherwise
                        // it falls back to a plain par, as ordinary nodes do.
                        if(!isMediaNode(node, ctSubTNLst, ctSubTimeNodeData)) {
                            CTTLTimeNodeParallel ctPar = new CTTLTimeNodeParallel("par");
                            ctSubTNLst.add(ctPar);
                            ctPar.appendChildNode(ctSubTimeNodeData);
                        }
                        parseCommonTimeNodeChild(node, ctSubTimeNodeData);
                    }
                }
            }
         }
    }
    /**
     * Decides whether a node without behaviors is an audio or video node, and builds it if so. It
     * reads the first time target element child and that element's first shape target. Shape
     * target type 3 appends an audio element and type 4 a video element to par. Each wraps a
     * cMediaNode that holds the cTn. Any other type, or a missing target, leaves par untouched and
     * returns false.
     */
    private boolean isMediaNode (BinaryContainer anyNodeInstance, CTTimeNodeList par, DocElement ctTimeNodeData) {
        boolean isMediaNode = false;
        // Only the first time target element child is considered; further target elements are not
        // read.
        BinaryRecord cBhvr = anyNodeInstance
                .getFirstChild(BinaryRecordType.TIME_TARGET_ELEMENT);
        if (cBhvr != null) {
            BinaryRecord shapeTarget = ((BRTimeTargetElement) cBhvr).getFirstChild(BinaryRecordType.SHAPE_TARGET);
            if (shapeTarget != null && shapeTarget instanceof BRShapeTarget) {
                CTTLCommonMediaNodeData mediaNodeData = null;
                // The shape target type selects the media kind. mediaNodeData stays null for other
                // types, which also skips the attribute and target handling below.
                switch (((BRShapeTarget) shapeTarget).type.value()) {
                case 3:
                    CTTLMediaNodeAudio audioNode = new CTTLMediaNodeAudio("audio");

                    mediaNodeData = new CTTLCommonMediaNodeData("cMediaNode");
                    audioNode
                            .setMediaNodeData(mediaNodeData);
                    // The media element is added to par before the cTn is nested, so the element
                    // takes the node's place in the parent list.
                    par.add(audioNode);
                    // Nesting the cTn under cMediaNode lets the attribute list code find this
                    // cMediaNode as the cTn's parent, and the video element as its grandparent.
                    mediaNodeData.appendChildNode(ctTimeNodeData);

                    isMediaNode  = true;
                    break;
                case 4:
                    CTTLMediaNodeVideo videoNode = new CTTLMediaNodeVideo(
                            "video");
                    mediaNodeData = new CTTLCommonMediaNodeData(
                            "cMediaNode");
                    videoNode.setMediaNodeData(mediaNodeData);
                    par.add(videoNode);
                    mediaNodeData.appendChildNode(ctTimeNodeData);

                    isMediaNode = true;
                    break;
                default:
                    mediaNodeData = null;
                    break;
                }
                
                // Attribute lists are applied here, after nesting, so volume, mute and
                // show-when-stopped entries reach the cMediaNode.
                if (mediaNodeData != null) {
                    // Handle Attribute List
                    for (Iterator iterator = anyNodeInstance.getChildren(BRAttributeList.class).iterator(); iterator.hasNext();) {
                        // Each attribute list child of the node is applied in order. A later entry
                        // for the same attribute overwrites an earlier one.
                        BRAttributeList attributeList = (BRAttributeList) iterator.next();
                        parseTimeNodeAttributeList(attributeList,
                                (CTTLCommonTimeNodeData) ctTimeNodeData);
                    }
                    
                    // Handle TargetElement, from ShapeTarget to TargetElement
                    CTTLTimeTargetElement ctTgtEl = new CTTLTimeTargetElement("tgtEl");

                    // refType 2 makes the target a sound. The shapeID value is used as the sound
                    // id, and any other refType yields a shape target with that id.
                    if (((BRShapeTarget) shapeTarget).refType.value() == 2) {
                        Long shapeId = ((BRShapeTarget) shapeTarget).shapeID
                                .value();
                        // The sound is looked up by the id narrowed to int. A missing sound still
                        // produces a sndTgt, just without a name or a built-in mark.
                        Sound sound = soundCollection.get(shapeId.intValue());

                        CTEmbeddedWAVAudioFile sndTgt = new CTEmbeddedWAVAudioFile(
                                "sndTgt");
                        ctTgtEl.setSoundTarget(sndTgt);

                        // The relationship id is the decimal text of the id, and the custom object
                        // holds the same id as an Integer. For example, id 12 gives "12" and 12.
                        sndTgt.setTargetAudioRelationshipID(new STRelationshipId(
                                shapeId.toString()));
                        sndTgt.setCustomObject(Integer.valueOf(shapeId.toString()));

                        if (sound != null) {
                            sndTgt.setSoundName(sound.name);

                            // A sound that has a built-in sound object is marked as a recognized
                            // built-in sound.
                            if (sound.builtInSound != null) {
                                sndTgt.setRecognizedBuiltInSound(true);
                            }
                        }
                    } else {
                        // For non-sound references, the media element targets the shape by its id.
                        CTTLShapeTargetElement spTgt = new CTTLShapeTargetElement("spTgt");
                        ctTgtEl.setShapeTarget(spTgt);

                        spTgt.setShapeID((((BRShapeTarget) shapeTarget).shapeID.value()));
                    }

                    // The target is set on the cMediaNode rather than on the cTn.
                    mediaNodeData.setTargetElement(ctTgtEl);
                }
            }
        }
        
        // True only for types 3 and 4, which is when the caller must skip its own par wrapper.
        return isMediaNode;
    }

    /**
     * Attaches conditions and iterate data for an ordinary time node. The conditions come from the
     * node's own accessor, and the target is either the cTn or the seq wrapper.
     */
    private void parseCommonTimeNodeChild(BRTimeNode timeNode, DocElement ctTimeNodeData) {
        // parse all other children
        parseTimeCondition(timeNode.getConditions(), ctTimeNodeData);
        parseIterate(timeNode.getChildren(BRIterateData.class), ctTimeNodeData);
    }

    /**
     * The sub-node variant reads condition records directly from the sub node's children, since
     * sub nodes are handled separately from ordinary nodes.
     */
    private void parseCommonTimeNodeChild(BRSubTimeNode subTimeNode, DocElement ctTimeNodeData) {
        parseTimeCondition(subTimeNode.getChildren(BRTimeCondition.class), ctTimeNodeData);
        parseIterate(subTimeNode
                .getChildren(BRIterateData.class), ctTimeNodeData);
    }
    
    /**
     * Converts each non-null animate behavior record into an "anim" element appended to par. The
     * element gets calc mode, value type, by, from and to strings, the behavior data, and a
     * time-animate value list. Each behavior's cBhvr receives the same cTn passed in.
     */
    private void parseAnimateBehavior(Slide slide, List<BRAnimateBehavior> anims,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {

        CTTLAnimateBehavior tlAnim = null;
        for (BRAnimateBehavior b : anims) {
            if (b == null) {
                continue;
            }
            tlAnim = new CTTLAnimateBehavior("anim");
            STTLAnimateBehaviorCalcMode calcmode = null;
            STTLAnimateBehaviorValueType valType = null;

            BRAnimateBehaviorAttributes attribute = b.getAttributes();
            // Calc mode values 0, 1 and 2 map to discrete, linear and formula. Any other value
            // leaves the attribute unset.
            int calMode = attribute.calculationMode.value();

            switch (calMode) {
            case 0:
                calcmode = STTLAnimateBehaviorCalcMode.DISCRETE;
                break;
            case 1:
                calcmode = STTLAnimateBehaviorCalcMode.LINEAR;
                break;
            case 2:
                calcmode = STTLAnimateBehaviorCalcMode.FORMULA;
                break;
            default:
                break;
            }

            if (calcmode != null) {
                tlAnim.setAttributeValue("calcmode", calcmode);
            }

            // Value type values 0, 1 and 2 map to string, number and color. Any other value leaves
            // the attribute unset.
            Integer valueType = attribute.valueType.value();
            switch (valueType) {
            case 0:
                valType = STTLAnimateBehaviorValueType.STRING;
                break;
            case 1:
                valType = STTLAnimateBehaviorValueType.NUMBER;
                break;
            case 2:
                valType = STTLAnimateBehaviorValueType.COLOR;
                break;
            default:
                break;
            }

            if (valType != null) {
                tlAnim.setAttributeValue("valueType", valType);
            }


            // Direct variant children carry by, from and to strings, selected by record instance
            // 1, 2 or 3. Null values, empty strings and other instances are ignored.
            for (BinaryRecord subtree : b.getChildren()) {
                if (subtree instanceof BRAnimVariant) {
                    Object attrValue = AnimationRecordAttributeConverter
                            .getAnimVariantValue(BinaryField.String.class,
                                    (BRAnimVariant) subtree);
                    if (attrValue != null) {
                        String attrStr = String.valueOf(attrValue);
                        if (!attrStr.equals("")) {
                            // A later variant with the same instance overwrites the earlier value,
                            // because the setters are called once per matching record.
                            switch (((BRAnimVariant) subtree).header.instance) {
                            case 1:
                                tlAnim.setBy(attrStr);
                                break;
                            case 2:
                                tlAnim.setFrom(attrStr);
                                break;
                            case 3:
                                tlAnim.setTo(attrStr);
                                break;
                            }
                        }
                    }
                }
            }

            BRCommonBehaviorData behaviorData = b.getBehaviorData();
            if (behaviorData != null) {
                tlAnim.setBehaviorData(parseCommonBehaviorData(slide, behaviorData, ctTimeNodeData));
            }

            // Builds one tav element for each time-animate value record and attaches the variant
            // records that follow it, up to the next time-animate value record.
            BRTimeAnimateValueList valueList = b.getAnimatedValueList();
            if (valueList != null) {
                CTTLTimeAnimateValueList tavList = new CTTLTimeAnimateValueList(
                        "tavLst");
                List<BinaryRecord> tavChildren = valueList.getChildren();

                // The index i is also advanced by the inner loop, so variants consumed by one tav
                // are not revisited by the outer loop.
                for (int i = 0; i < tavChildren.size(); i++) {
                    BinaryRecord record = tavChildren.get(i);
                    if ((record instanceof BRTimeAnimateValue)) {
                        BRTimeAnimateValue animateValue = (BRTimeAnimateValue) record;

                        CTTLTimeAnimateValue timeAnimateValue = new CTTLTimeAnimateValue("tav");
                        // The stored time is multiplied by 100. For example, a stored 250 becomes
                        // 25000.
                        timeAnimateValue
                                .setTime(100 * animateValue.time.value());

                        // The inner scan stops at the next time-animate value record. Non-variant
                        // records between them are passed over.
                        for (int j = i + 1; j < tavChildren.size(); j++) {
                            BinaryRecord value = tavChildren.get(j);
                            if (value instanceof BRTimeAnimateValue) {
                                break;
                            }
                            
                            if (value instanceof BRAnimVariant) {
                                BRAnimVariant animVarianValue = (BRAnimVariant) value;
                                // Instance 0 gives the tav's value and instance 1 its formula. A
                                // formula is set only when its string is non-empty.
                                if (animVarianValue.header.instance == 0) {
                                  CTTLAnimVariant variantValue = AnimationRecordAttributeConverter
                                          .parseAnimVariant(animVarianValue,
                                                  "val");
                                    if (variantValue != null)
                                        timeAnimateValue.setValue(variantValue);
                                } else if (animVarianValue.header.instance == 1) {
                                    Object analyString = AnimationRecordAttributeConverter
                                            .getAnimVariantValue(BinaryField.String.class, (BRAnimVariant)value);
                                    if (analyString != null && !analyString.equals("")) {
                                        timeAnimateValue.setFormula(analyString.toString());
                                    }
                                }
                                // i moves to the last consumed variant. For children [tav, v0, v1,
                                // tav], the first tav ends with i at 2, and the outer i++ then
                                // lands on the second tav at 3.
                                i = j;
                            }
                        }
                        tavList.add(timeAnimateValue);
                    }
                }

                tlAnim.setTimeAnimateValueList(tavList);
            }
            par.appendChildNode(tlAnim);
        }
    }

    /**
     * Converts each non-null color behavior record into an "animClr" element. The attribute flags
     * drive it: bit 0 adds by, bit 1 from, bit 2 to, bit 3 chooses HSL over RGB, and bit 4 chooses
     * clockwise over counter-clockwise. Each element is appended to par.
     */
    private void parseAnimateColorBehavior(Slide slide, List<BRAnimateColorBehavior> color,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        for (BRAnimateColorBehavior b : color) {
            if (b == null) {
                continue;
            }
            CTTLAnimateColorBehavior ctAnimateColorBehavior = new CTTLAnimateColorBehavior(
                    "animClr");
            BRAnimateColorBehaviorAttributes attribute = b.getAttributes();

            // colorSpace
            boolean clrSpace = AnimationRecordAttributeConverter.parseBitFlag(
                    attribute.flags.value(), 3);
            // Bit 3 set gives the HSL color space; clear gives RGB.
            STTLAnimateColorSpace ctAnimateColorBehaviorColorSpace = null;
            if (clrSpace) {
                ctAnimateColorBehaviorColorSpace = STTLAnimateColorSpace.HSL;
            } else {
                ctAnimateColorBehaviorColorSpace = STTLAnimateColorSpace.RGB;
            }
            if (ctAnimateColorBehaviorColorSpace != null) {
                ctAnimateColorBehavior
                        .setColorSpace(ctAnimateColorBehaviorColorSpace);
            }

            // direction
            boolean direction = AnimationRecordAttributeConverter
                    .parseBitFlag(attribute.flags.value(), 4);
            // Bit 4 set gives clockwise direction; clear gives counter-clockwise. Direction is
            // written whether or not the color space is HSL.
            STTLAnimateColorDirection ctAnimateColorBehaviorDirection = null;
            if (direction) {
                ctAnimateColorBehaviorDirection = STTLAnimateColorDirection.CLOCKWISE;
            } else {
                ctAnimateColorBehaviorDirection = STTLAnimateColorDirection.COUNTER_CLOCKWISE;
            }
            ctAnimateColorBehavior.setDirection(ctAnimateColorBehaviorDirection);

            // CTTLCommonBehaviorData
            BRCommonBehaviorData c = b.getBehaviorData();
            if (c != null) {
                ctAnimateColorBehavior
                        .setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
            }

            // byElement
            ColorSchemeAtom atom = colorScheme;
            // The same flag word is read again for the by, from and to bits below.
            int flags = attribute.flags.value();
            boolean by = AnimationRecordAttributeConverter.parseBitFlag(flags, 0);
            CTTLByAnimateColorTransform byElement = null;
            if (by) {
                byElement = new CTTLByAnimateColorTransform("by");
                Integer[] element = attribute.by.value();
                // The first entry of the by array picks the model: 0 for RGB and 1 for HSL. With
                // any other first entry, the by element is still attached but left empty.
                switch (element[0]) {
                    case 0:
                        CTTLByRgbColorTransform rgbElement = new CTTLByRgbColorTransform("rgb");
                        // The RGB deltas pass through unscaled. For example, entries [0, 10, 20,
                        // 30] give red 10, green 20 and blue 30.
                        rgbElement.setRed(AnimPercentage.valueOf(element[1].intValue()));
                        rgbElement.setGreen(AnimPercentage.valueOf(element[2].intValue()));
                        rgbElement.setBlue(AnimPercentage.valueOf(element[3].intValue()));
                        byElement.setRGB(rgbElement);
                        break;
                    case 1:
                        CTTLByHslColorTransform hslElement = new CTTLByHslColorTransform("hsl");
                        // Hue is multiplied by 84705, so 3 becomes 254115.
                        hslElement.setHue(element[1].intValue() * 84705);
                        // Saturation and lightness are multiplied by 392, so 100 becomes 39200.
                        hslElement.setSaturation(AnimPercentage.valueOf(element[2].intValue() * 392));
                        hslElement.setLightness(AnimPercentage.valueOf(element[3].intValue() * 392));
                        byElement.setHSL(hslElement);
                        break;
                    default:
                        break;
                }
                ctAnimateColorBehavior.setBy(byElement);
            }

            // fromElement
            boolean fromElement = AnimationRecordAttributeConverter.parseBitFlag(flags, 1);
            // The from element is attached before it is filled. The converter then writes the
            // color into it, using the slide color scheme to resolve scheme references.
            CustomElement from = null;
            if (fromElement) {
                from = new CustomElement("from");
                ctAnimateColorBehavior.setFrom(from);
                
                AnimationRecordAttributeConverter.getMSOColorElement(attribute.from.value(), from, atom);    
            }

            // toElement
            boolean toElement = AnimationRecordAttributeConverter.parseBitFlag(flags, 2);
            // The to element is built the same way as from, but gated by flag bit 2.
            CustomElement to = null;
            if (toElement) {
                to = new CustomElement("to");
                ctAnimateColorBehavior.setTo(to);
                
                AnimationRecordAttributeConverter.getMSOColorElement(attribute.to.value(), to, atom);    
            }

            par.appendChildNode(ctAnimateColorBehavior);
        }
    }

    /**
     * Converts each non-null effect behavior record into an "animEffect" element appended to par.
     * paramA bit 0 enables the transition and bit 2 the progress value. The behavior data's
     * attribute list can set a property list, and the record's own variant children set the filter
     * and runtime context.
     */
    private void parseAnimateEffect(Slide slide, List<BRAnimateEffectBehavior> animateEffect,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLAnimateEffectBehavior element = null;
        for (BRAnimateEffectBehavior b : animateEffect) {
            if (b == null) {
                continue;
            }
            element = new CTTLAnimateEffectBehavior("animEffect");
            BRAnimateEffectBehaviorAttributes attribute = b.getAttributes();
            // Bit 0 of paramA gates the transition. Transition values 0, 1 and 2 map to in, out
            // and none; other values set nothing.
            boolean transparent = AnimationRecordAttributeConverter
                    .parseBitFlag(attribute.paramA.value(), 0);

            if (transparent) {
                int t = attribute.transition.value();

                switch (t) {
                case 0:
                    element.setTransition(STTLAnimateEffectTransition.IN);
                    break;
                case 1:
                    element.setTransition(STTLAnimateEffectTransition.OUT);
                    break;
                case 2:
                    element.setTransition(STTLAnimateEffectTransition.NONE);
                }
            }

            // Bit 2 of paramA gates progress, which is parsed from the record's progress variant
            // as a "progress" element.
            boolean hasProgress = AnimationRecordAttributeConverter
                    .parseBitFlag(attribute.paramA.value(), 2);

            if (hasProgress) {
                element.setProgress(AnimationRecordAttributeConverter.parseAnimVariant(b.getProgress(), "progress"));
            }

            BRCommonBehaviorData c = b.getBehaviorData();
            if (c != null) {
                element.setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
                // Within the behavior data's attribute list, only an instance 1 string becomes the
                // property list, and a later one overwrites an earlier one.
                BRAttributeList attrlist = c.getAttributeList();
                if (attrlist != null) {
                    for (BRAnimVariant l : attrlist.getAttributes()) {
                        Object attrValue = AnimationRecordAttributeConverter
                                .getAnimVariantValue(l);
                        if (attrValue != null) {
                            if (attrValue instanceof String) {
                                if (l.header.instance == 1) {
                                    element.setPropertyList((String) attrValue);
                                }

                            }
                        }
                    }
                }
            }

            // The record's own variant children are scanned after behavior data is set: instance 1
            // strings give the filter and instance 3 strings the runtime context.
            for (BinaryRecord itm : b.getChildren()) {
                if (itm == null) continue;
                if (itm instanceof BRAnimVariant) {
                    if (itm.header.instance == 1) {
                        Object attrSvalue = AnimationRecordAttributeConverter
                                .getAnimVariantValue((BRAnimVariant) itm);
                        if (attrSvalue != null && attrSvalue instanceof String) {
                            element.setFilter((String) attrSvalue);
                        }
                    } else if (itm.header.instance == 3) {
                        // An instance 3 string is written into the behavior data set above. It
                        // therefore relies on that behavior data being present, and it overrides a
                        // runtime context taken from the attribute list.
                        Object attrSvalue = AnimationRecordAttributeConverter
                                .getAnimVariantValue((BRAnimVariant) itm);
                        if (attrSvalue != null && attrSvalue instanceof String) {
                            element.getBehaviorData().setRuntimeContext(
                                    (String) attrSvalue);
                        }
                    }
                }

            }
            par.appendChildNode(element);
        }
    }

    /**
     * Converts each non-null motion behavior record into an "animMotion" element appended to par,
     * with origin, a relative path edit mode, behavior data and the path string.
     */
    private void parseAnimateMotion(Slide slide, List<BRAnimateMotionBehavior> animateMotion,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLAnimateMotionBehavior element = null;
        for (BRAnimateMotionBehavior b : animateMotion) {
            if (b == null) {
                continue;
            }
            element = new CTTLAnimateMotionBehavior("animMotion");
            STTLAnimateMotionBehaviorOrigin tlMotionOrigin = null;

            // Origin value 1 maps to parent and 2 to layout. Value 0 and any other value leave the
            // origin unset.
            Integer origins = b.getAttributes().origin.value();
            switch (origins) {
            case 0:
                tlMotionOrigin = null;
                break;
            case 1:
                tlMotionOrigin = STTLAnimateMotionBehaviorOrigin.PARENT;
                break;
            case 2:
                tlMotionOrigin = STTLAnimateMotionBehaviorOrigin.LAYOUT;
                break;
            default:
                break;
            }
            if (tlMotionOrigin != null) {
                element.setOrigin(tlMotionOrigin);
            }
            STTLAnimateMotionPathEditMode ctAnimateMotionBehaviorPathEditMode = null;
            // The path edit mode is set to relative for every motion element, regardless of the
            // record.
            ctAnimateMotionBehaviorPathEditMode = STTLAnimateMotionPathEditMode.RELATIVE;
            element.setPathEditMode(ctAnimateMotionBehaviorPathEditMode);

            // Behavior data is found as the first child of that type, instead of through the
            // dedicated accessor the other parsers use.
            BRCommonBehaviorData c = b.getFirstChild(BRCommonBehaviorData.class);
            if (c != null) {
                element.setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
            }
            // The path is set only when the variant yields a String. Other value types leave the
            // motion without a path.
            Object mobe = AnimationRecordAttributeConverter.getAnimVariantValue(b.getPath());
            if (mobe instanceof String) {
                element.setPath((String) mobe);
            }
            par.appendChildNode(element);
        }
    }

    /**
     * Converts each non-null rotation behavior record into an "animRot" element appended to par.
     * Flag bits 0, 1 and 2 gate the by, from and to angles.
     */
    private void parseAnimateRotation(Slide slide, List<BRAnimateRotationBehavior> animateRotation,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLAnimateRotationBehavior element = null;
        for (BRAnimateRotationBehavior b : animateRotation) {
            if (b == null) {
                continue;
            }
            element = new CTTLAnimateRotationBehavior("animRot");
            BRAnimateRotationBehaviorAttributes attribute = b.getAttributes();

            // Flag bit 0 gates by, bit 1 from and bit 2 to. Angles whose bit is clear are not
            // written.
            Integer flags = attribute.flags.value();
            boolean by = AnimationRecordAttributeConverter.parseBitFlag(flags,
                    0);

            if (by) {
                // Each angle is multiplied by 60000. For example, a stored 90 becomes 5400000 and
                // -45 becomes -2700000.
                element.setBy(attribute.by.value().intValue() * 60000);
            }
            boolean from = AnimationRecordAttributeConverter.parseBitFlag(
                    flags, 1);

            if (from) {
                element.setFrom(attribute.from.value().intValue() * 60000);
            }
            boolean to = AnimationRecordAttributeConverter.parseBitFlag(flags,
                    2);

            if (to) {
                element.setTo(attribute.to.value().intValue() * 60000);
            }
            flags.intValue();
            BRCommonBehaviorData c = b.getBehaviorData();
            if (c != null) {
                element.setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
            }
            par.appendChildNode(element);
        }
    }

    /**
     * Converts each non-null command behavior record into a "cmd" element appended to par, with
     * the optional command type, the command string and the behavior data.
     */
    private void parseCommandBehavior(Slide slide, List<BRCommandBehavior> command,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLCommandBehavior element = null;
        for (BRCommandBehavior b : command) {
            if (b == null) {
                continue;
            }
            element = new CTTLCommandBehavior("cmd");
            BRCommandBehaviorAttributes attribute = b.getAttributes();
            attribute.propertiesUsed.getState(0);
            // State 1 of propertiesUsed gates the command type. Values 0, 1 and 2 map to event,
            // call and verb; other values set nothing.
            boolean type = attribute.propertiesUsed.getState(1);

            if (type) {
                int commandType = attribute.commandType.value().intValue();
                STTLCommandType ctCustomAnimationCommnadBehaviorCommandType = null;
                switch (commandType) {
                case 0:
                    ctCustomAnimationCommnadBehaviorCommandType = STTLCommandType.EVENT;
                    break;
                case 1:
                    ctCustomAnimationCommnadBehaviorCommandType = STTLCommandType.CALL;
                    break;
                case 2:
                    ctCustomAnimationCommnadBehaviorCommandType = STTLCommandType.VERB;
                }
                if (ctCustomAnimationCommnadBehaviorCommandType != null) {
                    element.setCommandType(ctCustomAnimationCommnadBehaviorCommandType);
                }
            }

            // The command text is read from the command variant as a string field and stored
            // through toString, so the variant must yield a value.
            Object comStr = AnimationRecordAttributeConverter
                    .getAnimVariantValue(BinaryField.String.class, b.getCommand());

            element.setCommand(comStr.toString());

            BRCommonBehaviorData c = b.getBehaviorData();
            if (c != null) {
                element.setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
            }
            par.appendChildNode(element);
        }
    }

    /**
     * Converts each non-null scale behavior record into an "animScale" element appended to par.
     * Flag bits 0 to 2 gate by, from and to points, and bit 3 turns off content zoom.
     */
    private void parseAnimateScale(Slide slide, List<BRAnimateScaleBehavior> animateScale,
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLAnimateScaleBehavior element = null;
        for (BRAnimateScaleBehavior b : animateScale) {
            if (b == null) {
                continue;
            }
            element = new CTTLAnimateScaleBehavior("animScale");
            BRAnimateScaleBehaviorAttributes amScaleBehavior = b.getAttributes();
            BRCommonBehaviorData c = b.getBehaviorData();
            if (c != null) {
                element.setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
            }
            // Each point takes two floats, x then y, from the matching attribute array.
            Integer flags = amScaleBehavior.flags.value();

            boolean by = AnimationRecordAttributeConverter.parseBitFlag(flags, 0);
            CTTLPoint byPoint = null;
            if (by) {
                byPoint = new CTTLPoint("by");
                Float[] byValue = amScaleBehavior.by.value();
                // Each component is divided by 100 before it becomes a percentage. For example, a
                // stored 150 becomes 1.5 and 50 becomes 0.5.
                byPoint.setX(AnimPercentage.valueOf(byValue[0]/100f));
                byPoint.setY(AnimPercentage.valueOf(byValue[1]/100f));
                element.setBy(byPoint);
            }
            boolean from = AnimationRecordAttributeConverter.parseBitFlag(flags, 1);
            CTTLPoint fromPoint = null;
            if (from) {
                fromPoint = new CTTLPoint("from");
                Float[] value = amScaleBehavior.from.value();
                fromPoint.setX(AnimPercentage.valueOf(value[0]/100f));
                fromPoint.setY(AnimPercentage.valueOf(value[1]/100f));
                element.setFrom(fromPoint);
            }
            boolean to = AnimationRecordAttributeConverter.parseBitFlag(flags, 2);
            CTTLPoint toPoint = null;
            if (to) {
                toPoint = new CTTLPoint("to");
                Float[] value = amScaleBehavior.to.value();
                toPoint.setX(AnimPercentage.valueOf(value[0]/100f));
                toPoint.setY(AnimPercentage.valueOf(value[1]/100f));
                element.setTo(toPoint);
            }
            // Bit 3 set turns zoom content off. The stored paramE value does not affect the
            // result.
            boolean zoomElement = AnimationRecordAttributeConverter.parseBitFlag(flags, 3);
            if (zoomElement) {
                amScaleBehavior.paramE.value().intValue();
                element.setZoomContent(Boolean.FALSE);
            }
            par.appendChildNode(element);
        }
    }

    /**
     * Converts each non-null set behavior record into a "set" element appended to par, holding the
     * behavior data and a "to" value parsed from the record's to variant.
     */
    private void parseSetBehavior(Slide slide, List<BRSetBehavior> setBehavior, 
            CTTimeNodeList par, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLSetBehavior element = null;
        for (BRSetBehavior b : setBehavior) {
            if (b == null) {
                continue;
            }
            element = new CTTLSetBehavior("set");
            b.getAttributes();
            BRCommonBehaviorData c = b.getBehaviorData();
            if (c != null) {
                element.setBehaviorData(parseCommonBehaviorData(slide, c, ctTimeNodeData));
            }

            // The to value is parsed whether or not behavior data was present.
            element.setTo(AnimationRecordAttributeConverter.parseAnimVariant(b.getTo(), "to"));

            par.appendChildNode(element);
        }
    }

    /**
     * Builds the cBhvr element shared by every behavior parser. It holds the given cTn, any
     * additive, accumulate and transform settings, the target element with optional text ranges,
     * the attribute name list and a runtime context.
     */
    private CTTLCommonBehaviorData parseCommonBehaviorData(Slide slide, BRCommonBehaviorData b, CTTLCommonTimeNodeData ctTimeNodeData) {
        CTTLCommonBehaviorData ctCommonBehaviorData = new CTTLCommonBehaviorData("cBhvr");
        
        // The node's cTn is placed inside cBhvr. For a behavior node, the cTn is therefore reached
        // through the behavior rather than through a par wrapper.
        ctCommonBehaviorData.appendChildNode(ctTimeNodeData);
               
        BRCommonBehaviorDataAttributes commonBehaviorData = b
                .getAttributes();
        if (commonBehaviorData != null) {
            // paramA is a flag word. Bit 0 gates additive, bit 1 accumulate and bit 3 transform
            // type; bit 2 is not read.
            int paramA = commonBehaviorData.paramA.value().intValue();
            // Additive values 0 to 4 map to base, sum, replace, multiply and none. Other values
            // leave additive unset.
            boolean paramB = AnimationRecordAttributeConverter.parseBitFlag(paramA, 0);
            if (paramB) {
                Integer paramBvalue = commonBehaviorData.paramB.value();
                switch (paramBvalue.intValue()) {
                case 0:
                    ctCommonBehaviorData.setAdditive(STTLBehaviorAdditiveType.BASE);
                    break;
                case 1:
                    ctCommonBehaviorData.setAdditive(STTLBehaviorAdditiveType.SUM);
                    break;
                case 2:
                    ctCommonBehaviorData.setAdditive(STTLBehaviorAdditiveType.REPLACE);
                    break;
                case 3:
                    ctCommonBehaviorData.setAdditive(STTLBehaviorAdditiveType.MULTIPLY);
                    break;
                case 4:
                    ctCommonBehaviorData.setAdditive(STTLBehaviorAdditiveType.NONE);
                    break;
                }
            }
            // Accumulate value 0 maps to none and 1 to always. Other values leave it unset.
            boolean paramC = AnimationRecordAttributeConverter.parseBitFlag(paramA, 1);
            if (paramC) {
                Integer paramCvalue = commonBehaviorData.paramC.value();
                switch (paramCvalue.intValue()) {
                case 0:
                    ctCommonBehaviorData.setAccumulate(STTLBehaviorAccumulateType.NONE);
                    break;
                case 1:
                    ctCommonBehaviorData.setAccumulate(STTLBehaviorAccumulateType.ALWAYS);
                    break;
                }
            }

            // Transform type value 0 maps to point and 1 to image. Other values leave it unset.
            boolean paramD = AnimationRecordAttributeConverter.parseBitFlag(paramA, 3);
            if (paramD) {
                Integer paramDvalue = commonBehaviorData.paramD.value();
                switch (paramDvalue.intValue()) {
                case 0:
                    ctCommonBehaviorData.setTransformType(STTLBehaviorTransformType.POINT);
                    break;
                case 1:
                    ctCommonBehaviorData.setTransformType(STTLBehaviorTransformType.IMAGE);
                    break;
                }
            }
        }
        // Without a target element record, the cBhvr gets no tgtEl.
        BRTimeTargetElement targetElement = b.getTargetElement();
        if (targetElement != null) {
            CTTLTimeTargetElement ctTimeTargetElement = new CTTLTimeTargetElement(
                    "tgtEl");

            // Each shape target builds a spTgt with its id, optionally with a text range, and
            // hands it to the same tgtEl.
            for (BRShapeTarget s : targetElement.getChildren(BRShapeTarget.class)){
                CTTLShapeTargetElement ctShapeTarget = new CTTLShapeTargetElement("spTgt");
                Long shapeId = s.shapeID.value();
                ctShapeTarget.setShapeID(shapeId);
                
                // A text range is built only when both data0 and data1 differ from -1. Type 2 maps
                // character offsets to paragraph indices, and type 8 builds a fixed character
                // range.
                if ((s.data0.value() != -1) && s.data1.value() != -1) {
                    
                    // Type 2 treats data0 and data1 as the start and end character offsets of
                    // whole paragraphs in the shape's text.
                    if (s.type.value == BinaryField.SInt.valueOf(2).value) {

                        final long start = s.data0.value();
                        final long end = s.data1.value();
                        
                        // Without a slide, or when the shape id is not found on it, no text range
                        // is added and the plain shape target remains.
                        if (slide != null) {
                            IShape item = slide.getList().findShape(shapeId);
                            
                            if (item != null) {
                                // The shape's client textbox is cast to the show textbox type, and
                                // its document's root element supplies one child element per
                                // paragraph.
                                Element root = ((ShowClientTextbox) item.getClientTextbox()).getDoc().getDefaultRootElement();
                                for (int m = 0 ; m < root.getElementCount() ; ++m) {
                                    Element para = root.getElement(m);
                                    final int paraStart = para.getStartOffset();
                                    final int paraEnd = para.getEndOffset();
                                    
                                    // The first paragraph whose start offset equals data0 opens
                                    // the range. If no paragraph starts there, no txEl is set.
                                    if (paraStart == start) {
                                        CTTLTextTargetElement txEl = new CTTLTextTargetElement("txEl");
                                        CTIndexRange pRg = new CTIndexRange("pRg");
                                      
                                        pRg.setStart(new Long(m));
                                        
                                        // When that same paragraph also ends at data1, the range
                                        // covers just that one paragraph index.
                                        if (paraEnd == end) {
                                            pRg.setEnd(new Long(m));
                                            txEl.setParagraphTextRange(pRg);
                                            ctShapeTarget.setTextElement(txEl);
                                        } else {
                                            // Otherwise the search goes forward from the start
                                            // paragraph to the first one ending at data1. For
                                            // paragraphs [0,10), [10,25), [25,40) with data0 10
                                            // and data1 40, the range is 1 to 2.
                                            for (; m < root.getElementCount() ; ++m) {
                                                para = root.getElement(m);
                                                if (para.getEndOffset() == end) {
                                                    pRg.setEnd(new Long(m));
                                                    txEl.setParagraphTextRange(pRg);
                                                    ctShapeTarget.setTextElement(txEl);
                                                    break;
                                                }
                                            }
                                        }
                                        // The outer loop stops after the start paragraph is
                                        // handled, whether or not an end paragraph was found.
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (s.type.value == BinaryField.SInt.valueOf(8).value) {
                        // Type 8 produces a character range whose start and end are both
                        // 0xFFFFFFFF, and does not consult the shape's text.
                        CTTLTextTargetElement txEl = new CTTLTextTargetElement("txEl");
                        CTIndexRange charRg = new CTIndexRange("charRg");
                        charRg.setStart(0xFFFFFFFFl);
                        charRg.setEnd(0xFFFFFFFFl);
                        txEl.setCharacterRange(charRg);
                        ctShapeTarget.setTextElement(txEl);
                    }
                }
                
                // The spTgt is set on the shared tgtEl after its optional text element is
                // attached.
                ctTimeTargetElement.setShapeTarget(ctShapeTarget);
            }
            
            // Only the first slide target is used; it becomes an empty sldTgt element, and the
            // loop breaks.
            for (BRSlideTarget s : targetElement.getChildren(BRSlideTarget.class)){
                // sldTgt is an empty element.
                CTEmpty slideTarget = new CTEmpty("sldTgt");
                ctTimeTargetElement.setSlideTarget(slideTarget);
                break;
            }
            
            ctCommonBehaviorData.setTargetElement(ctTimeTargetElement);
        }

        BRBehaviorAttributeNameList attributeNameList = b
                .getAttributeNameList();

        // Each attribute name variant's value is cast to String and added as an attrName element,
        // in stored order.
        if (attributeNameList != null) {
            CTTLBehaviorAttributeNameList ctAnimateBehaviorAttributeNameList = new CTTLBehaviorAttributeNameList(
                    "attrNameLst");
            for (BRAnimVariant a : attributeNameList.getAttributeNames()) {
                Object attr = AnimationRecordAttributeConverter.getAnimVariantValue(a);
                StringElement ctAnimateBehaviorAttributeName = new StringElement("attrName");

                ctAnimateBehaviorAttributeName.setTextContent((String) attr);
                ctAnimateBehaviorAttributeNameList
                        .add(ctAnimateBehaviorAttributeName);
            }

            ctCommonBehaviorData
                    .setAttributeNameList(ctAnimateBehaviorAttributeNameList);
        }

        // Any instance 2 string in the attribute list becomes the runtime context, and a later one
        // overwrites an earlier one.
        BRAttributeList attrList = b.getAttributeList();
        if (attrList != null) {
            for (BRAnimVariant g : attrList.getAttributes()) {
                Object v = AnimationRecordAttributeConverter.getAnimVariantValue(g);
                if (v != null && (v instanceof String) && 
                        g.header.instance == 2) {
                    ctCommonBehaviorData.setRuntimeContext((String)v);               
                }
            }
        }

        return ctCommonBehaviorData;
    }

    /**
     * Appends one "iterate" element to parent for each iterate record. Flag bits in paramE gate
     * the fields: bit 0 backwards, bit 1 type, bit 2 reading the interval and bit 3 writing it as
     * an absolute or a percentage interval. An empty list adds nothing.
     */
    private static void parseIterate(List<BRIterateData> iterate, DocElement parent) {
        if (iterate.size() == 0)
            return;

        for (BRIterateData child : iterate) {
            CTTLIterateData ctIterateData = new CTTLIterateData("iterate");
            // Backwards is set only when bit 0 is set and paramC is 0. Bit 0 with a non-zero
            // paramC leaves backwards unset.
            boolean isBackwards = AnimationRecordAttributeConverter.parseBitFlag(child.paramE.value(), 0);

            if (isBackwards) {
                if (child.paramC.value() == 0) {
                    ctIterateData.setBackwards(true);
                }
            }

            // Type values 0, 1 and 2 map to element, word and letter. Other values leave the type
            // unset.
            boolean type = AnimationRecordAttributeConverter.parseBitFlag(child.paramE.value(), 1);

            if (type) {
                switch (child.type.value().intValue()) {
                case 0:
                    ctIterateData.setIterateType(STIterateType.ELEMENT);
                    break;
                case 1:
                    ctIterateData.setIterateType(STIterateType.WORD);
                    break;

                case 2:
                    ctIterateData.setIterateType(STIterateType.LETTER);
                    break;
                }
            }

            // The interval is read only when bit 2 is set. Without it, bit 3 has no effect, since
            // the interval stays null.
            boolean intervalBit = AnimationRecordAttributeConverter.parseBitFlag(child.paramE.value(), 2);
            Float interval = null;

            if (intervalBit)
                interval = child.interval.value();

            boolean type2 = AnimationRecordAttributeConverter
                    .parseBitFlag(child.paramE.value(), 3);

            if (type2 && interval != null) {
                // paramD chooses how the interval is written: 0 as an absolute time, 1 as a
                // percentage. Other values write neither.
                int type0 = child.paramD.value();
                if (type0 == 0) {
                    CTTLIterateIntervalTime tmAbs = new CTTLIterateIntervalTime("tmAbs");

                    // The absolute interval is scaled by 1000 and truncated. For example, 0.5
                    // becomes 500.
                    tmAbs.setTime(AnimTime.valueOf((long) (interval * 1000)));
                    ctIterateData.setTimeAbsolute(tmAbs);
                } else if (type0 == 1) {
                    CTTLIterateIntervalPercentage tmPct = new CTTLIterateIntervalPercentage("tmPct");

                    // The percentage interval is divided by 100. For example, 10 becomes 0.1.
                    tmPct.setValue(AnimPercentage.valueOf(interval/100f));
                    ctIterateData.setTimePercentage(tmPct);
                }
            }

            // The iterate element is appended even when none of its fields were set.
            parent.appendChildNode(ctIterateData);
        }
    }

    /**
     * Converts condition records into cond elements and files them in parent according to each
     * record's instance. Instance 1 goes to the start list, 2 to the end list, 3 to next, 4 to
     * previous and 5 to endSync. Each cond receives an optional trigger, an event and a delay.
     */
    private static void parseTimeCondition(List<BRTimeCondition> cond, DocElement parent) {
        if (cond.size() == 0)
            return;

        CTTLTimeCondition ctTimeCondition = null;
        CTTLTimeConditionList ctTimeConditionList = null;

        for (BRTimeCondition child : cond) {
            // Parsing type, event and delay of the condition attributes,
            // then building trigger, event and delay of the condition.
            BRTimeConditionAttributes stCondAtom = child
                    .getAttributes();
            
            // Condition records without attributes are skipped entirely.
            if (stCondAtom == null) continue;

            ctTimeCondition = new CTTLTimeCondition("cond");

            int atomType = stCondAtom.type.value();

            // Step Title1: Building the trigger
            Integer triggerNode = null;
            // Type 1 is a target trigger, 2 a time node id trigger and 3 a runtime node trigger.
            // Other types leave the trigger unset.
            if (atomType == 1) {
                // target element trigger
                BRTimeTargetElement target = child.getTargetElement();
                if (target != null){
                    if(target.getChildren(BRSlideTarget.class).size() > 0){
                        CTTLTimeTargetElement tgtEl = new CTTLTimeTargetElement("tgtEl");
                        CTEmpty slideTarget = new CTEmpty("sldTgt");
                        tgtEl.setSlideTarget(slideTarget);
                        ctTimeCondition.setTargetElement(tgtEl);
                    }
                        

                    // Only the first shape target is used. When both a slide target and a shape
                    // target exist, the shape target is set last.
                    List<BRShapeTarget> chdShpTgtLst = target.getChildren(BRShapeTarget.class);
                    if(chdShpTgtLst.size() > 0) {
                        BRShapeTarget shapeTarget = chdShpTgtLst.get(0);
                        CTTLTimeTargetElement tgtEl = new CTTLTimeTargetElement("tgtEl");
                        CTTLShapeTargetElement spTgt = new CTTLShapeTargetElement("spTgt");
                        spTgt.setShapeID(shapeTarget.shapeID.value);
                        tgtEl.setShapeTarget(spTgt);
                        ctTimeCondition.setTargetElement(tgtEl);                    
                    }
                }

            } else if (atomType == 2) {
                // time node trigger
                triggerNode = stCondAtom.triggerNode.value();
                // The trigger value is used directly as the time node id, widened to long.
                if (triggerNode != null) {
                    CTTLTriggerTimeNodeID tn = new CTTLTriggerTimeNodeID("tn");                    
                    tn.setValue(triggerNode.longValue());
                    ctTimeCondition.setTimeNode(tn);                    
                }
            } else if (atomType == 3) {
                // runtime node trigger
                triggerNode = stCondAtom.triggerNode.value();
                if (triggerNode != null) {
                    CTTLTriggerRuntimeNode rtn = new CTTLTriggerRuntimeNode("rtn");                    
                    STTLTriggerRuntimeNode rtnType = null;

                    // Runtime trigger values 0, 1 and 2 map to first, last and all. Other values
                    // produce no rtn.
                    switch (triggerNode.intValue()) {
                    case 0:
                        rtnType = STTLTriggerRuntimeNode.FIRST;
                        break;
                    case 1:
                        rtnType = STTLTriggerRuntimeNode.LAST;
                        break;
                    case 2:
                        rtnType = STTLTriggerRuntimeNode.ALL;
                        break;
                    }

                    if(rtnType != null){    
                        rtn.setValue(rtnType);
                        ctTimeCondition.setRuntimeTriggerNode(rtn);
                    }
                    
                }
            }

            // Step Title2: Dealing with Event.
            STTLTriggerEvent ctTriggerEvent = null;
            // Event values 1 to 11 map to the listed trigger events. Value 0 and unlisted values
            // leave the event unset.
            switch (stCondAtom.event.value()) {
            case 1:
                ctTriggerEvent = STTLTriggerEvent.ON_BEGIN;
                break;
            case 2:
                ctTriggerEvent = STTLTriggerEvent.ON_END;
                break;
            case 3:
                ctTriggerEvent = STTLTriggerEvent.BEGIN;
                break;
            case 4:
                ctTriggerEvent = STTLTriggerEvent.END;
                break;
            case 5:
                ctTriggerEvent = STTLTriggerEvent.ON_CLICK;
                break;
            case 6:
                ctTriggerEvent = STTLTriggerEvent.ON_DOUBLE_CLICK;
                break;
            case 7:
                ctTriggerEvent = STTLTriggerEvent.ON_MOUSE_OVER;
                break;
            case 8:
                ctTriggerEvent = STTLTriggerEvent.ON_MOUSE_OUT;
                break;
            case 9:
                ctTriggerEvent = STTLTriggerEvent.ON_NEXT;
                break;
            case 10:
                ctTriggerEvent = STTLTriggerEvent.ON_PREVIOUS;
                break;
            case 11:
                ctTriggerEvent = STTLTriggerEvent.ON_STOP_AUDIO;
            }

            if (ctTriggerEvent != null) {
                ctTimeCondition.setTriggerEvent(ctTriggerEvent);
            }

            // Step Title3: Dealing with Delay
            Long delayTime = stCondAtom.delay.value();
            // A negative delay such as -1 becomes "indefinite". Any other delay is used as an int,
            // so 500 becomes 500.
            if (delayTime < 0)
                ctTimeCondition.setTriggerDelay(new AnimTime("indefinite"));
            else
                ctTimeCondition.setTriggerDelay(new AnimTime(delayTime.intValue()));

            // Step Title4: Dealing with stCondLst, endCondLst, nextCondLst, prevCondLst and endSync.
            switch (child.header.instance) {
            // The record instance decides which condition list the cond joins.
            case 0x00000001:
                // stCondLst
                if (parent.getChildNodes("stCondLst").size() == 0) {
                    // A parent with no children receives the stCondLst directly. Otherwise the
                    // list is appended to every cTn child of the parent, as with a seq holding its
                    // cTn.
                    ctTimeConditionList = new CTTLTimeConditionList("stCondLst");
                    ctTimeConditionList.add(ctTimeCondition);

                    List<DocElement> chdList = (List<DocElement>) (List) parent.getChildNodes();

                    if (chdList.size() == 0) {
                        parent.appendChildNode(ctTimeConditionList);
                    } else {
                        for (DocElement docEl : chdList) {
                            if (docEl instanceof CTTLCommonTimeNodeData) {
                                docEl.appendChildNode(ctTimeConditionList);
                            }
                        }
                    }
                } else {
                    // When the parent already holds a stCondLst, the cond joins the first such
                    // list.
                    List<DocElement> chdList = (List<DocElement>) (List) parent.getChildNodes("stCondLst");
                    ((CTTLTimeConditionList) chdList.get(0)).add(ctTimeCondition);
                }

                break;
            case 0x00000002:
                // endCondLst
                if (parent.getChildNodes("endCondLst").size() == 0) {
                    // The end, next and previous lists are created on the parent itself on first
                    // use. Later conditions of the same kind join the first existing list.
                    ctTimeConditionList = new CTTLTimeConditionList("endCondLst");
                    ctTimeConditionList.add(ctTimeCondition);
                    parent.appendChildNode(ctTimeConditionList);
                } else {
                    List<DocElement> chdList = (List<DocElement>) (List) parent.getChildNodes("endCondLst");
                    ((CTTLTimeConditionList) chdList.get(0)).add(ctTimeCondition);

                }
                break;
            case 0x00000003:
                // nextCondLst
                if (parent.getChildNodes("nextCondLst").size() == 0) {
                    ctTimeConditionList = new CTTLTimeConditionList("nextCondLst");
                    ctTimeConditionList.add(ctTimeCondition);
                    parent.appendChildNode(ctTimeConditionList);
                } else {
                    List<DocElement> chdList = (List<DocElement>) (List) parent.getChildNodes("nextCondLst");
                    ((CTTLTimeConditionList) chdList.get(0)).add(ctTimeCondition);

                }
                break;
            case 0x00000004:

                // keep nextCondLst after prevCondLst
                List<DocElement> nextCondLstEls = null;
                // The existing next list is removed and re-added after the previous list, so that
                // prevCondLst comes before nextCondLst among the parent's children. Only the first
                // removed next list is re-appended.
                if (parent.getChildNodes("nextCondLst").size() > 0){
                    nextCondLstEls = (List<DocElement>) (List) parent.getChildNodes("nextCondLst");
                    parent.removeChildNode("nextCondLst");
                }
                
                // prevCondLst
                if (parent.getChildNodes("prevCondLst").size() == 0) {
                    ctTimeConditionList = new CTTLTimeConditionList("prevCondLst");
                    ctTimeConditionList.add(ctTimeCondition);
                    parent.appendChildNode(ctTimeConditionList);
                } else {
                    List<DocElement> chdList = (List<DocElement>) (List) parent.getChildNodes("prevCondLst");
                    ((CTTLTimeConditionList) chdList.get(0)).add(ctTimeCondition);

                }
                
                // The saved next list is re-appended after the previous list has been placed.
                if(nextCondLstEls != null){
                    parent.appendChildNode(nextCondLstEls.get(0));
                }
                
                break;
            case 0x00000005:
                // An endSync copies only the event and delay of the cond built above. It is
                // appended to every cTn child of the parent, and the cond itself is not stored.
                CTTLTimeCondition endSync = new CTTLTimeCondition("endSync");
                
                STTLTriggerEvent endSyncTrgEv = ctTimeCondition.getTriggerEvent();
                AnimTime endSyncDelay = ctTimeCondition.getTriggerDelay();
                
                endSync.setTriggerEvent(endSyncTrgEv);                
                endSync.setTriggerDelay(endSyncDelay);
                
                List<DocElement> parentChildren = (List<DocElement>) (List) parent.getChildNodes();
                for (DocElement docEl : parentChildren) {
                    if (docEl instanceof CTTLCommonTimeNodeData) {
                        docEl.appendChildNode(endSync);
                    }
                }
                
            }
        }
    }

    /**
     * Builds a "cTn" element from common time node data, or returns null for null input. Flag bits
     * in propertiesSet gate the fields: bit 0 fill and bit 1 restart. For ordinary nodes, bit 4
     * gates duration; sub time nodes instead get a next-click relation and the after-effect flag.
     */
    private static CTTLCommonTimeNodeData parseCommonTimeNodeData(BRCommonTimeNodeData ctnb, boolean isSubTimeNode){
        if (ctnb == null)
            return null;
        
        CTTLCommonTimeNodeData ctTimeNodeData = new CTTLCommonTimeNodeData("cTn");       
        // The flag word read once here gates every optional field below.
        int pSet = ctnb.propertiesSet.value();
        Long dur = null;
        
        // "fill" should be Done here.
        boolean fillSet = AnimationRecordAttributeConverter.parseBitFlag(pSet, 0);
        // Fill values 1 to 4 map to remove, freeze, hold and transition. Value 0 and other values
        // leave fill unset.
        if (fillSet) {
            Integer fill = ctnb.fillType.value();
            STTLTimeNodeFillType ctTimeFillType = null;
            
            switch (fill.intValue()) {
                case 1:  ctTimeFillType = STTLTimeNodeFillType.REMOVE;
                    break;
                case 2:  ctTimeFillType = STTLTimeNodeFillType.FREEZE;
                    break;
                case 3:  ctTimeFillType = STTLTimeNodeFillType.HOLD;
                    break;
                case 4:  ctTimeFillType = STTLTimeNodeFillType.TRANSITION;
                    break;
            }

            if (ctTimeFillType != null)
                ctTimeNodeData.setFill(ctTimeFillType);
        }
        
        boolean restartSet = AnimationRecordAttributeConverter.parseBitFlag(pSet, 1);
        if (restartSet) {
            int restartType = ctnb.restartType.value();
            STTLTimeNodeRestartType ctTimeRestartType = null;
            
            // Restart value 0 maps to always, 1 and 3 to never, and 2 to when-not-active.
            switch (restartType) {
                case 0:  ctTimeRestartType = STTLTimeNodeRestartType.ALWAYS;
                    break;
                case 1:  ctTimeRestartType = STTLTimeNodeRestartType.NEVER;
                    break;
                case 2:  ctTimeRestartType = STTLTimeNodeRestartType.WHEN_NOT_ACTIVE;
                    break;
                case 3:  ctTimeRestartType = STTLTimeNodeRestartType.NEVER;
                    break;
            }

            // setRestart is called whenever bit 1 is set, even if the value matched no case and
            // the result is null.
            ctTimeNodeData.setRestart(ctTimeRestartType);
        }
        
        // For sub time nodes, the duration bit is ignored entirely.
        if (isSubTimeNode) {
            // sub time nodes start with the next click and take no duration here
            ctTimeNodeData.setMasterRelation(STTLTimeNodeMasterRelation.NEXT_CLICK);
            ctTimeNodeData.setAfterEffect(true);
        } else {
            boolean duraSet = AnimationRecordAttributeConverter.parseBitFlag(pSet, 4);
            if (duraSet){
              dur = ctnb.duration.value();

              // A negative duration becomes "indefinite", a positive one is used as an int (500
              // stays 500), and zero sets no duration.
              if (dur < 0)
                ctTimeNodeData.setDuration(new AnimTime("indefinite"));
              else if ( dur > 0)
                ctTimeNodeData.setDuration(new AnimTime(dur.intValue()));
            }  
        }

        return ctTimeNodeData;
    }
    
    /**
     * Applies each entry of an attribute list to a cTn, chosen by record instance. The media cases
     * (show when stopped, volume, mute, full screen) write to the cTn's parent or grandparent, and
     * do so only when the cTn is already nested under a cMediaNode or video element.
     */
    private static void parseTimeNodeAttributeList(BRAttributeList attrList, CTTLCommonTimeNodeData ctTimeNodeData) {
        List<BRAnimVariant> attrs = attrList.getAttributes();
        for (int j = 0; j < attrs.size(); j++) {
            BRAnimVariant attr = attrs.get(j);
            Object attrValue = AnimationRecordAttributeConverter.getAnimVariantValue(attr);
            // Instances not listed below are ignored.
            switch (attr.header.instance) {
            // Display value 0 gives display true; any other value gives false.
            case 2:
                // display
                if (((Integer) attrValue).intValue() == 0)
                    ctTimeNodeData.setDisplay(true);
                else {
                    ctTimeNodeData.setDisplay(false);
                }
                break;
                
            // Any instance 5 entry sets a same-click master relation, whatever its value.
            case 5:
                // master relation
                    ctTimeNodeData
                            .setMasterRelation(STTLTimeNodeMasterRelation.SAME_CLICK);
                break;
                
            // Preset id and subtype are parsed from the value's text, so a value of 10 gives 10.
            case 9:
                // preset id
                ctTimeNodeData.setPresetID(Integer.valueOf(attrValue.toString()));
                break;
                
            case 10:
                // preset subtype
                ctTimeNodeData.setPresetSubtype(Integer.valueOf(attrValue.toString()));
                break;
                
            case 11:
                // preset class
                STTLTimeNodePresetClassType ctPresetClass = null;
                // Preset class values 1 to 6 map to entrance, exit, emphasis, path, verb and media
                // call. Value 0 and other values leave the class unset.
                int c = Integer.valueOf(attrValue.toString()).intValue();
                switch (c) {
                case 0:  ctPresetClass = null;
                    break;
                case 1:  ctPresetClass = STTLTimeNodePresetClassType.ENTRANCE;
                    break;
                case 2:  ctPresetClass = STTLTimeNodePresetClassType.EXIT;
                    break;
                case 3:  ctPresetClass = STTLTimeNodePresetClassType.EMPHASIS;
                    break;
                case 4:  ctPresetClass = STTLTimeNodePresetClassType.PATH;
                    break;
                case 5:  ctPresetClass = STTLTimeNodePresetClassType.VERB;
                    break;
                case 6:  ctPresetClass = STTLTimeNodePresetClassType.MEDIA_CALL;
                    break;
                }

                if (ctPresetClass != null) {
                    ctTimeNodeData.setPresetClass(ctPresetClass);
                }
                break;
            case 16:
                // time filter
                ctTimeNodeData.setTimeFilter(attrValue.toString());
                break;

            case 17:
                // event filter
                ctTimeNodeData.setEventFilter(attrValue.toString());
                break;
            case 18:
                // hide when stopped
                DocElement ctTNDataElement = ctTimeNodeData.getParentNode();
                // Only a cTn nested directly in a cMediaNode is affected. A value of "0" there
                // means the media stays shown when stopped.
                if ((Object) ctTNDataElement instanceof CTTLCommonMediaNodeData) {
                    
                    if (attrValue.toString().equals("0")) {
                        ((CTTLCommonMediaNodeData) (Object) ctTNDataElement).setShowWhenStopped(true);
                        
                    } else {
                        ((CTTLCommonMediaNodeData) (Object) ctTNDataElement).setShowWhenStopped(false);
                    }
                }
                break;
                
            // The group id is applied only when the value is an Integer, widened to long.
            case 19:
                // group id
                if ((attrValue instanceof Integer)) {
                    long id = ((Integer) attrValue).intValue();
                    ctTimeNodeData.setGroupID(id);
                }
                break;
                
            case 20:
                // node type
                STTLTimeNodeType ctTimeNodeType = null;
                // Node type values 1 to 9 map to the listed kinds. Value 0 and other values leave
                // the type unset.
                switch ((Integer) attrValue) {
                case 0:  ctTimeNodeType = null;
                    break;
                case 1:  ctTimeNodeType = STTLTimeNodeType.CLICK_EFFECT;
                    break;
                case 2:  ctTimeNodeType = STTLTimeNodeType.WITH_EFFECT;
                    break;
                case 3:  ctTimeNodeType = STTLTimeNodeType.AFTER_EFFECT;
                    break;
                case 4:  ctTimeNodeType = STTLTimeNodeType.MAIN_SEQUENCE;
                    break;
                case 5:  ctTimeNodeType = STTLTimeNodeType.INTERACTIVE_SEQUENCE;
                    break;
                case 6:  ctTimeNodeType = STTLTimeNodeType.CLICK_PARAGRAPH;
                    break;
                case 7:  ctTimeNodeType = STTLTimeNodeType.WITH_GROUP;
                    break;
                case 8:  ctTimeNodeType = STTLTimeNodeType.AFTER_GROUP;
                    break;
                case 9:  ctTimeNodeType = STTLTimeNodeType.TIMING_ROOT;
                }

                if (ctTimeNodeType != null) {
                    ctTimeNodeData.setNodeType(ctTimeNodeType);
                }
                break;
            case 22:
                // volume
                DocElement ctTNDataVolElement =  ctTimeNodeData.getParentNode();
                // Volume is taken as a Float and passed straight to the percentage, with no
                // scaling.
                if ((Object) ctTNDataVolElement instanceof CTTLCommonMediaNodeData) {
                    Float volume = (Float)attrValue;
                    ((CTTLCommonMediaNodeData) (Object) ctTNDataVolElement).setVolume(AnimPercentage.valueOf(volume.floatValue()));
                }
                break;
            case 23:
                // mute
                DocElement ctTNDataMuteElement = ctTimeNodeData.getParentNode();
                // Mute is false for "0" and true for any other text.
                if ((Object) ctTNDataMuteElement instanceof CTTLCommonMediaNodeData) {
                    if (attrValue.toString().equals("0")) {
                        ((CTTLCommonMediaNodeData) (Object) ctTNDataMuteElement).setMute(false);
                    } else {
                        ((CTTLCommonMediaNodeData) (Object) ctTNDataMuteElement).setMute(true);                        
                    }
                }
                break;
            // Full screen looks two levels up, through cMediaNode to the video element. It is
            // false for "0" and true otherwise.
            case 26:
                // full screen
                DocElement ctTNDataFullElement = ctTimeNodeData.getParentNode().getParentNode();
                if (ctTNDataFullElement instanceof CTTLMediaNodeVideo) {
                    if (attrValue.toString().equals("0")) {
                        ((CTTLMediaNodeVideo)ctTNDataFullElement).setFullScreen(false);
                    } else {
                        ((CTTLMediaNodeVideo)ctTNDataFullElement).setFullScreen(true);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Builds a "seq" element from sequence attributes, or returns null when none are given. It
     * sets the concurrent flag and maps next action 0 to none and 1 to seek. Other next-action
     * values leave it unset.
     */
    private CTTLTimeNodeSequence parseBRSequenceAttributes(BRSequenceAttributes sequenceAttributes) {
        CTTLTimeNodeSequence ret = null;
        
        if (sequenceAttributes != null) {
            
            ret = new CTTLTimeNodeSequence("seq");

            ret.setConcurrent(sequenceAttributes.concurrent.value().booleanValue());

            STTLNextActionType ctSequenceNextAction = null;

            switch (sequenceAttributes.nextAction.value().intValue()) {
            case 0:
                ctSequenceNextAction = STTLNextActionType.NONE;
                break;
            case 1:
                ctSequenceNextAction = STTLNextActionType.SEEK;
            }

            if (ctSequenceNextAction != null) {
                ret.setNextAction(ctSequenceNextAction);
            }
        }

        return ret;
    }
}
