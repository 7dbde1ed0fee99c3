/*
 * Holds document summary properties and writes them as one o:DocumentProperties element. Each
 * field becomes a child element only when set, in a fixed order. The exceptions are Revision,
 * TotalTime, Created and LastSaved, which are always written and fall back to 1, 0 and the current
 * time. Text goes out as given, numbers through String.valueOf and dates through DT_date.format.
 * The int setters box their argument after a range check that runs only in debug builds.
 */
package com.tf.write.filter.xmlmodel.o;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;
import com.tf.write.filter.xmlmodel.dt.DT_date;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

/**
 * Document Properties
 * 
 */
public final class O_DocumentProperties implements IXMLExporter {

    /**
     * Text properties. Null leaves the matching element out, while an empty string still writes
     * the element.
     */
    public String _title = null;
    public String _subject = null;
    public String _author = null;
    public String _keywords = null;
    public String _description = null;
    public String _lastAuthor = null;

    /**
     * Null here does not omit the element; instead the defaults 1 and 0 are written.
     */
    public Integer _revision = null;
    public Integer _totalTime = null;

    /**
     * Of the dates, only _lastPrinted is optional. A null _created or _lastSaved is replaced by
     * the time of export.
     */
    public Date _lastPrinted = null;
    public Date _created = null;
    public Date _lastSaved = null;

    /**
     * Document statistics, each written only when non-null.
     */
    public Integer _pages = null;
    public Integer _words = null;
    public Integer _characters = null;
    public String _category = null;
    public String _presentationFormat = null;
    public String _manager = null;
    public String _company = null;
    public String _hyperlinkBase = null;
    public Integer _bytes = null;
    public Integer _lines = null;
    public Integer _paragraphs = null;
    public Integer _charactersWithSpaces = null;
    public String _version = null;

    private Hashtable __customProperties = new Hashtable();

    
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer writer)
    throws InvalidFormatException, IOException {
        // Every child below is nested inside this element, which the last writeEndElement closes.
        writer.writeStartElement("o:DocumentProperties");
        if (this._title != null) {
            writer.writeStartElement("o:Title");
            writer.writeCharacters(this._title);
            writer.writeEndElement();
        }

        if (this._subject != null) {
            writer.writeStartElement("o:Subject");
            writer.writeCharacters(this._subject);
            writer.writeEndElement();
        }

        if (this._author != null) {
            writer.writeStartElement("o:Author");
            writer.writeCharacters(this._author);
            writer.writeEndElement();
        }

        if (this._keywords != null) {
            writer.writeStartElement("o:Keywords");
            writer.writeCharacters(this._keywords);
            writer.writeEndElement();
        }

        if (this._description != null) {
            writer.writeStartElement("o:Description");
            writer.writeCharacters(this._description);
            writer.writeEndElement();
        }

        if (this._lastAuthor != null) {
            writer.writeStartElement("o:LastAuthor");
            writer.writeCharacters(this._lastAuthor);
            writer.writeEndElement();
        }

        // Always written, so the output carries a revision even when none was set; a null
        // _revision gives "1".
        writer.writeStartElement("o:Revision");

        if (this._revision != null) {
            writer.writeCharacters(String.valueOf(this._revision));
        } else {
            writer.writeCharacters(String.valueOf(1));
        }

        writer.writeEndElement();

        writer.writeStartElement("o:TotalTime");

        if (this._totalTime != null) {
            writer.writeCharacters(String.valueOf(this._totalTime));
        } else {
            writer.writeCharacters(String.valueOf(0));
        }

        writer.writeEndElement();

        if (this._lastPrinted != null) {
            writer.writeStartElement("o:LastPrinted");
            writer.writeCharacters(DT_date.format(this._lastPrinted));
            writer.writeEndElement();
        }

        writer.writeStartElement("o:Created");

        if (this._created != null) {
            writer.writeCharacters(DT_date.format(this._created));
        } else {
            // Each default uses its own new Date(), so Created and LastSaved can differ by the
            // time that passes between the two calls.
            writer.writeCharacters(DT_date.format(new Date()));
        }

        writer.writeEndElement();
        writer.writeStartElement("o:LastSaved");

        if (this._lastSaved != null) {
            writer.writeCharacters(DT_date.format(this._lastSaved));
        } else {
            writer.writeCharacters(DT_date.format(new Date()));
        }

        writer.writeEndElement();

        // From here on every element is optional, and nothing is written for a null field.
        if (this._pages != null) {
            writer.writeStartElement("o:Pages");
            writer.writeCharacters(String.valueOf(this._pages));
            writer.writeEndElement();
        }

        if (this._words != null) {
            writer.writeStartElement("o:Words");
            writer.writeCharacters(String.valueOf(this._words));
            writer.writeEndElement();
        }

        if (this._characters != null) {
            writer.writeStartElement("o:Characters");
            writer.writeCharacters(String.valueOf(this._characters));
            writer.writeEndElement();
        }

        if (this._category != null) {
            writer.writeStartElement("o:Category");
            writer.writeCharacters(this._category);
            writer.writeEndElement();
        }

        if (this._presentationFormat != null) {
            writer.writeStartElement("o:PresentationFormat");
            writer.writeCharacters(this._presentationFormat);
            writer.writeEndElement();
        }

        if (this._manager != null) {
            writer.writeStartElement("o:Manager");
            writer.writeCharacters(this._manager);
            writer.writeEndElement();
        }

        if (this._company != null) {
            writer.writeStartElement("o:Company");
            writer.writeCharacters(this._company);
            writer.writeEndElement();
        }

        if (this._hyperlinkBase != null) {
            writer.writeStartElement("o:HyperlinkBase");
            writer.writeCharacters(this._hyperlinkBase);
            writer.writeEndElement();
        }

        if (this._bytes != null) {
            writer.writeStartElement("o:Bytes");
            writer.writeCharacters(String.valueOf(this._bytes));
            writer.writeEndElement();
        }

        if (this._lines != null) {
            writer.writeStartElement("o:Lines");
            writer.writeCharacters(String.valueOf(this._lines));
            writer.writeEndElement();
        }

        if (this._paragraphs != null) {
            writer.writeStartElement("o:Paragraphs");
            writer.writeCharacters(String.valueOf(this._paragraphs));
            writer.writeEndElement();
        }

        if (this._charactersWithSpaces != null) {
            writer.writeStartElement("o:CharactersWithSpaces");
            writer.writeCharacters(String.valueOf(this._charactersWithSpaces));
            writer.writeEndElement();
        }

        if (this._version != null) {
            writer.writeStartElement("o:Version");
            writer.writeCharacters(this._version);
            writer.writeEndElement();
        }

        // Closes o:DocumentProperties; every child must be written before this call.
        writer.writeEndElement();
    }

    /**
     * The check, active only when Debug.DEBUG is set, allows 0 here, so set_characters(0) is
     * valid. Assigning the public field directly skips the check altogether.
     */
    public final void set_characters(int _characters) {
        if (Debug.DEBUG) Debug.ASSERT(_characters >= 0, "Invalid characters....", true);
        this._characters = new Integer(_characters);
    }

    public final void set_charactersWithSpaces(int _charactersWithSpaces) {
        if (Debug.DEBUG) Debug.ASSERT(_charactersWithSpaces >= 0, "Invalid charactersWithSpaces...", true);
        this._charactersWithSpaces = new Integer(_charactersWithSpaces);
    }

    /**
     * Pages must be at least 1, which is stricter than the counts that allow 0.
     */
    public final void set_pages(int _pages) {
        if (Debug.DEBUG) Debug.ASSERT(_pages > 0, "Invalid pages...", true);
        this._pages = new Integer(_pages);
    }

    /**
     * Revision must be at least 1, in line with the default of 1 written when none is set.
     */
    public final void set_revision(int _revision) {
        if (Debug.DEBUG) Debug.ASSERT(_revision > 0, "Invalid revision...", true);
        this._revision = new Integer(_revision);
    }

    /**
     * Total time may be 0, which is also the default exported when it is unset.
     */
    public final void set_totalTime(int _totalTime) {
        if (Debug.DEBUG) Debug.ASSERT(_totalTime >= 0, "Invalid totalTime...", true);
        this._totalTime = new Integer(_totalTime);
    }

    public final void set_words(int _words) {
        if (Debug.DEBUG) Debug.ASSERT(_words >= 0, "Invalid words...", true);
        this._words = new Integer(_words);
    }
}
