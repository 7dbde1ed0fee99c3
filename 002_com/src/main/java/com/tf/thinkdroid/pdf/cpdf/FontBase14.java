/*
 * Describes the 14 standard PDF fonts to the font writer: it matches a name against full names and
 * short resource names and returns either name. For the non-symbolic faces it also builds an
 * /Encoding dictionary, whose /Differences array comes from a shared static table. Symbol and
 * ZapfDingbats get no encoding and report one reference instead of two. The encoding dictionary is
 * rebuilt on every request, never cached.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFObject;
import com.tf.thinkdroid.pdf.render.FontObj;

final class FontBase14
  extends FontType1
{
  /**
   * Filled once by the static block and shared by all instances; only makeEncodingDict reads it.
   */
  private static String[] differences;
  /**
   * Parallel to rsrcNames: one index gives a face's full and short name, so both arrays must keep
   * the same order and length 14.
   */
  private static String[] fontNames = { "Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique", "Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique", "Times", "Times-Bold", "Times-Italic", "Times-BoldItalic", "Symbol", "ZapfDingbats" };
  public static String[] rsrcNames = { "Cour", "CoBl", "CoOb", "CoBO", "Helv", "HeBl", "HeOb", "HeBO", "Times", "TiBl", "TiIt", "TiBI", "Symb", "ZaDb" };
  
  // Encoding /Differences entries: numbers are start codes, names follow
  static
  {
    // A number sets the next code and each following name takes one code in turn. So 24 then
    // /breve through /tilde assigns codes 24 to 31, and 172, /logicalnot, /.notdef assigns 172 and
    // 173. All 140 slots must be filled, because makeEncodingDict reads the first character of
    // every entry.
    String[] entries = new String[140];
    entries[0] = "24";
    entries[1] = "/breve";
    entries[2] = "/caron";
    entries[3] = "/circumflex";
    entries[4] = "/dotaccent";
    entries[5] = "/hungarumlaut";
    entries[6] = "/ogonek";
    entries[7] = "/ring";
    entries[8] = "/tilde";
    entries[9] = "39";
    entries[10] = "/quotesingle";
    entries[11] = "96";
    entries[12] = "/grave";
    entries[13] = "128";
    entries[14] = "/bullet";
    entries[15] = "/dagger";
    entries[16] = "/daggerdbl";
    entries[17] = "/ellipsis";
    entries[18] = "/emdash";
    entries[19] = "/endash";
    entries[20] = "/florin";
    entries[21] = "/fraction";
    entries[22] = "/guilsinglleft";
    entries[23] = "/guilsinglright";
    entries[24] = "/minus";
    entries[25] = "/perthousand";
    entries[26] = "/quotedblbase";
    entries[27] = "/quotedblleft";
    entries[28] = "/quotedblright";
    entries[29] = "/quoteleft";
    entries[30] = "/quoteright";
    entries[31] = "/quotesinglbase";
    entries[32] = "/trademark";
    entries[33] = "/fi";
    entries[34] = "/fl";
    entries[35] = "/Lslash";
    entries[36] = "/OE";
    entries[37] = "/Scaron";
    entries[38] = "/Ydieresis";
    entries[39] = "/Zcaron";
    entries[40] = "/dotlessi";
    entries[41] = "/lslash";
    entries[42] = "/oe";
    entries[43] = "/scaron";
    entries[44] = "/zcaron";
    entries[45] = "160";
    entries[46] = "/Euro";
    entries[47] = "164";
    entries[48] = "/currency";
    entries[49] = "166";
    entries[50] = "/brokenbar";
    entries[51] = "168";
    entries[52] = "/dieresis";
    entries[53] = "/copyright";
    entries[54] = "/ordfeminine";
    entries[55] = "172";
    entries[56] = "/logicalnot";
    entries[57] = "/.notdef";
    entries[58] = "/registered";
    entries[59] = "/macron";
    entries[60] = "/degree";
    entries[61] = "/plusminus";
    entries[62] = "/twosuperior";
    entries[63] = "/threesuperior";
    entries[64] = "/acute";
    entries[65] = "/mu";
    entries[66] = "183";
    entries[67] = "/periodcentered";
    entries[68] = "/cedilla";
    entries[69] = "/onesuperior";
    entries[70] = "/ordmasculine";
    entries[71] = "188";
    entries[72] = "/onequarter";
    entries[73] = "/onehalf";
    entries[74] = "/threequarters";
    entries[75] = "192";
    entries[76] = "/Agrave";
    entries[77] = "/Aacute";
    entries[78] = "/Acircumflex";
    entries[79] = "/Atilde";
    entries[80] = "/Adieresis";
    entries[81] = "/Aring";
    entries[82] = "/AE";
    entries[83] = "/Ccedilla";
    entries[84] = "/Egrave";
    entries[85] = "/Eacute";
    entries[86] = "/Ecircumflex";
    entries[87] = "/Edieresis";
    entries[88] = "/Igrave";
    entries[89] = "/Iacute";
    entries[90] = "/Icircumflex";
    entries[91] = "/Idieresis";
    entries[92] = "/Eth";
    entries[93] = "/Ntilde";
    entries[94] = "/Ograve";
    entries[95] = "/Oacute";
    entries[96] = "/Ocircumflex";
    entries[97] = "/Otilde";
    entries[98] = "/Odieresis";
    entries[99] = "/multiply";
    entries[100] = "/Oslash";
    entries[101] = "/Ugrave";
    entries[102] = "/Uacute";
    entries[103] = "/Ucircumflex";
    entries[104] = "/Udieresis";
    entries[105] = "/Yacute";
    entries[106] = "/Thorn";
    entries[107] = "/germandbls";
    entries[108] = "/agrave";
    entries[109] = "/aacute";
    entries[110] = "/acircumflex";
    entries[111] = "/atilde";
    entries[112] = "/adieresis";
    entries[113] = "/aring";
    entries[114] = "/ae";
    entries[115] = "/ccedilla";
    entries[116] = "/egrave";
    entries[117] = "/eacute";
    entries[118] = "/ecircumflex";
    entries[119] = "/edieresis";
    entries[120] = "/igrave";
    entries[121] = "/iacute";
    entries[122] = "/icircumflex";
    entries[123] = "/idieresis";
    entries[124] = "/eth";
    entries[125] = "/ntilde";
    entries[126] = "/ograve";
    entries[127] = "/oacute";
    entries[128] = "/ocircumflex";
    entries[129] = "/otilde";
    entries[130] = "/odieresis";
    entries[131] = "/divide";
    entries[132] = "/oslash";
    entries[133] = "/ugrave";
    entries[134] = "/uacute";
    entries[135] = "/ucircumflex";
    entries[136] = "/udieresis";
    entries[137] = "/yacute";
    entries[138] = "/thorn";
    entries[139] = "/ydieresis";
    differences = entries;
  }
  
  FontBase14(FontObj fontObj, CpdfRender render)
  {
    super(fontObj, render);
  }
  
  FontBase14(String fontName, float size, int style, CpdfRender render)
  {
    super(fontName, size, style, null, render);
  }
  
  /**
   * Linear, case-sensitive search over both arrays that returns -1 for any other name; a null name
   * throws NullPointerException.
   */
  private static int base14Index(String fontName)
  {
    for (int i = 0; i < 14; i++)
    {
      if (fontName.equals(fontNames[i]) || fontName.equals(rsrcNames[i])) {
        return i;
      }
    }
    return -1;
  }
  
  static boolean isBase14Font(String fontName)
  {
    return base14Index(fontName) != -1;
  }
  
  private PDFDict makeEncodingDict()
  {
    PDFDict dict = null;
    PDFArray array;
    // Only the exact full names Symbol and ZapfDingbats skip the table, and for them the method
    // returns null.
    if (!this.name.equals("Symbol") && !this.name.equals("ZapfDingbats"))
    {
      array = new PDFArray(null);
      for (String entry : differences)
      {
        // Entries beginning with a digit become Integer codes, and the rest stay as name strings
        // with their leading slash.
        if (Character.isDigit(entry.charAt(0))) {
          array.add(new Integer(entry));
        } else {
          array.add(entry);
        }
      }
    }
    else
    {
      array = null;
    }
    if (array != null)
    {
      dict = new PDFDict(null);
      // Each entry gets its own PDFObject, with its fields set before it is added.
      PDFObject object = new PDFObject();
      object.obj = "/Encoding";
      object.type = 5;
      dict.add("/Type", object);
      object = new PDFObject();
      object.obj = array;
      object.type = 7;
      dict.add("/Differences", object);
    }
    return dict;
  }
  
  @Override
  final PDFDict getAssociatedDict()
  {
    return makeEncodingDict();
  }
  
  @Override
  final String getBaseFontName()
  {
    // The name must be one of the 28 full or short names; otherwise base14Index returns -1, which
    // is not a valid index.
    return fontNames[base14Index(this.name)];
  }
  
  @Override
  protected final Object getEncodingObject(int refIndex)
  {
    // The two symbolic faces have no encoding object at any reference index.
    if ((this.name.equals("Symbol")) || (this.name.equals("ZapfDingbats"))) {
      return null;
    }
    // Index 1 builds a new encoding dictionary; any other index returns what refs holds at
    // position 1.
    if (refIndex == 1) {
      return makeEncodingDict();
    }
    return this.refs.get(1);
  }
  
  @Override
  public final int getNumRefs()
  {
    // Agrees with getEncodingObject: the second reference exists only for faces that carry the
    // Differences encoding.
    if ((this.name.equals("Symbol")) || (this.name.equals("ZapfDingbats"))) {
      return 1;
    }
    return 2;
  }
  
  @Override
  final String getRsrcName()
  {
    // Same precondition as getBaseFontName: an unmatched name gives index -1.
    return rsrcNames[base14Index(this.name)];
  }
}
