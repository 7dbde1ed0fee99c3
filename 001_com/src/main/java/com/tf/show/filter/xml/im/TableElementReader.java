/*
 * Builds a table shape's model from streamed XML tag events using a stack of open TableElement
 * objects. start() asks createElement() for an object chosen by tag name and by the type of the
 * element on top of the stack, converts its attributes to typed values and pushes it; end() pops
 * it on the matching close tag and gives it either to the shared table shape (properties, grid,
 * rows) or to the new top element. characters() only collects table style ID text. start() creates
 * nothing on an empty stack, so a root must be pushed through pushElement() first, and table must
 * be non-null before properties, a grid or rows close.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.Table;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableStyleID;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.table.context.TableBorder;
import com.tf.show.doc.table.style.TablePartStyle;
import com.tf.show.doc.table.style.TableStyleList;
import com.tf.show.doc.table.type.STBevelPresetType;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.table.type.STLineCap;
import com.tf.show.doc.table.type.STLineEndLength;
import com.tf.show.doc.table.type.STLineEndType;
import com.tf.show.doc.table.type.STLineEndWidth;
import com.tf.show.doc.table.type.STOnOffStyleType;
import com.tf.show.doc.table.type.STPenAlignment;
import com.tf.show.doc.table.type.STPresetMaterialType;
import com.tf.show.doc.table.type.STTextHorzOverflowType;
import com.tf.show.util.UnitConverter;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * This class is used for reading Table model.
 */
public final class TableElementReader extends PptxTagAction {

    /**
     * Shape that receives the popped table properties, grid and rows in end(); it starts null and
     * is never assigned in this class, so it has to be set from the same package before those
     * elements close.
     */
    ShowTableShape table = null;
    
    /** Represent content characters read... by characters(char[],int,int) */
    private StringBuilder strBuff = new StringBuilder();
    
    /** TableElement Stack */
    private Stack<TableElement> elementStack = new Stack<TableElement>();

    public TableElementReader(PresentationMLHandler pHandler) {
        super(pHandler, null);
    }

    /**
     * Returns whether this Reader is busy or not.<br />
     */
    public final boolean areYouBusy() {
        // Busy means at least one element is still open: either a start tag was handled whose end
        // tag has not yet popped it, or a root pushed through pushElement() remains.
        return elementStack.size() > 0;
    }
    
    /**
     * Tags whose name is not handled for the current parent, and all tags when the stack is empty,
     * create and push nothing, so their children are matched against the same enclosing element
     * and their end tags are ignored by end().
     */
    @Override
    public final void start(String localName, Attributes attrs) {
        TableElement current = peekElement();
        TableElement tagElement = null;
        
        // create object
        if(current != null) {
            tagElement = createElement(localName, current);
        }
        
        // set attribute data
        if(tagElement != null) {
            // attribute data
            if(attrs != null) {
                int len = attrs.getLength();
                
                for(int i = 0; i < len; i++) {
                    String name = attrs.getLocalName(i);
                    String value = attrs.getValue(i);
                    
                    // The first matching instanceof branch picks the conversion, and names not
                    // listed for that type pass null to setAttribute. Flags count as true only for
                    // "1" or "true", so "0", "false" or "on" become false. anchor maps "t" to 0,
                    // "ctr" to 1, "b" to 2 and anything else to 0. Margins, grid column width and
                    // row height go through UnitConverter.convert and are truncated by
                    // longValue(), so a converted 12.9 is stored as 12. A value that fails to
                    // parse, such as gridSpan="x", throws NumberFormatException.
                    try {
                        // attribute setting
                        tagElement.setAttribute(name, 
                            tagElement instanceof com.tf.show.doc.table.TableCell ? 
                                name.equals("gridSpan") ? Integer.valueOf(value) : 
                                name.equals("hMerge") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("rowSpan") ? Integer.valueOf(value) : 
                                name.equals("vMerge") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableCell3D ? 
                                name.equals("prstMaterial") ? STPresetMaterialType.fromValue(value) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableCellProperties ? 
                                name.equals("anchor") ? Integer.valueOf(value.equals("t") ? 0 : value.equals("ctr") ? 1 : value.equals("b") ? 2 : 0) : 
                                name.equals("anchorCtr") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("horzOverflow") ? STTextHorzOverflowType.fromValue(value) : 
                                name.equals("marB") ? STCoordinate.valueOf(Long.valueOf(((Double)(UnitConverter.convert(Double.valueOf(value).doubleValue(), 3, 2))).longValue())) : 
                                name.equals("marL") ? STCoordinate.valueOf(Long.valueOf(((Double)(UnitConverter.convert(Double.valueOf(value).doubleValue(), 3, 2))).longValue())) : 
                                name.equals("marR") ? STCoordinate.valueOf(Long.valueOf(((Double)(UnitConverter.convert(Double.valueOf(value).doubleValue(), 3, 2))).longValue())) : 
                                name.equals("marT") ? STCoordinate.valueOf(Long.valueOf(((Double)(UnitConverter.convert(Double.valueOf(value).doubleValue(), 3, 2))).longValue())) : 
                                name.equals("vert") ? DrawingMLSTTextVerticalType.fromString(value).getPPT2003Value() : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableGridColumn ? 
                                name.equals("w") ? STCoordinate.valueOf(Long.valueOf(((Double)(UnitConverter.convert(Double.valueOf(value).doubleValue(), 3, 2))).longValue())) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableLineEndProperties ? 
                                name.equals("len") ? STLineEndLength.fromValue(value) : 
                                name.equals("type") ? STLineEndType.fromValue(value) : 
                                name.equals("w") ? STLineEndWidth.fromValue(value) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableLineProperties ? 
                                name.equals("algn") ? STPenAlignment.fromValue(value) : 
                                name.equals("cap") ? STLineCap.fromValue(value) : 
                                name.equals("cmpd") ? STCompoundLine.fromValue(value) : 
                                name.equals("w") ? Integer.valueOf(value) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableProperties ? 
                                name.equals("bandCol") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("bandRow") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("firstCol") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("firstRow") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("lastCol") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("lastRow") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                name.equals("rtl") ? Boolean.valueOf("1".equals(value) || "true".equals(value)) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.TableRow ? 
                                name.equals("h") ? STCoordinate.valueOf(Long.valueOf(((Double)(UnitConverter.convert(Double.valueOf(value).doubleValue(), 3, 2))).longValue())) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.style.Bevel ? 
                                name.equals("prst") ? STBevelPresetType.fromValue(value) : 
                                null :
                            tagElement instanceof com.tf.show.doc.table.style.TableStyleTextStyle ? 
                                name.equals("b") ? STOnOffStyleType.fromValue(value) : 
                                name.equals("i") ? STOnOffStyleType.fromValue(value) : 
                                null :
                            null);
    
                    } catch(Exception e) {
                            // Only a debug message is written; the loop moves on to the next
                            // attribute and the element is still pushed without that value.
                            TFLog.debug(TFLog.Category.SHOW, "Failed to put attribute '" + name + "=" + value 
                                    + "' to '" + tagElement.getName() + "(" + tagElement.getClass() + ")'.");
                    }
                }
            }
            
            // push current element
            pushElement(tagElement);
        }
    }

    /**
     * Only the element on top of the stack can be closed: an end tag with a different name, such
     * as one for a tag that start() skipped, leaves the stack unchanged.
     */
    @Override
    public final void end(String localName) {
        TableElement current = peekElement();
        
        if(current != null) {
            if (current.getName().equals(localName)) {
                  
                // pop ended table element
                TableElement popped = null;
                if (!elementStack.isEmpty()) {
                    popped = elementStack.pop();
                }
                // The text buffer is reset on every pop so style ID text from one element never
                // carries into the next.
                strBuff.delete(0, strBuff.length());
                
                // set loaded to parent
                if(popped instanceof TableProperties) {
                    // Properties, grid and rows are placed on the shape itself instead of being
                    // added to the element below them; each row is appended, so rows keep document
                    // order.
                    table.setTableProperties(((TableProperties) popped));
                } else if(popped instanceof com.tf.show.doc.table.TableGrid) {
                    table.setTableGrid(((TableGrid) popped));
                } else if(popped instanceof com.tf.show.doc.table.TableRow) {
                    table.getTableRowList().add(((TableRow) popped));
                } else {
                    // Every other element is attached to the element that was beneath it; if the
                    // stack is now empty, the popped element is not attached anywhere.
                    TableElement parent = peekElement();
                    
                    if(parent != null) {
                        parent.addChildElement(popped);
                    }
                }
            }
        } else {
            // Reached only when the stack is empty; the end tag is ignored.
            TFLog.debug(TFLog.Category.SHOW, "AnimationTagAction.end(): Cannot find element for '" + localName + "'.");
        }
    }
    
    /**
     * Text is kept only while a TableStyleID is on top; text inside any other element is
     * discarded. Stack.peek() throws on an empty stack, so this callback expects at least one open
     * element.
     */
    @Override
    public final void characters(char[] chars, int start, int count) {
        TableElement current = elementStack.peek();

        if(current instanceof com.tf.show.doc.table.TableStyleID) {
            // Each call appends its chunk and sets the ID from all text read so far. The buffer is
            // emptied when the element ends.
            strBuff.append(chars, start, count);
            ((TableStyleID)current).setTableStyleID(strBuff.toString());
        }
    }
    
    /**
     * Empty the elementStack and the StringBuilder.
     */
    public final void clearStack() {
        // Resets the reader for reuse; the table reference is left untouched.
        elementStack.clear();
        strBuff.delete(0, strBuff.length());
    }
    
    /**
     * Returns created table shape data.
     * @see com.tf.show.doc.table.ShowTableShape
     */
    public final ShowTableShape getCreatedTable() {
        try {
            if(table != null) {
                // The border check runs on every call, just before the shape is handed out; an
                // exception is printed and the shape is still returned.
                TableBorder.checkImportedTableBorderState(table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return table;
    }

    /**
     * Returns the peek element.
     */
    @SuppressWarnings("unchecked")
    public final <T extends TableElement> T peekElement() {
        // The cast is unchecked: the caller's expected type is not verified here, so a mismatch
        // surfaces as a ClassCastException only where the result is used.
        return !elementStack.isEmpty() ? (T) elementStack.peek() : null;
    }
    
    /**
     * Seeds the stack with a root element; start() adds children only beneath an element that is
     * already on the stack.
     */
    void pushElement(TableElement element) {   
        elementStack.push(element);
    }
    
    /**
     * Creates table elements from given name.
     * @param name tag name
     * @param parent parent element
     * @return created element, or null if the tag is not handled
     */
    private TableElement createElement(String name, TableElement parent) {
        // The parent's type chooses which tag names are accepted. The first matching instanceof
        // branch wins, so reordering the checks changes the result for a parent that is an
        // instance of several listed types. Unknown names, and parents of any other type, give
        // null.
        TableElement loaded = null;
        
        try {
            if(parent instanceof Table) {
                loaded = name.equals("tblPr") ? new TableProperties(name) : 
                         name.equals("tblGrid") ? new com.tf.show.doc.table.TableGrid(name) : 
                         name.equals("tr") ? new com.tf.show.doc.table.TableRow(name) : 
                         null;
                
            } else if(parent instanceof TableCell) {
                // For tcPr, the TableCellProperties already held by the cell's text body (through
                // its default styled document's text formatter) is reused when present, so
                // attributes and borders read here update that object rather than a new one.
                loaded = name.equals("txBody") ? new TextBody(name) : 
                         name.equals("tcPr") ? (TableCellProperties)((TableCell)parent).getTextBody().getDefaultStyledDocument().getTextFormatter() != null ? 
                                               (TableCellProperties)((TableCell)parent).getTextBody().getDefaultStyledDocument().getTextFormatter() : 
                                               new TableCellProperties(name) : 
                         null;
                
            } else if(parent instanceof com.tf.show.doc.table.TableCell3D) {
                // lightRig itself gets no object, which has the same result as an unknown tag.
                loaded = name.equals("bevel") ? new com.tf.show.doc.table.style.Bevel(name) : 
                         name.equals("lightRig") ? null : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.TableCellProperties) {
                // All six border tags, including the two diagonals, use one type; each object is
                // constructed with its tag name, which end() compares against the closing tag.
                loaded = name.equals("lnL") ? new TableLineProperties(name) : 
                         name.equals("lnR") ? new TableLineProperties(name) : 
                         name.equals("lnT") ? new TableLineProperties(name) : 
                         name.equals("lnB") ? new TableLineProperties(name) : 
                         name.equals("lnTlToBr") ? new TableLineProperties(name) : 
                         name.equals("lnBlToTr") ? new TableLineProperties(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.TableGrid) {
                loaded = name.equals("gridCol") ? new com.tf.show.doc.table.TableGridColumn(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.TableLineProperties) {
                loaded = name.equals("headEnd") ? new com.tf.show.doc.table.TableLineEndProperties(name) : 
                         name.equals("tailEnd") ? new com.tf.show.doc.table.TableLineEndProperties(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.TableProperties) {
                // Both an inline table style and a style ID reference are accepted under table
                // properties.
                loaded = name.equals("tableStyle") ? new com.tf.show.doc.table.style.TableStyle(name) : 
                         name.equals("tableStyleId") ? new com.tf.show.doc.table.TableStyleID(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.TableRow) {
                loaded = name.equals("tc") ? new com.tf.show.doc.table.TableCell(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.style.TableCellBorderStyle) {
                loaded = name.equals("left") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("right") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("top") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("bottom") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("insideH") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("insideV") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("tl2br") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         name.equals("tr2bl") ? new com.tf.show.doc.table.style.ThemeableLineStyle(name) : 
                         null;
                         
            } else if(parent instanceof TablePartStyle) {
                loaded = name.equals("tcTxStyle") ? new com.tf.show.doc.table.style.TableStyleTextStyle(name) : 
                         name.equals("tcStyle") ? new com.tf.show.doc.table.style.TableStyleCellStyle(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.style.TableStyle) {
                // Background and band tags create TableBackgroundStyle, while first/last row and
                // column tags and corner-cell tags create TablePartStyle, the type that the
                // earlier branch accepts tcTxStyle and tcStyle under.
                loaded = name.equals("tblBg") ? new com.tf.show.doc.table.style.TableBackgroundStyle(name) :
                         name.equals("wholeTbl") ? new com.tf.show.doc.table.style.TableBackgroundStyle(name) :
                         name.equals("band1H") ? new com.tf.show.doc.table.style.TableBackgroundStyle(name) :
                         name.equals("band2H") ? new com.tf.show.doc.table.style.TableBackgroundStyle(name) :
                         name.equals("band1V") ? new com.tf.show.doc.table.style.TableBackgroundStyle(name) :
                         name.equals("band2V") ? new com.tf.show.doc.table.style.TableBackgroundStyle(name) : 
                         name.equals("lastCol") ? new TablePartStyle(name) : 
                         name.equals("firstCol") ? new TablePartStyle(name) : 
                         name.equals("lastRow") ? new TablePartStyle(name) : 
                         name.equals("seCell") ? new TablePartStyle(name) : 
                         name.equals("swCell") ? new TablePartStyle(name) : 
                         name.equals("firstRow") ? new TablePartStyle(name) : 
                         name.equals("neCell") ? new TablePartStyle(name) : 
                         name.equals("nwCell") ? new TablePartStyle(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.style.TableStyleCellStyle) {
                // cell3D also creates a TableCellBorderStyle, so its children are read with the
                // border tag names listed above.
                loaded = name.equals("tcBdr") ? new com.tf.show.doc.table.style.TableCellBorderStyle(name) :
                         name.equals("cell3D") ? new com.tf.show.doc.table.style.TableCellBorderStyle(name) : 
                         null;
                         
            } else if(parent instanceof TableStyleList) {
                loaded = name.equals("tblStyle") ? new com.tf.show.doc.table.style.TableStyle(name) : 
                         null;
                         
            } else if(parent instanceof com.tf.show.doc.table.style.ThemeableLineStyle) {
                loaded = name.equals("ln") ? new TableLineProperties(name) :
                         name.equals("lnRef") ? new com.tf.show.doc.table.style.StyleMatrixReference(name) : 
                         null;
                         
            }
        } catch(Exception e) {
            // A construction failure is only logged; null is returned and start() skips the tag.
            TFLog.debug(TFLog.Category.SHOW, "Failed to create element object for '" + name);
        }
        
        return loaded;
    }
}
