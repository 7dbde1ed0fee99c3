/*
 * Builds entrance-animation timing trees for a single shape, given by id, out of the animation
 * element classes. Each public builder makes a "par" node whose "cTn" data carries the preset id,
 * class, fill and node type. It puts the behaviors in that node's "childTnLst". The
 * package-private helpers build the pieces those behaviors share: the common "cBhvr" data, the
 * shape target, the attribute-name list, the start-condition list and the keyframe values. Every
 * call returns a new subtree. No state is kept between calls.
 */
package com.tf.show.filter.binary.im;

import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimVariantFloatVal;
import com.tf.show.doc.anim.CTTLAnimVariantIntegerVal;
import com.tf.show.doc.anim.CTTLAnimVariantStringVal;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateEffectBehavior;
import com.tf.show.doc.anim.CTTLBehaviorAttributeNameList;
import com.tf.show.doc.anim.CTTLCommonBehaviorData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLSetBehavior;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTimeAnimateValue;
import com.tf.show.doc.anim.CTTLTimeAnimateValueList;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeConditionList;
import com.tf.show.doc.anim.CTTLTimeNodeParallel;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.STTLAnimateBehaviorCalcMode;
import com.tf.show.doc.anim.STTLAnimateBehaviorValueType;
import com.tf.show.doc.anim.STTLAnimateEffectTransition;
import com.tf.show.doc.anim.STTLBehaviorAdditiveType;
import com.tf.show.doc.anim.STTLTimeNodeFillType;
import com.tf.show.doc.anim.STTLTimeNodePresetClassType;
import com.tf.show.doc.anim.STTLTimeNodeType;
import com.tf.show.doc.anim.StringElement;

public final class AnimationInfoAtomUtil {
	
	/**
	 * Returns a par node with preset id 1, preset subtype 0, the entrance class, fill HOLD and a
	 * start delay of zero. Its only child is a set behavior that switches "style.visibility" to
	 * "visible" with a duration of 1 and no delay, so the shape is shown at once. The caller's
	 * node type is passed through unchanged.
	 */
	public static CTTLTimeNodeParallel createApearAnimation(Long shapeId,
			STTLTimeNodeType nodeType) {
		
		CTTLTimeNodeParallel timeNodeParallel = new CTTLTimeNodeParallel("par");
		
		CTTLCommonTimeNodeData parentTimeNodeData = createCommonTimeNodeData(1,
				STTLTimeNodePresetClassType.ENTRANCE, 0,
				STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
		
		timeNodeParallel.setTimeNodeData(parentTimeNodeData);
		
		CTTimeNodeList childNodeList = new CTTimeNodeList("childTnLst");
		
		parentTimeNodeData.appendChildNode(childNodeList);

		// The set behavior goes straight into the child list, which is already attached to the
		// parent cTn. Because the tree is mutable, the order of attaching does not change the
		// result.
		childNodeList.appendChildNode(createSetBehavior(shapeId, new AnimTime(1),
				STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility","visible"));
		
		
		return timeNodeParallel;
	}
	
	/**
	 * Builds a spiral-in entrance with preset id 15. Each of ppt_x, ppt_y, ppt_w and ppt_h is
	 * animated linearly over 1000 with two keyframes. Time 0 is the start and 100000 is the last
	 * keyframe. x and y start from the rotating formulas, in which "$" is the progress term, and
	 * end at the float 1. Width and height grow from 0 to the shape's own "#ppt_w" and "#ppt_h".
	 */
	public static CTTLTimeNodeParallel createSpiralAnimation(Long shapeId,
			STTLTimeNodeType nodeType) {
		
		// ppt_x formula.
		CTTLTimeAnimateValueList timeAnimateValueListX = new CTTLTimeAnimateValueList("tavLst");
		timeAnimateValueListX.appendChildNode(createTimeAnimateValue(0, "#ppt_x+(cos(-2*pi*(1-$))*-#ppt_x-sin(-2*pi*(1-$))*(1-#ppt_y))*(1-$)", Float.valueOf(0)));
		timeAnimateValueListX.appendChildNode(createTimeAnimateValue(100000, null, Float.valueOf(1)));
		// ppt_y formula.
		CTTLTimeAnimateValueList timeAnimateValueListY = new CTTLTimeAnimateValueList("tavLst");
		timeAnimateValueListY.appendChildNode(createTimeAnimateValue(0, "#ppt_y+(sin(-2*pi*(1-$))*-#ppt_x+cos(-2*pi*(1-$))*(1-#ppt_y))*(1-$)", Float.valueOf(0)));
		timeAnimateValueListY.appendChildNode(createTimeAnimateValue(100000, null, Float.valueOf(1)));
		// ppt_w values
		CTTLTimeAnimateValueList timeAnimateValueListW = new CTTLTimeAnimateValueList("tavLst");
		timeAnimateValueListW.appendChildNode(createTimeAnimateValue(0, null, Float.valueOf(0)));
		// "#ppt_w" is a String, not a Float or Integer, so createTimeAnimateValue stores it as a
		// strVal element.
		timeAnimateValueListW.appendChildNode(createTimeAnimateValue(100000, null, "#ppt_w"));
		// ppt_h values
		CTTLTimeAnimateValueList timeAnimateValueListH = new CTTLTimeAnimateValueList("tavLst");
		timeAnimateValueListH.appendChildNode(createTimeAnimateValue(0, null, Float.valueOf(0)));
		timeAnimateValueListH.appendChildNode(createTimeAnimateValue(100000, null, "#ppt_h"));
		
		CTTLTimeNodeParallel timeNodeParallel = new CTTLTimeNodeParallel("par");
		
		CTTLCommonTimeNodeData parentTimeNodeData = createCommonTimeNodeData(15,
				STTLTimeNodePresetClassType.ENTRANCE, 0,
				STTLTimeNodeFillType.HOLD, nodeType, AnimTime.ZERO);
		
		timeNodeParallel.setTimeNodeData(parentTimeNodeData);
		
		CTTimeNodeList childNodeList = new CTTimeNodeList("childTnLst");
		
		parentTimeNodeData.appendChildNode(childNodeList);
		// The visibility set runs before the size and position animations, so the shape is visible
		// while it spirals in.
		CTTLSetBehavior setBehavior = createSetBehavior(shapeId, new AnimTime(1),
						STTLTimeNodeFillType.HOLD, AnimTime.ZERO, "style.visibility","visible");
		CTTLAnimateBehavior animBehaviorX = createAnimateBehavior(shapeId, 
				STTLAnimateBehaviorCalcMode.LINEAR, 
				STTLAnimateBehaviorValueType.NUMBER,
				null, new AnimTime(1000), "ppt_x", timeAnimateValueListX);
		CTTLAnimateBehavior animBeahaviorY = createAnimateBehavior(shapeId, 
					STTLAnimateBehaviorCalcMode.LINEAR, 
					STTLAnimateBehaviorValueType.NUMBER,
					null, new AnimTime(1000), "ppt_y", timeAnimateValueListY);
		CTTLAnimateBehavior animBeahaviorW = createAnimateBehavior(shapeId, 
					STTLAnimateBehaviorCalcMode.LINEAR, 
					STTLAnimateBehaviorValueType.NUMBER,
					null, new AnimTime(1000), "ppt_w", timeAnimateValueListW);
		CTTLAnimateBehavior animBeahaviorH = createAnimateBehavior(shapeId, 
					STTLAnimateBehaviorCalcMode.LINEAR, 
					STTLAnimateBehaviorValueType.NUMBER,
					null, new AnimTime(1000), "ppt_h", timeAnimateValueListH);
		
		// Children are appended in the order set, W, H, X, Y, and they appear in that order in
		// childTnLst.
		childNodeList.appendChildNode(setBehavior);

		childNodeList.appendChildNode(animBeahaviorW);
		childNodeList.appendChildNode(animBeahaviorH);
		childNodeList.appendChildNode(animBehaviorX);
		childNodeList.appendChildNode(animBeahaviorY);
		
		return timeNodeParallel;
	}

	/**
	 * Builds an "animEffect" behavior with the given transition and filter. Its cTn is built with
	 * a null fill, so only the duration is set. Unlike createAnimateBehavior, it adds no
	 * attribute-name list and no start-condition list.
	 */
	static CTTLAnimateEffectBehavior createAnimEffectBehavior(Long shapeId,
			STTLAnimateEffectTransition transition, String filter,
			AnimTime duration) {
		CTTLAnimateEffectBehavior animateEffectBehavior = new CTTLAnimateEffectBehavior(
				"animEffect");
		animateEffectBehavior.setTransition(transition);
		animateEffectBehavior.setFilter(filter);

		CTTLCommonBehaviorData commonBehaviorData = new CTTLCommonBehaviorData("cBhvr");
		CTTLCommonTimeNodeData commonTimeNodeData = createCommonTimeNodeData(duration, null);
		CTTLTimeTargetElement targetElement = createTimeTargetElement(shapeId);

		commonBehaviorData.appendChildNode(commonTimeNodeData);
		commonBehaviorData.appendChildNode(targetElement);
		animateEffectBehavior.appendChildNode(commonBehaviorData);
		
		return animateEffectBehavior;
	}

	/**
	 * Assembles an "anim" behavior whose cBhvr children are, in order, a cTn with the given
	 * duration and fill HOLD, the shape target, and a one-entry attribute-name list. A null
	 * calcMode, valueType, additive type or keyframe list simply leaves that property unset.
	 */
	static CTTLAnimateBehavior createAnimateBehavior(Long shapeId,
			STTLAnimateBehaviorCalcMode calcMode,
			STTLAnimateBehaviorValueType valueType,
			STTLBehaviorAdditiveType add, AnimTime duration,
			String attributeName, CTTLTimeAnimateValueList timeAnimateValueList) {
		CTTLAnimateBehavior animateBehavior = new CTTLAnimateBehavior("anim");
		if (calcMode != null) {
			animateBehavior.setCalculationMode(calcMode);
		}
		if (valueType != null) {
			animateBehavior.setValueType(valueType);
		}
		CTTLCommonBehaviorData commonBehaviorData = new CTTLCommonBehaviorData("cBhvr");

		if (add != null) {
			commonBehaviorData.setAdditive(add);
		}

		CTTLCommonTimeNodeData commonTimeNodeData = createCommonTimeNodeData(duration, STTLTimeNodeFillType.HOLD);
		CTTLTimeTargetElement targetElement = createTimeTargetElement(shapeId);
		CTTLBehaviorAttributeNameList attributeNameList = createAttributeNameList(attributeName);

		commonBehaviorData.appendChildNode(commonTimeNodeData);
		commonBehaviorData.appendChildNode(targetElement);
		commonBehaviorData.appendChildNode(attributeNameList);
		animateBehavior.setBehaviorData(commonBehaviorData);

		if (timeAnimateValueList != null) {
			animateBehavior.setTimeAnimateValueList(timeAnimateValueList);
		}
		
		return animateBehavior;
	}

	/**
	 * Builds one "tav" keyframe. Time and formula are set only when they are non-null. The value
	 * is wrapped by its runtime type: a Float becomes fltVal, an Integer becomes intVal, and
	 * anything else becomes strVal, including null, because instanceof is false for null.
	 */
	static CTTLTimeAnimateValue createTimeAnimateValue(Integer time, String fmla,
			Object value) {
		CTTLTimeAnimateValue timeAnimateValue = new CTTLTimeAnimateValue("tav");
		if (time != null) {
			timeAnimateValue.setTime(time);
		}

		if (fmla != null) {
			timeAnimateValue.setFormula(fmla);
		}

		CTTLAnimVariant animVariant = new CTTLAnimVariant(
				"val");
		
		if (value instanceof Float) {
			CTTLAnimVariantFloatVal floatValue = new CTTLAnimVariantFloatVal("fltVal");
			floatValue.setAttributeValue("val", value);
			animVariant.setFloatValue(floatValue);
		} else if (value instanceof Integer) {
			CTTLAnimVariantIntegerVal intValue = new CTTLAnimVariantIntegerVal("intVal");
			intValue.setAttributeValue("val", value);
			animVariant.setIntegerValue(intValue);
		} else {
			CTTLAnimVariantStringVal strValue = new CTTLAnimVariantStringVal("strVal");
			strValue.setAttributeValue("val", value);
			animVariant.setStringValue(strValue);
		}

		timeAnimateValue.setValue(animVariant);

		return timeAnimateValue;
	}

	/**
	 * The "attrName" element is always added, so a null name gives a list with one empty entry
	 * rather than an empty list.
	 */
	static CTTLBehaviorAttributeNameList createAttributeNameList(String attributeName) {
		CTTLBehaviorAttributeNameList behaviorAttributeNameList = new CTTLBehaviorAttributeNameList("attrNameLst");
		StringElement strElmt = new StringElement("attrName");
		if (attributeName != null) {
			strElmt.setTextContent(attributeName);
		}

		behaviorAttributeNameList.add(strElmt);
		return behaviorAttributeNameList;
	}

	/**
	 * Wraps the shape id in "spTgt" inside "tgtEl". The id is passed through even when it is null.
	 */
	static CTTLTimeTargetElement createTimeTargetElement(Long shapeId) {
		CTTLTimeTargetElement timeTargetElement = new CTTLTimeTargetElement("tgtEl");
		CTTLShapeTargetElement shapeTargetElement = new CTTLShapeTargetElement("spTgt");
		shapeTargetElement.setShapeID(shapeId);
		timeTargetElement.appendChildNode(shapeTargetElement);

		return timeTargetElement;
	}

	/**
	 * Calls every setter without a null check, so null arguments are handed to the setters as they
	 * are. A start-condition list holding the given delay is always appended, and this is how the
	 * par nodes get their zero start delay.
	 */
	static CTTLCommonTimeNodeData createCommonTimeNodeData(Integer id,
			STTLTimeNodePresetClassType dpc, Integer dps,
			STTLTimeNodeFillType nodeFill, STTLTimeNodeType dtnn,
			AnimTime delay) {
		CTTLCommonTimeNodeData timeNodeData = new CTTLCommonTimeNodeData("cTn");
		timeNodeData.setFill(nodeFill);
		timeNodeData.setPresetID(id);
		timeNodeData.setPresetClass(dpc);
		timeNodeData.setPresetSubtype(dps);
		timeNodeData.setNodeType(dtnn);

		CTTLTimeConditionList stCondLst = createTimeConditionList(delay);
		timeNodeData.appendChildNode(stCondLst);

		return timeNodeData;
	}

	/**
	 * Sets the fill and duration only when they are non-null, and adds no start-condition list.
	 * Callers that need a delay must append one themselves, as createSetBehavior does.
	 */
	static CTTLCommonTimeNodeData createCommonTimeNodeData(AnimTime dur,
			STTLTimeNodeFillType nodeFill) {
		CTTLCommonTimeNodeData timeNodeData = new CTTLCommonTimeNodeData("cTn");
		if (nodeFill != null) {
			timeNodeData.setFill(nodeFill);
		}

		if(dur != null)
			timeNodeData.setDuration(dur);

		return timeNodeData;
	}

	/**
	 * The list always holds exactly one "cond", whose trigger delay is tmDelay, even when tmDelay
	 * is null.
	 */
	static CTTLTimeConditionList createTimeConditionList(AnimTime tmDelay) {
		CTTLTimeConditionList condList = new CTTLTimeConditionList("stCondLst");
		CTTLTimeCondition timeCondition = new CTTLTimeCondition("cond");
		timeCondition.setTriggerDelay(tmDelay);
		condList.add(timeCondition);

		return condList;
	}

	/**
	 * Builds a "set" behavior that assigns the style string to attrName on the shape. The
	 * two-argument cTn helper adds no condition list, so the delay list is appended here. The "to"
	 * variant follows cBhvr in the output.
	 */
	static CTTLSetBehavior createSetBehavior(Long shapeId, AnimTime duration,
			STTLTimeNodeFillType tlFillTime, AnimTime tmDelay, String attrName,
			String style) {
		CTTLSetBehavior setBehavior = new CTTLSetBehavior("set");

		CTTLCommonBehaviorData commonBehaviorData = new CTTLCommonBehaviorData("cBhvr");

		// common time node data
		CTTLCommonTimeNodeData commonTimeNodeData = createCommonTimeNodeData(duration,tlFillTime);

		// set delay
		CTTLTimeConditionList condList = createTimeConditionList(tmDelay);
		commonTimeNodeData.appendChildNode(condList);

		// time target
		CTTLTimeTargetElement timeTargetElement = createTimeTargetElement(shapeId);

		CTTLBehaviorAttributeNameList behaviorAttributeNameList = createAttributeNameList(attrName);

		commonBehaviorData.appendChildNode(commonTimeNodeData);
		commonBehaviorData.appendChildNode(timeTargetElement);
		commonBehaviorData.appendChildNode(behaviorAttributeNameList);

		CTTLAnimVariant animVariant = new CTTLAnimVariant("to");
		CTTLAnimVariantStringVal animVarStrVal = new CTTLAnimVariantStringVal("strVal");
		animVarStrVal.setValue(style);
		animVariant.appendChildNode(animVarStrVal);
		setBehavior.appendChildNode(commonBehaviorData);
		setBehavior.appendChildNode(animVariant);
		return setBehavior;
	}
}
