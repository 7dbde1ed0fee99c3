package com.tf.write.filter.doc.xmlcontrol;

import com.tf.base.TFLog;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.Document;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.SectionProperties;

/**
 * Builds one header or footer story per existing header slot of a section and links each story to
 * that section's sectPr.
 */
public final class XCHeaderAndFooter extends SepParagraph {
    private Document document = null;// Story를 생성하기 위해서 컨슈트럭터에서 인자로 넣어줘야한다
    private int iSect;            // 현재 작업하는 section의 index
    private SectionProperties sectPr;                        // 현재 section의 sectPr

    /**
     * 생성자
     */
    public XCHeaderAndFooter(WordDoc worddoc, SectionProperties inSectPr, int iSect, Document document) {
        super(worddoc);

        this.iSect = iSect;
        this.document = document;    // Story를 생성하기 위해서 컨슈트럭터에서 인자로 넣어줘야한다
        this.sectPr = inSectPr;
    }

    /**
     * Headers and footers를 XML문서로 컨트롤하기 위한 메소드
     */
    public final void startHdrAndFtr() {

        // Each section owns six consecutive slots, after the six note separator slots. Example:
        // iSect 0 uses slots 6..11 and iSect 1 uses slots 12..17.
        int iStart = (iSect + 1) * 6;

        if (__worddoc.isHeader(iStart + 0))    //짝수 페이지의 header항목
        {

            // Types follow setHdrAndFtrType: 1 for odd pages, 2 for even pages, 4 for the first
            // page.
            setHdrAndFtrType(iStart + 0, true, 2);
        }
        if (__worddoc.isHeader(iStart + 1))    //홀수 페이지의 header항목
        {

            setHdrAndFtrType(iStart + 1, true, 1);
        }
        if (__worddoc.isHeader(iStart + 2))    //짝수 페이지의 footer항목
        {

            setHdrAndFtrType(iStart + 2, false, 2);
        }
        if (__worddoc.isHeader(iStart + 3))    //홀수 페이지의 footer항목
        {

            setHdrAndFtrType(iStart + 3, false, 1);
        }
        if (__worddoc.isHeader(iStart + 4))    //첫 페이지의 header항목
        {

            setHdrAndFtrType(iStart + 4, true, 4);
        }
        if (__worddoc.isHeader(iStart + 5))   //첫 페이지의 footer항목
        {

            setHdrAndFtrType(iStart + 5, false, 4);
        }

    }

    /**
     * header and footer의 type을 setting하기 위한 메소드
     * @param offset : fcPlcfhdd에서의 index
     * @param fHeader : header이면 true, footer이면 false
     * @param type : 1은 홀수, 2는 짝수, 4는 첫 페이지
     */
    private void setHdrAndFtrType(int offset, boolean fHeader, int type) {
        int[] fcPlcfhdd = __worddoc.get_fcPlcfhdd();

        XML.Tag cTag = fHeader ? XML.Tag.w_hdr : XML.Tag.w_ftr; // header혹은 footer 문서 생성
        // The story is created before the FC range is checked. If either bound is null, the story
        // still exists in the document but is not linked to sectPr and is left empty.
        int storyID = document.newStory(cTag);
        HdrFtrStory story = (HdrFtrStory) document.getStory(storyID); // 이제 worddoc에 이 스토리를 넣어줄 차례

        story.type = type;

        TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[offset], 0);
        // The slot's end is the next slot's start, so fcPlcfhdd needs an entry at offset + 1.
        TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[offset + 1], 1);

        if (startFC == null || endFC == null)
            return;

        if (type == 1) {
            // The header or footer choice is read back from the story's root tag, which comes from
            // cTag above.
            if (((Story) story).rootElement.getTag().equals(XML.Tag.w_hdr)) {
                sectPr.setHeaderOddStoryID(storyID);
            } else {
                sectPr.setFooterOddStoryID(storyID);
            }
        } else if (type == 2) {
            if (((Story) story).rootElement.getTag().equals(XML.Tag.w_hdr)) {
                sectPr.setHeaderEvenStoryID(storyID);
            } else {
                sectPr.setFooterEvenStoryID(storyID);
            }
        } else if (type == 4) {
            if (((Story) story).rootElement.getTag().equals(XML.Tag.w_hdr)) {
                sectPr.setHeaderFirstStoryID(storyID);
            } else {
                sectPr.setFooterFirstStoryID(storyID);
            }
        } else {
            TFLog.debug(TFLog.Category.WRITE, "헤더 풋터 type이 잘못됨!");
        }

        // The push and pop must stay paired around separateParagraph. This makes the parsed
        // paragraphs go into this story instead of the enclosing one. Mode 1 is the header/footer
        // variant.
        __worddoc.pushStory(story);

        separateParagraph(story.getContentRootElement(), startFC, endFC, 1);

        __worddoc.popStory();
    }
}
