/*
 * Builds a paragraph element in the story model for each p element. start picks the parent from
 * the nearest enclosing tag: the body's current section element, a table cell, a V_shape2 text
 * box, or the content root of a header, footer, note or comment story. It pushes the paragraph on
 * paraElementStack and then flushes the bookmark and comment markers queued for the start of a
 * paragraph. end pops the paragraph and appends its mark run. It then runs list and annotation
 * processing, pops the paragraph properties that W_pPrAction left on paraPrStack, and attaches the
 * paragraph to its parent.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.model.CommentStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_pAction extends PLevelAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        // This stays null for a paragraph in any other container, such as a text box whose shape
        // is not a V_shape2. In that case no element is pushed and the queued markers are kept.
        Story.Element storyElement;
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (nearestParent.equals("body")) {
            Story currentStory = wordprocessingMLHandler.stories.peek();
            // Body paragraphs hang under the root's child at currentSectElementIndex, the section
            // element currently being filled.
            Story.Element element = currentStory.rootElement.getElement(wordprocessingMLHandler.currentSectElementIndex);
            storyElement = currentStory.createBranchElement(XML.Tag.w_p, element);
            wordprocessingMLHandler.paraElementStack.push(storyElement);
        } else if (!nearestParent.equals("hdr") && !nearestParent.equals("ftr") && !nearestParent.equals("footnote") && !nearestParent.equals("endnote") && !nearestParent.equals("comment")) {
            if (nearestParent.equals("tc")) {
                Story.Element cellElement = wordprocessingMLHandler.tcElementStack.peek();
                storyElement = cellElement.getStory().createBranchElement(XML.Tag.w_p, cellElement);
                wordprocessingMLHandler.paraElementStack.push(storyElement);
            } else if (nearestParent.equals("txbxContent") && !wordprocessingMLHandler.pictcontents.isEmpty() && (wordprocessingMLHandler.pictcontents.peek() instanceof V_shape2)) {
                Story currentStory = wordprocessingMLHandler.stories.peek();
                Story.Element contentRootElement = currentStory.getContentRootElement();
                storyElement = currentStory.createBranchElement(XML.Tag.w_p, contentRootElement);
                wordprocessingMLHandler.paraElementStack.push(storyElement);
            } else {
                storyElement = null;
            }
        } else {
            Story currentStory = wordprocessingMLHandler.stories.peek();
            Story.Element contentRootElement = currentStory.getContentRootElement();
            storyElement = currentStory.createBranchElement(XML.Tag.w_p, contentRootElement);
            wordprocessingMLHandler.paraElementStack.push(storyElement);
        }
        if (storyElement != null) {
            Story story = storyElement.getStory();
            // Insert pending bookmark markers at the start of the paragraph
            ArrayStack<Integer> bookmarkIds = wordprocessingMLHandler.postProcBookmarkIds;
            // The stack is drained here, so the first paragraph to reach this point consumes every
            // queued bookmark. Because IDs are popped, markers come out in the reverse of the
            // order they were pushed, each as a run of type 14 that carries the bookmark ID.
            while (!bookmarkIds.isEmpty()) {
                int bookmarkId = bookmarkIds.pop();
                RunProperties runProperties = new RunProperties();
                runProperties.setRunType(14);
                runProperties.setBookMarkID(bookmarkId);
                Story.LeafElement bookmarkRun = story.createLeafElement(XML.Tag.w_r, storyElement);
                bookmarkRun.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProperties));
                wordprocessingMLHandler.addRun(storyElement, bookmarkRun, IDelimiterSymbols.SPECIAL_STRING);
                BookMark bookMark = wordprocessingMLHandler.document.getBookmarkManager().getBookMark(bookmarkId);
                // The bookmark is tied to this story, and tempP0 takes the story length as read
                // after the marker run was added.
                bookMark.relevantStoryID = story.id;
                bookMark.tempP0 = story.getLength();
                // For example, with a start offset of 40 and an end offset of 12, tempP1 is set to
                // 40. When the end is not before the start, tempP1 is left alone.
                if (bookMark.getEndOffset() < bookMark.getStartOffset()) {
                    bookMark.tempP1 = bookMark.getStartOffset();
                }
            }
            // Insert pending comment markers at the start of the paragraph
            ArrayStack<Integer> commentIds = wordprocessingMLHandler.postProcCommentIds;
            // Each popped ID is looked up in commentStoryMapping to find the comment story that
            // the marker refers to.
            while (!commentIds.isEmpty()) {
                CommentStory commentStory = wordprocessingMLHandler.commentStoryMapping.get(commentIds.pop());
                // Unlike the bookmark case, tempP0 here is read before the marker run is added.
                // The marker run of type 13 refers to the comment story by its id.
                commentStory.tempP0 = story.getLength();
                Story.LeafElement commentRun = story.createLeafElement(XML.Tag.w_r, storyElement);
                RunProperties commentRunProperties = new RunProperties();
                commentRunProperties.setRunType(13);
                commentRunProperties.setStoryID(((Story) commentStory).id);
                commentRun.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(commentRunProperties));
                wordprocessingMLHandler.addRun(storyElement, commentRun, IDelimiterSymbols.SPECIAL_STRING);
            }
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        // This pops the paragraph that start pushed, so each p element must give exactly one start
        // and one end.
        Story.Element paraElement = wordprocessingMLHandler.paraElementStack.pop();
        PropertiesPool propertiesPool = wordprocessingMLHandler.propsPool;
        int paraPropsIndex = paraElement.getAttributes();
        // The mark run uses the run properties stored inside the paragraph's own properties. A
        // value of -1 means none, either because the paragraph has no properties index or because
        // those properties hold none.
        int markRunPropsIndex = paraPropsIndex != -1 ? propertiesPool.getParagraphProperties(paraPropsIndex).getRunProperties() : -1;
        // The paragraph that ends a section gets a run of type 7. It is a clone of the mark
        // formatting added to the pool as a new entry, so the paragraph's own entry is unchanged,
        // or the shared empty section-break entry when there is no formatting.
        if (paraElement.equals(wordprocessingMLHandler.sectionBreakParaElement)) {
            if (markRunPropsIndex != -1) {
                RunProperties breakRunProperties = propertiesPool.getRunProperties(markRunPropsIndex).clone();
                breakRunProperties.setRunType(7);
                markRunPropsIndex = propertiesPool.addRunProperties(breakRunProperties);
            } else {
                markRunPropsIndex = wordprocessingMLHandler.EMPTY_SECTBREAK_RUNPROPERTIES_INDEX;
            }
        } else if (markRunPropsIndex == -1) {
            markRunPropsIndex = wordprocessingMLHandler.EMPTY_PARABREAK_RUNPROPERTIES_INDEX;
        }
        Story story = paraElement.getStory();
        Story.LeafElement paraMarkRun = story.createLeafElement(XML.Tag.w_r, paraElement);
        paraMarkRun.setAttributes(markRunPropsIndex);
        // The newline string makes this mark run the last text of the paragraph.
        wordprocessingMLHandler.addRun(paraElement, paraMarkRun, IDelimiterSymbols.NEW_LINE_STRING);
        // List and annotation processing runs only for paragraphs that carry a properties index.
        if (paraPropsIndex != -1) {
            WordprocessingMLHandler.processParaLevelListProperties(paraElement, wordprocessingMLHandler.document, propertiesPool);
            WordprocessingMLHandler.processParaLevelAnnotationProperties(paraElement, wordprocessingMLHandler.document, propertiesPool);
        }
        // This removes the clone that W_pPrAction pushed after this paragraph's pPr. An empty
        // stack is skipped instead of popped.
        if (!wordprocessingMLHandler.paraPrStack.isEmpty()) {
            wordprocessingMLHandler.paraPrStack.pop();
        }
        // The paragraph joins its parent only now, after all of its runs, including the mark run,
        // exist.
        paraElement.getParentElement().add(paraElement);
        // Only paragraphs of the main story are reported, so header, note and comment paragraphs
        // are not fired.
        if (wordprocessingMLHandler.document.getMainStory() == story.id) {
            wordprocessingMLHandler.mainHandler.fireLoadedElement(paraElement);
        }
    }
}
