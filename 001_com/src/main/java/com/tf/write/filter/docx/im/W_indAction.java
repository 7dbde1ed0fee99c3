/*
 * Reads the indentation attributes (left, right, hanging, first line, and their Chars forms) into
 * the paragraph properties on top of paraPrStack. It then derives the plain values from the
 * character-based ones through WordprocessingMLHandler.getIndentCharValue. Attributes are read
 * first so the later passes see both what this element set and what the properties already held.
 * Hanging attributes are stored as negated first-line values, so one first-line field carries both
 * signs. When the paragraph's parent element is a wx_sect element, indents that would overrun that
 * section's page are removed again.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_Ind;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_indAction
  extends PPrTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_indAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    ParagraphProperties paraProperties = this.wordprocessingMLHandler.paraPrStack.peek();
    // A leftChars of 0 does not override an explicit left: with leftChars 0 and left present, left
    // is taken from CT_Ind.getLeft, while any non-zero leftChars is stored and left is ignored
    // here. Without leftChars, left is used alone when defined.
    boolean hasLeftChars = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftChars") != null;
    if (hasLeftChars)
    {
      if ((CT_Ind.isLeftDefined(attrs)) && (CT_Ind.getLeftChars(attrs) == 0)) {
        paraProperties.setLeft(CT_Ind.getLeft(attrs));
      } else {
        paraProperties.setLeftChars(CT_Ind.getLeftChars(attrs));
      }
    }
    else if (CT_Ind.isLeftDefined(attrs)) {
      paraProperties.setLeft(CT_Ind.getLeft(attrs));
    }
    // rightChars, when present, takes precedence over right, and the two go to separate fields.
    boolean hasRightChars = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightChars") != null;
    if (hasRightChars) {
      paraProperties.setRightChars(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightChars")));
    } else if (attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right") != null) {
      paraProperties.setRight(ST_SignedTwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right")));
    }
    // Hanging forms are checked before first-line forms, so when both appear only the hanging one
    // is kept; hangingChars 100 stores firstLineChars -100.
    boolean hasHangingChars = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hangingChars") != null;
    if (hasHangingChars) {
      paraProperties.setFirstLineChars(-ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hangingChars")));
    } else if (attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hanging") != null)
    {
      paraProperties.setFirstLine(-ST_SignedTwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hanging")));
      // Left is written again from the attribute only if no character-based left is stored, that
      // is getLeftChars() returns 0.
      if ((CT_Ind.isLeftDefined(attrs)) && (paraProperties.getLeftChars() == 0))
        paraProperties.setLeft(CT_Ind.getLeft(attrs));
    }
    else if (attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLineChars") != null) {
      paraProperties.setFirstLineChars(ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLineChars")));
    } else if (attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLine") != null) {
      paraProperties.setFirstLine(ST_SignedTwipsMeasure.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLine")));
    }
    // Second pass: when property 8 is not defined but 10 is, a non-zero leftChars is converted
    // through getIndentCharValue and written to left, with or without list properties.
    if (!paraProperties.isDefined(8)) {
      if (paraProperties.isDefined(10)) {
        if (paraProperties.getListPr() != null)
        {
          int leftChars = paraProperties.getLeftChars();
          if (leftChars != 0) {
            paraProperties.setLeft(WordprocessingMLHandler.getIndentCharValue(leftChars));
          }
        }
        else
        {
          int leftChars = paraProperties.getLeftChars();
          if (leftChars != 0) {
            paraProperties.setLeft(WordprocessingMLHandler.getIndentCharValue(leftChars));
          }
        }
      }
    }
    // When property 11 is defined, the stored rightChars is converted and overrides right;
    // otherwise a defined property 9 keeps its right value.
    if (paraProperties.isDefined(11)) {
      paraProperties.setRight(WordprocessingMLHandler.getIndentCharValue(paraProperties.getRightChars()));
    } else if (paraProperties.isDefined(9)) {
      paraProperties.setRight(paraProperties.getRight());
    }
    if (paraProperties.isDefined(13))
    {
      int firstLineChars = paraProperties.getFirstLineChars();
      paraProperties.setFirstLine(WordprocessingMLHandler.getIndentCharValue(firstLineChars));
      // A negative firstLineChars is a hanging indent; with properties 8 and 10 both defined, left
      // is recomputed from the hanging chars plus leftChars, e.g. firstLineChars -100 and
      // leftChars 200 give getIndentCharValue(300).
      if ((firstLineChars < 0) && (paraProperties.isDefined(8)) && (paraProperties.isDefined(10))) {
        paraProperties.setLeft(WordprocessingMLHandler.getIndentCharValue(-1 * firstLineChars + paraProperties.getLeftChars()));
      }
    }
    else if (paraProperties.isDefined(12))
    {
      int firstLine = paraProperties.getFirstLine();
      if ((firstLine < 0) && (paraProperties.isDefined(8)) && (paraProperties.isDefined(10))) {
        // Same adjustment for the plain first-line value: firstLine -360 with leftChars 100 gives
        // left = 360 + getIndentCharValue(100).
        paraProperties.setLeft(-1 * firstLine + WordprocessingMLHandler.getIndentCharValue(paraProperties.getLeftChars()));
      }
    }
    // Drop indents that would not fit into the page of the enclosing section
    if ("p".equals(getNearestGrandParent(this.wordprocessingMLHandler.tagContext)))
    {
      Story.Element paraElement = this.wordprocessingMLHandler.paraElementStack.peek();
      Story.Element parentElement = paraElement.getParentElement();
      if ((parentElement != null) && (parentElement.getTag().name.equals(XML.Tag.wx_sect.name)))
      {
        // SectionProperties defaults are used when the pool holds no section properties for the
        // parent's attributes.
        int pageWidth = SectionProperties.getDefaultInt(11);
        int marginLeft = SectionProperties.getDefaultInt(16);
        int marginRight = SectionProperties.getDefaultInt(18);
        SectionProperties sectionProperties = this.wordprocessingMLHandler.propsPool.getSectionProperties(parentElement.getAttributes());
        if (sectionProperties != null)
        {
          pageWidth = sectionProperties.getWidth();
          marginLeft = sectionProperties.getPgMarginLeft();
          marginRight = sectionProperties.getPgMarginRight();
        }
        // Absolute values are compared, so negative indents are checked too: pageWidth 12240,
        // marginLeft 1800 and left -15000 give 12240 - 15000 + 1800 = -960, so property 8 is
        // removed.
        if (pageWidth - Math.abs(paraProperties.getLeft()) + marginLeft < 0) {
          paraProperties.remove(8);
        }
        // The right and first-line checks follow the same pattern with marginRight and marginLeft;
        // each removal is decided on its own.
        if (marginRight + (pageWidth - Math.abs(paraProperties.getRight())) < 0) {
          paraProperties.remove(9);
        }
        if (pageWidth - Math.abs(paraProperties.getFirstLine()) + marginLeft < 0) {
          paraProperties.remove(12);
        }
      }
    }
  }
}
