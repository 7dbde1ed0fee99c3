/*
 * Converts shapes for a partial binary slide export, reporting a separately set total as the shape
 * count instead of counting the container passed in. Before conversion, fillExportImage
 * pre-renders the pictures a slide needs and registers them with a DefaultImageDataManager. These
 * are duotone variants of the background and top-level pictures, images of shapes or groups whose
 * effects, gradient lines, alpha colors or circle fills need rendering, and chart images. Every
 * rendered binary passes through convertFileRoBinary before it is stored. The resulting indexes go
 * back onto the shapes' blip formats or, for duotone, into the DuotoneImageProps.
 */
package com.tf.show.filter.binary.partial;

import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xls.chart.ChartImageMaker;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.drawing.filter.ex.ShapeImageCreator;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.common.image.DefaultImageDataManager;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.Slide;
import com.tf.show.filter.binary.ex.ShowShapeConverter;
import com.tf.show.filter.binary.ex.ShowTextConverter;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.InputStream;

public final class PartialShowShapeConverter extends ShowShapeConverter {
    
    /**샤프 카운트를 따로 저장한다.*/
    private int totalShapeCount;
    
    /**
     * 생성자.
     */
    public PartialShowShapeConverter(ShowTextConverter textConverter, DocumentSession documentSession) {
        super(textConverter, documentSession);
    }
    
    /**
     * @param shapeCount the shapeCount to set
     */
    public final void setShapeCount(int shapeCount) {
        this.totalShapeCount = shapeCount;
    }
    
    /**
     * The container argument is never read, so every call returns the same value whatever
     * container is passed.
     */
    @Override
    public final int getShapeCount(IDrawingGroupContainer groupContainer) {
        // 부분 리스트가 아닌, 따로 설정된 전체 shape 수를 돌려준다.
        return totalShapeCount;
    }
    
    /**
     * Routes blip container creation through the superclass helper createBlipContainerFrom with
     * the same group container.
     */
    @Override
    protected final MContainer createBlipContainer(IDrawingGroupContainer blipGroupContainer) {
        return createBlipContainerFrom(blipGroupContainer);
    }
    
    /**
     * export한 image를 DataManager에 저장시킨다.
     * 
     * @param slide
     * @param imageDataManager
     */
    public final void fillExportImage(Slide slide, IImageHandler imageDataManager) {
        
        // 배경이 duotone 이면 처리해준다.
        IShape background = slide.getOwnBackground();
        // A slide without its own background yields null and is skipped; only a background whose
        // blip format defines DUOTONE_COLORS gets a duotone variant.
        if (background != null && background.getBlipFormat().isDefined(BlipFormat.DUOTONE_COLORS)) {
            // createDuotoneProps may return null, and then nothing is rendered for this shape.
            DuotoneImageProps dProps = createDuotoneProps(background);
            if (dProps != null) {
                fillDuotoneImage(dProps, imageDataManager);
            }
        }
        
        // 슬라이드 안에 있는 도형들을 담아 놓은 리스트.
        IShapeList shapeList = slide.getShapeList();
        // 슬라이드내의 도형들이 duotone 일때만 이미지를 export
        for (int i = 0; i < shapeList.size(); i++) {
            // Only the top-level entries of the shape list are visited here, so pictures inside
            // groups get no duotone variant, unlike the later passes that flatten the tree.
            IShape shape = shapeList.get(i);
            // The BLIP_FORMAT check comes first so that shapes without a picture are passed over
            // before their blip format is read.
            if (shape.isDefined(IShape.BLIP_FORMAT)) {
                BlipFormat blipFormat = shape.getBlipFormat();
                if (blipFormat.isDefined(BlipFormat.DUOTONE_COLORS)) {
                    DuotoneImageProps dProps = createDuotoneProps(shape);
                    if (dProps != null)
                        fillDuotoneImage(dProps, imageDataManager);
                }
            }
        }
        
        // The effect and chart passes run only for a DefaultImageDataManager, because
        // addExportImage exists only on that type; any other handler gets duotone work only, and
        // even that is skipped inside fillDuotoneImage.
        if (imageDataManager instanceof DefaultImageDataManager) {
            DefaultImageDataManager defaultDataManager = (DefaultImageDataManager)imageDataManager;
            
            // 도형에 effect, gradient 선, alpha 또는 원형 채우기가 있으면 shape 의 이미지를 생성.
            IShapeList linearShapes = DrawingUtil.treeToLinearList(slide.getShapeList());
            // treeToLinearList flattens groups, so a nested shape is tested on its own and can get
            // its own image, and so can the group that holds it.
            for (int i = 0; i < linearShapes.size(); i++) {
                IShape shape = linearShapes.get(i);
                
                // Any one of the four properties is enough to replace the shape with a rendered
                // image.
                if (shape.getEffectList().hasEffectsFor2003Export() ||
                        shape.getLineFormat().isDefined_ObjectProperty(
                              com.tf.drawing.LineFormat.GRADIENT_PROPERTY) ||
                        shape.getFillFormat().hasAlphaInColorList() ||
                        shape.getFillFormat().isCircleType()) {
                    
                    try {
                        // The rendered image is stored with reference count 1, and the returned
                        // index is recorded under IMAGE_INDEX on the shape's own blip format
                        // object.
                        RoBinary img = ShapeImageCreator.createEffectedShapeImage(shape);
                        if(img != null) {
                            RoBinary binary = convertFileRoBinary(img);
                            int index = defaultDataManager.addExportImage(new TFPicture(binary), 1);
                            BlipFormat blipFormat = (BlipFormat) shape.getOwnObjectProperty(IShape.BLIP_FORMAT);
                            blipFormat.putAdditionalProperty(BlipFormat.IMAGE_INDEX, index);
                        }
                    } catch (Exception e) {
                        // A failure is printed and the loop moves on, so one bad shape does not
                        // stop the export of the others.
                        e.printStackTrace();
                    }
                    
                } else if (shape instanceof GroupShape && shape.getFillFormat().getType() != 12) {
                    // 자식이 배경 채우기라면 그룹도 따로 이미지 export
                    IShapeList childs = ((GroupShape)shape).getShapeList();
                    // The group is rendered as a whole only when its own fill is not type 12 but
                    // at least one direct child's fill is; deeper descendants are not checked.
                    boolean ownBack = false;
                    for (int j = 0; j < childs.size(); j++) {
                        if (childs.get(j).getFillFormat().getType() == 12) { // 자신 배경
                            ownBack = true;
                            break;
                        } 
                    }
                    if (ownBack) {
                        // This branch is not wrapped in a try block, so an exception from
                        // rendering or storing the group leaves fillExportImage.
                        RoBinary img = ShapeImageCreator.createEffectedShapeImage(shape);
                        if(img != null) {
                            RoBinary convertFileRoBinary = convertFileRoBinary(img);
                            int index = defaultDataManager.addExportImage(new TFPicture(convertFileRoBinary), 1);
                            BlipFormat blipFormat = (BlipFormat) shape.getOwnObjectProperty(IShape.BLIP_FORMAT);
                            blipFormat.putAdditionalProperty(BlipFormat.IMAGE_INDEX, index);
                        }
                    }
                }
                
            }
            
            // The slide's own background gets the same four-way test and treatment as the shapes
            // above.
            IShape back = slide.getOwnBackground();
            if (back != null && (back.getEffectList().hasEffectsFor2003Export() ||
                    back.getLineFormat().isDefined_ObjectProperty(
                            com.tf.drawing.LineFormat.GRADIENT_PROPERTY) ||
                    back.getFillFormat().hasAlphaInColorList() ||
                    back.getFillFormat().isCircleType())) {
                
                try {
                    RoBinary img = ShapeImageCreator.createEffectedShapeImage(back);
                    if(img != null) {
                        RoBinary binary = convertFileRoBinary(img);
                        int index = defaultDataManager.addExportImage(new TFPicture(binary), 1);
                        BlipFormat blipFormat = (BlipFormat) back.getOwnObjectProperty(IShape.BLIP_FORMAT);
                        blipFormat.putAdditionalProperty(BlipFormat.IMAGE_INDEX, index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Chart pass: each chart host shape in the flattened tree gets a picture rendered at its
        // current bounds.
        if (imageDataManager instanceof DefaultImageDataManager) {
            DefaultImageDataManager defaultDataManager = (DefaultImageDataManager)imageDataManager;
            
            // 슬라이드에있는 차트이미지 생성.
            IShapeList linearShapes = DrawingUtil.treeToLinearList(slide.getShapeList());
            
            for (int i = 0; i < linearShapes.size(); i++) {
                IShape shape = linearShapes.get(i);
                if (shape instanceof CVHostControlShape && ((CVHostControlShape)shape).isChartShape()) {
                    try {
                        TFPicture chartImage = ChartImageMaker.makeChartImage(
                                (CVHostControlShape) shape, shape.getBounds());
                        // A chart that yields no bytes is left without an image index.
                        if (chartImage.binary != null) {
                            RoBinary convertFileRoBinary = convertFileRoBinary(chartImage.binary);
                            // The chart image keeps the type reported by ChartImageMaker, while
                            // effect images above are built without one.
                            int index = defaultDataManager.addExportImage(new TFPicture(
                                    convertFileRoBinary, chartImage.type), 1);
                            // A new BlipFormat replaces whatever blip format the chart shape had,
                            // carrying only the image index.
                            BlipFormat blipFormat = new BlipFormat();
                            blipFormat.setImageIndex(index);
                            shape.setBlipFormat(blipFormat);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
        }
    }

    /**
     * Reads the original picture at originalImageIndex, recolors it with the fore and second
     * colors, and stores the result with the props' referenceCount. newImageIndex is updated only
     * when rendering succeeds and the handler is a DefaultImageDataManager; otherwise it keeps its
     * previous value.
     */
    private void fillDuotoneImage(DuotoneImageProps dProps, IImageHandler imageDataManager) {
        if (imageDataManager instanceof DefaultImageDataManager) {
            DefaultImageDataManager defaultDataManager = (DefaultImageDataManager)imageDataManager;
                    
            TFPicture picture = defaultDataManager.getImage(dProps.originalImageIndex);
            TFImageProperties imageProp = new TFImageProperties();
            imageProp.setDuotoneEffect(dProps.foreColor, dProps.secondColor);
            try {
                RoBinary img = ImageConverter.createDuotoneImage(picture, imageProp, null);
                if(img != null) {
                    RoBinary convertFileRoBinary = convertFileRoBinary(img);
                    dProps.newImageIndex = defaultDataManager.addExportImage(
                            new TFPicture(convertFileRoBinary, picture.type), dProps.referenceCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Only ByteArrayRoBinary inputs are copied; any other binary is returned as given.
     */
    private RoBinary convertFileRoBinary(RoBinary binary)	{
    	if(!(binary instanceof ByteArrayRoBinary)){
    		return binary;
    	}
    	
    	InputStream inputStream = null;
    	RoBinary copied = null;
    	try{
    		inputStream = binary.createInputStream();
    		// The bytes are copied into a binary created through the converter's document session.
    		copied = RoBinary.copyFrom(inputStream, session, null);
    		// 복사에 성공하면 원본을 닫고 복사본을 쓴다.
    		if (copied != null) {
    			// The original is closed only after a non-null copy exists, so a failed copy never
    			// leaves the caller with a closed binary.
    			binary.close();
    			binary = copied;
    		}

        }catch(Exception e){
        	// On an exception the result becomes the copy, which is null when copyFrom itself
        	// threw, and the caller then receives null.
        	e.printStackTrace();
        	binary = copied;
        
        }finally {
        	// The input stream is closed on every path.
        	IoUtil.close(inputStream);
        }  
    	
    	return binary;
    	
    }
}
