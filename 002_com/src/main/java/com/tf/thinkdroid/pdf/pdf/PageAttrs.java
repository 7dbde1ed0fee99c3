/*
 * Builds the attribute set of one PDF page from its page dictionary, starting from a parent's
 * attributes when one is given and from defaults otherwise. Each page box is read as a four-number
 * array scaled by 100 into integers, and missing boxes fall back to the crop box, which itself
 * falls back to the media box. Rotation is brought into 0..359, and other optional entries are
 * copied only when they have the expected type.
 */
package com.tf.thinkdroid.pdf.pdf;

public final class PageAttrs {

	public String tabs;
	PDFRectangle mediaBox;
	PDFRectangle cropBox;
	private boolean haveCropBox;
	int rotate;
	public PDFDict resources; // resource dictionary
	public boolean inheritedResources; // true, if the resources were inherited
	public int structParents; // for display of structural elements
	PDFRectangle bleedBox; // bleedbox
	PDFRectangle trimBox; // trimbox
	PDFRectangle artBox; // artbox
	String lastModified;
	PDFDict boxColorInfo;
	PDFDict group;
	PDFStream metadata;
	PDFDict pieceInfo;
	private PDFDict separationInfo;
	public PDFRef parentRef;
	public PDFRef resourceRef;

    /**
     * Returns null when the entry is not an array, does not hold exactly four entries, or holds
     * any non-number. Values are scaled by 100 and truncated, then each pair is swapped so the
     * smaller coordinate comes first; for example [612 792 0 0] gives (0, 0, 61200, 79200).
     */
    private static PDFRectangle readBox(PDFDict dict, String key) {

        PDFRectangle box;
        Object obj1 = dict.lookup(key);
        if (obj1 instanceof PDFArray) {
            PDFArray array = (PDFArray) obj1;
            if (array.v.size() == 4) {
                int[] coords = new int[4];
                for (int i = 0; i < coords.length; ++i) {
                    Object obj2 = array.get(i);
                    if (obj2 instanceof Number ) {
                    	coords[i] = (int) (((Number) obj2).doubleValue() * 100);
                    } else {
                        return null;
                    }
                }
                if (coords[0] > coords[2]) {
                    int tmp = coords[0];
                    coords[0] = coords[2];
                    coords[2] = tmp;
                }
                if (coords[1] > coords[3]) {
                    int tmp = coords[1];
                    coords[1] = coords[3];
                    coords[3] = tmp;
                }
                box = new PDFRectangle(coords[0], coords[1], coords[2], coords[3]);
            } else {
                box = null;
            }
        } else {
            box = null;
        }
        return box;
    }

    /**
     * A null attrs means there is no parent to inherit from, so defaults are used; values from
     * pageDict then override either set.
     */
    PageAttrs(PageAttrs attrs, PDFDict pageDict) {
        
    	if (attrs != null) {
    		mediaBox = attrs.mediaBox;
    		cropBox = attrs.cropBox;
    		haveCropBox = attrs.haveCropBox;
    		rotate = attrs.rotate;
    		resources = attrs.resources;
    		// structParents is reset to -1 only on the inherited path; on the default path it
    		// stays 0 unless /StructParents is present.
    		structParents = -1;
    		inheritedResources = true;
    	} else {
    		// The default media box of 612 by 792 is scaled by 100 to match the units produced by
    		// readBox.
    		mediaBox = new PDFRectangle(0, 0, 612 * 100, 792 * 100);
    		cropBox = new PDFRectangle();
    		haveCropBox = false;
    		rotate = 0;
    		resources = null;
    	}
    	PDFRectangle box;
        if ((box = readBox(pageDict, "/MediaBox")) != null) {
            mediaBox = box;
        }
        if ((box = readBox(pageDict, "/CropBox")) != null) {
            cropBox = box;
            haveCropBox = true;
        }
        // Without a crop box of its own or an inherited one, cropBox refers to the same rectangle
        // object as mediaBox.
        if (!haveCropBox) {
            cropBox = mediaBox;
        }
        if ((bleedBox = readBox(pageDict, "/BleedBox")) == null)
            bleedBox = cropBox;
        if ((trimBox = readBox(pageDict, "/TrimBox")) == null)
            trimBox = cropBox;
        if ((artBox = readBox(pageDict, "/ArtBox")) == null)
            artBox = cropBox;
        // Clipping runs after the fallbacks, so boxes that took the crop box are clipped too.
        cropBox.clipTo(mediaBox);
        bleedBox.clipTo(mediaBox);
        trimBox.clipTo(mediaBox);
        artBox.clipTo(mediaBox);
        Object unk;
        if ((unk = pageDict.lookup("/Rotate")) instanceof Integer) {
            rotate = (Integer) unk;
        }
        // Brings any /Rotate into 0..359; for example -90 becomes 270 and 450 becomes 90.
        while (rotate < 0) {
            rotate += 360;
        }
        while (rotate >= 360) {
            rotate -= 360;
        }
        if ((unk = pageDict.lookup("/LastModified")) instanceof String) {
        	lastModified = (String) unk;
        }
        if ((unk = pageDict.lookup("/BoxColorInfo")) instanceof PDFDict) {
        	boxColorInfo = (PDFDict) unk;
        }
        if ((unk = pageDict.lookup("/Group")) instanceof PDFDict) {
        	group = (PDFDict) unk;
        }
        if ((unk = pageDict.lookup("/Metadata")) instanceof PDFStream) {
        	metadata = (PDFStream) unk;
        }
        if ((unk = pageDict.lookup("/PieceInfo")) instanceof PDFDict) {
        	pieceInfo = (PDFDict) unk;
        }
        if ((unk = pageDict.lookup("/SeparationInfo")) instanceof PDFDict) {
        	separationInfo = (PDFDict) unk;
        }
        if ((unk = pageDict.lookup("/Resources")) instanceof PDFDict) {
        	resources = (PDFDict) unk;
            inheritedResources = false;
            // lookupNF keeps the unresolved /Resources entry, so resourceRef is set only when that
            // entry is an indirect reference.
            if ((unk = pageDict.lookupNF("/Resources")) instanceof PDFRef) {
            	resourceRef = (PDFRef) unk;
            }
        }
        if ((unk = pageDict.lookupNF("/Parent")) instanceof PDFRef) {
        	parentRef = (PDFRef) unk;
        }
        if ((unk = pageDict.lookup("/StructParents")) instanceof Integer) {
        	structParents = (Integer) unk;
        }
        // Only a name, that is a string starting with "/", is accepted for /Tabs; otherwise tabs
        // stays null.
        if ((unk = pageDict.lookup("/Tabs")) instanceof String && ((String) unk).startsWith("/")) {
        	tabs = (String) unk;
        }
    }
    
}
