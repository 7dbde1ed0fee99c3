/*
 * Walks a slide's animation timing tree and replays it as a series of calls on an
 * AnimationDocFactory. Converting takes the first child of the slide timing's node list and, if it
 * is a "par" node, hands it to MakeBehavior, which recurses through every childTnLst. For each
 * node, MakeBehavior issues a call naming the node's kind and id. It then pushes the node's data
 * through SetcTn (timing attributes and start conditions), SetBehaviorData (target and attribute
 * names) and SetCond (conditions), and closes with SetOK carrying the parent's id before visiting
 * children. The slide supplies shapes for target checks and colour resolution, and mError collects
 * failures that Converting reports at the end.
 */
package com.lordedor.show.animation;

import com.lordedor.animation.AnimationDocFactory;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateColorBehavior;
import com.tf.show.doc.anim.CTTLAnimateEffectBehavior;
import com.tf.show.doc.anim.CTTLAnimateMotionBehavior;
import com.tf.show.doc.anim.CTTLAnimateRotationBehavior;
import com.tf.show.doc.anim.CTTLAnimateScaleBehavior;
import com.tf.show.doc.anim.CTTLByAnimateColorTransform;
import com.tf.show.doc.anim.CTTLByRgbColorTransform;
import com.tf.show.doc.anim.CTTLCommonBehaviorData;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLPoint;
import com.tf.show.doc.anim.CTTLSetBehavior;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTLTimeAnimateValue;
import com.tf.show.doc.anim.CTTLTimeCondition;
import com.tf.show.doc.anim.CTTLTimeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.DocAttribute;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTLTriggerEvent;
import com.tf.show.doc.anim.StringElement;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.show.ShowSlideUtils;

import java.awt.Color;
import java.util.List;

/**
 * Each instance is bound to one slide. mError is never cleared, so once any conversion on an
 * instance fails, later Converting calls on it also return false.
 */
public final class AnimationModelConverter {

	protected Slide m_slide = null; /**< 애니메이션 설정 대상이 되는 슬라이드 객체 */
    protected SlideTiming m_timing = null; /**< 애니메이션 설정 root object */

    /**
     * Set when a time node has no id attribute or a shape target id matches no visible shape on
     * the slide; conversion still carries on, and only the final result reflects it.
     */
    private boolean mError = false; // 변환중 에러가 있으면 true

    /**
     * 애니메이션 추가시에 사용되는 Constructor
     * 슬라이드에 붙을 애니메이션 이므로 slide를 인자로 받는다.
     * @param slide - 애니메이션이 설정될 슬라이드
     */
    public AnimationModelConverter(Slide slide) {
        m_slide = slide;
        // The slide is dereferenced right away, so a null slide fails here rather than in
        // Converting.
        this.m_timing = m_slide.getTiming();
    }
    
    /**
     * Converts one time node and, recursively, its subtree; k is the id of the enclosing node (0
     * for the root) and is passed to SetOK. Container nodes (par, seq, excl) carry cTn directly,
     * while behaviour nodes carry it under cBhvr; audio and video get no cTn here.
     */
    private void MakeBehavior(DocElement element, AnimationDocFactory factory, int k) {
    	DocElement cTn = null;
    	if (element.getName().equalsIgnoreCase("par") || 
    			element.getName().equalsIgnoreCase("seq") ||
    			element.getName().equalsIgnoreCase("excl")){
    		// cTn element
    		cTn = element.getChildNode("cTn");
    	}
    	else if (element.getName().equalsIgnoreCase("audio") || element.getName().equalsIgnoreCase("video")){
    		// media nodes have no cTn here
    	}
    	else{
    		// cBhvr element
			DocElement cBhvr = element.getChildNode("cBhvr");
			if (cBhvr != null)
				// cTn element
				cTn = cBhvr.getChildNode("cTn");
    	}
    		
    	// A node with no cTn is skipped whole, its children included, and nothing is sent for it.
    	if (cTn != null){
    		DocAttribute it = cTn.getAttributeNode("id");
    		if (it == null){
    			// Without an id the node cannot be addressed, so neither it nor its subtree is
    			// emitted.
    			mError = true;
    		}else{
    			// The id is parsed from the attribute value's text, so a non-numeric value throws
    			// NumberFormatException.
    			int id = Integer.valueOf(it.getValue().toString());
	        	if (element.getName().equals("par")){
	        		factory.animationDocFactory.SetParallel(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cTn");
	        		if (tmp != null){
	        			// Applies the container's timing attributes and start conditions right
	        			// after its kind call, so they belong to this node.
	        			SetcTn(tmp, factory);
	        		}
	        	}
	        	else if (element.getName().equals("seq")){
	        		factory.animationDocFactory.SetSequence(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cTn");
	        		if (tmp != null){
	        			SetcTn(tmp, factory);
	        		}
	        		// Sequence nodes also have previous and next condition lists, sent as
	        		// condition type 2 and type 3 respectively, matching the dispatch at the end
	        		// of SetCond.
	        		DocElement prevCondLst = element.getChildNode("prevCondLst");
	        		if (prevCondLst != null){
	        			List<DocElement> conditions = prevCondLst.getChildNodes();
	        			if (conditions != null){
	        				for (DocElement j : conditions){
	        					SetCond(j, factory, 2);
	        				}
	        			}
	        		}
	        		DocElement nextCondLst = element.getChildNode("nextCondLst");
	        		if (nextCondLst != null){
	        			List<DocElement> conditions = nextCondLst.getChildNodes();
	        			if (conditions != null){
	        				for (DocElement j : conditions){
	        					SetCond(j, factory, 3);
	        				}
	        			}
	        		}
	        	}
	        	else if (element.getName().equals("excl")){
	        		factory.animationDocFactory.SetExeclusive(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cTn");
	        		if (tmp != null){
	        			SetcTn(tmp, factory);
	        		}
	        	}else if (element.getName().equals("anim")){
	        		factory.animationDocFactory.SetAnim(factory.handle, id);
	        		DocElement cBhvr = element.getChildNode("cBhvr");
	        		if (cBhvr != null){
	        			SetBehaviorData(cBhvr, factory);
	        		}
	        		// A node named "anim" must be a CTTLAnimateBehavior, or this cast throws
	        		// ClassCastException.
	        		CTTLAnimateBehavior b = (CTTLAnimateBehavior)element;
	        		if (element.getAttributeNode("by") != null){
	        			String by = b.getBy().toString();
	        			factory.animationDocFactory.SetAnimBy(factory.handle, by);
	        		}
	        		if (element.getAttributeNode("from") != null){
	        			String from = b.getFrom().toString();
	        			factory.animationDocFactory.SetAnimFrom(factory.handle, from);
	        		}
	        		if (element.getAttributeNode("to") != null){
	        			String to = b.getTo().toString();
	        			factory.animationDocFactory.SetAnimTo(factory.handle, to);
	        		}
	        		// Calculation mode maps discrete to 0, linear to 1 and formula to 2.
	        		if (element.getAttributeNode("calcmode") != null) {
	        			int cal = 0;
	        			switch(b.getCalculationMode()) {
	        			case DISCRETE:
	        				cal = 0;
	        				break;
	        			case LINEAR:
	        				cal = 1;
	        				break;
	        			case FORMULA:
	        				cal = 2;
	        				break;
	        			}
	        			factory.animationDocFactory.SetAnimCalcMode(factory.handle, cal);
	        		}
	        		
	        		// tm and indefinite are declared outside the loop, so a tav without a tm
	        		// attribute reuses the previous entry's time. Before any tm is seen, it is
	        		// sent as indefinite with time 0.
	        		int tm = 0;
	        		boolean indefinite = true;
	        		DocElement tmp = element.getChildNode("tavLst");
	        		if(tmp != null) {
	        			List<DocElement> ttt = tmp.getChildNodes();
	        			if (ttt != null){
		        			for (DocElement j : ttt){
		        				CTTLTimeAnimateValue tav = (CTTLTimeAnimateValue)j;
		        				DocAttribute aa = j.getAttributeNode("tm");
		        				if(aa != null) {	
		        					if(aa.toString().equalsIgnoreCase("indefinite")) {
		        						indefinite = true;
		        					}else {
		        						// The time is truncated toward zero by the int cast, so
		        						// 12.7 is sent as 12.
		        						tm = (int)((CTTLTimeAnimateValue)j).getTime();
		        						indefinite = false;
		        					}
		        				}
			        			String fmla = "";        			
			        			if(j.getAttributeNode("fmla") != null) {
			        				fmla = tav.getFormula();
			        			}
		        				CTTLAnimVariant val = tav.getValue();
		        				// The variant's kinds are tried in order (boolean, float, integer,
		        				// string, colour) and only the first non-null one is sent. A value
		        				// with none of them adds no entry.
		        				if (val != null)
			        			{
		        					if (val.getBooleanValue() != null) {
		        						boolean v = val.getBooleanValue().getValue();
		        						factory.animationDocFactory.AddTavBool(factory.handle, tm, indefinite, fmla, v);
		        					}else if (val.getFloatValue() != null){
		        						float v = val.getFloatValue().getValue();
		        						factory.animationDocFactory.AddTavFloat(factory.handle, tm, indefinite, fmla, v);
		        					} else if (val.getIntegerValue() != null){
		        						int v = val.getIntegerValue().getValue();
		        						factory.animationDocFactory.AddTavInt(factory.handle, tm, indefinite, fmla, v);
		        					} else if (val.getStringValue() != null){
		        						String v = val.getStringValue().getValue();
		        						factory.animationDocFactory.AddTavString(factory.handle, tm, indefinite, fmla, v);
		        					} else if (val.getColorValue() != null){
		        						MSOColor msoColor = val.getColorValue().getCustomObject();
		        						// The colour is turned into RGB using the shape that the
		        						// behaviour targets; getTargetShape yields null when the
		        						// target is not a shape or no shape matches.
		        						Color target = msoColor.toRGBColor(getTargetShape((CTTLCommonBehaviorData)cBhvr));
		        						// Colour channels lie in 0..255, so the char casts keep
		        						// each value unchanged.
		        						char r = (char)target.getRed();
		        						char g = (char)target.getGreen();
		        						char b1 = (char)target.getBlue();
		        						factory.animationDocFactory.AddTavColor(factory.handle, tm, indefinite, fmla, r, g, b1);
		        					}
			        			}
		        			}
	        			}
	        		}
	        	}else if (element.getName().equals("animClr")){
	        		factory.animationDocFactory.SetAnimClr(factory.handle, id);
	        		DocElement cBhvr = element.getChildNode("cBhvr");
	        		if (cBhvr != null){
	        			SetBehaviorData(cBhvr, factory);
	        		}
	        		// A node named "animClr" must be a CTTLAnimateColorBehavior for this cast to
	        		// succeed.
	        		CTTLAnimateColorBehavior b = (CTTLAnimateColorBehavior)element;
	        		DocAttribute aa = element.getAttributeNode("clrSpc");
	        		if(aa != null) {
	        			// Whatever colour space the attribute names, 0 is sent.
	        			factory.animationDocFactory.SetClrSpc(factory.handle, 0);
	        		}
	        		aa = element.getAttributeNode("dir");
	        		if(aa != null) {
	        			int t=0;
	        			// Clockwise maps to 0 and counter-clockwise to 1.
	        			switch(b.getDirection()) {
	        			case CLOCKWISE:
	        				t=0;
	        				break;
	        			case COUNTER_CLOCKWISE:
	        				t=1;
	        				break;
	        			}
	        			factory.animationDocFactory.SetDir(factory.handle, t);
	        		}
	        		DocElement tmp = element.getChildNode("by");
	        		if(tmp != null) {
	        			CTTLByAnimateColorTransform by = (CTTLByAnimateColorTransform)tmp;        			
	        			CTTLByRgbColorTransform rgb = by.getRGB();
	        			if(rgb != null) {
	        				// Each channel's percent is scaled by 255 and truncated by the char
	        				// cast, so a product of 127.5 becomes 127.
	        				char r = (char)(rgb.getRed().percent()*255);
	        				char g = (char)(rgb.getGreen().percent()*255);
	        				char bb = (char)(rgb.getBlue().percent()*255);
	        				factory.SetAnimClrBy(r, g, bb);
	        			}
	        			// When both RGB and HSL transforms are present, this call comes second.
	        			if(by.getHSL() != null) {
	        				// HSL transform is not mapped; a fixed mid gray is used
	        				factory.SetAnimClrBy((char)128, (char)128, (char)128);
	        			}
	        		}
	        		tmp = element.getChildNode("from");
	        		if(tmp != null) {
	        			// The from and to children are read as CustomElement objects holding an
	        			// MSOColor, then resolved against the target shape just like tav colours.
	        			MSOColor msoColor = ((CustomElement)tmp).getCustomObject();
	        			Color target = msoColor.toRGBColor(getTargetShape((CTTLCommonBehaviorData)cBhvr));
	        			char r = (char)target.getRed();
	        			char g = (char)target.getGreen();
	        			char b1 = (char)target.getBlue();
	        			factory.animationDocFactory.SetAnimClrFrom(factory.handle, r, g, b1);
	        		}
	        		tmp = element.getChildNode("to");
	        		if(tmp != null) {
	        			MSOColor msoColor = ((CustomElement)tmp).getCustomObject();
	        			Color target = msoColor.toRGBColor(getTargetShape((CTTLCommonBehaviorData)cBhvr));
	        			char r = (char)target.getRed();
	        			char g = (char)target.getGreen();
	        			char b1 = (char)target.getBlue();
	        			factory.animationDocFactory.SetAnimClrTo(factory.handle, r, g, b1);
	        		}
	        	}else if (element.getName().equals("animEffect")){
	        		factory.animationDocFactory.SetAnimEffect(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cBhvr");
	        		if (tmp != null){
	        			SetBehaviorData(tmp, factory);
	        		}
	        		// A node named "animEffect" must be a CTTLAnimateEffectBehavior for this cast
	        		// to succeed.
	        		CTTLAnimateEffectBehavior b = (CTTLAnimateEffectBehavior)element;
	        		DocAttribute aa = element.getAttributeNode("transition");
	        		if(aa != null) {
	        			int transition = 0;
	        			// Transition maps in to 0, out to 1 and none to 2.
	        			switch(b.getTransition()) {
	        			case IN:
	        				transition = 0;
	        				break;
	        			case OUT:
	        				transition = 1;
	        				break;
	        			case NONE:
	        				transition = 2;
	        				break;      			
	        			}
	        			factory.animationDocFactory.SetEffectTranstion(factory.handle, transition);
	        		}
	        		aa = element.getAttributeNode("filter");
	        		if(aa != null) {
	        			String filter = b.getFilter();
	        			factory.animationDocFactory.SetEffectFilter(factory.handle, filter);
	        		}
	        	}else if (element.getName().equals("animMotion")){
	        		factory.animationDocFactory.SetAnimMotion(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cBhvr");
	        		if (tmp != null){
	        			SetBehaviorData(tmp, factory);
	        		}
	        		CTTLAnimateMotionBehavior b = (CTTLAnimateMotionBehavior)element;
	        		DocAttribute aa = element.getAttributeNode("path");
	        		if(aa != null) {
	        			// The path string is passed on as stored, without parsing.
	        			String path = b.getPath();
	        			factory.animationDocFactory.SetPath(factory.handle, path);
	        		}
	        		tmp = element.getChildNode("by");
	        		if(tmp != null) {
	        			CTTLPoint by = b.getBy();
	        			// The by offset goes through the factory's own helper rather than directly
	        			// through animationDocFactory with the handle.
	        			factory.SetAnimMotionBy(by.getX().percent(), by.getY().percent());
	        		}
	        		tmp = element.getChildNode("from");
	        		if(tmp != null) {
	        			CTTLPoint from = b.getFrom();
	        			float xx = from.getX().percent();
	        			float yy = from.getY().percent();
	        			factory.animationDocFactory.SetAnimMotionFrom(factory.handle, xx, yy);
	        		}
	        		tmp = element.getChildNode("to");
	        		if(tmp != null) {
	        			CTTLPoint to = b.getTo();
	        			factory.SetAnimMotionBy(to.getX().percent(), to.getY().percent());
	        		}
	        	}else if (element.getName().equals("animRot")){
	        		factory.animationDocFactory.SetAnimRot(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cBhvr");
	        		if (tmp != null){
	        			SetBehaviorData(tmp, factory);
	        		}
	        		CTTLAnimateRotationBehavior b = (CTTLAnimateRotationBehavior)element;
	        		DocAttribute aa = element.getAttributeNode("by");
	        		if(aa != null) {
	        			// Rotation values are passed as the ints returned by the behaviour's
	        			// getters, with no scaling.
	        			int rot = b.getBy();
	        			factory.animationDocFactory.SetAnimRotationBy(factory.handle, rot);
	        		}
	        		aa = element.getAttributeNode("from");
	        		if(aa != null) {
	        			int rot = b.getFrom();
	        			factory.animationDocFactory.SetAnimRotationFrom(factory.handle, rot);
	        		}
	        		aa = element.getAttributeNode("to");
	        		if(aa != null) {
	        			int rot = b.getTo();
	        			factory.animationDocFactory.SetAnimRotationTo(factory.handle, rot);
	        		}
	        	}else if (element.getName().equals("animScale")){
	        		factory.animationDocFactory.SetAnimScale(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cBhvr");
	        		if (tmp != null){
	        			SetBehaviorData(tmp, factory);
	        		}
	        		CTTLAnimateScaleBehavior b = (CTTLAnimateScaleBehavior)element;
	        		tmp = element.getChildNode("by");
	        		if(tmp != null) {
	        			CTTLPoint by = b.getBy();
	        			float px = by.getX().percent();
	        			float py = by.getY().percent();
	        			// Each scale percent is multiplied by 1000 before sending, so 0.25 becomes
	        			// 250. The from and to values below are scaled the same way.
	        			factory.animationDocFactory.SetAnimScaleBy(factory.handle, px*1000, py*1000);
	        		}
	        		tmp = element.getChildNode("from");
	        		if(tmp != null) {
	        			CTTLPoint from = b.getFrom();
	        			float px = from.getX().percent();
	        			float py = from.getY().percent();
	        			factory.animationDocFactory.SetAnimScaleFrom(factory.handle, px*1000, py*1000);
	        		}
	        		tmp = element.getChildNode("to");
	        		if(tmp != null) {
	        			CTTLPoint to = b.getTo();
	        			float px = to.getX().percent();
	        			float py = to.getY().percent();
	        			factory.animationDocFactory.SetAnimScaleTo(factory.handle, px*1000, py*1000);
	        		}
	        	}else if (element.getName().equals("cmd")){
	        		// Command nodes contribute only their kind call and behaviour data; no
	        		// command-specific attribute is read here.
	        		factory.animationDocFactory.SetCmd(factory.handle, id);
	        		DocElement tmp = element.getChildNode("cBhvr");
	        		if (tmp != null){
	        			SetBehaviorData(tmp, factory);
	        		}
	        	}else if (element.getName().equals("set")){
	        		factory.animationDocFactory.SetSet(factory.handle, id);
	        		DocElement cBhvr = element.getChildNode("cBhvr");
	        		if (cBhvr != null){
	        			SetBehaviorData(cBhvr, factory);
	        		}
	        		CTTLSetBehavior b = (CTTLSetBehavior)element;
	        		DocElement tmp = element.getChildNode("to");
	        		if(tmp != null) {
	        			CTTLAnimVariant to = b.getTo();
	        			// The same variant precedence as the tav list applies: boolean, float,
	        			// integer, string, then colour.
	        			if (to.getBooleanValue() != null) {
	        				boolean v = to.getBooleanValue().getValue();
	        				factory.animationDocFactory.SetToBool(factory.handle, v);
	        			}else if (to.getFloatValue() != null){
	        				float v = to.getFloatValue().getValue();
	        				factory.animationDocFactory.SetToFloat(factory.handle, v);
	        			} else if (to.getIntegerValue() != null){
	        				int v = to.getIntegerValue().getValue();
	        				factory.animationDocFactory.SetToInt(factory.handle, v);
	        			} else if (to.getStringValue() != null){
	        				String v = to.getStringValue().getValue();
	        				factory.animationDocFactory.SetToString(factory.handle, v);
	        			} else if (to.getColorValue() != null){
	        				MSOColor msoColor = to.getColorValue().getCustomObject();
	        				Color target = msoColor.toRGBColor(getTargetShape((CTTLCommonBehaviorData)cBhvr));
	        				char r = (char)target.getRed();
	        				char g = (char)target.getGreen();
	        				char b1 = (char)target.getBlue();
	        				factory.animationDocFactory.SetToColor(factory.handle, r, g, b1);
	        			}
	        		}
	        	}else if (element.getName().equals("audio")){
	        		factory.animationDocFactory.SetAudio(factory.handle, id);
	        	}else if (element.getName().equals("video")){
	        		factory.animationDocFactory.SetVideo(factory.handle, id);
	        	}
	        	// Sent after all of this node's own data and before any child, linking this node
	        	// to its parent id k.
	        	factory.animationDocFactory.SetOK(factory.handle, k);
	        	
	        	DocElement childTnLst = cTn.getChildNode("childTnLst");
	        	if (childTnLst != null)
	        	{
	        		// Children are visited in document order, and each receives this node's id as
	        		// its parent.
	        		for (int i = 0; i < childTnLst.getChildNodes().size(); i++)
	        		{
	        			MakeBehavior(childTnLst.getChildNode(i), factory, id);
	        		}
	        	}
    		}
    	}
    }
    /**
     * Sends a behaviour's cTn timing first, then its target element, then its attribute names. The
     * target call is made only when tgtEl exists.
     */
    private void SetBehaviorData(DocElement element, AnimationDocFactory factory){
    	DocElement tmp = element.getChildNode("cTn");
    	if (tmp != null){
    		SetcTn(tmp, factory);
    	}
    	int targetId = 0;
    	// Target types: slide 0, sound 1, shape 2, ink 3. The checks run in sequence, so a later
    	// match overrides an earlier one; an ink target, for instance, changes the type to 3 but
    	// keeps any shape id already set.
    	int targetType = 4;
    	tmp = element.getChildNode("tgtEl");
    	if(tmp != null) {
    		CTTLTimeTargetElement tatgetEl = (CTTLTimeTargetElement)tmp;
    		if(tatgetEl.getSlideTarget() != null) {
    			targetId = 0;
    			targetType = 0;
    		}
    		if(tatgetEl.getSoundTarget() != null) {
    			targetId = 0;
    			targetType = 1;
    		}
    		CTTLShapeTargetElement shapeTgt = tatgetEl.getShapeTarget();
    		if(shapeTgt != null) {
    			// spid is parsed from its text form, so a non-numeric value throws
    			// NumberFormatException.
    			Integer v = Integer.valueOf(shapeTgt.getAttributeValue("spid").toString());
    			targetId = v;
    			
    			// Only shapes returned as visible count; a shape id absent from that list marks
    			// the conversion as failed.
    			List<IShape> shapes = ShowSlideUtils.getVisibleShapes(m_slide, false);
    			boolean bFoundTarget = false;
    			for(int i = 0; i < shapes.size(); i++)
    			{
    				int nShapeId = targetId;
    				if(ShowUtil.isSameShapeID(shapes.get(i), nShapeId))
    				{
    					bFoundTarget = true;
    					break;
    				}
    			}
    			
    			if(!bFoundTarget)
    			{
    				mError = true;
    			}
    			
    			// The shape id is recorded with AnimationBitmapManager whether or not the shape
    			// was found above.
    			AnimationBitmapManager.AddAnimShape(v);
    			targetType = 2;
    		}
    		if(tatgetEl.getInkTarget() != null) {
    			targetType = 3;
    		}
    		factory.animationDocFactory.SetTargetElement(factory.handle, targetType, targetId);
    	}
    	// Each attribute name is sent in document order; every child of attrNameLst must be a
    	// StringElement.
    	tmp = element.getChildNode("attrNameLst");
    	if(tmp != null) {
    		List<DocElement> attrlist = tmp.getChildNodes();
    		if(attrlist != null) {
    			for (DocElement i : attrlist) {
    				StringElement s = (StringElement)i;
    				String content = s.getContent();
    				factory.animationDocFactory.AddAttrName(factory.handle, content);
    			}
    		}
    	}
    }
    /**
     * Reads one condition and sends it as a start (type 1), previous (type 2) or next (type 3)
     * condition; any other type computes values but sends nothing. Without an evt attribute the
     * event stays 11, and without tgtEl the target type stays 4.
     */
    private void SetCond(DocElement element, AnimationDocFactory factory, int type){
    	int targetId = 0;
    	int targetType = 4;
    	int evt = 11;
    	int delay = 0;
    	boolean indefinite = false;
    	
    	CTTLTimeCondition timeCond = (CTTLTimeCondition)element;
    	
    	DocAttribute itt = element.getAttributeNode("evt");
    	if(itt != null) {
    		// enumerator
    		STTLTriggerEvent triggerEvent = timeCond.getTriggerEvent();
    		// Trigger events map in declaration order from 0 (on begin) to 10 (on stop audio); an
    		// enum value not listed keeps the default 11.
    		switch(triggerEvent) {
    		case ON_BEGIN:
    			evt = 0;
    			break;
    		case ON_END:
    			evt = 1;
    			break;
    		case BEGIN:
    			evt = 2;
    			break;
    		case END:
    			evt = 3;
    			break;
    		case ON_CLICK:
    			evt = 4;
    			break;
    		case ON_DOUBLE_CLICK:
    			evt = 5;
    			break;
    		case ON_MOUSE_OVER:
    			evt = 6;
    			break;
    		case ON_MOUSE_OUT:
    			evt = 7;
    			break;
    		case ON_NEXT:
    			evt = 8;
    			break;
    		case ON_PREVIOUS:
    			evt = 9;
    			break;
    		case ON_STOP_AUDIO:
    			evt = 10;
    			break;
    		}
    	}
    	itt = element.getAttributeNode("delay");
    	if(itt != null) {
    		// float or indefinite
    		AnimTime triggerDelay =  timeCond.getTriggerDelay();
    		// An indefinite delay keeps delay at 0 and raises the flag instead.
    		if (triggerDelay.isIndefinite() == true) {
    			indefinite = true;
    		} else {
    			// A fractional delay is truncated toward zero by the int cast.
    			delay = (int)(triggerDelay.value());
    		}
    	}
    	
    	DocElement tmp = element.getChildNode("tgtEl");
    	if(tmp!= null) {
    		// Only the first child of tgtEl is examined, and its element name decides the target
    		// kind.
    		DocElement doc = tmp.getChildNode(0);
    		if(doc != null) {
    			// sldTgt, sndTgt, spTgt, inkTgt 4가지 중 하나
    			if(doc.getName().equals("sldTgt")){
    				targetType = 0;
    				targetId = 0;
    			}
    			else if(doc.getName().equals("sndTgt")){
    				targetType = 1;
    				targetId = 0;
    			}
    			else if(doc.getName().equals("spTgt")){
    				targetType = 2;
    				DocAttribute ia = ((CTTLShapeTargetElement)doc).getAttributeNode("spid");
    				if(ia != null) {
    					Object v = ia.getValue();
    					// The spid value may be stored as a Long or an Integer. A Long is narrowed
    					// by intValue, so values above Integer.MAX_VALUE wrap, and any other type
    					// throws ClassCastException.
    					if(v instanceof Long) {
    						targetId = (Integer)(((Long)v).intValue());
    					}
    					else {
    						targetId = (Integer)v;
    					}
    				}
    			}
    			else if(doc.getName().equals("inkTgt")){
    				targetType = 3;
    				targetId = 0;
    			}
    		}
    	}
    	if(type == 1) {
    		factory.animationDocFactory.AddStartCond(factory.handle, evt, delay, indefinite, targetType, targetId);
    	}else if(type == 2) {
    		factory.animationDocFactory.AddPrevCond(factory.handle, evt, delay, indefinite, targetType, targetId);
    	}else if(type == 3) {
    		factory.animationDocFactory.AddNextCond(factory.handle, evt, delay, indefinite, targetType, targetId);
    	}    		
    }
    /**
     * Copies a cTn's timing attributes to the factory, each only when present, and then sends its
     * start conditions. The element must be a CTTLCommonTimeNodeData.
     */
    private void SetcTn(DocElement element, AnimationDocFactory factory){
    	
    	CTTLCommonTimeNodeData comm = (CTTLCommonTimeNodeData)element;
    	DocAttribute iter = element.getAttributeNode("presetClass");
    	if(iter != null) {
    		// enumerator
    		int preClassType = 0;
    		// Preset classes map entrance 0, exit 1, emphasis 2, path 3, verb 4 and media call 5.
    		switch(comm.getPresetClass()) {
    			case ENTRANCE:
    				preClassType = 0;
    				break;
    			case EXIT:
    				preClassType = 1;
    				break;
    			case EMPHASIS:
    				preClassType = 2;
    				break;
    			case PATH:
    				preClassType = 3;
    				break;
    			case VERB:
    				preClassType = 4;
    				break;
    			case MEDIA_CALL:
    				preClassType = 5;
    				break;
    		}
    		factory.animationDocFactory.SetPresetClass(factory.handle, preClassType);
    	}
    	iter = element.getAttributeNode("presetID");
    	if(iter != null) {
    		// int
    		int id = comm.getPresetID();
    		factory.animationDocFactory.SetPresetId(factory.handle, id);
    	}
    	
    	// dur is read as text. "indefinite", in any case, is sent as (0, true); other text is
    	// parsed with Integer.valueOf, so a decimal such as "500.5" throws NumberFormatException.
    	Object test_dur = element.getAttributeValue("dur");
    	if(test_dur != null){
    		String sz = test_dur.toString();
    		if(sz.equalsIgnoreCase("indefinite") == true) {
    			factory.SetDur(0, true);
    		} else {
    			factory.SetDur(Integer.valueOf(sz), false);
    		}
    	}
    	
    	iter = element.getAttributeNode("repeatCount");
    	if(iter != null) {
    		AnimTime repeatCount =  comm.getRepeatCount();
    		// An indefinite repeat count is sent as (0, true); otherwise the count is truncated to
    		// int, so 2.5 repeats becomes 2.
    		if (repeatCount.isIndefinite() == true) {
    			factory.SetRepeatCount(0, true);
    		} else {
    			factory.SetRepeatCount((int)(repeatCount.value()), false);
    		}
    	}
    	
    	iter = element.getAttributeNode("spd");
    	if(iter != null) {
    		// Speed, acceleration and deceleration are all sent as the integers returned by
    		// permillicent().
    		int spd = comm.getSpeed().permillicent();
    		factory.animationDocFactory.SetSpd(factory.handle, spd);
    	}
    	iter = element.getAttributeNode("accel");
    	if(iter != null) {
    		int accel = comm.getAcceleration().permillicent();
    		factory.animationDocFactory.SetAccel(factory.handle, accel);
    	}
    	iter = element.getAttributeNode("decel");
    	if(iter != null) {
			int decel = comm.getDeceleration().permillicent();
			factory.animationDocFactory.SetDecel(factory.handle, decel);
    	}
    	iter = element.getAttributeNode("autoRev");
    	if(iter != null) {
    		// boolean
			boolean autoRev = comm.getAutoReverse();
			factory.animationDocFactory.SetAutoRev(factory.handle, autoRev);
    	}
    	iter = element.getAttributeNode("fill");
    	if(iter != null) {
    		// enumerator
    		int fillType = 0;
    		// Fill maps freeze to 1, hold to 2 and transition to 3; any other fill value is sent
    		// as 0.
    		switch(comm.getFill()) {
    			case FREEZE:
    				fillType = 1;
    				break;
    			case HOLD:
    				fillType = 2;
    				break;
    			case TRANSITION:
    				fillType = 3;
    				break;
    		}
    		factory.animationDocFactory.SetFill(factory.handle, fillType);
    	}
    	iter = element.getAttributeNode("tmFilter");
    	if(iter != null) {
    		// string
    		String tmf = comm.getTimeFilter();
    		factory.animationDocFactory.SetTmFilter(factory.handle, tmf);
    	}
    	
    	// Start conditions are sent after all attribute values and use condition type 1.
    	DocElement stCondLst = element.getChildNode("stCondLst");
    	if(stCondLst != null) {
    		List<DocElement> elements = stCondLst.getChildNodes();
    		if(elements != null) {
    			for(DocElement i : elements) {
    				SetCond(i, factory, 1);
    			}
    		}
    	}
    }
    
    /**
     * Resolves a behaviour's shape target to a shape on the slide by comparing ids as longs, and
     * searches the full shape list rather than only visible shapes. It returns null when there is
     * no target element, the target is not a shape, or no id matches.
     */
    private IShape getTargetShape(CTTLCommonBehaviorData target)
    {
    	CTTLTimeTargetElement tgt = target.getTargetElement();
    	Long targetID = null;
    	if(tgt != null)
    	{
    		CTTLShapeTargetElement shapeTgt = tgt.getShapeTarget();
    		if(shapeTgt != null)
    			targetID = shapeTgt.getShapeID();
    	}
    	
    	if(targetID != null)
    	{
    		IShapeList shapes = m_slide.getShapeList();
    		for(int i = 0; i < shapes.size(); i++)
    			if(shapes.get(i).getShapeID() == targetID.longValue())
    				return shapes.get(i);
    	}
    	
    	return null;
    }
    
    /**
     * model의 변환
     *
     * @param animationDocFactory - 변환 결과가 셋팅될 factory
     * @return - 정상적으로 변환이 끝났으면 true, 그렇지 않으면 false
     */
    public final boolean Converting(AnimationDocFactory animationDocFactory) {
        // Converting returns false when the timing has no node list or the list has no first
        // child.
        CTTimeNodeList timeNodeList = m_timing.getTimeNodeList();

        if (timeNodeList == null) {
            return false;
        }

        DocElement seq = timeNodeList.getChildNode(0);

        if (seq == null) {
            return false;
        }

        // Only a root named "par" is converted. Any other root sends nothing, yet Converting still
        // returns true unless mError was set earlier.
        if (seq.getName().equals("par")){
        	MakeBehavior(seq, animationDocFactory,0);
        }
        
        // Errors recorded anywhere in the recursion (missing ids or shape targets not found) turn
        // the result false, even though every other node has already been sent to the factory.
        if(mError)
        	return false;
        
        return true;
    }
}
