/*
 * Parses a compact font (CFF / Type 1C) held in a byte buffer and turns each glyph's Type 2
 * charstring into an android Path when it is asked for. A static factory builds the object and
 * runs parse. parse walks the header, then the name, top-dict, string and global-subroutine
 * indexes, then the top dict, the private dict or dicts, FDSelect, charset and encoding, and fills
 * the glyph-name and code-to-glyph tables inherited from FoFiBase. loadGlyphPath later picks the
 * glyph's private dict, builds its local subroutine index and runs the cvtGlyphToPath interpreter.
 * getOp, readPrivateDict and the interpreter all share the ops stack, nOps and the pen fields, so
 * calls on one instance must not overlap.
 */
package com.tf.thinkdroid.pdf.fofi;

import android.graphics.Path;

public final class FoFiType1C
  extends FoFiBase
{
  /**
   * Maps the nibble values 0 to 14 of a packed real number to characters. Value 12 also gets a '-'
   * appended in getOp, which makes a negative exponent. Value 15 ends the number and is never used
   * as an index here.
   */
  private static final char[] nybChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', 'e', 'e', ' ', '-' };
  /**
   * Index of per-glyph charstrings; its entry count becomes nGlyphs, and entry i is the outline of
   * glyph i.
   */
  private Type1CIndex charStringsIdx;
  /**
   * True until the first stack-clearing operator of a glyph has run; that operator decides whether
   * a leading advance-width operand must be dropped.
   */
  private boolean firstOp;
  /**
   * Bias added to a callgsubr operand: 107, 1131 or 32768, depending on how many global
   * subroutines there are.
   */
  private int gsubrBias;
  private Type1CIndex gsubrIdx;
  private int nFDs;
  /**
   * Running count of stem hints declared so far in the glyph; hintmask and cntrmask use it to size
   * their mask bytes.
   */
  private int nHints;
  /**
   * Number of entries on the ops stack. getOp and the number branches never raise it past
   * ops.length - 1, so a full stack keeps overwriting its last slot.
   */
  private int nOps;
  private Type1CIndex nameIdx;
  /**
   * Whether a moveTo has been emitted for the current contour; drawing operators emit one lazily,
   * and move or endchar operators close the contour and clear it.
   */
  private boolean openPath;
  /**
   * Operand stack of 49 reused slots, shared by top-dict, FD, private-dict and charstring parsing;
   * each operator reads its operands from ops[0] upward.
   */
  private Type1COp[] ops;
  private Type1CIndex stringIdx;
  private Type1CTopDict topDict;
  private Type1CIndex topDictIdx;
  /**
   * Current pen position in integer font units; every relative delta is added and then truncated
   * to int.
   */
  private int xLoc;
  /**
   * Start of the current contour, used to draw the closing line back to it.
   */
  private int xLocStart;
  private int yLoc;
  private int yLocStart;
  private String name;
  /**
   * Glyph name for each of 256 codes; it stays null for CID-keyed fonts and for fonts whose first
   * top-dict operator is escape 12 20.
   */
  private String[] encoding;
  /**
   * One private dict per font dict; non-CID fonts have exactly one.
   */
  private Type1CPrivateDict[] privateDicts;
  /**
   * Font-dict index for each glyph, built only for CID-keyed fonts; loadGlyphPath treats null as
   * font dict 0 for all glyphs.
   */
  private int[] fdSelect = null;
  /**
   * String ID (or CID) for each glyph; glyph 0 is never filled from the font data.
   */
  private int[] charset = null;
  /**
   * Current nesting depth of subroutine and accent-component calls; calls are skipped once it
   * reaches 10.
   */
  private int subrDepth = 0;
  
  /**
   * Only load and make call this; the ops slots are allocated later, by parse.
   */
  private FoFiType1C(byte[] data, int length)
  {
    super(data, length);
    this.ops = new Type1COp[49];
    this.name = null;
    this.encoding = null;
    this.privateDicts = null;
  }
  
  /**
   * One stack entry: a number (isNum true, value in num, isFP for reals and fixed-point) or an
   * operator code in op, where an escaped operator 12 x is stored as 3072 + x.
   */
  private static final class Type1COp
  {
    boolean isNum;
    boolean isFP;
    float num;
    int op;
    
    private Type1COp() {}
  }
  
  /**
   * Per-font-dict data. loadGlyphPath reads only subrsOffset (an absolute buffer position, 0
   * meaning no local subroutines); fontMatrix receives an FD's matrix when it has one.
   */
  private static final class Type1CPrivateDict
  {
    double[] fontMatrix = new double[6];
    int subrsOffset;
    
    private Type1CPrivateDict() {}
  }
  
  /**
   * Top-dict values read by parse. Offsets are absolute buffer positions. Offsets 0, 1 and 2 for
   * charset, and 0 and 1 for encoding, select predefined tables instead of data. firstOp keeps the
   * first operator code seen.
   */
  private static final class Type1CTopDict
  {
    double[] fontMatrix = new double[6];
    double[] fontBBox = new double[4];
    int charStringsOffset;
    int firstOp;
    int fdArrayOffset;
    int fdSelectOffset;
    int charsetOffset;
    int encodingOffset;
    int privateSize;
    int privateOffset;
    
    private Type1CTopDict() {}
  }
  
  /**
   * Absolute position and byte length of one entry in an INDEX.
   */
  private static final class Type1CIndexVal
  {
    int pos;
    int len;
    
    private Type1CIndexVal() {}
  }
  
  /**
   * Parsed INDEX header: pos is where it starts, len is its entry count, offSize is the width of
   * each offset. Offsets are added to startPos (one byte before the data), and endPos is one past
   * the last data byte. A default instance has len 0, so getIndexVal always rejects it.
   */
  private static final class Type1CIndex
  {
    int pos;
    int len;
    int offSize;
    int startPos;
    int endPos;
    
    Type1CIndex()
    {
      this.pos = -1;
    }
  }
  
  /**
   * Returns null when the file cannot be read or parse rejects it.
   */
  public static FoFiType1C load(String fileName)
  {
    FoFiType1C result = null;
    byte[] data = FoFiBase.readFile(fileName);
    if (data != null)
    {
      FoFiType1C font = new FoFiType1C(data, data.length);
      if (font.parse()) {
        result = font;
      }
    }
    return result;
  }
  
  /**
   * Returns null when parse rejects the data. length becomes the bufferEnd that every bounds check
   * compares against.
   */
  public static FoFiType1C make(byte[] data, int length)
  {
    FoFiType1C font = new FoFiType1C(data, length);
    if (!font.parse()) {
      return null;
    }
    return font;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final String[] getEncoding()
  {
    return this.encoding;
  }
  
  /**
   * Fills every structure that glyph loading needs, in file order: each step needs offsets found
   * by the one before it. It returns false on any bounds failure inside the try block and when the
   * font has no CharStrings. The glyph tables built after the try block are set only on success.
   */
  private boolean parse()
  {
    // The slots are created here, so parse must run before getOp or cvtGlyphToPath use ops.
    for (int i = 0; i < 49; i++) {
      this.ops[i] = new Type1COp();
    }
    // A buffer whose first byte is not 1 is shifted down by one byte and shortened, so the header
    // is then read starting at offset 0.
    if ((this.bufferEnd > 0) && (this.buffer[0] != 1))
    {
      System.arraycopy(this.buffer, 1, this.buffer, 0, this.bufferEnd - this.bufferStart - 1);
      this.bufferEnd -= 1;
    }
    try
    {
      // Header byte 2 gives the header size, so the name index starts right after the header.
      this.nameIdx = getIndex(getU8(2));
      // The top-dict, string and global-subroutine indexes follow back to back, each starting at
      // the previous one's endPos.
      this.topDictIdx = getIndex(this.nameIdx.endPos);
      this.stringIdx = getIndex(this.topDictIdx.endPos);
      this.gsubrIdx = getIndex(this.stringIdx.endPos);
      // For example, 500 global subroutines give bias 107, so operand -107 calls entry 0; 5000
      // give 1131; 40000 give 32768.
      this.gsubrBias = (this.gsubrIdx.len < 1240 ? 107 : this.gsubrIdx.len < 33900 ? 1131 : 32768);
      // Only the first font of the set is used, for both its name and its top dict.
      this.name = makeString(getIndexVal(this.nameIdx, 0));
      this.topDict = new Type1CTopDict();
      // -1 means no operator seen yet. The defaults below apply to any key that is absent from the
      // dict.
      this.topDict.firstOp = -1;
      // Default matrix scales 1000 units to 1, which later yields a glyphBoxHeight of 1000.
      this.topDict.fontMatrix[0] = 0.001D;
      this.topDict.fontMatrix[1] = 0.0D;
      this.topDict.fontMatrix[2] = 0.0D;
      this.topDict.fontMatrix[3] = 0.001D;
      this.topDict.fontMatrix[4] = 0.0D;
      this.topDict.fontMatrix[5] = 0.0D;
      this.topDict.fontBBox[0] = 0.0D;
      this.topDict.fontBBox[1] = 0.0D;
      this.topDict.fontBBox[2] = 0.0D;
      this.topDict.fontBBox[3] = 0.0D;
      this.topDict.charsetOffset = 0;
      this.topDict.encodingOffset = 0;
      this.topDict.charStringsOffset = 0;
      this.topDict.privateSize = 0;
      this.topDict.privateOffset = 0;
      this.topDict.fdArrayOffset = 0;
      this.topDict.fdSelectOffset = 0;
      Type1CIndexVal topDictVal = getIndexVal(this.topDictIdx, 0);
      int dictPos = topDictVal.pos;
      this.nOps = 0;
      // getOp pushes each number; when it pushes an operator, that entry is popped and the numbers
      // before it sit in ops[0..nOps-1]. For example, the bytes for 500 followed by operator 17
      // leave ops[0].num = 500 and set charStringsOffset to 500.
      while (dictPos < topDictVal.pos + topDictVal.len)
      {
        dictPos = getOp(dictPos, false);
        // getOp always leaves the token it just read at nOps - 1.
        if (!this.ops[(this.nOps - 1)].isNum)
        {
          this.nOps -= 1;
          // Only the very first operator is kept; a top dict that begins with ROS is treated as
          // CID-keyed below.
          if (this.topDict.firstOp < 0) {
            this.topDict.firstOp = this.ops[this.nOps].op;
          }
          switch (this.ops[this.nOps].op)
          {
          case 5: 
            this.topDict.fontBBox[0] = this.ops[0].num;
            this.topDict.fontBBox[1] = this.ops[1].num;
            this.topDict.fontBBox[2] = this.ops[2].num;
            this.topDict.fontBBox[3] = this.ops[3].num;
            break;
          case 15: 
            this.topDict.charsetOffset = ((int)this.ops[0].num);
            break;
          case 16: 
            this.topDict.encodingOffset = ((int)this.ops[0].num);
            break;
          case 17: 
            this.topDict.charStringsOffset = ((int)this.ops[0].num);
            break;
          // The Private operator takes the size first and the offset second.
          case 18: 
            this.topDict.privateSize = ((int)this.ops[0].num);
            this.topDict.privateOffset = ((int)this.ops[1].num);
            break;
          // Escaped operators arrive as 3072 plus the second byte: 3079 is 12 7, 3108 is 12 36 and
          // 3109 is 12 37.
          case 3079: 
            this.topDict.fontMatrix[0] = this.ops[0].num;
            this.topDict.fontMatrix[1] = this.ops[1].num;
            this.topDict.fontMatrix[2] = this.ops[2].num;
            this.topDict.fontMatrix[3] = this.ops[3].num;
            this.topDict.fontMatrix[4] = this.ops[4].num;
            this.topDict.fontMatrix[5] = this.ops[5].num;
            break;
          case 3108: 
            this.topDict.fdArrayOffset = ((int)this.ops[0].num);
            break;
          case 3109: 
            this.topDict.fdSelectOffset = ((int)this.ops[0].num);
            break;
          default: 
            break;
          }
          // Clearing the stack after every operator makes the next operator's operands start at
          // ops[0] again.
          this.nOps = 0;
        }
      }
      // a top dict starting with ROS (12 30) marks a CID-keyed font
      if (this.topDict.firstOp == 3102)
      {
        // A CID font without an FDArray gets one empty private dict: readPrivateDict(0, 0) returns
        // subrsOffset 0.
        if (this.topDict.fdArrayOffset == 0)
        {
          this.nFDs = 1;
          this.privateDicts = new Type1CPrivateDict[1];
          this.privateDicts[0] = readPrivateDict(0, 0);
        }
        else
        {
          // Each FDArray entry is a small dict. Only its FontMatrix and Private operators are
          // used, and scanning stops at Private.
          Type1CIndex fdArrayIdx = getIndex(this.topDict.fdArrayOffset);
          this.nFDs = fdArrayIdx.len;
          this.privateDicts = new Type1CPrivateDict[this.nFDs];
          for (int fd = 0; fd < this.nFDs; fd++)
          {
            Type1CIndexVal fdVal = getIndexVal(fdArrayIdx, fd);
            int fdPos = fdVal.pos;
            int fdEnd = fdVal.pos + fdVal.len;
            double[] fdFontMatrix = new double[6];
            boolean hasFontMatrix = false;
            int privateOffset = 0;
            int privateSize = 0;
            this.nOps = 0;
            while (fdPos < fdEnd)
            {
              fdPos = getOp(fdPos, false);
              // Numbers only accumulate on the stack; the loop continues until an operator
              // arrives.
              if (this.ops[(this.nOps - 1)].isNum) {
                continue;
              }
              if (this.ops[(this.nOps - 1)].op == 18)
              {
                // nOps still counts the operator entry here, so fewer than two numbers before
                // Private makes the whole parse fail.
                if (this.nOps < 3) {
                  throw new FoFiBoundsException();
                }
                privateSize = (int)this.ops[0].num;
                privateOffset = (int)this.ops[1].num;
                break;
              }
              if (this.ops[(this.nOps - 1)].op == 3079)
              {
                fdFontMatrix[0] = this.ops[0].num;
                fdFontMatrix[1] = this.ops[1].num;
                fdFontMatrix[2] = this.ops[2].num;
                fdFontMatrix[3] = this.ops[3].num;
                fdFontMatrix[4] = this.ops[4].num;
                fdFontMatrix[5] = this.ops[5].num;
                hasFontMatrix = true;
              }
              this.nOps = 0;
            }
            // An FD without a Private operator keeps offset and size 0 and so gets an empty
            // private dict.
            Type1CPrivateDict privateDict = readPrivateDict(privateOffset, privateSize);
            // Without an FD FontMatrix, the private dict's matrix stays all zeros.
            if (hasFontMatrix)
            {
              privateDict.fontMatrix[0] = fdFontMatrix[0];
              privateDict.fontMatrix[1] = fdFontMatrix[1];
              privateDict.fontMatrix[2] = fdFontMatrix[2];
              privateDict.fontMatrix[3] = fdFontMatrix[3];
              privateDict.fontMatrix[4] = fdFontMatrix[4];
              privateDict.fontMatrix[5] = fdFontMatrix[5];
            }
            this.privateDicts[fd] = privateDict;
          }
        }
      }
      else
      {
        this.privateDicts = new Type1CPrivateDict[1];
        this.privateDicts[0] = readPrivateDict(this.topDict.privateOffset, this.topDict.privateSize);
      }
      // A font with no CharStrings offset is rejected; without it, no glyph can be located.
      if (this.topDict.charStringsOffset <= 0) {
        return false;
      }
      this.charStringsIdx = getIndex(this.topDict.charStringsOffset);
      this.nGlyphs = this.charStringsIdx.len;
      if (this.topDict.firstOp == 3102)
      {
        this.fdSelect = new int[this.nGlyphs];
        // Without an FDSelect, every glyph uses font dict 0.
        if (this.topDict.fdSelectOffset == 0)
        {
          for (int glyph = 0; glyph < this.nGlyphs; glyph++) {
            this.fdSelect[glyph] = 0;
          }
        }
        else
        {
          // The first byte is the format; the data follows it.
          int selectPos = this.topDict.fdSelectOffset + 1;
          int format = getU8(this.topDict.fdSelectOffset);
          if (format == 0)
          {
            // Format 0 holds one FD byte per glyph; that region of the buffer is checked before
            // the bytes are read.
            checkRegion(selectPos, this.nGlyphs);
            for (int glyph = 0; glyph < this.nGlyphs; glyph++) {
              this.fdSelect[glyph] = getU8(selectPos + glyph);
            }
          }
          else if (format == 3)
          {
            // Format 3 holds a range count, the first glyph, then 3-byte ranges (FD byte, next
            // range's first glyph). For example, 2 ranges starting at 0 with (0, 10) and (1, 25),
            // and 25 glyphs, give glyphs 0 to 9 FD 0 and 10 to 24 FD 1.
            int nRanges = getU16BE(selectPos);
            selectPos += 2;
            int first = getU16BE(selectPos);
            selectPos += 2;
            for (int range = 1; range <= nRanges; range++)
            {
              int fd = getU8(selectPos);
              int next = getU16BE(selectPos + 1);
              selectPos += 3;
              // Ranges must not go backwards or past nGlyphs, which keeps every fdSelect index in
              // bounds; glyphs that no range covers keep 0.
              if ((first > next) || (next > this.nGlyphs)) {
                throw new FoFiBoundsException();
              }
              for (; first < next; first++) {
                this.fdSelect[first] = fd;
              }
              first = next;
            }
          }
          else
          {
            // Any other format falls back to font dict 0 for all glyphs.
            for (int glyph = 0; glyph < this.nGlyphs; glyph++) {
              this.fdSelect[glyph] = 0;
            }
          }
        }
      }
      // Offsets 0, 1 and 2 name predefined charsets rather than positions in the buffer.
      if (this.topDict.charsetOffset == 0)
      {
        this.charset = FoFiEncodings.type1CISOAdobeCharset;
      }
      else if (this.topDict.charsetOffset == 1)
      {
        this.charset = FoFiEncodings.type1CExpertCharset;
      }
      else if (this.topDict.charsetOffset == 2)
      {
        this.charset = FoFiEncodings.type1CExpertSubsetCharset;
      }
      // A predefined charset shorter than the glyph count is copied into a zero-filled array of
      // nGlyphs entries; otherwise the shared predefined array is used as it is.
      if ((this.topDict.charsetOffset <= 2) && (this.charset.length < this.nGlyphs))
      {
        int[] fullCharset = new int[this.nGlyphs];
        System.arraycopy(this.charset, 0, fullCharset, 0, this.charset.length);
        this.charset = fullCharset;
      }
      else if (this.topDict.charsetOffset > 2)
      {
        // Custom charset: glyph 0 keeps 0, and data starts at glyph 1.
        this.charset = new int[this.nGlyphs];
        for (int glyph = 0; glyph < this.nGlyphs; glyph++) {
          this.charset[glyph] = 0;
        }
        int charsetPos = this.topDict.charsetOffset + 1;
        int format = getU8(this.topDict.charsetOffset);
        // Format 0 holds one 2-byte SID per glyph.
        if (format == 0)
        {
          for (int glyph = 1; glyph < this.nGlyphs; glyph++)
          {
            this.charset[glyph] = getU16BE(charsetPos);
            charsetPos += 2;
          }
        }
        else if (format == 1)
        {
          int glyph = 1;
          while (glyph < this.nGlyphs)
          {
            int sid = getU16BE(charsetPos);
            charsetPos += 2;
            int nLeft = getU8(charsetPos);
            charsetPos += 1;
            for (int count = 0; (count <= nLeft) && (glyph < this.nGlyphs); count++)
            {
              this.charset[glyph] = sid;
              glyph++;
              sid++;
            }
          }
        }
        else if (format == 2)
        {
          int glyph = 1;
          while (glyph < this.nGlyphs)
          {
            int sid = getU16BE(charsetPos);
            charsetPos += 2;
            int nLeft = getU16BE(charsetPos);
            charsetPos += 2;
            for (int count = 0; (count <= nLeft) && (glyph < this.nGlyphs); count++)
            {
              this.charset[glyph] = sid;
              glyph++;
              sid++;
            }
          }
        }
      }
      // Only fonts that are neither CID-keyed nor start with escape 12 20 get an encoding.
      if ((this.topDict.firstOp != 3092) && (this.topDict.firstOp != 3102))
      {
        // Encoding offsets 0 and 1 select the predefined standard and expert encodings.
        if (this.topDict.encodingOffset == 0)
        {
          this.encoding = FoFiEncodings.type1StandardEncoding;
        }
        else if (this.topDict.encodingOffset == 1)
        {
          this.encoding = FoFiEncodings.type1ExpertEncoding;
        }
        else
        {
          // Codes that the custom encoding never mentions stay null.
          this.encoding = new String[256];
          for (int code = 0; code < 256; code++) {
            this.encoding[code] = null;
          }
          int encodingPos = this.topDict.encodingOffset + 1;
          int format = getU8(this.topDict.encodingOffset);
          int supplementPos;
          // The low seven bits hold the format, and the high bit flags a supplement list after the
          // main data.
          if ((format & 0x7F) == 0)
          {
            // Format 0 holds a count byte, then one code byte per glyph starting at glyph 1. For
            // example, a count of 3 makes nCodes 4, so glyphs 1 to 3 are read; the count is
            // clamped to the number of glyphs.
            supplementPos = encodingPos + 1;
            int nCodes = getU8(encodingPos) + 1;
            if (nCodes > this.nGlyphs) {
              nCodes = this.nGlyphs;
            }
            for (int glyph = 1; glyph < nCodes; glyph++)
            {
              int code = getU8(supplementPos);
              supplementPos++;
              this.encoding[code] = getString(this.charset[glyph]);
            }
          }
          else
          {
            if ((format & 0x7F) == 1)
            {
              // Format 1 holds ranges of a first code and nLeft. Codes keep rising through a
              // range, so any that pass 255 are skipped rather than stored.
              int nRanges = getU8(encodingPos);
              encodingPos++;
              int glyph = 1;
              for (int range = 0; range < nRanges; range++)
              {
                int code = getU8(encodingPos);
                int nLeft = getU8(encodingPos + 1);
                encodingPos += 2;
                for (int count = 0; (count <= nLeft) && (glyph < this.nGlyphs); count++)
                {
                  if (code < 256) {
                    this.encoding[code] = getString(this.charset[glyph]);
                  }
                  glyph++;
                  code++;
                }
              }
            }
            // Supplements follow the format 1 ranges; for any other non-zero format no data has
            // been consumed.
            supplementPos = encodingPos;
          }
          // Each supplement is a code byte and a 2-byte SID, and it overrides whatever the main
          // data assigned to that code.
          if ((format & 0x80) != 0)
          {
            int nSupplements = getU8(supplementPos);
            supplementPos++;
            for (int supplement = 0; supplement < nSupplements; supplement++)
            {
              int code = getU8(supplementPos);
              int sid = getU16BE(supplementPos + 1);
              supplementPos += 3;
              this.encoding[code] = getString(sid);
            }
          }
        }
      }
    }
    catch (FoFiBoundsException e)
    {
      return false;
    }
    // glyphBoxHeight is the inverse of the x scale: the default 0.001 gives 1000, and 0.0005 gives
    // 2000; a non-positive scale also falls back to 1000.
    if (this.topDict.fontMatrix[0] > 0.0D) {
      this.glyphBoxHeight = ((float)(1.0D / this.topDict.fontMatrix[0]));
    } else {
      this.glyphBoxHeight = 1000.0F;
    }
    // Glyph 0 keeps a null name, and a SID that cannot be resolved leaves only that glyph's name
    // null instead of failing the parse.
    this.glyphNameTable = new String[this.nGlyphs];
    for (int glyph = 1; glyph < this.nGlyphs; glyph++) {
      try
      {
        this.glyphNameTable[glyph] = getString(this.charset[glyph]);
      }
      catch (FoFiBoundsException e) {}
    }
    // The table is sized to the largest charset value plus one, with at least 256 entries, so
    // every SID or CID below indexes it.
    int maxCode = 255;
    for (int glyph = 1; glyph < this.nGlyphs; glyph++) {
      if (this.charset[glyph] > maxCode) {
        maxCode = this.charset[glyph];
      }
    }
    maxCode++;
    this.charToGlyphTable = new int[maxCode];
    // When two glyphs share a value, the later glyph wins. Glyph 0 is never stored, so unmapped
    // entries read 0.
    for (int glyph = 1; glyph < this.nGlyphs; glyph++) {
      this.charToGlyphTable[this.charset[glyph]] = glyph;
    }
    // Outlines are built lazily by loadGlyphPath; these arrays cache each result and record that
    // loading was attempted.
    this.glyphPaths = new Path[this.nGlyphs];
    this.glyphPathLoaded = new boolean[this.nGlyphs];
    return true;
  }
  
  /**
   * Finds the glyph whose charset name equals the standard-encoding name of code by a linear scan,
   * and returns -1 when none matches or a string lookup fails. The endchar caller then passes -1
   * to getIndexVal, which throws.
   */
  private int findStdCharStringIndex(int code)
  {
    String glyphName = FoFiEncodings.type1StandardEncoding[code];
    try
    {
      for (int glyph = 0; glyph < this.glyphNameTable.length; glyph++) {
        if (glyphName.compareTo(getString(this.charset[glyph])) == 0) {
          return glyph;
        }
      }
    }
    catch (FoFiBoundsException e) {}
    return -1;
  }
  
  /**
   * Drops the advance width from the bottom of the stack by shifting every entry down one slot.
   * Callers pass the operand-count test that signals a width for their operator, and only at the
   * glyph's first stack-clearing operator.
   */
  private void skipGlyphWidth(boolean hasWidth)
  {
    if (hasWidth)
    {
      for (int i = 1; i < this.nOps; i++)
      {
        this.ops[(i - 1)].isNum = this.ops[i].isNum;
        this.ops[(i - 1)].isFP = this.ops[i].isFP;
        this.ops[(i - 1)].num = this.ops[i].num;
        this.ops[(i - 1)].op = this.ops[i].op;
      }
      this.nOps -= 1;
    }
  }
  
  /**
   * Interprets one Type 2 charstring from buffer[offset, offset + length) into path. newGlyph
   * starts a fresh Path and resets all pen and hint state. A non-subroutine call with newGlyph
   * false is an accent component: it resets state but starts the pen at (startX, startY).
   * Subroutine calls keep the pen, stack and hint count of their caller. It returns null only for
   * a new glyph that drew nothing.
   */
  private Path cvtGlyphToPath(int offset, int length, Type1CIndex subrIdx, boolean newGlyph, boolean inSubr, Path path, int startX, int startY)
  {
    if (newGlyph)
    {
      path = new Path();
      this.nOps = (this.nHints = 0);
      this.firstOp = true;
      this.openPath = false;
      this.yLocStart = (this.xLocStart = this.yLoc = this.xLoc = 0);
    }
    else if (!inSubr)
    {
      this.nOps = (this.nHints = 0);
      this.firstOp = true;
      this.openPath = false;
      this.xLoc = startX;
      this.yLoc = startY;
      this.xLocStart = this.xLoc;
      this.yLocStart = this.yLoc;
    }
    int pos = offset;
    int end = offset + length;
    // a charstring outside the buffer is not interpreted
    if ((pos < this.bufferStart) || (end > this.bufferEnd)) {
      end = pos;
    }
    while (pos < end)
    {
      int b = this.buffer[pos] & 0xFF;
      // One-byte integers are b - 139, covering -107 to 107; for example, byte 139 pushes 0 and
      // byte 32 pushes -107.
      if ((b >= 32) && (b <= 246))
      {
        pos++;
        this.ops[this.nOps].num = (b - 139);
        if (this.nOps < this.ops.length - 1) {
          this.nOps += 1;
        }
        continue;
      }
      // Byte 28 is a short integer, not an operator, so it is left to getOp further down.
      if ((b < 32) && (b != 28))
      {
        pos++;
        int opCode = b;
        // An escape byte at the very end of the charstring stops interpretation.
        if (opCode == 12)
        {
          if (pos >= end) {
            break;
          }
          opCode = (this.buffer[pos] & 0xFF) + 3072;
          pos++;
        }
        switch (opCode)
        {
        // hstem, vstem, hstemhm and vstemhm draw nothing; they only add their stem pairs to nHints
        // for later mask sizing. An odd operand count means a width comes first; for example, 5
        // operands drop the width and add 2 hints.
        case 1: 
          if (this.firstOp)
          {
            skipGlyphWidth((this.nOps & 0x1) != 0);
            this.firstOp = false;
          }
          this.nHints += this.nOps / 2;
          this.nOps = 0;
          break;
        case 3: 
          if (this.firstOp)
          {
            skipGlyphWidth((this.nOps & 0x1) != 0);
            this.firstOp = false;
          }
          this.nHints += this.nOps / 2;
          this.nOps = 0;
          break;
        case 4: 
          // vmoveto
          if (this.firstOp)
          {
            // vmoveto needs one operand, so two operands mean a width comes first.
            skipGlyphWidth(this.nOps == 2);
            this.firstOp = false;
          }
          // Before moving, an open contour is closed with a line back to its start, unless the pen
          // is already there.
          if (this.openPath)
          {
            if ((this.xLoc != this.xLocStart) || (this.yLoc != this.yLocStart)) {
              path.lineTo(this.xLocStart, this.yLocStart);
            }
            this.openPath = false;
          }
          // Nothing is added to the path here; the next drawing operator issues the moveTo at the
          // new pen position.
          this.yLoc = ((int)(this.yLoc + this.ops[0].num));
          this.xLocStart = this.xLoc;
          this.yLocStart = this.yLoc;
          this.nOps = 0;
          break;
        case 5: 
          // rlineto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          // Operands are consumed as dx, dy pairs, each drawing one line.
          for (int k = 0; k < this.nOps; k += 2)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[k].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 1)].num));
            path.lineTo(this.xLoc, this.yLoc);
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        case 6: 
          // hlineto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          // Segments alternate, starting horizontal; zero deltas add no segment, so no degenerate
          // lines are drawn.
          for (int k = 0; k < this.nOps; k++) {
            if ((k & 0x1) == 0)
            {
              float delta = this.ops[k].num;
              if (delta != 0.0F)
              {
                this.xLoc = ((int)(delta + this.xLoc));
                path.lineTo(this.xLoc, this.yLoc);
              }
            }
            else
            {
              float delta = this.ops[k].num;
              if (delta != 0.0F)
              {
                this.yLoc = ((int)(delta + this.yLoc));
                path.lineTo(this.xLoc, this.yLoc);
              }
            }
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        case 7: 
          // vlineto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          // The mirror of hlineto: segments alternate, starting vertical.
          for (int k = 0; k < this.nOps; k++) {
            if ((k & 0x1) == 0)
            {
              float delta = this.ops[k].num;
              if (delta != 0.0F)
              {
                this.yLoc = ((int)(delta + this.yLoc));
                path.lineTo(this.xLoc, this.yLoc);
              }
            }
            else
            {
              float delta = this.ops[k].num;
              if (delta != 0.0F)
              {
                this.xLoc = ((int)(delta + this.xLoc));
                path.lineTo(this.xLoc, this.yLoc);
              }
            }
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        case 8: 
          // rrcurveto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          // Each curve consumes six deltas: two control points and the end point, each relative to
          // the point before it.
          for (int k = 0; k < this.nOps; k += 6)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[k].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 1)].num));
            float x1 = this.xLoc;
            float y1 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 2)].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
            float x2 = this.xLoc;
            float y2 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 4)].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 5)].num));
            path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        case 10: 
          // callsubr
          if (this.nOps > 0)
          {
            // The local bias follows the same 1240 and 33900 thresholds as gsubrBias; for example,
            // with 100 local subroutines, operand -107 calls entry 0. The index is popped first,
            // so the subroutine sees only the operands below it.
            int subr = (subrIdx.len < 1240 ? 107 : subrIdx.len < 33900 ? 1131 : 32768) + (int)this.ops[(this.nOps - 1)].num;
            this.nOps -= 1;
            try
            {
              // Any failure, whether a bad subroutine number or a problem inside the subroutine,
              // is swallowed, and interpretation continues after the call.
              Type1CIndexVal subrVal = getIndexVal(subrIdx, subr);
              // Beyond 10 nested calls the subroutine is skipped, which bounds recursion from
              // charstrings that call themselves.
              if (this.subrDepth < 10)
              {
                this.subrDepth += 1;
                try
                {
                  cvtGlyphToPath(subrVal.pos, subrVal.len, subrIdx, false, true, path, 0, 0);
                }
                finally
                {
                  this.subrDepth -= 1;
                }
              }
            }
            catch (Exception e) {}
          }
          break;
        // return needs no action here: the nested call ends when its byte range is used up.
        case 11: 
          break;
        case 14: 
          // endchar, with an optional accented character composition
          if (this.firstOp)
          {
            // endchar takes zero or four arguments, so one or five operands mean a width comes
            // first.
            skipGlyphWidth((this.nOps == 1) || (this.nOps == 5));
            this.firstOp = false;
          }
          if (this.openPath)
          {
            if ((this.xLoc != this.xLocStart) || (this.yLoc != this.yLocStart)) {
              path.lineTo(this.xLocStart, this.yLocStart);
            }
            this.openPath = false;
          }
          // Four operands make endchar compose an accented character: a base and an accent, given
          // as standard-encoding codes and looked up through findStdCharStringIndex. Each
          // component resets the pen: the base starts at (0, 0) and the accent at (accentX,
          // accentY). Both are drawn into the same path.
          if (this.nOps == 4)
          {
            try
            {
              int accentX = (int)this.ops[(this.nOps - 4)].num;
              int accentY = (int)this.ops[(this.nOps - 3)].num;
              int baseCode = (int)this.ops[(this.nOps - 2)].num;
              int accentCode = (int)this.ops[(this.nOps - 1)].num;
              if (this.subrDepth < 10)
              {
                this.subrDepth += 1;
                try
                {
                  Type1CIndexVal baseVal = getIndexVal(this.charStringsIdx, findStdCharStringIndex(baseCode));
                  cvtGlyphToPath(baseVal.pos, baseVal.len, subrIdx, false, false, path, 0, 0);
                  Type1CIndexVal accentVal = getIndexVal(this.charStringsIdx, findStdCharStringIndex(accentCode));
                  cvtGlyphToPath(accentVal.pos, accentVal.len, subrIdx, false, false, path, accentX, accentY);
                }
                finally
                {
                  this.subrDepth -= 1;
                }
              }
            }
            catch (Exception e) {}
          }
          this.nOps = 0;
          break;
        // Opcode 15 draws nothing and clears the stack; as a glyph's first operator, any operand
        // before it is taken as the width.
        case 15: 
          if (this.firstOp)
          {
            skipGlyphWidth(this.nOps > 0);
            this.firstOp = false;
          }
          this.nOps = 0;
          break;
        case 16: 
          this.nOps = 0;
          break;
        case 18: 
          if (this.firstOp)
          {
            skipGlyphWidth((this.nOps & 0x1) != 0);
            this.firstOp = false;
          }
          this.nHints += this.nOps / 2;
          this.nOps = 0;
          break;
        // The existing comment covers the mask skip. Stems implied by operands left just before
        // the mask are counted first. The mask is ceil(nHints / 8) bytes long; for example, 10
        // hints skip 2 bytes.
        case 19: 
          // hintmask: skip the mask bytes
          if (this.firstOp)
          {
            skipGlyphWidth((this.nOps & 0x1) != 0);
            this.firstOp = false;
          }
          this.nHints += this.nOps / 2;
          pos += (this.nHints + 7 >> 3);
          this.nOps = 0;
          break;
        case 20: 
          // cntrmask: skip the mask bytes
          if (this.firstOp)
          {
            skipGlyphWidth((this.nOps & 0x1) != 0);
            this.firstOp = false;
          }
          this.nHints += this.nOps / 2;
          pos += (this.nHints + 7 >> 3);
          this.nOps = 0;
          break;
        case 21: 
          // rmoveto
          if (this.firstOp)
          {
            // rmoveto needs two operands, so three mean a width comes first.
            skipGlyphWidth(this.nOps == 3);
            this.firstOp = false;
          }
          if (this.openPath)
          {
            if ((this.xLoc != this.xLocStart) || (this.yLoc != this.yLocStart)) {
              path.lineTo(this.xLocStart, this.yLocStart);
            }
            this.openPath = false;
          }
          this.xLoc = ((int)(this.xLoc + this.ops[0].num));
          this.yLoc = ((int)(this.yLoc + this.ops[1].num));
          this.xLocStart = this.xLoc;
          this.yLocStart = this.yLoc;
          this.nOps = 0;
          break;
        case 22: 
          // hmoveto
          if (this.firstOp)
          {
            // hmoveto needs one operand, so two mean a width comes first.
            skipGlyphWidth(this.nOps == 2);
            this.firstOp = false;
          }
          if (this.openPath)
          {
            if ((this.xLoc != this.xLocStart) || (this.yLoc != this.yLocStart)) {
              path.lineTo(this.xLocStart, this.yLocStart);
            }
            this.openPath = false;
          }
          this.xLoc = ((int)(this.xLoc + this.ops[0].num));
          this.xLocStart = this.xLoc;
          this.yLocStart = this.yLoc;
          this.nOps = 0;
          break;
        case 23: 
          if (this.firstOp)
          {
            skipGlyphWidth((this.nOps & 0x1) != 0);
            this.firstOp = false;
          }
          this.nHints += this.nOps / 2;
          this.nOps = 0;
          break;
        case 24: 
        {
          // rcurveline
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          // Curves are drawn while more than two operands remain, and the last pair is a line. For
          // example, 8 operands give one curve from ops[0..5] and a line by ops[6], ops[7]. The
          // check below only keeps the index inside the array.
          int k;
          for (k = 0; k < this.nOps - 2; k += 6)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[k].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 1)].num));
            float x1 = this.xLoc;
            float y1 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 2)].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
            float x2 = this.xLoc;
            float y2 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 4)].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 5)].num));
            path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          }
          if (k + 1 < this.ops.length)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[k].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 1)].num));
            path.lineTo(this.xLoc, this.yLoc);
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        case 25: 
        {
          // rlinecurve
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          // Lines are drawn while more than six operands remain, and the last six form one curve.
          // For example, 10 operands give lines at k = 0 and 2, then a curve from ops[4..9].
          int k;
          for (k = 0; k < this.nOps - 6; k += 2)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[k].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 1)].num));
            path.lineTo(this.xLoc, this.yLoc);
          }
          this.xLoc = ((int)(this.xLoc + this.ops[k].num));
          this.yLoc = ((int)(this.yLoc + this.ops[(k + 1)].num));
          float x1 = this.xLoc;
          float y1 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[(k + 2)].num));
          this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
          float x2 = this.xLoc;
          float y2 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[(k + 4)].num));
          this.yLoc = ((int)(this.yLoc + this.ops[(k + 5)].num));
          path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        case 26: 
        {
          // vvcurveto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          int k;
          // Each curve takes four operands, with vertical start and end tangents. An odd count
          // adds a leading dx for the first curve, so that curve uses five operands and the rest
          // start at k = 5.
          if (this.nOps % 2 == 1)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[0].num));
            this.yLoc = ((int)(this.yLoc + this.ops[1].num));
            float x1 = this.xLoc;
            float y1 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[2].num));
            this.yLoc = ((int)(this.yLoc + this.ops[3].num));
            float x2 = this.xLoc;
            float y2 = this.yLoc;
            this.yLoc = ((int)(this.yLoc + this.ops[4].num));
            path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            k = 5;
          }
          else
          {
            k = 0;
          }
          for (; k < this.nOps; k += 4)
          {
            this.yLoc = ((int)(this.yLoc + this.ops[k].num));
            float x1 = this.xLoc;
            float y1 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
            float x2 = this.xLoc;
            float y2 = this.yLoc;
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
            path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        case 27: 
        {
          // hhcurveto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          int k;
          // The horizontal mirror of vvcurveto: an odd count adds a leading dy before the first
          // curve's dxa.
          if (this.nOps % 2 == 1)
          {
            this.yLoc = ((int)(this.yLoc + this.ops[0].num));
            this.xLoc = ((int)(this.xLoc + this.ops[1].num));
            float x1 = this.xLoc;
            float y1 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[2].num));
            this.yLoc = ((int)(this.yLoc + this.ops[3].num));
            float x2 = this.xLoc;
            float y2 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[4].num));
            path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            k = 5;
          }
          else
          {
            k = 0;
          }
          for (; k < this.nOps; k += 4)
          {
            this.xLoc = ((int)(this.xLoc + this.ops[k].num));
            float x1 = this.xLoc;
            float y1 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
            this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
            float x2 = this.xLoc;
            float y2 = this.yLoc;
            this.xLoc = ((int)(this.xLoc + this.ops[(k + 3)].num));
            path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        case 29: 
          // callgsubr
          if (this.nOps > 0)
          {
            // The global bias was fixed in parse. subrIdx is passed on so that local calls made
            // inside a global subroutine still use the glyph's local index. Only bounds failures
            // are swallowed here.
            int subr = this.gsubrBias + (int)this.ops[(this.nOps - 1)].num;
            this.nOps -= 1;
            try
            {
              Type1CIndexVal subrVal = getIndexVal(this.gsubrIdx, subr);
              if (this.subrDepth < 10)
              {
                this.subrDepth += 1;
                try
                {
                  cvtGlyphToPath(subrVal.pos, subrVal.len, subrIdx, false, true, path, 0, 0);
                }
                finally
                {
                  this.subrDepth -= 1;
                }
              }
            }
            catch (FoFiBoundsException e) {}
          }
          break;
        case 30: 
        {
          // vhcurveto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          int k;
          // Curves alternate every four operands: even groups start vertical and end horizontal,
          // odd groups the reverse. The loop stops early when exactly five operands remain, so the
          // last curve can take the extra operand as its final perpendicular delta. For example, 9
          // operands give a vertical-start curve, then a five-operand horizontal-start curve.
          for (k = 0; (k < this.nOps) && (k != this.nOps - 5); k += 4) {
            if (k % 8 == 0)
            {
              this.yLoc = ((int)(this.yLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 3)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
            else
            {
              this.xLoc = ((int)(this.xLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
          }
          if (k == this.nOps - 5)
          {
            if (k % 8 == 0)
            {
              this.yLoc = ((int)(this.yLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 3)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 4)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
            else
            {
              this.xLoc = ((int)(this.xLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 4)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        case 31: 
        {
          // hvcurveto
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          int k;
          // The mirror of vhcurveto: even groups start horizontal, and the five-operand tail works
          // the same way.
          for (k = 0; (k < this.nOps) && (k != this.nOps - 5); k += 4) {
            if (k % 8 == 0)
            {
              this.xLoc = ((int)(this.xLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
            else
            {
              this.yLoc = ((int)(this.yLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 3)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
          }
          if (k == this.nOps - 5)
          {
            if (k % 8 == 0)
            {
              this.xLoc = ((int)(this.xLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 3)].num));
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 4)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
            else
            {
              this.yLoc = ((int)(this.yLoc + this.ops[k].num));
              float x1 = this.xLoc;
              float y1 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 1)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 2)].num));
              float x2 = this.xLoc;
              float y2 = this.yLoc;
              this.xLoc = ((int)(this.xLoc + this.ops[(k + 3)].num));
              this.yLoc = ((int)(this.yLoc + this.ops[(k + 4)].num));
              path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
            }
          }
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        // This and the escaped operators below are not evaluated; their operands are discarded, so
        // nothing they would compute reaches the path.
        case 3072: 
          this.nOps = 0;
          break;
        case 3075: 
        case 3076: 
        case 3077: 
        case 3080: 
        case 3081: 
        case 3082: 
        case 3083: 
        case 3084: 
        case 3085: 
        case 3086: 
        case 3087: 
        case 3090: 
        case 3092: 
        case 3093: 
        case 3094: 
        case 3095: 
        case 3096: 
        case 3098: 
        case 3099: 
        case 3100: 
        case 3101: 
        case 3102: 
          this.nOps = 0;
          break;
        // Seven operands give two curves joined at a horizontal tangent. The second curve's y step
        // is -ops[2], which brings the end back to the starting height.
        case 3106: 
        {
          // hflex
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          this.xLoc = ((int)(this.xLoc + this.ops[0].num));
          float x1 = this.xLoc;
          float y1 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[1].num));
          this.yLoc = ((int)(this.yLoc + this.ops[2].num));
          float x2 = this.xLoc;
          float y2 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[3].num));
          path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          this.xLoc = ((int)(this.xLoc + this.ops[4].num));
          float x3 = this.xLoc;
          float y3 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[5].num));
          this.yLoc = ((int)(this.yLoc - this.ops[2].num));
          float x4 = this.xLoc;
          float y4 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[6].num));
          path.cubicTo(x3, y3, x4, y4, this.xLoc, this.yLoc);
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        // Twelve deltas give two curves; a thirteenth operand, if present, is never read.
        case 3107: 
        {
          // flex
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          this.xLoc = ((int)(this.xLoc + this.ops[0].num));
          this.yLoc = ((int)(this.yLoc + this.ops[1].num));
          float x1 = this.xLoc;
          float y1 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[2].num));
          this.yLoc = ((int)(this.yLoc + this.ops[3].num));
          float x2 = this.xLoc;
          float y2 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[4].num));
          this.yLoc = ((int)(this.yLoc + this.ops[5].num));
          path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          this.xLoc = ((int)(this.xLoc + this.ops[6].num));
          this.yLoc = ((int)(this.yLoc + this.ops[7].num));
          float x3 = this.xLoc;
          float y3 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[8].num));
          this.yLoc = ((int)(this.yLoc + this.ops[9].num));
          float x4 = this.xLoc;
          float y4 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[10].num));
          this.yLoc = ((int)(this.yLoc + this.ops[11].num));
          path.cubicTo(x3, y3, x4, y4, this.xLoc, this.yLoc);
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        // Nine operands give two curves. The final dy is the negated sum of dy1, dy2 and dy5, so
        // the curve ends at its starting height.
        case 3108: 
        {
          // hflex1
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          this.xLoc = ((int)(this.xLoc + this.ops[0].num));
          this.yLoc = ((int)(this.yLoc + this.ops[1].num));
          float x1 = this.xLoc;
          float y1 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[2].num));
          this.yLoc = ((int)(this.yLoc + this.ops[3].num));
          float x2 = this.xLoc;
          float y2 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[4].num));
          path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          this.xLoc = ((int)(this.xLoc + this.ops[5].num));
          float x3 = this.xLoc;
          float y3 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[6].num));
          this.yLoc = ((int)(this.yLoc + this.ops[7].num));
          float x4 = this.xLoc;
          float y4 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[8].num));
          this.yLoc = ((int)(this.yLoc - (this.ops[1].num + this.ops[3].num + this.ops[7].num)));
          path.cubicTo(x3, y3, x4, y4, this.xLoc, this.yLoc);
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        case 3109: 
        {
          // flex1: the last point moves along the dominant axis
          if (!this.openPath)
          {
            path.moveTo(this.xLoc, this.yLoc);
            this.openPath = true;
          }
          this.xLoc = ((int)(this.xLoc + this.ops[0].num));
          this.yLoc = ((int)(this.yLoc + this.ops[1].num));
          float x1 = this.xLoc;
          float y1 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[2].num));
          this.yLoc = ((int)(this.yLoc + this.ops[3].num));
          float x2 = this.xLoc;
          float y2 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[4].num));
          this.yLoc = ((int)(this.yLoc + this.ops[5].num));
          path.cubicTo(x1, y1, x2, y2, this.xLoc, this.yLoc);
          this.xLoc = ((int)(this.xLoc + this.ops[6].num));
          this.yLoc = ((int)(this.yLoc + this.ops[7].num));
          float x3 = this.xLoc;
          float y3 = this.yLoc;
          this.xLoc = ((int)(this.xLoc + this.ops[8].num));
          this.yLoc = ((int)(this.yLoc + this.ops[9].num));
          float x4 = this.xLoc;
          float y4 = this.yLoc;
          // Sums of the first five delta pairs. For example, dx 100 and dy 20 make x advance by
          // ops[10] while y returns by -20 to the starting height.
          float dx = this.ops[0].num + this.ops[2].num + this.ops[4].num + this.ops[6].num + this.ops[8].num;
          float dy = this.ops[1].num + this.ops[3].num + this.ops[5].num + this.ops[7].num + this.ops[9].num;
          if (Math.abs(dx) > Math.abs(dy))
          {
            this.xLoc = ((int)(this.xLoc + this.ops[10].num));
            this.yLoc = ((int)(this.yLoc - dy));
          }
          else
          {
            this.xLoc = ((int)(this.xLoc - dx));
            this.yLoc = ((int)(this.yLoc + this.ops[10].num));
          }
          path.cubicTo(x3, y3, x4, y4, this.xLoc, this.yLoc);
          this.nOps = 0;
          this.openPath = true;
          break;
        }
        default: 
          this.nOps = 0;
          break;
        }
        continue;
      }
      // Two-byte positive integers: (b - 247) * 256 + 108 + next byte, covering 108 to 1131. For
      // example, 247 then 0 give 108, and 250 then 255 give 1131.
      if ((b >= 247) && (b <= 250))
      {
        Type1COp operand = this.ops[this.nOps];
        // When the second byte lies past the end, control reaches the final break and the glyph
        // ends.
        if (pos + 1 < end)
        {
          operand.num = (((b - 247) << 8) + 108 + (this.buffer[(pos + 1)] & 0xFF));
          pos += 2;
          if (this.nOps < this.ops.length - 1) {
            this.nOps += 1;
          }
          continue;
        }
      }
      else if ((b >= 251) && (b <= 254))
      {
        Type1COp operand = this.ops[this.nOps];
        if (pos + 1 < end)
        {
          operand.num = (-((b - 251) << 8) - 108 - (this.buffer[(pos + 1)] & 0xFF));
          pos += 2;
          if (this.nOps < this.ops.length - 1) {
            this.nOps += 1;
          }
          continue;
        }
      }
      else
      {
        try
        {
          // Only bytes 28 and 255 reach here; getOp decodes them in charstring mode and pushes
          // them itself. A decode failure ends the glyph.
          pos = getOp(pos, true);
          continue;
        }
        catch (FoFiBoundsException e) {}
      }
      break;
    }
    if ((newGlyph) && (path.isEmpty())) {
      return null;
    }
    return path;
  }
  
  /**
   * Reads the INDEX at pos: a 2-byte count, a 1-byte offSize, count + 1 one-based offsets, then
   * the data. For example, count 2 and offSize 1 at pos 100 put the offsets at 103 to 105 and
   * startPos at 105, so offset 1 maps to byte 106. endPos adds the last offset to startPos.
   */
  private Type1CIndex getIndex(int pos)
    throws FoFiBoundsException
  {
    Type1CIndex index = new Type1CIndex();
    index.pos = pos;
    index.len = getU16BE(pos);
    // An empty INDEX is just its 2-byte count.
    if (index.len == 0)
    {
      index.offSize = 0;
      index.startPos = (index.endPos = pos + 2);
    }
    else
    {
      index.offSize = getU8(pos + 2);
      // Offsets wider than four bytes would not fit in an int, so offSize must be 1 to 4.
      if ((index.offSize <= 0) || (index.offSize > 4)) {
        throw new FoFiBoundsException();
      }
      index.startPos = (pos + 3 + (index.len + 1) * index.offSize - 1);
      if ((index.startPos < 0) || (index.startPos >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      index.endPos = (index.startPos + getUVarBE(pos + 3 + index.len * index.offSize, index.offSize));
      if ((index.endPos < index.startPos) || (index.endPos > this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
    }
    return index;
  }
  
  /**
   * An entry spans from its own offset to the next entry's offset. Both ends must lie inside the
   * data, and the end may not come before the start. A zero-length entry passes unless it sits at
   * the very first data position.
   */
  private Type1CIndexVal getIndexVal(Type1CIndex index, int entry)
    throws FoFiBoundsException
  {
    Type1CIndexVal indexVal = new Type1CIndexVal();
    if ((entry < 0) || (entry >= index.len)) {
      throw new FoFiBoundsException();
    }
    int start = index.startPos + getUVarBE(index.pos + 3 + index.offSize * entry, index.offSize);
    int end = index.startPos + getUVarBE(index.pos + 3 + (entry + 1) * index.offSize, index.offSize);
    if ((start < index.startPos) || (start > index.endPos) || (end <= index.startPos) || (end > index.endPos) || (end < start)) {
      throw new FoFiBoundsException();
    }
    indexVal.pos = start;
    indexVal.len = (end - start);
    return indexVal;
  }
  
  /**
   * Scans the private dict at offset for the Subrs operator (19) only. Its operand is relative to
   * the private dict, so the dict offset is added to make it absolute. A zero offset or length
   * means no local subroutines.
   */
  private Type1CPrivateDict readPrivateDict(int offset, int length)
    throws FoFiBoundsException
  {
    Type1CPrivateDict privateDict = new Type1CPrivateDict();
    privateDict.subrsOffset = 0;
    if ((offset == 0) || (length == 0)) {
      return privateDict;
    }
    // The dict is read through the shared ops stack, so any operands left on it are discarded
    // first.
    this.nOps = 0;
    int pos = offset;
    while (pos < offset + length)
    {
      pos = getOp(pos, false);
      if (!this.ops[(this.nOps - 1)].isNum)
      {
        this.nOps -= 1;
        switch (this.ops[this.nOps].op)
        {
        case 19: 
          privateDict.subrsOffset = (offset + (int)this.ops[0].num);
          break;
        default: 
          break;
        }
        this.nOps = 0;
      }
    }
    return privateDict;
  }
  
  /**
   * Builds the string one character per byte with getChar, so the result has exactly len
   * characters.
   */
  private String makeString(Type1CIndexVal indexVal)
    throws FoFiBoundsException
  {
    StringBuffer text = new StringBuffer(indexVal.len);
    for (int i = 0; i < indexVal.len; i++) {
      text.append(getChar(indexVal.pos + i));
    }
    return text.toString();
  }
  
  /**
   * SIDs below 391 name the built-in standard strings; higher SIDs index the font's string INDEX
   * from 0. For example, SID 391 reads string entry 0.
   */
  private String getString(int sid)
    throws FoFiBoundsException
  {
    if (sid < 391) {
      return FoFiEncodings.type1CStdStrings[sid];
    }
    return makeString(getIndexVal(this.stringIdx, sid - 391));
  }
  
  /**
   * Builds and caches the outline of one glyph. Out-of-range glyphs return without being marked
   * loaded. Any other failure still marks the glyph loaded with a null path, so it is not retried.
   */
  @Override
  public final void loadGlyphPath(int glyph)
  {
    if ((glyph < 0) || (glyph >= this.nGlyphs)) {
      return;
    }
    try
    {
      Type1CIndex subrIdx;
      try
      {
        // A bad font-dict choice or an unreadable Subrs INDEX falls back to an empty local index,
        // so every callsubr then fails and is skipped.
        int fd = this.fdSelect != null ? this.fdSelect[glyph] : 0;
        if ((fd < 0) || (fd >= this.privateDicts.length) || (this.privateDicts[fd] == null)) {
          throw new FoFiBoundsException();
        }
        subrIdx = this.privateDicts[fd].subrsOffset != 0 ? getIndex(this.privateDicts[fd].subrsOffset) : new Type1CIndex();
      }
      catch (FoFiBoundsException e)
      {
        subrIdx = new Type1CIndex();
      }
      Type1CIndexVal glyphVal = getIndexVal(this.charStringsIdx, glyph);
      Path glyphPath = cvtGlyphToPath(glyphVal.pos, glyphVal.len, subrIdx, true, false, null, 0, 0);
      this.glyphPaths[glyph] = glyphPath;
    }
    catch (FoFiBoundsException e) {}
    this.glyphPathLoaded[glyph] = true;
  }
  
  /**
   * Decodes one dict or charstring token at pos into ops[nOps], advances nOps unless the stack is
   * full, and returns the position after the token. In dict mode, bytes 29 and 30 are numbers; in
   * charstring mode, byte 255 is. Every read is bounds-checked against the buffer first.
   */
  private int getOp(int pos, boolean charstring)
    throws FoFiBoundsException
  {
    if ((pos < this.bufferStart) || (pos >= this.bufferEnd)) {
      throw new FoFiBoundsException();
    }
    int b0 = this.buffer[(pos++)] & 0xFF;
    Type1COp operand = this.ops[this.nOps];
    operand.isNum = true;
    operand.isFP = false;
    if (b0 == 28)
    {
      if ((pos < this.bufferStart) || (pos + 1 >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      // Byte 28 carries a signed 16-bit value, sign-extended by hand; for example, 0xFF 0xFE gives
      // -2.
      int value = (this.buffer[(pos++)] & 0xFF) << 8 | this.buffer[(pos++)] & 0xFF;
      operand.num = ((value & 0x8000) != 0 ? value | 0xFFFF0000 : value);
    }
    else if ((!charstring) && (b0 == 29))
    {
      if ((pos < this.bufferStart) || (pos + 3 >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      // Byte 29 carries a 32-bit big-endian integer, so four more bytes must exist.
      int value = (this.buffer[(pos++)] & 0xFF) << 8 | this.buffer[(pos++)] & 0xFF;
      value = value << 8 | this.buffer[(pos++)] & 0xFF;
      value = value << 8 | this.buffer[(pos++)] & 0xFF;
      operand.num = value;
    }
    else if ((!charstring) && (b0 == 30))
    {
      // real number packed in nibbles, terminated by 0xF
      StringBuffer digits = new StringBuffer();
      boolean done = false;
      while ((pos >= this.bufferStart) && (pos < this.bufferEnd))
      {
        // Each byte holds two nibbles, high first. For example, 0x1A 0x2F read as "1", ".", "2"
        // and then the terminator, giving 1.2.
        int b = this.buffer[(pos++)] & 0xFF;
        int high = b >> 4;
        int low = b & 0xF;
        if (high == 15)
        {
          done = true;
          break;
        }
        digits.append(nybChars[high]);
        if (high == 12) {
          digits.append('-');
        }
        if (low == 15)
        {
          done = true;
          break;
        }
        digits.append(nybChars[low]);
        if (low == 12) {
          digits.append('-');
        }
        // At 64 characters decoding stops and the text parsed so far is used.
        if (digits.length() >= 64)
        {
          done = true;
          break;
        }
      }
      if (!done) {
        throw new FoFiBoundsException();
      }
      try
      {
        // Text that does not parse as a float becomes 0 rather than failing.
        operand.num = Float.parseFloat(digits.toString());
      }
      catch (NumberFormatException e)
      {
        operand.num = 0.0F;
      }
      operand.isFP = true;
    }
    else if ((b0 >= 32) && (b0 <= 246))
    {
      operand.num = (b0 - 139);
    }
    else if ((b0 >= 247) && (b0 <= 250))
    {
      operand.num = (((b0 - 247) << 8) + 108);
      if ((pos < this.bufferStart) || (pos >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      operand.num += (this.buffer[(pos++)] & 0xFF);
    }
    else if ((b0 >= 251) && (b0 <= 254))
    {
      operand.num = (-((b0 - 251) << 8) - 108);
      if ((pos < this.bufferStart) || (pos >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      operand.num -= (this.buffer[(pos++)] & 0xFF);
    }
    else if ((charstring) && (b0 == 255))
    {
      // 16.16 fixed-point number
      if ((pos < this.bufferStart) || (pos + 3 >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      int value = (this.buffer[(pos++)] & 0xFF) << 8 | this.buffer[(pos++)] & 0xFF;
      value = value << 8 | this.buffer[(pos++)] & 0xFF;
      value = value << 8 | this.buffer[(pos++)] & 0xFF;
      // 16.16 fixed point: the 32-bit value is divided by 65536; for example, 0x00018000 gives
      // 1.5.
      operand.num = ((float)((float)value / 65536.0D));
      operand.isFP = true;
    }
    else if (b0 == 12)
    {
      operand.isNum = false;
      if ((pos < this.bufferStart) || (pos >= this.bufferEnd)) {
        throw new FoFiBoundsException();
      }
      // Escaped operators are stored as 0xC00 (3072) plus the second byte, which matches the cases
      // in parse and cvtGlyphToPath.
      operand.op = (0xC00 + (this.buffer[(pos++)] & 0xFF));
    }
    else
    {
      // Any other byte, including 29 and 30 in charstring mode, is taken as a one-byte operator
      // code.
      operand.isNum = false;
      operand.op = b0;
    }
    if (this.nOps < this.ops.length - 1) {
      this.nOps += 1;
    }
    return pos;
  }
}
