/*
 * Resolves RTF control-word names to shared ControlWord descriptors through one static HashMap
 * that getControlWord fills lazily. On its first call, getControlWord copies every element of the
 * fixed __ControlWords array into the map, keyed by each element's getKeyword() value. Each lookup
 * then lowercases the requested name and reads the map. A miss falls through to createControlWord,
 * a long chain of exact string tests that builds further descriptors, and any descriptor it
 * returns is stored under the lowercased name, so the chain runs only on the first request for
 * that name. Names matched nowhere get a new descriptor built with -1 for its three int arguments;
 * it is returned but never stored.
 */
package com.tf.write.filter.rtf;

import java.util.HashMap;

/**
 * Every member is static, so nothing here depends on an instance. Descriptors come from two
 * places, the array below and the branches of createControlWord. Their second arguments interleave
 * across both places, so the values already taken can only be seen by reading both lists together.
 */
public final class ControlWordsTable {
	/**
	 * Descriptors known up front, each built from a keyword and three ints, plus a fifth int on
	 * entries such as ansicpg (1252) or colsx (720) that use the five-argument constructor. The
	 * array is read only by getControlWord's first-call fill, which puts each element into the map
	 * under getKeyword(). Mixed-case literals such as "clftsWidth" are lowercased as the array is
	 * built because every lookup lowercases the requested name first, so a mixed-case key could
	 * never be hit. Third arguments here are written in hex, so 0x27 here is the 39 that
	 * createControlWord writes in decimal.
	 */
	protected final static ControlWord[] __ControlWords = {
	 new ControlWord("~",9, 0x27,2)
	,new ControlWord("ab",10, 0,3)
	,new ControlWord("absh",11, 0x20,4)
	,new ControlWord("additive",20, 0x28,1)
	,new ControlWord("adjustright",21, 0x1b,1)
	,new ControlWord("adeff",1403, 0xf,4)
	,new ControlWord("adeflang",1404, 0xa,4)
	,new ControlWord("aenddoc",23, 0xa,1)
	,new ControlWord("af",26, 0,4)
	,new ControlWord("afs",28, 0,4,24)
	,new ControlWord("aftnnar",32, 0xa,1)
	,new ControlWord("aftnnrlc",47, 0xa,1)
	,new ControlWord("aftnrstcont",53, 0xa,1)
	,new ControlWord("aftnsep",54, 0xa,0)
	,new ControlWord("aftnsepc",55, 0xa,0)
	,new ControlWord("aftnstart",56, 0xa,4)
	,new ControlWord("ai",58, 0,3)
	,new ControlWord("alang",59, 0,4)
	,new ControlWord("allowfieldendsel",60, 0xa,1)
	,new ControlWord("alntblind",62, 0xa,1)
	,new ControlWord("ansi",67, 4,1)
	,new ControlWord("ansicpg",68, 0x2e,4,1252)
	,new ControlWord("asianbrkrule",73, 0xa,1)
	,new ControlWord("aspalpha",74, 0x1b,3)
	,new ControlWord("aspnum",75, 0x1b,3)
	,new ControlWord("author",92, 0x16,0)
	,new ControlWord("b",93, 3,3)
	,new ControlWord("bdrrlswsix",96, 0xa,1)
	,new ControlWord("bkmkend",114, 1,0)
	,new ControlWord("bkmkstart",116, 1,0)
	,new ControlWord("bliptag",117, 0x1f,4)
	,new ControlWord("blipuid",118, 0x1f,0)
	,new ControlWord("blipupi",119, 0x1f,4)
	,new ControlWord("blue",120, 7,4,0)
	,new ControlWord("brdrart",125, 0xa,4)
	,new ControlWord("brdrb",126, 0x1a,1)
	,new ControlWord("brdrdb",135, 0x1a,1)
	,new ControlWord("brdrl",142, 0x1a,1)
	,new ControlWord("brdrnone",1402, 0x1a,1)
	,new ControlWord("brdroutset",144, 0x1a,1)
	,new ControlWord("brdrr",145, 0x1a,1)
	,new ControlWord("brdrs",146, 0x1a,1)
	,new ControlWord("brdrt",148, 0x1a,1)
	,new ControlWord("brdrtbl",149, 0x1a,1)
	,new ControlWord("brdrw",161, 0x1a,4)
	,new ControlWord("brkfrm",164, 0xa,1)
	,new ControlWord("brsp",165, 0x1a,4)
	,new ControlWord("bullet",166, 0x27,2)
	,new ControlWord("caps",169, 3,3)
	,new ControlWord("cbpat",172, 0x1d,4)
	,new ControlWord("cchs",173, 3,4)
	,new ControlWord("cell",174, 0x27,2)
	,new ControlWord("cellx",175, 0x29,4)
	,new ControlWord("cf",176, 3,4)
	,new ControlWord("cgrid",178, 3,4,1)
	,new ControlWord("charrsid",179, 0x22,4)
	,new ControlWord("chbrdr",194, 5,1)
	,new ControlWord("chcbpat",195, 5,4)
	,new ControlWord("chcfpat",196, 5,4)
	,new ControlWord("chftn",200, 0x27,2)
	,new ControlWord("chftnsep",201, 0x27,2)
	,new ControlWord("chftnsepc",202, 0x27,2)
	,new ControlWord("chpgn",203, 0x27,2)
	,new ControlWord("chshdng",204, 5,4)
	,new ControlWord("clbrdrb",218, 0x29,1)
	,new ControlWord("clbrdrl",219, 0x29,1)
	,new ControlWord("clbrdrr",220, 0x29,1)
	,new ControlWord("clbrdrt",221, 0x29,1)
	,new ControlWord("clcbpat",222, 0x29,4)
	,new ControlWord("clcbpatraw",223, 0x29,4)
	,new ControlWord("clftsWidth".toLowerCase(),229, 0x29,4)
	,new ControlWord("clNoWrap".toLowerCase(),232, 0x29,1)
	,new ControlWord("clpadb",233, 0x29,4)
	,new ControlWord("clpadfb",234, 0x29,4)
	,new ControlWord("clpadfl",235, 0x29,4)
	,new ControlWord("clpadfr",236, 0x29,4)
	,new ControlWord("clpadft",237, 0x29,4)
	,new ControlWord("clpadl",238, 0x29,4)
	,new ControlWord("clpadr",239, 0x29,4)
	,new ControlWord("clpadt",240, 0x29,4)
	,new ControlWord("clshdrawnil",243, 0x29,1)
	,new ControlWord("cltxlrtb",245, 0x29,1)
	,new ControlWord("clvertalb",249, 0x29,1)
	,new ControlWord("clvertalc",250, 0x29,1)
	,new ControlWord("clvertalt",251, 0x29,1)
	,new ControlWord("clvmgf",252, 0x29,1)
	,new ControlWord("clvmrg",253, 0x29,1)
	,new ControlWord("clwWidth".toLowerCase(),254, 0x29,4)
	,new ControlWord("colortbl",257, 7,0)
	,new ControlWord("cols",258, 0x24,4,1)
	,new ControlWord("colsx",260, 0x24,4,720)
	,new ControlWord("column",261, 0x27,2)
	,new ControlWord("comment",263, 0x16,0)
	,new ControlWord("company",264, 0x16,0)
	,new ControlWord("crauth",266, 5,4)
	,new ControlWord("crdate",267, 5,4)
	,new ControlWord("creatim",268, 0x16,0)
	,new ControlWord("cs",269, 3,4)
	,new ControlWord("culi",273, 0x1b,4)
	,new ControlWord("datafield",276, 0xd,0)
	,new ControlWord("dbch",278, 0,1)
	,new ControlWord("deff",279, 0xf,4,0)
	,new ControlWord("deflang",281, 0xa,4)
	,new ControlWord("deflangfe",282, 0xa,4)
	,new ControlWord("deftab",284, 0xa,4)
	,new ControlWord("deleted",285, 3,3)
	,new ControlWord("delrsid",286, 0x22,4)
	,new ControlWord("dfrmtxtx",289, 0x20,4)
	,new ControlWord("dfrmtxty",290, 0x20,4)
	,new ControlWord("dghorigin",294, 0xa,4)
	,new ControlWord("dghshow",295, 0xa,4)
	,new ControlWord("dghspace",296, 0xa,4)
	,new ControlWord("dgmargin",297, 0xa,1)
	,new ControlWord("dgvorigin",299, 0xa,4)
	,new ControlWord("dgvshow",300, 0xa,4)
	,new ControlWord("dgvspace",301, 0xa,4)
	,new ControlWord("dntblnsbdb",304, 0xa,1)
	,new ControlWord("do",305, 0xc,0)
	,new ControlWord("dobxcolumn",306, 0xc,1)
	,new ControlWord("dobypage",310, 0xc,1)
	,new ControlWord("dobypara",311, 0xc,1)
	,new ControlWord("docvar",315, 0xb,0)
	,new ControlWord("dodhgt",316, 0xc,4)
	,new ControlWord("dpcount",352, 0xc,4)
	,new ControlWord("dpendgroup",354, 0xc,1)
	,new ControlWord("dpfillbgcb",355, 0xc,4)
	,new ControlWord("dpfillbgcg",356, 0xc,4)
	,new ControlWord("dpfillbgcr",357, 0xc,4)
	,new ControlWord("dpfillfgcb",360, 0xc,4)
	,new ControlWord("dpfillfgcg",361, 0xc,4)
	,new ControlWord("dpfillfgcr",362, 0xc,4)
	,new ControlWord("dpfillpat",365, 0xc,4)
	,new ControlWord("dpgroup",366, 0xc,1)
	,new ControlWord("dpline",367, 0xc,1)
	,new ControlWord("dplinecob",368, 0xc,4)
	,new ControlWord("dplinecog",369, 0xc,4)
	,new ControlWord("dplinecor",370, 0xc,4)
	,new ControlWord("dplinehollow",376, 0xc,1)
	,new ControlWord("dplinew",379, 0xc,4)
	,new ControlWord("dppolycount",380, 0xc,4)
	,new ControlWord("dppolygon",381, 0xc,1)
	,new ControlWord("dppolyline",382, 0xc,1)
	,new ControlWord("dpptx",383, 0xc,4)
	,new ControlWord("dppty",384, 0xc,4)
	,new ControlWord("dprect",385, 0xc,1)
	,new ControlWord("dptxbx",391, 0xc,1)
	,new ControlWord("dptxbxtext",393, 0xc,0)
	,new ControlWord("dptxlrtb",394, 0xc,1)
	,new ControlWord("dpx",398, 0xc,4)
	,new ControlWord("dpxsize",399, 0xc,4)
	,new ControlWord("dpy",400, 0xc,4)
	,new ControlWord("dpysize",401, 0xc,4)
	,new ControlWord("dxfrtext",405, 0x20,4)
	,new ControlWord("dy",406, 0x16,4)
	,new ControlWord("edmins",407, 0x16,4)
	,new ControlWord("embo",408, 5,3)
	,new ControlWord("emdash",409, 0x27,2)
	,new ControlWord("endash",412, 0x27,2)
	,new ControlWord("enddoc",413, 0xa,1)
	,new ControlWord("endnhere",414, 0x24,1)
	,new ControlWord("expnd",417, 3,4,0)
	,new ControlWord("expndtw",418, 3,4,0)
	,new ControlWord("expshrtn",419, 0xa,1)
	,new ControlWord("f",420, 3,4)
	,new ControlWord("faauto",421, 0x1b,1)
	,new ControlWord("facingp",423, 0xa,1)
	,new ControlWord("falt",425, 0xf,0)
	,new ControlWord("faroman",426, 0x1b,1)
	,new ControlWord("fbias",428, 0xf,4)
	,new ControlWord("fbidi",429, 0xf,1)
	,new ControlWord("fchars",430, 0xa,0)
	,new ControlWord("fcharset",431, 0xf,4)
	,new ControlWord("fcs",1405, 3,4)
	,new ControlWord("fdecor",432, 0xf,1)
	,new ControlWord("fet",433, 0xa,4)
	,new ControlWord("fi",455, 0x1b,4)
	,new ControlWord("field",457, 0xd,0)
	,new ControlWord("flddirty",462, 0xd,1)
	,new ControlWord("fldedit",463, 0xd,1)
	,new ControlWord("fldinst",464, 0xd,0)
	,new ControlWord("fldpriv",466, 0xd,1)
	,new ControlWord("fldrslt",467, 0xd,0)
	,new ControlWord("fmodern",469, 0xf,1)
	,new ControlWord("fnil",473, 0xf,1)
	,new ControlWord("fonttbl",477, 0xf,0)
	,new ControlWord("footer",478, 0x13,0)
	,new ControlWord("footerf",479, 0x13,0)
	,new ControlWord("footerl",480, 0x13,0)
	,new ControlWord("footerr",481, 0x13,0)
	,new ControlWord("footery",482, 0x24,4)
	,new ControlWord("footnote",483, 0x10,0)
	,new ControlWord("formshade",487, 0xa,1)
	,new ControlWord("fprq",489, 0xf,4)
	,new ControlWord("froman",497, 0xf,1)
	,new ControlWord("fs",500, 3,4,24)
	,new ControlWord("fscript",501, 0xf,1)
	,new ControlWord("fswiss",502, 0xf,1)
	,new ControlWord("ftnalt",503, 0xa,1)
	,new ControlWord("ftnbj",504, 0xa,1)
	,new ControlWord("ftnlytwnine",507, 0xa,1)
	,new ControlWord("ftnnar",509, 0xa,1)
	,new ControlWord("ftnrstcont",530, 0xa,1)
	,new ControlWord("ftnsep",532, 0xa,0)
	,new ControlWord("ftnsepc",533, 0xa,0)
	,new ControlWord("ftnstart",534, 0xa,4)
	,new ControlWord("generator",543, 0x12,0)
	,new ControlWord("green",544, 7,4,0)
	,new ControlWord("gutter",546, 0xa,4)
	,new ControlWord("guttersxn",548, 0x24,4)
	,new ControlWord("header",549, 0x13,0)
	,new ControlWord("headerf",550, 0x13,0)
	,new ControlWord("headerl",551, 0x13,0)
	,new ControlWord("headerr",552, 0x13,0)
	,new ControlWord("headery",553, 0x24,4)
	,new ControlWord("hich",554, 0,1)
	,new ControlWord("highlight",555, 0x14,4)
	,new ControlWord("horzdoc",560, 0xa,1)
	,new ControlWord("hr",562, 0x16,4)
	,new ControlWord("htmautsp",563, 0xa,1)
	,new ControlWord("hyphauto",567, 0xa,3)
	,new ControlWord("hyphcaps",568, 0xa,3)
	,new ControlWord("hyphhotz",570, 0xa,4)
	,new ControlWord("hyphpar",571, 0x1b,3)
	,new ControlWord("i",572, 3,3)
	,new ControlWord("ilvl",574, 0x1e,4)
	,new ControlWord("impr",575, 3,3)
	,new ControlWord("info",576, 0x16,0)
	,new ControlWord("insrsid",577, 0x22,4)
	,new ControlWord("intbl",578, 0x1b,1)
	,new ControlWord("ipgp",579, 0x1c,4)
	,new ControlWord("irow",580, 0x29,4)
	,new ControlWord("irowband",581, 0x29,4)
	,new ControlWord("itap",582, 0x1b,4,1)
	,new ControlWord("jclisttab",10021, 0x28c,1)
	,new ControlWord("jcompress",584, 0xa,1)
	,new ControlWord("jexpand",585, 0xa,1)
	,new ControlWord("jpegblip",586, 0x1f,1)
	,new ControlWord("keepn",589, 0x1b,1)
	,new ControlWord("kerning",590, 3,4,2)
	,new ControlWord("ksulang",593, 0xa,4)
	,new ControlWord("landscape",594, 0xa,1)
	,new ControlWord("lang",595, 3,4)
	,new ControlWord("langfe",596, 3,4)
	,new ControlWord("langfenp",597, 3,4)
	,new ControlWord("langnp",598, 3,4)
	,new ControlWord("lastrow",599, 0x29,1)
	,new ControlWord("latentstyles",10000, 0x64,0)
	,new ControlWord("lchars",601, 0xa,0)
	,new ControlWord("ldblquote",602, 0x27,2)
	,new ControlWord("levelfollow",604, 0x17,4)
	,new ControlWord("levelindent",605, 0x17,4)
	,new ControlWord("leveljc",606, 0x17,4)
	,new ControlWord("leveljcn",607, 0x17,4)
	,new ControlWord("levelnumbers",612, 0x17,0)
	,new ControlWord("levelold",613, 0x17,4,1)
	,new ControlWord("levelspace",617, 0x17,4)
	,new ControlWord("levelstartat",618, 0x17,4)
	,new ControlWord("leveltemplateid",619, 0x17,4)
	,new ControlWord("leveltext",620, 0x17,0)
	,new ControlWord("lfolevel",10018, 0x17,0)
	,new ControlWord("li",621, 0x1b,4)
	,new ControlWord("lin",634, 0x1b,4)
	,new ControlWord("line",622, 0x27,2)
	,new ControlWord("linex",630, 0x24,4,360)
	,new ControlWord("lisa",635, 0x1b,4)
	,new ControlWord("lisb",636, 0x1b,4)
	,new ControlWord("list",637, 0x17,0)
	,new ControlWord("listhybrid",638, 0x17,1)
	,new ControlWord("listid",639, 0x17,4)
	,new ControlWord("listlevel",640, 0x17,0)
	,new ControlWord("listname",641, 0x17,0)
	,new ControlWord("listoverride",642, 0x17,0)
	,new ControlWord("listoverridecount",643, 0x17,4)
	,new ControlWord("listoverridetable",646, 0x17,0)
	,new ControlWord("listsimple",649, 0x17,4,1)
	,new ControlWord("listtable",652, 0x17,0)
	,new ControlWord("listtemplateid",653, 0x17,4)
	,new ControlWord("listtext",654, 0x1e,0)
	,new ControlWord("lnbrkrule",655, 0xa,1)
	,new ControlWord("lndscpsxn",656, 0x24,1)
	,new ControlWord("loch",658, 0,1)
	,new ControlWord("lquote",659, 0x27,2)
	,new ControlWord("ls",660, 0x17,4)
	,new ControlWord("lsdlockeddef",10002, 0x64,3)
	,new ControlWord("lsdlockedexcept",10003, 0x64,0)
	,new ControlWord("lsdstimax",10001, 0x64,4)
	,new ControlWord("ltrch",661, 3,1)
	,new ControlWord("ltrpar",664, 0x1b,1)
	,new ControlWord("ltrrow",665, 0x29,1)
	,new ControlWord("ltrsect",666, 0x24,1)
	,new ControlWord("lytcalctblwd",667, 0xa,1)
	,new ControlWord("lytprtmet",669, 0xa,1)
	,new ControlWord("lyttblrtgr",670, 0xa,1)
	,new ControlWord("mac",671, 4,1)
	,new ControlWord("margb",675, 0xa,4)
	,new ControlWord("margbsxn",676, 0x24,4)
	,new ControlWord("margl",677, 0xa,4)
	,new ControlWord("marglsxn",678, 0x24,4)
	,new ControlWord("margr",680, 0xa,4)
	,new ControlWord("margrsxn",681, 0x24,4)
	,new ControlWord("margt",682, 0xa,4)
	,new ControlWord("margtsxn",683, 0x24,4)
	,new ControlWord("min",685, 0x16,4)
	,new ControlWord("mo",686, 0x16,4)
	,new ControlWord("msmcap",687, 0xa,1)
	,new ControlWord("newtblstyruls",10014, 0xa,1)
	,new ControlWord("nobrkwrptbl",692, 0xa,1)
	,new ControlWord("nofchars",697, 0x16,4)
	,new ControlWord("nofcharsws",698, 0x16,4)
	,new ControlWord("nofpages",699, 0x16,4)
	,new ControlWord("nofwords",700, 0x16,4)
	,new ControlWord("nogrowautofit",10015, 0xa,1)
	,new ControlWord("nojkernpunct",10010, 0xa,3)
	,new ControlWord("nolead",701, 0xa,1)
	,new ControlWord("nolnhtadjtbl",703, 0xa,1)
	,new ControlWord("nonshppict",705, 0x1f,1)
	,new ControlWord("noproof",707, 3,1)
	,new ControlWord("nospaceforul",710, 0xa,1)
	,new ControlWord("nosupersub",711, 3,1)
	,new ControlWord("notabind",712, 0xa,1)
	,new ControlWord("noultrlspc",713, 0xa,1)
	,new ControlWord("nowidctlpar",714, 0x1b,1)
	,new ControlWord("nowrap",715, 0x20,1)
	,new ControlWord("nowwrap",716, 0x1b,1)
	,new ControlWord("noxlattoyen",717, 0xa,1)
	,new ControlWord("objclass",722, 0x18,0)
	,new ControlWord("objdata",727, 0x18,0)
	,new ControlWord("object",728, 0x18,0)
	,new ControlWord("objemb",729, 0x18,1)
	,new ControlWord("objh",730, 0x18,4)
	,new ControlWord("objscalex",738, 0x18,4)
	,new ControlWord("objscaley",739, 0x18,4)
	,new ControlWord("objw",746, 0x18,4)
	,new ControlWord("operator",753, 0x16,0)
	,new ControlWord("otblrul",754, 0xa,1)
	,new ControlWord("outl",755, 3,3)
	,new ControlWord("outlinelevel",756, 0x1b,4)
	,new ControlWord("page",758, 0x27,2)
	,new ControlWord("panose",760, 0xf,0)
	,new ControlWord("paperh",761, 0xa,4)
	,new ControlWord("paperw",762, 0xa,4)
	,new ControlWord("par",763, 0x27,2)
	,new ControlWord("pararsid",764, 0x22,4)
	,new ControlWord("pard",765, 0x1b,1)
	,new ControlWord("pgbrdrb",768, 0xa,1)
	,new ControlWord("pgbrdrfoot",769, 0xa,1)
	,new ControlWord("pgbrdrhead",770, 0xa,1)
	,new ControlWord("pgbrdrl",771, 0xa,1)
	,new ControlWord("pgbrdropt",772, 0xa,4)
	,new ControlWord("pgbrdrr",773, 0xa,1)
	,new ControlWord("pgbrdrt",775, 0xa,1)
	,new ControlWord("pgdsctbl",10020, 0x24,0)
	,new ControlWord("pghsxn",776, 0x24,4)
	,new ControlWord("pgndec",786, 0x24,1)
	,new ControlWord("pgnlcrm",805, 0x24,1)
	,new ControlWord("pgnrestart",806, 0x24,1)
	,new ControlWord("pgp",820, 0x1c,0)
	,new ControlWord("pgptbl",821, 0x1c,0)
	,new ControlWord("pgwsxn",822, 0x24,4)
	,new ControlWord("phmrg",824, 0x20,1)
	,new ControlWord("phpg",825, 0x20,1)
	,new ControlWord("piccropb",828, 0x1f,4)
	,new ControlWord("piccropl",829, 0x1f,4)
	,new ControlWord("piccropr",830, 0x1f,4)
	,new ControlWord("piccropt",831, 0x1f,4)
	,new ControlWord("pich",832, 0x1f,4)
	,new ControlWord("pichgoal",833, 0x1f,4)
	,new ControlWord("picprop",834, 0x1f,0)
	,new ControlWord("picscalex",836, 0x1f,4)
	,new ControlWord("picscaley",837, 0x1f,4)
	,new ControlWord("pict",838, 0x1f,0)
	,new ControlWord("picw",839, 0x1f,4)
	,new ControlWord("picwgoal",840, 0x1f,4)
	,new ControlWord("plain",841, 3,1)
	,new ControlWord("pn",843, 2,0)
	,new ControlWord("pnb",849, 2,3)
	,new ControlWord("pndec",862, 2,1)
	,new ControlWord("pnf",864, 2,4)
	,new ControlWord("pnfs",865, 2,4)
	,new ControlWord("pngblip",867, 0x1f,1)
	,new ControlWord("pnhang",872, 2,1)
	,new ControlWord("pni",873, 2,3)
	,new ControlWord("pnindent",874, 2,4)
	,new ControlWord("pnlcltr",877, 2,1)
	,new ControlWord("pnlcrm",878, 2,1)
	,new ControlWord("pnlvl",879, 2,4)
	,new ControlWord("pnlvlblt",880, 2,1)
	,new ControlWord("pnlvlbody",881, 2,1)
	,new ControlWord("pnrdate",891, 0x1e,4)
	,new ControlWord("pnrnfc",893, 0x1e,4)
	,new ControlWord("pnrnot",894, 0x1e,1)
	,new ControlWord("pnrpnbr",895, 0x1e,4)
	,new ControlWord("pnrrgb",896, 0x1e,4)
	,new ControlWord("pnrstart",897, 0x1e,4)
	,new ControlWord("pnrstop",898, 0x1e,4)
	,new ControlWord("pnrxst",899, 0x1e,4)
	,new ControlWord("pnseclvl",901, 2,0)
	,new ControlWord("pnsp",902, 2,4)
	,new ControlWord("pnstart",903, 2,4)
	,new ControlWord("pntext",905, 2,0)
	,new ControlWord("pntxta",906, 2,0)
	,new ControlWord("pntxtb",907, 2,0)
	,new ControlWord("pnucltr",908, 2,1)
	,new ControlWord("pnucrm",909, 2,1)
	,new ControlWord("posnegy",925, 0x20,4)
	,new ControlWord("posx",926, 0x20,4)
	,new ControlWord("posxc",927, 0x20,1)
	,new ControlWord("posy",932, 0x20,4)
	,new ControlWord("posyb",933, 0x20,1)
	,new ControlWord("posyc",934, 0x20,1)
	,new ControlWord("posyt",938, 0x20,1)
	,new ControlWord("printim",941, 0x16,0)
	,new ControlWord("psz",946, 0x24,4)
	,new ControlWord("pvpara",949, 0x20,1)
	,new ControlWord("qc",953, 0x1b,1)
	,new ControlWord("qj",955, 0x1b,1)
	,new ControlWord("ql",957, 0x1b,1)
	,new ControlWord("qr",959, 0x1b,1)
	,new ControlWord("rdblquote",973, 0x27,2)
	,new ControlWord("red",974, 7,4,0)
	,new ControlWord("result",976, 0x18,0)
	,new ControlWord("revauth",977, 3,4)
	,new ControlWord("revauthdel",978, 5,4)
	,new ControlWord("revdttm",980, 3,4)
	,new ControlWord("revdttmdel",981, 5,4)
	,new ControlWord("revised",982, 3,3)
	,new ControlWord("revtbl",986, 0x2d,0)
	,new ControlWord("revtim",987, 0x16,0)
	,new ControlWord("ri",988, 0x1b,4)
	,new ControlWord("rin",989, 0x1b,4)
	,new ControlWord("row",990, 0x27,2)
	,new ControlWord("rquote",991, 0x27,2)
	,new ControlWord("rsid",992, 0x22,4)
	,new ControlWord("rsidroot",993, 0x22,4)
	,new ControlWord("rsidtbl",994, 0x22,0)
	,new ControlWord("rtf",1001, 0x23,0,1)
	,new ControlWord("rtlch",1002, 3,1)
	,new ControlWord("rtlgutter",1004, 0xa,1)
	,new ControlWord("s",1010, 0x1b,4)
	,new ControlWord("sa",1011, 0x1b,4)
	,new ControlWord("saauto",1012, 0x1b,3)
	,new ControlWord("sautoupd",1037, 0x28,1)
	,new ControlWord("sb",1038, 0x1b,4)
	,new ControlWord("sbasedon",1039, 0x28,4)
	,new ControlWord("sbauto",1040, 0x1b,3)
	,new ControlWord("sbknone",1043, 0x24,1)
	,new ControlWord("sbkodd",1044, 0x24,1)
	,new ControlWord("sect",1050, 0x27,2)
	,new ControlWord("sectd",1051, 0x24,1)
	,new ControlWord("sectdefaultcl",1052, 0x24,4)
	,new ControlWord("sectlinegrid",1054, 0x24,4)
	,new ControlWord("sectrsid",1056, 0x22,4)
	,new ControlWord("sftnbj",1061, 0x24,1)
	,new ControlWord("shad",1088, 3,3)
	,new ControlWord("shading",1089, 0x1d,4)
	,new ControlWord("shp",1092, 0x26,0)
	,new ControlWord("shpbottom",1093, 0x26,4)
	,new ControlWord("shpbxcolumn",1094, 0x26,1)
	,new ControlWord("shpbxignore",1095, 0x26,1)
	,new ControlWord("shpbyignore",1098, 0x26,1)
	,new ControlWord("shpbypage",1100, 0x26,1)
	,new ControlWord("shpbypara",1101, 0x26,1)
	,new ControlWord("shpfblwtxt",1102, 0x26,4)
	,new ControlWord("shpfhdr",1103, 0x26,4)
	,new ControlWord("shpgrp",1104, 0x26,0)
	,new ControlWord("shpinst",1105, 0x26,0)
	,new ControlWord("shpleft",1106, 0x26,4)
	,new ControlWord("shplid",1107, 0x26,4)
	,new ControlWord("shppict",1109, 0x1f,0)
	,new ControlWord("shpright",1110, 0x26,4)
	,new ControlWord("shprslt",1111, 0x26,0)
	,new ControlWord("shptop",1112, 0x26,4)
	,new ControlWord("shptxt",1113, 0x26,0)
	,new ControlWord("shpwrk",1114, 0x26,4)
	,new ControlWord("shpwr",1115, 0x26,4)
	,new ControlWord("shpz",1116, 0x26,4)
	,new ControlWord("sl",1117, 0x1b,4)
	,new ControlWord("slmult",1118, 0x1b,4)
	,new ControlWord("sn",1119, 0x494,0)
	,new ControlWord("snaptogridincell",1120, 0xa,1)
	,new ControlWord("snext",1121, 0x28,4)
	,new ControlWord("sp",1126, 0x26,0)
	,new ControlWord("splytwnine",1128, 0xa,1)
	,new ControlWord("sprsbsp",1129, 0xa,1)
	,new ControlWord("sprstsm",1132, 0xa,1)
	,new ControlWord("sprstsp",1133, 0xa,1)
	,new ControlWord("ssemihidden",1136, 0x28,1)
	,new ControlWord("strike",1139, 3,3)
	,new ControlWord("striked",1140, 5,3)
	,new ControlWord("stshfbi",1141, 9,4,0)
	,new ControlWord("stshfdbch",1142, 9,4,0)
	,new ControlWord("stshfhich",1143, 9,4,0)
	,new ControlWord("stshfloch",1144, 9,4,0)
	,new ControlWord("stylesheet",1145, 0x28,0)
	,new ControlWord("styrsid",1146, 0x22,4)
	,new ControlWord("subfontbysize",1149, 0xa,1)
	,new ControlWord("subject",1150, 0x16,0)
	,new ControlWord("super",1151, 3,1)
	,new ControlWord("sv",1152, 0x494,0)
	,new ControlWord("tab",1154, 0x27,2)
	,new ControlWord("tblind",10038, 0x29,4)
	,new ControlWord("tblindtype",10039, 0x29,4)
	,new ControlWord("tbllkbestfit",1158, 0x29,1)
	,new ControlWord("tbllkborder",1159, 0x29,1)
	,new ControlWord("tbllkcolor",1160, 0x29,1)
	,new ControlWord("tbllkfont",1161, 0x29,1)
	,new ControlWord("tbllkhdrcols",1162, 0x29,1)
	,new ControlWord("tbllkhdrrows",1163, 0x29,1)
	,new ControlWord("tbllklastcol",1164, 0x29,1)
	,new ControlWord("tbllklastrow",1165, 0x29,1)
	,new ControlWord("tbllkshading",1166, 0x29,1)
	,new ControlWord("tblrsid",1167, 0x29,1)
	,new ControlWord("title",1179, 0x16,0)
	,new ControlWord("titlepg",1180, 0x24,1)
	,new ControlWord("tldot",1181, 0x2c,1)
	,new ControlWord("tlul",1186, 0x2c,1)
	,new ControlWord("tqc",1209, 0x2c,1)
	,new ControlWord("tqr",1211, 0x2c,1)
	,new ControlWord("trackformatting",10025, 0xa,1)
	,new ControlWord("trackmoves",10024, 0xa,1)
	,new ControlWord("transmf",1212, 0xa,1)
	,new ControlWord("trautofit",1214, 0x29,4,0)
	,new ControlWord("trbrdrb",1227, 0x29,1)
	,new ControlWord("trbrdrh",1228, 0x29,1)
	,new ControlWord("trbrdrl",1229, 0x29,1)
	,new ControlWord("trbrdrr",1230, 0x29,1)
	,new ControlWord("trbrdrt",1231, 0x29,1)
	,new ControlWord("trbrdrv",1232, 0x29,1)
	,new ControlWord("trcbpat",1233, 0x29,4)
	,new ControlWord("trcfpat",1234, 0x29,4)
	,new ControlWord("trftsWidthA".toLowerCase(),1236, 0x29,4)
	,new ControlWord("trftsWidthB".toLowerCase(),1237, 0x29,4)
	,new ControlWord("trftsWidth".toLowerCase(),1238, 0x29,4)
	,new ControlWord("trgaph",1239, 0x29,4)
	,new ControlWord("trhdr",1240, 0x29,1)
	,new ControlWord("trkeep",1241, 0x29,1)
	,new ControlWord("trleft",1242, 0x29,4)
	,new ControlWord("trowd",1243, 0x29,1)
	,new ControlWord("trpaddb",1244, 0x29,4)
	,new ControlWord("trpaddfb",1245, 0x29,4)
	,new ControlWord("trpaddfl",1246, 0x29,4)
	,new ControlWord("trpaddfr",1247, 0x29,4)
	,new ControlWord("trpaddft",1248, 0x29,4)
	,new ControlWord("trpaddl",1249, 0x29,4)
	,new ControlWord("trpaddr",1250, 0x29,4)
	,new ControlWord("trpaddt",1251, 0x29,4)
	,new ControlWord("trqc",1253, 0x29,1)
	,new ControlWord("trql",1254, 0x29,1)
	,new ControlWord("trrh",1256, 0x29,4)
	,new ControlWord("trspdb",1258, 0x29,4)
	,new ControlWord("trspdfb",1259, 0x29,4)
	,new ControlWord("trspdfl",1260, 0x29,4)
	,new ControlWord("trspdfr",1261, 0x29,4)
	,new ControlWord("trspdft",1262, 0x29,4)
	,new ControlWord("trspdl",1263, 0x29,4)
	,new ControlWord("trspdr",1264, 0x29,4)
	,new ControlWord("trspdt",1265, 0x29,4)
	,new ControlWord("truncatefontheight",1266, 0xa,1)
	,new ControlWord("truncex",10011, 0xa,1)
	,new ControlWord("trwWidth".toLowerCase(),1269, 0x29,4)
	,new ControlWord("ts",1270, 0x28,4)
	,new ControlWord("tsbrdrb",1283, 0x2b,1)
	,new ControlWord("tsbrdrdgl",1284, 0x2b,1)
	,new ControlWord("tsbrdrdgr",1285, 0x2b,1)
	,new ControlWord("tsbrdrh",1286, 0x2b,1)
	,new ControlWord("tsbrdrl",1287, 0x2b,1)
	,new ControlWord("tsbrdrr",1288, 0x2b,1)
	,new ControlWord("tsbrdrt",1289, 0x2b,1)
	,new ControlWord("tsbrdrv",1290, 0x2b,1)
	,new ControlWord("tscellwidthfts",1309, 0x2b,4)
	,new ControlWord("tsrowd",1320, 0x28,1)
	,new ControlWord("tsvertalt",1323, 0x2b,1)
	,new ControlWord("tx",1325, 0x2c,4)
	,new ControlWord("u",1349, 0x2e,4)
	,new ControlWord("uc",1327, 0x2e,4)
	,new ControlWord("ud",1328, 0x2e,0)
	,new ControlWord("ul",1329, 3,3)
	,new ControlWord("ulnone",1339, 3,1)
	,new ControlWord("up",1350, 3,4)
	,new ControlWord("upr",1351, 0x2e,0)
	,new ControlWord("useltbaln",1353, 0xa,1)
	,new ControlWord("v",1355, 3,3)
	,new ControlWord("vern",1356, 0x16,4)
	,new ControlWord("version",1357, 0x16,4)
	,new ControlWord("viewkind",1364, 0xa,4)
	,new ControlWord("viewscale",1366, 0xa,4)
	,new ControlWord("viewzk",1367, 0xa,4)
	,new ControlWord("webhidden",1372, 3,1)
	,new ControlWord("widctlpar",1373, 0x1b,1)
	,new ControlWord("widowctrl",1374, 0xa,1)
	,new ControlWord("wmetafile",1376, 0x1f,4)
	,new ControlWord("wpjst",1378, 0xa,1)
	,new ControlWord("wraptrsp",1380, 0xa,1)
	,new ControlWord("wrppunct",1381, 0xa,1)
	,new ControlWord("yr",1384, 0x16,4)
	,new ControlWord("yts",1385, 0x1b,4)
	};

/**
 * Keyword-to-descriptor map shared by every lookup. It is filled from __ControlWords on the first
 * getControlWord call and extended with each descriptor createControlWord returns, keyed by the
 * lowercased requested word. The 2000 is only the initial capacity: with HashMap's default load
 * factor of 0.75, the table resizes once it holds more than 1500 entries. The map also serves as
 * the lock object for the first-call fill.
 */
protected final static HashMap __ControlWordhashtbl = new HashMap(2000);
/**
 * Tells getControlWord whether the array has already been copied into __ControlWordhashtbl. It
 * starts false, is set true once after the copy and is never reset, so the fill happens on the
 * first lookup rather than when the class loads.
 */
private static boolean __initialized = false;
	
/**
 * An instance carries no state of its own and is not needed to look anything up; getControlWord is
 * called on the class.
 */
public ControlWordsTable() {
		super();
}

	/**
	 * Returns the descriptor for a control word, matching case-insensitively by lowercasing the
	 * input, and never returns null. A word already in the map, from the array or from an earlier
	 * createControlWord call, returns that same stored instance every time. A word only the
	 * createControlWord chain knows is built once, stored and returned. Any other word gets a new
	 * descriptor with -1 in its three int arguments on each call. For example,
	 * getControlWord("PAR") lowercases to "par", which the array put into the map, and returns
	 * that entry.
	 */
	public static ControlWord getControlWord(String keyword) {
		// The flag is read before the lock is taken, so two threads arriving together on the very
		// first call can both enter. They then run the loop one after the other, and the second
		// only puts the same array elements again.
		if (!__initialized) {
			// Locks on the map itself, so only one thread at a time runs the copy loop below.
			synchronized (__ControlWordhashtbl) {
				// Copies the array in index order. Because put replaces an existing value, if two
				// elements ever returned the same getKeyword() the later element would be the one
				// left in the map.
				for (int i = 0; i < __ControlWords.length; i++)
					__ControlWordhashtbl.put(__ControlWords[i].getKeyword(), __ControlWords[i]);

				// Set only after the loop completes. If getKeyword or put threw partway through,
				// the flag stays false and the next call starts the copy again from the first
				// element.
				__initialized = true;
			}
		}
				
		// This lowercasing is what keeps every stored key lowercase: the array literals are
		// lowercase, and createControlWord results are stored under this word rather than under
		// their own keyword. A null keyword throws NullPointerException here, after the first-call
		// fill has already run.
		String word = keyword.toLowerCase();
		// The map is a raw HashMap, so the Object it returns has to be cast back; a miss yields
		// null.
		ControlWord cw = (ControlWord)__ControlWordhashtbl.get(word);
		// A miss covers both words that createControlWord's chain knows and words nobody knows;
		// the chain tells them apart by returning null for the latter.
		if (cw == null)	{
			// Passes the lowercased word, so the chain's equals tests compare against lowercase
			// text. A branch whose literal contains capitals must therefore use equalsIgnoreCase
			// to be reachable at all.
			cw = createControlWord(word);
			// Only a built descriptor is cached, under the lowercased word, so the chain runs once
			// per word. For "ApplyBrkRules" the stored key is "applybrkrules" even though the
			// descriptor keeps its capitalised keyword. The fallback for an unknown word is built
			// from the caller's original spelling and never stored, so two calls for "XyZ" return
			// two distinct objects.
			if (cw != null)
				__ControlWordhashtbl.put(word, cw);
			else
				cw = new ControlWord(keyword,-1,-1,-1);
		}
		
		// Always non-null: either a stored descriptor or the -1 fallback built just above.
		return cw;
	}

	// Builds entries for control words not in the static table; returns null for unknown ones.
	private static ControlWord createControlWord(String keyword) {
		// Stays null unless one branch assigns it. The branches form a single else-if chain, so
		// the first literal equal to the word wins and the rest are skipped. A word near the end,
		// such as "srdate", is compared against every earlier literal first; that cost is paid
		// only on its first lookup, because getControlWord caches the result.
		ControlWord ret = null;

		if (keyword.equals("'")) {
			// Symbol words come first. toLowerCase leaves these characters unchanged, so the
			// lowercased lookup string still equals them. They share 39 and 2 as their third and
			// fourth arguments, the same pair the array writes as 0x27,2 for "par", "tab" and
			// "cell". Their second arguments run 0x0 to 0x8 in branch order, and the array's "~"
			// continues at 9.
			ret = new ControlWord("'",0x0,39,2);
		}
		else if (keyword.equals("-")) {
			ret = new ControlWord("-",0x1,39,2);
		}
		else if (keyword.equals("*")) {
			ret = new ControlWord("*",0x2,39,2);
		}
		else if (keyword.equals(":")) {
			ret = new ControlWord(":",0x3,39,2);
		}
		else if (keyword.equals("\\")) {
			// The Java literal "\\" is a one-character string holding a single backslash, so this
			// branch matches the word made of one backslash.
			ret = new ControlWord("\\",0x4,39,2);
		}
		else if (keyword.equals("_")) {
			ret = new ControlWord("_",0x5,39,2);
		}
		else if (keyword.equals("{")) {
			// The brace and bar symbols keep the 39,2 pair and continue the second-argument run at
			// 0x6, 0x7 and 0x8.
			ret = new ControlWord("{",0x6,39,2);
		}
		else if (keyword.equals("|")) {
			ret = new ControlWord("|",0x7,39,2);
		}
		else if (keyword.equals("}")) {
			ret = new ControlWord("}",0x8,39,2);
		}
		else if (keyword.equals("abslock")) {
			// From here the chain runs roughly alphabetically, with second arguments rising from
			// 0xc. The third argument 32 is the decimal form of the array's 0x20 on "absh". The
			// fourth argument varies per word, taking 1, 3 and 4 across these three branches.
			ret = new ControlWord("abslock",0xc,32,1);
		}
		else if (keyword.equals("absnoovrlp")) {
			ret = new ControlWord("absnoovrlp",0xd,32,3);
		}
		else if (keyword.equals("absw")) {
			ret = new ControlWord("absw",0xe,32,4);
		}
		else if (keyword.equals("acaps")) {
			// The a-prefixed character words here take 0 as their third argument, the value the
			// array gives "ab", "af" and "ai".
			ret = new ControlWord("acaps",0xf,0,3);
		}
		else if (keyword.equals("acccomma")) {
			// acccomma, accdot and accnone use 3 as their third argument, like "b" and "i" in the
			// array, rather than the 0 of their a-prefixed neighbours. The third argument cannot
			// be inferred from a word's first letters.
			ret = new ControlWord("acccomma",0x10,3,3);
		}
		else if (keyword.equals("accdot")) {
			ret = new ControlWord("accdot",0x11,3,3);
		}
		else if (keyword.equals("accnone")) {
			ret = new ControlWord("accnone",0x12,3,3);
		}
		else if (keyword.equals("acf")) {
			ret = new ControlWord("acf",0x13,0,4);
		}
		else if (keyword.equals("adn")) {
			ret = new ControlWord("adn",0x16,0,4);
		}
		else if (keyword.equals("aendnotes")) {
			// The third argument 10 is the decimal of 0xa, the value the array uses for words such
			// as "aenddoc" and "deftab".
			ret = new ControlWord("aendnotes",0x18,10,1);
		}
		else if (keyword.equals("aexpnd")) {
			ret = new ControlWord("aexpnd",0x19,0,4);
		}
		else if (keyword.equals("affixed")) {
			// 27 here equals the array's 0x1b, as on "adjustright" and "pard".
			ret = new ControlWord("affixed",0x1b,27,1);
		}
		else if (keyword.equals("aftnbj")) {
			// The aftn branches fill gaps left by the array's aftn entries within one shared
			// second-argument sequence. aftnncn is 0x1e and aftnnalc 0x1f; the array's aftnnar is
			// 32 (0x20); aftnnauc then takes 0x21.
			ret = new ControlWord("aftnbj",0x1d,10,1);
		}
		else if (keyword.equals("aftncn")) {
			ret = new ControlWord("aftncn",0x1e,10,0);
		}
		else if (keyword.equals("aftnnalc")) {
			ret = new ControlWord("aftnnalc",0x1f,10,1);
		}
		else if (keyword.equals("aftnnauc")) {
			ret = new ControlWord("aftnnauc",0x21,10,1);
		}
		else if (keyword.equals("aftnnchi")) {
			ret = new ControlWord("aftnnchi",0x22,10,1);
		}
		else if (keyword.equals("aftnnchosung")) {
			ret = new ControlWord("aftnnchosung",0x23,10,1);
		}
		else if (keyword.equals("aftnncnum")) {
			ret = new ControlWord("aftnncnum",0x24,10,1);
		}
		else if (keyword.equals("aftnndbar")) {
			ret = new ControlWord("aftnndbar",0x25,10,1);
		}
		else if (keyword.equals("aftnndbnum")) {
			ret = new ControlWord("aftnndbnum",0x26,10,1);
		}
		else if (keyword.equals("aftnndbnumd")) {
			ret = new ControlWord("aftnndbnumd",0x27,10,1);
		}
		else if (keyword.equals("aftnndbnumk")) {
			ret = new ControlWord("aftnndbnumk",0x28,10,1);
		}
		else if (keyword.equals("aftnndbnumt")) {
			ret = new ControlWord("aftnndbnumt",0x29,10,1);
		}
		else if (keyword.equals("aftnnganada")) {
			ret = new ControlWord("aftnnganada",0x2a,10,1);
		}
		else if (keyword.equals("aftnngbnum")) {
			ret = new ControlWord("aftnngbnum",0x2b,10,1);
		}
		else if (keyword.equals("aftnngbnumd")) {
			ret = new ControlWord("aftnngbnumd",0x2c,10,1);
		}
		else if (keyword.equals("aftnngbnumk")) {
			ret = new ControlWord("aftnngbnumk",0x2d,10,1);
		}
		else if (keyword.equals("aftnngbnuml")) {
			// aftnngbnuml is 0x2e and aftnnruc is 0x30; the skipped 0x2f is 47, the array's
			// aftnnrlc.
			ret = new ControlWord("aftnngbnuml",0x2e,10,1);
		}
		else if (keyword.equals("aftnnruc")) {
			ret = new ControlWord("aftnnruc",0x30,10,1);
		}
		else if (keyword.equals("aftnnzodiac")) {
			ret = new ControlWord("aftnnzodiac",0x31,10,1);
		}
		else if (keyword.equals("aftnnzodiacd")) {
			ret = new ControlWord("aftnnzodiacd",0x32,10,1);
		}
		else if (keyword.equals("aftnnzodiacl")) {
			ret = new ControlWord("aftnnzodiacl",0x33,10,1);
		}
		else if (keyword.equals("aftnrestart")) {
			ret = new ControlWord("aftnrestart",0x34,10,1);
		}
		else if (keyword.equals("aftntj")) {
			// aftntj takes 0x39 because the array already holds 53 to 56 (0x35 to 0x38) for
			// aftnrstcont, aftnsep, aftnsepc and aftnstart.
			ret = new ControlWord("aftntj",0x39,10,1);
		}
		else if (keyword.equals("allprot")) {
			ret = new ControlWord("allprot",0x3d,10,1);
		}
		else if (keyword.equals("alt")) {
			// 40 is the array's 0x28, the value given to "additive".
			ret = new ControlWord("alt",0x3f,40,1);
		}
		else if (keyword.equals("animtext")) {
			ret = new ControlWord("animtext",0x40,3,4);
		}
		else if (keyword.equals("annotation")) {
			// The annotation branches pair third argument 8 with fourth argument 0, the fourth
			// value that the array also gives to words such as "fonttbl", "info" and "pict".
			ret = new ControlWord("annotation",0x41,8,0);
		}
		else if (keyword.equals("annotprot")) {
			ret = new ControlWord("annotprot",0x42,10,1);
		}
		else if (keyword.equals("aoutl")) {
			ret = new ControlWord("aoutl",0x45,0,3);
		}
		else if (keyword.equalsIgnoreCase("ApplyBrkRules")) {
			// Matched with equalsIgnoreCase because the literal holds capitals and the incoming
			// word is already lowercase, so equals could never succeed. The descriptor keeps the
			// capitalised "ApplyBrkRules", but getControlWord stores it under "applybrkrules", so
			// later lookups in any spelling still hit the map.
			ret = new ControlWord("ApplyBrkRules",0x46,10,1);
		}
		else if (keyword.equals("ascaps")) {
			ret = new ControlWord("ascaps",0x47,0,3);
		}
		else if (keyword.equals("ashad")) {
			ret = new ControlWord("ashad",0x48,0,3);
		}
		else if (keyword.equals("astrike")) {
			ret = new ControlWord("astrike",0x4c,0,3);
		}
		else if (keyword.equals("atnauthor")) {
			// The atn and atrf branches all take 8 and 0, and their second arguments run 0x4d
			// through 0x55 without a gap.
			ret = new ControlWord("atnauthor",0x4d,8,0);
		}
		else if (keyword.equals("atndate")) {
			ret = new ControlWord("atndate",0x4e,8,0);
		}
		else if (keyword.equals("atnicn")) {
			ret = new ControlWord("atnicn",0x4f,8,0);
		}
		else if (keyword.equals("atnid")) {
			ret = new ControlWord("atnid",0x50,8,0);
		}
		else if (keyword.equals("atnparent")) {
			ret = new ControlWord("atnparent",0x51,8,0);
		}
		else if (keyword.equals("atnref")) {
			ret = new ControlWord("atnref",0x52,8,0);
		}
		else if (keyword.equals("atntime")) {
			ret = new ControlWord("atntime",0x53,8,0);
		}
		else if (keyword.equals("atrfend")) {
			ret = new ControlWord("atrfend",0x54,8,0);
		}
		else if (keyword.equals("atrfstart")) {
			ret = new ControlWord("atrfstart",0x55,8,0);
		}
		else if (keyword.equals("aul")) {
			// The aul underline variants return to third argument 0 and fourth argument 3, the
			// pair the array gives "ab" and "ai".
			ret = new ControlWord("aul",0x56,0,3);
		}
		else if (keyword.equals("auld")) {
			ret = new ControlWord("auld",0x57,0,3);
		}
		else if (keyword.equals("auldb")) {
			ret = new ControlWord("auldb",0x58,0,3);
		}
		else if (keyword.equals("aulnone")) {
			ret = new ControlWord("aulnone",0x59,0,3);
		}
		else if (keyword.equals("aulw")) {
			ret = new ControlWord("aulw",0x5a,0,3);
		}
		else if (keyword.equals("wup")) {
			// wup sits between aulw and background, out of alphabetical place. Because each test
			// is an exact comparison, a branch's position affects only how many comparisons run
			// before it, not whether it matches.
			ret = new ControlWord("wup",0x5b,0,4);
		}
		else if (keyword.equals("background")) {
			// 38 is the array's 0x26, as on "shp" and "sp".
			ret = new ControlWord("background",0x5e,38,0);
		}
		else if (keyword.equals("bdbfhdr")) {
			ret = new ControlWord("bdbfhdr",0x5f,10,1);
		}
		else if (keyword.equals("bgbdiag")) {
			// The background pattern words use 29, the decimal of the array's 0x1d on "cbpat" and
			// "shading". Their second arguments step from 0x61 to 0x6c.
			ret = new ControlWord("bgbdiag",0x61,29,1);
		}
		else if (keyword.equals("bgcross")) {
			ret = new ControlWord("bgcross",0x62,29,1);
		}
		else if (keyword.equals("bgdcross")) {
			ret = new ControlWord("bgdcross",0x63,29,1);
		}
		else if (keyword.equals("bgdkbdiag")) {
			ret = new ControlWord("bgdkbdiag",0x64,29,1);
		}
		else if (keyword.equals("bgdkcross")) {
			ret = new ControlWord("bgdkcross",0x65,29,1);
		}
		else if (keyword.equals("bgdkdcross")) {
			ret = new ControlWord("bgdkdcross",0x66,29,1);
		}
		else if (keyword.equals("bgdkfdiag")) {
			ret = new ControlWord("bgdkfdiag",0x67,29,1);
		}
		else if (keyword.equals("bgdkhoriz")) {
			ret = new ControlWord("bgdkhoriz",0x68,29,1);
		}
		else if (keyword.equals("bgdkvert")) {
			ret = new ControlWord("bgdkvert",0x69,29,1);
		}
		else if (keyword.equals("bgfdiag")) {
			ret = new ControlWord("bgfdiag",0x6a,29,1);
		}
		else if (keyword.equals("bghoriz")) {
			ret = new ControlWord("bghoriz",0x6b,29,1);
		}
		else if (keyword.equals("bgvert")) {
			ret = new ControlWord("bgvert",0x6c,29,1);
		}
		else if (keyword.equals("bin")) {
			// bin uses 31, the decimal of 0x1f, which the array gives "pict" and "jpegblip".
			ret = new ControlWord("bin",0x6d,31,4);
		}
		else if (keyword.equals("binfsxn")) {
			// binfsxn and binsxn use 36, the array's 0x24 for words such as "cols" and "margbsxn".
			ret = new ControlWord("binfsxn",0x6e,36,4);
		}
		else if (keyword.equals("binsxn")) {
			ret = new ControlWord("binsxn",0x6f,36,4);
		}
		else if (keyword.equals("bkmkcolf")) {
			// The bookmark column words keep third argument 1, like "bkmkstart" and "bkmkend" in
			// the array, but take fourth argument 4 where those take 0.
			ret = new ControlWord("bkmkcolf",0x70,1,4);
		}
		else if (keyword.equals("bkmkcoll")) {
			ret = new ControlWord("bkmkcoll",0x71,1,4);
		}
		else if (keyword.equals("bkmkpub")) {
			ret = new ControlWord("bkmkpub",0x73,33,1);
		}
		else if (keyword.equals("bookfold")) {
			ret = new ControlWord("bookfold",0x79,10,1);
		}
		else if (keyword.equals("bookfoldrev")) {
			ret = new ControlWord("bookfoldrev",0x7a,10,1);
		}
		else if (keyword.equals("bookfoldsheets")) {
			ret = new ControlWord("bookfoldsheets",0x7b,10,4);
		}
		else if (keyword.equals("box")) {
			// box and the brdr styles use 26, the array's 0x1a on "brdrb" and "brdrs".
			ret = new ControlWord("box",0x7c,26,1);
		}
		else if (keyword.equals("brdrbar")) {
			ret = new ControlWord("brdrbar",0x7f,26,1);
		}
		else if (keyword.equals("brdrbtw")) {
			ret = new ControlWord("brdrbtw",0x80,26,1);
		}
		else if (keyword.equals("brdrcf")) {
			ret = new ControlWord("brdrcf",0x81,26,4);
		}
		else if (keyword.equals("brdrdash")) {
			ret = new ControlWord("brdrdash",0x82,26,1);
		}
		else if (keyword.equals("brdrdashd")) {
			ret = new ControlWord("brdrdashd",0x83,26,1);
		}
		else if (keyword.equals("brdrdashdd")) {
			ret = new ControlWord("brdrdashdd",0x84,26,1);
		}
		else if (keyword.equals("brdrdashdotstr")) {
			ret = new ControlWord("brdrdashdotstr",0x85,26,1);
		}
		else if (keyword.equals("brdrdashsm")) {
			ret = new ControlWord("brdrdashsm",0x86,26,1);
		}
		else if (keyword.equals("brdrdot")) {
			// brdrdashsm is 0x86 and brdrdot is 0x88; the skipped 0x87 is 135, the array's brdrdb.
			ret = new ControlWord("brdrdot",0x88,26,1);
		}
		else if (keyword.equals("brdremboss")) {
			ret = new ControlWord("brdremboss",0x89,26,1);
		}
		else if (keyword.equals("brdrengrave")) {
			ret = new ControlWord("brdrengrave",0x8a,26,1);
		}
		else if (keyword.equals("brdrframe")) {
			ret = new ControlWord("brdrframe",0x8b,26,1);
		}
		else if (keyword.equals("brdrhair")) {
			ret = new ControlWord("brdrhair",0x8c,26,1);
		}
		else if (keyword.equals("brdrinset")) {
			ret = new ControlWord("brdrinset",0x8d,26,1);
		}
		else if (keyword.equals("brdrnil")) {
			// brdrinset at 0x8d and brdrnil at 0x8f bracket the array's brdrl at 142 (0x8e). The
			// array also holds 144 to 146 and 148 to 149 (0x90 to 0x92, 0x94 to 0x95). That leaves
			// 0x93 for brdrsh in the next branch and 0x96 for brdrth after it.
			ret = new ControlWord("brdrnil",0x8f,26,1);
		}
		else if (keyword.equals("brdrsh")) {
			ret = new ControlWord("brdrsh",0x93,26,1);
		}
		else if (keyword.equals("brdrth")) {
			ret = new ControlWord("brdrth",0x96,26,1);
		}
		else if (keyword.equals("brdrthtnlg")) {
			ret = new ControlWord("brdrthtnlg",0x97,26,1);
		}
		else if (keyword.equals("brdrthtnmg")) {
			ret = new ControlWord("brdrthtnmg",0x98,26,1);
		}
		else if (keyword.equals("brdrthtnsg")) {
			ret = new ControlWord("brdrthtnsg",0x99,26,1);
		}
		else if (keyword.equals("brdrtnthlg")) {
			ret = new ControlWord("brdrtnthlg",0x9a,26,1);
		}
		else if (keyword.equals("brdrtnthmg")) {
			ret = new ControlWord("brdrtnthmg",0x9b,26,1);
		}
		else if (keyword.equals("brdrtnthsg")) {
			ret = new ControlWord("brdrtnthsg",0x9c,26,1);
		}
		else if (keyword.equals("brdrtnthtnlg")) {
			ret = new ControlWord("brdrtnthtnlg",0x9d,26,1);
		}
		else if (keyword.equals("brdrtnthtnmg")) {
			ret = new ControlWord("brdrtnthtnmg",0x9e,26,1);
		}
		else if (keyword.equals("brdrtnthtnsg")) {
			ret = new ControlWord("brdrtnthtnsg",0x9f,26,1);
		}
		else if (keyword.equals("brdrtriple")) {
			ret = new ControlWord("brdrtriple",0xa0,26,1);
		}
		else if (keyword.equals("brdrwavy")) {
			ret = new ControlWord("brdrwavy",0xa2,26,1);
		}
		else if (keyword.equals("brdrwavydb")) {
			ret = new ControlWord("brdrwavydb",0xa3,26,1);
		}
		else if (keyword.equals("buptim")) {
			// buptim uses 22, the decimal of 0x16, which the array gives "author", "info" and
			// "title"; its fourth argument 0 matches those entries as well.
			ret = new ControlWord("buptim",0xa7,22,0);
		}
		else if (keyword.equals("bxe")) {
			// bxe uses 21, the value also taken further down by ixe, pxe, rxe, txe, xe, xef and
			// yxe.
			ret = new ControlWord("bxe",0xa8,21,1);
		}
		else if (keyword.equals("category")) {
			ret = new ControlWord("category",0xaa,22,0);
		}
		else if (keyword.equals("cb")) {
			ret = new ControlWord("cb",0xab,3,4);
		}
		else if (keyword.equals("cfpat")) {
			ret = new ControlWord("cfpat",0xb1,29,4);
		}
		else if (keyword.equals("charscalex")) {
			// charscalex uses the five-argument constructor and passes 100 as the fifth argument,
			// as the array does for words such as "fs" (24) and "kerning" (2).
			ret = new ControlWord("charscalex",0xb4,3,4,100);
		}
		else if (keyword.equals("chatn")) {
			// chatn carries the 39,2 pair of the symbol branches.
			ret = new ControlWord("chatn",0xb5,39,2);
		}
		else if (keyword.equals("chbgbdiag")) {
			// The chbg shading patterns use third argument 5, like the array's "chbrdr" and
			// "chshdng", and step from 0xb6 to 0xc1. The next value, 0xc2, is 194, the array's
			// chbrdr.
			ret = new ControlWord("chbgbdiag",0xb6,5,1);
		}
		else if (keyword.equals("chbgcross")) {
			ret = new ControlWord("chbgcross",0xb7,5,1);
		}
		else if (keyword.equals("chbgdcross")) {
			ret = new ControlWord("chbgdcross",0xb8,5,1);
		}
		else if (keyword.equals("chbgdkbdiag")) {
			ret = new ControlWord("chbgdkbdiag",0xb9,5,1);
		}
		else if (keyword.equals("chbgdkcross")) {
			ret = new ControlWord("chbgdkcross",0xba,5,1);
		}
		else if (keyword.equals("chbgdkdcross")) {
			ret = new ControlWord("chbgdkdcross",0xbb,5,1);
		}
		else if (keyword.equals("chbgdkfdiag")) {
			ret = new ControlWord("chbgdkfdiag",0xbc,5,1);
		}
		else if (keyword.equals("chbgdkhoriz")) {
			ret = new ControlWord("chbgdkhoriz",0xbd,5,1);
		}
		else if (keyword.equals("chbgdkvert")) {
			ret = new ControlWord("chbgdkvert",0xbe,5,1);
		}
		else if (keyword.equals("chbgfdiag")) {
			ret = new ControlWord("chbgfdiag",0xbf,5,1);
		}
		else if (keyword.equals("chbghoriz")) {
			ret = new ControlWord("chbghoriz",0xc0,5,1);
		}
		else if (keyword.equals("chbgvert")) {
			ret = new ControlWord("chbgvert",0xc1,5,1);
		}
		else if (keyword.equals("chdate")) {
			// chdate, chdpa, chdpl and chtime return to the 39,2 pair. The gap in their second
			// arguments, between 0xc7 and 0xcd, is filled by the array's chftn group at 200 to 203
			// (0xc8 to 0xcb) and chshdng at 204 (0xcc).
			ret = new ControlWord("chdate",0xc5,39,2);
		}
		else if (keyword.equals("chdpa")) {
			ret = new ControlWord("chdpa",0xc6,39,2);
		}
		else if (keyword.equals("chdpl")) {
			ret = new ControlWord("chdpl",0xc7,39,2);
		}
		else if (keyword.equals("chtime")) {
			ret = new ControlWord("chtime",0xcd,39,2);
		}
		else if (keyword.equals("clbgbdiag")) {
			// The cell background patterns use 41, the array's 0x29 on "cellx" and the clbrdr
			// words. clbgvert ends at 0xd9, just below the array's clbrdrb at 218 (0xda).
			ret = new ControlWord("clbgbdiag",0xce,41,1);
		}
		else if (keyword.equals("clbgcross")) {
			ret = new ControlWord("clbgcross",0xcf,41,1);
		}
		else if (keyword.equals("clbgdcross")) {
			ret = new ControlWord("clbgdcross",0xd0,41,1);
		}
		else if (keyword.equals("clbgdkbdiag")) {
			ret = new ControlWord("clbgdkbdiag",0xd1,41,1);
		}
		else if (keyword.equals("clbgdkcross")) {
			ret = new ControlWord("clbgdkcross",0xd2,41,1);
		}
		else if (keyword.equals("clbgdkdcross")) {
			ret = new ControlWord("clbgdkdcross",0xd3,41,1);
		}
		else if (keyword.equals("clbgdkfdiag")) {
			ret = new ControlWord("clbgdkfdiag",0xd4,41,1);
		}
		else if (keyword.equals("clbgdkhor")) {
			ret = new ControlWord("clbgdkhor",0xd5,41,1);
		}
		else if (keyword.equals("clbgdkvert")) {
			ret = new ControlWord("clbgdkvert",0xd6,41,1);
		}
		else if (keyword.equals("clbgfdiag")) {
			ret = new ControlWord("clbgfdiag",0xd7,41,1);
		}
		else if (keyword.equals("clbghoriz")) {
			ret = new ControlWord("clbghoriz",0xd8,41,1);
		}
		else if (keyword.equals("clbgvert")) {
			ret = new ControlWord("clbgvert",0xd9,41,1);
		}
		else if (keyword.equals("clcfpat")) {
			// clcfpat and clcfpatraw take fourth argument 4 where the pattern words above take 1,
			// so words in one group can differ in that argument.
			ret = new ControlWord("clcfpat",0xe0,41,4);
		}
		else if (keyword.equals("clcfpatraw")) {
			ret = new ControlWord("clcfpatraw",0xe1,41,4);
		}
		else if (keyword.equals("cldgll")) {
			ret = new ControlWord("cldgll",0xe2,41,1);
		}
		else if (keyword.equals("cldglu")) {
			ret = new ControlWord("cldglu",0xe3,41,1);
		}
		else if (keyword.equalsIgnoreCase("clFitText")) {
			// The literal "clFitText" is matched case-insensitively and lowercased before
			// construction. Unlike ApplyBrkRules, this descriptor's own keyword is "clfittext",
			// the same as its map key.
			ret = new ControlWord("clFitText".toLowerCase(),0xe4,41,1);
		}
		else if (keyword.equals("clmgf")) {
			ret = new ControlWord("clmgf",0xe6,41,1);
		}
		else if (keyword.equals("clmrg")) {
			ret = new ControlWord("clmrg",0xe7,41,1);
		}
		else if (keyword.equals("clshdng")) {
			ret = new ControlWord("clshdng",0xf1,41,4);
		}
		else if (keyword.equals("clshdngraw")) {
			ret = new ControlWord("clshdngraw",0xf2,41,4);
		}
		else if (keyword.equals("cltxbtlr")) {
			ret = new ControlWord("cltxbtlr",0xf4,41,1);
		}
		else if (keyword.equals("cltxlrtbv")) {
			ret = new ControlWord("cltxlrtbv",0xf6,41,1);
		}
		else if (keyword.equals("cltxtbrl")) {
			ret = new ControlWord("cltxtbrl",0xf7,41,1);
		}
		else if (keyword.equals("cltxtbrlv")) {
			ret = new ControlWord("cltxtbrlv",0xf8,41,1);
		}
		else if (keyword.equals("collapsed")) {
			// collapsed uses 27 (0x1b), as the array's paragraph entries do, while colno, colsr
			// and colw that follow use 36 (0x24), like "cols" and "colsx".
			ret = new ControlWord("collapsed",0xff,27,1);
		}
		else if (keyword.equals("colno")) {
			ret = new ControlWord("colno",0x100,36,4);
		}
		else if (keyword.equals("colsr")) {
			ret = new ControlWord("colsr",0x103,36,4);
		}
		else if (keyword.equals("colw")) {
			ret = new ControlWord("colw",0x106,36,4);
		}
		else if (keyword.equals("cpg")) {
			// cpg uses third argument 6, a value none of the neighbouring branches uses.
			ret = new ControlWord("cpg",0x109,6,4);
		}
		else if (keyword.equals("ctrl")) {
			// ctrl uses 40 (0x28), the value of "additive" and "sautoupd" in the array; cts in the
			// next branch uses 10 (0xa).
			ret = new ControlWord("ctrl",0x10e,40,1);
		}
		else if (keyword.equals("cts")) {
			ret = new ControlWord("cts",0x10f,10,4);
		}
		else if (keyword.equals("cufi")) {
			ret = new ControlWord("cufi",0x110,27,4);
		}
		else if (keyword.equals("curi")) {
			ret = new ControlWord("curi",0x112,27,4);
		}
		else if (keyword.equals("cvmme")) {
			ret = new ControlWord("cvmme",0x113,10,1);
		}
		else if (keyword.equals("date")) {
			// date uses 13, the decimal of the array's 0xd on "field" and "fldinst", but its
			// fourth argument 1 differs from those entries' 0.
			ret = new ControlWord("date",0x115,13,1);
		}
		else if (keyword.equals("defformat")) {
			ret = new ControlWord("defformat",0x118,10,1);
		}
		else if (keyword.equals("defshp")) {
			ret = new ControlWord("defshp",0x11b,31,1);
		}
		else if (keyword.equals("dfrauth")) {
			// The dfr words use 30, the array's 0x1e on "ilvl", "listtext" and the pnr entries,
			// each with fourth argument 4.
			ret = new ControlWord("dfrauth",0x11f,30,4);
		}
		else if (keyword.equals("dfrdate")) {
			ret = new ControlWord("dfrdate",0x120,30,4);
		}
		else if (keyword.equals("dfrstart")) {
			ret = new ControlWord("dfrstart",0x123,30,4);
		}
		else if (keyword.equals("dfrstop")) {
			ret = new ControlWord("dfrstop",0x124,30,4);
		}
		else if (keyword.equals("dfrxst")) {
			ret = new ControlWord("dfrxst",0x125,30,4);
		}
		else if (keyword.equals("dgsnap")) {
			ret = new ControlWord("dgsnap",0x12a,10,1);
		}
		else if (keyword.equals("dibitmap")) {
			ret = new ControlWord("dibitmap",0x12e,31,4);
		}
		else if (keyword.equals("dn")) {
			ret = new ControlWord("dn",0x12f,3,4);
		}
		else if (keyword.equals("dobxmargin")) {
			// The dobx and doby branches use 12, the array's 0xc on "do". Their second arguments
			// 0x133 to 0x135 sit between the array's dobxcolumn at 306 (0x132) and dobypage at 310
			// (0x136).
			ret = new ControlWord("dobxmargin",0x133,12,1);
		}
		else if (keyword.equals("dobxpage")) {
			ret = new ControlWord("dobxpage",0x134,12,1);
		}
		else if (keyword.equals("dobymargin")) {
			ret = new ControlWord("dobymargin",0x135,12,1);
		}
		else if (keyword.equals("doccomm")) {
			// doccomm uses 22 and 0, like "info" and "author", while doctemp and doctype after it
			// switch to 10.
			ret = new ControlWord("doccomm",0x138,22,0);
		}
		else if (keyword.equals("doctemp")) {
			ret = new ControlWord("doctemp",0x139,10,1);
		}
		else if (keyword.equals("doctype")) {
			ret = new ControlWord("doctype",0x13a,10,4);
		}
		else if (keyword.equals("dolock")) {
			ret = new ControlWord("dolock",0x13d,12,1);
		}
		else if (keyword.equals("donotshowcomments")) {
			ret = new ControlWord("donotshowcomments",0x13e,10,1);
		}
		else if (keyword.equals("donotshowinsdel")) {
			ret = new ControlWord("donotshowinsdel",0x13f,10,1);
		}
		else if (keyword.equals("donotshowmarkup")) {
			ret = new ControlWord("donotshowmarkup",0x140,10,1);
		}
		else if (keyword.equals("donotshowprops")) {
			ret = new ControlWord("donotshowprops",0x141,10,1);
		}
		else if (keyword.equals("dpaendhol")) {
			// The dp drawing branches keep 12 throughout. Whether a branch takes 1 or 4 as its
			// fourth argument follows no prefix rule, for example dpaendhol takes 1 while dpaendl
			// beside it takes 4.
			ret = new ControlWord("dpaendhol",0x142,12,1);
		}
		else if (keyword.equals("dpaendl")) {
			ret = new ControlWord("dpaendl",0x143,12,4);
		}
		else if (keyword.equals("dpaendsol")) {
			ret = new ControlWord("dpaendsol",0x144,12,1);
		}
		else if (keyword.equals("dpaendw")) {
			ret = new ControlWord("dpaendw",0x145,12,4);
		}
		else if (keyword.equals("dparc")) {
			ret = new ControlWord("dparc",0x146,12,1);
		}
		else if (keyword.equals("dparcflipx")) {
			ret = new ControlWord("dparcflipx",0x147,12,1);
		}
		else if (keyword.equals("dparcflipy")) {
			ret = new ControlWord("dparcflipy",0x148,12,1);
		}
		else if (keyword.equals("dpastarthol")) {
			ret = new ControlWord("dpastarthol",0x149,12,1);
		}
		else if (keyword.equals("dpastartl")) {
			ret = new ControlWord("dpastartl",0x14a,12,4);
		}
		else if (keyword.equals("dpastartsol")) {
			ret = new ControlWord("dpastartsol",0x14b,12,1);
		}
		else if (keyword.equals("dpastartw")) {
			ret = new ControlWord("dpastartw",0x14c,12,4);
		}
		else if (keyword.equals("dpcallout")) {
			ret = new ControlWord("dpcallout",0x14d,12,1);
		}
		else if (keyword.equals("dpcoa")) {
			ret = new ControlWord("dpcoa",0x14e,12,4);
		}
		else if (keyword.equals("dpcoaccent")) {
			ret = new ControlWord("dpcoaccent",0x14f,12,1);
		}
		else if (keyword.equals("dpcobestfit")) {
			ret = new ControlWord("dpcobestfit",0x150,12,1);
		}
		else if (keyword.equals("dpcoborder")) {
			ret = new ControlWord("dpcoborder",0x151,12,1);
		}
		else if (keyword.equals("dpcodabs")) {
			ret = new ControlWord("dpcodabs",0x152,12,4);
		}
		else if (keyword.equals("dpcodbottom")) {
			ret = new ControlWord("dpcodbottom",0x153,12,1);
		}
		else if (keyword.equals("dpcodcenter")) {
			ret = new ControlWord("dpcodcenter",0x154,12,1);
		}
		else if (keyword.equals("dpcodescent")) {
			ret = new ControlWord("dpcodescent",0x155,12,4);
		}
		else if (keyword.equals("dpcodtop")) {
			ret = new ControlWord("dpcodtop",0x156,12,1);
		}
		else if (keyword.equals("dpcolength")) {
			ret = new ControlWord("dpcolength",0x157,12,4);
		}
		else if (keyword.equals("dpcominusx")) {
			ret = new ControlWord("dpcominusx",0x158,12,1);
		}
		else if (keyword.equals("dpcominusy")) {
			ret = new ControlWord("dpcominusy",0x159,12,1);
		}
		else if (keyword.equals("dpcooffset")) {
			ret = new ControlWord("dpcooffset",0x15a,12,4);
		}
		else if (keyword.equals("dpcosmarta")) {
			ret = new ControlWord("dpcosmarta",0x15b,12,1);
		}
		else if (keyword.equals("dpcotdouble")) {
			ret = new ControlWord("dpcotdouble",0x15c,12,1);
		}
		else if (keyword.equals("dpcotright")) {
			ret = new ControlWord("dpcotright",0x15d,12,1);
		}
		else if (keyword.equals("dpcotsingle")) {
			ret = new ControlWord("dpcotsingle",0x15e,12,1);
		}
		else if (keyword.equals("dpcottriple")) {
			ret = new ControlWord("dpcottriple",0x15f,12,1);
		}
		else if (keyword.equals("dpellipse")) {
			// dpcottriple is 0x15f and dpellipse 0x161. The skipped 0x160 is 352, the array's
			// dpcount, and the array's dpendgroup at 354 (0x162) follows.
			ret = new ControlWord("dpellipse",0x161,12,1);
		}
		else if (keyword.equals("dpfillbggray")) {
			ret = new ControlWord("dpfillbggray",0x166,12,4);
		}
		else if (keyword.equals("dpfillbgpal")) {
			ret = new ControlWord("dpfillbgpal",0x167,12,1);
		}
		else if (keyword.equals("dpfillfggray")) {
			ret = new ControlWord("dpfillfggray",0x16b,12,4);
		}
		else if (keyword.equals("dpfillfgpal")) {
			ret = new ControlWord("dpfillfgpal",0x16c,12,1);
		}
		else if (keyword.equals("dplinedado")) {
			ret = new ControlWord("dplinedado",0x173,12,1);
		}
		else if (keyword.equals("dplinedadodo")) {
			ret = new ControlWord("dplinedadodo",0x174,12,1);
		}
		else if (keyword.equals("dplinedash")) {
			ret = new ControlWord("dplinedash",0x175,12,1);
		}
		else if (keyword.equals("dplinedot")) {
			ret = new ControlWord("dplinedot",0x176,12,1);
		}
		else if (keyword.equals("dplinegray")) {
			ret = new ControlWord("dplinegray",0x177,12,4);
		}
		else if (keyword.equals("dplinepal")) {
			ret = new ControlWord("dplinepal",0x179,12,1);
		}
		else if (keyword.equals("dplinesolid")) {
			ret = new ControlWord("dplinesolid",0x17a,12,1);
		}
		else if (keyword.equals("dproundr")) {
			// dproundr takes 0x182 because the array fills the run just before it: dppolycount
			// through dprect use 380 to 385 (0x17c to 0x181).
			ret = new ControlWord("dproundr",0x182,12,1);
		}
		else if (keyword.equals("dpshadow")) {
			ret = new ControlWord("dpshadow",0x183,12,1);
		}
		else if (keyword.equals("dpshadx")) {
			ret = new ControlWord("dpshadx",0x184,12,4);
		}
		else if (keyword.equals("dpshady")) {
			ret = new ControlWord("dpshady",0x185,12,4);
		}
		else if (keyword.equals("dptxbtlr")) {
			ret = new ControlWord("dptxbtlr",0x186,12,1);
		}
		else if (keyword.equals("dptxbxmar")) {
			ret = new ControlWord("dptxbxmar",0x188,12,4);
		}
		else if (keyword.equals("dptxlrtbv")) {
			ret = new ControlWord("dptxlrtbv",0x18b,12,1);
		}
		else if (keyword.equals("dptxtbrl")) {
			ret = new ControlWord("dptxtbrl",0x18c,12,1);
		}
		else if (keyword.equals("dptxtbrlv")) {
			ret = new ControlWord("dptxtbrlv",0x18d,12,1);
		}
		else if (keyword.equals("dropcapli")) {
			// dropcapli and dropcapt use 32 (0x20), like "absh" and "posx", not the 12 of the dp
			// drawing words that precede them alphabetically.
			ret = new ControlWord("dropcapli",0x192,32,4);
		}
		else if (keyword.equals("dropcapt")) {
			ret = new ControlWord("dropcapt",0x193,32,4);
		}
		else if (keyword.equals("ds")) {
			ret = new ControlWord("ds",0x194,36,4);
		}
		else if (keyword.equals("emfblip")) {
			// emfblip uses 31, like "pngblip" in the array; emspace and enspace below use the 39,2
			// pair.
			ret = new ControlWord("emfblip",0x19a,31,1);
		}
		else if (keyword.equals("emspace")) {
			ret = new ControlWord("emspace",0x19b,39,2);
		}
		else if (keyword.equals("endnotes")) {
			ret = new ControlWord("endnotes",0x19f,10,1);
		}
		else if (keyword.equals("enspace")) {
			ret = new ControlWord("enspace",0x1a0,39,2);
		}
		else if (keyword.equals("facenter")) {
			// facenter, fahang and favar use 27 (0x1b), like the array's faauto and faroman.
			ret = new ControlWord("facenter",0x1a6,27,1);
		}
		else if (keyword.equals("fahang")) {
			ret = new ControlWord("fahang",0x1a8,27,1);
		}
		else if (keyword.equals("favar")) {
			ret = new ControlWord("favar",0x1ab,27,1);
		}
		else if (keyword.equals("fetch")) {
			ret = new ControlWord("fetch",0x1b2,15,1);
		}
		else if (keyword.equals("ffdefres")) {
			// The ff branches use 17 (0x11). They mix fourth argument 0 (ffdeftext, ffname) with 4
			// (ffdefres, ffmaxlen), and their second arguments run from 0x1b3 to 0x1c6 without a
			// gap.
			ret = new ControlWord("ffdefres",0x1b3,17,4);
		}
		else if (keyword.equals("ffdeftext")) {
			ret = new ControlWord("ffdeftext",0x1b4,17,0);
		}
		else if (keyword.equals("ffentrymcr")) {
			ret = new ControlWord("ffentrymcr",0x1b5,17,0);
		}
		else if (keyword.equals("ffexitmcr")) {
			ret = new ControlWord("ffexitmcr",0x1b6,17,0);
		}
		else if (keyword.equals("ffformat")) {
			ret = new ControlWord("ffformat",0x1b7,17,0);
		}
		else if (keyword.equals("ffhaslistbox")) {
			ret = new ControlWord("ffhaslistbox",0x1b8,17,4);
		}
		else if (keyword.equals("ffhelptext")) {
			ret = new ControlWord("ffhelptext",0x1b9,17,0);
		}
		else if (keyword.equals("ffhps")) {
			ret = new ControlWord("ffhps",0x1ba,17,4);
		}
		else if (keyword.equals("ffl")) {
			ret = new ControlWord("ffl",0x1bb,17,0);
		}
		else if (keyword.equals("ffmaxlen")) {
			ret = new ControlWord("ffmaxlen",0x1bc,17,4);
		}
		else if (keyword.equals("ffname")) {
			ret = new ControlWord("ffname",0x1bd,17,0);
		}
		else if (keyword.equals("ffownhelp")) {
			ret = new ControlWord("ffownhelp",0x1be,17,4);
		}
		else if (keyword.equals("ffownstat")) {
			ret = new ControlWord("ffownstat",0x1bf,17,4);
		}
		else if (keyword.equals("ffprot")) {
			ret = new ControlWord("ffprot",0x1c0,17,4);
		}
		else if (keyword.equals("ffrecalc")) {
			ret = new ControlWord("ffrecalc",0x1c1,17,4);
		}
		else if (keyword.equals("ffres")) {
			ret = new ControlWord("ffres",0x1c2,17,4);
		}
		else if (keyword.equals("ffsize")) {
			ret = new ControlWord("ffsize",0x1c3,17,4);
		}
		else if (keyword.equals("ffstattext")) {
			ret = new ControlWord("ffstattext",0x1c4,17,0);
		}
		else if (keyword.equals("fftype")) {
			ret = new ControlWord("fftype",0x1c5,17,4);
		}
		else if (keyword.equals("fftypetxt")) {
			ret = new ControlWord("fftypetxt",0x1c6,17,4);
		}
		else if (keyword.equals("fid")) {
			// fid, file and filetbl use 14 (0xe), a value shared later by fnetwork, fnonfilesys,
			// fosnum, frelative and the fvalid words.
			ret = new ControlWord("fid",0x1c8,14,4);
		}
		else if (keyword.equals("file")) {
			ret = new ControlWord("file",0x1ca,14,0);
		}
		else if (keyword.equals("filetbl")) {
			ret = new ControlWord("filetbl",0x1cb,14,0);
		}
		else if (keyword.equals("fittext")) {
			ret = new ControlWord("fittext",0x1cc,3,4);
		}
		else if (keyword.equals("fldalt")) {
			// fldalt uses 10, while fldlock and fldtype use 13 (0xd), the value the array gives
			// "field". A shared prefix does not fix the third argument.
			ret = new ControlWord("fldalt",0x1cd,10,1);
		}
		else if (keyword.equals("fldlock")) {
			ret = new ControlWord("fldlock",0x1d1,13,1);
		}
		else if (keyword.equals("fldtype")) {
			ret = new ControlWord("fldtype",0x1d4,13,0);
		}
		else if (keyword.equals("fn")) {
			// fn uses 40, while fname below uses 15 (0xf), like the array's "fonttbl".
			ret = new ControlWord("fn",0x1d6,40,4);
		}
		else if (keyword.equals("fname")) {
			ret = new ControlWord("fname",0x1d7,15,0);
		}
		else if (keyword.equals("fnetwork")) {
			ret = new ControlWord("fnetwork",0x1d8,14,1);
		}
		else if (keyword.equals("fnonfilesys")) {
			ret = new ControlWord("fnonfilesys",0x1da,14,1);
		}
		else if (keyword.equals("fontemb")) {
			ret = new ControlWord("fontemb",0x1db,15,0);
		}
		else if (keyword.equals("fontfile")) {
			ret = new ControlWord("fontfile",0x1dc,15,0);
		}
		else if (keyword.equals("formdisp")) {
			ret = new ControlWord("formdisp",0x1e4,10,1);
		}
		else if (keyword.equals("formfield")) {
			// formfield uses 17 with fourth argument 0, like ffname above.
			ret = new ControlWord("formfield",0x1e5,17,0);
		}
		else if (keyword.equals("formprot")) {
			ret = new ControlWord("formprot",0x1e6,10,1);
		}
		else if (keyword.equals("fosnum")) {
			ret = new ControlWord("fosnum",0x1e8,14,4);
		}
		else if (keyword.equals("fracwidth")) {
			ret = new ControlWord("fracwidth",0x1ea,10,1);
		}
		else if (keyword.equals("frelative")) {
			ret = new ControlWord("frelative",0x1eb,14,4);
		}
		else if (keyword.equals("frmtxbtlr")) {
			ret = new ControlWord("frmtxbtlr",0x1ec,32,1);
		}
		else if (keyword.equals("frmtxlrtb")) {
			ret = new ControlWord("frmtxlrtb",0x1ed,32,1);
		}
		else if (keyword.equals("frmtxrtbv")) {
			ret = new ControlWord("frmtxrtbv",0x1ee,32,1);
		}
		else if (keyword.equals("frmtxtbrl")) {
			ret = new ControlWord("frmtxtbrl",0x1ef,32,1);
		}
		else if (keyword.equals("frmtxtbrlv")) {
			ret = new ControlWord("frmtxtbrlv",0x1f0,32,1);
		}
		else if (keyword.equals("fromhtml")) {
			ret = new ControlWord("fromhtml",0x1f2,10,1);
		}
		else if (keyword.equals("fromtext")) {
			ret = new ControlWord("fromtext",0x1f3,10,1);
		}
		else if (keyword.equals("ftncn")) {
			ret = new ControlWord("ftncn",0x1f9,10,0);
		}
		else if (keyword.equals("ftnil")) {
			ret = new ControlWord("ftnil",0x1fa,15,1);
		}
		else if (keyword.equals("ftnnalc")) {
			// ftnnalc is 0x1fc (508) and ftnnauc is 0x1fe (510); 509 is the array's ftnnar, so
			// these branches and the array share one numbering.
			ret = new ControlWord("ftnnalc",0x1fc,10,1);
		}
		else if (keyword.equals("ftnnauc")) {
			ret = new ControlWord("ftnnauc",0x1fe,10,1);
		}
		else if (keyword.equals("ftnnchi")) {
			ret = new ControlWord("ftnnchi",0x1ff,10,1);
		}
		else if (keyword.equals("ftnnchosung")) {
			ret = new ControlWord("ftnnchosung",0x200,10,1);
		}
		else if (keyword.equals("ftnncnum")) {
			ret = new ControlWord("ftnncnum",0x201,10,1);
		}
		else if (keyword.equals("ftnndbar")) {
			ret = new ControlWord("ftnndbar",0x202,10,1);
		}
		else if (keyword.equals("ftnndbnum")) {
			ret = new ControlWord("ftnndbnum",0x203,10,1);
		}
		else if (keyword.equals("ftnndbnumd")) {
			ret = new ControlWord("ftnndbnumd",0x204,10,1);
		}
		else if (keyword.equals("ftnndbnumk")) {
			ret = new ControlWord("ftnndbnumk",0x205,10,1);
		}
		else if (keyword.equals("ftnndbnumt")) {
			ret = new ControlWord("ftnndbnumt",0x206,10,1);
		}
		else if (keyword.equals("ftnnganada")) {
			ret = new ControlWord("ftnnganada",0x207,10,1);
		}
		else if (keyword.equals("ftnngbnum")) {
			ret = new ControlWord("ftnngbnum",0x208,10,1);
		}
		else if (keyword.equals("ftnngbnumd")) {
			ret = new ControlWord("ftnngbnumd",0x209,10,1);
		}
		else if (keyword.equals("ftnngbnumk")) {
			ret = new ControlWord("ftnngbnumk",0x20a,10,1);
		}
		else if (keyword.equals("ftnngbnuml")) {
			ret = new ControlWord("ftnngbnuml",0x20b,10,1);
		}
		else if (keyword.equals("ftnnrlc")) {
			ret = new ControlWord("ftnnrlc",0x20c,10,1);
		}
		else if (keyword.equals("ftnnruc")) {
			ret = new ControlWord("ftnnruc",0x20d,10,1);
		}
		else if (keyword.equals("ftnnzodiac")) {
			ret = new ControlWord("ftnnzodiac",0x20e,10,1);
		}
		else if (keyword.equals("ftnnzodiacd")) {
			ret = new ControlWord("ftnnzodiacd",0x20f,10,1);
		}
		else if (keyword.equals("ftnnzodiacl")) {
			ret = new ControlWord("ftnnzodiacl",0x210,10,1);
		}
		else if (keyword.equals("ftnrestart")) {
			// ftnrestart at 0x211 (529) and ftnrstpg at 0x213 (531) surround the array's
			// ftnrstcont at 530. ftntj at 0x217 (535) follows the array's ftnsep, ftnsepc and
			// ftnstart at 532 to 534.
			ret = new ControlWord("ftnrestart",0x211,10,1);
		}
		else if (keyword.equals("ftnrstpg")) {
			ret = new ControlWord("ftnrstpg",0x213,10,1);
		}
		else if (keyword.equals("ftntj")) {
			ret = new ControlWord("ftntj",0x217,10,1);
		}
		else if (keyword.equals("fttruetype")) {
			ret = new ControlWord("fttruetype",0x218,15,1);
		}
		else if (keyword.equals("fvaliddos")) {
			ret = new ControlWord("fvaliddos",0x219,14,1);
		}
		else if (keyword.equals("fvalidhpfs")) {
			ret = new ControlWord("fvalidhpfs",0x21a,14,1);
		}
		else if (keyword.equals("fvalidmac")) {
			ret = new ControlWord("fvalidmac",0x21b,14,1);
		}
		else if (keyword.equals("fvalidntfs")) {
			ret = new ControlWord("fvalidntfs",0x21c,14,1);
		}
		else if (keyword.equals("g")) {
			// g takes 3 with fourth argument 0, gcw takes 3 with 4, and gridtbl takes 3 with 0.
			ret = new ControlWord("g",0x21d,3,0);
		}
		else if (keyword.equals("gcw")) {
			ret = new ControlWord("gcw",0x21e,3,4);
		}
		else if (keyword.equals("gridtbl")) {
			ret = new ControlWord("gridtbl",0x221,3,0);
		}
		else if (keyword.equals("gutterprl")) {
			ret = new ControlWord("gutterprl",0x223,10,1);
		}
		else if (keyword.equals("hlfr")) {
			// hlfr, hlloc and hlsrc use 38 (0x26), like "shp", while hlinkbase between them uses
			// 22, like "info".
			ret = new ControlWord("hlfr",0x22c,38,4);
		}
		else if (keyword.equals("hlinkbase")) {
			ret = new ControlWord("hlinkbase",0x22d,22,0);
		}
		else if (keyword.equals("hlloc")) {
			ret = new ControlWord("hlloc",0x22e,38,4);
		}
		else if (keyword.equals("hlsrc")) {
			ret = new ControlWord("hlsrc",0x22f,38,4);
		}
		else if (keyword.equals("horzsect")) {
			ret = new ControlWord("horzsect",0x231,36,1);
		}
		else if (keyword.equals("htmlbase")) {
			// The html branches use 25, a value taken later by mhtmltag, pwd and urtf.
			ret = new ControlWord("htmlbase",0x234,25,1);
		}
		else if (keyword.equals("htmlrtf")) {
			ret = new ControlWord("htmlrtf",0x235,25,3);
		}
		else if (keyword.equals("htmltag")) {
			ret = new ControlWord("htmltag",0x236,25,0);
		}
		else if (keyword.equals("hyphconsec")) {
			ret = new ControlWord("hyphconsec",0x239,10,4);
		}
		else if (keyword.equals("id")) {
			// id uses 22 with fourth argument 4, the pair the array writes as 0x16,4 for "yr" and
			// "edmins".
			ret = new ControlWord("id",0x23d,22,4);
		}
		else if (keyword.equals("ixe")) {
			ret = new ControlWord("ixe",0x247,21,1);
		}
		else if (keyword.equals("jsksu")) {
			ret = new ControlWord("jsksu",0x24b,10,1);
		}
		else if (keyword.equals("keep")) {
			ret = new ControlWord("keep",0x24c,27,1);
		}
		else if (keyword.equals("keycode")) {
			ret = new ControlWord("keycode",0x24f,40,0);
		}
		else if (keyword.equals("keywords")) {
			ret = new ControlWord("keywords",0x250,22,0);
		}
		else if (keyword.equals("lbr")) {
			ret = new ControlWord("lbr",0x258,39,2);
		}
		else if (keyword.equals("level")) {
			// level uses 27 (0x1b), but the level-prefixed list words after it use 23, the decimal
			// of the array's 0x17 on "levelfollow" and "listid".
			ret = new ControlWord("level",0x25b,27,4);
		}
		else if (keyword.equals("levellegal")) {
			ret = new ControlWord("levellegal",0x260,23,4);
		}
		else if (keyword.equals("levelnfc")) {
			ret = new ControlWord("levelnfc",0x261,23,4);
		}
		else if (keyword.equals("levelnfcn")) {
			ret = new ControlWord("levelnfcn",0x262,23,4);
		}
		else if (keyword.equals("levelnorestart")) {
			ret = new ControlWord("levelnorestart",0x263,23,4);
		}
		else if (keyword.equals("levelpicture")) {
			ret = new ControlWord("levelpicture",0x266,23,4);
		}
		else if (keyword.equals("levelprev")) {
			ret = new ControlWord("levelprev",0x267,23,4);
		}
		else if (keyword.equals("levelprevspace")) {
			ret = new ControlWord("levelprevspace",0x268,23,4);
		}
		else if (keyword.equals("linebetcol")) {
			// The line section words use 36. linemod passes a fifth argument of 1 through the
			// five-argument constructor, as the array's "cols" does.
			ret = new ControlWord("linebetcol",0x26f,36,1);
		}
		else if (keyword.equals("linecont")) {
			ret = new ControlWord("linecont",0x270,36,1);
		}
		else if (keyword.equals("linemod")) {
			ret = new ControlWord("linemod",0x271,36,4,1);
		}
		else if (keyword.equals("lineppage")) {
			ret = new ControlWord("lineppage",0x272,36,1);
		}
		else if (keyword.equals("linerestart")) {
			ret = new ControlWord("linerestart",0x273,36,1);
		}
		else if (keyword.equals("linestart")) {
			// Every test is an exact comparison, so "linestart" here and "linestarts" in the next
			// branch resolve separately, to third arguments 10 and 36. A word with trailing
			// characters, such as "linestart5", matches neither.
			ret = new ControlWord("linestart",0x274,10,4);
		}
		else if (keyword.equals("linestarts")) {
			ret = new ControlWord("linestarts",0x275,36,4);
		}
		else if (keyword.equals("linkself")) {
			// linkself uses 24, the decimal of the array's 0x18 on "object" and "objdata";
			// linkstyles after it uses 10.
			ret = new ControlWord("linkself",0x277,24,1);
		}
		else if (keyword.equals("linkstyles")) {
			ret = new ControlWord("linkstyles",0x278,10,1);
		}
		else if (keyword.equals("linkval")) {
			ret = new ControlWord("linkval",0x279,22,4);
		}
		else if (keyword.equals("listoverrideformat")) {
			// The listoverride and liststyle branches use 23, like the array's list words. Among
			// these six branches, only listpicture takes fourth argument 0.
			ret = new ControlWord("listoverrideformat",0x284,23,4);
		}
		else if (keyword.equals("listoverridestart")) {
			ret = new ControlWord("listoverridestart",0x285,23,4);
		}
		else if (keyword.equals("listpicture")) {
			ret = new ControlWord("listpicture",0x287,23,0);
		}
		else if (keyword.equals("listrestarthdn")) {
			ret = new ControlWord("listrestarthdn",0x288,23,4);
		}
		else if (keyword.equals("liststyleid")) {
			ret = new ControlWord("liststyleid",0x28a,23,4);
		}
		else if (keyword.equals("liststylename")) {
			ret = new ControlWord("liststylename",0x28b,23,4);
		}
		else if (keyword.equals("lnongrid")) {
			ret = new ControlWord("lnongrid",0x291,10,1);
		}
		else if (keyword.equals("ltrdoc")) {
			ret = new ControlWord("ltrdoc",0x296,10,1);
		}
		else if (keyword.equals("ltrmark")) {
			// ltrmark takes the 39,2 pair, while ltrdoc above it uses 10 and 1.
			ret = new ControlWord("ltrmark",0x297,39,2);
		}
		else if (keyword.equals("lytexcttp")) {
			ret = new ControlWord("lytexcttp",0x29c,10,1);
		}
		else if (keyword.equals("macpict")) {
			// macpict uses 31, like the picture words in the array; makebackup, manager and
			// margmirror follow with 10, 22 and 10.
			ret = new ControlWord("macpict",0x2a0,31,1);
		}
		else if (keyword.equals("makebackup")) {
			ret = new ControlWord("makebackup",0x2a1,10,1);
		}
		else if (keyword.equals("manager")) {
			ret = new ControlWord("manager",0x2a2,22,0);
		}
		else if (keyword.equals("margmirror")) {
			ret = new ControlWord("margmirror",0x2a7,10,1);
		}
		else if (keyword.equals("mhtmltag")) {
			ret = new ControlWord("mhtmltag",0x2ac,25,0);
		}
		else if (keyword.equals("nestcell")) {
			// nestcell and nestrow pair 41 with fourth argument 2, whereas the array's "cell" and
			// "row" carry 0x27,2.
			ret = new ControlWord("nestcell",0x2b0,41,2);
		}
		else if (keyword.equals("nestrow")) {
			ret = new ControlWord("nestrow",0x2b1,41,2);
		}
		else if (keyword.equals("nesttableprops")) {
			// nesttableprops and nonesttables use 41 with fourth argument 0.
			ret = new ControlWord("nesttableprops",0x2b2,41,0);
		}
		else if (keyword.equals("nextfile")) {
			ret = new ControlWord("nextfile",0x2b3,10,0);
		}
		else if (keyword.equals("nocolbal")) {
			ret = new ControlWord("nocolbal",0x2b5,10,1);
		}
		else if (keyword.equals("nocompatoptions")) {
			ret = new ControlWord("nocompatoptions",0x2b6,10,1);
		}
		else if (keyword.equals("nocwrap")) {
			ret = new ControlWord("nocwrap",0x2b7,27,1);
		}
		else if (keyword.equals("noextrasprl")) {
			ret = new ControlWord("noextrasprl",0x2b8,10,1);
		}
		else if (keyword.equals("noline")) {
			ret = new ControlWord("noline",0x2be,27,1);
		}
		else if (keyword.equals("nonesttables")) {
			ret = new ControlWord("nonesttables",0x2c0,41,0);
		}
		else if (keyword.equals("nooverflow")) {
			ret = new ControlWord("nooverflow",0x2c2,27,1);
		}
		else if (keyword.equals("nosectexpand")) {
			ret = new ControlWord("nosectexpand",0x2c4,3,1);
		}
		else if (keyword.equals("nosnaplinegrid")) {
			ret = new ControlWord("nosnaplinegrid",0x2c5,27,1);
		}
		else if (keyword.equals("objalias")) {
			// The obj branches use 24 (0x18), like the array's "object" and "objw". Their second
			// arguments, from 0x2ce to 0x2e9, skip values the array holds, such as objclass at 722
			// (0x2d2).
			ret = new ControlWord("objalias",0x2ce,24,0);
		}
		else if (keyword.equals("objalign")) {
			ret = new ControlWord("objalign",0x2cf,24,4);
		}
		else if (keyword.equals("objattph")) {
			ret = new ControlWord("objattph",0x2d0,24,1);
		}
		else if (keyword.equals("objautlink")) {
			ret = new ControlWord("objautlink",0x2d1,24,1);
		}
		else if (keyword.equals("objcropb")) {
			ret = new ControlWord("objcropb",0x2d3,24,4);
		}
		else if (keyword.equals("objcropl")) {
			ret = new ControlWord("objcropl",0x2d4,24,4);
		}
		else if (keyword.equals("objcropr")) {
			ret = new ControlWord("objcropr",0x2d5,24,4);
		}
		else if (keyword.equals("objcropt")) {
			ret = new ControlWord("objcropt",0x2d6,24,4);
		}
		else if (keyword.equals("objhtml")) {
			ret = new ControlWord("objhtml",0x2db,24,1);
		}
		else if (keyword.equals("objicemb")) {
			ret = new ControlWord("objicemb",0x2dc,24,1);
		}
		else if (keyword.equals("objlink")) {
			ret = new ControlWord("objlink",0x2dd,24,1);
		}
		else if (keyword.equals("objlock")) {
			ret = new ControlWord("objlock",0x2de,24,1);
		}
		else if (keyword.equals("objname")) {
			ret = new ControlWord("objname",0x2df,24,0);
		}
		else if (keyword.equals("objocx")) {
			ret = new ControlWord("objocx",0x2e0,24,1);
		}
		else if (keyword.equals("objpub")) {
			ret = new ControlWord("objpub",0x2e1,24,1);
		}
		else if (keyword.equals("objsect")) {
			ret = new ControlWord("objsect",0x2e4,24,0);
		}
		else if (keyword.equals("objsetsize")) {
			ret = new ControlWord("objsetsize",0x2e5,24,1);
		}
		else if (keyword.equals("objsub")) {
			ret = new ControlWord("objsub",0x2e6,24,1);
		}
		else if (keyword.equals("objtime")) {
			ret = new ControlWord("objtime",0x2e7,24,0);
		}
		else if (keyword.equals("objtransy")) {
			ret = new ControlWord("objtransy",0x2e8,24,4);
		}
		else if (keyword.equals("objupdate")) {
			ret = new ControlWord("objupdate",0x2e9,24,1);
		}
		else if (keyword.equals("oldas")) {
			ret = new ControlWord("oldas",0x2eb,10,1);
		}
		else if (keyword.equals("oldcprops")) {
			// The old...props words use 34 with fourth argument 0; oldas and oldlinewrap around
			// them use 10 and 1.
			ret = new ControlWord("oldcprops",0x2ec,34,0);
		}
		else if (keyword.equals("oldpprops")) {
			ret = new ControlWord("oldpprops",0x2ed,34,0);
		}
		else if (keyword.equals("oldsprops")) {
			ret = new ControlWord("oldsprops",0x2ee,34,0);
		}
		else if (keyword.equals("oldtprops")) {
			ret = new ControlWord("oldtprops",0x2ef,34,0);
		}
		else if (keyword.equals("oldlinewrap")) {
			ret = new ControlWord("oldlinewrap",0x2f0,10,1);
		}
		else if (keyword.equals("overlay")) {
			// overlay uses 30 (0x1e), not the 24 of the obj words before it.
			ret = new ControlWord("overlay",0x2f5,30,1);
		}
		else if (keyword.equals("pagebb")) {
			ret = new ControlWord("pagebb",0x2f7,27,1);
		}
		else if (keyword.equals("passwordhash")) {
			// passwordhash takes second argument 0x2739 (10041) and third argument 101, the
			// decimal of the 0x65 that stylelock uses further down. 10041 follows the array's
			// tblind and tblindtype at 10038 and 10039, and readprot's 0x2738 (10040).
			ret = new ControlWord("passwordhash",0x2739,101,0);
		}
		else if (keyword.equals("pc")) {
			// pc and pca use third argument 4, the value of "ansi" and "mac" in the array.
			ret = new ControlWord("pc",0x2fe,4,1);
		}
		else if (keyword.equals("pca")) {
			ret = new ControlWord("pca",0x2ff,4,1);
		}
		else if (keyword.equals("pgbrdrsnap")) {
			ret = new ControlWord("pgbrdrsnap",0x306,10,1);
		}
		else if (keyword.equals("pgnbidia")) {
			ret = new ControlWord("pgnbidia",0x309,36,1);
		}
		else if (keyword.equals("pgnbidib")) {
			ret = new ControlWord("pgnbidib",0x30a,36,1);
		}
		else if (keyword.equals("pgnchosung")) {
			// The pgn branches mix third argument 2 (pgnchosung, pgncnum, pgndbnumk) with 36
			// (pgncont, pgndbnum). Their second arguments run from 0x30b to 0x333 around the
			// array's pgndec at 786 (0x312).
			ret = new ControlWord("pgnchosung",0x30b,2,1);
		}
		else if (keyword.equals("pgncnum")) {
			ret = new ControlWord("pgncnum",0x30c,2,1);
		}
		else if (keyword.equals("pgncont")) {
			ret = new ControlWord("pgncont",0x30d,36,1);
		}
		else if (keyword.equals("pgndbnum")) {
			ret = new ControlWord("pgndbnum",0x30e,36,1);
		}
		else if (keyword.equals("pgndbnumd")) {
			ret = new ControlWord("pgndbnumd",0x30f,36,1);
		}
		else if (keyword.equals("pgndbnumk")) {
			ret = new ControlWord("pgndbnumk",0x310,2,1);
		}
		else if (keyword.equals("pgndbnumt")) {
			ret = new ControlWord("pgndbnumt",0x311,2,1);
		}
		else if (keyword.equals("pgndecd")) {
			// pgndecd is 0x313, one above the array's pgndec at 786 (0x312); pgndbnumt just before
			// is 0x311.
			ret = new ControlWord("pgndecd",0x313,36,1);
		}
		else if (keyword.equals("pgnganada")) {
			ret = new ControlWord("pgnganada",0x314,2,1);
		}
		else if (keyword.equals("pgngbnum")) {
			ret = new ControlWord("pgngbnum",0x315,2,1);
		}
		else if (keyword.equals("pgndbnumd")) {
			ret = new ControlWord("pgndbnumd",0x316,2,1);
		}
		else if (keyword.equals("pgngbnumk")) {
			ret = new ControlWord("pgngbnumk",0x317,2,1);
		}
		else if (keyword.equals("pgngbnuml")) {
			ret = new ControlWord("pgngbnuml",0x318,2,1);
		}
		else if (keyword.equals("pgnhindia")) {
			ret = new ControlWord("pgnhindia",0x319,36,1);
		}
		else if (keyword.equals("pgnhindib")) {
			ret = new ControlWord("pgnhindib",0x31a,36,1);
		}
		else if (keyword.equals("pgnhindic")) {
			ret = new ControlWord("pgnhindic",0x31b,36,1);
		}
		else if (keyword.equals("pgnhindid")) {
			ret = new ControlWord("pgnhindid",0x31c,36,1);
		}
		else if (keyword.equals("pgnhn")) {
			ret = new ControlWord("pgnhn",0x31d,36,4);
		}
		else if (keyword.equals("pgnhnsc")) {
			ret = new ControlWord("pgnhnsc",0x31e,36,1);
		}
		else if (keyword.equals("pgnhnsh")) {
			ret = new ControlWord("pgnhnsh",0x31f,36,1);
		}
		else if (keyword.equals("pgnhnsm")) {
			ret = new ControlWord("pgnhnsm",0x320,36,1);
		}
		else if (keyword.equals("pgnhnsn")) {
			ret = new ControlWord("pgnhnsn",0x321,36,1);
		}
		else if (keyword.equals("pgnhnsp")) {
			ret = new ControlWord("pgnhnsp",0x322,36,1);
		}
		else if (keyword.equals("pgnid")) {
			ret = new ControlWord("pgnid",0x323,36,1);
		}
		else if (keyword.equals("pgnlcltr")) {
			// pgnlcltr at 0x324 (804) is followed in the array by pgnlcrm at 805 and pgnrestart at
			// 806, so the chain resumes with pgnstart at 0x327 (807).
			ret = new ControlWord("pgnlcltr",0x324,36,1);
		}
		else if (keyword.equals("pgnstart")) {
			// pgnstart takes 10 and pgnstarts takes 36; exact matching keeps the two apart.
			ret = new ControlWord("pgnstart",0x327,10,4);
		}
		else if (keyword.equals("pgnstarts")) {
			ret = new ControlWord("pgnstarts",0x328,36,4);
		}
		else if (keyword.equals("pgnthaia")) {
			ret = new ControlWord("pgnthaia",0x329,36,1);
		}
		else if (keyword.equals("pgnthaib")) {
			ret = new ControlWord("pgnthaib",0x32a,36,1);
		}
		else if (keyword.equals("pgnthaic")) {
			ret = new ControlWord("pgnthaic",0x32b,36,1);
		}
		else if (keyword.equals("pgnucltr")) {
			ret = new ControlWord("pgnucltr",0x32c,36,1);
		}
		else if (keyword.equals("pgnucrm")) {
			ret = new ControlWord("pgnucrm",0x32d,36,1);
		}
		else if (keyword.equals("pgnvieta")) {
			ret = new ControlWord("pgnvieta",0x32e,36,1);
		}
		else if (keyword.equals("pgnx")) {
			ret = new ControlWord("pgnx",0x32f,36,4);
		}
		else if (keyword.equals("pgny")) {
			ret = new ControlWord("pgny",0x330,36,4);
		}
		else if (keyword.equals("pgnzodiac")) {
			ret = new ControlWord("pgnzodiac",0x331,2,1);
		}
		else if (keyword.equals("pgnzodiacd")) {
			ret = new ControlWord("pgnzodiacd",0x332,2,1);
		}
		else if (keyword.equals("pgnzodiacl")) {
			ret = new ControlWord("pgnzodiacl",0x333,2,1);
		}
		else if (keyword.equals("phcol")) {
			// phcol uses 32, like the array's phmrg and phpg (0x20).
			ret = new ControlWord("phcol",0x337,32,1);
		}
		else if (keyword.equals("picbmp")) {
			// The pic branches use 31 (0x1f), like "pich" and "picw" in the array.
			ret = new ControlWord("picbmp",0x33a,31,1);
		}
		else if (keyword.equals("picbpp")) {
			ret = new ControlWord("picbpp",0x33b,31,4);
		}
		else if (keyword.equals("picscaled")) {
			ret = new ControlWord("picscaled",0x343,31,1);
		}
		else if (keyword.equals("pmmetafile")) {
			ret = new ControlWord("pmmetafile",0x34a,31,4);
		}
		else if (keyword.equals("pnacross")) {
			// The pn numbering branches use 2, as the array does for "pn", "pnb" and "pnlvl". Most
			// take fourth argument 1, but pncaps, pnscaps, pnstrike and pnul take 3, and pncf
			// takes 4.
			ret = new ControlWord("pnacross",0x34c,2,1);
		}
		else if (keyword.equals("pnaiu")) {
			ret = new ControlWord("pnaiu",0x34d,2,1);
		}
		else if (keyword.equals("pnaiud")) {
			ret = new ControlWord("pnaiud",0x34e,2,1);
		}
		else if (keyword.equals("pnaiueo")) {
			ret = new ControlWord("pnaiueo",0x34f,2,1);
		}
		else if (keyword.equals("pnaiueod")) {
			ret = new ControlWord("pnaiueod",0x350,2,1);
		}
		else if (keyword.equals("pnbidia")) {
			ret = new ControlWord("pnbidia",0x352,2,1);
		}
		else if (keyword.equals("pnbidib")) {
			ret = new ControlWord("pnbidib",0x353,2,1);
		}
		else if (keyword.equals("pncaps")) {
			ret = new ControlWord("pncaps",0x354,2,3);
		}
		else if (keyword.equals("pncard")) {
			ret = new ControlWord("pncard",0x355,2,1);
		}
		else if (keyword.equals("pncf")) {
			ret = new ControlWord("pncf",0x356,2,4);
		}
		else if (keyword.equals("pnchosung")) {
			ret = new ControlWord("pnchosung",0x357,2,1);
		}
		else if (keyword.equals("pncnum")) {
			ret = new ControlWord("pncnum",0x358,2,1);
		}
		else if (keyword.equals("pndbnum")) {
			ret = new ControlWord("pndbnum",0x359,2,1);
		}
		else if (keyword.equals("pndbnumd")) {
			ret = new ControlWord("pndbnumd",0x35a,2,1);
		}
		else if (keyword.equals("pndbnumk")) {
			ret = new ControlWord("pndbnumk",0x35b,2,1);
		}
		else if (keyword.equals("pndbnuml")) {
			ret = new ControlWord("pndbnuml",0x35c,2,1);
		}
		else if (keyword.equals("pndbnumt")) {
			ret = new ControlWord("pndbnumt",0x35d,2,1);
		}
		else if (keyword.equals("pndecd")) {
			// pndecd is 0x35f. The array's pndec is 862 (0x35e) and its pnf and pnfs are 864 and
			// 865 (0x360, 0x361), so pnganada goes to 0x362.
			ret = new ControlWord("pndecd",0x35f,2,1);
		}
		else if (keyword.equals("pnganada")) {
			ret = new ControlWord("pnganada",0x362,2,1);
		}
		else if (keyword.equals("pngbnum")) {
			// pngbnum is 0x364 because 867 (0x363) is the array's pngblip.
			ret = new ControlWord("pngbnum",0x364,2,1);
		}
		else if (keyword.equals("pngbnumd")) {
			ret = new ControlWord("pngbnumd",0x365,2,1);
		}
		else if (keyword.equals("pngbnumk")) {
			ret = new ControlWord("pngbnumk",0x366,2,1);
		}
		else if (keyword.equals("pngbnuml")) {
			ret = new ControlWord("pngbnuml",0x367,2,1);
		}
		else if (keyword.equals("pniroha")) {
			ret = new ControlWord("pniroha",0x36b,2,1);
		}
		else if (keyword.equals("pnirohad")) {
			ret = new ControlWord("pnirohad",0x36c,2,1);
		}
		else if (keyword.equals("pnlvlcont")) {
			// pnlvlcont is 0x372 because the array's pnlvl, pnlvlblt and pnlvlbody hold 879 to 881
			// (0x36f to 0x371).
			ret = new ControlWord("pnlvlcont",0x372,2,1);
		}
		else if (keyword.equals("pnnumonce")) {
			ret = new ControlWord("pnnumonce",0x373,2,1);
		}
		else if (keyword.equals("pnord")) {
			ret = new ControlWord("pnord",0x374,2,1);
		}
		else if (keyword.equals("pnordt")) {
			ret = new ControlWord("pnordt",0x375,2,1);
		}
		else if (keyword.equals("pnprev")) {
			ret = new ControlWord("pnprev",0x376,2,1);
		}
		else if (keyword.equals("pnqc")) {
			ret = new ControlWord("pnqc",0x377,2,1);
		}
		else if (keyword.equals("pnql")) {
			ret = new ControlWord("pnql",0x378,2,1);
		}
		else if (keyword.equals("pnqr")) {
			ret = new ControlWord("pnqr",0x379,2,1);
		}
		else if (keyword.equals("pnrauth")) {
			ret = new ControlWord("pnrauth",0x37a,30,4);
		}
		else if (keyword.equals("pnrestart")) {
			// pnrestart is 0x37c (892), between the array's pnrdate at 891 and pnrnfc at 893.
			ret = new ControlWord("pnrestart",0x37c,2,1);
		}
		else if (keyword.equals("pnscaps")) {
			ret = new ControlWord("pnscaps",0x384,2,3);
		}
		else if (keyword.equals("pnstrike")) {
			ret = new ControlWord("pnstrike",0x388,2,3);
		}
		else if (keyword.equals("pnul")) {
			ret = new ControlWord("pnul",0x38e,2,3);
		}
		else if (keyword.equals("pnuld")) {
			// The pnul style branches take fourth argument 1, after pnul itself takes 3.
			ret = new ControlWord("pnuld",0x38f,2,1);
		}
		else if (keyword.equals("pnuldash")) {
			ret = new ControlWord("pnuldash",0x390,2,1);
		}
		else if (keyword.equals("pnuldashd")) {
			ret = new ControlWord("pnuldashd",0x391,2,1);
		}
		else if (keyword.equals("pnuldashdd")) {
			ret = new ControlWord("pnuldashdd",0x392,2,1);
		}
		else if (keyword.equals("pnuldb")) {
			ret = new ControlWord("pnuldb",0x393,2,1);
		}
		else if (keyword.equals("pnulhair")) {
			ret = new ControlWord("pnulhair",0x394,2,1);
		}
		else if (keyword.equals("pnulnone")) {
			ret = new ControlWord("pnulnone",0x395,2,1);
		}
		else if (keyword.equals("pnulth")) {
			ret = new ControlWord("pnulth",0x396,2,1);
		}
		else if (keyword.equals("pnulw")) {
			ret = new ControlWord("pnulw",0x397,2,1);
		}
		else if (keyword.equals("pnulwave")) {
			ret = new ControlWord("pnulwave",0x398,2,1);
		}
		else if (keyword.equals("pnzodiac")) {
			ret = new ControlWord("pnzodiac",0x399,2,1);
		}
		else if (keyword.equals("pnzodiacd")) {
			ret = new ControlWord("pnzodiacd",0x39a,2,1);
		}
		else if (keyword.equals("pnzodiacl")) {
			ret = new ControlWord("pnzodiacl",0x39b,2,1);
		}
		else if (keyword.equals("posnegx")) {
			// posnegx and the posx words use 32, and so does posyil; posyin and posyout switch to
			// 30.
			ret = new ControlWord("posnegx",0x39c,32,4);
		}
		else if (keyword.equals("posxi")) {
			ret = new ControlWord("posxi",0x3a0,32,1);
		}
		else if (keyword.equals("posxl")) {
			ret = new ControlWord("posxl",0x3a1,32,1);
		}
		else if (keyword.equals("posxo")) {
			ret = new ControlWord("posxo",0x3a2,32,1);
		}
		else if (keyword.equals("posxr")) {
			ret = new ControlWord("posxr",0x3a3,32,1);
		}
		else if (keyword.equals("posyil")) {
			ret = new ControlWord("posyil",0x3a7,32,1);
		}
		else if (keyword.equals("posyin")) {
			ret = new ControlWord("posyin",0x3a8,30,1);
		}
		else if (keyword.equals("posyout")) {
			ret = new ControlWord("posyout",0x3a9,30,1);
		}
		else if (keyword.equals("prcolbl")) {
			// prcolbl, printdata and psover use 10 and 1; private also uses 10, but with fourth
			// argument 0.
			ret = new ControlWord("prcolbl",0x3ab,10,1);
		}
		else if (keyword.equals("printdata")) {
			ret = new ControlWord("printdata",0x3ac,10,1);
		}
		else if (keyword.equals("private")) {
			ret = new ControlWord("private",0x3ae,10,0);
		}
		else if (keyword.equals("propname")) {
			// propname and proptype use 22, like "info", with fourth arguments 0 and 4.
			ret = new ControlWord("propname",0x3af,22,0);
		}
		else if (keyword.equals("proptype")) {
			ret = new ControlWord("proptype",0x3b0,22,4);
		}
		else if (keyword.equals("psover")) {
			ret = new ControlWord("psover",0x3b1,10,1);
		}
		else if (keyword.equals("pubauto")) {
			// pubauto uses 33, the value of bkmkpub; pvmrg and pvpg use 32, like the array's
			// pvpara.
			ret = new ControlWord("pubauto",0x3b3,33,1);
		}
		else if (keyword.equals("pvmrg")) {
			ret = new ControlWord("pvmrg",0x3b4,32,1);
		}
		else if (keyword.equals("pvpg")) {
			ret = new ControlWord("pvpg",0x3b6,32,1);
		}
		else if (keyword.equals("pwd")) {
			ret = new ControlWord("pwd",0x3b7,25,0);
		}
		else if (keyword.equals("pxe")) {
			ret = new ControlWord("pxe",0x3b8,21,0);
		}
		else if (keyword.equals("qd")) {
			// qd, qk and qt use 27, like the array's qc, qj, ql and qr. Of the three, only qk
			// takes fourth argument 4. qmspace has the 39,2 pair.
			ret = new ControlWord("qd",0x3ba,27,1);
		}
		else if (keyword.equals("qk")) {
			ret = new ControlWord("qk",0x3bc,27,4);
		}
		else if (keyword.equals("qmspace")) {
			ret = new ControlWord("qmspace",0x3be,39,2);
		}
		else if (keyword.equals("qt")) {
			ret = new ControlWord("qt",0x3c0,27,1);
		}
		else if (keyword.equals("rawclbgbdiag")) {
			// The rawclbg branches mirror the clbg words above with 41 and 1, stepping their
			// second arguments from 0x3c1 to 0x3cc.
			ret = new ControlWord("rawclbgbdiag",0x3c1,41,1);
		}
		else if (keyword.equals("rawclbgcross")) {
			ret = new ControlWord("rawclbgcross",0x3c2,41,1);
		}
		else if (keyword.equals("rawclbgdcross")) {
			ret = new ControlWord("rawclbgdcross",0x3c3,41,1);
		}
		else if (keyword.equals("rawclbgdkbdiag")) {
			ret = new ControlWord("rawclbgdkbdiag",0x3c4,41,1);
		}
		else if (keyword.equals("rawclbgdkcross")) {
			ret = new ControlWord("rawclbgdkcross",0x3c5,41,1);
		}
		else if (keyword.equals("rawclbgdkdcross")) {
			ret = new ControlWord("rawclbgdkdcross",0x3c6,41,1);
		}
		else if (keyword.equals("rawclbgdkfdiag")) {
			ret = new ControlWord("rawclbgdkfdiag",0x3c7,41,1);
		}
		else if (keyword.equals("rawclbgdkhor")) {
			ret = new ControlWord("rawclbgdkhor",0x3c8,41,1);
		}
		else if (keyword.equals("rawclbgdkvert")) {
			ret = new ControlWord("rawclbgdkvert",0x3c9,41,1);
		}
		else if (keyword.equals("rawclbgfdiag")) {
			ret = new ControlWord("rawclbgfdiag",0x3ca,41,1);
		}
		else if (keyword.equals("rawclbghoriz")) {
			ret = new ControlWord("rawclbghoriz",0x3cb,41,1);
		}
		else if (keyword.equals("rawclbgvert")) {
			ret = new ControlWord("rawclbgvert",0x3cc,41,1);
		}
		else if (keyword.equals("readprot")) {
			// readprot sits in alphabetical order, but its second argument 0x2738 (10040) lies in
			// the range above 10000 used by the array's latentstyles (10000) and by the tail
			// branches of this chain.
			ret = new ControlWord("readprot",0x2738,10,1);
		}
		else if (keyword.equals("rempersonalinfo")) {
			ret = new ControlWord("rempersonalinfo",0x3cf,10,1);
		}
		else if (keyword.equals("revbar")) {
			// revbar and revprop take fourth argument 4, and revisions and revprot take 1, all
			// with third argument 10.
			ret = new ControlWord("revbar",0x3d3,10,4);
		}
		else if (keyword.equals("revisions")) {
			ret = new ControlWord("revisions",0x3d7,10,1);
		}
		else if (keyword.equals("revprop")) {
			ret = new ControlWord("revprop",0x3d8,10,4);
		}
		else if (keyword.equals("revprot")) {
			ret = new ControlWord("revprot",0x3d9,10,1);
		}
		else if (keyword.equals("rsltbmp")) {
			// The rslt branches use 24, like the obj words, stepping from 0x3e3 to 0x3e8; the
			// array's rsid, rsidroot and rsidtbl hold 992 to 994 (0x3e0 to 0x3e2) just below.
			ret = new ControlWord("rsltbmp",0x3e3,24,1);
		}
		else if (keyword.equals("rslthtml")) {
			ret = new ControlWord("rslthtml",0x3e4,24,1);
		}
		else if (keyword.equals("rsltmerge")) {
			ret = new ControlWord("rsltmerge",0x3e5,24,1);
		}
		else if (keyword.equals("rsltpict")) {
			ret = new ControlWord("rsltpict",0x3e6,24,1);
		}
		else if (keyword.equals("rsltrtf")) {
			ret = new ControlWord("rsltrtf",0x3e7,24,1);
		}
		else if (keyword.equals("rslttxt")) {
			ret = new ControlWord("rslttxt",0x3e8,24,1);
		}
		else if (keyword.equals("rtldoc")) {
			ret = new ControlWord("rtldoc",0x3eb,10,1);
		}
		else if (keyword.equals("rtlmark")) {
			ret = new ControlWord("rtlmark",0x3ed,39,2);
		}
		else if (keyword.equals("rtlpar")) {
			// rtlpar, rtlrow and rtlsect use 27, 41 and 36, the decimal forms of the array's
			// ltrpar, ltrrow and ltrsect values (0x1b, 0x29, 0x24); rtldoc and rtlmark match
			// ltrdoc and ltrmark above.
			ret = new ControlWord("rtlpar",0x3ee,27,1);
		}
		else if (keyword.equals("rtlrow")) {
			ret = new ControlWord("rtlrow",0x3ef,41,1);
		}
		else if (keyword.equals("rtlsect")) {
			ret = new ControlWord("rtlsect",0x3f0,36,1);
		}
		else if (keyword.equals("rxe")) {
			ret = new ControlWord("rxe",0x3f1,21,0);
		}
		else if (keyword.equals("saftnnalc")) {
			// The saftn branches all use 36; their fourth argument is 1, except for saftnstart,
			// which takes 4.
			ret = new ControlWord("saftnnalc",0x3f5,36,1);
		}
		else if (keyword.equals("saftnnar")) {
			ret = new ControlWord("saftnnar",0x3f6,36,1);
		}
		else if (keyword.equals("saftnnauc")) {
			ret = new ControlWord("saftnnauc",0x3f7,36,1);
		}
		else if (keyword.equals("saftnnchi")) {
			ret = new ControlWord("saftnnchi",0x3f8,36,1);
		}
		else if (keyword.equals("saftnnchosung")) {
			ret = new ControlWord("saftnnchosung",0x3f9,36,1);
		}
		else if (keyword.equals("saftnncnum")) {
			ret = new ControlWord("saftnncnum",0x3fa,36,1);
		}
		else if (keyword.equals("saftnndbar")) {
			ret = new ControlWord("saftnndbar",0x3fb,36,1);
		}
		else if (keyword.equals("saftnndbnum")) {
			ret = new ControlWord("saftnndbnum",0x3fc,36,1);
		}
		else if (keyword.equals("saftnndbnumd")) {
			ret = new ControlWord("saftnndbnumd",0x3fd,36,1);
		}
		else if (keyword.equals("saftnndbnumk")) {
			ret = new ControlWord("saftnndbnumk",0x3fe,36,1);
		}
		else if (keyword.equals("saftnndbnumt")) {
			ret = new ControlWord("saftnndbnumt",0x3ff,36,1);
		}
		else if (keyword.equals("saftnnganada")) {
			ret = new ControlWord("saftnnganada",0x400,36,1);
		}
		else if (keyword.equals("saftnngbnum")) {
			ret = new ControlWord("saftnngbnum",0x401,36,1);
		}
		else if (keyword.equals("saftnngbnumd")) {
			ret = new ControlWord("saftnngbnumd",0x402,36,1);
		}
		else if (keyword.equals("saftnngbnumk")) {
			ret = new ControlWord("saftnngbnumk",0x403,36,1);
		}
		else if (keyword.equals("saftnngbnuml")) {
			ret = new ControlWord("saftnngbnuml",0x404,36,1);
		}
		else if (keyword.equals("saftnnrlc")) {
			ret = new ControlWord("saftnnrlc",0x405,36,1);
		}
		else if (keyword.equals("saftnnruc")) {
			ret = new ControlWord("saftnnruc",0x406,36,1);
		}
		else if (keyword.equals("saftnnzodiac")) {
			ret = new ControlWord("saftnnzodiac",0x407,36,1);
		}
		else if (keyword.equals("saftnnzodiacd")) {
			ret = new ControlWord("saftnnzodiacd",0x408,36,1);
		}
		else if (keyword.equals("saftnnzodiacl")) {
			ret = new ControlWord("saftnnzodiacl",0x409,36,1);
		}
		else if (keyword.equals("saftnrestart")) {
			ret = new ControlWord("saftnrestart",0x40a,36,1);
		}
		else if (keyword.equals("saftnrstcont")) {
			ret = new ControlWord("saftnrstcont",0x40b,36,1);
		}
		else if (keyword.equals("saftnstart")) {
			ret = new ControlWord("saftnstart",0x40c,36,4);
		}
		else if (keyword.equals("sbkcol")) {
			// sbkcol (0x411, 1041) and sbkeven (0x412) precede the array's sbknone and sbkodd at
			// 1043 and 1044, so sbkpage takes 0x415 (1045).
			ret = new ControlWord("sbkcol",0x411,36,1);
		}
		else if (keyword.equals("sbkeven")) {
			ret = new ControlWord("sbkeven",0x412,36,1);
		}
		else if (keyword.equals("sbkpage")) {
			ret = new ControlWord("sbkpage",0x415,36,1);
		}
		else if (keyword.equals("sbys")) {
			ret = new ControlWord("sbys",0x416,27,1);
		}
		else if (keyword.equals("scaps")) {
			// scaps uses 3 and 3, like the array's "caps".
			ret = new ControlWord("scaps",0x417,3,3);
		}
		else if (keyword.equals("scompose")) {
			ret = new ControlWord("scompose",0x418,40,1);
		}
		else if (keyword.equals("sec")) {
			ret = new ControlWord("sec",0x419,22,4);
		}
		else if (keyword.equals("sectexpand")) {
			ret = new ControlWord("sectexpand",0x41d,36,4);
		}
		else if (keyword.equals("sectnum")) {
			// sectnum has the 39,2 pair, like the array's "sect".
			ret = new ControlWord("sectnum",0x41f,39,2);
		}
		else if (keyword.equals("sectspecifycl")) {
			ret = new ControlWord("sectspecifycl",0x421,36,4);
		}
		else if (keyword.equalsIgnoreCase("sectspecifygenN")) {
			// sectspecifygenN is matched with equalsIgnoreCase and lowercased before construction,
			// so both the descriptor's keyword and its map key are "sectspecifygenn".
			ret = new ControlWord("sectspecifygenN".toLowerCase(),0x422,36,1);
		}
		else if (keyword.equals("sectspecifyl")) {
			ret = new ControlWord("sectspecifyl",0x423,36,4);
		}
		else if (keyword.equals("sectunlocked")) {
			ret = new ControlWord("sectunlocked",0x424,36,1);
		}
		else if (keyword.equals("sftnnalc")) {
			// sftnnalc is 0x426 (1062), one above the array's sftnbj at 1061 (0x425). The sftn
			// branches that follow keep 36 and continue up to 0x43f.
			ret = new ControlWord("sftnnalc",0x426,36,1);
		}
		else if (keyword.equals("sftnnar")) {
			ret = new ControlWord("sftnnar",0x427,36,1);
		}
		else if (keyword.equals("sftnnauc")) {
			ret = new ControlWord("sftnnauc",0x428,36,1);
		}
		else if (keyword.equals("sftnnchi")) {
			ret = new ControlWord("sftnnchi",0x429,36,1);
		}
		else if (keyword.equals("sftnnchosung")) {
			ret = new ControlWord("sftnnchosung",0x42a,36,1);
		}
		else if (keyword.equals("sftnncnum")) {
			ret = new ControlWord("sftnncnum",0x42b,36,1);
		}
		else if (keyword.equals("sftnndbar")) {
			ret = new ControlWord("sftnndbar",0x42c,36,1);
		}
		else if (keyword.equals("sftnndbnum")) {
			ret = new ControlWord("sftnndbnum",0x42d,36,1);
		}
		else if (keyword.equals("sftnndbnumd")) {
			ret = new ControlWord("sftnndbnumd",0x42e,36,1);
		}
		else if (keyword.equals("sftnndbnumk")) {
			ret = new ControlWord("sftnndbnumk",0x42f,36,1);
		}
		else if (keyword.equals("sftnndbnumt")) {
			ret = new ControlWord("sftnndbnumt",0x430,36,1);
		}
		else if (keyword.equals("sftnnganada")) {
			ret = new ControlWord("sftnnganada",0x431,36,1);
		}
		else if (keyword.equals("sftnngbnum")) {
			ret = new ControlWord("sftnngbnum",0x432,36,1);
		}
		else if (keyword.equals("sftnngbnumd")) {
			ret = new ControlWord("sftnngbnumd",0x433,36,1);
		}
		else if (keyword.equals("sftnngbnumk")) {
			ret = new ControlWord("sftnngbnumk",0x434,36,1);
		}
		else if (keyword.equals("sftnngbnuml")) {
			ret = new ControlWord("sftnngbnuml",0x435,36,1);
		}
		else if (keyword.equals("sftnnrlc")) {
			ret = new ControlWord("sftnnrlc",0x436,36,1);
		}
		else if (keyword.equals("sftnnruc")) {
			ret = new ControlWord("sftnnruc",0x437,36,1);
		}
		else if (keyword.equals("sftnnzodiac")) {
			ret = new ControlWord("sftnnzodiac",0x438,36,1);
		}
		else if (keyword.equals("sftnnzodiacd")) {
			ret = new ControlWord("sftnnzodiacd",0x439,36,1);
		}
		else if (keyword.equals("sftnnzodiacl")) {
			ret = new ControlWord("sftnnzodiacl",0x43a,36,1);
		}
		else if (keyword.equals("sftnrestart")) {
			ret = new ControlWord("sftnrestart",0x43b,36,1);
		}
		else if (keyword.equals("sftnrstcont")) {
			ret = new ControlWord("sftnrstcont",0x43c,36,1);
		}
		else if (keyword.equals("sftnrstpg")) {
			ret = new ControlWord("sftnrstpg",0x43d,36,1);
		}
		else if (keyword.equals("sftnstart")) {
			ret = new ControlWord("sftnstart",0x43e,36,4);
		}
		else if (keyword.equals("sftntj")) {
			ret = new ControlWord("sftntj",0x43f,36,1);
		}
		else if (keyword.equals("shidden")) {
			// shidden and shift use 40, like scompose. The shpb margin and page branches below use
			// 38, like the array's shp words, and interleave with them; for example, shpbxmargin
			// at 0x448 (1096) follows the array's shpbxignore at 1095.
			ret = new ControlWord("shidden",0x442,40,1);
		}
		else if (keyword.equals("shift")) {
			ret = new ControlWord("shift",0x443,40,1);
		}
		else if (keyword.equals("shpbxmargin")) {
			ret = new ControlWord("shpbxmargin",0x448,38,1);
		}
		else if (keyword.equals("shpbxpage")) {
			ret = new ControlWord("shpbxpage",0x449,38,1);
		}
		else if (keyword.equals("shpbymargin")) {
			ret = new ControlWord("shpbymargin",0x44b,38,1);
		}
		else if (keyword.equals("shplockanchor")) {
			ret = new ControlWord("shplockanchor",0x454,38,1);
		}
		else if (keyword.equals("softcol")) {
			// The soft branches pair 39 with fourth argument 1 or 4, unlike every other 39 branch
			// in the chain, which carries 2.
			ret = new ControlWord("softcol",0x462,39,1);
		}
		else if (keyword.equals("softlheight")) {
			ret = new ControlWord("softlheight",0x463,39,4);
		}
		else if (keyword.equals("softline")) {
			ret = new ControlWord("softline",0x464,39,1);
		}
		else if (keyword.equals("softpage")) {
			ret = new ControlWord("softpage",0x465,39,1);
		}
		else if (keyword.equals("spersonal")) {
			// spersonal and sreply use 40, sprslnsp and sprsspbf use 10, and spv uses 27.
			ret = new ControlWord("spersonal",0x467,40,1);
		}
		else if (keyword.equals("sprslnsp")) {
			ret = new ControlWord("sprslnsp",0x46a,10,1);
		}
		else if (keyword.equals("sprsspbf")) {
			ret = new ControlWord("sprsspbf",0x46b,10,1);
		}
		else if (keyword.equals("spv")) {
			ret = new ControlWord("spv",0x46e,27,1);
		}
		else if (keyword.equals("sreply")) {
			ret = new ControlWord("sreply",0x46f,40,1);
		}
		else if (keyword.equals("staticval")) {
			ret = new ControlWord("staticval",0x471,22,0);
		}
		else if (keyword.equals("stextflow")) {
			// stextflow uses 37, the decimal of the 0x25 that srauth and srdate use at the end of
			// the chain.
			ret = new ControlWord("stextflow",0x472,37,4);
		}
		else if (keyword.equals("sub")) {
			ret = new ControlWord("sub",0x47b,3,1);
		}
		else if (keyword.equals("subdocument")) {
			// subdocument uses 27 and 4, while sub before it uses 3 and 1, like the array's
			// "super".
			ret = new ControlWord("subdocument",0x47c,27,4);
		}
		else if (keyword.equals("swpbdr")) {
			ret = new ControlWord("swpbdr",0x481,10,1);
		}
		else if (keyword.equals("tabsnoovrlp")) {
			// tabsnoovrlp and taprtl use 41; tb uses 44, the array's 0x2c on "tx" and "tldot".
			ret = new ControlWord("tabsnoovrlp",0x483,41,1);
		}
		else if (keyword.equals("taprtl")) {
			ret = new ControlWord("taprtl",0x484,41,1);
		}
		else if (keyword.equals("tb")) {
			ret = new ControlWord("tb",0x485,44,4);
		}
		else if (keyword.equals("tc")) {
			// The tc entries use 42, and among tc, tcf, tcl and tcn only tc takes fourth argument
			// 0.
			ret = new ControlWord("tc",0x490,42,0);
		}
		else if (keyword.equals("tcelld")) {
			ret = new ControlWord("tcelld",0x491,41,1);
		}
		else if (keyword.equals("tcf")) {
			ret = new ControlWord("tcf",0x492,42,4);
		}
		else if (keyword.equals("tcl")) {
			ret = new ControlWord("tcl",0x493,42,4);
		}
		else if (keyword.equals("tcn")) {
			ret = new ControlWord("tcn",0x494,42,1);
		}
		else if (keyword.equalsIgnoreCase("tdfrmtxtBottom")) {
			// The four tdfrmtxt branches match case-insensitively, lowercase their literals, and
			// pass a fifth argument of 0 through the five-argument constructor.
			ret = new ControlWord("tdfrmtxtBottom".toLowerCase(),0x495,41,4,0);
		}
		else if (keyword.equalsIgnoreCase("tdfrmtxtLeft")) {
			ret = new ControlWord("tdfrmtxtLeft".toLowerCase(),0x496,41,4,0);
		}
		else if (keyword.equalsIgnoreCase("tdfrmtxtRight")) {
			ret = new ControlWord("tdfrmtxtRight".toLowerCase(),0x497,41,4,0);
		}
		else if (keyword.equalsIgnoreCase("tdfrmtxtTop")) {
			ret = new ControlWord("tdfrmtxtTop".toLowerCase(),0x498,41,4,0);
		}
		else if (keyword.equals("template")) {
			ret = new ControlWord("template",0x499,10,0);
		}
		else if (keyword.equals("time")) {
			ret = new ControlWord("time",0x49a,13,1);
		}
		else if (keyword.equals("tleq")) {
			// The tab leader branches from tleq to tlth use 44, like the array's tldot and tlul.
			ret = new ControlWord("tleq",0x49e,44,1);
		}
		else if (keyword.equals("tlhyph")) {
			ret = new ControlWord("tlhyph",0x49f,44,1);
		}
		else if (keyword.equals("tlmdot")) {
			ret = new ControlWord("tlmdot",0x4a0,44,1);
		}
		else if (keyword.equals("tlth")) {
			ret = new ControlWord("tlth",0x4a1,44,1);
		}
		else if (keyword.equals("toplinepunct")) {
			ret = new ControlWord("toplinepunct",0x4a3,10,1);
		}
		else if (keyword.equals("tphcol")) {
			// The tph, tpos and tpv branches all use 41. tposnegx, tposnegy, tposx and tposy take
			// fourth argument 4, and the rest of this run take 1.
			ret = new ControlWord("tphcol",0x4a4,41,1);
		}
		else if (keyword.equals("tphmrg")) {
			ret = new ControlWord("tphmrg",0x4a5,41,1);
		}
		else if (keyword.equals("tphpg")) {
			ret = new ControlWord("tphpg",0x4a6,41,1);
		}
		else if (keyword.equals("tposnegx")) {
			ret = new ControlWord("tposnegx",0x4a7,41,4);
		}
		else if (keyword.equals("tposnegy")) {
			ret = new ControlWord("tposnegy",0x4a8,41,4);
		}
		else if (keyword.equals("tposxc")) {
			ret = new ControlWord("tposxc",0x4a9,41,1);
		}
		else if (keyword.equals("tposxi")) {
			ret = new ControlWord("tposxi",0x4aa,41,1);
		}
		else if (keyword.equals("tposxl")) {
			ret = new ControlWord("tposxl",0x4ab,41,1);
		}
		else if (keyword.equals("tposx")) {
			// tposx sits after tposxl rather than before tposxc. With exact matching, "tposx" is
			// never caught by the longer tposx-prefixed literals, and they are never caught by it.
			ret = new ControlWord("tposx",0x4ac,41,4);
		}
		else if (keyword.equals("tposxo")) {
			ret = new ControlWord("tposxo",0x4ad,41,1);
		}
		else if (keyword.equals("tposxr")) {
			ret = new ControlWord("tposxr",0x4ae,41,1);
		}
		else if (keyword.equals("tposy")) {
			ret = new ControlWord("tposy",0x4af,41,4);
		}
		else if (keyword.equals("tposyb")) {
			ret = new ControlWord("tposyb",0x4b0,41,1);
		}
		else if (keyword.equals("tposyc")) {
			ret = new ControlWord("tposyc",0x4b1,41,1);
		}
		else if (keyword.equals("tposyil")) {
			ret = new ControlWord("tposyil",0x4b2,41,1);
		}
		else if (keyword.equals("tposyin")) {
			ret = new ControlWord("tposyin",0x4b3,41,1);
		}
		else if (keyword.equals("tposyout")) {
			ret = new ControlWord("tposyout",0x4b4,41,1);
		}
		else if (keyword.equals("tposyt")) {
			ret = new ControlWord("tposyt",0x4b5,41,1);
		}
		else if (keyword.equals("tpvmrg")) {
			ret = new ControlWord("tpvmrg",0x4b6,41,1);
		}
		else if (keyword.equals("tpvpara")) {
			ret = new ControlWord("tpvpara",0x4b7,41,1);
		}
		else if (keyword.equals("tpvpg")) {
			ret = new ControlWord("tpvpg",0x4b8,41,1);
		}
		else if (keyword.equals("tqdec")) {
			// tqdec uses 44, like the array's tqc and tqr.
			ret = new ControlWord("tqdec",0x4ba,44,1);
		}
		else if (keyword.equals("trauth")) {
			// trauth and trdate use 41 with 4, while the trbg patterns between them use 41 with 1
			// and step from 0x4bf to 0x4ca.
			ret = new ControlWord("trauth",0x4bd,41,4);
		}
		else if (keyword.equals("trbgbdiag")) {
			ret = new ControlWord("trbgbdiag",0x4bf,41,1);
		}
		else if (keyword.equals("trbgcross")) {
			ret = new ControlWord("trbgcross",0x4c0,41,1);
		}
		else if (keyword.equals("trbgdcross")) {
			ret = new ControlWord("trbgdcross",0x4c1,41,1);
		}
		else if (keyword.equals("trbgdkbdiag")) {
			ret = new ControlWord("trbgdkbdiag",0x4c2,41,1);
		}
		else if (keyword.equals("trbgdkcross")) {
			ret = new ControlWord("trbgdkcross",0x4c3,41,1);
		}
		else if (keyword.equals("trbgdkdcross")) {
			ret = new ControlWord("trbgdkdcross",0x4c4,41,1);
		}
		else if (keyword.equals("trbgdkfdiag")) {
			ret = new ControlWord("trbgdkfdiag",0x4c5,41,1);
		}
		else if (keyword.equals("trbgdkhor")) {
			ret = new ControlWord("trbgdkhor",0x4c6,41,1);
		}
		else if (keyword.equals("trbgdkvert")) {
			ret = new ControlWord("trbgdkvert",0x4c7,41,1);
		}
		else if (keyword.equals("trbgfdiag")) {
			ret = new ControlWord("trbgfdiag",0x4c8,41,1);
		}
		else if (keyword.equals("trbghoriz")) {
			ret = new ControlWord("trbghoriz",0x4c9,41,1);
		}
		else if (keyword.equals("trbgvert")) {
			ret = new ControlWord("trbgvert",0x4ca,41,1);
		}
		else if (keyword.equals("trdate")) {
			ret = new ControlWord("trdate",0x4d3,41,4);
		}
		else if (keyword.equals("trpat")) {
			ret = new ControlWord("trpat",0x4e4,41,4);
		}
		else if (keyword.equals("trqr")) {
			ret = new ControlWord("trqr",0x4e7,41,1);
		}
		else if (keyword.equals("trshdng")) {
			ret = new ControlWord("trshdng",0x4e9,41,4);
		}
		else if (keyword.equalsIgnoreCase("trwWidthA")) {
			// trwWidthA and trwWidthB are matched case-insensitively and lowercased. The array's
			// trwwidth is a separate key, so "trwwidtha" never resolves to it.
			ret = new ControlWord("trwWidthA".toLowerCase(),0x4f3,41,4);
		}
		else if (keyword.equalsIgnoreCase("trwWidthB")) {
			ret = new ControlWord("trwWidthB".toLowerCase(),0x4f4,41,4);
		}
		else if (keyword.equals("tsbgbdiag")) {
			// The tsbg style patterns use 43, the array's 0x2b on the tsbrdr words.
			ret = new ControlWord("tsbgbdiag",0x4f7,43,1);
		}
		else if (keyword.equals("tsbgcross")) {
			ret = new ControlWord("tsbgcross",0x4f8,43,1);
		}
		else if (keyword.equals("tsbgdcross")) {
			ret = new ControlWord("tsbgdcross",0x4f9,43,1);
		}
		else if (keyword.equals("tsbgdkbdiag")) {
			ret = new ControlWord("tsbgdkbdiag",0x4fa,43,1);
		}
		else if (keyword.equals("tsbgdkcross")) {
			ret = new ControlWord("tsbgdkcross",0x4fb,43,1);
		}
		else if (keyword.equals("tsbgdkdcross")) {
			ret = new ControlWord("tsbgdkdcross",0x4fc,43,1);
		}
		else if (keyword.equals("tsbgdkfdiag")) {
			ret = new ControlWord("tsbgdkfdiag",0x4fd,43,1);
		}
		else if (keyword.equals("tsbgdkhor")) {
			ret = new ControlWord("tsbgdkhor",0x4fe,43,1);
		}
		else if (keyword.equals("tsbgdkvert")) {
			ret = new ControlWord("tsbgdkvert",0x4ff,43,1);
		}
		else if (keyword.equals("tsbgfdiag")) {
			ret = new ControlWord("tsbgfdiag",0x500,43,1);
		}
		else if (keyword.equals("tsbghoriz")) {
			ret = new ControlWord("tsbghoriz",0x501,43,1);
		}
		else if (keyword.equals("tsbgver")) {
			ret = new ControlWord("tsbgver",0x502,43,1);
		}
		else if (keyword.equals("tscbandhorzeven")) {
			// The tsc branches keep 43, taking 4 for the padding, pattern, percentage and width
			// words and 1 for the rest.
			ret = new ControlWord("tscbandhorzeven",0x50b,43,1);
		}
		else if (keyword.equals("tscbandhorzodd")) {
			ret = new ControlWord("tscbandhorzodd",0x50c,43,1);
		}
		else if (keyword.equals("tscbandsh")) {
			ret = new ControlWord("tscbandsh",0x50d,43,1);
		}
		else if (keyword.equals("tscbandsv")) {
			ret = new ControlWord("tscbandsv",0x50e,43,1);
		}
		else if (keyword.equals("tscbandverteven")) {
			ret = new ControlWord("tscbandverteven",0x50f,43,1);
		}
		else if (keyword.equals("tscbandvertodd")) {
			ret = new ControlWord("tscbandvertodd",0x510,43,1);
		}
		else if (keyword.equals("tscellcbpat")) {
			ret = new ControlWord("tscellcbpat",0x511,43,4);
		}
		else if (keyword.equals("tscellcfpat")) {
			ret = new ControlWord("tscellcfpat",0x512,43,4);
		}
		else if (keyword.equals("tscellpaddb")) {
			ret = new ControlWord("tscellpaddb",0x513,43,4);
		}
		else if (keyword.equals("tscellpaddfb")) {
			ret = new ControlWord("tscellpaddfb",0x514,43,4);
		}
		else if (keyword.equals("tscellpaddfl")) {
			ret = new ControlWord("tscellpaddfl",0x515,43,4);
		}
		else if (keyword.equals("tscellpaddfr")) {
			ret = new ControlWord("tscellpaddfr",0x516,43,4);
		}
		else if (keyword.equals("tscellpaddft")) {
			ret = new ControlWord("tscellpaddft",0x517,43,4);
		}
		else if (keyword.equals("tscellpaddl")) {
			ret = new ControlWord("tscellpaddl",0x518,43,4);
		}
		else if (keyword.equals("tscellpaddr")) {
			ret = new ControlWord("tscellpaddr",0x519,43,4);
		}
		else if (keyword.equals("tscellpaddt")) {
			ret = new ControlWord("tscellpaddt",0x51a,43,4);
		}
		else if (keyword.equals("tscellpct")) {
			ret = new ControlWord("tscellpct",0x51b,43,4);
		}
		else if (keyword.equals("tscellwidth")) {
			ret = new ControlWord("tscellwidth",0x51c,43,4);
		}
		else if (keyword.equals("tscfirstcol")) {
			ret = new ControlWord("tscfirstcol",0x51e,43,1);
		}
		else if (keyword.equals("tscfirstrow")) {
			ret = new ControlWord("tscfirstrow",0x51f,43,1);
		}
		else if (keyword.equals("tsclastcol")) {
			ret = new ControlWord("tsclastcol",0x520,43,1);
		}
		else if (keyword.equals("tsclastrow")) {
			ret = new ControlWord("tsclastrow",0x521,43,1);
		}
		else if (keyword.equals("tscnecell")) {
			ret = new ControlWord("tscnecell",0x522,43,1);
		}
		else if (keyword.equals("tscnwcell")) {
			ret = new ControlWord("tscnwcell",0x523,43,1);
		}
		else if (keyword.equals("tscsecell")) {
			ret = new ControlWord("tscsecell",0x524,43,1);
		}
		else if (keyword.equals("tscswcell")) {
			ret = new ControlWord("tscswcell",0x525,43,1);
		}
		else if (keyword.equals("tsd")) {
			// tsd breaks the 43 run with 10 and 4.
			ret = new ControlWord("tsd",0x526,10,4);
		}
		else if (keyword.equals("tsnowrap")) {
			ret = new ControlWord("tsnowrap",0x527,43,1);
		}
		else if (keyword.equals("tsvertalb")) {
			ret = new ControlWord("tsvertalb",0x529,43,1);
		}
		else if (keyword.equals("tsvertalc")) {
			ret = new ControlWord("tsvertalc",0x52a,43,1);
		}
		else if (keyword.equals("twoonone")) {
			ret = new ControlWord("twoonone",0x52c,10,1);
		}
		else if (keyword.equals("txe")) {
			ret = new ControlWord("txe",0x52e,21,0);
		}
		else if (keyword.equals("ulc")) {
			// ulc takes 3 and 4 at 0x532, one above the array's ul (1329, 0x531); the uld style
			// branches that follow take 3 and 3, like ul.
			ret = new ControlWord("ulc",0x532,3,4);
		}
		else if (keyword.equals("uld")) {
			ret = new ControlWord("uld",0x533,3,3);
		}
		else if (keyword.equals("uldash")) {
			ret = new ControlWord("uldash",0x534,3,3);
		}
		else if (keyword.equals("uldashd")) {
			ret = new ControlWord("uldashd",0x535,3,3);
		}
		else if (keyword.equals("uldashdd")) {
			ret = new ControlWord("uldashdd",0x536,3,3);
		}
		else if (keyword.equals("uldb")) {
			ret = new ControlWord("uldb",0x537,3,3);
		}
		else if (keyword.equals("ulhair")) {
			ret = new ControlWord("ulhair",0x538,3,3);
		}
		else if (keyword.equals("ulhwave")) {
			ret = new ControlWord("ulhwave",0x539,3,3);
		}
		else if (keyword.equals("ulldash")) {
			// ulldash is 0x53a and ulth is 0x53c; 0x53b is 1339, the array's ulnone.
			ret = new ControlWord("ulldash",0x53a,3,3);
		}
		else if (keyword.equals("ulth")) {
			ret = new ControlWord("ulth",0x53c,3,3);
		}
		else if (keyword.equals("ulthd")) {
			ret = new ControlWord("ulthd",0x53d,3,3);
		}
		else if (keyword.equals("ulthdash")) {
			ret = new ControlWord("ulthdash",0x53e,3,3);
		}
		else if (keyword.equals("ulthdashd")) {
			ret = new ControlWord("ulthdashd",0x53f,3,3);
		}
		else if (keyword.equals("ulthdashdd")) {
			ret = new ControlWord("ulthdashdd",0x540,3,3);
		}
		else if (keyword.equals("ulthldash")) {
			ret = new ControlWord("ulthldash",0x541,3,3);
		}
		else if (keyword.equals("ululdbwave")) {
			ret = new ControlWord("ululdbwave",0x542,3,3);
		}
		else if (keyword.equals("ulw")) {
			ret = new ControlWord("ulw",0x543,3,3);
		}
		else if (keyword.equals("ulwave")) {
			ret = new ControlWord("ulwave",0x544,3,3);
		}
		else if (keyword.equals("urtf")) {
			// urtf uses 25, like the html words, and userprops uses 22, like "info", both with
			// fourth argument 0.
			ret = new ControlWord("urtf",0x548,25,0);
		}
		else if (keyword.equals("userprops")) {
			ret = new ControlWord("userprops",0x54a,22,0);
		}
		else if (keyword.equals("vertalb")) {
			// The vertal section branches use 36 and 1; vertdoc and viewnobound use 10.
			ret = new ControlWord("vertalb",0x54e,36,1);
		}
		else if (keyword.equals("vertalc")) {
			ret = new ControlWord("vertalc",0x54f,36,1);
		}
		else if (keyword.equals("vertalj")) {
			ret = new ControlWord("vertalj",0x550,36,1);
		}
		else if (keyword.equals("vertalt")) {
			ret = new ControlWord("vertalt",0x551,36,1);
		}
		else if (keyword.equals("vertdoc")) {
			ret = new ControlWord("vertdoc",0x552,10,1);
		}
		else if (keyword.equals("vertsect")) {
			ret = new ControlWord("vertsect",0x553,36,1);
		}
		else if (keyword.equals("viewnobound")) {
			ret = new ControlWord("viewnobound",0x555,10,1);
		}
		else if (keyword.equals("wbitmap")) {
			// The wbitmap branches use 31 with 4, like the array's wmetafile (0x1f,4).
			ret = new ControlWord("wbitmap",0x558,31,4);
		}
		else if (keyword.equals("wbmbitspixel")) {
			ret = new ControlWord("wbmbitspixel",0x559,31,4);
		}
		else if (keyword.equals("wbmplanes")) {
			ret = new ControlWord("wbmplanes",0x55a,31,4);
		}
		else if (keyword.equals("wbmwidthbytes")) {
			ret = new ControlWord("wbmwidthbytes",0x55b,31,4);
		}
		else if (keyword.equals("windowcaption")) {
			ret = new ControlWord("windowcaption",0x55f,10,4);
		}
		else if (keyword.equals("wpeqn")) {
			// wpeqn uses 13, like "date" and "time" above; wpsp uses 10.
			ret = new ControlWord("wpeqn",0x561,13,1);
		}
		else if (keyword.equals("wpsp")) {
			ret = new ControlWord("wpsp",0x563,10,1);
		}
		else if (keyword.equals("xe")) {
			// xe takes 21 with 0, xef takes 21 with 4, and yxe takes 21 with 1.
			ret = new ControlWord("xe",0x566,21,0);
		}
		else if (keyword.equals("xef")) {
			ret = new ControlWord("xef",0x567,21,4);
		}
		else if (keyword.equals("yxe")) {
			ret = new ControlWord("yxe",0x56a,21,1);
		}
		else if (keyword.equals("zwbo")) {
			// The zw branches end the alphabetical run with the 39,2 pair and second arguments
			// 0x56b to 0x56e.
			ret = new ControlWord("zwbo",0x56b,39,2);
		}
		else if (keyword.equals("zwj")) {
			ret = new ControlWord("zwj",0x56c,39,2);
		}
		else if (keyword.equals("zwnbo")) {
			ret = new ControlWord("zwnbo",0x56d,39,2);
		}
		else if (keyword.equals("zwnj")) {
			ret = new ControlWord("zwnj",0x56e,39,2);
		}
		else if (keyword.equals("ftech")) {
			// After zwnj the chain leaves alphabetical order, and these tail branches write their
			// third arguments in hex, as the array does. ftech at 0x578 and fafixed at 0x579 take
			// 0xf and 0x1b, the values of "fnil" and "faauto".
			ret = new ControlWord("ftech",0x578,0xf,1);
		}
		else if (keyword.equals("fafixed")) {
			ret = new ControlWord("fafixed",0x579,0x1b,1);
		}
		else if (keyword.equals("stylelock")) {
			// The stylelock group takes second arguments 0x2714 to 0x2719 (10004 to 10009), after
			// the array's lsd words at 10001 to 10003, with third argument 0x65. Within the group,
			// enforceprot and protlevel take fourth arguments 3 and 4, and the others take 1.
			ret = new ControlWord("stylelock",0x2714,0x65,1);
		}
		else if (keyword.equals("autofmtoverride")) {
			ret = new ControlWord("autofmtoverride",0x2715,0x65,1);
		}
		else if (keyword.equals("enforceprot")) {
			ret = new ControlWord("enforceprot",0x2716,0x65,3);
		}
		else if (keyword.equals("protlevel")) {
			ret = new ControlWord("protlevel",0x2717,0x65,4);
		}
		else if (keyword.equals("stylelockenforced")) {
			ret = new ControlWord("stylelockenforced",0x2718,0x65,1);
		}
		else if (keyword.equals("stylelockbackcomp")) {
			ret = new ControlWord("stylelockbackcomp",0x2719,0x65,1);
		}
		else if (keyword.equals("wptab")) {
			// wptab at 0x271C (10012) and snapgridtocell at 0x271D (10013) fill the gap between
			// the array's truncex at 10011 and newtblstyruls at 10014.
			ret = new ControlWord("wptab",0x271C,10,1);
		}
		else if (keyword.equals("snapgridtocell")) {
			ret = new ControlWord("snapgridtocell",0x271D,10,1);
		}
		else if (keyword.equals("protusertbl")) {
			// protusertbl at 0x2720 (10016) uses third argument 0x66 and fourth argument 0; vertal
			// at 0x2721 (10017) then precedes the array's lfolevel at 10018.
			ret = new ControlWord("protusertbl",0x2720,0x66,0);
		}
		else if (keyword.equals("vertal")) {
			ret = new ControlWord("vertal",0x2721,36,1);
		}
		else if (keyword.equals("rawclbgbdiag")) {
			ret = new ControlWord("rawclbgbdiag",0x3c1,41,1);
		}
		else if (keyword.equals("twoinone")) {
			// twoinone takes 0x2726 (10022), after the array's jclisttab at 10021 and before
			// trackmoves at 10024, with third argument 3 and fourth argument 4.
			ret = new ControlWord("twoinone",0x2726,3,4);
		}
		else if (keyword.equals("rsidroot")) {
			ret = new ControlWord("rsidroot",0x3e1,45,4);
		}
		else if (keyword.equals("mvf")) {
			// mvf, mvt, mvauth and mvdate (0x272A to 0x272D, 10026 to 10029) use third argument 3,
			// while the mvfmf to mvtol branches (0x272E to 0x2731) use 0x67 with fourth argument
			// 0.
			ret = new ControlWord("mvf",0x272A,3,1);
		}
		else if (keyword.equals("mvt")) {
			ret = new ControlWord("mvt",0x272B,3,1);
		}
		else if (keyword.equals("mvauth")) {
			ret = new ControlWord("mvauth",0x272C,3,4);
		}
		else if (keyword.equals("mvdate")) {
			ret = new ControlWord("mvdate",0x272D,3,4);
		}
		else if (keyword.equals("mvfmf")) {
			ret = new ControlWord("mvfmf",0x272E,0x67,0);
		}
		else if (keyword.equals("mvfml")) {
			ret = new ControlWord("mvfml",0x272F,0x67,0);
		}
		else if (keyword.equals("mvtof")) {
			ret = new ControlWord("mvtof",0x2730,0x67,0);
		}
		else if (keyword.equals("mvtol")) {
			ret = new ControlWord("mvtol",0x2731,0x67,0);
		}
		else if (keyword.equals("prauth")) {
			// prauth and prdate take 0x2732 and 0x2733 (10034, 10035) with 0x1e, the array's value
			// for the pnr words.
			ret = new ControlWord("prauth",0x2732,0x1e,4);
		}
		else if (keyword.equals("prdate")) {
			ret = new ControlWord("prdate",0x2733,0x1e,4);
		}
		else if (keyword.equals("pnrauth")) {
			ret = new ControlWord("pnrauth",0x37a,0x1e,4);
		}
		else if (keyword.equals("pnrdate")) {
			ret = new ControlWord("pnrdate",0x37b,0x1e,4);
		}
		else if (keyword.equals("srauth")) {
			// srauth and srdate take 0x2734 and 0x2735 (10036, 10037), just below the array's
			// tblind at 10038, with 0x25 (37), like stextflow.
			ret = new ControlWord("srauth",0x2734,0x25,4);
		}
		else if (keyword.equals("srdate")) {
			ret = new ControlWord("srdate",0x2735,0x25,4);
		}
		// Returns the one descriptor built by the matching branch, or null when no branch matched.
		// getControlWord turns null into its -1 fallback and caches only non-null results.
		return ret;
	}
}
