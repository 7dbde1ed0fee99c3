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

/**
 * Handles the paragraph indentation element: copies left, right, hanging and first-line values
 * into the paragraph properties on top of paraPrStack, then turns character-based indents into
 * absolute values.
 */
final class W_indAction
  extends PPrTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_indAction(WordprocessingMLHandler paramWordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = paramWordprocessingMLHandler;
  }
  
  @Override
  public final void start(String paramString, Attributes paramAttributes)
    throws SAXException
  {
    ParagraphProperties localParagraphProperties = (ParagraphProperties) this.wordprocessingMLHandler.paraPrStack.peek();
    boolean hasLeftChars = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftChars") != null;
    if (hasLeftChars)
    {
      // A leftChars of zero does not override an explicit left value, so left is used; any other
      // leftChars value wins over left.
      if ((CT_Ind.isLeftDefined(paramAttributes)) && (CT_Ind.getLeftChars(paramAttributes) == 0)) {
        localParagraphProperties.setLeft(CT_Ind.getLeft(paramAttributes));
      } else {
        localParagraphProperties.setLeftChars(CT_Ind.getLeftChars(paramAttributes));
      }
    }
    else if (CT_Ind.isLeftDefined(paramAttributes)) {
      localParagraphProperties.setLeft(CT_Ind.getLeft(paramAttributes));
    }
    boolean hasRightChars = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightChars") != null;
    // Character-based right indent takes precedence; the absolute right value is read only when
    // rightChars is absent.
    if (hasRightChars) {
      localParagraphProperties.setRightChars(ST_DecimalNumber.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightChars")));
    } else if (paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right") != null) {
      localParagraphProperties.setRight(ST_SignedTwipsMeasure.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right")));
    }
    boolean hasHangingChars = paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hangingChars") != null;
    // Hanging is checked before first-line, so when both appear only the hanging form is kept.
    if (hasHangingChars) {
      localParagraphProperties.setFirstLineChars(-ST_DecimalNumber.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hangingChars")));
    } else if (paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hanging") != null)
    {
      // A hanging indent is stored as a negative first-line indent, e.g. hanging 360 becomes
      // firstLine -360.
      localParagraphProperties.setFirstLine(-ST_SignedTwipsMeasure.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hanging")));
      // Left is written again here only when no character-based left indent was recorded.
      if ((CT_Ind.isLeftDefined(paramAttributes)) && (localParagraphProperties.getLeftChars() == 0))
        localParagraphProperties.setLeft(CT_Ind.getLeft(paramAttributes));
    }
    else if (paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLineChars") != null) {
      localParagraphProperties.setFirstLineChars(ST_DecimalNumber.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLineChars")));
    } else if (paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLine") != null) {
      localParagraphProperties.setFirstLine(ST_SignedTwipsMeasure.toWriteValue(paramAttributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLine")));
    }
    // When property 8 is not yet defined but 10 is, left is derived from the character count; a
    // count of zero leaves left untouched. Both branches do the same thing.
    if (!localParagraphProperties.isDefined(8)) {
      if (localParagraphProperties.isDefined(10)) {
        if (localParagraphProperties.getListPr() != null)
        {
          int leftChars = localParagraphProperties.getLeftChars();
          if (leftChars != 0) {
            localParagraphProperties.setLeft(WordprocessingMLHandler.getIndentCharValue(leftChars));
          }
        }
        else
        {
          int leftChars = localParagraphProperties.getLeftChars();
          if (leftChars != 0) {
            localParagraphProperties.setLeft(WordprocessingMLHandler.getIndentCharValue(leftChars));
          }
        }
      }
    }
    // Right is recomputed from the character count when 11 is defined; otherwise an existing right
    // value is set again unchanged.
    if (localParagraphProperties.isDefined(11)) {
      localParagraphProperties.setRight(WordprocessingMLHandler.getIndentCharValue(localParagraphProperties.getRightChars()));
    } else if (localParagraphProperties.isDefined(9)) {
      localParagraphProperties.setRight(localParagraphProperties.getRight());
    }
    if (localParagraphProperties.isDefined(13))
    {
      int firstLineChars = localParagraphProperties.getFirstLineChars();
      localParagraphProperties.setFirstLine(WordprocessingMLHandler.getIndentCharValue(firstLineChars));
      // A negative character-based first line with both 8 and 10 defined widens left by that
      // amount, e.g. firstLineChars -2 with leftChars 3 gives left from 5 characters.
      if ((firstLineChars < 0) && (localParagraphProperties.isDefined(8)) && (localParagraphProperties.isDefined(10))) {
        localParagraphProperties.setLeft(WordprocessingMLHandler.getIndentCharValue(-1 * firstLineChars + localParagraphProperties.getLeftChars()));
      }
    }
    else if (localParagraphProperties.isDefined(12))
    {
      int firstLine = localParagraphProperties.getFirstLine();
      // Same widening for an absolute negative first line: left becomes -firstLine plus the width
      // of the left character count.
      if ((firstLine < 0) && (localParagraphProperties.isDefined(8)) && (localParagraphProperties.isDefined(10))) {
        localParagraphProperties.setLeft(-1 * firstLine + WordprocessingMLHandler.getIndentCharValue(localParagraphProperties.getLeftChars()));
      }
    }
    // Drop indents that would not fit into the page of the enclosing section
    if ("p".equals(getNearestGrandParent(this.wordprocessingMLHandler.tagContext)))
    {
      Story.Element paraElement = (Story.Element)this.wordprocessingMLHandler.paraElementStack.peek();
      Story.Element parentElement = paraElement.getParentElement();
      if ((parentElement != null) && (parentElement.getTag().name.equals(XML.Tag.wx_sect.name)))
      {
        // Defaults are used when the pool holds no properties for the section's attributes.
        int pageWidth = SectionProperties.getDefaultInt(11);
        int marginLeft = SectionProperties.getDefaultInt(16);
        int marginRight = SectionProperties.getDefaultInt(18);
        SectionProperties localSectionProperties = this.wordprocessingMLHandler.propsPool.getSectionProperties(parentElement.getAttributes());
        if (localSectionProperties != null)
        {
          pageWidth = localSectionProperties.getWidth();
          marginLeft = localSectionProperties.getPgMarginLeft();
          marginRight = localSectionProperties.getPgMarginRight();
        }
        // Only the magnitude of each indent is compared, so large negative indents are dropped as
        // well as large positive ones.
        if (pageWidth - Math.abs(localParagraphProperties.getLeft()) + marginLeft < 0) {
          localParagraphProperties.remove(8);
        }
        if (marginRight + (pageWidth - Math.abs(localParagraphProperties.getRight())) < 0) {
          localParagraphProperties.remove(9);
        }
        if (pageWidth - Math.abs(localParagraphProperties.getFirstLine()) + marginLeft < 0) {
          localParagraphProperties.remove(12);
        }
      }
    }
  }
}
