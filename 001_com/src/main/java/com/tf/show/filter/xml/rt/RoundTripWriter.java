/*
 * Serializes pieces of a presentation (table styles, master text styles, themes, color maps,
 * layouts) into byte payloads and wraps each in an MAtom record made by BinaryRecordFactory. Most
 * public methods build a small zip package holding [Content_Types].xml, a root _rels/.rels and the
 * parts it points to; the color map is written as bare XML instead. Shared private helpers write
 * the content-types part, relationship parts and the master, theme and layout XML. Picture-bullet
 * content types are collected before the zip is opened, and the relationships gathered while the
 * master or layout XML is written decide which media entries follow. The class keeps no state, and
 * failures are only logged.
 */
package com.tf.show.filter.xml.rt;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideLayoutType;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.xml.ex.PptXWriterUtil;
import com.tf.show.filter.xml.ex.TableStyleWriter;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;
import com.tf.show.util.BinaryRecordFactory;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.URIUtilities;
import com.seltatec.io.DocumentSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * PPTX file으로 복원하기 위한 추가적인 정보를 바이너리로 생성하는 class입니다. <br>
 */
public class RoundTripWriter implements com.tf.show.filter.RoundTripWriter {

	public RoundTripWriter() {
		super();
	}

	/**
	 * Packages the document's table style list as tableStyles.xml, with a content-types part and a
	 * root relationship pointing at it.
	 */
	@Override
	public final MAtom createRTCustomTableStyles(ShowDoc doc) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			ZipOutputStream zos = new ZipOutputStream(bos);

			// [Content_Types].xml
			writeZipEntry(zos, "[Content_Types].xml", createContentTypesXML(PptxConstants.CONTENT_TABLESTYLES, null));

			// _rels/.rels
			CT_Relationship relationship =
			    new CT_Relationship("rId1", PptxConstants.TYPE_TABLESTYLE, URIUtilities.getURI("tableStyles.xml"), null);
			ArrayList<CT_Relationship> relationships = new ArrayList<CT_Relationship>();
			relationships.add(relationship);
			writeZipEntry(zos, "_rels/.rels", createRelationships(relationships));

			TableStyleList tableStyleList = doc.getTableStyleList();
			// The document session comes from the DocumentContext of doc and is handed to
			// TableStyleWriter together with the style list.
			DocumentSession documentSession = DocumentContext.getContext(doc).getDocumentSession();
			// tableStyles.xml
			writeZipEntry(zos, "tableStyles.xml", new TableStyleWriter(documentSession, tableStyleList).createTableStyle());

			// Closing the ZipOutputStream writes the archive's trailing directory, so bos must not
			// be read before this. Closing a ByteArrayOutputStream has no effect, so toByteArray
			// still works afterwards.
			zos.close();
			bos.close();
		} catch (Exception e) {
			// A failure is only logged. The method still returns an atom holding whatever bytes
			// reached bos, which may be a truncated archive or nothing.
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		byte[] bytes = bos.toByteArray();
		int[] intArray = new int[bytes.length];

		// Each signed byte is copied into an int by sign extension, so the values stay in
		// -128..127; for example the byte 0xFF becomes -1, not 255.
		for (int i = 0; i < bytes.length; i++) {
			intArray[i] = bytes[i];
		}

		MAtom atom = (MAtom) BinaryRecordFactory.createRecord(1064);
		atom.data = intArray;
		// The record length is the element count of data, which equals the payload size in bytes.
		atom.setRecordLength(intArray.length);
		return atom;
	}

	/**
	 * 마스터의 텍스트 스타일과 글머리 기호 이미지를 zip 패키지로 묶어 <code>OArtTextStyles</code> 바이너리를 생성합니다. <br/>
	 */
	@Override
	public final MAtom createRTOArtTextStyles(Master master) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Bullet image content types are gathered before the zip is opened so that
		// [Content_Types].xml, the first entry, can already declare a Default for each image
		// extension.
		Set<ST_ContentType> subtypeOfBulletImages = getBulletImageSet(master);

		try {
			ZipOutputStream zos = new ZipOutputStream(bos);

			writeZipEntry(zos, "[Content_Types].xml", createContentTypesXML(PptxConstants.CONTENT_SLIDEMASTER, subtypeOfBulletImages));

			// _rels/.rels
			CT_Relationship relationship =
			    new CT_Relationship("rId1", PptxConstants.TYPE_SLIDEMASTER,
			        URIUtilities.getURI("drs/slideMasters/slideMaster1.xml"), null);
			ArrayList<CT_Relationship> relationships = new ArrayList<CT_Relationship>();
			relationships.add(relationship);
			writeZipEntry(zos, "_rels/.rels", createRelationships(relationships));

			// slideMaster1.xml.rels
			PartRelationships partRelationships = null;
			// Part relationships for slideMaster1.xml exist only when some master text style uses
			// a picture bullet. With none, prs stays null and no .rels part or media entry is
			// written.
			if (subtypeOfBulletImages.size() > 0) {
				URI targetPartURI = URISet.getPartRelationshipsURI("drs/slideMasters", "slideMaster1");
				partRelationships = new PartRelationships(targetPartURI);
			}

			// The master XML must be written before the relationships are read below: prs is
			// created here and only createMasterStyle receives it, so its entries come from that
			// call.
			writeZipEntry(zos, "drs/slideMasters/slideMaster1.xml", createMasterStyle(master, partRelationships));

			// drs/media/~ images
			if (partRelationships != null) {
				ArrayList<CT_Relationship> partRelationshipsList = new ArrayList<CT_Relationship>();

				CT_Relationships ctRelationships = partRelationships.createRelationships();
				for (CT_Relationship rel : ctRelationships.toArray()) {
					String id = rel.id;
					ST_TargetMode targetMode = rel.targetMode;
					URI type = rel.type;
					URI target = rel.target;
					// Each target is cut to its last path segment and re-pointed at ../media/,
					// which from drs/slideMasters resolves to the drs/media entry written next; a
					// target ending in /image12.png becomes ../media/image12.png.
					String fileName = target.toString().substring(target.toString().lastIndexOf("/") + 1);
					target = URIUtilities.getURI("../media/" + fileName);

					// The file name is mapped back to a bullet image index, and that bullet's
					// binary becomes the media entry. Id, type and target mode are carried over
					// unchanged.
					int imageIndex = getBulletImageIndex(master.getDocument(), fileName);
					writeZipEntry(zos, "drs/media/" + fileName, master.getDocument().getImageBullet(imageIndex).binary.copyToBytes());

					partRelationshipsList.add(new CT_Relationship(id, type, target, targetMode));
				}

				// The rewritten relationships are stored under the entry URI that
				// PartRelationships computed for slideMaster1.xml.
				writeZipEntry(zos, ctRelationships.entryURI.toString(), createRelationships(partRelationshipsList));
			}

			zos.close();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		byte[] bytes = bos.toByteArray();
		int[] intArray = new int[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			intArray[i] = bytes[i];
		}

		MAtom atom = (MAtom) BinaryRecordFactory.createRecord(1059);
		atom.data = intArray;
		atom.setRecordLength(intArray.length);
		return atom;
	}

	/**
	 * Packages the master's theme as theme/theme/theme1.xml, reached through an empty
	 * themeManager.xml, plus each blip-store image the theme uses under theme/media.
	 */
	@Override
	public final MAtom createRTThemeAtom(Master m) {
		ShowDoc doc = m.getDocument();
		IDrawingMLThemeCore theme = doc.getTheme(m.getThemeKey());

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Image indexes used by the theme are resolved against the blip store. An index with no
		// stored image is skipped here and again when media entries are written, so it adds
		// neither a content type nor an entry.
		ArrayList<Integer> imageIndexList = DrawingMLThemeUtil.getUsedImageIndexsByTheme(theme);

		// A HashSet is used so images sharing a content type produce a single Default entry.
		Set<ST_ContentType> ctsbList = new HashSet<ST_ContentType>();
		for (int imageIdx : imageIndexList) {
			TFPicture image = doc.getBlipStore().getImage(imageIdx);
			if (image != null) {
				ctsbList.add(PptXWriterUtil.getImageContentType(image.type));
			}
		}

		try {
			ZipOutputStream zos = new ZipOutputStream(bos);

			writeZipEntry(zos, "[Content_Types].xml", createContentTypesXML(PptxConstants.CONTENT_THEME, ctsbList));

			// _rels/.rels
			CT_Relationship relationship =
			    new CT_Relationship("rId1", PptxConstants.TYPE_DOCUMENT, URIUtilities.getURI("theme/theme/themeManager.xml"), null);
			ArrayList<CT_Relationship> relationships = new ArrayList<CT_Relationship>();
			relationships.add(relationship);
			writeZipEntry(zos, "_rels/.rels", createRelationships(relationships));

			// theme/theme/themeManager.xml
			writeZipEntry(zos, "theme/theme/themeManager.xml", createThemeManager());

			// theme/theme/theme1.xml
			writeZipEntry(zos, "theme/theme/theme1.xml", createTheme(theme));

			// theme/theme/_rels/themeManager.xml.rels
			CT_Relationship relationship2 =
			    new CT_Relationship("rId1", PptxConstants.TYPE_THEME, URIUtilities.getURI("theme1.xml"), null);
			// Both relationship ids are rId1 because each .rels part is scoped to its own source
			// part: the root points at themeManager.xml and themeManager.xml points at theme1.xml.
			ArrayList<CT_Relationship> relationship2s = new ArrayList<CT_Relationship>();
			relationship2s.add(relationship2);
			writeZipEntry(zos, "theme/theme/_rels/themeManager.xml.rels", createRelationships(relationship2s));

			// theme/media/~ images
			if (imageIndexList.size() > 0) {
				ArrayList<CT_Relationship> relationsList = new ArrayList<CT_Relationship>();
				IBlipStore bStore = doc.getBlipStore();
				for (int i = 0; i < imageIndexList.size(); i++) {
					int imgIdx = imageIndexList.get(i);
					TFPicture img = bStore.getImage(imgIdx);
					if (img != null) {
						String fileName = PptXWriterUtil.getImageFileName(imgIdx, img.type);
						writeZipEntry(zos, "theme/media/" + fileName, img.binary.copyToBytes());
						// Ids come from the position in imageIndexList, not from a count of
						// written entries, so a skipped missing image leaves a gap; with three
						// indexes and the second missing, the ids are rId1 and rId3.
						relationsList.add(new CT_Relationship("rId" + (i + 1), PptxConstants.TYPE_IMAGE, URIUtilities.getURI("../media/"
						    + fileName), null));
					}
				}

				// theme1.xml.rels is written only when the theme uses at least one image index.
				// Its list can still be empty if every index was missing from the blip store.
				writeZipEntry(zos, "theme/theme/_rels/theme1.xml.rels", createRelationships(relationsList));
			}

			zos.close();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		byte[] bytes = bos.toByteArray();
		int[] intArray = new int[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			intArray[i] = bytes[i];
		}

		MAtom atom = (MAtom) BinaryRecordFactory.createRecord(1038);
		atom.data = intArray;
		atom.setRecordLength(intArray.length);
		return atom;
	}

	/**
	 * Builds the same package layout as createRTThemeAtom, but from the slide's own theme, stored
	 * as themeOverride1.xml under a theme-override relationship and with no media. It uses the
	 * same record type, 1038, as the master theme atom.
	 */
	@Override
	public final MAtom createRTThemeOverrideAtom(Slide s) {
		IDrawingMLThemeCore theme = s.getDocument().getTheme(s.getThemeKey());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			ZipOutputStream zos = new ZipOutputStream(bos);

			writeZipEntry(zos, "[Content_Types].xml", createContentTypesXML(PptxConstants.CONTENT_THEMEOVERRIDE, null));

			// _rels/.rels
			CT_Relationship relationship =
			    new CT_Relationship("rId1", PptxConstants.TYPE_DOCUMENT, URIUtilities.getURI("theme/theme/themeManager.xml"), null);
			ArrayList<CT_Relationship> relationships = new ArrayList<CT_Relationship>();
			relationships.add(relationship);
			writeZipEntry(zos, "_rels/.rels", createRelationships(relationships));

			// theme/theme/themeManager.xml
			writeZipEntry(zos, "theme/theme/themeManager.xml", createThemeManager());

			// theme/theme/themeOverride1.xml
			writeZipEntry(zos, "theme/theme/themeOverride1.xml", createTheme(theme));

			// theme/theme/_rels/themeManager.xml.rels
			CT_Relationship relationship2 =
			    new CT_Relationship("rId1", PptxConstants.TYPE_THEMEOVERRIDE, URIUtilities.getURI("themeOverride1.xml"), null);
			ArrayList<CT_Relationship> relationship2s = new ArrayList<CT_Relationship>();
			relationship2s.add(relationship2);
			writeZipEntry(zos, "theme/theme/_rels/themeManager.xml.rels", createRelationships(relationship2s));

			zos.close();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		byte[] bytes = bos.toByteArray();
		int[] intArray = new int[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			intArray[i] = bytes[i];
		}

		MAtom atom = (MAtom) BinaryRecordFactory.createRecord(1038);
		atom.data = intArray;
		atom.setRecordLength(intArray.length);
		return atom;
	}

	/**
	 * Writes bare XML with no zip. Masters and layouts get their full a:clrMap. Other slides get
	 * a:clrMapOvr, which holds either the slide's own map in overrideClrMapping or, when the slide
	 * has none, an empty masterClrMapping.
	 */
	@Override
	public final MAtom createRTColorMapping(Slide s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			ser.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			if (s.isMaster() || s.isLayout()) {
				ser.writeStartElement("a:clrMap");
				PptXWriterUtil.writeColorMap(ser, s.getColorMap());
				ser.writeEndElement();
			} else {
				ser.writeStartElement("a:clrMapOvr");
				if (s.getOwnColorMap() != null) {
					ser.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
					PptXWriterUtil.writeColorMap(ser, s.getOwnColorMap());
					ser.writeEndElement();
				} else {
					ser.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "masterClrMapping");
					ser.writeEndElement();
				}
				ser.writeEndElement();
			}
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		byte[] bytes = bos.toByteArray();
		int[] intArray = new int[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			intArray[i] = bytes[i];
		}

		MAtom atom = (MAtom) BinaryRecordFactory.createRecord(1039);
		atom.data = intArray;
		atom.setRecordLength(intArray.length);
		return atom;
	}

	/**
	 * Packages one layout as drs/slideLayouts/slideLayout1.xml, handling bullet images the same
	 * way as createRTOArtTextStyles, and tags the record with the given instance.
	 */
	@Override
	public final MAtom createRTContentMasterInfo(Layout l, int instance) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Set<ST_ContentType> subtypeOfBulletImages = getBulletImageSet(l);

		try {
			ZipOutputStream zos = new ZipOutputStream(bos);

			// [Content_Types].xml
			writeZipEntry(zos, "[Content_Types].xml", createContentTypesXML(PptxConstants.CONTENT_SLIDELAYOUT, subtypeOfBulletImages));

			// _rels/.rels
			CT_Relationship relationship =
			    new CT_Relationship("rId1", PptxConstants.TYPE_SLIDELAYOUT,
			        URIUtilities.getURI("drs/slideLayouts/slideLayout1.xml"), null);
			ArrayList<CT_Relationship> relationships = new ArrayList<CT_Relationship>();
			relationships.add(relationship);
			writeZipEntry(zos, "_rels/.rels", createRelationships(relationships));

			// slideLayout1.xml.rels
			PartRelationships partRelationships = null;
			// As for masters, a null prs means no picture bullets were found for the layout, so no
			// relationships or media are written.
			if (subtypeOfBulletImages.size() > 0) {
				URI targetPartURI = URISet.getPartRelationshipsURI("drs/slideLayouts", "slideLayout1");
				partRelationships = new PartRelationships(targetPartURI);
			}

			// createLayout must run before the relationships are read, because prs is handed only
			// to that call.
			writeZipEntry(zos, "drs/slideLayouts/slideLayout1.xml", createLayout(l, partRelationships));

			// drs/media/~ images
			if (partRelationships != null) {
				ArrayList<CT_Relationship> partRelationshipsList = new ArrayList<CT_Relationship>();

				CT_Relationships ctRelationships = partRelationships.createRelationships();
				for (CT_Relationship rel : ctRelationships.toArray()) {
					String id = rel.id;
					ST_TargetMode targetMode = rel.targetMode;
					URI type = rel.type;
					URI target = rel.target;
					// Targets are rebased to ../media/ so that from drs/slideLayouts they resolve
					// to the drs/media entry written next.
					String fileName = target.toString().substring(target.toString().lastIndexOf("/") + 1);
					target = URIUtilities.getURI("../media/" + fileName);

					int imageIndex = getBulletImageIndex(l.getDocument(), fileName);
					writeZipEntry(zos, "drs/media/" + fileName, l.getDocument().getImageBullet(imageIndex).binary.copyToBytes());

					partRelationshipsList.add(new CT_Relationship(id, type, target, targetMode));
				}

				writeZipEntry(zos, ctRelationships.entryURI.toString(), createRelationships(partRelationshipsList));
			}

			zos.close();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		byte[] bytes = bos.toByteArray();
		int[] intArray = new int[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			intArray[i] = bytes[i];
		}

		MAtom atom = (MAtom) BinaryRecordFactory.createRecord(1054);
		// The instance is multiplied by 16 before being stored with setVerInstance, so the low
		// four bits stay zero; instance 3 is stored as 48.
		atom.getHeader().setVerInstance(instance * 16);
		atom.data = intArray;
		atom.setRecordLength(intArray.length);

		return atom;
	}

	/**
	 * Collects the distinct image content types of picture bullets. For a master it reads the
	 * level-0 title style and levels 0 to 8 of the body and other styles. For any other slide it
	 * reads every named style in the text of title and body placeholders. A bullet image index of
	 * -1 means the style has no picture bullet.
	 */
	private static Set<ST_ContentType> getBulletImageSet(Slide s) {
		Set<ST_ContentType> set = new HashSet<ST_ContentType>();
		if (s.isMaster()) {
			Master m = (Master) s;
			Style tStyle = m.getMasterTextStyle(MasterStyleTextType.TITLE, 0);
			int imgIdx = ShowStyleConstants.getBulletImageIndex(tStyle);
			if (imgIdx != -1) {
				set.add(PptXWriterUtil.getImageContentType(s.getDocument().getImageBullet(imgIdx).type));
			}

			for (int level = 0; level < 9; level++) {
				Style bStyle = m.getMasterTextStyle(MasterStyleTextType.BODY, level);
				if (bStyle != null) {
					imgIdx = ShowStyleConstants.getBulletImageIndex(bStyle);
					if (imgIdx != -1) {
						set.add(PptXWriterUtil.getImageContentType(s.getDocument().getImageBullet(imgIdx).type));
					}
				}
			}

			for (int level = 0; level < 9; level++) {
				Style oStyle = m.getMasterTextStyle(MasterStyleTextType.OTHER, level);
				if (oStyle != null) {
					imgIdx = ShowStyleConstants.getBulletImageIndex(oStyle);
					if (imgIdx != -1) {
						set.add(PptXWriterUtil.getImageContentType(s.getDocument().getImageBullet(imgIdx).type));
					}
				}
			}
		} else {
			IShapeList shps = s.getShapeList();
			for (int i = 0; i < shps.size(); i++) {
				IShape shp = shps.get(i);
				boolean isTitle = PlaceholderUtil.isTitlePlaceholder(shp);
				boolean isBody = PlaceholderUtil.isBodyPlaceholder(shp);
				if (isTitle || isBody) {
					DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(shp);
					// Style names arrive as plain Objects; entries that are not Strings are
					// skipped because getStyle looks styles up by name.
					Enumeration<?> e = doc.getStyleNames();
					while (e.hasMoreElements()) {
						Object obj = e.nextElement();
						if (obj instanceof String) {
							Style paraStyle = doc.getStyle((String) obj);
							int imgIdx = ShowStyleConstants.getBulletImageIndex(paraStyle);
							if (imgIdx != -1) {
								set.add(PptXWriterUtil.getImageContentType(s.getDocument().getImageBullet(imgIdx).type));
							}
						}
					}
				}
			}
		}

		return set;
	}

	/**
	 * Turns a media file name back into a bullet image index. It finds the largest key in the blip
	 * store, reads the number between "image" and the first dot, and subtracts that key plus one.
	 * With keys up to 10, image12.png gives 12 - 10 - 1 = 1; with an empty store the maximum stays
	 * 0, so image1.png gives 0.
	 */
	private static int getBulletImageIndex(ShowDoc doc, String str) {
		IImageHandler iHandler = doc.getBlipStore();
		int max = 0;
		Iterator<Integer> it = iHandler.getImageKeySet();
		while (it.hasNext()) {
			Integer key = it.next();
			max = key > max ? key : max;
		}

		// A name without digits between "image" and the first dot makes this line throw. The
		// exception reaches the calling method's catch, which logs it and stops writing the rest
		// of the package.
		int result = Integer.valueOf(str.substring(str.indexOf("image") + 5, str.indexOf("."))) - max - 1;
		return result;
	}

	/**
	 * Each call opens, fills and closes one entry, so callers can write parts one after another on
	 * the same stream.
	 */
	private static void writeZipEntry(ZipOutputStream zos, String path, byte[] contents) throws IOException {
		zos.putNextEntry(new ZipEntry(path));
		zos.write(contents);
		zos.closeEntry();
	}

	/**
	 * Builds [Content_Types].xml with Override elements chosen by type, Defaults for the rels and
	 * xml extensions, then one Default per content type in the set, using its subtype as the
	 * extension. A null set adds no image defaults, and a type matching no branch gets no
	 * Override.
	 */
	private static byte[] createContentTypesXML(ST_ContentType type, Set<ST_ContentType> contentTypeSet) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			ser.writeStartElement("Types");
			ser.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

			if (type == PptxConstants.CONTENT_SLIDEMASTER) {
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/drs/slideMasters/slideMaster1.xml");
				ser.writeAttribute("ContentType", type.toString());
				ser.writeEndElement();
			} else if (type == PptxConstants.CONTENT_SLIDELAYOUT) {
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/drs/slideLayouts/slideLayout1.xml");
				ser.writeAttribute("ContentType", type.toString());
				ser.writeEndElement();
			} else if (type == PptxConstants.CONTENT_THEME) {
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/theme/theme/themeManager.xml");
				ser.writeAttribute("ContentType", PptxConstants.CONTENT_THEMEMANAGER.toString());
				ser.writeEndElement();
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/theme/theme/theme1.xml");
				ser.writeAttribute("ContentType", type.toString());
				ser.writeEndElement();
			} else if (type == PptxConstants.CONTENT_THEMEOVERRIDE) {
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/theme/theme/themeManager.xml");
				ser.writeAttribute("ContentType", PptxConstants.CONTENT_THEMEMANAGER.toString());
				ser.writeEndElement();
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/theme/theme/themeOverride1.xml");
				ser.writeAttribute("ContentType", type.toString());
				ser.writeEndElement();
			} else if (type == PptxConstants.CONTENT_TABLESTYLES) {
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/tableStyles.xml");
				ser.writeAttribute("ContentType", type.toString());
				ser.writeEndElement();
			} else if (type == PptxConstants.CONTENT_SHAPEXML) {
				ser.writeStartElement("Override");
				ser.writeAttribute("PartName", "/drs/shapexml.xml");
				ser.writeAttribute("ContentType", type.toString());
				ser.writeEndElement();
			}

			ser.writeStartElement("Default");
			ser.writeAttribute("Extension", "rels");
			ser.writeAttribute("ContentType", ST_ContentType.RELATIONSHIPS.toString());
			ser.writeEndElement();

			ser.writeStartElement("Default");
			ser.writeAttribute("Extension", "xml");
			ser.writeAttribute("ContentType", "application/xml");
			ser.writeEndElement();

			if (contentTypeSet != null) {
				Iterator<ST_ContentType> iter = contentTypeSet.iterator();

				while (iter.hasNext()) {
					ST_ContentType ctsb = iter.next();
					ser.writeStartElement("Default");
					ser.writeAttribute("Extension", ctsb.getSubtype());
					ser.writeAttribute("ContentType", ctsb.toString());
					ser.writeEndElement();
				}
			}

			ser.writeEndElement();
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		return bos.toByteArray();
	}

	/**
	 * Writes a Relationships part with one Relationship element per list entry, in list order,
	 * each carrying Id, Type and Target. An empty list gives an empty Relationships root.
	 */
	private static byte[] createRelationships(ArrayList<CT_Relationship> relationships) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			ser.writeStartElement("Relationships");
			ser.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");

			for (CT_Relationship relationship : relationships) {
				ser.writeStartElement("Relationship");
				ser.writeAttribute("Id", relationship.id);
				ser.writeAttribute("Type", relationship.type.toString());
				ser.writeAttribute("Target", relationship.target.toString());
				ser.writeEndElement();// Relationship
			}
			ser.writeEndElement();
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		return bos.toByteArray();
	}

	/**
	 * Serializes the master's text styles through PptXWriterUtil.writeTxStyles and passes prs
	 * along. prs is null when no picture bullets were found.
	 */
	private static byte[] createMasterStyle(Master master, PartRelationships prs) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			PptXWriterUtil.writeTxStyles(ser, master, prs, true);
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		return bos.toByteArray();
	}

	/**
	 * Produces an a:themeManager element with no content; it is the package's root part and
	 * reaches the theme only through its relationship part.
	 */
	private static byte[] createThemeManager() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			ser.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			ser.writeStartElement("a:themeManager");
			ser.writeEndElement();
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		return bos.toByteArray();
	}

	/**
	 * A full IDrawingMLTheme is written as a:theme with a name, object defaults and the extra
	 * color scheme list. Any other IDrawingMLThemeCore is written as a:themeOverride holding only
	 * the theme elements.
	 */
	private static byte[] createTheme(IDrawingMLThemeCore theme) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			ser.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			ser.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			if (theme instanceof IDrawingMLTheme) {
				ser.writeStartElement("a:theme");
				String name = ((IDrawingMLTheme) theme).getName();
				// When the theme has no name, a custom theme name is generated from a fresh
				// ShowDoc and stored back on the theme. This call therefore changes the theme
				// object, and later writes reuse that name.
				if (name == null) {
					name = ShowDocUtil.getCustomThemeName(new ShowDoc());
					((IDrawingMLTheme) theme).setName(name);
				}
				ser.writeAttribute("name", name);
			} else {
				ser.writeStartElement("a:themeOverride");
			}
			PptXWriterUtil.writeThemeElements(ser, theme);

			if (theme instanceof IDrawingMLTheme) {
				PptXWriterUtil.writeObjectDefaults(ser);
				// clrSchemeLst
				PptXWriterUtil.writeExtraClrSchemeLst(ser, (IDrawingMLTheme) theme);
			}
			ser.writeEndElement();
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		return bos.toByteArray();
	}

	/**
	 * Writes the layout as p:sldLayout. A DEFAULT layout type is marked userDrawn="1" instead of
	 * getting a type attribute, and showMasterSp="0" is added only when the layout does not use
	 * master objects.
	 */
	private static byte[] createLayout(Layout l, PartRelationships prs) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			SimpleXmlSerializer ser = XMLStreamWriterFactory.createXMLStreamWriter(bos);
			ser.writeStartDocument();
			ser.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
			ser.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			ser.writeNamespace("p", "http://schemas.openxmlformats.org/presentationml/2006/main");

			ser.writeStartElement("p:sldLayout");
			Slide s = (Slide) l;
			SlideLayoutType type = SlideLayoutType.fromValue(s.layoutType.value());
			if (type == SlideLayoutType.DEFAULT) {
				ser.writeAttribute("userDrawn", "1");
			} else {
				ser.writeAttribute("type", type.value());
			}

			// master object 미포함조건...
			if (!l.useMasterObject()) {
				ser.writeAttribute("showMasterSp", "0");
			}

			// prs is passed here, and the caller reads its relationships back only after this
			// method returns; the color map is written after the common slide data.
			PptXWriterUtil.writeCsld(ser, l, null, prs, true);
			PptXWriterUtil.writeColorMap(ser, l);
			ser.writeEndElement();
			ser.writeEndDocument();
			bos.close();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}

		return bos.toByteArray();
	}
}
