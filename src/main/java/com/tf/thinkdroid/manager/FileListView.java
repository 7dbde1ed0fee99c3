package com.tf.thinkdroid.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.IFileSystemView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The base of the manager's file lists: a list of the files of the current directory of one
 * storage. An empty view, put beside the list in its parent, stands in for the list while the
 * directory has no files. The storage is reached through the {@link IFileSystemView} that the
 * subclass makes; the listing comes back to the subclass, which fills the list with
 * {@link #addItem(FileListItem)}.
 */
public abstract class FileListView extends ListView implements
		AdapterView.OnItemClickListener {

	/** Sort codes, in the order of the sort dialog's rows. */
	public static final int SORT_BY_NAME = 0;
	public static final int SORT_BY_DATE = 1;
	public static final int SORT_BY_SIZE = 2;
	public static final int SORT_BY_TYPE = 3;

	/** The root directory of the storage. */
	public IFile ROOT_DIR;

	/** The directory shown. */
	public IFile currentDir;

	/** The storage. */
	protected IFileSystemView fsv;

	/** The list of the rows: this view. */
	protected AbsListView listView;

	/** Shown instead of the list when the directory is empty. */
	public View emptyView;

	/** The icons of the file types. */
	public final IconMap iconMap;

	private ListArrayAdapter<FileListItem> adapter;

	private FileListItem currentItem;

	/**
	 * -1 until initialize or sort sets it; getCurrentSortBy then falls back to getSortBy.
	 */
	private int currentSortBy = -1;

	public FileListView(Context context) {
		super(context);
		listView = this;
		iconMap = new IconMap(context);
		// Inflated without a parent; attachEmptyView later places it next to the list.
		emptyView = LayoutInflater.from(context).inflate(R.layout.list_empty, null);
		emptyView.setVisibility(View.GONE);
		// A colour hint of 0 is transparent, so the background shows through while scrolling.
		setCacheColorHint(0);
		setFastScrollEnabled(true);
		setItemsCanFocus(false);
		setOnItemClickListener(this);
	}

	/**
	 * Puts the empty view beside the list in the list's parent, where it can stand in for it.
	 */
	private void attachEmptyView() {
		ViewParent parent = getParent();
		// Added only once, and only to a ViewGroup parent. It goes right after the list, so it can
		// fill the list's place while the list is gone.
		if (emptyView.getParent() == null && parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			group.addView(emptyView, group.indexOfChild(this) + 1, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The parent is not changed while it is attaching its children.
		post(new Runnable() {
			public void run() {
				attachEmptyView();
			}
		});
	}

	protected final String getString(int resId) {
		return getContext().getString(resId);
	}

	/**
	 * Builds the list and shows {@code startDir}, or the root directory when it is null.
	 *
	 * @param startDir the first directory to show.
	 */
	public void initialize(IFile startDir) {
		// The root and the storage must come first, because changeDirectory below lists through
		// fsv.
		ROOT_DIR = createRootDir();
		fsv = createFileSystemView();

		adapter = createFileListAdapter();
		// Set before listing, because a listing may finish at once and call addItem.
		setAdapter(adapter);
		attachEmptyView();

		// Read once here; sort(int) changes it afterwards.
		currentSortBy = getSortBy();

		if (startDir == null) {
			startDir = ROOT_DIR;
		}
		// When createRootDir returns null, nothing is listed until changeDirectory is called.
		if (startDir != null) {
			changeDirectory(startDir);
		}
	}

	/**
	 * Makes {@code dir} the current directory and lists it.
	 */
	public void changeDirectory(IFile dir) {
		currentDir = dir;
		// The current item belonged to the old directory's rows.
		currentItem = null;
		listFiles(dir, getFileFilter());
	}

	/**
	 * Lists {@code dir} through the file system view; the result comes back to the listener of
	 * the view.
	 */
	public void listFiles(IFile dir, IFileFilter filter) {
		fsv.listFiles(dir, filter);
	}

	@SuppressWarnings("unchecked")
	protected ListArrayAdapter<FileListItem> createFileListAdapter() {
		return new FileListAdapter(getContext());
	}

	/**
	 * @return a new row of the kind this list shows.
	 */
	public FileListItem createFileListItem() {
		return new FileListItem();
	}

	protected abstract IFileSystemView createFileSystemView();

	protected abstract IFile createRootDir();

	protected abstract IFileFilter getFileFilter();

	/**
	 * @return the sort code that the preferences hold for this list.
	 */
	protected abstract int getSortBy();

	public final IFileSystemView getFileSystemView() {
		return fsv;
	}

	/**
	 * @return the path of the current directory as the user sees it.
	 */
	public String getRelativeRootDir() {
		return currentDir == null ? null : currentDir.getPath();
	}

	/**
	 * Makes the row that goes up from {@code dir} to its parent.
	 */
	protected FileListItem createUpDirectoryItem(IFile dir) {
		FileListItem item = createFileListItem();
		// The row's file is the parent, so onFileItemClick enters it as it would enter any
		// directory.
		item.file = dir.getParentIFile();
		item.name = "..";
		item.description = "";
		item.icon = iconMap.getUpDirectoryIcon();
		item.upToDirectory = true;
		return item;
	}

	/**
	 * Makes the row of {@code file}: its name, its icon, and the date and size of a file.
	 */
	protected FileListItem createFileItem(IFile file) {
		FileListItem item = createFileListItem();
		item.file = file;
		item.name = file.getName();
		item.icon = iconMap.getIcon(file);
		item.description = getFileDescription(file);
		return item;
	}

	/**
	 * @return the second line of the row of {@code file}: its date, and the size of a file.
	 */
	public String getFileDescription(IFile file) {
		long modified = file.getLastModified();
		String date = "";
		// A zero or negative date shows no date, so a directory then has an empty second line.
		if (modified > 0) {
			Date d = new Date(modified);
			date = DateFormat.getDateFormat(getContext()).format(d) + " "
					+ DateFormat.getTimeFormat(getContext()).format(d);
		}
		if (file.isDirectory()) {
			return date;
		}
		String size = Formatter.formatFileSize(getContext(), file.getSize());
		// The comma appears only when there is both a date and a size.
		return date.length() > 0 ? date + ", " + size : size;
	}

	public final void addItem(FileListItem item) {
		// Adding a row to an empty list brings the list back in place of the empty view.
		if (emptyView.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(View.GONE);
			setVisibility(View.VISIBLE);
		}
		// Needs initialize to have run, since the adapter is only set there.
		adapter.add(item);
	}

	public final void removeItem(FileListItem item) {
		if (item == null) {
			return;
		}
		adapter.remove(item);
		// Forgotten with its row, so the current item never points at a removed row.
		if (item == currentItem) {
			currentItem = null;
		}
	}

	public void clear() {
		adapter.clear();
		currentItem = null;
	}

	/**
	 * @return the row of the file whose path is {@code path}, or null.
	 */
	public final FileListItem findItem(String path) {
		for (int i = 0; i < adapter.getCount(); i++) {
			FileListItem item = adapter.getItem(i);
			// The "../" row is skipped because its file is the parent, whose path could match.
			if (!item.upToDirectory && item.file != null && item.file.getPath().equals(path)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * @return whether a row other than "../" shows a file named {@code name}.
	 */
	public final boolean containsFile(String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			FileListItem item = adapter.getItem(i);
			// Names are compared case-sensitively.
			if (!item.upToDirectory && item.file != null && item.file.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts {@code file} into the list: an existing row of the same path is replaced, then the
	 * list is sorted again.
	 *
	 * @return the row of the file.
	 */
	public final FileListItem updateFile(IFile file) {
		FileListItem old = findItem(file.getPath());
		if (old != null) {
			adapter.remove(old);
		}
		FileListItem item = createFileItem(file);
		addItem(item);
		// addItem appends at the end, so the list is sorted again to put the row in its place.
		sort();
		return item;
	}

	public final FileListItem getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public ListArrayAdapter<FileListItem> getAdapter() {
		return adapter;
	}

	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @return the rows that are checked.
	 */
	public ArrayList<FileListItem> getSelectedItemList() {
		ArrayList<FileListItem> list = new ArrayList<FileListItem>();
		for (int i = 0; i < getCount(); i++) {
			FileListItem item = adapter.getItem(i);
			// The "../" row is never returned, even when checked.
			if (item.selected && !item.upToDirectory) {
				list.add(item);
			}
		}
		return list;
	}

	public FileListItem getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(FileListItem item) {
		currentItem = item;
	}

	/**
	 * Scrolls to the row of {@code item} and makes it the current item.
	 */
	public final void setSelection(FileListItem item) {
		if (item == null) {
			return;
		}
		// -1 when the item is not in the adapter; then neither the scroll position nor the current
		// item changes.
		int position = adapter.getPosition(item);
		if (position >= 0) {
			setSelection(position);
			currentItem = item;
		}
	}

	public final int getCurrentSortBy() {
		// Before initialize, getSortBy's value is returned without being stored.
		return currentSortBy < 0 ? getSortBy() : currentSortBy;
	}

	/**
	 * Sorts the rows again by the current sort code.
	 */
	public final void sort() {
		sort(getCurrentSortBy());
	}

	/**
	 * Sorts the rows by {@code sortBy}: directories come before files, and "../" stays first.
	 */
	public final void sort(int sortBy) {
		// A negative code, as when unset, sorts by name.
		if (sortBy < 0) {
			sortBy = SORT_BY_NAME;
		}
		currentSortBy = sortBy;
		// The code is kept even without an adapter, so a later sort() uses it.
		if (adapter == null) {
			return;
		}
		final int by = sortBy;
		adapter.sort(new Comparator<FileListItem>() {
			public int compare(FileListItem a, FileListItem b) {
				// The order is: "../" first, then directories before files, then the sort key,
				// with the name breaking ties.
				if (a.upToDirectory != b.upToDirectory) {
					return a.upToDirectory ? -1 : 1;
				}
				// A row without a file counts as a file.
				boolean aDir = a.file != null && a.file.isDirectory();
				boolean bDir = b.file != null && b.file.isDirectory();
				if (aDir != bDir) {
					return aDir ? -1 : 1;
				}
				int result = 0;
				switch (by) {
				case SORT_BY_DATE:
					// The newest first.
					result = compareLong(b.file.getLastModified(), a.file.getLastModified());
					break;
				case SORT_BY_SIZE:
					// Smallest first.
					result = compareLong(a.file.getSize(), b.file.getSize());
					break;
				case SORT_BY_TYPE:
					// The extension comes from the shown name and case is ignored, so "DOC" and
					// "doc" tie and the name decides.
					result = FileUtils.getExtension(a.name).compareToIgnoreCase(
							FileUtils.getExtension(b.name));
					break;
				// SORT_BY_NAME and unknown codes leave result at 0, so the name decides.
				default:
					break;
				}
				if (result == 0) {
					result = compareName(a.name, b.name);
				}
				return result;
			}
		});
	}

	private static int compareLong(long a, long b) {
		// Compares instead of subtracting, because casting a long difference to int can wrap:
		// sizes 4294967296 and 0 would give 0.
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	private static int compareName(String a, String b) {
		if (a == null) {
			// A null name sorts before any name.
			return b == null ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareToIgnoreCase(b);
	}

	/**
	 * Shows the empty view in place of the list.
	 */
	public void showEmptyView() {
		attachEmptyView();
		// The list is hidden only if the empty view is in the parent, so an unattached empty view
		// never leaves a blank.
		if (emptyView.getParent() != null) {
			setVisibility(View.GONE);
		}
		emptyView.setVisibility(View.VISIBLE);
	}

	public final void hideContextMenu() {
		// Stops a pending long press, so the context menu it would open does not appear.
		cancelLongPress();
	}

	/**
	 * Called when a row is clicked; a directory is entered.
	 */
	public void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileListItem item = getItem(position);
		// Set for any row. Entering a directory then clears it again through changeDirectory.
		currentItem = item;
		if (item.file != null && item.file.isDirectory()) {
			changeDirectory(item.file);
		}
	}

	public void onCheckBoxSelected(int position) {
	}

	public void onCheckBoxUnselected() {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Final, so subclasses override onFileItemClick instead.
		onFileItemClick(parent, view, position, id);
	}

	/**
	 * The icons of the file types, made once per list.
	 */
	public static final class IconMap {
		private final Context context;
		/**
		 * Keyed by resource id; each drawable is loaded from resources once per map.
		 */
		private final HashMap<Integer, Drawable> cache = new HashMap<Integer, Drawable>();

		IconMap(Context context) {
			this.context = context;
		}

		private Drawable get(int resId) {
			Drawable d = cache.get(resId);
			if (d == null) {
				d = context.getResources().getDrawable(resId);
				cache.put(resId, d);
			}
			// Each row gets its own copy, since rows change the alpha of their icon.
			return d.getConstantState().newDrawable();
		}

		public Drawable getUpDirectoryIcon() {
			return get(R.drawable.ic_folder_up_64);
		}

		/**
		 * @return the icon of the type of {@code file}.
		 */
		public Drawable getIcon(IFile file) {
			if (file.isDirectory()) {
				return get(R.drawable.ic_folder_64);
			}
			// Lower-cased in the English locale so that "DOC" becomes "doc" under any default
			// locale, including Turkish.
			String ext = FileUtils.getExtension(file.getName()).toLowerCase(Locale.ENGLISH);
			if (ProductUtils.isWriteExtension(ext)) {
				// Even if txt counts as a write extension, it still gets the text icon.
				return ext.equals("txt") ? get(R.drawable.ic_file_txt_64) : get(R.drawable.ic_file_doc_64);
			} else if (ProductUtils.isCalcExtension(ext)) {
				return get(R.drawable.ic_file_xls_64);
			} else if (ProductUtils.isShowExtension(ext)) {
				return get(R.drawable.ic_file_ppt_64);
			} else if (ext.equals("pdf")) {
				return get(R.drawable.ic_file_pdf_64);
			} else if (ext.equals("hwp")) {
				return get(R.drawable.ic_file_hwp_64);
			} else if (ext.equals("zip")) {
				return get(R.drawable.ic_file_zip_64);
			} else if (ext.equals("txt")) {
				// Reached only when txt is not a write extension.
				return get(R.drawable.ic_file_txt_64);
			}
			// Any other extension, or a name with none.
			return get(R.drawable.ic_file_etc_64);
		}
	}
}
