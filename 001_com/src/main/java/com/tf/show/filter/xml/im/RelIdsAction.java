package com.tf.show.filter.xml.im;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;

import java.awt.geom.Rectangle2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 슬라이드에 있는 SmartArt(diagram) 객체를 파싱하기 위해 사용되는 클래스
 * 
 */
final class RelIdsAction extends PptxTagAction {
	
	/**
	 * diagramDrawing를 구성하는 객체를 파싱하기 위한 클래스
	 */
	private DiagramDrawingReader diagramDrawingReader = null;
	
	/**
	 * data/drawing으로 부터 정보를 적용할 현재 shape 객체
	 */
	private IShape currentShape = null;
	
	/**
	 * graphic frame 의 위치
	 */
	private IClientBounds graphicFrameBounds = null;
	
	/**
	 * 핸들러
	 */
	private PresentationMLHandler handler = null;
	
	/**
	 * 현재 작업중인  그룹 Container
	 */
	private IDrawingContainer container = null;
	
	
	/**
	 * 생성자
	 * @param pm 핸들러 객체
	 */
	RelIdsAction(PresentationMLHandler pm) {
		super(pm, new String[]{ "graphicData" });
		this.handler = pm;
	}

	/**
	 * relIds 요소를 읽어 다이어그램을 담을 그룹 도형을 생성하는 메소드
	 * 
	 * @param tag 실제 속성값
	 * @param attrs 특성인터페이스
	 * @throws SAXException  핸들러 등록 오류
	 */
	public final void start(String tag, Attributes attrs) throws SAXException {
		
		// Only relIds does this setup; other tags routed here, such as graphicData, are ignored at
		// start.
		if(tag.equals("relIds")) {
			diagramDrawingReader = new DiagramDrawingReader(this.handler); 
			diagramDrawingReader.readRelIds(attrs);
			
			this.currentShape = handler.getCurrentShape();
			// The handler must already hold a current shape, because a null shape throws here.
			this.graphicFrameBounds = currentShape.getBounds();
			this.container = handler.getCurrentContainer();
			
			// graphic frame shape 를 슬라이드에서 삭제한다.
			if(this.container instanceof GroupShape) {
				((GroupShape)this.container).removeChild(this.currentShape);
			} else {
				// The graphic frame is removed from the container it was added to, so the diagram
				// group below takes its place.
				handler.getCurrentSlide().getShapeList().remove(this.currentShape);
			}
			
			// 현재 도형안에 다이어그램이 존재하므로 현재 도형의 정보는 clear.
			super.pHandler.clearCurrentShapeData();
			
			// 그룹쉐잎을 생성함. - 실제 그룹은 아님./
			handler.createGroupShape();
			
			// 언서포드를 추가
            UnSupportedDataSet set = this.pHandler.getPptxHandler().getShowDoc().getImportInfo();
            if (!set.hasUnSupportedData(UnSupportedData.COMMON_SMARTART)){
                set.addUnsupportedData(UnSupportedData.COMMON_SMARTART);
            }
		}
	}

	/**
	 * end runs for every tag this action receives, and it relies on diagramDrawingReader having
	 * been created by an earlier relIds start.
	 */
	public final void end(String tag) throws SAXException {

		
		// 현재 스트림의 relationship 목록에서 각 다이어그램 파트의 ID를 찾는다.
		CT_Relationship[] relationships = this.handler.getPptxHandler().getCurrentStreamRelationships().toArray();
		// The ID is shared by the data, color and layout lookups and not reset between them, so when
		// one part has no match the ID found for an earlier part is reused.
		String compressedFileId = null;
	
		// diagramData 파싱
		String dataPartName = this.diagramDrawingReader.getDataPartName();
		if(dataPartName != null) {
			for(int i = 0 ; i < relationships.length ; i++) {
				if(relationships[i].target.getPath().equals(dataPartName)) {
					compressedFileId = relationships[i].id;
					break;
				}
			}
			
			if(compressedFileId != null) {
				// The make flags are raised only for the duration of each parse, so the shared
				// handlers can tell which diagram part they are reading.
				handler.setMakeData(true);
				handler.getPptxHandler().parsePart(compressedFileId, PptxConstants.TYPE_DIAGRAMDATA, PptxConstants.CONTENT_DIAGRAMDATA);
				handler.setMakeData(false);
			}
		}
		
		// diagramColor 파싱
		String colorPartName = this.diagramDrawingReader.getColorPartName();
		if(colorPartName != null) {
			for(int i = 0 ; i < relationships.length ; i++) {
				if(relationships[i].target.getPath().equals(colorPartName)) {
					compressedFileId = relationships[i].id;
					break;
				}
			}
			
			if(compressedFileId != null) {			
				this.handler.setMakeColor(true);
				this.handler.getPptxHandler().parsePart(compressedFileId,
						PptxConstants.TYPE_DIAGRAMCOLOR,
						PptxConstants.CONTENT_DIAGRAMCOLOR);
				
				handler.setMakeColor(false);				
				
			}
		}
		
		
		// diagramLayout 파싱
		String layoutPartName = this.diagramDrawingReader.getLayoutPartName();
		if(layoutPartName != null) {
			for(int i = 0 ; i < relationships.length ; i++) {
				if(relationships[i].target.getPath().equals(layoutPartName)) {
					compressedFileId = relationships[i].id;
					break;
				}
			}
			
			if(compressedFileId != null) {
				this.handler.setMakeLayout(true);
				this.handler.getPptxHandler().parsePart(compressedFileId,
						PptxConstants.TYPE_DIAGRAMLAYOUT,
						PptxConstants.CONTENT_DIAGRAMLAYOUT);
				
				handler.setMakeLayout(false);				
			}
		}
		
		// diagramDrawing 파싱
		String drawingPartName = this.diagramDrawingReader.getDrawingPartName();
		// Older files have no drawing part: the ID found for an earlier part must not be taken for it.
		compressedFileId = null;
		{
			for(int i = 0 ; i < relationships.length ; i++) {
				if(relationships[i].target.getPath().equals(drawingPartName)) {
					compressedFileId = relationships[i].id;
					break;
				}
			}
			
			if(drawingPartName != null && compressedFileId != null) {
				this.handler.getPptxHandler().parsePart(compressedFileId,
						PptxConstants.TYPE_DIAGRAMDRAWING,
						PptxConstants.CONTENT_DIAGRAMDRAWING);
								
				GroupShape group = (GroupShape) handler.getCurrentGroupShape();
				
				double gXOffset = 0.0d;
				double gYOffset = 0.0d;
				// When the frame bounds are not rectangular, the offsets stay at 0 and the
				// children keep their own coordinates.
				if(this.graphicFrameBounds instanceof RectangularBounds ) {
					
					gXOffset = ((RectangularBounds)this.graphicFrameBounds).getX();
					gYOffset = ((RectangularBounds)this.graphicFrameBounds).getY();
					double gCx = ((RectangularBounds)this.graphicFrameBounds).getWidth();
					double gCy = ((RectangularBounds)this.graphicFrameBounds).getHeight();	
					Rectangle2D rect = new Rectangle2D.Double(gXOffset, gYOffset, gCx, gCy);
					handler.getCurrentGroupShapeData().groupChildBounds = rect;
					handler.getCurrentGroupShape().setBounds(this.graphicFrameBounds);					
				}

				// 자식 도형을 graphic frame 위치만큼 이동한 새 bounds로 바꾸고 ID를 설정한다.
				int size = group.countChildren();
				// Children are moved by the frame origin; for example, a child at (10,20) in a
				// frame at (100,200) ends up at (110,220), with its size unchanged.
				for(int i = 0 ; i < size ; i++ ) {
					IShape shape = group.getChild(i);
					IClientBounds bounds = shape.getBounds();
					
					// Every child's bounds are assumed to be RectangularBounds, and any other kind
					// throws ClassCastException.
					double xOffset =  ((RectangularBounds)bounds).getX();
					double yOffset =  ((RectangularBounds)bounds).getY();
					double cx = ((RectangularBounds)bounds).getWidth();
					double cy = ((RectangularBounds)bounds).getHeight();
					
					Rectangle2D rect = new Rectangle2D.Double(gXOffset + xOffset, gYOffset + yOffset,  cx, cy);
					FloatRectangularBounds newBounds = new FloatRectangularBounds(rect);
				
					// Every child gets an ID from getGraphicFrameDrawingId.
					shape.setShapeID(super.pHandler.getGraphicFrameDrawingId());
					shape.setBounds(newBounds);
				}
				
				// 그룹 쉐잎의 ID는 graphic frame의 ID로 설정한다.
				if(currentShape != null) {
					// The group takes over the ID of the removed graphic frame, so references to
					// the frame still resolve.
					handler.getCurrentGroupShape().setShapeID(currentShape.getShapeID());
				}
				
				
				// endGroupShape must run on both paths, so the handler's group state stays
				// balanced with createGroupShape.
				handler.endGroupShape();
			} else {
				// drawing 파트가 없으면 생성한 그룹 도형을 제거한다.
				GroupShape priorGroup = (GroupShape) handler.getCurrentGroupShape();
				// With no drawing part, the empty group is closed and then removed, so the diagram
				// leaves no shape behind.
				handler.endGroupShape();
				
				if(this.container instanceof GroupShape) {
					((GroupShape)this.container).removeChild(priorGroup);
				} else {
					handler.getCurrentSlide().getShapeList().remove(priorGroup);
				}
			}
		}
		
		// 현재 다이어그램에 대한 정보를 모두 clear한다.
		this.handler.clearCurrentDiagramData();
		// Per-diagram state is reset even when no part was found, so the next diagram starts
		// empty.
		this.handler.setUniqueId(null);
	}
}
