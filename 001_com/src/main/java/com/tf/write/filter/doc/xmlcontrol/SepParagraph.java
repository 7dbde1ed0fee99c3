/*
 * Splits a span of story text into paragraphs and tables and appends each one to a parent element
 * in order. separateParagraph starts at paraStart and asks the WordDoc for each paragraph's bound.
 * Paragraphs whose PAP marks them as in a table go to an XCTable, which reports where the table
 * ended; all others become a new w_p element filled through XCParagraph. The field state in
 * __fieldInfo is shared by every paragraph in the walk. In the main story, each finished element
 * is passed to the fast-loading listener when one is present.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.AtnInfo;
import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.XML;

public abstract class SepParagraph {

    public SepParagraph(WordDoc worddoc) {
        __worddoc = worddoc;
    }

    /**
     * The field info must be stored before the walk, because separateParagraph reads __fieldInfo
     * for every paragraph it creates.
     */
    protected final void separateParagraph_sect(Story.Element parentElement, TextOfOffset paraStart, TextOfOffset endText, FieldInfo fieldInfo, int textType) {
        __fieldInfo = fieldInfo;
        // section text type
        separateParagraph(parentElement, paraStart, endText, 0);
    }

    /**
     * separate paragraph.
     * 
     * @param parentElement
     *            Story.RootElement
     * @param paraStart
     *            paragraph start
     * @param endText
     *            paragraph end
     * @param textType
     *            text type
     */
    protected final void separateParagraph(Story.Element parentElement, TextOfOffset paraStart, TextOfOffset endText, int textType) {
        // The first bound is found before the loop; each later bound is found at the end of the
        // previous pass. A null bound ends the walk.
        TextOfOffset paraEnd = __worddoc.getParagraphBoundTextAndSetNormalProperties(paraStart, endText);

        Story story = parentElement.getStory();
        Document doc = parentElement.getDocument();
        int mainStory = doc.getMainStory();
        int storyID = story.id;
        // Whether a listener exists is checked once, so it holds for the whole walk.
        boolean isExistFastSaveListner = __worddoc.getIFastLoadingListener() != null;

        // Each pass handles one paragraph, or one whole table, and then moves paraStart and
        // paraEnd forward together.
        while (SepParagraph.isSepPara(paraStart, paraEnd, endText)) {
            __worddoc.setParaPropertiesFastsave(paraStart, paraEnd);

            FieldInfo fieldInfo = __fieldInfo;

            if (JDebug.DUMP) {
                if (JDebug.DUMP) {
                    String name;
                    switch (textType) {
                        case 0:
                            name = "Section";
                            break;
                        case 1:
                            name = "Header";
                            break;
                        case 2:
                            name = "Footnote";
                            break;
                        case 3:
                            name = "Annotation";
                            break;
                        case 4:
                            name = "Micro";
                            break;
                        case 5:
                            name = "Endnote";
                            break;
                        case 6:
                            name = "Textbox";
                            break;
                        case 7:
                            name = "Header Texbox";
                            break;
                        default:
                            if (JDebug.DEBUG)
                                JDebug.ASSERT(false, "Invalid value", true);
                            name = "???";
                    }

                    System.out.println(name + "  paragraph " + " start( " + paraStart._iPCD + " ) "
                    + " : " + Integer.toHexString(paraStart._offset)
                    + " " + " end( " + paraEnd._iPCD + " ) "
                    + " : " + Integer.toHexString(paraEnd._offset)
                    + "--------------------" );
                }
            }

            // Annotation bookmarks that start at this paragraph's first character are opened
            // before the paragraph's content is added.
            setParaBookmark((Story.BranchElement) parentElement, paraStart._cCh, __worddoc);

            // A table can span several paragraphs. The table's own walk returns its end, which
            // replaces paraEnd so the next pass starts after the table.
            if (__worddoc.getPAP().get_fInTable() != null) {
                XCTable table = new XCTable(__worddoc, parentElement.getDocument(), textType);
                table.__fBody = true;
                if (table.__pap.get_tableStyleInfo() != null) {
                    table.__tableStyleId = table.__pap.get_tableStyleInfo().get_istd();
                }
                table.__endText = table.separateParagraph(parentElement, paraStart, paraEnd, endText);

                paraEnd = table.__endText;
            }
            else {
                // The paragraph element is added to the parent before it is filled, so the last
                // child of the parent is this paragraph when the listener runs.
                Story.BranchElement p = parentElement.getStory().createBranchElement(XML.Tag.w_p, parentElement);
                parentElement.add(p);

                XCParagraph.startParagraph(__worddoc, parentElement.getDocument(), fieldInfo, textType, p, paraStart, paraEnd);
            }
            TextOfOffset nextParaStart = paraEnd;
            // The next bound is computed from where this paragraph or table ended, before the
            // listener is notified.
            TextOfOffset nextParaEnd = __worddoc.getParagraphBoundTextAndSetNormalProperties(nextParaStart, endText);

            if (mainStory == storyID && isExistFastSaveListner) {
                // The last child of the parent is the paragraph or table added in this pass.
                Story.Element parentOfTheLocalElement = parentElement.getElement(parentElement.getElementCount() - 1);
                // model will be delivered to the listener.
                __worddoc.fireLoadedElement(parentOfTheLocalElement);
            }

            paraStart = nextParaStart;
            paraEnd = nextParaEnd;
        }
    }

    /**
     * start bookmark on annotation for paragraph.
     */
    private void setParaBookmark(Story.BranchElement parentOfAnno, int cCh, WordDoc worddoc) {
        // For paragraphs inside tables this method does nothing.
        if (__worddoc.getPAP().get_fInTable() == null) {

            AtnInfo pAtnInfo = null;
            // Every annotation info returned for this character position is turned into a
            // paragraph bookmark. The loop stops only when get_AtnInfo returns null.
            while ((pAtnInfo = __worddoc.get_AtnInfo(cCh)) != null) {
                XCBookmark.setParaBookmark(pAtnInfo, parentOfAnno, worddoc);
            }
        }
    }

    /**
     * whether a paragraph remains to be separated.
     * 
     * @param paraStart
     *            paragraph start
     * @param paraEnd
     *            paragraph end
     * @param texEnd
     *            text end
     * @return true if paraEnd exists and paraStart lies before texEnd
     */
    public static boolean isSepPara(TextOfOffset paraStart, TextOfOffset paraEnd, TextOfOffset texEnd) {
        // For example, paraStart._cCh 10 with texEnd._cCh 10 gives false, and a null paraEnd gives
        // false whatever the offsets are.
        return paraEnd != null && paraStart._cCh < texEnd._cCh;
    }

    /**
     * A fresh FieldInfo is used until separateParagraph_sect replaces it with the caller's.
     */
    protected FieldInfo __fieldInfo = new FieldInfo();

    protected boolean __fRMarkDelParagraph = false;

    /** for model */
    protected WordDoc __worddoc;
}
