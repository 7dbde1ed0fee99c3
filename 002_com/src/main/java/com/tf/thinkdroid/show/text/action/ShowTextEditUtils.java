/*
 * Static helpers for editing text in presentation shapes. They find word boundaries within a
 * paragraph, pick the style for a new outline level from table, placeholder, layout or master text
 * styles, and step font sizes by one point within 1..320. They also apply attribute sets. Edits go
 * to the editor's current selection when the mode handler is in text edit mode. Otherwise they go
 * to the whole document of each selected shape, or of each selected table cell. The shape-level
 * paths clear each affected shape's virtual text document.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.Layout;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.StyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowTextUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowFontState;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.InputContextResolver;
import com.tf.thinkdroid.show.text.Range;

import java.util.List;
import java.util.Vector;

public final class ShowTextEditUtils {
   /**
    * Returns the document offset where the word at offset ends, scanning forward inside offset's
    * paragraph. An offset at the paragraph end is returned as is, and so is an offset on a space.
    * An empty document or an offset outside the paragraph text gives 0. Example: for paragraph "ab
    * cd" starting at 10 and offset 11, the scan from 'b' meets the space at index 2 and returns
    * 12.
    */
   public static int findWordEnd(StyledDocument document, int offset) {
      int blank = 0;
      if (document.getLength() != 0) {
         Element pelem = document.getParagraphElement(offset);
         String txt = TextDocumentUtilities.getDocumentText(document, pelem.getStartOffset(), pelem.getEndOffset() - pelem.getStartOffset());
         int len = txt.length();
         int pos = offset - pelem.getStartOffset();
         if (len == pos) {
            return pelem.getStartOffset() + pos;
         } else {
            if (pos >= 0 && pos < len) {
               char c = txt.charAt(pos);
               if (c == ' ') {
                  return offset;
               }

               // blank records whether the starting character is CJK. A change in that flag ends
               // the word, so Latin text running into CJK text ends at the first CJK character.
               blank = ShowFontUtilities.isCharCJK(c) ? 1 : 0;

               // the word ends at whitespace or where CJK and non-CJK text meet
               int index;
               for(index = pos; index < len; ++index) {
                  c = txt.charAt(index);
                  int cond = ShowFontUtilities.isCharCJK(c) ? 1 : 0;
                  if (cond != blank || c == ' ' || c == '\t' || c == '\n' || c == '\n') {
                     return pelem.getStartOffset() + index;
                  }
               }

               // Reached only when no break follows offset; this returns the document length, not
               // the paragraph end.
               return document.getLength();
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Backward counterpart of findWordEnd. len is the last index of the paragraph text, so an
    * offset on the paragraph's final character is returned unchanged. Example: for "ab cd\n"
    * starting at 10 and offset 14, the scan goes back over 'd' and 'c', meets the space at index
    * 2, and returns 2 + 1 + 10 = 13.
    */
   public static int findWordStart(StyledDocument document, int offset) {
      int blank = 0;
      if (document.getLength() != 0) {
         Element pelem = document.getParagraphElement(offset);
         String txt = TextDocumentUtilities.getDocumentText(document, pelem.getStartOffset(), pelem.getEndOffset() - pelem.getStartOffset());
         int len = txt.length() - 1;
         int pos = offset - pelem.getStartOffset();
         if (len == pos) {
            return pelem.getStartOffset() + pos;
         } else {
            if (pos >= 0 && pos < len) {
               char c = txt.charAt(pos);
               if (c == ' ') {
                  return offset;
               }

               blank = ShowFontUtilities.isCharCJK(c) ? 1 : 0;

               // the word starts after whitespace or where CJK and non-CJK text meet
               int index;
               for(index = pos; index >= 0; --index) {
                  c = txt.charAt(index);
                  int cond = ShowFontUtilities.isCharCJK(c) ? 1 : 0;
                  if (cond != blank || c == ' ' || c == '\t' || c == '\n' || c == '\n') {
                     return index + 1 + pelem.getStartOffset();
                  }
               }

               // No break precedes the character, so the word starts at the paragraph start.
               return pelem.getStartOffset();
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Picks the style that the paragraph at offset should resolve through at newLevel, based on the
    * kind of shape. Table shapes re-parent the paragraph's logical style to the document master
    * style for that level. Slide placeholders take the layout placeholder's or the master's style
    * for their type. Other non-placeholder shapes take the document master style. Layout and
    * master placeholders first write the level into their own document. Returns null for a layout
    * or master placeholder whose type is 0.
    */
   public static Style getNewLevelStyle(ShowDoc showDoc, IShape targetShape, DefaultStyledDocument requestDoc, int offset, int newLevel) {
      Style levelStyle = null;
      Slide slide = (Slide)targetShape.getContainer();
      if (targetShape instanceof ShowTableShape) {
         SimpleAttributeSet mutableAs = new SimpleAttributeSet();
         ShowStyleConstants.setLevel(mutableAs, newLevel);
         // The existing logical style is modified in place: its resolve parent becomes the master
         // text style for the new level.
         levelStyle = requestDoc.getLogicalStyle(offset);
         levelStyle.setResolveParent(showDoc.getMasterTextStyle(newLevel));
      } else if (PlaceholderUtil.isSlidePlaceholder(targetShape)) {
         int phType = PlaceholderUtil.getPlaceholderType(targetShape);
         Layout layout = showDoc.getLayout(slide);
         MasterStyleTextType mtype = MasterStyleTextType.getMasterTextStyleType(phType);
         // title placeholders only have the first level
         if (mtype.equals(MasterStyleTextType.TITLE) && newLevel != 0) {
            newLevel = 0;
         }

         // The matching placeholder on the slide's layout is preferred; without one, that layout's
         // master supplies the style.
         IShape phShapeInLayout = PlaceholderUtil.findPlaceholderShape(layout, targetShape);
         IMasterTextStyle docHasStyle;
         if (phShapeInLayout != null) {
            docHasStyle = TextDocumentUtilities.getTextDoc(phShapeInLayout);
         } else {
            docHasStyle = showDoc.getMaster(layout);
         }

         levelStyle = docHasStyle.getMasterTextStyle(mtype, newLevel);
      } else if (!PlaceholderUtil.isLayoutPlaceholder(targetShape) && !PlaceholderUtil.isMasterPlaceholder(targetShape)) {
         levelStyle = showDoc.getMasterTextStyle(newLevel);
      } else {
         DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(targetShape);
         SimpleAttributeSet attrs = new SimpleAttributeSet();
         ShowStyleConstants.setLevel(attrs, newLevel);
         // The new level is stored on the paragraph at offset in the shape's own document before
         // any style lookup.
         doc.setParagraphAttributes1(offset, 1, attrs, false);
         int phType = PlaceholderUtil.getPlaceholderType(targetShape);
         if (phType != 0) {
            IMasterTextStyle textDoc = null;
            IDrawingContainer layout = targetShape.getContainer();
            if (PlaceholderUtil.isMasterPlaceholder(targetShape)) {
               // For a master placeholder, its container itself serves as the text style source.
               textDoc = (IMasterTextStyle)layout;
            } else if (PlaceholderUtil.isLayoutPlaceholder(targetShape)) {
               Layout layout1 = (Layout)layout;
               IShape phShapeInMaster = PlaceholderUtil.findPlaceholderShape(layout1.getDocument().getMaster(layout1), targetShape);
               // With no matching placeholder on the master, the master's style for this type and
               // level is returned directly.
               if (phShapeInMaster == null) {
                  ShowDoc docHasStyle = layout1.getDocument();
                  levelStyle = docHasStyle.getMaster(layout1).getMasterTextStyle(MasterStyleTextType.getMasterTextStyleType(phType), newLevel);
                  return levelStyle;
               }

               textDoc = TextDocumentUtilities.getTextDoc(phShapeInMaster);
            } else if (PlaceholderUtil.isSlidePlaceholder(targetShape)) {
               IDrawingContainer slide1 = targetShape.getContainer();
               ShowDoc showDoc1 = (ShowDoc)slide1.getDrawingGroupContainer();
               Layout layout1 = showDoc1.getLayout((Slide)slide1);
               IShape phShapeInLayout = PlaceholderUtil.findPlaceholderShape(layout1, targetShape);
               if (phShapeInLayout != null) {
                  textDoc = (IMasterTextStyle)TextDocumentUtilities.getTextDoc(phShapeInLayout);
               } else {
                  textDoc = TextDocumentUtilities.getTextDoc((IShape)targetShape.getResolveParent());
               }
            }

            levelStyle = textDoc.getMasterTextStyle(MasterStyleTextType.getMasterTextStyleType(phType), newLevel);
         }
      }

      return levelStyle;
   }

   /**
    * Steps every run of a whole shape document by one point. It returns the smaller of the
    * incoming size and the document's resulting minimum size, so across several shapes the caller
    * keeps the smallest size seen. A null document returns size unchanged. For example, an
    * incoming 320 and a document now at 19 give "19".
    */
   private static String increaseFontSize(boolean increaseFlag, boolean changeLevel, String size, IShape effectShape, DefaultStyledDocument tfdoc) {
      if (tfdoc != null) {
         int len = tfdoc.getLength();
         // The range goes one past getLength so the element at offset getLength is styled too.
         ++len;
         increaseFontSize(tfdoc, 0, len, increaseFlag, changeLevel);
         ShowFontState fontState = new ShowFontState(tfdoc, 0, len);
         String curStateSize = fontState.getFontSize();
         // "-" means mixed sizes; fall back to the smallest one
         if (curStateSize.equals("-")) {
            curStateSize = String.valueOf(fontState.minSize);
         }

         int a = Integer.valueOf(curStateSize);
         int b = Integer.valueOf(size);
         int m = Math.min(a, b);
         size = String.valueOf(m);
         ((ShowAutoShape)effectShape).setVirtualTextDocument(null);
      }

      return size;
   }

   /**
    * Collects each distinct character element touching startOffset..endOffset inclusive, then
    * gives each a new size. With changeLevel, the size level shifts by one; otherwise the point
    * size moves one step through validFontSize. The first run is clipped to start at startOffset
    * and the last to end at endOffset. Each other run extends to the start of the next element.
    */
   private static void increaseFontSize(DefaultStyledDocument tfdoc, int startOffset, int endOffset, boolean increaseFlag, boolean changeLevel) {
      Vector elems = new Vector();

      int pos;
      for(pos = startOffset; pos <= endOffset; ++pos) {
         Element elem = tfdoc.getCharacterElement(pos);
         if (!elems.contains(elem)) {
            elems.add(elem);
         }
      }

      int elemLen = elems.size();

      for(int k = 0; k < elemLen; ++k) {
         Element elem = (Element)elems.get(k);
         SimpleAttributeSet sas = new SimpleAttributeSet();
         int size;
         if (changeLevel) {
            size = ShowStyleConstants.getFontSizeLevel(elem.getAttributes());
            // A level of 1000 is reset to 0 before shifting, so an increase gives 1.
            if (size == 1000) {
               size = 0;
            }

            if (increaseFlag) {
               ++size;
            } else {
               --size;
            }

            ShowStyleConstants.setFontSizeLevel(sas, size);
         } else {
            size = validFontSize(ShowStyleConstants.getFontSize(elem.getAttributes()), increaseFlag);
            ShowStyleConstants.setFontSize(sas, size);
         }

         pos = elem.getStartOffset();
         if (k == 0) {
            pos = startOffset;
         }

         int end = elem.getEndOffset();
         int charLen;
         if (k == elemLen - 1) {
            charLen = endOffset;
         } else {
            elem = (Element)elems.get(k + 1);
            charLen = elem.getStartOffset();
         }

         // Example: for elements [0,5) and [5,12) and a range of 2..12, the first run covers 2..5
         // (length 3) and the last covers 5..12 (length 7).
         charLen -= pos;
         tfdoc.setCharacterAttributes1(pos, charLen, sas, false);
      }

   }

   /**
    * Steps the font size of the editor's current selection by one point and returns the resulting
    * minimum size as a string. With a collapsed caret, the word around it is used. The new size is
    * also added to the root view's input attributes, so text typed next uses it.
    */
   public static final String increaseInlineTextFontSize(EditorRootView rootView, boolean increaseFlag, boolean changeLevel) {
      DefaultStyledDocument tfdoc = rootView.getDocument();
      Range range = rootView.getSelection().current();
      int startOffset = range.getStartOffset();
      int endOffset = range.getEndOffset();
      if (rootView != null) {
         int fontSize = 0;
         boolean isEmpty = false;
         if (!range.isSelection()) {
            int tempEnd = ShowTextUtils.findWordStart(tfdoc, startOffset);
            startOffset = tempEnd;
            tempEnd = ShowTextUtils.findWordEnd(tfdoc, endOffset);
            endOffset = tempEnd;
            // No word surrounds the caret, so a one-character range at the caret is styled; for
            // example, a caret at 7 gives 7..8. The returned size is then the new input size.
            if (startOffset == endOffset) {
               isEmpty = true;
               tempEnd = endOffset;
               endOffset = endOffset + 1;
               startOffset = tempEnd;
            }
         } else if (endOffset == tfdoc.getLength()) {
            ++endOffset;
         }

         SimpleAttributeSet sas = new SimpleAttributeSet();
         // The next size comes from the size at the caret as reported by InputContextResolver; for
         // example, 18 increases to 19.
         fontSize = validFontSize(InputContextResolver.getFontSize(rootView), increaseFlag);
         ShowStyleConstants.setFontSize(sas, fontSize);
         rootView.getInputAttributes().addAttributes(sas);
         increaseFontSize(tfdoc, startOffset, endOffset, increaseFlag, false);
         String curStateSize;
         if (isEmpty) {
            curStateSize = String.valueOf(fontSize);
         } else {
            ShowFontState fontState = new ShowFontState(tfdoc, startOffset, endOffset);
            curStateSize = String.valueOf(fontState.minSize);
         }

         return curStateSize;
      } else {
         return null;
      }
   }

   /**
    * Steps the text in each selected shape, and only in the selected cells of table shapes, and
    * returns the smallest resulting size. The starting value is the 320 cap, so an empty list
    * returns "320".
    */
   public static final String increaseShapeFontSize(List<IShape> selectedShapes, boolean increaseFlag, boolean changeLevel) {
      String size = String.valueOf(320);

      for (IShape nextOne : selectedShapes) {
         DefaultStyledDocument doc;
         if (nextOne instanceof ShowTableShape) {
            ShowTableShape effectShape = (ShowTableShape)nextOne;
            List<TableRow> rowList = effectShape.getTableRowList();

            for (TableRow row : rowList) {
               List<TableCell> cellList = row.getTableCellList();

               for (TableCell cell : cellList) {
                  if (cell.isSelected()) {
                     doc = cell.getTextBody().getDefaultStyledDocument();
                     size = increaseFontSize(increaseFlag, false, size, nextOne, doc);
                  }
               }
            }
         } else {
            doc = ShowTextViewerUtils.getDocument(nextOne);
            size = increaseFontSize(increaseFlag, false, size, nextOne, doc);
         }
      }

      return size;
   }

   /**
    * Applies sas to a whole shape document from offset 0 over getLength plus 2 characters and
    * returns true. A null document returns modified unchanged.
    */
   private static boolean setTextAttributes(SimpleAttributeSet sas, boolean attributeOfParagraph, boolean modified, DefaultStyledDocument tfdoc) {
      if (tfdoc != null) {
         int docLength = tfdoc.getLength();
         ++docLength;
         if (attributeOfParagraph) {
            ++docLength;
            tfdoc.setParagraphAttributes1(0, docLength, sas, false);
         } else {
            ++docLength;
            tfdoc.setCharacterAttributes1(0, docLength, sas, false);
         }

         modified = true;
      }

      return modified;
   }

   /**
    * In text edit mode, applies sas to the editor selection of the single selected shape or of the
    * mode handler's edit child shape. Paragraph attributes go to the selected paragraphs.
    * Character attributes go to the selection, or to the word at a collapsed caret, and are also
    * added to the input attributes. Outside edit mode, sas goes to the whole document of each
    * selected shape or selected table cell. Returns whether anything was applied; a null list
    * returns false.
    */
   public static final boolean setTextAttributes(ShowActivity activity, List<IShape> selectedShapes, SimpleAttributeSet sas, boolean attributeOfParagraph) {
      boolean modified = false;
      if (selectedShapes != null) {
         ShowModeHandler modeHandler = ((ShowEditorActivity)activity).getModeHandler();
         if (modeHandler.isTextEditMode()) {
            ShowAutoShape effectShape;
            // With several shapes selected, the shape being edited is taken from the mode handler.
            if (selectedShapes.size() == 1) {
               effectShape = (ShowAutoShape)selectedShapes.get(0);
            } else {
               effectShape = (ShowAutoShape)modeHandler.getEditChildShape();
            }

            effectShape.setVirtualTextDocument(null);
            EditorRootView rootView = modeHandler.getRootView();
            DefaultStyledDocument tfdoc = rootView.getDocument();
            Range range = rootView.getSelection().current();
            int startOffset = range.getStartOffset();
            int endOffset = range.getEndOffset();
            if (attributeOfParagraph) {
               tfdoc.setParagraphAttributes(startOffset, endOffset - startOffset, sas, false);
            } else {
               if (!range.isSelection()) {
                  int tmp = ShowTextUtils.findWordStart(tfdoc, startOffset);
                  startOffset = tmp;
                  tmp = ShowTextUtils.findWordEnd(tfdoc, endOffset);
                  endOffset = tmp;
                  // No word at the caret: the range widens to one character so there is something
                  // to style.
                  if (startOffset == endOffset) {
                     tmp = endOffset;
                     ++endOffset;
                     startOffset = tmp;
                  }
               } else if (endOffset == tfdoc.getLength()) {
                  ++endOffset;
               }

               rootView.getInputAttributes().addAttributes(sas);
               tfdoc.setCharacterAttributes(startOffset, endOffset - startOffset, sas, false);
            }

            modified = true;
         } else {
            for (IShape nextOne : selectedShapes) {
               ((ShowAutoShape)nextOne).setVirtualTextDocument(null);
               if (nextOne instanceof ShowTableShape) {
                  ShowTableShape effectShape = (ShowTableShape)nextOne;
                  List<TableRow> rowList = effectShape.getTableRowList();

                  for (TableRow row : rowList) {
                     List<TableCell> cellList = row.getTableCellList();

                     for (TableCell cell : cellList) {
                        if (cell.isSelected()) {
                           modified = setTextAttributes(sas, attributeOfParagraph, modified, cell.getTextBody().getDefaultStyledDocument());
                        }
                     }
                  }
               } else {
                  DefaultStyledDocument tfdoc = ShowTextViewerUtils.getDocument(nextOne);
                  modified = setTextAttributes(sas, attributeOfParagraph, modified, tfdoc);
               }
            }
         }
      }

      return modified;
   }

   // steps the size by one point, kept within 1..320
   private static int validFontSize(float fontSize, boolean increaseFlag) {
      if (increaseFlag) {
         ++fontSize;
         if (fontSize > (float)320) {
            fontSize = 320.0F;
         }
      } else {
         --fontSize;
         if (fontSize < 1.0F) {
            fontSize = 1.0F;
         }
      }

      return Math.round(fontSize);
   }
}
