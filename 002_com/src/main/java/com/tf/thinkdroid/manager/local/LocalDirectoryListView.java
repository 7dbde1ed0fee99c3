/*
 * Lists local directories for choosing a folder, while still showing files of one office type in a
 * disabled state. Its adapter filters each added item by the office type given to the constructor
 * and enables only directory rows.
 */
package com.tf.thinkdroid.manager.local;

import android.content.Context;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.FileListAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;

public class LocalDirectoryListView extends LocalFileListView {

    /* Office type used to filter the listed files */
    int OFFICE_TYPE = 4;
    
    public LocalDirectoryListView(Context context, MessageHandler msgHandler, int officeType) {
		// Passes -1 to the parent and keeps the office type in OFFICE_TYPE, which the adapter
		// reads on every add.
		super(context, msgHandler, -1);
		OFFICE_TYPE = officeType;
	}
    
	@Override
	protected final ListArrayAdapter<FileListItem> createFileListAdapter()
	{
		// Replaces the parent's adapter so that filtering happens as items are added.
		return new DiectoryFileListAdapter(getContext());
	}

    final class DiectoryFileListAdapter extends FileListAdapter {

    	public DiectoryFileListAdapter(Context context) {
    		super(context);
    	}
    	
    	@Override
    	public final void add(Object object) {
    		FileListItem item = (FileListItem)object;
    		boolean isFilter;
    		String filtering = FileUtils.getExtension(item.file.getName());

    		// 2 keeps write documents, 1 calc and 3 show; any other value, including the initial
    		// 4, keeps every file. For example, with type 1 a file is added only if
    		// isCalcExtension accepts its extension.
    		switch(OFFICE_TYPE) {
            	case 2:
            		isFilter = ProductUtils.isWriteExtension(filtering);
            		break;
            	case 1:
            		isFilter = ProductUtils.isCalcExtension(filtering);
            		break;
            	case 3:
            		isFilter = ProductUtils.isShowExtension(filtering);
            		break;
            	default :
            		isFilter = true;
            		break;
            }
    		
    		// Directories are always added so the user can keep navigating.
    		if(isFilter || item.file.isDirectory()) {
    			super.add(item);
    		}
    	}
    	
    	@Override
    	public final boolean isEnabled(int position) {
    		// Files that passed the filter are shown but disabled, so only directory rows are
    		// enabled.
    		return getItem(position).file.isDirectory() == true ? true : false;
    	}
    }
    
}
