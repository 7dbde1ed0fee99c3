package com.tf.write.filter.rtf.ex.converter;

import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;

/**
 * w:pict element를 처리하는 converter. 변환 자체는 하지 않고 element 끝에서 상태만 정리함.
 */
public class W_pictConverter extends RtfConverter {
    public W_pictConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }

    public W_pictConverter(RtfWriter rtfWriter, RtfProperties oProps) {
        super(rtfWriter, oProps);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
        return null;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfProperties convertProperties(Properties properties) {
        return null;
    }

    @Override
    public boolean convertOneAttribute(int attrType, Object value) {
        return false;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public void initForNext() {
        return;
    }

    /**
     * group level이 0이면 inPict flag를 해제하고, group level과 상관없이
     * object info stack에서 하나를 꺼낸다.
     * 
     * {@inheritDoc}
     */
    @Override
    public void handleElementEnd() {
        // inPict is cleared only when the picture is not inside a shape group.
        if (rtfWriter.getGroupLevel() == 0) {
            rtfWriter.setInPict(false);
        }

        // The object info is popped for every w:pict end, nested or not, to keep the stack in step
        // with the element starts.
        rtfWriter.popObjectInfos();
    }
}
