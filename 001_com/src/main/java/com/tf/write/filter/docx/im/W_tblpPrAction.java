/*
 * Reads the floating-table position attributes of a table-properties element into a new
 * TablePositioningProperties object. Ten attributes are checked, each in the WordprocessingML main
 * namespace, and a setter is called only for those present. Distances and offsets go through the
 * twips converters, and anchors and alignments go through their enumeration types. Unless the
 * object then reports itself empty, it is added to the handler's shared property pool, and the
 * returned index is stored on the table properties at the top of tblPrStack. That stack entry must
 * already have been pushed by an enclosing action before this element starts.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_HAnchor;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.filter.docx.types.ST_VAnchor;
import com.tf.write.filter.docx.types.ST_XAlign;
import com.tf.write.filter.docx.types.ST_YAlign;
import com.tf.write.model.properties.TablePositioningProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Takes its parent-tag filter from TblPrTagAction, because the constructor passes no parent list
 * of its own.
 */
final class W_tblpPrAction extends TblPrTagAction
{
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tblpPrAction(WordprocessingMLHandler wordprocessingMLHandler)
    {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    

    @Override
    public final void start(final String name, final Attributes attributes) throws SAXException
    {
      
        // Starts fresh for every element, so no value carries over from an earlier table's
        // positioning.
        final TablePositioningProperties positioningProperties = new TablePositioningProperties();

        // Each attribute is read twice, once to test it and once to convert it, so a converter is
        // never handed an absent (null) attribute.
        boolean hasLeftFromText = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftFromText") != null;
        if (hasLeftFromText)
        {
        	// The four text-wrap distances use the unsigned twips converter, while tblpX and tblpY
        	// below use the signed one so that an offset can be negative.
        	positioningProperties.setLeftFromText(ST_TwipsMeasure.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftFromText")));
        }

        boolean hasRightFromText = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightFromText") != null;
        if (hasRightFromText)
        {
        	positioningProperties.setRightFromText(ST_TwipsMeasure.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightFromText")));
        }

        boolean hasTopFromText = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "topFromText") != null;
        if (hasTopFromText)
        {
        	positioningProperties.setTopFromText(ST_TwipsMeasure.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "topFromText")));
        }

        boolean hasBottomFromText = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottomFromText") != null;
        if (hasBottomFromText)
        {
        	positioningProperties.setBottomFromText(ST_TwipsMeasure.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottomFromText")));
        }

        boolean hasVertAnchor = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertAnchor") != null;
        if (hasVertAnchor)
        {
        	// Anchor strings are first mapped to an enumeration constant by constant(...), and
        	// toWriteValue then gives the model's code for that constant.
        	positioningProperties.setVAnchorValue(ST_VAnchor.constant(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertAnchor")).toWriteValue());
        }

        boolean hasHorzAnchor = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "horzAnchor") != null;
        if (hasHorzAnchor)
        {
        	positioningProperties.setHAnchorValue(ST_HAnchor.constant(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "horzAnchor")).toWriteValue());
        }

        boolean hasTblpXSpec = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpXSpec") != null;
        if (hasTblpXSpec)
        {
        	// The alignment (tblpXSpec) and the numeric offset (tblpX) are stored independently,
        	// and nothing here decides which of the two wins when both are given.
        	positioningProperties.setTblpXSpec(ST_XAlign.constant(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpXSpec")).toWriteValue());
        }

        boolean hasTblpX = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpX") != null;
        if (hasTblpX)
        {
        	positioningProperties.setTblpX(ST_SignedTwipsMeasure.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpX")));
        }

        boolean hasTblpYSpec = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpYSpec") != null;
        if (hasTblpYSpec)
        {
        	positioningProperties.setTblpYSpec(ST_YAlign.constant(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpYSpec")).toWriteValue());
        }

        boolean hasTblpY = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpY") != null;
        if (hasTblpY)
        {
        	positioningProperties.setTblpY(ST_SignedTwipsMeasure.toWriteValue(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpY")));
        }

        // An element that sets none of the attributes adds no pool entry and leaves the table
        // properties as they were.
        if (!positioningProperties.isEmpty())
        {
        	// The model refers to properties by their pool index rather than by the object, so the
        	// index is what is recorded on the table.
        	int tlbpIndex = wordprocessingMLHandler.propsPool.addTablePositioningProperties(positioningProperties);
            wordprocessingMLHandler.tblPrStack.peek().setTablePositioningProperties(tlbpIndex);
        }
    }
}
