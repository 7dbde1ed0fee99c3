package com.tf.write.model;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.undo.ElementEdit;

import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.undo.UndoableEdit;

public class Story {
  /** Document */
  public Document document;

  /** id */
  public int id;

  /** Content of this story */
  public Content content;
  
  /** Root element */
  public Element rootElement;

  /** Element buffer that applies structural edits. */
  public ElementBuffer buffer;

  /** Whether the content root element is closed. */
  protected boolean contentRootClosed = false;

  /** Main constructor. */
  public Story(XML tag, Document doc, int id) {
    this.id = id;
    document = doc;
    
    content = new GapContent();
    rootElement = createBranchElement(tag, null);
    buffer = new ElementBuffer(rootElement);
  }

  public Element getContentRootElement() {
    return rootElement;
  }

  public Element getContentRootElement(int page) {
    return rootElement;
  }

  /**
   * Creates a position within the content that will track change as the
   * content is mutated.
   */
  public final synchronized Position createPosition(int offs) throws BadLocationException {
    return content.createPosition(offs);
  }

  /**
   * Creates a leaf element with the given tag and parent.
   */
  public final LeafElement createLeafElement(XML tag, Element parent) {
    return new LeafElement(tag, parent);
  }

  /**
   * Creates a branch element with the given tag and parent.
   */
  public final BranchElement createBranchElement(XML tag, Element parent) {
    return new BranchElement(tag, parent);
  }

  /**
   * Returns the length of the range represented by this model.
   * Currently, internally it returns the length of the content itself - 1.
   * 
   * @return the length
   */
  public final int getLength() {
    return content.length() - 1;
  }

  /**
   * Pulls out a segment from the document.
   * 
   * @param offset The starting position >= 0
   * @param length number of chars to retrieve >= 0
   * @param txt Segment to load with the result
   * @exception BadLocationException on illegal input ranges
   */
  public final void getText(int offset, int length, Segment txt) throws BadLocationException {
    if (length < 0)
      throw new BadLocationException("Length must be positive", length);
    content.getChars(offset, length, txt);
  }

  /**
   * Pulls out a string of text of a requested length from the document. This method can throw an
   * exception if specified range is invalid.
   * 
   * @param offset location to start the retrieval (>= 0)
   * @param length number of chars to retrieve (>= 0)
   * @return String contains retrieved range.
   * @throws BadLocationException Invalid range
   */
  public final String getText(int offset, int length) throws BadLocationException {
    if (length < 0)
      throw new BadLocationException("Length must be positive", length);
    return content.getString(offset, length);
  }

  /**
   * Inserts a string into the content and returns the resulting edit.
   */
  final UndoableEdit insertString(int offset, String insertedString) throws BadLocationException {

    return content.insertString(offset, insertedString);
  }

  /**
   * Removes part of the content and returns an UndoableEdit if the remove succeeded.
   */
  final UndoableEdit remove(int offset, int length) throws BadLocationException {
    return content.remove(offset, length);
  }

  /**
   * Appends a string at the end of the content.
   */
  public final void addString(String insertedString) throws BadLocationException {
    insertString(getLength(), insertedString);
  }

  /**
   * Hook for preparing the content root element; does nothing by default.
   */
  public void prepareContentRootElement() {

  }

  /**
   * Closes a contentRootElement.
   */
  public final void closeContentRootElement() {
    contentRootClosed = true;
  }

  /**
   * Returns the leaf element that represents the character at the given position
   * 
   * @param pos the given position
   * @return the leaf element
   */
  public final LeafElement getLeafElement(int pos) {
    Element elem;
    for (elem = rootElement; !elem.isLeaf();) {
      int index = elem.getElementIndex(pos);
      elem = elem.getElement(index);
    }
    return (LeafElement) elem;
  }

  /**
   * Returns the section element that represents the character at the given position
   * 
   * @param pos the given position
   * @return the section element, wx:sect
   */
  public final Element getSectionElement(int pos) {
    return getMatchNameElement(pos, XML.Tag.wx_sect, false);
  }

  /**
   * Returns the w:tbl element that represents the character at the given position
   * 
   * @param pos given position
   * @return w:tbl element
   */
  public final Element getTableElement(int pos) {
    return getMatchNameElement(pos, XML.Tag.w_tbl, false);
  }

  /**
   * Gets a table element from an offset.
   * 
   * @param pos the offset of a table or an offset within a table.
   * @param fromRoot if the value as 'true', get the table element from the uppermost element of
   *        this story.
   * @return an w:tbl element.
   */
  public final Element getTableElement(int pos, boolean fromRoot) {
    return getMatchNameElement(pos, XML.Tag.w_tbl, fromRoot);
  }

  /**
   * Gets a row element from an offset.
   * 
   * @param pos the offset of a row or offset within a row.
   * @return an w:tr element.
   */
  public final Element getRowElement(int pos) {
    return getMatchNameElement(pos, XML.Tag.w_tr, false);
  }

  /**
   * Gets a row element from an offset.
   * 
   * @param pos the offset of a row or offset within a row.
   * @param fromRoot if the value as 'true', get the row element from the uppermost element of this
   *        story.
   * @return an w:tr element.
   */
  public final Element getRowElement(int pos, boolean fromRoot) {
    return getMatchNameElement(pos, XML.Tag.w_tr, fromRoot);
  }

  /**
   * Gets a cell element from an offset.
   * 
   * @param pos the offset of a cell or offset within a cell.
   * @return an w:tc element.
   */
  public final Element getCellElement(int pos) {
    return getMatchNameElement(pos, XML.Tag.w_tc, false);
  }

  /**
   * Gets a paragraph element from an offset.
   * 
   * @param pos the offset of a paragraph or offset within a paragraph.
   * @return an w:p element.
   */
  public final Element getParagraphElement(int pos) {
    return getMatchNameElement(pos, XML.Tag.w_p, false);
  }

  /**
   * Gets a content element from an offset.
   * 
   * @param pos the offset of a content of offset within a content.
   * @return an w:r element
   */
  public final Element getContentElement(int pos) {
    return getMatchNameElement(pos, XML.Tag.w_r, false);
  }

  /**
   * Returns the element that contains pos and has a matching tag.
   * 
   * @param pos offset
   * @param tag tag of the element to find
   * @return element that contains pos with a matching tag
   */
  public final Element getMatchNameElement(int pos, XML.Tag tag) {
    return getMatchNameElement(pos, tag, false);
  }

  /**
   * Returns the element that contains pos and has a matching tag.
   * 
   * @param pos offset
   * @param tag tag of the element to find
   * @param fromRoot if the value as 'true', get the element from the uppermost element of this story.
   * @return element that contains pos with a matching tag
   */
  public final Element getMatchNameElement(int pos, XML.Tag tag, boolean fromRoot) {
    Element elem;
    if (fromRoot) {
      for (elem = rootElement; elem != null;) {
        if (elem.tag.equals(tag)) {
          return elem;
        }
        int index = elem.getElementIndex(pos);
        elem = elem.getElement(index);
      }
    } else {
      for (elem = getLeafElement(pos); elem != null;) {
        if (elem.tag.equals(tag)) {
          return elem;
        }

        elem = elem.getParentElement();
      }
    }

    return null;
  }

  /**
   * Repairs the Element structure based on an insert by building the element specs for the
   * inserted text and handing them to the element buffer.
   * 
   * @param chng the change that was presented to the document
   * @param text the inserted text
   * @throws BadLocationException
   */
  public final void insertUpdate(DefaultDocumentEvent chng, String text) throws BadLocationException {
    int attrs = chng.getAttributes();
    int offset = chng.getRange().getStartOffset();
    int length = text.length();

    // Registers a plain run when no attributes are given.
    if (attrs == -1) {
      RunProperties props = new RunProperties();
      props.setRunType(0);

      attrs = document.getPropertiesPool().addRunProperties(props);
    }

    // paragraph at the end of the inserted text.
    Element paragraph = getParagraphElement(offset + length);
    int lastAttribute = paragraph.getAttributes();
    // paragraph at the insert offset.
    Element paragraphElement = getParagraphElement(offset);
    Element prevElement = paragraphElement.getElement(paragraphElement.getElementIndex(offset));

    int lastEndOffset = offset + length;
    boolean atBoundaryLastEnd = false;
    atBoundaryLastEnd = (prevElement.getEndOffset() == lastEndOffset);

    // lastAttribute and prevAttribute are set so that like elements
    // can be merged, it is assumed that all content between
    // lastOffset and lastEndOffset will have the same attributes
    int prevAttribute = prevElement.getAttributes();

    try {
      Segment segment = new Segment();
      Vector<ElementSpec> parseBuffer = new Vector<ElementSpec>();
      // 6: originate
      short joinFractureDirection = 6;
      boolean insertingAfterNewline = false;
      boolean specialInsertCondition = false;
      ElementSpec lastStartSpec = null;

      if (offset > 0 || offset == 0) {
        // Fetch the character before the insert offset.
        if (offset != 0 || (offset != 0 && chng.getRange().getStory() != 0)) {
          getText(offset - 1, 1, segment);
        }

        if (offset == 0 || segment.array[segment.offset] == '\n') {
          insertingAfterNewline = true;
          joinFractureDirection = createSpecsForInsertAfterNewline(paragraph, paragraphElement, lastAttribute, parseBuffer, offset, lastEndOffset);

          // need to determine if last element of new paragraphs
          // should be fractured
          for (int counter = parseBuffer.size() - 1; counter >= 0; counter--) {

            ElementSpec spec = parseBuffer.elementAt(counter);
            // 1: start tag
            if (spec.getType() == 1) {
              lastStartSpec = spec;
              specialInsertCondition = true;
              break;
            }
          }
        }
      }
      if (!insertingAfterNewline) {
        lastAttribute = paragraphElement.getAttributes();
      }

      getText(offset, length, segment);

      char[] txt = segment.array;
      int n = segment.offset + segment.count;

      int lastOffset = segment.offset;
      for (int counter = segment.offset; counter < n; counter++) {
        if (txt[counter] == '\n') {

          int p0 = counter + 1;
          if (p0 - lastOffset == 1) {
            // This is an empty paragraph.
            RunProperties props;
            if (attrs == -1) {
              props = new RunProperties();
            } else {
              props = document.getPropertiesPool().getRunProperties(attrs).clone();
            }
            // Run type 7 is a section break.
            if (attrs != -1 && document.getPropertiesPool().getRunProperties(attrs).getRunType() == 7) {
              // We insert a section break.
              parseBuffer.addElement(new ElementSpec(attrs, (short) 3, 1));
              parseBuffer.addElement(new ElementSpec(-1, (short) 2));
              parseBuffer.addElement(new ElementSpec(-1, (short) 2));
              lastStartSpec = new ElementSpec(lastAttribute, (short) 1, XML.Tag.wx_sect);
              parseBuffer.addElement(lastStartSpec);
              joinFractureDirection = 7;
            } else {
              // We insert a new break.
              props.setRunType(5);
              int breakAttrs = document.getPropertiesPool().addRunProperties(props);
              parseBuffer.addElement(new ElementSpec(breakAttrs, (short) 3, p0 - lastOffset));
              parseBuffer.addElement(new ElementSpec(-1, (short) 2));
              lastStartSpec = new ElementSpec(lastAttribute, (short) 1);
              parseBuffer.addElement(lastStartSpec);
            }
          } else {
            // split
            RunProperties props = document.getPropertiesPool().getRunProperties(attrs).clone();
            props.setRunType(0);
            int runAttrs = document.getPropertiesPool().addRunProperties(props);

            parseBuffer.addElement(new ElementSpec(runAttrs, (short) 3, p0 - 1 - lastOffset));

            RunProperties breakProps = document.getPropertiesPool().getRunProperties(attrs).clone();
            breakProps.setRunType(5);
            int breakAttrs = document.getPropertiesPool().addRunProperties(breakProps);
            parseBuffer.addElement(new ElementSpec(breakAttrs, (short) 3, 1));
            parseBuffer.addElement(new ElementSpec(-1, (short) 2));
            lastStartSpec = new ElementSpec(lastAttribute, (short) 1);
            parseBuffer.addElement(lastStartSpec);
            attrs = runAttrs;
          }
          lastOffset = p0;
        } else if (txt[counter] == '\u0001' || txt[counter] == '\t' || txt[counter] == '\u000B') {
          specialInsertCondition = true;
        }
      }

      if (lastOffset < n) {

        // Need to create a new Spec for the trailing data.
        parseBuffer.addElement(new ElementSpec(attrs, (short) 3, n - lastOffset));
      }

      ElementSpec firstSpec = parseBuffer.firstElement();

      int endOffset = getLength();
      if (firstSpec.getType() == 3 && prevAttribute == attrs && !specialInsertCondition) {
        // First content joins the previous element.
        firstSpec.setDirection((short) 4);
      }
      if (lastStartSpec != null) {
        if (insertingAfterNewline) {

          lastStartSpec.setDirection(joinFractureDirection);

        } else {
          // Check against paragraphElement, which may have more than we
          // are removing.
          if (paragraphElement.getEndOffset() != lastEndOffset) {
            // Paragraph has content beyond this, need to fracture it.
            lastStartSpec.setDirection((short) 7);
          } else {
            // Need to determine if we can join next child of branch
            // element.
            Element parent = paragraphElement.getParentElement();
            int index = parent.getElementIndex(offset);
            if (index + 1 < parent.getElementCount()) {
              Element nextElement = parent.getElement(index + 1);

              if (!nextElement.isLeaf()) {
                lastStartSpec.setDirection((short) 5);
              }
            }
          }
        }
      }

      if (lastEndOffset < endOffset && atBoundaryLastEnd) {
        // There is going to be some content (all leafs) after the
        // spec we created, need to determine if it should be merged
        // with the last leaf we created.
        ElementSpec lastContentSpec = parseBuffer.lastElement();

        if (lastContentSpec.getType() == 3 && lastContentSpec.getDirection() != 4) {
          if ((lastStartSpec == null && (paragraph == paragraphElement || insertingAfterNewline)) || (lastStartSpec != null && lastStartSpec.getDirection() != 6)) {
            // Refetch the child in case the element we have cached a
            // reference to has been made to have more children.
            Element el = paragraph.getElement(paragraph.getElementIndex(lastEndOffset));

            if (el.isLeaf() && (attrs == el.getAttributes()) && !specialInsertCondition) {
              // Item after insert is part of this element, safe to join
              lastContentSpec.setDirection((short) 5);
            }
          }
        }
      } else if (!atBoundaryLastEnd && lastStartSpec != null) {
        if (lastStartSpec.getDirection() == 7) {

          ElementSpec lastContentSpec = parseBuffer.lastElement();

          if (lastContentSpec.getType() == 3) {

            if (lastContentSpec.getDirection() != 4) {
              if (attrs == prevAttribute) {
                // Last content joins the following element.
                lastContentSpec.setDirection((short) 5);
              }
            }
          }
        }
      }

      ElementSpec[] spec = new ElementSpec[parseBuffer.size()];
      parseBuffer.toArray(spec);
      buffer.insert(offset, length, spec, chng);
    } catch (BadLocationException e) {
      TFLog.trace(TFLog.Category.WRITE, e.getMessage(), e);
    }
  }

  /*
   * create the needed ElementSpecs when something is typed following a newline.
   */
  static short createSpecsForInsertAfterNewline(Element paragraph, Element paragraphElement, int lastAttribute, Vector<ElementSpec> parseBuffer, int offset, int lastEndOffset) {
    // 6: originate
    short joinFractureDirection = 6;
    if (paragraph.getParentElement() != paragraphElement.getParentElement()) {
      // Inserting new paragraphs, EndTag will be split
      // off Track elements from paragraph to paragraphElement
      // (need to do this to keep the Element structure
      // consistent).
      Vector<Element> leftParents = new Vector<Element>();
      Vector<Element> rightParents = new Vector<Element>();

      Element e1 = paragraphElement;
      while (e1 != null) {
        // paragraphElement up to root
        leftParents.addElement(e1);
        e1 = e1.getParentElement();
      }

      Element e2 = paragraph;
      int leftIndex = -1;
      while (e2 != null) {
        leftIndex = leftParents.indexOf(e2);
        if (leftIndex != -1) {
          // Found common root.
          break;
        }
        // paragraph up to but not including common root
        rightParents.addElement(e2);
        e2 = e2.getParentElement();
      }

      if (e2 != null) {
        // Found a common parent, add end tags for all
        // the elements below it on the left side
        int counter;
        for (counter = 0; counter < leftIndex; counter++) {
          parseBuffer.addElement(new ElementSpec(-1, (short) 2));
        }
        for (counter = rightParents.size() - 1; counter >= 0; counter--) {
          Element element = rightParents.elementAt(counter);
          ElementSpec spec = new ElementSpec(element.getAttributes(), (short) 1);

          if (counter > 0) {
            spec.setDirection((short) 5);
          }
          parseBuffer.addElement(spec);
        }
        joinFractureDirection = rightParents.size() > 0 ? (short) 5 : (short) 7;
      }
    } else {

      // In the same branch.
      parseBuffer.addElement(new ElementSpec(lastAttribute, (short) 2));
      parseBuffer.addElement(new ElementSpec(lastAttribute, (short) 1));

      if (paragraphElement.getEndOffset() != lastEndOffset) {
        joinFractureDirection = 7;
      } else {
        // Check for next element.
        Element parent = paragraphElement.getParentElement();
        int index = parent.getElementIndex(offset);

        if ((index + 1) < parent.getElementCount()) {
          joinFractureDirection = 5;
        }

      }
    }
    return joinFractureDirection;
  }

  /** Storage for elements */
  public class ElementBuffer implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Main constructor. */
    public ElementBuffer(Element root) {
      this.root = root;
      changes = new Vector<Story.ElementBuffer.ElemChanges>();
      path = new Stack<Story.ElementBuffer.ElemChanges>();
    }

    /**
     * Inserts new elements in the structure according to the given specs and records the edits
     * in the event.
     * 
     * @param offset The starting offset >= 0.
     * @param length The length to insert >= 0.
     * @param data The ElementSpec objects describing the element structure to insert.
     * @param ev The change event
     */
    public final void insert(int offset, int length, ElementSpec[] data, DefaultDocumentEvent ev) {
      insertOp = true;

      beginEdits(offset, length);

      Element e = root;
      int index = e.getElementIndex(this.offset);
      while (!e.isLeaf()) {
        Element child = e.getElement(index);
        if (!child.isLeaf()) {
          // Branch
          index++;

        }
        push(e, index, false);
        index = child.getElementIndex(this.offset);
        e = child;
      }

      // Remember the path down to the leaf at the insert offset.
      this.insertPath = path.toArray(new Story.ElementBuffer.ElemChanges[0]);
      createdFracture = false;
      recreateLeafs = false;

      int n = data.length;
      int i = 0;

      if (data[0].getType() == 3) {
        // The first spec is content.
        ElementSpec firstSpec = data[0];
        ElemChanges ec = path.peek();
        Element leaf = ec.parent.getElement(ec.index);

        int curOffset = this.offset;
        Element first = leaf;
        int firstEnd = first.getEndOffset();
        int lastEnd = firstSpec.getLength() + curOffset;
        boolean last = (data.length == 1);
        switch (firstSpec.getDirection()) {
          case 4:
            // Content joins the previous leaf.
            if (firstEnd == lastEnd || last) {
              offsetLastIndex = true;
              offsetLastIndexOnReplace = true;
            } else {
              Element newE = getLeafElement(ec.parent, first.getAttributes(), first.getStartOffset(), lastEnd);

              ec.added.addElement(newE);
              ec.removed.addElement(first);
              if (first.getEndOffset() != endOffset) {
                // Need to recreate leafs in next branch.
                recreateLeafs = true;
              } else {
                offsetLastIndex = true;
              }
            }
            break;
          case 5:
            if (this.offset != 0) {
              // Previous element needs to be joined with next element.
              Element newE = getLeafElement(ec.parent, first.getAttributes(), first.getStartOffset(), curOffset);

              ec.added.addElement(newE);

              Element second = ec.parent.getElement(ec.index + 1);

              Element lastE;

              if (last) {
                lastE = getLeafElement(ec.parent, second.getAttributes(), curOffset, second.getEndOffset());
              } else {
                lastE = getLeafElement(ec.parent, second.getAttributes(), curOffset, lastEnd);
              }
              ec.added.addElement(lastE);
              ec.removed.addElement(first);
              ec.removed.addElement(second);
            }
            break;
          default:
            // Leaf needs to be split.
            if (first.getStartOffset() != offset && first.getStartOffset() < offset) {
              // Need to create a new element for the old text.
              Element newE = getLeafElement(ec.parent, first.getAttributes(), first.getStartOffset(), offset);
              ec.added.addElement(newE);
            }
            ec.removed.addElement(first);
            Element newE = getLeafElement(ec.parent, firstSpec.getAttributes(), offset, lastEnd);
            ec.added.addElement(newE);
            if (first.getEndOffset() != endOffset) {
              recreateLeafs = true;
            } else {
              offsetLastIndex = true;
            }
            break;
        }
        pos += data[0].getLength();
        i += 1;

      } else {
        ElemChanges ec = path.peek();
        Element leaf = ec.parent.getElement(ec.index);
        if (this.offset != 0) {
          // Need to create a leaf to represent first bit.
          Element newE = getLeafElement(ec.parent, leaf.getAttributes(), leaf.getStartOffset(), this.offset);

          ec.added.addElement(newE);
        }
        ec.removed.addElement(leaf);
        if (leaf.getEndOffset() != endOffset) {
          // Last thing isn't a fracture, we need to recreate the leaf.
          recreateLeafs = true;
        } else {
          // The last element is a fracture.
          offsetLastIndex = true;
        }

      }
      for (; i < n; i++) {
        ElementSpec spec = data[i];
        ElemChanges ec = path.peek();

        switch (spec.getType()) {
          case 2:
            // End tag: move up.
            pop();
            break;

          case 3: {
            // Content
            int length2 = spec.getLength();

            if (spec.getDirection() != 5) {
              // Content to new element
              Element newE = getLeafElement(ec.parent, spec.getAttributes(), pos, pos + length2);

              ec.added.addElement(newE);
            } else {
              Element first = null;
              if (!ec.isFracture) {
                if (insertPath != null) {
                  // If ec is on the insert path above the deepest entry, the element at
                  // ec.index is the one to join.
                  for (int counter = insertPath.length - 1; counter >= 0; counter--) {
                    if (insertPath[counter] == ec) {
                      if (counter != insertPath.length - 1)
                        first = ec.parent.getElement(ec.index);
                      break;
                    }
                  }
                }
                if (first == null) {
                  first = ec.parent.getElement(ec.index + 1);
                }
              } else {
                first = ec.parent.getElement(0);
              }

              Element newE = getLeafElement(ec.parent, first.getAttributes(), pos, first.getEndOffset());
              ec.added.addElement(newE);
              ec.removed.addElement(first);
            }
            pos += length2;
          }
            break;

          case 1:
            // Start tag
            switch (spec.getDirection()) {
              case 5: {
                // Join to the next element
                Element e1 = ec.parent.getElement(ec.index);
                if (e1.isLeaf()) {
                  if (ec.index + 1 < ec.parent.getElementCount()) {
                    e1 = ec.parent.getElement(ec.index + 1);
                  } else {
                    TFLog.error(TFLog.Category.WRITE, "Join next to leaf");
                    break;
                  }
                }
                push(e1, 0, true);
              }
                break;
              case 7:
                if (!createdFracture) {
                  // Need to recreate the fractured two elements
                  // and place the current element between them.
                  fracture(path.size() - 1);
                }
                if (!ec.isFracture) {
                  push(fracturedChild, 0, true);
                } else {
                  Element e1 = ec.parent.getElement(0);
                  push(e1, 0, true);
                }
                break;
              default: {
                // Insert
                Element newE = getBranchElement(ec.parent, spec.getAttributes(), spec.getTag());
                ec.added.addElement(newE);
                push(newE, 0, false);
              }
                break;
            }
            break;
        }
      }

      if (!createdFracture) {
        fracture(-1);
      }

      // We're at the deepest point, clear out the stack
      while (path.size() != 0) {
        pop();
      }

      if (offsetLastIndex && offsetLastIndexOnReplace) {
        insertPath[insertPath.length - 1].index++;
      }

      // Collect the changes on the insert path.
      for (int counter = insertPath.length - 1; counter >= 0; counter--) {
        ElemChanges change = insertPath[counter];
        if (change.parent == fracturedParent) {
          change.added.addElement(fracturedChild);
        }
        if (change.added.size() > 0 || change.removed.size() > 0) {
          if (!this.changes.contains(change)) {
            this.changes.addElement(change);
          }
        }
      }

      if (this.offset == 0 && fracturedParent != null && data[0].getType() == 2) {

        // Skip the leading end tags
        index = 0;
        while (index < data.length && data[index].getType() == 2) {
          index++;
        }

        // The portion of the first paragraph that should still map
        // to that paragraph needs to be removed.
        ElemChanges ec = insertPath[insertPath.length - index - 1];
        ec.removed.insertElementAt(ec.parent.getElement(--ec.index), 0);

      }
      endEdits(ev);
      insertOp = false;
    }

    /**
     * Creates and returns a leaf element and set it with attribute to the given parent.
     */
    private Element getLeafElement(Element parent, int a, int p0, int p1) {
      LeafElement leaf = createLeafElement(XML.Tag.w_r, parent);
      leaf.setAttributes(a);
      leaf.setStartOffset(p0);
      leaf.setEndOffset(p1);
      leaf.updatePosition();

      return leaf;
    }

    /**
     * Creates and returns the branch element with attribute to the given parent.
     */
    private Element getBranchElement(Element parent, int a) {
      BranchElement branch = createBranchElement(parent.getTag() == XML.Tag.w_tbl ? XML.Tag.w_tr : parent.getTag() == XML.Tag.w_tr ? XML.Tag.w_tc : XML.Tag.w_p, parent);
      branch.setAttributes(a);
      return branch;
    }

    private Element getBranchElement(Element parent, int a, XML tag) {
      Element element;

      if (tag == null) {
        element = getBranchElement(parent, a);
      } else {
        BranchElement branch = createBranchElement(tag, parent);
        element = branch;
        branch.setAttributes(a);
      }

      return element;
    }

    /**
     * Removes elements in the structure and records the edits in the event.
     */
    public final void remove(int offset, int length, DefaultDocumentEvent ev) {
      beginEdits(offset, length);
      removeElements(root, this.offset, this.offset + this.length);
      endEdits(ev);
    }

    /**
     * Splits leaf elements at the boundaries of the given range.
     */
    public final void change(int offset, int length, DefaultDocumentEvent ev) {
      beginEdits(offset, length);

      if (!split(this.offset, this.length)) {
        while (path.size() != 0) {
          pop();
        }

        split(this.offset + this.length, 0);
      }

      // reset the elements path
      while (path.size() != 0) {
        pop();
      }

      endEdits(ev);
    }

    /**
     * Split the element at position pos. The element is split (if needed) so that a new boundary
     * occurs at the given position. Assumes this is a leaf.
     */
    private boolean split(int pos, int len) {
      Element leaf;
      boolean didSplit;

      Element e = root;
      int index = e.getElementIndex(pos);
      while (!e.isLeaf()) {
        // push every node on the way down to be modified as
        // insertion is on the way up
        push(e, index, false);
        e = e.getElement(index);
        index = e.getElementIndex(pos);
      }

      ElemChanges ec = path.peek();
      leaf = ec.parent.getElement(ec.index);

      if (pos == leaf.getStory().getLength() || (leaf.getStartOffset() == pos)) {
        didSplit = false;
      } else {
        int leafIndex = ec.index;
        int endIndex;

        int end = ec.parent.getEndOffset();
        if (pos + len < end && len != 0) {
          endIndex = ec.parent.getElementIndex(pos + len);
          if (endIndex == leafIndex) {
            // Simple remove.
            ec.removed.addElement(leaf);
            Element newE = getLeafElement(ec.parent, leaf.getAttributes(), leaf.getStartOffset(), pos);
            ec.added.addElement(newE);
            newE = getLeafElement(ec.parent, leaf.getAttributes(), pos, pos + len);
            ec.added.addElement(newE);
            newE = getLeafElement(ec.parent, leaf.getAttributes(), pos + len, leaf.getEndOffset());
            ec.added.addElement(newE);
            return true;
          }
          if (pos + len == ec.parent.getElement(endIndex).getStartOffset()) {
            endIndex = leafIndex;
          }
          didSplit = true;
        } else {
          endIndex = leafIndex;
          didSplit = false;
        }
        this.pos = pos;
        Element firstRemoved = ec.parent.getElement(leafIndex);

        ec.removed.addElement(firstRemoved);
        Element newE = getLeafElement(ec.parent, firstRemoved.getAttributes(), firstRemoved.getStartOffset(), this.pos);
        ec.added.addElement(newE);
        newE = getLeafElement(ec.parent, firstRemoved.getAttributes(), this.pos, firstRemoved.getEndOffset());
        ec.added.addElement(newE);

        int index2 = leafIndex + 1;
        while (index2 < endIndex) {
          Element middleRemoved = ec.parent.getElement(index2);
          ec.removed.addElement(middleRemoved);
          ec.added.addElement(middleRemoved);
          index2++;
        }
        if (endIndex != leafIndex) {
          Element endRemoved = ec.parent.getElement(endIndex);
          this.pos = pos + len;
          ec.removed.addElement(endRemoved);
          newE = getLeafElement(ec.parent, endRemoved.getAttributes(), endRemoved.getStartOffset(), this.pos);
          ec.added.addElement(newE);
          newE = getLeafElement(ec.parent, endRemoved.getAttributes(), this.pos, endRemoved.getEndOffset());
          ec.added.addElement(newE);
        }
      }
      return didSplit;
    }

    /**
     * Applies the collected changes to their branch elements and records them in the event.
     */
    private void endEdits(DefaultDocumentEvent ev) {
      int n = changes.size();
      for (int i = 0; i < n; i++) {
        ElemChanges ec = changes.elementAt(i);

        Element[] removed = ec.removed.toArray(new Element[0]);
        Element[] added = ec.added.toArray(new Element[0]);
        int index = ec.index;

        if (ec.parent instanceof Story.BranchElement) {
          ((Story.BranchElement) ec.parent).replace(index, removed.length, added);
        } else {
          TFLog.debug(TFLog.Category.WRITE, "[DefaultStyledDocument.ElementBuffer].endEditos(..) - " + ec.parent + " is a not BranchElement");
          continue;
        }
        ElementEdit edit = new ElementEdit((Story.BranchElement) ec.parent, index, removed, added);
        ev.addEdit(edit);
      }
    }

    /**
     * Start edits. Setup internal state.
     */
    private void beginEdits(int offset, int length) {
      this.offset = offset;
      this.length = length;
      this.endOffset = offset + length;
      this.pos = offset;
      if (changes == null)
        changes = new Vector<Story.ElementBuffer.ElemChanges>();
      else
        changes.removeAllElements();

      if (path == null)
        path = new Stack<Story.ElementBuffer.ElemChanges>();
      else
        path.removeAllElements();

      fracturedParent = null;
      fracturedChild = null;
      offsetLastIndexOnReplace = false;
      offsetLastIndex = false;

    }

    /**
     * push a change to the path.
     */
    private void push(Element ele, int index, boolean insertOp) {
      ElemChanges changes = new ElemChanges(ele, index, insertOp);
      path.push(changes);
    }

    /**
     * Pops a change from the path. A change with edits is kept; an empty element without edits is
     * dropped from the added elements of its parent change.
     */
    private void pop() {
      ElemChanges ec = path.peek();
      path.pop();

      if (ec.added.size() > 0 || ec.removed.size() > 0) {
        changes.addElement(ec);

      } else if (!path.isEmpty()) {
        // Check for Elements that have no children, if one of these
        // occurs, it is typically a side affect of new element and
        // should be thrown out.

        Element parent = ec.parent;
        if (parent.getElementCount() == 0) {
          ElemChanges prev = path.peek();
          prev.added.removeElement(parent);
        }
      }
    }

    /**
     * Remove all branch elements and all leaf childs from parent that are between start and end
     * offsets
     */
    private boolean removeElements(Element parent, int start, int end) {
      Element elem;
      int index;
      ElemChanges elemChange;

      if (!parent.isLeaf()) {
        int start0 = parent.getElementIndex(start);
        int end0 = parent.getElementIndex(end);

        // Push an ElemChange for this element
        push(parent, start0, false);
        elemChange = this.path.peek();

        boolean isSpecialJoinPair = false;

        if (end == parent.getElement(start0).getEndOffset() && specialDeleteJoin) {
          isSpecialJoinPair = true;
        }

        if (start0 == end0 || isSpecialJoinPair) {
          if (isSpecialJoinPair) {
            specialDeleteJoin = false;
          }
          elem = parent.getElement(start0);
          if (start <= elem.getStartOffset() && end >= elem.getEndOffset()) {
            elemChange.removed.addElement(elem);
          } else {
            boolean forceUnneededRemove = removeElements(elem, start, end);
            if (forceUnneededRemove) {
              elemChange.removed.addElement(elem);
            }
          }
        } else // Remove all the elements between start0 and end0
        // and let start0 handle merging the fracture (if there
        // is one).
        {
          Element start0Elem = parent.getElement(start0);
          Element end0Elem = null;

          boolean endSplit = (end < parent.getEndOffset());
          if (endSplit) {
            end0Elem = parent.getElement(end0);
          }

          // Determine if we should join the fracture
          if (endSplit && canJoin(start0Elem, end0Elem)) {
            // Remove start0Elem, intermediate elements and end0Elem.
            for (index = start0; index <= end0; index++) {
              elemChange.removed.addElement(parent.getElement(index));
            }

            // Create the fractured element. (leaf is created
            // for deleting elements such as the following:
            // <p>aaaa[bb</p><p>cc]dddd</p> Resulting in
            // "aa" + "ddd").
            Element lastEnd = join(parent, start0Elem, end0Elem, start, end);

            elemChange.added.addElement(lastEnd);
          } else {
            // Fracture isn't being removed.
            int rmvStart = start0 + 1;
            int rmvEnd = end0 - 1;

            if (start0Elem.getStartOffset() == start
                || (start0 == 0 && start0Elem.getStartOffset() > start && start0Elem.getEndOffset() <= end)) {
              rmvStart = start0;
              start0Elem = null;
            }

            if (!endSplit) { // end boundary element is removed
              end0Elem = null;
              rmvEnd++;
            } else if (end0Elem.getStartOffset() == end) { // end boundary element isn't joined and
                                                           // will not be handled
              end0Elem = null;
            }

            // remove elements in the middle of two boundaries
            if (rmvStart <= rmvEnd) {
              elemChange.index = rmvStart;
            }
            for (index = rmvStart; index <= rmvEnd; index++) {
              elem = parent.getElement(index);
              elemChange.removed.addElement(elem);
            }

            if (start0Elem != null) {
              boolean forceUnneededRemove = removeElements(start0Elem, start, end);
              if (forceUnneededRemove) {
                elemChange.removed.insertElementAt(start0Elem, 0);
                elemChange.index = start0;
              }
            }
            if (end0Elem != null) {
              boolean forceUnneededRemove = removeElements(end0Elem, start, end);
              if (forceUnneededRemove) {
                elemChange.removed.addElement(end0Elem);
              }
            }

          }

        }

        // Pop the ElemChange we pushed from the top of the path.
        pop();

        // test if all children removed
        if (parent.getElementCount() == elemChange.removed.size() - elemChange.added.size()) {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns true if element one and element two can and should be joined.
     */
    private boolean canJoin(Element elementOne, Element elementTwo) {

      boolean result = false;
      if (elementOne != null && elementTwo != null) {
        boolean leftLeaf = elementOne.isLeaf();

        if (leftLeaf == elementTwo.isLeaf()) {
          if (leftLeaf) {
            if (elementOne.getAttributes() != elementTwo.getAttributes()) {
              return result;
            }
            // Ensure that the characters being joined aren't '\n's.
            try {
              String charAt = Story.this.getText(elementOne.getStartOffset(), elementOne.getEndOffset() - elementOne.getStartOffset());

              if (charAt.equals(IDelimiterSymbols.NEW_LINE_STRING))
                return result;

              charAt = Story.this.getText(elementTwo.getStartOffset(), elementTwo.getEndOffset() - elementTwo.getStartOffset());

              if (charAt.equals(IDelimiterSymbols.NEW_LINE_STRING))
                return result;
              else
                return true;
            } catch (BadLocationException ble) {
              if (Debug.isDebug())
                ble.printStackTrace();
            }
          }

          XML lTag = elementOne.getTag();
          XML rTag = elementTwo.getTag();
          if (lTag != null) {
            if (lTag == rTag) {
              result = true;
            }
          } else if (rTag != null) {
            if (rTag == lTag) {
              result = true;
            }

          } else {
            result = true;
          }
        }
      }
      return result;
    }

    /**
     * Joins two fracture elements
     */
    private Element join(Element parent, Element elementOne, Element elementTwo, int start, int end) {

      Element clonedElement = null;

      // RUNS
      if (elementOne.isLeaf() && elementTwo.isLeaf()) {
        clonedElement = getLeafElement(parent, elementOne.getAttributes(), elementOne.getStartOffset(), elementTwo.getEndOffset());
      }
      // OTHERs
      else if (!elementOne.isLeaf() && !elementTwo.isLeaf()) {

        // Figure out the kind of the clonedElement.
        int kindOfClonedElement = -1;

        if (elementOne.getTag() == XML.Tag.wx_sect && elementTwo.getTag() == XML.Tag.wx_sect) {
          kindOfClonedElement = elementTwo.getAttributes();
          clonedElement = createBranchElement(XML.Tag.wx_sect, parent);
          clonedElement.setAttributes(kindOfClonedElement);
        } else if (elementOne.getTag() == XML.Tag.w_p && elementTwo.getTag() == XML.Tag.w_p) {
          // If the first paragraph has frame properties, the attributes of the second one are used.
          if (ParagraphPropertiesResolver.getFrameProperties(elementOne) != null) {
            kindOfClonedElement = elementTwo.getAttributes();
          }

        }

        if (kindOfClonedElement == -1) {
          if (elementOne.getTag() == XML.Tag.w_pict && elementTwo.getTag() == XML.Tag.w_pict) {
            kindOfClonedElement = elementTwo.getAttributes();
          } else if (elementOne.getTag() == XML.Tag.wx_sect) {
            kindOfClonedElement = elementTwo.getAttributes();
          } else if (elementOne.getTag() == XML.Tag.w_p) {
            // The first paragraph keeps its attributes when the range starts inside it and ends
            // at the start of the second one.
            if (start > elementOne.getStartOffset() && end == elementTwo.getStartOffset()) {
              kindOfClonedElement = elementOne.getAttributes();
            } else {
              kindOfClonedElement = elementTwo.getAttributes();
            }
          } else if (elementOne.getTag() == XML.Tag.w_tc) {
            kindOfClonedElement = elementTwo.getAttributes();
          } else if (elementOne.getTag() == XML.Tag.w_tr) {
            kindOfClonedElement = elementTwo.getAttributes();
          } else {
            kindOfClonedElement = elementOne.getAttributes();
          }
        }

        // Create the cloned element.
        if (clonedElement == null) {
          clonedElement = getBranchElement(parent, kindOfClonedElement);
        }

        // Get from index of first element.
        int oeIRemove = elementOne.getElementIndex(start);

        // Get to index of second element.
        int teIRemove = elementTwo.getElementIndex(end);

        Element oeRemoveElement = elementOne.getElement(oeIRemove);
        Element oeLastBoundary = null;

        if (oeRemoveElement.getStartOffset() != start) {
          // There is a first boundary element, which is partially removed.
          // Save it for late join checking.
          oeLastBoundary = oeRemoveElement;
        }

        Element teRemoveElement = elementTwo.getElement(teIRemove);

        Vector<Element> merged = new Vector<Element>();

        // Preceding elements of elementOne should always be added
        for (int counter = 0; counter < oeIRemove; counter++) {
          merged.addElement(clone(clonedElement, elementOne.getElement(counter)));
        }

        if (canJoin(oeLastBoundary, teRemoveElement)) {
          // Join the last boundary of element one and the first boundary of element two.
          Element joinedBoundaries = join(clonedElement, oeLastBoundary, teRemoveElement, start, end);

          merged.addElement(joinedBoundaries);
        } else {
          // Join is not possible.

          if (oeLastBoundary != null) {
            // add edge boundary of elementOne
            merged.addElement(clone(clonedElement, oeLastBoundary));
          }
          if (teRemoveElement != null) {
            // add second boundary of elementTwo
            merged.addElement(clone(clonedElement, teRemoveElement));
          }

        }

        // Append any following elements...
        int teElementCount = elementTwo.getElementCount();
        int toAppend = (teRemoveElement != null) ? teIRemove + 1 : teIRemove;

        for (int counter = toAppend; counter < teElementCount; counter++) {
          Element addingUndo = clone(clonedElement, elementTwo.getElement(counter));
          merged.addElement(addingUndo);
        }

        // Swap in.
        Element[] mergedAE = merged.toArray(new Element[0]);

        ((Story.BranchElement) clonedElement).replace(0, 0, mergedAE);

      } else {
        TFLog.error(TFLog.Category.WRITE, "No support to join leaf element with non-leaf element");
      }
      return clonedElement;
    }

    /**
     * Clones the specified element.
     */
    private Element clone(Element parent, Element clonee) {
      Element clonedElement;

      if (clonee.isLeaf()) {
        clonedElement = getLeafElement(parent, clonee.getAttributes(), clonee.getStartOffset(), clonee.getEndOffset());
      } else {
        clonedElement = getBranchElement(parent, clonee.getAttributes(), clonee.getTag());

        int numChildren = clonee.getElementCount();
        Element[] children = new Element[numChildren];

        for (int counter = 0; counter < numChildren; counter++) {
          children[counter] = clone(clonedElement, clonee.getElement(counter));
        }

        ((Story.BranchElement) clonedElement).replace(0, 0, children);
      }
      return clonedElement;
    }

    /**
     * Recreates the last branch given by the insert path.
     */
    private void fracture(int pathIndex) {

      // Fracture
      int lastIndex = insertPath.length - 1;
      boolean isLeaf = recreateLeafs;
      ElemChanges lastChange = insertPath[lastIndex];

      boolean canFracture = (lastChange.index + 1 < lastChange.parent.getElementCount());

      /*
       * lastStartIndex is the path entry the fracture is attached to, lastEndIndex is the entry
       * below the deepest one that is recreated.
       */
      int lastEndIndex = (isLeaf ? lastIndex + 1 : -1);
      int firstEndIndex = lastIndex;
      int lastStartIndex = -1;
      createdFracture = true;

      // Search from the bottom up for a place to attach.
      for (int counter = lastIndex - 1; counter >= 0; counter--) {
        ElemChanges change = insertPath[counter];

        if (change.added.size() > 0 || counter == pathIndex) {
          if (!isLeaf && canFracture) {
            // The leaves need to be recreated.
            isLeaf = true;
            if (lastEndIndex == -1) {
              lastEndIndex = firstEndIndex + 1;
            }
          }
          lastStartIndex = counter;
        }
        if (!canFracture && change.index < change.parent.getElementCount()) {
          // Can fracture
          canFracture = true;
          firstEndIndex = counter;
        }
      }
      if (isLeaf) {
        if (lastStartIndex == -1) {
          // Special case. Happens if we only need to edit leaf elements.
          lastStartIndex = lastIndex;
        }
        ElemChanges fracture = insertPath[lastStartIndex];
        int pathLength = insertPath.length;

        // Recreate all the parents between lastStartIndex and lastEndIndex.
        // fracturedParent/fracturedChild will be the last branch created;
        // they need to be stored so that we can add them into the
        // changes as appropriate.
        Element lastChild;
        Element firstElement = (lastStartIndex + 1 == pathLength) ? fracture.parent.getElement(fracture.index) : fracture.parent.getElement(fracture.index - 1);

        // The last element to recreate is somewhat trivial.
        if (firstElement.isLeaf()) {
          lastChild = getLeafElement(fracture.parent, firstElement.getAttributes(), Math.max(endOffset, firstElement.getStartOffset()), firstElement.getEndOffset());
        } else {
          lastChild = getBranchElement(fracture.parent, firstElement.getAttributes(), firstElement.getTag());
        }
        fracturedParent = fracture.parent;
        fracturedChild = lastChild;
        for (int counter = lastStartIndex + 1; counter < lastEndIndex; counter++) {
          // Recreate all the children from items before the deepest
          // path (last portion of recreation).
          boolean isLastPE = (counter + 1 == lastEndIndex);
          boolean isFirstPE = (counter + 1 == pathLength);
          ElemChanges parentPE = insertPath[counter];
          Element child = null;

          if (isLastPE) {
            if (!offsetLastIndex && isFirstPE) {
              child = parentPE.parent.getElement(parentPE.index);
            }
          } else {
            child = parentPE.parent.getElement(parentPE.index - 1);
          }

          Element newChild = (child == null) ? null : (child.isLeaf() ? getLeafElement(lastChild, child.getAttributes(), Math.max(endOffset, child.getStartOffset()), child.getEndOffset()) : getBranchElement(lastChild, child.getAttributes(), child.getTag()));
          // Children of the first recreate element need
          // to be shuffled as they are modified.
          int fci = parentPE.parent.getElementCount() - parentPE.index;
          int offset, oldOffset;
          Element[] newChildren;

          if (newChild == null) {
            if (isFirstPE) {
              fci--;
              oldOffset = parentPE.index + 1;
            } else {
              oldOffset = parentPE.index;
            }
            newChildren = new Element[fci];

            offset = 0;
          } else {
            if (!isLastPE) {
              fci++;
              oldOffset = parentPE.index;
            } else {
              oldOffset = parentPE.index + 1;
            }
            newChildren = new Element[fci];

            newChildren[0] = newChild;
            offset = 1;
          }

          for (; offset < fci; offset++, oldOffset++) {
            Element toMove = parentPE.parent.getElement(oldOffset);

            newChildren[offset] = recreateFracturedElement(lastChild, toMove);
            parentPE.removed.addElement(toMove);
          }

          // Swap in the newChildren.
          ((Story.BranchElement) lastChild).replace(0, 0, newChildren);
          lastChild = newChild;
        }
      }
    }

    /**
     * Recreates the element structure; leaf elements start no earlier than endOffset.
     */
    private Element recreateFracturedElement(Element parent, Element toClone) {
      Element newElement;

      if (toClone.isLeaf()) {
        newElement = getLeafElement(parent, toClone.getAttributes(), Math.max(toClone.getStartOffset(), endOffset), toClone.getEndOffset());
      } else {
        newElement = getBranchElement(parent, toClone.getAttributes(), toClone.getTag());

        int numChildren = toClone.getElementCount();
        Element[] newChildren = new Element[numChildren];

        for (int counter = 0; counter < numChildren; counter++) {
          Element child = recreateFracturedElement(newElement, toClone.getElement(counter));

          newChildren[counter] = child;
        }
        ((Story.BranchElement) newElement).replace(0, 0, newChildren);
      }
      return newElement;
    }

    /** The root element */
    Element root;

    /** The insertion offset */
    transient int offset;

    /** The insertion length */
    transient int length;

    /** The insertion offset + length */
    transient int endOffset;

    /** The current position in the gap */
    transient int pos;

    /** The stack of changes */
    transient Stack<ElemChanges> path;

    /** The changes to apply when the edits end */
    transient Vector<ElemChanges> changes;

    /** The deepest branch for inserts. */
    transient ElemChanges[] insertPath;

    /** The fracture element which was created following an insert. */
    transient Element fracturedChild;

    /** The parent of the fracturedChild. */
    transient Element fracturedParent;

    /** If true, the insert caused the creation of a fracture. */
    transient boolean createdFracture;

    /** If true, the leaves after the insert need to be recreated. */
    transient boolean recreateLeafs;

    /** Set when the insert reaches the end of the leaf at the insert offset. */
    transient boolean offsetLastIndex;

    /**
     * If this and offsetLastIndex are true, the index of the deepest insert path entry is
     * advanced after the insert.
     */
    transient boolean offsetLastIndexOnReplace;

    /**
     * If true, an insert is currently happening
     */
    transient boolean insertOp;

    /**
     * If true, remove handles the start element alone when the range ends at its end.
     */
    private boolean specialDeleteJoin = false;

    /** Represents a set of changes within the element structure. */
    final class ElemChanges {
      ElemChanges(Element parent, int index, boolean fracture) {
        this.parent = parent;
        this.index = index;
        isFracture = fracture;
        this.added = new Vector<Element>();
        removed = new Vector<Element>();
      }

      @Override
      public final String toString() {
        return parent.getTag() + "\nadded: " + added + "\nremoved: " + removed + "\n";
      }

      Element parent;
      int index;
      Vector<Element> added;
      Vector<Element> removed;

      /**
       * Indicates this change is the result of fracturing an element.
       */
      boolean isFracture;

    }

  } // End of Story.ElementBuffer

  /**
   * Specification for creating new elements.
   * <p>
   * Types: 1 start tag, 2 end tag, 3 content.
   * <p>
   * Directions: 4 join previous, 5 join next, 6 originate (new content), 7 fracture.
   */
  public static final class ElementSpec {

    public static final ElementSpec POP = new ElementSpec(-1, (short) 2);
    public static final ElementSpec JOIN_NEXT = new ElementSpec(-1, (short) 1);
    public static final ElementSpec JOIN_FRACTURE = new ElementSpec(-1, (short) 1);

    static {
      ElementSpec.JOIN_NEXT.direction = 5;
      ElementSpec.JOIN_FRACTURE.direction = 7;
    }

    /**
     * Constructs an ElementSpec object with the given type. This does not specify any
     * text, it would typically only be useful for things like end tags.
     */
    public ElementSpec(int attrs, short type) {
      this(attrs, type, null, 0, 0);
    }

    /**
     * Creates a start tag spec with the given tag; the type argument is ignored.
     */
    public ElementSpec(int _attrs, short _type, XML _tag) {
      this(_attrs, (short) 1, null, 0, 0);
      tag = _tag;
    }

    /**
     * Creates a content spec of the given length; the type argument is ignored.
     */
    public ElementSpec(int attrs, short type, int len) {
      this(attrs, (short) 3, null, 0, len);
    }

    /**
     * Constructs an ElementSpec object with the given type. This will have the
     * specified text and originate direction.
     */
    public ElementSpec(int attrs, short type, char[] txt, int offs, int len) {
      this.attrs = attrs;
      this.type = type;
      data = txt;
      this.offs = offs;
      this.len = len;
      direction = 6;
    }

    /**
     * Returns the type of record.
     */
    public final short getType() {
      return type;
    }

    /**
     * Sets the direction.
     */
    public final void setDirection(short d) {
      direction = d;
    }

    /**
     * Returns the direction of the data.
     */
    public final short getDirection() {
      return direction;
    }

    /**
     * Retrieves the attributes for the element being specified.
     */
    public final int getAttributes() {
      return attrs;
    }

    /**
     * Set the attribute set for the element..
     */
    public final void setAttributes(int newAttrs) {
      attrs = newAttrs;
    }

    /**
     * Gets the content of the element.
     */
    public final char[] getArray() {
      return data;
    }

    /**
     * Gets the offset into the array returned by getArray() that should be used as the place
     * contain relevent data to be inserted.
     */
    public final int getOffset() {
      return offs;
    }

    /**
     * Return the length of data to be inserted.
     */
    public final int getLength() {
      return len;
    }

    /**
     * Gets the tag, only valid when the type is a start tag. May be null for a start tag.
     */
    public final XML.Tag getTag() {
      return (XML.Tag) tag;
    }

    /**
     * Returns a debug description of this spec.
     */
    @Override
    public final String toString() {
      String tStr = "??";
      String dStr = "??";

      switch (type) {
        case 1:
          tStr = "StartTag";
          break;

        case 2:
          tStr = "EndTag";
          break;

        case 3:
          tStr = "Content";
          break;
      }
      switch (direction) {
        case 4:
          dStr = "JoinPrevious";
          break;
        case 5:
          dStr = "JoinNext";
          break;
        case 6:
          dStr = "Originate";
          break;
        case 7:
          dStr = "Fracture";
          break;
      }
      String dataStr = (data == null) ? "null" : new String(data);

      return "[" + tag + "] " + tStr + ":" + dStr + "::[" + dataStr + "]:" + offs + ":" + len + ":" + attrs;
    }

    /** Type - start tag, end tag or content */
    private short type;

    /** Direction of the spec */
    private short direction;

    /** The attributes for the element being represented. */
    private int attrs;

    /**
     * Data to insert for the Element, this is null when creating
     * join next or join previous
     */
    private char[] data;

    /** Offset into the data array to insert from. */
    private int offs;

    /** Length of data to insert from. */
    private int len;

    /** tag for the element, this can only be non-null for a start tag type */
    private XML tag;

  }

  /**
   * Leaf Element Representing content.
   */
  public final class LeafElement extends Element {

    public LeafElement(XML tag, Element parent) {
      super(tag, parent);
    }

    @Override
    public final void add(Element element) {
      throw new RuntimeException();
    }

    public final void setStartOffset(int startOffset) {
      tempStartOffset = startOffset;
    }

    public final void setEndOffset(int endOffset) {
      tempEndOffset = endOffset;
    }

    @Override
    public final int getStartOffset() {
      return startPosition == null ? tempStartOffset : startPosition.getOffset();
    }

    @Override
    public final int getEndOffset() {
      return endPosition == null ? tempEndOffset : endPosition.getOffset();
    }

    @Override
    public final boolean isLeaf() {
      return true;
    }

    @Override
    public final int getElementIndex(int pos) {
      return -1;
    }

    @Override
    public final int getElementCount() {
      return 0;
    }

    @Override
    public final Element getElement(int index) {
      return null;
    }

    public final void updatePosition() {
      try {
        if (startPosition == null)
          startPosition = createPosition(tempStartOffset);

        if (endPosition == null)
          endPosition = createPosition(tempEndOffset);

      } catch (BadLocationException ble) {
        startPosition = null;
        endPosition = null;
      }

    }

    transient private Position startPosition;

    transient private Position endPosition;

    transient private int tempStartOffset;

    transient private int tempEndOffset;

  }

  /**
   * Branch element of a story that holds child elements.
   */
  public final class BranchElement extends Element {

    /** Main constructor. */
    public BranchElement(XML tag, Element parent) {
      super(tag, parent);

      children = new Element[1];
      nchildren = 0;
      lastIndex = -1;
    }

    /**
     * Adds a child element.
     * 
     * @param elem
     */
    @Override
    public final void add(Element elem) {
      if (children.length < nchildren + 1) {
        Element[] nc = new Element[Math.max(children.length * 2, nchildren + 1)];
        System.arraycopy(children, 0, nc, 0, nchildren);
        children = nc;
      }
      children[nchildren++] = elem;
    }

    /**
     * Replaces content with a new set of elements.
     * 
     * @param offset offset of the first entry in the child array to be replaced
     * @param length number of entries in the child array to be replaced
     * @param elems array of new elements to be added as children
     */
    public final void replace(int offset, int length, Element[] elems) {
      int delta = elems.length - length;
      int src = offset + length;
      int nmove = nchildren - src;
      int dest = src + delta;
      if ((nchildren + delta) >= children.length) {
        // need to grow the array
        Element[] c = new Element[Math.max(children.length * 2, nchildren + delta)];
        System.arraycopy(children, 0, c, 0, offset);
        System.arraycopy(elems, 0, c, offset, elems.length);
        System.arraycopy(children, src, c, dest, nmove);
        children = c;
      } else {
        // patch the existing array
        System.arraycopy(children, src, children, dest, nmove);
        System.arraycopy(elems, 0, children, offset, elems.length);
      }
      nchildren = (nchildren + delta);
    }

    /**
     * Fetches the child element at the given position.
     * 
     * @param index
     * @return the element; null if <code>index</code> is out of range
     */
    @Override
    public final Element getElement(int index) {
      if (index < nchildren) {
        return children[index];
      }
      return null;
    }

    /**
     * Gets the number of children for the element.
     * 
     * @return the number of children
     */
    @Override
    public final int getElementCount() {
      return nchildren;
    }

    /**
     * Gets the child element index closest to the given model offset.
     * 
     * @param offset the offset >= 0
     * @return the element index; 0 if the element does not have any children
     */
    @Override
    public final int getElementIndex(int offset) {
      int index = 0;

      // An empty body or section is searched linearly.
      boolean b = (getStartOffset() == 0 && getEndOffset() == 0 && ((tag == XML.Tag.w_body) || (tag == XML.Tag.wx_sect)));

      if (b) {
        if (tag == XML.Tag.w_body && nchildren == 1) {
          index = 0;
        } else {
          for (int i = 0; i < nchildren; ++i) {
            if (getElement(i).getStartOffset() <= offset) {
              int endOffset = getElement(i).getEndOffset();

              // If the last position of the last child element is
              // checked, the index of the last element must be returned.
              if (i == nchildren - 1 && offset == endOffset)
                return i;

              if (offset < endOffset)
                return i;
            }
          }
        }
      } else {
        int lower = 0;
        int upper = nchildren - 1;
        int mid = 0;
        int p0 = getStartOffset();

        if (nchildren == 0) {
          index = 0;
        } else if (offset >= getEndOffset()) {
          index = upper;
        } else {
          // Optimize finding by first checking a previous result.
          if (lastIndex >= lower && lastIndex <= upper) {
            Element e = children[lastIndex];
            p0 = e.getStartOffset();
            int p1 = e.getEndOffset();
            if (offset >= p0 && offset < p1) {
              return lastIndex;
            }

            if (offset < p0) {
              upper = lastIndex;
            } else {
              lower = lastIndex;
            }
          }

          // conventional binary search
          while (lower <= upper) {
            mid = lower + (upper - lower) / 2;
            Element e = children[mid];
            p0 = e.getStartOffset();
            int p1 = e.getEndOffset();
            if ((offset >= p0) && (offset < p1)) {
              lastIndex = mid;
              return lastIndex;
            } else if (offset < p0) {
              upper = mid - 1;
            } else {
              lower = mid + 1;
            }
          }

          // didn't find it, but we indicate the index of where it would belong
          if (offset >= p0) {
            index = mid + 1;
          } else {
            index = mid;
          }

          lastIndex = index;
        }
      }

      return index;
    }

    /**
     * Gets the starting offset into the model for the element.
     * 
     * @return the offset >= 0
     */
    @Override
    public final int getStartOffset() {
      return (nchildren > 0 && children[0] != null) ? children[0].getStartOffset() : 0;
    }

    /**
     * Gets the ending offset into the model for the element.
     * 
     * @return the offset >= 0
     */
    @Override
    public final int getEndOffset() {
      Element child = (nchildren > 0) ? getElement(nchildren - 1) : getElement(0);

      if (child != null) {
        Element child2 = (nchildren - 1 > 0) ? getElement(nchildren - 2) : null;
        int ret = child.getStartOffset();
        int end0 = child.getEndOffset();
        if (child2 != null) {
          int end1 = child2.getEndOffset();
          if (end1 > 0 && end0 == 0 && ret == end0) {
            ret = end1;
          } else {
            ret = end0;
          }
        } else {
          ret = end0;
        }

        return ret;
      }
      return 0;

    }

    /**
     * Returns false as branch elements are not leafs.
     * 
     * @return false
     */
    @Override
    public final boolean isLeaf() {
      return false;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Member Variables ////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /** The child elements. */
    private Element[] children;

    /** The number of children in use. */
    private int nchildren;

    /** Last place to recive a hit. */
    private int lastIndex;

  }

  /**
   * <code>Element</code> along with all its subclasses forms the element structure of a Story.
   */
  public abstract class Element {

    // ////////////////////////////////////////////////////////////////////////
    // Constructor //////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Constructs an element with the given tag.
     * 
     * @param parent parent element. This may be null if the caller knows it will be set later.
     */
    public Element(XML tag, Element parent) {
      this.tag = tag;
      this.parent = parent;
      attributes = -1;
    }

    /**
     * Returns the story owning this element.
     * 
     * @return the story
     */
    public final Story getStory() {
      return Story.this;
    }

    public final PropertiesPool getPropertiesPool() {
      return Story.this.document.getPropertiesPool();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Methods //////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Gets the tag of the element.
     * 
     * @return the tag, <code>null</code> if none
     */
    public final XML.Tag getTag() {
      return (XML.Tag) tag;
    }

    /** Gets the parent element. */
    public final Element getParentElement() {
      return parent;
    }

    /** Setting parent element. */
    public final void setParentElement(BranchElement parent) {
      this.parent = parent;
    }

    /**
     * Returns the attribute index.
     * 
     * @return the attribute index
     */
    public final int getAttributes() {
      return (attributes);
    }

    /**
     * Sets the attributes for this element.
     * 
     * @param attributes
     */
    public final void setAttributes(int attributes) {
      this.attributes = attributes;
    }

    public String toString() {
      return tag + "[" + getStartOffset() + "," + getEndOffset() + "]";
    }

    public final Element getChildElementByTag(int offset, XML.Tag tgToFind) {
      Element rElement = null;

      Element element = this;
      while (element != null) {
        if (element.tag == tgToFind) {
          rElement = element;
          break;
        }

        rElement = element.getElement(element.getElementIndex(offset));
        element = rElement;
      }
      return rElement;
    }

    public final Element getParentElementByTag(XML.Tag tgToFind) {
      Element rElement = null;

      Element element = this;
      while (element != null) {
        if (element.tag == tgToFind) {
          rElement = element;
          break;
        }

        element = element.parent;
      }

      return rElement;
    }

    /* Document */
    public final Document getDocument() {
      return Story.this.document;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Interface Methods //////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Adds a child element.
     * 
     * @param child
     */
    public abstract void add(Element child);

    /**
     * Fetches the child element index closest to the given model offset.
     * 
     * @param pos the offset >= 0.
     * @return the element index
     */
    public abstract int getElementIndex(int pos);

    /**
     * Fetches the child element at the given index.
     * 
     * @return the element; null if none
     */
    public abstract Element getElement(int index);

    /**
     * Gets the number of child elements contained by the element.
     * 
     * @return the number of child elements; 0 if this is a leaf element.
     */
    public abstract int getElementCount();

    /**
     * Gets the offset into the model for the beginning of the element.
     * 
     * @return the offset >= 0
     */
    public abstract int getStartOffset();

    /**
     * Gets the offset into the model for the end of the element.
     * 
     * @return the offset >= 0
     */
    public abstract int getEndOffset();

    /**
     * Returns true if the element represents content. If true, this element does not support
     * containing other elements.
     * 
     * @return whether this is a leaf
     */
    public abstract boolean isLeaf();

    XML tag;

    private Element parent;

    /** Attributes */
    private int attributes;

  }
}
