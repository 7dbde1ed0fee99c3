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

/**
 * Creates a paragraph element for w:p and, on close, appends its paragraph-mark run and attaches
 * it to its parent.
 */
final class W_pAction extends PLevelAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String str, Attributes attributes) throws SAXException {
        Story.Element storyElement;
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        // Body paragraphs hang under the element of the current section, selected by
        // currentSectElementIndex.
        if (nearestParent.equals("body")) {
            Story peek = wordprocessingMLHandler.stories.peek();
            Story.Element element = peek.rootElement.getElement(wordprocessingMLHandler.currentSectElementIndex);
            storyElement = peek.createBranchElement(XML.Tag.w_p, element);
            wordprocessingMLHandler.paraElementStack.push(storyElement);
        } else if (!nearestParent.equals("hdr") && !nearestParent.equals("ftr") && !nearestParent.equals("footnote") && !nearestParent.equals("endnote") && !nearestParent.equals("comment")) {
            if (nearestParent.equals("tc")) {
                Story.Element peek2 = wordprocessingMLHandler.tcElementStack.peek();
                storyElement = peek2.getStory().createBranchElement(XML.Tag.w_p, peek2);
                wordprocessingMLHandler.paraElementStack.push(storyElement);
            } else if (nearestParent.equals("txbxContent") && !wordprocessingMLHandler.pictcontents.isEmpty() && (wordprocessingMLHandler.pictcontents.peek() instanceof V_shape2)) {
                Story peek3 = wordprocessingMLHandler.stories.peek();
                Story.Element contentRootElement = peek3.getContentRootElement();
                storyElement = peek3.createBranchElement(XML.Tag.w_p, contentRootElement);
                wordprocessingMLHandler.paraElementStack.push(storyElement);
            } else {
                // A null element means no paragraph is pushed here; end() still pops
                // paraElementStack, so this case relies on unshown behaviour to stay balanced.
                storyElement = null;
            }
        } else {
            Story peek4 = wordprocessingMLHandler.stories.peek();
            Story.Element contentRootElement2 = peek4.getContentRootElement();
            storyElement = peek4.createBranchElement(XML.Tag.w_p, contentRootElement2);
            wordprocessingMLHandler.paraElementStack.push(storyElement);
        }
        // Bookmark and comment starts that were deferred until a paragraph existed are flushed
        // here, each as a zero-content marker run at the paragraph start.
        if (storyElement != null) {
            Story story = storyElement.getStory();
            // Insert pending bookmark markers at the start of the paragraph
            ArrayStack<Integer> arrayStack = wordprocessingMLHandler.postProcBookmarkIds;
            while (!arrayStack.isEmpty()) {
                int intValue = (Integer) arrayStack.pop();
                RunProperties runProperties = new RunProperties();
                runProperties.setRunType(14);
                runProperties.setBookMarkID(intValue);
                Story.LeafElement createLeafElement = story.createLeafElement(XML.Tag.w_r, storyElement);
                createLeafElement.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProperties));
                wordprocessingMLHandler.addRun(storyElement, createLeafElement, IDelimiterSymbols.SPECIAL_STRING);
                BookMark bookMark = wordprocessingMLHandler.document.getBookmarkManager().getBookMark(intValue);
                bookMark.relevantStoryID = story.id;
                // tempP0 records the story length after the marker run, giving the bookmark's
                // start position.
                bookMark.tempP0 = story.getLength();
                // If the recorded end lies before the start, the end is clamped to the start.
                if (bookMark.getEndOffset() < bookMark.getStartOffset()) {
                    bookMark.tempP1 = bookMark.getStartOffset();
                }
            }
            // Insert pending comment markers at the start of the paragraph
            ArrayStack<Integer> arrayStack2 = wordprocessingMLHandler.postProcCommentIds;
            while (!arrayStack2.isEmpty()) {
                CommentStory commentStory = wordprocessingMLHandler.commentStoryMapping.get((Integer) arrayStack2.pop());
                // The comment anchor position is taken before its marker run is added, unlike
                // bookmarks.
                commentStory.tempP0 = story.getLength();
                Story.LeafElement createLeafElement2 = story.createLeafElement(XML.Tag.w_r, storyElement);
                RunProperties runProperties2 = new RunProperties();
                runProperties2.setRunType(13);
                runProperties2.setStoryID(((Story) commentStory).id);
                createLeafElement2.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProperties2));
                wordprocessingMLHandler.addRun(storyElement, createLeafElement2, IDelimiterSymbols.SPECIAL_STRING);
            }
        }
    }

    @Override
    public final void end(String str) throws SAXException {
        Story.Element pop = wordprocessingMLHandler.paraElementStack.pop();
        PropertiesPool propertiesPool = wordprocessingMLHandler.propsPool;
        int attributes = pop.getAttributes();
        // The paragraph's own run formatting is used for the paragraph mark; -1 means there are no
        // properties.
        int i = attributes != -1 ? propertiesPool.getParagraphProperties(attributes).getRunProperties() : -1;
        // A section-ending paragraph gets a section-break mark (run type 7) instead of an ordinary
        // paragraph break, using a shared preset index when no formatting exists.
        if (pop.equals(wordprocessingMLHandler.sectionBreakParaElement)) {
            if (i != -1) {
                RunProperties clone = propertiesPool.getRunProperties(i).clone();
                clone.setRunType(7);
                i = propertiesPool.addRunProperties(clone);
            } else {
                i = wordprocessingMLHandler.EMPTY_SECTBREAK_RUNPROPERTIES_INDEX;
            }
        } else if (i == -1) {
            i = wordprocessingMLHandler.EMPTY_PARABREAK_RUNPROPERTIES_INDEX;
        }
        Story story = pop.getStory();
        Story.LeafElement createLeafElement = story.createLeafElement(XML.Tag.w_r, pop);
        createLeafElement.setAttributes(i);
        wordprocessingMLHandler.addRun(pop, createLeafElement, IDelimiterSymbols.NEW_LINE_STRING);
        // List and annotation post-processing only apply when the paragraph has properties.
        if (attributes != -1) {
            WordprocessingMLHandler.processParaLevelListProperties(pop, wordprocessingMLHandler.document, propertiesPool);
            WordprocessingMLHandler.processParaLevelAnnotationProperties(pop, wordprocessingMLHandler.document, propertiesPool);
        }
        // Guarded because a paragraph without pPr may leave nothing on paraPrStack.
        if (!wordprocessingMLHandler.paraPrStack.isEmpty()) {
            wordprocessingMLHandler.paraPrStack.pop();
        }
        // The element is attached to its parent only after its content is complete.
        pop.getParentElement().add(pop);
        // Only main-story paragraphs are reported as loaded.
        if (wordprocessingMLHandler.document.getMainStory() == story.id) {
            wordprocessingMLHandler.mainHandler.fireLoadedElement(pop);
        }
    }
}
