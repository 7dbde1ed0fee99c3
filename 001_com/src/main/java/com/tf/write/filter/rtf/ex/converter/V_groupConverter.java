package com.tf.write.filter.rtf.ex.converter;

import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;

/**
 * shape group의 끝을 처리하는 converter.
 */
public class V_groupConverter extends RtfConverter {

    public V_groupConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }

    public V_groupConverter(RtfWriter rtfWriter, RtfProperties oProps) {
        super(rtfWriter, oProps);
    }

    /**
     * 이 컨버터에서는 아무 처리도 안함.
     * {@inheritDoc}
     */
    @Override
    public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
        return null;
    }

    /**
     * 이 컨버터에서는 아무 처리도 안하므로 이 메서드는 사용하지 않음..
     * {@inheritDoc}
     */
    @Override
    public RtfProperties convertProperties(Properties properties) {
        return null;
    }

    /**
     * 이 컨버터에서는 아무 처리도 안하므로 이 메서드는 사용하지 않음..
     * {@inheritDoc}
     */
    @Override
    public boolean convertOneAttribute(int attrType, Object value) {
        return false;
    }

    /**
     * 이 메서드도 사용하지 않음.
     * {@inheritDoc}
     */
    @Override
    public void initForNext() {
        return;
    }

    /**
     * shape group 의 끝에서 shape group stack의 top을 꺼내고, 현재 groupLevel을 하나 내려준다.
     * 
     * {@inheritDoc}
     */
    @Override
    public void handleElementEnd() {
        // The shape group is popped before the level is lowered, in step with how group start
        // pushes and raises them.
        rtfWriter.popShapeGroup();
        rtfWriter.decreaseGroupLevel();
    }

}
