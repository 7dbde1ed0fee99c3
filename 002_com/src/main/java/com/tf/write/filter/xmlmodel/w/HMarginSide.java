package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ITableValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * <p>
 * <code>w:start, w:end, w:left, w:right, w:top, w:bottom</code> 를 표현하는 클래스로 고정으로 사용되는 문자열들이 있으므로 클래스에서
 * 포함시켜서 export한다.
 * 
 * <p>
 * 출력예) <code>
 * <w:start w:w="0" w:type="dxa" />
 * </code>
 */
public final class HMarginSide implements ITableValue, IXMLExporter, Cloneable {

    /**
     * -1 means "not set" for both fields. modifyProperties resets both to -1, and exportXML
     * asserts they are set.
     */
    int __type = -1;
    int __w = -1;

    private String __name;

    /**
     * constructor
     * 
     * @param name
     *            태그 이름
     */
    protected HMarginSide(String name) {
        __name = name;
    }

    /**
     * clone() implementation of Object
     * 
     * @return HMarginSide
     * 
     * @methodname clone
     */
    public final Object clone() {
        HMarginSide clone_obj = new HMarginSide(__name);
        clone_obj.__name = __name;
        clone_obj.__type = __type;
        clone_obj.__w = __w;
        return clone_obj;
    }

    /**
     * getter for type
     * 
     * @return int
     * 
     * @methodname get_type
     */
    public final int get_type() {
        return __type;
    }

    /**
     * getter for w
     * 
     * @return int
     * 
     * @methodname get_w
     */
    public final int get_w() {
        return __w;
    }

    /**
     * setter for type
     * 
     * @param parameter_type
     * 
     * @methodname set_type
     */
    public final void set_type(int parameter_type) {
        // Only 0 to 3 are accepted, and only in debug builds. In other builds any int is stored,
        // and exportXML later uses it as an index into W_TYPE_NAME.
        if (Debug.DEBUG) {
            switch (parameter_type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;

                default:
                    Debug.ASSERT(false, "type 값이 적절하지 않습니다." + parameter_type, true);
                    break;
            }
        }

        __type = parameter_type;
    }

    /**
     * setter for w<br>
     * 반드시 type 설정 후에 부를 것
     * 
     * @param parameter_w
     * 
     * @methodname set_w
     */
    public final void set_w(int parameter_w) {
        if (Debug.DEBUG)
            Debug.ASSERT(__type != -1, "type이 설정되지 않았습니다.", true);
        if (Debug.DEBUG) {
            // The range check on the width runs only in debug builds; outside it the value is
            // stored unchecked.
            if (!(parameter_w >= 0 && parameter_w <= 31678)) {
                Debug.ASSERT(false, "Invalid Value", true);
            }
        }
        __w = parameter_w;
    }

    /**
     * exports this object's data onto modelSerializer, using its name as tag name
     */
    public final void exportXML(W_wordDocument definitions, SimpleXmlSerializer modelSerializer)
            throws IOException {
        // If __type is still -1 when a non-debug build reaches the W_TYPE_NAME lookup, that lookup
        // throws ArrayIndexOutOfBoundsException. The width is written as is, so an unset width
        // appears as w:w="-1".
        if (Debug.DEBUG)
            Debug.ASSERT(__type != -1, __name + " 여백의 type 설정 안됨.", true);
        modelSerializer.writeStartElement("w:" + __name);
        modelSerializer.writeAttribute("w:w", String.valueOf(__w));

        if (Debug.DEBUG)
            Debug.ASSERT(__w != -1, __name + " 여백의 값 설정 안됨", true);

        // export w:type
        modelSerializer.writeAttribute("w:type", W_TYPE_NAME[__type]);

        modelSerializer.writeEndElement();
    }

    /**
     * equals() implementation of Object
     * 
     * @param obj :
     *            equals 비교 대상이 되는 객체
     * @return boolean
     * 
     * @methodname equals
     */
    public final boolean equals(Object obj) {
        // The tag name is compared too, so a top side and a bottom side with equal type and width
        // are not equal. A null or non-HMarginSide argument throws.
        HMarginSide temp = (HMarginSide) obj;
        return (temp.__name.equals(__name) && temp.__type == __type && temp.__w == __w);
    }

    /**
     * 테이블, 테이블 셀의 여백에 대한 p_pr의 property를 비교하여, 테이블or셀 여백 값에 적용시킨다.
     * 
     * @param percol
     *            p_pr의 여백 property
     * 
     * @methodname modifyProperties
     */
    public final void modifyProperties(HMarginSide percol) {
        // percol에 type이 설정된 경우
        if (percol.__type != -1) {
            if (__type != -1) {
                // Equal to percol in name, type and width: both fields go back to -1 (unset). A
                // different value keeps this side's own setting.
                if (this.equals(percol)) {
                    // 같은 값이면 설정을 제거한다.
                    __type = -1;
                    __w = -1;
                }
                else {
                    // 테이블or셀에 설정된 값을 유지한다.
                }
            }
            else {
                // 테이블or셀에 값이 설정되지 않은 경우
                setPropertyDefault();
            }
        }
        else {
            // percol에 type이 설정되지 않은 경우
            setPropertyDefault();
        }
    }

    /**
     * DefaultProperty 값을 설정한다.
     * 
     * @methodname setPropertyDefault
     */
    public final void setPropertyDefault() {
        // The type is set before the width because set_w asserts a type is set. Top and bottom get
        // 0. Every other name, such as left, right, start or end, gets 108.
        set_type(2);
        if (__name.equals(MARGIN_NAME[0]) || __name.equals(MARGIN_NAME[2])) {// w:top, w:bottom
            set_w(0);
        }
        else {// w:start, w:end
            set_w(108);
        }
    }
}
