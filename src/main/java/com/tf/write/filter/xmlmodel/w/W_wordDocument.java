package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.ListManager;
import com.tf.write.filter.xmlmodel.o.O_CustomDocumentProperties;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;
import com.tf.write.filter.xmlmodel.vml.IBgPict;
import com.tf.write.filter.xmlmodel.vml.SBinMgr;
import com.tf.write.filter.xmlmodel.vml.W_docOleData;
import com.tf.write.filter.xmlmodel.wx.WX_sect;

import java.io.IOException;

/**
 * The root of the WordprocessingML (2003 XML) model of a document (w:wordDocument): the document
 * properties, fonts, lists, styles, settings and the body, and the context that the elements use
 * while they are written (where pictures go, which story is being written).
 */
public final class W_wordDocument implements IXMLExporter {

    /**
     * The parts are created up front, so exportXML can call them without null checks; only
     * _docOleData and _bgPict may stay null.
     */
    public O_DocumentProperties _oDocumentProperties = new O_DocumentProperties();
    public O_CustomDocumentProperties _oCustomDocumentProperties = new O_CustomDocumentProperties();
    public W_fonts _fonts = new W_fonts();
    public W_lists _lists = new W_lists();
    public W_styles _styles = new W_styles();
    /**
     * Null leaves the element out of the output.
     */
    public W_docOleData _docOleData = null;
    public IBgPict _bgPict = null;
    public W_docPr _docPr = new W_docPr();
    public W_body _body = new W_body();

    /** The binary data (pictures, OLE data) of the document. */
    public SBinMgr _binMgr = new SBinMgr();

    /** The list properties met while the document is written. */
    public ListManager.ListPrSet _listPrSet = null;

    /** The story being written: 1 the main text; other values for headers, notes, comments... */
    public int _area = 1;

    /** The base of the addresses of the pictures written next to the document, or null. */
    public String _baseURL = null;

    /** The folder where the pictures of an HTML export go. */
    public String _htmlTargetDir = null;

    /** The name of the picture folder under the target folder. */
    public String _imageFolderName = null;

    /** Adds a style to the style table (w:styles); a default style is also the default of its type. */
    public final void addStyle(W_style style) {
        String id = style.get_styleId();
        // A new id is added to the index list and counted once; a style that replaces one with the
        // same id keeps its place and does not raise the count.
        if (!_styles.__tbl.containsKey(id)) {
            _styles.__indexTbl.add(id);
            _styles.__styleCount++;
        }
        _styles.__tbl.put(id, style);
        // The flag may be unset (null), which counts as not default.
        Boolean isDefault = style.is_default();
        if (isDefault != null && isDefault.booleanValue()) {
            // Keyed by style type, so a later default style of the same type replaces an earlier
            // one.
            _styles.__default.put(Integer.valueOf(style._type), style);
        }
    }

    public final void add_section(WX_sect section) {
        _body.add_section(section);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        // The children are written in this fixed order inside w:wordDocument, each given this
        // document as context.
        serializer.writeStartElement("w:wordDocument");
        _oDocumentProperties.exportXML(this, serializer);
        _oCustomDocumentProperties.exportXML(this, serializer);
        _fonts.exportXML(this, serializer);
        _lists.exportXML(this, serializer);
        _styles.exportXML(this, serializer);
        if (_docOleData != null) {
            _docOleData.exportXML(this, serializer);
        }
        if (_bgPict != null) {
            _bgPict.exportXML(this, serializer);
        }
        _docPr.exportXML(this, serializer);
        _body.exportXML(this, serializer);
        serializer.writeEndElement();
    }
}
