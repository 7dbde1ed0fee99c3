/*
 * Parses a compound (structured storage) file through the calling thread's random access file and
 * returns a tree of TFStorageEntry and TFStreamEntry nodes, or null on any failure. readFileSystem
 * validates the 512-byte header, then runs the steps in a fixed order, because each one reads
 * state the previous one left in fields. parseFileAllocationTable fills FATEntryIndexList from the
 * header and DIF sectors. parseDirectorySector follows FAT chains to read the directory and sets
 * rootEntry, whose stream parseMiniFAT maps to mini-sector offsets. buildEntryTree then turns
 * every stream's sector chain into a list of absolute file offsets for a VirtualStream.
 */
package com.tf.fastole2;

import com.tf.base.Debug;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.collection.IntArrayList;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.poi.hpsf.ClassID;

/**
 * <p>Reads a compound (structured storage) file and builds its entry tree.</p>
 */
public final class FileSystemReader {
	
    /**
     * Filled from the first 512 bytes before any other step; every later step takes its sector and
     * mini-sector sizes from its shift fields.
     */
    private StructuredStorageHeader header;
	/**
	 * Set by parseDirectorySector from the type 5 entry; parseMiniFAT and buildEntryTree
	 * dereference it.
	 */
	private StructuredStorageDirectoryEntry rootEntry;
	/**
	 * Borrowed from the current thread's PerThreadData entry; this reader never closes it.
	 */
	private RandomAccessFile raf  = null;
		
	/**
	 * Whole FAT, one int per sector: the value at index n is the sector following n in its chain,
	 * and -2 ends a chain.
	 */
	private IntArrayList FATEntryIndexList;
	/**
	 * Mini FAT in the same form, indexed by mini-sector number.
	 */
	private IntArrayList miniFATEntryIndexList;	//FAT and mini-FAT sector chains.
	
	/**
	 * Indexed by mini-sector number; each value is the absolute file offset of that 64-byte mini
	 * sector.
	 */
	private IntArrayList miniFATEntryOffsetList;	//File offsets of the mini-stream sectors.
    
	
    /**
     * Package-private; all state is set up by readFileSystem.
     */
    FileSystemReader() {
    }
    
    
    /**
     * <p>parse an Object Linking and Embedding file.
     * @param threadData per thread data providing the random access file
     * @return root storage entry, or null if parsing failed
     */
    final TFStorageEntry readFileSystem(PerThreadData threadData) {
        // Catches every Throwable, including the RuntimeExceptions thrown by the validation and
        // index checks, and reports it as a null return.
        try {
            TimeMeasure measure = null;
            if (Debug.isDebug()) {
                measure = new TimeMeasure("FileSystemReader/readFileSystem");
                measure.startOrResume();
            }
            
            long startTime = System.currentTimeMillis();
            
            // The timer starts before this call, so the debug time includes opening the file if
            // this thread has no entry yet.
            raf = threadData.getEntryForThread().raf;
            
            if (Debug.isDebug()) {
                long endTime = System.currentTimeMillis() - startTime;
                Debug.println("[FileSystemReader] open random access file: " + endTime + " ms");
            }
            
            int totalSize = (int) raf.length();
            
            if (Debug.isDebug()) {
                Debug.println("[FileSystemReader] File size: " + totalSize + " Bytes");
            }
            
            // The header read below needs a full 512 bytes.
            if (totalSize < 0x200) {
                throw new RuntimeException("The current compound file is too small!!");
            }
                        
            byte[] byteBuffer = new byte[0x200];
            CompoundBinaryUtil.readBytes(raf, 0, byteBuffer, 0, byteBuffer.length);

            header = new StructuredStorageHeader();

            //read 0, signature. the value expected is "0xD0CF11E0A1B11AE1".
            long sign = CompoundBinaryUtil.getLong(byteBuffer, 0);
            
            // The first 8 bytes are read as one long and compared numerically with the constant.
            if (sign != -2226271756974174256L) {
                throw new IllegalStateException("Invalid header signature; read " +
                                sign + ", expected " + -2226271756974174256L);
            }

            //read 28, byte order. the value is "0xFFFE"
            int byteOrder = CompoundBinaryUtil.getUShort(byteBuffer, 0x1C);
            
            // Only this value is accepted, since all fields are read with CompoundBinaryUtil's
            // fixed byte order.
            if (byteOrder != 0xFFFE) {
                throw new IllegalStateException("OleFileSystem doesn't support the current byte ordering!!"); 
            }
            
            //read 30, sector shift. The expected value is 0xC (4KB) or 0x9 (512B).
            int sectorShift = CompoundBinaryUtil.getUShort(byteBuffer, 0x1E);
            
            // 9 gives 512-byte sectors and 12 gives 4096-byte sectors; every size and offset below
            // is derived from 1 << sectorShift.
            if (sectorShift != 0xC && sectorShift != 0x09) {
                throw new IllegalStateException("The sector shift field has invalid value!!"); 
            }
            
            //read 32, mini sector shift. The expected size is 64B.
            int miniSectorShift = CompoundBinaryUtil.getUShort(byteBuffer, 0x20);

            // 64-byte mini sectors, so parseMiniFAT puts 8 of them in a 512-byte sector and 64 in
            // a 4096-byte one.
            if (miniSectorShift != 0x06) {
                throw new IllegalStateException("The mini-sector shift field has invalid value!!");
            }
            
            
			header.clsId = new ClassID(byteBuffer, 0x08);			
			header.minorVersion = CompoundBinaryUtil.getUShort(byteBuffer, 0x18);
			header.majorVersion = CompoundBinaryUtil.getUShort(byteBuffer, 0x1A);

			header.byteOrder = byteOrder;
			header.sectorShift = sectorShift;
			header.miniSectorShift = miniSectorShift;
									
            header.fatChainSectorCount = CompoundBinaryUtil.getInt(byteBuffer, 0x2C);
            header.directoryEntryCount = CompoundBinaryUtil.getInt(byteBuffer, 0x28);
            header.directoryEntryChainFirstSectorIndex = CompoundBinaryUtil.getInt(byteBuffer, 0x30);

            // Cutoff used by buildEntryTree: streams strictly smaller than this live in the mini
            // stream.
            header.miniFatStreamMaximumSize = CompoundBinaryUtil.getInt(byteBuffer, 0x38);
            header.miniFatChainFirstSectorIndex = CompoundBinaryUtil.getInt(byteBuffer, 0x3C); 
            header.miniFatChainSectorCount = CompoundBinaryUtil.getInt(byteBuffer, 0x40);
            
            header.difChainFirstSectorIndex = CompoundBinaryUtil.getInt(byteBuffer, 0x44);
            header.difChainSectorCount = CompoundBinaryUtil.getInt(byteBuffer, 0x48);
            header.fatSectorIndice = StructuredStorageHeader.parseFatSectorIndice(byteBuffer);
            
            if (Debug.isDebug()) {
                Debug.println("[FileSystemReader] Sector Size: " + (1 << header.sectorShift));
            }
            
            // At least the header sector plus two more, e.g. 1536 bytes for 512-byte sectors or
            // 12288 for 4096-byte sectors.
            if (totalSize < 3*(1 << header.sectorShift)) {
                throw new RuntimeException("The current compound file is too small!!");
            }
            
            // Created fresh per call so that a second readFileSystem does not append to earlier
            // tables.
            FATEntryIndexList = new IntArrayList(5);
            miniFATEntryIndexList = new IntArrayList(5);
            miniFATEntryOffsetList = new IntArrayList(5);
            
            if (Debug.isDebug()) {
                long endTime = System.currentTimeMillis() - startTime;
                Debug.println("[FileSystemReader] initialize reader: " + endTime + " ms");
            }
                        
            // Must run first: directory and mini-FAT chains are followed through
            // FATEntryIndexList.
            parseFileAllocationTable();
            
            if (Debug.isDebug()) {
                long endTime = System.currentTimeMillis() - startTime;
                Debug.println("[FileSystemReader] parse FAT(include DIF): " + endTime + " ms");
            }
            
            parseDirectorySector();
            if (Debug.isDebug()) {
                long endTime = System.currentTimeMillis() - startTime;
                Debug.println("[FileSystemReader] parse Directory Sector: " + endTime + " ms");
            }
            
            // Needs rootEntry, which parseDirectorySector sets.
            parseMiniFAT();
            if (Debug.isDebug()) {
                long endTime = System.currentTimeMillis() - startTime;
                Debug.println("[FileSystemReader] parse mini-FAT: " + endTime + " ms");
            }
            
            // The root wrapper has no parent; the whole tree hangs below it.
            TFStorageEntry ssRoot = new TFStorageEntry(rootEntry, null);
            
            buildEntryTree(threadData, rootEntry, ssRoot);
            
            if (Debug.isDebug()) {
                long endTime = System.currentTimeMillis() - startTime;
                Debug.println("[FileSystemReader] create Entries: " + endTime + " ms");
            }
            
            //Needless resources release.
            FATEntryIndexList = null;
            // The streams already hold their own offset lists, so the tables are no longer needed.
            miniFATEntryIndexList = null;
            miniFATEntryOffsetList = null;
            
            if (Debug.isDebug()) {
				// measure is non-null only because Debug.isDebug() was also true when it was
				// created.
				measure.stop();
			}
			            
            return ssRoot;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * <p>parse file allocation table.
     * Initialize the following fields: FAT table
     */
    private void parseFileAllocationTable() {
        // blockCount is the number of FAT sectors, and fatChainCount is the number of DIF sectors
        // that may hold the indices the header cannot.
        int blockCount = header.fatChainSectorCount;
        int[] bblocks = header.fatSectorIndice;

        int fatChainCount = header.difChainSectorCount;
        
        // A file with no FAT sector cannot have any chain, so it is rejected.
        if (blockCount <= 0) {
            throw new RuntimeException("Illegal block count; minimum count is 1, got " +
                            blockCount + " instead");
        }
        
        IntArrayList indexList = new IntArrayList(127);
        // The header array may hold more slots than are used, so only the first blockCount of them
        // are taken.
        int count = Math.min(blockCount, bblocks.length);
        
        int idx = 0;
        for (int ii = 0; ii < count; ++ii) {
            indexList.add(bblocks[ii]);
            idx++;
        }
        
        // check extended blocks
        if (idx < blockCount) {
            // we need some extended blocks
            int chainIndex = header.difChainFirstSectorIndex;
            // A negative DIF start means no DIF sectors, yet indices are still missing.
            if (chainIndex < 0) {
            	throw new RuntimeException(
                "FAT count exceeds limit, yet DIF index indicates no valid entries");
            }
            
            int bytesPerIntegers = 4;
            int bytesPerSector = (1 << header.sectorShift);
            // The last int of each DIF sector links to the next DIF sector, so 512-byte sectors
            // carry 127 FAT indices with the link at offset 508, and 4096-byte sectors carry 1023
            // with the link at 4092.
            int nextFATChainOffset = bytesPerSector - bytesPerIntegers;
            int longsPerBlock = (bytesPerSector / bytesPerIntegers) - 1;
            
            byte[] blockDataSrc = new byte [bytesPerSector];
            int offset;
            for (int ii = 0; ii < fatChainCount; ii++) {
                // Reads only what is still missing, e.g. blockCount 300 with 109 from the header
                // takes 127 from the first DIF sector and 64 from the second.
                int blocksToRead = Math.min(blockCount - idx, longsPerBlock);
                offset = calculateOffset(chainIndex);
                CompoundBinaryUtil.readBytes(raf, offset, blockDataSrc, 0, blockDataSrc.length);

                //Grow the list capacity.
                indexList.ensureCapacity(indexList.size+blocksToRead);

                offset = 0;
                for (int jj = 0; jj < blocksToRead; ++jj) {
                    indexList.add(CompoundBinaryUtil.getInt(blockDataSrc, offset));
                    idx++;
                    offset += bytesPerIntegers;
                }
                chainIndex = CompoundBinaryUtil.getInt(blockDataSrc, nextFATChainOffset);
                // -2 marks the end of the chain
                if (chainIndex == -2) {
                    break;
                }
            }
        }
        
        // Fails when the DIF chain ends or runs out of sectors before every FAT sector index has
        // been found.
        if (idx != blockCount) {
           throw new RuntimeException("Could not find all blocks");
        }
        
        // Each FAT sector's ints are appended in chain order, so FAT entry n comes from sector n /
        // (sectorSize / 4).
        setEntryIndexList(indexList, FATEntryIndexList);
    } 
    
    
    /**
     * <p>parse directory sector.
     * initialize the following field: list of directory entry data object
     * @throws IOException 
     */
    private void parseDirectorySector() throws IOException {
        // The directory is an ordinary FAT chain starting at the sector named in the header.
        IntArrayList indexList = getSectorIndexList(
            header.directoryEntryChainFirstSectorIndex, FATEntryIndexList);
        List<StructuredStorageDirectoryEntry> entries = new ArrayList<StructuredStorageDirectoryEntry>();
        
        int start = 0;
        int end = indexList.size;
        int entrySize;

        // Despite its name, this is entries per sector: 4 for 512-byte sectors and 32 for
        // 4096-byte ones.
        entrySize = (1 << header.sectorShift) / 128;
        int sid = 0;
        int offset;
        for (int ii = start; ii < end; ii++) {
            
            offset = calculateOffset(indexList.backStore[ii]);
            for (int jj = 0; jj < entrySize; jj++) {
                
                byte[] dirBlock = new byte[128];
                
                CompoundBinaryUtil.readBytes(raf, offset, dirBlock, 0, dirBlock.length);
                
                StructuredStorageDirectoryEntry data = new StructuredStorageDirectoryEntry();

                data.readDirectoryEntry(dirBlock);

                // Type 5 falls through so the root is also added; other types get a null
                // placeholder, which keeps list positions equal to the entry numbers used by child
                // and sibling indices.
                switch (data.type) {
                    case 5:
                        rootEntry = data;
                    case 1:
                    case 2:
                         entries.add(data);
                         break;
                    default: 
                        entries.add(null);
                        break;
                }
                
                //go next block.
                offset += 128;

                // Debug output only; the label has no effect on parsing.
                if (Debug.isDebug()) {
                    String str = null;
                    switch (data.type) {
                        case 5:
                            str = "Root";
                            break;
                        case 1:
                            str = "Directory";
                            break;
                        case 2:
                            str = "Stream";
                            break;
                        case 4:
                            str = "Property";
                            break;
                        case 3:
                            str = "Lockbytes";
                            break;
                        case 0:
                            str = "Invalid";
                            break;
                    }
                    
                    // sid counts every 128-byte slot, including the ones stored as null.
                    Debug.println("[FileSystemReader] SID: " + (sid++) 
                    		+ ", Type: " + str + ", Name: " + data.name 
							+ ", Size: " + data.size + ", Color: "
							+ ((data.colorFlag == 0) ? "Red" 
							: (data.colorFlag == 1) ? "Black" : "Ignore")
							+ ", ClsID: " + data.clsId.toString());
                }
            }
        }

        // If no type 5 entry was found, rootEntry is null and this call throws, which
        // readFileSystem turns into a null result.
        buildDirectoryTree(entries, rootEntry);
    }
    
    
    /**
     * <p>build directory tree.
     * The child entries of the given directory are stored as a binary tree
     * rooted at the child entry; every entry reachable through the sibling
     * indices is added as a child of the given directory.
     *
     * @param entries entries denotes the entries in storage
     * @param current current Storage entry information
     */
    private void buildDirectoryTree(List<StructuredStorageDirectoryEntry> entries, StructuredStorageDirectoryEntry current) {
        // A single visited array is shared across the whole recursion, so an entry reached twice
        // anywhere in the tree raises an exception instead of looping.
        buildDirectoryTree(entries, current, new boolean[entries.size()]);
    }
    
    
    /**
     * Walks the sibling tree under current with an explicit stack and adds entries in pop order,
     * not name order: with child C, left L and right R, the order is C, R, L. A storage entry is
     * expanded recursively as soon as it is popped.
     */
    private void buildDirectoryTree(List<StructuredStorageDirectoryEntry> entries, StructuredStorageDirectoryEntry current, boolean[] visited) {
        int index = current.childIndex;
        if (index == -1) {
            return;
        }

        Stack<StructuredStorageDirectoryEntry> paths = new Stack<StructuredStorageDirectoryEntry>();
        paths.push(getDirectoryEntry(entries, index, visited));
        
        while (!paths.empty()) {
            StructuredStorageDirectoryEntry entry = paths.pop();
            current.addChild(entry);

            if (entry.type == 1) {
                buildDirectoryTree(entries, entry, visited);
            }

            //left
            index = entry.leftSiblingIndex;
            if (index != -1) {
                paths.push(getDirectoryEntry(entries, index, visited));
            }

            //right
            index = entry.rightSiblingIndex;
            if (index != -1) {
                paths.push(getDirectoryEntry(entries, index, visited));
            }
        }
    }    
    
    
    /**
     * Rejects indices that are out of range, point to a null placeholder, or were already used,
     * then marks the index as used.
     */
    private static StructuredStorageDirectoryEntry getDirectoryEntry(List<StructuredStorageDirectoryEntry> entries, int index, boolean[] visited) {
        checkIndex(index, entries.size());
        StructuredStorageDirectoryEntry entry = entries.get(index);
        if (visited[index] || entry == null) {
            throw new RuntimeException("Invalid directory entry index: " + index);
        }
        visited[index] = true;
        return entry;
    }
    
    
    /**
     * Returns the index so that it can be used inline as an array subscript.
     */
    private static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new RuntimeException("Sector index out of range: " + index);
        }
        return index;
    }
    
    
    /**
     * <p>parse mini file allocation table.
     * Initialize the following fields: mini FAT table, mini data offsets.
     */
    private void parseMiniFAT() throws IOException {
        
        // The root entry's stream is the container of the mini stream, stored in regular sectors.
        IntArrayList indexList = getSectorIndexList(
            rootEntry.startSectorIndex, FATEntryIndexList);
        
        int miniSectorSize = 1 << header.miniSectorShift;
        
        // Number of mini sectors per regular sector: 512 / 64 = 8.
        int count = (1 << header.sectorShift) / miniSectorSize;
                    
        int offset = 0;
        int size = indexList.size;
        
        // Mini sector k lands in container sector k / count at byte (k % count) * 64; e.g. for
        // container sectors [10, 11] and 512-byte sectors, mini sector 9 is at 512 + 11 * 512 + 64
        // = 6208.
        for (int ii = 0; ii < size; ii++) {
            offset = calculateOffset(indexList.backStore[ii]);
            for (int jj = 0; jj < count; jj++) {
                miniFATEntryOffsetList.add(offset);
                offset += miniSectorSize;
            }
        }
        
        // The mini FAT itself lives in regular sectors and is read like the FAT.
        indexList = getSectorIndexList(
            header.miniFatChainFirstSectorIndex, FATEntryIndexList);
        
        setEntryIndexList(indexList, miniFATEntryIndexList);
    }
    
    
    /**
     * <p>given a block allocation table and the index of a block, return
     * the ordered list of indices for the entire chain
     * @param startIndex the starting block index.
     * @param sat the allocation table
     * @return a list of chained Indices which value is ordered sequence.
     */
    private static IntArrayList getSectorIndexList(int startIndex, IntArrayList sat) {
        // A start of -2 gives an empty list; an empty table also gives an empty list.
        IntArrayList indices = new IntArrayList(5);
        int currentIndex = startIndex;
        // A chain can never be longer than the table has entries, which bounds the loop.
        int limit = sat.size;
        int offset = 0;

        // -2 marks the end of the chain
        while(offset < limit && currentIndex != -2) {
            // we have a valid block index
            if (indices.size > 0) {
                // A linear scan over the chain so far, which turns a cyclic chain into an
                // exception.
                boolean detectedDuplication = false;
                if (indices.size > 0) {
                    for (int ii = 0; ii < indices.size; ii++) {
                        if (indices.backStore[ii] == currentIndex) {
                            detectedDuplication = true;
                            break;
                        }
                    }
                }
                
                if (detectedDuplication) {
                    throw new RuntimeException("cann't insert a duplicate sector index");
                }
            }
            
            indices.add(currentIndex);
            // checkIndex rejects any negative value other than the -2 end marker, such as a
            // free-sector marker inside a chain.
            currentIndex = sat.backStore[checkIndex(currentIndex, sat.size)];
            ++offset;
        }
        return indices;
    }
    
    
    /**
     * <p>set the entry list from the specified sector index list and entry list.
     * @param sectorIndexList sector index list
     * @param entryIndexList entry index list
     */
    private void setEntryIndexList(IntArrayList sectorIndexList, IntArrayList entryIndexList) {
    	// With 4-byte ints, a 512-byte sector gives 128 table entries and a 4096-byte one gives
    	// 1024.
    	int bytesPerIntegers = 4;
        int bytesPerSector = (1 << header.sectorShift);
        int longsPerSector = bytesPerSector / bytesPerIntegers;
		 
        int offset;
        int size = sectorIndexList.size;
        int jj;
		byte[] block = new byte[bytesPerSector];
        
        for (int ii = 0; ii < size; ii++) {
			offset = calculateOffset(sectorIndexList.backStore[ii]);
			CompoundBinaryUtil.readBytes(raf, offset, block, 0, block.length);
			//Change array size.
			entryIndexList.ensureCapacity(entryIndexList.size + longsPerSector);
			
			offset = 0;
			for (jj = 0; jj < longsPerSector; ++jj) {
				entryIndexList.add(CompoundBinaryUtil.getInt(block, offset));
                offset += bytesPerIntegers;
			}
        }
    }
	
	
	/**
	 * <p>build entry tree.
	 * The children of the specified directory object are
	 * converted to a tree whose nodes are represented by TFEntry objects.
	 * 
	 * @param threadData per thread data
	 * @param dirEntry directory object
	 * @param parentEntry parent storage entry
	 */
	private void buildEntryTree(PerThreadData threadData, StructuredStorageDirectoryEntry dirEntry, TFStorageEntry parentEntry) {
		// Children come in the order buildDirectoryTree added them.
		List<StructuredStorageDirectoryEntry> children = dirEntry.children;
		
		//for all child entries.
		for (int ii = 0, size = children.size(); ii < size; ii++) {
			StructuredStorageDirectoryEntry current = children.get(ii);
			
			TFEntry entry;
			//if current entry is directory(Storage).
			if (current.type == 1) {
				entry = new TFStorageEntry(current, parentEntry);
				buildEntryTree(threadData, current, (TFStorageEntry)entry);
				
			} else {
				IntArrayList streamDataIndexList = new IntArrayList(5);
				
				int sectorIndex = current.startSectorIndex;
				int streamSize = current.size;
				
				int sectorShift;
				int streamSectorCount;
				// Mini Stream
				if (streamSize < header.miniFatStreamMaximumSize) {
					// Despite its name, this holds the sector size in bytes, and that is what
					// VirtualStream receives.
					sectorShift = (1 << header.miniSectorShift); //64 bytes
		            // Rounds up, e.g. 100 bytes need 100 / 64 = 1 plus 1 for the remainder, so 2
		            // mini sectors.
		            streamSectorCount = streamSize / sectorShift + 
		                                  ((streamSize % sectorShift == 0) ? 0 : 1);

		            for (int i = 0; i < streamSectorCount; ++i) {
		            	// A chain that ends early leaves fewer offsets than the size requires; no
		            	// error is raised.
		            	if (sectorIndex == -2) {
		            		 break;
		            	}
		            	
		            	// The offset comes from the mini-stream map, and the next mini sector
		            	// comes from the mini FAT; both lookups are range-checked.
		            	streamDataIndexList.add(miniFATEntryOffsetList.backStore[checkIndex(sectorIndex, miniFATEntryOffsetList.size)]); 
		            	sectorIndex = miniFATEntryIndexList.backStore[checkIndex(sectorIndex, miniFATEntryIndexList.size)];
		            }
					
				} else {
					sectorShift = (1 << header.sectorShift);
		            streamSectorCount = streamSize / sectorShift + 
		                                  ((streamSize % sectorShift == 0) ? 0 : 1);
		           
		            for (int i = 0; i < streamSectorCount; ++i) {
		                if (sectorIndex == -2) {
		                    break;
		                }
		                // The index is range-checked against the FAT before it is turned into an
		                // offset and then used to look up the next sector.
		                streamDataIndexList.add(calculateOffset(checkIndex(sectorIndex, FATEntryIndexList.size)));
		                sectorIndex = FATEntryIndexList.backStore[sectorIndex];
		            }
				}
				
				
				// Trims the backing array so that its length equals the number of offsets
				// collected.
				if (streamDataIndexList.backStore.length > streamDataIndexList.size) {
					int[] store = new int[streamDataIndexList.size];
					System.arraycopy(streamDataIndexList.backStore, 0, store, 0, store.length);
					streamDataIndexList.backStore = store;
				}
				
				VirtualStream virtualStream = new VirtualStream(threadData, sectorShift, 
						 streamDataIndexList, 2, 
						 current.name, streamSize);
				TFRoBinary bi = new TFRoBinary(virtualStream);
				entry = new TFStreamEntry(current, parentEntry, bi);
			}
		
			// Storage and stream entries are both attached in the same child order.
			parentEntry.addChildEntry(entry);
		}
	}
    
    
    /**
     * Returns the file offset of the given sector; the header occupies the first sector.
     * 
     * @param blockIndex sector index
     * @return file offset of the sector
     */
    private int calculateOffset(int blockIndex) {
   		// Sector n starts after a header that takes one full sector, e.g. with 512-byte sectors,
   		// sector 0 is at 512 and sector 3 at 2048.
   		int sectorShift = 1 << header.sectorShift;
        return sectorShift + (blockIndex * sectorShift);
    }
}
