/*
 * Converts each run element of a story into XML model output: W_r runs holding text, deleted text,
 * symbols, tabs, breaks, field characters or pictures, plus the insertion, deletion, comment and
 * bookmark markers around them. startConversion runs once per run element. First it opens,
 * switches or closes the insertion or deletion annotation on the builder's stack. Next it flushes
 * comment ends that were deferred past a paragraph mark. Then it splits the run's text wherever a
 * comment or bookmark ends inside it, and finally emits content according to the run type. State
 * is shared through the builder (annotation stack, pending end lists, story capture stack, current
 * comment) and through this converter's open-comment list and b_deleteAnnot flag. Comment, note
 * and textbox stories are converted recursively, at the position of their mark, through converters
 * obtained from the builder.
 */
package com.tf.write.export.xml.convert;

import com.tf.base.TFLog;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.export.xml.XmlModelBuilder;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.drawing.W_pict;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HParaContent;
import com.tf.write.filter.xmlmodel.aml.HParaEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.aml.HRunContentComment;
import com.tf.write.filter.xmlmodel.aml.HRunDeletion;
import com.tf.write.filter.xmlmodel.aml.HRunEndBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunEndComment;
import com.tf.write.filter.xmlmodel.aml.HRunInsertion;
import com.tf.write.filter.xmlmodel.aml.HRunStartBookmark;
import com.tf.write.filter.xmlmodel.aml.HRunStartComment;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_delInstrText;
import com.tf.write.filter.xmlmodel.w.W_delText;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_hdr;
import com.tf.write.filter.xmlmodel.w.W_instrText2;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_sym;
import com.tf.write.filter.xmlmodel.w.W_t;
import com.tf.write.filter.xmlmodel.w.W_tab;
import com.tf.write.model.CommentStory;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.FormFieldData;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.HDate;
import com.tf.write.model.struct.Symbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Class to convert run for XML
 * </p>
 */
public final class XmlRunConverter extends XmlDefaultConverter {
    /**
     * True while the current run belongs to a deletion. In that case text is written as W_delText
     * instead of W_t. startConversion resets it for every run, and processCommentContentRun
     * restores it after a nested comment conversion.
     */
    boolean b_deleteAnnot = false;
    /** Current Comment Story List */
    private List<CommentStory> commentStories = new ArrayList<CommentStory>();

    /**
     * Everything this converter produces is handed to the builder kept by the superclass.
     */
    public XmlRunConverter(XmlModelBuilder builder) {
        super(builder);
    }

    /**
     * Converts one run element. The order of the phases matters: annotation bookkeeping must come
     * before any run is emitted, so that addRunToAnnotation targets the right annotation. Deferred
     * comment ends must also be flushed before this run's own content is written.
     */
    @Override
    public final void startConversion(Story.Element element) throws ModelConversionException {

        // Cleared for every run so that a deletion state from the previous run never carries over.
        b_deleteAnnot = false;

        // get property
        int attributes = element.getAttributes();
        // The element's attribute value is a key into the document's properties pool. A null
        // result sends the run down the plain-text path at the end of this method.
        PropertiesPool pool = element.getDocument().getPropertiesPool();
        RunProperties prop = pool.getRunProperties(attributes);

        // this RunENT is inside Insertion or Deletion ?
        if (prop != null) {
            // The innermost open insertion or deletion, or null when no revision is open.
            AML_annotation annot = builder.getInsDelCurrentAnnotation();
            // Each of these looks at the run's own annotation and then one parent level. If a run
            // is an insertion nested in a deletion, both are non-null, and the insertion branch
            // below takes precedence.
            AnnotationProperties annotProp = getInsertion(prop);
            AnnotationProperties delPro = getDeletion(prop);
            if (annot != null) {
                if (annotProp != null) { // this run is inside another annotation
                    // A paragraph-end run inside an insertion leaves the open annotation as it is,
                    // so the paragraph mark stays with the inserted text.
                    if (prop.getRunType() == 5) {

                        // don't eat break character in the last run of inserted paragraph

                    } else if (annot._id.equals(annotProp.getID())) {
                        // current run belongs to insertion annotation.

                    } else { // for annot changes
                        // The run belongs to a different insertion ID, so the current annotation
                        // is closed and a new one is opened. The add must come before the pop
                        // because getInsDelCurrentAnnotation reads the top of the stack.
                        builder.addAnnotationToParagraph((IRunLevelElement) builder.getInsDelCurrentAnnotation());
                        builder.popInsDelAmlAnnotation();
                        AML_annotation amlAnnot = makeAmlAnnotation(annotProp);
                        builder.pushInsDelAmlAnnotation(amlAnnot);
                    }
                } else if (delPro != null) { // The current run be in the deletion.

                    // Set even when the existing annotation is reused, so this run's text becomes
                    // deleted text.
                    b_deleteAnnot = true;

                    // When the deletion has no author, author_1 is given the same reference as the
                    // open annotation's author, so isChangedAuthor comes out false and the author
                    // alone cannot force a switch.
                    String author_1 = delPro.getAuthor();
                    String author_2 = annot.get_author();
                    if (author_1 == null) {
                        author_1 = author_2;
                    }
                    boolean isChangedAuthor = author_1 != author_2;
                    // True when the open annotation's _type is anything other than 7.
                    boolean isChangedDel = annot._type != 7;

                    // A new deletion annotation replaces the open one when the open one's _type is
                    // not 7. It also does so when the author differs, but only for runs that are
                    // not paragraph ends. A paragraph end under the same type keeps the open
                    // annotation even if the author differs.
                    if ((prop.getRunType() != 5 && isChangedAuthor) || isChangedDel) {
                        builder.addAnnotationToParagraph((IRunLevelElement) builder.getInsDelCurrentAnnotation());
                        builder.popInsDelAmlAnnotation();
                        AML_annotation amlAnnot = makeAmlAnnotation(delPro);
                        builder.pushInsDelAmlAnnotation(amlAnnot);
                    }

                } else { // this run is outside another annotation

                    // If current run is outside Insertion(Deletion) and a last run type
                    // has a Insertion(Deletion) run type, then it has to complete
                    // Insertion annotation or Deletion annotation.
                    // Comment start and bookmark start runs do not complete it.
                    if (prop.getRunType() != 13 && prop.getRunType() != 14) {
                        // Closes the open revision for a run that has no revision of its own. The
                        // add comes before the pop for the same reason as above. For comment-start
                        // runs the annotation stays open, so their start marker is added inside
                        // it.
                        builder.addAnnotationToParagraph((IRunLevelElement) builder.getInsDelCurrentAnnotation());
                        builder.popInsDelAmlAnnotation();
                    }

                }
            } else {
                // This PARA_END_RUN has no relation to annotation.
                if (prop.getRunType() != 5) {
                    // With no revision open, a non-paragraph-end run opens an insertion if it has
                    // one, or else a deletion. Paragraph-end runs never open a revision here.
                    if (annotProp != null) {
                        AML_annotation amlAnnot = makeAmlAnnotation(annotProp);
                        builder.pushInsDelAmlAnnotation(amlAnnot);
                    } else if (delPro != null) {
                        b_deleteAnnot = true;
                        AML_annotation amlAnnot = makeAmlAnnotation(delPro);
                        builder.pushInsDelAmlAnnotation(amlAnnot);
                    }
                }
            }
        }

        // Deal with case that Comment Story has ended.
        // Above condition(before this part) processes a comment end includes PARA_END_RUN.
        ArrayList<CommentStory> commentEndsIncludeParaMark = builder.commentEndsIncludeParaMark;
        // Writes, in list order, the end marker and then the content of each comment whose end
        // included a paragraph mark and now lies at or before this run's start. After remove(i),
        // the i-- makes the next element be read at the same index. For example, with [A, B] and A
        // removed at 0, i becomes -1 and then 0, which reads B.
        for (int i = 0; i < commentEndsIncludeParaMark.size(); ++i) {
            CommentStory story = commentEndsIncludeParaMark.get(i);
            // The comparison uses this run's start offset, so the comment closes before any of
            // this run's content is written.
            if (element.getStartOffset() >= story.getEndOffset()) {
                processCommentEndRun(story);
                processCommentContentRun(story);
                commentEndsIncludeParaMark.remove(i);
                i--; // revalidate index
            }
        }

        // get property
        attributes = element.getAttributes();
        pool = element.getDocument().getPropertiesPool();
        prop = pool.getRunProperties(attributes);

        if (prop != null) {

            // The run type selects the branch of the switch below. Split text pieces are emitted
            // before that switch, independent of the type.
            int runType = prop.getRunType();

            // Text
            String text = builder.getText(element);

            // One W_rPr is built for the element and shared by every W_r split from it, including
            // the fresh runs created after each split.
            W_rPr wrPr = XmlPropertyConverter.convertRunProperties(pool, prop, builder, true); // XML Model Property

            // create model run
            W_r wr = new W_r();
            wr.set_rPr(wrPr);

            // Set once any split piece has been added. This stops the normal-run branch from
            // writing the whole text a second time.
            boolean runPushed = false;

            // Comment Story Checking
            List<CommentStory> commentStories = this.commentStories;

            // Bookmark Checking
            List runLevelBookmarksEnds = builder.runLevelBookmarksEnds;

            // End Item List
            EndItem[] endItems = new EndItem[0]; // Terminate List : Comment and Bookmark

            // Comment Story Checking
            // comment는 story가 끝나는 위치도 정해지기 때문에 별도의 리스트에서 관리한다.
            if (!(element.getStory() instanceof CommentStory)) {
                // Looks only at open comments that belong to this run's story and end at or before
                // this run's end. Each such comment is routed to one of three places and removed
                // from the open list. The loop is skipped when the run is itself inside a comment
                // story.
                for (int i = 0; i < commentStories.size(); i++) {
                    CommentStory story = commentStories.get(i);
                    if (((element.getStory().id) == story.relevantStoryID) && (story.getEndOffset() <= element.getEndOffset())) {

                        // A comment that ends together with the paragraph is deferred to
                        // builder.commentEndsIncludeParaMark. It is written by the flush loop at
                        // the start of the first later run that starts at or after the comment's
                        // end.
                        if (element.getEndOffset() == element.getParentElement().getEndOffset()) { // paragraph를 포함하는 경우
                            builder.commentEndsIncludeParaMark.add(story);
                            // The i-- undoes the removal shift, so the element that slid into slot
                            // i is not skipped.
                            commentStories.remove(i--);
                        } else if (prop.getRunType() == 2) {
                            // Group shape runs have no text; the comment end is emitted after the shape.
                            builder.postProcessingCommentEnds.add(story);
                            commentStories.remove(i--);
                        } else {
                            // The array grows by exactly one slot for each end found, by copying.
                            // EndItem is an inner class, hence this.new.
                            EndItem[] newEndItems = new EndItem[endItems.length + 1];
                            System.arraycopy(endItems, 0, newEndItems, 0, endItems.length);
                            endItems = newEndItems;
                            endItems[endItems.length - 1] = this.new EndItem(story);
                            commentStories.remove(i--);
                        }
                    }
                }
            }

            // Bookmark Checking
            for (int i = 0; i < runLevelBookmarksEnds.size(); i++) {
                // Same routing for bookmarks: a bookmark in this story that ends within this run
                // either becomes a split point or, when it ends with the paragraph, waits in
                // paraLevelBookmarkEnds.
                BookMark bookmark = (BookMark) runLevelBookmarksEnds.get(i);
                if ((bookmark.relevantStoryID == element.getStory().id) && (bookmark.getEndOffset() <= element.getEndOffset())) {
                    // Bookmark ends that include the paragraph mark are written as
                    // HParaEndBookmark by the paragraph-end branch.
                    if (element.getEndOffset() == element.getParentElement().getEndOffset()) { // bookmarkEnd가 paragraph를 포함하는 경우
                        builder.paraLevelBookmarkEnds.add(bookmark);
                        runLevelBookmarksEnds.remove(i--);
                    } else {
                        EndItem[] newEndItems = new EndItem[endItems.length + 1];
                        System.arraycopy(endItems, 0, newEndItems, 0, endItems.length);
                        endItems = newEndItems;
                        endItems[endItems.length - 1] = this.new EndItem(bookmark);
                        runLevelBookmarksEnds.remove(i--);
                    }
                }
            }

            // Sorting end items ( comment story and bookmark )
            if (endItems.length > 1) {
                // Sorted by ascending end offset, so the text is cut left to right and the
                // substring bounds below stay increasing.
                Arrays.sort(endItems);
            }

            // True when wr holds content that the final block at the bottom still has to add.
            // Branches that add their own runs leave it false.
            boolean isDeveloped = false;

            if (endItems.length > 0) {

                // index and startIndex are offsets relative to the run's start. lastRun stays true
                // while some text remains after the last split.
                int index = 0;
                boolean lastRun = true;
                String content = null;
                int startIndex = 0;
                for (int i = 0; i < endItems.length; i++) {
                    EndItem item = endItems[i];
                    int itemEndOffset = item.getEndOffset();
                    // A run whose text equals IDelimiterSymbols.SPECIAL_STRING is never split.
                    // Only the end markers are written, and lastRun becomes false so that no
                    // trailing text run follows.
                    if (IDelimiterSymbols.SPECIAL_STRING.equals(text)) {
                        switch (item.type) {
                            case 0:
                                processBookMarkEndRun((BookMark) item.getContent());
                                break;
                            case 1:
                                CommentStory story = (CommentStory) item.getContent();
                                processCommentEndRun(story);
                                processCommentContentRun(story);
                                break;
                        }
                        lastRun = false;
                    } else {
                        // Example: a run at offset 100 with text "abcdef", a comment ending at 103
                        // and a bookmark ending at 105. The first pass cuts "abc" (index 3), and
                        // the second cuts text.substring(3, 5), which is "de". startIndex is then
                        // 5, which is less than 6, so lastRun stays true and "f" is written after
                        // the loop.
                        index = itemEndOffset - element.getStartOffset();
                        content = text.substring(startIndex, index);

                        // Inside a deletion, plain text becomes W_delText. Field runs of any kind
                        // go through processFieldRun instead.
                        if (this.b_deleteAnnot) {

                            if (prop.getFieldProperties() != null) {
                                processFieldRun(prop, content, wr, false); // field(hyperlink, Note ref mark etc..) 처리
                            } else {
                                W_delText wrT = new W_delText();
                                wrT.set_text(content);
                                wr.setContent(wrT);
                            }

                        } else {

                            if (prop.getFieldProperties() != null) {
                                processFieldRun(prop, content, wr, false); // field(hyperlink, Note ref mark etc..) 처리
                            } else {
                                W_t wrT = new W_t();
                                wrT.set_text(content);
                                wr.setContent(wrT);
                            }
                        }
                        startIndex += content.length();
                        // When the last cut reaches the end of the text, as when an end lies at
                        // 106 in the example above, no trailing run is written.
                        lastRun = startIndex >= text.length() ? false : lastRun;
                        // A piece that carries a revision goes into the current annotation.
                        // pushInsOrDelIfEmpty first opens one if the stack has none.
                        if (getInsertion(prop) != null || getDeletion(prop) != null) {
                            pushInsOrDelIfEmpty(prop);
                            builder.addRunToAnnotation(wr);
                        } else {
                            builder.addRun(wr);
                        }

                        // The end marker is written after the piece it closes, so the comment or
                        // bookmark covers exactly that text.
                        switch (item.type) {
                            case 0:
                                processBookMarkEndRun((BookMark) item.getContent());
                                break;
                            case 1:
                                CommentStory story = (CommentStory) item.getContent();
                                processCommentEndRun(story);
                                processCommentContentRun(story);
                                break;
                        }

                        // Each piece gets a fresh W_r, all sharing the same wrPr object.
                        wr = new W_r();
                        wr.set_rPr(wrPr);
                        runPushed = true;
                    }
                }

                // Writes the text that follows the last split point, with the same deletion and
                // field handling as each piece.
                if (lastRun) {
                    content = text.substring(startIndex);
                    if (this.b_deleteAnnot) {
                        if (prop.getFieldProperties() != null) {
                            processFieldRun(prop, content, wr, false); // field(hyperlink, Note ref mark etc..) 처리
                        } else {
                            W_delText wrT = new W_delText();
                            wrT.set_text(content);
                            wr.setContent(wrT);
                        }
                    } else {
                        if (prop.getFieldProperties() != null) {
                            processFieldRun(prop, content, wr, false); // field(hyperlink, Note ref mark etc..) 처리
                        } else {
                            W_t wrT = new W_t();
                            wrT.set_text(content);
                            wr.setContent(wrT);
                        }
                    }
                    if (getInsertion(prop) != null || getDeletion(prop) != null) {
                        pushInsOrDelIfEmpty(prop);
                        builder.addRunToAnnotation(wr);
                    } else {
                        builder.addRun(wr);
                    }
                }

            }

            // runLevelElement를 하나 생성하여 models aml1 run level element w:t에 삽입
            switch (runType) {

                // Used only when no split piece was written. For a field run, isDeveloped takes
                // whatever processFieldRun reports, so an unrecognised field part leaves wr
                // unadded.
                case 0: // normal run
                    if (runPushed == false) {
                        // 필드의 경우 tokenise 후 작업 해 주어야 한다.
                        if (prop.getFieldProperties() != null) {
                            isDeveloped = processFieldRun(prop, text, wr, false); // field(hyperlink, Note ref mark etc..) 처리
                        } else {
                            if (b_deleteAnnot) {
                                W_delText wrT = new W_delText();
                                wrT.set_text(text);
                                wr.setContent(wrT);
                                isDeveloped = true;
                            } else {
                                W_t wrT = new W_t();
                                wrT.set_text(text);
                                wr.setContent(wrT);
                                isDeveloped = true;
                            }
                        }
                    }
                    break;
                case 4:
                case 6:
                case 8:
                    // Maps the break run type onto the codes used by processBreakRuns: 4 to 1
                    // (soft entry), 6 to 0 (page) and 8 to 2 (column). processBreakRuns adds its
                    // own runs, so isDeveloped stays false.
                    int break_type = 1;
                    switch (runType) {
                        case 6:
                            break_type = 0;
                            break;
                        case 8:
                            break_type = 2;
                            break;
                    }
                    processBreakRuns(prop, text, wrPr, wr, break_type);
                    break;
                // Writes the run's symbol character and font as W_sym.
                case 1: // symbol
                    W_sym wSym = new W_sym();
                    Symbol symbol = prop.getSymbol();
                    wSym.set_char(symbol.c);
                    wSym._font = symbol.font;
                    wr.setContent(wSym);
                    isDeveloped = true;
                    break;
                // A tab run carries no text content, only a W_tab element.
                case 3: // tab
                    W_tab wTab = new W_tab();
                    wr.setContent(wTab);
                    isDeveloped = true;
                    break;
                case 9:
                case 10:
                    // Type 9 gets the footnote-reference flag and type 10 the endnote-reference
                    // flag. Each is set only when the enclosing note story does not suppress the
                    // reference. The symbol is optional in both cases.
                    boolean isFootnote = runType == 9;
                    if (isFootnote) {
                        symbol = prop.getSymbol();
                        if (symbol != null) {
                            wSym = new W_sym();
                            wSym.set_char(symbol.c);
                            wSym._font = symbol.font;
                            wr.setContent(wSym);
                        }
                        FtnEdnStory story = (FtnEdnStory) element.getStory();
                        if (story.suppressRef == false) {
                            wr.set_footnoteRef(true);
                        }
                    } else {
                        symbol = prop.getSymbol();
                        if (symbol != null) {
                            wSym = new W_sym();
                            wSym.set_char(symbol.c);
                            wSym._font = symbol.font;
                            wr.setContent(wSym);
                        }
                        FtnEdnStory story = (FtnEdnStory) element.getStory();
                        if (story.suppressRef == false) {
                            wr.set_endnoteRef(true);
                        }
                    }
                    isDeveloped = true;
                    break;
                case 11:
                case 12:
                    // footnote or endnote reference: the note story is converted right after its mark
                    symbol = prop.getSymbol();
                    if (symbol != null) {
                        wSym = new W_sym();
                        wSym.set_char(symbol.c);
                        wSym._font = symbol.font;
                        wr.setContent(wSym);
                    }

                    // The mark run is added before the note story is converted, so the mark comes
                    // before the note's content. isDeveloped stays false, which keeps the final
                    // block from adding wr again.
                    builder.addRun(wr);

                    Integer storyID = prop.getStoryID();
                    // The note story is looked up by the run's story ID in the document's
                    // footnote/endnote story map, and its root is converted with the builder's
                    // converter for that root.
                    Story fntEntStory = (Story) element.getDocument().getFntEntStories().get(storyID);
                    Story.Element footnoteRootElt = fntEntStory.rootElement;
                    XmlElementConverter rootConv = builder.getConverter(footnoteRootElt);
                    rootConv.convert(footnoteRootElt);

                    break;
                case 13: // comment start

                    // The run's story ID must resolve to a CommentStory, otherwise nothing is
                    // written for this comment start.
                    Integer commentStoryID = prop.getStoryID();
                    CommentStory commentStory = null;

                    if (commentStoryID != null) {
                        int id = commentStoryID.intValue();
                        Story s = element.getDocument().getStory(id);
                        if (s instanceof CommentStory) {
                            commentStory = (CommentStory) s;
                        }
                    }

                // When the comment's start offset is at or after its end offset, only the comment
                // content is written, with no start or end marker. Otherwise a start marker is
                // written here, and the end and content are written later, when a run reaches the
                // comment's end.
                if (commentStory != null) {

                    // from start to end offset
                    if (commentStory.getStartOffset() > commentStory.getEndOffset()) {
                        processCommentContentRun(commentStory);
                    } else if (commentStory.getStartOffset() == commentStory.getEndOffset()) { // empty comment

                        processCommentContentRun(commentStory);

                    } else {

                        // get story
                        commentStoryID = prop.getStoryID();
                        commentStory = null;

                        if (commentStoryID != null) {
                            int id = commentStoryID.intValue();
                            Story s = element.getDocument().getStory(id);
                            if (s instanceof CommentStory) {
                                commentStory = (CommentStory) s;
                            }
                        }

                        if (commentStory != null) {

                            // 진짜 Comment Start Tagging 정보를 가져와야 한다.
                            HRunStartComment commentStartRun = new HRunStartComment();

                            // Only non-null attributes are copied onto the start marker.
                            AnnotationProperties property = commentStory.commentAnnotProp;

                            // id
                            String id = property.getID();
                            if (id != null) {
                                commentStartRun._id = id;
                            }

                            // name
                            String nm = property.getName();
                            if (nm != null) {
                                commentStartRun._name = nm;
                            }

                            // author
                            String authr = property.getAuthor();
                            if (authr != null) {
                                commentStartRun._author = authr;
                            }

                            // intitials
                            String init = property.getInitials();
                            if (init != null) {
                                commentStartRun._initials = init;
                            }
                            // date
                            HDate model1Date = property.getCreateDate();

                            if (model1Date != null) {
                                // The model date's calendar is turned into a java.util.Date and
                                // wrapped in the XML model's HDate.
                                java.util.Date javaDate = model1Date.calendar.getTime();
                                com.tf.write.filter.xmlmodel.w.HDate model2Date = new com.tf.write.filter.xmlmodel.w.HDate(
                                        javaDate);
                                commentStartRun._createdate = model2Date;
                            }

                            // Inside an open revision, the start marker goes into the revision
                            // annotation. Otherwise it goes straight into the paragraph.
                            if (!builder.insDelAnnotStack.isEmpty()) {
                                builder.addRunToAnnotation(commentStartRun);
                            } else {
                                builder.addAnnotationToParagraph(commentStartRun);
                            }

                            // Registers the comment as open. The splitting loop above checks it on
                            // later runs of the same story.
                            commentStories.add(commentStory);
                        }
                    }
                }
                break;

                case 5 : { // paragraph end
                    // The paragraph-end run emits no W_r of its own, because isNotParaEndRun
                    // blocks the final add. Its properties are handed to the builder as the input
                    // run attribute instead.
                    builder.setInputRunAttribute(wrPr);

                    // bookmark ends that include the paragraph mark are written at the paragraph boundary
                    ArrayList<BookMark> paraLevelBookmarkEnds = builder.paraLevelBookmarkEnds;
                    // Writes each deferred paragraph-level bookmark end of this story whose end is
                    // at or before this run's end. Bookmarks of other stories stay pending. The
                    // i-- compensates for the removal.
                    for (int i = 0; i < paraLevelBookmarkEnds.size(); ++i) {
                        BookMark bookmark = paraLevelBookmarkEnds.get(i);
                        if (bookmark.relevantStoryID == element.getStory().id) {
                            if (element.getEndOffset() >= bookmark.getEndOffset()) {

                                AnnotationProperties annotProp = bookmark.bookMarkAnnotProp;
                                HParaEndBookmark bookMarkEnd = new HParaEndBookmark();

                                // id
                                String id = annotProp.getID();
                                bookMarkEnd._id = id;

                                // name
                                String name = annotProp.getName();
                                bookMarkEnd._name = name;

                                builder.addParaElt(bookMarkEnd);

                                paraLevelBookmarkEnds.remove(i);
                                i--;
                            }
                        }
                    }

                    break;
                }
                case 7:
                    // Type 7 only hands its properties to the builder. No run is written for it.
                    builder.setInputRunAttribute(wrPr);
                    break;
                case 2: // group shape

                    if (prop.isDefined(Integer.MIN_VALUE)) {

                        IShape rootShape = null;
                        IDrawingGroupContainer drawingGroupCon = element.getDocument().getDrawingGroupContainer();
                        XML tag = element.getStory().rootElement.getTag();
                        // Header and footer stories, and textbox content captured under a header,
                        // look up shapes in drawing container 1. All other stories use container
                        // 0.
                        boolean isHeaderFooter = XML.Tag.w_hdr == tag ||
                                                 XML.Tag.w_ftr == tag;
                        boolean isHeaderTextbox = XML.Tag.w_txbxContent == tag &&
                                                  builder.storyCaptureStack.peek().storyRoot instanceof W_hdr;
                        rootShape = (isHeaderFooter || isHeaderTextbox
                                ? drawingGroupCon.getDrawingContainer(1)
                                : drawingGroupCon.getDrawingContainer(0)).findShape(prop.getShape());

                        // Both shape paths add the picture run themselves. processGroupShape
                        // returns false, so the final block does not add wr a second time.
                        if (rootShape instanceof GroupShape) {
                            isDeveloped = processGroupShape(prop, wr, isDeveloped, (GroupShape) rootShape);
                        } else {
                            processLeafShape(prop, wr, rootShape, null);
                        }
                    }

                    // comment ends postponed by a group shape run are written here
                    ArrayList<CommentStory> endCommentList = builder.postProcessingCommentEnds;
                    // Writes the comment ends that were deferred to a group shape run, limited to
                    // comments of this run's story. They come after the picture added above.
                    for (int i = 0; i < endCommentList.size(); ++i) {
                        CommentStory story = endCommentList.get(i);
                        if (element.getStory().id == story.relevantStoryID) {
                            processCommentEndRun(story);
                            processCommentContentRun(story);
                            endCommentList.remove(i);
                            i--;
                        }
                    }
                    break;

                case 14: // bookmark start
                    BookMark bookmark = null;

                    // Resolved through the document's bookmark manager. An unknown ID writes
                    // nothing.
                    Integer bookmarkID = prop.getBookMarkID();

                    if (bookmarkID != null) {
                        int id = bookmarkID.intValue();
                        bookmark = element.getDocument().getBookmarkManager().getBookMark(id);
                    }

                    if (bookmark != null) {

                        // Bookmark Start Tagging
                        HRunStartBookmark bookMarkStart = new HRunStartBookmark();

                        AnnotationProperties annotProp = bookmark.bookMarkAnnotProp;

                        // id
                        String id = annotProp.getID();
                        bookMarkStart._id = id;

                        // name
                        String name = annotProp.getName();
                        bookMarkStart._name = name;

                        // The bookmark start always goes to the paragraph, even inside an open
                        // revision, unlike comment starts.
                        builder.addAnnotationToParagraph(bookMarkStart);

                        // A bookmark with equal start and end offsets is closed at once. One
                        // ending with the paragraph waits for the paragraph-end branch. Any other
                        // is queued in runLevelBookmarksEnds and closed by the splitting loop on
                        // the run that reaches its end.
                        if (bookmark.getStartOffset() == bookmark.getEndOffset()) { // Empty BookMark
                            processBookMarkEndRun(bookmark);
                        } else if (bookmark.getEndOffset() == element.getParentElement().getEndOffset()) { // The bookmark includes paragraph break
                            builder.paraLevelBookmarkEnds.add(bookmark);
                        } else {
                            builder.runLevelBookmarksEnds.add(bookmark);
                        }
                    }

                    break;
            }

            // Paragraph-end runs never add wr here. Only their properties reach the builder.
            boolean isNotParaEndRun = prop == null || prop.getRunType() != 5;
            if (isDeveloped && isNotParaEndRun) { // ParaEndRun 특히, 마지막 para에서는 non-empty paragraph더라도 ParaEndRun의 경우 prRpr만 들어가야 충분하다.
                // Runs carrying a revision go into the open annotation, and all other runs go into
                // the paragraph.
                if (prop != null && (getInsertion(prop) != null || getDeletion(prop) != null)) {
                    builder.addRunToAnnotation(wr);
                } else {
                    builder.addRun(wr);
                }
            }
        } else {
            // no property : shall be no put here
            String text = builder.getText(element);
            // With no properties there is no revision, comment or field handling. The text is
            // written as a plain W_t.
            W_r wr = new W_r();

            W_t wrT = new W_t();
            wrT.set_text(text);
            wr.setContent(wrT);

            builder.addRun(wr);
        }
    }

    /**
     * Closes the open revision after a note-reference run (11 or 12) or a group-shape run (2). In
     * this method isAnnotStackEmpty is true when the stack has at least one entry.
     */
    @Override
    public final void endConversion(Story.Element element) {

        int attributes = element.getAttributes();
        PropertiesPool pool = element.getDocument().getPropertiesPool();
        RunProperties prop = pool.getRunProperties(attributes);

        if (prop != null) {

            int runType = prop.getRunType();

            boolean isFieldOrAnnot = runType == 11
                    || runType == 12
                    || runType == 2;
            boolean isAnnotStackEmpty = !builder.insDelAnnotStack.isEmpty();

            // this run is inside insertion or deletion ?
            if (isAnnotStackEmpty && isFieldOrAnnot) {
                // If there is no current paragraph, nothing is closed. A message is printed only
                // in debug mode.
                if (builder.currentPara == null) {
                    if (Debug.DEBUG) {
                        System.out.println("RunConverter의 endConversion에서 현재 para가 널이다!");
                    }
                } else {
                    // Add then pop, as in startConversion, because the add reads the top of the
                    // stack.
                    builder.addAnnotationToParagraph((IRunLevelElement) builder.getInsDelCurrentAnnotation());
                    builder.popInsDelAmlAnnotation();
                }
            }
        }
    }

    /**
     * Creates a run holding only the given properties. processBreakRuns uses it for break runs
     * placed inside annotations.
     */
    private static W_r createRun(W_rPr rPr) {
        W_r amlWr = new W_r();
        amlWr.set_rPr(rPr);
        return amlWr;
    }

    /**
     * The annotation type string "Word.Insertion" selects HRunInsertion and "Word.Deletion"
     * selects HRunDeletion. Any other type gives null.
     */
    private static AML_annotation makeAmlAnnotation(AnnotationProperties prop) {
        AML_annotation annotElt = null;
        String type = prop.getType();

        if (type.equals("Word.Insertion")) {
            annotElt = makeAnnotation(new HRunInsertion(), prop);
        } else if (type.equals("Word.Deletion")) {
            annotElt = makeAnnotation(new HRunDeletion(), prop);
        }

        return annotElt;
    }

    /**
     * id, name, author and initials are copied as they are, so null values stay null. The date is
     * converted only when one is present.
     */
    private static AML_annotation makeAnnotation(AML_annotation annotElt, AnnotationProperties prop) {

        // id
        String id = prop.getID();
        annotElt._id = id;

        // name
        String nm = prop.getName();
        annotElt._name = nm;

        // author
        String authr = prop.getAuthor();
        annotElt._author = authr;

        // intitials
        String init = prop.getInitials();
        annotElt._initials = init;

        // date
        HDate model1Date = prop.getCreateDate();

        if (model1Date != null) {
            java.util.Date javaDate = model1Date.calendar.getTime();
            com.tf.write.filter.xmlmodel.w.HDate model2Date = new com.tf.write.filter.xmlmodel.w.HDate(javaDate);
            annotElt._createdate = model2Date;
        }

        return annotElt;
    }

    /**
     * Checks the run's own annotation and then only its direct parent. For example, an insertion
     * whose parent is a deletion returns the parent here, while getInsertion returns the insertion
     * itself.
     */
    private static AnnotationProperties getDeletion(RunProperties runPro) {

        AnnotationProperties annotProp = runPro.getAnnotationProperties();
        if (annotProp != null) {
            if ("Word.Deletion".equals(annotProp.getType())) {
                return annotProp;
            } else {
                AnnotationProperties pp = annotProp.getParentProp();
                if (pp != null && "Word.Deletion".equals(pp.getType())) {
                    return pp;
                }
            }
        }
        return null;
    }

    /**
     * Mirror of getDeletion for insertions, using the same two-level lookup.
     */
    private static AnnotationProperties getInsertion(RunProperties runPro) {

        AnnotationProperties annotProp = runPro.getAnnotationProperties();

        if (annotProp != null) {
            if ("Word.Insertion".equals(annotProp.getType())) {
                return annotProp;
            } else {
                AnnotationProperties pp = annotProp.getParentProp();
                if (pp != null && "Word.Insertion".equals(pp.getType())) {
                    return pp;
                }
            }
        }
        return null;
    }

    /*
     * 리프 세이프를 처리한다.
     */
    private void processLeafShape(RunProperties runPro, W_r wr, IShape leafShape, V_group2 pictGroup) throws ModelConversionException {

        // With a run and no group, the shape is wrapped in a W_pict on that run and added. With a
        // group and no run, it is added into the group. Any other combination adds the shape
        // nowhere, but its textbox is still converted.
        boolean isTopLevel = pictGroup == null && wr != null;

        int shapeType = leafShape.getShapeType();

        boolean isTopParagraph = (leafShape.getExtraFormat().getWrapType() == 0);

        // isTextArt is true only when shape type 75 comes together with wrap type 0. It is passed
        // to V_shape2.
        boolean isTextArt = (shapeType == 75) && isTopParagraph;

        // The shape ID is turned into a string to serve as the model shape's ID.
        V_shape2 amlShape = new V_shape2(leafShape, "" + leafShape.getShapeID(), isTextArt);

        if (isTopLevel) {
            W_pict wPict = new W_pict();
            wPict.__content = amlShape;

            wr.setContent(wPict);
            if (getInsertion(runPro) != null || getDeletion(runPro) != null) {
                builder.addRunToAnnotation(wr);
            } else {
                builder.addRun(wr);
            }

        } else if (pictGroup != null && wr == null) {
            pictGroup.addContent(amlShape);
        }

        // A shape with a client textbox has its textbox story converted right after the shape is
        // placed. The story is looked up by index in the builder's document.
        XmlTextboxConverter textBoxConverter = new XmlTextboxConverter(builder);
        DrawingClientTextBox clientTextBox = (DrawingClientTextBox) leafShape.getClientTextbox();
        if (clientTextBox != null) {
            int storyIndex = clientTextBox.getTextBoxStory();
            Story txbxStory = builder.doc.getStory(storyIndex);
            Story.Element txbxStoryElt = txbxStory.rootElement;
            textBoxConverter.convert(txbxStoryElt);
        }
    }

    /*
     * 그룹 세이프를 처리한다.
     */
    private boolean processGroupShape(RunProperties runPro, W_r wr, boolean devFlag, GroupShape gShape)
            throws ModelConversionException {

        // Builds the model for the group, keyed by the string form of its shape ID.
        V_group2 amlGroup = new V_group2(gShape, "" + gShape.getShapeID());

        IDrawingContainer container = gShape.getContainer();

        // A nested group is attached to its parent's model, found through builder.getShape. If
        // that result is not a V_group2, the nested group is not attached anywhere.
        if (container instanceof GroupShape) {
            long groupID = ((GroupShape) container).getShapeID();
            IPictContent model1Shape = builder.getShape(groupID);

            if (model1Shape instanceof V_group2) {
                ((V_group2) model1Shape).addContent(amlGroup);
            }
        } else {
            // A top-level group is wrapped in W_pict and added like a leaf shape, into the open
            // annotation when the run carries a revision.
            if (wr != null) {
                W_pict wPict = new W_pict();
                wPict.__content = amlGroup;
                wr.setContent(wPict);
                if (getInsertion(runPro) != null || getDeletion(runPro) != null) {
                    builder.addRunToAnnotation(wr);
                } else {
                    builder.addRun(wr);
                }
            }
        }

        IShapeList shapeList = gShape.getShapeList();
        // Children are converted depth-first with no run. Nested groups attach through the
        // container branch, and leaves go into amlGroup.
        for (int i = 0, l = shapeList.size(); i < l; ++i) {
            IShape shape = shapeList.get(i);
            if (shape instanceof GroupShape) {
                processGroupShape(runPro, null, devFlag, (GroupShape) shape);
            } else {
                processLeafShape(runPro, null, shape, amlGroup);
            }
        }

        // Always returns false. The group-shape branch therefore leaves isDeveloped false, and the
        // picture run is not added again.
        return false;
    }

    // * Checking Run Property(Field)
    private boolean processFieldRun(RunProperties runPro, String text, W_r amlWr, boolean isDeveloped) {
        // Fills amlWr according to which field part the run is: a field character for start,
        // separate or end, instruction text, or result text. The return value tells the caller
        // whether amlWr received content.
        FieldProperties fProperties = runPro.getFieldProperties();

        W_fldChar wrFldChar = null;

        if (fProperties != null) {
            String fPro = fProperties.getType();

            boolean isStart = fPro == "start" ? true : false;
            boolean isSeparate = fPro == "separate" ? true : false;
            boolean isEnd = fPro == "end" ? true : false;
            boolean isInstr = fPro == "instruction" ? true : false;
            boolean isResult = fPro == "result" ? true : false;

            // Start, separate and end become a W_fldChar with type codes 0, 1 and 2. Lock, data
            // and form-field data are copied when present.
            if (isStart || isSeparate || isEnd) {
                wrFldChar = new W_fldChar();

                if (isStart) {
                    wrFldChar.set_fldCharType(0);
                } else if (isSeparate) {
                    wrFldChar.set_fldCharType(1);
                } else if (isEnd) {
                    wrFldChar.set_fldCharType(2);
                }

                // w:fldLock
                String lock = fProperties.getLock();
                if (lock != null) {
                    // "lock-on" locks the field and any other non-null value unlocks it. A null
                    // lock leaves the flag unset.
                    if (lock.equals("lock-on")) {
                        wrFldChar.set_fldLock(true);
                    } else {
                        wrFldChar.set_fldLock(false);
                    }
                }

                // w:fldData
                String data = fProperties.getData();
                if (data != null) {
                    wrFldChar.set_fldData(data);
                }

                // w:ffData
                FormFieldData fData = fProperties.getFormFieldData();
                if (fData != null) {
                    wrFldChar.set_ffData(fData);
                }

                amlWr.setContent(wrFldChar);
                isDeveloped = true;
            }

            // Instruction text is written as W_delInstrText inside a deletion, and as W_instrText2
            // otherwise. It is written only when no field character was written first.
            if (isInstr && isDeveloped == false) {
                boolean isDeletion = getDeletion(runPro) != null;
                if (isDeletion) {
                    W_delInstrText wDelinstrText = new W_delInstrText(text);
                    amlWr.setContent(wDelinstrText);
                } else {
                    W_instrText2 wInstr = new W_instrText2(text);
                    amlWr.setContent(wInstr);
                }
                isDeveloped = true;
            }

            // A deleted result is written as deleted text, and a plain result
            // as ordinary text.
            if (isResult && isDeveloped == false) {
                boolean isDeletion = getDeletion(runPro) != null;
                if (isDeletion) {
                    W_delText wDelText = new W_delText();
                    wDelText.set_text(text);
                    amlWr.setContent(wDelText);
                } else {
                    W_t wrT = new W_t();
                    wrT.set_text(text);
                    amlWr.setContent(wrT);
                }
                isDeveloped = true;
            }
        }

        // Stays false for a field type that matches none of the five parts. In that case amlWr is
        // left empty.
        return isDeveloped;
    }

    /**
     * Writes the comment's content. An HRunContentComment carrying the comment's attributes is
     * added as a run, with an HParaContent attached as its content. The comment story is then
     * converted into that HParaContent through the story capture stack. Nothing happens for a null
     * story.
     */
    private void processCommentContentRun(CommentStory commentStory) {
        W_r wr = new W_r();

        if (commentStory != null) {
            HRunContentComment commentRun = new HRunContentComment();

            AnnotationProperties property = commentStory.commentAnnotProp;

            // id
            String id = property.getID();
            if (id != null) {
                commentRun._id = id;
            }

            // name
            String nm = property.getName();
            if (nm != null) {
                commentRun._name = nm;
            }

            // author
            String authr = property.getAuthor();
            if (authr != null) {
                commentRun._author = authr;
            }

            // intitials
            String init = property.getInitials();
            if (init != null) {
                commentRun._initials = init;
            }
            // date
            HDate model1Date = property.getCreateDate();

            com.tf.write.filter.xmlmodel.w.HDate model2Date;
            if (model1Date != null) {
                java.util.Date javaDate = model1Date.calendar.getTime();
                model2Date = new com.tf.write.filter.xmlmodel.w.HDate(javaDate);
                commentRun._createdate = model2Date;
            }

            // this is not Element;
            HParaContent commentPara = new HParaContent();

            // 나중에 hyperlink를 위해서 유지 해 두고.. 또한 다른 즉시 즉시 처리를 위해서..
            commentRun.content = commentPara;

            wr.setContent(commentRun);

            // this is group capturing, not story capturing
            builder.comment = commentRun;

            // equal to story capturing
            if (!builder.insDelAnnotStack.isEmpty()) {
                builder.addRunToAnnotation(wr);
            } else {
                builder.addRun(wr);
            }

            // The nested comment conversion can change b_deleteAnnot, so the host run's flag is
            // saved and restored after the conversion.
            boolean b_deleteAnnot_save = b_deleteAnnot;
            // From here until the pop, the builder writes converted content into commentPara
            // instead of the current paragraph.
            builder.pushStoryCapture(commentPara); // host element for comment content

            Story.Element root = commentStory.rootElement;
            XmlElementConverter converter = builder.getConverter(root);
            // The inner finally always clears builder.comment, pops the capture and restores the
            // flag, so the host run continues with the right state. The outer catch then logs and
            // swallows a conversion failure.
            try {
                try {
                    converter.convert(root);
                } finally {
                    builder.comment = null;
                    builder.popStoryCapture();
                    b_deleteAnnot = b_deleteAnnot_save;
                }
            } catch (ModelConversionException mcex) {
                TFLog.debug(TFLog.Category.WRITE, mcex.getMessage());
            }
        }
    }

    /**
     * Writes the comment end marker with the comment's non-null attributes. It goes into the open
     * revision if there is one, and into the paragraph otherwise. It is always paired with
     * processCommentContentRun, which writes the comment content right after it.
     */
    private void processCommentEndRun(CommentStory story) {

        if (story != null) {
            // Comment End Tagging
            HRunEndComment commentEndRun = new HRunEndComment();

            AnnotationProperties property = story.commentAnnotProp;

            // id
            String id = property.getID();
            if (id != null) {
                commentEndRun._id = id;
            }

            // name
            String nm = property.getName();
            if (nm != null) {
                commentEndRun._name = nm;
            }

            // author
            String authr = property.getAuthor();
            if (authr != null) {
                commentEndRun._author = authr;
            }

            // intitials
            String init = property.getInitials();
            if (init != null) {
                commentEndRun._initials = init;
            }
            // date
            HDate model1Date = property.getCreateDate();
            com.tf.write.filter.xmlmodel.w.HDate model2Date;

            if (model1Date != null) {
                java.util.Date javaDate = model1Date.calendar.getTime();
                model2Date = new com.tf.write.filter.xmlmodel.w.HDate(javaDate);
                commentEndRun._createdate = model2Date;
            }

            if (!builder.insDelAnnotStack.isEmpty()) {
                builder.addRunToAnnotation(commentEndRun);
            } else {
                builder.addAnnotationToParagraph(commentEndRun);
            }
        }
    }

    /**
     * Writes a bookmark end marker that carries only the bookmark ID, unlike the paragraph-level
     * end, which also carries the name. It goes into the open revision if there is one.
     */
    private void processBookMarkEndRun(BookMark bookmark) {
        if (bookmark != null) {
            // Bookmark End Tagging
            HRunEndBookmark bookMarkEnd = new HRunEndBookmark();

            AnnotationProperties annotProp = bookmark.bookMarkAnnotProp;

            // id
            String id = annotProp.getID();
            bookMarkEnd._id = id;

            if (!builder.insDelAnnotStack.isEmpty()) {
                builder.addRunToAnnotation(bookMarkEnd);
            } else {
                builder.addAnnotationToParagraph(bookMarkEnd);
            }
        }
    }

    /**
     * Outside a revision, writes one break run per character of text. For example, two page-break
     * characters become two W_r with break type 0. Inside a revision, the break goes into the
     * current annotation's run content instead, as described below.
     */
    private void processBreakRuns(RunProperties runPro, String text, W_rPr wrPr, W_r wr, int runType) {
        W_r amlWr;
        // Insertion annot, deletion annot 처리
        AnnotationProperties insertion = getInsertion(runPro);
        AnnotationProperties deletion = getDeletion(runPro);
        if (insertion != null || deletion != null) {
            AML_annotation insDelAnnot = builder.getInsDelCurrentAnnotation();

            // 처음 라인 브레이크와 같이 들어 오는 경우가 있어 다음처럼 처리
            if (insDelAnnot.content == null) {
                insDelAnnot.content = new HRunContent();

                // w:rPr
                amlWr = createRun(wrPr);

                switch (runType) {
                    case 0: // Page Break
                        // The loop sets the same break type once per character, so amlWr ends up
                        // holding one break of that type.
                        for (int illegal = 0; illegal < text.length(); illegal++) {
                            amlWr.set_br_type(0);
                        }
                        break;
                    case 1: // Soft Entry Break
                        for (int illegal = 0; illegal < text.length(); illegal++) {
                            amlWr.set_br_type(1);
                        }
                        break;
                    case 2: // Column Break
                        for (int illegal = 0; illegal < text.length(); illegal++) {
                            amlWr.set_br_type(2);
                        }
                        break;
                }

                ((HRunContent) insDelAnnot.content).addRunLevelElement(amlWr);
                builder.addRun(wr);
            } else { // 이전에 Insert text가 있는 경우나 page break 두번 들어 오는 경우
                // When the annotation's last element is itself an annotation with run content, the
                // break goes into that nested annotation. Otherwise it goes into the outer
                // annotation's content.
                if (insDelAnnot.content instanceof HRunContent) {
                    // 바로 직전의 run 체크를 위해서..
                    if (((HRunContent) insDelAnnot.content).getLastRun() instanceof AML_annotation) {
                        AML_annotation preAnnot = (AML_annotation) ((HRunContent) insDelAnnot.content).getLastRun();
                        if ((HRunContent) preAnnot.content instanceof HRunContent) {
                            // w:rPr
                            amlWr = createRun(wrPr);

                            switch (runType) {
                                case 0: // Page Break
                                    for (int illegal = 0; illegal < text.length(); illegal++) {
                                        amlWr.set_br_type(0);
                                    }
                                    break;
                                case 1: // Soft Entry Break
                                    for (int illegal = 0; illegal < text.length(); illegal++) {
                                        amlWr.set_br_type(1);
                                    }
                                    break;
                                case 2: // Column Break
                                    for (int illegal = 0; illegal < text.length(); illegal++) {
                                        amlWr.set_br_type(2);
                                    }
                                    break;
                            }
                            ((HRunContent) preAnnot.content).addRunLevelElement(amlWr);
                        }
                    } else {
                        // w:rPr
                        amlWr = createRun(wrPr);

                        switch (runType) {
                            case 0: // Page Break
                                for (int illegal = 0; illegal < text.length(); illegal++) {
                                    amlWr.set_br_type(0);
                                }
                                break;
                            case 1: // Soft Entry Break
                                for (int illegal = 0; illegal < text.length(); illegal++) {
                                    amlWr.set_br_type(1);
                                }
                                break;
                            case 2: // Column Break
                                for (int illegal = 0; illegal < text.length(); illegal++) {
                                    amlWr.set_br_type(2);
                                }
                                break;
                        }
                        ((HRunContent) insDelAnnot.content).addRunLevelElement(amlWr);
                    }
                } else {
                    // Annotation content that is not an HRunContent writes no break. A message is
                    // logged only in debug mode.
                    if (Debug.DEBUG) {
                        TFLog.debug(TFLog.Category.WRITE, "XmlRunConverter SOFT_BREAK_RUN 처리 오류");
                    }
                }
            }
        } else {
            // Each character of text gets its own W_r with the shared wrPr and the break type.
            for (int i = 0; i < text.length(); i++) {
                amlWr = new W_r();
                amlWr.set_rPr(wrPr);
                builder.addRun(amlWr);

                switch (runType) {
                    case 0: // Page Break
                        amlWr.set_br_type(0);
                        break;
                    case 1: // Soft Entry Break
                        amlWr.set_br_type(1);
                        break;
                    case 2: // Column Break
                        amlWr.set_br_type(2);
                        break;
                }
            }
        }
    }

    /**
     * Opens an annotation only when no revision is open, built from the run's own annotation
     * properties. It is used before each split piece that carries a revision.
     */
    private void pushInsOrDelIfEmpty(RunProperties runPro) {
        AML_annotation insOrDel = builder.getInsDelCurrentAnnotation();
        if (insOrDel == null) {
            AML_annotation newItem = makeAmlAnnotation(runPro.getAnnotationProperties());
            builder.pushInsDelAmlAnnotation(newItem);
        }
    }

    // End Item : in case of Comment Story or BookMark
    final class EndItem implements Comparable {
        /**
         * A bookmark sits in slot 0 and a comment story in slot 1, so getContent can index the
         * array by type.
         */
        Object[] item = new Object[2];
        int type = 0; /* 0:Bookmark, 1:Comment Story */

        public EndItem(BookMark bookmark) {
            item[0] = bookmark;
            type = 0;
        }

        public EndItem(CommentStory commentStory) {
            item[1] = commentStory;
            type = 1;
        }

        /**
         * Orders end items by ascending end offset. Equal offsets return 1.
         */
        @Override
        public final int compareTo(Object o) {
            EndItem object = (EndItem) o;
            return getEndOffset() < object.getEndOffset() ? -1 : 1;
        }

        /**
         * Reads the end offset from the bookmark or from the comment story, depending on type.
         */
        public final int getEndOffset() {
            return type == 0 ? ((BookMark) item[0]).getEndOffset() : ((CommentStory) item[1]).getEndOffset();
        }

        /**
         * Returns the BookMark for type 0 or the CommentStory for type 1, which the switch
         * statements in startConversion cast back.
         */
        public final Object getContent() {
            return item[type];
        }
    }
}
