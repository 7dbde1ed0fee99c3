/*
 * Saves image bytes to numbered temporary files in one directory, named prefix plus a number, and
 * records for each index the file number, offset, length and image type. add appends a binary to
 * the current file and moves to the next number when the existing file plus the new data would
 * exceed 12 MB; get reopens the recorded file, skips to the offset and reads the recorded length.
 * clear deletes the numbered files and resets the counter and table. The public methods are
 * synchronized so the file counter, the table and the file contents change together.
 */
package com.tf.show.common.image;

import com.tf.base.TFLog;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 이미지 데이타를 임시 파일 형태로 저장하는 클래스
 * 
 */
public final class ImageDataHandler
{
    /**
     * Location of one image: fileNo is the numeric suffix of the file, offset is the byte position
     * where the data was appended, length is its byte count.
     */
    final class ImageStreamInfo
    {
        public int fileNo;
        public long offset;
        public long length;
        public int imageType;

        public ImageStreamInfo(int fileNo, int imageType, long offset, long length)
        {
            this.fileNo    = fileNo;
            this.offset    = offset;
            this.length    = length;
            this.imageType = imageType;
        }
    }
    
    /**
     * Package-visible; ImageDataManager reads it directly for sizes, key iteration and image
     * types.
     */
    Hashtable<Integer, ImageStreamInfo> streamTable; 
    
    private String filePath;
    private String fileName;    // 임시 파일 이름 접두어
    private int currentFileCount;
    
    public ImageDataHandler(String filePath, String fileName)
    {
        // A trailing separator is ensured so file names can simply be appended.
        this.filePath = filePath.endsWith(File.separator) ? filePath 
                                                        : filePath + File.separator;
        this.fileName = fileName;        
        this.currentFileCount = 1;
        this.streamTable = new Hashtable<Integer, ImageStreamInfo>();        
    }
    
    public synchronized void add(int index, RoBinary binary, int type)
    {
        try {
            // The target file is chosen first so the stored fileNo reflects any move to a new
            // file; the offset is the file's length before the append-mode write, e.g. a file of
            // 5000 bytes plus a 300-byte image gives offset 5000, length 300.
            XFile currentFile = getTargetFileObject(binary.getSize());
            
            Integer key = Integer.valueOf(index);
            // Re-adding an index replaces its entry; earlier bytes stay in the file.
            if (streamTable.containsKey(key)) {
                streamTable.remove(key);
            }
            ImageStreamInfo info = new ImageStreamInfo(currentFileCount, type, currentFile.length(), binary.getSize());
            streamTable.put(key, info);
            
            FileOutputStream fos = new FileOutputStream(currentFile.getPath(), true);
            
            InputStream is = binary.createInputStream();
            XFUtil.copy(is, fos);
            
            is.close();
            fos.close();            
        } catch (FileNotFoundException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        } catch (IOException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }
    
    public synchronized byte[] get(int index)
    {
        Integer key = Integer.valueOf(index);
        if (streamTable.containsKey(key)) {
            ImageStreamInfo info = streamTable.get(key);
            byte[] imageObject = null;
            
            FileInputStream fis = null;
            try {
                String fileName = this.fileName + info.fileNo;
                // If the file is missing the exception is thrown before the array is allocated, so
                // null is returned.
                fis = new FileInputStream(filePath + fileName);
                
                imageObject = new byte[(int) info.length];
                fis.skip(info.offset);
                // A negative read result is treated as end of stream and logged.
                if (fis.read(imageObject, 0, (int) info.length) < 0) {
                    throw new IOException("End-of-stream");
                }
            } catch (FileNotFoundException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();    
                    }
                } catch (IOException e) {
                    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }
            
            return imageObject;
        } else {
            return null;
        }
    }
    
    public synchronized void clear()
    {
        // Numbering starts at 1, so suffix 0 is deleted only if such a file happens to exist; the
        // loop includes the current file.
        for (int i = 0; i <= currentFileCount; i++) {
            String fileName = this.fileName + i;
            File f = new File(filePath + fileName);
            if (f.exists()) {
                boolean b = f.delete();
                TFLog.info(TFLog.Category.SHOW, "Delete Temp File : " + fileName + " / " + b);
            }
        }
        
        currentFileCount = 1;
        streamTable.clear();
    }
    
    /**
     * 12 << 20 is 12 × 1,048,576 = 12,582,912 bytes.
     */
    private static final long maxFileSize = (12 << 20); // 12메가
    // 이미지 데이타를 저장하기 위한 최종 파일 객체 생성..
    private synchronized XFile getTargetFileObject(int dataSize)
    {
        String fileName = this.fileName + currentFileCount;
        XFile currentFile = new XFile(filePath + fileName);
        
        // A file that does not exist yet is always used even if the data alone exceeds the limit;
        // otherwise, e.g., 12,000,000 bytes plus 600,000 exceeds the limit and the counter
        // advances once.
        if (currentFile.exists() && currentFile.length() + dataSize > maxFileSize) {
            ++currentFileCount;
            fileName = this.fileName + currentFileCount;
            currentFile = new XFile(filePath + fileName);
        }
        
        return currentFile;
    }
}
