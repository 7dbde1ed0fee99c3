/*
 * Converts one table row element into an RtfTableRow appended to the table on top of the writer's
 * container stack. convertElement creates the row, seeds its properties with the table's
 * "TableRow" properties, and pushes the row. It then runs convertProperties, which sends each
 * defined boolean, int and object attribute to convertOneAttribute. The setters collect results in
 * overrideProps, which are copied onto the row last so they replace the table defaults. wBefore
 * and the row height fields carry values between these steps, and initForNext must clear them
 * before the next row. In copy mode a row marked as deleted is popped again and null is returned.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTable;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTableRow;
import com.tf.write.filter.rtf.util.DTTMUtil;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableWidth;

/**
 * table row element의 내부 및 row 속성을 변환하여 RtfTableRow생성.
 */
public class RtfTableRowConverter extends RtfConverter {
    // row height rule이 auto임을 나타내는 값
    private static final int HEIGHT_RULE_AUTO = -1;
    /**
     * 0 yields a positive trrh and 1 a negative one; HEIGHT_RULE_AUTO or any other value writes no
     * trrh.
     */
    int rowHeightRule = 0;

    /**
     * Stays 0 when no height attribute is defined, which also suppresses trrh.
     */
    int rowHeightValue = 0;

    /**
     * Width before, from setWBefore; calcIndent adds it to trleft only when it is positive.
     */
    int wBefore = 0;
    
    /* row 속성 변환 결과를 모아두었다가 마지막에 rtfProps에 덮어쓰는 속성 */
    RtfProperties overrideProps;

    // 현재 변환 중인 row의 정보
    ITableRowInfo rowInfo;
    /**
     * Set only by setDeletion in copy mode, and read and cleared at the end of convertElement.
     */
    private boolean isCopyInDelettion = false;

    public RtfTableRowConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }

    public RtfTableRowConverter(RtfWriter rtfWriter, RtfProperties oProps) {
        super(rtfWriter, oProps);
    }

    public RtfProperties getOverrideProps(){
    	return this.overrideProps;
    }
    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
        // container stack top의 table에 새 row를 추가함.
        RtfTableRow row;
        try {
            // If the top element is not an RtfTable, the cast throws ClassCastException, which is
            // reported as DocumentStructureException below.
            RtfTable table = (RtfTable) rtfWriter.topRtfElement();
            row = table.newRow();
    
            // setGridBefore writes through rowInfo, so it must be assigned before
            // convertProperties runs.
            rowInfo = row;
            rtfProps = row.getProperties();
            overrideProps = new RtfProperties();
            RtfProperties tableprop = table.getProperties();
            RtfProperties tableprop2 = tableprop.getPropertiesOfKind("TableRow");
            // Table-level row defaults go in first, so that the row's own attributes, applied
            // later from overrideProps, overwrite them.
            rtfProps.set(tableprop2);
    
            rtfWriter.pushRow(e);
        } catch (ClassCastException t) {
            throw new DocumentStructureException("container stack top이 table이 아니므로 row를 추가할 수 없습니다.");
        }

        convertProperties(rtfWriter.getDocument().getPropertiesPool().getTableRowProperties(
                e.getAttributes()));

        // Runs after convertProperties because wBefore is only known once the width-before
        // attribute has been read.
        calcIndent(e);

        // A row deleted in copy mode undoes the push above and returns null instead of the row.
        // The flag is cleared here so the next row is not affected.
        if (isCopyInDelettion) {
            rtfWriter.popRow();
            isCopyInDelettion = false;
            return null;
        }

        return row;
    }

    @Override
    public RtfProperties convertProperties(Properties properties) {
        // Allows convertProperties to be called without convertElement by giving it fresh property
        // sets.
        if (rtfProps == null) {
            rtfProps = new RtfProperties();
            overrideProps = new RtfProperties();
        }

        if (overrideProps == null) {
            overrideProps = new RtfProperties();
        }

        TFLog.debug(TFLog.Category.WRITE, "begin table row property convert.");

        // Boolean keys are numbered from 0x20000000 and object keys from 0x40000000. Each loop
        // masks off that tag bit to compare the plain index with the key count: with two boolean
        // keys, i takes 0x20000000 and 0x20000001, the keep-row and row-header cases.
        if (properties != null) {
            // boolean attributes 들에 대해서 변환.
            for (int i = 0x20000000; (i & ~0x20000000) < properties
                    .getBooleanKeySize(); i++) {
                if (properties.isDefinedBoolean(i)) {
                    boolean bTrue = convertOneAttribute(i, properties.getBoolean(i));

                    if (Debug.DEBUG) {
                        if (bTrue) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfTableRow : " + Integer.toBinaryString(i)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfTableRow : " + Integer.toBinaryString(i)
                                    + " is not handled");
                        }
                    }
                }
            }

            // int attributes 들에 대해서 변환.
            for (int i = 0; i < properties.getIntKeySize(); i++) {
                // Int keys carry no tag bit; index 0 is the grid-before count.
                if (properties.isDefinedInt(i)) {
                    boolean bTrue = convertOneAttribute(i, properties.getInt(i));

                    if (Debug.DEBUG) {
                        if (bTrue) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfTableRow : " + Integer.toBinaryString(i)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfTableRow : " + Integer.toBinaryString(i)
                                    + " is not handled");
                        }
                    }
                }
            }

            // object attributes 들에 대해서 변환.
            for (int i = 0x40000000; (i & ~0x40000000) < properties
                    .getObjectKeySize(); i++) {
                if (properties.isDefinedObject(i)) {
                    boolean bTrue = convertOneAttribute(i, properties.getObject(i));

                    if (Debug.DEBUG) {
                        if (bTrue) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfTableRow : " + Integer.toBinaryString(i)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfTableRow : " + Integer.toBinaryString(i)
                                    + " is not handled");
                        }
                    }
                }
            }
        }

        // Applied after every attribute because the row height fields are only complete once the
        // height object has been converted.
        handleRowHeight();

        // Copying the collected row attributes last makes them win over the table defaults seeded
        // in convertElement.
        rtfProps.set(overrideProps);

        return rtfProps;
    }

    @Override
    public boolean convertOneAttribute(int attrType, Object value) {
        if (rtfProps == null) {
            rtfProps = new RtfProperties();
        }

        if (overrideProps == null) {
            // Without a separate override set, the setters write straight into rtfProps.
            overrideProps = rtfProps;
        }

        switch (attrType) {
        case 0x20000001: // row header
            setTableRowHeader(value);

            break;

        case 0x20000000: // keep row
            setKeepTableRow(value);

            break;

        case 0x40000000: // row height
            setRowHeightValue(value);

            break;

        case 0x40000004: // width before
            setWBefore(value);

            break;

        case 0: // grid before
            setGridBefore(value);

            break;						

        case 0x40000005: // width after
            setWAfter(value);

            break;

        case 0x40000002: { // insertion / deletion annotation
            // Annotations of types other than insertion or deletion change nothing but are still
            // reported as handled.
            AnnotationProperties annotation = (AnnotationProperties) value;
            if (annotation.getType().equals("Word.Insertion")) {
                setInsertion(annotation);
            } else if (annotation.getType().equals("Word.Deletion")) {
                setDeletion(annotation);
            }

            break;
        }

        default:
            return false;
        }

        return true;
    }

    @Override
    public void initForNext() {
        rowInfo = null;
        rtfProps = null;
        overrideProps = null;

        rowHeightRule = 0;
        rowHeightValue = 0;

        wBefore = 0;
    }

    private void setRowHeightValue(Object value) {
        rowHeightValue = RtfConvertUtil.getIntValue(((RowHeight) value).height);
        // The rule is only stored here; handleRowHeight turns the value and rule into trrh.
        rowHeightRule = RtfConvertUtil.getIntValue(((RowHeight) value).rule);
    }

    private void handleRowHeight() {
        // auto일 경우는 trrh를 설정하지 않는다.
        if ((rowHeightRule == HEIGHT_RULE_AUTO) || (rowHeightValue == 0)) {
            return;
        }

        // Example: height 400 with rule 0 gives trrh 400, and rule 1 gives trrh -400. In RTF a
        // positive trrh is a minimum height and a negative one an exact height.
        if (rowHeightRule == 0) {
        	overrideProps.set("trrh", rowHeightValue);
        } else if (rowHeightRule == 1) {
        	overrideProps.set("trrh", -(rowHeightValue));
        } else {
            TFLog.debug(TFLog.Category.WRITE, "invalid row height rule : " + rowHeightRule);
        }
    }

    private void setTableRowHeader(Object value) {
        RtfConvertUtil.setFlagType(overrideProps, (Boolean) value, "trhdr");
    }

    private void setKeepTableRow(Object value) {
        RtfConvertUtil.setFlagType(overrideProps, (Boolean) value, "trkeep");
    }

    private void setWBefore(Object value) {
        TableWidth wb = (TableWidth) value;
        // Kept in a field so calcIndent can shift the row's left indent by the same amount.
        wBefore = wb.get_value();
        overrideProps.set("trwWidthB", wBefore);
        RtfConvertUtil.setTblWidthType(overrideProps, "trftsWidthB", wb.get_type());
    }

    private void setGridBefore(Object value) {
        // Depends on rowInfo being set by convertElement for the current row.
        rowInfo.setWBeforeGridCount(((Integer) value).intValue());
    }

    private void setWAfter(Object value) {
        TableWidth wa = (TableWidth) value;
        overrideProps.set("trwWidthA", wa.get_value());
        RtfConvertUtil.setTblWidthType(overrideProps, "trftsWidthA", wa.get_type());
    }

    /**
     * table row의 indent를 계산해서 넣어준다.
     *
     * @param e Table element
     */
    private void calcIndent(Story.Element e) {
        if (wBefore > 0) {
            // Example: wBefore 200 and a table trleft of 100 give trleft 300.
            rtfProps.set("trleft", wBefore + RtfConvertUtil.getIntValue(rtfProps.get("trleft")));
        }
    }

    private void setInsertion(AnnotationProperties inserter) {
        // copy mode가 아닐 때 tracked change를 위한 revision 속성을 추가한다.
        if (!rtfWriter.isCopyMode()) {
            overrideProps.set("revised");
            overrideProps.set("revauth", rtfWriter.getAuthorIndex(inserter.getAuthor()));
            
            // Without a creation date, only revised and revauth are set.
            if(inserter.getCreateDate() != null){
	            int dttm = DTTMUtil.toDTTM(inserter.getCreateDate().toString());
	            overrideProps.set("revdttm", dttm);
            }
        }
    }

    /**
     * 로우가 삭제표시된 경우 copymode에서는 그 row가 붙여넣기되지 않도록 표시한다.
     */
    private void setDeletion(AnnotationProperties deletor) {
        // Outside copy mode a deleted row gets no marking and is converted like any other row.
        if (rtfWriter.isCopyMode()) {
            isCopyInDelettion = true;
        }
    }
}
