/*
 * Builds a DrawingMLCTTextCharacterProperties model while a SAX-style parser walks one text
 * character property element. start creates the object and copies the XML attributes onto it.
 * getNewHandler picks a child handler for each nested element, and notifyElementEnd stores the
 * finished child's object into the matching field. The boolean flags are shared across
 * getNewHandler calls on the same instance, so each child element or element group is taken at
 * most once; a repeated element gets no handler from its own branch.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.common.openxml.Predefined;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextCharacterProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineFill;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextUnderlineLine;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextFontSize;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextNonNegativePoint;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextPoint;

import org.xml.sax.Attributes;

/**
 * Each flag turns true once its child has been handed a handler and stays true for the life of the
 * instance, since start does not clear them.
 */
public final class DrawingMLCTTextCharacterPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTTextCharacterProperties> {
    /** Parsing flag */
    private boolean isReadLn = false;
    /** Parsing flag */
    private boolean isRead_EG_FillProperties = false;
    /** Parsing flag */
    private boolean isRead_EG_EffectProperties = false;
    /** Parsing flag */
    private boolean isReadHighlight = false;
    /** Parsing flag */
    private boolean isRead_EG_TextUnderlineLine = false;
    /** Parsing flag */
    private boolean isRead_EG_TextUnderlineFill = false;
    /** Parsing flag */
    private boolean isReadLatin = false;
    /** Parsing flag */
    private boolean isReadEa = false;
    /** Parsing flag */
    private boolean isReadCs = false;
    /** Parsing flag */
    private boolean isReadSym = false;
    /** Parsing flag */
    private boolean isReadHlinkClick = false;
    /** Parsing flag */
    private boolean isReadHlinkMouseOver = false;
    /** Parsing flag */
    private boolean isReadExtLst = false;

 
    
    /** @see DrawingMLTagHandler */
    public DrawingMLCTTextCharacterPropertiesTagHandler(DrawingMLImportContext context) {
        // Every child handler created later is built with this same import context.
        super(context);
    }

    /** @see DrawingMLTagHandler */
    @Override
    public final void start(String qName, Attributes attributes) {
        super.start(qName, attributes);

        // A new model is created on every start, so values never carry over from an earlier
        // element, and any attribute missing from the element leaves the model's field at its
        // default.
        object = new DrawingMLCTTextCharacterProperties();

        // Each attribute is read only when present; stringToBoolean converts the flag attributes
        // kumimoji, b, i, normalizeH, noProof, dirty, err and smtClean.
        if (attributes.getValue("kumimoji") != null) {
                this.object.kumimoji = this.stringToBoolean(attributes.getValue("kumimoji"));
        }
        if (attributes.getValue("lang") != null) {
                this.object.lang = attributes.getValue("lang");
        }
        if (attributes.getValue("altLang") != null) {
                this.object.altLang = attributes.getValue("altLang");
        }
        if (attributes.getValue("sz") != null) {
                // Font size goes through the simple type's own string parser rather than a plain
                // integer parse.
                this.object.sz = DrawingMLSTTextFontSize.createObjectFromString(attributes.getValue("sz"));
        }
        if (attributes.getValue("b") != null) {
                this.object.b = this.stringToBoolean(attributes.getValue("b"));
        }
        if (attributes.getValue("i") != null) {
                this.object.i = this.stringToBoolean(attributes.getValue("i"));
        }
        if (attributes.getValue("u") != null) {
                // The u, strike and cap values are stored as raw strings with no checking here.
                this.object.u = attributes.getValue("u");
        }
        if (attributes.getValue("strike") != null) {
                this.object.strike = attributes.getValue("strike");
        }
        if (attributes.getValue("kern") != null) {
                DrawingMLSTTextNonNegativePoint kern = new DrawingMLSTTextNonNegativePoint();
                // Integer.parseInt turns kern="1200" into value 1200, while non-integer text such
                // as "12.5" throws NumberFormatException out of start.
                kern.value = Integer.parseInt(attributes.getValue("kern"));
                this.object.kern = kern;
        }
        if (attributes.getValue("cap") != null) {
                this.object.cap = attributes.getValue("cap");
        }
        if (attributes.getValue("spc") != null) {
                DrawingMLSTTextPoint spc = new DrawingMLSTTextPoint();
                // Same parse as kern; parseInt also accepts a sign, so spc="-50" gives -50.
                spc.value = Integer.parseInt(attributes.getValue("spc"));
                this.object.spc = spc;
        }
        if (attributes.getValue("normalizeH") != null) {
                this.object.normalizeH = this.stringToBoolean(attributes.getValue("normalizeH"));
        }
        if (attributes.getValue("baseline") != null) {
                this.object.baseline = DrawingMLSTPercentage.createObjectFromString(attributes.getValue("baseline"));
        }
        if (attributes.getValue("noProof") != null) {
                this.object.noProof = this.stringToBoolean(attributes.getValue("noProof"));
        }
        if (attributes.getValue("dirty") != null) {
                this.object.dirty = this.stringToBoolean(attributes.getValue("dirty"));
        }
        if (attributes.getValue("err") != null) {
                this.object.err = this.stringToBoolean(attributes.getValue("err"));
        }
        if (attributes.getValue("smtClean") != null) {
                this.object.smtClean = this.stringToBoolean(attributes.getValue("smtClean"));
        }
        if (attributes.getValue("smtId") != null) {
                // smtId is parsed the same way, and malformed text throws NumberFormatException.
                this.object.smtId = Integer.parseInt(attributes.getValue("smtId"));
        }
        if (attributes.getValue("bmk") != null) {
                this.object.bmk = attributes.getValue("bmk");
        }
    }


    /** @see DrawingMLTagHandler */
    @Override
    public final DrawingMLTagHandler getNewHandler(String qName) {
        DrawingMLTagHandler result = null;

        // The qualified name is mapped to a numeric code once, and every direct element branch
        // below compares against that code.
        final int qn = Predefined.findByValue(qName);

        // 49: ln
        if (qn == 49 && isReadLn == false) {
                // For a direct element, the child handler itself is returned and the flag is set,
                // so a second ln never reaches this branch again and falls through to the later
                // checks.
                DrawingMLCTLinePropertiesTagHandler childHandler = new DrawingMLCTLinePropertiesTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadLn = true;
                return result;
        }
        // A throwaway group handler is asked through getHandler whether qName belongs to its
        // group. Only when the answer is non-null is the group parented, started under a synthetic
        // name with null attributes, and the inner handler it returned passed back to the caller.
        if (!isRead_EG_FillProperties) {
             DrawingMLEGFillPropertiesTagHandler childHandler = new DrawingMLEGFillPropertiesTagHandler(context);
             if ((result = childHandler.getHandler(qName)) != null) {
                 childHandler.setParent(this);
                 childHandler.start("_EG_FillProperties", null);
                 isRead_EG_FillProperties = true;
                 return result;
             }
        }
        // The effect group is asked only after the fill group, so a name both would accept goes to
        // fill first.
        if (!isRead_EG_EffectProperties) {
             DrawingMLEGEffectPropertiesTagHandler childHandler = new DrawingMLEGEffectPropertiesTagHandler(context);
             if ((result = childHandler.getHandler(qName)) != null) {
                 childHandler.setParent(this);
                 childHandler.start("_EG_EffectProperties", null);
                 isRead_EG_EffectProperties = true;
                 return result;
             }
        }
        // 44: highlight
        if (qn == 44 && isReadHighlight == false) {
                DrawingMLCTColorTagHandler childHandler = new DrawingMLCTColorTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadHighlight = true;
                return result;
        }
        // The underline line and underline fill groups follow the same pattern, and each is
        // consumed at most once per instance.
        if (!isRead_EG_TextUnderlineLine) {
             DrawingMLEGTextUnderlineLineTagHandler childHandler = new DrawingMLEGTextUnderlineLineTagHandler(context);
             if ((result = childHandler.getHandler(qName)) != null) {
                 childHandler.setParent(this);
                 childHandler.start("_EG_TextUnderlineLine", null);
                 isRead_EG_TextUnderlineLine = true;
                 return result;
             }
        }
        if (!isRead_EG_TextUnderlineFill) {
             DrawingMLEGTextUnderlineFillTagHandler childHandler = new DrawingMLEGTextUnderlineFillTagHandler(context);
             if ((result = childHandler.getHandler(qName)) != null) {
                 childHandler.setParent(this);
                 childHandler.start("_EG_TextUnderlineFill", null);
                 isRead_EG_TextUnderlineFill = true;
                 return result;
             }
        }
        // 48: latin, 31: ea, 25: cs, 77: sym, 46: hlinkClick, 47: hlinkMouseOver, 33: extLst
        if (qn == 48 && isReadLatin == false) {
                DrawingMLCTTextFontTagHandler childHandler = new DrawingMLCTTextFontTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadLatin = true;
        } else if (qn == 31 && isReadEa == false) {
                DrawingMLCTTextFontTagHandler childHandler = new DrawingMLCTTextFontTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadEa = true;
        } else if (qn == 25 && isReadCs == false) {
                DrawingMLCTTextFontTagHandler childHandler = new DrawingMLCTTextFontTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadCs = true;
        } else if (qn == 77 && isReadSym == false) {
                DrawingMLCTTextFontTagHandler childHandler = new DrawingMLCTTextFontTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadSym = true;
        } else if (qn == 46 && isReadHlinkClick == false) {
                // Click and mouse-over both use the hyperlink handler and differ only in which
                // flag they set.
                DrawingMLCTHyperlinkTagHandler childHandler = new DrawingMLCTHyperlinkTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadHlinkClick = true;
        } else if (qn == 47 && isReadHlinkMouseOver == false) {
                DrawingMLCTHyperlinkTagHandler childHandler = new DrawingMLCTHyperlinkTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadHlinkMouseOver = true;
        } else if (qn == 33 && isReadExtLst == false) {
                DrawingMLCTOfficeArtExtensionListTagHandler childHandler = new DrawingMLCTOfficeArtExtensionListTagHandler(context);
                result = childHandler;
                result.setParent(this);
                isReadExtLst = true;
        }

        // Null when no branch matched, including an element whose flag was already set.
        return result;
    }


    /** @see DrawingMLTagHandler */
    @Override
    public final void notifyElementEnd(String qName, DrawingMLTagHandler childHandler) {
        // The ended element's name is mapped again, so the child's object lands in the field
        // chosen by name. Each cast assumes the handler type that getNewHandler paired with that
        // name.
        final int qn = Predefined.findByValue(qName);

        if (qn == 49) {
                this.object.ln = (DrawingMLCTLineProperties) childHandler.getObject();
        } else if (qn == 1) {
                this.object._EG_FillProperties = (DrawingMLEGFillProperties) childHandler.getObject();
        } else if (qn == 0) {
                this.object._EG_EffectProperties = (DrawingMLEGEffectProperties) childHandler.getObject();
        } else if (qn == 44) {
                this.object.highlight = (DrawingMLCTColor) childHandler.getObject();
        } else if (qn == 7) {
                this.object._EG_TextUnderlineLine = (DrawingMLEGTextUnderlineLine) childHandler.getObject();
        } else if (qn == 6) {
                this.object._EG_TextUnderlineFill = (DrawingMLEGTextUnderlineFill) childHandler.getObject();
        } else if (qn == 48) {
                // The four font fields share one type, so only the code tells latin, ea, cs and
                // sym apart.
                this.object.latin = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (qn == 31) {
                this.object.ea = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (qn == 25) {
                this.object.cs = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (qn == 77) {
                this.object.sym = (DrawingMLCTTextFont) childHandler.getObject();
        } else if (qn == 46) {
                this.object.hlinkClick = (DrawingMLCTHyperlink) childHandler.getObject();
        } else if (qn == 47) {
                this.object.hlinkMouseOver = (DrawingMLCTHyperlink) childHandler.getObject();
        } else if (qn == 33) {
                // A code that matches none of these leaves the model unchanged.
                this.object.extLst = (DrawingMLCTOfficeArtExtensionList) childHandler.getObject();
        }
    }
}
