package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  <xfrm> 태그에 대한 액션. 처리는 DrawingML 네임스페이스 핸들러에 위임한다.
 *  
 */
final class TagXfrmAction extends TagAction { // <xfrm> 태그의 액션 구현

	/**
	 * <xfrm> 태그에 대한 액션 구현. 상위 임포터에 등록된 DrawingML 핸들러를 가져온다.
	 * 
	 * @param drawingMLSpreadsheetImporter 이 액션을 갖는 태그들을 관할하는 상위 임포터
	 */
	public TagXfrmAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		super();
			this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
			
			// The handler is looked up once at construction, so it must be registered with
			// addCustomHandler before this action is built; otherwise every call below throws on
			// null.
			drawingImportHandler = (DrawingMLImportHandler) this.drawingMLSpreadsheetImporter.customHandlers.get( "http://schemas.openxmlformats.org/drawingml/2006/main" );
	}
	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
	private DrawingMLImportHandler drawingImportHandler = null;

	/**
	 * xfrm 태그에 대한 액션. 자신의 일을 drawingMLImportHandler 객체에 위임한다.
	 *  
	 *	@param	localName	태그의 이름
	 *	@param atts			태그의 속성
	 */
	@Override
	public final void start(String localName, Attributes atts) throws SAXException {
		// Start, characters and end are all forwarded with the DrawingML namespace, keeping the
		// delegate's own element stack balanced.
		drawingImportHandler.start( "http://schemas.openxmlformats.org/drawingml/2006/main", localName, atts );
	}
	
    /**
     * xfrm 태그에 대한 액션. 자신의 일을 drawingMLImportHandler 객체에 위임한다.
     *  
     * @param ch	문자 배열
     * @param off	읽기 시작할 위치
     * @param ext	읽을 문자 수
     */
    @Override
    public final void characters( char[] ch, int off, int ext ) throws SAXException {
        drawingImportHandler.charactersForNsHandler( ch, off, ext );
    }

    /**
     * <xfrm> 태그에 대한 액션. 자신의 일을 drawingMLImportHandler 객체에 위임한다.
     * 
     * @param localName	태그의 이름
     */
    @Override
    public final void end( String localName ) throws SAXException {
        drawingImportHandler.end( "http://schemas.openxmlformats.org/drawingml/2006/main", localName );
    }
}
