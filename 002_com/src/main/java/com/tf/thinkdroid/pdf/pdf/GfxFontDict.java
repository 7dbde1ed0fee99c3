/*
 * Builds and holds the fonts of one /Font resource dictionary, keyed by resource name. For each
 * entry, the constructor reuses a font from the XRef object cache or builds one with
 * GfxFont.makeFont. It then picks the glyph source and records it with setFontSrc: an embedded
 * file parsed into a FoFiBase, an rgxFont matched to a standard encoding, or Type 3 glyphs, with 4
 * as the fallback. Parsed font files and finished fonts both go into the XRef cache, so later
 * dictionaries that refer to them reuse them. Progress and cancellation go through the OutputDev
 * during the loop, and lookup reads the finished table.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.fofi.FoFiBase;
import com.tf.thinkdroid.pdf.fofi.FoFiTrueType;
import com.tf.thinkdroid.pdf.fofi.FoFiType1C;

import java.util.Enumeration;
import java.util.Hashtable;

final class GfxFontDict
{
    /**
     * Maps each dictionary key to its font; keys whose font could not be built are absent.
     */
    private Hashtable<String, GfxFont> tags;

    /**
     * Progress is reported as values running from progressStart toward progressNext as entries are
     * handled; pOutputDev may be null, in which case no progress is reported and the loop cannot
     * be cancelled.
     */
    GfxFontDict(XRef xref, PDFRef pdfref, PDFDict dict, OutputDev pOutputDev, int progressStart, int progressNext)
    {
        tags = new Hashtable<String, GfxFont>(20);
        int count = dict.size();
        int progressCur = progressStart;
        int progress = 0;
        for(Enumeration e = dict.keys(); e.hasMoreElements();) {
            String s = (String)e.nextElement();
            PDFRef ref = null;
            Object obj1 = dict.lookupNF(s);
            GfxFont gfxFont;
            if(obj1 instanceof PDFRef) {
                ref = (PDFRef)obj1;
                // A cache hit is used as it is. obj1 is cleared so the building branch below is
                // skipped, and the cast assumes the entry under this object number is a font.
                gfxFont = (GfxFont)xref.objCacheGet(ref.num);
                if(gfxFont == null)
                    obj1 = xref.fetch(ref);
                else
                	obj1 = null;
            } else {
                // A direct font dictionary has no object number, so a ref is made from its
                // position in this dict and from the parent ref. Its number alone is the same for
                // every dict, so the font is built anew rather than looked up in the cache.
                int refNum = pdfref != null ? pdfref.num + 100000 : 999999;
                ref = new PDFRef(100000 + progress, refNum);
                gfxFont = null;
            }
            if(gfxFont == null) {
                if(obj1 instanceof PDFDict) {
                	gfxFont = GfxFont.makeFont(xref, s, ref, (PDFDict)obj1);
                	if(gfxFont != null) {
                		// Source 4 is the default; later steps replace it with 1, 2 or 3 when a
                		// glyph source is found.
                		gfxFont.setFontSrc(4);
                        if(gfxFont.embFontID != null) {
                        	gfxFont.setFontSrc(1);
                            // Embedded TrueType data is parsed once per stream: the cache is keyed
                            // by embFontID.num. A file whose init fails leaves the font at source
                            // 4.
                            if(gfxFont.type == 6) {
                                FoFiBase pFoFiBase = null;
                                if(gfxFont.embFontID != null) {
                                    pFoFiBase = (FoFiBase)xref.objCacheGet(gfxFont.embFontID.num);
                                    if(pFoFiBase == null) {
                                        pFoFiBase = new FoFiTrueType(gfxFont.embFontStr);
                                        if(!pFoFiBase.init())
                                            pFoFiBase = null;
                                    }
                                }
                                if(pFoFiBase == null)
                                	gfxFont.setFontSrc(4);
                                else {
                                    if(pFoFiBase.creationDate == -1486333696)
                                    	gfxFont.bHintedFont = true;
                                    gfxFont.fontFile = pFoFiBase;
                                    gfxFont.glyphPaths = pFoFiBase.glyphPaths;
                                    gfxFont.glyphPathLoaded = pFoFiBase.glyphPathLoaded;
                                    gfxFont.charToGlyphTable = ((Gfx8BitFont)gfxFont).getCodeToGIDMap((FoFiTrueType)pFoFiBase);
                                    gfxFont.glyphBoxHeight = pFoFiBase.glyphBoxHeight;
                                }
                            } else
                            if(gfxFont.type == 3) {
                                // Type codes 3 and 2 use the fontFile and charToGlyphTable already
                                // on the font. mapEncodingNames rewrites that table from the
                                // encoding's glyph names, and the font drops to source 4 if any
                                // part is missing.
                                if(gfxFont.charToGlyphTable != null && gfxFont.fontFile != null && gfxFont.fontFile.glyphNameTable != null) {
                                    FoFiBase pFoFiBase = gfxFont.fontFile;
                                    gfxFont.glyphPaths = pFoFiBase.glyphPaths;
                                    gfxFont.glyphPathLoaded = pFoFiBase.glyphPathLoaded;
                                    mapEncodingNames(((Gfx8BitFont)gfxFont).getEncoding(), pFoFiBase.glyphNameTable, gfxFont.charToGlyphTable);
                                } else
                                	gfxFont.setFontSrc(4);
                            } else
                            if(gfxFont.type == 2) {
                                if(gfxFont.charToGlyphTable != null && gfxFont.fontFile != null && gfxFont.fontFile.glyphNameTable != null) {
                                    FoFiBase pFoFiBase = gfxFont.fontFile;
                                    gfxFont.glyphPaths = pFoFiBase.glyphPaths;
                                    gfxFont.glyphPathLoaded = pFoFiBase.glyphPathLoaded;
                                    mapEncodingNames(((Gfx8BitFont)gfxFont).getEncoding(), pFoFiBase.glyphNameTable, gfxFont.charToGlyphTable);
                                    gfxFont.glyphBoxHeight = pFoFiBase.glyphBoxHeight;
                                } else
                                	gfxFont.setFontSrc(4);
                            } else
                            if(gfxFont.type == 11) {
                                FoFiBase pFoFiBase = null;
                                if(gfxFont.embFontID != null) {
                                    pFoFiBase = (FoFiBase)xref.objCacheGet(gfxFont.embFontID.num);
                                    if(pFoFiBase == null) {
                                        pFoFiBase = new FoFiTrueType(gfxFont.embFontStr);
                                        if(!pFoFiBase.init())
                                            pFoFiBase = null;
                                    }
                                }
                                // This path also needs parsed glyph paths, because the table below
                                // is sized from them.
                                if(pFoFiBase == null || pFoFiBase.glyphPaths == null)
                                	gfxFont.setFontSrc(4);
                                else {
                                    if(pFoFiBase.creationDate == -1486333696)
                                    	gfxFont.bHintedFont = true;
                                    gfxFont.glyphPaths = pFoFiBase.glyphPaths;
                                    gfxFont.glyphPathLoaded = pFoFiBase.glyphPathLoaded;
                                    int pathLen = gfxFont.glyphPaths.length;
                                    int cidToGID[] = ((GfxCIDFont)gfxFont).getCIDToGID();
                                    int cidToGIDLen = ((GfxCIDFont)gfxFont).getCIDToGIDLen();
                                    // The table holds at least 256 entries and covers both the
                                    // glyph count and the CID map. For example, pathLen 300 with
                                    // no CID map gives 300 entries.
                                    gfxFont.charToGlyphTable = new int[Math.max(256, Math.max(pathLen, cidToGIDLen))];
                                    // With a CID-to-GID map, its entries are copied. Without one,
                                    // each code maps to the glyph with the same index. Slots
                                    // beyond either stay 0.
                                    if(cidToGIDLen > 0) {
                                        for(int j = 0; j < cidToGIDLen; j++)
                                        	gfxFont.charToGlyphTable[j] = cidToGID[j];
                                        
                                    } else {
                                        for(int j = 0; j < pathLen; j++)
                                        	gfxFont.charToGlyphTable[j] = j;
                                        
                                    }
                                    gfxFont.fontFile = pFoFiBase;
                                    gfxFont.glyphBoxHeight = pFoFiBase.glyphBoxHeight;
                                }
                            } else
                            if(gfxFont.type == 9) {
                                FoFiBase pFoFiBase = null;
                                if(gfxFont.embFontID != null) {
                                    pFoFiBase = (FoFiBase)xref.objCacheGet(gfxFont.embFontID.num);
                                    if(pFoFiBase == null) {
                                        // Type code 9 data is read to bytes and parsed as a Type1C
                                        // file. Its table is copied, so changes to the font's
                                        // table leave the cached file's table intact.
                                        byte[] buf = FoFiBase.readEmbFontFile(gfxFont.embFontStr);
                                        if(buf != null)
                                            pFoFiBase = FoFiType1C.make(buf, buf.length);
                                    }
                                }
                                if(pFoFiBase != null) {
                                    gfxFont.fontFile = pFoFiBase;
                                    gfxFont.glyphPaths = pFoFiBase.glyphPaths;
                                    gfxFont.glyphPathLoaded = pFoFiBase.glyphPathLoaded;
                                    gfxFont.charToGlyphTable = new int[pFoFiBase.charToGlyphTable.length];
                                    System.arraycopy(pFoFiBase.charToGlyphTable, 0, gfxFont.charToGlyphTable, 0, pFoFiBase.charToGlyphTable.length);
                                    gfxFont.glyphBoxHeight = pFoFiBase.glyphBoxHeight;
                                } else
                                	gfxFont.setFontSrc(4);
                            } else
                            	gfxFont.setFontSrc(4);
                            // Caching the parsed file under the stream's object number lets
                            // another font using the same stream skip parsing.
                            if(gfxFont.fontFile != null)
                                xref.objCachePut(gfxFont.embFontID.num, gfxFont.fontFile);
                        } else
                        if(gfxFont.rgxFont != null) {
                        	gfxFont.charToGlyphTable = new int[256];
                            String as[] = FontEncodingTables.PDFDocEncoding;
                            if(gfxFont.name.equals("Symbol"))
                                as = FontEncodingTables.symbolEncoding;
                            else
                            if(gfxFont.name.equals("ZapfDingbats"))
                                as = FontEncodingTables.zapfDingbatsEncoding;
                            String as1[] = ((Gfx8BitFont)gfxFont).getEncoding();
                            boolean defaultEncoding = ((Gfx8BitFont)gfxFont).getHasDifferences();
                            boolean bOK = true;
                            // Example: if code 65 is named "A" and "A" is at position j in the
                            // chosen table, entry 65 becomes j. Null names leave the entry at 0.
                            for(int i2 = 0; i2 < 256; i2++) {
                                String s3 = as1[i2];
                                if(s3 == null)
                                    continue;
                                boolean bFound = false;
                                for(int j2 = 0; j2 < 256; j2++) {
                                    String s5 = as[j2];
                                    if(s5 == null || !s3.equals(s5))
                                        continue;
                                    gfxFont.charToGlyphTable[i2] = j2;
                                    bFound = true;
                                    break;
                                }

                                // An unmatched name is skipped when getHasDifferences returns
                                // false. When it returns true, the whole table is dropped and
                                // rgxFont cleared, so the font stays at source 4.
                                if(bFound || !defaultEncoding)
                                    continue;
                                bOK = false;
                                break;
                            }

                            if(!bOK) {
                            	gfxFont.charToGlyphTable = null;
                            	gfxFont.rgxFont = null;
                            } else
                            	gfxFont.setFontSrc(2);

                        }
                        if(gfxFont.type == 5) {
                        	gfxFont.setFontSrc(3);
                        	// Glyph height for Type 3 fonts comes from the bounding box: [0 -200
                        	// 1000 800] gives 1000. If that is not positive, 1/fontMat[3] is used,
                        	// so 0.001 gives 1000; otherwise 1.
                        	gfxFont.glyphBoxHeight = gfxFont.fontBBox[3] - gfxFont.fontBBox[1];
                            if(gfxFont.glyphBoxHeight <= 0.0F)
                                if(gfxFont.fontMat[3] > 0.0F)
                                	gfxFont.glyphBoxHeight = 1.0F / gfxFont.fontMat[3];
                                else
                                	gfxFont.glyphBoxHeight = 1.0F;
                        }
                        // Stored under ref.num so a later dictionary that refers to the same font
                        // object gets it from the cache.
                        xref.objCachePut(ref.num, gfxFont);
                    }
                } else
                	PDFError.error(-1, "font resource is not a dictionary");
            }
            // Entries that are not dictionaries, or whose font failed to build, are left out of
            // tags.
            if(gfxFont != null)
                tags.put(s, gfxFont);
            progress++;
            if(pOutputDev != null) {
                // Cancellation is checked after the current font is stored, so tags keeps every
                // font finished so far.
                if(pOutputDev.cancelled())
                    break;
                // Linear progress over the entries. Example: start 10, next 30 and 4 entries give
                // 15 after the first font; an update is sent only when the value changes.
                int iProgressNext = ((progressNext - progressStart) * progress) / count + progressStart;
                if(iProgressNext != progressCur) {
                    pOutputDev.updateProgress(6, iProgressNext);
                    progressCur = iProgressNext;
                }
            }
        }
    }

    // Find & map glyph code for embedded font
    private static void mapEncodingNames(String glyphNames[] /* in */,  String fontGlyphNameTable[] /* in */, int charToGlyphTable[] /* out */)
    {
       // map code to GID
        int nGlyphNames = fontGlyphNameTable.length;
        // Name-to-index table of the font's glyphs. A name listed twice keeps its last index,
        // because put replaces the earlier one.
        Hashtable fontNameTable = new Hashtable();
        for(int i = 0; i < nGlyphNames; i++) {
            String name = fontGlyphNameTable[i];
            if(name != null)
                fontNameTable.put(name, i);
        }

        Integer num = (Integer) fontNameTable.get(".notdef");
        // Codes whose name the font lacks point to the .notdef glyph, or to glyph 0 when there is
        // none.
        int missingGlyph = (num != null) ? num.intValue() : 0;
        // Only codes 0 to 255 are read and written, so glyphNames and charToGlyphTable need at
        // least 256 entries. Codes with no name keep their earlier table entry.
        for(int nByte = 0; nByte < 256; nByte++) {
            String glyphName = glyphNames[nByte];
            if(glyphName == null)
                continue;
            
            num = (Integer) fontNameTable.get(glyphName);
            if(num != null) 
            	charToGlyphTable[nByte] = num;
            else           
            	charToGlyphTable[nByte] = missingGlyph;
            
        }
    }

    /**
     * Returns null for a key with no font. Keys are the dictionary keys as given, the same strings
     * that rsrcName holds without their first character.
     */
    final GfxFont lookup(String tagFont)
    {
        return tags.get(tagFont);
    }
}
