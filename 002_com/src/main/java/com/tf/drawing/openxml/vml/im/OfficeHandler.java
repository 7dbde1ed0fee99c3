/*
 * Handles elements of the VML office namespace. It looks up each element's local name in actionMap
 * and forwards start and end events to the matching TagAction; names not in the map are ignored.
 * Connector rules from r and proxy elements are collected into a main-story or header-story list,
 * chosen by the rules element's grandparent, and fill elements update the fill type of the
 * VMLHandler's current shape. Call order matters: rules start selects curStoryRules, each r
 * creates rule and appends it, the proxy elements that follow fill in its two ends, and rules end
 * clears the selection.
 */
package com.tf.drawing.openxml.vml.im;

import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.TagAction;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Rule;
import com.tf.drawing.gradientmodel.GradientConvertUtil;
import com.tf.drawing.gradientmodel.GradientProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OfficeHandler implements NSHandler {
    /**
     * Created on the first rules element under shapeDefaults and null if none was seen;
     * hdrStoryRules works the same way for hdrShapeDefaults.
     */
    public ArrayList<Rule.ConnectorRule>    mainStoryRules = null;

    public ArrayList<Rule.ConnectorRule>    hdrStoryRules = null;

    /**
     * Non-null only between the start and end of a recognized rules element; r elements seen while
     * it is null are dropped.
     */
    ArrayList<Rule.ConnectorRule>           curStoryRules = null;

    /**
     * The rule most recently created by an r element; proxy elements write their endpoint data
     * into it.
     */
    Rule.ConnectorRule                      rule = null;

    /**
     * The element name stack shared with the VMLHandler; the parent and grandparent lookups in the
     * actions read it.
     */
    Stack<String>                           tagContext;

    VMLHandler                              vmlHandler;
    private HashMap<String, TagAction>      actionMap;

    public OfficeHandler(VMLHandler vmlHandler, Stack<String> nameStack) {
        tagContext = nameStack;
        this.vmlHandler = vmlHandler;
        actionMap = new HashMap<String, TagAction>();
        actionMap.put("fill", new O_fillAction());
        actionMap.put("rules", new O_rulesAction());
        actionMap.put("proxy", new O_proxyAction());
        actionMap.put("r", new O_rAction());
    }

    /**
     * Called by the VMLHandler upon the occurrence of a tag start.
     * 
     * @param namespaceURI
     *            the Namespace URI, or the empty string if the element has no
     *            Namespace URI.
     * @param localName
     *            the element's local name.
     * @param atts
     *            the element's attributes.
     */
    public final void start(String namespaceURI, String localName, Attributes atts) throws SAXException {
        
        // Dispatch uses only the local name; the namespace URI is not checked.
        TagAction ta = actionMap.get(localName);
        if (ta != null) {
            ta.start(localName, atts);
        }
    }

    /**
     * Called by the VMLHandler upon the occurrence of a tag end.
     * 
     * @param namespaceURI
     *            the Namespace URI, or the empty string if the element has no
     *            Namespace URI.
     * @param localName
     *            the element's local name.
     */
    public final void end(String namespaceURI, String localName) throws SAXException {
        TagAction ta = actionMap.get(localName);
        if (ta != null) {
            ta.end(localName);
        }
    }

    /**
     * Receive notification of character data inside an element.
     *
     * @param ch
     *            The characters.
     * @param start
     *            The start position in the character array.
     * @param length
     *            The number of characters to use from the character array.
     * @exception SAXException
     *                Any SAX exception, possibly wrapping another exception.
     * @see org.xml.sax.ContentHandler#characters
     */
    public final void charactersForNsHandler(char ch[], int start, int length) throws SAXException {
        TagAction ta = actionMap.get("seltatec:t");
        if (ta != null) {
           ta.start(new String(ch, start, length), null);
        }
    }

    private final class O_proxyAction extends TagAction {
        O_proxyAction() {
            super(new String[] { "r" });
        }

    	public final void start(String qName, Attributes atts) throws SAXException {
    		
            if (rule != null) {
                // If end is not defined, we use "start" side (not "end"), by default
                boolean sideA = true;
                // Only the presence of end matters, not its value, so any end attribute routes the
                // data to side B.
                if (ComplexType.isDefined(null, "end", atts)) {
                    sideA = false;
                }
                
                // The connection site defaults to 0 and stays 0 when connectloc is missing or not
                // an integer.
                int cc = 0;
                if (ComplexType.isDefined(null, "connectloc", atts)) {
                    try {
                        cc = Integer.parseInt(atts.getValue("connectloc"));
                    } catch (NumberFormatException e) {
                        // keep the default connection site
                    }
                }
                if (ComplexType.isDefined(null, "idref", atts)) {
                    try {
                        // A bad idref stops parsing with a SAXException, while a bad connectloc is
                        // tolerated.
                        long shapeID = VMLHandler.getLongID(atts.getValue("idref"));
                        if (sideA) {
                            rule.shapeIDA = shapeID;
                            rule.connectionSiteIDA = cc;
                        } else {
                            rule.shapeIDB = shapeID;
                            rule.connectionSiteIDB = cc;
                        }
                    } catch (NumberFormatException ex) {
                        throw new SAXException("invalid proxy idref");
                    }
                }
            }
        }
    }

    private final class O_rAction extends TagAction {
        O_rAction() {
            super(new String[] { "rules" });
        }

    	public final void start(String qName, Attributes atts) throws SAXException {
    		
            if (curStoryRules != null) {
                // Cleared first so that a failed id below does not leave the previous rule in
                // place for the proxy elements that follow.
                rule = null;

                // Both id and idref are required; a missing or unparsable value raises a
                // SAXException and the rule is not added.
                if (!ComplexType.isDefined(null, "id", atts)) {
                    throw new SAXException("rule has no id.");
                }
                
                try {
                    long shapeID = VMLHandler.getLongID(atts.getValue("id"));
                    rule = new Rule.ConnectorRule((int)shapeID); // id는 int로 처리한다.
                } catch (NumberFormatException ex) {
                    throw new SAXException("invalid rule id.");
                }

                if (!ComplexType.isDefined(null, "idref", atts)) {
                    throw new SAXException("rule has no idref.");
                }
                
                // idref
                try {
                    long shapeID = VMLHandler.getLongID(atts.getValue("idref"));
                    rule.connectorID = shapeID;
                } catch (NumberFormatException ex) {
                    throw new SAXException("invalid rule idref.");
                }

				if (ComplexType.isDefined(null, "type", atts)) {

					// to be done
				}
				if (ComplexType.isDefined(null, "how", atts)) {

					// to be done
				}

                // Appended to whichever list the enclosing rules element selected, so rules under
                // shapeDefaults and hdrShapeDefaults stay in separate lists.
                curStoryRules.add(rule);
            }
        }
    }

    private final class O_rulesAction extends TagAction {

        O_rulesAction() {
			super(new String[] { "shapelayout" });
		}

		public final void start(String qName, Attributes atts) throws SAXException {
	
	        // Rules sits inside shapelayout, so the grandparent names the defaults block. Any
	        // other grandparent leaves curStoryRules null, as the previous end reset it.
	        String currentParent = getNearestGrandParent(tagContext);
	        if ("shapeDefaults".equals(currentParent)) {
	            if (mainStoryRules == null) {
	                mainStoryRules = new ArrayList<Rule.ConnectorRule>();
	            }
	            curStoryRules = mainStoryRules;
	        } else if ("hdrShapeDefaults".equals(currentParent)) {
	            if (hdrStoryRules == null) {
	                hdrStoryRules = new ArrayList<Rule.ConnectorRule>();
	            }
	            curStoryRules = hdrStoryRules;
	        }
	    }

        public final void end(String qName) throws SAXException {
            // Clearing here keeps r elements after this rules element out of its list.
            curStoryRules = null;
        }
    }

    private final class O_fillAction extends TagAction {
        O_fillAction() {
        	super(new String[] { "background", "fill", "hdrShapeDefaults", "object", "pict", "shapeDefaults" });
    		}

    	public final void start(String qName, Attributes atts) throws SAXException {
    		
            // fill의 경우 autoshape을 찾지 않고 currentShape를 찾는다.
            if (getNearestParent(tagContext).equals("fill")) {

                if (vmlHandler.getCurrentShape() != null) {
                        // With no current shape or no type attribute, nothing changes.
                        if (ComplexType.isDefined(null, "type", atts)) {

                        	String fillType = atts.getValue("type");
                            FillFormat fs = vmlHandler.getCurrentShape().getFillFormat();
                            // A missing or constant fill format is replaced with a new
                            // FillFormat(false) rather than modified.
                            if(fs == null || fs.isConstant()){
                                fs = new FillFormat(false);
                            }
                            // Type names are compared without regard to case. An unknown name
                            // keeps the format's existing type, but the format is still stored
                            // back below.
                            if (fillType.equalsIgnoreCase("background")) {
                                fs.setType(9);
                            } else if (fillType.equalsIgnoreCase("frame")) {
                                fs.setType(3);
                            } else if (fillType.equalsIgnoreCase("gradient")) {
                                fs.setType(10);
                            } else if (fillType.equalsIgnoreCase("gradientCenter")) {
                            	
                                // gradient with a rectangular path toward the focus bounds
                                fs.setType(10);
                                
                                // The path and fill-to rectangle are set only when the format
                                // already has a gradient property; the focus bounds come from the
                                // VMLHandler's state.
                                GradientProperty gp = fs.getGradientProperty();
                                if(gp != null){
                                    gp.path = 2;
                                    gp.fillToRect = GradientConvertUtil.convertFocusBoundsToFillToRect(vmlHandler.getFocusBounds());
                                }
                            } else if (fillType.equalsIgnoreCase("gradientRadial")) {
                                fs.setType(10);
                            } else if (fillType.equalsIgnoreCase("gradientUnscaled")) {
                                fs.setType(4);
                            } else if (fillType.equalsIgnoreCase("pattern")) {
                                fs.setType(1);                                
                            } else if (fillType.equalsIgnoreCase("solid")) {
                                fs.setType(0);
                            } else if (fillType.equalsIgnoreCase("tile")) {
                                fs.setType(2);
                            }

                            // Needed because fs may be the new object created above, which the
                            // shape does not hold yet.
                            vmlHandler.getCurrentShape().setFillFormat(fs);
                        }
                }
            }
        }
    }
}
