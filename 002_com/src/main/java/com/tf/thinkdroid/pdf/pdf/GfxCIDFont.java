/*
 * Builds a Type 0 (CID-keyed) font from its PDF dictionaries and answers per-character metric
 * queries. The constructor reads the first descendant font and its CIDSystemInfo collection. It
 * then loads a ToUnicode or collection-based Unicode map, the Encoding CMap and an optional
 * CIDToGIDMap stream. It also reads the W/DW and W2/DW2 metric arrays into a CIDWidths holder
 * whose exception lists end up sorted by first CID. getNextChar and getGlyphWidths then turn codes
 * into CIDs, through the CMap when there is one, and binary-search those sorted lists. CIDs that
 * no range covers get the defaults.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

final class GfxCIDFont extends GfxFont {
  /**
   * Default metrics plus the horizontal (W) and vertical (W2) exception ranges; clone shares this
   * object rather than copying it.
   */
  private CIDWidths widths;
  private CMap cMap;
  /**
   * Glyph index for each CID, decoded from the CIDToGIDMap stream; it stays null when no stream is
   * given, and cidToGIDLen counts the filled entries.
   */
  private int[] cidToGID;
  private int cidToGIDLen;

  /**
   * Bare instance for clone, which copies the fields in afterward.
   */
  GfxCIDFont() {
  }

  GfxCIDFont(XRef xref, PDFRef fontRef, String fontTag, PDFDict fontDict)
    throws SyntaxException
  {
    super(fontRef, fontTag);
    // Scratch buffer for the Unicode sequences that mapToUnicode returns while ctu is remapped
    // below.
    int[] uBuf = new int[8];
    // Initial ascent, descent and all-zero bounding box, set before readFontDescriptor runs.
    this.ascent = 950;
    this.descent = -350;
    this.fontBBox[0] = this.fontBBox[1] = this.fontBBox[2] = this.fontBBox[3] = 0.0F;
    this.cMap = null;
    this.widths = new CIDWidths();
    this.cidToGID = null;
    this.cidToGIDLen = 0;
    Object obj = fontDict.lookup("/DescendantFonts");

    if (!(obj instanceof PDFArray)) {
      throw new SyntaxException(
        "Missing DescendantFonts entry in Type 0 font");
    }
    PDFArray array = (PDFArray)obj;
    // Only the first element of DescendantFonts is read, and it must be a dictionary.
    obj = array.get(0);

    if (!(obj instanceof PDFDict)) {
      throw new SyntaxException("Bad descendant font in Type 0 font");
    }

    PDFDict descFont = (PDFDict)obj;
    Object subtype = descFont.lookup("/Subtype");
    if (subtype == null)
      throw new SyntaxException(
        "Missing Subtype entry in Type 0 descendant font");
    // Subtype selects the font type code 8 or 11, and type 11 is the case that later reads
    // CIDToGIDMap. Any other subtype raises SyntaxException, which shows the name only when it is
    // a String.
    if (subtype == "/CIDFontType0")
      this.type = 8;
    else if (subtype == "/CIDFontType2")
      this.type = 11;
    else {
      throw new SyntaxException(
        "Unknown Type 0 descendant font type '" + 
        ((subtype instanceof String) ? 
        (String)subtype : "???") + 
        "'");
    }

    readFontDescriptor(xref, descFont);
    findExtFontFile();

    Object sysInfo = descFont.lookup("/CIDSystemInfo");
    if (!(sysInfo instanceof PDFDict)) {
      throw new SyntaxException(
        "Missing CIDSystemInfo dictionary in Type 0 descendant font");
    }
    Object registry = ((PDFDict)sysInfo).lookup("/Registry");
    Object ordering = ((PDFDict)sysInfo).lookup("/Ordering");
    if (!(registry instanceof PDFString) || !(ordering instanceof PDFString)) {
      throw new SyntaxException(
        "Invalid CIDSystemInfo dictionary in Type 0 descendant font");
    }
    // The collection name is Registry and Ordering joined by a hyphen. Interning it makes the
    // reference comparisons with literal names below match equal text.
    String collection = ((PDFString)registry).str + "-" + ((PDFString)ordering).str;
    collection = collection.intern();
    this.ctu = readToUnicodeCMap(fontDict, 16, null);

    // With no ToUnicode CMap, fall back to the global map for this collection. The Adobe-Identity
    // and Adobe-UCS collections are excluded and leave ctu null here.
    if ((this.ctu == null) && 
      (collection != "Adobe-Identity") && 
      (collection != "Adobe-UCS")) {
      this.ctu = GlobalParams.obj.getCIDToUnicode(collection, null);
    }
    if (this.name != null) {
      CharCodeToUnicode unicodeToUnicode = GlobalParams.obj.getUnicodeToUnicode(this.name);
      // When the font name has a Unicode-to-Unicode table, that table either refines the existing
      // ctu or becomes ctu itself.
      if (unicodeToUnicode != null)
        if (this.ctu != null) {
          // For each code, its first Unicode value goes through the per-name table. The mapping is
          // replaced only when that lookup returns something, and codes with no mapping are left
          // alone.
          for (int i = 0; i < this.ctu.getLength(); i++) {
            int uLen = this.ctu.mapToUnicode(i, uBuf);
            if (uLen > 0) {
              uLen = unicodeToUnicode.mapToUnicode(uBuf[0], 
                uBuf);
              if (uLen > 0) {
                this.ctu.setMapping(i, uBuf, uLen);
              }
            }
          }
        }
        else
          this.ctu = unicodeToUnicode;
    }
    Object encoding = fontDict.lookup("/Encoding");
    String cMapName;
    // A name Encoding such as /Identity-V becomes the CMap name Identity-V. Anything else,
    // including a stream or a missing entry, falls back to Identity-H.
    if (((encoding instanceof String)) && 
      (((String)encoding).startsWith("/")))
      cMapName = ((String)encoding).substring(1);
    else {
      cMapName = "Identity-H";
    }
    this.cMap = GlobalParams.obj.getCMap(collection, cMapName);

    if (this.type == 11) {
      Object cidToGIDMap = descFont.lookup("/CIDToGIDMap");
      if ((cidToGIDMap instanceof PDFStream)) {
        PDFStream stream = (PDFStream)cidToGIDMap;
        stream.reset();
        byte[] buf = null;
        int len = 0;
        // The buffer doubles whenever a read fills the requested chunk, and chunk becomes the new
        // half, so it equals the free space after len. Example: a full 1024-byte read gives len
        // 1024, size 2048, chunk 1024; another full read gives len 2048, size 4096, chunk 2048. A
        // short read ends the loop.
        int size = 1024;
        try {
          buf = new byte[size];
          int chunk = size;
          while (true) {
            int read = stream.read(buf, len, chunk);
            if (read > 0)
              len += read;
            if (read < chunk)
              break;
            size += size;
            byte[] newBuf = new byte[size];
            System.arraycopy(buf, 0, newBuf, 0, len);
            buf = newBuf;
            chunk = size / 2;
          }
        } catch (IOException e) {
          // keep whatever was read before the error
        }
        // Each byte pair is one big-endian glyph index, so bytes 0x01 0x2C give 300; an odd
        // trailing byte is dropped.
        this.cidToGID = new int[len / 2];
        for (int i = 0; i + 1 < len; i += 2)
          this.cidToGID[(this.cidToGIDLen++)] = (
            (buf[i] & 0xFF) << 8) + (
            buf[(i + 1)] & 0xFF);
        stream.close();
      } else if ((cidToGIDMap != "/Identity") && (cidToGIDMap != null)) {
        PDFError.error(-1, "Invalid CIDToGIDMap entry in CID font");
      }
    }

    Object dw = descFont.lookup("/DW");
    if ((dw instanceof Integer)) {
      this.widths.defWidth = ((Integer)dw).intValue();
    }
    // W entries come in two forms. "first last width" gives one range, and "first [w1 w2 ...]"
    // gives consecutive single-CID entries starting at first. Malformed items are reported and the
    // scan moves on.
    Object w = descFont.lookup("/W");
    if ((w instanceof PDFArray)) {
      array = (PDFArray)w;
      int excepsSize = 0;
      for (int i = 0; i + 1 < array.v.size(); ) {
        Object first = array.get(i);
        Object second = array.get(i + 1);
        if (((first instanceof Integer)) && 
          ((second instanceof Integer)) && (
          i + 2 < array.v.size())) {
          Object width = array.get(i + 2);
          if ((width instanceof Number)) {
            // Capacity grows 16 slots at a time, whenever the array is full.
            if (this.widths.nExceps == excepsSize) {
              excepsSize += 16;
              WidthExcep[] newExceps = new WidthExcep[excepsSize];
              if (this.widths.nExceps > 0) {
                System.arraycopy(this.widths.exceps, 0, newExceps, 0, 
                  this.widths.nExceps);
              }
              this.widths.exceps = newExceps;
            }
            this.widths.exceps[(this.widths.nExceps++)] = new WidthExcep(
              ((Integer)first).intValue(), 
              ((Integer)second).intValue(), 
              ((Number)width).intValue());
          } else {
            PDFError.error(-1, "Bad widths array in Type 0 font");
          }
          i += 3;
        }
        else if (((first instanceof Integer)) && 
          ((second instanceof PDFArray))) {
          PDFArray widthArray = (PDFArray)second;
          if (this.widths.nExceps + widthArray.v.size() > excepsSize) {
            // Room for every width in this list, rounded up to a multiple of 16; + binds tighter
            // than &. Example: 3 entries plus 20 widths gives 3+20+15 = 38, which is masked to 32.
            excepsSize = this.widths.nExceps + widthArray.v.size() + 15 & 
              0xFFFFFFF0;

            WidthExcep[] newExceps = new WidthExcep[excepsSize];
            if (this.widths.nExceps > 0) {
              System.arraycopy(this.widths.exceps, 0, 
                newExceps, 0, this.widths.nExceps);
            }
            this.widths.exceps = newExceps;
          }
          int cid = ((Integer)first).intValue();

          for (int j = 0; j < widthArray.v.size(); j++) {
            Object width = widthArray.get(j);
            if ((width instanceof Number)) {
              this.widths.exceps[(this.widths.nExceps++)] = new WidthExcep(
                cid, cid, ((Number)width)
                .intValue());
              cid++;
            } else {
              PDFError.error(-1, "Bad widths array in Type 0 font");
            }
          }
          i += 2;
        } else {
          PDFError.error(-1, "Bad widths array in Type 0 font");
          // Skip one element and try to resync on the next.
          i++;
        }
      }
      // Sorting by first CID is what lets the lookups binary-search these entries.
      if (this.widths.nExceps > 0) {
        Arrays.sort(this.widths.exceps, 0, this.widths.nExceps, 
          new CmpWidthExcep());
      }
    }

    // DW2 holds the default vertical origin y and vertical displacement; an array of any length
    // other than two is ignored.
    Object dw2 = descFont.lookup("/DW2");
    if (((dw2 instanceof PDFArray)) && (
      (PDFArray)dw2).v
      .size() == 2) {
      array = (PDFArray)dw2;
      Object value = array.get(0);
      if ((value instanceof Number)) {
        this.widths.defVY = ((Number)value).intValue();
      }
      value = array.get(1);
      if ((value instanceof Number)) {
        this.widths.defHeight = ((Number)value).intValue();
      }
    }
    // W2 mirrors W with five-element ranges (first last height vx vy), or with first followed by
    // height/vx/vy triples.
    Object w2 = descFont.lookup("/W2");
    if ((w2 instanceof PDFArray)) {
      array = (PDFArray)w2;
      int excepsSize = 0;
      for (int i = 0; i + 1 < array.v.size(); ) {
        Object first = array.get(i);
        Object second = array.get(i + 1);
        if (((first instanceof Integer)) && 
          ((second instanceof Integer)) && (
          i + 4 < array.v.size())) {
          Object height = array.get(i + 2);
          Object vx;
          Object vy;
          if (((height instanceof Number)) && (
            (vx = array.get(i + 3)) instanceof Number) && (
            (vy = array.get(i + 4)) instanceof Number)) {
            if (this.widths.nExcepsV == excepsSize) {
              excepsSize += 16;
              WidthExcepV[] newExcepsV = new WidthExcepV[excepsSize];
              if (this.widths.nExcepsV > 0) {
                System.arraycopy(this.widths.excepsV, 0, 
                  newExcepsV, 0, this.widths.nExcepsV);
              }
              this.widths.excepsV = newExcepsV;
            }
            this.widths.excepsV[(this.widths.nExcepsV++)] = new WidthExcepV(
              ((Integer)first).intValue(), 
              ((Integer)second).intValue(), 
              ((Number)height).intValue(), 
              ((Number)vx).intValue(), 
              ((Number)vy).intValue());
          } else {
            PDFError.error(-1, "Bad widths (W2) array in Type 0 font");
          }
          i += 5;
        }
        else if (((first instanceof Integer)) && 
          ((second instanceof PDFArray))) {
          PDFArray metricsArray = (PDFArray)second;
          // Each triple is one entry, so capacity is counted as size / 3, again rounded up to a
          // multiple of 16.
          if (this.widths.nExcepsV + metricsArray.v
            .size() / 3 > excepsSize) {
            excepsSize = this.widths.nExcepsV + metricsArray.v
              .size() / 3 + 15 & 0xFFFFFFF0;

            WidthExcepV[] newExcepsV = new WidthExcepV[excepsSize];
            if (this.widths.nExcepsV > 0) {
              System.arraycopy(this.widths.excepsV, 0, 
                newExcepsV, 0, this.widths.nExcepsV);
            }
            this.widths.excepsV = newExcepsV;
          }
          int cid = ((Integer)first).intValue();
          for (int j = 0; j < metricsArray.v.size(); j += 3) {
            Object height = metricsArray.get(j);
            Object vx;
            Object vy;
            if (((height instanceof Number)) && 
              ((vx = metricsArray.get(j + 1)) instanceof Number) && (
              (vy = metricsArray.get(j + 2)) instanceof Number)) {
              this.widths.excepsV[(this.widths.nExcepsV++)] = new WidthExcepV(
                cid, cid, ((Number)height).intValue(), 
                ((Number)vx).intValue(), 
                ((Number)vy).intValue());
              cid++;
            } else {
              PDFError.error(-1, "Bad widths (W2) array in Type 0 font");
            }
          }
          i += 2;
        } else {
          PDFError.error(-1, "Bad widths (W2) array in Type 0 font");
          i++;
        }
      }
      if (this.widths.nExcepsV > 0) {
        Arrays.sort(this.widths.excepsV, 0, this.widths.nExcepsV, 
          new CmpWidthExcepV());
      }
    }
  }

  @Override
  public final Object clone() {
    // cMap, ctu and widths are shared with the clone; only the CID-to-GID array is copied.
    GfxCIDFont font = new GfxCIDFont();
    super.clone(font);
    font.cMap = this.cMap;
    font.ctu = this.ctu;
    font.widths = this.widths;
    font.cidToGID = this.cidToGID != null ? this.cidToGID.clone() : null;
    font.cidToGIDLen = this.cidToGIDLen;
    return font;
  }

  /**
   * Returns the internal array itself, which may be null.
   */
  final int[] getCIDToGID() {
    return this.cidToGID;
  }

  final int getCIDToGIDLen() {
    return this.cidToGIDLen;
  }

  @Override
  public final void getGlyphWidths(char[] chars, int start, int count, int fontSize, float[] out)
  {
    // Results go into out at the same index as the source char, so out must hold at least start +
    // count entries.
    for (int i = start; i < start + count; i++) {
      int cid;
      int wMode;
      if (this.cMap == null) {
        // Without a CMap, the char value less 31 is the CID and the writing mode is horizontal.
        cid = chars[i] - 31;
        wMode = 0;
      } else {
        cid = chars[i];
        wMode = this.cMap.wMode;
      }
      int width;
      if (wMode == 0) {
        width = this.widths.defWidth;
        // Binary search for the last entry whose first is <= cid; the guard on exceps[0].first
        // keeps that true at lo = 0. Example: with firsts 10, 20, 30 and cid 25, the search ends
        // at lo = 1. The width applies only if 25 <= that entry's last.
        if ((this.widths.nExceps > 0) && (cid >= this.widths.exceps[0].first))
        {
          int lo = 0;
          int hi = this.widths.nExceps;
          while (hi - lo > 1) {
            int mid = (lo + hi) / 2;
            if (this.widths.exceps[mid].first <= cid)
              lo = mid;
            else
              hi = mid;
          }
          if (cid <= this.widths.exceps[lo].last)
            width = this.widths.exceps[lo].width;
        }
      }
      else {
        // Vertical mode uses a fixed 1000 units.
        width = 1000;
      }
      // Widths are in 1/1000 of the font size, so 500 units at size 12 gives 6.0.
      out[i] = ((float)width * fontSize / 1000.0F);
    }
  }

  @Override
  final void getNextChar(GfxFontChar gfc, String s, int start, int len)
  {
    int originX = 0;
    int cid;
    int wMode;

    // Without a CMap, codes are two bytes, big-endian, and a single leftover byte is consumed with
    // code 0. The code doubles as the Unicode value and, less 31, as the CID.
    if (this.cMap == null) {
      if (len >= 2) {
        gfc.n = 2;
        gfc.code = (
          ((s.charAt(start) & 0xFF) << 8) + (
          s.charAt(
          start + 1) & 
          0xFF));
      } else {
        gfc.n = len;
        gfc.code = 0;
      }
      gfc.u[0] = gfc.code;
      gfc.uLen = 1;
      gfc.dx = this.widths.defWidth;
      gfc.originY = 0;
      gfc.originX = 0;
      gfc.dy = 0;
      cid = gfc.code - 31;
      wMode = 0;
    } else {
      CMap.CIDMapping mapping;
      Object node = this.cMap.vector;
      // The CMap vector is a tree of Object arrays indexed by byte. Each byte picks a child, and
      // an Integer child is the CID, with the code length equal to the bytes consumed. If the
      // string ends first, the rest is consumed as CID 0.
      if (node != null) {
        int pos = start;
        // walk the code space tree one byte at a time until a CID is reached
        while (true) {

          if (pos >= s.length()) {
            mapping = new CMap.CIDMapping(
              s.length() - 
              start, 0);
            break;
          }
          int b = s.charAt(pos++) & 0xFF;
          node = ((Object[])node)[b];
          if ((node instanceof Integer)) {
            mapping = new CMap.CIDMapping(pos - start, 
              ((Integer)node)
              .intValue());
            break;
          }
        }
      } else if (s.length() - start < 2) {
        mapping = new CMap.CIDMapping(s.length() - 
          start, 0);
      } else {
        mapping = new CMap.CIDMapping(2, 
          (
          (s.charAt(start) & 
          0xFF) << 8) + (
          s.charAt(start + 1) & 0xFF));
      }

      gfc.code = mapping.cid;
      gfc.n = mapping.codeLength;
      // Unicode comes from ctu keyed by CID; with no ctu, uLen is 0.
      if (this.ctu != null) {
        gfc.uLen = this.ctu.mapToUnicode(mapping.cid, 
          gfc.u);
      } else {
        gfc.uLen = 0;
      }
      wMode = this.cMap.wMode;
      cid = gfc.code;
    }
    int dx;
    int dy;
    int originY;
    // Horizontal advance comes from W through the same binary search as getGlyphWidths, or from DW
    // when no range covers the CID.
    if (wMode == 0) {
      dx = this.widths.defWidth;
      if ((this.widths.nExceps > 0) && (cid >= this.widths.exceps[0].first))
      {
        int lo = 0;
        int hi = this.widths.nExceps;
        while (hi - lo > 1) {
          int mid = (lo + hi) / 2;
          if (this.widths.exceps[mid].first <= cid)
            lo = mid;
          else
            hi = mid;
        }
        if (cid <= this.widths.exceps[lo].last) {
          dx = this.widths.exceps[lo].width;
        }
      }
      dy = 0;
      originY = 0;
    }
    else {
      // Vertical defaults are dy = the DW2 height, originX = half the default width and originY =
      // the DW2 vy. With the CIDWidths defaults that gives -1000, 500 and 880. A matching W2 range
      // replaces all three.
      dy = this.widths.defHeight;
      originX = this.widths.defWidth / 2;
      originY = this.widths.defVY;
      if ((this.widths.nExcepsV > 0) && (cid >= this.widths.excepsV[0].first))
      {
        int lo = 0;
        int hi = this.widths.nExcepsV;
        while (hi - lo > 1) {
          int mid = (lo + hi) / 2;
          if (this.widths.excepsV[mid].first <= cid)
            lo = mid;
          else
            hi = mid;
        }
        if (cid <= this.widths.excepsV[lo].last) {
          dy = this.widths.excepsV[lo].height;
          originX = this.widths.excepsV[lo].vx;
          originY = this.widths.excepsV[lo].vy;
        }
      }
      dx = 0;
    }

    gfc.dx = dx;
    gfc.dy = dy;
    gfc.originX = originX;
    gfc.originY = originY;
  }

  @Override
  public final int getWMode()
  {
    // Horizontal (0) when there is no CMap.
    return this.cMap != null ? this.cMap.wMode : 0;
  }

  @Override
  public final boolean isCIDFont()
  {
    return true;
  }

  private static final class CIDWidths
  {
    /**
     * Defaults, used until DW and DW2 replace them.
     */
    int defWidth = 1000;
    int defHeight = -1000;
    int defVY = 880;
    /**
     * Only the first nExceps slots are valid, and after construction they are sorted by first.
     */
    GfxCIDFont.WidthExcep[] exceps = null;

    int nExceps = 0;

    GfxCIDFont.WidthExcepV[] excepsV = null;

    int nExcepsV = 0;
  }

  private static final class CmpWidthExcep
    implements Comparator
  {
    @Override
    public final int compare(Object o1, Object o2)
    {
      // Orders ranges by ascending first CID.
      GfxCIDFont.WidthExcep excep1 = (GfxCIDFont.WidthExcep)o1;
      GfxCIDFont.WidthExcep excep2 = (GfxCIDFont.WidthExcep)o2;
      return excep1.first - excep2.first;
    }
  }

  private static final class CmpWidthExcepV
    implements Comparator
  {
    @Override
    public final int compare(Object o1, Object o2)
    {
      GfxCIDFont.WidthExcepV excep1 = (GfxCIDFont.WidthExcepV)o1;
      GfxCIDFont.WidthExcepV excep2 = (GfxCIDFont.WidthExcepV)o2;
      return excep1.first - excep2.first;
    }
  }

  /**
   * One inclusive CID range, first..last, sharing one horizontal width.
   */
  private static final class WidthExcep
  {
    int first;
    int last;
    int width;

    WidthExcep(int first, int last, int width)
    {
      this.first = first; this.last = last; this.width = width;
    }
  }

  /**
   * One inclusive CID range with vertical displacement height and vertical origin (vx, vy).
   */
  private static final class WidthExcepV
  {
    int first;
    int last;
    int height;
    int vx;
    int vy;

    WidthExcepV(int first, int last, int height, int vx, int vy)
    {
      this.first = first; this.last = last; this.height = height; this.vx = vx; this.vy = vy;
    }
  }
}
