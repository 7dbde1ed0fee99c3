/*
 * Builds and serves the tables for single-byte PDF fonts: the constructor turns a font dictionary
 * into a 256-entry glyph-name encoding, a code-to-Unicode map and a 256-entry width table, and the
 * other methods read those tables during text layout and rendering. Construction runs in a fixed
 * order: normalize the name, read descriptor and matrix, choose a base encoding, apply
 * Differences, derive Unicode values, then fill widths. getCodeToGIDMap reuses enc, ctu,
 * hasEncoding and usesMacRomanEnc to find glyph ids in a TrueType program, and DrawType3Char
 * renders one glyph procedure using charProcs and resources.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.fofi.FoFiBase;
import com.tf.thinkdroid.pdf.fofi.FoFiTrueType;
import com.tf.thinkdroid.pdf.fofi.FoFiType1;
import com.tf.thinkdroid.pdf.fofi.FoFiType1C;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;

import java.util.Vector;

public final class Gfx8BitFont extends GfxFont
{
    /**
     * Pairs an alternate font name with the base font name that replaces it once spaces are
     * removed from the requested name.
     */
    private static final class StdFontMapEntry
    {
        StdFontMapEntry(String altName, String properName)
        {
            this.altName = altName;
            this.properName = properName;
        }

        String altName;
        String properName;
    }

    // Sorted by altName; searched with a binary search
    private static final StdFontMapEntry stdFontMap[] = {
        new StdFontMapEntry("Arial", "Helvetica"), new StdFontMapEntry("Arial,Bold", "Helvetica-Bold"), new StdFontMapEntry("Arial,BoldItalic", "Helvetica-BoldOblique"), new StdFontMapEntry("Arial,Italic", "Helvetica-Oblique"), new StdFontMapEntry("Arial-Bold", "Helvetica-Bold"), new StdFontMapEntry("Arial-BoldItalic", "Helvetica-BoldOblique"), new StdFontMapEntry("Arial-BoldItalicMT", "Helvetica-BoldOblique"), new StdFontMapEntry("Arial-BoldMT", "Helvetica-Bold"), new StdFontMapEntry("Arial-Italic", "Helvetica-Oblique"), new StdFontMapEntry("Arial-ItalicMT", "Helvetica-Oblique"), new StdFontMapEntry("ArialMT", "Helvetica"), 
        new StdFontMapEntry("Courier,Bold", "Courier-Bold"), new StdFontMapEntry("Courier,BoldItalic", "Courier-BoldOblique"), new StdFontMapEntry("Courier,Italic", "Courier-Oblique"), new StdFontMapEntry("CourierNew", "Courier"), new StdFontMapEntry("CourierNew,Bold", "Courier-Bold"), new StdFontMapEntry("CourierNew,BoldItalic", "Courier-BoldOblique"), new StdFontMapEntry("CourierNew,Italic", "Courier-Oblique"), new StdFontMapEntry("CourierNew-Bold", "Courier-Bold"), new StdFontMapEntry("CourierNew-BoldItalic", "Courier-BoldOblique"), new StdFontMapEntry("CourierNew-Italic", "Courier-Oblique"), 
        new StdFontMapEntry("CourierNewPS-BoldItalicMT", "Courier-BoldOblique"), new StdFontMapEntry("CourierNewPS-BoldMT", "Courier-Bold"), new StdFontMapEntry("CourierNewPS-ItalicMT", "Courier-Oblique"), new StdFontMapEntry("CourierNewPSMT", "Courier"), new StdFontMapEntry("Helvetica,Bold", "Helvetica-Bold"), new StdFontMapEntry("Helvetica,BoldItalic", "Helvetica-BoldOblique"), new StdFontMapEntry("Helvetica,Italic", "Helvetica-Oblique"), new StdFontMapEntry("Helvetica-BoldItalic", "Helvetica-BoldOblique"), new StdFontMapEntry("Helvetica-Italic", "Helvetica-Oblique"), new StdFontMapEntry("Symbol,Bold", "Symbol"), 
        new StdFontMapEntry("Symbol,BoldItalic", "Symbol"), new StdFontMapEntry("Symbol,Italic", "Symbol"), new StdFontMapEntry("TimesNewRoman", "Times-Roman"), new StdFontMapEntry("TimesNewRoman,Bold", "Times-Bold"), new StdFontMapEntry("TimesNewRoman,BoldItalic", "Times-BoldItalic"), new StdFontMapEntry("TimesNewRoman,Italic", "Times-Italic"), new StdFontMapEntry("TimesNewRoman-Bold", "Times-Bold"), new StdFontMapEntry("TimesNewRoman-BoldItalic", "Times-BoldItalic"), new StdFontMapEntry("TimesNewRoman-Italic", "Times-Italic"), new StdFontMapEntry("TimesNewRomanPS", "Times-Roman"), 
        new StdFontMapEntry("TimesNewRomanPS-Bold", "Times-Bold"), new StdFontMapEntry("TimesNewRomanPS-BoldItalic", "Times-BoldItalic"), new StdFontMapEntry("TimesNewRomanPS-BoldItalicMT", "Times-BoldItalic"), new StdFontMapEntry("TimesNewRomanPS-BoldMT", "Times-Bold"), new StdFontMapEntry("TimesNewRomanPS-Italic", "Times-Italic"), new StdFontMapEntry("TimesNewRomanPS-ItalicMT", "Times-Italic"), new StdFontMapEntry("TimesNewRomanPSMT", "Times-Roman"), new StdFontMapEntry("TimesNewRomanPSMT,Bold", "Times-Bold"), new StdFontMapEntry("TimesNewRomanPSMT,BoldItalic", "Times-BoldItalic"), new StdFontMapEntry("TimesNewRomanPSMT,Italic", "Times-Italic")
    };

    /**
     * Used only by clone, which fills in the remaining state; the two arrays are allocated so a
     * copy never holds null tables before they are replaced.
     */
    Gfx8BitFont()
    {
        enc = new String[256];
        widths = new int[256];
    }

    /**
     * Reads everything from fontDict once; afterwards enc, widths and ctu hold exactly 256 code
     * slots each, so every later lookup expects a code in 0..255.
     */
    Gfx8BitFont(XRef xref, PDFRef fontRef, String fontName, int fontType, PDFDict fontDict)
    {
        super(fontRef, fontName);
        // Collects one Unicode value per code from glyph names; 0 means no value found yet.
        int toUnicode[] = new int[256];
        // Scratch buffer for the Unicode-to-Unicode remap near the end; mapToUnicode writes up to
        // its length.
        int uBuf[] = new int[8];
        enc = new String[256];
        widths = new int[256];
        type = fontType;
        if(name != null)
        {
            // Strip spaces, then look the name up in the alternate-name table
            StringBuffer stripped = new StringBuffer(name);
            // The index only advances when no character was deleted, so runs of spaces such as
            // "Times  New" are all removed.
            for(int pos = 0; pos < stripped.length();)
                if(stripped.charAt(pos) == ' ')
                    stripped.deleteCharAt(pos);
                else
                    pos++;

            // Finds the largest index whose altName is not greater than the stripped name; because
            // lo starts at 0 and only rises, a name that sorts before every entry ends on index 0
            // and fails the equality check below.
            int lo = 0;
            int hi = stdFontMap.length;
            while(hi - lo > 1)
            {
                int mid = (lo + hi) / 2;
                if(stripped.toString().compareTo(stdFontMap[mid].altName) >= 0)
                    lo = mid;
                else
                    hi = mid;
            }

            // Only an exact match renames the font, e.g. "Arial, Bold" becomes "Arial,Bold" and
            // then "Helvetica-Bold"; otherwise the original name is kept.
            if(stripped.toString().equals(stdFontMap[lo].altName))
                name = stdFontMap[lo].properName;
        }
        BuiltinFont builtinFont = null;
        if(name != null)
        {
            // Compares against the first 14 names in BuiltinFontTables; the first equal name wins.
            for(int idx = 0; idx < 14; idx++)
                if(name.equals(BuiltinFontTables.getBuiltinFontName(idx)))
                {
                    builtinFont = BuiltinFontTables.obj.getBuiltinFont(idx);
                    break;
                }

        }
        if(builtinFont != null)
        {
            ascent = builtinFont.ascent;
            descent = builtinFont.descent;
            fontBBox[0] = builtinFont.bbox[0];
            fontBBox[1] = builtinFont.bbox[1];
            fontBBox[2] = builtinFont.bbox[2];
            fontBBox[3] = builtinFont.bbox[3];
            flags = builtinFont.flags;
        } else
        {
            // Default vertical metrics and an all-zero box for fonts with no built-in match;
            // readFontDescriptor below may replace them.
            ascent = 950;
            descent = -350;
            fontBBox[3] = fontBBox[2] = fontBBox[1] = fontBBox[0] = 0.0F;
        }
        readFontDescriptor(xref, fontDict);
        // Reapplies built-in metrics after the descriptor is read, so a descriptor's ascent,
        // descent and box only survive when an embedded font id exists or no built-in font
        // matched; flags are not reapplied here.
        if(builtinFont != null && embFontID == null)
        {
            ascent = builtinFont.ascent;
            descent = builtinFont.descent;
            fontBBox[0] = builtinFont.bbox[0];
            fontBBox[1] = builtinFont.bbox[1];
            fontBBox[2] = builtinFont.bbox[2];
            fontBBox[3] = builtinFont.bbox[3];
        }
        // Starts from the identity matrix so a missing or short /FontMatrix still leaves a usable
        // transform; only numeric entries in the first six slots overwrite it.
        fontMat[3] = fontMat[0] = 1.0F;
        fontMat[5] = fontMat[4] = fontMat[2] = fontMat[1] = 0.0F;
        Object value = fontDict.lookup("/FontMatrix");
        if(value instanceof PDFArray)
        {
            for(int idx = 0; idx < 6 && idx < ((PDFArray)value).v.size(); idx++)
            {
                Object elem = ((PDFArray)value).get(idx);
                if(elem instanceof Number)
                    fontMat[idx] = ((Number)elem).floatValue();
            }

        }
        charProcs = null;
        resources = null;
        // Type 3 fonts (the error text below names them) draw glyphs from CharProcs and use their
        // own box and resources.
        if(type == 5)
        {
            value = fontDict.lookup("/FontBBox");
            if(value instanceof PDFArray)
            {
                for(int idx = 0; idx < 4 && idx < ((PDFArray)value).v.size(); idx++)
                {
                    Object elem = ((PDFArray)value).get(idx);
                    if(elem instanceof Number)
                        fontBBox[idx] = ((Number)elem).floatValue();
                }

                // A box of [0 0 1000 1000] or with non-positive origin is replaced using the
                // vertical matrix scale. Example: fontMat[3] = 0.001 gives scale 1000, so the box
                // becomes y1 -333.33, x2 1000, y2 1000; fontMat[3] = 1 gives scale 1, not above 1,
                // so the fixed values -33, 100, 100 are used. fontBBox[0] is never changed here.
                if(fontBBox[0] <= 0.0F && fontBBox[1] <= 0.0F && fontBBox[2] == 1000F && fontBBox[3] == 1000F && fontMat[3] != 0.0F)
                {
                    float scale = Math.abs(1.0F / fontMat[3]);
                    if(scale > 1.0F)
                    {
                        fontBBox[1] = -(scale / 3F);
                        fontBBox[2] = scale;
                        fontBBox[3] = scale;
                    } else
                    {
                        fontBBox[1] = -33F;
                        fontBBox[2] = 100F;
                        fontBBox[3] = 100F;
                    }
                }
            }
            value = fontDict.lookup("/CharProcs");
            if(value instanceof PDFDict)
                charProcs = (PDFDict)value;
            else
                PDFError.error(-1, "Missing or invalid CharProcs dictionary in Type 3 font");
            value = fontDict.lookup("/Resources");
            if(value instanceof PDFDict)
                resources = (PDFDict)value;
        }
        // Base encoding comes from /Encoding, either a dictionary's /BaseEncoding or a bare name;
        // any other name leaves baseEnc null so a later step picks it.
        hasEncoding = false;
        usesMacRomanEnc = false;
        String baseEnc[] = null;
        boolean baseEncFromFontFile = false;
        Object encodingObj = fontDict.lookup("/Encoding");
        if(encodingObj instanceof PDFDict)
        {
            Object baseEncName = ((PDFDict)encodingObj).lookup("/BaseEncoding");
            if(baseEncName == "/MacRomanEncoding")
            {
                hasEncoding = true;
                usesMacRomanEnc = true;
                baseEnc = FontEncodingTables.macRomanEncoding;
            } else
            if(baseEncName == "/MacExpertEncoding")
            {
                hasEncoding = true;
                baseEnc = FontEncodingTables.macExpertEncoding;
            } else
            if(baseEncName == "/WinAnsiEncoding")
            {
                hasEncoding = true;
                baseEnc = FontEncodingTables.winAnsiEncoding;
            }
        } else
        if(encodingObj == "/MacRomanEncoding")
        {
            hasEncoding = true;
            usesMacRomanEnc = true;
            baseEnc = FontEncodingTables.macRomanEncoding;
        } else
        if(encodingObj == "/MacExpertEncoding")
        {
            hasEncoding = true;
            baseEnc = FontEncodingTables.macExpertEncoding;
        } else
        if(encodingObj == "/WinAnsiEncoding")
        {
            hasEncoding = true;
            baseEnc = FontEncodingTables.winAnsiEncoding;
        }
        // For type 2 with a font program, the program is parsed as Type 1, from the external file
        // first, otherwise from the xref cache by object number, parsing the embedded stream only
        // on a cache miss.
        if(type == 2 && (extFontFile != null || embFontID != null))
        {
            FoFiType1 type1Font;
            if(extFontFile != null)
            {
                byte fileData[] = FoFiBase.readFile(extFontFile);
                if(fileData == null)
                    type1Font = null;
                else
                    type1Font = new FoFiType1(fileData, fileData.length);
            } else
            {
                type1Font = (FoFiType1)xref.objCacheGet(embFontID.num);
                if(type1Font == null)
                {
                    byte fileData[] = FoFiBase.readEmbFontFile(embFontStr);
                    int dataLen = fileData.length;
                    type1Font = new FoFiType1(fileData, dataLen);
                }
            }
            if(type1Font != null)
            {
                // Glyph path storage is shared with the parsed program while the char-to-glyph
                // table is copied into this object.
                if(type1Font.getName() != null && type1Font.charToGlyphTable != null)
                {
                    glyphPaths = type1Font.glyphPaths;
                    glyphPathLoaded = type1Font.glyphPathLoaded;
                    charToGlyphTable = new int[type1Font.charToGlyphTable.length];
                    System.arraycopy(type1Font.charToGlyphTable, 0, charToGlyphTable, 0, type1Font.charToGlyphTable.length);
                    embFontName = type1Font.getName();
                }
                // An encoding named in the PDF takes precedence; the program's own encoding is
                // used only when none was given, and baseEncFromFontFile records that choice for
                // the gap-filling step below.
                if(baseEnc == null)
                {
                    baseEnc = type1Font.getEncoding();
                    baseEncFromFontFile = true;
                }
            }
            fontFile = type1Font;
        } else
        if(type == 3 && (extFontFile != null || embFontID != null))
        {
            FoFiType1C type1CFont;
            if(extFontFile != null)
            {
                type1CFont = FoFiType1C.load(extFontFile);
            } else
            {
                type1CFont = (FoFiType1C)xref.objCacheGet(embFontID.num);
                if(type1CFont == null)
                {
                    byte fileData[] = FoFiBase.readEmbFontFile(embFontStr);
                    type1CFont = FoFiType1C.make(fileData, fileData.length);
                }
            }
            if(type1CFont != null)
            {
                if(type1CFont.getName() != null)
                {
                    glyphPaths = type1CFont.glyphPaths;
                    glyphPathLoaded = type1CFont.glyphPathLoaded;
                    charToGlyphTable = new int[type1CFont.charToGlyphTable.length];
                    System.arraycopy(type1CFont.charToGlyphTable, 0, charToGlyphTable, 0, type1CFont.charToGlyphTable.length);
                    glyphBoxHeight = type1CFont.glyphBoxHeight;
                    embFontName = type1CFont.getName();
                }
                if(baseEnc == null)
                {
                    baseEnc = type1CFont.getEncoding();
                    baseEncFromFontFile = true;
                }
            }
            fontFile = type1CFont;
        }
        // Fallback order when nothing chose an encoding: the built-in font's default (only without
        // an embedded id, and this also sets hasEncoding), winAnsiEncoding for type 6, otherwise
        // standardEncoding.
        if(baseEnc == null)
            if(builtinFont != null && embFontID == null)
            {
                baseEnc = builtinFont.defaultBaseEnc;
                hasEncoding = true;
            } else
            if(type == 6)
                baseEnc = FontEncodingTables.winAnsiEncoding;
            else
                baseEnc = FontEncodingTables.standardEncoding;
        // Copies the names so later Differences edits change enc and never the shared encoding
        // tables.
        for(int code = 0; code < 256; code++)
            enc[code] = baseEnc[code];

        // An encoding taken from a compact program can leave codes unnamed; those gaps take the
        // standardEncoding name for the same code while named codes keep theirs.
        if(type == 3 && (extFontFile != null || embFontID != null) && baseEncFromFontFile)
        {
            for(int code = 0; code < 256; code++)
                if(enc[code] == null && FontEncodingTables.standardEncoding[code] != null)
                    enc[code] = FontEncodingTables.standardEncoding[code];

        }
        if(encodingObj instanceof PDFDict)
        {
            // Differences alternate a starting code with names that fill consecutive codes.
            // Example: [32 /space /exclam 65 /A] sets enc[32]="space", enc[33]="exclam",
            // enc[65]="A", storing names without the leading slash. Codes outside 0..255 are
            // skipped but still advance the counter.
            Object differences = ((PDFDict)encodingObj).lookup("/Differences");
            if(differences instanceof PDFArray)
            {
                hasEncoding = true;
                hasDifferences = true;
                int code = 0;
                for(int idx = 0; idx < ((PDFArray)differences).v.size(); idx++)
                {
                    Object item = ((PDFArray)differences).get(idx);
                    if(item instanceof Integer)
                        code = ((Integer)item).intValue();
                    else
                    if((item instanceof String) && ((String)item).startsWith("/"))
                    {
                        if(code >= 0 && code < 256)
                            enc[code] = ((String)item).substring(1);
                        code++;
                    } else
                    {
                        PDFError.error(-1, "Wrong type in font encoding resource differences");
                    }
                }

            }
        }
        boolean usesHexNames = false;
        boolean hasUnknownNames = false;
        // First pass: map every glyph name through the global name table. A nonzero result or
        // ".notdef" counts as known; any other name sets hasUnknownNames.
        for(int code = 0; code < 256; code++)
        {
            String charName;
            if((charName = enc[code]) != null)
            {
                if((toUnicode[code] = GlobalParams.obj.mapNameToUnicode(charName)) != 0 || charName.equals(".notdef"))
                    continue;
                hasUnknownNames = true;
                // Marks the encoding as hex-style when an unknown name is a letter plus two hex
                // digits, or just two hex digits, with at least one digit being a letter A-F.
                // Example: "Gab" qualifies, while "G12" does not and is later read as decimal.
                if(charName.length() == 3 && isalpha(charName.charAt(0)) && isxdigit(charName.charAt(1)) && isxdigit(charName.charAt(2)) && (charName.charAt(1) >= 'a' && charName.charAt(1) <= 'f' || charName.charAt(1) >= 'A' && charName.charAt(1) <= 'F' || charName.charAt(2) >= 'a' && charName.charAt(2) <= 'f' || charName.charAt(2) >= 'A' && charName.charAt(2) <= 'F') || charName.length() == 2 && isxdigit(charName.charAt(0)) && isxdigit(charName.charAt(1)) && (charName.charAt(0) >= 'a' && charName.charAt(0) <= 'f' || charName.charAt(0) >= 'A' && charName.charAt(0) <= 'F' || charName.charAt(1) >= 'a' && charName.charAt(1) <= 'f' || charName.charAt(1) >= 'A' && charName.charAt(1) <= 'F'))
                {
                    usesHexNames = true;
                    continue;
                }
            } else
            {
                toUnicode[code] = 0;
            }
        }

        // Numeric names are decoded only when global settings allow it; the identity fallback
        // below runs only when numeric mapping is off.
        if(hasUnknownNames && GlobalParams.obj.getMapNumericCharNames())
        {
            for(int code = 0; code < 256; code++)
            {
                String charName;
                if((charName = enc[code]) != null && toUnicode[code] == 0 && !charName.equals(".notdef"))
                {
                    int nameLen = charName.length();
                    int num = -1;
                    // Patterns are tried in order and the first match decides. Example: with hex
                    // names "Gab" reads "ab" as 171; without them "C097" fails the leading-digit
                    // pattern, matches digits at positions 1 and 2, and reads "097" as 97. Results
                    // outside 0..255 are dropped.
                    if(usesHexNames && nameLen == 3 && isalpha(charName.charAt(0)) && isxdigit(charName.charAt(1)) && isxdigit(charName.charAt(2)))
                    {
                        num = parseHexInt(charName, 1);
                    } else
                    if(usesHexNames && nameLen == 2 && isxdigit(charName.charAt(0)) && isxdigit(charName.charAt(1)))
                        num = parseHexInt(charName, 0);
                    else
                    if(!usesHexNames && nameLen >= 2 && nameLen <= 4 && isdigit(charName.charAt(0)) && isdigit(charName.charAt(1)))
                        num = parseDecInt(charName, 0);
                    else
                    if(nameLen >= 3 && nameLen <= 5 && isdigit(charName.charAt(1)) && isdigit(charName.charAt(2)))
                        num = parseDecInt(charName, 1);
                    else
                    if(nameLen >= 4 && nameLen <= 6 && isdigit(charName.charAt(2)) && isdigit(charName.charAt(3)))
                        num = parseDecInt(charName, 2);
                    if(num >= 0 && num <= 255)
                        toUnicode[code] = num;
                }
            }

        } else
        if(hasUnknownNames && GlobalParams.obj.getMapUnknownCharNames())
        {
            // Every code still at 0, including codes with no glyph name, maps to itself, e.g. code
            // 65 to U+0041.
            for(int code = 0; code < 256; code++)
                if(toUnicode[code] == 0)
                    toUnicode[code] = code;

        }
        // The name-derived table is built first so readToUnicodeCMap receives it as the starting
        // map for this 8-bit font.
        ctu = CharCodeToUnicode.make8BitToUnicode(toUnicode);
        readToUnicodeCMap(fontDict, 8, ctu);
        if(name != null)
        {
            // A per-font Unicode-to-Unicode table, when configured, rebuilds ctu: for each code
            // the first Unicode value is passed through that table. The rebuild starts from an
            // all-zero map, so a code whose value the table does not map is left without a
            // mapping.
            CharCodeToUnicode unicodeMap = GlobalParams.obj.getUnicodeToUnicode(name);
            if(unicodeMap != null)
            {
                int empty[] = new int[256];
                for(int code = 0; code < 256; code++)
                    empty[code] = 0;

                CharCodeToUnicode remapped = CharCodeToUnicode.make8BitToUnicode(empty);
                for(int code = 0; code < 256; code++)
                {
                    if(ctu.mapToUnicode(code, uBuf) <= 0)
                        continue;
                    int len;
                    if((len = unicodeMap.mapToUnicode(uBuf[0], uBuf)) > 0)
                        remapped.setMapping(code, uBuf, len);
                }

                ctu = remapped;
            }
        }
        // Every code starts at missingWidth so codes outside /FirstChar../LastChar or with
        // non-numeric entries still have a width.
        for(int code = 0; code < 256; code++)
            widths[code] = missingWidth;

        value = fontDict.lookup("/FirstChar");
        int firstChar;
        if(!(value instanceof Integer))
            firstChar = 0;
        else
            firstChar = ((Integer)value).intValue();
        // Out-of-range bounds fall back to the full 0..255 range rather than failing.
        if(firstChar < 0 || firstChar > 255)
            firstChar = 0;
        value = fontDict.lookup("/LastChar");
        int lastChar;
        if(!(value instanceof Integer))
            lastChar = 255;
        else
            lastChar = ((Integer)value).intValue();
        if(lastChar < 0 || lastChar > 255)
            lastChar = 255;
        // Type 3 widths are in glyph space, so they are scaled by the horizontal matrix entry
        // times 1000. Example: fontMat[0] = 0.01 turns a width of 50 into 500; other types use
        // widths as given.
        double widthScale = type == 5 ? fontMat[0] * 1000.0F : 1.0D;
        value = fontDict.lookup("/Widths");
        if(value instanceof PDFArray)
        {
            // Bit 1 is set first and cleared as soon as any parsed width differs from
            // widths[firstChar], so it stays set only when all parsed widths are equal.
            flags |= 1;
            // A short /Widths array trims the range instead of reading past it. Example: firstChar
            // 32 with 95 entries gives lastChar 126.
            if(((PDFArray)value).v.size() < (lastChar - firstChar) + 1)
                lastChar = (firstChar + ((PDFArray)value).v.size()) - 1;
            for(int code = firstChar; code <= lastChar; code++)
            {
                Object width = ((PDFArray)value).get(code - firstChar);
                if(width instanceof Number)
                {
                    widths[code] = (int)((double)((Number)width).floatValue() * widthScale);
                    if(widths[code] != widths[firstChar])
                        flags &= -2;
                }
            }

        } else
        if(builtinFont != null)
        {
            BuiltinFontWidth fontWidth;
            // Without /Widths, widths come from the built-in metrics by glyph name; code 32 takes
            // the "space" width first, and the loop may overwrite it if enc[32] names another
            // glyph.
            if((fontWidth = builtinFont.getWidth("space")) != null)
                widths[32] = fontWidth.width;
            for(int code = 0; code < 256; code++)
            {
                if(enc[code] != null && (fontWidth = builtinFont.getWidth(enc[code])) != null)
                    widths[code] = fontWidth.width;
            }

        } else
        {
            // Pick a substitute built-in font from the descriptor flags
            int substIdx;
            if(isFixedWidth())
                substIdx = 0;
            else
            if(isSerif())
                substIdx = 8;
            else
                substIdx = 4;
            if(isBold())
                substIdx += 2;
            if(isItalic())
                substIdx++;
            // The substitute is stored in builtinFont, so the final block below can also take its
            // rgxFont and flags.
            builtinFont = BuiltinFontTables.obj.getBuiltinFont(BuiltinFontTables.fontSubst[substIdx]);
            BuiltinFontWidth substWidth;
            if((substWidth = builtinFont.getWidth("space")) != null)
                widths[32] = substWidth.width;
            for(int code = 0; code < 256; code++)
            {
                if(enc[code] != null && (substWidth = builtinFont.getWidth(enc[code])) != null)
                    widths[code] = substWidth.width;
            }

        }
        // For non-embedded, non-Type-3 fonts the built-in or substitute font supplies rgxFont and
        // replaces flags, which discards the equal-width bit computed from /Widths.
        if(embFontID == null && type != 5 && builtinFont != null)
        {
            rgxFont = builtinFont.rgxFont;
            if(builtinFont != null)
                flags = builtinFont.flags;
        }
    }

    /**
     * ASCII-only character tests, used instead of Character methods so non-ASCII letters and
     * digits never match the name patterns.
     */
    private static boolean isalpha(char c)
    {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    private static boolean isdigit(char c)
    {
        return c >= '0' && c <= '9';
    }

    private static boolean isxdigit(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f';
    }

    /**
     * Parses the run of decimal digits starting at start, stopping at the first non-digit, e.g.
     * "C097x" from 1 gives 97. An empty run or overflow makes parseInt throw, and the result is 0.
     */
    private int parseDecInt(String s, int start)
    {
        int end;
        for(end = start; end < s.length() && isdigit(s.charAt(end)); end++);
        int result = 0;
        try
        {
            result = Integer.parseInt(s.substring(start, end));
        }
        catch(NumberFormatException e)
        {
            result = 0;
        }
        return result;
    }

    /**
     * Same as parseDecInt but reads hex digits in base 16, e.g. "Gab" from 1 gives 171; an empty
     * run gives 0.
     */
    private int parseHexInt(String s, int start)
    {
        int end;
        for(end = start; end < s.length() && isxdigit(s.charAt(end)); end++);
        int result = 0;
        try
        {
            result = Integer.parseInt(s.substring(start, end), 16);
        }
        catch(NumberFormatException e)
        {
            result = 0;
        }
        return result;
    }

    /**
     * Renders one Type 3 glyph procedure into a fresh output device and returns the first drawn
     * object when it is an image or path; it returns null when nothing was drawn, the first object
     * is of another kind, or charProc is not a stream.
     */
    public final RenderObj DrawType3Char(Object charProc)
    {
        RenderObj result = null;
        RenderOutputDev dev = new RenderOutputDev(null);
        // Casting truncates toward zero; each check below then moves a non-integer coordinate one
        // unit further from zero, e.g. 10.5 gives 11 and -10.5 gives -11, so the box never shrinks
        // for positive maxima or negative minima.
        PDFRectangle box = new PDFRectangle((int)fontBBox[0], (int)fontBBox[1], (int)fontBBox[2], (int)fontBBox[3]);
        if((float)box.x1 < fontBBox[0])
            box.x1++;
        else
        if((float)box.x1 > fontBBox[0])
            box.x1--;
        if((float)box.y1 < fontBBox[1])
            box.y1++;
        else
        if((float)box.y1 > fontBBox[1])
            box.y1--;
        if((float)box.x2 < fontBBox[2])
            box.x2++;
        else
        if((float)box.x2 > fontBBox[2])
            box.x2--;
        if((float)box.y2 < fontBBox[3])
            box.y2++;
        else
        if((float)box.y2 > fontBBox[3])
            box.y2--;
        // A box with zero width at the origin, such as the all-zero default, is replaced with a
        // wide fixed box so the procedure still has room to draw.
        if(box.x1 == 0 && box.x2 == 0)
        {
            box.x1 = -3000;
            box.y1 = -3000;
            box.x2 = 3000;
            box.y2 = 3000;
        }
        // Procedures are run with the font's own /Resources; without them Gfx gets a null xref and
        // resources.
        XRef xref = resources == null ? null : resources.getXRef();
        Gfx gfx = new Gfx(xref, dev, resources, box, null);
        // The sub-page is opened before display and closed after it, so objects from this glyph
        // are collected separately.
        dev.startSubPage(gfx.getState());
        if(charProc instanceof PDFStream)
            gfx.display(charProc, false);
        else
            PDFError.error(-1, "Missing or bad Type3 CharProc entry");
        dev.endSubPage();
        Vector objs = dev.getObjs();
        if(objs.size() > 0)
        {
            RenderObj first;
            if((first = (RenderObj)objs.elementAt(0)) instanceof ImageObj)
                result = first;
            else
            if(first instanceof PathObj)
                result = first;
        }
        return result;
    }

    /**
     * The copy shares enc, widths, ctu, charProcs and resources by reference, so changing array
     * contents through either object affects both.
     */
    public final Object clone()
    {
        Gfx8BitFont copy = new Gfx8BitFont();
        super.clone(copy);
        copy.enc = enc;
        copy.ctu = ctu;
        copy.hasEncoding = hasEncoding;
        copy.usesMacRomanEnc = usesMacRomanEnc;
        copy.widths = widths;
        copy.charProcs = charProcs;
        copy.resources = resources;
        return copy;
    }

    /**
     * Looks up the procedure under the code's glyph name with a leading slash, matching how
     * dictionary keys are written, e.g. code 65 named "A" uses "/A". Returns null when the code
     * has no name or there is no CharProcs dictionary.
     */
    public final Object getCharProc(int code)
    {
        Object proc;
        if(enc[code] != null && charProcs != null)
        {
            String s = "/" + enc[code];
            proc = charProcs.lookup(s);
        } else
        {
            proc = null;
        }
        return proc;
    }

    final int getCharUnicode(int code, int u[])
    {
        return ctu.mapToUnicode(code, u);
    }

    /**
     * Builds a 256-entry table from character code to glyph id in a TrueType program; 0 means no
     * glyph found. Cmaps are scanned in order and a later cmap of the same kind replaces an
     * earlier one.
     */
    final int[] getCodeToGIDMap(FoFiTrueType trueType)
    {
        int map[];
        boolean useMacRoman = true;
        boolean useUnicode;
        int unicodeCmap = -1;
        int macRomanCmap = -1;
        int symbolCmap = -1;
        for(int i = 0; i < trueType.getNumCmaps(); ++i)
        {
            int platform = trueType.getCmapPlatform(i);
            int encoding = trueType.getCmapEncoding(i);
            // Platform/encoding pairs from the TrueType cmap standard: 3/1 and platform 0 are
            // Unicode, 1/0 is Mac Roman, 3/0 is symbol.
            if(platform == 3 && encoding == 1 || platform == 0)
                unicodeCmap = i;
            else
            if(platform == 1 && encoding == 0)
                macRomanCmap = i;
            else
            if(platform == 3 && encoding == 0)
                symbolCmap = i;
        }

        // Choose the cmap and how character codes are looked up in it
        int cmap;
        // With an encoding, Mac Roman fonts prefer the Mac cmap and others the Unicode cmap. Flag
        // bit 4 then selects the symbol or Mac cmap with raw codes, and the last resort is cmap 0
        // with raw codes. Without an encoding, raw codes go through the symbol, Mac or first cmap.
        if(hasEncoding)
        {
            if(usesMacRomanEnc && macRomanCmap >= 0)
            {
                cmap = macRomanCmap;
                useUnicode = false;
            } else
            if(unicodeCmap >= 0)
            {
                cmap = unicodeCmap;
                useUnicode = true;
                useMacRoman = false;
            } else
            if((flags & 4) != 0 && symbolCmap >= 0)
            {
                cmap = symbolCmap;
                useUnicode = false;
                useMacRoman = false;
            } else
            if((flags & 4) != 0 && macRomanCmap >= 0)
            {
                cmap = macRomanCmap;
                useUnicode = false;
                useMacRoman = false;
            } else
            if(macRomanCmap >= 0)
            {
                cmap = macRomanCmap;
                useUnicode = false;
            } else
            {
                cmap = 0;
                useUnicode = false;
                useMacRoman = false;
            }
        } else
        if(symbolCmap >= 0)
        {
            cmap = symbolCmap;
            useUnicode = false;
            useMacRoman = false;
        } else
        if(macRomanCmap >= 0)
        {
            cmap = macRomanCmap;
            useUnicode = false;
            useMacRoman = false;
        } else
        {
            cmap = 0;
            useUnicode = false;
            useMacRoman = false;
        }
        map = new int[256];
        for(int code = 0; code < 256; ++code)
            map[code] = 0;

        int u[] = new int[1];
        // Mac Roman lookup goes through the glyph name, e.g. "eacute" to its Mac Roman code; a
        // code of 0 is treated as no match.
        if(useMacRoman)
        {
            for(int code = 0; code < 256; ++code)
            {
                String charName;
                if((charName = enc[code]) != null)
                {
                    int macCode;
                    if((macCode = GlobalParams.obj.getMacRomanCharCode(charName)) != 0)
                        map[code] = trueType.mapCodeToGID(cmap, macCode);
                }
            }

        } else
        if(useUnicode)
        {
            for(int code = 0; code < 256; ++code)
            {
                String charName = enc[code];
                // Uses the glyph name's Unicode value first; if that is missing or 0, the code's
                // ctu mapping, which writes u[0], is tried instead.
                if(charName != null && (u[0] = GlobalParams.obj.mapNameToUnicode(charName)) != 0 || ctu.mapToUnicode(code, u) != 0)
                    map[code] = trueType.mapCodeToGID(cmap, u[0]);
            }

        } else
        {
            for(int code = 0; code < 256; ++code)
            {
                // Raw codes are tried as is, then offset by 0xF000, the range commonly used by
                // symbol cmaps, e.g. code 0x41 then 0xF041.
                map[code] = trueType.mapCodeToGID(cmap, code);
                if(map[code] == 0)
                    map[code] = trueType.mapCodeToGID(cmap, 0xf000 + code);
            }

        }
        // Any code still without a glyph falls back to a lookup by glyph name in the program's own
        // tables.
        for(int code = 0; code < 256; ++code)
        {
            if(map[code] == 0)
            {
                String charName;
                if((charName = enc[code]) != null)
                    map[code] = trueType.mapNameToGID(charName);
            }
        }

        return map;
    }

    public final String[] getEncoding()
    {
        return enc;
    }

    /**
     * Results are written to the same indexes as the input, so out must be at least start + count
     * long. Widths are in thousandths of the font size, e.g. width 500 at size 12 gives 6.0. Each
     * char must be below 256.
     */
    public final void getGlyphWidths(char chars[], int start, int count, int fontSize, float out[])
    {
        for(int idx = start; idx < start + count; idx++)
            out[idx] = (float)widths[chars[idx]] * fontSize / 1000F;

    }

    public final boolean getHasDifferences()
    {
        return hasDifferences;
    }

    /**
     * Each byte of s is one code: only the low 8 bits of the char at pos are used, n is always 1,
     * and dx is the raw width in thousandths with no vertical advance.
     */
    final void getNextChar(GfxFontChar fontChar, String s, int pos, int len)
    {
        fontChar.n = 1;
        fontChar.code = s.charAt(pos) & 0xff;
        fontChar.uLen = ctu.mapToUnicode(fontChar.code, fontChar.u);
        fontChar.dx = widths[fontChar.code];
        fontChar.originY = 0;
        fontChar.originX = 0;
        fontChar.dy = 0;
    }

    final int getWidth(int code)
    {
        return widths[code];
    }

    public final int[] getWidthsArray()
    {
        return widths;
    }

    /**
     * Glyph name per code without a leading slash; null marks a code with no name.
     */
    private String enc[];
    /**
     * Set only for Type 3 fonts, keyed by glyph name with a leading slash.
     */
    private PDFDict charProcs;
    private PDFDict resources;
    /**
     * True when an encoding came from /Encoding, Differences or a built-in default; it steers the
     * cmap choice in getCodeToGIDMap.
     */
    private boolean hasEncoding;
    /**
     * Set only when MacRomanEncoding was named, directly or as /BaseEncoding.
     */
    private boolean usesMacRomanEnc;
    private boolean hasDifferences;
    /**
     * Advance width per code in thousandths of the font size, already scaled for Type 3 fonts.
     */
    private int widths[];
}
