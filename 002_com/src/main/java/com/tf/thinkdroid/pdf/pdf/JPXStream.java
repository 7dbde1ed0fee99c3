/*
 * Decodes JPEG 2000 data held in a PDF stream, either a JP2 box file or a bare codestream, into
 * rows of packed pixels at full size or reduced by a power of two. reset rewinds the buffered
 * stream, walks the boxes with readBoxHdr and hands the codestream to readCodestream, which parses
 * main-header markers into the img tile tree and then calls readTilePart for each tile part; that
 * builds the resolution, subband and code-block geometry, and readTilePartData reads the packet
 * headers, storing each code block's data offset and length rather than decoding the data.
 * readLine later seeks back to those offsets, runs the arithmetic-coded passes one strip of tiles
 * at a time, dequantises, applies inverseTransform1D and inverseMultiCompAndDC, and writes pixels
 * into stripBuf. setDsFactor runs while COD and COC segments are parsed and fixes dsFactor and the
 * resolution levels to skip, so reset must come before readLine. getImageParams probes the header
 * on its own and closes bufStr when it is done.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.PDFObserver;

import java.lang.reflect.Array;

/**
 * Extends FilterStream over the raw PDF stream. The constructor wraps that stream in a BufStream,
 * so header parsing can peek ahead and readLine can later seek back to code-block data by
 * position.
 */
final class JPXStream extends FilterStream {
    // returned by the read helpers at end of stream
    private static final int EOF = Integer.MAX_VALUE;

    /**
     * Every parser here reads through this buffered view. Besides sequential getChar it is peeked
     * with lookChar and positioned with getPos, setPos and skipChars, so readLine can revisit
     * code-block data. Its length also feeds the expansion-ratio rule in setDsFactor.
     */
    BufStream bufStr;

    /**
     * Filled by the SIZ, COD, COC, QCD and QCC handlers of readCodestream and by readTilePart. Its
     * tile array is rebuilt on every SIZ segment and cleared by close.
     */
    JPXImage img; // global image info
    /**
     * Set by reset when it parses an image header box. While it is set, the SIZ handler keeps
     * width and height from that box and rejects a component count that differs from nComps.
     */
    boolean haveImgHdr; // true if img hdr appeared earlier
    /**
     * Also written as a side effect by getImageParams. reset takes it from the image header box
     * or, for a raw codestream, from img.nComps after parsing (0 on failure). setDsFactor uses it
     * in its memory estimate.
     */
    int nComps; // local copy of number of components
                // (can differ from img.nComps value)
    int[] bpc; // number of bits per component
    /**
     * Sample dimensions of the image. They come from the image header box when there is one,
     * otherwise they are xSize - xOffset by ySize - yOffset from SIZ. setDsFactor derives dsWidth
     * and dsHeight from them.
     */
    int width, height; // image width and height
    /**
     * Holds the accepted colour specification with the highest precedence seen so far. reset
     * replaces it only when a later box has strictly greater precedence.
     */
    JPXColorSpec cs; // color space
    boolean haveCS; // true if color space appeared earlier
    /**
     * Entries of the palette box parsed by reset; havePalette is set only after every entry was
     * read without hitting the end of the data.
     */
    JPXPalette palette; // palette
    boolean havePalette; // true if palette appeared earlier
    /**
     * Parallel arrays from the component mapping box, with one slot for every four data bytes of
     * the box.
     */
    JPXCompMap compMap; // component mapping from palette
    boolean haveCompMap; // true if comp map appeared earlier
    /**
     * Parallel index, type and association arrays from the channel definition box, each as long as
     * the count word that starts the box.
     */
    JPXChannelDefn channelDefn; // channel definitions
    boolean haveChannelDefn; // true if channel defns appeared
                             // earlier

    int readBufLen;
    /**
     * Bit reservoir for readBits while packet headers are read; the low bitBufLen bits are still
     * unread, and the newest byte sits lowest.
     */
    int bitBuf;
    int bitBufLen;
    /**
     * True when the last byte pulled into bitBuf was 0xff. The next byte then supplies only seven
     * bits, and at the end of a header it is a stuffed byte that readTilePartData still has to
     * consume.
     */
    boolean bitBufSkip;
    /**
     * Bytes of the current tile part not yet consumed while a packet header is read. readBits
     * returns EOF once it reaches zero, and readTilePartData copies it back into its own remaining
     * length after each header.
     */
    int byteCount;

    /**
     * curY is the next row on the image grid that readLine returns, and readLine advances it by
     * dsFactor. reset sets it to yOffset on success or to ySize on failure, so after a failed
     * parse readLine returns false at once.
     */
    int curX, curY, curComp;
    /**
     * Holds the packed output pixels for one strip of tiles. It is allocated on the first readLine
     * with dsWidth columns and ceil(yTileSize / dsFactor) rows, and readLine copies one of its
     * rows out per call.
     */
    int[] stripBuf;
    /**
     * Once setDsFactor has run, this equals 1 << dsLevelsToSkip. A requested factor is thus
     * rounded up to a power of two and capped at two to the power of the decomposition level
     * count: a request of 3 with 5 levels becomes 4.
     */
    int dsFactor; // downsampling factor (a power of two)
    /**
     * Set by setDsFactor to the smallest power of two that meets its memory rule, or to the
     * current factor when bIndexed is set; getMinScaleFactor reports it.
     */
    int dsMinScaleFactor; // min allowable downscaling factor
    /**
     * readLine decodes only resolution levels 0 through nDecompLevels - dsLevelsToSkip. Each
     * skipped level halves both dimensions of the reconstructed component, and that is what
     * produces the smaller image.
     */
    int dsLevelsToSkip; // the number of levels of
                        // decomposition to skip
    int dsWidth, dsHeight; // downsampled image size
    boolean bIndexed; // when set, the downsampling factor is not raised automatically

    /**
     * Only wraps the stream and clears state; no bytes are read until reset or getImageParams.
     * dsFactor starts at 1, so output is full size unless reset or setDsFactor change it.
     */
    JPXStream(PDFStream stream) {
        super(stream);
        bufStr = new BufStream(str);
        img = new JPXImage();
        nComps = 0;
        bpc = null;
        height = 0;
        width = 0;
        cs = new JPXColorSpec();
        haveCS = false;
        palette = new JPXPalette();
        havePalette = false;
        compMap = new JPXCompMap();
        haveCompMap = false;
        channelDefn = new JPXChannelDefn();
        haveChannelDefn = false;
        img.tiles = null;
        readBufLen = 0;
        bitBuf = 0;
        bitBufLen = 0;
        bitBufSkip = false;
        byteCount = 0;
        dsFactor = 1;
        dsMinScaleFactor = 1;
        bIndexed = false;
    }

    /**
     * Context lookup for significance coding, indexed as [horizontal neighbours 0..2][vertical
     * neighbours 0..2][diagonal neighbours 0..4][band column]. readLine passes 1 as the band
     * column for resolution 0 and the subband index otherwise. A result of 0 makes the
     * significance propagation pass leave the coefficient for a later pass.
     */
    static final int sigPropContext[][][][] = {
                { { { 0, 0, 0 }, { 1, 1, 3 }, { 2, 2, 6 }, { 2, 2, 8 }, { 2, 2, 8 } },
                        { { 5, 3, 1 }, { 6, 3, 4 }, { 6, 3, 7 }, { 6, 3, 8 }, { 6, 3, 8 } },
                        { { 8, 4, 2 }, { 8, 4, 5 }, { 8, 4, 7 }, { 8, 4, 8 }, { 8, 4, 8 } } },
                { { { 3, 5, 1 }, { 3, 6, 4 }, { 3, 6, 7 }, { 3, 6, 8 }, { 3, 6, 8 } },
                        { { 7, 7, 2 }, { 7, 7, 5 }, { 7, 7, 7 }, { 7, 7, 8 }, { 7, 7, 8 } },
                        { { 8, 7, 2 }, { 8, 7, 5 }, { 8, 7, 7 }, { 8, 7, 8 }, { 8, 7, 8 } } },
                { { { 4, 8, 2 }, { 4, 8, 5 }, { 4, 8, 7 }, { 4, 8, 8 }, { 4, 8, 8 } },
                        { { 7, 8, 2 }, { 7, 8, 5 }, { 7, 8, 7 }, { 7, 8, 8 }, { 7, 8, 8 } },
                        { { 8, 8, 2 }, { 8, 8, 5 }, { 8, 8, 7 }, { 8, 8, 8 }, { 8, 8, 8 } } } };
    /**
     * Sign lookup indexed by the horizontal and vertical sign sums. Each sum is 2, plus one for
     * each positive significant neighbour and minus one for each negative one, so it lies in 0..4.
     * Entry [0] is the arithmetic context and entry [1] is XORed with the decoded bit; a result of
     * 1 makes the coefficient negative. Entry [2][2] covers coefficients whose neighbours give no
     * sign, as in the run-length case.
     */
    static final int signContext[][][] = {
                { { 13, 1 }, { 13, 1 }, { 12, 1 }, { 11, 1 }, { 11, 1 } },
                { { 13, 1 }, { 13, 1 }, { 12, 1 }, { 11, 1 }, { 11, 1 } },
                { { 10, 1 }, { 10, 1 }, { 9, 0 }, { 10, 0 }, { 10, 0 } },
                { { 11, 0 }, { 11, 0 }, { 12, 0 }, { 13, 0 }, { 13, 0 } },
                { { 11, 0 }, { 11, 0 }, { 12, 0 }, { 13, 0 }, { 13, 0 } } };

    /**
     * Releases the decoded state as well as the streams. The tile array, strip buffer and
     * bits-per-component array are dropped and the box flags cleared, so the data must be parsed
     * again by reset before readLine has tiles to decode.
     */
    @Override
    public final void close() {
        super.close();

        bpc = null;
        havePalette = false;
        haveCompMap = false;
        haveChannelDefn = false;
        img.tiles = null;
        stripBuf = null;
        if (bufStr != null) {
            bufStr.close();
        }
    }

    /**
     * Single-byte reads are not served by this filter: the result is a fixed constant, and decoded
     * pixels are delivered through readLine instead.
     */
    @Override
    final int getChar() {
        return 127;
    }

    /**
     * Fallback header probe used by getImageParams. It scans markers until the SIZ marker 0x51,
     * skipping the segment of every other marker, then skips the capabilities word and eight
     * 32-bit geometry fields. It reports the depth of the first component and a colour mode chosen
     * from the component count.
     */
    private void getImageParams2(PDFStream.ImageParams params) {
        MarkerHdr marker;
        int numComps;
        int depth;

        // skip to the SIZ segment
        while (true) {
            // Running out of markers before a SIZ marker returns with params as the caller left
            // them.
            if ((marker = readMarkerHdr()) == null) {
                return;
            }
            if (marker.segType == 0x51) {
                break;
            }
            // segLen counts its own two length bytes, so segLen - 2 body bytes follow. Markers
            // without a segment report 0 and nothing is skipped.
            if (marker.segLen > 2) {
                for (int n = 0; n < marker.segLen - 2; n++) {
                    bufStr.getChar();
                }
            }
        }

        // read siz segment
        if (readUWord() != EOF
            // skip image size, offsets and tile geometry
            && readULong() != EOF && readULong() != EOF
            && readULong() != EOF && readULong() != EOF
            && readULong() != EOF && readULong() != EOF
            && readULong() != EOF && readULong() != EOF
            // return number of components
            && (numComps = readUWord()) != EOF
            // return bpc
            && (depth = readUByte()) != EOF) {
            // The low seven bits hold the depth minus one and bit 7 marks signed samples, which is
            // ignored here: 0x07 gives 8 bits and 0x8b gives 12.
            params.bits = (depth & 0x7f) + 1;
            // One, three or four components map to colour modes 1, 2 and 3; any other count leaves
            // csMode as it was.
            if (numComps == 1) {
                params.csMode = 1;
            } else if (numComps == 3) {
                params.csMode = 2;
            } else if (numComps == 4) {
                params.csMode = 3;
            }
        }
    }

    /**
     * Returns image characteristics.
     */
    @Override
    final PDFStream.ImageParams getImageParams() {
        // Probes a JP2 box file or a raw codestream for bit depth and colour mode without
        // decoding. In a box file it reads the image header and colour specification boxes and
        // stops at the codestream box. If either box was missing it falls back to getImageParams2
        // on the SIZ segment.
        PDFStream.ImageParams params = new PDFStream.ImageParams();
        boolean haveIHDR, haveCS;
        BoxHdr boxHdr;
        int depth, meth, prec, enumCS, csMode, precedence;

        // defaults for params
        params.bits = 8;

        // check for JP2 file format signature
        bufStr.reset();
        // A raw codestream starts with the marker byte 0xff; anything else is taken as the length
        // field of the first JP2 box.
        if (bufStr.lookChar() != 0xff) {
            haveIHDR = haveCS = false;
            precedence = 0;
            while ((boxHdr = readBoxHdr()) != null) {
                // The header box holds further boxes, so none of its bytes are skipped, and the
                // next readBoxHdr call reads the nested boxes one by one.
                if (boxHdr.boxType == 0x6a703268) {
                    // JP2 header box
                } else if (boxHdr.boxType == 0x69686472) {
                    // image header box
                    if (readULong() != EOF && readULong() != EOF
                        && (nComps = readUWord()) != EOF) {
                        depth = readUByte();
                        if (depth != EOF && readUByte() != EOF && readUByte() != EOF
                            && readUByte() != EOF) {
                            if (depth != 0xff) {
                                // The depth byte holds bits minus one, so 7 reports 8 bits.
                                params.bits = depth + 1;
                            }
                            haveIHDR = true;
                        }
                    }
                } else if (boxHdr.boxType == 0x636f6c72) {
                    // color specification box
                    if ((meth = readByte()) != EOF && (prec = readByte()) != EOF
                        && readByte() != EOF) {
                        if (meth == 1) {
                            // enumerated
                            if ((enumCS = readULong()) != EOF) {
                                // Maps enumerated colour space numbers to the colour modes used by
                                // params. A mode of 0 means the number is not handled here, and
                                // such a box never replaces an earlier choice.
                                switch (enumCS) {
                                case 12:
                                    csMode = 3;
                                    break;
                                case 16:
                                case 20:
                                case 21:
                                    csMode = 2;
                                    break;
                                case 0:
                                case 17:
                                    csMode = 1;
                                    break;
                                default:
                                    csMode = 0;
                                    break;
                                }
                                // The first handled box wins, and a later one replaces it only
                                // with strictly greater precedence: precedence 0 then 2 switches
                                // to the second, while 1 then 1 keeps the first.
                                if (csMode != 0 && (!haveCS || prec > precedence)) {
                                    params.csMode = csMode;
                                    haveCS = true;
                                    precedence = prec;
                                }
                                // Seven bytes have been read by now, the three header bytes and
                                // the four-byte enumerated value, so the loop skips whatever else
                                // the box holds.
                                for (int k = 0; k < boxHdr.dataLen - 7; ++k) {
                                    bufStr.getChar();
                                }
                            }
                        } else {
                            // skip the rest of the box
                            for (int k = 0; k < boxHdr.dataLen - 3; ++k) {
                                bufStr.getChar();
                            }
                        }
                    }
                } else if (boxHdr.boxType == 0x6a703263) {
                    // contiguous code stream box -- finish processing
                    // the header
                    if (!haveIHDR || !haveCS) {
                        // With either header box missing, the SIZ segment at the start of the
                        // codestream box is read. getImageParams2 can overwrite a bit depth or
                        // colour mode already taken from the boxes.
                        getImageParams2(params);
                    }
                    // Parsing stops at the first codestream box, so no box after it is examined.
                    break;
                } else {
                    // skip the box
                    for (int k = 0; k < boxHdr.dataLen; ++k) {
                        bufStr.getChar();
                    }
                }
            }
        } else {
            // raw code stream -- partially process the header
            getImageParams2(params);
        }

        params.bits = 8;

        bufStr.close();
        return params;
    }

    /**
     * Reports the factor that setDsFactor's memory rule chose before the requested factor was
     * merged in. It stays 1 until reset has parsed a COD or COC segment.
     */
    final int getMinScaleFactor() {
        return dsMinScaleFactor;
    }

    /**
     * Same fixed constant as getChar; peeking is not served by this filter either.
     */
    @Override
    final int lookChar() {
        return 127;
    }

    /**
     * Finds the next marker and reads its length. Single 0xff fill bytes are skipped, runs of 0xff
     * collapse into one, and any other byte before a marker is passed over. Markers without a
     * segment get segLen 0. Otherwise segLen is the big-endian length word, which counts its own
     * two bytes. Returns null at the end of data or on a zero length.
     */
    private MarkerHdr readMarkerHdr() {
        MarkerHdr marker = new MarkerHdr();
        int c;
        int c2;

        while (true) {
            c = bufStr.getChar();
            if (c == -1) {
                return null;
            } else if (c == 0xff) {
                // ignore marker padding
                do {
                    c2 = bufStr.getChar();
                    if (c2 == -1) {
                        return null;
                    }
                } while (c2 == 0xff);
                // A zero after 0xff is not a marker, so scanning goes on from the next byte.
                if (c2 != 0) {
                    marker.segType = c2;
                    break;
                }
                // looks like we ran into some JPEG2000 data
            }
        }

        // The range 0x30..0x3f, the codestream start 0x4f, 0x92, the start-of-data marker 0x93 and
        // 0xd9 (which readCodestream treats as the normal end) carry no length word. segLen 0
        // tells callers there is nothing to skip.
        if ((marker.segType >= 0x30 && marker.segType <= 0x3f) || marker.segType == 0x4f
            || marker.segType == 0x92 || marker.segType == 0x93 || marker.segType == 0xd9) {
            // these markers have no segment
            marker.segLen = 0;
        } else {
            // read the segment length
            marker.segLen = readUWord();
            // A missing or zero length ends parsing; callers treat null as the end of the data or
            // as a failure.
            if (marker.segLen == EOF || marker.segLen == 0) {
                return null;
            }
        }

        return marker;
    }

    /**
     * Parses the main header until the first SOT marker, then reads tile parts until the marker
     * 0xd9, which is the only path that returns true. SIZ must precede COD and QCD, COC needs an
     * earlier COD, QCC needs an earlier QCD, and SIZ, COD and QCD must all be present before any
     * tile part is read. Main-header values are stored in tile 0 and copied to every tile and
     * component, so tile-part headers can later override them per tile.
     */
    private boolean readCodestream(PDFObserver observer) {
        MarkerHdr marker;
        boolean haveSiz, haveCod, haveQuant, haveSOT;
        int f;

        haveSiz = haveCod = haveQuant = haveSOT = false;
        do {
            if ((marker = readMarkerHdr()) == null) {
                return false;
            }
            switch (marker.segType) {
            case 0x4f: //SOC - start of codestream
                break;
            case 0x51: // SIZ - image and tile size
                // Rejects a second SIZ, missing data, and geometry with no image area, an image
                // offset outside the image, or a first tile that does not cover the image origin.
                // For example, xTileOffset 0 with xOffset 10 and xTileSize 8 fails because 8 <= 10
                // - 0.
                if (haveSiz
                    // skip capabilities
                    || readUWord() == EOF
                    // return xSize
                    || (img.xSize = readULong()) == EOF
                    // return ySize
                    || (img.ySize = readULong()) == EOF
                    // return xOffset
                    || (img.xOffset = readULong()) == EOF
                    // return yOffset
                    || (img.yOffset = readULong()) == EOF
                    // return xTileSize
                    || (img.xTileSize = readULong()) == EOF
                    // return yTileSize
                    || (img.yTileSize = readULong()) == EOF
                    // return xTileOffset
                    || (img.xTileOffset = readULong()) == EOF
                    // return yTileOffset
                    || (img.yTileOffset = readULong()) == EOF
                    // return number of components
                    || (img.nComps = readUWord()) == EOF || (haveImgHdr && img.nComps != nComps)
                    || img.nComps == 0
                    || img.xSize == 0 || img.ySize == 0 || img.xOffset >= img.xSize
                    || img.yOffset >= img.ySize || img.xTileSize <= 0 || img.yTileSize <= 0
                    || img.xTileOffset < 0 || img.yTileOffset < 0
                    || img.xTileOffset > img.xOffset || img.yTileOffset > img.yOffset
                    || img.xTileSize <= img.xOffset - img.xTileOffset
                    || img.yTileSize <= img.yOffset - img.yTileOffset) {
                    return false;
                }
                // An image header box, when present, has already set width and height, so SIZ
                // sizes apply only to raw codestreams or files without that box.
                if (!haveImgHdr) {
                    width = img.xSize - img.xOffset;
                    height = img.ySize - img.yOffset;
                }
                // Ceiling division from the tile origin: xSize 1000, xTileOffset 0 and xTileSize
                // 256 give (1000 + 255) / 256 = 4 tile columns.
                img.nXTiles = (img.xSize - img.xTileOffset + img.xTileSize - 1) / img.xTileSize;
                img.nYTiles = (img.ySize - img.yTileOffset + img.yTileSize - 1) / img.yTileSize;
                // check for overflow before allocating memory
                if (img.nXTiles <= 0 || img.nYTiles <= 0
                    || img.nXTiles >= Integer.MAX_VALUE / img.nYTiles) {
                    return false;
                }
                // The check above keeps nXTiles * nYTiles below Integer.MAX_VALUE, so the product
                // used for the array size and for every later loop bound cannot overflow.
                img.tiles = new JPXTile[img.nXTiles * img.nYTiles];
                for (int t = 0; t < img.nXTiles * img.nYTiles; ++t) {
                    img.tiles[t] = new JPXTile();
                    img.tiles[t].init = false;
                    img.tiles[t].tileComps = new JPXTileComp[img.nComps];
                    for (int c = 0; c < img.nComps; ++c) {
                        img.tiles[t].tileComps[c] = new JPXTileComp();
                    }
                }
                // Each component has three bytes: precision, then horizontal and vertical
                // separation. They are read into tile 0, then copied to every other tile. A
                // separation of 0 is rejected because later code divides by it.
                for (int c = 0; c < img.nComps; ++c) {
                    if ((img.tiles[0].tileComps[c].precision = readUByte()) == EOF
                        // check for unsupported SIZ features
                        || (img.tiles[0].tileComps[c].hSep = readUByte()) == EOF
                        || (img.tiles[0].tileComps[c].vSep = readUByte()) == EOF
                        || (img.tiles[0].tileComps[c].hSep == 0)
                        || (img.tiles[0].tileComps[c].vSep == 0)) {
                        return false;
                    }
                    // Bit 7 marks signed samples and the low seven bits hold the depth minus one:
                    // 0x07 is unsigned 8-bit and 0x8b is signed 12-bit.
                    img.tiles[0].tileComps[c].sgned = (img.tiles[0].tileComps[c].precision & 0x80) != 0;
                    img.tiles[0].tileComps[c].precision = (img.tiles[0].tileComps[c].precision & 0x7f) + 1;
                    for (int t = 1; t < img.nXTiles * img.nYTiles; ++t) {
                        img.tiles[t].tileComps[c].sgned = img.tiles[0].tileComps[c].sgned;
                        img.tiles[t].tileComps[c].precision = img.tiles[0].tileComps[c].precision;
                        img.tiles[t].tileComps[c].hSep = img.tiles[0].tileComps[c].hSep;
                        img.tiles[t].tileComps[c].vSep = img.tiles[0].tileComps[c].vSep;
                    }
                }
                haveSiz = true;
                break;
            case 0x52: // COD - coding style default
                // COD needs an earlier SIZ, because it writes into tiles that SIZ allocated. Every
                // field is read into component 0 of tile 0 first, then range-checked: at most 32
                // decomposition levels, and code-block size bytes of at most 8.
                if (!haveSiz
                    // return coding style flags
                    || (img.tiles[0].tileComps[0].style = readUByte()) == EOF
                    // return progression order
                    || (img.tiles[0].progOrder = readUByte()) == EOF
                    // return number of layers
                    || (img.tiles[0].nLayers = readUWord()) == EOF
                    // return multiple component transformation type
                    || (img.tiles[0].multiComp = readUByte()) == EOF
                    // return ndecomposition levels
                    || (img.tiles[0].tileComps[0].nDecompLevels = readUByte()) == EOF
                    // return code-block size
                    || (img.tiles[0].tileComps[0].codeBlockW = readUByte()) == EOF
                    || (img.tiles[0].tileComps[0].codeBlockH = readUByte()) == EOF
                    // return code-block style
                    || (img.tiles[0].tileComps[0].codeBlockStyle = readUByte()) == EOF
                    // return wavelet transformation
                    || (img.tiles[0].tileComps[0].transform = readUByte()) == EOF
                    // check for unsupported COD features
                    || img.tiles[0].tileComps[0].nDecompLevels > 32
                    || img.tiles[0].tileComps[0].codeBlockW > 8
                    || img.tiles[0].tileComps[0].codeBlockH > 8) {
                    return false;
                }
                // Code-block sizes are stored as exponents of the byte plus 2: a byte of 4 becomes
                // exponent 6, which is 64 samples, and the maximum byte 8 gives 1024.
                img.tiles[0].tileComps[0].codeBlockW += 2;
                img.tiles[0].tileComps[0].codeBlockH += 2;
                for (int t = 0; t < img.nXTiles * img.nYTiles; ++t) {
                    if (t != 0) {
                        img.tiles[t].progOrder = img.tiles[0].progOrder;
                        img.tiles[t].nLayers = img.tiles[0].nLayers;
                        img.tiles[t].multiComp = img.tiles[0].multiComp;
                    }
                    for (int c = 0; c < img.nComps; ++c) {
                        if (t != 0 || c != 0) {
                            img.tiles[t].tileComps[c].style = img.tiles[0].tileComps[0].style;
                            img.tiles[t].tileComps[c].nDecompLevels = img.tiles[0].tileComps[0].nDecompLevels;
                            img.tiles[t].tileComps[c].codeBlockW = img.tiles[0].tileComps[0].codeBlockW;
                            img.tiles[t].tileComps[c].codeBlockH = img.tiles[0].tileComps[0].codeBlockH;
                            img.tiles[t].tileComps[c].codeBlockStyle = img.tiles[0].tileComps[0].codeBlockStyle;
                            img.tiles[t].tileComps[c].transform = img.tiles[0].tileComps[0].transform;
                        }
                        // Every tile and component gets fresh resolution-level objects, one more
                        // than its decomposition levels, discarding any set up by an earlier COD
                        // or COC.
                        img.tiles[t].tileComps[c].resLevels = new JPXResLevel[img.tiles[t].tileComps[c].nDecompLevels + 1];
                        for (int r = 0; r <= img.tiles[t].tileComps[c].nDecompLevels; ++r) {
                            img.tiles[t].tileComps[c].resLevels[r] = new JPXResLevel();
                            img.tiles[t].tileComps[c].resLevels[r].precincts = null;
                        }
                    }
                }
                for (int r = 0; r <= img.tiles[0].tileComps[0].nDecompLevels; ++r) {
                    // With style bit 0 set, one byte per resolution level gives the precinct size
                    // exponents, width in the low nibble and height in the high one: 0x54 gives
                    // width 4 and height 5. Without it both are 15.
                    if ((img.tiles[0].tileComps[0].style & 0x01) != 0) {
                        if ((f = readUByte()) == EOF) {
                            return false;
                        }
                        img.tiles[0].tileComps[0].resLevels[r].precinctWidth = f & 0x0f;
                        img.tiles[0].tileComps[0].resLevels[r].precinctHeight = (f >> 4) & 0x0f;
                    } else {
                        img.tiles[0].tileComps[0].resLevels[r].precinctWidth = 15;
                        img.tiles[0].tileComps[0].resLevels[r].precinctHeight = 15;
                    }
                }
                for (int t = 0; t < img.nXTiles * img.nYTiles; ++t) {
                    for (int c = 0; c < img.nComps; ++c) {
                        if (t != 0 || c != 0) {
                            for (int r = 0; r <= img.tiles[t].tileComps[c].nDecompLevels; ++r) {
                                img.tiles[t].tileComps[c].resLevels[r].precinctWidth = img.tiles[0].tileComps[0].resLevels[r].precinctWidth;
                                img.tiles[t].tileComps[c].resLevels[r].precinctHeight = img.tiles[0].tileComps[0].resLevels[r].precinctHeight;
                            }
                        }
                    }
                }
                // The level count is now known, so the downsampling factor and levels to skip are
                // chosen. This relies on width, height and nComps being set by the image header
                // box or by SIZ before this point.
                setDsFactor(img.tiles[0].tileComps[0].nDecompLevels);
                haveCod = true;
                break;
            case 0x53: { // COC - coding style component
                int c;
                // COC modifies one component of the COD defaults, so it is refused before any COD.
                if (!haveCod) {
                    return false;
                }
                // With more than 256 components the index is a 16-bit word, otherwise a single
                // byte.
                if (img.nComps > 256) {
                    if ((c = readUWord()) == EOF) {
                        return false;
                    }
                } else {
                    c = 0;
                }
                if (img.nComps <= 256) {
                    if ((c = readUByte()) == EOF) {
                        return false;
                    }
                }
                if (c >= img.nComps
                    // return coding style flags
                    || (f = readUByte()) == EOF
                    // return ndecomposition levels
                    || (img.tiles[0].tileComps[c].nDecompLevels = readUByte()) == EOF
                    // return code-block size
                    || (img.tiles[0].tileComps[c].codeBlockW = readUByte()) == EOF
                    || (img.tiles[0].tileComps[c].codeBlockH = readUByte()) == EOF
                    // return code-block style
                    || (img.tiles[0].tileComps[c].codeBlockStyle = readUByte()) == EOF
                    // return wavelet transformation
                    || (img.tiles[0].tileComps[c].transform = readUByte()) == EOF
                    // check for unsupported COD features
                    || img.tiles[0].tileComps[c].nDecompLevels > 32
                    || img.tiles[0].tileComps[c].codeBlockW > 8
                    || img.tiles[0].tileComps[c].codeBlockH > 8) {
                    return false;
                }
                // Only bit 0 of the COC style byte, the precinct-size flag, is taken; the other
                // style bits keep the values from COD.
                img.tiles[0].tileComps[c].style = (f & 0x01) | (img.tiles[0].tileComps[c].style & ~0x01);
                img.tiles[0].tileComps[c].codeBlockW += 2;
                img.tiles[0].tileComps[c].codeBlockH += 2;
                for (int t = 0; t < img.nXTiles * img.nYTiles; ++t) {
                    if (t != 0) {
                        img.tiles[t].tileComps[c].style = img.tiles[0].tileComps[c].style;
                        img.tiles[t].tileComps[c].nDecompLevels = img.tiles[0].tileComps[c].nDecompLevels;
                        img.tiles[t].tileComps[c].codeBlockW = img.tiles[0].tileComps[c].codeBlockW;
                        img.tiles[t].tileComps[c].codeBlockH = img.tiles[0].tileComps[c].codeBlockH;
                        img.tiles[t].tileComps[c].codeBlockStyle = img.tiles[0].tileComps[c].codeBlockStyle;
                        img.tiles[t].tileComps[c].transform = img.tiles[0].tileComps[c].transform;
                    }
                    // Grows the resolution-level array if this component now has more levels, then
                    // replaces every slot up to the new count with a fresh object.
                    img.tiles[t].tileComps[c].resLevels = reallocResLevelArray(img.tiles[t].tileComps[c].resLevels, img.tiles[t].tileComps[c].nDecompLevels + 1);
                    for (int r = 0; r <= img.tiles[t].tileComps[c].nDecompLevels; ++r) {
                        img.tiles[t].tileComps[c].resLevels[r] = new JPXResLevel();
                        img.tiles[t].tileComps[c].resLevels[r].precincts = null;
                    }
                }
                for (int r = 0; r <= img.tiles[0].tileComps[c].nDecompLevels; ++r) {
                    if ((img.tiles[0].tileComps[c].style & 0x01) != 0) {
                        if ((f = readUByte()) == EOF) {
                            return false;
                        }
                        img.tiles[0].tileComps[c].resLevels[r].precinctWidth = f & 0x0f;
                        img.tiles[0].tileComps[c].resLevels[r].precinctHeight = (f >> 4) & 0x0f;
                    } else {
                        img.tiles[0].tileComps[c].resLevels[r].precinctWidth = 15;
                        img.tiles[0].tileComps[c].resLevels[r].precinctHeight = 15;
                    }
                }
                for (int t = 1; t < img.nXTiles * img.nYTiles; ++t) {
                    for (int r = 0; r <= img.tiles[t].tileComps[c].nDecompLevels; ++r) {
                        img.tiles[t].tileComps[c].resLevels[r].precinctWidth = img.tiles[0].tileComps[c].resLevels[r].precinctWidth;
                        img.tiles[t].tileComps[c].resLevels[r].precinctHeight = img.tiles[0].tileComps[c].resLevels[r].precinctHeight;
                    }
                }
                setDsFactor(img.tiles[0].tileComps[0].nDecompLevels);
                break;
            }
            case 0x5c: // QCD - quantization default
                // QCD needs SIZ. The low five bits of the style byte select the step format: 0 is
                // one byte per subband, 1 is a single 16-bit value, 2 is a 16-bit value per
                // subband. The top three bits are the guard-bit count that readLine extracts.
                if (!haveSiz
                    // return quantization style
                    || (img.tiles[0].tileComps[0].quantStyle = readUByte()) == EOF) {
                    return false;
                }
                if ((img.tiles[0].tileComps[0].quantStyle & 0x1f) == 0) {
                    if (marker.segLen <= 3) {
                        return false;
                    }
                    // The segment holds two length bytes and one style byte before the steps, so
                    // segLen - 3 steps follow: 3 decomposition levels need 1 + 3 * 3 = 10 bytes
                    // and segLen 13.
                    img.tiles[0].tileComps[0].nQuantSteps = marker.segLen - 3;
                    img.tiles[0].tileComps[0].quantSteps = reallocIntArray(img.tiles[0].tileComps[0].quantSteps, img.tiles[0].tileComps[0].nQuantSteps);
                    for (int s = 0; s < img.tiles[0].tileComps[0].nQuantSteps; ++s) {
                        if ((img.tiles[0].tileComps[0].quantSteps[s] = readUByte()) == EOF) {
                            return false;
                        }
                    }
                } else if ((img.tiles[0].tileComps[0].quantStyle & 0x1f) == 1) {
                    // Style 1 carries one 16-bit value; readLine reuses its mantissa for every
                    // subband.
                    img.tiles[0].tileComps[0].nQuantSteps = 1;
                    img.tiles[0].tileComps[0].quantSteps = reallocIntArray(img.tiles[0].tileComps[0].quantSteps, img.tiles[0].tileComps[0].nQuantSteps);
                    if ((img.tiles[0].tileComps[0].quantSteps[0] = readUWord()) == EOF) {
                        return false;
                    }
                } else if ((img.tiles[0].tileComps[0].quantStyle & 0x1f) == 2) {
                    if (marker.segLen < 5) {
                        return false;
                    }
                    // Two bytes per step: segLen 23 gives (23 - 3) / 2 = 10 steps. Under 5 the
                    // segment cannot hold even one step.
                    img.tiles[0].tileComps[0].nQuantSteps = (marker.segLen - 3) / 2;
                    img.tiles[0].tileComps[0].quantSteps = reallocIntArray(img.tiles[0].tileComps[0].quantSteps, img.tiles[0].tileComps[0].nQuantSteps);
                    for (int s = 0; s < img.tiles[0].tileComps[0].nQuantSteps; ++s) {
                        if ((img.tiles[0].tileComps[0].quantSteps[s] = readUWord()) == EOF) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                // Copies the steps into every tile and component, so a QCC that follows overrides
                // single components only.
                for (int t = 0; t < img.nXTiles * img.nYTiles; ++t) {
                    for (int c = 0; c < img.nComps; ++c) {
                        if (t != 0 || c != 0) {
                            img.tiles[t].tileComps[c].quantStyle = img.tiles[0].tileComps[0].quantStyle;
                            img.tiles[t].tileComps[c].nQuantSteps = img.tiles[0].tileComps[0].nQuantSteps;
                            img.tiles[t].tileComps[c].quantSteps = reallocIntArray(img.tiles[t].tileComps[c].quantSteps, img.tiles[0].tileComps[0].nQuantSteps);
                            for (int s = 0; s < img.tiles[0].tileComps[0].nQuantSteps; ++s) {
                                img.tiles[t].tileComps[c].quantSteps[s] = img.tiles[0].tileComps[0].quantSteps[s];
                            }
                        }
                    }
                }
                haveQuant = true;
                break;
            case 0x5d: { // QCC - quantization component
                int c;
                // QCC overrides one component of the QCD values, so it is refused before any QCD.
                if (!haveQuant) {
                    return false;
                }
                if (img.nComps > 256) {
                    if ((c = readUWord()) == EOF) {
                        return false;
                    }
                } else {
                    c = 0;
                }
                if (img.nComps <= 256) {
                    if ((c = readUByte()) == EOF) {
                        return false;
                    }
                }
                if (c >= img.nComps || (img.tiles[0].tileComps[c].quantStyle = readUByte()) == EOF) {
                    return false;
                }
                if ((img.tiles[0].tileComps[c].quantStyle & 0x1f) == 0) {
                    // The component index adds one or two bytes to the segment, so four or five
                    // bytes come before the step values instead of three.
                    if (marker.segLen <= ((img.nComps > 256) ? 5 : 4)) {
                        return false;
                    }
                    img.tiles[0].tileComps[c].nQuantSteps = marker.segLen - ((img.nComps > 256) ? 5 : 4);
                    img.tiles[0].tileComps[c].quantSteps = reallocIntArray(img.tiles[0].tileComps[c].quantSteps, img.tiles[0].tileComps[c].nQuantSteps);
                    for (int s = 0; s < img.tiles[0].tileComps[c].nQuantSteps; ++s) {
                        if ((img.tiles[0].tileComps[c].quantSteps[s] = readUByte()) == EOF) {
                            return false;
                        }
                    }
                } else if ((img.tiles[0].tileComps[c].quantStyle & 0x1f) == 1) {
                    img.tiles[0].tileComps[c].nQuantSteps = 1;
                    img.tiles[0].tileComps[c].quantSteps = reallocIntArray(img.tiles[0].tileComps[c].quantSteps, img.tiles[0].tileComps[c].nQuantSteps);
                    if ((img.tiles[0].tileComps[c].quantSteps[0] = readUWord()) == EOF) {
                        return false;
                    }
                } else if ((img.tiles[0].tileComps[c].quantStyle & 0x1f) == 2) {
                    if (marker.segLen < ((img.nComps > 256) ? 7 : 6)) {
                        return false;
                    }
                    // Two bytes per step after the header: with at most 256 components, segLen 24
                    // gives (24 - 4) / 2 = 10 steps.
                    img.tiles[0].tileComps[c].nQuantSteps = (marker.segLen - ((img.nComps > 256) ? 5 : 4)) / 2;
                    img.tiles[0].tileComps[c].quantSteps = reallocIntArray(img.tiles[0].tileComps[c].quantSteps, img.tiles[0].tileComps[c].nQuantSteps);
                    for (int s = 0; s < img.tiles[0].tileComps[c].nQuantSteps; ++s) {
                        if ((img.tiles[0].tileComps[c].quantSteps[s] = readUWord()) == EOF) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                // Copies only this component's steps into the other tiles, leaving their other
                // components as set by QCD.
                for (int t = 1; t < img.nXTiles * img.nYTiles; ++t) {
                    img.tiles[t].tileComps[c].quantStyle = img.tiles[0].tileComps[c].quantStyle;
                    img.tiles[t].tileComps[c].nQuantSteps = img.tiles[0].tileComps[c].nQuantSteps;
                    img.tiles[t].tileComps[c].quantSteps = reallocIntArray(img.tiles[t].tileComps[c].quantSteps, img.tiles[0].tileComps[c].nQuantSteps);
                    for (int s = 0; s < img.tiles[0].tileComps[c].nQuantSteps; ++s) {
                        img.tiles[t].tileComps[c].quantSteps[s] = img.tiles[0].tileComps[c].quantSteps[s];
                    }
                }
                break;
            }
            // Region, progression-change, packed-header, registration, comment and length segments
            // are skipped unread. Running out of data inside one ends parsing with failure.
            case 0x5e: // RGN - region of interest
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x5f: // POC - progression order change
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x60: // PPM - packed packet headers, main header
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x63: // CRG - component registration
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x64: // COM - comment
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x55: // TLM - tile part lengths, main header
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x57: // PLM - packet length, main header
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            // SOT ends the main header. readMarkerHdr has already consumed its length word, so
            // readTilePart starts at the tile index.
            case 0x90: // SOT - start of tile part
                haveSOT = true;
                break;
            // Unknown segments are skipped. At the end of data only the skip loop stops; the next
            // readMarkerHdr call then returns null and parsing fails.
            default: // keep trying to read markers until we find one we
                        // know about
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        break;
                    }
                }
                break;
            }
        } while (!haveSOT);

        // Each readTilePart call consumes one tile part including its packet data. Afterwards
        // another SOT continues the loop and 0xd9 reports success. Any other marker, a
        // cancellation by the observer or a failing tile part ends with false.
        if (haveSiz && haveCod && haveQuant) {
            while (readTilePart(observer)) {
                if ((marker = readMarkerHdr()) == null) {
                    return false;
                }
                if (marker.segType == 0x90) {
                    if (observer != null) {
                        if (observer.pdfCancelled()) {
                            break;
                        }
                    }
                } else {
                    if (marker.segType == 0xd9) {
                        return true;
                    } else {
                        break;
                    }
                }
            }
        }
        return false;
    }

    private boolean readTilePart(PDFObserver observer) {
        JPXTile tile;
        JPXTileComp tileComp;
        JPXResLevel resLevel;
        JPXPrecinct precinct;
        JPXSubband subband;
        JPXCodeBlock cb;
        MarkerHdr marker;
        boolean continueLoop, haveSOD;
        int tileIdx, tilePartIdx, tilePartLen, remainingLen;
        int f;

        // Reads the SOT body: tile index, tile-part length (counted from the start of the SOT
        // marker), tile-part index, and the tile-part count, which is skipped.
        if ((tileIdx = readUWord()) == EOF
            // return psot
            || (tilePartLen = readULong()) == EOF
            // return tile-part index
            || (tilePartIdx = readUByte()) == EOF
            // skip number of tile parts
            || readUByte() == EOF) {
            return false;
        }
        // A tile part with index above 0 is accepted only after the tile's first part has set up
        // its geometry.
        if (tileIdx >= img.nXTiles * img.nYTiles || (tilePartIdx > 0 && !img.tiles[tileIdx].init)) {
            return false;
        }
        tile = img.tiles[tileIdx];

        // a zero tile-part length means the data runs to the end of the codestream
        continueLoop = tilePartLen == 0;
        // Subtracts the 12 bytes of the SOT marker and segment already read. Psot 1000 leaves 988,
        // a COD with segLen 12 takes another 14, and the segment-less SOD takes 2, so 972 bytes of
        // packet data remain.
        remainingLen = tilePartLen - 12;
        haveSOD = false;
        do {
            if ((marker = readMarkerHdr()) == null) {
                return false;
            }
            // Each marker costs its segment length plus its own two bytes.
            remainingLen -= marker.segLen + 2;
            switch (marker.segType) {
            // Same layout and limits as the main-header COD, but it changes only this tile and
            // needs no earlier segment.
            case 0x52: // COD - coding style default
                if(
                    // return coding style flags
                (tile.tileComps[0].style = readUByte()) == EOF
                    // return progression order
                || (tile.progOrder = readUByte()) == EOF
                    // return number of layers
                || (tile.nLayers = readUWord()) == EOF
                    // return multiple component transformation type
                || (tile.multiComp = readUByte()) == EOF
                    // return ndecomposition levels
                || (tile.tileComps[0].nDecompLevels = readUByte()) == EOF
                    // return code-block size
                || (tile.tileComps[0].codeBlockW = readUByte()) == EOF
                || (tile.tileComps[0].codeBlockH = readUByte()) == EOF
                    // return code-block style
                || (tile.tileComps[0].codeBlockStyle = readUByte()) == EOF
                    // return wavelet transformation
                || (tile.tileComps[0].transform = readUByte()) == EOF
                    // check for unsupported COD features
                    || tile.tileComps[0].nDecompLevels > 32 || tile.tileComps[0].codeBlockW > 8
                    || tile.tileComps[0].codeBlockH > 8) {
                    return false;
                }
                // Same exponent encoding as in the main header: the byte plus 2.
                tile.tileComps[0].codeBlockW += 2;
                tile.tileComps[0].codeBlockH += 2;
                for (int c = 0; c < img.nComps; ++c) {
                    if (c != 0) {
                        tile.tileComps[c].style = tile.tileComps[0].style;
                        tile.tileComps[c].nDecompLevels = tile.tileComps[0].nDecompLevels;
                        tile.tileComps[c].codeBlockW = tile.tileComps[0].codeBlockW;
                        tile.tileComps[c].codeBlockH = tile.tileComps[0].codeBlockH;
                        tile.tileComps[c].codeBlockStyle = tile.tileComps[0].codeBlockStyle;
                        tile.tileComps[c].transform = tile.tileComps[0].transform;
                    }
                    tile.tileComps[c].resLevels = reallocResLevelArray(tile.tileComps[c].resLevels, tile.tileComps[c].nDecompLevels + 1);
                    for (int r = 0; r <= tile.tileComps[c].nDecompLevels; ++r) {
                        tile.tileComps[c].resLevels[r] = new JPXResLevel();
                        tile.tileComps[c].resLevels[r].precincts = null;
                    }
                }
                // Precinct size exponents are read once for component 0 and then copied to the
                // other components.
                for (int r = 0; r <= tile.tileComps[0].nDecompLevels; ++r) {
                    if ((tile.tileComps[0].style & 0x01) != 0) {
                        if ((f = readUByte()) == EOF) {
                            return false;
                        }
                        tile.tileComps[0].resLevels[r].precinctWidth = f & 0x0f;
                        tile.tileComps[0].resLevels[r].precinctHeight = (f >> 4) & 0x0f;
                    } else {
                        tile.tileComps[0].resLevels[r].precinctWidth = 15;
                        tile.tileComps[0].resLevels[r].precinctHeight = 15;
                    }
                }
                for (int c = 1; c < img.nComps; ++c) {
                    for (int r = 0; r <= tile.tileComps[c].nDecompLevels; ++r) {
                        tile.tileComps[c].resLevels[r].precinctWidth = tile.tileComps[0].resLevels[r].precinctWidth;
                        tile.tileComps[c].resLevels[r].precinctHeight = tile.tileComps[0].resLevels[r].precinctHeight;
                    }
                }
                break;
            // Tile-level COC: one component of this tile gets new decomposition, code-block and
            // transform settings. Like the main-header COC, it keeps every style bit except bit 0
            // from the current value.
            case 0x53: { // COC - coding style component
                int c;
                if (img.nComps > 256) {
                    if ((c = readUWord()) == EOF) {
                        return false;
                    }
                } else {
                    c = 0;
                }
                if (img.nComps <= 256) {
                    if ((c = readUByte()) == EOF) {
                        return false;
                    }
                }
                if (c >= img.nComps
                    // return coding style flags
                    || (f = readUByte()) == EOF
                    // return ndecomposition levels
                    || (tile.tileComps[c].nDecompLevels = readUByte()) == EOF
                    // return code-block size
                    || (tile.tileComps[c].codeBlockW = readUByte()) == EOF
                    || (tile.tileComps[c].codeBlockH = readUByte()) == EOF
                    // return code-block style
                    || (tile.tileComps[c].codeBlockStyle = readUByte()) == EOF
                    // return wavelet transformation
                    || (tile.tileComps[c].transform = readUByte()) == EOF
                    // check for unsupported COD features
                    || tile.tileComps[c].nDecompLevels > 32 || tile.tileComps[c].codeBlockW > 8
                    || tile.tileComps[c].codeBlockH > 8) {
                    return false;
                }
                tile.tileComps[c].style = (f & 0x01) | (tile.tileComps[c].style & ~0x01);
                tile.tileComps[c].codeBlockW += 2;
                tile.tileComps[c].codeBlockH += 2;
                // Grows the array when needed and then recreates one resolution-level object for
                // each level of this component.
                tile.tileComps[c].resLevels = reallocResLevelArray(tile.tileComps[c].resLevels, tile.tileComps[c].nDecompLevels + 1);
                for (int r = 0; r <= tile.tileComps[c].nDecompLevels; ++r) {
                    tile.tileComps[c].resLevels[r] = new JPXResLevel();
                    tile.tileComps[c].resLevels[r].precincts = null;
                }
                for (int r = 0; r <= tile.tileComps[c].nDecompLevels; ++r) {
                    if ((tile.tileComps[c].style & 0x01) != 0) {
                        if ((f = readUByte()) == EOF) {
                            return false;
                        }
                        tile.tileComps[c].resLevels[r].precinctWidth = f & 0x0f;
                        tile.tileComps[c].resLevels[r].precinctHeight = (f >> 4) & 0x0f;
                    } else {
                        tile.tileComps[c].resLevels[r].precinctWidth = 15;
                        tile.tileComps[c].resLevels[r].precinctHeight = 15;
                    }
                }
                break;
            }
            // Tile-level QCD uses the main-header layout and replaces the steps of every component
            // of this tile.
            case 0x5c: // QCD - quantization default
                if ((tile.tileComps[0].quantStyle = readUByte()) == EOF) {
                    return false;
                }
                if ((tile.tileComps[0].quantStyle & 0x1f) == 0) {
                    if (marker.segLen <= 3) {
                        return false;
                    }
                    tile.tileComps[0].nQuantSteps = marker.segLen - 3;
                    tile.tileComps[0].quantSteps = reallocIntArray(tile.tileComps[0].quantSteps, tile.tileComps[0].nQuantSteps);
                    for (int s = 0; s < tile.tileComps[0].nQuantSteps; ++s) {
                        if ((tile.tileComps[0].quantSteps[s] = readUByte()) == EOF) {
                            return false;
                        }
                    }
                } else if ((tile.tileComps[0].quantStyle & 0x1f) == 1) {
                    tile.tileComps[0].nQuantSteps = 1;
                    tile.tileComps[0].quantSteps = reallocIntArray(tile.tileComps[0].quantSteps, tile.tileComps[0].nQuantSteps);
                    if ((tile.tileComps[0].quantSteps[0] = readUWord()) == EOF) {
                        return false;
                    }
                } else if ((tile.tileComps[0].quantStyle & 0x1f) == 2) {
                    if (marker.segLen < 5) {
                        return false;
                    }
                    tile.tileComps[0].nQuantSteps = (marker.segLen - 3) / 2;
                    tile.tileComps[0].quantSteps = reallocIntArray(tile.tileComps[0].quantSteps, tile.tileComps[0].nQuantSteps);
                    for (int s = 0; s < tile.tileComps[0].nQuantSteps; ++s) {
                        if ((tile.tileComps[0].quantSteps[s] = readUWord()) == EOF) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                // Components 1 and up take a copy of component 0's steps, so a tile-level QCC
                // placed later still overrides them.
                for (int c = 1; c < img.nComps; ++c) {
                    tile.tileComps[c].quantStyle = tile.tileComps[0].quantStyle;
                    tile.tileComps[c].nQuantSteps = tile.tileComps[0].nQuantSteps;
                    tile.tileComps[c].quantSteps = reallocIntArray(tile.tileComps[c].quantSteps, tile.tileComps[0].nQuantSteps);
                    for (int s = 0; s < tile.tileComps[0].nQuantSteps; ++s) {
                        tile.tileComps[c].quantSteps[s] = tile.tileComps[0].quantSteps[s];
                    }
                }
                break;
            // Tile-level QCC uses the main-header layout, with an index of one or two bytes, and
            // changes one component of this tile.
            case 0x5d: { // QCC - quantization component
                int c = 0;
                if (img.nComps > 256) {
                    if ((c = readUWord()) == EOF) {
                        return false;
                    }
                }
                if (img.nComps <= 256) {
                    if ((c = readUByte()) == EOF) {
                        return false;
                    }
                }
                if (c >= img.nComps || (tile.tileComps[c].quantStyle = readUByte()) == EOF) {
                    return false;
                }

                if ((tile.tileComps[c].quantStyle & 0x1f) == 0) {
                    if (marker.segLen <= ((img.nComps > 256) ? 5 : 4)) {
                        return false;
                    }
                    tile.tileComps[c].nQuantSteps = marker.segLen - ((img.nComps > 256) ? 5 : 4);
                    tile.tileComps[c].quantSteps = reallocIntArray(tile.tileComps[c].quantSteps, tile.tileComps[c].nQuantSteps);
                    for (int s = 0; s < tile.tileComps[c].nQuantSteps; ++s) {
                        if ((tile.tileComps[c].quantSteps[s] = readUByte()) == EOF) {
                            return false;
                        }
                    }
                } else if ((tile.tileComps[c].quantStyle & 0x1f) == 1) {
                    tile.tileComps[c].nQuantSteps = 1;
                    tile.tileComps[c].quantSteps = reallocIntArray(tile.tileComps[c].quantSteps, tile.tileComps[c].nQuantSteps);
                    if ((tile.tileComps[c].quantSteps[0] = readUWord()) == EOF) {
                        return false;
                    }
                } else if ((tile.tileComps[c].quantStyle & 0x1f) == 2) {
                    if (marker.segLen < ((img.nComps > 256) ? 7 : 6)) {
                        return false;
                    }
                    tile.tileComps[c].nQuantSteps = (marker.segLen - ((img.nComps > 256) ? 5 : 4)) / 2;
                    tile.tileComps[c].quantSteps = reallocIntArray(tile.tileComps[c].quantSteps, tile.tileComps[c].nQuantSteps);
                    for (int s = 0; s < tile.tileComps[c].nQuantSteps; ++s) {
                        if ((tile.tileComps[c].quantSteps[s] = readUWord()) == EOF) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                break;
            }
            case 0x5e: // RGN - region of interest
            case 0x5f: // POC - progression order change
            case 0x60: // PPM - packed packet headers, main header
            case 0x64: // COM - comment
            case 0x58: // PLT - packet length, tile-part header
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            case 0x61: // PPT - packed packet headers, tile-part header
                // the segment length is skipped twice
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        return false;
                    }
                }
                break;
            // Unknown tile-header segments are skipped; at the end of data the next readMarkerHdr
            // call returns null and the tile part fails.
            default:
                // keep trying to read markers until we find one we
                // know about
                for (int k = 0; k < marker.segLen - 2; ++k) {
                    if (bufStr.getChar() == -1) {
                        break;
                    }
                }
                break;
            // SOD has no segment and ends the tile-part header; packet data follows directly.
            case 0x93: // SOD - start of data
                haveSOD = true;
                break;
            }
        } while (!haveSOD);

        // every subband needs its own quantization step unless derived
        for (int c = 0; c < img.nComps; ++c) {
            tileComp = tile.tileComps[c];
            // Three subbands per decomposition level plus the lowest band: 3 levels need 10 steps.
            // Style 1 derives every step from one value and is exempt.
            if ((tileComp.quantStyle & 0x1f) != 1
                && tileComp.nQuantSteps < 3 * tileComp.nDecompLevels + 1) {
                return false;
            }
        }

        // Only the first tile part of a tile builds its geometry. Later parts reuse it and only
        // continue the packet reading, whose progression counters live in the tile.
        if (tilePartIdx == 0) {
            int tx, ty, shift, numPrecincts, nSubbands, maxVal;
            int tagTreeNodeIdx, nx, ny, cbx0, cby0, sbX;

            tile.init = true;
            // compute the tile and component bounding boxes
            ty = tileIdx / img.nXTiles;
            // Tiles are numbered row by row. With 4 columns, tile 7 is row 1, column 3; with
            // xTileSize 256 and xSize 1000 its x range is 768..1000 after clipping.
            tx = tileIdx % img.nXTiles;
            tile.x0 = img.xTileOffset + tx * img.xTileSize;
            if (tile.x0 < img.xOffset) {
                tile.x0 = img.xOffset;
            }
            tile.y0 = img.yTileOffset + ty * img.yTileSize;
            if (tile.y0 < img.yOffset) {
                tile.y0 = img.yOffset;
            }
            tile.x1 = img.xTileOffset + (tx + 1) * img.xTileSize;
            if (tile.x1 > img.xSize) {
                tile.x1 = img.xSize;
            }
            tile.y1 = img.yTileOffset + (ty + 1) * img.yTileSize;
            if (tile.y1 > img.ySize) {
                tile.y1 = img.ySize;
            }

            // initialize the decoder
            tile.comp = 0;
            tile.res = 0;
            tile.precinct = 0;
            tile.layer = 0;
            // The progression counters restart at component 0, resolution 0 and layer 0 for the
            // tile's packets; maxNDecompLevels bounds the resolution counter.
            tile.maxNDecompLevels = 0;
            for (int c = 0; c < img.nComps; ++c) {
                tileComp = tile.tileComps[c];
                if (tileComp.nDecompLevels > tile.maxNDecompLevels) {
                    tile.maxNDecompLevels = tileComp.nDecompLevels;
                }
                // Component bounds are the tile bounds divided by the separation and rounded up:
                // with hSep 2, 768..1000 becomes 384..500.
                tileComp.x0 = (tile.x0 + tileComp.hSep - 1) / tileComp.hSep;
                tileComp.y0 = (tile.y0 + tileComp.vSep - 1) / tileComp.vSep;
                tileComp.x1 = (tile.x1 + tileComp.hSep - 1) / tileComp.hSep;
                tileComp.y1 = (tile.y1 + tileComp.vSep - 1) / tileComp.vSep;
                tileComp.w = tileComp.x1 - tileComp.x0;
                // cbW and cbH are the nominal code-block sizes in samples, and also the row stride
                // of each block's touched array.
                tileComp.cbW = 1 << tileComp.codeBlockW;
                tileComp.cbH = 1 << tileComp.codeBlockH;
                // line buffer for the 1-D inverse transforms
                if (tileComp.x1 - tileComp.x0 > tileComp.y1 - tileComp.y0) {
                    maxVal = tileComp.x1 - tileComp.x0;
                } else {
                    maxVal = tileComp.y1 - tileComp.y0;
                }
                // inverseTransform1D starts writing at offset 3 or 4 and extends three entries
                // past the end, so for n samples it touches indices up to n + 7, which needs n + 8
                // slots.
                tileComp.buf = new int[maxVal + 8];
                for (int r = 0; r <= tileComp.nDecompLevels; ++r) {
                    // set up the resLevel
                    resLevel = tileComp.resLevels[r];
                    // Levels 0 and 1 share the coarsest shift; level r > 0 uses nDecompLevels - r
                    // + 1. For a component spanning 0..500 with 3 levels, this gives 0..63 for
                    // levels 0 and 1, 0..125 for level 2 and 0..250 for level 3.
                    if (r == 0) {
                        shift = tileComp.nDecompLevels;
                    } else {
                        shift = tileComp.nDecompLevels - r + 1;
                    }
                    resLevel.x0 = ((tileComp.x0 + (1 << shift) - 1) >> shift);
                    resLevel.y0 = ((tileComp.y0 + (1 << shift) - 1) >> shift);
                    resLevel.x1 = ((tileComp.x1 + (1 << shift) - 1) >> shift);
                    resLevel.y1 = ((tileComp.y1 + (1 << shift) - 1) >> shift);
                    // Level 0 has one band equal to its own bounds. Higher levels get three bands
                    // whose edges are moved back by half a step before rounding up: band 0 in x
                    // only, band 1 in y only, band 2 in both. With x1 500 and shift 3 a moved edge
                    // is (500 - 4 + 7) >> 3 = 62, against 63 for the level.
                    if (r == 0) {
                        resLevel.bx0[0] = resLevel.x0;
                        resLevel.by0[0] = resLevel.y0;
                        resLevel.bx1[0] = resLevel.x1;
                        resLevel.by1[0] = resLevel.y1;
                    } else {
                        // set up the bounds of the three subbands
                        resLevel.bx0[0] = (tileComp.x0 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.by0[0] = resLevel.y0;
                        resLevel.bx1[0] = (tileComp.x1 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.by1[0] = resLevel.y1;
                        resLevel.bx0[1] = resLevel.x0;
                        resLevel.by0[1] = (tileComp.y0 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.bx1[1] = resLevel.x1;
                        resLevel.by1[1] = (tileComp.y1 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.bx0[2] = (tileComp.x0 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.by0[2] = (tileComp.y0 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.bx1[2] = (tileComp.x1 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                        resLevel.by1[2] = (tileComp.y1 - (1 << (shift - 1)) + (1 << shift) - 1)
                                    >> shift;
                    }
                    // set up precincts
                    numPrecincts = 1;
                    // One precinct covers the whole resolution level, and readTilePartData and
                    // readLine only ever address precinct 0.
                    resLevel.precincts = new JPXPrecinct[numPrecincts];
                    for (int p = 0; p < numPrecincts; ++p) {
                        resLevel.precincts[p] = new JPXPrecinct();
                        precinct = resLevel.precincts[p];
                        precinct.x0 = resLevel.x0;
                        precinct.y0 = resLevel.y0;
                        precinct.x1 = resLevel.x1;
                        precinct.y1 = resLevel.y1;

                        // set up subbands
                        nSubbands = (r == 0) ? 1 : 3;
                        precinct.subbands = new JPXSubband[nSubbands];
                        for (int sb = 0; sb < nSubbands; ++sb) {
                            precinct.subbands[sb] = new JPXSubband();
                            subband = precinct.subbands[sb];
                            subband.x0 = resLevel.bx0[sb];
                            subband.y0 = resLevel.by0[sb];
                            subband.x1 = resLevel.bx1[sb];
                            subband.y1 = resLevel.by1[sb];
                            // Code blocks lie on a grid anchored at 0, so the count is ceil(x1 /
                            // size) - floor(x0 / size). With 64-sample blocks and a band spanning
                            // 70..200 this gives 4 - 1 = 3 blocks, later clipped to 70..128,
                            // 128..192 and 192..200.
                            subband.nXCBs = (subband.x1 + (1 << tileComp.codeBlockW) - 1 >> tileComp.codeBlockW)
                                    - (subband.x0 >> tileComp.codeBlockW);
                            subband.nYCBs = (subband.y1 + (1 << tileComp.codeBlockH) - 1 >> tileComp.codeBlockH)
                                    - (subband.y0 >> tileComp.codeBlockH);
                            if (subband.nXCBs > subband.nYCBs) {
                                maxVal = subband.nXCBs;
                            } else {
                                maxVal = subband.nYCBs;
                            }
                            // The tag tree height is the number of halvings needed to bring the
                            // larger block count down to one. A count of 5 gives 3 levels above
                            // the leaves, while a count of 1, or of 0 for an empty band, gives 0.
                            subband.maxTTLevel = 0;
                            for (--maxVal; maxVal > 0; maxVal >>= 1) {
                                ++subband.maxTTLevel;
                            }
                            // Nodes are stored level by level, root level first. A 5 by 3 block
                            // grid with maxTTLevel 3 has 1 + 2 + 6 + 15 = 24 nodes, and
                            // readTilePartData walks the levels in the same order.
                            tagTreeNodeIdx = 0;
                            for (int tti = subband.maxTTLevel; tti >= 0; --tti) {
                                nx = subband.nXCBs + (1 << tti) - 1 >> tti;
                                ny = subband.nYCBs + (1 << tti) - 1 >> tti;
                                tagTreeNodeIdx += nx * ny;
                            }
                            subband.inclusion = new JPXTagTreeNode[tagTreeNodeIdx];
                            subband.zeroBitPlane = new JPXTagTreeNode[tagTreeNodeIdx];
                            for (int i = 0; i < tagTreeNodeIdx; ++i) {
                                subband.inclusion[i] = new JPXTagTreeNode();
                                subband.inclusion[i].finished = false;
                                subband.inclusion[i].val = 0;
                                subband.zeroBitPlane[i] = new JPXTagTreeNode();
                                subband.zeroBitPlane[i].finished = false;
                                subband.zeroBitPlane[i].val = 0;
                            }
                            // set up code blocks
                            subband.cbs = new JPXCodeBlock[subband.nXCBs * subband.nYCBs];
                            // Grid coordinates of the band's first block row and column, used to
                            // place each block before clipping.
                            cbx0 = subband.x0 >> tileComp.codeBlockW;
                            cby0 = subband.y0 >> tileComp.codeBlockH;
                            for (int cby = 0; cby < subband.nYCBs; ++cby) {
                                for (int cbx = 0; cbx < subband.nXCBs; ++cbx) {
                                    subband.cbs[cby * subband.nXCBs + cbx] = new JPXCodeBlock();
                                    cb = subband.cbs[cby * subband.nXCBs + cbx];
                                    // Addition binds tighter than the shift, so this is (cbx0 +
                                    // cbx) << codeBlockW; the grid cell is then clipped to the
                                    // band.
                                    cb.x0 = cbx0 + cbx << tileComp.codeBlockW;
                                    cb.x1 = cb.x0 + tileComp.cbW;
                                    if (subband.x0 > cb.x0) {
                                        cb.x0 = subband.x0;
                                    }
                                    if (subband.x1 < cb.x1) {
                                        cb.x1 = subband.x1;
                                    }
                                    cb.y0 = cby0 + cby << tileComp.codeBlockH;
                                    cb.y1 = cb.y0 + tileComp.cbH;
                                    if (subband.y0 > cb.y0) {
                                        cb.y0 = subband.y0;
                                    }
                                    if (subband.y1 < cb.y1) {
                                        cb.y1 = subband.y1;
                                    }
                                    cb.seen = false;
                                    // Every block starts with lBlock 3; packet headers only raise
                                    // it, and the raised value carries over to later packets of
                                    // the same block.
                                    cb.lBlock = 3;
                                    // the first coding pass is a cleanup pass
                                    cb.nextPass = 2;
                                    cb.nZeroBitPlanes = 0;
                                    // One entry per quality layer. dataLen starts with a single
                                    // segment slot per layer, which readTilePartData enlarges when
                                    // each pass carries its own length.
                                    cb.nCodingPasses = new int[tile.nLayers];
                                    cb.dataLenSize = new int[tile.nLayers];
                                    for (int l = 0; l < tile.nLayers; ++l) {
                                        cb.dataLenSize[l] = 1;
                                    }
                                    cb.dataLen = (int[][]) Array.newInstance(Integer.TYPE, new int[] { tile.nLayers, 1 });
                                    cb.dataOffset = new int[tile.nLayers];
                                }
                            }
                        }
                    }
                }
            }

            // compute downsampled component sizes and coefficient offsets
            tile = img.tiles[tileIdx];
            for (int c = 0; c < img.nComps; ++c) {
                tileComp = tile.tileComps[c];
                // Downsampled component size, rounded up: w 500 with dsFactor 2 gives 250.
                // readLine allocates dsW by dsH coefficients per component and uses dsW as the row
                // stride.
                tileComp.dsW = (tileComp.w + dsFactor - 1) / dsFactor;
                tileComp.dsH = (tileComp.y1 - tileComp.y0 + dsFactor - 1) / dsFactor;
                for (int r = 0; r <= tileComp.nDecompLevels; ++r) {
                    resLevel = tileComp.resLevels[r];
                    for (int p = 0; p < 1; ++p) {
                        precinct = resLevel.precincts[p];
                        nSubbands = (r == 0) ? 1 : 3;
                        for (int sb = 0; sb < nSubbands; ++sb) {
                            subband = precinct.subbands[sb];
                            // Places the bands of each level in the component buffer as quadrants
                            // of the level's output. The low part is top-left, band 0 sits to its
                            // right, band 1 below it and band 2 diagonally. With a 63 by 63 low
                            // part and dsW 500, the bands start at 63, 31500 and 31563.
                            if (r == 0) {
                                sbX = 0;
                            } else if (sb == 0) {
                                sbX = resLevel.bx1[1] - resLevel.bx0[1];
                            } else if (sb == 1) {
                                sbX = (resLevel.by1[0] - resLevel.by0[0]) * tileComp.dsW;
                            } else {
                                sbX = (resLevel.by1[0] - resLevel.by0[0]) * tileComp.dsW
                                            + resLevel.bx1[1] - resLevel.bx0[1];
                            }
                            for (int cby = 0; cby < subband.nYCBs; ++cby) {
                                for (int cbx = 0; cbx < subband.nXCBs; ++cbx) {
                                    cb = subband.cbs[cby * subband.nXCBs + cbx];
                                    // Each code block's coefficients begin at its band's quadrant
                                    // plus its own offset inside the band, using dsW as the row
                                    // stride.
                                    cb.coeffsOffset = sbX + (cb.y0 - subband.y0) * tileComp.dsW
                                                + (cb.x0 - subband.x0);
                                }
                            }
                        }
                    }
                }
            }
        }

        // remainingLen is now the packet-data length after the tile-part header; continueLoop
        // tells the reader to ignore that count.
        return readTilePartData(tileIdx, remainingLen, continueLoop, observer);
    }

    // Reads the packet headers of a tile part and records where the data
    // of each included code block starts.
    private boolean readTilePartData(int tileIdx, int dataLen, boolean isJustHeader, PDFObserver observer) {
        // Reads packets one at a time for the tile's current component, resolution and layer, then
        // advances those counters in the tile's progression order. Code-block data is not decoded
        // here: the header gives each included block's pass count and byte length, the current
        // stream position is stored as its offset, and the bytes are skipped. The loop ends when
        // dataLen reaches zero, unless isJustHeader is set.
        JPXTile tile;
        JPXTileComp tileComp;
        JPXResLevel resLevel;
        JPXPrecinct precinct;
        JPXSubband subband;
        JPXCodeBlock cb;
        int bit, value, nx, ny, nodeBase, tagTreeNodeIdx, llen, skip;

        tile = img.tiles[tileIdx];

        // dataLen counts the bytes of this tile part still unread, so zero means every packet of
        // the part has been read.
        while (isJustHeader || dataLen != 0) {

            tileComp = tile.tileComps[tile.comp];

            //----- packet header

            resLevel = tileComp.resLevels[tile.res];
            precinct = resLevel.precincts[tile.precinct];
            // Every packet header starts on a byte boundary, so no leftover bits or stuffing state
            // carry over from the previous packet.
            bitBufLen = 0;
            bitBufSkip = false;
            byteCount = dataLen;

            // skip an SOP marker segment
            if ((tileComp.style & 0x02) != 0 && byteCount >= 6 && bufStr.lookChar(0) == 0xff
                && bufStr.lookChar(1) == 0x91) {
                // With style bit 0x02 a packet may start with an SOP marker segment of six bytes,
                // the marker plus four segment bytes.
                for (int k = 0; k < 6; ++k) {
                    bufStr.getChar();
                }
                byteCount -= 6;
                bitBufLen = 0;
                bitBufSkip = false;
            }

            // check for a zero-length packet
            if ((bit = readBits(1)) == EOF) {
                return false;
            }
            // A first bit of 0 marks an empty packet: no code block of this precinct adds data in
            // the current layer.
            if (bit == 0) {
                // zero-length packet
                for (int sb = 0; sb < ((tile.res == 0) ? 1 : 3); ++sb) {
                    subband = precinct.subbands[sb];
                    for (int cby = 0; cby < subband.nYCBs; ++cby) {
                        for (int cbx = 0; cbx < subband.nXCBs; ++cbx) {
                            cb = subband.cbs[cby * subband.nXCBs + cbx];
                            cb.included = 0;
                        }
                    }
                }
            } else {
                // for each subband...
                for (int sb = 0; sb < ((tile.res == 0) ? 1 : 3); ++sb) {
                    subband = precinct.subbands[sb];
                    // for each code block...
                    for (int cby = 0; cby < subband.nYCBs; ++cby) {
                        for (int cbx = 0; cbx < subband.nXCBs; ++cbx) {
                            cb = subband.cbs[cby * subband.nXCBs + cbx];
                            // Blocks clipped to nothing have no samples and read no header bits.
                            if (cb.x0 >= cb.x1 || cb.y0 >= cb.y1) {
                                // ignore empty code block
                                cb.included = 0;
                                continue;
                            }
                            // read the inclusion bits
                            if (cb.seen) {
                                // After its first inclusion, a block's presence in each later
                                // layer is a single bit.
                                if ((cb.included = readBits(1)) == EOF) {
                                    return false;
                                }
                            } else {
                                // First inclusion is coded in the inclusion tag tree, walked from
                                // the root to this block's leaf, with the current layer as
                                // threshold. At each node, 0 bits raise the value until a 1 bit
                                // finishes it or the value passes the layer. The block is included
                                // only if every level stays at or below the layer. In layer 0, a
                                // root bit 1 then a leaf bit 1 include it; a root bit 0 gives 1 >
                                // 0 and defers it.
                                int tti;
                                value = 0;
                                nodeBase = 0;
                                for (tti = subband.maxTTLevel; tti >= 0; --tti) {
                                    nx = subband.nXCBs + (1 << tti) - 1 >> tti;
                                    ny = subband.nYCBs + (1 << tti) - 1 >> tti;
                                    // Node index at level tti: the level's base plus the block's
                                    // row and column divided by 2^tti. In the 5 by 3 grid, block
                                    // (4, 2) is node 3 + 1 * 3 + 2 = 8 at level 1 and node 9 + 2 *
                                    // 5 + 4 = 23 at the leaves.
                                    tagTreeNodeIdx = nodeBase + (cby >> tti) * nx + (cbx >> tti);
                                    // An untouched node starts from its parent's value, since a
                                    // child cannot be below its parent; a node already started
                                    // keeps its own value, which then carries on to its children.
                                    if (!subband.inclusion[tagTreeNodeIdx].finished
                                        // (re)initialize node
                                        && subband.inclusion[tagTreeNodeIdx].val == 0) {
                                        subband.inclusion[tagTreeNodeIdx].val = value;
                                    } else {
                                        // propagate info up the tier
                                        value = subband.inclusion[tagTreeNodeIdx].val;
                                    }
                                    // find the first '1' bit
                                    while (!subband.inclusion[tagTreeNodeIdx].finished
                                        && value <= tile.layer) {
                                        if ((bit = readBits(1)) == EOF) {
                                            return false;
                                        }
                                        if (bit == 1) {
                                            subband.inclusion[tagTreeNodeIdx].finished = true;
                                        } else {
                                            ++value;
                                        }
                                    }
                                    // The value is stored even when unfinished, so the next
                                    // layer's packet resumes counting from it.
                                    subband.inclusion[tagTreeNodeIdx].val = value;
                                    // A value above the current layer means the block first
                                    // appears in a later layer; the lower levels are not read now.
                                    if (value > tile.layer) {
                                        break;
                                    }
                                    nodeBase += nx * ny;
                                }
                                // the code block is included if all tree levels were passed
                                cb.included = tti < 0 ? 1 : 0;
                            }
                            if (cb.included != 0) {
                                // if this is the first inclusion...
                                if (!cb.seen) {
                                    // read the zero bit plane count
                                    value = 0;
                                    // Same tree walk in the zero-bit-plane tree, but without a
                                    // threshold: each node is read until its terminating 1 bit.
                                    // With two levels, bits 0 0 1 for the root and then 1 for the
                                    // leaf give 2 zero bit planes; an extra 0 before the leaf's 1
                                    // would give 3.
                                    nodeBase = 0;
                                    for (int tti = subband.maxTTLevel; tti >= 0; --tti) {
                                        nx = subband.nXCBs + (1 << tti) - 1 >> tti;
                                        ny = subband.nYCBs + (1 << tti) - 1 >> tti;
                                        tagTreeNodeIdx = nodeBase + (cby >> tti) * nx + (cbx >> tti);
                                        if (!subband.zeroBitPlane[tagTreeNodeIdx].finished
                                            // (re)initialize node
                                            && subband.zeroBitPlane[tagTreeNodeIdx].val == 0) {
                                            subband.zeroBitPlane[tagTreeNodeIdx].val = value;
                                        } else {
                                            // propagate info up the tier
                                            value = subband.zeroBitPlane[tagTreeNodeIdx].val;
                                        }
                                        // find the first '1' bit
                                        while (!subband.zeroBitPlane[tagTreeNodeIdx].finished) {
                                            if ((bit = readBits(1)) == EOF) {
                                                return false;
                                            }
                                            if (bit == 1) {
                                                subband.zeroBitPlane[tagTreeNodeIdx].finished = true;
                                            } else {
                                                ++value;
                                            }
                                        }
                                        subband.zeroBitPlane[tagTreeNodeIdx].val = value;
                                        nodeBase += nx * ny;
                                    }
                                    cb.nZeroBitPlanes = value;
                                }
                                // read the number of coding passes
                                if ((bit = readBits(1)) == EOF) {
                                    return false;
                                }
                                // Pass count codeword: 0 is 1 pass; 10 is 2; 11 then two bits
                                // below 3 is 3..5; 1111 then five bits below 31 is 6..36;
                                // otherwise seven more bits give 37..164. The bits 1 1 0 1 give 3
                                // + 1 = 4 passes.
                                if (bit == 0) {
                                    cb.nCodingPasses[tile.layer] = 1;
                                } else {
                                    if ((bit = readBits(1)) == EOF) {
                                        return false;
                                    } else if (bit == 0) {
                                        cb.nCodingPasses[tile.layer] = 2;
                                    } else {
                                        if ((bit = readBits(2)) == EOF) {
                                            return false;
                                        } else if (bit < 3) {
                                            cb.nCodingPasses[tile.layer] = 3 + bit;
                                        } else {
                                            if ((bit = readBits(5)) == EOF) {
                                                return false;
                                            } else if (bit < 31) {
                                                cb.nCodingPasses[tile.layer] = 6 + bit;
                                            } else {
                                                if ((bit = readBits(7)) == EOF) {
                                                    return false;
                                                }
                                                cb.nCodingPasses[tile.layer] = 37 + bit;
                                            }
                                        }
                                    }
                                }
                                // read the Lblock count
                                while (true) {
                                    if ((bit = readBits(1)) == EOF) {
                                        return false;
                                    } else if (bit == 0) {
                                        break;
                                    }
                                    // Each 1 bit raises lBlock for this and every later packet of
                                    // the block; a 0 ends the run.
                                    ++cb.lBlock;
                                }
                                // read one cb->dataLen for layer/codeword
                                // segment
                                if (((tileComp.codeBlockStyle & 0x04) != 0)) {
                                    // each codeword gets its own length field
                                    if (cb.nCodingPasses[tile.layer] > cb.dataLenSize[tile.layer]) {
                                        // Grows this layer's length array to one slot per pass,
                                        // keeping earlier values; dataLenSize records its
                                        // capacity.
                                        int[] newLen = new int[cb.nCodingPasses[tile.layer]];
                                        System.arraycopy(cb.dataLen[tile.layer], 0, newLen, 0,
                                                    cb.dataLenSize[tile.layer]);
                                        cb.dataLen[tile.layer] = newLen;
                                        cb.dataLenSize[tile.layer] = cb.nCodingPasses[tile.layer];
                                    }
                                    // When each pass is terminated, every pass length uses exactly
                                    // lBlock bits, with no pass-count term.
                                    for (int k = 0; k < cb.nCodingPasses[tile.layer]; ++k) {
                                        llen = cb.lBlock;
                                        if ((cb.dataLen[tile.layer][k] = readBits(llen)) == EOF) {
                                            return false;
                                        }
                                    }
                                } else {
                                    // only one codeword segment in this layer,
                                    // so just get the last length
                                    llen = cb.lBlock;
                                    // Adds floor(log2(passes)) bits to lBlock: lBlock 3 with 5
                                    // passes reads a 5-bit length, and with 1 pass a 3-bit length.
                                    for (int np = cb.nCodingPasses[tile.layer] >> 1; np != 0; np >>= 1) {
                                        ++llen;
                                    }
                                    if ((cb.dataLen[tile.layer][0] = readBits(llen)) == EOF) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // skip an EPH marker
            if ((tileComp.style & 0x04) != 0) {
                // With style bit 0x04 an EPH marker ends the header. If the last header byte was
                // 0xff, the stuffed byte that follows comes first, so the marker is looked for one
                // byte further on and that byte is consumed with it.
                skip = bitBufSkip ? 1 : 0;
                if (byteCount >= skip + 2
                    && bufStr.lookChar(skip) == 0xff && bufStr.lookChar(skip + 1) == 0x92) {
                    for (int k = 0; k < skip + 2; ++k) {
                        bufStr.getChar();
                    }
                    byteCount -= skip + 2;
                    bitBufLen = 0;
                    bitBufSkip = false;
                }
            }
            // A header ending in 0xff is followed by a stuffed byte that belongs to the header, so
            // it is consumed before the packet body.
            if (bitBufSkip) {
                bufStr.getChar(); // skip the pending stuffed byte
                --byteCount;
            }

            // move the data past the packet header
            dataLen = byteCount;
            // Walks the included blocks in the same band and block order as the header, so the
            // offsets match the order of the bodies in the stream. The body lengths are taken off
            // what remains of the tile part.
            for (int sb = 0; sb < ((tile.res == 0) ? 1 : 3); ++sb) {
                subband = precinct.subbands[sb];
                for (int cby = 0; cby < subband.nYCBs; ++cby) {
                    for (int cbx = 0; cbx < subband.nXCBs; ++cbx) {
                        cb = subband.cbs[cby * subband.nXCBs + cbx];
                        if (cb.included != 0) {
                            // readLine later calls setPos with this offset, so the decoder reads
                            // exactly this block's bytes for this layer.
                            cb.dataOffset[tile.layer] = bufStr.getPos();
                            if ((tileComp.codeBlockStyle & 0x04) != 0) {
                                for (int k = 0; k < cb.nCodingPasses[tile.layer]; ++k) {
                                    dataLen -= cb.dataLen[tile.layer][k];
                                    bufStr.skipChars(cb.dataLen[tile.layer][k]);
                                }
                            } else {
                                dataLen -= cb.dataLen[tile.layer][0];
                                bufStr.skipChars(cb.dataLen[tile.layer][0]);
                            }
                            cb.seen = true;
                        }
                    }
                }
            }

            // next packet
            switch (tile.progOrder) {
            // Advances the counters in the order given by progOrder, the rightmost named dimension
            // fastest. There is only one precinct, so the position dimension never moves, and
            // orders 3 and 4 step identically. The resolution counter wraps after maxNDecompLevels
            // + 1 levels, and the layer counter after nLayers.
            case 0: // layer-resolution-component-position
                if (++tile.comp == img.nComps) {
                    tile.comp = 0;
                    if (++tile.res == tile.maxNDecompLevels + 1) {
                        tile.res = 0;
                        if (++tile.layer == tile.nLayers) {
                            tile.layer = 0;
                        }
                    }
                }
                break;
            case 1: // resolution-layer-component-position
                if (++tile.comp == img.nComps) {
                    tile.comp = 0;
                    if (++tile.layer == tile.nLayers) {
                        tile.layer = 0;
                        if (++tile.res == tile.maxNDecompLevels + 1) {
                            tile.res = 0;
                        }
                    }
                }
                break;
            case 2: // resolution-position-component-layer
                if (++tile.layer == tile.nLayers) {
                    tile.layer = 0;
                    if (++tile.comp == img.nComps) {
                        tile.comp = 0;
                        if (++tile.res == tile.maxNDecompLevels + 1) {
                            tile.res = 0;
                        }
                    }
                }
                break;
            case 3: // position-component-resolution-layer
                if (++tile.layer == tile.nLayers) {
                    tile.layer = 0;
                    if (++tile.res == tile.maxNDecompLevels + 1) {
                        tile.res = 0;
                        if (++tile.comp == img.nComps) {
                            tile.comp = 0;
                        }
                    }
                }
                break;
            case 4: // component-position-resolution-layer
                if (++tile.layer == tile.nLayers) {
                    tile.layer = 0;
                    if (++tile.res == tile.maxNDecompLevels + 1) {
                        tile.res = 0;
                        if (++tile.comp == img.nComps) {
                            tile.comp = 0;
                        }
                    }
                }
                break;
            default:
                break;
            }

            // The observer is polled after every packet, so a cancellation stops parsing mid tile
            // part with failure.
            if ((observer != null) && observer.pdfCancelled()) {
                return false;
            }
        }

        return true;
    }

    // Applies the inverse multi-component transform, then the DC level
    // shift and clipping of every component.
    private boolean inverseMultiCompAndDC(JPXTile tile) {
        // When multiComp is 1, the first three components are converted back from the
        // multi-component transform. They must exist and share the same sampling, because the
        // loops walk all three buffers with component 0's dimensions. Afterwards every component
        // gets its DC offset and clipping.
        if (tile.multiComp == 1) {
            if (img.nComps < 3 || tile.tileComps[0].hSep != tile.tileComps[1].hSep
                    || tile.tileComps[0].vSep != tile.tileComps[1].vSep
                    || tile.tileComps[1].hSep != tile.tileComps[2].hSep
                    || tile.tileComps[1].vSep != tile.tileComps[2].vSep) {
                return false;
            }
            int[] data0 = tile.tileComps[0].data;
            int[] data1 = tile.tileComps[1].data;
            int[] data2 = tile.tileComps[2].data;
            int idx = 0;
            // With the irreversible wavelet the values still carry three fraction bits from
            // dequantisation. The transform combines them with fixed weights and adds 0.5 before
            // the cast truncates.
            if (tile.tileComps[0].transform == 0) {
                // irreversible colour transform
                for (int y = 0; y < tile.tileComps[0].dsH; y++) {
                    int w = tile.tileComps[0].dsW;
                    for (int x = 0; x < w; x++, idx++) {
                        int d0 = data0[idx];
                        int d1 = data1[idx];
                        int d2 = data2[idx];
                        data0[idx] = (int) (d0 + 1.402 * d2 + 0.5);
                        data1[idx] = (int) (d0 - 0.34413 * d1 - 0.71414 * d2 + 0.5);
                        data2[idx] = (int) (d0 + 1.772 * d1 + 0.5);
                    }
                }
            } else {
                // reversible colour transform
                for (int y = 0; y < tile.tileComps[0].dsH; y++) {
                    int w = tile.tileComps[0].dsW;
                    for (int x = 0; x < w; x++, idx++) {
                        int d0 = data0[idx];
                        int d1 = data1[idx];
                        int d2 = data2[idx];
                        // Integer inverse: d2 + d1 >> 2 is (d2 + d1) >> 2. For d0 100, d1 8 and d2
                        // -4 this gives g = 99, so component 0 becomes 95, component 1 becomes 99
                        // and component 2 becomes 107.
                        int g = d0 - (d2 + d1 >> 2);
                        data1[idx] = g;
                        data0[idx] = d2 + g;
                        data2[idx] = g + d1;
                    }
                }
            }
        }
        // Every component, transformed or not, gets the same final step. Irreversible-wavelet
        // values lose their three fraction bits, then values are clipped to the range of the
        // component's precision.
        for (int c = 0; c < img.nComps; c++) {
            JPXTileComp tileComp = tile.tileComps[c];
            int[] data = tileComp.data;
            int idx = 0;
            if (tileComp.sgned) {
                // Signed samples are clipped to -2^(p-1)..2^(p-1)-1, which is -128..127 for 8
                // bits; the shift operator binds after the subtraction, so this is 1 << (p - 1).
                int minVal = -(1 << tileComp.precision - 1);
                int maxVal = (1 << tileComp.precision - 1) - 1;
                for (int y = 0; y < tileComp.dsH; y++) {
                    int w = tileComp.dsW;
                    for (int x = 0; x < w; x++, idx++) {
                        int val = data[idx];
                        if (tileComp.transform == 0) {
                            val >>= 3;
                        }
                        if (val < minVal) {
                            val = minVal;
                        } else if (val > maxVal) {
                            val = maxVal;
                        }
                        data[idx] = val;
                    }
                }
            } else {
                // Unsigned samples are moved up by 2^(p-1) and clipped to 0..2^p-1: for 8 bits,
                // -130 becomes 0 and 50 becomes 178.
                int maxVal = (1 << tileComp.precision) - 1;
                int shift = 1 << tileComp.precision - 1;
                for (int y = 0; y < tileComp.dsH; y++) {
                    int w = tileComp.dsW;
                    for (int x = 0; x < w; x++, idx++) {
                        int val = data[idx];
                        if (tileComp.transform == 0) {
                            val >>= 3;
                        }
                        val += shift;
                        if (val < 0) {
                            val = 0;
                        } else if (val > maxVal) {
                            val = maxVal;
                        }
                        data[idx] = val;
                    }
                }
            }
        }
        return true;
    }

    // One-dimensional inverse wavelet transform of n samples starting at
    // offset, with symmetric extension on both sides.
    private static void inverseTransform1D(JPXTileComp tileComp, int[] data, int offset, int n) {
        // data holds n interleaved samples from offset, which is 3 or 4. The first sample of an
        // even coordinate lands on an odd index, so the two-sided extension and the lifting loops
        // with fixed start indices always meet low-pass samples on odd indices and high-pass
        // samples on even ones.
        if (n == 1) {
            if (offset == 4) {
                data[0] >>= 1;
            }
        } else {
            // Mirrors the signal about its last and first samples. With n 5 and offset 3 (end 8),
            // entries 8..11 take 6, 5, 4 and 3, and entries 2, 1 and 0 take 4, 5 and 6. Shorter
            // signals reuse samples from the other end instead.
            int end = offset + n;
            // extend right
            data[end] = data[end - 2];
            if (n == 2) {
                data[end + 1] = data[offset + 1];
                data[end + 2] = data[offset];
                data[end + 3] = data[offset + 1];
            } else {
                data[end + 1] = data[end - 3];
                if (n == 3) {
                    data[end + 2] = data[offset + 1];
                    data[end + 3] = data[offset + 2];
                } else {
                    data[end + 2] = data[end - 4];
                    if (n == 4) {
                        data[end + 3] = data[offset + 1];
                    } else {
                        data[end + 3] = data[end - 5];
                    }
                }
            }
            // extend left
            data[offset - 1] = data[offset + 1];
            data[offset - 2] = data[offset + 2];
            data[offset - 3] = data[offset + 3];
            if (offset == 4) {
                data[0] = data[offset + 4];
            }
            // Fixed-point lifting: each term is multiplied by a constant and shifted right by 12,
            // which scales by constant / 4096. Alternate entries are scaled first, then four
            // lifting passes adjust odd and even entries in turn from their two neighbours.
            if (tileComp.transform == 0) {
                // irreversible 9-7 filter
                int scaleEnd = end + 2;
                int k = 0;
                for (; k < scaleEnd; k++) {
                    data[k] = data[k] * 3330 >> 12;
                    k++;
                    data[k] = data[k] * 5039 >> 12;
                }
                if (k <= scaleEnd + 1) {
                    data[k] = data[k] * 3330 >> 12;
                }
                for (int i = 1; i <= scaleEnd; i += 2) {
                    data[i] -= (data[i - 1] + data[i + 1]) * 1817 >> 12;
                }
                for (int i = 2; i <= end + 1; i += 2) {
                    data[i] -= (data[i - 1] + data[i + 1]) * 3616 >> 12;
                }
                for (int i = 3; i <= end; i += 2) {
                    data[i] -= (data[i - 1] + data[i + 1]) * -217 >> 12;
                }
                for (int i = 4; i <= end - 1; i += 2) {
                    data[i] -= (data[i - 1] + data[i + 1]) * -6497 >> 12;
                }
            } else {
                // reversible 5-3 filter
                for (int i = 3; i <= end; i += 2) {
                    // First 5-3 step: odd indices, the low-pass samples, lose floor((left + right
                    // + 2) / 4); 10 between 3 and 5 becomes 10 - 2 = 8.
                    data[i] -= data[i - 1] + data[i + 1] + 2 >> 2;
                }
                // Second 5-3 step: even indices, the high-pass samples, gain the floor of the mean
                // of their neighbours, which the first step has already restored.
                for (int i = 4; i < end; i += 2) {
                    data[i] += data[i - 1] + data[i + 1] >> 1;
                }
            }
        }
    }

    // Returns the next downsampled image row in line as packed pixels. When a
    // new row of tiles starts, the whole strip of tiles is decoded first.
    final boolean readLine(int[] line, PDFObserver observer) {
        // Each call copies one row of stripBuf into line. When curY crosses a tile-row boundary,
        // every tile in that row is decoded first: code-block passes, dequantisation, inverse
        // wavelet over the kept levels, component transform and conversion to pixels. Returns
        // false past the image end or when the observer cancels during decoding.
        JPXTile tile;
        JPXTileComp tileComp;
        JPXPrecinct precinct;
        JPXSubband subband;
        JPXCodeBlock cb;
        int stripY, stripLen, stripIdx, pixIdx;

        if (stripBuf == null) {
            stripBuf = new int[dsWidth * ((img.yTileSize + dsFactor - 1) / dsFactor)];
        }
        if (curY >= img.ySize) {
            return false;
        }

        // if needed, read the next strip of tiles, decode it, and
        // do inverse quant, inverse wavelet transforms, etc.
        if ((curY - img.yTileOffset) % img.yTileSize == 0) {
            // Index of the tile row starting at curY: with yTileOffset 0 and yTileSize 256, curY
            // 512 decodes tile row 2.
            stripY = (curY - img.yTileOffset) / img.yTileSize;
            int stripX = 0;
            // for each tile...
            for (int tx = 0, tileIdx = stripY * img.nXTiles; tx < img.nXTiles; ++tx, ++tileIdx) {
                tile = img.tiles[tileIdx];
                // Tiles whose first tile part never arrived are not decoded.
                if (tile.init) {
                    boolean cancelled = false;
                    // for each component...
                    for (int c = 0; c < img.nComps; ++c) {
                        tileComp = tile.tileComps[c];
                        int dsW = tileComp.dsW;
                        // One coefficient buffer per component holds the quadrants of every level,
                        // as laid out by the coeffsOffset values set in readTilePart.
                        tileComp.data = new int[tileComp.dsW * tileComp.dsH];
                        // Levels above nDecompLevels - dsLevelsToSkip are left out entirely, so
                        // their code blocks are never decoded.
                        for (int r = 0; r <= tileComp.nDecompLevels - dsLevelsToSkip; ++r) {
                            precinct = tileComp.resLevels[r].precincts[0];
                            for (int layer = 0; layer < tile.nLayers; ++layer) {
                                for (int sb = 0; sb < (r == 0 ? 1 : 3); ++sb) {
                                    subband = precinct.subbands[sb];
                                    for (int cby = 0; cby < subband.nYCBs; ++cby) {
                                        for (int cbx = 0; cbx < subband.nXCBs; ++cbx) {
                                            cb = subband.cbs[cby * subband.nXCBs + cbx];
                                            // Layer 0 sets up each block: a touched flag per
                                            // sample on a cbW-wide grid, and its coefficient view
                                            // onto the component buffer.
                                            if (layer == 0) {
                                                cb.touched = new char[1 << (tileComp.codeBlockW + tileComp.codeBlockH)];
                                                cb.coeffs = tileComp.data;
                                            }
                                            // An offset of 0 is the value left when no data was
                                            // recorded for that layer.
                                            if (cb.dataOffset[layer] == 0) {
                                                continue;
                                            }
                                            bufStr.setPos(cb.dataOffset[layer]);
                                            // One decoder and context set per block persist across
                                            // layers, so the bit-plane state carries on. A later
                                            // layer only restarts the decoder on its new byte
                                            // count.
                                            if (cb.arithDecoder != null) {
                                                cb.arithDecoder.restart(cb.dataLen[layer][0]);
                                            } else {
                                                cb.arithDecoder = new JArithmeticDecoder();
                                                cb.arithDecoder.setStream(bufStr, cb.dataLen[layer][0]);
                                                cb.arithDecoder.start();
                                                cb.stats = new JArithmeticDecoderStats(19);
                                                // initial states: zero context 4, run-length 3, uniform 46
                                                cb.stats.setEntry(0, 4, 0);
                                                cb.stats.setEntry(17, 3, 0);
                                                cb.stats.setEntry(18, 46, 0);
                                            }

                                            for (int pass = 0; pass < cb.nCodingPasses[layer]; ++pass) {
                                                // In terminated mode each pass after the first
                                                // starts a fresh decoder on its own segment length.
                                                if ((tileComp.codeBlockStyle & 0x04) != 0 && pass > 0) {
                                                    cb.arithDecoder.setStream(bufStr, cb.dataLen[layer][pass]);
                                                    cb.arithDecoder.start();
                                                }
                                                int[] coeffs = cb.coeffs;
                                                char[] touched = cb.touched;
                                                // Passes cycle cleanup, significance propagation,
                                                // refinement, then cleanup again. nextPass starts at
                                                // 2, so the first pass of a block is a cleanup pass.
                                                switch (cb.nextPass) {
                                                case 0: { // significance propagation pass
                                                    // Scans stripes of four rows, column by column, top
                                                    // to bottom within a column. coeffIdx steps by dsW
                                                    // in the component buffer, and touchIdx steps by cbW
                                                    // in the block's own grid.
                                                    int rowCoeffIdx = cb.coeffsOffset;
                                                    int rowTouchIdx = 0;
                                                    for (int y = cb.y0; y < cb.y1; y += 4, rowCoeffIdx += dsW * 4,
                                                            rowTouchIdx += 4 << tileComp.codeBlockW) {
                                                        int colCoeffIdx = rowCoeffIdx;
                                                        int colTouchIdx = rowTouchIdx;
                                                        for (int x = cb.x0; x < cb.x1; ++x, ++colCoeffIdx, ++colTouchIdx) {
                                                            for (int dy = 0, coeffIdx = colCoeffIdx, touchIdx = colTouchIdx;
                                                                    dy < 4 && y + dy < cb.y1;
                                                                    ++dy, coeffIdx += dsW, touchIdx += tileComp.cbW) {
                                                                // Coefficients already significant are left to the
                                                                // refinement pass.
                                                                if (coeffs[coeffIdx] != 0) {
                                                                    continue;
                                                                }
                                                                // In vertically causal mode (code-block style bit 8)
                                                                // the row below a stripe is not consulted for the
                                                                // stripe's last row.
                                                                boolean above = y + dy > cb.y0;
                                                                boolean below = y + dy < cb.y1 - 1
                                                                        && ((tileComp.codeBlockStyle & 8) == 0 || dy < 3);
                                                                int horiz, horizSign, diag;
                                                                int vert = 0;
                                                                int vertSign = 2;
                                                                if (x > cb.x0) {
                                                                    if (coeffs[coeffIdx - 1] != 0) {
                                                                        horiz = 1;
                                                                        horizSign = (coeffs[coeffIdx - 1] < 0 ? -1 : 1) + 2;
                                                                    } else {
                                                                        horiz = 0;
                                                                        horizSign = 2;
                                                                    }
                                                                    diag = above && coeffs[coeffIdx - dsW - 1] != 0 ? 1 : 0;
                                                                    if (below) {
                                                                        diag += coeffs[coeffIdx + dsW - 1] != 0 ? 1 : 0;
                                                                    }
                                                                } else {
                                                                    horiz = 0;
                                                                    horizSign = 2;
                                                                    diag = 0;
                                                                }
                                                                if (x < cb.x1 - 1) {
                                                                    if (coeffs[coeffIdx + 1] != 0) {
                                                                        ++horiz;
                                                                        horizSign += coeffs[coeffIdx + 1] < 0 ? -1 : 1;
                                                                    }
                                                                    if (above) {
                                                                        diag += coeffs[coeffIdx - dsW + 1] != 0 ? 1 : 0;
                                                                    }
                                                                    if (below) {
                                                                        diag += coeffs[coeffIdx + dsW + 1] != 0 ? 1 : 0;
                                                                    }
                                                                }
                                                                if (above && coeffs[coeffIdx - dsW] != 0) {
                                                                    vert = 1;
                                                                    vertSign = (coeffs[coeffIdx - dsW] < 0 ? -1 : 1) + 2;
                                                                }
                                                                if (below && coeffs[coeffIdx + dsW] != 0) {
                                                                    ++vert;
                                                                    vertSign += coeffs[coeffIdx + dsW] < 0 ? -1 : 1;
                                                                }
                                                                // Counts significant neighbours and sums their
                                                                // signs, then looks up the context for this band.
                                                                int cx = sigPropContext[horiz][vert][diag][r == 0 ? 1 : sb];
                                                                // A context of 0 means no significant neighbour;
                                                                // such coefficients wait for the cleanup pass.
                                                                if (cx != 0) {
                                                                    if (cb.arithDecoder.decodeBit(cx, cb.stats) != 0) {
                                                                        int signCx = signContext[horizSign][vertSign][0];
                                                                        if ((signContext[horizSign][vertSign][1]
                                                                                ^ cb.arithDecoder.decodeBit(signCx, cb.stats)) != 0) {
                                                                            coeffs[coeffIdx] = -1;
                                                                        } else {
                                                                            coeffs[coeffIdx] = 1;
                                                                        }
                                                                    }
                                                                    // Marks every coefficient coded in this pass,
                                                                    // significant or not, so refinement and cleanup skip
                                                                    // it in this bit plane.
                                                                    touched[touchIdx] = 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Moves on to the refinement pass.
                                                    ++cb.nextPass;
                                                    break;
                                                }
                                                case 1: { // magnitude refinement pass
                                                    int rowCoeffIdx = cb.coeffsOffset;
                                                    int rowTouchIdx = 0;
                                                    for (int y = cb.y0; y < cb.y1; y += 4, rowCoeffIdx += dsW * 4,
                                                            rowTouchIdx += 4 << tileComp.codeBlockW) {
                                                        int colCoeffIdx = rowCoeffIdx;
                                                        int colTouchIdx = rowTouchIdx;
                                                        for (int x = cb.x0; x < cb.x1; ++x, ++colCoeffIdx, ++colTouchIdx) {
                                                            for (int dy = 0, coeffIdx = colCoeffIdx, touchIdx = colTouchIdx;
                                                                    dy < 4 && y + dy < cb.y1;
                                                                    ++dy, coeffIdx += dsW, touchIdx += tileComp.cbW) {
                                                                // Only coefficients already significant before this
                                                                // bit plane are refined; those touched just now got
                                                                // their bit in the significance pass.
                                                                if (coeffs[coeffIdx] == 0 || touched[touchIdx] != 0) {
                                                                    continue;
                                                                }
                                                                int cx;
                                                                // A magnitude above 1 has been refined before and
                                                                // uses context 16.
                                                                if (coeffs[coeffIdx] != 1 && coeffs[coeffIdx] != -1) {
                                                                    cx = 16;
                                                                } else {
                                                                    boolean above = y + dy > cb.y0;
                                                                    boolean below = y + dy < cb.y1 - 1
                                                                            && ((tileComp.codeBlockStyle & 8) == 0 || dy < 3);
                                                                    int neighbours = 0;
                                                                    if (x > cb.x0) {
                                                                        neighbours += coeffs[coeffIdx - 1] != 0 ? 1 : 0;
                                                                        if (above) {
                                                                            neighbours += coeffs[coeffIdx - dsW - 1] != 0 ? 1 : 0;
                                                                        }
                                                                        if (below) {
                                                                            neighbours += coeffs[coeffIdx + dsW - 1] != 0 ? 1 : 0;
                                                                        }
                                                                    }
                                                                    if (x < cb.x1 - 1) {
                                                                        neighbours += coeffs[coeffIdx + 1] != 0 ? 1 : 0;
                                                                        if (above) {
                                                                            neighbours += coeffs[coeffIdx - dsW + 1] != 0 ? 1 : 0;
                                                                        }
                                                                        if (below) {
                                                                            neighbours += coeffs[coeffIdx + dsW + 1] != 0 ? 1 : 0;
                                                                        }
                                                                    }
                                                                    if (above) {
                                                                        neighbours += coeffs[coeffIdx - dsW] != 0 ? 1 : 0;
                                                                    }
                                                                    if (below) {
                                                                        neighbours += coeffs[coeffIdx + dsW] != 0 ? 1 : 0;
                                                                    }
                                                                    // A first refinement uses context 15 with any
                                                                    // significant neighbour and 14 without.
                                                                    cx = neighbours != 0 ? 15 : 14;
                                                                }
                                                                // Appends the bit away from zero: -1 with bit 1
                                                                // becomes -3, and 1 with bit 0 becomes 2.
                                                                int refBit = cb.arithDecoder.decodeBit(cx, cb.stats);
                                                                if (coeffs[coeffIdx] < 0) {
                                                                    coeffs[coeffIdx] = (coeffs[coeffIdx] << 1) - refBit;
                                                                } else {
                                                                    coeffs[coeffIdx] = refBit + (coeffs[coeffIdx] << 1);
                                                                }
                                                                touched[touchIdx] = 1;
                                                            }
                                                        }
                                                    }
                                                    ++cb.nextPass;
                                                    break;
                                                }
                                                case 2: { // cleanup pass
                                                    int rowCoeffIdx = cb.coeffsOffset;
                                                    int rowTouchIdx = 0;
                                                    for (int y = cb.y0; y < cb.y1; y += 4, rowCoeffIdx += dsW * 4,
                                                            rowTouchIdx += 4 << tileComp.codeBlockW) {
                                                        int colCoeffIdx = rowCoeffIdx;
                                                        int colTouchIdx = rowTouchIdx;
                                                        for (int x = cb.x0; x < cb.x1; ++x, ++colCoeffIdx, ++colTouchIdx) {
                                                            // dy is where ordinary decoding starts in this
                                                            // column; the run-length branch can move it past the
                                                            // rows it settled.
                                                            int dy = 0;
                                                            // run-length decoding of a column of four empty samples
                                                            runLength: {
                                                                // Run-length mode applies only to a full column of
                                                                // four untouched samples whose neighbours, including
                                                                // the row above and the columns left and right, are
                                                                // all insignificant.
                                                                if (y + 3 < cb.y1 && touched[colTouchIdx] == 0
                                                                        && touched[tileComp.cbW + colTouchIdx] == 0
                                                                        && touched[tileComp.cbW * 2 + colTouchIdx] == 0
                                                                        && touched[tileComp.cbW * 3 + colTouchIdx] == 0
                                                                        && (x == cb.x0 || y == cb.y0
                                                                        || coeffs[colCoeffIdx - dsW - 1] == 0)
                                                                        && (y == cb.y0 || coeffs[colCoeffIdx - dsW] == 0)
                                                                        && (x == cb.x1 - 1 || y == cb.y0
                                                                        || coeffs[colCoeffIdx - dsW + 1] == 0)
                                                                        && (x == cb.x0 || coeffs[colCoeffIdx - 1] == 0
                                                                        && coeffs[dsW + colCoeffIdx - 1] == 0
                                                                        && coeffs[dsW * 2 + colCoeffIdx - 1] == 0
                                                                        && coeffs[dsW * 3 + colCoeffIdx - 1] == 0)
                                                                        && (x == cb.x1 - 1 || coeffs[colCoeffIdx + 1] == 0
                                                                        && coeffs[dsW + colCoeffIdx + 1] == 0
                                                                        && coeffs[dsW * 2 + colCoeffIdx + 1] == 0
                                                                        && coeffs[dsW * 3 + colCoeffIdx + 1] == 0)) {
                                                                    // Outside vertically causal mode, significant
                                                                    // samples in the row below the stripe also rule out
                                                                    // run-length coding.
                                                                    if ((tileComp.codeBlockStyle & 8) == 0) {
                                                                        if (x != cb.x0 && y + 4 != cb.y1
                                                                                && coeffs[dsW * 4 + colCoeffIdx - 1] != 0) {
                                                                            break runLength;
                                                                        }
                                                                        if (y + 4 != cb.y1 && coeffs[dsW * 4 + colCoeffIdx] != 0
                                                                                || x != cb.x1 - 1 && y + 4 != cb.y1
                                                                                && coeffs[dsW * 4 + colCoeffIdx + 1] != 0) {
                                                                            break runLength;
                                                                        }
                                                                    }
                                                                    // A 1 in context 17 says one of the four becomes
                                                                    // significant. Two uniform bits give its row, and
                                                                    // its sign is decoded without neighbour information.
                                                                    // Bits 1, then 1 and 0, mark row 2, and decoding
                                                                    // resumes at row 3.
                                                                    if (cb.arithDecoder.decodeBit(17, cb.stats) != 0) {
                                                                        dy = cb.arithDecoder.decodeBit(18, cb.stats) << 1
                                                                                | cb.arithDecoder.decodeBit(18, cb.stats);
                                                                        int runIdx = dsW * dy + colCoeffIdx;
                                                                        int signCx = signContext[2][2][0];
                                                                        int signXor = signContext[2][2][1];
                                                                        if ((cb.arithDecoder.decodeBit(signCx, cb.stats) ^ signXor) != 0) {
                                                                            coeffs[runIdx] = -1;
                                                                        } else {
                                                                            coeffs[runIdx] = 1;
                                                                        }
                                                                        ++dy;
                                                                    } else {
                                                                        // A 0 in context 17 leaves all four samples
                                                                        // insignificant for this bit plane.
                                                                        dy = 4;
                                                                    }
                                                                }
                                                            }
                                                            // Rows handled by the run-length step are skipped;
                                                            // the touched index uses the row shifted by the
                                                            // exponent, since the touched grid has the nominal
                                                            // block width.
                                                            for (int coeffIdx = colCoeffIdx + dsW * dy,
                                                                    touchIdx = (dy << tileComp.codeBlockW) + colTouchIdx;
                                                                    dy < 4 && y + dy < cb.y1;
                                                                    ++dy, coeffIdx += dsW, touchIdx += tileComp.cbW) {
                                                                // Samples coded in the earlier passes of this bit
                                                                // plane are skipped, and their mark is cleared for
                                                                // the next plane.
                                                                if (touched[touchIdx] != 0) {
                                                                    touched[touchIdx] = 0;
                                                                    continue;
                                                                }
                                                                boolean above = y + dy > cb.y0;
                                                                boolean below = y + dy < cb.y1 - 1
                                                                        && ((tileComp.codeBlockStyle & 8) == 0 || dy < 3);
                                                                int horiz, horizSign, diag;
                                                                int vert = 0;
                                                                int vertSign = 2;
                                                                if (x > cb.x0) {
                                                                    if (coeffs[coeffIdx - 1] != 0) {
                                                                        horiz = 1;
                                                                        horizSign = (coeffs[coeffIdx - 1] < 0 ? -1 : 1) + 2;
                                                                    } else {
                                                                        horiz = 0;
                                                                        horizSign = 2;
                                                                    }
                                                                    diag = above && coeffs[coeffIdx - dsW - 1] != 0 ? 1 : 0;
                                                                    if (below) {
                                                                        diag += coeffs[coeffIdx + dsW - 1] != 0 ? 1 : 0;
                                                                    }
                                                                } else {
                                                                    horiz = 0;
                                                                    horizSign = 2;
                                                                    diag = 0;
                                                                }
                                                                if (x < cb.x1 - 1) {
                                                                    if (coeffs[coeffIdx + 1] != 0) {
                                                                        ++horiz;
                                                                        horizSign += coeffs[coeffIdx + 1] < 0 ? -1 : 1;
                                                                    }
                                                                    if (above) {
                                                                        diag += coeffs[coeffIdx - dsW + 1] != 0 ? 1 : 0;
                                                                    }
                                                                    if (below) {
                                                                        diag += coeffs[coeffIdx + dsW + 1] != 0 ? 1 : 0;
                                                                    }
                                                                }
                                                                if (above && coeffs[coeffIdx - dsW] != 0) {
                                                                    vert = 1;
                                                                    vertSign = (coeffs[coeffIdx - dsW] < 0 ? -1 : 1) + 2;
                                                                }
                                                                if (below && coeffs[coeffIdx + dsW] != 0) {
                                                                    ++vert;
                                                                    vertSign += coeffs[coeffIdx + dsW] < 0 ? -1 : 1;
                                                                }
                                                                // Unlike the significance pass, cleanup decodes
                                                                // every remaining sample, including those with
                                                                // context 0.
                                                                int cx = sigPropContext[horiz][vert][diag][r == 0 ? 1 : sb];
                                                                if (cb.arithDecoder.decodeBit(cx, cb.stats) != 0) {
                                                                    int signCx = signContext[horizSign][vertSign][0];
                                                                    if ((signContext[horizSign][vertSign][1]
                                                                            ^ cb.arithDecoder.decodeBit(signCx, cb.stats)) != 0) {
                                                                        coeffs[coeffIdx] = -1;
                                                                    } else {
                                                                        coeffs[coeffIdx] = 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // len counts completed cleanup passes, that is, bit
                                                    // planes fully decoded, and dequantisation uses it
                                                    // to scale coefficients.
                                                    ++cb.len;
                                                    // With code-block style bit 0x20, four symbols in
                                                    // context 18 follow each cleanup pass; their values
                                                    // are not checked.
                                                    if ((tileComp.codeBlockStyle & 0x20) != 0) {
                                                        // segmentation symbol
                                                        cb.arithDecoder.decodeBit(18, cb.stats);
                                                        cb.arithDecoder.decodeBit(18, cb.stats);
                                                        cb.arithDecoder.decodeBit(18, cb.stats);
                                                        cb.arithDecoder.decodeBit(18, cb.stats);
                                                    }
                                                    cb.nextPass = 0;
                                                    break;
                                                }
                                                default:
                                                    break;
                                                }
                                                // Style bit 0x02 resets all contexts after every
                                                // pass, back to the same starting states as a new
                                                // block.
                                                if ((tileComp.codeBlockStyle & 0x02) != 0) {
                                                    cb.stats.reset();
                                                    cb.stats.setEntry(0, 4, 0);
                                                    cb.stats.setEntry(17, 3, 0);
                                                    cb.stats.setEntry(18, 46, 0);
                                                }
                                                // Terminated mode ends each pass's segment with its
                                                // own cleanup.
                                                if ((tileComp.codeBlockStyle & 0x04) != 0) {
                                                    cb.arithDecoder.cleanup();
                                                }
                                            }
                                            // Ends decoding of this block's data for the current
                                            // layer.
                                            cb.arithDecoder.cleanup();
                                        }
                                    }
                                }
                            }
                        }

                        // dequantize the LL band
                        subband = tileComp.resLevels[0].precincts[0].subbands[0];
                        // Dequantises the lowest band. The guard-bit count sits in bits 5..7 of
                        // the quantisation style and the step exponent in bits 3..7 of the step
                        // value.
                        int qStyle = tileComp.quantStyle & 0x1f;
                        int guard = tileComp.quantStyle >> 5 & 7;
                        int shift;
                        double delta;
                        if (qStyle == 0) {
                            // Without quantisation, the shift is guard + exponent - 1: guard 2 and
                            // a step byte of 0x48 (exponent 9) give 10. The irreversible wavelet
                            // adds 3 more for the fraction bits.
                            shift = guard + (tileComp.quantSteps[0] >> 3 & 0x1f) - 1;
                            delta = 0.0;
                        } else {
                            shift = guard - 1 + tileComp.precision;
                            // The step factor is 1 + mantissa / 2048, from the low eleven bits: a
                            // mantissa of 1024 gives 1.5.
                            delta = ((tileComp.quantSteps[0] & 0x7ff) + 2048) / 2048.0;
                        }
                        if (tileComp.transform == 0) {
                            shift += 3;
                        }
                        int cbIdx = 0;
                        for (int cby = 0; cby < subband.nYCBs; ++cby) {
                            for (int cbx = 0; cbx < subband.nXCBs; ++cbx, ++cbIdx) {
                                cb = subband.cbs[cbIdx];
                                int[] coeffs = cb.coeffs;
                                char[] touched = cb.touched;
                                int rowCoeffIdx = cb.coeffsOffset;
                                int rowTouchIdx = 0;
                                for (int y = cb.y0; y < cb.y1; ++y, rowCoeffIdx += dsW, rowTouchIdx += tileComp.cbW) {
                                    for (int x = cb.x0, coeffIdx = rowCoeffIdx, touchIdx = rowTouchIdx; x < cb.x1;
                                            ++x, ++coeffIdx, ++touchIdx) {
                                        int val = coeffs[coeffIdx];
                                        if (val != 0) {
                                            // bitsLeft is the number of bit planes never decoded.
                                            // A touched flag adds one, because that sample got a
                                            // bit in a plane whose cleanup has not run. With shift
                                            // 10, 2 zero planes, len 6 and no touch, 2 remain, and
                                            // 5 becomes 20 + 2 = 22, the midpoint of its interval.
                                            int bitsLeft = shift - (cb.nZeroBitPlanes + cb.len + touched[touchIdx]);
                                            if (bitsLeft > 0) {
                                                if (val < 0) {
                                                    val = (val << bitsLeft) - (1 << bitsLeft - 1);
                                                } else {
                                                    val = (val << bitsLeft) + (1 << bitsLeft - 1);
                                                }
                                            } else {
                                                val >>= -bitsLeft;
                                            }
                                            if (qStyle == 0) {
                                                if (tileComp.transform == 0) {
                                                    // Without quantisation, the three fraction bits of
                                                    // the irreversible path are cleared, so 22 becomes
                                                    // 16.
                                                    val &= ~7;
                                                }
                                            } else {
                                                // With quantisation, the rebuilt value is scaled by
                                                // the step factor and truncated toward zero.
                                                val = (int) (val * delta);
                                            }
                                        }
                                        coeffs[coeffIdx] = val;
                                    }
                                }
                            }
                        }

                        // Each kept level first dequantises its three bands, then inverts one
                        // wavelet level in place, first along rows and then along columns.
                        for (int r = 1; r <= tileComp.nDecompLevels - dsLevelsToSkip; ++r) {

                            // dequantize
                            JPXResLevel resLevel = tileComp.resLevels[r];
                            int levelQStyle = tileComp.quantStyle & 0x1f;
                            int levelGuard = tileComp.quantStyle >> 5 & 7;
                            precinct = resLevel.precincts[0];
                            for (int sb = 0; sb < 3; ++sb) {
                                int sbShift;
                                double sbDelta;
                                if (levelQStyle == 0) {
                                    // Steps are stored lowest band first and then three per level,
                                    // so level 1 uses steps 1..3 and level 2 uses steps 4..6.
                                    sbShift = (tileComp.quantSteps[r * 3 - 2 + sb] >> 3 & 0x1f) + levelGuard - 1;
                                    sbDelta = 0.0;
                                } else {
                                    // With quantisation, the shift is precision + guard, one more
                                    // for band 2, and derived style 1 takes every mantissa from
                                    // step 0.
                                    sbShift = tileComp.precision + levelGuard;
                                    if (sb == 2) {
                                        ++sbShift;
                                    }
                                    sbDelta = ((tileComp.quantSteps[levelQStyle == 1 ? 0 : r * 3 - 2 + sb] & 0x7ff) + 2048)
                                            / 2048.0;
                                }
                                if (tileComp.transform == 0) {
                                    sbShift += 3;
                                }
                                subband = precinct.subbands[sb];
                                int sbCbIdx = 0;
                                for (int cby = 0; cby < subband.nYCBs; ++cby) {
                                    for (int cbx = 0; cbx < subband.nXCBs; ++cbx, ++sbCbIdx) {
                                        cb = subband.cbs[sbCbIdx];
                                        int[] coeffs = cb.coeffs;
                                        char[] touched = cb.touched;
                                        int rowCoeffIdx = cb.coeffsOffset;
                                        int rowTouchIdx = 0;
                                        for (int y = cb.y0; y < cb.y1; ++y, rowCoeffIdx += dsW, rowTouchIdx += tileComp.cbW) {
                                            for (int x = cb.x0, coeffIdx = rowCoeffIdx, touchIdx = rowTouchIdx; x < cb.x1;
                                                    ++x, ++coeffIdx, ++touchIdx) {
                                                int val = coeffs[coeffIdx];
                                                if (val != 0) {
                                                    int bitsLeft = sbShift - (cb.nZeroBitPlanes + cb.len + touched[touchIdx]);
                                                    if (bitsLeft > 0) {
                                                        if (val < 0) {
                                                            val = (val << bitsLeft) - (1 << bitsLeft - 1);
                                                        } else {
                                                            val = (val << bitsLeft) + (1 << bitsLeft - 1);
                                                        }
                                                    } else {
                                                        val >>= -bitsLeft;
                                                    }
                                                    if (levelQStyle == 0) {
                                                        if (tileComp.transform == 0) {
                                                            val &= ~7;
                                                        }
                                                    } else {
                                                        val = (int) (val * sbDelta);
                                                    }
                                                    coeffs[coeffIdx] = val;
                                                }
                                            }
                                        }
                                        // The touched flags are dropped here for detail-band
                                        // blocks, after their last use.
                                        cb.touched = null; // no longer needed
                                    }
                                }
                            }

                            // horizontal (row) transforms
                            precinct = resLevel.precincts[0];
                            // subX and subY are the low-pass width and height of this level; numX
                            // and numY add the widths and heights of the high-pass bands.
                            int subX = precinct.subbands[1].x1 - precinct.subbands[1].x0;
                            int numX = precinct.subbands[0].x1 + subX - precinct.subbands[0].x0;
                            int subY = precinct.subbands[0].y1 - precinct.subbands[0].y0;
                            int numY = precinct.subbands[1].y1 + subY - precinct.subbands[1].y0;
                            int offset;
                            // The offset parity follows the first coordinate of the output this
                            // level produces: the next level's bounds, or the component itself at
                            // the top level.
                            if (r == tileComp.nDecompLevels) {
                                offset = (tileComp.x0 & 1) + 3;
                            } else {
                                offset = (tileComp.resLevels[r + 1].x0 & 1) + 3;
                            }
                            int[] buf = tileComp.buf;
                            int[] data = tileComp.data;
                            for (int y = 0, rowIdx = 0; y < numY; ++y, rowIdx += dsW) {
                                // interleave the low-pass and high-pass halves
                                if (precinct.subbands[0].x0 == precinct.subbands[1].x0) {
                                    // Low-pass columns come first in the buffer row and high-pass
                                    // columns after them. Whichever band starts at the lower
                                    // coordinate takes the first slot, and the two are interleaved
                                    // from there.
                                    for (int k = 0, j = offset; k < subX; ++k, j += 2) {
                                        buf[j] = data[rowIdx + k];
                                    }
                                    for (int k = subX, j = offset + 1; k < numX; ++k, j += 2) {
                                        buf[j] = data[rowIdx + k];
                                    }
                                } else {
                                    for (int k = 0, j = offset + 1; k < subX; ++k, j += 2) {
                                        buf[j] = data[rowIdx + k];
                                    }
                                    for (int k = subX, j = offset; k < numX; ++k, j += 2) {
                                        buf[j] = data[rowIdx + k];
                                    }
                                }
                                // Rows span numY, so the rows of the lower quadrants are
                                // transformed along with the upper ones.
                                inverseTransform1D(tileComp, tileComp.buf, offset, numX);
                                for (int k = 0, j = offset; k < numX; ++k, ++j) {
                                    data[rowIdx + k] = buf[j];
                                }
                            }

                            // vertical (column) transforms
                            if (r == tileComp.nDecompLevels) {
                                // Same parity rule as the row pass, from the vertical bounds.
                                offset = (tileComp.y0 & 1) + 3;
                            } else {
                                offset = (tileComp.resLevels[r + 1].y0 & 1) + 3;
                            }
                            // Columns are gathered with stride dsW and interleaved like rows,
                            // low-pass rows first and then high-pass rows.
                            for (int x = 0, colIdx = 0; x < numX; ++x, ++colIdx) {
                                // interleave the low-pass and high-pass halves
                                if (precinct.subbands[1].y0 == precinct.subbands[0].y0) {
                                    for (int k = 0, j = offset, idx = colIdx; k < subY; ++k, j += 2, idx += dsW) {
                                        buf[j] = data[idx];
                                    }
                                    for (int k = subY, j = offset + 1, idx = dsW * subY + colIdx; k < numY;
                                            ++k, j += 2, idx += dsW) {
                                        buf[j] = data[idx];
                                    }
                                } else {
                                    for (int k = 0, j = offset + 1, idx = colIdx; k < subY; ++k, j += 2, idx += dsW) {
                                        buf[j] = data[idx];
                                    }
                                    for (int k = subY, j = offset, idx = dsW * subY + colIdx; k < numY;
                                            ++k, j += 2, idx += dsW) {
                                        buf[j] = data[idx];
                                    }
                                }
                                inverseTransform1D(tileComp, tileComp.buf, offset, numY);
                                for (int k = 0, j = offset, idx = colIdx; k < numY; ++k, ++j, idx += dsW) {
                                    data[idx] = buf[j];
                                }
                            }
                        }
                        // Cancellation is checked once per component and abandons the whole strip.
                        if ((observer != null) && observer.pdfCancelled()) {
                            cancelled = true;
                            break;
                        }
                    }
                    if (cancelled) {
                        return false;
                    }
                    if (!cancelled) {
                        if (inverseMultiCompAndDC(tile) && observer != null && observer.pdfCancelled()) {
                            // the colour conversion below runs in any case
                        }
                    }
                }

                // colour space conversion
                if (img.nComps == 1) {
                    // A single component is copied unchanged into the strip, starting at this
                    // tile's column stripX.
                    int[] data0 = tile.tileComps[0].data;
                    int w = tile.tileComps[0].dsW;
                    int h = tile.tileComps[0].dsH;
                    int coeffIdx = 0;
                    for (int y = 0; y < h; ++y) {
                        pixIdx = y * dsWidth + stripX;
                        for (int x = 0; x < w; ++x) {
                            stripBuf[pixIdx++] = data0[coeffIdx++];
                        }
                    }
                    stripX += w;
                } else if (img.nComps == 3) {
                    int[] data0 = tile.tileComps[0].data;
                    int[] data1 = tile.tileComps[1].data;
                    int[] data2 = tile.tileComps[2].data;

                    // Without subsampling, each pixel is packed as opaque 0xff alpha with red,
                    // green and blue from components 0, 1 and 2. For unsigned 8-bit components,
                    // the clipping in inverseMultiCompAndDC keeps each value in 0..255, so the
                    // fields do not overlap.
                    if (
                        tile.tileComps[0].hSep == 1 && tile.tileComps[1].hSep == 1 &&
                        tile.tileComps[2].hSep == 1 && tile.tileComps[0].vSep == 1 &&
                        tile.tileComps[1].vSep == 1 && tile.tileComps[2].vSep == 1
                    ) {
                        int w = tile.tileComps[0].dsW;
                        int h = tile.tileComps[0].dsH;
                        int coeffIdx = 0;
                        for (int y = 0; y < h; ++y) {
                            pixIdx = y * dsWidth + stripX;
                            for (int x = 0; x < w; ++x) {
                                int r = data0[coeffIdx];
                                int g = data1[coeffIdx];
                                int b = data2[coeffIdx];
                                ++coeffIdx;
                                stripBuf[pixIdx++] = 0xff000000 | (r << 16) | (g << 8) | b;
                            }
                        }
                        stripX += w;
                    } else {
                        // Subsampled components are stretched by nearest sample. The output width
                        // and height are the largest of the three, and columns map through x /
                        // hSep.
                        int hs0 = tile.tileComps[0].hSep;
                        int hs1 = tile.tileComps[1].hSep;
                        int hs2 = tile.tileComps[2].hSep;
                        int vs0 = tile.tileComps[0].vSep;
                        int vs1 = tile.tileComps[1].vSep;
                        int vs2 = tile.tileComps[2].vSep;
                        int w = tile.tileComps[0].dsW;
                        if (tile.tileComps[1].dsW > w) { w = tile.tileComps[1].dsW; }
                        if (tile.tileComps[2].dsW > w) { w = tile.tileComps[2].dsW; }
                        int h = tile.tileComps[0].dsH;
                        if (tile.tileComps[1].dsH > h) { h = tile.tileComps[1].dsH; }
                        if (tile.tileComps[2].dsH > h) { h = tile.tileComps[2].dsH; }
                        int coeff00Idx = 0;
                        int coeff10Idx = 0;
                        int coeff20Idx = 0;
                        for (int y = 0; y < h; ++y) {
                            pixIdx = y * dsWidth + stripX;
                            for (int x = 0; x < w; ++x) {
                                int r = data0[coeff00Idx + x / hs0];
                                int g = data1[coeff10Idx + x / hs1];
                                int b = data2[coeff20Idx + x / hs2];
                                stripBuf[pixIdx++] = 0xff000000 | (r << 16) | (g << 8) | b;
                            }
                            // A component's row index advances once every vSep output rows, by
                            // ceil(w / hSep): with w 100 and separation 2, it moves 50 entries
                            // every second row.
                            if ((y + 1) % vs0 == 0) { coeff00Idx += (w + hs0 - 1) / hs0; }
                            if ((y + 1) % vs1 == 0) { coeff10Idx += (w + hs1 - 1) / hs1; }
                            if ((y + 1) % vs2 == 0) { coeff20Idx += (w + hs2 - 1) / hs2; }
                        }
                        stripX += w;
                    }
                } else if (img.nComps == 4) {
                    // Four components are treated as cyan, magenta, yellow and black and converted
                    // to opaque RGB.
                    int[] data0 = tile.tileComps[0].data;
                    int[] data1 = tile.tileComps[1].data;
                    int[] data2 = tile.tileComps[2].data;
                    int[] data3 = tile.tileComps[3].data;

                    if (
                        tile.tileComps[0].hSep == 1 && tile.tileComps[1].hSep == 1 &&
                        tile.tileComps[2].hSep == 1 && tile.tileComps[3].hSep == 1 &&
                        tile.tileComps[0].vSep == 1 && tile.tileComps[1].vSep == 1 &&
                        tile.tileComps[2].vSep == 1 && tile.tileComps[3].vSep == 1
                    ) {
                        int w = tile.tileComps[0].dsW;
                        int h = tile.tileComps[0].dsH;
                        int coeffIdx = 0;
                        for (int y = 0; y < h; ++y) {
                            pixIdx = y * dsWidth + stripX;
                            for (int x = 0; x < w; ++x) {

                                // convert CMYK to RGB
                                int cyan = data0[coeffIdx];
                                int magenta = data1[coeffIdx];
                                int yellow = data2[coeffIdx];
                                int black = data3[coeffIdx];
                                ++coeffIdx;
                                int color = 0xff000000;
                                // Each channel is 255 minus its ink and black, floored at 0: cyan
                                // 50 and black 30 give red 175.
                                int c = 255 - cyan - black;
                                if (c > 0) { color += (c << 16); }
                                c = 255 - magenta - black;
                                if (c > 0) { color += (c << 8); }
                                c = 255 - yellow - black;
                                if (c > 0) { color += c; }
                                stripBuf[pixIdx++] = color;
                            }
                        }
                        stripX += w;
                    } else {
                        // Same nearest-sample stretching as the subsampled three-component case,
                        // with a fourth index for black.
                        int hs0 = tile.tileComps[0].hSep;
                        int hs1 = tile.tileComps[1].hSep;
                        int hs2 = tile.tileComps[2].hSep;
                        int hs3 = tile.tileComps[3].hSep;
                        int vs0 = tile.tileComps[0].vSep;
                        int vs1 = tile.tileComps[1].vSep;
                        int vs2 = tile.tileComps[2].vSep;
                        int vs3 = tile.tileComps[3].vSep;
                        int w = tile.tileComps[0].dsW;
                        if (tile.tileComps[1].dsW > w) { w = tile.tileComps[1].dsW; }
                        if (tile.tileComps[2].dsW > w) { w = tile.tileComps[2].dsW; }
                        if (tile.tileComps[3].dsW > w) { w = tile.tileComps[3].dsW; }
                        int h = tile.tileComps[0].dsH;
                        if (tile.tileComps[1].dsH > h) { h = tile.tileComps[1].dsH; }
                        if (tile.tileComps[2].dsH > h) { h = tile.tileComps[2].dsH; }
                        if (tile.tileComps[3].dsH > h) { h = tile.tileComps[3].dsH; }
                        int coeff00Idx = 0;
                        int coeff10Idx = 0;
                        int coeff20Idx = 0;
                        int coeff30Idx = 0;
                        for (int y = 0; y < h; ++y) {
                            pixIdx = y * dsWidth + stripX;
                            for (int x = 0; x < w; ++x) {

                                // convert CMYK to RGB
                                int cyan = data0[coeff00Idx + x / hs0];
                                int magenta = data1[coeff10Idx + x / hs1];
                                int yellow = data2[coeff20Idx + x / hs2];
                                int black = data3[coeff30Idx + x / hs3];
                                int color = 0xff000000;
                                int c = 255 - cyan - black;
                                if (c > 0) { color += (c << 16); }
                                c = 255 - magenta - black;
                                if (c > 0) { color += (c << 8); }
                                c = 255 - yellow - black;
                                if (c > 0) { color += c; }
                                stripBuf[pixIdx++] = color;
                            }
                            if ((y + 1) % vs0 == 0) { coeff00Idx += (w + hs0 - 1) / hs0; }
                            if ((y + 1) % vs1 == 0) { coeff10Idx += (w + hs1 - 1) / hs1; }
                            if ((y + 1) % vs2 == 0) { coeff20Idx += (w + hs2 - 1) / hs2; }
                            if ((y + 1) % vs3 == 0) { coeff30Idx += (w + hs3 - 1) / hs3; }
                        }
                        stripX += w;
                    }
                }

                // free all tile coefficient data
                for (int c = 0; c < img.nComps; ++c) {
                    // Coefficient buffers and component objects are released once the strip is
                    // built, so each tile is decoded only once per parse.
                    tile.tileComps[c].data = null;
                    tile.tileComps[c] = null;
                }
            }
        }

        // Row inside the strip, in downsampled rows: yTileSize 256, dsFactor 2 and curY 300 select
        // row (300 % 256) / 2 = 22.
        stripLen = (curY - img.yTileOffset) % img.yTileSize / dsFactor;
        stripIdx = dsWidth * stripLen;
        System.arraycopy(stripBuf, stripIdx, line, 0, dsWidth);

        // Each call consumes dsFactor source rows, matching the downsampled strip.
        curY += dsFactor;

        return true;
    }

    /**
     * Records the requested factor and indexed flag, rewinds, and parses either the JP2 boxes or a
     * raw codestream. COD and COC parsing inside calls setDsFactor, which may change the factor.
     * Positions curY so that readLine starts at the top, or ends at once after a failure. Returns
     * the effective downsampling factor.
     */
    final int reset(int dsFactor, boolean bIndexed, PDFObserver observer) { // reset the stream
        BoxHdr boxHdr;
        boolean success;

        this.dsFactor = dsFactor;
        this.bIndexed = bIndexed;
        bufStr.reset();
        // check for JP2 file format signature
        haveImgHdr = false;
        success = true;
        // As in getImageParams, a first byte other than 0xff means a box file.
        if (bufStr.lookChar() != 0xff) {
            while (success && (boxHdr = readBoxHdr()) != null) {
                switch (boxHdr.boxType) {
                // The codestream box is parsed in place. A failure stops the box loop; success
                // continues with any boxes after it.
                case 0x6a703263: // contiguous code stream box
                    if (!readCodestream(observer)) {
                        success = false;
                        break;
                    }
                    break;
                case 0x6a703268: // JP2 header box
                    break;
                // Reads height before width, then the component count, the bit depth byte and the
                // compression byte.
                case 0x69686472: { // image header box
                    int depth;
                    int compression;
                    if ((height = readULong()) == EOF
                        || (width = readULong()) == EOF
                        || (nComps = readUWord()) == EOF
                        || (depth = readUByte()) == EOF
                        || (compression = readUByte()) == EOF
                        // colourspace-unknown and IPR flags are not used
                        || readUByte() == EOF
                        || readUByte() == EOF) {
                        success = false;
                        break;
                    }
                    // Any compression value other than 7 rejects the file.
                    if (compression != 7) {
                        success = false;
                        break;
                    }
                    // Every component starts with the shared depth byte; a bits-per-component box
                    // can replace it per component.
                    bpc = new int[nComps];
                    for (int i = 0; i < nComps; ++i) {
                        bpc[i] = depth;
                    }
                    haveImgHdr = true;
                    break;
                }
                case 0x62706363: // bits per component box
                    // Only valid after an image header, with exactly one byte per component.
                    if (haveImgHdr) {
                        if (boxHdr.dataLen != nComps) {
                            success = false;
                            break;
                        }
                        for (int i = 0; i < nComps; ++i) {
                            if ((bpc[i] = readUByte()) == EOF) {
                                success = false;
                                break;
                            }
                        }
                        break;
                    }
                    success = false;
                    break;
                case 0x70636c72: // palette box
                    // Reads the entry count as a word and the column count as a byte, then one
                    // size byte per column, then the entries row by row.
                    if ((palette.nEntries = readUWord()) == EOF
                        || (palette.nComps = readUByte()) == EOF) {
                        success = false;
                        break;
                    }
                    palette.bpc = new int[palette.nComps];
                    palette.c = new int[palette.nEntries * palette.nComps];
                    for (int i = 0; i < palette.nComps; ++i) {
                        if ((palette.bpc[i] = readUByte()) == EOF) {
                            success = false;
                            break;
                        }
                        // Adds one to the whole byte, so the sign bit survives: 0x07 becomes 8, an
                        // unsigned 8-bit column, and 0x8f becomes 0x90, a signed 16-bit column.
                        ++palette.bpc[i];
                    }
                    if (!success) {
                        break;
                    }
                    entries:
                    for (int j = 0; j < palette.nEntries; ++j) {
                        for (int i = 0; i < palette.nComps; ++i) {
                            int[] c = palette.c;
                            int cIdx = palette.nComps * j + i;
                            // Bytes per value round the bit size up: 8 bits take 1 byte and 16
                            // bits take 2.
                            int nBytes = ((palette.bpc[i] & 0x7f) + 7) >> 3;
                            boolean neg = (palette.bpc[i] & 0x80) != 0;
                            int x = 0;
                            int k;
                            for (k = 0; k < nBytes; ++k) {
                                int c2;
                                if ((c2 = bufStr.getChar()) == -1) {
                                    x = EOF;
                                    break;
                                }
                                x = (x << 8) | c2;
                            }
                            // sign extend a complete value
                            if (k == nBytes && neg && (x & (1 << (8 * nBytes - 1))) != 0) {
                                // A complete signed value with its top bit set is extended: 0xfffe
                                // in two bytes becomes -2.
                                x |= -1 << (8 * nBytes);
                            }
                            c[cIdx] = x;
                            // The end of data stores EOF in the entry and fails the whole box.
                            if (x == EOF) {
                                success = false;
                                break entries;
                            }
                        }
                    }
                    if (!success) {
                        break;
                    }
                    havePalette = true;
                    break;
                case 0x636d6170: // component mapping box
                    // Each mapping takes four bytes: a component word, a type byte and a palette
                    // column byte.
                    compMap.nChannels = boxHdr.dataLen / 4;
                    compMap.comp = new int[compMap.nChannels];
                    compMap.type = new int[compMap.nChannels];
                    compMap.pComp = new int[compMap.nChannels];
                    for (int i = 0; i < compMap.nChannels; ++i) {
                        if ((compMap.comp[i] = readUWord()) == EOF
                            || (compMap.type[i] = readUByte()) == EOF
                            || (compMap.pComp[i] = readUByte()) == EOF) {
                            success = false;
                            break;
                        }
                    }
                    if (!success) {
                        break;
                    }
                    haveCompMap = true;
                    break;
                case 0x63646566: // channel definition box
                    // A count word, then three words per channel.
                    if ((channelDefn.nChannels = readUWord()) == EOF) {
                        success = false;
                        break;
                    }
                    channelDefn.idx = new int[channelDefn.nChannels];
                    channelDefn.type = new int[channelDefn.nChannels];
                    channelDefn.assoc = new int[channelDefn.nChannels];
                    for (int i = 0; i < channelDefn.nChannels; ++i) {
                        if ((channelDefn.idx[i] = readUWord()) == EOF
                            || (channelDefn.type[i] = readUWord()) == EOF
                            || (channelDefn.assoc[i] = readUWord()) == EOF) {
                            success = false;
                            break;
                        }
                    }
                    if (!success) {
                        break;
                    }
                    haveChannelDefn = true;
                    break;
                case 0x636f6c72: { // color specification box
                    int dataLen = boxHdr.dataLen;
                    JPXColorSpec newCS = new JPXColorSpec();
                    boolean ok = false;
                    boolean boxOk = false;
                    colorSpec: {
                        // meth is read unsigned but prec signed, so precedence compares in the
                        // range -128..127.
                        if ((newCS.meth = readUByte()) == EOF
                            || (newCS.prec = readByte()) == EOF
                            // approximation, not used
                            || readUByte() == EOF) {
                            break colorSpec;
                        }
                        switch (newCS.meth) {
                        case 1: {
                            int type = readULong();
                            if (type == EOF) {
                                break colorSpec;
                            }
                            newCS.enumerated.type = type;
                            // Lists the enumerated colour spaces that are accepted. Number 19 and
                            // any value not listed fail the box and with it the whole parse.
                            switch (newCS.enumerated.type) {
                            case 0:
                                ok = true;
                                break;
                            case 1:
                                ok = true;
                                break;
                            case 3:
                                ok = true;
                                break;
                            case 4:
                                ok = true;
                                break;
                            case 9:
                                ok = true;
                                break;
                            case 11:
                                ok = true;
                                break;
                            case 12:
                                ok = true;
                                break;
                            case 13:
                                ok = true;
                                break;
                            case 14:
                                // Type 14 carries either seven 32-bit parameters, making the box 3
                                // + 4 + 28 = 35 bytes, or none in a 7-byte box, when fixed
                                // defaults are used; any other size fails.
                                if (dataLen == 35) {
                                    if ((newCS.enumerated.cieLab.rl = readULong()) == EOF
                                        || (newCS.enumerated.cieLab.ol = readULong()) == EOF
                                        || (newCS.enumerated.cieLab.ra = readULong()) == EOF
                                        || (newCS.enumerated.cieLab.oa = readULong()) == EOF
                                        || (newCS.enumerated.cieLab.rb = readULong()) == EOF
                                        || (newCS.enumerated.cieLab.ob = readULong()) == EOF
                                        || (newCS.enumerated.cieLab.il = readULong()) == EOF) {
                                        break colorSpec;
                                    }
                                } else if (dataLen == 7) {
                                    // default parameters
                                    newCS.enumerated.cieLab.rl = 100;
                                    newCS.enumerated.cieLab.ol = 0;
                                    newCS.enumerated.cieLab.ra = 255;
                                    newCS.enumerated.cieLab.oa = 128;
                                    newCS.enumerated.cieLab.rb = 255;
                                    newCS.enumerated.cieLab.ob = 96;
                                    newCS.enumerated.cieLab.il = 0x443530;
                                } else {
                                    break colorSpec;
                                }
                                ok = true;
                                break;
                            case 16:
                                ok = true;
                                break;
                            case 17:
                                ok = true;
                                break;
                            case 18:
                                ok = true;
                                break;
                            case 19:
                                break colorSpec;
                            case 20:
                                ok = true;
                                break;
                            case 21:
                                ok = true;
                                break;
                            case 22:
                                ok = true;
                                break;
                            case 23:
                                ok = true;
                                break;
                            case 24:
                                ok = true;
                                break;
                            default:
                                break colorSpec;
                            }
                            break;
                        }
                        case 2:
                        case 3:
                        case 4:
                            // just skip the ICC profile
                            for (int k = 0; k < dataLen - 3; ++k) {
                                if (bufStr.getChar() == -1) {
                                    break colorSpec;
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        // we only use the highest-precedence CS
                        if (ok && (!haveCS || newCS.prec > cs.prec)) {
                            // Strictly greater precedence replaces an earlier choice, so among
                            // equals the first accepted box wins.
                            cs = newCS;
                            haveCS = true;
                        }
                        // A box that parsed keeps success set even if it was not adopted; only a
                        // read failure or a rejected enumerated type clears it.
                        boxOk = true;
                    }
                    if (!boxOk) {
                        success = false;
                    }
                    break;
                }
                // Unknown boxes are skipped; running out of data fails the parse.
                default: // keep trying to read boxes until we find one we know about
                    for (int k = 0; k < boxHdr.dataLen; ++k) {
                        if (bufStr.getChar() == -1) {
                            success = false;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        else {
            // raw code stream
            success = readCodestream(observer);
            // A raw codestream has no header box, so the component count, depths and size all come
            // from SIZ.
            nComps = success ? img.nComps : 0;
            bpc = new int[nComps];
            for (int i = 0; i < nComps; ++i) {
                bpc[i] = img.tiles[0].tileComps[i].precision;
            }
            width = img.xSize - img.xOffset;
            height = img.ySize - img.yOffset;
        }
    // initialize the current position
        curY = success ? img.yOffset : img.ySize;
        curX = img.xOffset;
        curComp = 0;
        readBufLen = 0;
        // The caller learns the factor actually in effect, which setDsFactor may have raised or
        // rounded to a power of two.
        return this.dsFactor;
    }

    /**
     * Default parse: no downsampling requested, not indexed, no observer.
     */
    @Override
    public final void reset() {
        reset(1, false, null);
    }

    // Chooses the downsampling factor and the number of decomposition levels
    // to skip. Unless the image is indexed, the factor is doubled until the
    // decoded tile data fits the memory limits.
    private void setDsFactor(int nDecompLevels) {
        // Without bIndexed, starts from 1 and doubles until one tile's decoded buffer fits. For a
        // 4000 by 3000 single tile with 3 components and a 500000-byte stream: factor 1 needs
        // 144000000 bytes, factor 2 needs 36000000, and factor 4 needs 9000000, which passes since
        // 9000000 / 4 / 500000 = 4.
        int f = dsFactor;

        if (!bIndexed) {
            f = 1;
            while (true) {
                int dsw = (Math.min(width, img.xTileSize) + f - 1) / f;
                int dsh = (Math.min(height, img.yTileSize) + f - 1) / f;
                int size = dsw * dsh * nComps * 4;
                int expansionRatio = size / 4 / bufStr.length;
                // The estimate uses 4 bytes per sample and must stay within 12000000 bytes. It
                // must also stay within 4000000, or else decoded samples may be at most 200 times
                // the stream length.
                if (size <= 12000000 &&
                    (size <= 4000000 ||
                        expansionRatio <= 200)) {
                    break;
                }
                f *= 2;
            }
        }

        // The memory minimum only ever raises the requested factor.
        this.dsMinScaleFactor = f;
        if (f > this.dsFactor) {
            this.dsFactor = f;
        }

        // find the appropriate number of decomposition levels to skip and
        // update the downsampling factor
        this.dsLevelsToSkip = 0;
        f = 1;
        // Counts the halvings needed to reach the factor, capped at the decomposition levels.
        // Factor 4 with 5 levels skips 2, and factor 8 with only 2 levels also skips 2, giving an
        // effective factor of 4.
        while (this.dsFactor > f && dsLevelsToSkip < nDecompLevels) {
            ++this.dsLevelsToSkip;
            f <<= 1;
        }
        this.dsFactor = f;
        this.dsWidth = (this.width + this.dsFactor - 1) / this.dsFactor;
        this.dsHeight = (this.height + this.dsFactor - 1) / this.dsFactor;
    }

    // Reads nBits bits of a packet header, undoing bit stuffing after 0xff
    // bytes. Returns EOF if the packet data is exhausted.
    private int readBits(int nBits) {
        int x;

        // Refills one byte at a time while bits are short, stopping at the tile-part byte count or
        // at the end of the stream.
        while (bitBufLen < nBits) {
            if (byteCount != 0) {
                int c = bufStr.getChar();
                if (c != -1) {
                    --byteCount;
                    if (bitBufSkip) {
                        // After a 0xff byte, the next byte's top bit is a stuffed zero and is
                        // dropped, so 0xff followed by 0x45 yields 8 + 7 = 15 bits.
                        bitBuf = (bitBuf << 7) | (c & 0x7f);
                        bitBufLen += 7;
                    } else {
                        bitBuf = (bitBuf << 8) | (c & 0xff);
                        bitBufLen += 8;
                    }
                    bitBufSkip = c == 0xff;
                    continue;
                }
            }
            return EOF;
        }
        // Takes the oldest nBits of the pending bits; the mask discards the older bits left above
        // them.
        x = (bitBuf >>> (bitBufLen - nBits)) & ((1 << nBits) - 1);
        bitBufLen -= nBits;
        return x;
    }

    private BoxHdr readBoxHdr() {
        int len, len1, len2;

        BoxHdr boxHdr = new BoxHdr();
        // box length
        if ((len = readULong()) == EOF) {
            return null;
        }
        // box type
        if ((boxHdr.boxType = readULong()) == EOF) {
            return null;
        }
        // LBox 1 means a 64-bit length follows. Its upper word must be 0 and its lower word at
        // least 16, the size of the header including the extra eight bytes.
        if (len == 1) {
            // read the XLBox
            if ((len1 = readULong()) == EOF) {
                return null;
            }
            if ((len2 = readULong()) == EOF || len1 != 0 || len2 < 16) {
                return null;
            }
            boxHdr.dataLen = len2 - 16;
        } else if (len == 0) {
            // LBox 0 means the box runs to the end of the data; dataLen 0 makes skipping code pass
            // over nothing.
            boxHdr.dataLen = 0;
        } else if (len < 8) {
            // Lengths 2..7 cannot hold the header, and lengths of 2^31 or more read as negative,
            // so both are rejected.
            return null;
        } else {
            // LBox 45 gives 37 data bytes.
            boxHdr.dataLen = len - 8;
        }
        return boxHdr;
    }

    // Read and return a single byte from the stream. Returns EOF if
    // at end of stream.
    private int readByte() {
        // Bytes 0x80..0xff are returned as -128..-1. The EOF value can never collide with a byte.
        int c = bufStr.getChar();

        if (c == -1) {
            c = EOF;
        } else if ((c & 0x80) != 0) {
            // sign extend
            c |= 0xffffff00;
        }
        return c;
    }

    // Read and return an unsigned byte from the stream. Returns EOF
    // if at end of stream.
    private int readUByte() {
        // Returns 0..255, or EOF at the end of data.
        int c = bufStr.getChar();

        if (c == -1) {
            c = EOF;
        }
        return c;
    }

    // Read and return an unsigned word (2 bytes, big endian) from the
    // stream. Returns EOF if at end of stream.
    private int readUWord() {
        int x, c;

        // Big-endian, so the bytes 0x01 0x02 give 258. Any missing byte gives EOF, which lies
        // above every 16-bit value.
        if ((c = bufStr.getChar()) == -1) {
            return EOF;
        }
        x = c;
        if ((c = bufStr.getChar()) == -1) {
            return EOF;
        }
        x = (x << 8) + c;
        return x & 0xffff;
    }

    // Read and return an unsigned long (4 bytes, big endian) from
    // the stream.  Returns EOF if at end of stream.
    private int readULong() {
        int x, c, i;

        // Big-endian over four bytes. Values of 2^31 and more come back negative, and exactly
        // 0x7fffffff is indistinguishable from EOF, so callers stop as if the data had ended.
        x = 0;
        for (i = 0; i < 4; ++i)
        {
            if ((c = bufStr.getChar()) == -1) {
                return EOF;
            }
            x = (x << 8) + c;
        }
        return x;
    }

    private static int[] reallocIntArray(int[] ptr, int size) {
        // Grows only when more room is needed, keeping the old entries. The array never shrinks,
        // so its length can exceed the count that callers track separately.
        if (ptr == null || size > ptr.length) {
            int[] newPtr = new int[size];
            if (ptr != null) {
                System.arraycopy(ptr, 0, newPtr, 0, ptr.length);
            }
            ptr = newPtr;
        }
        return ptr;
    }

    private static JPXResLevel[] reallocResLevelArray(JPXResLevel[] ptr, int size) {
        // Like reallocIntArray, but new slots get fresh objects. Callers still recreate every slot
        // they use.
        int oldLen = ptr == null ? 0 : ptr.length;

        // allocate/realloc space
        if (size > oldLen) {
            JPXResLevel[] newPtr = new JPXResLevel[size];
            if (ptr != null) {
                System.arraycopy(ptr, 0, newPtr, 0, oldLen);
            }
            for (int i = oldLen; i < size; ++i) {
                newPtr[i] = new JPXResLevel();
            }
            ptr = newPtr;
        }

        return ptr;
    }

    /**
     * Parameters of enumerated colour space 14, taken from the colour specification box or set to
     * fixed defaults by reset.
     */
    private static final class JPXColorSpecCIELab {
        int rl, ol, ra, oa, rb, ob, il;

        JPXColorSpecCIELab() { }
    }

    private static final class JPXColorSpecEnumerated {
        int type;

        // for type field 14
        JPXColorSpecCIELab cieLab;

        JPXColorSpecEnumerated() {
            cieLab = new JPXColorSpecCIELab();
        }
    }

    private static final class JPXColorSpec {
        /**
         * meth 1 means an enumerated space; 2 to 4 mean an embedded profile that reset skips. prec
         * is the signed precedence used to choose between boxes.
         */
        int meth, prec;

        JPXColorSpecEnumerated enumerated;

        JPXColorSpec() {
            enumerated = new JPXColorSpecEnumerated();
        }
    }

    /**
     * c is flattened: the value of column i for entry j is at j * nComps + i. bpc holds each size
     * byte plus one, with bit 7 marking signed values.
     */
    private static final class JPXPalette {
        int nEntries;
        int nComps;
        int bpc[];
        int c[];
    }

    /**
     * Parallel arrays, one slot per mapped channel.
     */
    private static final class JPXCompMap {
        int nChannels;
        int comp[];
        int type[];
        int pComp[];
    }

    /**
     * Parallel arrays, one slot per defined channel.
     */
    private static final class JPXChannelDefn {
        int nChannels;
        int idx[];
        int type[];
        int assoc[];
    }

    /**
     * segLen counts the two length bytes themselves and is 0 for markers without a segment.
     */
    private static final class MarkerHdr {
        int segType;
        int segLen;
        MarkerHdr() {
            segType = 0;
            segLen = 0;
        }
    }

    /**
     * boxType is the 32-bit type field as read, compared against constants.
     */
    private static final class BoxHdr
    {
        int boxType;
        // length of the box contents
        int dataLen;
        BoxHdr() {
            boxType = 0;
            dataLen = 0;
        }
    }

    /**
     * Coordinates are on the image grid, with the image covering xOffset..xSize and
     * yOffset..ySize. Tile t covers grid cell t % nXTiles, t / nXTiles, clipped to the image.
     */
    private static final class JPXImage {
        int xSize, ySize; // size of the image
        int xOffset, yOffset; // image offset
        int xTileSize, yTileSize; // size of nominal tile
        int xTileOffset, yTileOffset; // tile (0, 0) offset
        int nXTiles, nYTiles; // number of tiles in x and y direction
        int nComps; // number of image components
        JPXTile[] tiles; // array of tiles
    }

    /**
     * Per-tile state of one component: SIZ sampling, coding and quantisation parameters copied
     * down from the main header or set by tile-part headers, plus geometry and decoded data built
     * by readTilePart and readLine.
     */
    private static final class JPXTileComp {
        boolean sgned; // true for signed, false for unsigned
        int precision; // bit depth
        int hSep; // horizontal subsampling factor
        int vSep; // vertical subsampling factor
        // decoding info
            // component bounds on the image grid
            // equivalent to (tile.x0/y0,tile.x1/y1) divided by hSep/vSep
            int x0; // left edge
            int y0; // top edge
            int x1; // right edge
            int y1; // bottom edge
            /**
             * Width of the component inside the tile, x1 - x0, before downsampling.
             */
            int w;
            /**
             * Nominal code-block size in samples, 1 << codeBlockW by 1 << codeBlockH.
             */
            int cbW, cbH;
            int codeBlockW; // exponent of the code block width
            int codeBlockH; // exponent of the code block height
            int style; // coding style flags
            /**
             * Flag byte tested for reset contexts (0x02), terminated passes (0x04), vertically
             * causal context (8) and segmentation symbols (0x20).
             */
            int codeBlockStyle;
        int transform; // wavelet transform: 0 = irreversible 9-7, otherwise reversible 5-3
            /**
             * Scratch line for inverseTransform1D, sized for the larger dimension plus 8.
             */
            int[] buf;
        int nDecompLevels; // number of decomposition levels
            /**
             * Coefficient buffer of dsW by dsH, shared by every code block of the component and
             * replaced by pixel values after the inverse transforms.
             */
            int[] data;
            /**
             * Downsampled size; dsW is also the row stride of data.
             */
            int dsW, dsH;
            JPXResLevel[] resLevels;
        int nQuantSteps; // number of quantization steps
        int quantStyle; // quantization coefficient style
        int[] quantSteps; // quantization coefficients
    }

    /**
     * One tile with its components and the progression counters that readTilePartData keeps
     * between tile parts.
     */
    private static final class JPXTile {
        /**
         * Set by the first tile part; later tile parts and readLine require it.
         */
        boolean init;
        int progOrder; // progression order (LRCP, RLCP, RPCL, PCRL, CPRL)
        int nLayers; // number of layers for this tile
        int multiComp; // multi-component transform (none, reversible,
                            // non-reversible)
        JPXTileComp[] tileComps; // component info
        // decoding info
            // tile bounds on the image grid
            int x0; // left edge
            int y0; // top edge
            int x1; // right edge
            int y1; // bottom edge
            int comp; // current component, for progression order
            int res; // current resolution, for progression order
            int precinct; // current precinct, for progression order
            int layer; // current layer, for progression order
            /**
             * Largest decomposition level count over the tile's components; the resolution counter
             * wraps after it.
             */
            int maxNDecompLevels;
    }

    /**
     * val is the node's lower bound while finished is false, and its exact value once finished.
     */
    private static final class JPXTagTreeNode {
        int val;
        boolean finished;
    }

    /**
     * Block geometry, packet-header state gathered across layers, and the decoder state that
     * readLine keeps between layers.
     */
    private static final class JPXCodeBlock {
        int x0, y0, x1, y1; // bounds of the valid part of the block
            // (clipped to subband)
        boolean seen; // set if this code block has already been seen
            // in a previous layer
        int included; // inclusion flag, for the current layer
        int lBlock; // base number of bits to read for codeword lengths
        /**
         * Number of cleanup passes done, i.e. bit planes fully decoded; dequantisation takes it
         * into account.
         */
        int len; // current length value
        int nextPass; // next coding pass
        int nZeroBitPlanes; // number of zero bit planes
        int[] nCodingPasses; // number of coding passes in this segment, indexed first by the layer
        int[] dataLenSize; // allocated data length size
        int[][] dataLen; // data length, indexed first by the layer and second by codeword segment number
        int[] dataOffset; // offset in bufStr to start reading, indexed first by the layer
        JArithmeticDecoder arithDecoder;
        JArithmeticDecoderStats stats;
            /**
             * Points at the component's shared data buffer, not a private copy; coeffsOffset
             * locates the block in it.
             */
            int[] coeffs; // coefficients
                /**
                 * One flag per sample on a grid cbW wide: set when a sample is coded in the
                 * significance or refinement pass, cleared by cleanup. Dequantisation reads it as
                 * one extra decoded bit.
                 */
                char[] touched;
        int coeffsOffset; // coefficient buffer offset
    }

    /**
     * Code blocks of one band, stored at cby * nXCBs + cbx, so x varies fastest.
     */
    private static final class JPXSubband {
        int nXCBs, nYCBs; // number of code blocks
        JPXCodeBlock[] cbs; // array of code blocks, in x-major order
        int x0, y0, x1, y1; // subband bounds within the precinct
        int maxTTLevel; // max tag tree level
        JPXTagTreeNode[] inclusion; // inclusion tag tree
        JPXTagTreeNode[] zeroBitPlane; // zero bit plane tag tree
    }

    /**
     * Bounds equal those of the resolution level, since each level has a single precinct.
     */
    private static final class JPXPrecinct {
        JPXSubband[] subbands; // subbands
        int x0;
        int x1;
        int y0;
        int y1;
    }

    /**
     * Bounds of one resolution level of a tile component, as computed in readTilePart, and its
     * precincts.
     */
    private static final class JPXResLevel {
        int x0;
        int x1;
        int y0;
        int y1;
        /**
         * Index i of each array is band i; level 0 uses only entry 0, equal to its own bounds.
         */
        int[] bx0 = new int[3];    // band x0, y0, x1, y1 -- these are set up
        int[] by0 = new int[3];    //   even if there is no actual band
        int[] bx1 = new int[3];    //   corresponding to this resLevel
        int[] by1 = new int[3];
        int precinctWidth; // log2(precinct width)
        int precinctHeight; // log2(precinct height)
        JPXPrecinct[] precincts; // array of precincts
    }
}
