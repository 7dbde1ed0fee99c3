package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.IEffectValue;
import com.tf.write.constant.IEmphasisValue;
import com.tf.write.constant.IRunValue;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListStyle;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.BorderSide;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.util.StyleUtils;
import com.tf.write.util.ColorUtil;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 문서를 파싱해서 Document를 생성하는 클래스.
 */
public class DocumentReader {

	protected XmlPullParser parser = null;
	protected Document doc;
	/**
	 * Maps each ListDef to the ID of the list style it links to. The links are resolved later in
	 * fillListStyleLink, once the styles are loaded.
	 */
	private HashMap<ListDef, String> listStyleLinkMap = new HashMap<ListDef, String> ();
	private int read_rPr(boolean mustRTF) throws IOException, XmlPullParserException {
	    int depth = parser.getDepth();
	    RunProperties rPropsInternal = new RunProperties();
	    // In RTF mode the run type is forced to 0 before any child element is read.
	    if (mustRTF) {
	        rPropsInternal.setRunType(0);
	    }
	    // Each loop step moves to the next child element at this depth and stops when the parser
	    // leaves w:rPr. Every branch must consume its element, either by close() or by skip(), or
	    // the next iteration will misread it.
	    while (nextAndCheck$47f3fd0f(depth)) {
	        String uri = parser.getNamespace();
	        String local = parser.getName();
	
	        if (XML.Tag.w_rStyle.equals(uri, local)) {
	            // @styleID = ST_String [optional] 런 스타일.
	            String rStyleID = getAttributeValue(XML.Attr.w_val);
	            // Style type 1 is used for run styles. An ID that does not map to anything gives
	            // -1, and then no style is set.
	            int resofID = DocumentReader.this.getStyleMappingID(1, rStyleID, false);
	            if (resofID != -1) {
	                rPropsInternal.setStyle(resofID);
	            }
	            close();
	
	        } else if (XML.Tag.w_rFonts.equals(uri, local)) {
	            // 폰트 정보.
	            RFonts rFont = new RFonts();
	            read_rFont(rFont);
	            // Fonts are interned in the properties pool, and only the returned pool index is
	            // kept on the run.
	            rPropsInternal.setFonts(doc.getPropertiesPool().addRunFonts(rFont));
	            close();
	
	        } else if (XML.Tag.w_b.equals(uri, local)) { // Bold
	            rPropsInternal.setBold(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_b_cs.equals(uri, local)) { // Complex Script B
	            rPropsInternal.setBoldCS(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_i.equals(uri, local)) { // Italic
	            rPropsInternal.setItalic(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_i_cs.equals(uri, local)) { // Complex Script I
	            rPropsInternal.setItalicCS(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_caps.equals(uri, local)) { // all capital letters
	            rPropsInternal.setCaps(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_smallCaps.equals(uri, local)) { // small capital letters
	            rPropsInternal.setSmallCaps(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_strike.equals(uri, local)) { // Single line.
	            rPropsInternal.setStrike(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_dstrike.equals(uri, local)) { // Double line.
	            rPropsInternal.setDStrike(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_outline.equals(uri, local)) { // Outline Text.
	            rPropsInternal.setOutline(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_shadow.equals(uri, local)) { // Shadow Text
	            rPropsInternal.setShadow(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_emboss.equals(uri, local)) { // embossed Text.
	            rPropsInternal.setEmboss(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_imprint.equals(uri, local)) { // engraved Text
	            rPropsInternal.setImprint(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_noProof.equals(uri, local)) { // Do not check spelling & grammar.
	            rPropsInternal.setNoProof(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_snapToGrid.equals(uri, local)) { // Snap to Document Grid
	            rPropsInternal.setSnapToGrid(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_vanish.equals(uri, local)) { // Hidden Text.
	            rPropsInternal.setVanish(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_webHidden.equals(uri, local)) { // Web-Only Hidden Text
	            rPropsInternal.setWebHidden(parseOnOffType(XML.Attr.w_val, true));
	            close();
	
	        } else if (XML.Tag.w_color.equals(uri, local)) { // Color.
	            AutoableColor color = AutoableColor.AUTO;
	            String wval = getAttributeValue(XML.Attr.w_val);
	            if (wval != null) color = AutoableColor.parse(wval);
	            rPropsInternal.setColor(color);
	            close();
	
	        } else if (XML.Tag.w_spacing.equals(uri, local)) { // Character Spacing Adjustment.
	            // -1 means the attribute was absent or unparsable, so a literal -1 is also
	            // ignored. The same holds for w, position and spacing.
	            int spacing = parseInteger(XML.Attr.w_val);
	            if (spacing != -1) rPropsInternal.setSpacing(spacing);
	            close();
	
	        } else if (XML.Tag.w_w.equals(uri, local)) { // Expanded/Compressed Text
	            int w = parseInteger(XML.Attr.w_val);
	            if (w != -1) rPropsInternal.setW(w);
	            close();
	
	        } else if (XML.Tag.w_kern.equals(uri, local)) { // Font Kerning.
	            Long val = parseLong(XML.Attr.w_val);
	            // parseLong returns -1 both when the attribute is absent and when it fails to
	            // parse, so an explicit kern of -1 is dropped along with missing values.
	            if (val.longValue() != -1L) rPropsInternal.setKern(val);
	            close();
	
	        } else if (XML.Tag.w_position.equals(uri, local)) { // Vertical Positioning.
	            int pos = parseInteger(XML.Attr.w_val);
	            if (pos != -1) rPropsInternal.setPosition(pos);
	            close();
	
	        } else if (XML.Tag.w_sz.equals(uri, local)) { // Text Size.
	            // @val=ST_HpsMeasure [length in Hip, 2H, point] Text Size.
	            // 지정하지 않으면 20이 된다.
	            int sz = parseInteger(XML.Attr.w_val, 20);
	            rPropsInternal.setSize(sz);
	
	            close();
	
	        } else if (XML.Tag.w_sz_cs.equals(uri, local)) { // Complex Script Font Size
	            int cs = parseInteger(XML.Attr.w_val, 20);
	            rPropsInternal.setSizeCS(cs);
	
	            close();
	
	        } else if (XML.Tag.w_highlight.equals(uri, local)) { // 강조 관련.
	            rPropsInternal.setHighlight(getAttributeValue(XML.Attr.w_val));
	            close();
	
	        } else if (XML.Tag.w_u.equals(uri, local)) { // Underline.
	            Underline underline = new Underline();
	            underline.setType(getAttributeValue(XML.Attr.w_val));
	            // AutoableColor.parse receives the raw attribute, which may be null when w:color
	            // is absent.
	            underline.color = AutoableColor.parse(getAttributeValue(XML.Attr.w_color));
	
	            rPropsInternal.setUnderline(underline);
	            close();
	
	        } else if (XML.Tag.w_effect.equals(uri, local)) { // Text Effect.
	            String val = getAttributeValue(XML.Attr.w_val);
	            if (val != null) {
	                // The stored effect is the index of the matching name. An unknown value leaves
	                // the effect unset rather than resetting it.
	                for (int i = 0; i < IEffectValue.EFFECT_NAMES.length; i++) {
	                    if (IEffectValue.EFFECT_NAMES[i].equals(val)) {
	                        rPropsInternal.setEffect(i);
	                        break;
	                    }
	                }
	            }
	
	            close();
	
	        } else if (XML.Tag.w_bdr.equals(uri, local)) { // Border
	            rPropsInternal.setBdr(read_bdr());
	            close();
	
	        } else if (XML.Tag.w_shd.equals(uri, local)) { // Shading
	            rPropsInternal.setShade(read_shd());
	            close();
	
	        } else if (XML.Tag.w_fitText.equals(uri, local)) { // Manual Run Width
	            // Manual run width is not modelled; skip consumes the whole element, so no close()
	            // follows.
	            skip(uri, local);
	
	        } else if (XML.Tag.w_vertAlign.equals(uri, local)) { // Subscript/Superscript
	            String val = getAttributeValue(XML.Attr.w_val);
	            if (val != null) {
	                for (int i = 0; i < IRunValue.VERTALIGN_NAME.length; i++) {
	                    if (IRunValue.VERTALIGN_NAME[i].equals(val)) {
	                        rPropsInternal.setVertAlign(i);
	                        break;
	                    }
	                }
	            }
	            close();
	
	        } else if (XML.Tag.w_rtl.equals(uri, local)) { // Right To Left Text
	            // Unlike the formatting toggles above, rtl, cs, hyphen and specVanish default to
	            // off when the element has no w:val.
	            rPropsInternal.setRTL(parseOnOffType(XML.Attr.w_val, false));
	            close();
	
	        } else if (XML.Tag.w_cs.equals(uri, local)) { // Use Complex Script Formatting on Run
	            rPropsInternal.setCS(parseOnOffType(XML.Attr.w_val, false));
	            close();
	
	        } else if (XML.Tag.w_em.equals(uri, local)) { // Emphasis Mark
	            String val = getAttributeValue(XML.Attr.w_val);
	            if (val != null) {
	                for (int i = 0; i < IEmphasisValue.EMPHASIS_NAME.length; i++) {
	                    if (IEmphasisValue.EMPHASIS_NAME[i].equals(val)) {
	                        rPropsInternal.setEM(i);
	                        break;
	                    }
	                }
	            }
	            close();
	
	        } else if (XML.Tag.w_hyphen.equals(uri, local)) {
	            rPropsInternal.setHyphen(parseOnOffType(XML.Attr.w_val, false));
	
	            close();
	
	        } else if (XML.Tag.w_lang.equals(uri, local)) { // Languages
	            if (getAttributeValue(XML.Attr.w_val) != null) {
	                rPropsInternal.setLangVal(getAttributeValue(XML.Attr.w_val));
	            }
	
	            if (getAttributeValue(XML.Attr.w_bidi) != null) {
	                rPropsInternal.setLangBidi(getAttributeValue(XML.Attr.w_bidi));
	            }
	
	            if (getAttributeValue(XML.Attr.w_fareast) != null) {
	                rPropsInternal.setLangFareast(getAttributeValue(XML.Attr.w_fareast));
	            }
	
	            close();
	
	        } else if (XML.Tag.w_asianLayout.equals(uri, local)) { // East Asian Typography
	            skip(uri, local);
	        } else if (XML.Tag.w_specVanish.equals(uri, local)) {
	            rPropsInternal.setSpecVanish(parseOnOffType(XML.Attr.w_val, false));
	
	            close();
	        } else if (XML.Tag.w_specVanish.equals(uri, local)) {
	            skip(uri, local);
	        } else if (XML.Tag.aml_annotation.equals(uri, local)) {
	            // The annotation reader consumes its own element, so close() is not called here.
	            read_aml_annotation(rPropsInternal);
	        } else {
	            skip(uri, local);
	        }
	    }
	
	    // The run properties are pooled and only the pool ID is returned. Callers store this
	    // integer, not the object.
	    return doc.getPropertiesPool().addRunProperties(rPropsInternal);
	}
	private Border read_bdr() throws IOException, XmlPullParserException {
        Border border = new Border();

        String bVal = getAttributeValue(XML.Attr.w_val);
        border._style = BorderSide.getStyleIndex(bVal);

        // Only a non-"nil" border reads size, frame, shadow, space and color; a "nil" border keeps
        // just its style index. bVal and color are dereferenced directly, so a border element
        // without w:val or w:color throws NullPointerException.
        if (!bVal.equals("nil")) {
            int nSize = parseInteger(XML.Attr.w_sz);
            boolean bFrame = parseOnOffType(XML.Attr.w_frame, false);
            boolean bShadow = parseOnOffType(XML.Attr.w_shadow, false);
            int nSpace = parseInteger(XML.Attr.w_space);

            AutoableColor bColor = null;
            String color = getAttributeValue(XML.Attr.w_color);

            // "auto" is matched case-insensitively. Any other value goes through HWordToRGB, and a
            // value it cannot map falls back to black.
            if (color.toLowerCase().equals("auto")) {
                bColor = AutoableColor.AUTO;
            } else {
                Color c = ColorUtil.HWordToRGB.getRGB(color);
                if (c == null)
                    c = Color.BLACK;
                bColor = new AutoableColor(c.getRGB());
            }

            // set properties.
            border._size = nSize;
            border._frame = bFrame;
            border._shadow = bShadow;
            border._space = nSpace;
            // An automatic border color is stored as black, so the border never keeps an "auto"
            // marker.
            if (bColor != null) {
                if (bColor.isAuto())
                    border._color = java.awt.Color.black;
                else
                    border._color = new Color(bColor.getRGB());
            }
        }

        return border;
    }
	private Shade read_shd() throws IOException, XmlPullParserException {
	    int val = 0;
	
	    String wval = getAttributeValue(XML.Attr.w_val);
	    if (wval != null) {
	        if (!wval.startsWith("pct-")) {
	            for (int i = 0; i < Shade.VAL_NAMES.length; i++) {
	                if (wval.equals(Shade.VAL_NAMES[i])) {
	                    // Named shading patterns are stored as 100 plus their index in
	                    // Shade.VAL_NAMES, so they never collide with percentage values. The first
	                    // name gives 100 and the third gives 102; an unknown name leaves val at 0.
	                    val = 100 + i;
	                    break;
	                }
	            }
	        } else {
	            // For "pct-" values the number after the prefix is the value itself, so "pct-25"
	            // gives 25. A non-numeric suffix throws NumberFormatException out of this method.
	            String num = wval.substring("pct-".length());
	            val = Integer.parseInt(num);
	        }
	    }
	
	    AutoableColor color = AutoableColor.parse(getAttributeValue(XML.Attr.w_color));
	    AutoableColor fill = AutoableColor.parse(getAttributeValue(XML.Attr.w_fill));
	    AutoableColor bgColor = AutoableColor.parse(getAttributeValue(XML.Attr.wx_bgcolor));
	
	    return new Shade(val, color, fill, bgColor);
	}
	/**
	 * A missing attribute yields the caller's default. Any present value other than "off",
	 * compared case-insensitively, counts as on, so "0" or "false" also count as on.
	 */
	protected final boolean parseOnOffType(XML.Attr attr, boolean isDefaultOn) throws IOException,
	        XmlPullParserException {
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        isDefaultOn = (!s.equalsIgnoreCase("off"));
	    }
	    return isDefaultOn;
	}
	
	/**
	 * Parse failures are only traced, and the default is returned.
	 */
	private int parseInteger(XML.Attr attr, int defVal) throws IOException, XmlPullParserException {
	    int ret = defVal;
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        try {
	            ret = Integer.parseInt(s);
	        } catch (NumberFormatException e) {
	            TFLog.trace(TFLog.Category.WRITE, e.getLocalizedMessage());
	        }
	    }
	    return ret;
	}
	private int parseInteger(XML.Attr attr) throws IOException, XmlPullParserException {
	    int ret = -1;
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        try {
	            ret = Integer.parseInt(s);
	        } catch (NumberFormatException e) {
	            TFLog.trace(TFLog.Category.WRITE, e.getLocalizedMessage());
	        }
	    }
	    return ret;
	}
	
	private Long parseLong(XML.Attr attr) throws IOException, XmlPullParserException {
	    Long ret = -1L;
	    String s = getAttributeValue(attr);
	    if (s != null) {
	        try {
	            ret = Long.parseLong(s);
	        } catch (NumberFormatException e) {
	            TFLog.trace(TFLog.Category.WRITE, e.getLocalizedMessage());
	        }
	    }
	    return ret;
	}
	protected final String getAttributeValue(XML.Attr k) {
	    // The lookup uses the attribute's namespace URI as well as its local name, so an attribute
	    // with the same local name in another namespace is not found.
	    return parser.getAttributeValue(k.namespace.getURI(), k.name);
	}
	protected final boolean isAttributeDefined(XML.Attr k) {
	    return getAttributeValue(k) != null;
	}
	/**
	 * Returns -1 when val is not in the table. A null val never matches.
	 */
	private static int getIndex(String[] lookup, String val) {
	    for (int i = 0; i < lookup.length; i++) {
	        if (lookup[i].equals(val)) {
	            return i;
	        }
	    }
	    return -1;
	}
	
	/**
	 * Unlike parseOnOffType, only the exact strings "on" and "off" are recognised. Anything else,
	 * or a missing attribute, gives null.
	 */
	private Boolean isOnOffOrNull(XML.Attr attr) {
	    String val = getAttributeValue(attr);
	    if (val != null) {
	        if (val.equals("off")) {
	            return false;
	        } else if (val.equals("on")) {
	            return true;
	        }
	    }
	    return null;
	}
	protected void setCommentStoryStartOffset(CommentStory cmtStory, int start) {
        cmtStory.tempP0 = start;
    }
	protected void setCommentStoryEndOffset(CommentStory cmtStory, int end) {
        cmtStory.tempP1 = end;
    }
	protected void setBookMarkStartOffset(BookMark bookMark, int start) {
        bookMark.tempP0 = start;
    }
	protected void setBookMarkEndOffset(BookMark bookMark, int end) {
        bookMark.tempP1 = end;
    }
	protected void setFtnEdnStoryStartOffset(FtnEdnStory story, int start) {
	    story.tempP0 = start;
	}
	protected void setFtnEdnStoryEndOffset(FtnEdnStory story, int end) {
	    story.tempP1 = end;
	}
	/**
	 * Copies list levels from each linked list style into the ListDef that references it. A level
	 * is only filled in where the ListDef has none of its own.
	 */
	private void fillListStyleLink(Document document) {
        PropertiesPool pool = document.getPropertiesPool();
        Iterator<ListDef> iterator = listStyleLinkMap.keySet().iterator();

        while (iterator.hasNext()) {
            ListDef listDef = iterator.next();
            String styleID = listStyleLinkMap.get(listDef);

            // If a linked style ID cannot be resolved, or is not a ListStyle, this line throws.
            ListStyle listStyle = (ListStyle) StyleUtils.getStyleFromStyleId(pool, styleID);
            int listPrID = listStyle.getParagraphProperties();

            if (listPrID != -1) {
                ListDef temp = ListUtils.getListDef(pool, pool.getParagraphProperties(listPrID).getListPr());

                ArrayList<Lvl> tempLvlList = temp.getLvl();
                int tempLvlListSize = tempLvlList.size();

                ArrayList<Lvl> listDefLvlList = listDef.getLvl();
                if (listDefLvlList == null) {
                    for (int i = 0; i < tempLvlListSize; i++) {
                        // Levels are cloned so the ListDef never shares Lvl objects with the
                        // template list.
                        Lvl lvl = (Lvl) tempLvlList.get(i).clone();
                        listDef.addLvl(lvl);
                    }
                } else {
                    // The existing level list is indexed up to the template's size. If the ListDef
                    // has fewer entries than the template, get(i) throws IndexOutOfBoundsException
                    // before the null check is reached.
                    for (int i = 0; i < tempLvlListSize; i++) {
                        Object lvl = listDefLvlList.get(i);
                        if (lvl == null) {
                            lvl = tempLvlList.get(i).clone();
                            listDef.addLvl((Lvl) lvl);
                        }
                    }
                }
            }
        }
    }
}
