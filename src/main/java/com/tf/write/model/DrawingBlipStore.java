package com.tf.write.model;

import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.TFCommonUtil;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The blip store of a write document's drawing group container: pictures addressed by image id.
 * Pictures whose content is already stored share the stored picture object.
 */
public final class DrawingBlipStore implements IWriteBlipStore {

    private Hashtable<Integer, TFPicture> pictures;

    public DrawingBlipStore() {
        this.pictures = new Hashtable<Integer, TFPicture>();
    }

    /**
     * Stores the picture under a new id, one above the largest id in use (1 for an empty store).
     */
    public final int addImage(TFPicture picture) {
        // Example: with ids 1, 3 and 7 in use the new id is 8; ids below the largest are not
        // reused.
        int imageID = getLastImageIndex() + 1;
        addImage(picture, imageID);
        return imageID;
    }

    public final synchronized void addImage(int imageID, int imageType, RoBinary data, int referenceCount) {
        // Null data are ignored without notice.
        if (data == null) {
            return;
        }
        // zlib-compressed metafiles (EMF 2, WMF 10) are inflated before they are stored
        if ((imageType == 10 || imageType == 2) && data.get(0) == 0x78) {
            try {
                // If inflating throws, the warning is logged and the data are stored as they came.
                data = TFCommonUtil.extractToZip(data);
            } catch (Throwable e) {
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }
        // A null result from inflating stores nothing.
        if (data != null) {
            addImage(new TFPicture(data, imageType), imageID);
        }
    }

    public final synchronized void addImage(TFPicture picture, int imageID) {
        if (picture == null || picture.binary == null) {
            return;
        }
        // Content already stored under another id is shared: the new id maps to the stored object
        // and the given picture is dropped. An id already in use is overwritten.
        int sameID = findImageID(picture.binary.getMd4(true));
        if (sameID < 0) {
            this.pictures.put(imageID, picture);
        } else {
            this.pictures.put(imageID, this.pictures.get(sameID));
        }
    }

    /**
     * @return the id of a stored picture whose content hash equals <code>md4</code>, or -1
     */
    private int findImageID(byte[] md4) {
        Enumeration<Integer> ids = this.pictures.keys();
        while (ids.hasMoreElements()) {
            Integer id = ids.nextElement();
            TFPicture stored = this.pictures.get(id);
            // A linear scan, so each added picture costs one hash comparison per stored entry;
            // entries without binary never match.
            if (stored.binary != null && Arrays.equals(md4, stored.binary.getMd4(false))) {
                return id;
            }
        }
        return -1;
    }

    public final TFPicture getImage(int imageID) {
        return this.pictures.get(imageID);
    }

    public final int getReferenceCount(int imageID) {
        // Counts only presence: 1 for a stored id, 0 otherwise, even when several ids share one
        // picture.
        return this.pictures.containsKey(imageID) ? 1 : 0;
    }

    public final int size() {
        return this.pictures.size();
    }

    /**
     * @return the largest id in use, 0 when the store is empty
     */
    public final int getLastImageIndex() {
        // Starting at 0 makes an empty store give 0, so the first added id is 1.
        int last = 0;
        Enumeration<Integer> ids = this.pictures.keys();
        while (ids.hasMoreElements()) {
            int id = ids.nextElement();
            if (id > last) {
                last = id;
            }
        }
        return last;
    }

    public final Enumeration<Integer> getImageKeyIterator() {
        return this.pictures.keys();
    }

    /**
     * Closes the file-backed binaries of the stored pictures.
     */
    public final synchronized void dispose() {
        Enumeration<TFPicture> stored = this.pictures.elements();
        while (stored.hasMoreElements()) {
            TFPicture picture = stored.nextElement();
            // A picture shared by several ids is met once for each of them.
            if (picture.binary instanceof FileRoBinary) {
                picture.binary.close();
            }
        }
    }
}
