package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;

/**
 * 텍스트박스 정보를 담고 있는 클래스
 * 
 */
public final class CalcDrawingMLExportCTTextBody extends DrawingMLCTTextBody {
}
