/*
 * Stores pictures in a Hashtable keyed by image ID and deduplicates them by a content digest. When
 * a new picture's digest matches a stored one, the new ID is mapped to the stored picture object,
 * so several IDs can share one picture. Raw binaries are wrapped in a TFPicture first, after an
 * extraction step for some image types. New IDs come from one past the largest key. dispose closes
 * file-backed binaries.
 */
package com.tf.write.filter.drawing;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.TFCommonUtil;
import com.tf.drawing.IBlipStore;
import com.tf.write.model.IWriteBlipStore;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * ImageManager class for Writer shapes.
 */
@Deprecated
final public class ImageDataMgr implements IWriteBlipStore {
    /**
     * Keys are image IDs. Values may repeat, because duplicate content maps several keys to one
     * TFPicture.
     */
    private Hashtable<Integer, TFPicture> m_bag = null;

    public ImageDataMgr() {
        m_bag = new Hashtable<Integer, TFPicture>();
    }

    public final int addImage(TFPicture image) {
        // An empty store yields ID 1; keys 3 and 7 yield 8.
        int imageId = getLastImageIndex() + 1;
        addImage(image, imageId);
        return imageId;
    }

    public final synchronized void addImage(int imageId, int imageType, RoBinary bytes, int size) {
        if (bytes != null) {
            // GZip해제
            if ((imageType == 10 || imageType == 2) && bytes.get(0) == 0x78) {
                try {
                    // If extraction throws, the warning is logged and the original bytes are kept.
                    bytes = TFCommonUtil.extractToZip(bytes);
                } catch (Throwable e) {
                    TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                }
            }
            
            // Rechecked because the extracted result may be null, in which case nothing is stored.
            if (bytes != null) {
                addImage(new TFPicture(bytes, imageType), imageId);
            }
        }
    }

    /**
     * Pictures with no binary are ignored. If hashing fails at run time, nothing is stored
     * under imageID.
     */
    public final synchronized void addImage(TFPicture newTFPicture, int imageID) {
        if (newTFPicture != null && newTFPicture.binary != null) {
            try {
                // The digest of the new picture is compared against each stored picture's digest.
                byte[] md5 = newTFPicture.binary.getMd4(true);
                int imageIDByMD5 = findBlipIndexByMD4(md5, this);
                Integer findImageID = imageIDByMD5 < 0 ? null : imageIDByMD5;
                if (findImageID != null) {
                    // The existing object is stored under the new ID and the new picture is
                    // dropped. An existing entry under imageID is replaced either way.
                    m_bag.put(imageID, m_bag.get(findImageID));
                } else {
                    m_bag.put(imageID, newTFPicture);
                }
            } catch (RuntimeException e) {
                TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }
    }

    /**
     * Linear scan that returns the first matching key in hashtable enumeration order, or -1. The
     * store must implement IWriteBlipStore, and each stored picture needs a binary.
     */
    public static int findBlipIndexByMD4(byte[] searchingValue, IBlipStore images) {
        Enumeration<Integer> enumer = ((IWriteBlipStore) images).getImageKeyIterator();
        while (enumer.hasMoreElements()) {
            Integer curIdx = enumer.nextElement();
            TFPicture curTFPicture = images.getImage(curIdx);

            byte[] value = curTFPicture.binary.getMd4(false);
            if (Arrays.equals(searchingValue, value)) {
                return curIdx;
            }
        }
        return -1;
    }

    public final TFPicture getImage(int imageID) {
        return m_bag.get(imageID);
    }

    public final int size() {
        return m_bag.size();
    }

    /**
     * Returns the largest key, or 0 for an empty store or when every key is negative.
     */
    public final int getLastImageIndex() {
        Enumeration<Integer> keys = m_bag.keys();
        int id = 0;
        while (keys.hasMoreElements()) {
            int key = keys.nextElement();
            id = id > key ? id : key;
        }
        return id;
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        Enumeration<Integer> enums = m_bag.keys();
        while (enums.hasMoreElements()) {
            Object key = enums.nextElement();
            Object value = m_bag.get(key);
            buffer.append(key + " = " + value + "\n");
        }
        return buffer.toString();
    }

    public final int getReferenceCount(int imageId) {
        // Returns 1 for every ID, even when several IDs share a picture.
        return 1;
    }

    public final Enumeration<Integer> getImageKeyIterator() {
        return m_bag.keys();
    }

    public final synchronized void dispose() {
        // A picture shared by several IDs is visited once per key, so its binary may be closed
        // more than once. The map itself is not cleared.
        Enumeration<TFPicture> enums = m_bag.elements();
        while (enums.hasMoreElements()) {
            TFPicture elem = enums.nextElement();
            if (elem.binary instanceof FileRoBinary) {
                elem.binary.close();
            }
        }
    }
}
