/*
 * Drives export of the presentation part and the parts it references. Masters and slides are
 * written first, then presentation.xml, presProps.xml, viewProps.xml and tableStyles.xml go
 * through the package writer. Relationships from the presentation part accumulate in pptPartRels,
 * numbered rId1, rId2 and so on in the order addPartRelationship is called. They are written out
 * last by writeRelationship, so every entry must be added before that call.
 */
package com.tf.show.filter.xml.ex;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.filter.event.ShowFilterElement;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.PptXWriter;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/*
 * presentation.xml을 write
 */
public class PptPartWriter {

    ShowPackageWriter packageWriter;
    ShowDoc showDoc;
    private PptXWriter.ProgressNotifier notifier;
    /**
     * Next rId number for pptPartRels. It starts at 1 and rises by one per addPartRelationship
     * call, even when that call fails to create an entry.
     */
    private int relationNumber = 1;
    protected CT_Relationships pptPartRels;
    

    /**
     * presentation.xml을 write한다.
     */
    public PptPartWriter(PptXWriter.ProgressNotifier notifier, ShowPackageWriter packageWriter_, ShowDoc showDoc) {
        this.notifier = notifier;
        this.packageWriter = packageWriter_;
        this.showDoc = showDoc;
        this.pptPartRels = new CT_Relationships(URISet.PPT_Relationships);
    }
    

    /**
     * 다른 파트들을 작성한다.
     */
    public void writePptPart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException,
            URISyntaxException {

        // drawing 부분 작성

        writeCoreData();
        // /ppt/viewProps.xml 작성
        // /ppt/presProps.xml 작성

        PptPartPropertyWriter pptWriter = new PptPartPropertyWriter(showDoc);
        
        // Passing false means every master ID is generated from the master's position rather than
        // preserved.
        byte[] buffer = pptWriter.createPresentationProperty(false);
        

        // presentation.xml is linked from the package relationships, not from pptPartRels, so it
        // takes no number from relationNumber.
        this.packageWriter.writePart(URISet.PPT_Property_Presentation, buffer, this.packageWriter.getDocContentType());

        // write package relationship
        this.packageWriter.addPackageRelationship(URISet.PPT_Property_Presentation,PptxConstants.TYPE_DOCUMENT);        
        
        buffer = PptPartPropertyWriter.createPresProperty(showDoc);
        this.packageWriter.writePart(URISet.PPT_Property_Pres, buffer, PptxConstants.CONTENT_PRESPROPS);
        addPartRelationship(URISet.PPT_Property_Pres, PptxConstants.TYPE_PRESPROPS.toString());

        buffer = pptWriter.createViewProperty();
        this.packageWriter.writePart(URISet.PPT_Property_view, buffer, PptxConstants.CONTENT_VIEWPROPS);

        addPartRelationship(URISet.PPT_Property_view, PptxConstants.TYPE_VIEWPROPS.toString());

        TableStyleList tableStyleList = showDoc.getTableStyleList();
        DocumentContext context = DocumentContext.getContext(showDoc);
        DocumentSession documentSession = context.getDocumentSession();
        TableStyleWriter tableStyleWriter = new TableStyleWriter(documentSession, tableStyleList);

        buffer = tableStyleWriter.createTableStyle();
        this.packageWriter.writePart(URISet.PPT_Property_tableStyles, buffer, PptxConstants.CONTENT_TABLESTYLES);

        // Only adds the relationship for ppt/theme/theme1; this method does not write the theme
        // part itself.
        addPartRelationship(URISet.getPartURI("ppt/theme", "theme1"), PptxConstants.TYPE_THEME.toString());
        addPartRelationship(URISet.PPT_Property_tableStyles, PptxConstants.TYPE_TABLESTYLE.toString());

        // Must stay last so that the written .rels part contains every relationship added before
        // this call.
        writeRelationship();
    }

    /**
     * 슬라이드 마스터와 슬라이드를 작성한다.
     */
    protected void writeCoreData() throws DuplicatedRelationshipIdException, IOException, DuplicatedPartException {

        // Masters are written before slides. The rIds that presentation.xml assigns assume that
        // masters take the first numbers and slides the ones that follow.
        SlideMasterPartWriter layoutWriter = new SlideMasterPartWriter(this.packageWriter, this, this.showDoc);

        layoutWriter.writeSlidePart();

        SlidePartWriter slideWriter = new SlidePartWriter(this.packageWriter, this, this.showDoc);
        slideWriter.writeSlidePart();
    }

    /**
     * .rels 파일를 쓴다. ex> ppt/_rels/presentation.xml.rels
     */
    void writeRelationship() throws IOException {
        this.packageWriter.writePartRelationship(this.pptPartRels);
    }

    /**
     * .rels 파일 엔트리 추가
     */
    public void addPartRelationship(URI partURI, String type) throws DuplicatedRelationshipIdException {

        String relPartName = partURI.getPath();

        // /ppt 기준 상대경로로 바꾼다.
        relPartName = relPartName.substring("/ppt".length());

        try {
            // The counter advances while the arguments are evaluated, before the constructor runs.
            // If the constructor throws URISyntaxException, that number is skipped and the failure
            // is only logged.
            CT_Relationship relationship = new CT_Relationship("rId" + this.relationNumber++, type,
                    relPartName, null);
            this.pptPartRels.add(relationship);
        } catch (URISyntaxException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }
    


    /**
     * @param current
     *            the current position
     * @param max
     *            the total page count
     */
    final void fireFilterEvent(int current, int max) {
        // Without a notifier, no progress is reported. Otherwise each call sends one SLIDE event
        // carrying the current position and the total.
        if(notifier != null) {
            notifier.fireFilterEvent(new ShowFilterEvent(notifier, ShowFilterElement.SLIDE, current, max));   
        }
    }
}
