package com.tf.fastole2;

import java.util.Arrays;
import java.util.List;

/**
 * <p>Helpers for writing the directory structure of a compound file.</p>
 */
public final class FileSystemWriter {

	FileSystemWriter() {
	}
	
	/**
	 * <p>
	 * (recursive) Flattens the entry tree into a list, assigning each entry its index.
	 * </p>
	 * 
	 * @param content
	 * @param node
	 */
	void convertTreeToArray(List<TFEntry> content, TFEntry node) {
		StructuredStorageDirectoryEntry nodeDirEntry = node.getDirectoryEntry();
		// An entry's index is its position in the flattened list, assigned in preorder with the
		// parent before its children; convertBinarySearchTree later links siblings by these
		// indices.
		nodeDirEntry.index = content.size();
		
		content.add(node);
		if (node instanceof TFStorageEntry) {
			TFStorageEntry parent = (TFStorageEntry) node;
			
			String[] childKeys = parent.getEntryNames();
			for (String key : childKeys) {
				TFEntry child = (TFEntry) parent.getEntry(key);
				convertTreeToArray(content, child);
			}
		}
	}
	
	/**
	 * The sorted children are laid out as a degenerate tree. The middle child is the directory's
	 * child entry, the lower half hangs off it as a left-only chain and the upper half as a
	 * right-only chain, so each sibling link still moves in sort order. Entries need their indices
	 * assigned first.
	 */
	static void convertBinarySearchTree(TFStorageEntry storageEntry) {
		StructuredStorageDirectoryEntry dirEntry = storageEntry.getDirectoryEntry();
		List<StructuredStorageDirectoryEntry> children = dirEntry.children;

		if (children.size() > 0) {
			StructuredStorageDirectoryEntry[] childArray = children.toArray(new StructuredStorageDirectoryEntry[0]);
			Arrays.sort(childArray, new DirectoryEntryComparator());
			
			int mid = childArray.length / 2;
			
			dirEntry.childIndex = childArray[mid].index;

			
			/* ===== left side ===== */
			//first element.
			childArray[0].leftSiblingIndex = -1;
			childArray[0].rightSiblingIndex = -1;
			
			//Right sibling index is always -1 here, because this builds a left-only branch.
			for (int ii = 1; ii < mid; ii++) {
				childArray[ii].leftSiblingIndex = childArray[ii-1].index;
				childArray[ii].rightSiblingIndex = -1;
			}
			
			//middle element, which is pointed from root node.
			if (mid != 0)
				childArray[mid].leftSiblingIndex = childArray[mid-1].index;
			
			
			/* ===== right side ===== */
			if (mid != (childArray.length-1)) {
				childArray[mid].rightSiblingIndex = childArray[mid+1].index;

				for (int ii = mid+1; ii < childArray.length-1; ii++) {
					childArray[ii].leftSiblingIndex = -1;
					childArray[ii].rightSiblingIndex = childArray[ii+1].index;
				}
				
				//Last element.
				childArray[childArray.length-1].leftSiblingIndex = -1;
				childArray[childArray.length-1].rightSiblingIndex = -1;
			} else
				childArray[mid].rightSiblingIndex = -1;
			
		}
	}

}
