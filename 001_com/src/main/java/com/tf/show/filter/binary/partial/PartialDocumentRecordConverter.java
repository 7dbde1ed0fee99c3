/*
 * Registers the images a single slide needs into the document's blip store and rewrites the
 * slide's image indexes to match. initShowDrawingList walks the slide's shapes, recursing into
 * groups through initShowGroupShape. It checks table cell fills, blip, fill and line formats, and
 * the slide's own background, and sends every positive index through addImage. addImage reads the
 * blip record from the persist directory's picture binary at the offset and size given by the BSE
 * entry, caches it on the BSE, and returns the store's index. Media shapes are also tagged as
 * audio or video from their external object.
 */
package com.tf.show.filter.binary.partial;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.RecordReader;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalEmbeddedWavAudioObject;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalMIDIAudioObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.media.MediaType;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.filter.binary.im.DocumentRecordConverter;
import com.tf.show.filter.binary.im.PPTParser;
import com.tf.show.filter.binary.im.PersistDirectory;
import com.tf.show.filter.binary.record.Document;
import com.seltatec.io.IoUtil;
import com.seltatec.io.MSPartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.InputStream;

public final class PartialDocumentRecordConverter 
extends DocumentRecordConverter {

	public PartialDocumentRecordConverter(PPTParser parser) {
		super(parser);
	}
	
	/**
	 * 해당 슬라이드의 shape와 배경이 사용하는 이미지를 blip store에 등록하고 이미지 인덱스를 갱신한다.
	 */
	public final void initShowDrawingList(ShowDoc showDoc, Slide showSlide, PersistDirectory persistDir) {
		// The Document supplies the BSE entries that tie each old image index to its place in the
		// picture binary.
		Document document = persistDir.getDocument();
		
		// 그림 데이터 바이너리
		RoBinary imageBinary = persistDir.pictureBinary;
		int imageId = 0;
		IImageHandler blipStore = showDoc.getBlipStore();
		
		// blip을 이용하는 shape 처리해준다
		int shapeSize = showSlide.getShapeList().size();
		for (int i = 0; i < shapeSize; i++) {
			IShape shape = showSlide.getShapeList().get(i);

			if (shape instanceof GroupShape) {
				this.initShowGroupShape((GroupShape) shape, blipStore, document, imageBinary);
			}
			// table shape 처리
			else if (shape instanceof ShowTableShape) {
				ShowTableShape tableShape = (ShowTableShape) shape;

				for (TableRow row : tableShape.getTableRowList()) {
					for (TableCell cell : row.getTableCellList()) {

						TableFillContext tableFillContext = cell.getTableCellProperties().getFillContext();
						// Only picture, texture and pattern fills carry a blip index that needs
						// remapping.
						if (tableFillContext.getFillType() == TableFillContext.FillType.PictureFill
								|| tableFillContext.getFillType() == TableFillContext.FillType.TextureFill
								|| tableFillContext.getFillType() == TableFillContext.FillType.PatternFill) {
							int tableBlipIndex = tableFillContext.getBlipIndex();

							if (0 < tableBlipIndex) {
								MsofbtBSE bse = document.getBlipStore(tableBlipIndex);
								if (bse != null) {
									imageId = addImage(blipStore, bse, imageBinary);
									// The cell is rewritten only when the store's index differs; a
									// failed addImage returns 0, so in that case the cell's index
									// becomes 0.
									if (tableBlipIndex != imageId) {
										tableFillContext.setBlipIndex(imageId);
									}
								}
							}
						}
					}
				}
			}

			else {

				BlipFormat blipFormat = shape.getBlipFormat();
				int blipImgIndex = blipFormat.getImageIndex();

				if (0 < blipImgIndex) {
					MsofbtBSE bse = document.getBlipStore(blipImgIndex);

					if (bse != null) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (blipImgIndex != imageId) {
							// The new index is written to the shape's own BLIP_FORMAT property
							// object rather than to the value read through getBlipFormat.
							BlipFormat bf = (BlipFormat) shape.getOwnObjectProperty(IShape.BLIP_FORMAT);
							bf.setImageIndex(imageId);
						}
					}
				}

				FillFormat fillFormat = shape.getFillFormat();
				int fillImgIndex = fillFormat.getImageIndex();

				if (0 < fillImgIndex) {
					MsofbtBSE bse = document.getBlipStore(fillImgIndex);
					if (bse != null) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (fillImgIndex != imageId) {
							FillFormat ff = (FillFormat) shape.getOwnObjectProperty(IShape.FILL_FORMAT);
							ff.setImageIndex(imageId);
						}
					}
				}

				LineFormat lineFormat = shape.getLineFormat();
				int lineImgIndex = lineFormat.getImageIndex();

				if (0 < lineImgIndex) {
					MsofbtBSE bse = document.getBlipStore(lineImgIndex);
					if (bse != null) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (lineImgIndex != imageId) {
							LineFormat lf = (LineFormat) shape.getOwnObjectProperty(IShape.LINE_FORMAT);
							lf.setImageIndex(imageId);
						}
					}
				} else if (lineFormat.getType() != 0) {
					// A line without an image index has any nonzero line type reset to 0.
					lineFormat.setType(0);
				}
			}

			// Audio 객체인지 비디오 객체인지 확인해 설정해준다.
			if (shape instanceof ShowMediaShape) {
				ShowMediaShape mediaShape = (ShowMediaShape) shape;
				// The media kind is decided by the class of the external object the shape points
				// at: MIDI and embedded WAV objects become audio, MCI movies become video, and any
				// other object leaves the type unchanged.
				int exObjId = mediaShape.getExObjIndex();
				ExternalObject exObj = showDoc.getExternalObject(exObjId);

				if (exObj instanceof ExternalMIDIAudioObject
					|| exObj instanceof ExternalEmbeddedWavAudioObject) {
					mediaShape.setMediaType(MediaType.Audio);
				} else if (exObj instanceof ExternalMCIMovieObject) {
					mediaShape.setMediaType(MediaType.Video);
				}
			}
		}

		// 기본 배경이 이미지일때
		if (showSlide.getOwnBackground() != null) {
			IShape bgShape = showSlide.getOwnBackground();
			int bgImgIndex = 0;
			if (bgShape.isDefined(IShape.FILL_FORMAT)) {
				bgImgIndex = bgShape.getFillFormat().getImageIndex();
			}
			if (0 < bgImgIndex) {
				MsofbtBSE bse = document.getBlipStore(bgImgIndex);
				// Background images follow the same remapping, but a BSE with no data is skipped
				// when the slide uses the master background.
				if (bse != null) {
					// 이미지 데이터가 없고 마스터 배경을 사용하는 경우는 skip
					if (bse.size != 0 ||
						!showSlide.useMasterBackground()) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (bgImgIndex != imageId) {
							FillFormat ff = (FillFormat) bgShape.getOwnObjectProperty(IShape.FILL_FORMAT);
							ff.setImageIndex(imageId);
						}
					}
				}
			}
		}
	}


	/**
	 * 해당 shapeList를 돌며 GroupShape인 경우 다시 initShowGroupShape()를 수행한다
	 */
	private final void initShowGroupShape(GroupShape groupShape, IBlipStore blipStore, Document document,
			RoBinary imageBinary) {
		// Nested groups recurse to any depth, but only blip, fill and line images are remapped
		// here; table cells and media types are not visited for shapes inside groups.
		int imageId = 0;
		int shapeSize = groupShape.getShapeList().size();
		
		for (int i = 0; i < shapeSize; i++) {
			IShape shape = groupShape.getShapeList().get(i);

			if (shape instanceof GroupShape) {
				this.initShowGroupShape((GroupShape) shape, blipStore, document, imageBinary);
			} else {
				BlipFormat blipFormat = shape.getBlipFormat();
				int blipImgIndex = blipFormat.getImageIndex();

				if (0 < blipImgIndex) {
					MsofbtBSE bse = document.getBlipStore(blipImgIndex);

					if (bse != null) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (blipImgIndex != imageId) {
							BlipFormat bf = (BlipFormat) shape.getOwnObjectProperty(IShape.BLIP_FORMAT);
							bf.setImageIndex(imageId);
						}
					}
				}

				FillFormat fillFormat = shape.getFillFormat();
				int fillImgIndex = fillFormat.getImageIndex();

				if (0 < fillImgIndex) {
					MsofbtBSE bse = document.getBlipStore(fillImgIndex);
					if (bse != null) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (fillImgIndex != imageId) {
							FillFormat ff = (FillFormat) shape.getOwnObjectProperty(IShape.FILL_FORMAT);
							ff.setImageIndex(imageId);
						}
					}
				}

				LineFormat lineFormat = shape.getLineFormat();
				int lineImgIndex = lineFormat.getImageIndex();

				if (0 < lineImgIndex) {
					MsofbtBSE bse = document.getBlipStore(lineImgIndex);
					if (bse != null) {
						imageId = addImage(blipStore, bse, imageBinary);
						if (lineImgIndex != imageId) {
							LineFormat lf = (LineFormat) shape.getOwnObjectProperty(IShape.LINE_FORMAT);
							lf.setImageIndex(imageId);
						}
					}
				}
			}
		}
	}


	private int addImage(IBlipStore blipStore, MsofbtBSE bse, RoBinary imageBinary) {
		// Returns 0 when there is no picture binary, when the BSE has no data, when its range runs
		// past the binary (e.g. foDelay 100 and size 50 against a 120-byte binary, since 120 <
		// 150), or when reading fails.
		int imageIndex = 0;
		if (imageBinary != null) {
			try {
				if (bse.size == 0) {
					return imageIndex;
				}
				else if (imageBinary.getSize() < bse.foDelay + bse.size) {
					return imageIndex;
				}
				else {
					// blip data를 가져옴
					MsofbtBlip picBlip = bse.getBlipData();

					// The blip is parsed only once. A BSE without cached data is read from a
					// window of the picture binary that starts at foDelay and spans size bytes,
					// and the result is stored back with setBlipData.
					if (picBlip == null) {
						RoBinary rb = new MSPartialRoBinary(imageBinary, (int) bse.foDelay, (int) bse.size);
						InputStream is = rb.createInputStream();
						
						RecordReader rr = new RecordReader(is, rb, _parser.documentSession);
						
						MRecord rcd = null;
						IOpenXMLDecryptHandler odh = OpenXMLDecryptHandler.getActiveDecryptHandler();
						if (odh!=null && odh.isEncryptedBy(2)){
							// 해당 방식으로 암호화된 경우 getRecord(0)으로 읽는다
							rcd = rr.getRecord(0);
						}
						else {
							rcd = rr.getRecord();
						}
						// A record of any other type leaves picBlip null, so no image is added and
						// 0 is returned.
						if (rcd instanceof MsofbtBlip) {
							picBlip = (MsofbtBlip) rcd;
							bse.setBlipData(picBlip);
						}
						IoUtil.close(is);
					}
					
					// blip store에 이미지 데이터 등록
					// (image index 값을 알아냄)
					if (picBlip != null) {
						TFPicture picture = new TFPicture(bse.getTFImageData(), picBlip.getTFImageType());
						// The callers write this returned index in place of the original one
						// whenever the two differ.
						imageIndex = blipStore.addImage(picture);
					}
				}
			} catch (Exception e) {
				// Any exception is logged as a warning and turned into index 0 instead of being
				// passed on.
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
				imageIndex = 0;
			}
		}
		return imageIndex;
	}	
}
