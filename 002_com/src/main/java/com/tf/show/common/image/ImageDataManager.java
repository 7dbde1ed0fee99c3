/*
 * Image store that keeps image bytes on disk through an ImageDataHandler writing
 * "BlipStore.st"-prefixed files under the given directory, and decodes them back into pictures on
 * request. Its own table holds reference counts; the handler's stream table supplies size, keys
 * and image types. getImage checks the in-memory cache first, then reads and decodes from disk,
 * caching only when isCaching is set. Adding a picture reads stored images back to look for an
 * equal binary before writing a new one.
 */
package com.tf.show.common.image;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.util.Hashtable;
import java.util.Iterator;

public final class ImageDataManager implements IImageHandler {
    private ImageDataHandler imageDataHandler;
    private Hashtable        imageCache;
    
    private Hashtable        referenceCountTable = null;
    
    private boolean isCaching = false;

    public ImageDataManager(String tempPath) {
        super();
        
        imageDataHandler = new ImageDataHandler(tempPath, "BlipStore.st");
        imageCache = new Hashtable();
        referenceCountTable = new Hashtable();
    }

    
    /**
     * Writes the bytes at once and sets the count to referenceCount, replacing any earlier count;
     * an existing key is overwritten rather than having its count incremented.
     */
    public final void addImage(int key, int type, RoBinary binary, int referenceCount) {
        imageDataHandler.add(key, binary, type);
        if (referenceCountTable.containsKey(key)) {
            referenceCountTable.remove(Integer.valueOf(key));
        }
        referenceCountTable.put(key, referenceCount);
    }

    
    public final int addImage(TFPicture image)
    {
        if (image != null) {
            boolean same = false;
            int key = -1;
            
            // 일단, 캐시를 뒤져서 해당 이미지가 있는지 확인해보고,
            // 있다면 그 이미지의 아이디를 반환한다.
            for (key = 0; key <= imageDataHandler.streamTable.size(); key++) {
                same = false;
                
                TFPicture curImage = getImage(key);
                if (curImage != null) {
                    RoBinary b1 = curImage.binary; 
                    RoBinary b2 = image.binary;
                    
                    // Binaries over 256 bytes are compared with equals, smaller ones with
                    // equalsWeakly; both are RoBinary methods.
                    if (b1.getSize() > 256) {
                        same = b1.equals(b2);
                    } else {
                        same = b1.equalsWeakly(b2);
                    }
                    
                    if (same) {
                        break;
                    }
                }
            }
            
            if (same) {
                increaseReferenceCount(key);
                return key;
            } else {
                // 없으면 새로 넣는다.
                key = imageDataHandler.streamTable.size() + 1;
                while (getImage(key) != null) {
                    key++;
                }
                
                imageDataHandler.add(key, image.binary, image.type);
                increaseReferenceCount(key);
                return key;
            }
        }
        
        return -1;
    }

    
    public final TFPicture getImage(int key)
    {
        final Integer id = Integer.valueOf(key);
        if (imageCache.containsKey(id)) {
            return (TFPicture) imageCache.get(id);
        } else {
            TFPicture picture = null;
            byte data[] = imageDataHandler.get(key);
            if (data != null) {
                try {
                    ByteArrayRoBinary binary = RoBinary.createByteArrayBinary(data);
                    // The type comes from the stored stream info, or is -1 when the key has no
                    // entry.
                    int type = imageDataHandler.streamTable.containsKey(Integer.valueOf(key)) ? imageDataHandler.streamTable.get(Integer.valueOf(key)).imageType
                            : -1;
                    picture = new TFPicture(binary, type);
                    if (isCaching && (!imageCache.containsKey(id))) {
                        imageCache.put(id, picture);
                    }
                } catch (Throwable t) {
                    TFLog.warn(TFLog.Category.SHOW, t.getMessage(), t);
                }
            }
            return picture;
        }
    }

    
    public final int size() {
        return imageDataHandler.streamTable.size();
    }

    
    /**
     * Deletes the temporary files as well as clearing the cache and counts.
     */
    public final void dispose() {
        imageDataHandler.clear();
        imageCache.clear();
        referenceCountTable.clear();
    }

    
    public final boolean removeImage(int index) {
        // When the last reference goes, only the index entry is dropped; the bytes stay in the
        // temp file until dispose, and true is returned even if no entry existed.
        Integer count = (Integer) referenceCountTable.remove(Integer.valueOf(index));
        if (count == null || count.intValue() <= 1) {
            if (imageDataHandler.streamTable.containsKey(Integer.valueOf(index))) {
                imageDataHandler.streamTable.remove(Integer.valueOf(index));
            }
            return true;
        } else {
            referenceCountTable.put(index, count.intValue() - 1);
        }

        return false;
    }

    
    public final Iterator<Integer> getImageKeySet() {
        return imageDataHandler.streamTable.keySet().iterator();
    }
    
    
    public final int getReferenceCount(int key) {
        return key >= 0 ? ((Integer) referenceCountTable.get(Integer.valueOf(key))).intValue() : 0;
    }

    private void increaseReferenceCount(Integer key) {
        Integer count = referenceCountTable.containsKey(key) ? ((Integer) referenceCountTable.get(key)) : Integer.valueOf(0);
        referenceCountTable.remove(key);
        referenceCountTable.put(key, Integer.valueOf(count.intValue() + 1));
    }
}
