/*
 * Parses a table style list through SAX callbacks, keeping a stack of TableStyleTagActions for the
 * open recognized elements. startElement() picks an action by local name, with the top action as
 * its parent, calls its start() with the attributes and pushes it; endElement() pops and ends it
 * when the names match. tblStyleLst and tblStyle are always handled, while style parts, fills,
 * borders, colors and color transforms are handled only after setTemporaryStyle(true). Actions
 * reach shared state through this reader: the current TemporaryTableStyle and the style element
 * that selects which style and font contexts the getters return.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.table.style.template.TemporaryTableStyle;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for reading a table style list.
 */
public final class TableStyleReader extends DefaultHandler {

    /**
     * Key used by the context getters; setTableStyle() and setStyleElement() need to be called
     * before getTableStyleContext() or getFontStyleContext(), which dereference tableStyle.
     */
    private TableStyleElement styleElement;

    private TemporaryTableStyle tableStyle;
    
    /**
     * When false, every tag other than tblStyleLst and tblStyle is left without an action and is
     * not logged.
     */
    private boolean isTemporaryStyle = false;

    private PresentationMLHandler pHandler;

    /**
     * Open actions, innermost on top; the top is passed as parent to each new action.
     */
    private Stack<TableStyleTagActions> stack;

    /**
     * Constructor
     */
    public TableStyleReader(PresentationMLHandler handler) {
        pHandler = handler;
        stack = new Stack<TableStyleTagActions>();
    }

    /**
     * Returns the TableStyleList.
     */
    public final TableStyleList getTableStyleList() {
        // The list is read from the document held by the handler on each call instead of being
        // stored here.
        return pHandler.getShowDocument().getTableStyleList();
    }
    
    public final void setTemporaryStyle(boolean value) {
        isTemporaryStyle = value;
    }

    /**
     * Returns the StyleContext.
     */
    public final TableStyleContext getTableStyleContext() {
        return tableStyle.getTableStyleContext(styleElement);
    }

    /**
     * Returns the FontStyleContext, creating an empty one if none exists yet.
     */
    public final SimpleAttributeSet getFontStyleContext() {
        // A missing font context is created empty on first request, so callers get a set to add
        // attributes to even for an element that had none.
        if (!tableStyle.hasFontStyleContext(styleElement)) {
            tableStyle.putFontStyleContext(styleElement, new SimpleAttributeSet());
        }
        return tableStyle.getFontStyleContext(styleElement);
    }

    /**
     * Returns the TableStyle.
     */
    public final TemporaryTableStyle getTableStyle() {
        return tableStyle;
    }

    /**
     * Sets the TableStyle.
     * 
     * @param tableStyle
     */
    public final void setTableStyle(TemporaryTableStyle tableStyle) {
        this.tableStyle = tableStyle;
    }
    
    /**
     * Sets the styleElement.
     * 
     * @param styleElement
     */
    public final void setStyleElement(TableStyleElement styleElement) {
        this.styleElement = styleElement;
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public final void startDocument() throws SAXException {
        // check stack
        if (!stack.isEmpty()) {
            // Leftover actions from an earlier parse are dropped so that a reused reader starts
            // with no parent.
            stack.clear();
        }
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException {

        TableStyleTagActions helper = null;
        
        // parent
        TableStyleTagActions parent = null;

        if (stack.isEmpty()) {
            parent = null;
        } else {
            parent = stack.peek();
        }
        
        if(localName.equals("tblStyle")) {
            helper = new TblStyleAction(localName, parent, this);
        }

        if(localName.equals("tblStyleLst")) {
            helper = new TblStyleLstAction(localName, parent, this);
        }
                    
        // Only tblStyle and tblStyleLst set helper before this point, so the remaining names are
        // considered only in temporary-style mode; the names below are distinct, so at most one
        // branch matches.
        if(helper == null && isTemporaryStyle){
            // bandxx
            if(localName.equals("wholeTbl")){
                helper = new WholeTblAction(localName, parent, this);
            }
            
            if(localName.equals("band1H")){
                helper = new Band1HAction(localName, parent, this);
            }
            if(localName.equals("band1V")){
                helper = new Band1VAction(localName, parent, this);
            }
            if(localName.equals("band2H")){
                helper = new Band2HAction(localName, parent, this);
            }
            if(localName.equals("band2V")){
                helper = new Band2VAction(localName, parent, this);
            }
            // first/last
            if(localName.equals("firstCol")){
                helper = new FirstColAction(localName, parent, this);
            }
            if(localName.equals("firstRow")){
                helper = new FirstRowAction(localName, parent, this);
            }
            if(localName.equals("lastCol")){
                helper = new LastColAction(localName, parent, this);
            }
            if(localName.equals("lastRow")){
                helper = new LastRowAction(localName, parent, this);
            }
            // xxCell
            if(localName.equals("neCell")){
                helper = new NeCellAction(localName, parent, this);
            }
            if(localName.equals("nwCell")){
                helper = new NwCellAction(localName, parent, this);
            }
            if(localName.equals("seCell")){
                helper = new SeCellAction(localName, parent, this);
            }
            if(localName.equals("swCell")){
                helper = new SwCellAction(localName, parent, this);
            }
            // fillRef
            if(localName.equals("fillRef")){
                helper = new FillRefAction(localName, parent, this);
            }
            // colors and color transforms
            if(localName.equals("schemeClr")){
                helper = new SchemeClrAction(localName, parent, this);
            }
            if(localName.equals("alpha")) {
                helper = new AlphaAction(localName, parent, this);
            }
            if(localName.equals("tint")) {
                helper = new TintAction(localName, parent, this);
            }
            if(localName.equals("shade")) {
                helper = new ShadeAction(localName, parent, this);
            }
            if(localName.equals("lum")){
                helper = new LumAction(localName, parent, this);
            }
            if(localName.equals("lumMod")) {
                helper = new LumModAction(localName, parent, this);
            }
            if(localName.equals("satMod")) {
                helper = new SatModAction(localName, parent, this);
            }
            if(localName.equals("lnRef")) {
                helper = new LnRefAction(localName, parent, this);
            }
            if(localName.equals("font")) {
                helper = new FontsAction(localName, parent, this);
            }
            if(localName.equals("prstClr")) {
                helper = new PrstClrAction(localName, parent, this);
            }
            if(localName.equals("fontRef")) {
                helper = new FontRefAction(localName, parent, this);
            }
            if(localName.equals("scrgbClr")) {
                helper = new ScrgbClrAction(localName, parent, this);
            }
            // tblBg gets the base action class rather than a dedicated one; pushing it keeps the
            // element on the stack, so its children get it as parent and its end tag is matched.
            if (localName.equals("tblBg")) {
                // passed
                helper = new TableStyleTagActions(localName, parent, this);
            }
            // ln/prstDash
            if (localName.equals("ln")) {
                helper = new LnAction(localName, parent, this);
            }
            if(localName.equals("prstDash")){
                helper = new PrstDashAction(localName, parent, this);
            }
            // tcTxStyle
            if(localName.equals("tcTxStyle")){
                helper = new TcTxStyleAction(localName, parent, this);
            }

            // Fill
            if (localName.equals("tcBdr") || localName.equals("tcStyle") || localName.equals("fill") || 
                    localName.equals("noFill") || localName.equals("solidFill")) {
                // passed
                helper = new TableStyleTagActions(localName, parent, this);
            }
            
            // tcBdr
            if(localName.equals("top") || localName.equals("bottom") || localName.equals("left") || localName.equals("right") ||
                    localName.equals("tl2br") || localName.equals("tr2bl") || localName.equals("insideH") || localName.equals("insideV")) {
                // passed
                helper = new TableStyleTagActions(localName, parent, this);
            }
            
            // tcStyle
            if(localName.equals("bevel") || localName.equals("effect") || localName.equals("effectRef")) {
                // passed
                helper = new TableStyleTagActions(localName, parent, this);
            }
            
            // Names still unmatched in temporary mode are only logged; nothing is pushed, so
            // endElement() ignores their end tags.
            if(helper == null){
                TFLog.debug(TFLog.Category.SHOW, "Grrrrrrrrrr..");
                TFLog.debug(TFLog.Category.SHOW, " -> "+localName);
                TFLog.debug(TFLog.Category.SHOW, "Grrrrrrrrrr..");
            }
            
        }

        // prepare
        if (helper != null) {
            // start() receives the attributes before the action is pushed, so during start() the
            // stack top is still the parent.
            helper.start(attrs);
            stack.push(helper);
        }
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public final void endElement(String uri, String localName, String name) throws SAXException {
        // Only the innermost open action can be closed; a mismatched end tag, such as one for an
        // element that got no action, leaves the stack untouched.
        if (stack.peek().localName.equals(localName)) {
            TableStyleTagActions tagActions = stack.pop();
            // end() runs after the pop, so during it the stack top is already the parent action.
            tagActions.end();
        }
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public final void characters(char[] ch, int offset, int len) throws SAXException {
        // Element text is never stored; any text left after trimming whitespace only produces an
        // info log line.
        if (len > 0) {
            String str = new String(ch, offset, len).trim();
            if (str.length() > 0) {
                TFLog.info(TFLog.Category.SHOW, "TableStyleReader found unknown element..");
            }
        }
    }
    
}
