package com.tf.fastole2;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hpsf.ClassID;

/**
 * The tree links are held as indices into the directory array, and children holds the same links
 * as objects.
 */
public final class StructuredStorageDirectoryEntry {
	
	// Properties
	/** 섹터 영역 중 이 엔트리가 저장된 섹터의 인덱스 */
	int index;
	
	/** directory의 이름 */
	String name;
	
	/** 디렉터리 엔트리의 종류 */
	byte type;
	
	/** 디렉터리의 색상 플래그 */
	byte colorFlag;
	
	/** 왼쪽 형제 디렉터리의 인덱스 */
	int leftSiblingIndex;
	
	/** 오른쪽 형제 디렉터리의 인덱스 */
	int rightSiblingIndex;
	
	/** 자식 디렉터리의 인덱스 */
	int childIndex;
	
	/** CLSID */
	ClassID clsId ;
	
	/** 스트림이 시작된 섹터의 인덱스 */
	int startSectorIndex;
	
	/** 스트림의 크기 */
	int size;

	// Tree relation map
	/** Child Directory Entries of this directory entry in tree structure */
	List<StructuredStorageDirectoryEntry> children = new ArrayList<StructuredStorageDirectoryEntry>();

	/**
	 * Expects one directory record with at least 124 bytes; the name is UTF-16 at offset 0 and its
	 * byte length, with the terminator, is at offset 64.
	 */
	public final void readDirectoryEntry(byte[] bytes) {
		// name
		int count = CompoundBinaryUtil.getShort(bytes, 64) / 2 - 1;
		// A length of 0 or 2 leaves only the terminator or less, which gives an empty name.
		if (count <= 0){
			name = "";
		} else{
			char[] cArr = new char[count];
			int offset = 0;
			for (int i=0; i<count; i++){
				cArr[i] = (char)CompoundBinaryUtil.getShort(bytes, offset);
				offset += 2;
			}
			// The count leaves out the terminator; a length field of 10 gives 10/2-1 = 4
			// characters.
			name = new String(cArr, 0, count);
		}
		// Set type and color flag
		type = bytes[66];
		colorFlag = bytes[67];
		// Set Left, Right and Child sibling
		leftSiblingIndex = CompoundBinaryUtil.getInt(bytes, 68);
		rightSiblingIndex = CompoundBinaryUtil.getInt(bytes, 72);
		childIndex = CompoundBinaryUtil.getInt(bytes, 76);
		// ClassID for Storage
		clsId = new ClassID(bytes, 80);
		// Start Sector Index - for Stream only
		startSectorIndex = CompoundBinaryUtil.getInt(bytes, 116);
		// Size
		size = CompoundBinaryUtil.getInt(bytes, 120);
	}

	/**
	 * 주어진 directory entry를 이 directory entry의 child로 추가한다.
	 * @param child Tree의 child로 추가될 directory entry
	 */
	public final void addChild(StructuredStorageDirectoryEntry child) {
		children.add(child);
	}
}
