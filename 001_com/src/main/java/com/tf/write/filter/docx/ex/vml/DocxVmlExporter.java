/*
 * Builds the VML object model of a drawing shape for docx export. Each get* factory creates the
 * Docx-specific VML subclass for the shape and passes it through adjustProperties. That method
 * swaps image data, fill, stroke and shadow elements for Docx wrappers, and for pictures it writes
 * them through the package writer. getShape also appends a textpath element built from the shape's
 * WordArt text, escaped for XML, for shape types 136 to 175. The writer given at construction is
 * shared by every call on the instance.
 */
package com.tf.write.filter.docx.ex.vml;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.Formulas;
import com.tf.drawing.vml.model.ImageData;
import com.tf.drawing.vml.model.Shadow;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.WritePackageWriter;
import com.tf.write.filter.drawing.exporter.WriteVmlExporter;

import java.io.IOException;

public final class DocxVmlExporter extends WriteVmlExporter {
    
    /**
     * Receives every picture that a shape's image data, fill or stroke refers to; the value
     * returned by writeImage is stored on the matching Docx element.
     */
    private WritePackageWriter writePackageWriter;
    
    public DocxVmlExporter(IShape shape, WritePackageWriter writePackageWriter) {
        super(shape);
        this.writePackageWriter = writePackageWriter;
    }
    
    protected VmlShapeObject getLine(IShape shape) {
        VmlShapeObject vmlObject = new DocxWriteVmlLine(shape);
        adjustProperties(vmlObject, shape);
        return vmlObject;
    }

    protected VmlShapeObject getRect(IShape shape) {
        VmlShapeObject vmlObject = new DocxWriteVmlRect(shape);
        adjustProperties(vmlObject, shape);
        return vmlObject;
    }

    protected VmlShapeObject getRoundRect(IShape shape) {
        VmlShapeObject vmlObject = new DocxWriteVmlRoundRect(shape);
        adjustProperties(vmlObject, shape);
        return vmlObject;
    }

    protected VmlShapeObject getOval(IShape shape) {
        VmlShapeObject vmlObject = new DocxWriteVmlOval(shape);
        adjustProperties(vmlObject, shape);
        return vmlObject;
    }

    protected VmlShapeObject getShape(IShape shape) {
        VmlShapeObject vmlObject = new DocxWriteVmlShape(shape);
        adjustProperties(vmlObject, shape);
        // 텍스트 효과(WordArt) 도형 타입 범위
        if (shape.getShapeType() >= 136 
                && shape.getShapeType() <= 175) {
            // The textpath takes font, size, bold, italic, same-height, vertical and kerning
            // settings straight from the shape's GeoTextFormat.
            DocxTextpath tp = new DocxTextpath();
            GeoTextFormat geo = shape.getGeoTextFormat();
            tp.fontFamily = geo.getFont();
            String geostring = geo.getString();
            StringBuffer strbuf = new StringBuffer();
            // Control characters below 0x20 other than CR and LF become "_", the four XML special
            // characters become entities, and U+FFFE is dropped; for example "A<B" followed by a
            // tab and "C" becomes "A&lt;B_C".
            for (int i = 0; i < geostring.length(); i++) {
                char c = geostring.charAt(i);
                if (c < 0x20 && (c != 0x0d) && (c != 0x0a)) {
                    strbuf.append("_");
                } else if (c == 0x3c) {
                    strbuf.append("&lt;");
                } else if (c == 0x3e) {
                    strbuf.append("&gt;");
                } else if (c == 0x26) {
                    strbuf.append("&amp;");
                } else if (c == 0x22) {
                    strbuf.append("&quot;");
                } else if (c == 0xfffe) {
                    continue;
                } else {
                    strbuf.append(c);
                }
            }
            // LF 문자를 &#xA; 문자로 변환
            tp.string2 = strbuf.toString().replaceAll("\n", "&#xA;");
            tp.size = geo.getSize();
            tp.bold = geo.isBold();
            tp.italic = geo.isItalic();
            tp.sameHeight = geo.isSameHeight();
            tp.vertical = geo.isVertical();
            tp.textKern = geo.isKern();
            vmlObject.addShapeElement(tp);
        }
        return vmlObject;
    }
    
    
    /**
     * The replacement array keeps the same length and order as the original, so each element stays
     * at its index; the same vmlObject is returned, and callers ignore the return value.
     */
    private VmlShapeObject adjustProperties(VmlShapeObject vmlObject, IShape shape) {
        // The blip store is looked up for every shape, including shapes that have no pictures at
        // all.
        IBlipStore blipStore = shape.getContainer().getDrawingGroupContainer().getBlipStore();
        try {
            ShapeElement[] elemArr = vmlObject.getShapeElements();
            ShapeElement[] adjustElemArr = new ShapeElement[elemArr.length];
            for (int i = 0; i < elemArr.length; i++) {
                ShapeElement elem = elemArr[i];
                if (elem instanceof ImageData) {
                    DocxImageData imageData = new DocxImageData((ImageData) elem);
                    imageData.title = (String)shape.getAdditionalProperty(IShape.IMAGEDATA_TITLE);
                    
                    // An index of -1 means no picture, so rId is left unset and no image is
                    // written.
                    int imageIdx = VmlConvertUtil.getShapeImageIdx(shape);
                    if (imageIdx != -1) {
                        TFPicture pic = blipStore.getImage(imageIdx);
                        imageData.rId = writePackageWriter.writeImage(pic);
                    }
                    adjustElemArr[i] = imageData;
                } else if (elem instanceof Fill) {
                    DocxFill fill = new DocxFill((Fill) elem);
                    int imageIdx = VmlConvertUtil.getFillImageIdx(shape);
                    if (imageIdx != -1) {
                        TFPicture pic = blipStore.getImage(imageIdx);
                        fill.setImageId(writePackageWriter.writeImage(pic));
                    }
                    adjustElemArr[i] = fill;
                } else if (elem instanceof Stroke) {
                    DocxStroke stroke = new DocxStroke((Stroke) elem);
                    int imageIdx = VmlConvertUtil.getLineImageIdx(shape);
                    if (imageIdx != -1) {
                        TFPicture pic = blipStore.getImage(imageIdx);
                        stroke.imageId = writePackageWriter.writeImage(pic);
                    }
                    adjustElemArr[i] = stroke;
                } else if (elem instanceof Shadow) {
                    DocxShadow shadow = new DocxShadow((Shadow) elem);
                    OuterShadowFormat os = shape.getOuterShadowFormat();
                    // The shadow is validated only when the shape's outer shadow format has its
                    // own SHADOW value; otherwise the wrapper stays as constructed.
                    if (os != null && os.getOwnValue(OuterShadowFormat.SHADOW) != null) {
                        shadow.validate();
                    }
                    adjustElemArr[i] = shadow;
                } else if (elem instanceof Formulas) {
                    // For shape types treated as PPTX shapes, the equations are cleared on the
                    // existing Formulas element itself rather than on a copy.
                    if (ShapeTypeUtils.isPPTXShape(shape.getShapeType())) {
                        ((Formulas) elem)._eqn = null;
                    }
                    adjustElemArr[i] = elem;
                } else {
                    adjustElemArr[i] = elem;
                }
            }
            // The new array is applied only after the whole loop completes.
            vmlObject.setShapeElements(adjustElemArr);
        } catch (DocxExportException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vmlObject;
    }
    
    
}
