/*
 * Turns the per-shape animation info atoms of one slide into a tree of timing nodes and stores it
 * in a SlideTiming. The constructor does the whole conversion at once. It collects the animated
 * shapes by their order value, walks them in ascending order, and lets each atom's method and
 * direction pick one entrance effect, built mostly through AnimationInfoAtomUtil. A build flag bit
 * on each atom decides whether the effect starts on click, with the previous effect or after it,
 * and two list references carried across the loop group the effects to match. Once a tree exists,
 * the atom property is removed from the slide's shapes.
 */
package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTEmpty;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimVariantStringVal;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateEffectBehavior;
import com.tf.show.doc.anim.CTTLBehaviorAttributeNameList;
import com.tf.show.doc.anim.CTTLCommonBehaviorData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLSetBehavior;
import com.tf.show.doc.anim.CTTLTimeAnimateValueList;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeConditionList;
import com.tf.show.doc.anim.CTTLTimeNodeParallel;
import com.tf.show.doc.anim.CTTLTimeNodeSequence;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLAnimateBehaviorCalcMode;
import com.tf.show.doc.anim.STTLAnimateBehaviorValueType;
import com.tf.show.doc.anim.STTLAnimateEffectTransition;
import com.tf.show.doc.anim.STTLBehaviorAdditiveType;
import com.tf.show.doc.anim.STTLNextActionType;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.show.doc.anim.STTLTimeNodeRestartType;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;

import java.util.Hashtable;
import java.util.TreeSet;

/**
 * Keeps the slide, the order table and the result. All work runs inside the constructor, and the
 * result is reached through the package-private slideTiming field.
 */
public final class AnimationInfoAtomReader {

	/**
	 * Slide whose shape list is scanned for atoms and, after a tree is built, cleared of them.
	 */
	private Slide currentSlide;
	/**
	 * Maps an order value to its animated shape. It is filled during conversion and stays filled
	 * afterwards.
	 */
	private Hashtable<Integer, IShape> animationOrderList;
	/**
	 * Given the converted list in the constructor. Its time node list is null when no shape on the
	 * slide qualified.
	 */
	SlideTiming slideTiming;

	/**
	 * constructor of AnimationInfoAtomReader
	 * @param currentSlide
	 */
	public AnimationInfoAtomReader(Slide currentSlide){
		// Both fields must be set before the conversion call below, because convertCTTimeNodeList
		// reads currentSlide and fills animationOrderList.
		this.currentSlide = currentSlide;
		animationOrderList = new Hashtable<Integer, IShape>();
		slideTiming = new SlideTiming();
		// The conversion removes the atom property from the shapes whenever it builds a tree, so a
		// second reader on the same slide starts from shapes without that property.
		CTTimeNodeList list = convertCTTimeNodeList();
		slideTiming.setTimeNodeList(list);
	}

	/**
	 * Picks up the animated shapes of the slide and converts their animation info atoms
	 * into a time node list, or returns null if no shape is animated.
	 */
	private com.tf.show.doc.anim.CTTimeNodeList convertCTTimeNodeList()
	{
		// First pass: gather the qualifying shapes into animationOrderList keyed by their order
		// value.
		IShapeList sl = currentSlide.getShapeList();
		int numShapes = sl.size();
		for(int j=0; j<numShapes; j++) {
			IShape shape  = sl.get(j);
				AnimationInfoAtom animationInfoAtom = (AnimationInfoAtom)shape.getAdditionalProperty(IShape.ANIMATION_INFO_ATOM);
				// A shape qualifies only if it has an atom, a non-zero method and the animated
				// flag. Later lookups rely on every table entry having carried an atom when it was
				// collected.
				if(animationInfoAtom != null
					&& animationInfoAtom.getMethod() != 0
					&& animationInfoAtom.isAnimated()) {
					int key = animationInfoAtom.getOrder();
					// A clash is resolved with one bump: two shapes with order 3 land under keys 3
					// and 4, in shape list order.
					if(animationOrderList.containsKey(key)) key++;
					animationOrderList.put(key, shape);
				}
		}

		// With no qualifying shape, no tree is built. The atoms stay on the shapes, because the
		// removal pass runs only in the other branch.
		if( animationOrderList.size() == 0){
			// do nothing
			return null;
		} else {

			// The root is tnLst holding a par whose cTn never restarts, lasts indefinitely and is
			// typed as the timing root.
			CTTimeNodeList timeNodeList  = new CTTimeNodeList("tnLst");
			CTTLTimeNodeParallel timeNodeParallel = new CTTLTimeNodeParallel("par");
			CTTLCommonTimeNodeData timeNodeData  = new CTTLCommonTimeNodeData("cTn");
			timeNodeData.setRestart(STTLTimeNodeRestartType.NEVER);
			timeNodeData.setDuration( AnimTime.INDEFINITE);
			timeNodeData.setNodeType(STTLTimeNodeType.TIMING_ROOT);

			// Hangs under the root cTn and later receives the main sequence.
			CTTimeNodeList childTnList  = new CTTimeNodeList("childTnLst");
			timeNodeData.appendChildNode(childTnList);

			// The main sequence is not concurrent and seeks on next. Its cTn is appended before
			// the loop, so the condition lists added after the loop follow it among the sequence's
			// children.
			CTTLTimeNodeSequence timeNodeSequence = new CTTLTimeNodeSequence("seq");
			timeNodeSequence.setConcurrent(false);
			timeNodeSequence.setNextAction(STTLNextActionType.SEEK);

			CTTLCommonTimeNodeData timeNodeData2  = new CTTLCommonTimeNodeData("cTn");
			timeNodeData2.setDuration(AnimTime.INDEFINITE);
			timeNodeData2.setNodeType(STTLTimeNodeType.MAIN_SEQUENCE);
			timeNodeSequence.appendChildNode(timeNodeData2);

			// Holds one outer par per click group. It is attached to the main sequence cTn only
			// after the loop.
			CTTimeNodeList childTnList2  = new CTTimeNodeList("childTnLst");

			// wtList is the child list of the inner par that receives effects starting together.
			// atList is the child list of the outer par of the current click group. Both carry
			// over between passes and are null until the first effect is placed.
			CTTimeNodeList wtList = null;
			CTTimeNodeList atList = null;
			// A TreeSet copy of the keys gives ascending order, which Hashtable iteration does not
			// promise. For example, keys {5, 1, 3} are visited as 1, 3, 5, and the order - 1
			// lookup below depends on this integer keying.
			for(Integer order : new TreeSet<Integer>(animationOrderList.keySet())){

				IShape shape  =  animationOrderList.get(order);
				if(shape == null) continue;
				AnimationInfoAtom animationInfoAtom = (AnimationInfoAtom)shape.getAdditionalProperty(IShape.ANIMATION_INFO_ATOM);
				if(animationInfoAtom == null) continue;
				AnimationInfoAtom prevAnimationInfoAtom = (AnimationInfoAtom)animationOrderList.get(
						order).getAdditionalProperty(IShape.ANIMATION_INFO_ATOM);

				STTLTimeNodeType nodeType;
				// Reversing the binary string makes character i equal to bit i of the flag, so
				// charAt(2) tests bit 2. Example: flag 4 gives "100", reversed "001", where
				// charAt(2) is '1'.
				String str = new StringBuffer(Long.toBinaryString(prevAnimationInfoAtom.getBuildFlag())).reverse().toString();
				// A flag below 4 has fewer than three binary digits and counts as bit 2 clear. Bit
				// 2 clear makes the effect start on click.
				if(str.length() < 3 || str.charAt(2) == '0'){
					nodeType = STTLTimeNodeType.CLICK_EFFECT;
				} else{
					// Otherwise the effect follows the previous one, and the entry at key order -
					// 1 decides how. A shape moved up by a duplicate order is looked up under its
					// bumped key.
					IShape prevPrevShape = animationOrderList.get(order - 1);
					// Used when no entry sits at order - 1, as for the lowest key or after a gap.
					// 17412 = 16384 + 1024 + 4, so bit 10 is set and the effect becomes
					// AFTER_EFFECT.
					long prevBuildFlag = 17412L;
					if(prevPrevShape != null){
						AnimationInfoAtom pp = (AnimationInfoAtom)prevPrevShape.getAdditionalProperty(IShape.ANIMATION_INFO_ATOM);
						prevBuildFlag = pp.getBuildFlag();
					}
					str = new StringBuffer(Long.toBinaryString(prevBuildFlag)).reverse().toString();
					// Bit 10 of the preceding flag: clear gives WITH_EFFECT, set gives
					// AFTER_EFFECT. A preceding flag below 1024 has fewer than eleven digits and
					// so gives AFTER_EFFECT; flag 4 is an example.
					if (str.length() >= 11 && str.charAt(10) == '0') {
						nodeType = STTLTimeNodeType.WITH_EFFECT;
					} else {
						nodeType = STTLTimeNodeType.AFTER_EFFECT;
					}
				}

				// This id is the target handed to every behavior built for this effect.
				Long targetShapeId = shape.getShapeID();

				CTTLTimeNodeParallel timeNodeParallel2 = null;
				// The method picks the effect family and getDirection picks the variant. Each case
				// assigns timeNodeParallel2 a par that the grouping after the switch places under
				// nodeType's rule.
				switch(animationInfoAtom.getMethod() )
				{

				case 0:

					// The helper builds the whole appear par from the target and the node type
					// alone.
					timeNodeParallel2 = AnimationInfoAtomUtil.createApearAnimation(targetShapeId, nodeType);
					break;

				case 1:

			        // The hand-built cases share one pattern. A par's cTn gets a first number,
			        // ENTRANCE, a chosen value, HOLD fill, the node type and zero delay. Its
			        // childTnLst holds an AnimTime(1) set of style.visibility to visible, followed
			        // by the motion or filter behaviors.
			        timeNodeParallel2 = new CTTLTimeNodeParallel("par");
			        CTTLCommonTimeNodeData timeNodeData62  = AnimationInfoAtomUtil.createCommonTimeNodeData(
			        		24, STTLTimeNodePresetClassType.ENTRANCE, 0,
			        		STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeData62);
					CTTimeNodeList childTnList62  = new CTTimeNodeList("childTnLst");
					timeNodeData62.appendChildNode(childTnList62);

					// The set is appended first. The animate behavior that follows is given no
					// additive type, no attribute name and no value list.
					CTTLSetBehavior set62 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					CTTLAnimateBehavior anime62 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
							STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER, null, new AnimTime(1l), null, null);
					childTnList62.appendChildNode(set62);
					childTnList62.appendChildNode(anime62);

					break;

				case 2:

			        timeNodeParallel2 = new CTTLTimeNodeParallel("par");
			        // Direction 0 gives 5 with blinds(vertical). Any other direction gives 10 with
			        // blinds(horizontal), and the filter choice below uses the same test.
			        int blindStrType = animationInfoAtom.getDirection() == 0? 5 : 10;
			        CTTLCommonTimeNodeData timeNodeData5  = AnimationInfoAtomUtil.createCommonTimeNodeData(
			        		3, STTLTimeNodePresetClassType.ENTRANCE, blindStrType,
			        		STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);

					timeNodeParallel2.setTimeNodeData(timeNodeData5);
					CTTimeNodeList childTnList5  = new CTTimeNodeList("childTnLst");
					timeNodeData5.appendChildNode(childTnList5);

					CTTLSetBehavior set5 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1L),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					CTTLAnimateEffectBehavior anime5 = animationInfoAtom.getDirection() == 0?
							AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId, STTLAnimateEffectTransition.IN,
									"blinds(vertical)", new AnimTime(500L)) :
							AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId, STTLAnimateEffectTransition.IN,
									"blinds(horizontal)", new AnimTime(500L));

					childTnList5.appendChildNode(set5);
					childTnList5.appendChildNode(anime5);

					break;

				case 3:

					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					// This maps the opposite way from blinds: direction 0 gives 10 with
					// checkerboard(across), and any other direction gives 5 with
					// checkerboard(down).
					int checkType = animationInfoAtom.getDirection() == 0 ? 10 : 5;
					CTTLCommonTimeNodeData timeNodeData11  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							5, STTLTimeNodePresetClassType.ENTRANCE, checkType,
							STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeData11);
					CTTimeNodeList childTnList11  = new CTTimeNodeList("childTnLst");
					timeNodeData11.appendChildNode(childTnList11);
					CTTLSetBehavior set11 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1L),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					CTTLAnimateEffectBehavior anime11 = animationInfoAtom.getDirection() == 0 ?
					AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId, STTLAnimateEffectTransition.IN,
							"checkerboard(across)", new AnimTime(500L)): AnimationInfoAtomUtil.createAnimEffectBehavior(
							targetShapeId, STTLAnimateEffectTransition.IN, "checkerboard(down)", new AnimTime(500L));

					childTnList11.appendChildNode(set11);
					childTnList11.appendChildNode(anime11);
					break;

				// These methods all get the same appear par as method 0. The direction is not
				// passed to the helper.
				case 4:
				case 6:
				case 7:
				case 10:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:

					timeNodeParallel2 = AnimationInfoAtomUtil.createApearAnimation(targetShapeId, nodeType);
					break;

				case 5:

					// Dissolve has a single form: the value after ENTRANCE is 0 and the direction
					// is not read.
					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					CTTLCommonTimeNodeData commonTimeNodeDataw11  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							9, STTLTimeNodePresetClassType.ENTRANCE, 0,
							STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(commonTimeNodeDataw11);
					CTTimeNodeList childTnListw11  = new CTTimeNodeList("childTnLst");
					commonTimeNodeDataw11.appendChildNode(childTnListw11);

					CTTLSetBehavior setw11 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					CTTLAnimateEffectBehavior animatew11 = AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId,
						STTLAnimateEffectTransition.IN , "dissolve", new AnimTime(500L));

					childTnListw11.appendChildNode(setw11);
					childTnListw11.appendChildNode(animatew11);

					break;

				case 8:

					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					// Here direction 1, not 0, is the special case: 1 gives 5 with
					// randombar(vertical), and any other direction gives 10 with
					// randombar(horizontal).
					int random = animationInfoAtom.getDirection() == 1 ? 5 : 10;
					CTTLCommonTimeNodeData timeNodeData13  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							14, STTLTimeNodePresetClassType.ENTRANCE, random,
							STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeData13);
					CTTimeNodeList childTnList13  = new CTTimeNodeList("childTnLst");
					timeNodeData13.appendChildNode(childTnList13);

					CTTLSetBehavior set13 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					CTTLAnimateEffectBehavior anime13 = AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId,
							STTLAnimateEffectTransition.IN,
							animationInfoAtom.getDirection() == 1?
									"randombar(vertical)":
									"randombar(horizontal)",
							new AnimTime(500L));

					childTnList13.appendChildNode(set13);
					childTnList13.appendChildNode(anime13);

					break;

				case 9:

					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					int strType;
					// Directions 4, 5 and 6 give 9, 3 and 12. Any other direction, including
					// out-of-range ones, falls to 6 and strips(downRight). The filter switch below
					// must keep the same case split.
					switch(animationInfoAtom.getDirection()){
					case 4: strType = 9; break;
					case 5: strType = 3; break;
					case 6: strType = 12; break;
					default: strType = 6; break;
					}
					CTTLCommonTimeNodeData timeNodeData12  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							18, STTLTimeNodePresetClassType.ENTRANCE, strType,
							STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeData12);

					CTTimeNodeList childTnList12  = new CTTimeNodeList("childTnLst");
					timeNodeData12.appendChildNode(childTnList12);
					CTTLSetBehavior set12 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					String stripStr;
					switch(animationInfoAtom.getDirection()){
					case 4: stripStr = "strips(upLeft)"; break;
					case 5: stripStr = "strips(upRight)"; break;
					case 6: stripStr = "strips(downLeft)"; break;
					default: stripStr = "strips(downRight)"; break;
					}
					CTTLAnimateEffectBehavior anime12 = AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId,
							STTLAnimateEffectTransition.IN, stripStr, new AnimTime(500L));

					childTnList12.appendChildNode(set12);
					childTnList12.appendChildNode(anime12);
					break;

				case 11:

					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					// Direction 0 gives 32 with box(out); any other direction gives 16 with
					// box(in).
					int zoomStrType = animationInfoAtom.getDirection() == 0 ? 32 : 16;
					CTTLCommonTimeNodeData timeNodeDataz5  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							4, STTLTimeNodePresetClassType.ENTRANCE, zoomStrType, STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeDataz5);

					CTTimeNodeList childTnListz5  = new CTTimeNodeList("childTnLst");
					timeNodeDataz5.appendChildNode(childTnListz5);

					// Unlike the other branches, this set is assembled node by node. cBhvr holds
					// an AnimTime(1) cTn with HOLD fill and a zero-delay start condition list,
					// then the target and the style.visibility name, followed by a to value of
					// visible.
					CTTLSetBehavior setz5 = new CTTLSetBehavior("set");
					CTTLCommonBehaviorData setBhvrz5 = new CTTLCommonBehaviorData("cBhvr");
					CTTLCommonTimeNodeData setCTnz5 = AnimationInfoAtomUtil.createCommonTimeNodeData(new AnimTime(1L),
							STTLTimeNodeFillType.HOLD);
					setCTnz5.appendChildNode(AnimationInfoAtomUtil.createTimeConditionList(AnimTime.ZERO));
					CTTLTimeTargetElement targetz5 = AnimationInfoAtomUtil.createTimeTargetElement(targetShapeId);
					CTTLBehaviorAttributeNameList attrNamesz5 = AnimationInfoAtomUtil.createAttributeNameList("style.visibility");
					setBhvrz5.appendChildNode(setCTnz5);
					setBhvrz5.appendChildNode(targetz5);
					setBhvrz5.appendChildNode(attrNamesz5);
					CTTLAnimVariant toz5 = new CTTLAnimVariant("to");
					CTTLAnimVariantStringVal strValz5 = new CTTLAnimVariantStringVal("strVal");
					strValz5.setValue("visible");
					toz5.appendChildNode(strValz5);
					setz5.appendChildNode(setBhvrz5);
					setz5.appendChildNode(toz5);

					CTTLAnimateEffectBehavior animez5 = new CTTLAnimateEffectBehavior("animEffect");
					animez5.setTransition(STTLAnimateEffectTransition.IN);
					animez5.setFilter(animationInfoAtom.getDirection() == 0 ? "box(out)" : "box(in)");
					CTTLCommonBehaviorData effectBhvrz5 = new CTTLCommonBehaviorData("cBhvr");
					// The effect's cBhvr gets an AnimTime(500) cTn with null fill and reuses
					// targetz5, so the same target element instance is appended under both
					// behaviors.
					effectBhvrz5.appendChildNode(AnimationInfoAtomUtil.createCommonTimeNodeData(new AnimTime(500L), null));
					effectBhvrz5.appendChildNode(targetz5);
					animez5.appendChildNode(effectBhvrz5);

					childTnListz5.appendChildNode(setz5);
					childTnListz5.appendChildNode(animez5);

					break;

				case 12:

					// Method 12 covers several effect families chosen by direction. flyHandled
					// stays true for directions 0 to 28 and turns false only in the inner default,
					// which lets the outer case fall through into method 13.
					boolean flyHandled = true;
					switch(animationInfoAtom.getDirection())
					{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:

						timeNodeParallel2 = new CTTLTimeNodeParallel("par");
						int wipeType;
						// Direction 5 has no case of its own and takes the default 3; 0 to 4, 6
						// and 7 map as listed.
						switch(animationInfoAtom.getDirection())
						{
						case 0: wipeType = 8; break;
						case 1: wipeType = 1; break;
						case 2: wipeType = 2; break;
						case 3: wipeType = 4; break;
						case 4: wipeType = 9; break;
						case 6: wipeType = 12; break;
						case 7: wipeType = 6; break;
						default: wipeType = 3; break;
						}

						CTTLCommonTimeNodeData commonTimeNodeData1  = AnimationInfoAtomUtil.createCommonTimeNodeData(
								2, STTLTimeNodePresetClassType.ENTRANCE, wipeType,
								STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
						timeNodeParallel2.setTimeNodeData(commonTimeNodeData1);

						CTTimeNodeList childTnList1  = new CTTimeNodeList("childTnLst");
						commonTimeNodeData1.appendChildNode(childTnList1);

						CTTLSetBehavior set1 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
								STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");

						// One list drives x and one drives y. Each has a start value at time 0 and
						// an end value at time 100000, and the end is always #ppt_x or #ppt_y, so
						// only the start differs by direction.
						CTTLTimeAnimateValueList xav = new CTTLTimeAnimateValueList("tavLst");
						CTTLTimeAnimateValueList yav = new CTTLTimeAnimateValueList("tavLst");

						switch(animationInfoAtom.getDirection())
						{

						case 0:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "0-#ppt_w/2"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_y"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						case 1:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_x"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "0-#ppt_h/2"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						case 2:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "1+#ppt_w/2"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_y"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						case 3:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_x"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "1+#ppt_h/2"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						case 4:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "0-#ppt_w/2"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "0-#ppt_h/2"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						case 6:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "0-#ppt_w/2"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "1+#ppt_h/2"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						case 7:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "1+#ppt_w/2"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "1+#ppt_h/2"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;

						// In this block only direction 5 reaches here. It starts at x "1+#ppt_w/2"
						// and y "0-#ppt_h/2", matching its default 3 above.
						default:

							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "1+#ppt_w/2"));
							xav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "0-#ppt_h/2"));
							yav.appendChildNode(
								AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;
						}

						// Both behaviors use BASE additive and AnimTime(500). They are appended
						// after the set, x before y.
						CTTLAnimateBehavior animex1 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								STTLBehaviorAdditiveType.BASE, new AnimTime(500L), "ppt_x", xav);

						CTTLAnimateBehavior animey1 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								STTLBehaviorAdditiveType.BASE, new AnimTime(500L), "ppt_y", yav);
						childTnList1.appendChildNode(set1);
						childTnList1.appendChildNode(animex1);
						childTnList1.appendChildNode(animey1);

						break;

					case 8:
					case 9:
					case 10:
					case 11:

						// Directions 8 to 11 give 8, 4, 2 and 1, with slide filters fromLeft,
						// fromBottom, fromRight and fromTop. Direction 11 reaches its values
						// through the two defaults.
						timeNodeParallel2 = new CTTLTimeNodeParallel("par");
						int peekType;
						switch(animationInfoAtom.getDirection()){
						case 8: peekType = 8; break;
						case 9: peekType = 4; break;
						case 10: peekType = 2; break;
						default: peekType = 1; break;
						}
						CTTLCommonTimeNodeData timeNodeDataP  = AnimationInfoAtomUtil.createCommonTimeNodeData(
								12, STTLTimeNodePresetClassType.ENTRANCE, peekType,
								STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
						timeNodeParallel2.setTimeNodeData(timeNodeDataP);
						CTTimeNodeList childTnListP  = new CTTimeNodeList("childTnLst");
						timeNodeDataP.appendChildNode(childTnListP);
						CTTLSetBehavior setP = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1L),
								STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
						String peekStr;
						switch(animationInfoAtom.getDirection()){
						case 8: peekStr = "slide(fromLeft)"; break;
						case 9: peekStr = "slide(fromBottom)"; break;
						case 10: peekStr = "slide(fromRight)"; break;
						default: peekStr = "slide(fromTop)"; break;
						}
						CTTLAnimateEffectBehavior animeP = AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId,
								STTLAnimateEffectTransition.IN, peekStr, new AnimTime(500L));

						childTnListP.appendChildNode(setP);
						childTnListP.appendChildNode(animeP);
						break;

					case 12:
					case 13:
					case 14:
					case 15:

						// Directions 12 to 15 give 8, 1, 2 and 4 and reuse the fly start
						// expressions for 0 to 3. They pass 7 as the first number and run for
						// AnimTime(1000), twice the fly length.
						timeNodeParallel2 = new CTTLTimeNodeParallel("par");
						int crawlType;
						switch(animationInfoAtom.getDirection()){
						case 12: crawlType = 8; break;
						case 13: crawlType = 1; break;
						case 14: crawlType = 2; break;
						default: crawlType = 4; break;
						}
						CTTLCommonTimeNodeData timeNodeDataC  = AnimationInfoAtomUtil.createCommonTimeNodeData(
								7, STTLTimeNodePresetClassType.ENTRANCE, crawlType,
								STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
						timeNodeParallel2.setTimeNodeData(timeNodeDataC);
						CTTimeNodeList childTnListC  = new CTTimeNodeList("childTnLst");
						timeNodeDataC.appendChildNode(childTnListC);
						CTTLSetBehavior setC = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1L),
								STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
						String crawlX;
						String crawlY;
						switch(animationInfoAtom.getDirection()){
						case 12: crawlX = "0-#ppt_w/2"; crawlY = "#ppt_y"; break;
						case 13: crawlX = "#ppt_x"; crawlY = "0-#ppt_h/2"; break;
						case 14: crawlX = "1+#ppt_w/2"; crawlY = "#ppt_y"; break;
						default: crawlX = "#ppt_x"; crawlY = "1+#ppt_h/2"; break;
						}
						CTTLTimeAnimateValueList crawlXav = new CTTLTimeAnimateValueList("tavLst");
						crawlXav.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, crawlX));
						crawlXav.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
						CTTLAnimateBehavior animexC = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								STTLBehaviorAdditiveType.BASE, new AnimTime(1000L), "ppt_x", crawlXav);
						CTTLTimeAnimateValueList crawlYav = new CTTLTimeAnimateValueList("tavLst");
						crawlYav.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, crawlY));
						crawlYav.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
						CTTLAnimateBehavior animeyC = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								STTLBehaviorAdditiveType.BASE, new AnimTime(1000L), "ppt_y", crawlYav);

						childTnListC.appendChildNode(setC);
						childTnListC.appendChildNode(animexC);
						childTnListC.appendChildNode(animeyC);
						break;

					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:

						// Directions 16 to 21 give 16, 272, 32, 288, 528 and 36. Each scales width
						// and height to #ppt_w and #ppt_h over AnimTime(2000) with no additive
						// type.
						timeNodeParallel2 = new CTTLTimeNodeParallel("par");
						int zoomType;
						switch(animationInfoAtom.getDirection()){
						case 16: zoomType = 16; break;
						case 17: zoomType = 272; break;
						case 18: zoomType = 32; break;
						case 19: zoomType = 288; break;
						case 20: zoomType = 528; break;
						default: zoomType = 36; break;
						}
						CTTLCommonTimeNodeData timeNodeDataw10  = AnimationInfoAtomUtil.createCommonTimeNodeData(
								23, STTLTimeNodePresetClassType.ENTRANCE, zoomType,
								STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
						timeNodeParallel2.setTimeNodeData(timeNodeDataw10);
						CTTimeNodeList childTnListz10  = new CTTimeNodeList("childTnLst");
						timeNodeDataw10.appendChildNode(childTnListz10);

						CTTLSetBehavior setz10 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
								STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");

						CTTLTimeAnimateValueList wtavLst0 = new CTTLTimeAnimateValueList("tavLst");
						CTTLTimeAnimateValueList htavLst0 = new CTTLTimeAnimateValueList("tavLst");
						// These two lists stay null except for directions 20 and 21, which also
						// move the position. The null checks below decide whether x and y
						// behaviors are added.
						CTTLTimeAnimateValueList tavLst0 = null;
						CTTLTimeAnimateValueList tavLst0_1 = null;

						switch(animationInfoAtom.getDirection()){
						case 16:
							// Direction 16 grows both sizes from 0. Directions 17 to 19 start from
							// 2/3, 4 and 4/3 times the final size.
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;
						case 17:
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "2/3*#ppt_w"));
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "2/3*#ppt_h"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;
						case 18:
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "4*#ppt_w"));
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "4*#ppt_h"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;
						case 19:
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "4/3*#ppt_w"));
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "4/3*#ppt_h"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;
						case 20:
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							// Direction 20 grows the size from 0 and starts both x and y at 0.5
							// before easing them to the shape's own position.
							tavLst0 = new CTTLTimeAnimateValueList("tavLst");
							tavLst0_1 = new CTTLTimeAnimateValueList("tavLst");
							tavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.5)));
							tavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							tavLst0_1.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.5)));
							tavLst0_1.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;
						case 21:
							// The start factor depends on the shape area clamped to the range .3
							// to 1. For an area of 1 it is (6 - 7.4) / -.7 = 2, twice the size.
							// For an area of .3 or less it is (1.8 - 7.4) / -.7 = 8.
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null,
									"(6*min(max(#ppt_w*#ppt_h,.3),1)-7.4)/-.7*#ppt_w"));
							wtavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null,
									"(6*min(max(#ppt_w*#ppt_h,.3),1)-7.4)/-.7*#ppt_h"));
							htavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							tavLst0 = new CTTLTimeAnimateValueList("tavLst");
							tavLst0_1 = new CTTLTimeAnimateValueList("tavLst");
							tavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.5)));
							tavLst0.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							tavLst0_1.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null,
									"1+(6*min(max(#ppt_w*#ppt_h,.3),1)-7.4)/-.7*#ppt_h/2"));
							tavLst0_1.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));
							break;
						default:
							break;
						}

						CTTLAnimateBehavior animex0 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								null, new AnimTime(2000L), "ppt_w", wtavLst0);

						CTTLAnimateBehavior animey0 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								null, new AnimTime(2000L), "ppt_h", htavLst0);

						// Built only when direction 20 or 21 filled tavLst0. Otherwise the child
						// list holds just the set and the two size behaviors.
						CTTLAnimateBehavior animex0_1 = null;
						if(tavLst0 != null){
							animex0_1 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
									STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
									null, new AnimTime(2000L), "ppt_x", tavLst0);
						}

						CTTLAnimateBehavior animey0_1 = null;
						if(tavLst0_1 != null){
							animey0_1 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
									STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
									null, new AnimTime(2000L), "ppt_y", tavLst0_1);
						}

						childTnListz10.appendChildNode(setz10);
						childTnListz10.appendChildNode(animex0);
						childTnListz10.appendChildNode(animey0);

						if(animex0_1 != null) {
							childTnListz10.appendChildNode(animex0_1);
						}
						if(animey0_1 != null) {
							childTnListz10.appendChildNode(animey0_1);
						}

						break;

					case 22:
					case 23:
					case 24:
					case 25:
					case 26:

						// Directions 23 to 26 give 8, 1, 2 and 4 and also shift the position.
						// Direction 22 falls to the default 10 and gets only the size lists.
						timeNodeParallel2 = new CTTLTimeNodeParallel("par");
						int rollinStrType;
						switch(animationInfoAtom.getDirection()){
						case 23: rollinStrType = 8; break;
						case 24: rollinStrType = 1; break;
						case 25: rollinStrType = 2; break;
						case 26: rollinStrType = 4; break;
						default: rollinStrType = 10; break;
						}

						CTTLCommonTimeNodeData timeNodeData22  = AnimationInfoAtomUtil.createCommonTimeNodeData(
								17, STTLTimeNodePresetClassType.ENTRANCE, rollinStrType,
								STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
						timeNodeParallel2.setTimeNodeData(timeNodeData22);
						CTTimeNodeList childTnList22  = new CTTimeNodeList("childTnLst");
						timeNodeData22.appendChildNode(childTnList22);

						CTTLSetBehavior set22 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
								STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
						// tavLst and ytavLst stay null for direction 22, so it gets no x or y
						// behavior.
						CTTLTimeAnimateValueList tavLst = null;
						CTTLTimeAnimateValueList wtavLst=   new CTTLTimeAnimateValueList("tavLst");
						CTTLTimeAnimateValueList htavLst =  new CTTLTimeAnimateValueList("tavLst");
						CTTLTimeAnimateValueList ytavLst = null;

						switch(animationInfoAtom.getDirection())
						{

						// Directions 23 and 25 grow the width from 0 with the height fixed and
						// shift x by half a width. Directions 24 and 26 grow the height from 0
						// with the width fixed and shift y by half a height.
						case 23:

							tavLst = new CTTLTimeAnimateValueList("tavLst");
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_x-#ppt_w/2"));
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							ytavLst = new CTTLTimeAnimateValueList("tavLst");
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_y"));
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));

							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_h"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;

						case 24:

							tavLst = new CTTLTimeAnimateValueList("tavLst");
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_x"));
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							ytavLst = new CTTLTimeAnimateValueList("tavLst");
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_y-#ppt_h/2"));
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));

							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_w"));
							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;

						case 25:

							tavLst = new CTTLTimeAnimateValueList("tavLst");
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_x+#ppt_w/2"));
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							ytavLst = new CTTLTimeAnimateValueList("tavLst");
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_y"));
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));

							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_h"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;

						case 26:

							tavLst = new CTTLTimeAnimateValueList("tavLst");
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_x"));
							tavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_x"));
							ytavLst = new CTTLTimeAnimateValueList("tavLst");
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_y+#ppt_h/2"));
							ytavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_y"));

							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_w"));
							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;

						default:

							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, new Float(0.0F)));
							wtavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_w"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,null, "#ppt_h"));
							htavLst.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, "#ppt_h"));
							break;
						}

						// The order is set, x, y, width, height, and any behavior left null is
						// skipped. Each uses BASE additive and AnimTime(500).
						CTTLAnimateBehavior animex2 = null;
						if(tavLst != null) {
							animex2 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
									STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
									STTLBehaviorAdditiveType.BASE, new AnimTime(500L), "ppt_x", tavLst);
						}

						CTTLAnimateBehavior animey2 = null;
						if(ytavLst != null) {
							animey2 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
									STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
									STTLBehaviorAdditiveType.BASE, new AnimTime(500L), "ppt_y", ytavLst);
						}

						CTTLAnimateBehavior animew2 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								STTLBehaviorAdditiveType.BASE, new AnimTime(500L), "ppt_w", wtavLst);

						CTTLAnimateBehavior animeh2 = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								STTLBehaviorAdditiveType.BASE, new AnimTime(500L), "ppt_h", htavLst);

						childTnList22.appendChildNode(set22);
						if(animex2 != null) {
							childTnList22.appendChildNode(animex2);
						}
						if(animey2 != null) {
							childTnList22.appendChildNode(animey2);
						}
						childTnList22.appendChildNode(animew2);
						childTnList22.appendChildNode(animeh2);

						break;

					case 27:

						// Direction 27 passes 19 with value 10 and runs both size behaviors for
						// AnimTime(2000) with no additive type.
						timeNodeParallel2 = new CTTLTimeNodeParallel("par");
						CTTLCommonTimeNodeData commonTimeNodeDataw9  = AnimationInfoAtomUtil.createCommonTimeNodeData(
								19, STTLTimeNodePresetClassType.ENTRANCE, 10,
								STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
						timeNodeParallel2.setTimeNodeData(commonTimeNodeDataw9);
						CTTimeNodeList childTnListw9  = new CTTimeNodeList("childTnLst");
						commonTimeNodeDataw9.appendChildNode(childTnListw9);

						CTTLSetBehavior setw9 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
								STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");

						CTTLTimeAnimateValueList wheel_animex = new CTTLTimeAnimateValueList("tavLst");
						// The formula goes in as the second argument of createTimeAnimateValue
						// together with value 0. The end keyframe has no formula and value 1.0.
						String widthFormula = "#ppt_w*sin(2.5*pi*$)";

						wheel_animex.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,widthFormula, new Float(0.0F)));
						wheel_animex.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000,null, new Float(1.0F)));

						CTTLAnimateBehavior animex = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								null, new AnimTime(2000L), "ppt_w", wheel_animex);

						CTTLTimeAnimateValueList wheel_animey = new CTTLTimeAnimateValueList("tavLst");
						wheel_animey.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(0,"", "#ppt_h"));
						wheel_animey.appendChildNode(AnimationInfoAtomUtil.createTimeAnimateValue(100000, "", "#ppt_h"));

						CTTLAnimateBehavior animey = AnimationInfoAtomUtil.createAnimateBehavior(targetShapeId,
								STTLAnimateBehaviorCalcMode.LINEAR, STTLAnimateBehaviorValueType.NUMBER,
								null, new AnimTime(2000L), "ppt_h", wheel_animey);

						childTnListw9.appendChildNode(setw9);
						childTnListw9.appendChildNode(animex);
						childTnListw9.appendChildNode(animey);

						break;

					case 28:
						// Direction 28 is delegated entirely to the helper, like the appear
						// effect.
						timeNodeParallel2 = AnimationInfoAtomUtil.createSpiralAnimation(targetShapeId, nodeType);
						break;

					default:
						// Reached for directions outside 0 to 28, for example 29.
						flyHandled = false;
						break;
					}
					// This break leaves the outer switch. Without it, every handled fly direction
					// would be rebuilt by the split branch below.
					if(flyHandled) {
						break;
					}
					// any other direction is built as the split effect below

				case 13:

					// Method 13 arrives here, and so does method 12 with an unmapped direction.
					// Example: method 12 with direction 29 gives 21 with barn(inVertical), through
					// both defaults.
					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					int strStr;
					switch(animationInfoAtom.getDirection()){
					case 0:	strStr = 42; break;
					case 1: strStr = 26; break;
					case 2: strStr = 37; break;
					default: strStr = 21; break;
					}

					CTTLCommonTimeNodeData timeNodeData10  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							16, STTLTimeNodePresetClassType.ENTRANCE, strStr,
							STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeData10);

					CTTimeNodeList childTnList10  = new CTTimeNodeList("childTnLst");
					timeNodeData10.appendChildNode(childTnList10);
					CTTLSetBehavior set10 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1l),
							STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility", "visible");
					String splitStr;
					switch(animationInfoAtom.getDirection()){
					case 0:	splitStr = "barn(outHorizontal)"; break;
					case 1: splitStr = "barn(inHorizontal)"; break;
					case 2: splitStr = "barn(outVertical)"; break;
					default: splitStr = "barn(inVertical)"; break;
					}
					CTTLAnimateEffectBehavior anime10 = AnimationInfoAtomUtil.createAnimEffectBehavior(targetShapeId,
							STTLAnimateEffectTransition.IN, splitStr, new AnimTime(500L));

					childTnList10.appendChildNode(set10);
					childTnList10.appendChildNode(anime10);
					break;

				// Method 14 builds only a visibility set, of AnimTime(1000) with no fill, and no
				// animate or effect behavior.
				case 14:

					timeNodeParallel2 = new CTTLTimeNodeParallel("par");
					CTTLCommonTimeNodeData timeNodeDataw8  = AnimationInfoAtomUtil.createCommonTimeNodeData(
							11, STTLTimeNodePresetClassType.ENTRANCE, 0,
							STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
					timeNodeParallel2.setTimeNodeData(timeNodeDataw8);
					CTTimeNodeList childTnListz8  = new CTTimeNodeList("childTnLst");
					timeNodeDataw8.appendChildNode(childTnListz8);

					CTTLSetBehavior setz8 = AnimationInfoAtomUtil.createSetBehavior(targetShapeId, new AnimTime(1000l),
							null, AnimTime.ZERO, "style.visibility", "visible");

					childTnListz8.appendChildNode(setz8);
					break;

				// An unlisted method logs a warning and prints the current thread's stack trace to
				// standard error. This branch builds no par.
				default :
					TFLog.warn(TFLog.Category.SHOW, "-- Unknown Animation Effect Type");
					Thread.dumpStack();
				}

				// Places the effect according to nodeType. WITH_EFFECT joins the inner par
				// currently in use, or opens a fresh click group when none exists yet.
				if(nodeType.equals(STTLTimeNodeType.WITH_EFFECT)) {
					if(wtList != null){
						wtList.appendChildNode(timeNodeParallel2);

					}else{
						atList = createDefaultParallel(childTnList2, STTLTimeNodeFillType.HOLD, AnimTime.INDEFINITE);
						wtList = createDefaultParallel(atList, STTLTimeNodeFillType.HOLD, AnimTime.ZERO);
						wtList.appendChildNode(timeNodeParallel2);

					}
				} else if(nodeType.equals(STTLTimeNodeType.AFTER_EFFECT)) {
					// AFTER_EFFECT opens a new inner par in the current click group with a start
					// delay of AnimTime(500). wtList then points there, so later WITH_EFFECT
					// entries join it.
					if(atList != null){
						wtList = createDefaultParallel(atList, STTLTimeNodeFillType.HOLD, new AnimTime(500L));
						wtList.appendChildNode(timeNodeParallel2);
					}else{
						atList = createDefaultParallel(childTnList2, STTLTimeNodeFillType.HOLD, AnimTime.INDEFINITE);
						wtList = createDefaultParallel(atList, STTLTimeNodeFillType.HOLD, AnimTime.ZERO);
						wtList.appendChildNode(timeNodeParallel2);
					}
				}else{
					// CLICK_EFFECT opens a new outer par with indefinite delay in childTnList2 and
					// an inner par with zero delay. Example: orders 1 click, 2 with, 3 after give
					// one outer par holding an inner par with effects 1 and 2, then a second inner
					// par with effect 3.
					atList = createDefaultParallel(childTnList2, STTLTimeNodeFillType.HOLD, AnimTime.INDEFINITE);
					wtList = createDefaultParallel(atList, STTLTimeNodeFillType.HOLD, AnimTime.ZERO);

					wtList.appendChildNode(timeNodeParallel2);
				}

			}
			// Attached only after the loop; until now the click groups were not yet under the main
			// sequence cTn.
			timeNodeData2.appendChildNode(childTnList2);

			// The prev and next condition lists follow the cTn among the sequence's children.
			createDefaultTimeConditionList(timeNodeSequence);

			childTnList.appendChildNode(timeNodeSequence);
			// The root cTn becomes the par's child only now, after its whole subtree is complete.
			timeNodeParallel.appendChildNode(timeNodeData);
			timeNodeList.appendChildNode(timeNodeParallel);

			// it is required to delete AdditionalProperty[ANIMATION_INFO_ATOM];
			IShapeList sl2 = currentSlide.getShapeList();
			int numShapes2 = sl2.size();
			// Every shape on the slide loses the property, animated or not. This pass runs only
			// when a tree was built.
			for(int j=0; j<numShapes2; j++) {
				IShape shape  = sl2.get(j);
				if(shape.isAdditionalPropertyDefined(IShape.ANIMATION_INFO_ATOM)){
					shape.removeAdditionalProperty(IShape.ANIMATION_INFO_ATOM);
				}

			}
			// The list returned here becomes the SlideTiming's time node list in the constructor.
			return timeNodeList;
		}
	}


	  /**
	   * Builds par, cTn, a one-entry stCondLst and an empty childTnLst, appends the par to parent,
	   * and returns that childTnLst so the caller can nest the next level or add effects to it. A
	   * null fill or wait leaves that attribute unset.
	   */
	  private static CTTimeNodeList createDefaultParallel(DocElement parent, STTLTimeNodeFillType fill, AnimTime wait){

		  CTTLTimeNodeParallel cTnPar = new CTTLTimeNodeParallel("par");
		  CTTLCommonTimeNodeData cTn4 = new CTTLCommonTimeNodeData("cTn");
		  if(fill != null)
		  { cTn4.setFill (fill); }

		  CTTLTimeConditionList stCondLst = new CTTLTimeConditionList("stCondLst");

		  CTTLTimeCondition cond = new CTTLTimeCondition("cond");

		  if(wait != null)
		  { cond.setTriggerDelay(wait); }
		  // The condition list always gets exactly one cond, even when wait is null and the cond
		  // carries no delay.
		  stCondLst.add(cond);

		  CTTimeNodeList childTnLst2 = new CTTimeNodeList("childTnLst");

		  // Within the cTn, the stCondLst comes before the childTnLst.
		  cTnPar.appendChildNode(cTn4);
		  cTn4.appendChildNode(stCondLst);
		  cTn4.appendChildNode(childTnLst2);
		  // The par is attached before the return, so the returned list is already part of the
		  // tree.
		  parent.appendChildNode(cTnPar);

		  return childTnLst2;
		}

	  /**
	   * Gives the main sequence a prevCondLst and a nextCondLst. Each holds one zero-delay cond,
	   * triggered on previous or on next, whose target element holds an empty sldTgt.
	   */
	  private static void createDefaultTimeConditionList(CTTLTimeNodeSequence sequence)
	  {
	    CTTLTimeConditionList prevCondLst = new CTTLTimeConditionList("prevCondLst");
	    CTTLTimeCondition prevCond = new CTTLTimeCondition("cond");
	    prevCond.setTriggerEvent(STTLTriggerEvent.ON_PREVIOUS);
	    prevCond.setTriggerDelay(AnimTime.ZERO);
	    CTTLTimeTargetElement prevTargetEl = new CTTLTimeTargetElement("tgtEl");
	    prevTargetEl.setSlideTarget(new CTEmpty("sldTgt"));
	    prevCond.setTargetElement(prevTargetEl);
	    prevCondLst.add(prevCond);
	    CTTLTimeConditionList nextCondLst = new CTTLTimeConditionList("nextCondLst");
	    CTTLTimeCondition nextCond = new CTTLTimeCondition("cond");
	    nextCond.setTriggerEvent(STTLTriggerEvent.ON_NEXT);
	    nextCond.setTriggerDelay(AnimTime.ZERO);
	    CTTLTimeTargetElement nextTargetEl = new CTTLTimeTargetElement("tgtEl");
	    nextTargetEl.setSlideTarget(new CTEmpty("sldTgt"));
	    nextCond.setTargetElement(nextTargetEl);
	    nextCondLst.add(nextCond);

	    // The prev list is appended before the next list, and both come after the sequence's cTn.
	    sequence.appendChildNode(prevCondLst);
	    sequence.appendChildNode(nextCondLst);
	  }

}
