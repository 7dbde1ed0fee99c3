/*
 * Creates a shape for each sp element and, when the element ends, applies what was read for it.
 * When useBgFill is "1", a background-style fill is set on the shape first. The gathered shape
 * properties are then applied, after which the per-shape data and the diagram id are cleared.
 */
package com.tf.show.filter.xml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SpAction extends PptxTagAction {
    
    /**
     * Set in start and reset in end, so the flag of one shape does not carry over to the next.
     */
    private boolean bUseBgFill = false;
    
    SpAction(PresentationMLHandler pHandler) {
        super(pHandler, new String[] {"grpSp", "spTree"});
    }
    
    @Override
    public void start(String name, Attributes attributes) throws SAXException {
        // 개체를 생성
        pHandler.createShape(1);

        String useBgFill = attributes.getValue("useBgFill");
        if (useBgFill != null && useBgFill.equals("1")) {
            // 배경 채우기를 사용한다.
            bUseBgFill = true;
        }
        
        String modelId = attributes.getValue("modelId");
        if (modelId !=null) {
            // 도형에 다이어그램이 있으면 그 다이어그램 내에서의 고유 아이디를 미리확보한다.
            pHandler.setCurrentDiagramId(modelId);
        }
    }
    
    @Override
    public void end(String name) throws SAXException {
        // 배경을 사용한다는 채우기 형식을 도형에 설정한다.
        if (bUseBgFill) {
            // Fill type 9 with a color of type 8 is the fill this code sets whenever useBgFill is
            // "1".
            FillFormat bgFillFormat = new FillFormat();
            MSOColor color = new MSOColor(0);
            color.setType(8);
            bgFillFormat.setType(9);
            bgFillFormat.setColor(color);
            pHandler.getCurrentShape().setFillFormat(bgFillFormat);
            
            bUseBgFill = false;
        }
        
        // 읽은 속성을 도형에 적용한다.
        pHandler.makeShapeProperty();
        pHandler.clearCurrentShapeData();

        // SmartArt 아이디 클리어.
        pHandler.setCurrentDiagramId(null);
    }
}
