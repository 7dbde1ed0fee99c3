package com.tf.show.filter.xml.ex.relation;

import com.tf.base.TFLog;
import com.tf.show.util.URIUtilities;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * <p>
 * pptx파일을 저장할때 사용 되는 기본 URI 정보들.
 * </p>  
 */
public final class URISet {
    /**  presentation 관계 정보를 가지고 있는 URI*/
    public static URI PPT_Relationships;
    /**  presentation 속성을 가지고 있는 URI*/
    public static URI PPT_Property_Presentation;
    /**  Presentation 속성을 가지고 있는 URI*/
    public static URI PPT_Property_Pres;
    /**  테이블 스타일 속성을 가지고 있는 URI*/
    public static URI PPT_Property_tableStyles;
    /**  view 속성을 가지고 있는 URI*/
    public static URI PPT_Property_view;

    static{
        // If any of these fail, the error is only logged, and that field and every field after it
        // stay null.
        try {
            PPT_Relationships = new URI("ppt/_rels/presentation.xml.rels");
            PPT_Property_Presentation = new URI("ppt/presentation.xml");
            PPT_Property_Pres = new URI("ppt/presProps.xml");
            PPT_Property_tableStyles = new URI("ppt/tableStyles.xml");
            PPT_Property_view = new URI("ppt/viewProps.xml");
        } catch (URISyntaxException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }
    
    /**
     * A private constructor, so that only the static members are used.
     */
    private URISet() {
    }
    
    /**
     *  파트 관계 정보를 가지고 있는 URI를 얻어온다.
     *  
     * @param folder  폴더 
     * @param fileName  파일 명
     * @return  해당 파트 관계 정보를 가지고 있는 URI
     */
    public static URI getPartRelationshipsURI(String folder, String fileName) {
        // Example: ("ppt/theme", "theme1") gives "ppt/theme/_rels/theme1.xml.rels", which is the
        // form PartRelationships expects.
        String url = folder + "/_rels/" + fileName + ".xml.rels";
        return URIUtilities.getURI(url);
    }
    /**
     *  파트 속성을 가지고 있는 URI를 얻어온다.
     *  
     * @param dir  폴더 
     * @param fileName  파일 명
     * @return  해당 파트의 URI
     */
    public static URI getPartURI(String dir, String fileName) {
        // ".xml" is added here, so fileName must not already have it.
        String url = dir + "/" + fileName + ".xml";
        return URIUtilities.getURI(url);
    }
    
    /**
     *  미디어 파트 속성을 가지고 있는 URI를 얻어온다.
     *  
     * @param folder  폴더 
     * @param fileName  파일 명
     * @return  해당 미디어 파트의 URI
     */
    public static URI getMediaPartURI(String folder, String fileName) {
        // fileName is used as given, so it must already carry its extension.
        String url = folder + "/" + fileName;
        return URIUtilities.getURI(url);
    }
    /**
     *  엑셀 관련 파트 속성을 가지고 있는 URI를 얻어온다.
     *  
     * @param folder  폴더 
     * @param fileName  파일 명
     * @return  해당 엑셀 관련 파트의 URI
     */
    public static URI getXlsxURI(String folder, String fileName) {
        String url = folder + "/" + fileName;
        return URIUtilities.getURI(url);
    }
    /**
     * <p>
     * VML 도형 파트를 위한 URI를 얻어온다.
     * </p>
     *
     * @param  folder 파일이 존재하는 폴더
     * @param  fileName 파일명
     * @return 해당 파일의 URI
     */
    public static URI getVmlDrawingPartURI(String folder, String fileName) {
        // The ".vml" extension is added here.
        String url = folder + "/" + fileName + ".vml";
        return URIUtilities.getURI(url);
    }
}
