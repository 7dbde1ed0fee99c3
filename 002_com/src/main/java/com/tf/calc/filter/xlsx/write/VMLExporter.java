/*
 * Builds the VML drawing part that holds cell comment shapes for one sheet and keeps it in memory
 * as UTF-8 bytes. The shapes list starts empty, and writeVML exports whatever it holds when
 * doExport runs. For each shape, the fill and line images are fetched from the book's blip store
 * and passed to PictureFrameExporter, which finds or creates an ImageExporter and a relationship
 * id before CommentVmlExporter writes the shape. Image exporters are looked up among this part's
 * children first and then through the parent sheet. The vml extension is registered as a default
 * content type, not as an override.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * export vmlDrawing[n].vml<br/>
 * <br/>
 * this class supports image files used by the fill and line of a comment shape.
 *
 */
public final class VMLExporter extends ParentPartExporter implements IImageHandler {
	/**
	 * Set only when doExport completes without an IOException; null before that and after
	 * clearContents.
	 */
	private byte[] contents;
	/** drawing number used in the part name */
	private int id;
	
	/**
	 * Creating a new image casts this to CalcWorksheetExporter, so the parent must be one whenever
	 * a comment has an image not yet exported.
	 */
	SheetExporter parent;
	CVSheet sheet;
	
	/**
	 * Each shape's CV_COMMENT value is cast to CVComment during writeVML.
	 */
	ArrayList<IShape> shapes;

	/** relation ids in this part for images found through the parent */
	private final Map<ImageExporter, Integer> linkedImageRIds = new IdentityHashMap<ImageExporter, Integer>();

	/**
	 * constructor
	 * @param parent
	 * @param sheet
	 * @param id
	 * @param path
	 */
	public VMLExporter(final SheetExporter parent, final CVSheet sheet, final int id, final String path) {
		super(path);
		this.id = id; 
		this.sheet = sheet;
		this.parent = parent;
		shapes = new ArrayList<IShape>();
	}
	
	@Override
	public final boolean doExport() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
			writer.write("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\">");
    		
			writeVML(writer);
    		
    		writer.write("</xml>");
    		writer.close();
    		contents = out.toByteArray();
		} catch (IOException e) {	
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		} finally {
			try {
				out.close();
			} catch (IOException ex) {
				// Do Nothing
			}
		}
		
		// Reports success even when writing failed.
		return true;
	}
	
	/**
	 * write vml
	 * @param writer
	 * @throws IOException
	 */
	private void writeVML(OutputStreamWriter writer) throws IOException {
		IBlipStore blipStore = sheet.getBook().m_ImageDataMgr;
		
		for (int i = 0; i < shapes.size(); i++) {
			CVComment cvComment = (CVComment) shapes.get(i).get(IShape.CV_COMMENT);
			IShape shape = shapes.get(i);
			
			// When the blip store returns no image, the frame keeps rId 0 and getRId yields null.
			PictureFrameExporter fillPictExp = new PictureFrameExporter(blipStore.getImage(shape.getFillFormat().getImageIndex()));
			PictureFrameExporter lineEndPictExp = new PictureFrameExporter(blipStore.getImage(shape.getLineFormat().getImageIndex()));
			
			// The two ids are strings such as "rId3", or null when there is no image.
			CommentVmlExporter vmlExp = new CommentVmlExporter(shape, cvComment, fillPictExp.getRId(), lineEndPictExp.getRId());
			writer.write(vmlExp.exportXML());
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.calc.filter.xlsx.write.PartExporter#writeHeader(java.io.Writer)
	 */
	@Override
	protected final void writeHeader(Writer writer) throws IOException {
	}
	
	@Override
	protected final String getContentType() {
		return "application/vnd.openxmlformats-officedocument.vmlDrawing";
	}

	@Override
	public final String getName() {
		return "vmlDrawing" + id + ".vml";
	}

	@Override
	public final InputStream getContents() {
		return new ByteArrayInputStream(contents);
	}

	@Override
	public final URI getType() {
		URI uri = null;
		try {
			uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
		return uri;
	}

	@Override
	public final void clearContents() {
		contents = null;
	}
	
	@Override
	public final URI getPathForRelsTarget(String path) {
		// relative target from the sheet part to the drawings folder
		String name = "../drawings/" + getName();
		
    	URI uri = null;
		try {
			// The path argument is ignored. Example: id 2 always gives
			// "../drawings/vmlDrawing2.vml".
			uri = new URI(name);
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
    	return uri;
	}
	
	@Override
	public final boolean isExportContent() {
		return true;
	}

	@Override
	public final void fillOverrideContentType(List<CT_ContentType> contentTypes) throws InvalidContentTypeException {
		// vml does not have override content type.
	}

	@Override
	public final void fillDefaultContentType(List<CT_ContentType> contentTypes) throws InvalidContentTypeException {
		// A Default entry for the vml extension is added only if none exists yet, so several VML
		// parts share one entry.
		String contentType = getContentType();
		if (contentType != null) {
			try {
				String extension = "vml";
				CT_Default def = new CT_Default(extension, new ST_ContentType(contentType));
				boolean bFound = false;
				for (int i = 0; i < contentTypes.size(); i++) {
	    			if (contentTypes.get(i) instanceof CT_Default) {
	    				if (((CT_Default)contentTypes.get(i)).extension.equals(extension)) {
	    					bFound = true;
	    					break;
	    				}
	    			}
	    		}
				if (!bFound) {
	    			contentTypes.add(def);
	    		}
			} catch (InvalidContentTypeException ex) {
				TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
			}
		}
		if (children != null) {
			// Children, such as image exporters, add their own defaults; a failure in one child is
			// logged and the rest still run.
			for (int i = 0; i < children.size(); i++) {
				try {
					children.get(i).fillDefaultContentType(contentTypes);
				} catch (InvalidContentTypeException ex) {
					TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
				}
			}
		}
	}
	
	// --------------------------------------------------------------------------------
	// implementation IImageHandler
	// --------------------------------------------------------------------------------
	@Override
	public final void findImageExporter(List<ImageExporter> imageExporters) {
		// Nothing is collected unless the parent is an IImageHandler. Image exporters are added
		// once, and other image-handling children are searched recursively.
		if (parent instanceof IImageHandler) {
			if (children != null) {
				for (IOPCExportable child : children) {
					if (child instanceof ImageExporter && (!imageExporters.contains(child))) {
						imageExporters.add((ImageExporter) child);
					} else if (child instanceof IImageHandler){
						((IImageHandler) child).findImageExporter(imageExporters);
					}
				}
			}
		}
	}

	@Override
	public final ImageExporter get(final TFPicture tfPicture) {
		ImageExporter imageExporter = null;
		
		// Own children are matched by picture identity first. If none matches, the parent's lookup
		// decides the result, so it may be an exporter owned elsewhere.
		if (parent instanceof IImageHandler) {
			if (children != null) {
				for (IOPCExportable child : children) {
					if (child instanceof ImageExporter) {
						imageExporter = (ImageExporter)child;
						if (imageExporter.pic == tfPicture) {
							return imageExporter;
						}
					}
				}
			}
			imageExporter = ((IImageHandler)parent).get(tfPicture);
		}
		
		return imageExporter;
	}

	protected final boolean hasImageExporter(ImageExporter pictureFrameExporter) {
		if (children != null) {
			Iterator<IOPCExportable> iterator = children.iterator();
			while (iterator.hasNext()) {
				// Compares by identity, not equals.
				if (iterator.next() == pictureFrameExporter) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * picture frame exporter
	 */
	private final class PictureFrameExporter {
		/**
		 * Zero means no image is linked.
		 */
		private int rId = 0;
		 
		public PictureFrameExporter(TFPicture tfPicture) {
			if (tfPicture != null) {
				ImageExporter imageExporter = get(tfPicture);
				if (imageExporter == null) {
					// A new image is numbered one past the parent's current image count, added as
					// a child under this part's path, exported at once, and given its relationship
					// id.
					imageExporter = new ImageExporter("xl/media", sheet.getSheetIndex(), ((CalcWorksheetExporter)parent).getImageCount() + 1, tfPicture, true);
					rId = addChild(imageExporter, getPath() + "/");
					
					imageExporter.doExport();
					imageExporter.relationId = rId;
				} else {
					// An exporter that belongs to another part is added here too, and the local id
					// is remembered because its relationId stays as it was.
					if (!hasImageExporter(imageExporter)) {
						rId = addChild(imageExporter, getPath() + "/");
						linkedImageRIds.put(imageExporter, Integer.valueOf(rId));
					} else {
						Integer linkedRId = linkedImageRIds.get(imageExporter);
						// Already a child: the remembered local id wins, otherwise its own
						// relationId is used. Example: fill and line with the same picture both
						// end up with the id from the first lookup.
						rId = linkedRId != null ? linkedRId.intValue() : imageExporter.relationId;
					}
				}
			}
		}
		
		public final String getRId() {
			// Example: rId 3 gives "rId3", and 0 gives null.
			return rId > 0 ? "rId" + rId : null;
		}
	}
}
