package com.tf.thinkdroid.pdf.pdf;
import android.graphics.Path;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYRect;
import java.util.Enumeration;
import java.util.Vector;

public final class Gfx {
    private float[] baseMatrix = new float[6];
    private GfxFontChar gfxFontChar = new GfxFontChar();
    private OutputDev out;
    private GfxState state;
    private int formDepth;

    private void doShowText(String s) {
        GfxFont font = this.state.getFont();
        float fontSize = this.state.getFontSize();
        int wMode = font.getWMode();
        this.out.useDrawChar();
        this.out.beginString();

        // handle a Type 3 char
        if (font.getType() == 5) {
            float[] ctm = new float[6];
            float[] mat = new float[6];
            float fontSize2 = this.state.getFontSize();
            float[] tmpMat = this.state.getfloatCTM();
            for (int i = 0; i < 6; i++) {
                ctm[i] = tmpMat[i];
            }

            // text matrix x CTM
            float[] textMat = this.state.getTextMat();
            mat[0] = textMat[0] * ctm[0] + textMat[1] * ctm[2];
            mat[1] = textMat[0] * ctm[1] + textMat[1] * ctm[3];
            mat[2] = textMat[2] * ctm[0] + textMat[3] * ctm[2];
            mat[3] = textMat[2] * ctm[1] + textMat[3] * ctm[3];

            mat[0] *= fontSize2;
            mat[1] *= fontSize2;
            mat[2] *= fontSize2;
            mat[3] *= fontSize2;
            mat[0] *= this.state.getHorizScaling();
            mat[2] *= this.state.getHorizScaling();

            // font matrix x (text matrix x CTM)
            float[] fontMatrix = font.getFontMatrix();
            float m0 = fontMatrix[0] * mat[0] + fontMatrix[1] * mat[2];
            float m1 = fontMatrix[0] * mat[1] + fontMatrix[1] * mat[3];
            float m2 = fontMatrix[2] * mat[0] + fontMatrix[3] * mat[2];
            float m3 = fontMatrix[2] * mat[1] + fontMatrix[3] * mat[3];
            mat[0] = m0;
            mat[1] = m1;
            mat[2] = m2;
            mat[3] = m3;

            this.out.beginString();
            float curX = this.state.getCurX();
            float curY = this.state.getCurY();
            float lineX = this.state.getLineX();
            float lineY = this.state.getLineY();

            int len = s.length();
            int curPos = 0;
            while (len > 0) {
                font.getNextChar(gfxFontChar, s, curPos, len);

                float charDx = gfxFontChar.dx * this.state.getFontSize() / 1000.0F + this.state.getCharSpace();
                if (gfxFontChar.n == 1 && s.charAt(curPos) == ' ') {
                    charDx += this.state.getWordSpace();
                }
                charDx *= this.state.getHorizScaling();
                float charDy = gfxFontChar.dy * this.state.getFontSize() / 1000.0F;
                FPoint retPt = this.state.textTransformDelta(charDx, charDy);

                this.out.drawCharType3(this.state, curX, curY, retPt.x, retPt.y, (char) gfxFontChar.code,
                        (char) gfxFontChar.u[0], mat);
                curX += retPt.x;
                curY += retPt.y;

                this.state.moveTo(curX, curY);
                this.state.textSetPos(lineX, lineY);

                curPos += gfxFontChar.n;
                len -= gfxFontChar.n;
            }

            this.out.endString(this.state);
        } else {
            this.out.useDrawChar();
            float riseY = this.state.getRise();
            int len = s.length();
            float curX = this.state.getCurX();
            float curY = this.state.getCurY();
            float[] textMat = this.state.getTextMat();
            int curPos = 0;
            // accumulated advance in text space
            float totalDy = 0.0F;
            float totalDx = 0.0F;
            while (len > 0) {
                font.getNextChar(gfxFontChar, s, curPos, len);
                if (gfxFontChar.uLen == 0) {
                    gfxFontChar.u[0] = gfxFontChar.code;
                    gfxFontChar.uLen = 1;
                }
                float charDy;
                float charDx;
                if (wMode != 0) {
                    charDx = gfxFontChar.dx * fontSize / 1000.0F;
                    charDy = gfxFontChar.dy * fontSize / 1000.0F + this.state.getCharSpace();
                    if (gfxFontChar.n == 1 && s.charAt(curPos) == ' ') {
                        charDy += this.state.getWordSpace();
                    }
                } else {
                    float advance = gfxFontChar.dx * fontSize / 1000.0F + this.state.getCharSpace();
                    if (gfxFontChar.n == 1 && s.charAt(curPos) == ' ') {
                        advance += this.state.getWordSpace();
                    }
                    charDx = this.state.getHorizScaling() * advance;
                    charDy = gfxFontChar.dy * fontSize / 1000.0F;
                }
                float tdx = textMat[0] * charDx + textMat[2] * charDy;
                float tdy = textMat[1] * charDx + textMat[3] * charDy;
                float originX = gfxFontChar.originX * fontSize / 1000.0F;
                float originY = gfxFontChar.originY * fontSize / 1000.0F;
                float tOriginX = textMat[0] * originX + textMat[2] * originY;
                float tOriginY = originX * textMat[1] + originY * textMat[3];
                float offsetX = textMat[0] * totalDx + textMat[2] * (totalDy + riseY);
                float offsetY = textMat[1] * totalDx + textMat[3] * (totalDy + riseY);
                this.out.drawChar(this.state, offsetX + curX, offsetY + curY, tdx, tdy, tOriginX, tOriginY,
                        (char) gfxFontChar.code, (char) gfxFontChar.u[0]);
                curPos += gfxFontChar.n;
                len -= gfxFontChar.n;
                totalDy += charDy;
                totalDx += charDx;
            }
            float shiftX = textMat[0] * totalDx + textMat[2] * totalDy;
            float shiftY = textMat[1] * totalDx + textMat[3] * totalDy;
            this.state.shift(shiftX, shiftY);
        }
        this.out.useDrawChar();
        this.out.endString(this.state);
    }

    private void doSoftMask(Object str, boolean alpha, GfxColorSpace blendingColorSpace, boolean isolated,
            boolean knockout, Function transferFunc, GfxColor backdropColor) {
        float[] matrix = new float[6];
        float[] bbox = new float[4];

        // check for excessive recursion
        if (formDepth <= 20) {
            PDFDict dict = ((PDFStream) str).getDict();
            Object formTypeObj = dict.lookup("/FormType");
            if (formTypeObj != null && (!(formTypeObj instanceof Integer) || ((Integer) formTypeObj).intValue() != 1)) {
                PDFError.error(getPos(), "Unknown form type");
            }
            Object bboxObj = dict.lookup("/BBox");
            if (!(bboxObj instanceof PDFArray)) {
                PDFError.error(getPos(), "Bad form bounding box");
            } else {
                for (int i = 0; i < 4; i++) {
                    Object obj = ((PDFArray) bboxObj).get(i);
                    if (obj instanceof Number) {
                        bbox[i] = ((Number) obj).floatValue();
                    }
                }
                Object matrixObj = dict.lookup("/Matrix");
                if (matrixObj instanceof PDFArray) {
                    for (int i = 0; i < 6; i++) {
                        Object obj = ((PDFArray) matrixObj).get(i);
                        if (obj instanceof Number) {
                            matrix[i] = ((Number) obj).floatValue();
                        }
                    }
                } else {
                    matrix[0] = 1.0F;
                    matrix[1] = 0.0F;
                    matrix[2] = 0.0F;
                    matrix[3] = 1.0F;
                    matrix[4] = 0.0F;
                    matrix[5] = 0.0F;
                }
                Object resObj = dict.lookup("/Resources");
                PDFDict resDict = resObj instanceof PDFDict ? (PDFDict) resObj : null;

                // draw it
                formDepth++;
                doForm1((PDFStream) str, resDict, matrix, bbox, true, true, blendingColorSpace, isolated, knockout,
                        alpha, transferFunc, backdropColor);
                formDepth--;
            }
        }
    }

    private void doTilingPatternFill(GfxTilingPattern pattern, boolean stroke, boolean eoFill) {
        float[] m = new float[6];
        float[] ictm = new float[6];
        float[] m1 = new float[6];
        float[] tileMatrix = new float[6];
        float[] imb = new float[6];
        GfxPatternColorSpace space = (GfxPatternColorSpace) (stroke ? this.state.getStrokeColorSpace()
                : this.state.getFillColorSpace());

        // inverse of the current transform
        float[] ctm = this.state.getfloatCTM();
        float[] baseMatrix = this.baseMatrix;
        float[] matrix = pattern.getMatrix();
        float det = 1.0F / (ctm[0] * ctm[3] - ctm[1] * ctm[2]);
        ictm[0] = ctm[3] * det;
        ictm[1] = -ctm[1] * det;
        ictm[2] = -ctm[2] * det;
        ictm[3] = ctm[0] * det;
        ictm[4] = (ctm[2] * ctm[5] - ctm[3] * ctm[4]) * det;
        ictm[5] = (ctm[1] * ctm[4] - ctm[5] * ctm[0]) * det;

        // pattern matrix x base matrix
        m1[0] = matrix[0] * baseMatrix[0] + matrix[1] * baseMatrix[2];
        m1[1] = matrix[0] * baseMatrix[1] + matrix[1] * baseMatrix[3];
        m1[2] = matrix[2] * baseMatrix[0] + matrix[3] * baseMatrix[2];
        m1[3] = matrix[2] * baseMatrix[1] + matrix[3] * baseMatrix[3];
        m1[4] = matrix[4] * baseMatrix[0] + matrix[5] * baseMatrix[2] + baseMatrix[4];
        m1[5] = matrix[4] * baseMatrix[1] + matrix[5] * baseMatrix[3] + baseMatrix[5];

        // pattern space to current user space
        m[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
        m[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
        m[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
        m[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
        m[4] = m1[4] * ictm[0] + m1[5] * ictm[2] + ictm[4];
        m[5] = m1[4] * ictm[1] + m1[5] * ictm[3] + ictm[5];

        // inverse of m1
        float det1 = 1.0F / (m1[0] * m1[3] - m1[1] * m1[2]);
        imb[0] = m1[3] * det1;
        imb[1] = -m1[1] * det1;
        imb[2] = -m1[2] * det1;
        imb[3] = m1[0] * det1;
        imb[4] = (m1[2] * m1[5] - m1[3] * m1[4]) * det1;
        imb[5] = det1 * (m1[1] * m1[4] - m1[0] * m1[5]);

        GfxPath path = (GfxPath) this.state.getPath().clone();
        saveState();

        // set up the color spaces for the pattern content
        GfxColorSpace under;
        if (pattern.getPaintType() == 2 && (under = space.getUnder()) != null) {
            this.state.setFillColorSpace(under);
            this.out.updateFillColorSpace(this.state);
            this.state.setStrokeColorSpace(under);
            this.out.updateStrokeColorSpace(this.state);
            this.state.setStrokeColor(this.state.getFillColor());
        } else {
            this.state.setFillColorSpace(new GfxDeviceGrayColorSpace());
            this.out.updateFillColorSpace(this.state);
            this.state.setStrokeColorSpace(new GfxDeviceGrayColorSpace());
            this.out.updateStrokeColorSpace(this.state);
        }
        this.state.setFillPattern(null);
        OutputDev.updateFillColor();
        this.state.setStrokePattern(null);
        OutputDev.updateStrokeColor();
        if (!stroke) {
            this.state.setLineWidth(0.0F);
            OutputDev.updateLineWidth();
        }

        // clip to the current path
        if (stroke) {
            this.state.clipToStrokePath();
            this.out.clipToStrokePath(this.state);
        } else {
            this.state.clip();
            if (eoFill) {
                this.out.eoClip(this.state);
            } else {
                this.out.clip(this.state);
            }
        }
        this.state.clearPath();

        GfxBBox clipBBox = this.state.getClipBBox();
        if (!(clipBBox.xMin > clipBBox.xMax) && !(clipBBox.yMin > clipBBox.yMax)) {
            // transform the clip box corners into pattern space and take their bounds
            float xMax = clipBBox.xMin * imb[0] + clipBBox.yMin * imb[2] + imb[4];
            float yMax = clipBBox.xMin * imb[1] + clipBBox.yMin * imb[3] + imb[5];
            float x2 = clipBBox.xMin * imb[0] + clipBBox.yMax * imb[2] + imb[4];
            float yMin = clipBBox.xMin * imb[1] + clipBBox.yMax * imb[3] + imb[5];
            float xMin;
            if (x2 < xMax) {
                xMin = x2;
            } else if (x2 > xMax) {
                xMin = xMax;
                xMax = x2;
            } else {
                xMin = xMax;
            }
            if (!(yMin < yMax)) {
                if (yMin > yMax) {
                    float tmp = yMin;
                    yMin = yMax;
                    yMax = tmp;
                } else {
                    yMin = yMax;
                }
            }
            float x3 = clipBBox.xMax * imb[0] + clipBBox.yMin * imb[2] + imb[4];
            float y3 = clipBBox.xMax * imb[1] + clipBBox.yMin * imb[3] + imb[5];
            if (x3 < xMin) {
                xMin = x3;
            } else if (x3 > xMax) {
                xMax = x3;
            }
            if (y3 < yMin) {
                yMin = y3;
            } else if (y3 > yMax) {
                yMax = y3;
            }
            // after this, x4 holds the overall minimum x
            float x4 = clipBBox.xMax * imb[0] + clipBBox.yMax * imb[2] + imb[4];
            float y4 = clipBBox.xMax * imb[1] + clipBBox.yMax * imb[3] + imb[5];
            if (!(x4 < xMin)) {
                if (x4 > xMax) {
                    xMax = x4;
                    x4 = xMin;
                } else {
                    x4 = xMin;
                }
            }
            if (y4 < yMin) {
                yMin = y4;
            } else if (y4 > yMax) {
                yMax = y4;
            }

            // range of tiles to draw
            float xStep = Math.abs(pattern.getXStep());
            float yStep = Math.abs(pattern.getYStep());
            float epsX = (float) (xStep * 0.015);
            float epsY = (float) (yStep * 0.015);
            int xi0 = (int) Math.ceil((x4 - pattern.getBBox()[2] + epsX) / xStep);
            int xi1 = (int) Math.floor((xMax - pattern.getBBox()[0] - epsX) / xStep) + 1;
            int yi0 = (int) Math.ceil((yMin - pattern.getBBox()[3] + epsY) / yStep);
            int yi1 = (int) Math.floor((yMax - pattern.getBBox()[1] - epsY) / yStep) + 1;
            for (int k = 0; k < 6; k++) {
                tileMatrix[k] = m1[k];
            }
            for (int k = 0; k < 4; k++) {
                m1[k] = m[k];
            }
            if ((xi1 - xi0) * (yi1 - yi0) > 25) {
                // many tiles: render one tile once and copy its objects to every position
                RenderOutputDev renderOut = (RenderOutputDev) this.out;
                renderOut.finalizeLoadingObjs();
                Vector<RenderObj> loadingObjs = renderOut.getLoadingObjs();
                Vector<RenderObj> tileObjs = new Vector<>(5);
                renderOut.setLoadingObjs(tileObjs);
                XYRect rect = new XYRect(-100000, -100000, 200000, 200000);
                XYRect clipBox = renderOut.getClipBox(rect);
                renderOut.setClipBox(rect);
                Path[] clipPaths = renderOut.getClipPaths();
                renderOut.setClipPaths(null);
                m1[4] = m[4];
                m1[5] = m[5];
                doForm1(pattern.getContentStream(), pattern.getResDict(), m1, pattern.getBBox(), false, false, null,
                        false, false, false, null, null);
                renderOut.finalizeLoadingObjs();
                renderOut.setLoadingObjs(loadingObjs);
                renderOut.setClipBox(clipBox);
                renderOut.setClipPaths(clipPaths);
                for (; yi0 < yi1; yi0++) {
                    for (int xi = xi0; xi < xi1; xi++) {
                        float tx = xi * xStep;
                        float ty = yi0 * yStep;
                        int offsetX = (int) (tileMatrix[0] * tx + tileMatrix[2] * ty);
                        int offsetY = (int) (tx * tileMatrix[1] + ty * tileMatrix[3]);
                        Enumeration<RenderObj> enumeration = tileObjs.elements();
                        while (enumeration.hasMoreElements()) {
                            RenderObj obj = enumeration.nextElement();
                            XYRect bbox = new XYRect(obj.userBBox);
                            bbox.translate(offsetX, offsetY);
                            XYRect objClipBox;
                            if (obj.userClipBox != null) {
                                XYRect userClip = new XYRect(obj.userClipBox);
                                userClip.translate(offsetX, offsetY);
                                objClipBox = renderOut.getClipBox(userClip);
                            } else {
                                objClipBox = renderOut.getClipBox(bbox);
                            }
                            Path[] paths = null;
                            if (obj.getUserClipPaths() != null) {
                                Path[] userClipPaths = obj.getUserClipPaths();
                                int length = userClipPaths.length;
                                paths = new Path[length];
                                for (int p = 0; p < length; p++) {
                                    paths[p] = new Path(userClipPaths[p]);
                                    paths[p].offset(offsetX, offsetY);
                                }
                            } else if (clipPaths != null) {
                                paths = clipPaths;
                            }
                            if (obj instanceof TextObj) {
                                TextObj srcText = (TextObj) obj;
                                TextObj newText = new TextObj(bbox, srcText.fontObj);
                                newText.userClipBox = objClipBox;
                                newText.setUserClipPaths(paths);
                                int ptsLen = srcText.textArraySize * 2;
                                newText.direction = srcText.direction;
                                newText.wMode = srcText.wMode;
                                newText.text = srcText.text;
                                newText.glyphBuf = srcText.glyphBuf;
                                newText.xyUserPts = new int[ptsLen];
                                for (int p = 0; p < ptsLen; p += 2) {
                                    newText.xyUserPts[p] = srcText.xyUserPts[p] + offsetX;
                                    newText.xyUserPts[p + 1] = srcText.xyUserPts[p + 1] + offsetY;
                                }
                                newText.textArraySize = srcText.textArraySize;
                                newText.glyphArraySize = srcText.glyphArraySize;
                                newText.arrayCapacity = srcText.arrayCapacity;
                                renderOut.addLoadingObj(newText);
                                continue;
                            }
                            if (obj instanceof PathObj) {
                                PathObj srcPath = (PathObj) obj;
                                Path newPath = new Path(srcPath.userPath);
                                newPath.offset(offsetX, offsetY);
                                renderOut.addLoadingObj(new PathObj(bbox, srcPath.color, srcPath.userLineWidth, newPath,
                                        srcPath.pathFlags, srcPath.numSegments, objClipBox, paths, null));
                                continue;
                            }
                            if (obj instanceof ImageObj) {
                                ImageObj srcImage = (ImageObj) obj;
                                int[] transform = new int[6];
                                ImageObj newImage = new ImageObj(bbox, srcImage.ulx + offsetX, srcImage.uly + offsetY,
                                        srcImage.encImgObj, transform, objClipBox, paths, srcImage.getSoftMaskObjs());
                                for (int p = 0; p < 6; p++) {
                                    newImage.transform[p] = (int) srcImage.transform[p];
                                }
                                newImage.flags = srcImage.flags;
                                renderOut.addLoadingObj(newImage);
                            }
                        }
                    }
                }
            } else {
                for (; yi0 < yi1; yi0++) {
                    for (int xi = xi0; xi < xi1; xi++) {
                        float tx = xi * xStep;
                        float ty = yi0 * yStep;
                        m1[4] = m[0] * tx + m[2] * ty + m[4];
                        m1[5] = tx * m[1] + ty * m[3] + m[5];
                        doForm1(pattern.getContentStream(), pattern.getResDict(), m1, pattern.getBBox(), false, false,
                                null, false, false, false, null, null);
                    }
                }
            }
            restoreState();
            this.state.setPath(path);
        } else {
            restoreState();
            this.state.setPath(path);
        }
    }
}
