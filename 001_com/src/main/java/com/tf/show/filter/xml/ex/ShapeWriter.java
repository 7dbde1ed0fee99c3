/*
 * Serializes the shapes of one slide as PresentationML shape elements through a shared
 * SimpleXmlSerializer, and adds a relationship to the slide's relationship set for each image,
 * media file, chart and hyperlink it references. export walks the slide's shape list and routes
 * each shape by kind: tables are written inline as graphic frames, AutoShapes go to
 * exportAutoShape, and groups go to exportGroupShape, which recurses into nested groups.
 * exportAutoShape picks an element (sp, pic, graphicFrame or cxnSp) from getShapeType and writes
 * its non-visual block. It then appends shape properties, style references and a text body, and
 * closes the element at the end. Property blocks built by the DrawingML exporters are rendered
 * into a StringWriter and inserted raw into the stream, so every method relies on the serializer
 * already being positioned inside the right parent element.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.common.util.TFSystemInfo;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.EffectList;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowDrawingMLExportObjectFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLBlipManager;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTBlipTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTEffectListTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTShapePropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGEffectPropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGFillPropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFontCollectionIndex;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.show.common.image.ImageRegistry;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalEmbeddedWavAudioObject;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.media.Sound;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableStyleID;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;
import com.tf.show.filter.xml.im.PptxImporterUtil;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;

/**
 * This class holds functionality for writing shape elements
 */
public final class ShapeWriter {

    /**
     * Shared output stream; every method writes into whatever element is currently open on it, so
     * start and end calls must stay balanced across methods.
     */
    SimpleXmlSerializer writer;

    /**
     * Slide being exported; it supplies the shape list, the solver container for connector rules,
     * the owning document, and whether the master or layout rule for userDrawn applies.
     */
    Slide slide;

    /**
     * Relationship set of the slide part; each image, audio, video, chart or hyperlink written
     * here adds an entry, and the returned relationship id goes into the markup.
     */
    PartRelationships currentSlideRels;

    /**
     * Passed into every DrawingML export context and to the table and WordArt text writers that
     * render fills and pictures.
     */
    IDrawingMLBlipManager blipManager;

    /**
     * Stores the collaborators only; nothing is written until export or one of the shape methods
     * is called.
     */
    public ShapeWriter(Slide slide, SimpleXmlSerializer writer, IDrawingMLBlipManager blipManager,
            PartRelationships currentSlideRels) {

        this.slide = slide;
        this.writer = writer;
        this.blipManager = blipManager;
        this.currentSlideRels = currentSlideRels;
    }

    /**
     * Export the shapes of the slide.
     * 
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     * @throws IOException
     */
    public final void export(boolean settingPlaceholderOnly) throws IllegalArgumentException, IllegalStateException,
            IOException {
        // Shapes are visited in list order, which becomes the order of the elements in the output.
        IShapeList shapeList = slide.getShapeList();

        // Created lazily on the first table and reused for every later table in the same loop, so
        // a slide without tables never builds one.
        TableElementWriter tableElementWriter = null;
        for (int i = 0, shapeListSize = shapeList.size(); i < shapeListSize; i++) {
            IShape shape = shapeList.get(i);
            // Ink shapes are skipped in every mode and produce no element at all.
            if (shape.isInkType()) {
                continue;
            }

            // If settingPlaceholderOnly flag is true, we will apply only the body and title placeholders.
            if (settingPlaceholderOnly && !PlaceholderUtil.isTitlePlaceholder(shape)
                    && !PlaceholderUtil.isBodyPlaceholder(shape)) {
                // In placeholder-only mode, anything that is neither a title nor a body
                // placeholder is dropped, including ordinary shapes and other placeholder kinds.
                continue;
            }

            // determine tag type
            if (shape instanceof ShowTableShape) {

                if (tableElementWriter == null) {
                    tableElementWriter = new TableElementWriter(this.slide, writer, blipManager, currentSlideRels);
                }

                ShowTableShape tableShape = (ShowTableShape) shape;
                // The table test comes before the AutoShape and group tests, so a table never
                // reaches exportAutoShape; its whole graphicFrame is built inline here.
                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "graphicFrame");
                {
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main",
                            "nvGraphicFramePr");
                    {
                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
                        // The frame carries the model's shape id but always the fixed name Table.
                        writer.writeAttribute("id", String.valueOf(tableShape.getShapeID()));
                        writer.writeAttribute("name", "Table");
                        writer.writeEndElement();

                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main",
                                "cNvGraphicFramePr");
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main",
                                "graphicFrameLocks");
                        writer.writeAttribute("noGrp", "1");
                        writer.writeEndElement();
                        writer.writeEndElement();

                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
                        // Placeholder data is read from the resolve parent, not from the table,
                        // and only when that property is defined on the table; otherwise, on a
                        // master or layout only, a user-drawn table gets userDrawn=1 on nvPr
                        // instead.
                        if (tableShape.isDefined_ObjectProperty(Format.RESOLVE_PARENT)) {
                            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");

                            IShape placeholderShape = (IShape) tableShape.getResolveParent();
                            int placeholderType = PlaceholderUtil.getPlaceholderType(placeholderShape);
                            // Types 0 and 9 leave the type attribute out; any other value is
                            // mapped to its schema name by convertPhType.
                            if (placeholderType != 0 && placeholderType != 9) {
                                writer.writeAttribute("type", PptxImporterUtil.convertPhType(placeholderType));
                            }

                            int placeholderSize = PlaceholderUtil.getPlaceholderSize(placeholderShape);
                            // Sizes -1 and 0 both leave sz out; any other size is mapped by
                            // convertPhSize.
                            if (placeholderSize != -1 && placeholderSize != 0) {
                                writer.writeAttribute("sz", PptxImporterUtil.convertPhSize(placeholderSize));
                            }

                            if (PlaceholderUtil.getPlaceholderOrient(placeholderShape) == 1) {
                                writer.writeAttribute("orient", "vert");
                            }

                            int placeholderIndex = PlaceholderUtil.getPlaceholderIndex(placeholderShape);
                            // -3 is written as 4294967295, the largest unsigned 32-bit value; -2
                            // and 0 omit idx, and every other index is written unchanged.
                            if (placeholderIndex == -3) {
                                writer.writeAttribute("idx", "4294967295");
                            } else if (placeholderIndex != -2 && placeholderIndex != 0) {
                                writer.writeAttribute("idx", String.valueOf(placeholderIndex));
                            }
                            writer.writeEndElement();
                        } else if ((slide.isMaster() || slide.isLayout()) && tableShape.isUserDrawn()) {
                            // Master and layout have userDrawn
                            writer.writeAttribute("userDrawn", "1");
                        }
                        //write end nvPr
                        writer.writeEndElement();
                    }
                    //write end nvGraphicFramePr
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "xfrm");
                    {
                        // Bounds are first resolved to a plain Rectangle for this shape, then each
                        // coordinate goes through UnitConverter to the EMU values that xfrm
                        // expects.
                        Rectangle bounds = ((RectConvertible) tableShape.getBounds()).toRectangle(tableShape);

                        //calculate EMU
                        int x = UnitConverter.convert(bounds.x, 2, 3);
                        // Width and height are converted the same way as the offset, so cx and cy
                        // are extents rather than right or bottom edges.
                        int y = UnitConverter.convert(bounds.y, 2, 3);
                        int cx = UnitConverter.convert(bounds.width, 2, 3);
                        int cy = UnitConverter.convert(bounds.height, 2, 3);

                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
                        writer.writeAttribute("x", String.valueOf(x));
                        writer.writeAttribute("y", String.valueOf(y));
                        writer.writeEndElement();

                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
                        writer.writeAttribute("cx", String.valueOf(cx));
                        writer.writeAttribute("cy", String.valueOf(cy));
                        writer.writeEndElement();
                    }
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
                    {
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicData");
                        // This uri marks the graphicData payload as a DrawingML table, which tells
                        // readers to expect a tbl child.
                        writer.writeAttribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/table");
                        {
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tbl");
                            {
                                TableProperties tableProperties = tableShape.getTableProperties();
                                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main",
                                        "tblPr");
                                {
                                    // Each style-option flag is written only when it is set; an
                                    // unset flag leaves its attribute out rather than writing 0.
                                    if (tableProperties.isFirstRow()) {
                                        writer.writeAttribute("firstRow", "1");
                                    }
                                    if (tableProperties.isFirstColumn()) {
                                        writer.writeAttribute("firstCol", "1");
                                    }
                                    if (tableProperties.isLastRow()) {
                                        writer.writeAttribute("lastRow", "1");
                                    }
                                    if (tableProperties.isLastColumn()) {
                                        writer.writeAttribute("lastCol", "1");
                                    }
                                    if (tableProperties.isBandedRows()) {
                                        writer.writeAttribute("bandRow", "1");
                                    }
                                    if (tableProperties.isBandedColumns()) {
                                        writer.writeAttribute("bandCol", "1");
                                    }

                                    // The fill is written first inside tblPr, ahead of the effect
                                    // markup and the style id, which follows the child order of
                                    // the table properties element.
                                    tableElementWriter.writeFillContext(tableShape, tableProperties.getFillContext());

                                    // A fresh export context and shape-properties model are built
                                    // only to reach the table's effect properties; nothing else
                                    // from them is exported here.
                                    ShowDrawingMLExportObjectFactory xObjectFactory = new ShowDrawingMLExportObjectFactory();
                                    DrawingMLExportContext exportContext = new DrawingMLExportContext(blipManager,
                                            xObjectFactory);
                                    DrawingMLExportCTShapeProperties shapeProperties = new DrawingMLExportCTShapeProperties(
                                            exportContext);
                                    shapeProperties.setShape(tableShape);

                                    // The effect exporter writes text into a StringWriter, and
                                    // writeNonEscapeCharacter then puts that text into the stream
                                    // as markup instead of escaped character data.
                                    StringWriter effectWriter = new StringWriter();
                                    new DrawingMLEGEffectPropertiesTagExporter(shapeProperties.getEGEffectProperties(),
                                            "a").export(effectWriter);
                                    PptXWriterUtil.writeNonEscapeCharacter(writer, effectWriter.toString());

                                    // The tableStyleId element is assembled as a string and
                                    // inserted raw, so the id text itself is not escaped by the
                                    // serializer.
                                    StringBuilder styleIdTag = new StringBuilder();
                                    styleIdTag.append("<a:tableStyleId>");
                                    TableStyleID tableStyleId = tableProperties.getTableStyleId();
                                    String styleId;
                                    // A real style reference wins; otherwise the temporary id is
                                    // used, and that path needs a non-null temporary id because
                                    // startsWith is called on it.
                                    if (tableStyleId.getTableStyleID() != null) {
                                        styleId = tableStyleId.getTableStyleID().getTableStyleID();
                                    } else {
                                        styleId = tableStyleId.getTemporaryTableStyleID();
                                    }
                                    // the style id is written enclosed in braces
                                    if (!styleId.startsWith("{")) {
                                        styleIdTag.append("{");
                                    }
                                    // Braces are added only where they are missing: ABC becomes
                                    // {ABC}, {ABC} is kept as it is, and {ABC gets only a closing
                                    // brace.
                                    styleIdTag.append(styleId);
                                    if (!styleId.endsWith("}")) {
                                        styleIdTag.append("}");
                                    }
                                    styleIdTag.append("</a:tableStyleId>");
                                    PptXWriterUtil.writeNonEscapeCharacter(writer, styleIdTag.toString());
                                }
                                //write end tblPr
                                writer.writeEndElement();

                                // The grid must follow tblPr and come before the rows, so
                                // writeTableGrid runs before writeTableElement.
                                tableElementWriter.writeTableGrid(tableShape);
                                tableElementWriter.writeTableElement(tableShape);
                            }
                            //write end tbl
                            writer.writeEndElement();
                        }
                        //write end graphicData
                        writer.writeEndElement();
                    }
                    //write end graphic
                    writer.writeEndElement();
                }
                //write end graphicFrame
                writer.writeEndElement();
            } else if (shape instanceof AutoShape) {
                // Non-table AutoShapes go to exportAutoShape, which chooses the element from the
                // category returned by getShapeType.
                exportAutoShape(shape);
            } else if (shape instanceof GroupShape) {
                // Groups recurse through exportGroupShape; shapes of any other class produce no
                // output.
                exportGroupShape((GroupShape) shape);
            }
        }
    }

    /**
     * Writes a grpSp whose child transform equals its own placement, then writes each child inside
     * it, recursing for nested groups and sending every other child to exportAutoShape.
     */
    void exportGroupShape(GroupShape shape) throws IllegalArgumentException, IllegalStateException, IOException {

        //p:grpSp
        //-------------------------------------------------------------------------------------------------------------
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSp");
        {
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvGrpSpPr");

            /*
             <p:grpSp>
             <p:nvGrpSpPr>                             <-- Identifies non-visual properties for all children within a group shape
               <p:cNvPr id="12" name="Snip Same Side Corner Rectangle 11"/>
               <p:cNvGrpSpPr/>
               <p:nvPr/>
             </p:nvGrpSpPr>
             */
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
            {
                // Group ids come from the model, while the name is the constant Group Shape for
                // every group.
                writer.writeAttribute("id", String.valueOf(shape.getShapeID()));
                writer.writeAttribute("name", "Group Shape");
            }
            //write end cNvPr
            writer.writeEndElement();

            // cNvGrpSpPr is always written, even though nothing is put into it.
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGrpSpPr");
            {
            }
            writer.writeEndElement();

            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
            // Master and layout have userDrawn
            if (slide.isMaster() || slide.isLayout()) {
                // userDrawn is considered only on masters and layouts; on ordinary slides the
                // shape's flag is ignored.
                if (shape.isUserDrawn()) {
                    writer.writeAttribute("userDrawn", "1");
                }
            }
            //write end properties
            writer.writeEndElement();

            //write end nvGrpSpPr
            writer.writeEndElement();
        }

        //Defines the visual properties of a group shape.
        //-------------------------------------------------------------------------------------------------------------
        /*
           <xfrm>                <--Parent Group Shape Location
            <off y="3819525" x="2781300"/>
            <ext cx="1257300" cy="1257300"/>
           </xfrm>
         */

        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr");
        {
            //<a:xfrm flipH="1">
            //    <a:off x="6057900" y="5334000"/>
            //    <a:ext cx="23813" cy="23813"/>

            boolean flipH = false;
            boolean flipV = false;
            double rotation = 0;

            flipH = shape.isFlipH();
            flipV = shape.isFlipV();
            // Flips and rotation are read from the group itself, not from its children.
            rotation = shape.getRotation();

            // Position and size come from the group's own bounds and are converted to EMU the same
            // way as for the table frame.
            Rectangle bounds = ((RectConvertible) shape.getBounds()).toRectangle(shape);

            //calculate EMU
            int x = UnitConverter.convert(bounds.x, 2, 3);
            int y = UnitConverter.convert(bounds.y, 2, 3);
            int cx = UnitConverter.convert(bounds.width, 2, 3);
            int cy = UnitConverter.convert(bounds.height, 2, 3);

            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");
            {
                if (flipH) {
                    writer.writeAttribute("flipH", "1");
                }
                if (flipV) {
                    writer.writeAttribute("flipV", "1");
                }
                // Example: a rotation of 30.5 gives 1830000 and 45 gives 2700000; the int cast
                // drops any fraction of the 60000ths, and a zero rotation writes no rot attribute.
                if (rotation != 0) {
                    // rotation is written in 60000ths of a degree
                    int rot = (int) (rotation * 60000.0);
                    writer.writeAttribute("rot", String.valueOf(rot));
                }

                //top-left corner location 
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
                {
                    writer.writeAttribute("x", String.valueOf(x));
                    writer.writeAttribute("y", String.valueOf(y));
                }
                writer.writeEndElement();

                //size
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
                {
                    writer.writeAttribute("cx", String.valueOf(cx));
                    writer.writeAttribute("cy", String.valueOf(cy));
                }
                writer.writeEndElement();

                // chOff and chExt repeat off and ext, so the child coordinate space equals the
                // group's own placement and the children can be written in the same slide
                // coordinates as the group.
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
                {
                    writer.writeAttribute("x", String.valueOf(x));
                    writer.writeAttribute("y", String.valueOf(y));
                }
                writer.writeEndElement();

                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
                {
                    writer.writeAttribute("cx", String.valueOf(cx));
                    writer.writeAttribute("cy", String.valueOf(cy));
                }
                writer.writeEndElement();
            }
            writer.writeEndElement();

            // A group fill is written only when the group defines a fill and at least one direct
            // child has a blip fill; the loop stops at the first such child.
            boolean isPicture = false;
            if (shape.isDefined(IShape.FILL_FORMAT)) {
                IShapeList childShapes = shape.getShapeList();
                for (int i = 0; i < childShapes.size(); i++) {
                    IShape child = childShapes.get(i);
                    // 12: blip fill
                    if (child.getFillFormat().getType() == 12) {
                        isPicture = true;
                        break;
                    }
                }

                // When a picture child is found, the group's own fill format is exported, not the
                // child's.
                if (isPicture) {

                    ShowDrawingMLExportObjectFactory xObjectFactory = new ShowDrawingMLExportObjectFactory();

                    DrawingMLExportContext exportContext = new DrawingMLExportContext(this.blipManager, xObjectFactory);

                    DrawingMLExportEGFillProperties fillProperties = new DrawingMLExportEGFillProperties(exportContext);
                    fillProperties.shape = shape;
                    fillProperties.fillFormat = shape.getFillFormat();

                    //xObject
                    DrawingMLEGFillPropertiesTagExporter egFillPropertiesTagExporter = new DrawingMLEGFillPropertiesTagExporter(
                            fillProperties, "a");

                    StringWriter stringWriter = new StringWriter();
                    egFillPropertiesTagExporter.export(stringWriter);
                    PptXWriterUtil.writeNonEscapeCharacter(writer, stringWriter.toString());
                }
            }

            // The effect list is read with getOwnObjectProperty, and nothing is written when the
            // result is null.
            EffectList effectList = (EffectList) shape.getOwnObjectProperty(IShape.EFFECT_LIST);
            if (effectList != null) {
                // This context is built without an object factory, unlike the fill and
                // shape-property contexts elsewhere in the class.
                DrawingMLExportContext exportContext = new DrawingMLExportContext(this.blipManager);

                DrawingMLExportCTEffectList exportEffectList = new DrawingMLExportCTEffectList(exportContext);

                // The five effect kinds are copied from the model into the export object one by
                // one before the effectLst tag is rendered.
                exportEffectList.shadowFormat = effectList.getOuterShadowFormat();
                exportEffectList.innerShadowFormat = effectList.getInnerShadowFormat();
                exportEffectList.glowFormat = effectList.getGlowFormat();
                exportEffectList.softEdgesFormat = effectList.getSoftEdgesFormat();
                exportEffectList.reflectionFormat = effectList.getReflectionFormat();

                DrawingMLCTEffectListTagExporter effectListTagExporter = new DrawingMLCTEffectListTagExporter(
                        "effectLst", exportEffectList, "a");

                StringWriter stringWriter = new StringWriter();
                effectListTagExporter.export(stringWriter);
                PptXWriterUtil.writeNonEscapeCharacter(writer, stringWriter.toString());
            }
        }
        // Closes grpSpPr; the children must come after it inside grpSp.
        writer.writeEndElement();

        //Process content of the shape
        for (int i = 0; i < shape.getChildren().size(); i++) {
            // Children are fetched by index from getChildren, and the size is read again on each
            // pass of the loop.
            IShape child = shape.getChild(i);
            if (child instanceof GroupShape) {
                exportGroupShape((GroupShape) child);
            } else {
                IClientBounds oldBound = child.getBounds();
                // A RectangularBounds holding the child's resolved rectangle replaces the original
                // bounds object, so exportAutoShape reads a plain rectangle for this child.
                IClientBounds tmpNewBound = new RectangularBounds(((RectConvertible) oldBound).toRectangle(child));

                // OOXML uses absolute coordinates, and in order to calculate the coordinates of a shape
                // we add all parent group coordinates that shape is in.
                child.setBounds(tmpNewBound);

                // Any child that is not a group, whatever its class, goes through exportAutoShape.
                exportAutoShape(child);

                // The original bounds object is restored after the export, so the model keeps the
                // form it had before the group was written.
                child.setBounds(oldBound);
            }
        }
        // Closes grpSp, balancing the start element opened at the top of the method.
        writer.writeEndElement();
    }

    /**
     * Opens the element for the shape's category, writes its non-visual block, then adds the
     * shared trailing parts and closes the element; a chart's graphicFrame is closed inside the
     * switch, so the final end call is skipped for that category.
     */
    public final void exportAutoShape(IShape shape) throws IllegalArgumentException, IllegalStateException, IOException {

        // Categories 0 (text) and 3 (other) share the sp branch; 2 is picture, 1 is connector and
        // 4 is chart, matching the constants at the bottom of the class.
        int shapeType = getShapeType(shape);

        switch (shapeType) {
        case 0:
        case 3:
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp");
            //<p:sp>
            {

                // 9: background fill
                if (shape.isDefined(IShape.FILL_FORMAT)) {
                    // useBgFill is an attribute of sp itself, so it has to be written right after
                    // the start tag, before any child element opens.
                    if (shape.getFillFormat().getType() == 9) {
                        writer.writeAttribute("useBgFill", "1");
                    }
                }

                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr");
                {
                    // exportCNVPR writes cNvPr with the id, name, hidden flag and any hyperlink
                    // children; the sp and pic branches share it.
                    exportCNVPR(shape);

                    // cNvSpPr is written empty, with no lock attributes.
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvSpPr");

                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");

                    // For sp, placeholder data is read from the shape itself, whereas the pic,
                    // chart and table branches read it from the resolve parent.
                    boolean isPlaceHolder = PlaceholderUtil.isPlaceholder(shape);
                    if (isPlaceHolder) {
                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");

                        int placeholderType = PlaceholderUtil.getPlaceholderType(shape);

                        // Types 0 and 9 write no type attribute; others are mapped by
                        // convertPhType.
                        if (placeholderType != 0 && placeholderType != 9) {
                            String phType = PptxImporterUtil.convertPhType(placeholderType);
                            writer.writeAttribute("type", phType);
                        }

                        int placeholderSize = PlaceholderUtil.getPlaceholderSize(shape);
                        // Sizes -1 and 0 both omit sz.
                        if (placeholderSize != -1) {
                            if (placeholderSize != 0) {
                                String sz = PptxImporterUtil.convertPhSize(placeholderSize);
                                writer.writeAttribute("sz", sz);
                            }
                        }

                        if (PlaceholderUtil.getPlaceholderOrient(shape) == 1) {
                            writer.writeAttribute("orient", "vert");
                        }

                        int placeholderIndex = PlaceholderUtil.getPlaceholderIndex(shape);
                        // Here both -3 and -1 become 4294967295, the largest unsigned 32-bit
                        // value, while the pic, chart and table branches map only -3; -2 and 0
                        // omit idx.
                        if (placeholderIndex == -3 || placeholderIndex == -1) {
                            writer.writeAttribute("idx", "4294967295");
                        } else if (placeholderIndex != -2 && placeholderIndex != 0) {
                            String idx = String.valueOf(placeholderIndex);
                            writer.writeAttribute("idx", idx);
                        }
                        writer.writeEndElement();
                    } else {
                        // Master and layout have userDrawn
                        if (slide.isMaster() || slide.isLayout()) {
                            if (shape.isUserDrawn()) {
                                writer.writeAttribute("userDrawn", "1");
                            }
                        }
                    }
                    //write end properties
                    writer.writeEndElement();

                }
                writer.writeEndElement();

            }
            break;
        case 2:
            // The picture is looked up in the document's blip store by the blip format's image
            // index, and the same index is used later to name the media part.
            IBlipStore store = shape.getContainer().getDrawingGroupContainer().getBlipStore();
            int imageIndex = shape.getBlipFormat().getImageIndex();

            TFPicture picture = store.getImage(imageIndex);
            // With no stored image, the shape is written as an sp with only its non-visual block
            // and no blipFill; spPr and the closing tag are still added after the switch.
            if (picture == null) {
                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sp");
                //<p:sp>
                {

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvSpPr");
                    {
                        exportCNVPR(shape);

                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main",
                                "cNvSpPr");

                        writer.writeEndElement();

                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");

                        // Master and layout have userDrawn
                        if (slide.isMaster() || slide.isLayout()) {
                            if (shape.isUserDrawn()) {
                                writer.writeAttribute("userDrawn", "1");
                            }
                        }

                        //write end properties
                        writer.writeEndElement();

                    }
                    writer.writeEndElement();

                }
            } else {

                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "pic");
                //<p:pic>
                {
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPicPr");
                    {
                        exportCNVPR(shape);

                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main",
                                "cNvPicPr");

                        // Media shapes get picture locks here and a media reference later in nvPr;
                        // both depend on this one instanceof test.
                        boolean isMediaShape = shape instanceof ShowMediaShape;
                        // If the shape is a media shape, we need to add some attributes
                        if (isMediaShape) {
                            //<a:picLocks  noRot="1" noChangeAspect="1" noChangeArrowheads="1"/>
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "picLocks");
                            writer.writeAttribute("noRot", "1");
                            writer.writeAttribute("noChangeAspect", "1");
                            writer.writeAttribute("noChangeArrowheads", "1");
                            writer.writeEndElement();
                        }

                        writer.writeEndElement();

                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
                        // Placeholder data for a picture is taken from its resolve parent whenever
                        // one exists, without checking a defined property as the table branch
                        // does.
                        if (shape.getResolveParent() != null) {
                            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");

                            IShape placeholderShape = (IShape) shape.getResolveParent();
                            int placeholderType = PlaceholderUtil.getPlaceholderType(placeholderShape);

                            if (placeholderType != 0 && placeholderType != 9) {
                                String phType = PptxImporterUtil.convertPhType(placeholderType);
                                writer.writeAttribute("type", phType);
                            }

                            int placeholderSize = PlaceholderUtil.getPlaceholderSize(placeholderShape);
                            if (placeholderSize != -1) {
                                if (placeholderSize != 0) {
                                    String sz = PptxImporterUtil.convertPhSize(placeholderSize);
                                    writer.writeAttribute("sz", sz);
                                }
                            }

                            if (PlaceholderUtil.getPlaceholderOrient(placeholderShape) == 1) {
                                writer.writeAttribute("orient", "vert");
                            }

                            int placeholderIndex = PlaceholderUtil.getPlaceholderIndex(placeholderShape);
                            // Only -3 maps to 4294967295 here; -2 and 0 omit idx, and other values
                            // are written as they are.
                            if (placeholderIndex == -3) {
                                String idx = "4294967295";
                                writer.writeAttribute("idx", idx);
                            } else if (placeholderIndex != -2 && placeholderIndex != 0) {
                                String idx = String.valueOf(placeholderIndex);
                                writer.writeAttribute("idx", idx);
                            }

                            writer.writeEndElement();
                        } else {
                            // Master and layout have userDrawn
                            if (slide.isMaster() || slide.isLayout()) {
                                if (shape.isUserDrawn()) {
                                    writer.writeAttribute("userDrawn", "1");
                                }
                            }
                        }

                        // If the shape is a media shape, we need to add the media file element
                        if (isMediaShape) {
                            // The media shape points into the document's external object table,
                            // and the class of the object found there decides between an embedded
                            // wav and a linked file.
                            Integer exObjIndex = ((ShowMediaShape) shape).getExObjIndex();
                            // The slide's drawing group container is cast to ShowDoc, so this
                            // branch requires the slide to belong to a ShowDoc.
                            ShowDoc doc = (ShowDoc) slide.getDrawingGroupContainer();

                            ExternalObject extObj = doc.getExternalObject(exObjIndex);
                            if (extObj instanceof ExternalEmbeddedWavAudioObject) {
                                ExternalEmbeddedWavAudioObject extObjAudio = (ExternalEmbeddedWavAudioObject) extObj;
                                Integer soundID = extObjAudio.getSoundID();

                                // The sound may be absent from the collection; the name fallback
                                // below covers that case.
                                Sound sound = (Sound) doc.getSoundCollection().get(soundID);

                                //<a:wavAudioFile r:embed="rId1" name="audio95"/>
                                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main",
                                        "wavAudioFile");

                                // Example: sound id 7 gives audio7.wav under ppt/media, and the
                                // slide gets an internal relationship of the audio type to that
                                // part.
                                String audioName = "audio" + soundID + ".wav";

                                URI uri = URISet.getMediaPartURI("ppt/media", audioName);
                                String relID = currentSlideRels.addInternalRelationship(PptxConstants.TYPE_AUDIO, uri);
                                writer.writeAttribute("r:embed", relID);

                                // Uses the sound's name when both the sound and its name exist,
                                // and SoundFile otherwise.
                                String name = sound != null && sound.name != null ? sound.name : "SoundFile";
                                writer.writeAttribute("name", name);

                                writer.writeEndElement();
                            } else {

                                // Movie objects supply their object path and MIDI objects their
                                // uri; any other object kind leaves path null, and no media
                                // element is written.
                                String path = null;
                                if (extObj instanceof ExternalMCIMovieObject) {
                                    path = ((ExternalMCIMovieObject) extObj).getObjectPath();
                                } else if (extObj instanceof ExternalMIDIAudioObject) {
                                    path = ((ExternalMIDIAudioObject) extObj).uri;
                                }

                                if (path != null) {
                                    // filename 
                                    String name = path;
                                    // Example: /C:/My Clips/a[1].avi becomes
                                    // C:/My%20Clips/a%5b1%5d.avi: one leading slash is removed,
                                    // and spaces and square brackets are percent-encoded.
                                    if (name.startsWith("/")) {
                                        name = name.substring(1);
                                    }
                                    name = name.replace(" ", "%20");
                                    name = name.replace("[", "%5b");
                                    name = name.replace("]", "%5d");
                                    // Only the first %3A is turned back into a colon; any later
                                    // ones stay encoded.
                                    if (name.indexOf("%3A") != -1) {
                                        name = name.replaceFirst("%3A", ":");
                                    }

                                    boolean video = ((ShowMediaShape) shape).isVideoType();
                                    String sRelId = "";
                                    if (TFSystemInfo.isAndroidSystem()) {
                                        sRelId = video ? currentSlideRels.addExternalRelationship(PptxConstants.TYPE_VIDEO,
                                                name) : currentSlideRels.addExternalRelationship(
                                                PptxConstants.TYPE_AUDIO, name);
                                    } else {
                                        sRelId = video ? currentSlideRels.addExternalRelationship(PptxConstants.TYPE_VIDEO,
                                                "file:///" + name) : currentSlideRels.addExternalRelationship(
                                                PptxConstants.TYPE_AUDIO, "file:///" + name);
                                    }

                                    //<a:videoFile  r:link="rId1"/>
                                    //<a:audioFile  r:link="rId1"/>
                                    if (((ShowMediaShape) shape).isVideoType()) {
                                        // The element name follows the same video flag as the
                                        // relationship type, and r:link carries the id of the
                                        // external relationship.
                                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                "videoFile");
                                    } else {
                                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                "audioFile");
                                    }
                                    writer.writeAttribute("r:link", sRelId);
                                    writer.writeEndElement();
                                }
                            }
                        }

                        //write end properties
                        writer.writeEndElement();

                    }
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "blipFill");
                    {
                        //export a image
                        String blipRelID;
                        // An image already registered in ImageRegistry reuses its URI; otherwise a
                        // media part name is built from the image index and the picture type, so
                        // the name depends only on those two values.
                        if (ImageRegistry.isRegistered(imageIndex, false)) {
                            URI uri = ImageRegistry.getURI(imageIndex, false);
                            blipRelID = currentSlideRels.addRelationship(PptxConstants.TYPE_IMAGE, uri,
                                    ST_TargetMode.Internal);
                        } else {
                            // create a file name which includes an image index.
                            String name = PptXWriterUtil.getImageFileName(imageIndex, picture.type);
                            URI uri = URISet.getMediaPartURI("ppt/media", name);
                            blipRelID = currentSlideRels.addInternalRelationship(PptxConstants.TYPE_IMAGE, uri);
                        }

                        // fill with a image
                        ShowDrawingMLExportObjectFactory xObjectFactory = new ShowDrawingMLExportObjectFactory();
                        DrawingMLExportContext exportContext = new DrawingMLExportContext(blipManager, xObjectFactory);

                        // The blip model carries both the blip and fill formats plus the
                        // relationship id; DrawingMLCTBlipTagExporter renders it as an a:blip
                        // element that is inserted raw.
                        DrawingMLExportCTBlip blip = new DrawingMLExportCTBlip(exportContext);
                        blip.blipFormat = shape.getBlipFormat();
                        blip.fillFormat = shape.getFillFormat();
                        blip.relId = blipRelID;

                        DrawingMLCTBlipTagExporter ctBlipTagExporter = new DrawingMLCTBlipTagExporter("blip", blip, "a");

                        StringWriter stringWriter = new StringWriter();
                        ctBlipTagExporter.export(stringWriter);
                        PptXWriterUtil.writeNonEscapeCharacter(writer, stringWriter.toString());

                        // Crop bounds are ratios of the image: left and top are offsets from 0,
                        // and right and bottom are edge positions where 1 means the full width or
                        // height.
                        RatioBounds cropBounds = shape.getBlipFormat().getCropBounds();
                        double l = cropBounds.getLeft();
                        double t = cropBounds.getTop();
                        double r = cropBounds.getRight();
                        double b = cropBounds.getBottom();

                        // srcRect is written only when the bounds differ from the full image,
                        // 0,0,1,1; within it, each side is written only if that side differs.
                        if ((l != 0) || (t != 0) || (r != 1) || (b != 1)) {
                            //<a:srcRect r="-1.248582e-002" t="-1.082259e-002"/>
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srcRect");
                            {
                                if (l != 0.0) {
                                    // Values are written in 1/100000 units: a left of 0.1 gives
                                    // l=10000, and a top of 0.025 gives t=2500.
                                    String left = String.valueOf(Math.round(l * 100000.0));
                                    writer.writeAttribute("l", left);
                                }

                                if (t != 0.0) {
                                    String top = String.valueOf(Math.round(t * 100000.0));
                                    writer.writeAttribute("t", top);
                                }

                                if (r != 1.0) {
                                    // Right and bottom are stored as edge positions but written as
                                    // insets from the far side: r=0.95 gives
                                    // round(0.05*100000)=5000, and an edge past 1 gives a negative
                                    // inset.
                                    String right = String.valueOf(Math.round((1.0 - r) * 100000.0));
                                    writer.writeAttribute("r", right);
                                }

                                if (b != 1.0) {
                                    String bottom = String.valueOf(Math.round((1.0 - b) * 100000.0));
                                    writer.writeAttribute("b", bottom);
                                }
                            }
                            writer.writeEndElement();
                        }

                        // The picture is stretched to fill the shape's frame.
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "stretch");
                        {
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRect ");
                            writer.writeEndElement();
                        }
                        writer.writeEndElement();

                    }
                    writer.writeEndElement();

                }
            }
            break;
        case 4:
            // Charts open a graphicFrame rather than sp, and that frame is closed at the end of
            // this case rather than after the switch.
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "graphicFrame");

            //graphicFrame
            {
                long id = shape.getShapeID();

                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main",
                        "nvGraphicFramePr");
                {
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
                    {
                        writer.writeAttribute("id", String.valueOf(id));
                        writer.writeAttribute("name", "Chart");
                    }
                    //write end cNvPr
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvGraphicFramePr");
                    {
                    }
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
                    // Placeholder attributes for a chart come from its resolve parent; in this
                    // branch only type 0 skips the type attribute.
                    if (shape.getResolveParent() != null) {
                        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ph");

                        IShape placeholderShape = (IShape) shape.getResolveParent();
                        int placeholderType = PlaceholderUtil.getPlaceholderType(placeholderShape);

                        if (placeholderType != 0) {
                            String phType = PptxImporterUtil.convertPhType(placeholderType);
                            writer.writeAttribute("type", phType);
                        }

                        int placeholderSize = PlaceholderUtil.getPlaceholderSize(placeholderShape);
                        if (placeholderSize != -1) {
                            if (placeholderSize != 0) {
                                String sz = PptxImporterUtil.convertPhSize(placeholderSize);
                                writer.writeAttribute("sz", sz);
                            }
                        }

                        if (PlaceholderUtil.getPlaceholderOrient(placeholderShape) == 1) {
                            writer.writeAttribute("orient", "vert");
                        }

                        int placeholderIndex = PlaceholderUtil.getPlaceholderIndex(placeholderShape);
                        // -3 becomes 4294967295; -2 and 0 leave idx out, and any other index is
                        // written unchanged.
                        if (placeholderIndex == -3) {
                            String idx = "4294967295";
                            writer.writeAttribute("idx", idx);
                        } else if (placeholderIndex != -2 && placeholderIndex != 0) {
                            String idx = String.valueOf(placeholderIndex);
                            writer.writeAttribute("idx", idx);
                        }

                        writer.writeEndElement();
                    }

                    //<p:extLst>
                    //    <p:ext uri="{D42A27DB-BD31-4B8C-83A1-F6EECF244321}">
                    //        <p14:modId xmlns:p14="http://schemas.microsoft.com/office/powerpoint/2010/main" val="0"/>
                    //    </p:ext>
                    //</p:extLst>
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "extLst");
                    // Every chart gets an extLst in nvPr holding a single ext with a fixed uri;
                    // the ext is written with no child content.
                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "ext");
                    writer.writeAttribute("uri", "{D42A27DB-BD31-4B8C-83A1-F6EECF244321}");

                    writer.writeEndElement();
                    writer.writeEndElement();

                    //write end nvPr
                    writer.writeEndElement();

                    //write end nvGraphicFramePr
                    writer.writeEndElement();
                }

                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "xfrm");
                {
                    // Chart position and size follow the same bounds-to-EMU path as tables and
                    // groups.
                    Rectangle bounds = ((RectConvertible) shape.getBounds()).toRectangle(shape);

                    //calculate EMU
                    int x = UnitConverter.convert(bounds.x, 2, 3);
                    int y = UnitConverter.convert(bounds.y, 2, 3);
                    int cx = UnitConverter.convert(bounds.width, 2, 3);
                    int cy = UnitConverter.convert(bounds.height, 2, 3);

                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
                    {
                        //top-left corner location 
                        writer.writeAttribute("x", String.valueOf(x));
                        writer.writeAttribute("y", String.valueOf(y));
                    }
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
                    {
                        //size
                        writer.writeAttribute("cx", String.valueOf(cx));
                        writer.writeAttribute("cy", String.valueOf(cy));
                    }
                    writer.writeEndElement();
                }
                writer.writeEndElement();

                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
                {
                    writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "graphicData");
                    {
                        // The graphicData uri marks the payload as a chart, whose content lives in
                        // its own part referenced below.
                        writer.writeAttribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/chart");

                        //<c:chart xmlns:c="http://schemas.openxmlformats.org/drawingml/2006/chart" xmlns:r="http://schemas.openxmlformats.org/officeDocument/2006/relationships" r:id="rId1"/>
                        long chartID = PptXWriterUtil.getChartId((CVHostControlShape) shape);

                        // Example: chart id 3 gives the part URI for chart3 under ppt/charts, and
                        // the returned relationship id is written as r:id in the relationships
                        // namespace. The CVHostControlShape cast before this holds because only
                        // that class maps to CHART.
                        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/chart", "chart");
                        URI uiChart = URISet.getPartURI("ppt/charts", "chart" + chartID);
                        String relIDChart = currentSlideRels.addInternalRelationship(PptxConstants.TYPE_CHART, uiChart);
                        writer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                                "id", relIDChart);

                        writer.writeEndElement();
                    }
                    writer.writeEndElement();
                }
                writer.writeEndElement();

            }
            writer.writeEndElement();

            break;
        case 1:
            // Connectors write cxnSp; their geometry and line properties come from the shared spPr
            // step after the switch.
            writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cxnSp");
            //<p:cxnSp>
            {
                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvCxnSpPr");
                {
                    //<p:cNvPr id="3" name="Curved Connector 2"/>
                    //<p:cNvCxnSpPr>
                    //    <a:stCxn id="2" idx="1"/>
                    //    <a:endCxn id="4" idx="3"/>
                    //</p:cNvCxnSpPr>
                    //<p:nvPr/>

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
                    {
                        // Connectors get the fixed name Connection Shape and, when hidden,
                        // hidden=1; they do not go through exportCNVPR, so no hyperlink is written
                        // for them.
                        long id = shape.getShapeID();
                        writer.writeAttribute("id", String.valueOf(id));
                        writer.writeAttribute("name", "Connection Shape");
                        if (shape.isHidden()) {
                            writer.writeAttribute("hidden", "1");
                        }
                    }
                    //write end cNvPr
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvCxnSpPr");

                    //cnxShape info referenced to Rules list
                    SolverContainer solverCont = this.slide.getSolverContainer();
                    // The connector's rule is looked up by shape id in the slide's solver
                    // container; with no rule, cNvCxnSpPr stays empty.
                    if (solverCont.getConnectorRuleByConnector(shape.getShapeID()) != null) {
                        Rule.ConnectorRule conrule = solverCont.getConnectorRuleByConnector(shape.getShapeID());
                        // A site id of -1 marks an unattached end, so stCxn is written only for an
                        // attached start, pairing the other shape's id with its connection site
                        // index.
                        if (conrule.connectionSiteIDA != -1) {
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "stCxn");
                            writer.writeAttribute("id", String.valueOf(conrule.shapeIDA));
                            writer.writeAttribute("idx", String.valueOf(conrule.connectionSiteIDA));

                            //write end stCxn
                            writer.writeEndElement();
                        }

                        // The end connection follows the same rule, using the B side of the rule.
                        if (conrule.connectionSiteIDB != -1) {
                            writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "endCxn");
                            writer.writeAttribute("id", String.valueOf(conrule.shapeIDB));
                            writer.writeAttribute("idx", String.valueOf(conrule.connectionSiteIDB));

                            //write end endCxn
                            writer.writeEndElement();
                        }
                    }
                    //write end cNvCxnSpPr
                    writer.writeEndElement();

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "nvPr");
                    {
                        // Master and layout have userDrawn
                        if (slide.isMaster() || slide.isLayout()) {
                            if (shape.isUserDrawn()) {
                                writer.writeAttribute("userDrawn", "1");
                            }
                        }
                    }
                    //write end nvPr
                    writer.writeEndElement();
                }

                //write end nvCxnSpPr
                writer.writeEndElement();
            }
            break;
        default:
            break;
        }

        // Every category except chart gets spPr next, built from the shape's model; the cast
        // requires that sp, pic and cxnSp shapes are AutoShape instances.
        if (shapeType != 4) {
            AutoShape autoShape = (AutoShape) shape;

            ShowDrawingMLExportObjectFactory xObjectFactory = new ShowDrawingMLExportObjectFactory();
            DrawingMLExportContext exportContext = new DrawingMLExportContext(blipManager, xObjectFactory);
            DrawingMLExportCTShapeProperties shapeProperties = new DrawingMLExportCTShapeProperties(exportContext);
            shapeProperties.setShape(autoShape);

            // The p prefix makes the exporter write p:spPr, the shape-properties element used
            // inside PresentationML shapes.
            DrawingMLCTShapePropertiesTagExporter shapePropertiesTagExporter = new DrawingMLCTShapePropertiesTagExporter(
                    shapeProperties, "p");
            StringWriter stringWriter = new StringWriter();
            shapePropertiesTagExporter.export(stringWriter);
            String xml = stringWriter.toString();

            // The rendered spPr string goes into the stream unescaped, directly after the
            // non-visual block that the switch closed.
            PptXWriterUtil.writeNonEscapeCharacter(writer, xml);
        }

        // style is written only when the shape has a fill reference; the four refs follow in the
        // order lnRef, fillRef, effectRef, fontRef, which is the order the style element requires.
        if (shape instanceof ShowAutoShape) {
            ShowAutoShape autoshape = (ShowAutoShape) shape;
            if (autoshape.getStyleRef(StyleType.fillRef) != null) {
                writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "style");
                exportStyleRef(StyleType.lnRef, autoshape.getStyleRef(StyleType.lnRef));
                exportStyleRef(StyleType.fillRef, autoshape.getStyleRef(StyleType.fillRef));
                exportStyleRef(StyleType.effectRef, autoshape.getStyleRef(StyleType.effectRef));
                exportStyleRef(StyleType.fontRef, autoshape.getStyleRef(StyleType.fontRef));
                writer.writeEndElement();
            }
        }

        // Only the text and other categories can get a txBody; pictures, connectors and charts
        // never do.
        if (shapeType != ShapeWriter.PICTURE && shapeType != ShapeWriter.CONNECTION && shapeType != ShapeWriter.CHART) {

            if (shape != null) {
                // The condition below reduces to: a WordArt shape, or a shape that has both a text
                // format and a client textbox.
                final boolean isWordArtShape = ShapeTypeUtils.isWordArtShape(shape.getShapeType());
                // Check if the shape can have a text.
                if ((isWordArtShape || shape.getTextFormat() != null)
                        && (isWordArtShape || shape.getClientTextbox() != null)) {

                    writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "txBody");
                    {
                        // The styled text document is read from the shape and handed to one of two
                        // writers, depending on whether the shape is WordArt.
                        DefaultStyledDocument defDoc = TextDocumentUtilities.getTextDoc(shape);

                        // WordArt goes through writeWordartTextBodyPr with the blip manager; other
                        // text goes through writeTextBodyPr with the slide relationships.
                        if (isWordArtShape) {
                            PptXTextWriter.writeWordartTextBodyPr(writer, defDoc, shape, blipManager);
                        } else {
                            PptXTextWriter.writeTextBodyPr(writer, currentSlideRels, defDoc, shape, null);
                        }
                    }
                    writer.writeEndElement();
                }
            }
        }

        if (shapeType != CHART) {
            // Closes the sp, pic or cxnSp opened in the switch; the chart's graphicFrame was
            // already closed there.
            writer.writeEndElement();
        }
    }

    /**
     * Writes one style reference element named after the StyleType constant, with an idx attribute
     * and a color child. A missing fontRef is replaced by a default, while the other types read
     * their index and color from the given reference, which must therefore be non-null.
     */
    private void exportStyleRef(StyleType styleType, StyleRef styleRef) throws IllegalArgumentException,
            IllegalStateException, IOException {
        // The element's local name is the enum constant's name, so StyleType.lnRef gives lnRef.
        writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", styleType.name());
        String styleRefIdx = null;
        if (styleType == StyleType.fontRef) {
            // The default font reference uses the major font collection and a scheme color built
            // from tx1 with color type 8.
            if (styleRef == null) {
                styleRef = new StyleRef();
                //default
                DrawingMLMSOColor color = new DrawingMLMSOColor();
                color.setType(8);
                color.setValue(ColorSchemeKey.tx1.getIndex());

                styleRef.setColor(color);
                styleRef.setRefIdx(DrawingMLSTFontCollectionIndex.major.getIndex());
            }

            // For fontRef, idx is the name of the font collection constant, such as major, rather
            // than a number.
            DrawingMLSTFontCollectionIndex index = DrawingMLSTFontCollectionIndex.fromIndex(styleRef.getRefIdx());

            styleRefIdx = index.name();

        } else {

            // Other refs write the numeric index as text, so a refIdx of 3 gives idx=3.
            styleRefIdx = String.valueOf(styleRef.getRefIdx());
        }

        writer.writeAttribute("idx", styleRefIdx);
        // The alpha operation is applied to the clone, not to the color object held by styleRef.
        DrawingMLMSOColor color2 = styleRef.getColor().clone();
        // Full opacity, 0xFF, adds nothing; any other alpha becomes a fraction, so 128 gives
        // 128/255, about 0.502.
        if (styleRef.getAlpha() != 0xFF) {
            color2.addColorOperation(ColorOperationGenerator.createAlphaSet(styleRef.getAlpha() / 255.0f));
        }

        // createColorTag renders the color and its operations as markup, which goes into the
        // stream unescaped inside the ref element.
        String type = PptXWriterUtil.createColorTag(color2);

        PptXWriterUtil.writeNonEscapeCharacter(writer, type);
        writer.writeEndElement();
    }

    /**
     * Export NV properties, the properties references to CNonVisualDrawingProps complex type
     * 
     * @throws IOException
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */
    private void exportCNVPR(IShape shape) throws IllegalArgumentException, IllegalStateException, IOException {
        // cNvPr carries the id, a name chosen by shape kind, the hidden flag, and either the media
        // click link or the client-data click and hover links.
        writer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
        {
            writer.writeAttribute("id", String.valueOf(shape.getShapeID()));

            // Default name for shapes that are neither media shapes nor pictures.
            String name = "Shape";

            if (shape instanceof ShowMediaShape) {
                Integer exObjIndex = ((ShowMediaShape) shape).getExObjIndex();
                // The document is reached through ShowUtil.getSlide here, not through the slide
                // field.
                ShowDoc doc = ShowUtil.getSlide(shape).getDocument();

                ExternalObject extObj = doc.getExternalObject(exObjIndex);
                if (extObj instanceof ExternalMCIMovieObject) {
                    ExternalMCIMovieObject mciObj = (ExternalMCIMovieObject) extObj;
                    name = mciObj.getObjectPath();
                } else if (extObj instanceof ExternalMIDIAudioObject) {
                    ExternalMIDIAudioObject midiObj = (ExternalMIDIAudioObject) extObj;
                    name = midiObj.uri;
                } else if (extObj instanceof ExternalEmbeddedWavAudioObject) {

                    ExternalEmbeddedWavAudioObject extObjAudio = (ExternalEmbeddedWavAudioObject) extObj;
                    Integer soundID = extObjAudio.getSoundID();
                    Sound sound = (Sound) doc.getSoundCollection().get(soundID);
                    // A sound id with no sound leaves name null, so the Picture fallback below
                    // applies; an external object of any other kind does the same.
                    if (sound != null) {
                        name = sound.name;
                    } else {

                        name = null;
                    }
                } else {

                    name = null;
                }

                if (name != null) {
                    // Only the part after the last platform separator is kept, and only when that
                    // separator is past index 0: with separator /, /home/u/clip.avi becomes
                    // clip.avi, while /clip.avi stays unchanged.
                    name = name.lastIndexOf(File.separator) > 0 ? name.substring(name.lastIndexOf(File.separator) + 1)
                            : name;
                } else {
                    name = "Picture";
                }

            } else if (getShapeType(shape) == ShapeWriter.PICTURE) {

                name = "Picture";
            }
            // Written after the id, so a media file name, Shape or Picture ends up as the name
            // attribute.
            writer.writeAttribute("name", name);

            if (shape.isHidden()) {
                writer.writeAttribute("hidden", "1");
            }

            // <a:hlinkClick r:id="rId3" action="ppaction://media"/>
            if ((shape instanceof ShowMediaShape) && (name != "Picture")) {
                // The != test compares references, and the fallback above uses the same interned
                // Picture literal, so a media shape that fell back to it takes the hyperlink path
                // below; a named media shape gets a click link with the media action.
                writer.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "hlinkClick");
                writer.writeAttribute("r:id", "");
                writer.writeAttribute("action", "ppaction://media");
                writer.writeEndElement();
            } else {

                // Process hyperlinks
                ShowClientData clientData = (ShowClientData) shape.getClientData();
                // Missing client data writes no hyperlink; when both ids are set, the click link
                // is written before the hover link.
                if (clientData != null) {
                    Integer hyperId = clientData.getHyperlinkClickID();
                    if (hyperId != null) {
                        exportHyperlink(hyperId, false);
                    }
                    hyperId = clientData.getHyperlinkHoverID();
                    if (hyperId != null) {
                        exportHyperlink(hyperId, true);
                    }
                }
            }
        }

        //write end cNvPr
        writer.writeEndElement();
    }

    /**
     * Resolves a hyperlink id to a CTHyperlink and hands it to HyperlinkElementWriter under the
     * hlinkClick or hlinkHover name.
     */
    private void exportHyperlink(final Integer hyperlinkID, final boolean hover) throws IllegalArgumentException,
            IllegalStateException, IOException {

        ShowDoc doc = this.slide.getDocument();
        // The hover flag decides only the element name; both kinds are resolved and written the
        // same way.
        String tagName = hover ? "hlinkHover" : "hlinkClick";
        CTHyperlink hyperlink = null;

        // -1 is not looked up: it produces a new link that has only the media action set.
        if (hyperlinkID == -1) {
            hyperlink = new CTHyperlink(tagName);
            //<a:hlinkClick r:id="rId3" action="ppaction://media"/>
            hyperlink.setAction("ppaction://media");
        } else {
            // Any other id is looked up as an external object; only hyperlink objects produce
            // output, so another kind or a missing entry writes nothing.
            ExternalObject exlink = doc.getExternalObject(hyperlinkID);
            if (exlink instanceof ExternalHyperlinkObject) {
                hyperlink = ((ExternalHyperlinkObject) exlink).getHyperlink();
            }
        }

        if (hyperlink != null) {
            HyperlinkElementWriter.writeHyperlinkElement(writer, currentSlideRels, doc, hyperlink, tagName);
        }
    }

    // Shape categories returned by getShapeType
    private final static int TEXT = 0;

    /**
     * Lines and connectors, written as cxnSp and never given a text body.
     */
    private final static int CONNECTION = 1;

    /**
     * Picture frames that have a blip format, written as pic, or as sp when the blip store holds
     * no image.
     */
    private final static int PICTURE = 2;

    /**
     * Host-control shapes, written as a graphicFrame that references a chart part.
     */
    private final static int CHART = 4;

    /**
     * Picture frames without a blip format; they are written as sp just like TEXT, and both may
     * get a txBody.
     */
    private final static int OTHER = 3;

    /**
     * Classifies a shape: a CVHostControlShape is always CHART; otherwise the drawing shape type
     * decides, and any type not listed below stays TEXT.
     */
    private static int getShapeType(IShape shape) {
        int ret = TEXT;

        if (shape instanceof CVHostControlShape) {
            ret = CHART;
        } else {
            switch (shape.getShapeType()) {
            // picture frame
            case 75:
                // Type 75 counts as a picture only when a blip format is defined; an empty frame
                // is OTHER and is written as sp.
                if (shape.isDefined(IShape.BLIP_FORMAT)) {
                    ret = PICTURE;
                } else {
                    ret = OTHER;
                }
                break;
            // line and connector types
            case 20:
            // Types 20 and 32 through 40 are all treated as connectors.
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                ret = CONNECTION;
                break;
            }
        }

        // The result is one of the five constants above.
        return ret;
    }
}
