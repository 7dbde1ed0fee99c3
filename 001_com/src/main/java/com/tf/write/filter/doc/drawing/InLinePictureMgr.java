/*
 * Turns the inline pictures of a Word document into drawing shapes on the page whose index is
 * given at construction, and registers their image data in the document's blip store.
 * readSpContainer walks a run of drawing records from the data stream. It converts the shape
 * container into a shape and hands each image record to addOrRedirectImage, which either stores
 * the image or points the shape at an identical stored one. createShape builds a shape from
 * picture bytes in the data stream, while createShape2 builds one for a linked picture whose bytes
 * setLinkedBlipData loads. Each path keeps its shape in _inLineShape, which getShape returns and
 * later steps of the same path modify.
 */
package com.tf.write.filter.doc.drawing;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.filter.DFConverter;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.MSOFBH;
import com.tf.write.filter.doc.structure.PICF;
import com.tf.write.filter.drawing.ImageDataMgr;
import com.tf.write.filter.drawing.Page;
import com.tf.write.filter.drawing.WriteImageUtil;
import com.tf.write.model.struct.RoStruct;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.PartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class
InLinePictureMgr 
{
	/** the number of cached drawing. */
	private static AtomicInteger sCacheNumber = new AtomicInteger(0);
    
	/**
	 * Source of the data stream, the drawing group container and the blip index counters used by
	 * every method below.
	 */
	private WordDoc mWordDoc;
	
    /**
     * Shape made by the last createShape, createShape2 or shape record in readSpContainer, and
     * null until one of them runs. addOrRedirectImage and setLinkedBlipData change this shape, so
     * it must be set before they are reached.
     */
    private IShape _inLineShape;
    
    /**
     * The index of a page of inLine picture
     */
    private int _iPage;
    
    private String mCacheDir;
    
    /**
     * Constructor of the InLinePictureMgr.
     * 
     * @param wordDoc   WordDoc
     * @param iPage   the index of page.
     */
    public 
    InLinePictureMgr(WordDoc wordDoc, int iPage)
    {
        mWordDoc = wordDoc;
        
        _iPage = iPage;
        
        // The separator is appended here so a file name can be joined to the directory directly.
        mCacheDir = mWordDoc.getDocumentSession().getTransientDir() 
        	+ File.separatorChar;
    }

    
    /**
     * Reads the drawing records of an inline picture and registers the
     * resulting shape and its images.
     *  
     * @param recordSize  the total size of the records
     * @param offset      the offset of the first record in the data stream
     * @param _picf       the picture descriptor
     */
    public final void readSpContainer(int recordSize ,int offset, PICF _picf)
    {
		// One header object is reused, and setData points it at each record in turn.
		MSOFBH msofbh = new MSOFBH();
		// i is the byte position of the current record relative to offset.
		int i = 0;
		RoStruct struct = mWordDoc.get_DataStruct();
		WordInLineRecordConverter converter = 
			new WordInLineRecordConverter(_picf, mWordDoc.getDocumentSession());
		DFConverter dFConverter = new DFConverter(converter);
        IDrawingGroupContainer drawingGroupContainer = mWordDoc.getDrawingGroupContainer();
		
		try {
			while (i < recordSize) {
				msofbh.setData(struct, offset + i);
	
				// skip the 8-byte record header
				int n = i + 8;

				long cbLength = msofbh.get_cbLength();
				// Stops on a negative body length or one that runs past recordSize. Example:
				// recordSize 108 and i 0 give n 8, so a cbLength of 100 fits exactly and 101 ends
				// the loop.
				if (cbLength < 0 || cbLength > (long) recordSize - n) {
					break;
				}

				switch (msofbh.get_fbt()) {
					case 61444: {
	                    // The container record, header included, is read from the data stream and
	                    // converted onto this manager's page.
	                    Page page = (Page)drawingGroupContainer.getDrawingContainer(_iPage);
	                    RoBinary roBinary = struct.getPartialBinary(offset, (int)msofbh.get_cbLength() + 8);
	                    InputStream is = roBinary.createInputStream();
	                    MContainer container = new RecordReader(is, roBinary, mWordDoc.getDocumentSession()).getContainer();
                    	is.close();
	                    
						// This replaces _inLineShape, so an image record that follows is attached
						// to this shape.
						_inLineShape = dFConverter.prepareConvertSpContainer(container, page);
						
                        // map the shape's image indexes onto the current blip index
                        BlipFormat blipFormat = _inLineShape.getBlipFormat();
                        FillFormat fillFormat = _inLineShape.getFillFormat();
                        LineFormat lineFormat = _inLineShape.getLineFormat();
                        // Image indexes are set relative to curBlipIdx: the blip uses it, the fill
                        // uses +1 and the line uses +2. Each is set only when the converted format
                        // already had a non-zero index. Example: curBlipIdx 5 with blip and fill
                        // images gives 5 and 6.
                        int curBlipIdx = mWordDoc.getCurBlipIdx();
                        
                        if (blipFormat.getImageIndex() != 0) {
                            // A constant format is replaced with a new instance before its index
                            // changes, so the constant one is left untouched; fill and line are
                            // handled the same way.
                            if (blipFormat.isConstant()) {
                                blipFormat = new BlipFormat();
                                _inLineShape.setBlipFormat(blipFormat);
                            }
                            blipFormat.setImageIndex(curBlipIdx);
                        }
                        if (fillFormat.getImageIndex() != 0) {
                            if (fillFormat.isConstant()) {
                                fillFormat = new FillFormat();
                                _inLineShape.setFillFormat(fillFormat);
                            }
                            fillFormat.setImageIndex(curBlipIdx+1);
                        }
                        if (lineFormat.getImageIndex() != 0) {
                            if (lineFormat.isConstant()) {
                                lineFormat = new LineFormat();
                                _inLineShape.setLineFormat(lineFormat);
                            }
                            lineFormat.setImageIndex(curBlipIdx+2);
                        }
                        page.addShape(_inLineShape);
						
						break;
	            	}
					// This record is handed to addOrRedirectImage as a BSE record, and size covers
					// the 8-byte header plus the body.
					case 61447: {
						int size = (int)(msofbh.get_cbLength() + 8);
						
						IBlipStore blipStore = drawingGroupContainer.getBlipStore();
						// A new index is drawn for every such record, even when addOrRedirectImage
						// finds a duplicate and does not store under it.
						int blipIndex = mWordDoc.nextBlipIdx();
						// offset + n - 8 equals offset + i, the start of this record's header. The
						// shape passed is whatever the last shape record set, in this call or an
						// earlier one.
						addOrRedirectImage(blipStore, 
                    			blipIndex, 
                    			struct.binary, 
                    			offset + n - 8, 
                    			size, 
                    			dFConverter, 
                    			mWordDoc.getDocumentSession(), 
                    			_inLineShape);
                    }
                }

	            // Moves past header and body, so i 0 with cbLength 100 moves to 108. Record types
	            // not handled above are skipped this way.
	            i = n + (int)msofbh.get_cbLength();
	        }
        } catch (IOException ex) {
        	// An IOException, including one from closing a stream in addOrRedirectImage, is logged
        	// and ends the walk. Shapes and images added before it remain.
        	TFLog.error(TFLog.Category.WRITE, ex.getMessage(), ex);
        }
    }
    
    /**
     * the method to create shape
     * 
     * @param	recordOffset  the offset of the picture data
     * @param	datasize      the size of the picture data
     * @param	_picf         the picture descriptor
     */
    public final void 
    createShape(int recordOffset, int datasize, PICF _picf)
    {
        // The drawing structures are created on first use, so the container and page used below
        // exist.
        if (mWordDoc.getDrawingMgr() == null)
        {
        	mWordDoc.createInLinePictureDrawing();
        }
        
		_inLineShape = new AutoShape();

		WordInLineRecordConverter converter = new WordInLineRecordConverter(_picf, mWordDoc.getDocumentSession());
		// A null anchor is enough because the converter sizes the shape from the PICF goal size
		// and scaling.
		converter.convertAnchor(null, _inLineShape);
        
        _inLineShape.setShapeType(75);
        
        // increase image index
        int imageIndex = ((ImageDataMgr)mWordDoc.getDrawingGroupContainer().getBlipStore()).getLastImageIndex();
        BlipFormat blipFormat = new BlipFormat();
        // The new image takes the index after the store's last one, so a last index of 3 gives 4.
        // The shape keeps this index even if the picture below cannot be built.
        blipFormat.setImageIndex(++imageIndex);
        _inLineShape.setBlipFormat(blipFormat);
        
        Page page = (Page)mWordDoc.getDrawingGroupContainer().getDrawingContainer(_iPage);
        page.addShape(_inLineShape);
        
        // The shape is both added to the page and given the page as its container.
        _inLineShape.setContainer(page);

		TFPicture picture = null;
        try {
		    RoBinary roBinary = mWordDoc.get_DataStruct().getPartialBinary(recordOffset, datasize);
    		picture = new TFPicture(roBinary, 2);
        } catch (Throwable t) {
        	// Any failure while decoding the bytes is printed and leaves picture null, so no image
        	// is added under that index.
        	t.printStackTrace();
        }
        if (picture != null) {
            ((ImageDataMgr)mWordDoc.getDrawingGroupContainer().getBlipStore()).addImage(picture, imageIndex);
		}
    }
    
    
   public final void 
    createShape2(PICF _picf)
    {
        // Same setup as createShape, except that the image comes from the PICF link rather than
        // the data stream.
        if (mWordDoc.getDrawingMgr() == null)
        {
        	mWordDoc.createInLinePictureDrawing();
        }
        
		_inLineShape = new AutoShape();

		WordInLineRecordConverter converter = 
			new WordInLineRecordConverter(_picf, 
					mWordDoc.getDocumentSession());
		converter.convertAnchor(null, _inLineShape);
        
        _inLineShape.setShapeType(75);
        
        Page page = (Page) mWordDoc.getDrawingGroupContainer()
        	.getDrawingContainer(_iPage);
        page.addShape(_inLineShape);
        
        _inLineShape.setContainer(page);
        
        // Must run after _inLineShape is set above, since it assigns that shape's blip format.
        setLinkedBlipData(_picf);
    }
    
    /**
     * Gives _inLineShape a new image index one past the store's last and stores there the picture
     * loaded from the PICF link. _inLineShape must be non-null.
     */
    public final void setLinkedBlipData(PICF _picf){
        TFPicture picture = null;
        
        // Stays -1 when the link has no extension or one other than jpg, gif or png.
        int imageType = -1;
        
        // increase image index
        int imageIndex = 
        	((ImageDataMgr)mWordDoc.getDrawingGroupContainer().
        			getBlipStore()).
        				getLastImageIndex();
	      
        BlipFormat blipFormat = new BlipFormat();
        blipFormat.setImageIndex(++imageIndex);
        _inLineShape.setBlipFormat(blipFormat);

        byte[] imgData = null;
        
        String link = _picf.get_linkSrc();
        if(link != null){
	        imgData = WriteImageUtil.getImageData(_picf.get_linkSrc());
	        
	        // pick the image type from the file extension of the link
	        int extIndex = link.lastIndexOf('.');
	        // Example: "photo.JPG" yields "JPG", which matches case-insensitively and gives type
	        // 1, while "photo.jpeg" or a name without a dot keeps -1.
	        if(extIndex != -1){
	        	String ext = link.substring(extIndex + 1);
	        	if(ext.equalsIgnoreCase("jpg")){
	        		imageType = 1;
	        	}else if(ext.equalsIgnoreCase("gif")){
	        		imageType = 0;
	        	}else if(ext.equalsIgnoreCase("png")){
	        		imageType = 4;
	        	}
	        	
	        }
	        
        }
        
        // With no link or no data returned, no picture is added, but the shape still holds the new
        // index.
        if(imgData != null){
        	try {
    	        ByteArrayRoBinary binary = new ByteArrayRoBinary(imgData);
        		picture = new TFPicture(binary, imageType);
            } catch (Throwable t) {
            	t.printStackTrace();
            }
        }
        
        if (picture != null) {
            ((ImageDataMgr)mWordDoc.getDrawingGroupContainer().getBlipStore()).addImage(picture, imageIndex);
        }
    	
    }
    
    
    /**
     * @return the inline shape
     */
    public final IShape getShape()
    {
    	// Null until a shape has been created or converted; otherwise the most recent one.
    	return _inLineShape;
    }
    
    /**
     * Reads a BSE record and adds its image to the blip store, or points the
     * shape at an already stored image with the same MD4.
     * 
     * @param blipStore   the blip store
     * @param idxImage    the index for a new image
     * @param binary      the data stream
     * @param offset      the offset of the BSE record
     * @param size        the size of the BSE record
     * @param dFConverter the converter used to load delayed blip data
     * @param docSession  the document session
     * @param shape       the shape using the image
     */
    private static void addOrRedirectImage(
			IBlipStore blipStore, int idxImage, RoBinary binary, int offset, int size, 
			DFConverter dFConverter, DocumentSession docSession, IShape shape) throws IOException {
    	// View of just this BSE record within the data stream.
    	RoBinary roBinary = new PartialRoBinary(binary, offset, size);
    	InputStream is = null;
    	try {
    		is = roBinary.createInputStream();
    		MsofbtBSE bseRecord = (MsofbtBSE)new RecordReader(is, roBinary, docSession).getRecord();
    		MsofbtBlip blipRecord = bseRecord.getBlipData();
    		// When the blip is not embedded, it is read from a slice of this record view that
    		// starts at foDelay and spans the record's size field, then loaded through the
    		// converter.
    		if (blipRecord == null) {
    			roBinary = new PartialRoBinary(roBinary, (int)bseRecord.foDelay, (int)bseRecord.size);
    			blipRecord = dFConverter.setBlip2Bse(roBinary, bseRecord);
    		}
        	
         	// Still null if the delayed data could not be loaded, and then nothing is stored or
         	// redirected.
         	if (blipRecord != null) {
        		RoBinary imageData = blipRecord.getTFImageData();
        		
           		// Duplicates are detected by the MD4 of the image bytes, and a negative index
           		// means no stored image matches.
           		int index = ImageDataMgr.findBlipIndexByMD4(imageData.getMd4(true), blipStore);
        		if (index < 0) {
        			blipStore.addImage(idxImage, blipRecord.getTFImageType(), imageData, 0);
        		} else {
        	        // For a duplicate, the shape's blip format is pointed at the existing index,
        	        // and idxImage is not stored. A missing or constant format is first replaced
        	        // with a new one.
        	        BlipFormat blipFormat = shape.getBlipFormat();
        	        if (blipFormat == null || blipFormat.isConstant()) {
        	        	blipFormat = new BlipFormat(false);
        	        	shape.setBlipFormat(blipFormat);
        	        }
        	        blipFormat.setImageIndex(index);
        		}
        	}
		} catch (IOException ioe) {
			TFLog.error(TFLog.Category.WRITE, ioe.getMessage(), ioe);
		} finally {
			if (is != null) {
				// The stream is closed on every path, and a failure while closing reaches the
				// caller as an IOException.
				is.close();
			}
		}
    } 
}
