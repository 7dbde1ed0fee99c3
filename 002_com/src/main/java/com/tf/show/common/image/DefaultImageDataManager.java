/*
 * Keeps pictures in memory under integer keys, with a parallel table of reference counts per key.
 * Adding a picture first looks for an equal stored binary, comparing size and then MD4 digest; a
 * match increments that key's count and returns it, otherwise the picture goes under a free key.
 * Removal decrements the count and drops the picture, closing its binary, only when the count is
 * absent or one or less. Images added for export are also listed by key, so clearExportImage can
 * drop exactly those regardless of their counts.
 */
package com.tf.show.common.image;

import com.tf.base.TFLog;
import com.tf.common.collection.IntArrayList;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.RoBinary;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public final class DefaultImageDataManager implements IImageHandler {
    /**
     * Key to picture; keys come from the add methods or from the caller in addImage(int, int,
     * RoBinary, int).
     */
    public  Hashtable<Integer, TFPicture> m_bag                = null;
    /**
     * Reference count per key; a missing entry counts as zero when incremented and as the last
     * reference when removed.
     */
    public  Hashtable<Integer, Integer>   referenceCountTable  = null;
    
    /**
     * Keys created by addExportImage, in insertion order, drained by clearExportImage.
     */
    public  IntArrayList         exportImageIndexList = null;

    public DefaultImageDataManager() {
        super();

        m_bag = new Hashtable<Integer, TFPicture>();
        referenceCountTable = new Hashtable<Integer, Integer>();
        exportImageIndexList = new IntArrayList(5);
    }

    
    public final int size() {
        return m_bag.size();
    }

    
    /**
     * The count is taken out before deciding: with a count of 3 it is put back as 2 and false is
     * returned; with 1 or none, the picture is removed and true is returned only if a picture was
     * actually stored.
     */
    public final boolean removeImage(int index) {
        Integer id = new Integer(index);
        Integer referenceCount = referenceCountTable.remove(id);
        if (referenceCount == null || referenceCount.intValue() <= 1) {
            TFPicture remove = m_bag.remove(id);
            if (remove != null) {
                remove.binary.close();
                return true;
            }
        } else {
            referenceCountTable.put(id, referenceCount.intValue() - 1);
        }

        return false;
    }

    
    public final void dispose() {
        m_bag.clear();
        referenceCountTable.clear();
    }

    
    /**
     * For a key already present the given binary and type are ignored and the count goes up by one
     * instead of being set to referenceCount; if building the picture throws, it is logged and
     * neither picture nor count is stored.
     */
    public final void addImage(int key, int type, RoBinary binary, int referenceCount) {
        Integer index = new Integer(key);
        if (m_bag.containsKey(index)) {
            increaseReferenceCount(key);
        } else {
            try {
                TFPicture image = new TFPicture(binary, type);
                m_bag.put(index, image);
                setReferenceCount(key, referenceCount);
            } catch (Throwable t) {
                TFLog.warn(TFLog.Category.SHOW, t.getMessage(), t);
            }
        }
    }

    public final int addImage(TFPicture image) {
        if (image != null) {
            image.binary.getMd4(true);
            boolean same = false;
            int key = -1;
            
            // 일단, 캐시를 뒤져서 해당 이미지가 있는지 확인해보고,
            // 있다면 그 이미지의 아이디를 반환한다.
            Enumeration keys = m_bag.keys();
            while (keys.hasMoreElements()) {
                key = ((Integer) keys.nextElement()).intValue();
                TFPicture tempImage = m_bag.get(new Integer(key));
                RoBinary b1 = tempImage.binary;
                RoBinary b2 = image.binary;
                if (b1 == null || b2 == null) {
                    same = false;
                } else {
                    // Sizes are compared first so digests are only compared for binaries of equal
                    // length.
                    if (b1.getSize() != b2.getSize()) {
                        same = false;
                    } else {
                        byte[] md4b1 = b1.getMd4(true);
                        byte[] md4b2 = b2.getMd4(true);
                        int len = md4b1.length;
                        same = true;
                        for (int i = 0; i < len; i++) {
                            if (md4b1[i] != md4b2[i]) {
                                same = false;
                                break;
                            }
                        }
                    }
                }
                if (same) {
                    break;
                }
                // After a mismatch the key is reset, so it holds a stored id only when a match
                // broke the loop.
                key = -1;
            }
            
            if (same) {
                increaseReferenceCount(key);
                return key;
            } else {
                // 없으면 새로 넣는다.
                key = m_bag.size() + 1;
                while (getImage(key) != null) {
                    key++;
                }
    
                m_bag.put(new Integer(key), image);
                // A new key normally has no count entry yet, so this sets its count to 1.
                increaseReferenceCount(key);
                return key;
            }
        }

        return -1;
    }

    
    public final TFPicture getImage(int index) {
        return m_bag.get(new Integer(index));
    }

    
    public final Iterator<Integer> getImageKeySet() {
        return m_bag.keySet().iterator();
    }    
    
    
    /**
     * Negative keys short-circuit to 0 without a table lookup.
     */
    public final int getReferenceCount(int key) {
        return key >= 0 ? referenceCountTable.get(new Integer(key)).intValue() : 0;
    }

    private void setReferenceCount(int index, int count) {
        Integer object = new Integer(index);
        if (referenceCountTable.containsKey(object)) {
            referenceCountTable.remove(object);
        }
        referenceCountTable.put(object, count);
    }

    private void increaseReferenceCount(Integer key) {
        Integer count = referenceCountTable.containsKey(key) ? referenceCountTable.get(key) : new Integer(0);
        referenceCountTable.remove(key);
        referenceCountTable.put(key, new Integer(count.intValue() + 1));
    }

    // 내보내기용 이미지 추가
    public final int addExportImage(TFPicture picture, int referenceCount) {
        // Uses the same free-key search as addImage, but sets the count to the given value instead
        // of incrementing it, and records the key for clearExportImage.
        int key = m_bag.size() + 1;
        while (getImage(key) != null) {
            key++;
        }
        m_bag.put(new Integer(key), picture);
        setReferenceCount(key, referenceCount);
        exportImageIndexList.add(key);
        return key;
    }

    // 내보내기 임시저장소 초기화
    public final void clearExportImage() {
        // The index list is emptied afterwards, so a second call does not walk the same keys again.
        int i = 0;
        // Only the first size slots of the backing array are valid; each listed key loses its
        // picture, with its binary closed, and its count entry, whatever that count is.
        int len = exportImageIndexList.size;
        while (i < len) {
            int key = exportImageIndexList.backStore[i];
            TFPicture image = m_bag.remove(Integer.valueOf(key));
            if (image != null) {
                image.binary.close();
            }
            referenceCountTable.remove(Integer.valueOf(key));
            i++;
        }
        exportImageIndexList = new IntArrayList(5);
    }
}
