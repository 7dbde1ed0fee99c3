/*
 * Lists the files of the "webtop" online service and keeps a check-mark selection that drives the
 * hosting activity's top menu. The root directory comes from the logged-in SmbLogin's domain URL.
 * The file system view and the adapter are built here for the base class. Each finished listing
 * and each checkbox change calls back into TFOnlineActivity to refresh the menu. Selection is read
 * from each item's selected flag, not from the ListView's own checked state, and the Context must
 * be a TFOnlineActivity because several methods cast it.
 */
package com.tf.thinkdroid.manager.online.tf;

import android.content.Context;
import android.widget.ListView;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineRootFile;
import com.tf.thinkdroid.manager.online.OnlineFileListView;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.util.ArrayList;

public class TFOnlineFileListView2 extends OnlineFileListView {

  /**
   * The item most recently picked through a checkbox; its selected flag is cleared when another
   * item is picked, and it goes back to null on unselect.
   */
  private FileListItem selectedItem;

  public TFOnlineFileListView2(final Context context, MessageHandler handler) {
    super(context, handler);
  }

  /**
   * Flags the TFOnlineFileSystemView for refresh before delegating, so the directory change runs
   * with that flag set; fsv must be the view from createFileSystemView for the cast to hold.
   */
  public final void changeDirectory(final IFile dir) {
    ((TFOnlineFileSystemView) fsv).setRefresh(true);
    super.changeDirectory(dir);
  }

  @Override
  protected final IFileSystemView createFileSystemView() {
    return new TFOnlineFileSystemView(this);
  }

  @Override
  protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
    return new TFOnlineFileListAdapter(getContext(), this);
  }

  @Override
  protected final IFile createRootDir() {
    OnlineService onlineService = OnlineService.getService("webtop");
    SmbLogin login = (SmbLogin) onlineService.getLogin();

    // The login domain's URL gets "/files/m" appended, so a domain URL U gives the root U/files/m;
    // the service's login must be an SmbLogin whose domain is already filled in.
    String loginURL = login.loginInfo.getLoginDomain().url;
    String rootPath = loginURL + "/files/m";
    return new TFOnlineRootFile(rootPath);
  }

  @Override
  public FileListItem getCurrentItem() {
    ArrayList<FileListItem> list = getSelectedItemList();
    FileListItem currentItem = null;
    // Returns the first selected item in adapter order, or null when nothing is selected.
    if (list.size() > 0) {
      currentItem = list.get(0);
    }
    return currentItem;
  }

  @Override
  protected final OnlineService getOnlineService() {
    OnlineService onlineService = OnlineService.getService("webtop");
    return onlineService;
  }

  @Override
  public ArrayList<FileListItem> getSelectedItemList() {
    ArrayList<FileListItem> selectedItemList = new ArrayList<FileListItem>();
    // Walks every adapter item, not just the visible rows, and keeps the non-null ones whose
    // selected flag is set.
    int childCount = listView.getCount();
    for (int i = 0; i < childCount; i++) {
      FileListItem fli = (FileListItem) listView.getAdapter().getItem(i);
      if (fli != null && fli.selected == true) {
        selectedItemList.add(fli);
      }
    }
    return selectedItemList;
  }

  @Override
  protected final int getSortBy() {
    final ManagerPreferences pref = ManagerPreferences.getInstance(getContext());
    return pref.getSortBy("webtop");
  }

  public boolean isItemChecked(int position) {
    return super.isItemChecked(position);
  }

  @Override
  public void listFilesFinished(ListFilesEvent e) {
    super.listFilesFinished(e);
    // The toast shows the path of the directory just listed; the menu update is posted to the
    // handler, so it runs after this callback returns.
    msgHandler.showToast(getDirectoryPath(currentDir));
    msgHandler.post(new Runnable() {

      public final void run() {
        ((TFOnlineActivity) getContext()).updateTopMenu();
      }
    });
  }

  public void onCheckBoxSelected(int position) {
    // Toggles the check state at this position, clears the flag on the previously remembered item,
    // then remembers this one before refreshing the menu.
    FileListItem fli = super.getItem(position);
    ((ListView) listView).setItemChecked(position, !isItemChecked(position));
    if (selectedItem != null) {
      selectedItem.selected = false;
    }
    selectedItem = fli;
    ((TFOnlineActivity) getContext()).updateTopMenu();
  }

  public void onCheckBoxUnselected() {
    selectedItem = null;
    ((TFOnlineActivity) getContext()).updateTopMenu();
  }

}
