/*
 * Decodes a DCT-compressed image stream read from the wrapped PDFStream and hands the decoded
 * samples to callers. reset rewinds the source and parses markers through readHeader. A baseline
 * image whose scan covers every component is then decoded lazily, one band of MCUs at a time, into
 * rowBuf. Progressive or non-interleaved images are decoded entirely inside reset into
 * per-component planes in frameBuf, first as coefficients and then as samples. getChar and
 * lookChar return one component byte at a time in pixel order, while readLine returns whole lines
 * of packed pixels at a reduced scale using its own buffered bit reader and byte lookup tables.
 * Bit position, restart counters and DC predictors are shared instance state, and every read
 * returns nothing until reset has run.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.util.Arrays;

/**
 * Decoding state lives in instance fields shared by the reset-time decoder and the read methods;
 * only the clip table and its flag are static.
 */
final class DCTStream extends FilterStream
{

    /**
     * colorXform is kept as given, and reset or an APP14 segment may replace a -1 with a choice
     * drawn from the header. Four quantization tables, four DC and four AC Huffman tables and four
     * component records are allocated, matching the 0..3 selector range the header readers
     * enforce. rowBuf and frameBuf rows stay null until reset sizes them.
     */
    DCTStream(PDFStream str, int colorXform)
    {
        super(str);
        quantTables = new short[4][64];
        dcHuffTables = new HuffTable[4];
        acHuffTables = new HuffTable[4];
        rowBuf = new int[4][32][];
        // rowBuf0..3 alias the per-component row arrays so hot loops index them directly. They
        // stay valid because reset replaces rows inside rowBuf[cc], not the outer arrays
        // themselves.
        rowBuf0 = rowBuf[0];
        rowBuf1 = rowBuf[1];
        rowBuf2 = rowBuf[2];
        rowBuf3 = rowBuf[3];
        frameBuf = new int[4][];
        dataCopyBuf64 = new int[64];
        this.colorXform = colorXform;
        interleaved = false;
        progressive = false;
        height = 0;
        width = 0;
        mcuHeight = 0;
        mcuWidth = 0;
        numComps = 0;
        comp = 0;
        dy = 0;
        y = 0;
        x = 0;
        for(int i = 0; i < 4; i++)
        {
            compInfo[i] = new CompInfo();
            dcHuffTables[i] = new HuffTable();
            acHuffTables[i] = new HuffTable();
            for(int j = 0; j < 32; j++)
                rowBuf[i][j] = null;

            frameBuf[i] = null;
        }

        // The static clip table is filled once for all instances. Entry i + 256 holds i clamped to
        // 0..255, for i from -256 to 511. So entry 100 (i = -156) is 0, entry 356 is 100, and
        // entry 600 (i = 344) is 255. Callers add 256 to a value, or 384 to also add a level shift
        // of 128.
        if(!dctClipInit)
        {
            for(int i = -256; i < 0; i++)
                dctClip[i + 256] = 0;

            for(int i = 0; i < 256; i++)
                dctClip[i + 256] = i;

            for(int i = 256; i < 512; i++)
                dctClip[i + 256] = 255;

            dctClipInit = true;
        }
    }

    /**
     * Converts, in place in rowBuf, the MCU column of the current band that starts at x =
     * dataUnitOffset. It visits only every scanMCU-th row and column, because at a reduced scale
     * transferDataUnit wrote only those positions. Three components are converted only when
     * colorXform is non-zero. Four components are always reduced to three output channels in rows
     * 0..2. Other component counts are left untouched.
     */
    private void convertDataUnit(int dataUnitOffset, boolean invDecode, int scanMCU)
    {
        if(numComps == 3)
        {
            if(colorXform != 0)
            {
                for(int y2 = 0; y2 < mcuHeight; y2 += scanMCU)
                {
                    for(int x2 = 0; x2 < mcuWidth; x2 += scanMCU)
                    {
                        int y = rowBuf0[y2][dataUnitOffset + x2];
                        int cb = rowBuf1[y2][dataUnitOffset + x2] - 128;
                        int cr = rowBuf2[y2][dataUnitOffset + x2] - 128;
                        // Fixed point with 16 fraction bits: y is shifted up by 16, adding 32768
                        // rounds to nearest before the shift back, and +256 indexes dctClip so
                        // results land in 0..255. The two chroma inputs are centred by subtracting
                        // 128. Row 0 is overwritten first, but all three inputs were read
                        // beforehand, so rows 1 and 2 still see the original values.
                        rowBuf0[y2][dataUnitOffset + x2] = dctClip[((y << 16) + 91881 * cr + 32768 >> 16) + 256];
                        rowBuf1[y2][dataUnitOffset + x2] = dctClip[((y << 16) + -22553 * cb + -46802 * cr + 32768 >> 16) + 256];
                        rowBuf2[y2][dataUnitOffset + x2] = dctClip[((y << 16) + 116130 * cb + 32768 >> 16) + 256];
                    }

                }

            }
        } else
        if(numComps == 4)
        {
            for(int y2 = 0; y2 < mcuHeight; y2 += scanMCU)
            {
                int row0[] = rowBuf0[y2];
                int row1[] = rowBuf1[y2];
                int row2[] = rowBuf2[y2];
                int row3[] = rowBuf3[y2];
                for(int x2 = 0; x2 < mcuWidth; x2 += scanMCU)
                {
                    int r;
                    int g;
                    int b;
                    int k;
                    if(colorXform != 0)
                    {
                        // With colorXform set, the first three components get the same fixed-point
                        // conversion as the three-component case and the fourth is read as it is.
                        // Only the fourth is then inverted.
                        int y = row0[dataUnitOffset + x2];
                        int cb = row1[dataUnitOffset + x2] - 128;
                        int cr = row2[dataUnitOffset + x2] - 128;
                        k = row3[dataUnitOffset + x2];
                        int c = dctClip[((y << 16) + 91881 * cr + 32768 >> 16) + 256];
                        int m = dctClip[((y << 16) + -22553 * cb + -46802 * cr + 32768 >> 16) + 256];
                        int ye = dctClip[((y << 16) + 116130 * cb + 32768 >> 16) + 256];
                        r = c;
                        g = m;
                        b = ye;
                        k = 255 - k;
                    } else
                    {
                        // Without the transform all four components are inverted, so r, g and b
                        // run the opposite way from the transformed case.
                        r = 255 - row0[dataUnitOffset + x2];
                        g = 255 - row1[dataUnitOffset + x2];
                        b = 255 - row2[dataUnitOffset + x2];
                        k = 255 - row3[dataUnitOffset + x2];
                    }
                    int cyan;
                    int cyan1;
                    int magenta;
                    int magenta1;
                    int yellow;
                    int yellow1;
                    int black;
                    int black1;
                    // invDecode swaps each value with its complement. With it false, cyan is r and
                    // cyan1 is 255 - r; with it true, the pair is reversed. In every pair the two
                    // values sum to 255.
                    if(!invDecode)
                    {
                        cyan = r;
                        cyan1 = 255 - r;
                        magenta = g;
                        magenta1 = 255 - g;
                        yellow = b;
                        yellow1 = 255 - b;
                        black = k;
                        black1 = 255 - k;
                    } else
                    {
                        cyan = 255 - r;
                        cyan1 = r;
                        magenta = 255 - g;
                        magenta1 = g;
                        yellow = 255 - b;
                        yellow1 = b;
                        black = 255 - k;
                        black1 = k;
                    }
                    // Approximate CMYK to RGB by weighting the corner colours of the CMYK cube
                    int weight = yellow * black >> 2;
                    // Each corner weight is a product of four 8-bit values shifted down by 20 in
                    // total: 2 here and 18 in the w, q, s and t terms. The largest intermediate,
                    // 65025 * 16256, is about 1.06e9 and fits in an int. w0 is shifted by only 2,
                    // which scales its term by 65536 relative to the >> 18 terms.
                    int w0 = cyan * magenta * weight >> 2;
                    int w1 = cyan * magenta1 * weight >> 18;
                    int w2 = cyan1 * magenta * weight >> 18;
                    int w3 = weight * (cyan1 * magenta1) >> 18;
                    // Each channel sum multiplies every corner weight by a per-channel constant.
                    // The >> 18 weights of all corners add up to about 4032 at most, so a constant
                    // of 65536 lands near 252 after the final >> 20.
                    int red = w3 * 11823 + (60654 * w1 + w0);
                    int green = w0 + 44460 * w2 + w3 * 12596;
                    int blue = w3 * 37519 + (w2 * 61427 + (w1 * 35979 + w0));
                    weight = yellow * black1 >> 2;
                    // Corners whose weight is 63 or less are left out entirely. A weight of 63
                    // times at most 65025, shifted by 18, gives at most 15, so each dropped term
                    // stays small.
                    if(weight > 63)
                    {
                        int q0 = cyan * magenta * weight >> 18;
                        red = red + q0 * 8998 + (cyan * magenta1 * weight >> 18) * 9254;
                        int q2 = cyan1 * magenta * weight >> 18;
                        green = green + q0 * 7969 + q2 * 3854;
                        blue = blue + q0 * 8225 + q2 * 9254 + (weight * (cyan1 * magenta1) >> 18) * 511;
                    }
                    weight = black * yellow1 >> 2;
                    int s0 = cyan * magenta * weight >> 18;
                    int s1 = cyan * magenta1 * weight >> 18;
                    int s2 = cyan1 * magenta * weight >> 18;
                    int s3 = cyan1 * magenta1 * weight >> 18;
                    red = red + 65536 * s0 + 60909 * s1 + s3 * 13881;
                    green = s3 * 13887 + (42664 * s2 + (green + s0 * 62194 + s1 * 7196));
                    blue = s3 * 14647 + (blue + s1 * 9254 + s2 * 20559);
                    weight = yellow1 * black1 >> 2;
                    if(weight > 63)
                    {
                        int t0 = cyan * magenta * weight >> 18;
                        red = red + t0 * 7196 + (cyan * magenta1 * weight >> 18) * 8736;
                        green = green + t0 * 6685 + (weight * (cyan1 * magenta) >> 18) * 4882;
                    }
                    // Worked example: cyan, magenta, yellow and black all at 255 make every
                    // cyan1-style value 0, so only w0 survives. 65025 * 16256 >> 2 = 264261600 for
                    // each channel, and >> 20 gives 252 for red, green and blue.
                    red >>= 20;
                    green >>= 20;
                    blue >>= 20;
                    // Every weight and constant is non-negative, so the sums never go below 0 and
                    // only the upper bound of 255 needs clamping.
                    if(red > 255)
                        red = 255;
                    // The result replaces the first three components in place. The fourth row
                    // keeps its input value, and readLine packs only rows 0..2.
                    row0[dataUnitOffset + x2] = red;
                    row1[dataUnitOffset + x2] = green > 255 ? 255 : green;
                    row2[dataUnitOffset + x2] = blue > 255 ? 255 : blue;
                }

            }

        }
    }

    /**
     * Refills bitBuf with up to 4096 bytes read in bulk from str and rewinds bitBufIndex, then
     * returns the count read. An IOException becomes -1, which both callers treat like end of data
     * (any value of 0 or less).
     */
    private int fillBitBuf()
    {
        try
        {
            bitBufMaxIndex = str.read(bitBuf, 0, 4096);
        }
        catch(IOException e)
        {
            bitBufMaxIndex = -1;
        }
        bitBufIndex = 0;
        return bitBufMaxIndex;
    }

    /**
     * Tops up bitShifter from bitBuf until it holds more than 24 bits, then returns the new bit
     * count. It returns -1 when data runs out or a marker was already hit. New bytes enter at the
     * low end, so the next unread bit is bit numBitsInShifter - 1. Its callers are readLine's fast
     * path and readHuffSymFast.
     */
    private int fillBitShifter()
    {
        int rc = -1;
        // A marker found on an earlier call waits in savedMarker until readMarkerFast takes it. A
        // request for more entropy-coded bits while one is pending reports an error and fails.
        if(savedMarker != -1)
        {
            PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
            return rc;
        }
        do
        {
            // Bytes are added only while 24 or fewer bits are held, so the count never passes 32,
            // the width of the int shifter.
            if(numBitsInShifter > 24)
                break;
            if(bitBufIndex >= bitBufMaxIndex && fillBitBuf() <= 0)
                return rc;
            int nextByte = bitBuf[bitBufIndex++] & 0xff;
            // Extra 0xFF fill bytes after a 0xFF are skipped. If the byte after them is 0, the
            // pair stands for a data byte of 0xFF, which falls through and is added below.
            if(nextByte == 255)
            {
                int marker;
                do
                {
                    if(bitBufIndex >= bitBufMaxIndex && fillBitBuf() <= 0)
                        return rc;
                    marker = bitBuf[bitBufIndex++] & 0xff;
                } while(marker == 255);
                // Any other byte after 0xFF is a marker, which ends the entropy-coded data, and it
                // is saved for readMarkerFast. The held bits are shifted to the top with zeros
                // below and the count is set to 32, so decoding can drain what is left. Example:
                // with 10 bits held, the shifter moves up by 22.
                if(marker != 0)
                {
                    savedMarker = marker;
                    bitShifter <<= 32 - numBitsInShifter;
                    numBitsInShifter = 32;
                    break;
                }
            }
            bitShifter = bitShifter << 8 | nextByte;
            numBitsInShifter += 8;
        } while(true);
        return numBitsInShifter;
    }

    /**
     * Returns the next byte from bitBuf as 0..255, refilling from str when the buffer is used up.
     * Returns -1 if nothing more could be read.
     */
    private int getNextBitBufByte()
    {
        int rc = -1;
        if(bitBufIndex >= bitBufMaxIndex)
        {
            if(fillBitBuf() > 0)
                rc = bitBuf[bitBufIndex++] & 0xff;
        } else
        {
            rc = bitBuf[bitBufIndex++] & 0xff;
        }
        return rc;
    }

    /**
     * Builds 256-entry tables that decode any Huffman code of 8 bits or fewer with one lookup on
     * the next 8 input bits. For each byte value it tries lengths 1 to 8 with the same canonical
     * range test as readHuffSym. lengthLookup gets the matched length and valueLookup the symbol.
     * When no code of 8 bits or fewer is a prefix, they get 9 and 0, and readLine then falls back
     * to readHuffSymFast.
     */
    private static void loadLookupTable(HuffTable huffTable)
    {
        // A table that already has lookup arrays is left as it is, so each HuffTable object is
        // built at most once.
        if(huffTable.lengthLookup != null)
            return;
        int lengthTable[] = new int[256];
        int valueTable[] = new int[256];
        huffTable.lengthLookup = lengthTable;
        huffTable.valueLookup = valueTable;
        for(int byteVal = 0; byteVal < 256; byteVal++)
        {
            byte ch = 0;
            int i = 1;
            do
            {
                if(i > 8)
                    break;
                // code is the top i bits of byteVal. For example, byteVal 0xB4 (10110100) with i =
                // 3 gives 101, which is 5.
                int code = byteVal >>> 8 - i;
                if(code < huffTable.diffCode[i])
                {
                    code -= huffTable.firstCode[i];
                    ch = huffTable.sym[(huffTable.firstSym[i] & 0xff) + code];
                    break;
                }
                i++;
            } while(true);
            // Bits after the matched length are ignored, so every byte value that starts with a
            // given code gets the same entry. A 2-bit code 01 fills the 64 entries 0x40 to 0x7F.
            lengthTable[byteVal] = i;
            valueTable[byteVal] = ch;
        }

    }

    /**
     * Reads a big-endian 16-bit value from str and returns -1 if either byte is missing. Bytes
     * 0x01 and 0x02 give 258.
     */
    private int read16()
    {
        int c2 = -1;
        int c1 = str.getChar();
        if(c1 != -1)
        {
            c2 = str.getChar();
            if(c2 != -1)
                c2 = (c1 << 8) + c2;
        }
        return c2;
    }

    /**
     * Parses the APP14 segment that follows its marker. The 16-bit length counts itself, so a
     * length of at least 14 means 12 payload bytes. Those 12 bytes are read, the first five are
     * compared against a fixed signature, and the last one (index 11) becomes colorXform. Bytes
     * beyond 14 are skipped so the stream is left at the next marker. A short or mismatched
     * segment reports an error and returns false.
     */
    private boolean readAdobeMarker()
    {
        byte buf[] = new byte[12];
        int length = read16();
        if(length < 14)
        {
            PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
            return false;
        }
        for(int i = 0; i < 12; i++)
        {
            int c;
            if((c = str.getChar()) == -1)
            {
                PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
                return false;
            }
            buf[i] = (byte)c;
        }

        if(buf[0] != 65 || buf[1] != 100 || buf[2] != 111 || buf[3] != 98 || buf[4] != 101)
        {
            PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
            return false;
        }
        colorXform = buf[11] & 0xff;
        for(int i = 14; i < length; i++)
        {
            if(str.getChar() == -1)
            {
                PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
                return false;
            }
        }

        return true;
    }

    /**
     * Reads size bits from the stream-level shifter, filled one byte at a time from str, and
     * returns them as a sign-extended amplitude. It returns 9999 when input runs out or a 0xFF is
     * followed by a marker. The shifter holds at most 8 bits here, so 255 >> (8 - n) masks the low
     * n bits. A size of 0 reads nothing and returns 0.
     */
    private int readAmp(int size)
    {
        int rc = 0;
        int i = size;
        do
        {
            if(i <= 0)
                break;
            // When the shifter is empty one more byte is read. A 0xFF must be followed, after any
            // extra 0xFF bytes, by 0, and then the 0xFF itself is the data byte.
            if(numBitsInShifter == 0)
            {
                int c;
                if((c = str.getChar()) == -1)
                    return 9999;
                if(c == 255)
                {
                    int c2;
                    do
                        c2 = str.getChar();
                    while(c2 == 255);
                    if(c2 != 0)
                    {
                        PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                        return 9999;
                    }
                }
                bitShifter = c;
                numBitsInShifter = 8;
            }
            // If more bits are held than are still needed, only the top i are taken and the rest
            // stay. Otherwise all held bits are taken and the loop reads the next byte.
            if(numBitsInShifter > i)
            {
                numBitsInShifter -= i;
                rc = (rc << i) + ((255 >> 8 - i) & (bitShifter >>> numBitsInShifter));
                i = 0;
            } else
            {
                rc = (rc << numBitsInShifter) + (255 >> 8 - numBitsInShifter & bitShifter);
                i -= numBitsInShifter;
                numBitsInShifter = 0;
            }
        } while(true);
        // Values whose top bit is 0 are negative amplitudes. With size 3, bits 010 give 2, which
        // is below 4, so the result is 2 - 7 = -5; bits 110 give 6 and stay 6.
        if(rc < 1 << size - 1)
            rc -= (1 << size) - 1;
        return rc;
    }

    /**
     * Returns the next single bit from the stream-level shifter, refilled a byte at a time from
     * str with the same 0xFF handling as readAmp. Returns -1 on end of data or a marker.
     * Progressive decoding uses it for correction bits and EOB-run bits.
     */
    private int readBit()
    {
        int rc = -1;
        if(numBitsInShifter == 0)
        {
            int c;
            if((c = str.getChar()) == -1)
                return rc;
            if(c == 255)
            {
                int c2;
                do
                    c2 = str.getChar();
                while(c2 == 255);
                if(c2 != 0)
                {
                    PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                    return rc;
                }
            }
            bitShifter = c;
            numBitsInShifter = 8;
        }
        rc = bitShifter >>> numBitsInShifter - 1 & 1;
        numBitsInShifter--;
        return rc;
    }

    /**
     * Decodes one baseline 8x8 block from the stream-level bit reader into coeffBuf, in row-major
     * order through dctZigZag, and returns false when any read fails. The DC difference is added
     * to compInfo.prevDC, so a component's blocks must be read in order and restart must clear the
     * predictor. AC positions at or beyond dctZigZagDownsampleRead[scale] in zigzag order still
     * have their bits consumed, which keeps the bit stream aligned, but their amplitudes are not
     * decoded.
     */
    private boolean readDataUnit(HuffTable dcHuffTable, HuffTable acHuffTable, CompInfo compInfo, int coeffBuf[], int scale)
    {
        // dataCopyBuf64 is never written by this class, so it stays all zeros from allocation.
        // Copying it clears every coefficient, so positions the stream does not set read as 0.
        System.arraycopy(dataCopyBuf64, 0, coeffBuf, 0, 64);
        int zzMap[] = dctZigZag;
        int sym = readHuffSym(dcHuffTable);
        if(sym == 9999)
            return false;
        int amp;
        if(sym > 0)
        {
            amp = readAmp(sym);
            if(amp == 9999)
                return false;
        } else
        {
            amp = 0;
        }
        // DC values are coded as differences from the previous block of the same component. A
        // stored prevDC of 50 and an amplitude of -3 give 47, which is kept for the next block.
        coeffBuf[0] = compInfo.prevDC += amp;
        // maxSymLen is how many leading zigzag positions the transform at this scale reads: 64 at
        // scale 1, 25 at 2, 5 at 4 and 1 at 8. At scale 4 the transform uses row-major indices 0,
        // 1, 8 and 9, which are zigzag positions 0, 1, 2 and 4, all below 5.
        int maxSymLen = dctZigZagDownsampleRead[scale];
        for(int i = 1; i < 64;)
        {
            sym = 0;
            int acSym;
            // Symbol 240 is a run of 16 zeros with no amplitude, and up to three of them are
            // folded into sym (16, 32, 48). A fourth is left in acSym and then acts as a run of 15
            // followed by one coefficient of size 0.
            while((acSym = readHuffSym(acHuffTable)) == 240 && sym < 48) 
                sym += 16;
            if(acSym == 9999)
                return false;
            // Symbol 0 ends the block early, and every later coefficient stays zero from the
            // clearing copy.
            if(acSym == 0)
                return true;
            sym += acSym >> 4 & 0xf;
            acSym &= 0xf;
            // Below maxSymLen the amplitude is decoded; otherwise its acSym bits are only skipped.
            // When the shifter holds enough bits, they are dropped by lowering the count.
            // Otherwise whole bytes are read from str, with the usual 0xFF handling, until the
            // remainder lies in the last byte read.
            if(i < maxSymLen)
            {
                amp = readAmp(acSym);
                if(amp == 9999)
                    return false;
            } else
            if(numBitsInShifter < acSym)
            {
                // skip the amplitude bits, reading further bytes as needed
                int remaining = acSym - numBitsInShifter;
                do
                {
                    int c = str.getChar();
                    if(c == -1)
                        return false;
                    if(c == 255)
                    {
                        int c2;
                        do
                            c2 = str.getChar();
                        while(c2 == 255);
                        if(c2 != 0)
                        {
                            PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                            return false;
                        }
                    }
                    // When the remainder fits in this byte, the byte becomes the shifter with its
                    // top remaining bits counted as used. Example: 5 bits needed with 2 held
                    // leaves remaining 3, and the new byte keeps 8 - 3 = 5 bits.
                    if(remaining <= 8)
                    {
                        bitShifter = c;
                        numBitsInShifter = 8 - remaining;
                        break;
                    }
                    remaining -= 8;
                } while(remaining > 0);
            } else
            {
                numBitsInShifter -= acSym;
            }
            // i moves past the run of zeros. The coefficient is stored only if the run stays
            // inside the block, so a run past 63 ends the loop without writing out of range.
            i += sym;
            if(i < 64)
            {
                coeffBuf[zzMap[i]] = amp;
                i++;
            }
        }

        return true;
    }

    /**
     * Reads markers from str until a start-of-scan has been parsed, handling each table or frame
     * segment on the way. It returns true with the stream at the first byte of entropy-coded data.
     * It returns false on an error, at end of data, or on marker 217; that last case is how
     * reset's whole-frame loop learns there are no more scans. Frame, table and restart settings
     * are fields, so later scans reuse them unless a segment redefines them.
     */
    private boolean readHeader()
    {
        boolean doScan = false;
        while(!doScan)
        {
            int marker = readMarker();
            switch(marker)
            {
            // Markers 192 and 193 are parsed the same way: a length that is skipped, sample
            // precision, height, width and component count, then three bytes per component. Only
            // 8-bit precision, 1 to 4 components and a non-zero size are accepted.
            case 192: 
            case 193: 
                read16();
                int prec = str.getChar();
                height = read16();
                width = read16();
                numComps = str.getChar();
                // numComps is set back to 0 on a bad count, so later loops over components do
                // nothing.
                if(numComps <= 0 || numComps > 4)
                {
                    PDFError.error(getPos(), "Bad number of components in DCT stream");
                    numComps = 0;
                    return false;
                }
                if(prec != 8)
                {
                    PDFError.error(getPos(), "Bad DCT precision " + prec);
                    return false;
                }
                if(height <= 0 || width <= 0)
                {
                    PDFError.error(getPos(), "Bad DCT frame size");
                    return false;
                }
                // Each component gives an id, then a byte whose high nibble is the horizontal and
                // low nibble the vertical sampling factor (each must be 1..4), then a quantization
                // table selector (0..3). Example: a byte of 0x21 gives hSample 2 and vSample 1.
                for(int i = 0; i < numComps; i++)
                {
                    compInfo[i].id = str.getChar();
                    int dimsByte = str.getChar();
                    compInfo[i].hSample = dimsByte >>> 4 & 0xf;
                    compInfo[i].vSample = dimsByte & 0xf;
                    compInfo[i].quantTable = str.getChar();
                    if(compInfo[i].hSample < 1 || compInfo[i].hSample > 4 || compInfo[i].vSample < 1 || compInfo[i].vSample > 4)
                    {
                        PDFError.error(getPos(), "Bad DCT sampling factor");
                        return false;
                    }
                    if(compInfo[i].quantTable < 0 || compInfo[i].quantTable >= 4)
                    {
                        PDFError.error(getPos(), "Bad DCT quant table selector");
                        return false;
                    }
                }

                progressive = false;
                break;

            // Marker 194 goes to readProgressiveSOF, which reads the same fields and also sets
            // progressive.
            case 194: 
                if(!readProgressiveSOF())
                    return false;
                break;

            // Marker 218 starts a scan. Its parameters go into scanInfo and the loop ends with the
            // stream at the entropy-coded data.
            case 218: 
                if(!readScanInfo())
                    return false;
                doScan = true;
                break;

            case 219: 
                if(!readQuantTables())
                    return false;
                break;

            case 196: 
                if(!readHuffmanTables())
                    return false;
                break;

            // The restart-interval segment must have length 4: its two length bytes plus a 16-bit
            // interval. The interval counts MCUs between restart markers, and 0 turns restarts
            // off.
            case 221: 
                if(read16() != 4)
                {
                    PDFError.error(getPos(), "Bad DCT restart interval");
                    return false;
                }
                restartInterval = read16();
                break;

            // Marker 216 carries no data and is passed over.
            case 216: 
                break;

            // Marker 217 ends the image. Returning false stops the caller's scan loop, and it is
            // not reported as an error.
            case 217: 
                return false;

            case -1: 
                PDFError.error(getPos(), "Bad DCT header");
                return false;

            case 224: 
                if(!readJFIFMarker())
                    return false;
                break;

            case 238: 
                if(!readAdobeMarker())
                    return false;
                break;

            // Other markers of 224 and above are skipped using their 16-bit length, which includes
            // its own two bytes. Any marker below 224 not handled above is an error.
            default:
                if(marker >= 224)
                {
                    int length = read16();
                    for(int i = 0; i < length - 2; i++)
                        str.getChar();

                    break;
                }
                PDFError.error(getPos(), "Unknown DCT marker <" + Integer.toHexString(marker) + ">");
                return false;
            }
        }

        return doScan;
    }

    /**
     * Decodes one Huffman symbol bit by bit from the stream-level shifter, trying lengths 1 to 16.
     * Once shorter lengths have not matched, a code below diffCode[i] is a valid code of length i.
     * Its offset from firstCode[i] then indexes that length's symbols, starting at firstSym[i].
     * Returns the symbol as 0..255, or 9999 when input ends or no code of 16 bits or fewer
     * matches.
     */
    private int readHuffSym(HuffTable table)
    {
        short code = 0;
        int rc = 9999;
        int i = 0;
        do
        {
            if(numBitsInShifter == 0)
            {
                int c;
                if((c = str.getChar()) == -1)
                    return 9999;
                if(c == 255)
                {
                    int c2;
                    do
                        c2 = str.getChar();
                    while(c2 == 255);
                    if(c2 != 0)
                    {
                        PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                        return 9999;
                    }
                }
                bitShifter = c;
                numBitsInShifter = 8;
            }
            int bit = bitShifter >>> numBitsInShifter - 1 & 1;
            numBitsInShifter--;
            code = (short)((code << 1) + bit);
            i++;
            // Example with two 2-bit codes and one 3-bit code (firstCode 0, 0, 4 and diffCode 0,
            // 2, 5 for lengths 1 to 3). Bits 1, 0, 0 give 1, which is not below 0; then 2, which
            // is not below 2; then 4, which is below 5. The symbol is therefore sym[firstSym[3] +
            // 4 - 4] = sym[2].
            if(code < table.diffCode[i])
            {
                code = (short)(code - table.firstCode[i]);
                rc = table.sym[(table.firstSym[i] & 0xff) + code] & 0xff;
                break;
            }
        } while(i < 16);
        // 9999 is the failure value every caller checks; a real symbol here is at most 255.
        if(rc == 9999)
            PDFError.error(getPos(), "Bad Huffman code in DCT stream");
        return rc;
    }

    /**
     * Continues a Huffman decode after the 8-bit lookup found no code of 8 bits or fewer. It takes
     * those 8 bits as the code prefix, then extends it one bit at a time from length 9 to 16 with
     * the same canonical test as readHuffSym, refilling through fillBitShifter. The caller must
     * already hold at least 8 bits. Returns 9999 on end of data or when no code matches.
     */
    private int readHuffSymFast(HuffTable table)
    {
        short code = 0;
        numBitsInShifter -= 8;
        code = (short)(bitShifter >>> numBitsInShifter & 0xff);
        int rc = 9999;
        int i = 8;
        do
        {
            if(numBitsInShifter < 8 && fillBitShifter() == -1)
                return rc;
            int bit = bitShifter >>> numBitsInShifter - 1 & 1;
            numBitsInShifter--;
            code = (short)((code << 1) + bit);
            i++;
            if(code < table.diffCode[i])
            {
                code = (short)(code - table.firstCode[i]);
                rc = table.sym[(table.firstSym[i] & 0xff) + code];
                break;
            }
            if(i >= 16)
            {
                PDFError.error(getPos(), "Bad Huffman code in DCT stream");
                break;
            }
        } while(true);
        return rc;
    }

    /**
     * Parses a segment of one or more Huffman tables. pos counts the bytes left after the 2-byte
     * length, and each table uses 1 selector byte, 16 count bytes and one byte per symbol. The
     * selector's low nibble is the slot (0..3), and bit 0x10 picks the AC set over the DC set.
     * numDCHuffTables and numACHuffTables grow to cover the highest slot seen.
     */
    private boolean readHuffmanTables()
    {
        int length = read16();
        for(int pos = length - 2; pos > 0;)
        {
            int index = str.getChar();
            pos--;
            // A slot above 3 fails before anything of this table is stored.
            if((index & 0xf) >= 4)
            {
                PDFError.error(getPos(), "Bad DCT Huffman table");
                return false;
            }
            HuffTable table;
            if((index & 0x10) != 0)
            {
                index &= 0xf;
                if(index >= numACHuffTables)
                    numACHuffTables = index + 1;
                table = acHuffTables[index];
            } else
            {
                index &= 0xf;
                if(index >= numDCHuffTables)
                    numDCHuffTables = index + 1;
                table = dcHuffTables[index];
            }
            int pos2 = 0;
            int code = 0;
            // Builds canonical code ranges from the per-length counts. firstCode[i] is the first
            // code of length i, diffCode[i] is one past its last, and firstSym[i] is where its
            // symbols start in sym. After each length the next first code is (code + count) << 1.
            // Example: counts 0, 2, 1 for lengths 1..3 give firstCode 0, 0, 4, diffCode 0, 2, 5
            // and firstSym 0, 0, 2.
            for(int i = 1; i <= 16; i++)
            {
                index = str.getChar();
                table.firstSym[i] = (byte)pos2;
                table.firstCode[i] = (short)code;
                table.numCodes[i] = (short)index;
                table.diffCode[i] = (short)(code + index);
                pos2 += index;
                code = code + index << 1;
            }

            pos -= 16;
            // The symbol total must fit the 256-entry sym array. A larger total reports an error
            // before any symbol is stored.
            if(pos2 > table.sym.length)
            {
                PDFError.error(getPos(), "Bad DCT Huffman table");
                return false;
            }
            for(int i = 0; i < pos2; i++)
                table.sym[i] = (byte)str.getChar();

            pos -= pos2;
        }

        return true;
    }

    /**
     * Parses an APP0 segment. If its payload (length minus 2) has at least 5 bytes, the first five
     * are compared with a fixed signature, and a match sets gotJFIFMarker for reset's choice of
     * colorXform. The rest of the payload is skipped, and running out of data reports an error and
     * returns false.
     */
    private boolean readJFIFMarker()
    {
        byte buf[] = new byte[5];
        int length = read16() - 2;
        if(length >= 5)
        {
            for(int i = 0; i < 5; i++)
            {
                int c;
                if((c = str.getChar()) == -1)
                {
                    PDFError.error(getPos(), "Bad DCT APP0 marker");
                    return false;
                }
                buf[i] = (byte)c;
            }

            length -= 5;
            if(buf[0] == 74 && buf[1] == 70 && buf[2] == 73 && buf[3] == 70 && buf[4] == 0)
                gotJFIFMarker = true;
        }
        for(; length > 0; length--)
        {
            if(str.getChar() == -1)
            {
                PDFError.error(getPos(), "Bad DCT APP0 marker");
                return false;
            }
        }

        return true;
    }

    /**
     * Decodes one band of MCUs across the full width through the stream-level bit reader, for
     * getChar and lookChar. Each MCU's blocks are decoded with readDataUnit, inverse transformed
     * at full scale and written into rowBuf. The color conversion then runs on that MCU column
     * with invDecode false. Returns false as soon as a restart marker is wrong or a block fails.
     */
    private boolean readMCURow(boolean prog, int scale)
    {
        int coeffBuf[] = new int[64];
        int dataBuf[] = new int[64];
        for(int xx = 0; xx < width; xx += mcuWidth)
        {
            // With restarts on, the next marker must be the expected restart marker each time
            // restartCtr reaches 0. restart then clears the bit reader and DC predictors and
            // reloads the counter.
            if(restartInterval > 0 && restartCtr == 0)
            {
                int marker = readMarker();
                if(marker != restartMarker)
                {
                    PDFError.error(getPos(), "Bad DCT data: incorrect restart marker");
                    return false;
                }
                // Restart markers cycle through 208 to 215, so reaching 216 wraps the expected
                // value back to 208.
                if(++restartMarker == 216)
                    restartMarker = 208;
                restart();
            }
            for(int cc = 0; cc < numComps; cc++)
            {
                int rb[][] = rowBuf[cc];
                CompInfo compInfo = this.compInfo[cc];
                int dw = compInfo.hSample;
                int dh = compInfo.vSample;
                // w and h are the pixel area one block covers, and dw2 and dh2 are how often each
                // sample is repeated across and down. Example: in a 16-wide MCU, a component with
                // hSample 1 gets w 16 and dw2 2, so one block spans the MCU and each sample fills
                // 2 pixels. A component with hSample 2 gets w 8 and dw2 1, so two blocks sit side
                // by side.
                int w = mcuWidth / dw;
                int h = mcuHeight / dh;
                int dw2 = w / 8;
                int dh2 = h / 8;
                for(int y2 = 0; y2 < mcuHeight; y2 += h)
                {
                    for(int x2 = 0; x2 < mcuWidth; x2 += w)
                    {
                        if(!readDataUnit(dcHuffTables[scanInfo.dcHuffTable[cc]], acHuffTables[scanInfo.acHuffTable[cc]], compInfo, coeffBuf, scale))
                            return false;
                        transformDataUnit(quantTables[compInfo.quantTable], coeffBuf, dataBuf, scale);
                        transferDataUnit(dataBuf, rb, dw2, dh2, xx + x2, y2, scale);
                    }

                }

            }

            // Counts down once per MCU. With restarts off, restart set the counter to 0, so it
            // only goes negative and the restart check does not fire.
            restartCtr--;
            convertDataUnit(xx, false, scale);
        }

        return true;
    }

    /**
     * Scans str for the next marker. It skips to a 0xFF byte, skips any further 0xFF fill bytes,
     * and starts over if the byte after them is 0, since 0xFF 00 is data. Returns the marker byte,
     * or -1 at end of data.
     */
    private int readMarker()
    {
        int c;
        do
        {
            do
                c = str.getChar();
            while(c != 255 && c != -1);
            do
                c = str.getChar();
            while(c == 255);
        } while(c == 0);
        return c;
    }

    /**
     * Marker reader for readLine's buffered path. A marker already caught by fillBitShifter is
     * returned and cleared; otherwise bitBuf is scanned the same way readMarker scans str. The bit
     * shifter is emptied first either way, dropping any padding bits before the marker.
     */
    private int readMarkerFast()
    {
        int marker = -1;
        numBitsInShifter = 0;
        if(savedMarker == -1)
        {
            int c;
            do
            {
                do
                    c = getNextBitBufByte();
                while(c != 255 && c != -1);
                do
                    c = getNextBitBufByte();
                while(c == 255);
            } while(c == 0);
            marker = c;
        } else
        {
            marker = savedMarker;
            savedMarker = -1;
        }
        return marker;
    }

    /**
     * Reads a progressive frame header with the same layout and checks as the 192/193 case in
     * readHeader, then sets progressive. Any bad field is reported and gives false.
     */
    private boolean readProgressiveSOF()
    {
        boolean rc = false;
        read16();
        int prec = str.getChar();
        height = read16();
        width = read16();
        numComps = str.getChar();
        if(numComps <= 0 || numComps > 4)
        {
            PDFError.error(getPos(), "Bad number of components in DCT stream");
            numComps = 0;
        } else
        if(prec != 8)
        {
            PDFError.error(getPos(), "Bad DCT precision " + prec);
        } else
        if(height <= 0 || width <= 0)
        {
            PDFError.error(getPos(), "Bad DCT frame size");
        } else
        {
            for(int i = 0; i < numComps; i++)
            {
                compInfo[i].id = str.getChar();
                int dimsByte = str.getChar();
                compInfo[i].hSample = dimsByte >>> 4 & 0xf;
                compInfo[i].vSample = dimsByte & 0xf;
                compInfo[i].quantTable = str.getChar();
                if(compInfo[i].hSample < 1 || compInfo[i].hSample > 4 || compInfo[i].vSample < 1 || compInfo[i].vSample > 4)
                {
                    PDFError.error(getPos(), "Bad DCT sampling factor");
                    return false;
                }
                if(compInfo[i].quantTable < 0 || compInfo[i].quantTable >= 4)
                {
                    PDFError.error(getPos(), "Bad DCT quant table selector");
                    return false;
                }
            }

            progressive = true;
            rc = true;
        }
        return rc;
    }

    /**
     * Parses one or more quantization tables. The high nibble of each selector byte gives the
     * entry size (0 for 8-bit, 1 for 16-bit) and the low nibble the slot 0..3. Entries arrive in
     * zigzag order and are stored at dctZigZag[i], so quantTables holds row-major order matching
     * the coefficients the block readers produce.
     */
    private boolean readQuantTables()
    {
        int length = read16();
        for(int pos = length - 2; pos > 0;)
        {
            int index = str.getChar();
            int precision = index >> 4 & 0xf;
            index &= 0xf;
            if(precision > 1 || index >= 4)
            {
                PDFError.error(getPos(), "Bad DCT quantization table");
                return false;
            }
            if(index == numQuantTables)
                numQuantTables = index + 1;
            for(int i = 0; i < 64; i++)
                if(precision != 0)
                    quantTables[index][dctZigZag[i]] = (short)read16();
                else
                    quantTables[index][dctZigZag[i]] = (short)str.getChar();

            // Each table takes 1 selector byte plus 64 entries: 65 bytes at 8 bits, 129 at 16
            // bits. The loop ends when pos reaches 0 or below.
            if(precision != 0)
                pos -= 129;
            else
                pos -= 65;
        }

        return true;
    }

    /**
     * Parses a start-of-scan segment into scanInfo and returns true on success. Each scan
     * component id is matched to a frame component, and that component's slot gets its DC (high
     * nibble) and AC (low nibble) table selectors. interleaved becomes true when the scan names as
     * many components as the frame.
     */
    private boolean readScanInfo()
    {
        boolean rc = false;
        int length = read16() - 2;
        scanInfo.numComps = str.getChar();
        if(scanInfo.numComps <= 0 || scanInfo.numComps > 4)
        {
            PDFError.error(getPos(), "Bad number of components in DCT stream");
            scanInfo.numComps = 0;
        } else
        if(length - 1 != scanInfo.numComps * 2 + 3)
        {
            PDFError.error(getPos(), "Bad DCT scan info block");
        } else
        {
            interleaved = scanInfo.numComps == numComps;
            for(int i = 0; i < numComps; i++)
                scanInfo.comp[i] = false;

            for(int i = 0; i < scanInfo.numComps; i++)
            {
                int id = str.getChar();
                int cc;
                // Position i is tried first, which matches when the scan lists components in frame
                // order. Otherwise all frame components are searched, and an unknown id fails.
                if(id == compInfo[i].id)
                {
                    cc = i;
                } else
                {
                    for(cc = 0; cc < numComps && id != compInfo[cc].id; cc++);
                    if(cc == numComps)
                    {
                        PDFError.error(getPos(), "Bad DCT component ID in scan info block");
                        return false;
                    }
                }
                scanInfo.comp[cc] = true;
                int index = str.getChar();
                scanInfo.dcHuffTable[cc] = index >>> 4 & 0xf;
                scanInfo.acHuffTable[cc] = index & 0xf;
                if(scanInfo.dcHuffTable[cc] >= 4 || scanInfo.acHuffTable[cc] >= 4)
                {
                    PDFError.error(getPos(), "Bad DCT Huffman table selector in scan info block");
                    return false;
                }
            }

            // firstCoeff and lastCoeff bound the zigzag band this scan covers (0..63, first not
            // past last). A band with lastCoeff 0 is DC only.
            scanInfo.firstCoeff = str.getChar();
            scanInfo.lastCoeff = str.getChar();
            if(scanInfo.firstCoeff < 0 || scanInfo.lastCoeff < 0 || scanInfo.firstCoeff > 63 || scanInfo.lastCoeff > 63 || scanInfo.firstCoeff > scanInfo.lastCoeff)
            {
                PDFError.error(getPos(), "Bad DCT coefficient numbers in scan info block");
                return false;
            }
            // In reset's progressive decoder, al is the bit position decoded values are shifted
            // to, and a non-zero ah marks a DC refinement scan.
            int byte2 = str.getChar();
            scanInfo.ah = byte2 >>> 4 & 0xf;
            scanInfo.al = byte2 & 0xf;
            rc = true;
        }
        return rc;
    }

    /**
     * Resets decoding state at the start of entropy data and after each restart marker. The bit
     * shifter is emptied, the MCU countdown reloads from restartInterval, each component's DC
     * predictor returns to 0, and any pending EOB run is dropped.
     */
    private void restart()
    {
        numBitsInShifter = 0;
        restartCtr = restartInterval;
        for(int i = 0; i < numComps; i++)
            compInfo[i].prevDC = 0;

        eobRun = 0;
    }

    /**
     * Copies a decoded block from dataBuf into one component's band rows at column xx and band row
     * yy, repeating each sample dw by dh times. At scale s only every s-th row and column is
     * written, taking dataBuf entries at the same positions where transformDataUnit put its
     * reduced output. readLine and convertDataUnit read only those positions.
     */
    private void transferDataUnit(int dataBuf[], int rowBuf[][], int dw, int dh, int xx, int yy, int scale)
    {
        if(scale == 1)
        {
            // Full scale with no repetition: eight straight copies per row, with dataBuf row i
            // going to band row yy + i.
            if(dw == 1 && dh == 1)
            {
                int ij = 0;
                for(int i = 0; i < 8; i++)
                {
                    int rowBufRow[] = rowBuf[yy + i];
                    int rx = xx;
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx++] = dataBuf[ij++];
                    rowBufRow[rx] = dataBuf[ij++];
                }

            } else
            {
                int k = 0;
                // 2 by 2 repetition: sample (i, j) fills the 2x2 square at band row yy + 2i and
                // column xx + 2j.
                if(dh == 2 && dw == 2)
                {
                    int ii = 0;
                    for(int i = 0; i < 8; i++)
                    {
                        for(int j = 0; j < 8; j++)
                        {
                            int ry = yy + ii;
                            int rx = xx + k;
                            k += dw;
                            int v = dataBuf[j + i * 8];
                            rowBuf[ry][rx] = v;
                            rowBuf[ry][rx + 1] = v;
                            ry++;
                            rowBuf[ry][rx] = v;
                            rowBuf[ry][rx + 1] = v;
                        }

                        k = 0;
                        ii += dh;
                    }

                } else
                {
                    // General factors: sample (i, j) fills a dw by dh rectangle whose corner is at
                    // column xx + j * dw and row yy + i * dh.
                    int ii = 0;
                    for(int i = 0; i < 8; i++)
                    {
                        int jj = 0;
                        for(int j = 0; j < 8; j++)
                        {
                            int ry = yy + ii;
                            int rx = xx + jj;
                            jj += dw;
                            int v = dataBuf[j + i * 8];
                            for(int i2 = 0; i2 < dh; i2++)
                            {
                                int j2 = 0;
                                while(j2 < dw) 
                                    rowBuf[ry + i2][rx + j2++] = v;
                            }

                        }

                        ii += dh;
                    }

                }
            }
        } else
        if(scale == 2)
        {
            // Scale 2 keeps a 4x4 result at even positions; with no repetition, even row i takes
            // dataBuf[i * 8] plus columns 2, 4 and 6.
            if(dw == 1 && dh == 1)
            {
                int ij = 0;
                for(int i = 0; i < 8; i += 2)
                {
                    int rowBufRow[] = rowBuf[yy + i];
                    rowBufRow[xx] = dataBuf[ij];
                    rowBufRow[xx + 2] = dataBuf[ij + 2];
                    rowBufRow[xx + 4] = dataBuf[ij + 4];
                    rowBufRow[xx + 6] = dataBuf[ij + 6];
                    ij += 16;
                }

            } else
            if(dw == 2 && dh == 2)
            {
                // With 2 by 2 factors each reduced sample covers a 4x4 pixel area and is written
                // at the 4 even positions inside it.
                int k = 0;
                for(int i = 0; i < 8; i += 2)
                {
                    int jj = 0;
                    for(int j = 0; j < 8; j += 2)
                    {
                        int ry = yy + k;
                        int rx = xx + jj;
                        jj += dw * 2;
                        int v = dataBuf[j + i * 8];
                        rowBuf[ry][rx] = v;
                        rowBuf[ry][rx + 2] = v;
                        ry += 2;
                        rowBuf[ry][rx] = v;
                        rowBuf[ry][rx + 2] = v;
                    }

                    k += dh * 2;
                }

            } else
            {
                // Other factors: each reduced sample is written dw by dh times, stepping 2 pixels
                // each way.
                int ii = 0;
                for(int i = 0; i < 8; i += 2)
                {
                    int jj = 0;
                    for(int j = 0; j < 8; j += 2)
                    {
                        int ry = yy + ii;
                        int rx = xx + jj;
                        jj += dw * 2;
                        int v = dataBuf[j + i * 8];
                        for(int i2 = 0; i2 < dh; i2++)
                        {
                            for(int j2 = 0; j2 < dw; j2++)
                                rowBuf[ry + 2 * i2][rx + 2 * j2] = v;

                        }

                    }

                    ii += dh * 2;
                }

            }
        } else
        if(scale == 4)
        {
            // Scale 4 keeps a 2x2 result at dataBuf 0, 4, 32 and 36, written at offsets 0 and 4 in
            // each direction.
            if(dw == 1 && dh == 1)
            {
                rowBuf[yy][xx] = dataBuf[0];
                rowBuf[yy][xx + 4] = dataBuf[4];
                rowBuf[yy + 4][xx] = dataBuf[32];
                rowBuf[yy + 4][xx + 4] = dataBuf[36];
            } else
            {
                // With repetition each of the 4 samples is written dw by dh times, 4 pixels apart.
                int k = 0;
                for(int i = 0; i < 8; i += 4)
                {
                    int jj = 0;
                    for(int j = 0; j < 8; j += 4)
                    {
                        int ry = yy + k;
                        int rx = xx + jj;
                        jj += dw * 4;
                        int v = dataBuf[j + i * 8];
                        for(int i2 = 0; i2 < dh; i2++)
                        {
                            for(int j2 = 0; j2 < dw; j2++)
                                rowBuf[ry + 4 * i2][rx + 4 * j2] = v;

                        }

                    }

                    k += dh * 4;
                }

            }
        } else
        if(scale == 8)
            if(dw == 1 && dh == 1)
            {
                // Scale 8 keeps only the DC sample, written at the block's corner.
                rowBuf[yy][xx] = dataBuf[0];
            } else
            {
                // With repetition that one value is written at every 8th column and row across the
                // dw by dh block area.
                int v = dataBuf[0];
                for(int i = 0; i < dh; i++)
                {
                    int j = xx;
                    for(int j2 = 0; j2 < dw; j2++)
                    {
                        rowBuf[yy][j] = v;
                        j += 8;
                    }

                    yy += 8;
                }

            }
    }

    /**
     * Dequantizes a block and runs an integer inverse DCT sized by scale, writing samples clipped
     * to 0..255 into dataOut. Scale 1 does a full 8x8 transform, scale 2 a 4x4 on the top-left
     * coefficients, scale 4 a 2x2, and scale 8 only the DC term. dataIn is overwritten as scratch,
     * and any other scale leaves dataOut unchanged.
     */
    private void transformDataUnit(short quantTable[], int dataIn[], int dataOut[], int scale)
    {
        if(scale == 1)
        {
            int clipTable[] = dctClip;
            for(int n = 0; n < 64; n += 8)
            {
                // Row pass, dequantizing as it goes. When all seven AC terms of a row are 0, every
                // output of that row equals the scaled DC term, so the butterflies are skipped.
                if(dataIn[n + 1] == 0 && dataIn[n + 2] == 0 && dataIn[n + 3] == 0 && dataIn[n + 4] == 0 && dataIn[n + 5] == 0 && dataIn[n + 6] == 0 && dataIn[n + 7] == 0)
                {
                    int v1 = dataIn[n] * 5793 * quantTable[n] + 512 >> 10;
                    dataIn[n] = v1;
                    dataIn[n + 1] = v1;
                    dataIn[n + 2] = v1;
                    dataIn[n + 3] = v1;
                    dataIn[n + 4] = v1;
                    dataIn[n + 5] = v1;
                    dataIn[n + 6] = v1;
                    dataIn[n + 7] = v1;
                    continue;
                }
                // For a general row, the fixed-point butterfly results are written back into
                // dataIn in place for the column pass.
                int v8 = dataIn[n] * 5793 * quantTable[n] + 128 >> 8;
                int v9 = dataIn[n + 4] * 5793 * quantTable[n + 4] + 128 >> 8;
                int v2 = dataIn[n + 2] * quantTable[n + 2];
                int v3 = dataIn[n + 6] * quantTable[n + 6];
                int t = dataIn[n + 1] * quantTable[n + 1];
                int v4 = dataIn[n + 7] * quantTable[n + 7];
                int v6 = (t - v4) * 2896 + 128 >> 8;
                int v7 = (t + v4) * 2896 + 128 >> 8;
                int v5 = dataIn[n + 3] * quantTable[n + 3] << 4;
                int v0 = dataIn[n + 5] * quantTable[n + 5] << 4;
                t = v8 - v9 + 1 >> 1;
                v8 = v8 + v9 + 1 >> 1;
                v9 = (v2 * 3784 + v3 * 1567) + 128 >> 8;
                v2 = (v2 * 1567 - v3 * 3784) + 128 >> 8;
                v3 = v6 - v0 + 1 >> 1;
                v6 = v6 + v0 + 1 >> 1;
                v0 = v7 + v5 + 1 >> 1;
                v7 = v7 - v5 + 1 >> 1;
                v5 = v8 - v9 + 1 >> 1;
                v8 = v8 + v9 + 1 >> 1;
                v9 = t - v2 + 1 >> 1;
                t = v2 + t + 1 >> 1;
                v2 = v6 * 2276 + v0 * 3406 + 2048 >> 12;
                v6 = v6 * 3406 - v0 * 2276 + 2048 >> 12;
                v0 = v7 * 799 + v3 * 4017 + 2048 >> 12;
                v7 = v7 * 4017 - v3 * 799 + 2048 >> 12;
                dataIn[n] = v8 + v2;
                dataIn[n + 7] = v8 - v2;
                dataIn[n + 1] = t + v0;
                dataIn[n + 6] = t - v0;
                dataIn[n + 2] = v9 + v7;
                dataIn[n + 5] = v9 - v7;
                dataIn[n + 3] = v5 + v6;
                dataIn[n + 4] = v5 - v6;
            }

            // Column pass over the row results, with the same all-zero shortcut on the seven lower
            // entries of each column.
            for(int colPtr = 0; colPtr < 8; colPtr++)
            {
                if(dataIn[8 + colPtr] == 0 && dataIn[16 + colPtr] == 0 && dataIn[24 + colPtr] == 0 && dataIn[32 + colPtr] == 0 && dataIn[40 + colPtr] == 0 && dataIn[48 + colPtr] == 0 && dataIn[56 + colPtr] == 0)
                {
                    // Adding 384 to the index both clamps through dctClip and adds 128: index v +
                    // 384 yields v + 128 limited to 0..255. So v = -200 gives 0 and v = 10 gives
                    // 138.
                    int v0 = clipTable[((dataIn[0 + colPtr] * 5793 + 8192 >> 14) + 8 >> 4) + 384];
                    dataOut[colPtr] = v0;
                    dataOut[8 + colPtr] = v0;
                    dataOut[16 + colPtr] = v0;
                    dataOut[24 + colPtr] = v0;
                    dataOut[32 + colPtr] = v0;
                    dataOut[40 + colPtr] = v0;
                    dataOut[48 + colPtr] = v0;
                    dataOut[56 + colPtr] = v0;
                    continue;
                }
                int v8 = dataIn[0 + colPtr] * 5793 + 2048 >> 12;
                int v9 = dataIn[32 + colPtr] * 5793 + 2048 >> 12;
                int v2 = dataIn[16 + colPtr];
                int v3 = dataIn[48 + colPtr];
                int t = (dataIn[8 + colPtr] - dataIn[56 + colPtr]) * 2896 + 2048 >> 12;
                int v4 = (dataIn[8 + colPtr] + dataIn[56 + colPtr]) * 2896 + 2048 >> 12;
                int v5 = dataIn[24 + colPtr];
                int v0 = dataIn[40 + colPtr];
                int v1 = v8 - v9 + 1 >> 1;
                v8 = v8 + v9 + 1 >> 1;
                v9 = v2 * 3784 + v3 * 1567 + 2048 >> 12;
                v2 = v2 * 1567 - v3 * 3784 + 2048 >> 12;
                int v6 = t - v0 + 1 >> 1;
                t = t + v0 + 1 >> 1;
                int v7 = v4 + v5 + 1 >> 1;
                v0 = v4 - v5 + 1 >> 1;
                v5 = v8 - v9 + 1 >> 1;
                v8 = v8 + v9 + 1 >> 1;
                v9 = v1 - v2 + 1 >> 1;
                v1 = v2 + v1 + 1 >> 1;
                v2 = t * 2276 + v7 * 3406 + 2048 >> 12;
                t = t * 3406 - v7 * 2276 + 2048 >> 12;
                v7 = v0 * 799 + v6 * 4017 + 2048 >> 12;
                v0 = v0 * 4017 - v6 * 799 + 2048 >> 12;
                dataOut[0 + colPtr] = clipTable[(v8 + v2 + 8 >> 4) + 384];
                dataOut[56 + colPtr] = clipTable[(v8 - v2 + 8 >> 4) + 384];
                dataOut[8 + colPtr] = clipTable[(v1 + v7 + 8 >> 4) + 384];
                dataOut[48 + colPtr] = clipTable[(v1 - v7 + 8 >> 4) + 384];
                dataOut[16 + colPtr] = clipTable[(v9 + v0 + 8 >> 4) + 384];
                dataOut[40 + colPtr] = clipTable[(v9 - v0 + 8 >> 4) + 384];
                dataOut[24 + colPtr] = clipTable[(v5 + t + 8 >> 4) + 384];
                dataOut[32 + colPtr] = clipTable[(v5 - t + 8 >> 4) + 384];
            }

        } else
        if(scale == 2)
        {
            // 4x4 transform. The first pass works down the four left columns using rows 0 to 3
            // (offsets n, n+8, n+16, n+24), in place.
            int clipTable[] = dctClip;
            for(int n = 0; n < 4; n++)
            {
                int v1 = dataIn[n] * quantTable[n];
                int v2 = dataIn[n + 16] * quantTable[n + 16];
                int v3 = v1 + v2 << 2;
                v1 = v1 - v2 << 2;
                v2 = dataIn[n + 8] * quantTable[n + 8];
                int v0 = dataIn[n + 24] * quantTable[n + 24];
                int v4 = (v2 + v0) * 4433 + 2048;
                v2 = v4 + v2 * 6270 >> 11;
                v4 = v4 - v0 * 15137 >> 11;
                dataIn[n] = v3 + v2;
                dataIn[n + 24] = v3 - v2;
                dataIn[n + 8] = v1 + v4;
                dataIn[n + 16] = v1 - v4;
            }

            // The second pass runs along rows 0 to 3. k = 2n puts result row r at row 2r of
            // dataOut, and outputs go to every second column.
            for(int n = 0; n < 32; n += 8)
            {
                int k = n * 2;
                int v1 = dataIn[n] + 32;
                int v2 = dataIn[n + 2];
                int v3 = v1 + v2 << 13;
                v1 = v1 - v2 << 13;
                v2 = dataIn[n + 1];
                int v0 = dataIn[n + 3];
                int v4 = (v2 + v0) * 4433;
                v2 = v4 + v2 * 6270;
                v4 -= v0 * 15137;
                dataOut[k] = clipTable[(v3 + v2 >> 18) + 384];
                dataOut[k + 6] = clipTable[(v3 - v2 >> 18) + 384];
                dataOut[k + 2] = clipTable[(v1 + v4 >> 18) + 384];
                dataOut[k + 4] = clipTable[(v1 - v4 >> 18) + 384];
            }

        } else
        if(scale == 4)
        {
            // 2x2 transform from coefficients 0, 1, 8 and 9. The 4 added into v0 and v1 rounds the
            // final >> 3, and outputs land at 0, 4, 32 and 36.
            int v1 = dataIn[0] * quantTable[0];
            int v2 = dataIn[8] * quantTable[8];
            int v0 = 4 + v1 + v2;
            v1 = 4 + v1 - v2;
            v2 = dataIn[1] * quantTable[1];
            int v3 = dataIn[9] * quantTable[9];
            int v4 = v2 + v3;
            int v5 = v2 - v3;
            dataOut[0] = dctClip[(v0 + v4 >> 3) + 384];
            dataOut[4] = dctClip[(v0 - v4 >> 3) + 384];
            dataOut[32] = dctClip[(v1 + v5 >> 3) + 384];
            dataOut[36] = dctClip[(v1 - v5 >> 3) + 384];
        } else
        if(scale == 8)
        {
            // DC only: a dequantized value of 80 gives (80 + 8) >> 3 = 11, and index 11 + 384
            // yields 139.
            dataOut[0] = dctClip[(dataIn[0] * quantTable[0] + 8 >> 3) + 384];
            return;
        }
    }

    /**
     * Returns the next sample byte, cycling through a pixel's components, then along the row, then
     * down. It returns -1 once y reaches height, which includes every call before reset, since
     * height is then 0. Progressive and non-interleaved images read frameBuf, which reset filled.
     * Baseline interleaved images decode a new band with readMCURow whenever dy has passed the
     * band height.
     */
    @Override
    final int getChar()
    {
        int _c = -1;
        if(y >= height)
            return _c;
        if(progressive || !interleaved)
        {
            _c = frameBuf[comp][y * bufWidth + x] & 0xff;
            if(++comp == numComps)
            {
                comp = 0;
                if(++x == width)
                {
                    x = 0;
                    y++;
                }
            }
        } else
        {
            // A failed band decode ends the image by setting y to height, so later calls return -1
            // at once.
            if(dy >= mcuHeight)
            {
                if(!readMCURow(false, 1))
                {
                    y = height;
                    return _c;
                }
                comp = 0;
                x = 0;
                dy = 0;
            }
            _c = rowBuf[comp][dy][x] & 0xff;
            if(++comp == numComps)
            {
                comp = 0;
                if(++x == width)
                {
                    x = 0;
                    y++;
                    dy++;
                    // After the last row the next marker should end the image. Any other marker is
                    // reported, but the read still succeeds.
                    if(y == height && readMarker() != 217)
                        PDFError.error(getPos(), "Bad DCT trailer");
                }
            }
        }
        return _c;
    }

    /**
     * Same as getChar without advancing comp, x or y. It may still decode the next band; getChar
     * then finds dy at 0 and returns the same sample.
     */
    @Override
    final int lookChar()
    {
        int _c = -1;
        if(y >= height)
            return _c;
        if(progressive || !interleaved)
        {
            _c = frameBuf[comp][y * bufWidth + x];
        } else
        {
            if(dy >= mcuHeight)
            {
                if(!readMCURow(false, 1))
                {
                    y = height;
                    return _c;
                }
                comp = 0;
                x = 0;
                dy = 0;
            }
            _c = rowBuf[comp][dy][x] & 0xff;
        }
        return _c;
    }

    /**
     * Fills lineBuf with one output line of packed pixels, taking every scale-th sample across and
     * advancing y by scale. It handles only baseline interleaved images; otherwise, or once y
     * reaches height, it returns without writing. Bands are decoded here with the buffered bit
     * reader, byte lookup tables and reduced transforms instead of readMCURow, and invDecode goes
     * to the color conversion. lineBuf needs at least ceil(width / scale) entries.
     */
    final void readLine(int lineBuf[], boolean invDecode, int scale)
    {
        if(y >= height)
            return;
        if(!progressive && interleaved)
        {
            int coeffBuf[] = new int[64];
            int dataBuf[] = new int[64];
            if(dy >= mcuHeight)
            {
                // The 4096-byte buffer is created on first use. From then on this path takes input
                // from bitBuf, refilled by bulk reads from str, so bytes already pulled in are out
                // of reach of the str.getChar readers.
                if(bitBuf == null)
                {
                    bitBuf = new byte[4096];
                    bitBufIndex = 0;
                    bitBufMaxIndex = 0;
                    savedMarker = -1;
                }
                int cc = 0;
                do
                {
                    if(cc >= numComps)
                        break;
                    // Lookup tables are built for each table the scan uses before any block is
                    // decoded, and tables already built are kept.
                    loadLookupTable(dcHuffTables[scanInfo.dcHuffTable[cc]]);
                    loadLookupTable(acHuffTables[scanInfo.acHuffTable[cc]]);
                    cc++;
                } while(true);
                boolean failed = false;
rowLoop:
                for(int xx = 0; xx < width; xx += mcuWidth)
                {
                    // Restart handling matches readMCURow, but goes through readMarkerFast so that
                    // a marker already caught by fillBitShifter is used.
                    if(restartInterval > 0 && restartCtr == 0)
                    {
                        int marker = readMarkerFast();
                        if(marker != restartMarker)
                        {
                            PDFError.error(getPos(), "Bad DCT data: incorrect restart marker");
                            failed = true;
                            break;
                        }
                        if(++restartMarker == 216)
                            restartMarker = 208;
                        restart();
                    }
                    for(cc = 0; cc < numComps; cc++)
                    {
                        int rb[][] = rowBuf[cc];
                        HuffTable dcHuffTable = dcHuffTables[scanInfo.dcHuffTable[cc]];
                        HuffTable acHuffTable = acHuffTables[scanInfo.acHuffTable[cc]];
                        CompInfo compInfo = this.compInfo[cc];
                        short quantTable[] = quantTables[compInfo.quantTable];
                        int dw = compInfo.hSample;
                        int dh = compInfo.vSample;
                        int w = mcuWidth / dw;
                        int h = mcuHeight / dh;
                        int dw2 = w / 8;
                        int dh2 = h / 8;
                        for(int y2 = 0; y2 < mcuHeight; y2 += h)
                        {
                            for(int x2 = 0; x2 < mcuWidth; x2 += w)
                            {
                                // At scale 8 only coefficient 0 is decoded, and it is always
                                // written, so the clearing copy can be skipped.
                                if(scale < 8)
                                    System.arraycopy(dataCopyBuf64, 0, coeffBuf, 0, 64);
                                int zzMap[] = dctZigZag;
                                // DC coefficient, decoded through the 8-bit lookup table when possible
                                if(numBitsInShifter < 8 && fillBitShifter() == -1)
                                {
                                    failed = true;
                                    break rowLoop;
                                }
                                // Peeks at the next 8 bits without consuming them. A lookup length
                                // of 8 or less consumes just that many bits, and 9 hands the work
                                // to readHuffSymFast.
                                int tbl = bitShifter >>> numBitsInShifter - 8 & 0xff;
                                int code = dcHuffTable.lengthLookup[tbl];
                                int sym;
                                if(code <= 8)
                                {
                                    numBitsInShifter -= code;
                                    sym = dcHuffTable.valueLookup[tbl];
                                } else
                                {
                                    sym = readHuffSymFast(dcHuffTable);
                                    if(sym == 9999)
                                    {
                                        failed = true;
                                        break rowLoop;
                                    }
                                }
                                int amp;
                                if(sym > 0)
                                {
                                    // Enough amplitude bits must be held first. fillBitShifter
                                    // returns -1 or a bit count, so fewer than sym bits after a
                                    // refill means the data ran out.
                                    if(numBitsInShifter < sym && fillBitShifter() < sym)
                                    {
                                        failed = true;
                                        break rowLoop;
                                    }
                                    numBitsInShifter -= sym;
                                    // The mask -1 >>> (32 - sym) keeps the low sym bits, so sym 4
                                    // gives 15. Values below 1 << (sym - 1) are negative, as in
                                    // readAmp: bits 0011 with sym 4 give 3 - 15 = -12.
                                    amp = bitShifter >>> numBitsInShifter & -1 >>> 32 - sym;
                                    if(amp < 1 << sym - 1)
                                        amp -= (1 << sym) - 1;
                                } else
                                {
                                    amp = 0;
                                }
                                // Same DC prediction as readDataUnit, using the same per-component
                                // prevDC that restart clears.
                                compInfo.prevDC += amp;
                                coeffBuf[0] = compInfo.prevDC;
                                // Same cut-off as readDataUnit: zigzag positions at or past
                                // maxSymLen only have their bits skipped.
                                int maxSymLen = dctZigZagDownsampleRead[scale];
                                int i = 1;
                                while(i < 64)
                                {
                                    int run = 0;
                                    do
                                    {
                                        if(numBitsInShifter < 8 && fillBitShifter() == -1)
                                        {
                                            failed = true;
                                            break rowLoop;
                                        }
                                        tbl = bitShifter >>> numBitsInShifter - 8 & 0xff;
                                        code = acHuffTable.lengthLookup[tbl];
                                        if(code <= 8)
                                        {
                                            numBitsInShifter -= code;
                                            sym = acHuffTable.valueLookup[tbl];
                                        } else
                                        {
                                            sym = readHuffSymFast(acHuffTable);
                                            if(sym == 9999)
                                            {
                                                failed = true;
                                                break rowLoop;
                                            }
                                        }
                                        // Each symbol 240 adds 16 to the zero run and reads again,
                                        // at most three times, following the same rule as
                                        // readDataUnit.
                                        if(sym != 240 || run >= 48)
                                            break;
                                        run += 16;
                                    } while(true);
                                    if(sym == 9999)
                                    {
                                        failed = true;
                                        break rowLoop;
                                    }
                                    if(sym == 0)
                                        break;
                                    run += sym >> 4 & 0xf;
                                    code = sym & 0xf;
                                    // The amplitude bits are made available before the branch, so
                                    // the skip path below can drop them just by lowering the
                                    // count.
                                    if(numBitsInShifter < code && fillBitShifter() < code)
                                    {
                                        failed = true;
                                        break rowLoop;
                                    }
                                    if(i < maxSymLen)
                                    {
                                        if(code > 0)
                                        {
                                            numBitsInShifter -= code;
                                            amp = bitShifter >>> numBitsInShifter & -1 >>> 32 - code;
                                            if(amp < 1 << code - 1)
                                                amp -= (1 << code) - 1;
                                        } else
                                        {
                                            amp = 0;
                                        }
                                        i += run;
                                        if(i < 64)
                                        {
                                            coeffBuf[zzMap[i]] = amp;
                                            i++;
                                        }
                                    } else
                                    {
                                        // coefficient not needed at this scale
                                        numBitsInShifter -= code;
                                        // A skipped position moves i past the run plus the
                                        // coefficient itself, and nothing is written.
                                        i += run + 1;
                                    }
                                }
                                transformDataUnit(quantTable, coeffBuf, dataBuf, scale);
                                transferDataUnit(dataBuf, rb, dw2, dh2, xx + x2, y2, scale);
                            }

                        }

                    }

                    restartCtr--;
                    // The conversion runs on each MCU column right after it is decoded, while its
                    // samples are in rowBuf. invDecode sets the polarity of its four-component
                    // case.
                    convertDataUnit(xx, invDecode, scale);
                }

                // Any failure ends the whole image: y is set to height so later reads return at
                // once.
                if(failed)
                {
                    y = height;
                    return;
                }
                dy = 0;
            }
            // dy is the row within the current band. At scale s only band rows 0, s, 2s and so on
            // were written, and y and dy advance together by s.
            int lineBufIndex = 0;
            int row0[] = rowBuf0[dy];
            int row1[] = rowBuf1[dy];
            int row2[] = rowBuf2[dy];
            // Each pixel packs 0xff into the top byte and the first three components into the next
            // three. For example, 200, 100 and 50 give 0xFFC86432.
            for(int i = 0; i < width; i += scale)
                lineBuf[lineBufIndex++] = 0xff << 24 | row0[i] << 16 | row1[i] << 8 | row2[i];

            y += scale;
            dy += scale;
            // After the last line the buffered reader should reach marker 217. A different marker
            // is only reported.
            if(y >= height && readMarkerFast() != 217)
                PDFError.error(getPos(), "Bad DCT trailer");
        }
    }

    /**
     * Rewinds the source and parses the header, then derives the MCU size from the largest
     * sampling factors, settles colorXform if it is still -1, and allocates buffers. Progressive
     * and non-interleaved images are fully decoded here, scan after scan, into frameBuf. Baseline
     * interleaved images only get band buffers, which getChar, lookChar or readLine fill later. A
     * failed header sets y to height so every read returns at once.
     */
    @Override
    public final void reset()
    {
        str.reset();
        interleaved = false;
        progressive = false;
        height = 0;
        width = 0;
        numComps = 0;
        numQuantTables = 0;
        numDCHuffTables = 0;
        numACHuffTables = 0;
        gotJFIFMarker = false;
        restartInterval = 0;
        if(!readHeader())
        {
            y = height;
            return;
        }
        // A single component is treated as unsubsampled whatever its header says, so its MCU is
        // one 8x8 block.
        if(numComps == 1)
            compInfo[0].hSample = compInfo[0].vSample = 1;
        // The MCU spans the largest factors times 8 pixels, so factors (2,2), (1,1) and (1,1) give
        // a 16 by 16 MCU.
        mcuWidth = compInfo[0].hSample;
        mcuHeight = compInfo[0].vSample;
        for(int cc = 1; cc < numComps; cc++)
        {
            if(compInfo[cc].hSample > mcuWidth)
                mcuWidth = compInfo[cc].hSample;
            if(compInfo[cc].vSample > mcuHeight)
                mcuHeight = compInfo[cc].vSample;
        }

        mcuWidth *= 8;
        mcuHeight *= 8;
        // If colorXform is still -1 (not given and not set by an APP14 segment), three components
        // are converted unless no JFIF marker was seen and the component ids equal a fixed triple;
        // in that case they are used as they are. Other component counts are not converted.
        if(colorXform == -1)
            if(numComps == 3)
                if(gotJFIFMarker)
                    colorXform = 1;
                else
                if(compInfo[0].id == 82 && compInfo[1].id == 71 && compInfo[2].id == 66)
                    colorXform = 0;
                else
                    colorXform = 1;
            else
                colorXform = 0;
        // Progressive images and scans covering fewer components than the frame spread one pixel's
        // data over several scans, so the whole frame is decoded here before any read.
        if(progressive || !interleaved)
        {
            // Buffers are padded to whole MCUs: width 100 with mcuWidth 16 gives bufWidth 112. The
            // product is checked in long arithmetic, so an oversized frame is reported instead of
            // wrapping.
            bufWidth = (width + mcuWidth - 1) / mcuWidth * mcuWidth;
            bufHeight = (height + mcuHeight - 1) / mcuHeight * mcuHeight;
            if((long)bufWidth * (long)bufHeight > Integer.MAX_VALUE)
            {
                PDFError.error(getPos(), "Bad DCT frame size");
                y = height;
                return;
            }
            // frameBuf first gathers quantized coefficients from every scan and is then
            // overwritten with samples. It starts at zero because progressive scans add bits into
            // the values already there.
            for(int cc = 0; cc < numComps; cc++)
            {
                frameBuf[cc] = new int[bufWidth * bufHeight];
                Arrays.fill(frameBuf[cc], 0);
            }

            // One pass per scan: restart state is reset, the scan's MCUs are decoded, and
            // readHeader then moves on to the next scan. The loop stops when readHeader returns
            // false, at marker 217 or on an error.
            do
            {
                restartMarker = 208;
                restart();
                int coeffBuf[] = new int[64];
                int mcuW;
                int mcuH;
                // A single-component scan has one block of that component per MCU, so mcuW is that
                // component's block footprint; hSample 1 in a 16-wide MCU gives 16.
                if(scanInfo.numComps == 1)
                {
                    int cc;
                    for(cc = 0; cc < numComps && !scanInfo.comp[cc]; cc++);
                    mcuW = mcuWidth / compInfo[cc].hSample;
                    mcuH = mcuHeight / compInfo[cc].vSample;
                } else
                {
                    mcuW = mcuWidth;
                    mcuH = mcuHeight;
                }
outerLoop:
                for(int yy = 0; yy < height; yy += mcuH)
                {
                    for(int xx = 0; xx < width; xx += mcuW)
                    {
                        if(restartInterval > 0 && restartCtr == 0)
                        {
                            int marker = readMarker();
                            if(marker != restartMarker)
                            {
                                PDFError.error(getPos(), "Bad DCT data: incorrect restart marker");
                                break outerLoop;
                            }
                            if(++restartMarker == 216)
                                restartMarker = 208;
                            restart();
                        }
                        for(int cc = 0; cc < numComps; cc++)
                        {
                            if(!scanInfo.comp[cc])
                                continue;
                            CompInfo compInfo = this.compInfo[cc];
                            int hSample = compInfo.hSample;
                            int vSample = compInfo.vSample;
                            int w = mcuWidth / hSample;
                            int h = mcuHeight / vSample;
                            // A block's coefficients are kept in the top-left of its w by h area:
                            // 8 adjacent columns, with rows spaced dh apart so that all of them
                            // fall inside the area. With h 16, dh is 2, and rows yy+y2, +2, ...,
                            // +14 are used.
                            int dh = h / 8;
                            for(int y2 = 0; y2 < mcuH; y2 += h)
                            {
                                for(int x2 = 0; x2 < mcuW; x2 += w)
                                {
                                    // The block's current coefficients are loaded so that
                                    // progressive scans can add to them.
                                    int k = 0;
                                    for(int i = 0; i < 8; i++)
                                    {
                                        for(int j = 0; j < 8; j++)
                                            coeffBuf[k++] = frameBuf[cc][xx + x2 + j + (yy + y2 + i * dh) * bufWidth];

                                    }

                                    if(progressive)
                                    {
                                        HuffTable dcHuffTable = dcHuffTables[scanInfo.dcHuffTable[cc]];
                                        HuffTable acHuffTable = acHuffTables[scanInfo.acHuffTable[cc]];
                                        int i = scanInfo.firstCoeff;
                                        if(i == 0)
                                        {
                                            // In a first DC scan (ah 0) the predicted DC value is
                                            // shifted up by al and added. A DC refinement scan
                                            // adds a single bit at position al.
                                            if(scanInfo.ah == 0)
                                            {
                                                int sym = readHuffSym(dcHuffTable);
                                                if(sym == 9999)
                                                    break outerLoop;
                                                int amp;
                                                if(sym > 0)
                                                {
                                                    amp = readAmp(sym);
                                                    if(amp == 9999)
                                                        break outerLoop;
                                                } else
                                                {
                                                    amp = 0;
                                                }
                                                compInfo.prevDC += amp;
                                                coeffBuf[0] += compInfo.prevDC << scanInfo.al;
                                            } else
                                            {
                                                int bit = readBit();
                                                if(bit == -1)
                                                    break outerLoop;
                                                coeffBuf[0] += bit << scanInfo.al;
                                            }
                                            i++;
                                        }
                                        // AC bands are decoded only when lastCoeff is non-zero,
                                        // and first and refinement AC scans share this code.
                                        // Correction bits are read only for coefficients that are
                                        // already non-zero, so none are read while a band is still
                                        // all zero.
                                        if(scanInfo.lastCoeff != 0)
                                        {
                                            // Inside an EOB run the block gets no new
                                            // coefficients, only a correction bit for each
                                            // non-zero coefficient in the band, and the run
                                            // shrinks by one.
                                            if(eobRun > 0)
                                            {
                                                for(; i <= scanInfo.lastCoeff; i++)
                                                    if(coeffBuf[dctZigZag[i]] != 0)
                                                    {
                                                        int bit = readBit();
                                                        if(bit == -1)
                                                            break outerLoop;
                                                        if(bit != 0)
                                                            coeffBuf[dctZigZag[i]] += 1 << scanInfo.al;
                                                    }

                                                eobRun--;
                                            } else
                                            {
                                                // Symbols are read until the band ends or an EOB run
                                                // starts. Placing a coefficient or skipping a zero
                                                // run continues the loop.
                                                int run = 0;
                                                int c;
                                                do
                                                {
                                                    if(i > scanInfo.lastCoeff)
                                                        break;
                                                    int sym;
                                                    if((sym = readHuffSym(acHuffTable)) == 9999)
                                                        break outerLoop;
                                                    int amp;
                                                    if(sym == 240)
                                                    {
                                                        // skip 16 zero coefficients, refining non-zero ones on the way
                                                        for(run = 0; run < 16; run++)
                                                        {
                                                            do
                                                            {
                                                                // Each step moves to the next zigzag position.
                                                                // Non-zero coefficients take a correction bit and
                                                                // are passed over, so only zero positions count
                                                                // toward the 16.
                                                                c = dctZigZag[i++];
                                                                if(coeffBuf[c] == 0)
                                                                    break;
                                                                int bit = readBit();
                                                                if(bit == -1)
                                                                    break outerLoop;
                                                                if(bit != 0)
                                                                    coeffBuf[c] += 1 << scanInfo.al;
                                                            } while(true);
                                                        }

                                                        continue;
                                                    }
                                                    // A non-zero size places a new coefficient. Zero
                                                    // positions are counted and non-zero ones refined on
                                                    // the way, and the coefficient lands on the zero
                                                    // position after run zeros, shifted up by al.
                                                    if((sym & 0xf) != 0)
                                                    {
                                                        run = sym >> 4 & 0xf;
                                                        amp = readAmp(sym & 0xf);
                                                        if(amp == 9999)
                                                            break outerLoop;
                                                        int zeros = 0;
                                                        do
                                                        {
                                                            c = dctZigZag[i++];
                                                            if(coeffBuf[c] != 0)
                                                            {
                                                                int bit = readBit();
                                                                if(bit == -1)
                                                                    break outerLoop;
                                                                if(bit != 0)
                                                                    coeffBuf[c] += 1 << scanInfo.al;
                                                            } else
                                                            {
                                                                zeros++;
                                                                if(zeros > run)
                                                                    break;
                                                            }
                                                        } while(true);
                                                        coeffBuf[c] = amp << scanInfo.al;
                                                        continue;
                                                    }
                                                    // Size 0 with a run below 15 starts an EOB run: run
                                                    // extra bits are read, and the run length is those
                                                    // bits plus 1 << run. Example: symbol 0x20 with bits
                                                    // 10 gives 2 + 4 = 6 blocks, this one included. The
                                                    // rest of this block's band is refined, and the
                                                    // count drops to 5.
                                                    run = sym >> 4;
                                                    eobRun = 0;
                                                    for(int j = 0; j < run; j++)
                                                    {
                                                        sym = readBit();
                                                        if(sym == -1)
                                                            break outerLoop;
                                                        eobRun = (eobRun << 1) + sym;
                                                    }

                                                    eobRun += 1 << run;
                                                    for(; i <= scanInfo.lastCoeff; i++)
                                                    {
                                                        c = dctZigZag[i];
                                                        if(coeffBuf[c] == 0)
                                                            continue;
                                                        sym = readBit();
                                                        if(sym == -1)
                                                            break outerLoop;
                                                        if(sym != 0)
                                                            coeffBuf[c] += 1 << scanInfo.al;
                                                    }

                                                    eobRun--;
                                                    break;
                                                } while(true);
                                            }
                                        }
                                    } else
                                    if(!readDataUnit(dcHuffTables[scanInfo.dcHuffTable[cc]], acHuffTables[scanInfo.acHuffTable[cc]], this.compInfo[cc], coeffBuf, 1))
                                        break outerLoop;
                                    // Coefficients go back into frameBuf in the same layout they
                                    // were loaded from.
                                    k = 0;
                                    for(int i = 0; i < 8; i++)
                                    {
                                        for(int j = 0; j < 8; j++)
                                            frameBuf[cc][xx + x2 + j + (yy + y2 + i * dh) * bufWidth] = coeffBuf[k++];

                                    }

                                }

                            }

                        }

                        restartCtr--;
                    }

                }

            } while(readHeader());
            // After the last scan, every block of the padded frame is dequantized and transformed
            // at full scale. Its samples replace its coefficients in frameBuf, expanded over the
            // component's sampling area.
            int coeffBuf[] = new int[64];
            int dataBuf[] = new int[64];
            for(int yy = 0; yy < bufHeight; yy += mcuHeight)
            {
                for(int xx = 0; xx < bufWidth; xx += mcuWidth)
                {
                    for(int cc = 0; cc < numComps; cc++)
                    {
                        short quantTable[] = quantTables[compInfo[cc].quantTable];
                        CompInfo compInfo = this.compInfo[cc];
                        int hSample = compInfo.hSample;
                        int vSample = compInfo.vSample;
                        int w = mcuWidth / hSample;
                        int h = mcuHeight / vSample;
                        int dw2 = w / 8;
                        int dh2 = h / 8;
                        for(int y2 = 0; y2 < mcuHeight; y2 += h)
                        {
                            for(int x2 = 0; x2 < mcuWidth; x2 += w)
                            {
                                // The block is copied out first, because the samples written below
                                // overwrite the same area of frameBuf.
                                int k = 0;
                                for(int i = 0; i < 8; i++)
                                {
                                    for(int j = 0; j < 8; j++)
                                        coeffBuf[k++] = frameBuf[cc][xx + x2 + j + (yy + y2 + i * dh2) * bufWidth];

                                }

                                transformDataUnit(quantTable, coeffBuf, dataBuf, 1);
                                // Unsubsampled blocks put sample (i, j) at pixel (i, j); otherwise
                                // each sample fills a dw2 by dh2 rectangle.
                                if(dw2 == 1 && dh2 == 1)
                                {
                                    int ij = 0;
                                    for(int i = 0; i < 8; i++)
                                    {
                                        for(int j = 0; j < 8; j++)
                                            frameBuf[cc][xx + x2 + j + (yy + y2 + i) * bufWidth] = dataBuf[ij++] & 0xff;

                                    }

                                } else
                                {
                                    int ij = 0;
                                    int jj = 0;
                                    for(int i = 0; i < 8; i++)
                                    {
                                        int ii = 0;
                                        for(int j = 0; j < 8; j++)
                                        {
                                            int v = dataBuf[ij++] & 0xff;
                                            for(int i2 = 0; i2 < dh2; i2++)
                                            {
                                                for(int j2 = 0; j2 < dw2; j2++)
                                                    frameBuf[cc][xx + x2 + j2 + ii + (yy + y2 + jj + i2) * bufWidth] = v;

                                            }

                                            ii += dw2;
                                        }

                                        jj += dh2;
                                    }

                                }
                            }

                        }

                    }

                    // Color conversion runs on each MCU once all its components hold samples.
                    // Three components use the same fixed-point formula as convertDataUnit. Four
                    // components use it on the first three and then invert them, leaving the
                    // fourth as decoded.
                    if(colorXform != 0)
                        if(numComps == 3)
                        {
                            for(int y2 = 0; y2 < mcuHeight; y2++)
                            {
                                for(int x2 = 0; x2 < mcuWidth; x2++)
                                {
                                    int y = frameBuf[0][(yy + y2) * bufWidth + xx + x2];
                                    int cb = frameBuf[1][(yy + y2) * bufWidth + xx + x2] - 128;
                                    int cr = frameBuf[2][(yy + y2) * bufWidth + xx + x2] - 128;
                                    frameBuf[0][(yy + y2) * bufWidth + xx + x2] = dctClip[((y << 16) + 91881 * cr + 32768 >> 16) + 256];
                                    frameBuf[1][(yy + y2) * bufWidth + xx + x2] = dctClip[((y << 16) + -22553 * cb + -46802 * cr + 32768 >> 16) + 256];
                                    frameBuf[2][(yy + y2) * bufWidth + xx + x2] = dctClip[((y << 16) + 116130 * cb + 32768 >> 16) + 256];
                                }

                            }

                        } else
                        if(numComps == 4)
                        {
                            for(int y2 = 0; y2 < mcuHeight; y2++)
                            {
                                for(int x2 = 0; x2 < mcuWidth; x2++)
                                {
                                    int y = frameBuf[0][(yy + y2) * bufWidth + xx + x2];
                                    int cb = frameBuf[1][(yy + y2) * bufWidth + xx + x2] - 128;
                                    int cr = frameBuf[2][(yy + y2) * bufWidth + xx + x2] - 128;
                                    frameBuf[0][(yy + y2) * bufWidth + xx + x2] = 255 - dctClip[((y << 16) + 91881 * cr + 32768 >> 16) + 256];
                                    frameBuf[1][(yy + y2) * bufWidth + xx + x2] = 255 - dctClip[((y << 16) + -22553 * cb + -46802 * cr + 32768 >> 16) + 256];
                                    frameBuf[2][(yy + y2) * bufWidth + xx + x2] = 255 - dctClip[((y << 16) + 116130 * cb + 32768 >> 16) + 256];
                                }

                            }

                        }

                }

            }

            comp = 0;
            x = 0;
            y = 0;
            return;
        } else
        {
            // Baseline interleaved: each component gets mcuHeight rows of bufWidth samples, enough
            // for one band. dy starts at mcuHeight so that the first read decodes a band, and the
            // first expected restart marker is 208.
            bufWidth = (width + mcuWidth - 1) / mcuWidth * mcuWidth;
            for(int cc = 0; cc < numComps; cc++)
            {
                for(int i = 0; i < mcuHeight; i++)
                    rowBuf[cc][i] = new int[bufWidth];

            }

            comp = 0;
            x = 0;
            y = 0;
            dy = mcuHeight;
            restartMarker = 208;
            restart();
            return;
        }
    }

    /**
     * Maps a position in zigzag coefficient order to its row-major index in an 8x8 block. Both
     * block readers store coefficient i at dctZigZag[i], and readQuantTables stores entries the
     * same way, so dequantization pairs matching entries.
     */
    private static final int dctZigZag[] = {
        0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 
        32, 25, 18, 11, 4, 5, 12, 19, 26, 33, 
        40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 
        21, 28, 35, 42, 49, 56, 57, 50, 43, 36, 
        29, 22, 15, 23, 30, 37, 44, 51, 58, 59, 
        52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 
        47, 55, 62, 63
    };
    /**
     * Indexed by scale (1, 2, 4 or 8): how many leading zigzag positions are decoded in full.
     */
    private static final int dctZigZagDownsampleRead[] = {
        64, 64, 25, 25, 5, 5, 5, 5, 1
    };
    /**
     * Clip table shared by all instances and filled once by the first constructor; the constructor
     * describes its layout.
     */
    private static int dctClip[] = new int[768];
    private static boolean dctClipInit = false;
    private int width;
    private int height;
    private int mcuWidth;
    private int mcuHeight;
    /**
     * bufWidth is width rounded up to whole MCUs, and bufHeight likewise for the whole-frame
     * buffers.
     */
    private int bufWidth;
    private int bufHeight;
    private int numComps;
    /**
     * -1 means undecided until reset. A non-zero value applies the fixed-point three-channel
     * conversion to the first three components.
     */
    private int colorXform;
    private CompInfo compInfo[] = new CompInfo[4];
    private ScanInfo scanInfo = new ScanInfo();
    /**
     * Set by the frame header. When progressive is true or interleaved is false, reset takes the
     * whole-frame path.
     */
    boolean progressive;
    boolean interleaved;
    private short quantTables[][];
    private int numQuantTables;
    private HuffTable dcHuffTables[];
    private int numDCHuffTables;
    private HuffTable acHuffTables[];
    private int numACHuffTables;
    /**
     * Bulk input buffer for readLine's fast path, null until its first band. bitBufIndex is the
     * next byte and bitBufMaxIndex the count of valid bytes.
     */
    private byte bitBuf[];
    private int bitBufIndex;
    private int bitBufMaxIndex;
    /**
     * Bit window shared by all bit readers. The low numBitsInShifter bits are unread, most
     * significant first.
     */
    private int bitShifter;
    private int numBitsInShifter;
    /**
     * A marker that fillBitShifter hit inside entropy data, or -1; readMarkerFast takes and clears
     * it.
     */
    private int savedMarker;
    /**
     * restartInterval is MCUs per restart segment (0 for none), restartCtr the MCUs left in the
     * current one, and restartMarker the marker expected next, cycling through 208..215.
     */
    private int restartInterval;
    private int restartCtr;
    private int restartMarker;
    /**
     * Number of following blocks in a progressive AC scan that still belong to the current EOB
     * run.
     */
    private int eobRun;
    private boolean gotJFIFMarker;
    /**
     * Per component, the rows of the current MCU band. There are up to 32 of them, since factors
     * of at most 4 times 8 give at most 32 rows, and reset makes each one bufWidth long.
     */
    private int rowBuf[][][];
    private int rowBuf0[][];
    private int rowBuf1[][];
    private int rowBuf2[][];
    private int rowBuf3[][];
    /**
     * Per component, the whole padded frame in row-major order with stride bufWidth. It holds
     * coefficients during scans and samples afterwards.
     */
    private int frameBuf[][];
    private int dataCopyBuf64[];
    /**
     * Read position: x and y are the pixel, comp the component within it, and dy the row within
     * the current band.
     */
    private int x;
    private int y;
    private int dy;
    private int comp;

    /**
     * Canonical Huffman table. For each code length 1..16 (index 0 unused) it keeps the first
     * code, one past the last code, the count, and where that length's symbols start in sym.
     * lengthLookup and valueLookup are loadLookupTable's 8-bit tables, null until built.
     */
    private static final class HuffTable
    {

        byte sym[];
        byte firstSym[];
        short firstCode[];
        short numCodes[];
        short diffCode[];
        int lengthLookup[];
        int valueLookup[];

        HuffTable()
        {
            firstSym = new byte[17];
            firstCode = new short[17];
            numCodes = new short[17];
            diffCode = new short[17];
            sym = new byte[256];
            lengthLookup = null;
            valueLookup = null;
        }
    }

    /**
     * Parameters of the current scan. The per-slot arrays are indexed by frame component, not by
     * position within the scan.
     */
    private static final class ScanInfo
    {

        int numComps;
        boolean comp[];
        int dcHuffTable[];
        int acHuffTable[];
        int firstCoeff;
        int lastCoeff;
        int ah;
        int al;

        ScanInfo()
        {
            comp = new boolean[4];
            dcHuffTable = new int[4];
            acHuffTable = new int[4];
        }
    }

    /**
     * A frame component: header id, sampling factors 1..4, quantization table slot 0..3, and the
     * DC predictor carried from block to block.
     */
    private static final class CompInfo
    {

        int id;
        int hSample;
        int vSample;
        int quantTable;
        int prevDC;

        CompInfo()
        {
        }
    }

}
