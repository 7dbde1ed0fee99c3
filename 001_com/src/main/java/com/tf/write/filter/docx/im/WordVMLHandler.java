/*
 * Applies Word-specific VML child elements, wrap and anchorlock, to the shape the shared
 * VMLHandler is currently building. start and end look up an action by local name in a fixed map
 * and ignore any other element, and character data is dropped. Each action checks the nearest
 * shape-like ancestor on the shared tag stack and does nothing inside a shapetype, so only drawn
 * shapes get wrap, anchor and anchor-lock settings. A format marked constant is replaced by a new
 * non-constant one before it is changed and stored back on the shape.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.TagAction;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.openxml.vml.im.VMLHandler;
import com.tf.write.filter.docx.types.CT_Wrap;
import com.tf.write.filter.docx.types.ST_HorizontalAnchor;
import com.tf.write.filter.docx.types.ST_VerticalAnchor;
import com.tf.write.filter.docx.types.ST_WrapSide;
import com.tf.write.filter.docx.types.ST_WrapType;

import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Word extensions for vml nodes.
 */
public final class WordVMLHandler implements NSHandler {

    /**
     * Element-name stack shared with the caller; the actions read it to find the nearest shape
     * ancestor, so it must match the current parse position when start runs.
     */
    Stack<String> tagContext;
    
    /**
     * Source of the shape being built; both actions return early when it has none.
     */
    VMLHandler vmlHandler;
    
    private HashMap<String, TagAction> actionMap;
    
    public WordVMLHandler(VMLHandler vmlHandler, Stack<String> context) {
    	tagContext = context;
    	this.vmlHandler = vmlHandler;
    	
    	// Keys are local names only, so the namespace URI passed to start and end plays no part in
    	// dispatch.
    	actionMap = new HashMap<String, TagAction>();
        actionMap.put("wrap", new W10_wrapAction());
        actionMap.put("anchorlock", new W10_anchorlockAction());
    }
    
    public final void start(String namespaceURI, String localName,
			Attributes atts) throws SAXException {
    	TagAction action = actionMap.get(localName);
    	if (action != null) {
    		action.start(localName, atts);
    	}
	}
    
	public final void end(String namespaceURI, String localName) throws SAXException {
		TagAction action = actionMap.get(localName);
    	if (action != null) {
    		action.end(localName);
    	}

	}
	
	public final void  charactersForNsHandler (char[] ch, int start, int length) throws SAXException {
	    // No action is ever registered under "seltatec:t", so character data is dropped here.
	    TagAction action = actionMap.get("seltatec:t");
        if (action != null) {
            action.start(new String(ch, start, length), null);
        }
	}

    
    ////////////////////////////////////////////////////////////////////////////////////////
    // Inner Classes
    ////////////////////////////////////////////////////////////////////////////////////////	
	
    private abstract class W10TagAction extends TagAction {
        protected W10TagAction(){
            // Element names handed to TagAction, against which the actions' getNearestParent
            // searches the tag stack; a shapetype match means the element sits in a template, not
            // a drawn shape.
            super(new String[]{"shape", "arc", "curve", "group", "image", "line",
                    "oval", "polyline", "rect", "roundrect", "shapetype"});
        }
    }
    
    private final class W10_wrapAction extends W10TagAction{

        public final void start(String name, Attributes attributes) throws SAXException{
        	if (!getNearestParent(tagContext).equals("shapetype")) {
	            if(vmlHandler.getCurrentShape() == null) return;
	            
	            ExtraFormat extraFormat = vmlHandler.getCurrentShape().getExtraFormat();
	            // A missing or constant format is replaced rather than edited, so the new object
	            // starts without the old one's values and must be stored back below.
	            if(extraFormat == null || extraFormat.isConstant())
	                extraFormat = new ExtraFormat(false);
	            PositionFormat positionFormat = vmlHandler.getCurrentShape().getPositionFormat();
	            if(positionFormat == null || positionFormat.isConstant())
	            	positionFormat = new PositionFormat(false);
	            // Each of the four attributes is applied only when present; e.g. a wrap with only
	            // type set changes the wrap type and leaves side and both anchors unchanged in the
	            // format.
	            if(CT_Wrap.isDefined(null, "type", attributes))
	                extraFormat.setWrapType(ST_WrapType.constant(attributes.getValue("type")).toDrawingValue());
	            if(CT_Wrap.isDefined(null, "side", attributes))
	                extraFormat.setWrapSide(ST_WrapSide.constant(attributes.getValue("side")).toDrawingValue());
	            if(CT_Wrap.isDefined(null, "anchorx", attributes))
	            	positionFormat.setPositionHorizontalRelative(ST_HorizontalAnchor.constant(attributes.getValue("anchorx")).toDrawingValue());
	            if(CT_Wrap.isDefined(null, "anchory", attributes))
	            	positionFormat.setPositionVerticalRelative(ST_VerticalAnchor.constant(attributes.getValue("anchory")).toDrawingValue());
	            // Both formats are written back because either may be a newly created object the
	            // shape does not hold yet.
	            vmlHandler.getCurrentShape().setExtraFormat(extraFormat);
	            vmlHandler.getCurrentShape().setPositionFormat(positionFormat);
	        }
        }
    }
    
    private final class W10_anchorlockAction extends W10TagAction{

        public final void start(String name, Attributes attributes) throws SAXException{
        	if (!getNearestParent(tagContext).equals("shapetype")) {
        		if(vmlHandler.getCurrentShape() == null) return;
        		
        		ExtraFormat extraFormat = vmlHandler.getCurrentShape().getExtraFormat();
        		if(extraFormat == null || extraFormat.isConstant())
        			extraFormat = new ExtraFormat(false);
        		// Only the lock flag is set; a format created just above carries nothing over from
        		// the old constant one.
        		extraFormat.setAnchorlock(true);
        		
        		vmlHandler.getCurrentShape().setExtraFormat(extraFormat);
        	}	
        }
    }

}
