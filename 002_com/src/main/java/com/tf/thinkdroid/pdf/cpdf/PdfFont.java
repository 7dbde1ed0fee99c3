/*
 * Wraps a PDF font with a point size and color and attaches a FontObj taken from the renderer's
 * cache. One constructor starts from a parsed GfxFont. The other takes a built-in short name,
 * builds a Type1 font dictionary by hand (with an /Encoding /Differences array when getDifferences
 * supplies one), makes a GfxFont from it and remaps it with mapBuiltInFont. Both constructors end
 * in createFontObj, so fontObj is set before getAscent, getMissingCharWidth or mapToCharCode read
 * it. CPdfBase14 overrides getDifferences and getLongName to supply standard-14 names and a shared
 * differences string.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.CharCodeToUnicode;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.FontEncodingTables;
import com.tf.thinkdroid.pdf.pdf.Gfx8BitFont;
import com.tf.thinkdroid.pdf.pdf.GfxFont;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFObject;
import com.tf.thinkdroid.pdf.render.FontObj;

/*
属性化された整形済み pdf フォント
*/
public class PdfFont {
    protected String   name;          // full_name
    protected String   shortName;     // short_name
    public   FontObj fontObj; // font_oj
    protected float missingWidth;      // missing_width
    public   float size;    // font_size 
    public   int   color;   // font_color
    protected CpdfRender pdfRender;

    PdfFont(GfxFont gfxFont, float size, int color, CpdfRender pdfRender) {
        this.name = gfxFont.getOrigName();
        this.shortName = gfxFont.rsrcName;
        this.missingWidth = gfxFont.getMissingWidth() / 1000;
        this.size = size;
        this.color = color;
        this.pdfRender = pdfRender;
        
        createFontObj(gfxFont);
    }
    
    // ビルトインフォント
    PdfFont(String shortName, float size, int color, CpdfRender pdfRender) {
        // The short name is assigned before anything else because getLongName and getDifferences,
        // which subclasses may override, read it while this constructor runs.
        this.shortName = shortName;
        this.size = size;
        this.color = color;
        this.pdfRender = pdfRender;
        
        // This resource name, with its leading slash, is passed to GfxFont.makeFont together with
        // the built dictionary.
        String name = "/" + this.shortName;
        PDFDict dict = new PDFDict(null);
        PDFObject obj = new PDFObject();
        obj.type = 5;
        obj.obj = "/Font";
        dict.add("/Type", obj);
        obj.obj = "/Type1";
        dict.add("/Subtype", obj);
        obj.obj = "/" + getLongName();
        dict.add("/BaseFont", obj);
        obj.obj = "/" + this.shortName;
        dict.add("/Name", obj);
        String diffs = getDifferences();
        if (diffs != null) {
            PDFDict encDict = new PDFDict(null);
            obj.obj = "/Encoding";
            encDict.add("/Type", obj);
            obj.type = 7;
            obj.obj = createDiffsArray(diffs);
            encDict.add("/Differences", obj);
            obj.type = 8;
            obj.obj = encDict;
            dict.add("/Encoding", obj);
        }
        GfxFont gfxFont = GfxFont.makeFont(null, name, null, dict);

        // The mapping runs before createFontObj because it changes the font source, and the font
        // source is part of the cache key.
        mapBuiltInFont(gfxFont);
        
        createFontObj(gfxFont);
    }

    /**
     * Parses the compact differences format: space-separated runs, each a decimal start code
     * followed by slash-prefixed glyph names for consecutive codes. Names keep their slash. For
     * example, "24/breve/caron 39/quotesingle" yields [24, /breve, /caron, 39, /quotesingle].
     */
    private static PDFArray createDiffsArray(String diffs)
    {
        PDFArray result = new PDFArray(null);
        int currSmlIdx;
        int nextSmlIdx;
        // Holds the index of the space that ends the current run (−1 before the first run,
        // MAX_VALUE after the last). A slash before it is a name, and a slash past it means a new
        // code must be read first.
        int currBigIdx = -1;
        int nextBigIdx;
        
        // 最初のスラッシュを見つける
        currSmlIdx = diffs.indexOf('/');
        nextSmlIdx = diffs.indexOf('/', currSmlIdx+1);
        
        while (currSmlIdx < diffs.length()) {
            // In the trace "24/breve/caron 39/quotesingle", the first pass takes this branch's
            // else part and reads "24", since slash 2 is not below −1. The next two passes add
            // "/breve" (2..8) and "/caron" (8..14), stopping at the space at 14. Then "39" is
            // read, and "/quotesingle" runs to the end of the string.
            if (currSmlIdx < currBigIdx) {
                // スラッシュだった場合: 次のスラッシュか空白までを名前とする
                if (nextSmlIdx < currBigIdx) {
                    result.add(diffs.substring(currSmlIdx, nextSmlIdx));
                } else {
                    result.add(diffs.substring(currSmlIdx, currBigIdx));
                }
                
                // 次のスラッシュを見つける
                nextBigIdx = diffs.indexOf('/', nextSmlIdx+1);
                currSmlIdx = nextSmlIdx;
                if (nextBigIdx == -1) {
                    nextSmlIdx = diffs.length();
                } else {
                    nextSmlIdx = nextBigIdx;
                }
            } else {
                // 数字だった場合
                currBigIdx++;
                // The code sits between the character after the previous space and the next slash,
                // e.g. substring(15,17) = "39".
                result.add(Integer.parseInt(diffs.substring(currBigIdx, currSmlIdx)));
                currBigIdx = diffs.indexOf(' ', currSmlIdx);
                if (currBigIdx == -1) {
                    currBigIdx = Integer.MAX_VALUE;
                }
            }
        }
        
        return result;
    }

    private   void createFontObj(GfxFont gfxFont) {
        
        int fontHash;
        // Rounds the scaled size to the nearest integer, e.g. size 12 gives 49.999998 + 0.5,
        // truncated to 50.
        int fontSize = (int) (this.size * 4.1666665f + 0.5f);
        // Each step multiplies by 31 ((h<<5) − h) and adds the next field, wrapping on int
        // overflow. Fonts that agree on resource name, name, type, source, flags, scaled size,
        // color and differences get the same key.
        fontHash = (gfxFont.rsrcName.hashCode() + 0x20f);
        fontHash = (fontHash << 5) - fontHash  + gfxFont.getName().hashCode();
        fontHash = (fontHash << 5) - fontHash  + gfxFont.getType();
        fontHash = (fontHash << 5) - fontHash  + gfxFont.getFontSrc();
        fontHash = (fontHash << 5) - fontHash  + gfxFont.getFlags();
        fontHash = (fontHash << 5) - fontHash  + fontSize;
        fontHash = (fontHash << 5) - fontHash  + this.color;
        String diffs = getDifferences();
        if (diffs != null) {
            fontHash = (fontHash << 5) - fontHash  + diffs.hashCode();
        }

        // A hit reuses the FontObj already built for an equal key. A miss creates one and stores
        // it for later PdfFonts.
        this.fontObj = pdfRender.fontObjCacheGet(fontHash);
        if (this.fontObj == null) {
            this.fontObj = new FontObj(fontSize, this.color, true, false, 0,
                    0.0f, 100, 0, 0, 100, 0, gfxFont, fontHash);
            pdfRender.fontObjCachePut(fontHash, this.fontObj);
        }
    }

    /**
     * Font source starts at 4 and changes to 2 only when every encoded glyph name is found in the
     * chosen built-in table. Type 5 fonts end with source 3 regardless.
     */
    static void mapBuiltInFont(GfxFont gfxFont) {
       gfxFont.setFontSrc(4);
       // 8bit以外はtrueTypeFontを使わないので、ここでmapする必要はない
       if (gfxFont.rgxFont != null) {
          gfxFont.charToGlyphTable = new int[256];
          int i, j;
          String[] builtinEncoding;
          // The built-in table is picked by original font name, so only fonts named exactly
          // "Symbol" or "ZapfDingbats" get their own tables.
          if (gfxFont.getOrigName().equals("Symbol"))
             builtinEncoding = FontEncodingTables.symbolEncoding;
          else if (gfxFont.getOrigName().equals("ZapfDingbats"))
             builtinEncoding = FontEncodingTables.zapfDingbatsEncoding;
          else
             builtinEncoding = FontEncodingTables.PDFDocEncoding;
        
          // The cast assumes a font with a non-null rgxFont is an 8-bit font, as the comment above
          // states.
          String encoding[] = ((Gfx8BitFont)gfxFont).getEncoding();
          boolean hasDifferences = ((Gfx8BitFont)gfxFont).getHasDifferences();
          boolean match = true;
          
          // The loop stops at the first unmatched name once match turns false. Without
          // differences, unmatched names never stop it and just leave their table entry at 0.
          for (i = 0; match && i < 256; ++i) {
             if (encoding[i] != null) {
                boolean foundInBuiltin = false;
                for (j = 0; j < 256; ++j) {
                   if (builtinEncoding[j] != null && encoding[i].equals(builtinEncoding[j])) {
                      gfxFont.charToGlyphTable[i] = j;
                      foundInBuiltin = true;
                      break;
                   }
                }
                if (!foundInBuiltin && hasDifferences) {
                   match = false;
                }
             }
          }
          if (match) {
             gfxFont.setFontSrc(2);
          } else {
             // On a mismatch both the glyph table and rgxFont are dropped, and the font source
             // stays 4.
             gfxFont.charToGlyphTable = null;
             gfxFont.rgxFont = null;
          }
       }

       switch (gfxFont.getType()) {
       case 5:
          gfxFont.setFontSrc(3);
          {
             float[] fontMatrix = gfxFont.getFontMatrix();
             float[] fontBBox = gfxFont.getFontBBox();
             // Height comes from the bbox, e.g. [0, −200, 1000, 800] gives 1000. If that is not
             // positive, the code uses 1/fontMatrix[3] when positive, else 1.
             gfxFont.glyphBoxHeight = fontBBox[3] - fontBBox[1];
             if (gfxFont.glyphBoxHeight <= 0) {
                if (fontMatrix[3] > 0) {
                   gfxFont.glyphBoxHeight = 1 / fontMatrix[3];
                } else {
                   gfxFont.glyphBoxHeight = 1;
                }
             }
          }
          break;
       }
    }
    
    // アセントを取得する。
    // フォントの指定値がない場合はfontBBoxより取得し
    // それもない場合は1000とする。
    final int getAscent() {
        // TTFontから取得するためにfontObjを使っている
        int ascent = fontObj.gfxFont.getAscent();

        // Falls back to the bbox top, then to 1000.
        if (ascent == 0) {
            ascent = (int)fontObj.gfxFont.getFontBBox()[3];
            if (ascent == 0) {
                // 多くの場合スペースも1000
                ascent = 1000;
            }
        }
        
        // とりあえず、上にアセントはそのまま渡してここで評価
        return (ascent  * fontObj.fontSize + 500) / 1000;
    }
    
    // differencesを取得する。
    // このメソッドはBase14でのみ使用される。それ以外はnullを返す。
    String getDifferences() {
        // Returning null makes the built-in constructor skip /Encoding and keeps differences out
        // of the cache key.
        return null;
    }
    
    // フォントのfull_name を取得する。
    // PdfFont.CPdfBase14 のみ有効な name を返します。
    String getLongName() {
        return this.shortName;
    }

    // フォントの missing_width を取得する。
    // fontobj にゲットメソッドがあれば　この関数はいらない
    final float getMissingCharWidth(float[] widths) {
        // The result is stored in missingWidth, so once it is nonzero later calls return it
        // without recomputing.
        if (this.missingWidth == 0) {
            //TrueTypeから取得
            this.missingWidth = fontObj.gfxFont.getMissingWidth() / 1000;
    
            if(this.missingWidth == 0){
                // ttfonts より取得困難な場合、この widths より。
                float sum = 0 ;
                float maxwi = 0 ;
                for(int n = 0;n < widths.length; n++){
                    sum += widths[n] ;
                    if(maxwi < widths[n]) maxwi = widths[n] ;
                }
                // 最大値と平均の中間とする。
                this.missingWidth = (  ( sum / widths.length ) + maxwi  ) / 2 ;
                // それでも取得できない場合
                if (this.missingWidth == 0) {
                    // Integer arithmetic on fontSize, e.g. 50 gives 150/5 = 30.
                    this.missingWidth = (fontObj.fontSize * 3)/5;
                }          
            }
       }
       return this.missingWidth;    
    }

    
    final String getShortName() {
        return this.shortName;
    }

    /**
     * Characters up to 255 are taken as char codes unchanged. Higher ones are looked up through
     * the font's ToUnicode map in reverse.
     */
    final char[] mapToCharCode(String strValue, boolean tounicode) {
        char[] codes = strValue.toCharArray();

        int len = strValue.length();
        CharCodeToUnicode toUnicode = fontObj.gfxFont.getToUnicode();
        
        for (int i = 0; i < len; i++) {
            if (codes[i] > 255) {
                // UNICODE to charcode
                codes[i] = (char)toUnicode.mapToCharCode(codes[i]);
            }
        }
        return codes;
    }

    /**
     * <p>Base14のフォント情報</p>
     */
    static final class CPdfBase14  extends PdfFont {
        
        // 文字符号nのフォントの種類
        public  static String[] shortNames = {
            "Cour",  "CoBl",  "CoOb",  "CoBO",  // 0 - 3
            "Helv",  "HeBl",  "HeOb",  "HeBO",  // 4 - 7
            "Times", "TiBl",  "TiIt",  "TiBI",  // 8 - 11
            "Symb",  "ZaDb"                    // 12 - 13
        };
        /**
         * Entry n is the full name for shortNames[n], e.g. index 5 pairs "HeBl" with
         * "Helvetica-Bold".
         */
        private   static String[] longNames = {
            "Courier",             "Courier-Bold",
            "Courier-Oblique",     "Courier-BoldOblique",
            "Helvetica",           "Helvetica-Bold",
            "Helvetica-Oblique",   "Helvetica-BoldOblique",
            "Times",               "Times-Bold",
            "Times-Italic",        "Times-BoldItalic",
            "Symbol",              "ZapfDingbats"
        };
        
        /**
         * Uses the run format read by createDiffsArray: "24/breve/caron…" assigns codes 24, 25, …
         * in order, and each space starts a new run at the stated code.
         */
        private   static String   differences =
          // char code 24
          "24/breve/caron/circumflex/dotaccent/hungarumlaut/ogonek/ring/tilde" + 
          // char code 39
          " 39/quotesingle" + 
          // char code 96
          " 96/grave" + 
          // char code 128
          " 128/bullet/dagger/daggerdbl/ellipsis/emdash/endash/florin/fraction/guilsinglleft/guilsinglright/minus/perthousand/quotedblbase/quotedblleft/quotedblright/quoteleft/quoteright/quotesinglbase/trademark/fi/fl/Lslash/OE/Scaron/Ydieresis/Zcaron/dotlessi/lslash/oe/scaron/zcaron" + 
          // char code 160
          " 160/Euro" + 
          // char code 164
          " 164/currency" + 
          // char code 166
          " 166/brokenbar" + 
          // char code 168
          " 168/dieresis/copyright/ordfeminine" + 
          // char code 172
          " 172/logicalnot/.notdef/registered/macron/degree/plusminus/twosuperior/threesuperior/acute/mu" + 
          // char code 183
          " 183/periodcentered/cedilla/onesuperior/ordmasculine" + 
          // char code 188
          " 188/onequarter/onehalf/threequarters" + 
          // char code 192
          " 192/Agrave/Aacute/Acircumflex/Atilde/Adieresis/Aring/AE/Ccedilla/Egrave/Eacute/Ecircumflex/Edieresis/Igrave/Iacute/Icircumflex/Idieresis/Eth/Ntilde/Ograve/Oacute/Ocircumflex/Otilde/Odieresis/multiply/Oslash/Ugrave/Uacute/Ucircumflex/Udieresis/Yacute/Thorn/germandbls/agrave/aacute/acircumflex/atilde/adieresis/aring/ae/ccedilla/egrave/eacute/ecircumflex/edieresis/igrave/iacute/icircumflex/idieresis/eth/ntilde/ograve/oacute/ocircumflex/otilde/odieresis/divide/oslash/ugrave/uacute/ucircumflex/udieresis/yacute/thorn/ydieresis";
        
        CPdfBase14(GfxFont gfxFont, float size, int color, CpdfRender rndr) {
            super(gfxFont, size, color, rndr);
        }

        CPdfBase14(String shortName, float size, int color, CpdfRender rndr) {
            super(shortName, size, color, rndr);
        }

        /*
         * ShortName を渡したら、そのフォントIDを返す
         * なければ、longNames から探してそのフォントIDを返す
         * エントリがなければ、-1 を返す。
         */
        static int getBase14Id(String shortName) {
            /*
             * ShortName を渡したら、そのフォントIDを返す
             */
            int shortid = 0;
            // Short names are searched first, then full names. The result is 0–13 or −1, e.g.
            // "HeBl" gives 5 and "Times-Italic" gives 10.
            for (String name: shortNames) {
                if (name.equals(shortName)) {
                    return shortid;
                } else {
                    shortid++;
                }
            }

            /*
             * なければ、longNames から探してそのフォントIDを返す
             */
            int longid = 0;
            for (String name: longNames) {
                if (name.equals(shortName)) {
                    return longid;
                } else {
                    longid++;
                }
            }
            return -1;
        }

        final String getDifferences() {
            // Symbol and ZapfDingbats get no differences, so they keep the encodings that
            // mapBuiltInFont picks for them by name.
            return (this.shortName.equals("Symb")
                    || this.shortName.equals("ZaDb") ?
                            null
                            : differences);
        }

        /*
        @see com.tf.thinkdroid.pdf.cpdf.PdfFont#getLongName
         */
        final String getLongName() {
            int      n  = 0;
            for (String shortName2:shortNames) {
                if(shortName2.equals(this.shortName)) {
                    return longNames[n];
                }
                n++;
            }
            // Any short name not in the table maps to index 4.
            return longNames[4]; // default Helvetica
        }
    } // End class CPdfBase14
} // class PdfFont
