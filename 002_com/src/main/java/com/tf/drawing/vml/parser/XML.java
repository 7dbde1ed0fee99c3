/*
 * Defines shared constant objects for known XML element names (Tag) and attribute names
 * (Attribute), plus two static HashMaps that index them by name. On first initialisation the
 * static block in XML walks Tag.allTags and Attribute.allAttributes and stores each constant under
 * its name. Tag keys are lowercased; attribute keys are stored unchanged. getTag lowercases its
 * input and returns the registered Tag, or a fresh unregistered Tag named "Unknown Tag : " plus
 * that lowercased name. The static block at the end of Tag calls getTag, so touching Tag first
 * still fills XML's tables; this depends on each array being declared after all the constants it
 * lists.
 */
package com.tf.drawing.vml.parser;

import java.util.HashMap;

/**
 * This class is interface of XML as VML specifications
 * 
 */
public final class XML
{
    
    /** Hashtable for Tag */
    private static final HashMap tagHashtable = new HashMap();
    
    /** Hashtable for Attribute */
    private static final HashMap attributeHashtable = new HashMap();

    /**
     * Runs when XML is first initialised and fills both lookup tables from the registration
     * arrays, keyed by each entry's toString() (lowercased for tags). Both tables are declared above this block, so they
     * already exist when it runs. Only entries in Tag.allTags and Attribute.allAttributes get
     * registered; a constant left out of its array can still be used directly but is never found
     * by name. If two entries share a name, HashMap.put keeps the later one.
     */
    static
    {
        // 기본 태그, 속성 초기화
        for (int i = 0; i < XML.Tag.allTags.length; i++)
        {
            // For example o_DocumentProperties is stored under "o:documentproperties", which
            // getTag reaches from "o:DocumentProperties", "O:DOCUMENTPROPERTIES" or any other
            // casing. The stored value is the constant itself, so repeated hits on one name return
            // the identical object. Misses in getTag behave differently and build a new Tag on
            // every call.
            tagHashtable.put(XML.Tag.allTags[i].toString().toLowerCase(), XML.Tag.allTags[i]);
        }

        // Attribute, unlike Tag, has no static block that calls into XML, so using Attribute
        // constants on their own does not fill attributeHashtable. The table is filled whenever
        // XML is initialised, whether directly or through Tag. Reading allAttributes here
        // initialises Attribute if nothing has done so yet, and its constants are declared before
        // the array, so every element is non-null.
        for (int i = 0; i < XML.Attribute.allAttributes.length; i++)
        {
            // Attribute keys are not lowercased: w_styleId is stored under "w:styleId" exactly, so
            // a search of this table for "w:styleid" misses. The tag loop above folds case before
            // storing, but this one does not. Where two constants share a string, as w_x_align and
            // w_xalign do with "w:x-align", only the one listed in allAttributes (w_x_align) is
            // stored.
            attributeHashtable.put(XML.Attribute.allAttributes[i].toString(), XML.Attribute.allAttributes[i]);
        }
    }

    /**
     * Get XML tag object, if not exist, create new tag.
     * 
     * @param name  name of XML tag
     * @return object. 
     */
    public static XML.Tag getTag(String name)
    {
        // The key is the lowercased name. A stored key is the registered tag name lowercased, so a
        // lookup succeeds only when the lowercased input matches a stored key character for
        // character. For example, "w:pPr" matches, and so does "W:PPR" after lowercasing. A null name
        // throws NullPointerException here.
        String tag = name.toLowerCase();

        // HashMap.get returns null both for an absent key and for a key mapped to null. The static
        // block stores only constructed Tag constants as values, so null here means the lowercased
        // name was never registered. Examples are "w:foo", or "jc" without its "w:" prefix.
        Object tagObject = tagHashtable.get(tag);

        // A miss neither throws nor changes the table. Unexpected names are tolerated, and the
        // registered set stays exactly what allTags lists.
        if (tagObject == null)
        {
            // The new Tag's name is the lowercased input with a prefix: getTag("W:Foo") returns a
            // Tag whose toString() is "Unknown Tag : w:foo". It is built with both flags false. A
            // second call with the same name builds another object, and Tag does not override
            // equals, so the two compare unequal under both == and equals.
            return new Tag("Unknown Tag : " + tag);
        }
        else
        {
            // The cast holds for every value the static block stores, since only Tag.allTags
            // elements are put into this map. It is needed only because the raw HashMap hands back
            // Object.
            return (Tag) tagObject;
        }
    }

    /**
     * XML 태그를 표현하는 클래스
     *
     */
    public static final class Tag
    {
        /**
         * name of xml tag
         */
        private String _name;
        
        /**
         * 브레이크 여부
         */
        private boolean _breakTag;
        
        /**
         * block태그 여부
         */
        private boolean _blockTag;

        /**
         * 생성자
         */
        public Tag()
        {
        }

        /**
         * 생성자
         * 
         * @param name  tag name
         */
        protected Tag(String name)
        {
            // getTag uses this constructor for unregistered names, giving them both flags false.
            // Because Tag is final, protected access here amounts to access from within this
            // package; no subclass can exist to call it.
            this(name, false, false);
        }

        /**
         * 생성자
         * 
         * @param name      tag name
         * @param breakTag  whether this tag breakable or not
         * @param blockTag  whether this tag is block tag or not
         */
        private Tag(String name, boolean breakTag, boolean blockTag)
        {
            // The name is kept exactly as passed, case included, so toString() on w_pPr gives
            // "w:pPr". Only XML's registration loop lowercases it, and only to build the map key.
            _name = name;

            _breakTag = false;
            // _blockTag comes straight from the argument. Most constants below pass true. w_r, w_t
            // and the group from w_rtl to w_numFmt pass false, and so do the unknown tags built by
            // getTag.
            _blockTag = blockTag;
        }

        /**
         * name 을 String 으로 변환한다.
         * 
         * @return  name of this tag
         */
        public final String toString()
        {
            // This value, lowercased, is the key used in tagHashtable, so changing a constant's name string
            // changes which input getTag resolves to it.
            return _name;
        }

        /**
         * Each identifier is the XML name with ':' and '-' turned into '_', because Java
         * identifiers can't contain either character; for example w_panose_1 holds "w:panose-1".
         * Lookups go by the string, not the identifier. Every constant is built through the
         * three-argument constructor, and each passes false as its second argument.
         */
        public static final Tag w_wordDocument = new Tag("w:wordDocument", false, true);
        /**
         * o_DocumentProperties keeps its capitals in the string. Its key becomes
         * "o:documentproperties", while toString() still returns "o:DocumentProperties" whatever
         * casing the caller passed to getTag.
         */
        public static final Tag o_DocumentProperties = new Tag("o:DocumentProperties", false, true);
        public static final Tag w_fonts = new Tag("w:fonts", false, true);
        public static final Tag w_styles = new Tag("w:styles", false, true);
        public static final Tag w_docPr = new Tag("w:docPr", false, true);
        
        /**
         * Declaration order matters only relative to allTags: each constant must be declared above
         * the array so it is already built when the array is filled. The order inside allTags
         * affects lookups only when two names collide after lowercasing, since the later entry
         * then wins.
         */
        public static final Tag w_body = new Tag("w:body", false, true);
        public static final Tag o_Title = new Tag("o:Title", false, true);
        public static final Tag o_Author = new Tag("o:Author", false, true);
        public static final Tag o_LastAuthor = new Tag("o:LastAuthor", false, true);
        public static final Tag o_Revision = new Tag("o:Revision", false, true);
        public static final Tag o_TotalTime = new Tag("o:TotalTime", false, true);
        public static final Tag o_Created = new Tag("o:Created", false, true);
        public static final Tag o_LastSaved = new Tag("o:LastSaved", false, true);
        public static final Tag o_Pages = new Tag("o:Pages", false, true);
        public static final Tag o_Words = new Tag("o:Words", false, true);
        public static final Tag o_Characters = new Tag("o:Characters", false, true);
        public static final Tag o_Company = new Tag("o:Company", false, true);
        public static final Tag o_Lines = new Tag("o:Lines", false, true);
        public static final Tag o_Paragraphs = new Tag("o:Paragraphs", false, true);
        public static final Tag o_CharactersWithSpaces = new Tag("o:CharactersWithSpaces", false, true);
        public static final Tag o_Version = new Tag("o:Version", false, true);
        public static final Tag w_defaultFonts = new Tag("w:defaultFonts", false, true);
        public static final Tag w_font = new Tag("w:font", false, true);
        public static final Tag w_altName = new Tag("w:altName", false, true);
        /**
         * Hyphens survive in strings and keys. getTag("w:panose-1") finds w_panose_1 and
         * getTag("w:sz-cs") finds w_sz_cs, while "w:panose_1" misses and yields an unknown tag.
         */
        public static final Tag w_panose_1 = new Tag("w:panose-1", false, true);
        public static final Tag w_charset = new Tag("w:charset", false, true);
        public static final Tag w_family = new Tag("w:family", false, true);
        public static final Tag w_pitch = new Tag("w:pitch", false, true);
        public static final Tag w_sig = new Tag("w:sig", false, true);
        /**
         * Long mixed-case names are matched whole after lowercasing, here as
         * "w:versionofbuiltinstylenames". getTag does no trimming or partial matching, so
         * surrounding whitespace or an abbreviated name falls through to an unknown tag.
         */
        public static final Tag w_versionOfBuiltInStylenames = new Tag("w:versionOfBuiltInStylenames", false, true);
        public static final Tag w_latentStyles = new Tag("w:latentStyles", false, true);
        public static final Tag w_style = new Tag("w:style", false, true);
        public static final Tag w_name = new Tag("w:name", false, true);
        public static final Tag wx_uiName = new Tag("wx:uiName", false, true);
        public static final Tag w_basedOn = new Tag("w:basedOn", false, true);
        public static final Tag w_semiHidden = new Tag("w:semiHidden", false, true);
        public static final Tag w_rsid = new Tag("w:rsid", false, true);
        public static final Tag w_pPr = new Tag("w:pPr", false, true);
        public static final Tag w_rPr = new Tag("w:rPr", false, true);
        public static final Tag w_pStyle = new Tag("w:pStyle", false, true);
        public static final Tag w_widowControl = new Tag("w:widowControl", false, true);
        public static final Tag w_wordWrap = new Tag("w:wordWrap", false, true);
        public static final Tag w_autoSpaceDE = new Tag("w:autoSpaceDE", false, true);
        public static final Tag w_autoSpaceDN = new Tag("w:autoSpaceDN", false, true);
        /**
         * w_jc here and wx_jc further down differ only by prefix. The prefix is part of the key,
         * so "w:jc" and "wx:jc" resolve to different constants, and a bare "jc" matches neither
         * and yields an unknown tag.
         */
        public static final Tag w_jc = new Tag("w:jc", false, true);
        public static final Tag w_rFonts = new Tag("w:rFonts", false, true);
        /**
         * wx_font is the tag "wx:font", distinct from the tag w_font ("w:font"). Attribute also
         * declares a wx_font and a w_font with the same two strings, but attributes live in a
         * separate map, so none of the four displaces another.
         */
        public static final Tag wx_font = new Tag("wx:font", false, true);
        public static final Tag w_kern = new Tag("w:kern", false, true);
        public static final Tag w_sz = new Tag("w:sz", false, true);
        public static final Tag w_sz_cs = new Tag("w:sz-cs", false, true);
        public static final Tag w_lang = new Tag("w:lang", false, true);
        public static final Tag w_tblInd = new Tag("w:tblInd", false, true);
        public static final Tag w_tblCellMar = new Tag("w:tblCellMar", false, true);
        /**
         * w_top, w_left, w_bottom and w_right are element tags, and Attribute declares constants
         * with the same four strings. Each set is registered in its own map, so getTag("w:top")
         * returns this Tag without disturbing the attribute of that name.
         */
        public static final Tag w_top = new Tag("w:top", false, true);
        public static final Tag w_left = new Tag("w:left", false, true);
        public static final Tag w_bottom = new Tag("w:bottom", false, true);
        public static final Tag w_right = new Tag("w:right", false, true);
        public static final Tag w_view = new Tag("w:view", false, true);
        public static final Tag w_zoom = new Tag("w:zoom", false, true);
        public static final Tag w_doNotEmbedSystemFonts = new Tag("w:doNotEmbedSystemFonts", false, true);
        public static final Tag w_bordersDontSurroundHeader = new Tag("w:bordersDontSurroundHeader", false, true);
        public static final Tag w_bordersDontSurroundFooter = new Tag("w:bordersDontSurroundFooter", false, true);
        public static final Tag w_attachedTemplate = new Tag("w:attachedTemplate", false, true);
        public static final Tag w_defaultTabStop = new Tag("w:defaultTabStop", false, true);
        public static final Tag w_displayHorizontalDrawingGridEvery = new Tag("w:displayHorizontalDrawingGridEvery", false, true);
        public static final Tag w_displayVerticalDrawingGridEvery = new Tag("w:displayVerticalDrawingGridEvery", false, true);
        public static final Tag w_characterSpacingControl = new Tag("w:characterSpacingControl", false, true);
        public static final Tag w_optimizeForBrowser = new Tag("w:optimizeForBrowser", false, true);
        public static final Tag w_validateAgainstSchema = new Tag("w:validateAgainstSchema", false, true);
        public static final Tag w_saveInvalidXML = new Tag("w:saveInvalidXML", false, true);
        public static final Tag w_ignoreMixedContent = new Tag("w:ignoreMixedContent", false, true);
        public static final Tag w_alwaysShowPlaceholderText = new Tag("w:alwaysShowPlaceholderText", false, true);
        /**
         * The run from w_compat to w_useFELayout registers under lowercased strings, for example
         * w_useWord2002TableStyleRules under "w:useword2002tablestylerules". Digits pass through
         * toLowerCase unchanged.
         */
        public static final Tag w_compat = new Tag("w:compat", false, true);
        public static final Tag w_spaceForUL = new Tag("w:spaceForUL", false, true);
        public static final Tag w_balanceSingleByteDoubleByteWidth = new Tag("w:balanceSingleByteDoubleByteWidth", false, true);
        public static final Tag w_doNotLeaveBackslashAlone = new Tag("w:doNotLeaveBackslashAlone", false, true);
        public static final Tag w_ulTrailSpace = new Tag("w:ulTrailSpace", false, true);
        public static final Tag w_doNotExpandShiftReturn = new Tag("w:doNotExpandShiftReturn", false, true);
        public static final Tag w_adjustLineHeightInTable = new Tag("w:adjustLineHeightInTable", false, true);
        public static final Tag w_breakWrappedTables = new Tag("w:breakWrappedTables", false, true);
        public static final Tag w_snapToGridInCell = new Tag("w:snapToGridInCell", false, true);
        public static final Tag w_wrapTextWithPunct = new Tag("w:wrapTextWithPunct", false, true);
        public static final Tag w_useAsianBreakRules = new Tag("w:useAsianBreakRules", false, true);
        public static final Tag w_useWord2002TableStyleRules = new Tag("w:useWord2002TableStyleRules", false, true);
        public static final Tag w_useFELayout = new Tag("w:useFELayout", false, true);
        /**
         * wx_sect, w_p and w_sectPr are block tags. w_r and w_t just below are the first constants
         * built with blockTag false.
         */
        public static final Tag wx_sect = new Tag("wx:sect", false, true);
        public static final Tag w_p = new Tag("w:p", false, true);
        public static final Tag w_sectPr = new Tag("w:sectPr", false, true);
        /**
         * w_r ("w:r") and the later o_r ("o:r") share a local name but not a prefix, so they are
         * separate keys. They also differ in _blockTag: false here, true for o_r.
         */
        public static final Tag w_r = new Tag("w:r", false, false);
        /**
         * w_t ("w:t") is distinct from wx_t ("wx:t"), declared later, which is built as a block
         * tag while this one is not.
         */
        public static final Tag w_t = new Tag("w:t", false, false);

        public static final Tag w_pgSz = new Tag("w:pgSz", false, true);
        public static final Tag w_pgMar = new Tag("w:pgMar", false, true);
        public static final Tag w_cols = new Tag("w:cols", false, true);
        public static final Tag w_docGrid = new Tag("w:docGrid", false, true);
        /**
         * w_notTrueType and w_proofState are listed in allTags far from where they are declared
         * here (after w_gridSpan and after w_i respectively). Only membership in the array matters
         * for registration, not position.
         */
        public static final Tag w_notTrueType = new Tag("w:notTrueType", false, true);
        public static final Tag w_proofState = new Tag("w:proofState", false, true);
        public static final Tag w_proofErr = new Tag("w:proofErr", false, true);
        public static final Tag w_type = new Tag("w:type", false, true);
        public static final Tag w_tabs = new Tag("w:tabs", false, true);
        public static final Tag w_snapToGrid = new Tag("w:snapToGrid", false, true);
        public static final Tag w_tab = new Tag("w:tab", false, true);
        public static final Tag w_shapeDefaults = new Tag("w:shapeDefaults", false, true);
        /**
         * w_shapeDefaults and o_shapedefaults lowercase to "w:shapedefaults" and
         * "o:shapedefaults". Only the prefix keeps the two keys apart, so both stay registered.
         */
        public static final Tag o_shapedefaults = new Tag("o:shapedefaults", false, true);
        public static final Tag o_shapelayout = new Tag("o:shapelayout", false, true);
        public static final Tag o_idmap = new Tag("o:idmap", false, true);
        public static final Tag o_rules = new Tag("o:rules", false, true);
        public static final Tag o_r = new Tag("o:r", false, true);
        public static final Tag o_proxy = new Tag("o:proxy", false, true);
        public static final Tag o_regrouptable = new Tag("o:regrouptable", false, true);
        public static final Tag o_entry = new Tag("o:entry", false, true);
        public static final Tag w_footnotePr = new Tag("w:footnotePr", false, true);
        public static final Tag w_footnote = new Tag("w:footnote", false, true);
        public static final Tag w_separator = new Tag("w:separator", false, true);
        public static final Tag w_continuationSeparator = new Tag("w:continuationSeparator", false, true);
        public static final Tag w_endnotePr = new Tag("w:endnotePr", false, true);
        public static final Tag w_endnote = new Tag("w:endnote", false, true);
        public static final Tag w_hdr = new Tag("w:hdr", false, true);
        public static final Tag w_ftr = new Tag("w:ftr", false, true);
        public static final Tag w_titlePg = new Tag("w:titlePg", false, true);
        public static final Tag w_docSuppData = new Tag("w:docSuppData", false, true);
        public static final Tag w_binData = new Tag("w:binData", false, true);
        /**
         * The v: names from v_shape to v_background are already lowercase, so each key equals its
         * string. getTag("v:shape") and getTag("V:Shape") both land on v_shape.
         */
        public static final Tag w_pict = new Tag("w:pict", false, true);
        public static final Tag v_shape = new Tag("v:shape", false, true);
        public static final Tag v_shapetype = new Tag("v:shapetype", false, true);
        public static final Tag v_group = new Tag("v:group", false, true);
        public static final Tag v_curve = new Tag("v:curve", false, true);
        public static final Tag v_line = new Tag("v:line", false, true);
        public static final Tag v_polyline = new Tag("v:polyline", false, true);
        public static final Tag v_image = new Tag("v:image", false, true);
        public static final Tag v_oval = new Tag("v:oval", false, true);
        public static final Tag v_arc = new Tag("v:arc", false, true);
        public static final Tag v_rect = new Tag("v:rect", false, true);
        public static final Tag v_roundrect = new Tag("v:roundrect", false, true);
        public static final Tag v_fill = new Tag("v:fill", false, true);
        public static final Tag v_formulas = new Tag("v:formulas", false, true);
        public static final Tag v_f = new Tag("v:f", false, true);
        public static final Tag v_handles = new Tag("v:handles", false, true);
        public static final Tag v_h = new Tag("v:h", false, true);
        public static final Tag v_imagedata = new Tag("v:imagedata", false, true);
        public static final Tag v_path = new Tag("v:path", false, true);
        public static final Tag v_shadow = new Tag("v:shadow", false, true);
        public static final Tag v_stroke = new Tag("v:stroke", false, true);
        public static final Tag v_textbox = new Tag("v:textbox", false, true);
        public static final Tag v_textpath = new Tag("v:textpath", false, true);
        /**
         * v_background ("v:background") and the later w_background ("w:background") share a local
         * name; the prefix keeps their keys apart.
         */
        public static final Tag v_background = new Tag("v:background", false, true);

        public static final Tag o_lock = new Tag("o:lock", false, true);

        /**
         * The w10: prefix contains digits, which toLowerCase leaves alone, so w10_wrap is stored
         * under "w10:wrap" and w10_anchorlock under "w10:anchorlock".
         */
        public static final Tag w10_wrap = new Tag("w10:wrap", false, true);
        public static final Tag w10_anchorlock = new Tag("w10:anchorlock", false, true);

        public static final Tag w_tblBorders = new Tag("w:tblBorders", false, true);
        public static final Tag w_insideH = new Tag("w:insideH", false, true);
        public static final Tag w_insideV = new Tag("w:insideV", false, true);
        /**
         * w_b ("w:b") and the later w_b_cs ("w:b-cs") are separate keys, and the same holds for
         * w_i and w_i_cs. A hyphenated suffix forms a different name, and a lookup for one never
         * falls back to the other.
         */
        public static final Tag w_b = new Tag("w:b", false, true);
        public static final Tag w_i = new Tag("w:i", false, true);

        public static final Tag w_noProof = new Tag("w:noProof", false, true);
        public static final Tag w_txbxContent = new Tag("w:txbxContent", false, true);
        public static final Tag w_tbl = new Tag("w:tbl", false, true);
        public static final Tag w_tblStyle = new Tag("w:tblStyle", false, true);
        public static final Tag w_tblW = new Tag("w:tblW", false, true);
        public static final Tag w_tblLook = new Tag("w:tblLook", false, true);
        public static final Tag w_tblRtl = new Tag("w:tblRtl", false, true);
        public static final Tag w_bidiVisual = new Tag("w:bidiVisual", false, true);
        public static final Tag w_tblStyleRowBandSize = new Tag("w:tblStyleRowBandSize", false, true);
        public static final Tag w_tblStyleColBandSize = new Tag("w:tblStyleColBandSize", false, true);
        /**
         * w_tblpPr ("w:tblpPr") and w_tblPr ("w:tblPr"), declared at the end, lowercase to
         * "w:tblppr" and "w:tblpr". The extra letter alone keeps them apart, so adding or editing
         * either string needs care.
         */
        public static final Tag w_tblpPr = new Tag("w:tblpPr", false, true);
        public static final Tag w_tblGrid = new Tag("w:tblGrid", false, true);
        public static final Tag w_gridCol = new Tag("w:gridCol", false, true);
        public static final Tag w_tr = new Tag("w:tr", false, true);
        public static final Tag w_tc = new Tag("w:tc", false, true);
        public static final Tag w_tcPr = new Tag("w:tcPr", false, true);
        public static final Tag w_tcW = new Tag("w:tcW", false, true);
        public static final Tag w_framePr = new Tag("w:framePr", false, true);
        public static final Tag w_cantSplit = new Tag("w:cantSplit", false, true);
        public static final Tag w_keepNext = new Tag("w:keepNext", false, true);
        public static final Tag w_keepLines = new Tag("w:keepLines", false, true);
        public static final Tag w_pageBreakBefore = new Tag("w:pageBreakBefore", false, true);
        public static final Tag w_supressLineNumbers = new Tag("w:supressLineNumbers", false, true);
        public static final Tag w_suppressAutoHyphens = new Tag("w:suppressAutoHyphens", false, true);
        public static final Tag w_kinsoku = new Tag("w:kinsoku", false, true);
        public static final Tag w_overflowPunct = new Tag("w:overflowPunct", false, true);
        public static final Tag w_topLinePunct = new Tag("w:topLinePunct", false, true);
        public static final Tag w_textAlignment = new Tag("w:textAlignment", false, true);
        public static final Tag w_dontGrowAutofit = new Tag("w:dontGrowAutofit", false, true);

        /**
         * wx_left, wx_borders, wx_bottom, wx_right and wx_top use the wx: prefix. They sit beside,
         * not over, the w_left, w_bottom, w_right and w_top tags declared earlier.
         */
        public static final Tag wx_left = new Tag("wx:left", false, true);
        public static final Tag wx_borders = new Tag("wx:borders", false, true);
        public static final Tag w_between = new Tag("w:between", false, true);
        public static final Tag wx_bottom = new Tag("wx:bottom", false, true);
        public static final Tag w_bdr = new Tag("w:bdr", false, true);
        public static final Tag wx_pBdrGroup = new Tag("wx:pBdrGroup", false, true);
        public static final Tag w_pBdr = new Tag("w:pBdr", false, true);
        public static final Tag wx_right = new Tag("wx:right", false, true);
        public static final Tag w_pgBorders = new Tag("w:pgBorders", false, true);
        public static final Tag w_dontAllowFieldEndSelect = new Tag("w:dontAllowFieldEndSelect", false, true);
        public static final Tag wx_top = new Tag("wx:top", false, true);

        public static final Tag w_ind = new Tag("w:ind", false, true);

        public static final Tag w_lsid = new Tag("w:lsid", false, true);
        public static final Tag w_lvlText = new Tag("w:lvlText", false, true);
        public static final Tag w_ilst = new Tag("w:ilst", false, true);
        /**
         * w_list, w_lists, w_listDef and w_listPr are whole-string keys. getTag does no prefix
         * matching, so "w:list" never resolves to w_lists or w_listDef, or the other way round.
         */
        public static final Tag w_listDef = new Tag("w:listDef", false, true);
        public static final Tag w_lists = new Tag("w:lists", false, true);
        public static final Tag w_plt = new Tag("w:plt", false, true);
        public static final Tag w_lvl = new Tag("w:lvl", false, true);
        public static final Tag w_list = new Tag("w:list", false, true);
        public static final Tag w_start = new Tag("w:start", false, true);
        public static final Tag w_lvlJc = new Tag("w:lvlJc", false, true);
        public static final Tag w_nfc = new Tag("w:nfc", false, true);
        public static final Tag w_tmpl = new Tag("w:tmpl", false, true);
        public static final Tag w_listStyleLink = new Tag("w:listStyleLink", false, true);
        public static final Tag w_styleLink = new Tag("w:styleLink", false, true);

        public static final Tag w_gridSpan = new Tag("w:gridSpan", false, true);
        public static final Tag wx_t = new Tag("wx:t", false, true);

        public static final Tag w_listPr = new Tag("w:listPr", false, true);
        public static final Tag w_ilfo = new Tag("w:ilfo", false, true);
        public static final Tag w_ilvl = new Tag("w:ilvl", false, true);

        public static final Tag w_shd = new Tag("w:shd", false, true);
        public static final Tag w_hlink = new Tag("w:hlink", false, true);

        public static final Tag w_drawingGridVerticalSpacing = new Tag("w:drawingGridVerticalSpacing", false, true);
        public static final Tag w_caps = new Tag("w:caps", false, true);

        public static final Tag o_Keywords = new Tag("o:Keywords", false, true);
        public static final Tag w_pgNumType = new Tag("w:pgNumType", false, true);
        public static final Tag w_tcBorders = new Tag("w:tcBorders", false, true);
        public static final Tag w_doNotHyphenateCaps = new Tag("w:doNotHyphenateCaps", false, true);
        /**
         * aml_annotation and the later aml_content use the aml: prefix. Attribute declares aml_id
         * and aml_author under the same prefix, but those go into the attribute map instead.
         */
        public static final Tag aml_annotation = new Tag("aml:annotation", false, true);
        public static final Tag w_b_cs = new Tag("w:b-cs", false, true);
        public static final Tag w_legacy = new Tag("w:legacy", false, true);
        public static final Tag w10_bordertop = new Tag("w10:bordertop", false, true);
        public static final Tag w_useMarginsForDrawingGridOrigin = new Tag("w:useMarginsForDrawingGridOrigin", false, true);
        public static final Tag w_tblLayout = new Tag("w:tblLayout", false, true);
        public static final Tag w_shapeLayoutLikeWW8 = new Tag("w:shapeLayoutLikeWW8", false, true);
        public static final Tag w_alignTablesRowByRow = new Tag("w:alignTablesRowByRow", false, true);
        /**
         * wx_sub_section holds "wx:sub-section". The identifier uses '_' for both the colon and
         * the hyphen, so it doesn't show which underscore was which; read the string. The same
         * applies to wx_margin_left and wx_margin_right.
         */
        public static final Tag wx_sub_section = new Tag("wx:sub-section", false, true);
        public static final Tag w_spacing = new Tag("w:spacing", false, true);
        public static final Tag wx_shd = new Tag("wx:shd", false, true);
        public static final Tag w_hdrShapeDefaults = new Tag("w:hdrShapeDefaults", false, true);
        public static final Tag w_layoutRawTableWidth = new Tag("w:layoutRawTableWidth", false, true);
        public static final Tag o_Description = new Tag("o:Description", false, true);
        public static final Tag wx_vertFromText = new Tag("wx:vertFromText", false, true);
        public static final Tag w_evenAndOddHeaders = new Tag("w:evenAndOddHeaders", false, true);
        public static final Tag w_webHidden = new Tag("w:webHidden", false, true);
        public static final Tag w_drawingGridHorizontalOrigin = new Tag("w:drawingGridHorizontalOrigin", false, true);
        public static final Tag w_fldChar = new Tag("w:fldChar", false, true);
        public static final Tag w10_borderleft = new Tag("w10:borderleft", false, true);
        public static final Tag w_instrText = new Tag("w:instrText", false, true);
        public static final Tag o_LastPrinted = new Tag("o:LastPrinted", false, true);
        public static final Tag w_webPageEncoding = new Tag("w:webPageEncoding", false, true);
        public static final Tag w_drawingGridVerticalOrigin = new Tag("w:drawingGridVerticalOrigin", false, true);
        public static final Tag w_next = new Tag("w:next", false, true);
        public static final Tag w_forgetLastTabAlignment = new Tag("w:forgetLastTabAlignment", false, true);
        public static final Tag w10_borderright = new Tag("w10:borderright", false, true);
        public static final Tag w_autoRedefine = new Tag("w:autoRedefine", false, true);
        public static final Tag w_useWord97LineBreakingRules = new Tag("w:useWord97LineBreakingRules", false, true);
        public static final Tag w_fldData = new Tag("w:fldData", false, true);
        public static final Tag w_doNotUseHTMLParagraphAutoSpacing = new Tag("w:doNotUseHTMLParagraphAutoSpacing", false, true);
        public static final Tag w_footnoteLayoutLikeWW8 = new Tag("w:footnoteLayoutLikeWW8", false, true);
        public static final Tag wx_sym = new Tag("wx:sym", false, true);
        public static final Tag w_lvlOverride = new Tag("w:lvlOverride", false, true);
        public static final Tag wx_apo = new Tag("wx:apo", false, true);
        public static final Tag wx_margin_left = new Tag("wx:margin-left", false, true);
        public static final Tag wx_width = new Tag("wx:width", false, true);
        public static final Tag w_br = new Tag("w:br", false, true);
        public static final Tag w10_borderbottom = new Tag("w10:borderbottom", false, true);
        public static final Tag w_aliases = new Tag("w:aliases", false, true);
        public static final Tag o_Subject = new Tag("o:Subject", false, true);
        public static final Tag w_layoutTableRowsApart = new Tag("w:layoutTableRowsApart", false, true);
        public static final Tag w_color = new Tag("w:color", false, true);
        public static final Tag wx_margin_right = new Tag("wx:margin-right", false, true);
        public static final Tag w_drawingGridHorizontalSpacing = new Tag("w:drawingGridHorizontalSpacing", false, true);
        public static final Tag wx_horizFromText = new Tag("wx:horizFromText", false, true);
        public static final Tag w_position = new Tag("w:position", false, true);
        public static final Tag w_outlineLvl = new Tag("w:outlineLvl", false, true);
        public static final Tag w_rStyle = new Tag("w:rStyle", false, true);
        public static final Tag w_u = new Tag("w:u", false, true);
        public static final Tag w_i_cs = new Tag("w:i-cs", false, true);
        public static final Tag w_div = new Tag("w:div", false, true);
        public static final Tag w_divsChild = new Tag("w:divsChild", false, true);
        public static final Tag wx_allowEmptyCollapse = new Tag("wx:allowEmptyCollapse", false, true);
        public static final Tag w_marLeft = new Tag("w:marLeft", false, true);
        public static final Tag w_vAlign = new Tag("w:vAlign", false, true);
        public static final Tag w_trPr = new Tag("w:trPr", false, true);
        public static final Tag w_noWrap = new Tag("w:noWrap", false, true);
        public static final Tag w_marBottom = new Tag("w:marBottom", false, true);
        public static final Tag w_divBdr = new Tag("w:divBdr", false, true);
        public static final Tag w_background = new Tag("w:background", false, true);
        public static final Tag w_bgPict = new Tag("w:bgPict", false, true);
        public static final Tag w_vanish = new Tag("w:vanish", false, true);
        public static final Tag w_tblHeader = new Tag("w:tblHeader", false, true);
        public static final Tag w_hmerge = new Tag("w:hmerge", false, true);
        public static final Tag w_vmerge = new Tag("w:vmerge", false, true);
        public static final Tag w_vertAlign = new Tag("w:vertAlign", false, true);
        public static final Tag w_marRight = new Tag("w:marRight", false, true);
        public static final Tag w_divId = new Tag("w:divId", false, true);
        public static final Tag w_cnfStyle = new Tag("w:cnfStyle", false, true);
        public static final Tag w_gridBefore = new Tag("w:gridBefore", false, true);
        public static final Tag w_gridAfter = new Tag("w:gridAfter", false, true);
        public static final Tag w_wBefore = new Tag("w:wBefore", false, true);
        public static final Tag w_wAfter = new Tag("w:wAfter", false, true);
        public static final Tag w_marTop = new Tag("w:marTop", false, true);
        public static final Tag w_tblCellSpacing = new Tag("w:tblCellSpacing", false, true);
        public static final Tag w_divs = new Tag("w:divs", false, true);
        public static final Tag w_trHeight = new Tag("w:trHeight", false, true);
        public static final Tag w_doNotUnderlineInvalidXML = new Tag("w:doNotUnderlineInvalidXML", false, true);
        public static final Tag w_punctuationKerning = new Tag("w:punctuationKerning", false, true);
        public static final Tag w_textFlow = new Tag("w:textFlow", false, true);
        public static final Tag w_col = new Tag("w:col", false, true);
        public static final Tag w_endnoteRef = new Tag("w:endnoteRef", false, true);
        public static final Tag w_footnoteRef = new Tag("w:footnoteRef", false, true);
        public static final Tag w_pos = new Tag("w:pos", false, true);
        /**
         * st1_place ("st1:place") and the later st1_PlaceName ("st1:PlaceName") lowercase to
         * "st1:place" and "st1:placename". These are different keys even though one local name
         * begins with the other, because keys are compared whole.
         */
        public static final Tag st1_place = new Tag("st1:place", false, true);
        public static final Tag w_bodyDiv = new Tag("w:bodyDiv", false, true);
        public static final Tag st1_City = new Tag("st1:City", false, true);
        public static final Tag w_blockQuote = new Tag("w:blockQuote", false, true);
        public static final Tag o_SmartTagType = new Tag("o:SmartTagType", false, true);
        public static final Tag aml_content = new Tag("aml:content", false, true);
        public static final Tag w_highlight = new Tag("w:highlight", false, true);
        public static final Tag w_annotationRef = new Tag("w:annotationRef", false, true);
        public static final Tag w_noEndnote = new Tag("w:noEndnote", false, true);
        public static final Tag w_adjustRightInd = new Tag("w:adjustRightInd", false, true);
        public static final Tag st1_time = new Tag("st1:time", false, true);
        public static final Tag st1_PlaceName = new Tag("st1:PlaceName", false, true);
        public static final Tag st1_PlaceType = new Tag("st1:PlaceType", false, true);
        public static final Tag w_w = new Tag("w:w", false, true);
        public static final Tag w_sym = new Tag("w:sym", false, true);

        public static final Tag w_strike = new Tag("w:strike", false, true);

        public static final Tag w_hideGrammaticalErrors = new Tag("w:hideGrammaticalErrors", false, true);
        public static final Tag w_hideSpellingErrors = new Tag("w:hideSpellingErrors", false, true);
        public static final Tag st1_State = new Tag("st1:State", false, true);
        public static final Tag st1_address = new Tag("st1:address", false, true);
        public static final Tag st1_Street = new Tag("st1:Street", false, true);
        public static final Tag w_suff = new Tag("w:suff", false, true);
        public static final Tag w_em = new Tag("w:em", false, true);
        public static final Tag wx_jc = new Tag("wx:jc", false, true);
        public static final Tag st1_PostalCode = new Tag("st1:PostalCode", false, true);
        public static final Tag w_doNotShadeFormData = new Tag("w:doNotShadeFormData", false, true);
        
        /**
         * From here down, w_rtl to w_numFmt are built with blockTag false, the same value an
         * unknown tag from getTag receives. The flag alone therefore does not tell a registered
         * tag from an unregistered one, but the "Unknown Tag : " name does.
         */
        public static final Tag w_rtl = new Tag("w:rtl", false, false);
        public static final Tag w_tblOverlap = new Tag("w:tblOverlap", false, false);
        public static final Tag w_tcFitText = new Tag("w:tcFitText", false, false);
        public static final Tag w_tcMar = new Tag("w:tcMar", false, false);
        
        public static final Tag w_link = new Tag("w:link", false, false);
        public static final Tag w_numStart = new Tag("w:numStart", false, false);
        public static final Tag w_numRestart = new Tag("w:numRestart", false, false);
        /**
         * w_numFmt is the last entry of allTags even though w_tblPr is declared after it, and
         * allTags lists w_tblPr before w_link. These names are all distinct, so their order inside
         * the array doesn't affect lookups.
         */
        public static final Tag w_numFmt= new Tag("w:numFmt", false, false);
        
        /**
         * w_tblPr is the last constant declared, and allTags must follow it. Static fields
         * initialise in textual order, so a constant declared below the array would still be null
         * when the array is built. XML's static block would then throw NullPointerException
         * calling toString() on that element. A new tag needs both a declaration above this point
         * and an entry in allTags before getTag can find it.
         */
        public static final Tag w_tblPr = new Tag("w:tblPr", false, true);
        /**
         * tags registered in the lookup table
         */
        static final XML.Tag[] allTags = { w_wordDocument, 
                        o_DocumentProperties, 
                        w_fonts, 
                        w_styles,
                        w_docPr,

                        w_body, 
                        o_Title, 
                        o_Author, 
                        o_LastAuthor, 
                        o_Revision,
                        o_TotalTime, 
                        o_Created, 
                        o_LastSaved, 
                        o_Pages,
                        o_Words, 
                        o_Characters, 
                        o_Company, 
                        o_Lines, 
                        o_Paragraphs,
                        o_CharactersWithSpaces, 
                        o_Version, 
                        w_defaultFonts, 
                        w_font,
                        w_altName, 
                        w_panose_1, 
                        w_charset, 
                        w_family, 
                        w_pitch,
                        w_sig, 
                        w_versionOfBuiltInStylenames, 
                        w_latentStyles, 
                        w_style,
                        w_name, 
                        wx_uiName, 
                        w_basedOn, 
                        w_semiHidden, 
                        w_rsid,
                        w_pPr, 
                        w_rPr, 
                        w_pStyle, 
                        w_widowControl, 
                        w_wordWrap,
                        w_autoSpaceDE, 
                        w_autoSpaceDN, 
                        w_jc, 
                        w_rFonts, 
                        wx_font,
                        w_kern, 
                        w_sz, 
                        w_sz_cs, 
                        w_lang, 
                        w_tblInd,
                        w_tblCellMar, 
                        w_top, 
                        w_left, 
                        w_bottom, 
                        w_right,
                        w_view, 
                        w_zoom, 
                        w_doNotEmbedSystemFonts, 
                        w_bordersDontSurroundHeader, 
                        w_bordersDontSurroundFooter,
                        w_attachedTemplate, 
                        w_defaultTabStop, 
                        w_displayHorizontalDrawingGridEvery, 
                        w_displayVerticalDrawingGridEvery,
                        w_characterSpacingControl, 
                        w_optimizeForBrowser, 
                        w_validateAgainstSchema, 
                        w_saveInvalidXML,
                        w_ignoreMixedContent, 
                        w_alwaysShowPlaceholderText, 					
                        w_compat, 
                        w_spaceForUL, 
                        w_balanceSingleByteDoubleByteWidth,
                        w_doNotLeaveBackslashAlone, 
                        w_ulTrailSpace, 
                        w_doNotExpandShiftReturn, 
                        w_adjustLineHeightInTable,
                        w_breakWrappedTables, 
                        w_snapToGridInCell, 
                        w_wrapTextWithPunct, 
                        w_useAsianBreakRules,
                        w_useWord2002TableStyleRules, 
                        w_useFELayout, 
                        wx_sect, 
                        w_p, 
                        w_sectPr,
                        w_r, 
                        w_t, 
                        w_pgSz, 
                        w_pgMar, 
                        w_cols, 
                        w_docGrid,
                        w_proofErr, 
                        w_type,
                        w_tabs, 
                        w_snapToGrid, 
                        w_tab, 
                        w_shapeDefaults,
                        o_shapedefaults, 
                        o_shapelayout, 
                        o_idmap, 
                        o_rules,
                        o_r, 
                        o_proxy, 
                        o_regrouptable, 
                        o_entry,
                        w_footnotePr, 
                        w_footnote, 
                        w_separator, 
                        w_continuationSeparator,
                        w_endnotePr, 
                        w_endnote, 
                        w_hdr, 
                        w_ftr,
                        w_titlePg, 
                        w_docSuppData, 
                        w_binData, 
                        w_pict,
                        v_shape, 
                        v_shapetype, 
                        v_group, 
                        v_curve, 
                        v_line,
                        v_polyline, 
                        v_image, 
                        v_oval, 
                        v_arc, 
                        v_rect,
                        v_roundrect, 
                        v_fill, 
                        v_formulas, 
                        v_f, 
                        v_handles,
                        v_h, 
                        v_imagedata, 
                        v_path, 
                        v_shadow, 
                        v_stroke,
                        v_textbox, 
                        v_textpath, 
                        v_background, 
                        o_lock,

                        w_tblBorders, 
                        w_insideH, 
                        w_insideV, 
                        w_b,
                        w_i, 
                        w_proofState,
                        w_noProof,
                        w_txbxContent,
                        w10_wrap,
                        w10_anchorlock,

                        w_tbl, 
                        w_tblStyle, 
                        w_tblW, 
                        w_tblLook, 
                        w_tblRtl,
                        w_bidiVisual, 
                        w_tblStyleRowBandSize, 
                        w_tblStyleColBandSize, 
                        w_tblpPr,
                        w_tblGrid, 
                        w_gridCol, 
                        w_tr, 
                        w_tc, 
                        w_tcPr,
                        w_tcW, 
                        w_framePr,
                        w_cantSplit,
                        w_gridSpan, 
                        w_notTrueType, 
                        w_keepNext,
                        w_keepLines,
                        w_pageBreakBefore,

                        w_supressLineNumbers,
                        w_suppressAutoHyphens,
                        w_kinsoku,
                        w_overflowPunct,
                        w_topLinePunct,
                        w_textAlignment,
                        w_dontGrowAutofit,

                        wx_left,
                        wx_borders,

                        w_between,

                        wx_bottom,

                        w_bdr,
                        wx_pBdrGroup, 
                        w_pBdr,
                        wx_right,
                        w_pgBorders, 
                        w_dontAllowFieldEndSelect,
                        wx_top, 
                        
                        w_ind,

                        w_lsid, 
                        w_lvlText, 
                        w_ilst, 
                        w_listDef, 
                        w_lists,

                        w_plt, 
                        w_lvl, 
                        w_list, 
                        w_start, 
                        w_lvlJc, 
                        w_nfc, 
                        w_tmpl, 
                        w_listStyleLink, w_styleLink,

                        wx_t, w_listPr, w_ilfo, w_ilvl, w_shd, w_hlink,

                        w_drawingGridVerticalSpacing, 
                        w_caps,

                        o_Keywords, 
                        w_pgNumType,

                        w_tcBorders,
                        w_doNotHyphenateCaps,

                        aml_annotation,

                        w_b_cs, 
                        w_legacy,
                        w10_bordertop,

                        w_useMarginsForDrawingGridOrigin, 
                        w_tblLayout, 
                        w_shapeLayoutLikeWW8,
                        w_alignTablesRowByRow, 
                        wx_sub_section,
                        w_spacing,
                        wx_shd, 
                        w_hdrShapeDefaults,
                        w_layoutRawTableWidth, 
                        o_Description, 
                        wx_vertFromText, 
                        w_evenAndOddHeaders, 
                        w_webHidden,
                        w_drawingGridHorizontalOrigin,
                        w_fldChar, 
                        w10_borderleft,
                        w_instrText, 
                        o_LastPrinted,
                        w_webPageEncoding,
                        w_drawingGridVerticalOrigin, 
                        w_next,
                        w_forgetLastTabAlignment,
                        w10_borderright,
                        w_autoRedefine,
                        w_useWord97LineBreakingRules, 
                        w_fldData, 
                        w_doNotUseHTMLParagraphAutoSpacing, 
                        w_footnoteLayoutLikeWW8, 
                        wx_sym,
                        w_lvlOverride, 
                        wx_apo, 
                        wx_margin_left,
                        wx_width,
                        w_br,
                        w10_borderbottom,
                        w_aliases,
                        o_Subject, 
                        w_layoutTableRowsApart,
                        w_color,
                        wx_margin_right,
                        w_drawingGridHorizontalSpacing, 
                        wx_horizFromText, 
                        w_position,
                        w_outlineLvl, 
                        w_rStyle, 
                        w_u, 
                        w_i_cs, 
                        w_div,
                        w_divsChild, 
                        wx_allowEmptyCollapse, 
                        w_marLeft, 
                        w_vAlign,
                        w_trPr, 
                        w_noWrap, 
                        w_marBottom,
                        w_divBdr,
                        w_background,
                        w_bgPict,
                        w_vanish,
                        w_tblHeader,
                        w_hmerge,
                        w_vmerge,
                        w_vertAlign,
                        w_marRight, 
                        w_divId, 
                        w_cnfStyle, 
                        w_gridBefore, 
                        w_gridAfter,
                        w_wBefore, 
                        w_wAfter,
                        w_marTop,
                        w_tblCellSpacing, 
                        w_divs,
                        w_trHeight, 
                        w_doNotUnderlineInvalidXML, 
                        w_punctuationKerning, 
                        w_textFlow, 
                        w_col,
                        w_endnoteRef, 
                        w_footnoteRef, 
                        w_pos, st1_place,
                        w_bodyDiv, 
                        st1_City, 
                        w_blockQuote, 
                        o_SmartTagType,
                        aml_content, 
                        w_highlight, 
                        w_annotationRef, 
                        w_noEndnote, 
                        w_adjustRightInd, 
                        st1_time, 
                        st1_PlaceName,
                        st1_PlaceType, 
                        w_w, 
                        w_sym, 
                        w_strike, 
                        w_hideGrammaticalErrors, 
                        w_hideSpellingErrors,
                        st1_State, 
                        st1_address, 
                        st1_Street, 
                        w_suff, 
                        w_em, 
                        wx_jc, 
                        st1_PostalCode, 
                        w_doNotShadeFormData,
                        w_rtl,
                        w_tblOverlap,
                        w_tcFitText,
                        w_tcMar,
                        w_tblPr,
                        w_link,
                        w_numStart,
                        w_numRestart,
                        w_numFmt
                        };

        /**
         * Calling XML.getTag forces XML's static initialiser to run, which fills both tables; the
         * returned Tag is discarded, and "document" need not be registered. If Tag is touched
         * first, this block runs after allTags is assigned, so XML's re-entrant read of
         * Tag.allTags sees the full array; moving the array below this block would make that read
         * see null and throw. If XML is initialised first, this call just runs getTag against
         * tables XML has created but not yet filled, and gets back an unknown tag.
         */
        static
        {
            // XML 클래스의 초기화를 보장한다
            XML.getTag("document");
        }
    } // end class Tag.

    /**
     * XML 속성을 나타내는 클래스
     *
     */
    public final static class Attribute
    {
        /** name of this attribute */
        private String name;

        /**
         * 생성자
         * 
         * @param name  name of this attribute
         */
        private Attribute(String name)
        {
            // Only the constants below call this constructor, each with a non-null literal. The
            // string is kept as given and serves, through toString(), as the exact-case key in
            // attributeHashtable. Being private, the constructor is reachable only from code
            // inside XML, and in the shown code only these constants use it.
            this.name = name;
        }

        /**
         * name 을 String 으로 변환한다
         * 
         * @return  name of this attribute
         */
        public final String toString()
        {
            // Returns the name as declared with no case folding, for example "w:styleId" for
            // w_styleId. Changing a constant's string changes the key XML's static block registers
            // it under.
            return name;
        }

        /**
         * The xmlns: constants name namespace declarations as XML defines them. xmlns_SL keeps its
         * capitals, and since attribute keys are case-sensitive, only "xmlns:SL" in that exact
         * case matches its key.
         */
        public static final Attribute xmlns_w = new Attribute("xmlns:w");
        public static final Attribute xmlns_v = new Attribute("xmlns:v");
        public static final Attribute xmlns_w10 = new Attribute("xmlns:w10");
        public static final Attribute xmlns_SL = new Attribute("xmlns:SL");
        public static final Attribute xmlns_aml = new Attribute("xmlns:aml");
        public static final Attribute xmlns_wx = new Attribute("xmlns:wx");
        public static final Attribute xmlns_o = new Attribute("xmlns:o");
        public static final Attribute xmlns_dt = new Attribute("xmlns:dt");

        /**
         * xml_space holds "xml:space", the standard XML attribute for whitespace handling. It is
         * registered like any other name here, with no special treatment.
         */
        public static final Attribute xml_space = new Attribute("xml:space");

        /**
         * w_h_ansi holds "w:h-ansi": the identifier turns both ':' and '-' into '_', but the
         * stored and matched key is the string with its hyphen.
         */
        public static final Attribute w_ascii = new Attribute("w:ascii");
        public static final Attribute w_fareast = new Attribute("w:fareast");
        public static final Attribute w_h_ansi = new Attribute("w:h-ansi");
        public static final Attribute w_cs = new Attribute("w:cs");

        /**
         * This w_name and Tag.w_name share the string "w:name" but are different objects of
         * different types, kept in separate maps.
         */
        public static final Attribute w_name = new Attribute("w:name");
        public static final Attribute w_val = new Attribute("w:val");

        /**
         * w_usb_0 to w_csb_1 keep hyphens and digits in their strings, for example "w:usb-0". Each
         * is a separate key, and the digit suffix is part of it.
         */
        public static final Attribute w_usb_0 = new Attribute("w:usb-0");
        public static final Attribute w_usb_1 = new Attribute("w:usb-1");
        public static final Attribute w_usb_2 = new Attribute("w:usb-2");
        public static final Attribute w_usb_3 = new Attribute("w:usb-3");
        public static final Attribute w_csb_0 = new Attribute("w:csb-0");
        public static final Attribute w_csb_1 = new Attribute("w:csb-1");

        public static final Attribute w_defLockedState = new Attribute("w:defLockedState");
        public static final Attribute w_latentStyleCount = new Attribute("w:latentStyleCount");
        public static final Attribute w_type = new Attribute("w:type");
        public static final Attribute w_default = new Attribute("w:default");
        public static final Attribute w_styleId = new Attribute("w:styleId");
        public static final Attribute wx_val = new Attribute("wx:val");
        public static final Attribute w_bidi = new Attribute("w:bidi");
        public static final Attribute w_w = new Attribute("w:w");
        public static final Attribute w_percent = new Attribute("w:percent");

        public static final Attribute w_hint = new Attribute("w:hint");

  		public final static Attribute w_top = new Attribute("w:top");
  		public final static Attribute w_right = new Attribute("w:right");
  		public final static Attribute w_bottom = new Attribute("w:bottom");
  		public final static Attribute w_left = new Attribute("w:left");
  		/**
  		 * w_header and w_footer ("w:header", "w:footer") are separate from the unprefixed header
  		 * and footer declared further down. The prefix is part of the key, so "header" does not
  		 * match w_header.
  		 */
  		public final static Attribute w_header = new Attribute("w:header");
  		public final static Attribute w_footer = new Attribute("w:footer");
  		public final static Attribute w_gutter = new Attribute("w:gutter");
  		
  		public final static Attribute w_space = new Attribute("w:space");
  		public final static Attribute w_line_pitch = new Attribute("w:line-pitch");
  		public final static Attribute w_char_space = new Attribute("w:char-space");
  		public final static Attribute w_grammar= new Attribute("w:grammar");
  		
  		public final static Attribute w_h = new Attribute("w:h");
  		public final static Attribute w_pos = new Attribute("w:pos");
  		
        /**
         * spidmax, data, _new and _old carry no prefix, so their keys are bare local names. new is
         * a Java keyword and can't be an identifier, hence the leading underscores on _new and
         * _old, whose strings are "new" and "old".
         */
        public static final Attribute spidmax = new Attribute("spidmax");
        public static final Attribute data = new Attribute("data");
        public static final Attribute _new = new Attribute("new");
        public static final Attribute _old = new Attribute("old");

        public static final Attribute start = new Attribute("start");
        public static final Attribute end = new Attribute("end");
        public static final Attribute idref = new Attribute("idref");
        public static final Attribute o_connectlocs = new Attribute("o:connectlocs");
        public static final Attribute o_connectangles = new Attribute("o:connectangles");
        public static final Attribute how = new Attribute("how");
        public static final Attribute marl = new Attribute("marl");
        public static final Attribute mart = new Attribute("mart");
        public static final Attribute marr = new Attribute("marr");
        public static final Attribute marb = new Attribute("marb");
        public static final Attribute header = new Attribute("header");
        public static final Attribute footer = new Attribute("footer");
        public static final Attribute o_spt = new Attribute("o:spt");
        public static final Attribute o_preferrelative = new Attribute("o:preferrelative");
        public static final Attribute filled = new Attribute("filled");
        public static final Attribute stroked = new Attribute("stroked");
        public static final Attribute o_extrusionok = new Attribute("o:extrusionok");
        public static final Attribute o_connecttype = new Attribute("o:connecttype");
        public static final Attribute o_title = new Attribute("o:title");

        /**
         * w_sz ("w:sz") and wx_sz ("wx:sz"), declared at the end of this list, differ by prefix
         * and are both registered. Tag also has w_sz and w_sz_cs, which are kept in the other map.
         */
        public static final Attribute w_sz = new Attribute("w:sz");
        public static final Attribute wx_bdrwidth = new Attribute("wx:bdrwidth");
        public static final Attribute w_color = new Attribute("w:color");

        public static final Attribute wx_wTab = new Attribute("wx:wTab");
        public static final Attribute wx_tlc = new Attribute("wx:tlc");
        public static final Attribute wx_cTlc = new Attribute("wx:cTlc");
        /**
         * w_hspace, w_wrap, w_vanchor, w_hanchor, w_x and w_y appear in allAttributes far from
         * where they are declared here. Position in the array doesn't change lookups; only
         * membership does.
         */
        public static final Attribute w_hspace = new Attribute("w:hspace");
        public static final Attribute w_wrap = new Attribute("w:wrap");
        public static final Attribute w_vanchor = new Attribute("w:vanchor");
        public static final Attribute w_hanchor = new Attribute("w:hanchor");
        public static final Attribute w_x = new Attribute("w:x");
        public static final Attribute w_y = new Attribute("w:y");
        public static final Attribute w_offset_from = new Attribute("w:offset-from");

        public static final Attribute wx_color = new Attribute("wx:color");

        public static final Attribute w_spelling = new Attribute("w:spelling");
        public static final Attribute wx_space = new Attribute("wx:space");
        public static final Attribute w_shadow = new Attribute("w:shadow");

        public static final Attribute w_hanging = new Attribute("w:hanging");

        public static final Attribute w_num = new Attribute("w:num");

        public static final Attribute w_tplc = new Attribute("w:tplc");

        public static final Attribute w_ilvl = new Attribute("w:ilvl");

        public static final Attribute w_frame = new Attribute("w:frame");
        public static final Attribute w_tentative = new Attribute("w:tentative");

        public static final Attribute w_ilfo = new Attribute("w:ilfo");

        public static final Attribute w_listDefId = new Attribute("w:listDefId");

        public static final Attribute wx_wTabAfter = new Attribute("wx:wTabAfter");

        public static final Attribute w_first_line = new Attribute("w:first-line");

        public static final Attribute wx_bgcolor = new Attribute("wx:bgcolor");

        public static final Attribute wx_wTabBefore = new Attribute("wx:wTabBefore");

        public static final Attribute w_orient = new Attribute("w:orient");
        public static final Attribute w_fill = new Attribute("w:fill");

        public static final Attribute w_leader = new Attribute("w:leader");

        /**
         * w_dropcap, w_lines, w_xalign, w_yalign, w_hrule and w_anchorLock are not listed in
         * allAttributes, so none of them is stored in attributeHashtable. Three share strings with
         * registered constants declared later: w_xalign with w_x_align ("w:x-align"), w_yalign
         * with w_y_align ("w:y-align"), and w_hrule with w_h_rule ("w:h-rule"). The table returns
         * those later objects for these names, and since Attribute doesn't override equals,
         * w_xalign and w_x_align compare unequal.
         */
        public static final Attribute w_dropcap = new Attribute("w:drop-cap");
        public static final Attribute w_lines = new Attribute("w:lines");
        public static final Attribute w_xalign = new Attribute("w:x-align");
        public static final Attribute w_yalign = new Attribute("w:y-align");
        public static final Attribute w_hrule = new Attribute("w:h-rule");
        public static final Attribute w_anchorLock = new Attribute("w:anchor-lock");

        public static final Attribute id = new Attribute("id");
        /**
         * class is a Java keyword and can't be an identifier, so the constant for "class" is named
         * classvml. The key is the string "class".
         */
        public static final Attribute classvml = new Attribute("class");
        public static final Attribute style = new Attribute("style");
        public static final Attribute title = new Attribute("title");
        public static final Attribute href = new Attribute("href");
        public static final Attribute target = new Attribute("target");
        public static final Attribute alt = new Attribute("alt");
        public static final Attribute coordsize = new Attribute("coordsize");
        public static final Attribute coordorigin = new Attribute("coordorigin");
        public static final Attribute wrapcoords = new Attribute("wrapcoords");
        public static final Attribute opacity = new Attribute("opacity");
        public static final Attribute opacity2 = new Attribute("opacity2");
        public static final Attribute chromakey = new Attribute("chromakey");
        public static final Attribute stroke = new Attribute("stroke");
        public static final Attribute strokecolor = new Attribute("strokecolor");
        public static final Attribute strokeweight = new Attribute("strokeweight");
        public static final Attribute fill = new Attribute("fill");
        public static final Attribute fillcolor = new Attribute("fillcolor");
        public static final Attribute print = new Attribute("print");
        public static final Attribute type = new Attribute("type");
        public static final Attribute side = new Attribute("side");
        public static final Attribute adj = new Attribute("adj");
        public static final Attribute path = new Attribute("path");
        public static final Attribute from = new Attribute("from");
        public static final Attribute to = new Attribute("to");
        public static final Attribute control1 = new Attribute("control1");
        public static final Attribute control2 = new Attribute("control2");
        public static final Attribute points = new Attribute("points");
        public static final Attribute croptop = new Attribute("croptop");
        public static final Attribute cropbottom = new Attribute("cropbottom");
        public static final Attribute cropleft = new Attribute("cropleft");
        public static final Attribute cropright = new Attribute("cropright");
        public static final Attribute embosscolor = new Attribute("embosscolor");
        public static final Attribute gain = new Attribute("gain");
        public static final Attribute blacklevel = new Attribute("blacklevel");
        public static final Attribute gamma = new Attribute("gamma");
        public static final Attribute grayscale = new Attribute("grayscale");
        public static final Attribute bilevel = new Attribute("bilevel");
        public static final Attribute startangle = new Attribute("startangle");
        public static final Attribute endangle = new Attribute("endangle");
        public static final Attribute arcsize = new Attribute("arcsize");
        public static final Attribute on = new Attribute("on");
        public static final Attribute color = new Attribute("color");
        /**
         * color and color2, like opacity/opacity2 and offset/offset2, are separate keys. The
         * trailing digit is part of the name, so "color" never matches color2.
         */
        public static final Attribute color2 = new Attribute("color2");
        public static final Attribute size = new Attribute("size");
        public static final Attribute origin = new Attribute("origin");
        public static final Attribute position = new Attribute("position");
        public static final Attribute aspect = new Attribute("aspect");
        public static final Attribute alignshape = new Attribute("alignshape");
        public static final Attribute colors = new Attribute("colors");
        public static final Attribute angle = new Attribute("angle");
        public static final Attribute focus = new Attribute("focus");
        public static final Attribute focussize = new Attribute("focussize");
        public static final Attribute focusposition = new Attribute("focusposition");
        public static final Attribute method = new Attribute("method");
        public static final Attribute eqn = new Attribute("eqn");
        public static final Attribute polar = new Attribute("polar");
        public static final Attribute map = new Attribute("map");
        public static final Attribute invx = new Attribute("invx");
        public static final Attribute invy = new Attribute("invy");
        /**
         * switch is a Java keyword, so the identifier switchs holds the string "switch", and that
         * string is the key.
         */
        public static final Attribute switchs = new Attribute("switch");
        public static final Attribute xrange = new Attribute("xrange");
        public static final Attribute yrange = new Attribute("yrange");
        public static final Attribute radiusrange = new Attribute("radiusrange");
        public static final Attribute src = new Attribute("src");
        public static final Attribute v = new Attribute("v");
        public static final Attribute limo = new Attribute("limo");
        public static final Attribute fillok = new Attribute("fillok");
        public static final Attribute strokeok = new Attribute("strokeok");
        public static final Attribute shadowok = new Attribute("shadowok");
        public static final Attribute arrowok = new Attribute("arrowok");
        public static final Attribute gradientshapeok = new Attribute("gradientshapeok");
        public static final Attribute textpathok = new Attribute("textpathok");
        public static final Attribute textboxrect = new Attribute("textboxrect");
        public static final Attribute obscured = new Attribute("obscured");
        public static final Attribute offset = new Attribute("offset");
        public static final Attribute offset2 = new Attribute("offset2");
        public static final Attribute matrix = new Attribute("matrix");
        public static final Attribute joinstyle = new Attribute("joinstyle");
        public static final Attribute dashstyle = new Attribute("dashstyle");
        public static final Attribute startarrow = new Attribute("startarrow");
        public static final Attribute startarrowwidth = new Attribute("startarrowwidth");
        public static final Attribute startarrowlength = new Attribute("startarrowlength");
        public static final Attribute endarrow = new Attribute("endarrow");
        public static final Attribute endarrowwidth = new Attribute("endarrowwidth");
        public static final Attribute endarrowlength = new Attribute("endarrowlength");
        public static final Attribute endcap = new Attribute("endcap");
        public static final Attribute weight = new Attribute("weight");
        public static final Attribute miterlimit = new Attribute("miterlimit");
        public static final Attribute filltype = new Attribute("filltype");
        public static final Attribute imagesize = new Attribute("imagesize");
        public static final Attribute imagealignshape = new Attribute("imagealignshape");
        public static final Attribute fitshape = new Attribute("fitshape");
        public static final Attribute fitpath = new Attribute("fitpath");
        public static final Attribute trim = new Attribute("trim");
        public static final Attribute xscale = new Attribute("xscale");
        public static final Attribute string = new Attribute("string");
        /**
         * v_ext holds "v:ext" and keeps the v: prefix in its key, unlike the bare names around it,
         * so a search for "ext" alone misses it.
         */
        public static final Attribute v_ext = new Attribute("v:ext");
        public static final Attribute aspectratio = new Attribute("aspectratio");
        public static final Attribute text = new Attribute("text");
        public static final Attribute shapetype = new Attribute("shapetype");

        /**
         * w_before_autospacing ("w:before-autospacing") is distinct from w_before ("w:before")
         * declared below. A whole-string key never falls back to a shorter one.
         */
        public static final Attribute w_dest = new Attribute("w:dest");
        public static final Attribute w_before_autospacing = new Attribute("w:before-autospacing");
        public static final Attribute w_after = new Attribute("w:after");
        public static final Attribute wx_font = new Attribute("wx:font");
        public static final Attribute w_legacy = new Attribute("w:legacy");

        /**
         * The four o:border…color attributes are declared apart and listed in allAttributes in
         * that scattered order. Their strings all differ, so the order has no effect on lookups.
         */
        public static final Attribute o_borderrightcolor = new Attribute("o:borderrightcolor");
        public static final Attribute aml_id = new Attribute("aml:id");
        public static final Attribute w_before = new Attribute("w:before");
        public static final Attribute w_legacyIndent = new Attribute("w:legacyIndent");
        public static final Attribute anchory = new Attribute("anchory");
        public static final Attribute anchorx = new Attribute("anchorx");
        public static final Attribute w_bookmark = new Attribute("w:bookmark");
        public static final Attribute w_after_autospacing = new Attribute("w:after-autospacing");
        public static final Attribute w_vspace = new Attribute("w:vspace");
        public static final Attribute w_fldCharType = new Attribute("w:fldCharType");
        public static final Attribute o_bordertopcolor = new Attribute("o:bordertopcolor");
        public static final Attribute w_code = new Attribute("w:code");
        public static final Attribute w_legacySpace = new Attribute("w:legacySpace");
        public static final Attribute w_line = new Attribute("w:line");
        public static final Attribute o_href = new Attribute("o:href");
        public static final Attribute w_start = new Attribute("w:start");
        public static final Attribute o_borderleftcolor = new Attribute("o:borderleftcolor");
        public static final Attribute o_borderbottomcolor = new Attribute("o:borderbottomcolor");
        public static final Attribute inset = new Attribute("inset");
        public static final Attribute wx_char = new Attribute("wx:char");
        public static final Attribute w_line_rule = new Attribute("w:line-rule");

        public static final Attribute w_bgcolor = new Attribute("w:bgcolor");
        public static final Attribute o_button = new Attribute("o:button");
        public static final Attribute w_id = new Attribute("w:id");
        public static final Attribute w_equalWidth = new Attribute("w:equalWidth");
        public static final Attribute o_name = new Attribute("o:name");
        public static final Attribute w_st = new Attribute("w:st");
        /**
         * xmlns_st1 is declared here, away from the other xmlns: constants at the top, and is
         * registered all the same. Membership in allAttributes, not position, decides
         * registration.
         */
        public static final Attribute xmlns_st1 = new Attribute("xmlns:st1");
        public static final Attribute o_namespaceuri = new Attribute("o:namespaceuri");
        public static final Attribute aml_author = new Attribute("aml:author");
        public static final Attribute w_initials = new Attribute("w:initials");
        /**
         * Minute and Hour keep their leading capitals in both identifier and string. Attribute
         * keys preserve that case, so "minute" or "hour" would not match them.
         */
        public static final Attribute Minute = new Attribute("Minute");
        public static final Attribute Hour = new Attribute("Hour");
        public static final Attribute w_target = new Attribute("w:target");

        public static final Attribute o_allowoverlap = new Attribute("o:allowoverlap");
        public static final Attribute o_allowincell = new Attribute("o:allowincell");
        /**
         * w_hanging_chars and w_left_chars hold "w:hanging-chars" and "w:left-chars". They sit
         * next to w_hanging and w_left by meaning of name only; each is its own key.
         */
        public static final Attribute w_hanging_chars = new Attribute("w:hanging-chars");
        public static final Attribute w_left_chars = new Attribute("w:left-chars");

  		/**
  		 * w_font and w_char hold "w:font" and "w:char". wx_font and wx_char, declared earlier,
  		 * differ by prefix, so all four are separate keys.
  		 */
  		public static final Attribute w_font = new Attribute("w:font");
  		public static final Attribute w_char = new Attribute("w:char");
  		public static final Attribute w_before_lines = new Attribute("w:before-lines");
  		public static final Attribute w_after_lines = new Attribute("w:after-lines");
  		/**
  		 * w_x_align and w_y_align, together with w_h_rule below, are the registered holders of
  		 * "w:x-align", "w:y-align" and "w:h-rule". The attribute table maps those names to these
  		 * objects, not to the earlier constants with equal strings.
  		 */
  		public static final Attribute w_x_align = new Attribute("w:x-align");
  		public static final Attribute w_y_align = new Attribute("w:y-align");
  		public static final Attribute w_first_line_chars = new Attribute("w:first-line-chars");

  		public static final Attribute o_bullet = new Attribute("o:bullet");
  		public static final Attribute w_rsid = new Attribute("w:rsid");
  		public static final Attribute w_h_rule = new Attribute("w:h-rule");

  		public static final Attribute w_right_chars = new Attribute("w:right-chars");
  		public static final Attribute w_fldLock = new Attribute("w:fldLock");

  		/**
  		 * w_topFromText through w_tblpY keep mixed case in their keys, for example "w:tblpXSpec".
  		 * Because attribute keys are not folded, matching must use that exact casing.
  		 */
  		public static final Attribute w_topFromText = new Attribute("w:topFromText");
  		public static final Attribute w_bottomFromText = new Attribute("w:bottomFromText");
  		public static final Attribute w_leftFromText = new Attribute("w:leftFromText");
  		public static final Attribute w_rightFromText = new Attribute("w:rightFromText");
  		public static final Attribute w_vertAnchor = new Attribute("w:vertAnchor");
  		public static final Attribute w_horzAnchor = new Attribute("w:horzAnchor");
  		public static final Attribute w_tblpXSpec = new Attribute("w:tblpXSpec");
  		public static final Attribute w_tblpX = new Attribute("w:tblpX");
  		public static final Attribute w_tblpYSpec = new Attribute("w:tblpYSpec");
  		public static final Attribute w_tblpY = new Attribute("w:tblpY");
  		
  		/**
  		 * wx_sz, wx_frame and wx_shadow mirror w_sz, w_frame and w_shadow under the wx: prefix.
  		 * Each pair forms two distinct keys, and all six are listed in allAttributes.
  		 */
  		public static final Attribute wx_sz = new Attribute("wx:sz");
	  	public static final Attribute wx_frame = new Attribute("wx:frame");
	  	/**
	  	 * wx_shadow is the last constant declared, and allAttributes must come after it for the
	  	 * same reason as Tag.allTags. A constant declared below the array would be null inside it,
	  	 * and XML's static block would throw NullPointerException calling toString() on it.
	  	 * Attribute has no static block of its own, so adding an attribute needs both a
	  	 * declaration above the array and an entry in it.
	  	 */
	  	public static final Attribute wx_shadow = new Attribute("wx:shadow");
	  	
        /** array of attributes registered in the lookup table */
        static final Attribute[] allAttributes = { xmlns_w, xmlns_v, xmlns_w10,
                xmlns_SL, xmlns_aml, xmlns_wx, xmlns_o, xmlns_dt, xml_space,
                w_ascii, w_fareast, w_h_ansi, w_cs,
                w_name, w_val,
                w_usb_0, w_usb_1, w_usb_2,  w_usb_3,  w_csb_0,  w_csb_1, 
                w_defLockedState, w_latentStyleCount,
                w_type, w_default, w_styleId, wx_val, w_bidi,
                w_w, w_percent,
                w_hint,    
				w_top, w_right, w_bottom, w_left, w_header, w_footer,
				w_gutter, w_space, w_line_pitch, w_char_space, w_grammar,
				w_h,w_pos,
                spidmax, data, _new, _old, start, end, idref, o_connectlocs,
                o_connectangles, how, marl, mart, marr, marb, header, footer,
                o_spt, o_preferrelative, filled, stroked, o_extrusionok,
                o_connecttype, o_title, w_sz, wx_bdrwidth, w_color, wx_wTab,
                wx_tlc, wx_cTlc, w_offset_from, wx_color, w_spelling, wx_space,
                w_shadow, w_hanging, w_num, w_tplc, w_ilvl, w_frame,
                w_tentative, w_ilfo, w_listDefId, wx_wTabAfter, w_first_line,
                wx_bgcolor, wx_wTabBefore, w_orient, w_fill, w_leader,
                id, classvml, style, title, href, target, alt,
                coordsize, coordorigin, wrapcoords, opacity, opacity2,
                chromakey, stroke, strokecolor, strokeweight, fill, fillcolor,
                print, type, side, adj, path, from, to, control1, control2,
                points, croptop, cropbottom, cropleft, cropright, embosscolor,
                gain, blacklevel, gamma, grayscale, bilevel, startangle,
                endangle, arcsize, on, color, color2, size, origin, position,
                aspect, alignshape, colors, angle, focus, focussize,
                focusposition, method, eqn, polar, map, invx, invy, switchs,
                xrange, yrange, radiusrange, src, v, limo, fillok, strokeok,
                shadowok, arrowok, gradientshapeok, textpathok, textboxrect,
                obscured, offset, offset2, matrix, joinstyle, dashstyle,
                startarrow, startarrowwidth, startarrowlength, endarrow,
                endarrowwidth, endarrowlength, endcap, weight, miterlimit,
                filltype, imagesize, imagealignshape, fitshape, fitpath, trim,
                xscale, string, v_ext, aspectratio, text, shapetype,
                w_dest, w_before_autospacing, w_after, wx_font, w_legacy, w_hspace,
                o_borderrightcolor, w_wrap, aml_id, w_before, w_legacyIndent,
                anchory, anchorx, w_bookmark, w_after_autospacing, w_vspace,
                w_fldCharType, o_bordertopcolor, w_code, w_hanchor,
                w_legacySpace, w_vanchor, w_line, o_href, w_start,
                o_borderleftcolor, o_borderbottomcolor, inset, w_line_rule, w_y,
                w_x, wx_char, w_bgcolor, o_button, w_id, w_equalWidth, o_name, w_st,
                xmlns_st1, o_namespaceuri, aml_author, w_initials, Minute,
                Hour, w_target, o_allowoverlap, o_allowincell, w_hanging_chars, w_left_chars, w_font,
                w_char, w_before_lines, w_after_lines, w_x_align, w_y_align,
                w_first_line_chars, o_bullet, w_rsid, w_h_rule, w_right_chars,
                w_fldLock, w_topFromText, w_bottomFromText, w_leftFromText, 
                w_rightFromText, w_vertAnchor, w_horzAnchor, w_tblpXSpec, w_tblpX, 
                w_tblpYSpec, w_tblpY,wx_sz, wx_frame, wx_shadow,
                };
    }
}
