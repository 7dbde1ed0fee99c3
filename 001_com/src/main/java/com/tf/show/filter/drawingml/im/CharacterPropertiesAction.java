/*
 * Handles the rPr and endParaRPr elements, turning their attributes into run character properties
 * in the shared drawing context. start clears the saved language strings and takes the context's
 * run set, or a new one. It may seed defaults, maps each present attribute to a style value and
 * writes the set back. end reapplies the languages for a run inside a fld element. For endParaRPr,
 * end instead attaches a copy of the run properties to the paragraph properties and clears the run
 * set, so the next run starts fresh.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.common.i18n.LanguageCode;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.util.PlaceholderUtil;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * handle rPr tag
 */
final class CharacterPropertiesAction extends ShowDrawingMLAction {

    /** string identifying the character language */
    private String langID = null; 
    /**
     * Holds the raw altLang value from the last start so that end can reapply it, as with langID.
     * Both are reset to null at each start, so a run without these attributes does not inherit the
     * previous run's strings.
     */
    private String altLangID = null;
    
    public CharacterPropertiesAction(NewDrawingMLHandler dHandler) {

        super(dHandler, new String[] {});
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        langID = null;
        altLangID = null; 
        SimpleAttributeSet runProps = getDrawingMLContext().runProperties;
        // A null run set means no run properties are pending; the new set reaches the context only
        // when start writes it back at the end.
        if (runProps == null) {
            runProps = new SimpleAttributeSet();
        }
        
        // set default values (because rPr is not necessary tag)
        if (needDefaltValue(this.dHandler.presentationHandler.getPptxHandler().getGrandparentsTag())) {
            ShowStyleConstants.setVerticalTextNumber(runProps, false);  // Horizontal
            ShowStyleConstants.setBold(runProps, false);
            ShowStyleConstants.setItalic(runProps, false);
            ShowStyleConstants.setFontSize(runProps, 18.0f);   // size
            ShowStyleConstants.setEmboss(runProps, false);
            ShowStyleConstants.setShadow(runProps, false);
            ShowStyleConstants.setStrike(runProps, 0);
            ShowStyleConstants.setUnderline(runProps, 0);
        }
                
        if (atts.getValue("u") != null) {
            String uStr = atts.getValue("u");
            int underline;
            // Each keyword maps to a fixed style number, for example sng to 2 and words to 1; any
            // unrecognized keyword falls back to 0, the same as none.
            if (uStr.equals("none")) {
                // pre-handle for optimizing.
                underline = 0;
            } else if (uStr.equals("sng")) {
                // Underline
                underline = 2;
            } else if (uStr.equals("words")) {
                // UnderlineWords
                underline = 1;
            } else if (uStr.equals("dbl")) {
                // UnderlineDouble
                underline = 3;
            } else if (uStr.equals("heavy")) {
                // UnderlineHeavy
                underline = 4;
            } else if (uStr.equals("dotted")) {
                // UnderlineDotted
                underline = 5;
            } else if (uStr.equals("dottedHeavy")) {
                // UnderlineDottedHeavy
                underline = 6;
            } else if (uStr.equals("dash")) {
                // UnderlineDash
                underline = 7;
            } else if (uStr.equals("dashHeavy")) {
                // UnderlineDashHeavy
                underline = 8;
            } else if (uStr.equals("dashLong")) {
                // UnderlineDashLong
                underline = 9;
            } else if (uStr.equals("dashLongHeavy")) {
                // UnderlineDashLongHeavy
                underline = 10;
            } else if (uStr.equals("dotDash")) {
                // UnderlineDotDash
                underline = 11;
            } else if (uStr.equals("dotDashHeavy")) {
                // UnderlineDotDashHeavy
                underline = 12;
            } else if (uStr.equals("dotDotDash")) {
                // UnderlineDotDotDash
                underline = 13;
            } else if (uStr.equals("dotDotDashHeavy")) {
                // UnderlineDotDotDashHeavy
                underline = 14;
            } else if (uStr.equals("wavy")) {
                // UnderlineWavy
                underline = 15;
            } else if (uStr.equals("wavyHeavy")) {
                // UnderlineWavyHeavy 
                underline = 16;
            } else if (uStr.equals("wavyDbl")) {
                // UnderlineWavyDouble
                underline = 17;
            } else {
                underline = 0;
            }
            ShowStyleConstants.setUnderline(runProps, underline);
        }
        
        if (atts.getValue("kumimoji") != null) {
            // 0: Horizontal, otherwise: Vertical
            ShowStyleConstants.setVerticalTextNumber(runProps, stringToBoolean(atts.getValue("kumimoji")));
        }
        
        if (atts.getValue("b") != null) {
            ShowStyleConstants.setBold(runProps, stringToBoolean(atts.getValue("b")));
        }
        
        if (atts.getValue("i") != null) {
            ShowStyleConstants.setItalic(runProps, stringToBoolean(atts.getValue("i")));
        }
        
        if (atts.getValue("sz") != null) {
            // sz is in hundredths of a point, so sz="1800" gives 18.0; a non-integer value makes
            // parseInt throw NumberFormatException.
            Float fontSize = Integer.valueOf(Integer.parseInt(atts.getValue("sz"))).floatValue() / 100.0f;
            ShowStyleConstants.setFontSize(runProps, fontSize);
        }
        
        if (atts.getValue("lang") != null) {
            langID = atts.getValue("lang");
            // Only a two-part tag is used: "en-US" becomes Locale("en", "US") before LanguageCode
            // maps it. A value such as "en" or "zh-Hant-TW" sets no language ID, though langID
            // still keeps the raw string for end.
            String[] langSplit = langID.split("-");
            if (langSplit.length == 2) {
                ShowStyleConstants.setLanguageID(runProps, LanguageCode.getLanguageCode(new Locale(langSplit[0],
                        langSplit[1])));
            }
        }
        
        if (atts.getValue("altLang") != null) {
            // altLang follows the same two-part rule as lang, and its raw string is likewise kept
            // for end.
            altLangID = atts.getValue("altLang");
            String[] langSplit = altLangID.split("-");
            if (langSplit.length == 2) {
                ShowStyleConstants.setAltLanguageID(runProps, LanguageCode.getLanguageCode(new Locale(langSplit[0],
                        langSplit[1])));
            }
        }

        if (atts.getValue("strike") != null) {
            String str = atts.getValue("strike");
            int strike;
            // An unknown strike keyword falls back to 0, the same as noStrike.
            if (str.equals("noStrike")) {
                strike = 0;
            } else if (str.equals("sngStrike")) {
                strike = 1;
            } else if (str.equals("dblStrike")) {
                strike = 2;
            } else {
                strike = 0;
            }
            ShowStyleConstants.setStrike(runProps, strike);
        }

        // These attributes are stored directly under numeric keys rather than through
        // ShowStyleConstants setters: kern 33, cap 31, spc 32, normalizeH 30, noProof 37, dirty 36
        // and err 35. Code reading them back must use the same keys.
        if (atts.getValue("kern") != null) {
            int kern = Integer.parseInt(atts.getValue("kern"));
            ((MutableAttributeSet) runProps).addAttribute(33, new Integer(kern));

        }

        if (atts.getValue("cap") != null) {
            String capStr = atts.getValue("cap");
            // cap starts at 0, so an unrecognized value is stored as 0, like none.
            int cap = 0;
            if (capStr.equals("none")) {
                cap = 0;
            } else if (capStr.equals("small")) {
                cap = 1;
            } else if (capStr.equals("all")) {
                cap = 2;
            }
            ((MutableAttributeSet) runProps).addAttribute(31, cap);
        }

        if (atts.getValue("spc") != null) {
            int spc = Integer.parseInt(atts.getValue("spc"));
            ((MutableAttributeSet) runProps).addAttribute(32, new Integer(spc));

        }

        if (atts.getValue("normalizeH") != null) {
            boolean normalizeH = stringToBoolean(atts.getValue("normalizeH"));
            ((MutableAttributeSet) runProps).addAttribute(30, normalizeH);
        }

        if (atts.getValue("baseline") != null) {
            // baseline is divided by 1000 with integer division, so 30000 gives a script percent
            // of 30 and -25000 gives -25.
            int percent = Integer.parseInt(atts.getValue("baseline")) / 1000;
            ShowStyleConstants.setScriptPercent(runProps, percent);
        }

        if (atts.getValue("noProof") != null) {
            boolean noProof = stringToBoolean(atts.getValue("noProof"));
            ((MutableAttributeSet) runProps).addAttribute(37, noProof);
        }

        if (atts.getValue("dirty") != null) {
            boolean dirty = stringToBoolean(atts.getValue("dirty"));
            ((MutableAttributeSet) runProps).addAttribute(36, dirty);
        }
        
        if (atts.getValue("err") != null) {
            boolean err = stringToBoolean(atts.getValue("err"));
            ((MutableAttributeSet) runProps).addAttribute(35, err);
        }

        // Writing the set back matters when a new set was created above; otherwise it is the same
        // object the context already holds.
        getDrawingMLContext().runProperties = runProps;
    }

    /**
     * end acts only on the names rPr and endParaRPr; any other name does nothing.
     */
    @Override
    public final void end(String name) throws SAXException {

        if (name.equals("rPr")) {
            // Languages are reapplied only for a run whose parent element is fld, using the
            // strings start saved.
            if (getParentTag().equals("fld")) {
                SimpleAttributeSet runProps = getDrawingMLContext().runProperties;
                if (dHandler.presentationHandler.isSlideParse() && PlaceholderUtil.isHeaderFooterPlaceholder(getCurrentShape())) {
                    // language ids are not applied to header or footer
                    // placeholders while parsing a slide
                    return;
                }

                if (langID != null) {
                    String[] langSplit = langID.split("-");
                    if (langSplit.length == 2) {
                        ShowStyleConstants.setLanguageID(runProps, LanguageCode.getLanguageCode(new Locale(langSplit[0],
                                langSplit[1])));
                    }
                }

                if (altLangID != null) {
                    String[] langSplit = altLangID.split("-");
                    if (langSplit.length == 2) {
                        ShowStyleConstants.setAltLanguageID(runProps, LanguageCode.getLanguageCode(new Locale(langSplit[0], langSplit[1])));
                    }
                }
            }            
        } else if (name.equals("endParaRPr")) {            
            SimpleAttributeSet paragraphProperties = getDrawingMLContext().paragraphProperties;
            SimpleAttributeSet runProps = getDrawingMLContext().runProperties;

            // current runProp set character properties and add to paragraphProperties
            SimpleAttributeSet rPr = new SimpleAttributeSet(runProps);
            // The copy takes the paragraph's resolve parent, so unset character attributes resolve
            // through the same parent as the paragraph; the copy is stored under key 100.
            rPr.setResolveParent(paragraphProperties.getResolveParent());
            paragraphProperties.addAttribute(100, rPr);
            // Clearing the run set makes the next rPr start build a new set instead of editing the
            // set just copied.
            getDrawingMLContext().runProperties = null;
        }
    }
}
