/*
 * Writes the slideLayout parts of one master and ties each into the package and the master's
 * relationships. SlideMasterPartWriter calls the three-argument writeSlidePart with the master's
 * relationship set and URI. For each layout id of that master, writeLayout builds a new
 * relationship set that points back at the master, writes chart parts and serializes p:sldLayout.
 * It then stores the part, records its URI by slide id and adds a slideLayout relationship to the
 * master, and a progress event follows each layout.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

/**
 * Layout slide part를 기록하는 클래스
 */
public class SlideLayoutPartWriter extends SlidePartWriter {

    public SlideLayoutPartWriter(ShowPackageWriter packageWriter, PptPartWriter pptPartWriter, ShowDoc showDoc) {
        super(packageWriter, pptPartWriter, showDoc);
    }

    /**
     * Left empty, because layouts are only written through the overload that receives the owning
     * master.
     */
    @Override
    public void writeSlidePart() throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
    }

    public void writeSlidePart(Master slide, PartRelationships masterRels, URI masterURI) throws IOException, DuplicatedPartException,
                                                                                         DuplicatedRelationshipIdException {
        ArrayList<Integer> layoutIdList = showDoc.getLayoutIdList(slide);
        // Sets the total number of progress steps for the export, with every slide, layout and
        // master counting once.
        int size = showDoc.getSlideCount() + showDoc.getLayoutCount() + showDoc.getMasterCount();
        // One-based position of this master in the master list; a master not in the list gives 0.
        int index = showDoc.getMasterList().indexOf(slide) + 1;

        for (int layoutId : layoutIdList) {

            Layout layout = showDoc.findLayout(layoutId);

            // Takes the part number from the layout's place in the document-wide layout list, not
            // within this master. The third layout overall therefore becomes slideLayout3,
            // whichever master owns it.
            int layoutIndex = showDoc.getLayoutList().indexOf(layout) + 1;

            writeLayout(layout, masterRels, masterURI, layoutIndex);
            // Reports progress as layout position plus master position plus one. For example, the
            // first layout (position 0) under the first master (index 1) reports step 2 of size.
            pptPartWriter.fireFilterEvent(showDoc.getLayoutList().indexOf(layout) + index + 1, size);
        }

    }

    /**
     * Layout slide 하나의 정보와 도형들을 기록하고 Master의 관계에 등록한다.
     * 
     * @param layout 기록할 Layout slide
     * @param masterRels Master slide의 관계 정보
     * @param masterURI Master slide part의 URI
     * @param slideNumber Layout part 파일 번호
     */
    protected final void writeLayout(Layout layout, PartRelationships masterRels, URI masterURI,
                                     int slideNumber) throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {

        URI layoutRelURI = URISet.getPartRelationshipsURI("ppt/slideLayouts", "slideLayout" + slideNumber);
        URI layoutURI;
        if (currentSlideRels != null) {
            currentSlideRels = null;
        }
        // Gives each layout its own relationship set, so relationships added while writing its
        // shapes stay out of other parts.
        currentSlideRels = new PartRelationships(layoutRelURI);

        layoutURI = URISet.getPartURI("ppt/slideLayouts", "slideLayout" + slideNumber);

        // The layout's first relationship points at its master part.
        currentSlideRels.addInternalRelationship(PptxConstants.TYPE_SLIDEMASTER, masterURI);

        // Writes chart parts for this layout's shapes before its XML is serialized.
        this.getChartsPartWriter().writeChartPart(layout.getShapeList());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        SimpleXmlSerializer docSerializer = XMLStreamWriterFactory.createXMLStreamWriter(baos);
        docSerializer.writeStartDocument();

        docSerializer.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        docSerializer.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        docSerializer.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

        docSerializer.writeStartElement("p:sldLayout");

        SlideLayoutType type = ((Slide)layout).layoutType;
        // A DEFAULT layout is written as user drawn with no type attribute. Any other type writes
        // its value as the type attribute.
        if (type == SlideLayoutType.DEFAULT) {
            docSerializer.writeAttribute("userDrawn", "1");
        } else {
            docSerializer.writeAttribute("type", type.value());
        }

        // Written only to turn master shapes off; when the attribute is absent, master shapes
        // show.
        if (layout.useMasterObject() == false) {
            docSerializer.writeAttribute("showMasterSp", "0");
        }

        final boolean isMaster = false;
        PptXWriterUtil.writeCsld(docSerializer, layout, this, currentSlideRels, isMaster);
        PptXWriterUtil.writeColorMap(docSerializer, layout);

        docSerializer.writeEndElement();
        docSerializer.writeEndDocument();

        byte[] bytes = baos.toByteArray();

        packageWriter.writePart(layoutURI, bytes, PptxConstants.CONTENT_SLIDELAYOUT);
        // Registering the URI by slide id lets the master's sldLayoutIdLst include this layout.
        packageWriter.addLayoutURI(layout.getSlideId(), layoutURI);
        masterRels.addInternalRelationship(PptxConstants.TYPE_SLIDELAYOUT, layoutURI);

        // Runs after all relationships of this layout have been added.
        writeRelationship();

    }
}
