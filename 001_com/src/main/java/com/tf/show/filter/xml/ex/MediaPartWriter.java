/*
 * Writes the media parts of a presentation package: blip-store pictures, bullet images and, on a
 * full write, sounds, then registers a default content type for each kind of media written.
 * writeMediaPart drives the sequence, and writePictureImage runs first because its largest key
 * offsets the bullet image names. Every image name goes through getImageFileName, which also
 * records the image content type in contentList, so content types are emitted only after all parts
 * are written. In incremental mode only new images and chart images of modified slides are
 * written, and pictures are renumbered after the package's current highest media index.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.io.XFUtil;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.common.image.ImageRegistry;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.media.Sound;
import com.tf.show.filter.xml.im.PptxConstants;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Writing media(image/sound) part related functions!
 */
public final class MediaPartWriter {

	private ShowPackageWriter packageWriter = null;
	private ShowDoc showDoc = null;
	/**
	 * Default content types keyed by subtype; the first type recorded for a subtype is kept and
	 * later ones with the same subtype are ignored.
	 */
	private Hashtable<String, ST_ContentType> contentList = null; 

	public MediaPartWriter (ShowPackageWriter packageWriter, ShowDoc showDoc) {
		this.packageWriter = packageWriter;
		this.showDoc = showDoc;
		this.contentList = new Hashtable<String, ST_ContentType>();
	}
	
	public void writeMediaPart(boolean incremental) throws IOException, DuplicatedPartException {
		
		int maxImageIndex = writePictureImage(incremental);
		
		// bullet images
		IImageHandler handler = showDoc.getImageBulletContainer();
		Iterator iterator = handler.getImageKeySet();
		while(iterator.hasNext()){
			Integer key = (Integer)iterator.next();
			TFPicture image = handler.getImage(key);
			
			if (image == null || incremental && !image.newImage) {
				continue;
			}
			
			// Bullet keys are shifted past the largest blip-store key, e.g. blip keys up to 5 and
			// bullet key 0 give file index 6, so bullet names stay clear of picture names built
			// from blip keys.
			String imgName = getImageFileName(key + maxImageIndex + 1, image.type);
			packageWriter.writeMediaPart(image.binary.copyToBytes(), imgName);
		}
		
		if(!incremental){
			// sounds
			IntegerIdentityMap soundList = showDoc.getSoundCollection();
			List<Integer> keyList = soundList.sortedIDList();
			for(Integer key : keyList){
				Sound sound = (Sound)soundList.get(key);
				String sndName = SoundElementWriter.generateSoundFileName(sound.refID);
				packageWriter.writeMediaPart(sound.getSoundData(), sndName);
			}
			
			// wav
			this.addContentList(PptxConstants.CONTENT_MEDIA_WAV);
		}
		 
		// add content type
		final Enumeration<ST_ContentType> elements = contentList.elements();
		while (elements.hasMoreElements()) {
			ST_ContentType contentType = elements.nextElement();
			packageWriter.addDefaultContentType(contentType.getSubtype(), contentType);
		}
	}
	
	/**
	 * Writes the images of the blip store and returns the largest image key.
	 * 
	 * @throws IOException
	 * @throws DuplicatedPartException
	 */
	private int writePictureImage(boolean incremental) throws IOException, DuplicatedPartException {
		int maxImageIndex = 0;
		
		IBlipStore imageHandler = showDoc.getBlipStore();
		int indexNo = incremental ? packageWriter.getMaxMediaIndex() : 0;
		Iterator<Integer> i = ((IImageHandler)imageHandler).getImageKeySet();
		while(i.hasNext()){
			Integer key = i.next();
			// The maximum is updated before the null check, so keys whose image is missing still
			// raise it.
			if (key > maxImageIndex) {
				maxImageIndex = key;
			}
			
			TFPicture image = imageHandler.getImage(key);
			if(image == null){
				continue;
			}
			
			// An unchanged image is skipped unless it is a chart image whose slide exists and is
			// modified.
			if (incremental && !image.newImage) {
				if (!image.chartImage)
					continue;
				
				Slide slide = showDoc.findSlide(image.chartSlideID);
				if (slide == null || !slide.modified) 
					continue;
			}
			
			// get image type & file name.
			String imageName;
			if (incremental) {
				++indexNo;
				try {
					imageName = getImageFileName(indexNo, image.type);
					URI imgUri = new URI("../media/" + imageName);
					// Maps the key to the new media URI, because in incremental mode the file name
					// follows indexNo rather than the key.
					ImageRegistry.register(key, imgUri, false);
				} catch (URISyntaxException e) {
					throw new IOException(e.getMessage());
				}
			} else {
				imageName = getImageFileName(key, image.type);
			}
			
			// these image types are stored converted to PNG
			RoBinary imageBinary;
			if (image.type == 6 || image.type == 8
					|| image.type == 10) {
				imageBinary = ImageConverter.convertToPNG(image.binary);
			} else {
				imageBinary = image.binary;
			}
			
			// When the binary is null no part is written, although getImageFileName has already
			// recorded its content type.
			if (imageBinary != null) {
				InputStream is = imageBinary.createInputStream();
				try {
					byte[] imageBytes = XFUtil.readAll(is, imageBinary.getSize());
					packageWriter.writeMediaPart(imageBytes, imageName);
				} finally {
					IoUtil.close(is);
				}
			}
		}
		
		return maxImageIndex;
	}
	
	private String getImageFileName(int imageId, int type) {
		this.addContentList(PptXWriterUtil.getImageContentType(type));
		return PptXWriterUtil.getImageFileName(imageId, type);
	}
	
	private void addContentList (ST_ContentType contentType) {
		if (contentType == null) return;
		final String str = contentType.getSubtype();
		if (!this.contentList.containsKey(str)) {
			this.contentList.put(str, contentType);
		}
	}
}
