/*
 * Walks the table XML with SAX and keeps track of its position: row and col advance on tr and tc,
 * so that the end of a tcPr can address the matching cell in the table's row and cell lists. Each
 * fill element start records a fill type for the current tcPr. Inside the border elements lnL,
 * lnR, lnT, lnB, lnBlToTr and lnTlToBr, gradFill and noFill leave that type unchanged. A gradFill
 * opens a DrawingML gradient handler on a stack that takes the nested elements until the gradient
 * closes. Text between the tableStyleId start and end tags is collected in a buffer and turned
 * into the table's style id.
 */
package com.tf.show.filter.xml.rt;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.DrawingMLCTGradientFillPropertiesTagHandler;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.context.TableFillContext.FillType;
import com.tf.show.filter.RoundTripTagHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Applies table round-trip XML to a ShowTableShape, handling tblPr flags, table style id, cell
 * fill type and gradient, and gradient table fill. The table and stream come from the
 * constructor, and init does nothing.
 */
public class RTTableTagHandler extends DefaultHandler implements RoundTripTagHandler {

    private InputStream inputStream;
    private ShowTableShape table;
    
    /**
     * Null means no fill element has been seen since the current tcPr started; it is reset at both
     * the start and the end of each tcPr.
     */
    private FillType currentFillType;
    /** The last gradFill read; a cell's tcPr takes it with the GradientFill type. */
    private FillFormat gradientFill;
    /**
     * True between the start and end of tableStyleId; characters only collects text while it is
     * set.
     */
    private boolean isTableStyleID = false;
    /**
     * True from the start of a border element to its end; only gradFill and noFill check it.
     */
    private boolean inLineProperty = false;
    
    /**
     * Both start at -1. The first tr sets row 0 and col -1, and its first tc sets col 0; a row
     * still below 0 marks content before any tr, such as tblPr.
     */
    private int row = -1;
    private int col = -1;
    
    /**
     * Holds the gradient handler and its nested handlers; it is empty outside a gradFill.
     */
    private Stack<DrawingMLTagHandler<?>> workingHandlers = new Stack<DrawingMLTagHandler<?>>();

    public RTTableTagHandler(ShowTableShape table, InputStream inputStream) {
        this.table = table;
        this.inputStream = inputStream;
        // Holds the border element names that have been seen, so that endElement can recognise
        // their closing tags.
        linePropertiesList = new ArrayList<String>();
    }
    
    public final void init(IShape shape, InputStream is) {
        
    }
    
    /**
     * Namespace awareness is required because every element test uses localName.
     */
    public final void parseRoundTripData() throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        // external entities are not resolved
        try {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // the parser does not support these features
        }
        SAXParser saxParser = spf.newSAXParser();

        saxParser.parse(inputStream, this);
    }
    
    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }
    
    public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
        // Set only by gradFill or by delegation to an open handler; when it stays null, nothing is
        // pushed.
        DrawingMLTagHandler<?> currentHandler = null;
        
        if (localName.equals("tblPr")) {
            TableProperties tProperties = table.getTableProperties();
            // Only an attribute whose value is exactly "1" sets a flag; "0" or "true" leave it
            // unchanged, and no flag is ever cleared here.
            for(int i = 0; i < attrs.getLength(); i++) {
                String attrValue = attrs.getValue(i);
                if (attrValue.equals("1")) {
                    String attrLocalName = attrs.getLocalName(i);
                    if (attrLocalName.equals("firstRow")) {
                        tProperties.setFirstRow(true);
                    }
                    else if (attrLocalName.equals("firstCol")) {
                        tProperties.setFirstColumn(true);
                    }
                    else if (attrLocalName.equals("lastRow")) {
                        tProperties.setLastRow(true);
                    }
                    else if (attrLocalName.equals("lastCol")) {
                        tProperties.setLastColumn(true);
                    }
                    else if (attrLocalName.equals("bandRow")) {
                        tProperties.setBandedRows(true);
                    }
                    else if (attrLocalName.equals("bandCol")) {
                        tProperties.setBandedColumns(true);
                    }
                }
            }
        }
        else if (localName.equals("tableStyleId")) {
            isTableStyleID = true;
            // Cleared so that text from an earlier tableStyleId is not carried into this one.
            tableStyleID.setLength(0);
        }
        else if (localName.equals("tr")) {
            row++;
            // col is reset so that the row's first tc gets index 0.
            col = -1;
        }
        else if (localName.equals("tc")) {
            col++;
        }
        else if (localName.equals("tcPr")) {
            // A fill read before tcPr, in tblPr or in the cell's text, is not this cell's fill.
            currentFillType = null;
        }
        else if (localName.equals("blipFill")) {
            currentFillType = FillType.PictureFill;
        }
        else if (localName.equals("gradFill")) {
            // Inside a border element the cell fill type is kept, but the gradient is still
            // parsed, and its result still replaces gradientFill when it closes.
            if (!inLineProperty) {
                currentFillType = FillType.GradientFill;
            }
            DrawingMLImportContext importContext = new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, null);
            currentHandler = new DrawingMLCTGradientFillPropertiesTagHandler(importContext);
        }
        else if (localName.equals("noFill")) {
            if (!inLineProperty) {
                currentFillType = FillType.NoFill;
            }
        }
        else if (localName.equals("pattFill")) {
            currentFillType = FillType.PatternFill;
        }
        else if (localName.equals("solidFill")) {
            currentFillType = FillType.SolidFill;
        } else {
            boolean isLineProperty = false;
            if (localName.equals("lnR"))
                isLineProperty = true;
            else if (localName.equals("lnB"))
                isLineProperty = true;
            else if (localName.equals("lnL"))
                isLineProperty = true;
            else if (localName.equals("lnT"))
                isLineProperty = true;
            else if (localName.equals("lnBlToTr"))
                isLineProperty = true;
            else if (localName.equals("lnTlToBr"))
                isLineProperty = true;
            
            if (isLineProperty) {
                linePropertiesList.add(localName);
                inLineProperty = true;
            } else {
                // Any other element is delegated only when a handler is open; if getHandler
                // returns null, nothing is pushed for it.
                if (workingHandlers.size() > 0 && workingHandlers.lastElement() != null) {
                    currentHandler = workingHandlers.lastElement().getHandler(localName);
                }
            }
        }
        
        if (currentHandler != null) {
            
            currentHandler.start(localName, attrs);

            workingHandlers.push(currentHandler);
        }
    }
    
    public void endElement(String uri, String localName, String name) throws SAXException {
        // More than one handler means a nested gradient child is closing; otherwise the tag name
        // decides what happens.
        if (workingHandlers.size() > 1) {
            workingHandlers.lastElement().end(localName);
            workingHandlers.pop();
        } else {
            if (localName.equals("tblPr")) {
                
            }
            else if (localName.equals("tableStyleId")) {
                isTableStyleID = false;
            }
            else if (localName.equals("tr")) {
                
            }
            else if (localName.equals("tc")) {
                
            }
            else if (linePropertiesList.contains(localName)) {
                inLineProperty = false;
            }
            else if (localName.equals("tcPr")) {
                // Uses the tr and tc counters: the second cell of the first row reads row list
                // entry 0 and its cell list entry 1.
                TableFillContext fillContext = table.getTableRowList().get(row)
                        .getTableCellList().get(col).getTableCellProperties().getFillContext();
                // Only NoFill and GradientFill, with its gradient, are copied to the cell. Picture,
                // pattern and solid fill types are recorded but not applied here, and the type is
                // reset for the next cell.
                if (currentFillType == FillType.NoFill) {
                    fillContext.setFillType(FillType.NoFill);
                }
                else if (currentFillType == FillType.GradientFill) {
                    fillContext.setFillType(FillType.GradientFill);
                    // Takes the gradient from the most recent gradFill to close, which is normally
                    // the one inside this tcPr.
                    fillContext.setTableGradientProperty(gradientFill.getGradientProperty());
                }
                currentFillType = null;
            }
            else if (localName.equals("gradFill")) {
                
                // At this point the stack holds only the gradient handler.
                DrawingMLTagHandler<?> handler = workingHandlers.lastElement();
                // A gradient in tblPr, before the first row, becomes the whole table's fill; one in
                // a cell is kept for its tcPr. The table's old fill is cleared first so that if end
                // or getResultFillFormat throws, no stale fill remains.
                if (handler.getObject() instanceof DrawingMLCTGradientFillProperties) {
                    // row below 0 means the gradient sits before any tr, so it is treated as the
                    // table fill.
                    if (row < 0) {
                        table.setFillFormat(null);
                    }
                    workingHandlers.lastElement().end(localName);
                    
                    DrawingMLCTGradientFillPropertiesTagHandler gFillPropertiesTagHandler =(DrawingMLCTGradientFillPropertiesTagHandler) workingHandlers.lastElement();
                    // Stored even for a table-level gradient, so a later tcPr with a GradientFill
                    // type and no gradient of its own would reuse it.
                    gradientFill = gFillPropertiesTagHandler.fillFormatContext.getResultFillFormat();
                    if (row < 0) {
                        table.setFillFormat(gradientFill);
                    }
                    // Popped so the stack is empty again for the next gradFill.
                    workingHandlers.pop();
                }
            }
        }
    }

    /**
     * SAX may split the text across several calls. The pieces are joined, and each call sets the
     * style id from all text read so far.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (isTableStyleID) {
            tableStyleID.append(ch, start, length);
            String styleID = tableStyleID.toString();

            // At most one leading brace and one trailing brace are removed from the joined text:
            // "{X}" gives "X", and a first piece "{X" gives "X" until the closing brace arrives.
            if (styleID.startsWith("{")) {
                styleID = styleID.substring(1);
            }

            if (styleID.endsWith("}")) {
                styleID = styleID.substring(0, styleID.length() - 1);
            }
            
            // Each call overwrites the style id, so the last call, made with the full text,
            // decides the final value.
            table.getTableProperties().setTableStyleId(styleID);
        }
    }
    
    /**
     * Duplicate names are allowed and the list is never cleared; only membership matters.
     */
    private ArrayList<String> linePropertiesList;
    private final StringBuilder tableStyleID = new StringBuilder();

}
