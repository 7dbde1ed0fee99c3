/*
 * Handles an insertion-mark element by building an AnnotationProperties of type Word.Insertion and
 * installing it on the properties object the nearest parent tag selects: the run, the table row or
 * the list properties. Any annotation already there is chained as the new mark's parent before the
 * mark goes to handleNewAnnotation with the element's attributes. end pops one entry from
 * annoPropsStack for each closing tag.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.TableRowProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_insAction
  extends CompatTagAction
{
  private final WordprocessingMLHandler wordprocessingMLHandler;

  W_insAction(WordprocessingMLHandler wordprocessingMLHandler)
  {
    this.wordprocessingMLHandler = wordprocessingMLHandler;
  }
  
  @Override
  public final void start(String localName, Attributes attrs)
    throws SAXException
  {
    AnnotationProperties insertionMark = new AnnotationProperties();
    insertionMark.setType("Word.Insertion");
    String parentTag = getNearestParent(this.wordprocessingMLHandler.tagContext);
    AnnotationProperties parentAnnotationProperties = null;
    // For any other parent tag the mark is attached to nothing but is still passed to
    // handleNewAnnotation.
    if (parentTag.equals("rPr"))
    {
      RunProperties runProperties = this.wordprocessingMLHandler.runPrStack.peek();
      parentAnnotationProperties = runProperties.getAnnotationProperties();
      runProperties.setAnnotationProperties(insertionMark);
    }
    else if (parentTag.equals("trPr"))
    {
      TableRowProperties rowProperties = this.wordprocessingMLHandler.trPrStack.peek();
      parentAnnotationProperties = rowProperties.getAnnotationProperties();
      rowProperties.setAnnotationProperties(insertionMark);
    }
    else if (parentTag.equals("numPr"))
    {
      parentAnnotationProperties = this.wordprocessingMLHandler.listPr.getAnnotationProperties();
      this.wordprocessingMLHandler.listPr.setAnnotationProperties(insertionMark);
    }
    // When nothing was installed before, the parent link stays unset.
    if (parentAnnotationProperties != null) {
      insertionMark.setParentProp(parentAnnotationProperties);
    }
    this.wordprocessingMLHandler.handleNewAnnotation(insertionMark, attrs);
  }
  
  @Override
  public final void end(String localName)
    throws SAXException
  {
    this.wordprocessingMLHandler.annoPropsStack.pop();
  }
}
