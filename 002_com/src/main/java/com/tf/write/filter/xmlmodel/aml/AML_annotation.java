/*
 * Serializes one annotation as an aml:annotation element, optionally wrapped in StartFragment and
 * EndFragment processing instructions. Callers fill the public fields, may build the author and
 * initials piece by piece through the append methods, and then call exportXML. exportXML writes
 * the attributes in a fixed order, maps the numeric kind to a w:type string, and exports the
 * nested content only when it holds something.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

public abstract class AML_annotation implements IXMLExporter {
    public AML_content content = null;
    public String _id = null;
    public String _author = null;
    public HDate _createdate = null;
    public String _initials = null;
    public String _name = null;
    /**
     * Kind code fixed at construction, from 0 to 8. exportXML maps it to a w:type value; for
     * example, 3 gives Word.Bookmark.Start.
     */
    public int _type = -1;
    /**
     * Column range where a negative value means unset. Once either bound is at least 0, exportXML
     * writes both: colFirst 2 with colLast -1 gives w:col-first "2" and w:col-last "-1".
     */
    public int colFirst = -1;
    public int colLast = -1;
    public String original = null;
    
    /**
     * Both flags default to false and must be set before exportXML to take effect.
     */
    private boolean startFragment = false;
    private boolean endFragment = false;

    /**
     * Once this buffer is non-empty, its text replaces the plain field on export.
     */
    private StringBuffer _authorBuffer = new StringBuffer();
    private StringBuffer _initialBuffer = new StringBuffer();

    /**
     * The range check runs only when Debug.DEBUG is set. Otherwise any value is stored, and an
     * unknown kind is only caught later in exportXML.
     */
    public AML_annotation(int type) {
        if (Debug.DEBUG) {
            switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            default:
                Debug.ASSERT(false, "not support", true);
                break;
            }
        }

        this._type = type;
    }

    /**
     * Write the object's XML text to SimpleXmlSerializer.
     */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer writer) throws InvalidFormatException, IOException {
        if (Debug.DEBUG) {
            Debug.ASSERT(this._id != null, "id must be assigned..", true);
        }
        // StartFragment goes before the start element and EndFragment after the end element, so
        // together they enclose the whole annotation.
        if (startFragment == true) {
            writer.writeProcessingInstruction("StartFragment");
        }
        
        writer.writeStartElement("aml:annotation");

        if (this._id != null) {
            writer.writeAttribute("aml:id", this._id);
        }
        if (get_author() != null) {
            writer.writeAttribute("aml:author", get_author());
        }
        if (this._createdate != null) {
            // The quoted T and Z in the pattern are written literally, between the date and time
            // parts and after the time.
            writer.writeAttribute("aml:createdate", this._createdate.format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }
        switch (_type) {
        case 0:
            writer.writeAttribute("w:type", "Word.Comment");
            break;
        case 1:
            writer.writeAttribute("w:type", "Word.Comment.Start");
            break;
        case 2:
            writer.writeAttribute("w:type", "Word.Comment.End");
            break;
        case 3:
            writer.writeAttribute("w:type", "Word.Bookmark.Start");
            break;
        case 4:
            writer.writeAttribute("w:type", "Word.Bookmark.End");
            break;
        case 5:
            writer.writeAttribute("w:type", "Word.Formatting");
            break;
        case 6:
            writer.writeAttribute("w:type", "Word.Insertion");
            break;
        case 7:
            writer.writeAttribute("w:type", "Word.Deletion");
            break;
        case 8:
            writer.writeAttribute("w:type", "Word.Numbering");
            break;
        default:
            Debug.ASSERT(false, "not support", true);
            // Reached only for a kind outside 0 to 8. By this point the start element and the id,
            // author and date attributes have already been written.
            throw new InvalidFormatException();
        }
        if (get_initials() != null) {
            writer.writeAttribute("w:initials", get_initials());
        }
        if (this._name != null) {
            writer.writeAttribute("w:name", this._name);
        }
        if ((this.colFirst >= 0) || (this.colLast >= 0)) {
            writer.writeAttribute("w:col-first", Integer.toString(this.colFirst));
            writer.writeAttribute("w:col-last", Integer.toString(this.colLast));
        }
        if (this.original != null) {
            writer.writeAttribute("w:original", this.original);
        }

        if (this.content != null) {
            final AML_content inner = this.content;
            // content of a known kind is skipped when it holds nothing
            final boolean empty = inner instanceof HParaContent ? ((HParaContent) inner).getParaLevelElement().isEmpty()
                    : inner instanceof HParaPropContent ? ((HParaPropContent) inner).pPr == null
                    : inner instanceof HRunContent ? ((HRunContent) inner).runs.isEmpty()
                    : inner instanceof HRunPropContent ? ((HRunPropContent) inner).rPr == null
                    : inner instanceof HSectPropContent ? ((HSectPropContent) inner).sectPr == null
                    : inner instanceof HTablePropContent ? ((HTablePropContent) inner).tblPr == null
                    : inner instanceof HTblCellPropContent ? ((HTblCellPropContent) inner).tcPr == null
                    : inner instanceof HTblRowPropContent && ((HTblRowPropContent) inner).trPr == null;
            // A content subclass not tested above never counts as empty, because the last test in
            // the chain is false for it, so its content is always exported. For HParaContent only
            // its own vector is checked, so elements that were routed into its border group do not
            // count.
            if (!empty) {
                this.content.exportXML(document, writer);
            }
        }

        writer.writeEndElement();
        
        if (endFragment == true) {
            writer.writeProcessingInstruction("EndFragment");
        }
    }

    /** Get the author for export */
    public final String get_author() {
        // Appended text wins whenever there is any. For example, append_author("ab") then
        // append_author("cd") returns "abcd" whatever _author holds. With nothing appended, the
        // field is returned, and a null field leaves out the attribute.
        return (_authorBuffer.length() > 0) ? _authorBuffer.toString() : _author;
    }

    /** Get the initials for export */
    public final String get_initials() {
        return (_initialBuffer.length() > 0) ? _initialBuffer.toString() : _initials;
    }

    public final void append_author(String _author) {
        // Calls are joined in order with no separator. A null argument adds the four characters
        // null, as StringBuffer.append does.
        _authorBuffer.append(_author);
    }

    public final void append_initials(String _initials) {
        _initialBuffer.append(_initials);
    }
    
    public final void setStartFragment(boolean value) {
        startFragment = value;
    }
    
    public final void setEndFragment(boolean value) {
        endFragment = value;
    }

}
