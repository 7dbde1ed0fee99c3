package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextIndent;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextIndentLevelType;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextMargin;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.filter.xml.im.PresentationMLHandler;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.UnitConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Converts paragraph property attributes such as margin, level, indent, alignment and default tab
 * size into a SimpleAttributeSet held in the shared context; start seeds default values first when
 * the parent tag calls for them. For elements other than pPr, end merges that set and any run
 * properties gathered by children into a master text style. The style is chosen by the parent tag
 * (document default, title, body, other or a shape's list style) and by the level digit in the
 * element name. Both shared property slots are then cleared.
 */
final class ParagraphPropertiesAction extends ShowDrawingMLAction {

	public ParagraphPropertiesAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[0]);
	}

	public void start(String ns, Attributes att) throws SAXException {
		SimpleAttributeSet sas = new SimpleAttributeSet();
		// Set default
		if (needDefaltValue(getParentTag())) {
			// Alignment 0 is also what "l" maps to below, so the default is left alignment.
			ShowStyleConstants.setAlignment(sas, 0);
			// Zero margins go through the same conversion as parsed values so defaults and
			// attributes share one unit.
			ShowStyleConstants.setLeftMargin(sas, UnitConverter.convert(0, 3, 2));
			ShowStyleConstants.setIndent(sas, UnitConverter.convert(0, 3, 2));
			ShowStyleConstants.setLineSpacing(sas, 100);
			ShowStyleConstants.setBulletColorOn(sas, false);
			ShowStyleConstants.setBulletSizeOn(sas, false);
			ShowStyleConstants.setBulletSize(sas, 100);
		}
		if (att.getValue("marL") != null) {
			DrawingMLSTTextMargin marL = DrawingMLSTTextMargin.createObjectFromString(att.getValue("marL"));
			ShowStyleConstants.setLeftMargin(sas, UnitConverter.convert(marL.value.value.intValue(), 3, 2));
		}
		if (att.getValue("lvl") != null) {
			DrawingMLSTTextIndentLevelType lvl = DrawingMLSTTextIndentLevelType.createObjectFromString(att.getValue("lvl"));
			// Title placeholders are forced to level 0 whatever lvl says.
			ShowStyleConstants.setLevel(sas, PlaceholderUtil.isTitlePlaceholder(getCurrentShape()) ? 0 :lvl.value);
		}
		if (att.getValue("indent") != null) {
			DrawingMLSTTextIndent indent = DrawingMLSTTextIndent.createObjectFromString(att.getValue("indent"));
			ShowStyleConstants.setIndent(sas, UnitConverter.convert(indent.value.value.intValue(), 3, 2));
		}
		if (att.getValue("algn") != null) {
			// Values not matched below leave 0, the same code as "l"; "just" and "justLow" both
			// give 3, and "dist" and "thaiDist" both give 4.
			int align = 0;
			String alignStr = att.getValue("algn");
			if (alignStr != null) {
				if (alignStr.equals("ctr")) {
					align = 1;
				}
				else if (alignStr.equals("dist")) {
					align = 4;
				}
				else if (alignStr.equals("just")) {
					align = 3;
				}
				else if (alignStr.equals("justLow")) {
					align = 3;
				}
				else if (alignStr.equals("l")) {
					align = 0;
				}
				else if (alignStr.equals("r")) {
					align = 2;
				}
				else if (alignStr.equals("thaiDist")) {
					align = 4;
				}
			}
			ShowStyleConstants.setAlignment(sas, align);
		}
		if (att.getValue("defTabSz") != null) {
			DrawingMLSTCoordinate32 defTabSzoor32 = DrawingMLSTCoordinate32.createObjectFromString(att.getValue("defTabSz"));
			ShowStyleConstants.setDefaultTabSize(sas, UnitConverter.convert(defTabSzoor32.value.intValue(), 3, 2));
		}

		att.getValue("rtl");
		att.getValue("eaLnBrk");
		att.getValue("fontAlgn");
		att.getValue("latinLnBrk");
		att.getValue("hangingPunct");
		att.getValue("marR");

		// The set is published so child elements and the paragraph handler can read or apply it.
		getDrawingMLContext().paragraphProperties = sas;
	}

	public void end(String ns) throws SAXException {
		PresentationMLHandler pmlHandler = dHandler.presentationHandler;
		SimpleAttributeSet parAttrSet = getDrawingMLContext().paragraphProperties;
		String parentTag = getParentTag();
		// A plain pPr keeps its properties for the paragraph handler; only style-level elements
		// such as defPPr or lvl1pPr reach the style code below.
		if (!ns.equals("pPr")) {
			SimpleAttributeSet runProperties = getDrawingMLContext().runProperties;
			// Without run properties from a child element, the style gets an empty set.
			if(null == runProperties){
				runProperties = new SimpleAttributeSet();
			}
			if(parentTag.equals("defaultTextStyle")){
				ShowDoc showDoc = pmlHandler.getShowDocument();
				// Under defaultTextStyle, defPPr only sets the document's default spec info style,
				// and only from run properties.
				if(ns.equals("defPPr")){
					showDoc.setDefaultSpecInfoStyle(runProperties);
				}else{
					// The level comes from the element name: in "lvl1pPr" the character at index 3
					// is '1', giving 0, and "lvl9pPr" gives 8.
					int lvl = ns.charAt(3)-'1';
					Style ms = ((IMasterTextStyle)showDoc).addMasterTextStyle(MasterStyleTextType.DEFAULT, lvl, null);
					ms.addAttributes(parAttrSet);
					ms.addAttributes(runProperties);
					ShowStyleConstants.setLevel(ms, lvl);
				}
			}else
			if(parentTag.equals("titleStyle")){
				int lvl = ns.charAt(3)-'1';
				// Title styles are recorded only for level 0 and only while a master is parsed.
				if(lvl==0 && pmlHandler.isMasterParse()){
					Master master = (Master)pmlHandler.getCurrentSlide();
					Style ms = master.addMasterTextStyle(MasterStyleTextType.TITLE, lvl, null);
					ShowStyleConstants.setLevel(ms, lvl);
					ms.addAttributes(parAttrSet);
					ms.addAttributes(runProperties);
				}
			}else			
			if(parentTag.equals("bodyStyle")){
				// Body and other styles are recorded only while a master is parsed, and defPPr is
				// skipped.
				if(pmlHandler.isMasterParse()){
					Master master = (Master)pmlHandler.getCurrentSlide();
					if(!ns.equals("defPPr")){
						int lvl = ns.charAt(3)-'1';
						Style ms = master.addMasterTextStyle(MasterStyleTextType.BODY, lvl, null);
						ms.addAttributes(parAttrSet);
						ms.addAttributes(runProperties);
						ShowStyleConstants.setLevel(ms, lvl);
					}
				}
			}else if(parentTag.equals("otherStyle")){
				if(pmlHandler.isMasterParse()){
					Master master = (Master)pmlHandler.getCurrentSlide();
					if(!ns.equals("defPPr")){
						int lvl = ns.charAt(3)-'1';
						Style ms = master.addMasterTextStyle(MasterStyleTextType.OTHER, lvl, null);
						ms.addAttributes(parAttrSet);
						ms.addAttributes(runProperties);
						ShowStyleConstants.setLevel(ms, lvl);
					}
				}
			}else if(parentTag.equals("lstStyle")){
				if(!ns.equals("defPPr")){
					int texttype = PlaceholderUtil.getPlaceholderType(getCurrentShape());
					int lvl = ns.charAt(3)-'1';
					MasterStyleTextType lstStyleType = MasterStyleTextType.TEXTBODY_LSTSTYLE;
					IMasterTextStyle textstyleHolder;
					Style parent = null;
					// The holder and parent depend on what is parsed: on a master, header and
					// footer placeholder types go into the master under their own style type, and
					// other shapes go into the current text under the parent of the document
					// default at level 0. On a layout, the style goes into the current text with
					// the placeholder's type, under the same level of the master's style. On a
					// slide it goes into the current text with no parent.
					if(pmlHandler.isMasterParse()){//slideMaster p:lstStyle (master:title, sldNbr, ftr, dt : master series style), otherStyle
						boolean isSeries = PlaceholderUtil.isHeaderFooterPlaceholderType(texttype);
						parent = pmlHandler.getShowDocument().getMasterTextStyle(MasterStyleTextType.DEFAULT, 0);
						if(isSeries){
							textstyleHolder = (Master)pmlHandler.getCurrentSlide();
							lstStyleType = MasterStyleTextType.getMasterTextStyleType(texttype);
						}else{
							textstyleHolder = pmlHandler.getCurrentShowText();
						}
					}else if(pmlHandler.isLayoutParse()){
						textstyleHolder = pmlHandler.getCurrentShowText();
						lstStyleType = MasterStyleTextType.getMasterTextStyleType(texttype);
						IMasterTextStyle master = (IMasterTextStyle)pmlHandler.getShowDocument().getMaster((Layout)pmlHandler.getCurrentSlide());
						parent = master.getMasterTextStyle(lstStyleType, lvl);
					}else{//slide p:txBody's p:lstStyle
						textstyleHolder = pmlHandler.getCurrentShowText();
					}
					Style ms = textstyleHolder.addMasterTextStyle(lstStyleType, lvl, parent);
					ms.addAttributes(parAttrSet);
					ms.addAttributes(runProperties);
					ShowStyleConstants.setLevel(ms, lvl);
				}
			}

			// Cleared so the next level element starts with no leftover properties.
			getDrawingMLContext().runProperties = null;
			getDrawingMLContext().paragraphProperties = null;
		}
	}
}
