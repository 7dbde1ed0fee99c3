package com.tf.fastole2;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.collection.IntArrayList;

import java.io.EOFException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * COofficeDoc 안에 들어 있는 document, table, properties 같은 VirtualStream 객체들에 해당
 */
public final class VirtualStream {
	private static Vector<VirtualStream> streamSet = new Vector<VirtualStream>();

	/** 최대 캐시 크기 */
    private final int MAX_CACHE_SIZE = 32 * 1024;
    
	private int streamWrapperType;

	private IntArrayList sectorOffsetList;
	
	/** stream의 이름 */
	private String streamName;

	/** stream의 크기 */
	private int streamSize;

	/** 한개의 파일 sector 크기 */
    private final int SECTOR_SIZE; 
	
	/** 
	 * 한개의 VirtualStream 객체가 연속으로 읽어 들일 수 있는 최대 sector 개수.
	 * 개별 파일의 sector 크기가 다르기 때문에 최대 sector 개수도 다르다.
	 */
	private final int MAX_CACHE_SECTOR_COUNT;
	
	private PerThreadData source;

    //
    // for measure performance
    //
	private static int mReadByteMethodInvokeCount = 0;
	private static int mReadByteToIntMethodInvokeCount = 0;
	private static int mReadBytesMethodInvokeCount = 0;
    private static int mDiskReadCount = 0;

    private static TimeMeasure measureInternalReadBytes =
        Debug.isDebug() == true ? new TimeMeasure("VirtualStream/internalReadBytes") : null;
    //
    // end for measure performance
    //

	/**
	 * 생성자
	 * 
	 * @param source
	 * @param sectorSize
	 * @param sectorOffsetList
	 * @param xxxNOTUSED
	 * @param streamName
	 * @param size
	 */
	VirtualStream(PerThreadData source, int sectorSize, IntArrayList sectorOffsetList, int xxxNOTUSED, String streamName, int size) {
		this.SECTOR_SIZE = sectorSize;
        // Keeps one sector of slack so a cached run stays under MAX_CACHE_SIZE. With 512-byte
        // sectors, 32768/512 - 1 = 63, so a run covers at most 64 sectors (32768 bytes).
        this.MAX_CACHE_SECTOR_COUNT = MAX_CACHE_SIZE/sectorSize - 1;
		this.source = source;
		this.sectorOffsetList = sectorOffsetList;
		streamWrapperType = 2;
		
		this.streamName = streamName;		
		this.streamSize = size;
	}

	/**
	 * stream의 크기를 반환 (property stream에서 사용 ) 
	 * @return stream의 크기 
	 */
	final int getVirtualStreamSize() {
		return streamSize;
	}
	
	/**
	 * virtual stream에서 1 byte 크기로 데이터 읽어 오기. 
	 * @param offset virtual stream의 position(stream의 시작점 기준)
	 * @return 1 byte로 표현되는 데이터. 더이상 읽을 데이터가 없으면 -1 반환.
	 */
	final byte readByte(int offset) {
	    
	    mReadByteMethodInvokeCount++;
		
		// A return of -1 cannot be told apart from a real 0xFF byte. Use readByteToInt when the
		// difference matters.
		byte retVal = -1;
		byte[] tinyBuff = new byte[1];
		int readCount = internalReadBytes(offset, tinyBuff, 0, 1);
		
		if (readCount != -1) {
			retVal = tinyBuff[0];
		}
		
		return retVal;
	}

	/**
	 * virtual stream에서 1 byte 크기로 데이터 읽어 오기. 음수 값을 갖지 않게 int로 반환.
	 * @param offset virtual stream의 position(stream의 시작점 기준)
	 * @return 1 byte로 표현되는 데이터. 더이상 읽을 데이터가 없으면 -1 반환.
	 */
	final int readByteToInt(int offset) {
        mReadByteToIntMethodInvokeCount++;

		int retVal = -1;
		byte[] tinyBuff = new byte[1];
		int readCount = internalReadBytes(offset, tinyBuff, 0, 1);
		
		if (readCount != -1) {
			// Masking maps the byte to 0..255, which keeps -1 free to mean end of stream.
			retVal = (tinyBuff[0] & 0xff);
		}
        
		return retVal;
	}

	/**
     * virtual stream에서 length 크기만큼 데이터를 buff에 읽어 오기. 
     * @param offset virtual stream의 position(stream의 시작점 기준)
     * @return 읽은 byte 수. 더이상 읽을 데이터가 없으면 -1 반환.
     */
    final int readBytes(int offset, byte[] buff, int startIndex, int length) {
        mReadBytesMethodInvokeCount++;
        
        return internalReadBytes(offset, buff, startIndex, length);
    }  
    
	/**
	 * 소요 시간을 측정하면서 데이터를 읽어 온다.
	 */
	private int internalReadBytes(int offset, byte[] buff, int buffStartIndex, int length) {
	    if (measureInternalReadBytes != null) {
	        measureInternalReadBytes.startOrResume();
	    }
	    
		int retVal = -1;
		
		try {
			retVal = internalReadBytes3(offset, buff, buffStartIndex, length);
		} finally {
		    if (measureInternalReadBytes != null) {
		        measureInternalReadBytes.stop();
		    }			
		}
		
		return retVal;
	}
	
	/*
	 * sector 단위 캐시를 통해 데이터를 읽어 오는 readBytes
	 */
	private int internalReadBytes3(int offset, byte[] buff, int buffStartIndex, int length) {
	    // An offset equal to streamSize passes this check, but targetReadCount then becomes 0 and
	    // the call still returns -1.
	    if (streamSize < offset) {
	        if(Debug.isDebug() == true) {
	            Debug.println("[VirtualStream.internalReadBytes]Stream name: " + streamName + ", size: " + streamSize + ", request offset: " + offset);
	        }
	        return -1;
	    }

	    //
	    // 요청에 변경과 상관 없이 실제 읽을 데이터의 양
	    //
	    int targetReadCount = Math.min(streamSize - offset, length);
	    if (targetReadCount == 0) {
	        return -1;
	    }

	    int totalReadCount = 0;

	    // The cache lives in per-thread data, so each thread keeps its own window, and the window
	    // belongs to whichever VirtualStream last filled it.
	    PerThreadData perThreadData = source;
	    PerThreadData.Entry current = perThreadData.getEntryForThread();  
	    try {
            while (targetReadCount > 0) {            
                //
                // 요청된 offset에 해당하는 SectorIndex를 계산
                //
                int targetSectorIndex = (offset == 0 ? 0 : (offset / SECTOR_SIZE));
                
                // The cache is refilled when another stream owns it or when the target sector lies
                // outside the cached run.
                boolean doRead =    (
                                        (VirtualStream.this != current.vs)||
                                        (targetSectorIndex < current.cacheSectorStartIndex) || 
                                        (current.cacheSectorEndIndex < targetSectorIndex)
                                    );
                
                if(doRead == true) {                
                    //
                    // SectorIndex 내에서 실제 디스크에서 읽을 Sector SequenceRange 결정
                    //
                    current.cacheSectorStartIndex = targetSectorIndex;
                    current.cacheSectorEndIndex = calculateCacheSectorEndIndex(targetSectorIndex);
                    current.cacheSize = (current.cacheSectorEndIndex - current.cacheSectorStartIndex + 1) * SECTOR_SIZE;                
                    
                    //
                    // 캐시 소유자를 지정하고 캐시 크기가 부족하면 새로 할당
                    //
                    PerThreadData.Entry threadEntry = perThreadData.getEntryForThread();
                    threadEntry.vs = this;
                    // The buffer only grows. A larger buffer left by an earlier stream is reused,
                    // and cacheSize, not cache.length, marks the valid bytes.
                    if (threadEntry.cache == null || threadEntry.cache.length < current.cacheSize) {
                        if (Debug.isDebug() == true) {
                            TFLog.debug(TFLog.Category.COMMON, "[PerThreadData] allocating " + current.cacheSize + " bytes");
                        }
                        threadEntry.cache = new byte[current.cacheSize];
                    }
                    
                    //
                    // Sector들을 실제 디스크에서 읽어들임 
                    //
                    int fileSectorPosition = sectorOffsetList.backStore[targetSectorIndex];
                    if (CompoundBinaryUtil.readBytes(current.raf, fileSectorPosition, 
                            current.cache, 0, current.cacheSize) == -1) {
                        throw new EOFException("there is no more data because the end of the file has been reached");
                    }
                    
                    mDiskReadCount++;
                }
                
                //
                // 요청된 offset에 해당하는 SectorIndex에서 사용될 Cache index를 계산 
                //
                int targetStartIndexFromSectorStartIndex = (offset == 0 ? 0 : (offset % SECTOR_SIZE));            
                // Example: with SECTOR_SIZE 512, cache start sector 2 and offset 1300, the target
                // sector is 2, its inner offset is 276, and the cache index is 0*512 + 276 = 276.
                int targetStartIndex =  (targetSectorIndex - current.cacheSectorStartIndex) * 
                                        SECTOR_SIZE + targetStartIndexFromSectorStartIndex;
    
                //
                // Cache 데이터에서 요청된 데이터로 변환 
                //            
                int currentTargetReadCount = targetReadCount;
                // A read is clipped at the end of the cached run. The loop then advances offset
                // and reloads from the next sector.
                if (current.cacheSize - targetStartIndex < targetReadCount) {
                    currentTargetReadCount = current.cacheSize - targetStartIndex;
                }            
    
                System.arraycopy(   current.cache, targetStartIndex, buff, 
                                    buffStartIndex + totalReadCount, currentTargetReadCount);
    
                totalReadCount += currentTargetReadCount;
                targetReadCount -= currentTargetReadCount;
                offset += currentTargetReadCount;            
            }
        } catch(Throwable t) {
            t.printStackTrace();
            current.vs = null;
            return -1;
        }
        
	    return totalReadCount;
	}
	
	/**
	 * VirtualStream data를 OutputStream 객체에 쓴다.
	 * @param out Stream을 write 하려는 대상 OutputStream 객체
	 */
	final void writeTo(OutputStream out) {
		// Every sector in the list is copied in full, so the output is a whole number of sectors
		// and can be longer than streamSize.
		RandomAccessFile rafFile = source.getEntryForThread().raf;
		
		try {
			final byte[] tmp = new byte[SECTOR_SIZE];
			
            int count = sectorOffsetList.size;
            for (int i = 0; i < count; i++) {
                if (CompoundBinaryUtil.readBytes(rafFile, sectorOffsetList.backStore[i], tmp, 0, SECTOR_SIZE) == -1) {
                    throw new EOFException("there is no more data because the end of the file has been reached");
                }
                out.write(tmp, 0, SECTOR_SIZE);
            }
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	static void close() {
	}
	
	/**
	 * sectorIndex부터 파일 상에서 연속된 sector들 중 캐시에 함께 읽을 마지막 sector index를 계산한다.
	 * @param sectorIndex
	 * @return
	 */
	private int calculateCacheSectorEndIndex(int sectorIndex) {
		// Sector positions in sectorOffsetList are byte offsets, so consecutive sectors differ by
		// exactly SECTOR_SIZE.
		int actualFileSectorIndex = sectorIndex;
		
		int totalSectorCount = sectorOffsetList.size; 
		int lastFileSectorIndex = sectorOffsetList.backStore[sectorIndex];
		
		for (int k = sectorIndex; k + 1 < totalSectorCount; k++) {
			int currFileSectorIndex = sectorOffsetList.backStore[k + 1];
			// The run stops at the first gap in the file or once MAX_CACHE_SECTOR_COUNT sectors
			// beyond sectorIndex have been added.
			if (lastFileSectorIndex + SECTOR_SIZE == currFileSectorIndex 
					&& (MAX_CACHE_SECTOR_COUNT > (k - sectorIndex))) {
				lastFileSectorIndex = currFileSectorIndex;
				actualFileSectorIndex = k + 1; 
			} else {
				break;
			}
		}
		
		return actualFileSectorIndex;
	}
}
