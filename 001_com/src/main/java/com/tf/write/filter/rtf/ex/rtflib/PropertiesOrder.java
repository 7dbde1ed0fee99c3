/*
 * Keeps one registry for the whole class that maps a kind name, such as "Run" or "TableCell", to
 * an ordered list of RTF control words. The words are stored without their leading backslash. The
 * first call to getOrderTable builds all the lists through init, holding the map's lock while the
 * ready flag still reads false; later calls read the map without locking. getOrderTable returns
 * the stored Vector itself, and kindContainsKey tests membership in it with an exact,
 * case-sensitive match. The same word can be listed under several kinds, so a membership answer
 * holds only for the kind that was asked about.
 */
package com.tf.write.filter.rtf.ex.rtflib;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Has only static members, so callers use the class directly. Each string constant below is the
 * key under which init stores one list and the value callers pass as the kind argument.
 */
public class PropertiesOrder {
    // begin unit kinds

    public static final String ATTR_KIND_HEADER = "Header";

    /**
     * The map compares kind values with equals, so callers may pass either the constant or any
     * equal string. A value that is not one of these constants has no list, and getOrderTable
     * returns null for it.
     */
    public static final String ATTR_KIND_STYLE = "Style";

    /**
     * Holds line-style words such as brdrs, brdrdb and brdrw. ATTR_KIND_BORDERS, whose name
     * differs only by a trailing s, holds the side words such as brdrt and box. A side word looked
     * up under this kind is not found.
     */
    public static final String ATTR_KIND_BORDER = "Border";

    /**
     * The word cols in this kind's list is also in the Section list, so kindContainsKey answers
     * true for cols under either kind.
     */
    public static final String ATTR_KIND_COLUMN = "Column";

    /**
     * Keys the longest list, the document-wide words. It includes one mixed-case entry,
     * ApplyBrkRules, which matches only with exactly that capitalization.
     */
    public static final String ATTR_KIND_DOCPR = "DocPr";

    /**
     * Its list begins with f, which the Run list also holds. Its fbias entry is also in the
     * ListLevel list.
     */
    public static final String ATTR_KIND_FONT = "Font";

    public static final String ATTR_KIND_DOCINFO = "DocInfo";

    /**
     * Keys a list with a single entry, proptype.
     */
    public static final String ATTR_KIND_USERPROP = "UserProp";

    public static final String ATTR_KIND_BORDERS = "Borders";

    public static final String ATTR_KIND_PARAGRAPH = "Paragraph";

    /**
     * Keys an empty list. getOrderTable therefore returns an empty Vector rather than null, and
     * kindContainsKey answers false for every key as long as no caller adds to that Vector.
     */
    public static final String ATTR_KIND_TABLE = "Table";

    /**
     * Its list is the Annotation list followed by the ExceptAnnotationTableRow list. init builds
     * the two as separate literal copies, so a word added to or removed from one must be changed
     * in the other by hand to keep them matching.
     */
    public static final String ATTR_KIND_TABLEROW = "TableRow";

    /**
     * The six revision words under this kind also lead the TableRow list and appear inside the Run
     * list.
     */
    public static final String ATTR_KIND_ANNOTATION = "Annotation";

    /**
     * Keys the TableRow list without its first six revision words. Every position therefore shifts
     * by six: irow is index 0 here but index 6 under ATTR_KIND_TABLEROW.
     */
    public static final String ATTR_KIND_EXCEPT_ANNOTATION_TABLEROW = "ExceptAnnotationTableRow";

    /**
     * Its list shares brdrnil and brdrtbl with the Border list.
     */
    public static final String ATTR_KIND_TABLECELL = "TableCell";

    /**
     * Keys the character-run list, which includes six entries that join two control words with a
     * backslash inside one string.
     */
    public static final String ATTR_KIND_RUN = "Run";

    /**
     * Its list shares cols with Column, brdrart with Border and pgnstarts with DocPr.
     */
    public static final String ATTR_KIND_SECTION = "Section";

    public static final String ATTR_KIND_TAB = "Tab";

    /**
     * Keys six date and time fields, ordered from year down to second.
     */
    public static final String ATTR_KIND_TIME = "Time";

    /**
     * listid is in both this kind's list and the ListOverride list.
     */
    public static final String ATTR_KIND_LIST = "List";

    public static final String ATTR_KIND_LISTLEVEL = "ListLevel";

    /**
     * Its list holds listid, shared with List, and ls, shared with Paragraph.
     */
    public static final String ATTR_KIND_LISTOVERRIDE = "ListOverride";

    /**
     * Keys a list with a single entry, leveltemplateid.
     */
    public static final String ATTR_KIND_LEVELTEXT = "LevelText";

    /**
     * Attribute Kind for Picture
     */
    public static final String ATTR_KIND_PICTURE = "Picture";

    /**
     * Keys a one-entry list holding shplid, which the Shape list also holds.
     */
    public static final String ATTR_KIND_PICTUREPROPERTY = "PictureProperty";

    /**
     * Attribute Kind for Shape
     */
    public static final String ATTR_KIND_SHAPE = "Shape";

    /**
     * Attribute Kind for Object
     */
    public static final String ATTR_KIND_OBJECT = "Object";

    // end unit kinds

    // begin order tables

    private static Hashtable<String, Vector<String>> orderTables = new Hashtable<String, Vector<String>>(24);

    /**
     * Set to true only as the last statement of init, after all 27 lists are in the map. While it
     * reads false, getOrderTable takes the map's lock before calling init. Nothing shown resets
     * it, so the lists are built once and the same Vector objects stay in the map afterwards.
     */
    private static boolean initOrderTables = false;

    /**
     * Fills orderTables with one newly built Vector per kind constant, 27 in all. The map was
     * created with an initial capacity of 24, so the Hashtable rehashes to a larger size during
     * these puts. init is private, and its only caller, getOrderTable, runs it while holding the
     * orderTables lock.
     */
    private static void init() {
        // The flag is checked again here, under the lock, because a thread may have waited on the
        // lock while another finished building. Without this check the lists would be built a
        // second time. The map entries would then be replaced by new Vector objects, and Vectors
        // already handed out would no longer be the stored ones.
        if (!initOrderTables) {

            // Each list is built in a local Vector and then put under its kind constant. The add
            // order becomes the index order that getOrderTable exposes. Here ansicpg is index 0
            // and stshfbi is index 5 of the six entries.
            Vector<String> header = new Vector<String>();
            header.add("ansicpg");
            header.add("deff");
            header.add("stshfdbch");
            header.add("stshfloch");
            header.add("stshfhich");
            header.add("stshfbi");
            orderTables.put(ATTR_KIND_HEADER, header);

            // Fourteen entries. keycode, alt, shift, ctrl and fn close the list, so indexOf
            // returns 9 through 13 for them.
            Vector<String> style = new Vector<String>();
            style.add("additive");
            style.add("sbasedon");
            style.add("snext");
            style.add("sautoupd");
            style.add("shidden");
            style.add("spersonal");
            style.add("scompose");
            style.add("sreply");
            style.add("ssemihidden");
            style.add("keycode");
            style.add("alt");
            style.add("shift");
            style.add("ctrl");
            style.add("fn");
            orderTables.put(ATTR_KIND_STYLE, style);

            // Thirty-five entries: the line-style words first, then width, colour and spacing
            // (brdrw, brdrcf, brsp), then the nil, none and table forms. brdrart is also in the
            // Section list, and brdrnil and brdrtbl are also in the TableCell list.
            Vector<String> border = new Vector<String>();
            border.add("brdrart");
            border.add("brdrs");
            border.add("brdrth");
            border.add("brdrsh");
            border.add("brdrdb");
            border.add("brdrdot");
            border.add("brdrdash");
            border.add("brdrhair");
            border.add("brdrinset");
            border.add("brdrdashsm");
            border.add("brdrdashd");
            border.add("brdrdashdd");
            border.add("brdroutset");
            border.add("brdrtriple");
            border.add("brdrtnthsg");
            border.add("brdrthtnsg");
            border.add("brdrtnthtnsg");
            border.add("brdrtnthmg");
            border.add("brdrthtnmg");
            border.add("brdrtnthtnmg");
            border.add("brdrtnthlg");
            border.add("brdrthtnlg");
            border.add("brdrtnthtnlg");
            border.add("brdrwavy");
            border.add("brdrwavydb");
            border.add("brdrdashdotstr");
            border.add("brdremboss");
            border.add("brdrengrave");
            border.add("brdrframe");
            border.add("brdrw");
            border.add("brdrcf");
            border.add("brsp");
            border.add("brdrnil");
            border.add("brdrnone");
            border.add("brdrtbl");
            orderTables.put(ATTR_KIND_BORDER, border);

            // Six entries. cols here is the same string the Section list holds.
            Vector<String> column = new Vector<String>();
            column.add("cols");
            column.add("colsx");
            column.add("colno");
            column.add("colsr");
            column.add("colw");
            column.add("linebetcol");
            orderTables.put(ATTR_KIND_COLUMN, column);

            // Mixes page size and margins, hyphenation, footnote and endnote numbering, view
            // settings, compatibility switches and protection words. Matching is exact, so a word
            // passed with a leading backslash or in different case is not found.
            Vector<String> docpr = new Vector<String>();
            docpr.add("paperw");
            docpr.add("paperh");
            docpr.add("psz");
            docpr.add("margl");
            docpr.add("margr");
            docpr.add("margt");
            docpr.add("margb");
            docpr.add("facingp");
            docpr.add("gutter");
            docpr.add("rtlgutter");
            docpr.add("gutterprl");
            docpr.add("margmirror");
            docpr.add("landscape");
            docpr.add("pgnstarts");
            docpr.add("widowctrl");
            docpr.add("twoonone");
            docpr.add("bookfold");
            docpr.add("bookfoldrev");
            docpr.add("bookfoldsheets");
            docpr.add("deftab");
            docpr.add("hyphhotz");
            docpr.add("hyphconsec");
            docpr.add("hyphcaps");
            docpr.add("hyphauto");
            docpr.add("linestart");
            docpr.add("fracwidth");
            docpr.add("nextfile");
            docpr.add("template");
            docpr.add("makebackup");
            docpr.add("defformat");
            docpr.add("psover");
            docpr.add("doctemp");
            docpr.add("deflang");
            docpr.add("deflangfe");
            docpr.add("windowcaption");
            docpr.add("doctype");
            docpr.add("fromtext");
            docpr.add("fromhtml");
            docpr.add("horzdoc");
            docpr.add("vertdoc");
            docpr.add("jcompress");
            docpr.add("jexpand");
            docpr.add("lnongrid");
            docpr.add("dghspace");
            docpr.add("dgvspace");
            docpr.add("dghorigin");
            docpr.add("dgvorigin");
            docpr.add("dghshow");
            docpr.add("dgvshow");
            docpr.add("dgsnap");
            docpr.add("dgmargin");
            docpr.add("fet");
            docpr.add("ftnsep");
            docpr.add("ftnsepc");
            docpr.add("ftncn");
            docpr.add("aftnsep");
            docpr.add("aftnsepc");
            docpr.add("aftncn");
            docpr.add("endnotes");
            docpr.add("enddoc");
            docpr.add("ftntj");
            docpr.add("ftnbj");
            docpr.add("aendnotes");
            docpr.add("aenddoc");
            docpr.add("aftnbj");
            docpr.add("aftntj");
            docpr.add("ftnstart");
            docpr.add("aftnstart");
            docpr.add("ftnrstpg");
            docpr.add("ftnrestart");
            docpr.add("ftnrstcont");
            docpr.add("aftnrestart");
            docpr.add("aftnrstcont");
            // The footnote numbering words (ftnn...) and endnote numbering words (aftnn...) run in
            // parallel: each numbering style appears once per note type, in the same sequence.
            docpr.add("ftnnar");
            docpr.add("ftnnalc");
            docpr.add("ftnnauc");
            docpr.add("ftnnrlc");
            docpr.add("ftnnruc");
            docpr.add("ftnnchi");
            docpr.add("ftnnchosung");
            docpr.add("ftnncnum");
            docpr.add("ftnndbnum");
            docpr.add("ftnndbnumd");
            docpr.add("ftnndbnumt");
            docpr.add("ftnndbnumk");
            docpr.add("ftnndbar");
            docpr.add("ftnnganada");
            docpr.add("ftnngbnum");
            docpr.add("ftnngbnumd");
            docpr.add("ftnngbnuml");
            docpr.add("ftnngbnumk");
            docpr.add("ftnnzodiac");
            docpr.add("ftnnzodiacd");
            docpr.add("ftnnzodiacl");
            docpr.add("aftnnar");
            docpr.add("aftnnalc");
            docpr.add("aftnnauc");
            docpr.add("aftnnrlc");
            docpr.add("aftnnruc");
            docpr.add("aftnnchi");
            docpr.add("aftnnchosung");
            docpr.add("aftnncnum");
            docpr.add("aftnndbnum");
            docpr.add("aftnndbnumd");
            docpr.add("aftnndbnumt");
            docpr.add("aftnndbnumk");
            docpr.add("aftnndbar");
            docpr.add("aftnnganada");
            docpr.add("aftnngbnum");
            docpr.add("aftnngbnumd");
            docpr.add("aftnngbnuml");
            docpr.add("aftnngbnumk");
            docpr.add("aftnnzodiac");
            docpr.add("aftnnzodiacd");
            docpr.add("aftnnzodiacl");
            // From here on the list holds view settings and then a long run of compatibility
            // switches, ending with form and protection words.
            docpr.add("viewkind");
            docpr.add("viewscale");
            docpr.add("viewzk");
            docpr.add("private");
            docpr.add("notabind");
            docpr.add("wraptrsp");
            docpr.add("prcolbl");
            docpr.add("noextrasprl");
            docpr.add("nocolbal");
            docpr.add("cvmme");
            docpr.add("sprstsp");
            docpr.add("sprsspbf");
            docpr.add("otblrul");
            docpr.add("transmf");
            docpr.add("swpbdr");
            docpr.add("brkfrm");
            docpr.add("sprslnsp");
            docpr.add("subfontbysize");
            docpr.add("truncatefontheight");
            docpr.add("truncex");
            docpr.add("bdbfhdr");
            docpr.add("dntblnsbdb");
            docpr.add("expshrtn");
            docpr.add("lytexcttp");
            docpr.add("lytprtmet");
            docpr.add("msmcap");
            docpr.add("nolead");
            docpr.add("nospaceforul");
            docpr.add("noultrlspc");
            docpr.add("noxlattoyen");
            docpr.add("oldlinewrap");
            docpr.add("sprsbsp");
            docpr.add("sprstsm");
            docpr.add("wpjst");
            docpr.add("wpsp");
            docpr.add("wptab");
            docpr.add("splytwnine");
            docpr.add("ftnlytwnine");
            docpr.add("htmautsp");
            docpr.add("useltbaln");
            docpr.add("alntblind");
            docpr.add("lytcalctblwd");
            docpr.add("lyttblrtgr");
            docpr.add("oldas");
            docpr.add("lnbrkrule");
            docpr.add("bdrrlswsix");
            docpr.add("nolnhtadjtbl");
            docpr.add("ApplyBrkRules");
            docpr.add("rempersonalinfo");
            docpr.add("snaptogridincell");
            docpr.add("wrppunct");
            docpr.add("asianbrkrule");
            docpr.add("nobrkwrptbl");
            docpr.add("viewnobound");
            docpr.add("donotshowmarkup");
            docpr.add("donotshowcomments");
            docpr.add("donotshowinsdel");
            docpr.add("donotshowprops");
            docpr.add("allowfieldendsel");
            docpr.add("nocompatoptions");
            docpr.add("newtblstyruls");
            docpr.add("nogrowautofit");
            docpr.add("revisions");
            docpr.add("formprot");
            docpr.add("allprot");
            docpr.add("formshade");
            docpr.add("formdisp");
            docpr.add("printdata");
            docpr.add("ksulang");
            docpr.add("fchars");
            docpr.add("lchars");
            docpr.add("nojkernpunct");
            docpr.add("annotprot");
            docpr.add("readprot");
            docpr.add("revprot");
            docpr.add("enforceprot");
            docpr.add("protlevel");
            orderTables.put(ATTR_KIND_DOCPR, docpr);

            // Fourteen entries, with f first, so getOrderTable(ATTR_KIND_FONT).indexOf("f") is 0.
            // The family words fnil through fbidi follow, then charset, pitch, bias and the two
            // font-type words.
            Vector<String> font = new Vector<String>();
            font.add("f");
            font.add("fnil");
            font.add("froman");
            font.add("fswiss");
            font.add("fmodern");
            font.add("fscript");
            font.add("fdecor");
            font.add("ftech");
            font.add("fbidi");
            font.add("fcharset");
            font.add("fprq");
            font.add("fbias");
            font.add("ftnil");
            font.add("fttruetype");
            orderTables.put(ATTR_KIND_FONT, font);

            // Nine entries, counters and identifiers such as version, nofpages and passwordhash.
            Vector<String> docinfo = new Vector<String>();
            docinfo.add("version");
            docinfo.add("vern");
            docinfo.add("edmins");
            docinfo.add("nofpages");
            docinfo.add("nofwords");
            docinfo.add("nofchars");
            docinfo.add("nofcharsws");
            docinfo.add("id");
            docinfo.add("passwordhash");
            orderTables.put(ATTR_KIND_DOCINFO, docinfo);

            Vector<String> userprop = new Vector<String>();
            userprop.add("proptype");
            orderTables.put(ATTR_KIND_USERPROP, userprop);

            // Seven side words in the order top, left, bottom, right, then between, bar and box.
            Vector<String> borders = new Vector<String>();
            borders.add("brdrt");
            borders.add("brdrl");
            borders.add("brdrb");
            borders.add("brdrr");
            borders.add("brdrbtw");
            borders.add("brdrbar");
            borders.add("box");
            orderTables.put(ATTR_KIND_BORDERS, borders);

            // Begins with the style word s and the alignment words. Matching is by whole string,
            // so s does not make sb or sa members; they are found through their own entries.
            Vector<String> paragraph = new Vector<String>();
            paragraph.add("s");
            paragraph.add("qc");
            paragraph.add("qj");
            paragraph.add("ql");
            paragraph.add("qr");
            paragraph.add("qd");
            paragraph.add("qk");
            paragraph.add("qt");
            paragraph.add("intbl");
            paragraph.add("itap");
            paragraph.add("apv");
            paragraph.add("hyphpar");
            paragraph.add("keep");
            paragraph.add("keepn");
            paragraph.add("level");
            paragraph.add("noline");
            paragraph.add("nowidctlpar");
            paragraph.add("widctlpar");
            paragraph.add("outlinelevel");
            paragraph.add("pagebb");
            paragraph.add("sbys");
            paragraph.add("faauto");
            paragraph.add("fahang");
            paragraph.add("facenter");
            paragraph.add("faroman");
            paragraph.add("favar");
            paragraph.add("fafixed");
            paragraph.add("li");
            paragraph.add("ri");
            paragraph.add("fi");
            paragraph.add("lin");
            paragraph.add("rin");
            paragraph.add("culi");
            paragraph.add("curi");
            paragraph.add("cufi");
            paragraph.add("adjustright");
            paragraph.add("sb");
            paragraph.add("sa");
            paragraph.add("sbauto");
            paragraph.add("saauto");
            paragraph.add("lisb");
            paragraph.add("lisa");
            paragraph.add("sl");
            paragraph.add("slmult");
            paragraph.add("nosnaplinegrid");
            paragraph.add("subdocument");
            paragraph.add("rtlpar");
            paragraph.add("ltrpar");
            paragraph.add("nocwrap");
            paragraph.add("nowwrap");
            paragraph.add("nooverflow");
            paragraph.add("aspalpha");
            paragraph.add("aspnum");
            paragraph.add("collapsed");
            paragraph.add("toplinepunct");
            paragraph.add("tabs");
            paragraph.add("ls");
            paragraph.add("ilvl");
            paragraph.add("listtext");
            paragraph.add("shading");

            // Paragraph shading patterns, followed by the foreground and background pattern
            // colours cfpat and cbpat.
            paragraph.add("bghoriz");
            paragraph.add("bgvert");
            paragraph.add("bgfdiag");
            paragraph.add("bgbdiag");
            paragraph.add("bgcross");
            paragraph.add("bgdcross");
            paragraph.add("bgdkhoriz");
            paragraph.add("bgdkvert");
            paragraph.add("bgdkfdiag");
            paragraph.add("bgdkbdiag");
            paragraph.add("bgdkcross");
            paragraph.add("bgdkdcross");
            paragraph.add("cfpat");
            paragraph.add("cbpat");

            // Frame size and position words. The TableRow list holds t-prefixed counterparts such
            // as tposx and tpvpg.
            paragraph.add("absw");
            paragraph.add("absh");
            paragraph.add("phmrg");
            paragraph.add("phpg");
            paragraph.add("phcol");
            paragraph.add("posx");
            paragraph.add("posnegx");
            paragraph.add("posxc");
            paragraph.add("posxi");
            paragraph.add("posxo");
            paragraph.add("posxr");
            paragraph.add("posxl");
            paragraph.add("pvmrg");
            paragraph.add("pvpg");
            paragraph.add("pvpara");
            paragraph.add("posy");
            paragraph.add("posnegy");
            paragraph.add("posyil");
            paragraph.add("posyt");
            paragraph.add("posyc");
            paragraph.add("posyb");
            paragraph.add("posyin");
            paragraph.add("posyout");
            paragraph.add("abslock");
            paragraph.add("nowrap");
            paragraph.add("dxfrtext");
            paragraph.add("dfrmtxtx");
            paragraph.add("dfrmtxty");
            paragraph.add("overlay");
            paragraph.add("dropcapli");
            paragraph.add("dropcapt");
            paragraph.add("absnoovrlp");
            paragraph.add("frmtxlrtb");
            paragraph.add("frmtxtbrl");
            paragraph.add("frmtxbtlr");
            paragraph.add("frmtxlrtbv");
            paragraph.add("frmtxtbrlv");
            // Revision-tracking words close the paragraph list.
            paragraph.add("prauth");
            paragraph.add("pnrauth");
            paragraph.add("pnrnot");
            paragraph.add("prdate");
            paragraph.add("pnrdate");
            paragraph.add("oldpprops");
            orderTables.put(ATTR_KIND_PARAGRAPH, paragraph);

            Vector<String> table = new Vector<String>();
            orderTables.put(ATTR_KIND_TABLE, table);

            // Built as a copy of the Annotation words plus the ExceptAnnotationTableRow words, 6
            // plus 99 for 105 entries.
            Vector<String> tablerow = new Vector<String>();

            // The same six revision words that make up the Annotation list, kept first so that
            // every following index is six higher than in ExceptAnnotationTableRow.
            tablerow.add("revised");
            tablerow.add("revauth");
            tablerow.add("revdttm");
            tablerow.add("deleted");
            tablerow.add("revauthdel");
            tablerow.add("revdttmdel");

            // From irow through oldtprops, these entries match the ExceptAnnotationTableRow list
            // word for word and in the same order.
            tablerow.add("irow");
            tablerow.add("irowband");
            tablerow.add("lastrow");
            tablerow.add("ts");
            tablerow.add("trgaph");
            tablerow.add("trleft");
            tablerow.add("taprtl");
            tablerow.add("trautofit");
            tablerow.add("trhdr");
            tablerow.add("trkeep");
            tablerow.add("trkeepfollow");
            tablerow.add("trqc");
            tablerow.add("trql");
            tablerow.add("trqr");
            tablerow.add("trrh");
            tablerow.add("trpaddb");
            tablerow.add("trpaddl");
            tablerow.add("trpaddr");
            tablerow.add("trpaddt");
            tablerow.add("trpaddfb");
            tablerow.add("trpaddfl");
            tablerow.add("trpaddfr");
            tablerow.add("trpaddft");
            tablerow.add("trspdfl");
            tablerow.add("trspdft");
            tablerow.add("trspdfb");
            tablerow.add("trspdfr");
            tablerow.add("trspdl");
            tablerow.add("trspdt");
            tablerow.add("trspdb");
            tablerow.add("trspdr");
            // Mixed-case entries such as trftsWidth and trwWidthB are matched only with that exact
            // capitalization.
            tablerow.add("trftsWidth");
            tablerow.add("trwWidth");
            tablerow.add("trftsWidthB");
            tablerow.add("trwWidthB");
            tablerow.add("trftsWidthA");
            tablerow.add("trwWidthA");
            tablerow.add("trcbpat");
            tablerow.add("trcfpat");
            tablerow.add("trpat");
            tablerow.add("trshdng");
            tablerow.add("trbgbdiag");
            tablerow.add("trbgcross");
            tablerow.add("trbgdcross");
            tablerow.add("trbgdkbdiag");
            tablerow.add("trbgdkcross");
            tablerow.add("trbgdkdcross");
            tablerow.add("trbgdkfdiag");
            tablerow.add("trbgdkhor");
            tablerow.add("trbgdkvert");
            tablerow.add("trbgfdiag");
            tablerow.add("trbghoriz");
            tablerow.add("trbgvert");
            tablerow.add("tdfrmtxtLeft");
            tablerow.add("tdfrmtxtRight");
            tablerow.add("tdfrmtxtTop");
            tablerow.add("tdfrmtxtBottom");
            tablerow.add("tabsnoovrlp");
            tablerow.add("tphcol");
            tablerow.add("tphmrg");
            tablerow.add("tphpg");
            tablerow.add("tposnegx");
            tablerow.add("tposnegy");
            tablerow.add("tposx");
            tablerow.add("tposxc");
            tablerow.add("tposxi");
            tablerow.add("tposxl");
            tablerow.add("tposxo");
            tablerow.add("tposxr");
            tablerow.add("tposy");
            tablerow.add("tposyb");
            tablerow.add("tposyc");
            tablerow.add("tposyil");
            tablerow.add("tposyin");
            tablerow.add("tposyout");
            tablerow.add("tposyt");
            tablerow.add("tpvmrg");
            tablerow.add("tpvpara");
            tablerow.add("tpvpg");
            tablerow.add("tbllkborder");
            tablerow.add("tbllkshading");
            tablerow.add("tbllkfont");
            tablerow.add("tbllkcolor");
            tablerow.add("tbllkbestfit");
            tablerow.add("tbllkhdrrows");
            tablerow.add("tbllklastrow");
            tablerow.add("tbllkhdrcols");
            tablerow.add("tbllklastcol");
            tablerow.add("tblind");
            tablerow.add("tblindtype");
            tablerow.add("trbrdrt");
            tablerow.add("trbrdrl");
            tablerow.add("trbrdrb");
            tablerow.add("trbrdrr");
            tablerow.add("trbrdrh");
            tablerow.add("trbrdrv");

            tablerow.add("trauth");
            tablerow.add("trdate");
            tablerow.add("oldtprops");
            orderTables.put(ATTR_KIND_TABLEROW, tablerow);

            // Six revision words, also the first six entries of TableRow and present in Run.
            Vector<String> annotation = new Vector<String>();
            annotation.add("revised");
            annotation.add("revauth");
            annotation.add("revdttm");
            annotation.add("deleted");
            annotation.add("revauthdel");
            annotation.add("revdttmdel");
            orderTables.put(ATTR_KIND_ANNOTATION, annotation);

            // Ninety-nine entries, the TableRow list minus its first six. For example, tblind sits
            // at a position six lower here than in TableRow.
            Vector<String> exceptAnnotationTableRow = new Vector<String>();

            exceptAnnotationTableRow.add("irow");
            exceptAnnotationTableRow.add("irowband");
            exceptAnnotationTableRow.add("lastrow");
            exceptAnnotationTableRow.add("ts");
            exceptAnnotationTableRow.add("trgaph");
            exceptAnnotationTableRow.add("trleft");
            exceptAnnotationTableRow.add("taprtl");
            exceptAnnotationTableRow.add("trautofit");
            exceptAnnotationTableRow.add("trhdr");
            exceptAnnotationTableRow.add("trkeep");
            exceptAnnotationTableRow.add("trkeepfollow");
            exceptAnnotationTableRow.add("trqc");
            exceptAnnotationTableRow.add("trql");
            exceptAnnotationTableRow.add("trqr");
            exceptAnnotationTableRow.add("trrh");
            exceptAnnotationTableRow.add("trpaddb");
            exceptAnnotationTableRow.add("trpaddl");
            exceptAnnotationTableRow.add("trpaddr");
            exceptAnnotationTableRow.add("trpaddt");
            exceptAnnotationTableRow.add("trpaddfb");
            exceptAnnotationTableRow.add("trpaddfl");
            exceptAnnotationTableRow.add("trpaddfr");
            exceptAnnotationTableRow.add("trpaddft");
            exceptAnnotationTableRow.add("trspdfl");
            exceptAnnotationTableRow.add("trspdft");
            exceptAnnotationTableRow.add("trspdfb");
            exceptAnnotationTableRow.add("trspdfr");
            exceptAnnotationTableRow.add("trspdl");
            exceptAnnotationTableRow.add("trspdt");
            exceptAnnotationTableRow.add("trspdb");
            exceptAnnotationTableRow.add("trspdr");
            exceptAnnotationTableRow.add("trftsWidth");
            exceptAnnotationTableRow.add("trwWidth");
            exceptAnnotationTableRow.add("trftsWidthB");
            exceptAnnotationTableRow.add("trwWidthB");
            exceptAnnotationTableRow.add("trftsWidthA");
            exceptAnnotationTableRow.add("trwWidthA");
            exceptAnnotationTableRow.add("trcbpat");
            exceptAnnotationTableRow.add("trcfpat");
            exceptAnnotationTableRow.add("trpat");
            exceptAnnotationTableRow.add("trshdng");
            exceptAnnotationTableRow.add("trbgbdiag");
            exceptAnnotationTableRow.add("trbgcross");
            exceptAnnotationTableRow.add("trbgdcross");
            exceptAnnotationTableRow.add("trbgdkbdiag");
            exceptAnnotationTableRow.add("trbgdkcross");
            exceptAnnotationTableRow.add("trbgdkdcross");
            exceptAnnotationTableRow.add("trbgdkfdiag");
            exceptAnnotationTableRow.add("trbgdkhor");
            exceptAnnotationTableRow.add("trbgdkvert");
            exceptAnnotationTableRow.add("trbgfdiag");
            exceptAnnotationTableRow.add("trbghoriz");
            exceptAnnotationTableRow.add("trbgvert");
            exceptAnnotationTableRow.add("tdfrmtxtLeft");
            exceptAnnotationTableRow.add("tdfrmtxtRight");
            exceptAnnotationTableRow.add("tdfrmtxtTop");
            exceptAnnotationTableRow.add("tdfrmtxtBottom");
            exceptAnnotationTableRow.add("tabsnoovrlp");
            exceptAnnotationTableRow.add("tphcol");
            exceptAnnotationTableRow.add("tphmrg");
            exceptAnnotationTableRow.add("tphpg");
            exceptAnnotationTableRow.add("tposnegx");
            exceptAnnotationTableRow.add("tposnegy");
            exceptAnnotationTableRow.add("tposx");
            exceptAnnotationTableRow.add("tposxc");
            exceptAnnotationTableRow.add("tposxi");
            exceptAnnotationTableRow.add("tposxl");
            exceptAnnotationTableRow.add("tposxo");
            exceptAnnotationTableRow.add("tposxr");
            exceptAnnotationTableRow.add("tposy");
            exceptAnnotationTableRow.add("tposyb");
            exceptAnnotationTableRow.add("tposyc");
            exceptAnnotationTableRow.add("tposyil");
            exceptAnnotationTableRow.add("tposyin");
            exceptAnnotationTableRow.add("tposyout");
            exceptAnnotationTableRow.add("tposyt");
            exceptAnnotationTableRow.add("tpvmrg");
            exceptAnnotationTableRow.add("tpvpara");
            exceptAnnotationTableRow.add("tpvpg");
            exceptAnnotationTableRow.add("tbllkborder");
            exceptAnnotationTableRow.add("tbllkshading");
            exceptAnnotationTableRow.add("tbllkfont");
            exceptAnnotationTableRow.add("tbllkcolor");
            exceptAnnotationTableRow.add("tbllkbestfit");
            exceptAnnotationTableRow.add("tbllkhdrrows");
            exceptAnnotationTableRow.add("tbllklastrow");
            exceptAnnotationTableRow.add("tbllkhdrcols");
            exceptAnnotationTableRow.add("tbllklastcol");
            exceptAnnotationTableRow.add("tblind");
            exceptAnnotationTableRow.add("tblindtype");
            exceptAnnotationTableRow.add("trbrdrt");
            exceptAnnotationTableRow.add("trbrdrl");
            exceptAnnotationTableRow.add("trbrdrb");
            exceptAnnotationTableRow.add("trbrdrr");
            exceptAnnotationTableRow.add("trbrdrh");
            exceptAnnotationTableRow.add("trbrdrv");

            exceptAnnotationTableRow.add("trauth");
            exceptAnnotationTableRow.add("trdate");
            exceptAnnotationTableRow.add("oldtprops");
            orderTables.put(ATTR_KIND_EXCEPT_ANNOTATION_TABLEROW, exceptAnnotationTableRow);

            // From clbghoriz on, each pattern word is followed by a raw-prefixed twin, for example
            // clbgvert then rawclbgvert. cellx is last. brdrnil and brdrtbl are also in the Border
            // list.
            Vector<String> tablecell = new Vector<String>();
            tablecell.add("clFitText");
            tablecell.add("clNoWrap");
            tablecell.add("clpadfl");
            tablecell.add("clpadft");
            tablecell.add("clpadfb");
            tablecell.add("clpadfr");
            tablecell.add("clpadl");
            tablecell.add("clpadt");
            tablecell.add("clpadb");
            tablecell.add("clpadr");
            tablecell.add("clftsWidth");
            tablecell.add("clwWidth");
            tablecell.add("brdrnil");
            tablecell.add("clbrdrb");
            tablecell.add("clbrdrt");
            tablecell.add("clbrdrl");
            tablecell.add("clbrdrr");
            tablecell.add("cldglu");
            tablecell.add("cldgll");
            tablecell.add("brdrtbl");
            tablecell.add("clshdrawnil");
            tablecell.add("clshdng");
            tablecell.add("clshdngraw");
            tablecell.add("clbghoriz");
            tablecell.add("rawclbghoriz");
            tablecell.add("clbgvert");
            tablecell.add("rawclbgvert");
            tablecell.add("clbgfdiag");
            tablecell.add("rawclbgfdiag");
            tablecell.add("clbgbdiag");
            tablecell.add("rawclbgbdiag");
            tablecell.add("clbgcross");
            tablecell.add("rawclbgcross");
            tablecell.add("clbgdcross");
            tablecell.add("rawclbgdcross");
            tablecell.add("clbgdkhor");
            tablecell.add("rawclbgdkhor");
            tablecell.add("clbgdkvert");
            tablecell.add("rawclbgdkvert");
            tablecell.add("clbgdkfdiag");
            tablecell.add("rawclbgdkfdiag");
            tablecell.add("clbgdkbdiag");
            tablecell.add("rawclbgdkbdiag");
            tablecell.add("clbgdkcross");
            tablecell.add("rawclbgdkcross");
            tablecell.add("clbgdkdcross");
            tablecell.add("rawclbgdkdcross");
            tablecell.add("clcfpat");
            tablecell.add("clcfpatraw");
            tablecell.add("clcbpat");
            tablecell.add("clcbpatraw");
            tablecell.add("clmgf");
            tablecell.add("clmrg");
            tablecell.add("clvmgf");
            tablecell.add("clvmrg");
            tablecell.add("clvertalt");
            tablecell.add("clvertalc");
            tablecell.add("clvertalb");
            tablecell.add("cltxlrtb");
            tablecell.add("cltxtbrl");
            tablecell.add("cltxbtlr");
            tablecell.add("cltxlrtbv");
            tablecell.add("cltxtbrlv");
            tablecell.add("cellx");
            orderTables.put(ATTR_KIND_TABLECELL, tablecell);

            // The run list mixes character formatting, revision words, font-switch pairs, note
            // references and break words, grouped in that order.
            Vector<String> run = new Vector<String>();
            run.add("cs");
            run.add("b");
            run.add("i");

            // All the underline variants, from plain ul to ulwave.
            run.add("ul");
            run.add("ulc");
            run.add("uld");
            run.add("uldash");
            run.add("uldashd");
            run.add("uldashdd");
            run.add("uldb");
            run.add("ulhwave");
            run.add("ulldash");
            run.add("ulnone");
            run.add("ulth");
            run.add("ulthd");
            run.add("ulthdash");
            run.add("ulthdashd");
            run.add("ulthdashdd");
            run.add("ulthldash");
            run.add("ululdbwave");
            run.add("ulw");
            run.add("ulwave");

            run.add("strike");
            run.add("striked");
            run.add("outl");
            run.add("shad");

            run.add("caps");
            run.add("scaps");
            run.add("v");

            run.add("fs");
            run.add("expnd");
            run.add("expndtw");

            run.add("cf");
            run.add("cb");
            run.add("up");
            run.add("super");
            run.add("sub");
            run.add("nosupersub");
            run.add("kerning");
            run.add("animtext");
            run.add("accnone");
            run.add("accdot");
            run.add("acccomma");
            run.add("charscalex");
            run.add("cgrid");
            run.add("highlight");

            // The same six revision words as the Annotation list.
            run.add("revised");
            run.add("revauth");
            run.add("revdttm");
            run.add("deleted");
            run.add("revauthdel");
            run.add("revdttmdel");

            run.add("crauth");
            run.add("crdate");
            run.add("oldcprops");
            run.add("g");
            run.add("gcw");
            run.add("gridtbl");
            run.add("dn");
            run.add("embo");
            run.add("fittext");
            run.add("impr");
            run.add("langfe");
            run.add("langfenp");
            run.add("lang");
            run.add("langnp");
            run.add("ltrch");
            run.add("rtlch");
            run.add("noproof");
            run.add("nosectexpand");
            run.add("webhidden");
            run.add("chshdng");
            run.add("chcfpat");
            run.add("chcbpat");
            run.add("chbghoriz");
            run.add("chbgvert");
            run.add("chbgfdiag");
            run.add("chbgbdiag");
            run.add("chbgcross");
            run.add("chbgdcross");
            run.add("chbgdkhoriz");
            run.add("chbgdkvert");
            run.add("chbgdkfdiag");
            run.add("chbgdkbdiag");
            run.add("chbgdkcross");
            run.add("chbgdkdcross");
            run.add("chbrdr");

            // Each of these six strings holds two control words joined by one backslash, since the
            // Java literal \\ is a single backslash character. A membership test succeeds only
            // when the key is the whole pair, such as loch\af; loch alone is not an entry.
            run.add("loch\\af");
            run.add("hich\\af");
            run.add("dbch\\af");
            run.add("loch\\f");
            run.add("hich\\f");
            run.add("dbch\\f");

            // f appears here as well as first in the Font list, so kindContainsKey answers true
            // for f under both kinds.
            run.add("f");
            run.add("fcs");

            run.add("chatn");
            run.add("chftn");
            run.add("footnote");
            run.add("chftnsep");
            run.add("chftnsepc");
            run.add("achftnsep");
            run.add("achftnsepc");

            // par, page, column and line are break words. _ and - are stored as one-character
            // strings and match only those exact keys.
            run.add("par");
            run.add("page");
            run.add("column");
            run.add("line");
            run.add("_");
            run.add("-");
            orderTables.put(ATTR_KIND_RUN, run);

            // Section-level words: break kind, line numbering, page numbering, page geometry, text
            // flow, page borders, note numbering and revision words.
            Vector<String> section = new Vector<String>();
            section.add("endnhere");
            section.add("binfsxn");
            section.add("binsxn");
            section.add("ds");
            section.add("pnseclvl");
            section.add("sectunlocked");

            section.add("sbknone");
            section.add("sbkcol");
            section.add("sbkpage");
            section.add("sbkeven");
            section.add("sbkodd");

            section.add("linemod");
            section.add("linex");
            section.add("linestarts");
            section.add("linerestart");
            section.add("lineppage");
            section.add("linecont");

            // Page-number restart and format words. pgnstarts here is also in the DocPr list.
            section.add("pgnrestart");
            section.add("pgnstarts");
            section.add("pgncont");
            section.add("pgnx");
            section.add("pgny");
            section.add("pgndec");
            section.add("pgnucrm");
            section.add("pgnlcrm");
            section.add("pgnucltr");
            section.add("pgnlcltr");
            section.add("pgnbidia");
            section.add("pgnbidib");
            section.add("pgnchosung");
            section.add("pgncnum");
            section.add("pgndbnum");
            section.add("pgndbnumd");
            section.add("pgndbnumt");
            section.add("pgndbnumk");
            section.add("pgndecd");
            section.add("pgnganada");
            section.add("pgngbnum");
            section.add("pgngbnumd");
            section.add("pgngbnuml");
            section.add("pgngbnumk");
            section.add("pgnzodiac");
            section.add("pgnzodiacd");
            section.add("pgnzodiacl");
            section.add("pgnhindia");
            section.add("pgnhindib");
            section.add("pgnhindic");
            section.add("pgnhindid");
            section.add("phnthaia");
            section.add("pgnthaib");
            section.add("pgnthaic");
            section.add("pgnvieta");
            section.add("pgnid");
            section.add("pgnhn");
            section.add("pgnhnsh");
            section.add("pgnhnsp");
            section.add("pgnhnsc");
            section.add("pgnhnsm");
            section.add("pgnhnsn");

            section.add("pgwsxn");
            section.add("pghsxn");
            section.add("marglsxn");
            section.add("margrsxn");
            section.add("margtsxn");
            section.add("margbsxn");
            section.add("guttersxn");
            section.add("margmirsxn");
            section.add("lndscpsxn");
            section.add("titlepg");
            section.add("headery");
            section.add("footery");
            section.add("vertalt");
            section.add("vertalb");
            section.add("vertalc");
            section.add("vertalj");
            section.add("vertal");
            section.add("rtlsect");
            section.add("ltrsect");
            section.add("horzsect");
            section.add("vertsect");
            section.add("stextflow");
            section.add("sectexpand");
            section.add("sectlinegrid");
            section.add("sectdefaultcl");
            section.add("sectspecifycl");
            section.add("sectspecifyl");
            section.add("sectspecifygenN");
            // cols here is the same string as in the Column list.
            section.add("cols");

            section.add("pgbrdrhead");
            section.add("pgbrdrfoot");
            section.add("pgbrdropt");
            section.add("pgbrdrt");
            section.add("pgbrdrb");
            section.add("pgbrdrl");
            section.add("pgbrdrr");

            // brdrart is also the first entry of the Border list.
            section.add("brdrart");
            section.add("pgbrdrsnap");

            // Section-level note words mirror the DocPr note words, with an s prefix for footnote
            // words and sa for endnote words, in the same order.
            section.add("sftntj");
            section.add("sftnbj");
            section.add("sftnstart");
            section.add("saftnstart");
            section.add("sftnrstpg");
            section.add("sftnrestart");
            section.add("sftnrstcont");
            section.add("saftnrestart");
            section.add("saftnrstcont");
            section.add("sftnnar");
            section.add("sftnnalc");
            section.add("sftnnauc");
            section.add("sftnnrlc");
            section.add("sftnnruc");
            section.add("sftnnchi");
            section.add("sftnnchosung");
            section.add("sftnncnum");
            section.add("sftnndbnum");
            section.add("sftnndbnumd");
            section.add("sftnndbnumt");
            section.add("sftnndbnumk");
            section.add("sftnndbar");
            section.add("sftnnganada");
            section.add("sftnngbnum");
            section.add("sftnngbnumd");
            section.add("sftnngbnuml");
            section.add("sftnngbnumk");
            section.add("sftnnzodiac");
            section.add("sftnnzodiacd");
            section.add("sftnnzodiacl");
            section.add("saftnnar");
            section.add("saftnnalc");
            section.add("saftnnauc");
            section.add("saftnnrlc");
            section.add("saftnnruc");
            section.add("saftnnchi");
            section.add("saftnnchosung");
            section.add("saftnncnum");
            section.add("saftnndbnum");
            section.add("saftnndbnumd");
            section.add("saftnndbnumt");
            section.add("saftnndbnumk");
            section.add("saftnndbar");
            section.add("saftnnganada");
            section.add("saftnngbnum");
            section.add("saftnngbnumd");
            section.add("saftnngbnuml");
            section.add("saftnngbnumk");
            section.add("saftnnzodiac");
            section.add("saftnnzodiacd");
            section.add("saftnnzodiacl");

            // Revision-tracking words close the section list, as the paragraph and table-row lists
            // end with their own.
            section.add("srauth");
            section.add("srdate");
            section.add("oldsprops");
            orderTables.put(ATTR_KIND_SECTION, section);

            // Twelve entries. Alignment and leader words come before tx, so tx is index 11, the
            // last.
            Vector<String> tab = new Vector<String>();
            tab.add("tqr");
            tab.add("tqc");
            tab.add("tqdec");
            tab.add("tb");
            tab.add("jclisttab");

            tab.add("tldot");
            tab.add("tlmdot");
            tab.add("tlhyph");
            tab.add("tlul");
            tab.add("tlth");
            tab.add("tleq");
            tab.add("tx");
            orderTables.put(ATTR_KIND_TAB, tab);

            // indexOf gives yr 0, mo 1, dy 2, hr 3, min 4 and sec 5.
            // kindContainsKey(ATTR_KIND_TIME, "min") is true, while "Min" is false.
            Vector<String> time = new Vector<String>();
            time.add("yr");
            time.add("mo");
            time.add("dy");
            time.add("hr");
            time.add("min");
            time.add("sec");
            orderTables.put(ATTR_KIND_TIME, time);

            // Eight entries. listid is also the first entry of the ListOverride list.
            Vector<String> list = new Vector<String>();

            list.add("listid");
            list.add("listtemplateid");
            list.add("listsimple");
            list.add("listhybrid");
            list.add("listrestarthdn");
            list.add("listname");
            list.add("liststyleid");
            list.add("liststylename");
            orderTables.put(ATTR_KIND_LIST, list);

            // Seventeen entries, ending with fbias, which the Font list also holds.
            Vector<String> listlevel = new Vector<String>();
            listlevel.add("levelstartat");
            listlevel.add("levelnfc");
            listlevel.add("leveljc");
            listlevel.add("levelnfcn");
            listlevel.add("leveljcn");
            listlevel.add("levelold");
            listlevel.add("levelprev");
            listlevel.add("levelprevspace");
            listlevel.add("levelindent");
            listlevel.add("levelspace");
            listlevel.add("levelfollow");
            listlevel.add("leveltext");
            listlevel.add("levelnumbers");
            listlevel.add("levellegal");
            listlevel.add("levelnorestart");
            listlevel.add("levelpicture");
            listlevel.add("fbias");
            orderTables.put(ATTR_KIND_LISTLEVEL, listlevel);

            // Three entries: listid, shared with List, and ls, shared with Paragraph.
            Vector<String> listoverride = new Vector<String>();
            listoverride.add("listid");
            listoverride.add("listoverridecount");
            listoverride.add("ls");
            orderTables.put(ATTR_KIND_LISTOVERRIDE, listoverride);

            // One entry, so indexOf returns 0 for leveltemplateid and -1 for anything else.
            Vector<String> leveltext = new Vector<String>();
            leveltext.add("leveltemplateid");
            orderTables.put(ATTR_KIND_LEVELTEXT, leveltext);

            // Thirty entries: bitmap header words, then picture format words, then size, scaling
            // and crop words, then binary and blip identifiers.
            Vector<String> picture = new Vector<String>();
            picture.add("wbmbitspixel");
            picture.add("wbmplanes");
            picture.add("wbmwidthbytes");
            picture.add("emfblip");
            picture.add("pngblip");
            picture.add("jpegblip");
            picture.add("macpict");
            picture.add("pmmetafile");
            picture.add("wmetafile");
            picture.add("dibitmap");
            picture.add("wbitmap");
            picture.add("picbmp");
            picture.add("picbpp");
            picture.add("picw");
            picture.add("pich");
            picture.add("picwgoal");
            picture.add("pichgoal");
            picture.add("picscalex");
            picture.add("picscaley");
            picture.add("picprop");
            picture.add("defshp");
            picture.add("piccropt");
            picture.add("piccropb");
            picture.add("piccropl");
            picture.add("piccropr");
            picture.add("picscaled");
            picture.add("bin");
            picture.add("blipupi");
            picture.add("blipuid");
            picture.add("bliptag");
            orderTables.put(ATTR_KIND_PICTURE, picture);

            // One entry, shplid, which is also the fifth entry of the Shape list.
            Vector<String> pictureProperty = new Vector<String>();
            pictureProperty.add("shplid");
            orderTables.put(ATTR_KIND_PICTUREPROPERTY, pictureProperty);

            // Nineteen entries: the four bounding coordinates, then anchoring, wrapping and
            // z-order words. Its order is left, top, bottom, right, not the order of the Borders
            // sides.
            Vector<String> shape = new Vector<String>();
            shape.add("shpleft");
            shape.add("shptop");
            shape.add("shpbottom");
            shape.add("shpright");
            shape.add("shplid");
            shape.add("shpfhdr");
            shape.add("shpbxpage");
            shape.add("shpbxmargin");
            shape.add("shpbxcolumn");
            shape.add("shpbxignore");
            shape.add("shpbypage");
            shape.add("shpbymargin");
            shape.add("shpbypara");
            shape.add("shpbyignore");
            shape.add("shpwr");
            shape.add("shpwrk");
            shape.add("shpfblwtxt");
            shape.add("shplockanchor");
            shape.add("shpz");
            orderTables.put(ATTR_KIND_SHAPE, shape);

            // Thirty-five entries: object type words first, then class, name, size, crop and scale
            // words, then data and the result forms, with result last.
            Vector<String> object = new Vector<String>();
            object.add("objemb");
            object.add("objlink");
            object.add("objautlink");
            object.add("objsub");
            object.add("objpub");
            object.add("objicemb");
            object.add("objhtml");
            object.add("objocx");
            object.add("linkself");
            object.add("objlock");
            object.add("objupdate");
            object.add("objclass");
            object.add("objname");
            object.add("objtime");
            object.add("objh");
            object.add("objw");
            object.add("objsetsize");
            object.add("objalign");
            object.add("objtransy");
            object.add("objcropt");
            object.add("objcropb");
            object.add("objcropl");
            object.add("objcropr");
            object.add("objscalex");
            object.add("objscaley");
            object.add("objdata");
            object.add("objalias");
            object.add("objsect");
            object.add("rsltrtf");
            object.add("rsltpict");
            object.add("rsltbmp");
            object.add("rslttxt");
            object.add("rslthtml");
            object.add("rsltmerge");
            object.add("result");
            orderTables.put(ATTR_KIND_OBJECT, object);
            // Set only after the last put. A thread that reads it as true afterwards skips the
            // lock and init in getOrderTable.
            initOrderTables = true;
        }
    }

    /**
     * Returns the list stored for kind, building every list first if the flag still reads false.
     * The returned Vector is the one held in the map, not a copy, so an add or remove by a caller
     * changes what every later call and kindContainsKey see. An unregistered kind gives null, and
     * a null kind makes Hashtable.get throw NullPointerException.
     */
    public static Vector<String> getOrderTable(Object kind) {
        // The flag is read before locking so that calls after setup avoid taking the lock. init
        // repeats the check once the lock is held.
        if (!initOrderTables) {
            // Locking on the map itself makes the first callers run init one at a time.
            // Hashtable's own methods are synchronized on the same object, so a get from another
            // thread waits while init holds it.
            synchronized (orderTables) {
                init();
            }
        }
        // Lookup is by equals on the kind, so a String equal to ATTR_KIND_RUN finds the same
        // Vector as the constant does.
        return orderTables.get(kind);
    }

    /**
     * Answers whether key is one of the control words listed for kind, using Vector.contains and
     * therefore equals: exact, case-sensitive and with no prefix matching. For example,
     * (ATTR_KIND_PARAGRAPH, "sb") is true and (ATTR_KIND_PARAGRAPH, "\\sb") is false. A kind with
     * no list makes getOrderTable return null, and this call then throws NullPointerException. A
     * null key is not found, since every stored entry is a non-null literal.
     */
    public static boolean kindContainsKey(Object kind, Object key) {
        return getOrderTable(kind).contains(key);
    }
}
