/*
 * Builds the RTF document-info block that holds user-defined (custom) properties. convertElement
 * creates an RtfUserProps container, registers it in the file header, and passes the pool's
 * customPr to convertProperties. convertProperties only makes sure the container exists and
 * returns null. Each call to convertOneAttribute appends one RtfUserProp with the name and value
 * of a custom property, plus a type code chosen from its type.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfUserProp;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfUserProps;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CustomProperty;
import com.tf.write.model.properties.Properties;

/**
 * 문서에 사용자가 정의한 사용자 정의 속성들(user properties)을 rtf 파일에 사용자 정의 정보(docInfo)를 만든다.
 *
 */
public class RtfUserPropsConverter extends RtfConverter {
    /**
     * Container shared by convertElement, convertProperties and convertOneAttribute;
     * convertOneAttribute needs it to be created first.
     */
    private RtfUserProps userProps;

    /**
     * 기본 생성자
     *
     * @param rtfWriter controller
     */
    public RtfUserPropsConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
    }

    /**
     * outer properties를 받는 생성자
     *
     * @param rtfWriter controller
     * @param oProps    outer properties
     */
    public RtfUserPropsConverter(RtfWriter rtfWriter, RtfProperties oProps) {
        super(rtfWriter, oProps);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfElement convertElement(Story.Element element) throws DocumentStructureException {
        // A new container replaces any user properties the header already held.
        userProps = new RtfUserProps(rtfWriter.getWriter());
        rtfWriter.getRtfFile().getHeader().setUserProps(userProps);

        rtfProps = userProps.getProperties();
        // The return value is ignored; convertProperties reads no entries from the custom
        // properties.
        convertProperties(element.getPropertiesPool().customPr);

        return userProps;
    }
    /** 
     * {@inheritDoc}
     */
    @Override
    public RtfProperties convertProperties(Properties properties) {
        if (userProps == null) {
            userProps = new RtfUserProps(rtfWriter.getWriter());
            rtfWriter.getRtfFile().getHeader().setUserProps(userProps);

            rtfProps = userProps.getProperties();
        }

        TFLog.debug(TFLog.Category.WRITE, "begin user(custom) properties convert.");

        return null;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean convertOneAttribute(int attrType, Object value) {
        boolean bTrue = false;
        CustomProperty customProp = (CustomProperty) value;
        // The entry is appended before its type is checked, so it stays in the container even when
        // the type is unsupported.
        RtfUserProp prop = userProps.newUserProp();

        if (customProp.getName() != null) {
            prop.setPropName(customProp.getName());
        }

        if (customProp.getValue() != null) {
            prop.setPropVal(customProp.getValue());
        }

        // Maps the model type to an RTF property type code: string 0 to 30, datetime 1 to 64,
        // float 2 to 5, boolean 3 to 11.
        switch (customProp.getType()) {
        case 0: // string
            prop.setPropType(30);
            bTrue = true;

            break;

        case 1: // datetime

            // YYYY-MM-ddThh:mm:ssZ 형식의 값에서 YYYY-MM-dd 까지만 rtf custom property에 사용함.
            prop.setPropType(64);
            // A value in YYYY-MM-ddThh:mm:ssZ form keeps only its first ten characters, the
            // YYYY-MM-dd part.
            prop.setPropVal(prop.getPropVal().substring(0, 10));
            bTrue = true;

            break;

        case 2: // float
            prop.setPropType(5);
            bTrue = true;

            break;

        case 3: // boolean
            prop.setPropType(11);
            bTrue = true;

            break;

        // Returns false, but the entry appended above keeps its name and value and gets no type.
        default: // custom property에 그외의 형식은 rtf로 변환시 가질수 없습니다.
            TFLog.debug(TFLog.Category.WRITE, "custom property에 string, time, float, "
                    + "boolean이외의 타입은 없다. (type : " + customProp.getType() + ")");
        }

        return bTrue;
    }

    @Override
    public void initForNext() {
        return;
    }
}
