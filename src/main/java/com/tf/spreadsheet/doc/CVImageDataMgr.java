package com.tf.spreadsheet.doc;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IBlipStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of a workbook, by index (from 1), with how many shapes use each one. A picture
 * whose content is already stored is kept once: adding it again gives the stored index and
 * counts one more use.
 */
public class CVImageDataMgr implements IBlipStore {

    public Map<Integer, TFPicture> m_ImageDataMap = new HashMap<Integer, TFPicture>();
    public Map<Integer, Integer> m_ImageReferenceCountMap = new HashMap<Integer, Integer>();

    public CVImageDataMgr() {
    }

    /** Stores the picture (or finds the same one) and returns its index; 0 for no picture. */
    public synchronized int addImage(TFPicture picture) {
        if (picture == null) {
            return 0;
        }
        // A picture already stored returns that index and one more use; findSame returns -1 when
        // there is none.
        int existing = findSame(picture);
        if (existing > 0) {
            increaseReferenceCount(existing);
            return existing;
        }
        // New indexes follow the highest in use. Gaps are not reused, so with 1 and 3 stored the
        // next is 4.
        int index = getLastImageIndex() + 1;
        m_ImageDataMap.put(Integer.valueOf(index), picture);
        m_ImageReferenceCountMap.put(Integer.valueOf(index), Integer.valueOf(1));
        return index;
    }

    /** Stores the picture read from a file under its index. */
    public synchronized void addImage(int index, int type, RoBinary data, int referenceCount) {
        if (data == null) {
            return;
        }
        m_ImageDataMap.put(Integer.valueOf(index), new TFPicture(data, type));
        // Replaces any picture at that index. A count of 0 or less is stored as 1.
        m_ImageReferenceCountMap.put(Integer.valueOf(index), Integer.valueOf(Math.max(1, referenceCount)));
    }

    public TFPicture getImage(int index) {
        return m_ImageDataMap.get(Integer.valueOf(index));
    }

    public int getReferenceCount(int index) {
        Integer count = m_ImageReferenceCountMap.get(Integer.valueOf(index));
        return count == null ? 0 : count.intValue();
    }

    public synchronized void increaseReferenceCount(int index) {
        Integer key = Integer.valueOf(index);
        // Unknown indexes are ignored, so no count exists without a picture.
        if (m_ImageDataMap.containsKey(key)) {
            m_ImageReferenceCountMap.put(key, Integer.valueOf(getReferenceCount(index) + 1));
        }
    }

    /** One use fewer; the picture goes when nothing uses it any more. */
    public synchronized void decreaseReferenceCount(int index) {
        Integer key = Integer.valueOf(index);
        // An unknown index gives -1 here and falls into removal, which changes nothing.
        int count = getReferenceCount(index) - 1;
        if (count <= 0) {
            m_ImageReferenceCountMap.remove(key);
            m_ImageDataMap.remove(key);
        } else {
            m_ImageReferenceCountMap.put(key, Integer.valueOf(count));
        }
    }

    public int size() {
        return m_ImageDataMap.size();
    }

    public int getLastImageIndex() {
        int last = 0;
        for (Integer key : m_ImageDataMap.keySet()) {
            last = Math.max(last, key.intValue());
        }
        return last;
    }

    private int findSame(TFPicture picture) {
        for (Map.Entry<Integer, TFPicture> entry : m_ImageDataMap.entrySet()) {
            TFPicture stored = entry.getValue();
            // The same object matches first. Otherwise pictures match when the MD4 digests of
            // their binaries are equal.
            if (stored == picture) {
                return entry.getKey().intValue();
            }
            if (stored != null && stored.binary != null && picture.binary != null) {
                if (java.util.Arrays.equals(stored.binary.getMd4(false), picture.binary.getMd4(false))) {
                    return entry.getKey().intValue();
                }
            }
        }
        return -1;
    }
}
