/*
 * Routes DrawingML elements met inside a chart part to tag handlers, then copies their results
 * onto the shape of the owning DrawingMLChartImporter. For each element, start picks a handler and
 * pushes it on workingHandlers. A top-level element gets a handler chosen by its local name. A
 * nested element gets whatever the enclosing handler returns from getHandler. Any unrecognised
 * element falls back to one shared general handler. ChartDrawingMLResultHandler, set as parent of
 * each top-level handler, receives a finished element's name and handler and sets fill, line,
 * shadow, blip and text on the importer's shape, or stores fill and color contexts on the
 * importer; for pivot charts it does nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLSchemeColorGetter;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRegularTextRun;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextField;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextLineBreak;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextParagraph;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextRun;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTBlipFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTEffectContainerTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTEffectListTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGradientFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGraphicalObjectTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTLinePropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPatternFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTPositiveSize2DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTScene3DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTShape3DTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTSolidColorFillPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextBodyPropertiesTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextListStyleTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTTextParagraphTagHandler;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles DrawingML elements read for a chart importer and applies them to its shape.<br>
 */
public final class ChartDrawingMLImportHandler extends DrawingMLImportHandler {
    /**
     * Resolves scheme colors when run properties are turned into cell fonts during paragraph
     * handling; it is package-private so the nested result handler can read it through its owner.
     */
    IDrawingMLSchemeColorGetter schemeColorGetter = null;
    /**
     * Context given to the shape, fill, line, effect and 3D handlers; it is the same context
     * passed to the superclass.
     */
    private DrawingMLImportContext pictureContext = null;
    /**
     * Separate element-holder context used only by the text body and paragraph handlers, with a
     * blip store bound to the importer and its book.
     */
    private DrawingMLImportContext holderContext = null;
    /**
     * Result handler attached as parent to every top-level tag handler created in start.
     */
    private DrawingMLTagHandler parentHandler = null;
    /**
     * A single general handler instance is shared by every unrecognised element, both top-level
     * and nested, and is also handed to the graphic handler.
     */
    private DrawingMLTagHandler anyTagHandler = null;
    /**
     * Importer whose shape, sheet, trace and chart document are read and updated here; it must be
     * non-null and already hold a sheet, because the constructor dereferences both.
     */
    DrawingMLChartImporter precedingImporter = null;

    public ChartDrawingMLImportHandler(DrawingMLImportContext context, DrawingMLTagHandler parent,
            IDrawingMLSchemeColorGetter schemeColorGetter, DrawingMLChartImporter importer) {
        super(context, null);
        this.anyTagHandler = null;
        this.pictureContext = context;
        this.precedingImporter = importer;
        // Building the holder context's blip store reads precedingImporter.sheet, so the importer
        // has to be assigned before this line.
        this.holderContext = new DrawingMLImportContext(DrawingMLImportContext.Type.ELEMENT_HOLDER,
                new CVDrawingMLBlipStore(this.precedingImporter, this.precedingImporter.sheet.getBook()));
        // The result handler keeps a reference back to this instance so it can reach
        // precedingImporter and schemeColorGetter later.
        this.parentHandler = new ChartDrawingMLResultHandler(this);
        this.schemeColorGetter = schemeColorGetter;
        this.anyTagHandler = new DrawingMLCTTagGeneralHandler(this.pictureContext);
    }

    /**
     * start an element
     */
    @Override
    public final void start(String qName, String localName, Attributes attributes) throws SAXException {
        DrawingMLTagHandler handler = null;
        // An empty handler stack means no handler is open, so the element is top-level for this
        // import handler and its handler is chosen by local name.
        if (this.workingHandlers.size() == 0) {
            // localName must be non-empty. Splitting on the first character cuts the string
            // comparisons: names sorting before 'l' are checked in this branch and the rest in the
            // else branch.
            char firstChar = localName.charAt(0);
            if (firstChar < 'l') {
                if (localName.compareTo("blipFill") == 0) {
                    handler = new DrawingMLCTBlipFillPropertiesTagHandler(this.pictureContext);
                } else if (localName.compareTo("bodyPr") == 0) {
                    // Text body properties use holderContext instead of pictureContext, the same
                    // as paragraphs below.
                    handler = new DrawingMLCTTextBodyPropertiesTagHandler(this.holderContext);
                } else if (localName.compareTo("effectDag") == 0) {
                    handler = new DrawingMLCTEffectContainerTagHandler(this.pictureContext);
                } else if (localName.compareTo("effectLst") == 0) {
                    handler = new DrawingMLCTEffectListTagHandler(this.pictureContext);
                } else if (localName.compareTo("extLst") == 0) {
                    handler = new DrawingMLCTPositiveSize2DTagHandler(this.pictureContext);
                } else if (localName.compareTo("gradFill") == 0) {
                    handler = new DrawingMLCTGradientFillPropertiesTagHandler(this.pictureContext);
                } else if (localName.compareTo("graphic") == 0) {
                    handler = new DrawingMLCTGraphicalObjectTagHandler(this.pictureContext, this.anyTagHandler);
                } else if (localName.compareTo("grpFill") == 0) {
                    // Group fill gets no dedicated handler; the shared general handler consumes
                    // it.
                    handler = this.anyTagHandler;
                }
            } else {
                if (localName.compareTo("lstStyle") == 0) {
                    handler = new DrawingMLCTTextListStyleTagHandler(this.pictureContext);
                } else if (localName.compareTo("ln") == 0) {
                    handler = new DrawingMLCTLinePropertiesTagHandler(this.pictureContext);
                } else if (localName.compareTo("noFill") == 0) {
                    // noFill takes effect as soon as the element opens rather than at its end. The
                    // general handler only consumes its content.
                    handler = this.anyTagHandler;
                    // For non-pivot charts the shape gets a new FillFormat marked unfilled. Pivot
                    // charts keep their fill, but the no-fill flag below is still set for them.
                    if (!precedingImporter.isPivot()) {
                        final FillFormat format = new FillFormat();
                        format.setFilled(false);
                        this.precedingImporter.getShape().setFillFormat(format);
                    }
                    this.precedingImporter.setHasNoFillInformation(true);
                } else if (localName.compareTo("p") == 0) {
                    // Paragraphs use holderContext like bodyPr; the collected paragraph becomes
                    // text and runs in notifyElementEnd.
                    handler = new DrawingMLCTTextParagraphTagHandler(this.holderContext);
                } else if (localName.compareTo("pattFill") == 0) {
                    handler = new DrawingMLCTPatternFillPropertiesTagHandler(this.pictureContext);
                } else if (localName.compareTo("scene3d") == 0) {
                    handler = new DrawingMLCTScene3DTagHandler(this.pictureContext);
                } else if (localName.compareTo("solidFill") == 0) {
                    handler = new DrawingMLCTSolidColorFillPropertiesTagHandler(this.pictureContext);
                } else if (localName.compareTo("sp3d") == 0) {
                    handler = new DrawingMLCTShape3DTagHandler(this.pictureContext);
                }
            }
            // Any other top-level name falls back to the shared general handler, so the element is
            // still consumed rather than left without a handler.
            if (handler == null) {
                handler = this.anyTagHandler;
            }
            // Only top-level handlers are wired to the result handler here; nested handlers are
            // used as returned by getHandler.
            handler.setParent(this.parentHandler);
        } else {
            // The innermost open handler supplies the handler for a nested element; a null result
            // means it does not recognise the name, and the general handler takes it instead.
            DrawingMLTagHandler parentHandler = this.workingHandlers.lastElement();
            handler = parentHandler.getHandler(localName);
            if (handler == null) {
                handler = this.anyTagHandler;
            }
        }
        // The handler is pushed only after its start call, so the next nested start sees it as the
        // enclosing handler.
        handler.start(localName, attributes);
        this.workingHandlers.push(handler);
    }

    /**
     * This provides a handler to get notification from other handlers.<br>
     */
    public static final class ChartDrawingMLResultHandler extends DrawingMLResultHandler {
        /**
         * Gives access to the importer and scheme color getter of the import handler that created
         * this one.
         */
        private ChartDrawingMLImportHandler owner = null;

        public ChartDrawingMLResultHandler(ChartDrawingMLImportHandler owner) {
            super(owner);
            this.owner = owner;
        }

        /**
         * Receiver for notification of target element end.
         */
        @Override
        public final void notifyElementEnd(String qName, DrawingMLTagHandler handler) {
            // Pivot charts ignore every finished element here; the no-fill flag set in start is
            // the only import state they receive from this handler.
            if (!owner.precedingImporter.isPivot()) {

                // Uses the same first-character split as start, but tests qName; qName must be
                // non-empty.
                char firstChar = qName.charAt(0);
                if (firstChar < 'l') {
                    if (qName.equals("blipFill")) {
                        // The cast relies on start having created this handler type for a
                        // top-level blipFill.
                        DrawingMLCTBlipFillPropertiesTagHandler blipFillHandler = (DrawingMLCTBlipFillPropertiesTagHandler) handler;
                        BlipFormat obj = blipFillHandler.blipFormatContext.getResultBlipFormat();

                        // A missing result still yields an empty BlipFormat, so a finished
                        // blipFill always replaces the shape's blip and sets the blip flag.
                        if (obj == null)
                            obj = new BlipFormat();

                        owner.precedingImporter.getShape().setBlipFormat(obj);
                        owner.precedingImporter.setHasBlipFormatInformation(true);
                    } else if (qName.equals("bodyPr")) {
                        DrawingMLCTTextBodyPropertiesTagHandler bodyPrHandler = (DrawingMLCTTextBodyPropertiesTagHandler) handler;
                        DrawingMLCTTextBodyProperties bodyPr = bodyPrHandler.getObject();

                        // A bodyPr with no parsed object changes nothing. Otherwise the shape gets
                        // a text object if it had none, even when no anchor is given.
                        if (bodyPr != null) {
                            CVTextObject textObject = (CVTextObject) owner.precedingImporter.getShape()
                                    .getClientTextbox();

                            if (textObject == null) {
                                textObject = new CVTextObject();
                                owner.precedingImporter.getShape().setClientTextbox(textObject);
                            }
                            // Each recognised anchor value maps to a fixed vertical alignment code
                            // passed to setAlcV; an absent or unrecognised anchor leaves the text
                            // object's current value.
                            if (bodyPr.anchor != null) {
                                if (bodyPr.anchor.equals("b")) {
                                    textObject.setAlcV(1048576);

                                } else if (bodyPr.anchor.equals("ctr")) {
                                    textObject.setAlcV(524288);

                                } else if (bodyPr.anchor.equals("dist")) {
                                    textObject.setAlcV(4194304);

                                } else if (bodyPr.anchor.equals("just")) {
                                    textObject.setAlcV(2097152);

                                } else if (bodyPr.anchor.equals("t")) {
                                    textObject.setAlcV(0);
                                }
                            }
                        }
                    } else if (qName.equals("effectLst")) {
                        DrawingMLCTEffectListTagHandler effectLstHandler = (DrawingMLCTEffectListTagHandler) handler;

                        // Only a shadow inside the effect list causes the whole shape context to
                        // be applied and the shadow flag to be set; an effect list without a
                        // shadow leaves the shape untouched. The shape must be an AutoShape.
                        ShapeContext context = effectLstHandler.shapeContext;
                        if (context.shadowFormatContext != null) {
                            context.applyProperties((AutoShape) owner.precedingImporter.getShape());
                            owner.precedingImporter.setHasShadowFormatInformation(true);
                        }
                    } else if (qName.equals("extLst")) {

                    } else if (qName.equals("gradFill")) {
                        DrawingMLCTGradientFillPropertiesTagHandler gradFillHandler = (DrawingMLCTGradientFillPropertiesTagHandler) handler;
                        FillFormatContext obj = gradFillHandler.fillFormatContext;

                        // Gradient fills are not applied to the shape here. The context is handed
                        // to the importer through the same setter that pattFill uses.
                        owner.precedingImporter.setGradPatternFillFormatContext(obj);
                    } else if (qName.equals("groupFill")) {

                    }
                } else {
                    if (qName.equals("ln")) {
                        DrawingMLCTLinePropertiesTagHandler linePrHandler = (DrawingMLCTLinePropertiesTagHandler) handler;
                        LineFormatContext context = linePrHandler.lineFormatContext;

                        // A line element counts only if it set a color, a second color, a dash
                        // style, a pattern or noStroke. A line carrying only properties outside
                        // these five is ignored, including the line flag.
                        if (context != null
                                && (context.getDrawingMLMSOColor() != null || context.getSecondColor() != null
                                        || context.getDashStyle() != null || context.getPatternIndex() != null || context
                                        .getNoStroke() != null)) {
                            AutoShape shape = (AutoShape) owner.precedingImporter.getShape();

                            // A constant line format is replaced by a new format built from the
                            // context rather than edited in place; any other format has the parsed
                            // properties applied onto it.
                            if (shape.getLineFormat().isConstant()) {
                                shape.setLineFormat(context.getResultLineFormat());

                            } else {
                                context.applyProperties(shape.getLineFormat());
                            }

                            owner.precedingImporter.setHasLineFormatInformation(true);
                        }
                    } else if (qName.equals("lstStyle")) {

                    } else if (qName.equals("noFill")) {

                    } else if (qName.equals("p")) {
                        // Paragraph text is only collected when the importer has a shape to hold
                        // it.
                        if (owner.precedingImporter.getShape() != null) {
                            DrawingMLCTTextParagraphTagHandler pHandler = (DrawingMLCTTextParagraphTagHandler) handler;
                            DrawingMLCTTextParagraph p = pHandler.getObject();

                            CVTextObject clientTextbox = (CVTextObject) owner.precedingImporter.getShape()
                                    .getClientTextbox();

                            // A new text box starts with empty text and a single run at offset 0
                            // with font index 0; that run stays first when later runs are
                            // appended.
                            if (clientTextbox == null) {
                                clientTextbox = new CVTextObject("", new Strun[] { new Strun((short) 0, (short) 0) });
                                owner.precedingImporter.getShape().setClientTextbox(clientTextbox);
                            }

                            // pPr.algn maps to fixed horizontal codes for setAlcH: justLow shares
                            // the just code, and thaiDist shares the dist code. An unknown value
                            // leaves the alignment as it was, so the last paragraph with a known
                            // algn decides it.
                            if (p.pPr != null) {
                                if (p.pPr.algn != null) {
                                    if (p.pPr.algn.compareTo("ctr") == 0) {
                                        clientTextbox.setAlcH(16777216);

                                    } else if (p.pPr.algn.compareTo("dist") == 0) {
                                        clientTextbox.setAlcH(536870912);

                                    } else if (p.pPr.algn.compareTo("just") == 0) {
                                        clientTextbox.setAlcH(134217728);

                                    } else if (p.pPr.algn.compareTo("justLow") == 0) {
                                        clientTextbox.setAlcH(134217728);

                                    } else if (p.pPr.algn.compareTo("l") == 0) {
                                        clientTextbox.setAlcH(8388608);

                                    } else if (p.pPr.algn.compareTo("r") == 0) {
                                        clientTextbox.setAlcH(33554432);

                                    } else if (p.pPr.algn.compareTo("thaiDist") == 0) {
                                        clientTextbox.setAlcH(536870912);
                                    }
                                }
                            }

                            ASheet sheet = owner.precedingImporter.getSheet();
                            CellFontMgr fontMgr = sheet.getBook().getCellFontMgr();
                            // Title element check

                            boolean isChartTitle = false;
                            boolean isAxisTitle = false;

                            String parentTag2 = null;
                            String parentTag3 = null;

                            // parentTag2 and parentTag3 are the importer trace entries four and
                            // five places from the end; for a trace of size 7 they are elements 3
                            // and 2. With fewer than five entries both stay null and neither title
                            // flag is set.
                            if (owner.precedingImporter.trace.size() < 5) {

                            } else {
                                parentTag2 = owner.precedingImporter.trace
                                        .elementAt(owner.precedingImporter.trace.size() - 4);
                                parentTag3 = owner.precedingImporter.trace
                                        .elementAt(owner.precedingImporter.trace.size() - 5);
                            }

                            // Chart title: the entry four from the end is title and the entry five
                            // from the end is chart. These flags change the fonts built for runs
                            // below.
                            if (parentTag2 != null && parentTag2.equals("title") && (parentTag3 != null)
                                    && parentTag3.equals("chart")) {
                                isChartTitle = true;
                            } else if (parentTag2 != null && parentTag2.equals("title") && (parentTag3 != null)
                                    && parentTag3.length() > 4
                                    // axis element names end with "Ax"
                                    && parentTag3.substring(parentTag3.length() - 2).equals("Ax")) {
                                // An axis title needs title below a name longer than four
                                // characters that ends in Ax, such as valAx (five characters).
                                isAxisTitle = true;
                            }

                            // calculate strun
                            StringBuffer textBuffer = new StringBuffer();
                            // Holds the runs of this paragraph only; at the end they are appended
                            // after the text box's existing runs.
                            List<Strun> strunList = new ArrayList<Strun>(4);

                            // The chart document's default text font serves as the base for every
                            // run font and is the fallback passed to XlsxReadUtil.
                            int defaultFontIdx = owner.precedingImporter.chartDoc.defaultText.getDefaultFontIndex();
                            CellFont defaultFont = (CellFont) sheet.getBook().getCellFontMgr().get(defaultFontIdx);

                            if (p.pPr != null) {
                                if (p.pPr.defRPr != null) {
                                    // The paragraph's default run properties become a run that
                                    // uses the manager's index for the resolved font, with the
                                    // same title flags as regular runs.
                                    int defRPrFontIdx = fontMgr
                                            .getIndexOf(XlsxReadUtil.getFontFromTextProperties(sheet, p.pPr.defRPr,
                                                    owner.schemeColorGetter, defaultFont,
                                                isChartTitle, isAxisTitle));

                                    // Paragraph default run properties start a run where this
                                    // paragraph's text begins, after earlier paragraphs and the
                                    // joining newline.
                                    String prevText = clientTextbox.getText();
                                    // If the previous text is "Sales" (length 5), the run starts
                                    // at 6, the first position after "Sales\n". With no previous
                                    // text it starts at 0.
                                    int defRPrStart = (prevText != null && prevText.length() > 0) ? prevText.length() + 1 : 0;
                                    strunList.add(new Strun((short) defRPrStart, (short) defRPrFontIdx));
                                }
                            }

                            Iterator<DrawingMLEGTextRun> iterator = p._EG_TextRuns.iterator();

                            // Earlier paragraphs' text is copied into the buffer first, followed
                            // by a newline, so the buffer offsets below are positions in the whole
                            // text box.
                            if (clientTextbox.getText() != null && clientTextbox.getText().length() > 0) {
                                textBuffer.append(clientTextbox.getText() + "\n");
                            }

                            while (iterator.hasNext()) {
                                DrawingMLEGTextRun cReg = iterator.next();

                                // Fields and line breaks add text but no run entry; only regular
                                // text runs add a run.
                                if (cReg.object instanceof DrawingMLCTTextField) {
                                    DrawingMLCTTextField cTextField = (DrawingMLCTTextField) cReg.object;

                                    textBuffer.append(cTextField.t);

                                } else if (cReg.object instanceof DrawingMLCTTextLineBreak) {
                                    textBuffer.append("\n");

                                } else if (cReg.object instanceof DrawingMLCTRegularTextRun) {
                                    DrawingMLCTRegularTextRun cRegularTextRun = (DrawingMLCTRegularTextRun) cReg.object;
                                    CellFont cellFont = null;

                                    if (cRegularTextRun.rPr != null) {
                                        cellFont = XlsxReadUtil.getFontFromTextProperties(sheet, cRegularTextRun.rPr,
                                                owner.schemeColorGetter, defaultFont, isChartTitle, isAxisTitle);
                                    } else {
                                        // Without run properties, the font is built from the
                                        // default font. Chart titles get size 18 bold, axis titles
                                        // get size 10 bold, and other text keeps the default size
                                        // and boldness. Name, color, italic, underline, strike and
                                        // family always come from the default font.
                                        float size = 0.0f;
                                        boolean bold = false;
                                        if (isChartTitle) {
                                            size = 18;
                                            bold = true;
                                        } else if (isAxisTitle) {
                                            size = 10;
                                            bold = true;
                                        } else {
                                            size = defaultFont.getSize();
                                            bold = defaultFont.isBold();
                                        }
                                        cellFont = new CellFont(defaultFont.getName(), size,
                                                defaultFont.getFontColor(), bold, defaultFont.isItalic(),
                                                defaultFont.getUnderline(), defaultFont.isStrike(),
                                                (byte) 0, defaultFont.getFamily());
                                    }
                                    int cellFontIdx = fontMgr.getIndexOf(cellFont);

                                    // A run starts at the buffer length before its text is added.
                                    // With previous text "Sales", the buffer is "Sales\n", so a
                                    // first run "Q1" starts at 6, the same offset as a
                                    // default-properties run.
                                    strunList.add(new Strun((short) textBuffer.length(), (short) cellFontIdx));

                                    textBuffer.append(cRegularTextRun.t);
                                }
                            }

                            // set the collected text
                            if (textBuffer.length() > 0) {
                                // The accumulated text replaces the text box's text. The
                                // empty-string branch is reached only when there was no previous
                                // text and no element added any characters.
                                clientTextbox.setText(textBuffer.toString());
                            } else {
                                clientTextbox.setText("");
                            }

                            // When this paragraph produced no runs, the existing runs stay
                            // unchanged.
                            if (strunList.size() > 0) {
                                Strun[] strun = null;

                                // New runs either form the array on their own or are copied after
                                // the existing ones, so the runs stay in paragraph order.
                                if (clientTextbox.getStruns() == null || clientTextbox.getStruns().length == 0) {
                                    strun = new Strun[strunList.size()];

                                    for (int j = 0; j < strunList.size(); j++) {
                                        strun[j] = strunList.get(j);
                                    }
                                } else {
                                    int i = 0;
                                    strun = new Strun[strunList.size() + clientTextbox.getStruns().length];

                                    for (; i < clientTextbox.getStruns().length; i++) {
                                        strun[i] = clientTextbox.getStruns()[i];
                                    }

                                    for (int j = 0; j < strunList.size(); j++, i++) {
                                        strun[i] = strunList.get(j);
                                    }
                                }
                                clientTextbox.setStruns(strun);
                            }
                        }
                    } else if (qName.equals("pattFill")) {
                        DrawingMLCTPatternFillPropertiesTagHandler patternFillHandler = (DrawingMLCTPatternFillPropertiesTagHandler) handler;
                        FillFormatContext obj = patternFillHandler.fillFormatContext;

                        // Like gradient fills, pattern fills are only stored on the importer
                        // through the shared setter.
                        owner.precedingImporter.setGradPatternFillFormatContext(obj);
                    } else if (qName.equals("scene3d")) {

                    } else if (qName.equals("solidFill")) {
                        DrawingMLCTSolidColorFillPropertiesTagHandler solidFillHandler = (DrawingMLCTSolidColorFillPropertiesTagHandler) handler;
                        MSOColorContext obj = solidFillHandler.msoColorContext;

                        // A solid fill is not applied to the shape here; its color context is
                        // handed to the importer instead.
                        owner.precedingImporter.setColorContext(obj);
                    } else if (qName.equals("sp3d")) {

                    }
                }
            }
        }
    }
}
