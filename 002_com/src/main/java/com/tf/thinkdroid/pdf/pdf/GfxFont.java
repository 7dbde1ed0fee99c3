/*
 * Builds and holds the shared state of one PDF font resource. makeFont reads /Subtype from a font
 * dictionary, creates a Gfx8BitFont or GfxCIDFont with a numeric type code, and stores the
 * resource name. Subclasses call readFontDescriptor to load flags, metrics, the bounding box and
 * the embedded font stream; this can overwrite the type code to match the kind of embedded file.
 * They also call readToUnicodeCMap to get a character-to-Unicode map, either from the global cache
 * or from the /ToUnicode stream. The public glyph fields, such as charToGlyphTable, fontFile and
 * glyphPaths, are left for GfxFontDict to fill.
 */
package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.fofi.FoFiBase;
import com.tf.thinkdroid.pdf.render.RgxFont;

import java.io.IOException;

public abstract class GfxFont implements Cloneable
{
    /**
     * Extension lists passed to GlobalParams.findFontFile by findExtFontFile: the first for type
     * code 2, the second for type code 6.
     */
    private static final String[] type1Exts = {".pfa", ".pfb", ".ps", ""};
    private static final String[] ttExts = {".ttf"};

    /**
     * clone(GfxFont) reads id.num and id.gen without a null check, so id must be set before a copy
     * is made.
     */
    protected PDFRef id;
    protected String name;
    protected String origName;
    /**
     * Numeric font kind. makeFont sets 1, 2, 3 or 5 or 6 for 8-bit fonts. readFontDescriptor may
     * replace it with 2, 3, 4, 6, 7, 9, 10, 11 or 12 to match the embedded file.
     */
    protected int type;
    /**
     * The /Flags bits from the font descriptor, tested by isBold, isItalic and the other is*
     * methods; stays 0 when no descriptor supplies them.
     */
    protected int flags;
    protected String embFontName;
    protected PDFRef embFontID;
    protected PDFStream embFontStr;
    protected String extFontFile;

    protected int missingWidth;
    protected int ascent;
    protected int descent;
    /**
     * Glyph source code set by GfxFontDict through setFontSrc; GfxFontDict uses the values 1, 2, 3
     * and 4.
     */
    protected int fontSrc;
    protected float[] fontMat = new float[6];
    /**
     * readFontDescriptor writes into these four slots in place, and getFontBBox hands out this
     * same array.
     */
    protected float[] fontBBox = new float[4];

    public String rsrcName;
    public int[] charToGlyphTable;
    public FoFiBase fontFile;
    public RgxFont rgxFont;
    public Path[] glyphPaths;
    public float glyphBoxHeight;
    public boolean[] glyphPathLoaded;
    public boolean bHintedFont;

    protected CharCodeToUnicode ctu;

    GfxFont()
    {
        bHintedFont = false;
    }

    GfxFont(PDFRef id, String name)
    {
        bHintedFont = false;
        this.id = id;
        this.name = name;
        origName = this.name;
        embFontName = null;
        embFontID = null;
        embFontStr = null;
        extFontFile = null;
        ctu = null;
    }

    /**
     * Creates the font subclass for one font resource dictionary. The /BaseFont name loses its
     * leading slash, so "/Helvetica" becomes "Helvetica"; it stays null when absent or not a name.
     * s is the resource key, and rsrcName gets it without its first character, so "/F1" becomes
     * "F1". Returns null only when the GfxCIDFont constructor throws SyntaxException.
     */
    public static GfxFont makeFont(XRef xref, String s, PDFRef pdfref, PDFDict pdfdict)
    {
       	GfxFont gfxFont = null;
        String name = null;
        Object fontObj = pdfdict.lookup("/BaseFont");
        if((fontObj instanceof String) && ((String)fontObj).startsWith("/"))
            name = ((String)fontObj).substring(1);
        
        Object obj3 = pdfdict.lookup("/Subtype");
        // Subtypes map to type codes: /Type1 and /MMType1 to 2, /Type1C to 3, /Type3 to 5,
        // /TrueType to 6. /Type0 is built as a GfxCIDFont instead.
        if(obj3.equals("/Type1") || obj3.equals("/MMType1"))
            gfxFont = new Gfx8BitFont(xref, pdfref, name, 2, pdfdict);
        else
        if(obj3.equals("/Type1C"))
            gfxFont = new Gfx8BitFont(xref, pdfref, name, 3, pdfdict);
        else
        if(obj3.equals("/Type3"))
            gfxFont = new Gfx8BitFont(xref, pdfref, name, 5, pdfdict);
        else
        if(obj3.equals("/TrueType"))
            gfxFont = new Gfx8BitFont(xref, pdfref, name, 6, pdfdict);
        else
        if(obj3.equals("/Type0")) {
            try {
                gfxFont = new GfxCIDFont(xref, pdfref, name, pdfdict);
            }
            catch(SyntaxException e) {
            	PDFError.error(-1, e.getMessage());
            	return null;
            }
        } else {
            // An unknown or non-name subtype is reported, then still built as an 8-bit font with
            // type code 1.
            String s1 = (obj3 instanceof String) ? (String)obj3 : "???";
            PDFError.error(-1, (new StringBuilder()).append("Unknown font type: '").append(s1).append("'").toString());
            gfxFont = new Gfx8BitFont(xref, pdfref, name, 1, pdfdict);
        }
        
        if(gfxFont != null)
            gfxFont.rsrcName = s.substring(1);
        
        return gfxFont;
    }

    /**
     * Returns the font's character-to-Unicode map. When no map is passed in and /ToUnicode is an
     * indirect reference, the global cache is asked first; a hit is returned without reading the
     * stream. Otherwise the stream is read whole. A passed-in map gets the data merged into it;
     * else a new map is parsed and added to the cache. When /ToUnicode is not a stream, the result
     * is null.
     */
    protected static CharCodeToUnicode readToUnicodeCMap(PDFDict pdfdict, int nBytes, CharCodeToUnicode ctu)
    {
        PDFRef ref = null;
        Object refObj = pdfdict.lookupNF("/ToUnicode");
        if((refObj instanceof PDFRef) && ctu == null) {
            ref = (PDFRef)refObj;
            ctu = GlobalParams.obj.getCIDToUnicode(null, ref);
            if(ctu != null)
                return ctu;
        }
        
        Object obj = pdfdict.lookup("/ToUnicode");
        if (obj instanceof PDFStream) {
	        PDFStream pdfstream = (PDFStream)obj;
	        pdfstream.reset();
	        int size = 0;
	        // i is the current buffer size and j the number of bytes the next read may take. Each
	        // read starts at offset size, just after the data already held.
	        int i = 2048;
	        int j = i;
	        byte buf[] = null;
	        byte buf2[] = null;
	        try {
		        for(buf = new byte[i]; true; buf = buf2) {
			        int k = pdfstream.read(buf, size, j);
			        if(k > 0)
			            size += k;
			        // A read shorter than requested, including -1 at end of stream, ends the loop.
			        // Example: a 3000-byte stream fills 2048 bytes, the buffer grows to 4096, and
			        // the second read returns 952, so size ends at 3000.
			        if(k < j)
			            break;
			        // double the buffer; the next read fills its new half
			        buf2 = new byte[i + i];
			        System.arraycopy(buf, 0, buf2, 0, size);
			        j = i;
			        i = i + i;
		        }
	        } catch (IOException e) { }
	        // Trimming to the exact length keeps the unused tail of the buffer out of the parser.
	        byte big[] = new byte[size];
	        System.arraycopy(buf, 0, big, 0, size);
	        pdfstream.close();
	        if(ctu != null)
	            ctu.mergeCMap(big, nBytes);
	        else {
	            // ref is null here when /ToUnicode is a direct stream.
	            ctu = CharCodeToUnicode.parseCMap(ref, big, nBytes);
	            GlobalParams.obj.addToCache(ctu);
	        }
        } else {
            ctu = null;
        }
        return ctu;
    }

    /**
     * Returns null in this class; a subclass can override it and use clone(GfxFont) for the shared
     * fields.
     */
    public Object clone()
    {
        return null;
    }

    /**
     * Copies this font's shared fields into the given font. It makes new PDFRef objects and new
     * matrix and bounding-box arrays, so the two fonts never share them. embFontStr, ctu, fontSrc
     * and the public glyph fields are not copied.
     */
    protected final void clone(GfxFont src)
    {
        src.id = new PDFRef(id.num, id.gen);
        if(name != null)
            src.name = new String(name);
        if(origName != null)
            src.origName = new String(origName);
        src.type = type;
        src.flags = flags;
        if(embFontName != null)
            src.embFontName = new String(embFontName);
        if(embFontID != null)
            src.embFontID = new PDFRef(embFontID.num, embFontID.gen);
        if(extFontFile != null)
            src.extFontFile = new String(extFontFile);
        src.fontMat = fontMat.clone();
        src.fontBBox = fontBBox.clone();
        src.missingWidth = missingWidth;
        src.ascent = ascent;
        src.descent = descent;
    }

    /**
     * Searches for an installed font file by name, only for type codes 2 and 6. The result of
     * findFontFile goes into extFontFile; any other type or a null name leaves it unchanged.
     */
    protected final void findExtFontFile()
    {
        if(name == null)
            return;
        
        switch(type) {
        case 2:
        	extFontFile = GlobalParams.obj.findFontFile(name, type1Exts);
        	break;                                            
        case 6:
        	extFontFile = GlobalParams.obj.findFontFile(name, ttExts);
        	break;                                            
        default:                                            
        	break;
        }
                                                    
    }

    public final int getAscent()
    {
        return ascent;
    }

    public final int getDescent()
    {
        return descent;
    }

    public final int getFlags()
    {
        return flags;
    }

    public final float[] getFontBBox()
    {
        return fontBBox;
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter this font.
     */
    public final float[] getFontMatrix()
    {
        return fontMat;
    }
    
    public final int getFontSrc()
    {
        return fontSrc;
    }

    public abstract void getGlyphWidths(char ac[], int nChars, int nChars_out, int firstChar, float af[]);

    public final PDFRef getID()
    {
        return id;
    }

    public final int getMissingWidth()
    {
        return missingWidth;
    }

    public final String getName()
    {
        return name;
    }

    abstract void getNextChar(GfxFontChar out, String s, int i, int j);

    public final String getOrigName()
    {
        return origName;
    }

    public final CharCodeToUnicode getToUnicode()
    {
        return ctu;
    }

    public final int getType()
    {
        return type;
    }

    public int getWMode()
    {
        return 0;
    }

    /**
     * Bit 19 (0x40000) of the PDF font descriptor /Flags field, ForceBold. The other is* tests
     * read FixedPitch (1), Serif (2), Symbolic (4) and Italic (0x40).
     */
    public final boolean isBold()
    {
        return (flags & 0x40000) != 0;
    }

    public boolean isCIDFont()
    {
        return false;
    }

    public final boolean isFixedWidth()
    {
        return (flags & 1) != 0;
    }

    public final boolean isItalic()
    {
        return (flags & 0x40) != 0;
    }

    public final boolean isSerif()
    {
        return (flags & 2) != 0;
    }

    public final boolean isSymbolic()
    {
        return (flags & 4) != 0;
    }

    /**
     * Delegates to fontFile, so it works only after GfxFontDict has attached a font file.
     */
    public final void loadGlyphPath( int nGID )
    {
        fontFile.loadGlyphPath(nGID);
    }

    /**
     * Loads metrics and the embedded font from /FontDescriptor. missingWidth is reset to 0 first;
     * every other field keeps its prior value when the descriptor or an entry is absent. At most
     * one embedded file is chosen, checked in the order /FontFile, /FontFile2, /FontFile3. The
     * type code is then corrected to fit that file, with an error reported on mismatch.
     */
    protected final void readFontDescriptor(XRef xref, PDFDict pdfdict)
    {
        missingWidth = 0;
        Object desc = pdfdict.lookup("/FontDescriptor");
        if(!(desc instanceof PDFDict))
            return;
        
        PDFDict dict = (PDFDict)desc;
        Object flagsObj = dict.lookup("/Flags");
        if(flagsObj instanceof Integer)
            flags = ((Integer)flagsObj).intValue();
        
        Object fontNameObj = dict.lookup("/FontName");
        if((fontNameObj instanceof String) && ((String)fontNameObj).startsWith("/"))
            embFontName = ((String)fontNameObj).substring(1);
        
        Object fileObj = dict.lookupNF("/FontFile");
        if(fileObj instanceof PDFRef) {
            embFontID = (PDFRef)fileObj;
            if(type != 2) {
                PDFError.error(-1, "Mismatch between font type and embedded font file");
                type = 2;
            }
        }
        if(embFontID == null) {
            fileObj = dict.lookupNF("/FontFile2");
            if(fileObj instanceof PDFRef) {
                embFontID = (PDFRef)fileObj;
                // /FontFile2 keeps type code 6 or 11; otherwise 8 becomes 11 and any other code
                // becomes 6.
                if(type != 6 && type != 11) {
                    PDFError.error(-1, "Mismatch between font type and embedded font file");
                    type = type != 8 ? 6 : 11;
                }
            }
        }
        if(embFontID == null) {
            fileObj = dict.lookupNF("/FontFile3");
            if(fileObj instanceof PDFRef) {
                // /FontFile3 is fetched now because its kind comes from the stream's own /Subtype;
                // embFontID is set only for a known subtype.
                Object streamObj = xref.fetch((PDFRef)fileObj);
                if(streamObj instanceof PDFStream) {
                    // Mapping: /Type1 gives 2, /Type1C always gives 3, /TrueType gives 6,
                    // /CIDFontType0C always gives 9. /OpenType raises 6 to 7, 2 to 4, 8 to 10 and
                    // 11 to 12.
                    Object subtypeObj = ((PDFStream)streamObj).getDict().lookup("/Subtype");
                    if(subtypeObj == "/Type1") {
                        embFontID = (PDFRef)fileObj;
                        if(type != 2) {
                            PDFError.error(-1, "Mismatch between font type and embedded font file");
                            type = 2;
                        }
                    } else
                    if(subtypeObj == "/Type1C")	 {
                        embFontID = (PDFRef)fileObj;
                        if(type != 2 && type != 3)
                            PDFError.error(-1, "Mismatch between font type and embedded font file");
                        type = 3;
                    } else
                    if(subtypeObj == "/TrueType") {
                        embFontID = (PDFRef)fileObj;
                        if(type != 6) {
                            PDFError.error(-1, "Mismatch between font type and embedded font file");
                            type = 6;
                        }
                    } else
                    if(subtypeObj == "/CIDFontType0C") {
                        embFontID = (PDFRef)fileObj;
                        if(type != 8)
                            PDFError.error(-1, "Mismatch between font type and embedded font file");
                        type = 9;
                    } else
                    if(subtypeObj == "/OpenType") {
                        embFontID = (PDFRef)fileObj;
                        if(type == 6)
                            type = 7;
                        else
                        if(type == 2)
                            type = 4;
                        else
                        if(type == 8)
                            type = 10;
                        else
                        if(type == 11)
                            type = 12;
                        else
                            PDFError.error(-1, "Mismatch between font type and embedded font file");
                    } else {
                        String s = (subtypeObj instanceof String) ? (String)subtypeObj : "???";
                        PDFError.error(-1, (new StringBuilder()).append("Unknown embedded font type '").append(s).append("'").toString());
                    }
                }
            }
        }
        Object missingWidthObj = dict.lookup("/MissingWidth");
        if(missingWidthObj instanceof Number)
            missingWidth = ((Number)missingWidthObj).intValue();
        
        Object ascentObj = dict.lookup("/Ascent");
        if(ascentObj instanceof Number) {
            int i = ((Number)ascentObj).intValue();
            // A zero /Ascent or /Descent is ignored and the earlier value is kept.
            if(i != 0)
                ascent = i;
        }
        Object descentObj = dict.lookup("/Descent");
        if(descentObj instanceof Number) {
            int k = ((Number)descentObj).intValue();
            if(k != 0)
                descent = k;
            // Descent is stored negative, so /Descent 200 becomes -200; this check runs even when
            // the entry was 0.
            if(descent > 0)
                descent = -descent;
        }
        Object bboxObj = dict.lookup("/FontBBox");
        if(bboxObj instanceof PDFArray) {
            // Reads at most four entries; a short array or a non-numeric entry leaves the
            // remaining slots unchanged.
            for(int j = 0; j < 4 && j < ((PDFArray)bboxObj).v.size(); j++) {
                Object valObj = ((PDFArray)bboxObj).get(j);
                if(valObj instanceof Number)
                    fontBBox[j] = ((Number)valObj).floatValue();
            }
        }
        // Resolves the chosen reference to a stream. Anything else clears embFontID, so
        // GfxFontDict treats the font as not embedded.
        if(embFontID != null) {
            desc = xref.fetch(embFontID);
            if(desc instanceof PDFStream)
                embFontStr = (PDFStream)desc;
            else {
                PDFError.error(-1, "Embedded font file is not a stream");
                embFontID = null;
            }
        }
    }

    public final void setFontSrc(int n)
    {
    	fontSrc = n;
    }
}
