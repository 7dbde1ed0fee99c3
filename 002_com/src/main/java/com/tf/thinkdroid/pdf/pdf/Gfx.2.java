package com.tf.thinkdroid.pdf.pdf;
import com.tf.thinkdroid.pdf.render.ImageObj;

/**
 * Renders page content onto an OutputDev, drawing against the current GfxState and resolving names
 * through the GfxResources stack.
 */
public final class Gfx {

    /**
     * Tolerance for per-component color differences between cell corners: 1/64, converted with the
     * same dblToCol used for color values elsewhere.
     */
    private static final int functionColorDelta = GfxColor.dblToCol(1.0 / 64.0);

    private XRef xref; // the xref table for this PDF file
    private OutputDev out; // output device

    private GfxResources res; // resource stack
    private GfxState state; // current graphics state

    /** Recursively subdivides a function-based shading and fills each cell with one color. */
    private void doFunctionShFill1(GfxFunctionShading shading, float x0,
                                   float y0, float x1, float y1, GfxColor[] colors, int depth) {

        // Affine matrix from shading space to user space: x' = x*m[0] + y*m[2] + m[4], y' = x*m[1]
        // + y*m[3] + m[5].
        float[] matrix = shading.getMatrix();
        float xm, ym;
        // One array is refilled for all four children. This works because each recursive call
        // returns before the array is overwritten, and the callee copies what it needs into its
        // own array.
        GfxColor[] colors1 = new GfxColor[4];
        int nComps = shading.getColorSpace().getNComps();
        // stop subdividing once neighbouring corner colors are close enough
        int i;
        // i reaches 4 only when every checked pair of corners is within functionColorDelta in
        // every component. Any larger difference breaks out early with i < 4.
        for (i = 0; i < 4; i++) {
            int j;
            for (j = 0; j < nComps; j++) {
                // `i + 1 & 3` parses as `(i + 1) & 3`, so corner 3 is compared with corner 0. The
                // pairs checked are 0-1, 1-2, 2-3 and 3-0.
                if (Math.abs(
                        colors[i].c[j] - colors[i + 1 & 3].c[j])
                        > functionColorDelta)
                    break;
            }
            if (j < nComps)
                break;
        }

        xm = (x0 + x1) * 0.5F;
        ym = (y0 + y1) * 0.5F;
        // A cell is filled when its corners agree, but never at depth 0, so the whole rectangle is
        // always split at least once. Depth 5 forces a fill, which caps the output at 4^5 = 1024
        // cells.
        if ((i == 4 && depth > 0) || depth == 5) {
            // The cell takes the shading's color at its center, not an average of the corners.
            GfxColor color = shading.getColor(xm, ym);
            state.setFillColor(color);
            out.updateFillColor();
            // Corners go (x0,y0), (x1,y0), (x1,y1), (x0,y1), each mapped through the shading
            // matrix.
            state.moveTo(x0 * matrix[0] + y0 * matrix[2] + matrix[4], x0
                    * matrix[1] + y0 * matrix[3] + matrix[5]);
            state.lineTo(x1 * matrix[0] + y0 * matrix[2] + matrix[4], x1
                    * matrix[1] + y0 * matrix[3] + matrix[5]);
            state.lineTo(x1 * matrix[0] + y1 * matrix[2] + matrix[4], x1
                    * matrix[1] + y1 * matrix[3] + matrix[5]);
            state.lineTo(x0 * matrix[0] + y1 * matrix[2] + matrix[4], x0
                    * matrix[1] + y1 * matrix[3] + matrix[5]);
            state.closePath();
            out.fill(state, true);
            // Clears the path so the next cell's moveTo starts a fresh path instead of extending
            // this one.
            state.clearPath();
        } else {
            GfxColor colorLeft = shading.getColor(x0, ym);
            GfxColor colorRight = shading.getColor(x1, ym);
            GfxColor colorBottom = shading.getColor(xm, y0);
            GfxColor colorTop = shading.getColor(xm, y1);
            GfxColor colorMid = shading.getColor(xm, ym);
            // Corner order is 0=(x0,y0), 1=(x0,y1), 2=(x1,y0), 3=(x1,y1). Each child reuses one
            // parent corner and takes the rest from the edge midpoints and the center.
            colors1[0] = colors[0];
            colors1[1] = colorLeft;
            colors1[2] = colorBottom;
            colors1[3] = colorMid;
            doFunctionShFill1(shading, x0, y0, xm, ym, colors1, depth + 1);
            colors1[0] = colorLeft;
            colors1[1] = colors[1];
            colors1[2] = colorMid;
            colors1[3] = colorTop;
            doFunctionShFill1(shading, x0, ym, xm, y1, colors1, depth + 1);
            colors1[0] = colorBottom;
            colors1[1] = colorMid;
            colors1[2] = colors[2];
            colors1[3] = colorRight;
            doFunctionShFill1(shading, xm, y0, x1, ym, colors1, depth + 1);
            colors1[0] = colorMid;
            colors1[1] = colorTop;
            colors1[2] = colorRight;
            colors1[3] = colors[3];
            doFunctionShFill1(shading, xm, ym, x1, y1, colors1, depth + 1);
        }
    }

    /**
     * Fills each triangle with its three vertex colors, starting at subdivision depth 0.
     */
    private void doGouraudTriangleShFill(GfxGouraudTriangleShading shading) {
        int i;

        for (i = 0; i < shading.getNTriangles(); ++i) {
            // Checked once per triangle, so a cancel skips all remaining triangles.
            if (out.cancelled()) {
                break;
            }
            gouraudFillTriangle(shading.getTriangleX(i, 0), shading
                    .getTriangleY(i, 0),
                    shading.getTriangleColor(i, 0), shading
                            .getTriangleX(i, 1), shading.getTriangleY(i,
                            1), shading.getTriangleColor(i, 1), shading
                            .getTriangleX(i, 2), shading.getTriangleY(
                            i, 2), shading.getTriangleColor(i, 2),
                    shading.getColorSpace().getNComps(), 0);
        }
    }

    /**
     * Reads the image dictionary and dispatches to the output device for a stencil, soft-masked,
     * masked or plain image. Any malformed parameter is reported and null is returned without
     * drawing.
     */
    private ImageObj doImage(Object ref, PDFStream str,
                                           boolean inlineImg, boolean interpolate) {

        ImageObj imageObj;

        Object obj1;
        GfxImageColorMap colorMap;
        int[] maskColors = new int[64];
        int width, height;
        boolean mask;
        GfxColorSpace colorSpace;
        PDFStream maskStr;
        boolean haveSoftMask;
        boolean haveColorKeyMask;
        boolean haveExplicitMask;
        int maskWidth, maskHeight;
        boolean maskInvert;
        GfxColorSpace maskColorSpace;
        GfxImageColorMap maskColorMap;

        PDFStream.ImageParams imageParams = str.getImageParams();

        // get stream dict
        PDFDict dict = str.getDict();

        // get size
        Object o = dict.lookup("/Width");
        // The abbreviated key is tried only when the full key is absent.
        if (o == null) {
            o = dict.lookup("/W");
        }
        if (!(o instanceof Integer)) {
            PDFError.error(getPos(), "Bad image parameters");
            return null;
        }
        width = ((Integer)o).intValue();
        o = dict.lookup("/Height");
        if (o == null) {
            o = dict.lookup("/H");
        }
        if (!(o instanceof Integer)) {
            PDFError.error(getPos(), "Bad image parameters");
            return null;
        }
        height = ((Integer)o).intValue();

        // image (stencil) mask
        o = dict.lookup("/ImageMask");
        if (o == null) {
            o = dict.lookup("/IM");
        }
        if (o instanceof Boolean) {
            mask = ((Boolean)o).booleanValue();
        } else if (o != null) {
            PDFError.error(getPos(), "Bad image parameters");
            return null;
        } else {
            mask = false;
        }

        // bits per component
        int bits;
        // A nonzero bit depth from the stream's image parameters overrides /BitsPerComponent in
        // the dictionary.
        if (imageParams.bits != 0) {
            bits = imageParams.bits;
        } else {
            o = dict.lookup("/BitsPerComponent");
            if (o == null) {
                o = dict.lookup("/BPC");
            }
            if (o instanceof Integer) {
                bits = ((Integer)o).intValue();
            } else if (mask) {
                // A stencil mask may omit the bit depth, which then defaults to 1.
                bits = 1;
            } else {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }
        }

        // display a mask
        if (mask) {

            // Stencil masks accept only 1 bit per component, even when the depth came from the
            // image parameters.
            if (bits != 1) {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }

            // check for inverted mask
            boolean invert = false;
            o = dict.lookup("/Decode");
            if (o == null) {
                o = dict.lookup("/D");
            }
            // Only the first Decode entry is examined. An integer 1 inverts the mask; any other
            // value or type leaves it uninverted.
            if (o instanceof PDFArray) {
                obj1 = ((PDFArray)o).get(0);
                if (obj1 instanceof Integer && ((Integer)obj1).intValue() == 1) {
                    invert = true;
                }
            } else if (o != null) {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }

            imageObj = out.drawImageMask(state, ref, str, width, height, invert,
                    inlineImg, interpolate);

        } else {
            // get color space
            o = dict.lookupNF("/ColorSpace");
            if (o == null) {
                o = dict.lookupNF("/CS");
            }
            // lookupNF leaves references unresolved so they can reach the reference cache. A name
            // the resources cannot resolve is kept and handed to the name cache as it stands.
            if (o instanceof String && o.toString().startsWith("/")) {
                if ((obj1 = res.lookupColorSpaceNF(o.toString()))!= null) {
                    o = obj1;
                }
            }
            colorSpace = null;
            if (o instanceof PDFRef) {
                colorSpace =
                        res.getColorSpaceViaRefCache((PDFRef)o);
            } else if (o != null) {
                colorSpace = res.getColorSpaceViaNameCache(o);
            } else {
                // no color space given: use the one the stream's filter reports
                if (imageParams.csMode == 1) {
                    colorSpace = new GfxDeviceGrayColorSpace();
                } else if (imageParams.csMode == 2) {
                    colorSpace = new GfxDeviceRGBColorSpace();
                } else if (imageParams.csMode == 3) {
                    colorSpace = new GfxDeviceCMYKColorSpace();
                }
            }

            // This is also reached when no color space is given and csMode is not 1, 2 or 3.
            if (colorSpace == null) {
                PDFError.error(getPos(), "Bad image parameters");
                return null;
            }

            // get color map
            o = dict.lookup("/Decode");
            if (o == null) {
                o = dict.lookup("/D");
            }
            try {
                // Color maps are shared across images through the xref cache, keyed by bit depth,
                // Decode array and color space.
                int hash = GfxImageColorMap.makeHashCode(bits, o,
						colorSpace);
                colorMap = xref.colorMapCacheGet(hash);
                if (colorMap == null) {
                    colorMap = new GfxImageColorMap(bits, o,
                            colorSpace);
                    xref.colorMapCachePut(hash, colorMap);
                }
            } catch (SyntaxException e) {
                PDFError.error(getPos(), e.getMessage());
                return null;
            }

            // get the mask
            haveSoftMask = false;
            haveColorKeyMask = false;
            haveExplicitMask = false;
            maskStr = null;
            maskWidth = 0;
            maskHeight = 0;
            maskInvert = false;
            maskColorSpace = null;
            maskColorMap = null;
            Object maskObj = dict.lookup("/Mask");
            Object smaskObj = dict.lookup("/SMask");
            // /SMask is checked first, so a soft mask stream wins over any /Mask entry.
            if (smaskObj instanceof PDFStream) {
                // Inline images cannot carry a stream-based mask, whether soft or explicit.
                if (inlineImg) {
                    PDFError.error(getPos(), "Bad image parameters");
                    return null;
                } else {
                    haveSoftMask = true;
                    maskStr = (PDFStream)smaskObj;
                    PDFDict maskDict = maskStr.getDict();
                    o = maskDict.lookup("/Width");
                    if (o == null) {
                        o = maskDict.lookup("/W");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskWidth = ((Integer)o).intValue();
                    o = maskDict.lookup("/Height");
                    if (o == null) {
                        o = maskDict.lookup("/H");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskHeight = ((Integer)o).intValue();
                    o = maskDict.lookup("/BitsPerComponent");
                    if (o == null) {
                        o = maskDict.lookup("/BPC");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    int maskBits = ((Integer)o).intValue();
                    o = maskDict.lookupNF("/ColorSpace");
                    if (o == null) {
                        o = maskDict.lookupNF("/CS");
                    }
                    if (o instanceof String && o.toString().startsWith("/")) {
                        if ((obj1 = res.lookupColorSpaceNF(o.toString()))!= null) {
                            o = obj1;
                        }
                    }
                    if (o instanceof PDFRef) {
                        maskColorSpace =
                                res.getColorSpaceViaRefCache((PDFRef)o);
                    } else {
                        maskColorSpace = res.getColorSpaceViaNameCache(o);
                    }
                    // a soft mask must be in DeviceGray
                    if (maskColorSpace == null
                            || maskColorSpace.getMode() != 0) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    o = maskDict.lookup("/Decode");
                    if (o == null) {
                        o = maskDict.lookup("/D");
                    }
                    try {
                        int hash = GfxImageColorMap.makeHashCode(maskBits,
                                o, maskColorSpace);
                        maskColorMap = xref.colorMapCacheGet(hash);
                        if (maskColorMap == null) {
                            maskColorMap = new GfxImageColorMap(maskBits, o,
                                    maskColorSpace);
                            xref.colorMapCachePut(hash, maskColorMap);
                        }
                    } catch (SyntaxException e) {
                        PDFError.error(getPos(), e.getMessage());
                        return null;
                    }
                }
            } else if (maskObj instanceof PDFArray) {
                // color key mask
                PDFArray maskArray = (PDFArray)maskObj;
                // At most 64 entries are read, matching the size of maskColors. Non-integer
                // entries become 0.
                for (int i = 0; i < maskArray.v.size() && i < 64; i++) {
                    obj1 = maskArray.get(i);
                    if (obj1 instanceof Integer) {
                        maskColors[i] = ((Integer)obj1).intValue();
                    } else {
                        maskColors[i] = 0;
                    }
                }
                haveColorKeyMask = true;
            } else if (maskObj instanceof PDFStream) {
                if (inlineImg) {
                    PDFError.error(getPos(), "Bad image parameters");
                    return null;
                } else {
                    haveExplicitMask = true;
                    maskStr = (PDFStream)maskObj;
                    PDFDict maskDict = maskStr.getDict();
                    o = maskDict.lookup("/Width");
                    if (o == null) {
                        o = maskDict.lookup("/W");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskWidth = ((Integer)o).intValue();
                    o = maskDict.lookup("/Height");
                    if (o == null) {
                        o = maskDict.lookup("/H");
                    }
                    if (!(o instanceof Integer)) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskHeight = ((Integer)o).intValue();
                    o = maskDict.lookup("/ImageMask");
                    if (o == null) {
                        o = maskDict.lookup("/IM");
                    }
                    // An explicit mask stream must declare /ImageMask true. A missing or false
                    // value is rejected.
                    if (!(o instanceof Boolean) || !((Boolean)o).booleanValue()) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    maskInvert = false;
                    o = maskDict.lookup("/Decode");
                    if (o == null) {
                        o = maskDict.lookup("/D");
                    }
                    if (o instanceof PDFArray) {
                        obj1 = ((PDFArray)o).get(0);
                        if (obj1 instanceof Integer) {
                            maskInvert = ((Integer)obj1).intValue() == 1;
                        }
                    } else if (o != null) {
                        PDFError.error(getPos(), "Bad image parameters");
                        return null;
                    }
                    GfxDeviceGrayColorSpace deviceGray =
                            new GfxDeviceGrayColorSpace();
                    try {
                        maskColorMap = new GfxImageColorMap(1,
                                null, deviceGray);
                        // decodeLow 1 with decodeRange -1 maps sample 0 to 1.0 and sample 1 to
                        // 0.0, and the lookup table is set to match. This map is only used when
                        // the mask is drawn as a soft mask.
                        maskColorMap.decodeLow[0] = 1;
                        maskColorMap.decodeRange[0] = -1;
                        maskColorMap.lookup[0][0] = GfxColor.dblToCol(1.0);
                        maskColorMap.lookup[0][1] = GfxColor.dblToCol(0.0);
                    } catch (SyntaxException e) {
                        // the mask's color map stays null
                    }
                }
            }
            if (haveSoftMask) {
                imageObj = out.drawSoftMaskedImage(out.pdfObserver, state, ref, str,
                        width, height, colorMap, maskStr, maskWidth,
                        maskHeight, maskColorMap, interpolate);
            } else if (haveExplicitMask) {
                // The mask is drawn as a true stencil only when its dimensions equal the image's.
                if (width == maskWidth && height == maskHeight) {
                    imageObj = out.drawMaskedImage(state, ref, str,
                            width, height, colorMap, maskStr, maskWidth,
                            maskHeight, maskInvert, interpolate);
                } else {
                    // mask size differs from the image: draw it as a soft mask
                    imageObj = out.drawSoftMaskedImage(out.pdfObserver, state, ref, str,
                            width, height, colorMap, maskStr, maskWidth,
                            maskHeight, maskColorMap, interpolate);
                }
            } else {
                // color key masking is only applied with the normal blend mode
                boolean useColorKey = state.getBlendMode() == 0 && haveColorKeyMask;
                imageObj = out.drawImage(state, ref, str, width, height, colorMap,
                        useColorKey ? maskColors : null, inlineImg, interpolate);
            }
        }

        return imageObj;
    }

    private void doPatchMeshShFill(GfxPatchMeshShading shading) {
        int depth;

        // Depth grows by one for each fourfold increase in patch count: under 4 gives 0, 4–15
        // gives 1, 16–63 gives 2, 64–255 gives 3, and 256 or more gives 4. For example, 100
        // patches use depth 3.
        if (shading.getNPatches() >= 256) {
            depth = 4;
        } else if (shading.getNPatches() >= 64) {
            depth = 3;
        } else if (shading.getNPatches() >= 16) {
            depth = 2;
        } else if (shading.getNPatches() >= 4) {
            depth = 1;
        } else {
            depth = 0;
        }

        for (int i = 0; i < shading.getNPatches(); i++) {
            // Cancellation is checked between patches, never within one.
            if (out.cancelled()) {
                break;
            }
            fillPatch(shading.getPatch(i),
                    shading.getColorSpace().getNComps(), depth);
        }
    }

    private void doPatternFill(boolean eoFill) {
        // Nothing is drawn when the output device does not need non-text content.
        if (!out.needNonText()) {
            return;
        }
        GfxPattern pattern = state.getFillPattern();
        if (pattern == null)
            return;

        // Type 1 is a tiling pattern and type 2 a shading pattern. The second argument is false
        // for fills and true for strokes.
        switch (pattern.getType()) {
        case 1:
            doTilingPatternFill((GfxTilingPattern)pattern, false, eoFill);
            break;
        case 2:
            doShadingPatternFill((GfxShadingPattern) pattern, false, eoFill);
            break;
        default:
            PDFError.error(getPos(), "Unimplemented pattern type ("
                       + pattern.getType() + ") in fill");
            break;
        }
    }

    private void doPatternStroke() {
        if (!out.needNonText()) {
            return;
        }
        GfxPattern pattern = state.getStrokePattern();
        if (pattern == null)
            return;

        switch (pattern.getType()) {
        case 1:
            // Strokes always pass eoFill false, since the even-odd rule applies only to fills.
            doTilingPatternFill((GfxTilingPattern)pattern, true, false);
            break;
        case 2:
            doShadingPatternFill((GfxShadingPattern) pattern, true, false);
            break;
        default:
            PDFError.error(getPos(), "Unimplemented pattern type ("
                       + pattern.getType() + ") in stroke");
            break;
        }
    }

}
