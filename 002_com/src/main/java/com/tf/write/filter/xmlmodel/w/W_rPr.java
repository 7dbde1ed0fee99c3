/*
 * Holds the character (run) formatting of a WordprocessingML run, writes it out as a w:rPr
 * element, and works out which values are redundant with the styles the run inherits from. Every
 * property lives in one Hashtable keyed by the PropertyKey constants below. Setters box values
 * into it, some through IntegerPool or XColorTable, and getters cast them back; a key that is
 * present counts as defined, so exportXML emits a child element only for present keys. The same
 * table also stores a character style (PROP_KEY_RTF_rStyle) and a three-slot array of
 * paragraph/table-style rPr objects (PROP_KEY_OTHER_rStyles). setAllPropertiesAgain walks these
 * through inheritProperty to drop values the styles would supply anyway. clone, equals and
 * hashCode all work off this table, so any new property key is automatically copied, compared and
 * hashed.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IEffectValue;
import com.tf.write.constant.IEmphasisValue;
import com.tf.write.constant.IRunValue;
import com.tf.write.constant.IUnderLineValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.IntegerPool;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.PropertyKey;
import com.tf.write.filter.xmlmodel.XColorTable;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.model.struct.AutoableColor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 *
 * <code>W_rPr</code>: run (character) properties, inherited from character, paragraph and table styles.
 */
public final class W_rPr implements IRunValue, IXMLExporter, Cloneable {

    /**
     * The single store for every property, shared by all getters, setters, export, clone and the
     * inheritance logic. A value's Java type depends on its key: Boolean, Integer, Float, String,
     * AutoableColor, nested element objects, StyleCharacter or W_rPr[]. Getters cast to that type,
     * so a mismatched value stored through setPropertyIgnoreInheritance fails with
     * ClassCastException at its getter. Because Hashtable rejects null values, putting null (for
     * example set_rFonts(null)) throws NullPointerException rather than clearing the key; use
     * removeProperty to clear a key.
     */
    private Hashtable<Object,Object> __properties;

    /** Character style used for property inheritance. */
    public final static PropertyKey PROP_KEY_RTF_rStyle
            = new PropertyKey("rStyle for RTF", null);

    /** Run properties of the paragraph style and the table style. */
    public final static PropertyKey PROP_KEY_OTHER_rStyles
            = new PropertyKey("other rStyles for RTF", null);

    /** Including character style. */
    public final static PropertyKey PROP_KEY_including_style
            = new PropertyKey("including style", null);

    /**
     * The second constructor argument of each key is its default value. equalsDefaultProperty
     * compares against it, so a run value equal to the default can be treated as inheritable. A
     * key with a null default never matches, because equals(null) is false for any stored value.
     */
    public final static PropertyKey PROP_KEY_rStyle = 		new PropertyKey("rStyle", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_rFonts = 		new PropertyKey("rFonts", null); //$NON-NLS-1$
    /**
     * Toggle keys default to false, so a stored false equals the default and a stored true does
     * not; inheritProperty relies on that difference when deciding whether a value can be dropped.
     */
    public final static PropertyKey PROP_KEY_b = 			new PropertyKey("b", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_b_cs = 		new PropertyKey("b-cs", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_i = 			new PropertyKey("i", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_i_cs = 		new PropertyKey("i-cs", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_caps = 		new PropertyKey("caps", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_smallCaps = 	new PropertyKey("smallCaps", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_strike = 		new PropertyKey("strike", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_dstrike = 		new PropertyKey("dstrike", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_outline = 		new PropertyKey("outline", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_shadow = 		new PropertyKey("shadow", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_emboss = 		new PropertyKey("emboss", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_imprint = 		new PropertyKey("imprint", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_noProof = 		new PropertyKey("noProof", new Boolean( false )); //$NON-NLS-1$
    /**
     * snapToGrid is the one toggle defaulting to true, which matches the constructor storing true
     * and write_snapToGrid writing nothing for true.
     */
    public final static PropertyKey PROP_KEY_snapToGrid = 	new PropertyKey("snapToGrid", new Boolean( true )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_vanish = 		new PropertyKey("vanish", new Boolean( false )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_webHedden = 	new PropertyKey("webHidden", new Boolean( false )); //$NON-NLS-1$
    /**
     * Color defaults to AutoableColor.AUTO; write_color writes that instance through toString and
     * any other color through toRGBString.
     */
    public final static PropertyKey PROP_KEY_color = 		new PropertyKey("color", AutoableColor.AUTO ); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_spacing = 		new PropertyKey("spacing", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_w = 			new PropertyKey("w", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_kern = 		new PropertyKey("kern", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_position = 	new PropertyKey("position", null); //$NON-NLS-1$
    /**
     * Font sizes default to the Float 10.0; set_sz and set_sz_cs store Floats, so set_sz(10f)
     * yields a value that equals this default under Float.equals.
     */
    public final static PropertyKey PROP_KEY_sz = 			new PropertyKey("sz", new Float( 10.0 ) ); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_sz_cs = 		new PropertyKey("sz-cs", new Float( 10.0 )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_highlight = 	new PropertyKey("hightlight", null); //$NON-NLS-1$
    /**
     * Underline and emphasis default to Integer 0. Their setters store IntegerPool values, and
     * these compare to the default by Integer.equals.
     */
    public final static PropertyKey PROP_KEY_u = 			new PropertyKey("u", IntegerPool.getInteger( 0 )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_u_color = 		new PropertyKey("u-color", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_effect = 		new PropertyKey("effect", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_bdr = 			new PropertyKey("bdr", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_shd = 			new PropertyKey("shd", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_fitText_val = 	new PropertyKey("fitText-val", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_fitText_id = 	new PropertyKey("fitText-id", null); //$NON-NLS-1$

    public final static PropertyKey PROP_KEY_vertAlign =      new PropertyKey("vertAlign", null); //$NON-NLS-1$
    /**
     * rtl defaults to Boolean.FALSE, like the other toggles declared with new Boolean(false);
     * equality goes through Boolean.equals, so either form matches.
     */
    public final static PropertyKey PROP_KEY_rtl =            new PropertyKey("rtl", Boolean.FALSE ); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_cs =             new PropertyKey("cs", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_em  =            new PropertyKey("em", IntegerPool.getInteger( 0 )); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_hyphen =         new PropertyKey("hyphen", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_lang =           new PropertyKey("lang", null); //$NON-NLS-1$
    /**
     * The three language keys hold the Strings returned by HLangCode.getLang. exportXML combines
     * them into one w:lang element with val, fareast and bidi attributes.
     */
    public final static PropertyKey PROP_KEY_lang_val =       new PropertyKey("lang-val", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_lang_bidi =      new PropertyKey("lang-bidi", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_lang_fareast =   new PropertyKey("lang-fareast", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_asianLayout =    new PropertyKey("asianLayout", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_specVanish =     new PropertyKey("specVanish", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_font =           new PropertyKey("font", null); //$NON-NLS-1$

    public final static PropertyKey PROP_KEY_sym  =           new PropertyKey("sym", null); //$NON-NLS-1$

    /**
     * Revision annotation keys hold AML_annotation objects, which export themselves as the last
     * children of w:rPr.
     */
    public final static PropertyKey PROP_KEY_annotation_insertion =           new PropertyKey("annotation_insertion", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_annotation_deletion =            new PropertyKey("annotation_deletion", null); //$NON-NLS-1$
    public final static PropertyKey PROP_KEY_annotation_formatting=           new PropertyKey("annotation_formatting", null); //$NON-NLS-1$

    //--------------- static members  -----------------------------------------------------

    /**
     * Highlight color names, indexed by the highlight value.
     */
    public static final String[] HIGHLIGHT_NAMES = new String[] {
        "none", "black", "blue", "cyan", "green", "magenta",  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$ 
        "red", "yellow", "white", "dark-blue", "dark-cyan", "dark-green", "dark-magenta", "dark-red", "dark-yellow", "dark-gray", "light-gray" //$NON-NLS-7$  //$NON-NLS-8$  //$NON-NLS-9$  //$NON-NLS-10$  //$NON-NLS-11$  //$NON-NLS-12$  //$NON-NLS-13$  //$NON-NLS-14$  //$NON-NLS-15$  //$NON-NLS-16$  //$NON-NLS-17$ 
    };


    //-------------------------Constructor ------------------------------

    /** Constructor */
    public W_rPr() {
        // A fresh instance already holds one entry (snapToGrid = true), so getPropertyCount is 1
        // and exportXML takes the defined branch. That branch writes nothing for snapToGrid true,
        // so the output is still an empty w:rPr.
        __properties = new Hashtable<Object,Object>();

        this.set_snapToGrid( true );
    }

    //-------------------------Methods ------------------------------

    /** @return the number of properties.              */
    public final int getPropertyCount() { return this.__properties.size(); }

    /**
     * 计算当前所有property key的总hashcode.
     */
    @Override
    public final int hashCode() {

        // The hash XORs only the key hashes and ignores the values. Instances that hold the same
        // set of keys with different values therefore collide, which stays consistent with equals
        // because equal objects hold equal key sets. XOR does not depend on order, so Hashtable
        // iteration order does not affect the result.
        int code = 0;
        Set<Object> keySet = this.__properties.keySet();

        for( Iterator<Object> itr = keySet.iterator() ; itr.hasNext() ; ) {

            code ^= itr.next().hashCode();
        }

        return code;
    }

    /** 设置 including style.        */
    public final void setIncludingStyle( StyleCharacter includingStyle ) {

        // The style is stored as a plain table entry. It takes part in equals, hashCode and clone
        // like any other value, and setAllPropertiesAgain also passes it through inheritProperty.
        this.__properties.put( PROP_KEY_including_style , includingStyle );
    }

    /** 设置<code>W_rFonts</code>. */
    public final void set_rFonts( W_rFonts __rFonts ) { this.__properties.put( PROP_KEY_rFonts , __rFonts ); }
    /** 返回<code>W_rFonts</code>. */
    public final W_rFonts get_rFonts() { return (W_rFonts)this.__properties.get( PROP_KEY_rFonts ); }

    /** 设置<code>W_shd</code>. */
    public final void set_shd( W_shd __shd ) { this.__properties.put( PROP_KEY_shd , __shd ); }
    /** 返回<code>W_shd</code>. */
    public final W_shd get_shd() { return (W_shd)this.__properties.get( PROP_KEY_shd ); }

    /**
     * Writes one w:rPr element whose children follow the fixed sequence below; moving a call
     * changes the element order in the output. Each child appears only when its key is present.
     * Boolean toggles become an empty element for true and an element with w:val="off" for false,
     * so an explicit false still overrides a style.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void exportXML(W_wordDocument __wordDoc, SimpleXmlSerializer __out)
        throws IOException, InvalidFormatException {

        __out.writeStartElement("w:rPr"); //$NON-NLS-1$
        // The table is set in the constructor and in clone, so the empty case arises only after
        // every key has been removed, for example by setAllPropertiesAgain or removeProperty. An
        // empty w:rPr element is still written in that case.
        if( this.__properties == null || this.__properties.isEmpty() == true ) {
            // 该rPr为undefined
        } else {
            // 该rPr有定义 //
            this.write_rStyle(__out);
            if( this.get_rFonts() != null ) {
                this.get_rFonts().exportXML(__wordDoc , __out);
            }
            // The font face goes into a wx:font element, a separate namespace prefix from the w:
            // children; set_font stores "Times New Roman" for null, so any present value is a
            // non-null String.
            if( this.get_font() != null ) {
                __out.writeStartElement("wx:font"); //$NON-NLS-1$
                __out.writeAttribute("w:val", this.get_font() ); //$NON-NLS-1$
                __out.writeEndElement();
            }

            this.write_b(__out);

            // b-cs
            if( this.get_b_cs() != null ) {
                // The complex-script bold flag is written inline with the same on/off pattern as
                // write_b: empty element for true, w:val="off" for false.
                if( this.get_b_cs().booleanValue() == true ) {   // on
                    __out.writeEmptyElement("w:b-cs"); //$NON-NLS-1$
                } else {    // off
                    __out.writeStartElement("w:b-cs"); //$NON-NLS-1$
                    __out.writeAttribute("w:val" , "off" ); //$NON-NLS-1$ //$NON-NLS-2$
                    __out.writeEndElement();
                }
            }
            this.write_i(__out);

            // i-cs
            if( this.get_i_cs() != null ) {
                // The complex-script italic flag follows the same on/off pattern, written inline
                // here rather than through a helper method.
                if( this.get_i_cs().booleanValue() == true ) {   // on
                    __out.writeEmptyElement("w:i-cs "); //$NON-NLS-1$
                } else {    // off
                    __out.writeStartElement("w:i-cs"); //$NON-NLS-1$
                    __out.writeAttribute("w:val" , "off" ); //$NON-NLS-1$ //$NON-NLS-2$
                    __out.writeEndElement();
                }
            }

            // These helpers each check their own key and write nothing when it is absent, so
            // calling all of them unconditionally is safe for any mix of set and unset properties.
            this.write_caps(__out);
            this.write_smallCaps(__out);
            this.write_strike(__out);
            this.write_dstrike(__out);
            this.write_outline(__out);
            this.write_shadow(__out);
            this.write_emboss(__out);
            this.write_imprint(__out);
            this.write_noProof(__out);
            this.write_snapToGrid(__out);
            this.write_vanish(__out);
            this.write_webHidden(__out);
            this.write_color(__out);
            this.write_spacing(__out);
            this.write_w(__out);
            this.write_kern(__out);
            this.write_position(__out);
            this.write_sz(__out);


            // sz-cs
            if( this.get_sz_cs() != null ) {

                __out.writeStartElement("w:sz-cs");
                // The stored point size is doubled and then truncated by the int cast: 11.0 gives
                // "22", 10.75 gives 21.5, written as "21".
                __out.writeAttribute("w:val" , Integer.toString( (int)(this.get_sz_cs().floatValue()*2) ) );
                __out.writeEndElement();
            }

            // highlight
            if( this.get_highlight() != null ) {

                __out.writeStartElement("w:highlight");
                String val = null;
                // Every case from 0 to 16 reads the same index of HIGHLIGHT_NAMES, so the switch
                // acts as a range check on the array bounds; other values only raise a JDebug
                // assertion when JDebug.DEBUG is set.
                int highlightValue = this.get_highlight().intValue();
                switch(highlightValue) {
                    case 0 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 1 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 2 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 3 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 4 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 5 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 6 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 7 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 8 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 9 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 10 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 11 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 12 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 13 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 14 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 15 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    case 16 :val = HIGHLIGHT_NAMES[highlightValue];break;
                    default:
                        if( JDebug.DEBUG == true ) {

                            JDebug.ASSERT( false , "highlight 값이 적절하지 않습니다." , true );
                        }
                        break;
                }
                __out.writeAttribute("w:val",val);
                __out.writeEndElement();
            }


            // Underline style and underline color share one w:u element, so either key alone is
            // enough to open it; with only u-color set, the element carries a w:color attribute
            // and no w:val.
            if( (this.get_u() != null) || (this.get_u_color() != null) ) {
                // u element, u-color 도 있을 경우 u element를 만들다. //
                if( (this.get_u() != null) || (this.get_u_color() != null) ) {
                    __out.writeStartElement("w:u");

                    if( this.get_u() != null ) {
                        int underlineValue = (this.get_u()).intValue();

                        // The underline index is checked against the length of
                        // IUnderLineValue.UNDERLINE_NAME. An out-of-range value asserts and omits
                        // w:val, while u-color is still written into the same element.
                        if( underlineValue<0 || underlineValue>=IUnderLineValue.UNDERLINE_NAME.length ) {
                            Debug.ASSERT( false , "invalid value" );
                        } else {
                            __out.writeAttribute("w:val" , IUnderLineValue.UNDERLINE_NAME[underlineValue] );
                        }
                    }

                    // u-color
                    if( this.get_u_color() != null ) {
                        // The AUTO instance is written through toString, and any other color
                        // through toRGBString; the same split as write_color.
                        if( this.get_u_color() == AutoableColor.AUTO ) {    // auto
                            __out.writeAttribute("w:color" , this.get_u_color().toString() );
                        } else {
                            __out.writeAttribute("w:color" , this.get_u_color().toRGBString() );
                        }
                    }

                    __out.writeEndElement();
                }
            }

            if( this.get_effect() != null ) {

                int effectValue = (this.get_effect()).intValue();
                // Effect values 0 to 6 index IEffectValue.EFFECT_NAMES; any other value asserts
                // and writes no element at all.
                switch(effectValue) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        __out.writeStartElement("w:effect");
                        __out.writeAttribute("w:val", IEffectValue.EFFECT_NAMES[effectValue] );
                        __out.writeEndElement();
                        break;
                    default:
                        Debug.ASSERT( false , "invalid value" );
                }

            }

            // Border and shading objects write their own child elements through their exportXML,
            // given the same document and serializer.
            if(this.get_bdr() != null){
                this.get_bdr().exportXML(__wordDoc, __out);
            }

            if(this.get_shd() != null){
                this.get_shd().exportXML(__wordDoc, __out);
            }

            this.write_fitText(__out);

            this.write_vertAlign(__out);
            this.write_rtl(__out);
            this.write_cs(__out);
            this.write_em( __out);

            // lang
            if( (this.get_lang_val() != null) || (this.get_lang_fareast() != null) || (this.get_lang_bidi() != null) ) {

                __out.writeStartElement("w:lang");
                if( this.get_lang_val() != null ) {__out.writeAttribute("w:val" , ("" + this.get_lang_val()));}
                if( this.get_lang_fareast() != null ) {__out.writeAttribute("w:fareast" , ("" + this.get_lang_fareast()));}
                if( this.get_lang_bidi() != null ) {__out.writeAttribute("w:bidi" , ("" + this.get_lang_bidi()));}
                __out.writeEndElement();
            }

            // asianLayout
            if( this.get_asianLayout() != null ) {
                // The East Asian layout element writes itself, placed after w:lang and before
                // specVanish.
                this.get_asianLayout().exportXML(__wordDoc, __out);
            }

            this.write_specVanish(__out);

            // Insertion, deletion and formatting annotations are written last, in that order, each
            // by its own exportXML.
            if(this.get_annotation_insertion() != null){
                this.get_annotation_insertion().exportXML(__wordDoc, __out);
            }

            if(this.get_annotation_deletion() != null){
                this.get_annotation_deletion().exportXML(__wordDoc, __out);
            }

            if(this.get_annotation_formatting() != null){
                this.get_annotation_formatting().exportXML(__wordDoc, __out);
            }
        }

        // This end element closes the w:rPr opened at the start of the method in both branches, so
        // the output stays balanced even when no children were written.
        __out.writeEndElement();        // rPr
    }

    /**
     * vertAlign.
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_vertAlign(SimpleXmlSerializer __out) throws IOException {

        // vertAlign
        if( this.get_vertAlign() != null ){

            // Values 0 to 2 index VERTALIGN_NAME; any other value asserts and writes nothing,
            // mirroring the debug check in set_vertAlign.
            int vertAlignnValue = (this.get_vertAlign()).intValue();
            switch(vertAlignnValue) {
                case 0:
                case 1:
                case 2:
                    __out.writeStartElement("w:vertAlign");
                    __out.writeAttribute("w:val", VERTALIGN_NAME[vertAlignnValue] );
                    __out.writeEndElement();
                    break;
                default:
                    Debug.ASSERT( false , "invalid value" );
            }

        }
    }//	vertAlign
    /**
     * rtl
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_rtl(SimpleXmlSerializer __out) throws IOException {
        // rtl
        if( this.get_rtl() != null ) {
            // Same on/off pattern as the other toggles: set_rtl(false) yields w:rtl with
            // w:val="off", not an absent element.
            if( this.get_rtl().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:rtl");
            } else {    // off
                __out.writeStartElement("w:rtl");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	rtl
    /**
     * cs
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_cs(SimpleXmlSerializer __out) throws IOException {
        // cs
        if( this.get_cs() != null ) {
            // Written only when a Boolean is stored under PROP_KEY_cs; the on/off output matches
            // the other toggles.
            if( this.get_cs().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:cs");
            } else {    // off
                __out.writeStartElement("w:cs");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	cs
    /**
     * em
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_em(SimpleXmlSerializer __out) throws IOException {
        // em
        if( this.get_em() != null ){

            // Emphasis values 0 to 4 index IEmphasisValue.EMPHASIS_NAME, the same range set_em
            // checks; other values produce no element, and assert only when Debug.DEBUG is set.
            int em = (this.get_em()).intValue();
            switch(em) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    __out.writeStartElement("w:em");
                    __out.writeAttribute("w:val",  IEmphasisValue.EMPHASIS_NAME[em]);
                    __out.writeEndElement();
                    break;
                default:
                    if( Debug.DEBUG ) {
                        Debug.ASSERT( false , "Invalid Value" , true );
                    }

            }
        }

    }//	em
    /**
     * specVanish
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_specVanish(SimpleXmlSerializer __out) throws IOException {


        // Written with the same on/off pattern as the other toggles, but placed after
        // w:asianLayout in exportXML's sequence.
        if( this.get_specVanish() != null ) {
            if( this.get_specVanish().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:specVanish");
            } else {    // off
                __out.writeStartElement("w:specVanish");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	specVanish
    /**
     * sz
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_sz(SimpleXmlSerializer __out) throws IOException {

        // sz
        if( this.get_sz() != null ){

            __out.writeStartElement("w:sz");
            // Doubled and truncated, the same way as sz-cs: set_sz(12f) writes "24", and
            // set_sz(9.3f) writes "18" because 18.6 is cut to 18.
            __out.writeAttribute("w:val" , Integer.toString( (int)(this.get_sz().floatValue()*2) ) );
            __out.writeEndElement();
        }
    }//	sz
    /**
     * position
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_position(SimpleXmlSerializer __out) throws IOException {

        // position
        if( this.get_position() != null ) {

            __out.writeStartElement("w:position");
            // Position is written as the stored integer, with no scaling, unlike sz and kern.
            __out.writeAttribute("w:val" , Integer.toString( (this.get_position()).intValue() ) );
            __out.writeEndElement();
        }
    }//	position
    /**
     * kern
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_kern(SimpleXmlSerializer __out) throws IOException {

        // kern
        if( this.get_kern() != null ) {

            __out.writeStartElement("w:kern");
            // Kerning is doubled and truncated like the sizes: set_kern(14f) writes "28".
            __out.writeAttribute("w:val" , Integer.toString( (int)(this.get_kern().floatValue()*2) ) );
            __out.writeEndElement();
        }
    }//	kern
    /**
     * w
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_w(SimpleXmlSerializer __out) throws IOException {

        // w
        if( this.get_w() != null ) {

            __out.writeStartElement("w:w");
            // The w value is written unscaled; set_w asserts the range 0 to 600 in debug builds
            // only, so any int can reach this line.
            __out.writeAttribute("w:val" , Integer.toString( (this.get_w()).intValue() ) );
            __out.writeEndElement();
        }
    }//	w
    /**
     * spacing
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_spacing(SimpleXmlSerializer __out) throws IOException {

        // spacing
        if( this.get_spacing() != null ) {

            __out.writeStartElement("w:spacing");
            // Spacing is written as the stored integer without conversion; set_spacing accepts any
            // int, including negatives.
            __out.writeAttribute("w:val" , Integer.toString( (this.get_spacing()).intValue() ) );
            __out.writeEndElement();
        }
    }//	spacing
    /**
     * color
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_color(SimpleXmlSerializer __out) throws IOException {

        // color
        if( this.get_color() != null ) {
            // Both branches write the same w:color element and differ only in how the value is
            // rendered: toString for the AUTO instance, toRGBString otherwise.
            if( this.get_color() == AutoableColor.AUTO ) {     // auto
                __out.writeStartElement("w:color");
                __out.writeAttribute("w:val" , this.get_color().toString() );
                __out.writeEndElement();
            } else {    // not auto
                __out.writeStartElement("w:color");
                __out.writeAttribute("w:val" , this.get_color().toRGBString() );
                __out.writeEndElement();
            }
        }
    }//	color
    /**
     * webHidden
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_webHidden(SimpleXmlSerializer __out) throws IOException {

        // webHidden
        if( this.get_webHidden() != null ) {
            // set_webHidden always stores true, so the off branch is reached only when a false
            // Boolean was stored through setPropertyIgnoreInheritance or carried over by clone.
            if( this.get_webHidden().booleanValue() == true ) {	// on
                __out.writeEmptyElement("w:webHidden");
            } else {	// off
                __out.writeStartElement("w:webHidden");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	webHidden
    /**
     * vanish
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_vanish(SimpleXmlSerializer __out) throws IOException {

        // vanish
        if( this.get_vanish() != null ) {
            // Same on/off output as the other toggles: set_vanish(false) writes w:vanish with
            // w:val="off".
            if( this.get_vanish().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:vanish");
            } else {    // off
                __out.writeStartElement("w:vanish");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	vanish
    /**
     * snapToGrid
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_snapToGrid(SimpleXmlSerializer __out) throws IOException {
        // snapToGrid
        if( this.get_snapToGrid() != null ) {
            // true is the key's default and the value the constructor stores, so nothing is
            // written for it; only an explicit false produces an element.
            if( this.get_snapToGrid().booleanValue() == true ) {
                // 기본값 (on) 이므로 굳이 쓸 필요가 없다.
            } else {    // off
                __out.writeStartElement("w:snapToGrid");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	snapToGrid
    /**
     * noProof
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_noProof(SimpleXmlSerializer __out) throws IOException {

        // noProof
        if( this.get_noProof() != null ) {

            // noProof = false 정의 안됨.
            // noProof = true 정의
            __out.writeEmptyElement("w:noProof");
        }
    }//	noProof
    /**
     * imprint
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_imprint(SimpleXmlSerializer __out) throws IOException {

        // imprint
        if( this.get_imprint() != null ) {
            // Same on/off pattern; in debug builds set_imprint asserts that imprint differs from
            // any stored shadow, outline and emboss values.
            if( this.get_imprint().booleanValue() == true ) {  // on
                __out.writeEmptyElement("w:imprint");
            } else {    // off
                __out.writeStartElement("w:imprint");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	imprint
    /**
     * emboss
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_emboss(SimpleXmlSerializer __out) throws IOException {

        // emboss
        if( this.get_emboss() != null ) {
            // Same on/off pattern; set_emboss runs the debug exclusivity checks against shadow,
            // outline and imprint.
            if( this.get_emboss().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:emboss");
            } else {    // off
                __out.writeStartElement("w:emboss");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	emboss
    /**
     * shadow
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_shadow(SimpleXmlSerializer __out) throws IOException {

        // shadow
        if( this.get_shadow() != null ) {
            // Same on/off pattern; set_shadow's debug checks compare it only with imprint and
            // emboss.
            if( this.get_shadow().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:shadow");
            } else {    // off
                __out.writeStartElement("w:shadow");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	shadow
    /**
     * outline
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_outline(SimpleXmlSerializer __out) throws IOException {


        // outline
        if( this.get_outline() != null ) {
            // Same on/off pattern; set_outline's debug checks compare it only with imprint and
            // emboss.
            if( this.get_outline().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:outline");
            } else {    // off
                __out.writeStartElement("w:outline");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	outline
    /**
     * dstrike
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_dstrike(SimpleXmlSerializer __out) throws IOException {

        // dstrike
        if( this.get_dstrike() != null ) {
            // Same on/off pattern; set_dstrike asserts in debug builds that it differs from any
            // stored strike value.
            if( this.get_dstrike().booleanValue() == true ) {  // on
                __out.writeEmptyElement("w:dstrike");
            } else {    // off
                __out.writeStartElement("w:dstrike");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	dstrike
    /**
     * strike
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_strike(SimpleXmlSerializer __out) throws IOException {

        // strike
        if( this.get_strike() != null ) {
            // Same on/off pattern as dstrike, with the debug check in set_strike going the other
            // way.
            if( this.get_strike().booleanValue() == true ) {   // on
                __out.writeEmptyElement("w:strike");
            } else {    // off
                __out.writeStartElement("w:strike");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	strike
    /**
     * smallCaps
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_smallCaps(SimpleXmlSerializer __out) throws IOException {

        // smallCaps
        if( this.get_smallCaps() != null ) {
            // Same on/off pattern; set_smallCaps's debug check compares the new value with any
            // stored caps value.
            if( this.get_smallCaps().booleanValue() == true ) {    // on
                __out.writeEmptyElement("w:smallCaps");
            } else {    // off
                __out.writeStartElement("w:smallCaps");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	smallCaps
    /**
     * caps
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_caps(SimpleXmlSerializer __out) throws IOException {

        // caps
        if( this.get_caps() != null ) {
            // Same on/off output; this branch tests the Boolean directly rather than comparing it
            // with true, which gives the same result.
            if( this.get_caps().booleanValue() ) {   // on
                __out.writeEmptyElement("w:caps");
            } else {    // off
                __out.writeStartElement("w:caps");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	caps

    /**
     * i
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_i(SimpleXmlSerializer __out) throws IOException {

        // i
        if( this.get_i() != null ) {
            // Italic uses the same on/off pattern as bold, and exportXML writes it right after the
            // complex-script bold element.
            if( this.get_i().booleanValue() == true ) {    // on
                __out.writeEmptyElement("w:i");
            } else {    // off
                __out.writeStartElement("w:i");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	i

    /**
     * b
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_b(SimpleXmlSerializer __out) throws IOException {

        // b
        if( this.get_b() != null ) {
            // Bold is the first formatting toggle exportXML writes, following rStyle, rFonts and
            // wx:font.
            if( this.get_b().booleanValue() == true ) {    // on
                __out.writeEmptyElement("w:b");
            } else {    // off
                __out.writeStartElement("w:b");
                __out.writeAttribute("w:val" , "off" );
                __out.writeEndElement();
            }
        }
    }//	b

    /**
     * rstyle
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_rStyle(SimpleXmlSerializer __out) throws IOException {
        // rStyle
        if( this.get_rStyle() != null ) {

            // The style identifier String is written as w:val. This is the plain rStyle key, not
            // the StyleCharacter object held under PROP_KEY_RTF_rStyle.
            __out.writeStartElement("w:rStyle"); //$NON-NLS-1$
            __out.writeAttribute("w:val", get_rStyle());
            __out.writeEndElement();
        }

    }	//	rStyle

    /**
     * fitText
     *
     * @param __out Writer
     * @exception IOException if error occurs
     */
    public final void write_fitText(SimpleXmlSerializer __out) throws IOException {

        // fitText
        if( this.get_fitText_val() != null ) {
            // The debug checks require an id to be present and a value between 200 and 31680
            // inclusive, the same range set_fitText_val asserts.
            if( JDebug.DEBUG == true ) {

                JDebug.ASSERT( this.get_fitText_id() != null , "fitText id가 설정되지 않았습니다." );
                JDebug.ASSERT( (this.get_fitText_val()).intValue()>=200 && (this.get_fitText_val()).intValue()<=31680 , "fitText val값이 적절하지 않습니다." , true );
            }

            // fitText is written whenever a value is present; w:id is added only when an id was
            // also set, so a value without an id still produces the element.
            __out.writeStartElement("w:fitText");
            __out.writeAttribute("w:val" , Integer.toString( (this.get_fitText_val()).intValue() ) );
            if( this.get_fitText_id() != null )
            {__out.writeAttribute("w:id" , Integer.toString( (this.get_fitText_id()).intValue() ) );}
            __out.writeEndElement();
        }
    }	//	fitText

    /**
     * PROP_KEY_font 값을 반환해 준다.
     */
    private String get_font() {

        // Private because exportXML is its only reader; it returns null when set_font was never
        // called.
        return (String)this.__properties.get( PROP_KEY_font );
    }

    /**
     * 返回{@link W_rPr#PROP_KEY_rFonts}中的ascii属性.
     */
    public final String get_rFonts_ascii() {

        // Each rFonts accessor returns null when no W_rFonts is stored and otherwise reads the
        // field directly, so a null result can mean either case.
        W_rFonts rFonts = this.get_rFonts();
        return rFonts==null? null : rFonts.ascii;
    }

    /**
     * 返回{@link W_rPr#PROP_KEY_rFonts}中的fareast属性.
     */
    public final String get_rFonts_fareast() {

        W_rFonts rFonts = this.get_rFonts();
        return rFonts==null? null : rFonts.fareast;
    }


    /**
     * 返回{@link W_rPr#PROP_KEY_rFonts}中的h-ansi.
     */
    public final String get_rFonts_h_ansi() {

        W_rFonts rFonts = this.get_rFonts();
        return rFonts==null? null : rFonts.h_ansi;
    }

    /**
     * 返回{@link W_rPr#PROP_KEY_rFonts}中的cs属性.
     */
    public final String get_rFonts_cs() {

        W_rFonts rFonts = this.get_rFonts();
        return rFonts==null? null : rFonts.cs;
    }

    /**
     * 设置{@link W_rPr#PROP_KEY_font}.
     */
    public final void set_font( String __fontFace ) {

        // null 이면 "Times New Roman"을 사용한다.
        String fontFace = ( __fontFace == null ) ? "Times New Roman" : __fontFace;

        // After this call get_font is non-null, so exportXML always writes a wx:font element.
        this.__properties.put( PROP_KEY_font, fontFace );
    }

    /**
     * 設定{@link W_rPr#PROP_KEY_rFonts}中的ascii属性.
     * rFonts가 없을 경우 새로 만든다.
     */
    public final void set_rFonts_ascii( String __ascii ) {

        // A missing W_rFonts is created and stored before its field is assigned. The next rFonts
        // setter then finds and updates the same object, so set_rFonts_ascii followed by
        // set_rFonts_cs fills one element.
        W_rFonts rFonts = this.get_rFonts();
        if( rFonts == null ) {
            rFonts = new W_rFonts();
            this.__properties.put( PROP_KEY_rFonts , rFonts );
        }
        rFonts.ascii = __ascii;
    }

    /**
     * 設定{@link W_rPr#PROP_KEY_rFonts}中的fareast属性.
     * rFonts가 없을 경우 새로 만든다.
     */
    public final void set_rFonts_fareast( String __fareast ) {

        // Same lazy creation as set_rFonts_ascii; only the fareast field is assigned, and other
        // fields keep whatever a new W_rFonts holds.
        W_rFonts rFonts = this.get_rFonts();
        if( rFonts == null ) {
            rFonts = new W_rFonts();
            this.__properties.put( PROP_KEY_rFonts , rFonts );
        }
        rFonts.fareast = __fareast;
    }

    /**
     * 設定{@link W_rPr#PROP_KEY_rFonts}中的h_ansi属性.
     * rFonts가 없을 경우 새로 만든다.
     */
    public final void set_rFonts_h_ansi( String __h_ansi ) {

        // Same lazy creation; only h_ansi is assigned here.
        W_rFonts rFonts = this.get_rFonts();
        if( rFonts == null ) {
            rFonts = new W_rFonts();
            this.__properties.put( PROP_KEY_rFonts , rFonts );
        }
        rFonts.h_ansi = __h_ansi;
    }

    /**
     * 設定{@link W_rPr#PROP_KEY_rFonts}中的hint属性.
     * rFonts가 없을 경우 새로 만든다.
     */
    public final void set_rFonts_hint( String __hint ) {

        // Same lazy creation; hint has no matching getter on this type and is read only through
        // the W_rFonts object.
        W_rFonts rFonts = this.get_rFonts();
        if( rFonts == null ) {
            rFonts = new W_rFonts();
            this.__properties.put( PROP_KEY_rFonts , rFonts );
        }
        rFonts.hint = __hint;
    }

    /**
     * 設定{@link W_rPr#PROP_KEY_rFonts}中的cs属性.
     * rFonts가 없을 경우 새로 만든다.
     */
    public final void set_rFonts_cs( String __cs ) {

        // Same lazy creation; only the cs field is assigned.
        W_rFonts rFonts = this.get_rFonts();
        if( rFonts == null ) {
            rFonts = new W_rFonts();
            this.__properties.put( PROP_KEY_rFonts , rFonts );
        }
        rFonts.cs = __cs;
    }

    /** 判断<code>Boolean</code>值.  PROP_KEY_B        */
    public final Boolean get_b() {

        // Getters return the boxed object and null for an absent key. That lets exportXML and
        // callers tell undefined apart from an explicit false or 0.
        return (Boolean)this.__properties.get( PROP_KEY_b );
    }

    /** 判断<code>Boolean</code>值.  PROP_KEY_B_CS    */
    public final Boolean get_b_cs() {

        return (Boolean)this.__properties.get( PROP_KEY_b_cs );
    }

    /** 判断<code>Boolean</code>值.   PROP_KEY_CAPS    */
    public final Boolean get_caps() {

        return (Boolean)this.__properties.get( PROP_KEY_caps );
    }

    /** 返回<code>AutoableColor</code>. PROP_KEY_COLOR    */
    public final AutoableColor get_color() {

        // Returns the instance stored by set_color, which is whatever
        // XColorTable.getXColorInstance returned, not necessarily the argument passed in.
        return (AutoableColor)this.__properties.get( PROP_KEY_color );
    }

    /** 返回<code>Integer</code>值.  PROP_KEY_HIGHLIGHT    */
    public final Integer get_highlight() {

        return (Integer)this.__properties.get( PROP_KEY_highlight );
    }

    /** 返回<code>U_color</code>. PROP_KEY_U_COLOR    */
    public final AutoableColor get_u_color() {

        return (AutoableColor)this.__properties.get( PROP_KEY_u_color );
    }

    /** 返回<code>U</code>值.  PROP_KEY_U    */
    public final Integer get_u() {

        return (Integer)this.__properties.get( PROP_KEY_u );
    }

    /** 判断<code>Integer</code>value값.  PROP_KEY_EM    */
    public final Integer get_em() {

        return (Integer)this.__properties.get( PROP_KEY_em );
    }

    /** 判断<code>Boolean</code>值.  PROP_KEY_DSTRIKE    */
    public final Boolean get_dstrike() {

        return (Boolean)this.__properties.get( PROP_KEY_dstrike );
    }

    /** 判断<code>Boolean</code>值.  PROP_KEY_EMBOSS    */
    public final Boolean get_emboss() {

        return (Boolean)this.__properties.get( PROP_KEY_emboss );
    }

    /** 判断<code>Boolean</code>值.  PROP_KEY_I    */
    public final Boolean get_i() {

        return (Boolean)this.__properties.get( PROP_KEY_i );
    }

    /** 判断<code>Boolean</code>값.   PROP_KEY_I_CS    */
    public final Boolean get_i_cs() {

        return (Boolean)this.__properties.get( PROP_KEY_i_cs );
    }

    /** 判断<code>Boolean</code>값.   PROP_KEY_IMPRINT    */
    public final Boolean get_imprint() {

        return (Boolean)this.__properties.get( PROP_KEY_imprint );
    }

    /** 判断<code>Boolean</code>값.   PROP_KEY_OUTLINE    */
    public final Boolean get_outline() {

        return (Boolean)this.__properties.get( PROP_KEY_outline );
    }

    /** 判断<code>Boolean</code>값.   PROP_KEY_SHADOW    */
    public final Boolean get_shadow() {

        return (Boolean)this.__properties.get( PROP_KEY_shadow );
    }

    /** 判断<code>Boolean</code>값.   PROP_KEY_SMALLCAPS    */
    public final Boolean get_smallCaps() {

        return (Boolean)this.__properties.get( PROP_KEY_smallCaps );
    }
    /** 判断<code>Boolean</code>값.   PROP_KEY_STRIKE    */
    public final Boolean get_strike() {

        return (Boolean)this.__properties.get( PROP_KEY_strike );
    }

    /** 判断<code>Float</code>값. PROP_KEY_SZ    */
    public final Float get_sz() {

        return (Float)this.__properties.get( PROP_KEY_sz );
    }

    /** 判断<code>Boolean</code>값. PROP_KEY_VANISH    */
    public final Boolean get_vanish() {
        return (Boolean)this.__properties.get( PROP_KEY_vanish );
    }

    /** 返回<code>Integer</code>값.   PROP_KEY_VERTALIGN    */
    public final Integer get_vertAlign() {
        return (Integer)this.__properties.get( PROP_KEY_vertAlign );
    }

    /** 返回<code>Integer</code>값.  PROP_KEY_W    */
    public final Integer get_w() {
        return (Integer)this.__properties.get( PROP_KEY_w );
    }

    /** 返回<code>Integer</code>값.  PROP_KEY_EFFECT    */
    public final Integer get_effect() {
        return (Integer)this.__properties.get( PROP_KEY_effect );
    }

    /** 设置<code>Boolean</code>값. PROP_KEY_B    */
    public final void set_b( boolean __b ) {
        // The primitive boolean is autoboxed by Boolean.valueOf, so the stored value equals the
        // key's Boolean default under equals whenever it is false.
        this.__properties.put( PROP_KEY_b , __b );
    }

    /** 设置<code>Boolean</code>값.  PROP_KEY_B_CS    */
    public final void set_b_cs( boolean __b_cs ) {
        this.__properties.put( PROP_KEY_b_cs , __b_cs );
    }
    /** 设置<code>Boolean</code>값.   PROP_KEY_CAPS    */
    public final void set_caps( boolean __caps ) {

        // caps와 smallcaps는 서로 배타적이다..
        if( Debug.DEBUG == true && this.get_smallCaps() != null ) {
            // The check runs only under Debug.DEBUG and only when smallCaps has already been
            // stored; it compares the new caps value with the stored smallCaps value.
            Debug.ASSERT( this.get_smallCaps().booleanValue() != __caps , "caps와 smallCaps는 서로 배타적이다." );
        }

        this.__properties.put( PROP_KEY_caps , __caps );
    }

    /** 设置<code>AutoableColor</code>.    PROP_KEY_COLOR    */
    public final void set_color( AutoableColor __color ) {

        // The color is passed through XColorTable.getXColorInstance before storing, so later
        // equality and the AUTO identity test in write_color work on that returned instance.
        this.__properties.put( PROP_KEY_color, XColorTable.getXColorInstance( __color ) );
    }

    /** 설정 <code>Integer</code>값.    PROP_KEY_HIGHLIGHT    */
    public final void set_highlight( int __highlight ) {

        // No range check is made here; the highlight value is checked against 0 to 16 only when
        // exportXML maps it to a name.
        this.__properties.put( PROP_KEY_highlight , IntegerPool.getInteger( __highlight ) );
    }

    /** 설정<code>U</code>값.    PROP_KEY_U    */
    public final void set_u( int __u ) {

        // The debug-only check accepts 0 to 17; exportXML separately bounds the value by the
        // length of IUnderLineValue.UNDERLINE_NAME before writing it.
        if( Debug.DEBUG ) {
            switch( __u ) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                break;
            default:
                Debug.ASSERT( false , "invalid value" );
            }
        }
        this.__properties.put( PROP_KEY_u , IntegerPool.getInteger( __u ) );
    }

    /** 设置<code>em</code>值. PROP_KEY_EM    */
    public final void set_em( int __em ) {

        // The debug range 0 to 4 matches the cases write_em can write.
        if( Debug.DEBUG ) {
            switch( __em ) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                Debug.ASSERT( false , "invalid value" );
            }
        }
        this.__properties.put( PROP_KEY_em , IntegerPool.getInteger( __em ) );
    }

    /** U-COLOR값을 설정한다.    PROP_KEY_U_COLOR    */
    public final void set_u_color( AutoableColor __u_color ) {

        // Like set_color, the underline color is stored as the instance returned by
        // XColorTable.getXColorInstance.
        this.__properties.put( PROP_KEY_u_color , XColorTable.getXColorInstance( __u_color ) );
    }

    /** 設定 PROP_KEY_DSTRIKE.    */
    public final void set_dstrike( boolean __dstrike ) {

        // strike와 dstrike는 서로 배타적이다..
        if( Debug.DEBUG == true && this.get_strike() != null ) {
            // The check runs only in debug builds and only when strike is already stored.
            Debug.ASSERT( this.get_strike().booleanValue() != __dstrike , "strike와 dstrike는 서로 배타적이다." );
        }

        this.__properties.put( PROP_KEY_dstrike , __dstrike );
    }

    /** 设置 PROP_KEY_EMBOSS.    */
    public final void set_emboss( boolean __emboss ) {

        // All three checks run only under Debug.DEBUG, and each only when the other flag has been
        // stored.
        if( Debug.DEBUG ) {
            // shadow, outline, engrave 와 emboss는 서로 배타적이다.
            if( this.get_shadow() != null ) {
                Debug.ASSERT( this.get_shadow().booleanValue() != __emboss , "emboss와 shadow는 서로 배타적이다." );
            }
            if( this.get_outline() != null ) {
                Debug.ASSERT( this.get_outline().booleanValue() != __emboss , "emboss와 outline은 서로 배타적이다." );
            }
            if( this.get_imprint() != null ) {
                Debug.ASSERT( this.get_imprint().booleanValue() != __emboss , "emboss와 engrave는 서로 배타적이다." );
            }
        }
        this.__properties.put( PROP_KEY_emboss , __emboss );
    }

    /** 设置 PROP_KEY_I.    */
    public final void set_i( boolean __i ) {
        // Italic has no exclusivity check; the autoboxed value is stored directly.
        this.__properties.put( PROP_KEY_i , __i );
    }

    /** 设置 PROP_KEY_I_CS.    */
    public final void set_i_cs( boolean __i_cs ) {
        this.__properties.put( PROP_KEY_i_cs , __i_cs );
    }

    /** 设置 PROP_KEY_IMPRINT.    */
    public final void set_imprint( boolean __imprint ) {

        // The debug checks mirror set_emboss, comparing imprint with shadow, outline and emboss in
        // turn.
        if( Debug.DEBUG ) {
            // shadow, outline, emboss와 engrave는 서로 배타적이다.
            if( this.get_shadow() != null ) {
                Debug.ASSERT( this.get_shadow().booleanValue() != __imprint , "engrave와 shadow는 서로 배타적이다." );
            }
            if( this.get_outline() != null ) {
                Debug.ASSERT( this.get_outline().booleanValue() != __imprint , "engrave와 outline은 서로 배타적이다." );
            }
            if( this.get_emboss() != null ) {
                Debug.ASSERT( this.get_emboss().booleanValue() != __imprint , "engrave와 emboss는 서로 배타적이다." );
            }
        }
        this.__properties.put( PROP_KEY_imprint , __imprint );
    }

    /** 设置 PROP_KEY_OUTLINE.    */
    public final void set_outline( boolean __outline ) {

        // Outline's debug checks cover imprint and emboss only; shadow is not compared.
        if( Debug.DEBUG ) {
            // imprint, emboss와 outline은 서로 배타적이다.
            if( this.get_imprint() != null ) {

                Debug.ASSERT( this.get_imprint().booleanValue() != __outline , "outline와 engrave는 서로 배타적이다." );
            }
            if( this.get_emboss() != null ) {

                Debug.ASSERT( this.get_emboss().booleanValue() != __outline , "outline와 emboss는 서로 배타적이다." );
            }
        }

        this.__properties.put( PROP_KEY_outline , __outline );
    }

    /** 设置 PROP_KEY_SHADOW.    */
    public final void set_shadow( boolean __shadow ) {

        // Shadow's debug checks cover imprint and emboss only.
        if( Debug.DEBUG ) {
            // imprint, emboss와 shadow는 서로 배타적이다.
            if( this.get_imprint() != null ) {
                Debug.ASSERT( this.get_imprint().booleanValue() != __shadow , "shadow와 engrave는 서로 배타적이다." );
            }
            if( this.get_emboss() != null ) {
                Debug.ASSERT( this.get_emboss().booleanValue() != __shadow , "shadow와 emboss는 서로 배타적이다." );
            }
        }

        this.__properties.put( PROP_KEY_shadow , __shadow );
    }

    /** 设置 PROP_KEY_SMALLCAPS.    */
    public final void set_smallCaps( boolean __smallCaps ) {
        // caps와 smallcaps는 서로 배타적이다..
        if( Debug.DEBUG == true && this.get_caps() != null )
            Debug.ASSERT( this.get_caps().booleanValue() != __smallCaps , "caps와 smallCaps는 서로 배타적이다." );


        // Stored after the optional debug check, like set_caps.
        this.__properties.put( PROP_KEY_smallCaps , __smallCaps );
    }

    /** 设置 PROP_KEY_STRIKE.    */
    public final void set_strike( boolean __strike ) {

        // strike와 dstrike는 서로 배타적이다..
        if( Debug.DEBUG == true && this.get_dstrike() != null )
            Debug.ASSERT( this.get_dstrike().booleanValue() != __strike , "strike와 dstrike는 서로 배타적이다." );


        this.__properties.put( PROP_KEY_strike , __strike );
    }

    /** 设置 PROP_KEY_SZ.    */
    public final void set_sz( float __sz ) {

        // The size is boxed as a Float, the same type as the key's default, so inheritance
        // equality against 10.0 works.
        this.__properties.put( PROP_KEY_sz , new Float( __sz ) );
    }

    /** 设置 PROP_KEY_VANISH.    */
    public final void set_vanish( boolean __vanish ) {
        this.__properties.put( PROP_KEY_vanish , __vanish );
    }

    /** 设置 PROP_KEY_W.    */
    public final void set_w( int __w ) {

        if( Debug.DEBUG ){
            // The debug range is 0 to 600 inclusive; outside debug builds any int is stored and
            // later written unscaled.
            Debug.ASSERT( __w>=0 && __w<=600 , "Invalid Value" );
        }
        this.__properties.put( PROP_KEY_w , IntegerPool.getInteger( __w ) );
    }

    /** 设置 PROP_KEY_VERTALIGN.    */
    public final void set_vertAlign( int __vertAlign ) {

        // The debug range 0 to 2 matches the cases write_vertAlign can write.
        if( Debug.DEBUG ){
            switch( __vertAlign ){
            case 0:
            case 1:
            case 2:
                break;
            default:
                Debug.ASSERT( false , "invalid value" );
            }
        }
        this.__properties.put( PROP_KEY_vertAlign , IntegerPool.getInteger( __vertAlign ) );
    }

    /** 设置 PROP_KEY_EFFECT.    */
    public final void set_effect( int __effect ) {

        // The debug range 0 to 6 matches the cases exportXML writes for w:effect.
        if( Debug.DEBUG ){
            switch( __effect ){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                Debug.ASSERT( false , "invalid value" );
            }

        }
        this.__properties.put( PROP_KEY_effect , IntegerPool.getInteger( __effect ) );
    }

    /** 返回 PROP_KEY_position.  */
    public final Integer get_position() {
        return (Integer)this.__properties.get( PROP_KEY_position );
    }

    /** 返回 PROP_KEY_spacing.    */
    public final Integer get_spacing() {
        return (Integer)this.__properties.get( PROP_KEY_spacing );
    }

    /** 設置 PROP_KEY_position.    */
    public final void set_position( int __pos ) {
        // Any int is accepted and written unscaled by write_position.
        this.__properties.put( PROP_KEY_position , IntegerPool.getInteger( __pos ) );
    }

    /** 設置 PROP_KEY_spacing.    */
    public final void set_spacing( int __space ) {
        // Any int is accepted and written unscaled by write_spacing.
        this.__properties.put( PROP_KEY_spacing , IntegerPool.getInteger( __space ) );
    }


    /** 返回 PROP_KEY_lang_bidi.    */
    public final String get_lang_bidi() {

        return (String)this.__properties.get( PROP_KEY_lang_bidi );
    }

    /** 返回 PROP_KEY_lang_fareast.    */
    public final String get_lang_fareast() {

        return (String)this.__properties.get( PROP_KEY_lang_fareast );
    }

    /** 返回 PROP_KEY_lang_val.    */
    public final String get_lang_val() {
        return (String)this.__properties.get( PROP_KEY_lang_val );
    }

    /** 設置 PROP_KEY_lang_bidi; empty language IDs are ignored.    */
    public final void set_lang_bidi( int __lang_bidi ){
        // When the ID counts as empty, nothing is stored and any earlier value stays in place; the
        // key is not removed.
        if( !HLangCode.isEmptyLangID( __lang_bidi ) ) {
            this.__properties.put( PROP_KEY_lang_bidi , HLangCode.getLang( __lang_bidi ) );
        }
    }

    /** 設置 PROP_KEY_lang_fareast; empty language IDs are ignored.    */
    public final void set_lang_fareast( int __lang_fareast ){
        // Same rule as set_lang_bidi: an empty ID leaves the existing fareast value untouched.
        if( !HLangCode.isEmptyLangID( __lang_fareast ) ) {
            this.__properties.put( PROP_KEY_lang_fareast , HLangCode.getLang( __lang_fareast ) );
        }
    }

    /** 設置 PROP_KEY_lang_val; empty language IDs are ignored.    */
    public final void set_lang_val( int __lang_val ){
        // Same rule: an empty ID neither stores nor clears the value.
        if( !HLangCode.isEmptyLangID( __lang_val ) ) {
            this.__properties.put( PROP_KEY_lang_val , HLangCode.getLang( __lang_val ) );
        }
    }

    /** 返回 PROP_KEY_sz_cs.
     *
     * @return Float
     */
    public final Float get_sz_cs() {

        return (Float)this.__properties.get( PROP_KEY_sz_cs );
    }

    /** 返回 PROP_KEY_kern.    */
    public final Float get_kern() {

        return (Float)this.__properties.get( PROP_KEY_kern );
    }

    /** 設定 PROP_KEY_sz_cs.    */
    public final void set_sz_cs( float __sz_cs ){
        // Stored as a Float and doubled at export; set_sz_cs(10.5f) writes "21".
        this.__properties.put( PROP_KEY_sz_cs, new Float( __sz_cs ) );
    }

    /** 設定 PROP_KEY_kern.    */
    public final void set_kern( float __kern ){
        // Stored as a Float and doubled at export in write_kern.
        this.__properties.put( PROP_KEY_kern, new Float( __kern ) );
    }

    /** 返回 PROP_KEY_fitText_val.    */
    public final Integer get_fitText_val() {

        return (Integer)this.__properties.get( PROP_KEY_fitText_val );
    }

    /** 返回 PROP_KEY_fitText_id.    */
    public final Integer get_fitText_id() {

        return (Integer)this.__properties.get( PROP_KEY_fitText_id );
    }

    /** 設置 PROP_KEY_fitText_val.     */
    public final void set_fitText_val( int __value ){
        if( JDebug.DEBUG == true ) {

            // Asserts only when JDebug.DEBUG is set; values outside 200 to 31680 are still passed
            // on to the put below.
            JDebug.ASSERT( (__value)>=200 && (__value)<=31680 , "fitText val값이 적절하지 않습니다." , true );
        }

        this.__properties.put( PROP_KEY_fitText_val, IntegerPool.getInteger( __value ) );
    }

    /** 設置 PROP_KEY_fitText_id.    */
    public final void set_fitText_id( int __value ){
        // The id is stored without checks; write_fitText writes it only when a fitText value is
        // also present.
        this.__properties.put( PROP_KEY_fitText_id, IntegerPool.getInteger( __value ) );
    }

    /** 复制属性, 并深复制 shd, bdr, rFonts, asianLayout.
     * @return Object
     */
    @Override
    public final Object clone() {

        // Starts from a new instance, but the next line replaces its whole table with a copy of
        // this one. The constructor's snapToGrid entry is therefore discarded and the clone holds
        // exactly this object's keys.
        W_rPr clone = new W_rPr();
        // Hashtable.clone copies the entries but not the values, so every value object is shared
        // with the source until it is replaced below.
        clone.__properties = (Hashtable<Object, Object>)this.__properties.clone();

        // 深复制
        if( this.get_shd() != null ) {
            clone.set_shd( (W_shd)this.get_shd().clone() );
        }
        if(this.get_bdr() != null){
            clone.set_bdr((W_bdr)this.get_bdr().clone());
        }
        if( this.get_rFonts() != null ) {
            clone.set_rFonts( (W_rFonts)this.get_rFonts().clone() );
        }
        if( this.get_asianLayout() != null ) {
            clone.__properties.put( PROP_KEY_asianLayout,
                    (W_asianLayout)this.get_asianLayout().clone() );
        }

        // character style
        if( this.get_rStyleForRTF() != null ) {
            // The character style is re-stored as the same reference, so the clone still inherits
            // from the same StyleCharacter object.
            clone.set_rStyleForRTF(this.get_rStyleForRTF());
        }

        // paragraph / table style 의 rPr 배열은 새로 만들고 요소는 공유한다.
        if( this.get_other_rPrs() != null ) {
            // A new three-slot array is built so that setParagraphStyle_rPr or setTableStyle_rPr
            // on the clone does not write into the source's array; the W_rPr elements themselves
            // stay shared.
            W_rPr[] prs = new W_rPr[3];
            clone.__properties.put( PROP_KEY_OTHER_rStyles, prs );

            W_rPr[] other_prs = this.get_other_rPrs();
            // The loop copies as many slots as the source array holds; the shown setters and this
            // method always create arrays of length 3.
            for( int i = 0; i < other_prs.length; i++) {
                prs[i] = other_prs[i];
            }
        }

        return clone;
    }

    public final W_bdr get_bdr() {

        // Border objects are stored and returned as-is; exportXML writes them between w:effect and
        // w:shd.
        return (W_bdr)this.__properties.get( PROP_KEY_bdr );
    }
    public final void set_bdr( W_bdr __value ) {
        this.__properties.put( PROP_KEY_bdr, __value );
    }
    /** 返回 PROP_KEY_asianLayout.    */
    public final W_asianLayout get_asianLayout() {

        // No setter is shown here; clone and exportXML reach the value through this getter, and it
        // can also be stored through setPropertyIgnoreInheritance.
        return (W_asianLayout)this.__properties.get( PROP_KEY_asianLayout );
    }

    /** 返回 PROP_KEY_rStyle.    */
    public final String get_rStyle() {

        return (String)this.__properties.get( PROP_KEY_rStyle );
    }

    /** 設置 PROP_KEY_rStyle.    */
    public final void set_rStyle( String __rStyle ) {

        // Stores the style identifier written by write_rStyle; this is separate from the
        // StyleCharacter under PROP_KEY_RTF_rStyle that drives inheritance.
        this.__properties.put( PROP_KEY_rStyle, __rStyle );
    }

    /** 设置RTF的style值.  PROP_KEY_RTF_RSTYLE    */
    public final void set_rStyleForRTF( StyleCharacter __keyFromRTF ) {
        // The StyleCharacter stored here is the parent that inheritProperty,
        // inheritFromDefaultValue and containsProperty follow through its _rPr.
        this.__properties.put( PROP_KEY_RTF_rStyle, __keyFromRTF );
    }

    /** 返回RTF的style值.    PROP_KEY_RTF_RSTYLE.      */
    private StyleCharacter get_rStyleForRTF() {
        return (StyleCharacter)this.__properties.get( PROP_KEY_RTF_rStyle );
    }
    /**
     * Returns an enumeration of the keys in this hashtable.
     *
     * @return  an enumeration of the keys in this hashtable.
     * @see     Enumeration
     */
    public final Enumeration<Object> getKeys() {

        // The enumeration runs over the live table, so removals made while walking it act on the
        // same Hashtable.
        return this.__properties.keys();
    }

    /**
     * 設定 PROP_KEY_snapToGrid.    */
    public final void set_snapToGrid( boolean __snapToGrid ){

        // Storing true here makes write_snapToGrid output nothing; only false becomes a visible
        // element.
        this.__properties.put( PROP_KEY_snapToGrid, __snapToGrid );
    }

    /**
     * 返回 PROP_KEY_snapToGrid.    */
    public final Boolean get_snapToGrid(){
        return (Boolean)this.__properties.get( PROP_KEY_snapToGrid );
    }

    /**
     * 設定 PROP_KEY_noProof; always stores true.    */
    public final void set_noProof( boolean __noProof ){

        // The argument is ignored and true is always stored, so calling it with false still makes
        // write_noProof emit w:noProof.
        this.__properties.put( PROP_KEY_noProof, true );
    }
    /**
     * 返回 PROP_KEY_noProof.    */
    public final Boolean get_noProof(){
        return (Boolean)this.__properties.get( PROP_KEY_noProof );
    }

    /**
     * 設定 PROP_KEY_webHedden; always stores true.    */
    public final void set_webHidden( boolean __webHidden ){

        // The argument is ignored and true is always stored under the key field named webHedden.
        this.__properties.put( PROP_KEY_webHedden, true );
    }

    /**
     * 返回 PROP_KEY_webHedden.    */
    public final Boolean get_webHidden(){
        return (Boolean)this.__properties.get( PROP_KEY_webHedden );
    }

    /**
     * 返回 PROP_KEY_cs.    */
    public final Boolean get_cs() {

        // Returns null unless a Boolean was stored under PROP_KEY_cs, in which case write_cs emits
        // w:cs.
        return (Boolean)this.__properties.get( PROP_KEY_cs );
    }

    /** 設定 PROP_KEY_rtl.    */
    public final void set_rtl( boolean __value ){
        // Boxed like the other toggles, so a stored false equals the key's Boolean.FALSE default.
        this.__properties.put( PROP_KEY_rtl, __value );
    }

    /** 返回 PROP_KEY_rtl.    */
    public final Boolean get_rtl() {
        return (Boolean)this.__properties.get( PROP_KEY_rtl );
    }

    /** 返回 PROP_KEY_specVanish.    */
    public final Boolean get_specVanish() {
        return (Boolean)this.__properties.get( PROP_KEY_specVanish );
    }

    /**
     * PROP_KEY_ANNOTATION_DELETION를 설정한다.
     */
    public final void set_annotation_deletion( AML_annotation __value )
    {
        // The annotation is held as-is; clone shares it with the copy because it is not among the
        // deep-copied values.
        this.__properties.put( PROP_KEY_annotation_deletion, __value );
    }

    /**
     * 반환한다.   PROP_KEY_ANNOTATION_DELETION.   */
    public final AML_annotation get_annotation_deletion()
    {
        return (AML_annotation)this.__properties.get( PROP_KEY_annotation_deletion );
    }

    /**
     * PROP_KEY_ANNOTATION_INSERTION를 설정한다.
     */
    public final void set_annotation_insertion( AML_annotation __value )
    {
        this.__properties.put( PROP_KEY_annotation_insertion, __value );
    }

    /**
     * PROP_KEY_ANNOTATION_INSERTION를 반환한다.
     */
    public final AML_annotation get_annotation_insertion()
    {
        return (AML_annotation)this.__properties.get( PROP_KEY_annotation_insertion );
    }

    /**
     * PROP_KEY_ANNOTATION_FORMATING를 설정한다.
     */
    public final void set_annotation_formatting( AML_annotation __value )
    {
        this.__properties.put( PROP_KEY_annotation_formatting, __value );
    }

    /**
     * PROP_KEY_ANNOTATION_FORMATING를 반환한다.
     */
    public final AML_annotation get_annotation_formatting()
    {
        return (AML_annotation)this.__properties.get( PROP_KEY_annotation_formatting );
    }

    /**
     * Equality is checked in stages: same type, equal character style, element-wise equal
     * paragraph/table rPr arrays, equal property tables without the array key, then equal nested
     * rFonts, shd, bdr and asianLayout. The first mismatch returns false.
     */
    @Override
    public final boolean equals( Object __other ) {

        boolean isEqual = false;

        // instanceof already fails for null, so the null test adds nothing to the result.
        if( ( __other instanceof W_rPr ) == true && __other != null ) {

            W_rPr other_rPr = (W_rPr)__other;

            // Character styles are compared with equals, treating two missing styles as equal.
            if(( get_rStyleForRTF() == null ? other_rPr.get_rStyleForRTF() == null : get_rStyleForRTF().equals( other_rPr.get_rStyleForRTF() ) )) 
            {                
                W_rPr[] paraPrs = get_other_rPrs();
                W_rPr[] otherParaPrs = other_rPr.get_other_rPrs();
                // When both arrays exist they are compared slot by slot over this array's length,
                // recursing into W_rPr.equals, with two null slots counting as equal.
                if( paraPrs != null && otherParaPrs != null ) {

                    for( int i = 0 ; i < paraPrs.length ; i++ ) {

                        if( paraPrs[i] == null ? otherParaPrs[i] == null : paraPrs[i].equals( otherParaPrs[i] ) ) {

                            continue;
                        }

                        return isEqual;
                    }
                } else if( paraPrs != otherParaPrs ) {

                    // Exactly one array present counts as unequal; two absent arrays fall through
                    // to the property comparison.
                    return isEqual;
                }

                // property 비교는 very very very expensive..
                if( propertiesEqualIgnoringOtherStyles( other_rPr ) && 
                		(this.get_rFonts() == null ? other_rPr.get_rFonts()==null : this.get_rFonts().equals(other_rPr.get_rFonts())) &&
                        (this.get_shd() == null ? other_rPr.get_shd()==null : this.get_shd().equals(other_rPr.get_shd())) &&
                        (this.get_bdr() == null ? other_rPr.get_bdr()==null : this.get_bdr().equals(other_rPr.get_bdr())) &&
                        (this.get_asianLayout() == null ? other_rPr.get_asianLayout()==null : this.get_asianLayout().equals(other_rPr.get_asianLayout())))
                {
                    isEqual = true;
                }
            }
        }

        return isEqual;
    }


    /** Compares the property tables, leaving out the paragraph/table style array compared above. */
    @SuppressWarnings("unchecked")
    private boolean propertiesEqualIgnoringOtherStyles( W_rPr __other ) {
        // Both tables are copied so that removing the array key does not alter either object.
        // Arrays compare by identity in Hashtable.equals, which is why that key is dropped here
        // after the element-wise check above.
        Hashtable<Object,Object> mine = (Hashtable<Object,Object>)this.__properties.clone();
        Hashtable<Object,Object> theirs = (Hashtable<Object,Object>)__other.__properties.clone();
        mine.remove( PROP_KEY_OTHER_rStyles );
        theirs.remove( PROP_KEY_OTHER_rStyles );
        return mine.equals( theirs );
    }

    //--------------- inheritance methods -------------------------------------------------------

    /** 返回<code> PROPKEY</code>值.*/
    public final Object getProperty( PropertyKey __key ) {
        // Raw lookup in this object's own table; no style is consulted, and null means the key is
        // absent.
        return this.__properties.get( __key );
    }//	get_property

    /** 删除一个value.    */
    public final void removeProperty( PropertyKey __key ) {
        // Removes only from this object's table. Styles that share this W_rPr through another
        // object's array see the removal too, since array elements are shared references.
        this.__properties.remove( __key );
    }//	removeProperty

    /**
     * 得到某种属性的状态.
     * <br><br>
     * @return
     * 1 : this의 속성값이 인자의 값과 같다.
     * 2 : this의 속성값이 인자의 값과 다르다.
     * 0 : this가 속성값을 가지고 있지 않다.
     */
    private int getPropertyState( PropertyKey __key, Object __value ) {

        // Hashtable holds no null values, so a present key always has a non-null value for the
        // equals call below.
        if( this.__properties.containsKey( __key ) == true ) {

            if( this.getProperty( __key ).equals( __value ) == true ) {

                return 1;
            } else
            {return 2;}

        } else {

            return 0;
        }
    }// getPropertyState

    /**
     * 속성값을 상위 스타일에서 inheritance 할 수 있는지 검사한다.
     */
    private boolean inheritProperty( PropertyKey __key, Object __value ){

        // 속성값이 재정의 되었는지 검사한다.
        boolean isChanged = false;
        boolean isDefaultValue = false;

        // rStyle에 있는지 check한다.
        StyleCharacter rStyle = (StyleCharacter)this.getProperty( PROP_KEY_RTF_rStyle );
        // State 0 is used when there is no character style, so a run without one goes straight to
        // the branch that checks defaults and other styles.
        int rStyleResult = rStyle != null ? rStyle._rPr.getPropertyState( __key, __value ) : 0;
        if( rStyleResult == 1 ) {

            isChanged = true;
        } else if( rStyleResult == 2 ) {

            return false;
        } else {

            // 속성값이 정의 되었을 경우 하위 스타일을 검사한다.
            boolean isInheritance = false;
            if( rStyle != null ) {

                W_rPr rStyleRPr = rStyle._rPr;

                // The recursive call asks whether the character style's ancestors supply the
                // value. If they do and the value is not the key default, the run's value is
                // redundant. If they do not, the run's value differs from what the chain gives and
                // must stay.
                isInheritance = rStyleRPr.inheritProperty( __key, __value );
                if( isInheritance == true && inheritFromDefaultValue( __key , __value ) == false ) {

                    return true;
                }
                if( isInheritance == false ) {

                    return false;
                }
            }

            // 자신이 값을 가지고 있을 수 있다.
            isDefaultValue = equalsDefaultProperty( __key, __value );

            // 별도의 style이 있을경우 check한다.
            boolean hasSpecialRStyle = false;
            W_rPr[] otherPrs = get_other_rPrs();
            if( otherPrs != null ) {

                // Each non-null slot of the paragraph/table array can mark the value as inherited
                // (an equal value, or one found through its own chain) or as overridden (a
                // different value, or the key present somewhere in its character-style chain). A
                // single override blocks removal even if another slot agrees.
                for( int i = 0 ; i < otherPrs.length ; ++i ) {
                    if( otherPrs[i] == null ) continue;

                    int otherPrState = otherPrs[i].getPropertyState( __key, __value );
                    if( otherPrState == 1 ) {
                        isDefaultValue = true;
                    } else if( otherPrState == 2 ) {
                        hasSpecialRStyle = true;
                    } else if( otherPrs[i].inheritProperty( __key, __value ) == true ) {
                        isDefaultValue = true;
                    } else if( otherPrs[i].containsProperty( __key ) == true ) {
                        hasSpecialRStyle = true;
                    }
                }
            }

            // Removal needs both conditions; for example, italic true with a table-style rPr
            // holding italic false marks an override, so the run keeps italic true.
            if( isDefaultValue == true && hasSpecialRStyle == false )
            {isChanged = true;}
        }

        // 변화되었을때는 inheritance를 시킨다.
        return isChanged;

    }//	inheritProperty

    /** 该值是否等于默认值. */
    private boolean inheritFromDefaultValue( PropertyKey __key, Object __value ) {

        // Reports whether the value equals the key's default, which inheritProperty uses to decide
        // that a value found up the chain is the default rather than an override.
        boolean inheritFromDefault = false;

        // 최상위 style까지 올라간다.
        W_rPr pr = this;
        // Follows the character-style chain until a style has no parent style of its own.
        while( true ) {

            StyleCharacter rStyleFromRTF = pr.get_rStyleForRTF();
            if( rStyleFromRTF == null ) {

                break;
            } else {

                pr = rStyleFromRTF._rPr;
            }
        }

        // default property 인지 check 한다.
        inheritFromDefault = W_rPr.equalsDefaultProperty( __key, __value );

        return inheritFromDefault;
    }//	inheritFromDefaultValue

    /** 该值是否等于key的默认值. */
    private static boolean equalsDefaultProperty( PropertyKey __key, Object __value ) {

        boolean isDefaultProperty = false;

        // __value is never null here, because setAllPropertiesAgain skips null values and
        // Hashtable stores none. A Float 10.0 for sz returns true, and any value for a key with a
        // null default returns false.
        isDefaultProperty = __value.equals( __key.getDefaultValue() );

        return isDefaultProperty;
    }// equalsDefaultProperty

    /**
     * 자신 또는 상위 style이 이 속성값을 가지고 있으면 true, 그렇지 않으면 false를 넘겨 준다.
     */
    private boolean containsProperty( PropertyKey __key ) {

        boolean hasProperty = false;

        // Looks in this table first, then in each parent character style's _rPr in turn, and
        // returns true at the first table that holds the key; reaching a style without a parent
        // returns false.
        W_rPr pr = this;
        while( true ) {

            if( pr.__properties.containsKey( __key ) == true ) {
                return true;
            }

            StyleCharacter rStyleFromRTF = pr.get_rStyleForRTF();
            if( rStyleFromRTF == null ) {
                // 자신 및 parent 가 가지고 있지 않다.
                return hasProperty;
            } else {
                pr = rStyleFromRTF._rPr;
            }
        }
    }

    //-------------------- direct property access ---------------------------------------------
    /** <span class='ko'>이 속성값을 가지고 있는지 check한다.</span>  */
    public final boolean containsPropertyIgnoreInheritance( PropertyKey __key ) {
        // Checks only this object's table, with no style lookup, unlike the private
        // containsProperty.
        return this.__properties.containsKey( __key );
    }

    /** <span class='ko'>새로운 속성값을 설정한다. 이때는 속성값의 변화가 없다.</span>    */
    public final void setPropertyIgnoreInheritance( PropertyKey __key, Object __value ) {
        // Stores the value directly, with no debug checks and no boxing or pooling;
        // setAllPropertiesAgain uses it to keep values that are not inherited.
        this.__properties.put( __key, __value );
    }

    /**
     * paragraph style에서 초기 설정값을 설정해 준다.
     */
    public final void setParagraphStyle_rPr( W_rPr __pr ) {

        // Slot 0 holds the paragraph style's rPr and slot 1 the table style's. Slot 2 is not set
        // by the setters shown here but is scanned by equals and inheritProperty like the others.
        W_rPr[] prs = this.get_other_rPrs();
        if( prs == null ) {

            // The new array is stored in the table before it is filled, so assigning the slot
            // afterwards updates the stored array in place.
            this.__properties.put( PROP_KEY_OTHER_rStyles, prs = new W_rPr[3] );
        }
        prs[0] = __pr;
    }//	setParagraphStyle_rPr

    /**
     * table style에서 초기 설정값을 설정해 준다.
     */
    public final void setTableStyle_rPr( W_rPr __pr ) {

        W_rPr[] prs = this.get_other_rPrs();
        if( prs == null ) {

            // Lazily creates the same three-slot array as setParagraphStyle_rPr, so calling the
            // two setters in either order fills one array.
            this.__properties.put( PROP_KEY_OTHER_rStyles, prs = new W_rPr[3] );
        }
        prs[1] = __pr;
    }//	setTableStyle_rPr

    /*
     * other_rPr를 반환한다.
     */
    private W_rPr[] get_other_rPrs() {
        // Returns the live array stored in the table, not a copy; writing to it changes this
        // object's inheritance sources.
        return (W_rPr[])this.__properties.get( PROP_KEY_OTHER_rStyles );
    }//	get_other_rPrs

    /**
     * 상위 style에서 inheritance 되는 속성값을 제거한다.
     */
    public final void setAllPropertiesAgain() {

        // Every stored key is tested with inheritProperty. Values the styles would supply are
        // removed and the rest are stored again, so afterwards the table holds only values that
        // differ from what inheritance gives. Call it after the character style and the
        // paragraph/table rPr objects have been attached, since inheritProperty reads them.
        Enumeration<Object> propKeys = this.__properties.keys();
        while( propKeys.hasMoreElements() == true ) {

            // The cast assumes every key is a PropertyKey, which holds for all keys put by the
            // methods shown here.
            PropertyKey propKey = (PropertyKey)propKeys.nextElement();
            Object value = this.__properties.get( propKey );

            if( value != null ) {

                // 변화되었을때는 inheritance를 시킨다.
                if( this.inheritProperty( propKey, value ) == true ) {
                    // Underline style and color are written together in one w:u element, so the
                    // style value is kept while a color is present even when inheritance alone
                    // would remove it.
                    if( ((propKey == PROP_KEY_u) && this.__properties.containsKey( PROP_KEY_u_color )) ) {

                        // underline color가 존재하는데 underline value만 제거하면 의미가 달라진다.
                    } else {

                        this.removeProperty( propKey );
                    }
                } else {

                    // A value that cannot be inherited is stored again under the same key, leaving
                    // the table's content as it was.
                    this.setPropertyIgnoreInheritance( propKey, value );
                }
            }
        }
    }// setAllPropertiesAgain
}
