/*
 * Writes each slideMaster part after writing that master's layouts and theme, then registers the
 * master with the presentation part. writeMaster first runs SlideLayoutPartWriter, which adds the
 * layout relationships to the master's set and fills the package writer's layout URI map. It then
 * writes the theme and chart parts, and only then serializes p:sldMaster, whose layout id list is
 * filtered by that map. writeLayoutPartRelations is a separate pass that registers master
 * relationships, layout URIs and chart parts without writing master or layout XML.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

/**
 * SlideMaster part를 기록하는 클래스 내부의 SlideLayout 및 Theme part를 처리한다.
 */
public class SlideMasterPartWriter extends SlidePartWriter {

    /**
     * Created through createLayoutPartWriter, so a subclass can supply a different layout writer.
     */
    private SlideLayoutPartWriter slideLayoutWriter;
    private ThemePartWriter themeWriter;

    /**
     * One-based part number for slideMasterN, incremented after each master is written. Part
     * numbers therefore follow call order, and writeSlidePart keeps that order the same as the
     * master list.
     */
    private int masterNo = 1; // 현재까지 처리되고 있는 Master slide

    public SlideMasterPartWriter(ShowPackageWriter packageWriter, PptPartWriter pptPartWriter, ShowDoc showDoc) {
        super(packageWriter, pptPartWriter, showDoc);
        slideLayoutWriter = createLayoutPartWriter();
        themeWriter = new ThemePartWriter(packageWriter);

    }

    protected SlideLayoutPartWriter createLayoutPartWriter() {
        return new SlideLayoutPartWriter(packageWriter, pptPartWriter, showDoc);
    }

    @Override
    public void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
        ArrayList<Master> totalMasterList = showDoc.getMasterList();

        int size = showDoc.getSlideCount() + showDoc.getLayoutCount() + showDoc.getMasterCount();
        int index = 0;
        for (int i = 0; i < totalMasterList.size(); i++) {

            Master slide = totalMasterList.get(i);
            writeMaster(slide);
            // index counts the layouts of earlier masters, so the step skips past them. If the
            // first master has three layouts, it reports step 1 and the second master reports 1 +
            // 3 + 1 = 5.
            pptPartWriter.fireFilterEvent(i + index + 1, size);
            index += showDoc.getLayoutIdList(slide).size();
        }

    }

    /**
     * Numbers masters by list position instead of masterNo. It uses the same document-wide layout
     * numbering as SlideLayoutPartWriter, so its URIs match those of the writing pass.
     */
    public final void writeLayoutPartRelations() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
        ArrayList<Master> totalMasterList = showDoc.getMasterList();

        for (int i = 0; i < totalMasterList.size(); i++) {

            Master slide = totalMasterList.get(i);

            URI masterRelURI = URISet.getPartRelationshipsURI("ppt/slideMasters", "slideMaster" + (i + 1));
            URI masterURI;

            if (currentSlideRels != null) {
                currentSlideRels = null;
            }

            masterURI = URISet.getPartURI("ppt/slideMasters", "slideMaster" + (i + 1));
            // 프레젠테이션에 추가

            pptPartWriter.addPartRelationship(masterURI, PptxConstants.TYPE_SLIDEMASTER.toString());

            currentSlideRels = new PartRelationships(masterRelURI);

            ArrayList<Integer> layoutIdList = showDoc.getLayoutIdList(slide);

            this.getChartsPartWriter().writeChartPart(slide.getShapeList());

            for (int layoutId : layoutIdList) {

                Layout layout = showDoc.findLayout(layoutId);

                // Layout part number is one plus the layout's index in the document-wide layout
                // list.
                URI layoutURI = URISet.getPartURI("ppt/slideLayouts", "slideLayout" + (showDoc.getLayoutList().indexOf(layout) + 1));

                packageWriter.addLayoutURI(layout.getSlideId(), layoutURI);
                this.getChartsPartWriter().writeChartPart(layout.getShapeList());
            }
        }
    }

    /**
     * Master slide 하나를 기록하는 기능. 그 안의 SlideLayout들과 테마를 기록한 뒤 Master slide의 정보와 도형들을 출력한다.
     * 
     * @param master 기록할 Master slide
     */
    protected final void writeMaster(Master master) throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {

        URI masterRelURI = URISet.getPartRelationshipsURI("ppt/slideMasters", "slideMaster" + masterNo);
        URI masterURI;
        if (currentSlideRels != null) {
            currentSlideRels = null;
        }
        currentSlideRels = new PartRelationships(masterRelURI);

        masterURI = URISet.getPartURI("ppt/slideMasters", "slideMaster" + masterNo);

        // Layouts go first because they add their relationships to this master's set and their
        // URIs to the package writer, and exportsldLayoutIdLst needs both.
        slideLayoutWriter.writeSlidePart(master, currentSlideRels, masterURI);

        // The theme relationship is added after all layout relationships.
        themeWriter.writeTheme(master, currentSlideRels);

        this.getChartsPartWriter().writeChartPart(master.getShapeList());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        SimpleXmlSerializer docSerializer = XMLStreamWriterFactory.createXMLStreamWriter(baos);
        docSerializer.writeStartDocument();

        docSerializer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        docSerializer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        docSerializer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Declares the chart namespace here in addition to the three used by layout parts.
        docSerializer.writeNamespace("c", "http://schemas.openxmlformats.org/drawingml/2006/chart");

        docSerializer.writeStartElement("p:sldMaster");

        if (master.isPreserved()) {
            docSerializer.writeAttribute("preserve", "1");
        }

        boolean isMaster = false;
        PptXWriterUtil.writeCsld(docSerializer, master, this, currentSlideRels, isMaster);
        PptXWriterUtil.writeColorMap(docSerializer, master);

        exportsldLayoutIdLst(docSerializer, master);

        PptXWriterUtil.writeTxStyles(docSerializer, master, currentSlideRels, isMaster);

        docSerializer.writeEndElement();
        docSerializer.writeEndDocument();

        byte[] bytes = baos.toByteArray();

        // Stores the part before masterNo advances, so the part name and the counter stay in step.
        packageWriter.writePart(masterURI, bytes, PptxConstants.CONTENT_SLIDEMASTER);
        masterNo++;

        writeRelationship();
        // 프레젠테이션에 추가
        pptPartWriter.addPartRelationship(masterURI, PptxConstants.TYPE_SLIDEMASTER.toString());
    }

    /**
     * Writes p:sldLayoutIdLst with one entry per layout id of this master that has a registered
     * URI. Layouts without a URI are left out and use no rId number.
     */
    private void exportsldLayoutIdLst(SimpleXmlSerializer docSerializer, Master master) throws IllegalArgumentException, IllegalStateException, IOException {
        int index = 1;
        docSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldLayoutIdLst");
        for (int layoutId : master.getDocument().getLayoutIdList(master)) {
            // Shifts the layout id by one less than the master count, so layout id 3 in a document
            // with 2 masters gives 4.
            int relationId = layoutId + (master.getDocument().getMasterCount() - 1);
            if (packageWriter.getLayoutURI(layoutId) != null) { // URI가 등록된 레이아웃만 출력
                String id = PptXWriterUtil.generateSlideMasterID(relationId);
                docSerializer.writeStartElement("http://schemas.openxmlformats.org/presentationml/2006/main", "sldLayoutId");
                docSerializer.writeAttribute("id", id);
                // r:id values count up from rId1 over the listed layouts only. This follows the
                // order in which the layouts were added to this master's relationship set, ahead
                // of the theme.
                docSerializer.writeAttribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", "rId" + index);

                docSerializer.writeEndElement();
                index++;
            }
        }
        docSerializer.writeEndElement();
    }

}
