package com.tf.chart.filter;

import com.tf.chart.filter.record.BIFFRecordOutputStreamBuffer;
import com.tf.chart.filter.record.TXORecordByteBuffer;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.filter.CVBaseFilterUtility;
import com.tf.spreadsheet.filter.CalcTFConverter;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a chart's drawing as BIFF records, putting each shape's escher data in a continue record
 * followed by its OBJ record.
 */
public final class EscherConainterStreamSerializer {
    
    
    private EscherRecordWriter escherRecordWriter;
    
    
    private OutputStream out;
    
    
    /**
     * @param out
     *            the output stream to write to.
     * @param session
     *            the document session.
     */
    public EscherConainterStreamSerializer(OutputStream out, DocumentSession session) {
        this.out = out;
        this.escherRecordWriter = new EscherRecordWriter(session);
    }
    
    
    
    /**
     * Serializes specified DrawingContainer to an EscherContainerStream.
     * <p>
     * This method writes to only one EscherContainerStream.
     * @param diagramDrawingContainer
     *            the drawing container to serialize.
     */
    public final void serailize(IDrawingContainer diagramDrawingContainer) {
        IShapeList shapeList = diagramDrawingContainer.getShapeList();
        // An empty shape list writes nothing, not even the drawing header.
        if (shapeList.size() <= 0) {
            return;
        }
        
        CalcTFConverter converter = new CalcTFConverter(new ChartShapeConverter(null));
        MContainer diagramEscherContainer = converter.createDgContainer(diagramDrawingContainer);
        
        BIFFRecordOutputStreamBuffer bufferedBiffOut = new BIFFRecordOutputStreamBuffer();
        
        // The header, drawing record and patriarch group go into the buffer and are not flushed
        // here; they are written out together with the first child shape's record.
        escherRecordWriter.writeDgContainerHeader(bufferedBiffOut, diagramEscherContainer);
        escherRecordWriter.writeDg(bufferedBiffOut, diagramEscherContainer);
        
        // write the MsofbtSpgrContainer.
        escherRecordWriter.writePatriarchSpgrContainer(bufferedBiffOut, diagramEscherContainer);

        // write for the child shapes of the patriarch.
        MContainer patriarchSpgrContainer = (MContainer) diagramEscherContainer.searchRecord(61443);
        MRecord[] patriarchChildren = patriarchSpgrContainer.getChildren();
        // Child 0 of the patriarch is its own shape container, so child index i matches shape list
        // entry i - 1.
        for (int index = 1; index < patriarchSpgrContainer.getChildCount(); index++) {
            MContainer childContainer = (MContainer) patriarchChildren[index];
            int type = childContainer.getRecordType();
            IShape childShape = shapeList.get(index - 1);

            // Type 61443 is a group container; its shape is cast to GroupShape, so the lists must
            // stay in step.
            if (type == 61443) {
                escherRecordWriter.assembleSpgrContainer(out, bufferedBiffOut, diagramDrawingContainer,
                        childContainer, (GroupShape) childShape);
            } else {
                escherRecordWriter.assembleSpContainer(out, bufferedBiffOut, diagramDrawingContainer,
                        childContainer, childShape);
            }
        }
        // write the SolverContainer.
        escherRecordWriter.writeSolverContainer(out, bufferedBiffOut,
                (MContainer) diagramEscherContainer.searchRecord(61445));
    }
    
    
    /**
     * A class to write EscherRecord.
     *
     */
    static final class EscherRecordWriter extends RecordWriter {

        /**
         * @param session
         *            the document session.
         */
        public EscherRecordWriter(DocumentSession session) {
            super(session);
        }

        public final void writeDgContainerHeader(OutputStream out, MContainer diagramEscherContainer) {
            writeRecordHeader(out, diagramEscherContainer);
        }

        public final void writeDg(OutputStream out, MContainer diagramEscherContainer) {
            MsofbtDg msofbtDg = (MsofbtDg) diagramEscherContainer.searchRecord(61448);
            writeDg(out, msofbtDg);
        }

        public final void writePatriarchSpgrContainer(OutputStream out, MContainer diagramEscherContainer) {
            MContainer patriarchSpgrContainer = (MContainer) diagramEscherContainer
                    .searchRecord(61443);
            writeRecordHeader(out, patriarchSpgrContainer);
            // Only the patriarch's own shape container is written here; its children are written
            // one by one by the caller.
            writeSpContainer(out, (MContainer) patriarchSpgrContainer.getChildren()[0]);
        }

        /**
         * Writes the SolverContainer, if there is one, as a CONTINUE record.
         */
        void writeSolverContainer(OutputStream out, BIFFRecordOutputStreamBuffer bufferedBiffOut,
                MContainer solverContainer) {
            if (solverContainer != null) {
                // Any pending bytes are discarded before the solver container is written.
                bufferedBiffOut.reset();
                writeContainer(bufferedBiffOut, solverContainer);
                bufferedBiffOut.writeBIFFRecordTo(out, (short) 236);
            }
        }

        /**
         * Assembles each SpgrContainer in the DiagramEscherContainer.
         * 
         * @param out
         *            output
         * @param bufferedBiffOut
         *            the buffer of BIFF records (MSODRAWING).
         * @param diagramDrawingContainer
         *            the Xls drawing conainer of corresponding to the diagramEscherContainer.
         * @param spgrContainer
         *            the SpgrContainer corresponding to the ShapeList in the diagramDrawingContainer.
         * @param groupShape
         *            the GroupShape corresponding to this SpgrContainer.
         */
        void assembleSpgrContainer(OutputStream out, BIFFRecordOutputStreamBuffer bufferedBiffOut,
                IDrawingContainer diagramDrawingContainer, MContainer spgrContainer, GroupShape groupShape) {
            MRecord[] spgrChildren = spgrContainer.getChildren();
            writeRecordHeader(bufferedBiffOut, spgrContainer);
            // write the parent SpContainer for this SpgrContainer.
            writeSpContainer(bufferedBiffOut, (MContainer) spgrChildren[0]);
            // The group's header and own shape are flushed before the OBJ record, so each shape's
            // escher data comes just before its OBJ.
            bufferedBiffOut.writeBIFFRecordTo(out, (short) 236);
            bufferedBiffOut.reset();
            // write the OBJ record for the parent SpContainer.
            fillBIFFShapeRecord(out, bufferedBiffOut, diagramDrawingContainer, (MContainer) spgrChildren[0], groupShape);
            bufferedBiffOut.reset();

            // write for subsequent child shapes.
            ShapeRange sr = groupShape.getChildren();
            // As with the patriarch, child 0 is the group's own shape, so child i maps to group
            // child i - 1.
            for (int index = 1; index < spgrContainer.getChildCount(); index++) {
                MContainer childContainer = (MContainer) spgrChildren[index];
                int type = childContainer.getRecordType();
                IShape childShape = sr.get(index - 1);

                if (type == 61443) {

                    // Nested groups recurse, keeping the same order: escher data, OBJ record, then
                    // children.
                    assembleSpgrContainer(out, bufferedBiffOut, diagramDrawingContainer, childContainer,
                            (GroupShape) childShape);

                } else {
                    assembleSpContainer(out, bufferedBiffOut, diagramDrawingContainer, childContainer, childShape);
                }
            }
            
        }

        /**
         * Assembles each SpContainer in the DiagramEscherContainer.
         * 
         * @param out
         *            output
         * @param bufferedBiffOut
         *            the buffer of BIFF records (MSODRAWING).
         * @param diagramDrawingContainer
         *            the Xls drawing conainer of corresponding to the diagramEscherContainer.
         * @param spContainer
         *            the SpContainer corresponding to the Shape in the diagramDrawingContainer.
         * @param shape
         *            the Shape corresponding to this SpContainer.
         */
        void assembleSpContainer(OutputStream out, BIFFRecordOutputStreamBuffer bufferedBiffOut,
                IDrawingContainer diagramDrawingContainer, MContainer spContainer, IShape shape) {

            // The buffer may still hold the header and patriarch records from earlier, so they are
            // flushed with this shape.
            writeSpContainer(bufferedBiffOut, spContainer);
            bufferedBiffOut.writeBIFFRecordTo(out, (short) 236);
            bufferedBiffOut.reset();
            // write the OBJ record for the SpContainer.
            fillBIFFShapeRecord(out, bufferedBiffOut, diagramDrawingContainer, spContainer, shape);
            bufferedBiffOut.reset();
        }

        private void writeSpContainer(OutputStream out, MContainer spContainer) {
            writeRecordHeader(out, spContainer);

            MRecord[] eschers = spContainer.getChildren();
            for (int j = 0; j < spContainer.getChildCount(); j++) {
                MRecord rec = eschers[j];
                switch (rec.getRecordType()) {
                    // Record types not listed here are skipped and not written.
                    case 61449:
                        writeAnchor(out, (MsofbtSpgr) rec);
                        break;
                    case 61450:
                        writeSp(out, (MsofbtSp) rec);
                        break;
                    case 61451:
                        writeOPT(out, (MsofbtOPT) rec);
                        break;
                    case 61456:
                        writeAnchor(out, (MsofbtClientAnchor) rec);
                        break;
                    case 61455:
                        writeAnchor(out, (MsofbtChildAnchor) rec);
                        break;
                    case 61457:
                        if (rec instanceof MContainer) {
                            writeContainer(out, (MContainer) rec);
                        } else {
                            writeAtom(out, (MAtom) rec);
                        }
                        break;
                }
            }
        }

        /**
         * Write shape's OBJ record into BuffeedBIFFRecordOutputStream.
         * 
         * @param out
         *            the output to write the records to.
         * @param bufferedBiffOut
         *            This output has the bufferd BIFF records of EscherRecords.
         * @param drawingContainer
         *            the DrawingContainer of the shape.
         * @param spContainer
         *            the SpContainer of the shape.
         * @param shape
         *            the shape to write the OBJ record.
         */
        private void fillBIFFShapeRecord(OutputStream out, BIFFRecordOutputStreamBuffer bufferedBiffOut,
                IDrawingContainer drawingContainer, MContainer spContainer, IShape shape) {
            // the shape type.
            short biffType = 0;
            // Group shapes use type 0; other shape types are mapped to OBJ types, and unknown ones
            // get 30.
            if (shape instanceof GroupShape) {
                biffType = 0;
            } else {
                switch (shape.getShapeType()) {
                    case 1:
                    case 2:
                        biffType = 2;
                        break;
                    case 3:
                        biffType = 3;
                        break;
                    case 19:
                        biffType = 4;
                        break;
                    case 20:
                        biffType = 1;
                        break;
                    case 75:
                        biffType = 8;
                        break;
                    case 202:
                        biffType = 6;
                        break;
                    default:
                        biffType = 30;
                        break;
                }
            }

            // get the ID of the shape.
            int objectId = CVBaseFilterUtility.getObjectID(drawingContainer.getDrawingGroupContainer(), shape);

            // get the data of the shape.
            boolean isShapeUnknown = false;
            ObjData objdata = (ObjData) shape.get(IShape.OBJ_DATA);
            if (objdata == null) {
                isShapeUnknown = true;
            }
            // Type 30 is replaced by the type from the shape's object data when that exists.
            if (!isShapeUnknown && biffType == 30) {
                if (biffType != objdata.getType()) {
                    biffType = objdata.getType();
                }
            }

            bufferedBiffOut.reset();
            // Now write ObjectRecord.
            writeUInt2(bufferedBiffOut, 21); // sid
            // The length stays 18 even when a sub-record of another size is appended after it.
            writeUInt2(bufferedBiffOut, 18); // record length
            writeUInt2(bufferedBiffOut, biffType); // Object type.
            writeUInt2(bufferedBiffOut, objectId); // Object ID
            if (isShapeUnknown) {
                // A shape with no object data uses this fixed grbit value and one more zero word
                // in place of sub-records.
                writeUInt2(bufferedBiffOut, 24593); // grbit
            } else {
                writeUInt2(bufferedBiffOut, (int) objdata.getGrbit()); // grbit
            }
            writeUInt4(bufferedBiffOut, 0); // reserved
            writeUInt4(bufferedBiffOut, 0); // reserved
            writeUInt4(bufferedBiffOut, 0); // reserved
            
            if (!isShapeUnknown) {
                // Write subrecord byte-wisely.
                byte[] subRecord = objdata.getSubRecord();
                if (subRecord != null) {
                    writeByteArray(bufferedBiffOut, subRecord);
                }
            } else {
                writeUInt4(bufferedBiffOut, 0); // reserved
            }
            
            // Type 93 carries the OBJ record built above.
            bufferedBiffOut.writeBIFFRecordTo(out, (short) 93);

            // write TEXTOBJECT record
            if(shape.getClientTextbox() != null){
                // The text box atom is only written if the shape has client text and the container
                // holds a 61453 record.
                MAtom clientTextbox = (MAtom) spContainer.searchRecord(61453);
                if(clientTextbox != null){
                    bufferedBiffOut.reset();
                    writeAtom(bufferedBiffOut, clientTextbox);
                    bufferedBiffOut.writeBIFFRecordTo(out, (short) 236);
                    
                    // write TXO record.
                    CVTextObject textObject = (CVTextObject) shape.getClientTextbox();
                    TXORecordByteBuffer TXOBuffer = new TXORecordByteBuffer(textObject);
                    try {
                        // The TXO bytes are written straight to the output, not through the
                        // buffer, as they form a full record.
                        out.write(TXOBuffer.getRecordBytes());
                    } catch (IOException e) {
                        // The IOException is wrapped because the callers declare no checked
                        // exceptions.
                        throw new RuntimeException(e);
                    }
                }
            }
        }

    }
    
    
}
