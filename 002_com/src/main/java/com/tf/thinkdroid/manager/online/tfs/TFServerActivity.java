/*
 * Runs the "tfs" server screen: it sets up the login form, opens files by downloading them into a
 * cache folder for editing, and keeps the top-menu buttons in step with the list selection.
 * initTopMenu wires every button to the action adapter and shows only the folder-level trio.
 * updateTopMenu then switches between that set and the item-level set as the selection count
 * changes. BuildConst.TFS_PRODUCT_TYPE decides whether copy, move and publish appear for a
 * selection. Logout and a finishing destroy both clear the TFServerFileSystemView cache.
 */
package com.tf.thinkdroid.manager.online.tfs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.base.BuildConst;
import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.online.LogInTypeOnlineActivity;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.io.File;

public class TFServerActivity extends LogInTypeOnlineActivity implements DialogInterface.OnDismissListener {
  
  /**
   * Holds the cache folder while a click is handled, then the full path of the file opened last.
   */
  private String path = "";

  /**
   * {@inheritDoc}
   */
  @Override
  protected FileListView createFileListView() {
    return new TFServerFileListView2(this, msgHandler) {
      /**
       * {@inheritDoc}
       */
      @Override
      public final void onFileItemClick(final AdapterView<?> parent, final View view, final int position,
                                        final long id) {
        super.onFileItemClick(parent, view, position, id);

        final FileListItem fli = super.getItem(position);
        // The file goes to <cache root>/template/tfs/<item name>, and any copy already there is
        // deleted before the new download starts.
        path = FileUtils.getCacheRootDir() + "/template/tfs";
        String filePath = path + "/" + fli.toString();
        File delFile = new File(filePath);
        if (delFile.exists()) {
          delFile.delete();
        }
        // The file info and ACTION_EDIT go to the adapter before the download starts; download
        // receives the folder, and only after that does path switch to the file path.
        TFServerLogin login = (TFServerLogin) onlineService.getLogin();
        ((TFServerFileActionAdapter)actionAdapter).setFileInfo(fli, filePath, login, Intent.ACTION_EDIT, true);
        actionAdapter.download(fli, path, true);

        path = filePath;
      }
    };
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected OnlineFileActionAdapter createOnlineFileActionAdapter() {
    // The adapter is bound to the service registered under "tfs", the same tag getOnlineTag
    // returns.
    return new TFServerFileActionAdapter(this, msgHandler, OnlineService.getService("tfs"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getOnlineTag() {
    return "tfs";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getSelectedItemListSize() {
    // Counts the selection through the list view, which must be the TFServerFileListView2 made by
    // createFileListView.
    return ((TFServerFileListView2) listView).getSelectedItemList().size();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initLoginView() {
    super.initLoginView();

    EditText edit = (EditText) loginView.findViewById(R.id.id);
    // The account name and the password are each capped at 100 characters.
    InputFilter[] loginNameFilter = {new InputFilter.LengthFilter(100)};
    edit.setFilters(loginNameFilter);

    edit = (EditText) loginView.findViewById(R.id.password);

    InputFilter[] passwordFilter = {new InputFilter.LengthFilter(100)};
    edit.setFilters(passwordFilter);

    // The banner buttons report to this activity's onClick, which opens their web pages instead of
    // passing the click to the base class.
    Button bannerSignin = (Button) loginView.findViewById(R.id.banner_signin);
    bannerSignin.setOnClickListener(this);
    Button bannerBeginner = (Button) loginView.findViewById(R.id.banner_beginner);
    bannerBeginner.setOnClickListener(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initLogo(final View loginView) {
    ImageView logo = (ImageView)loginView.findViewById(R.id.login_logo);
    logo.setImageResource(R.drawable.tfserver_login_logo);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initTopMenu() {
  
    // Every button is wired to the action adapter, enabled and undimmed here; visibility is set
    // separately so that only new folder, refresh and sort show, the same state updateTopMenu uses
    // for an empty selection.
    Button newFolderBtn = (Button) findViewById(R.id.top_menu_new_folder);
    newFolderBtn.setOnClickListener(actionAdapter);
    newFolderBtn.setEnabled(true);
    unDimButton(newFolderBtn);

    Button refreshBtn = (Button) findViewById(R.id.top_menu_refresh);
    refreshBtn.setOnClickListener(actionAdapter);
    refreshBtn.setEnabled(true);
    unDimButton(refreshBtn);

    Button sortBtn = (Button) findViewById(R.id.top_menu_sort);
    sortBtn.setOnClickListener(actionAdapter);
    sortBtn.setEnabled(true);
    unDimButton(sortBtn);

    Button downloadBtn = (Button) findViewById(R.id.top_menu_download);
    downloadBtn.setOnClickListener(actionAdapter);
    downloadBtn.setEnabled(true);
    unDimButton(downloadBtn);

    Button renameBtn = (Button) findViewById(R.id.top_menu_rename);
    renameBtn.setOnClickListener(actionAdapter);
    renameBtn.setEnabled(true);
    unDimButton(renameBtn);

    Button copyBtn = (Button) findViewById(R.id.top_menu_copy);
    copyBtn.setOnClickListener(actionAdapter);
    copyBtn.setEnabled(true);
    unDimButton(copyBtn);
    // Copy, move and share start hidden; updateTopMenu shows them for a selection only when
    // TFS_PRODUCT_TYPE is 0.
    copyBtn.setVisibility(View.GONE);
    
    Button moveBtn = (Button) findViewById(R.id.top_menu_move);
    moveBtn.setOnClickListener(actionAdapter);
    moveBtn.setEnabled(true);
    unDimButton(moveBtn);
    moveBtn.setVisibility(View.GONE);
    
    Button shareBtn = (Button) findViewById(R.id.top_menu_share);
    shareBtn.setOnClickListener(actionAdapter);
    shareBtn.setEnabled(true);
    unDimButton(shareBtn);
    shareBtn.setVisibility(View.GONE);

    Button deleteFolderBtn = (Button) findViewById(R.id.top_menu_delete);
    deleteFolderBtn.setOnClickListener(actionAdapter);
    deleteFolderBtn.setEnabled(true);
    unDimButton(deleteFolderBtn);
    
    newFolderBtn.setVisibility(View.VISIBLE);
    refreshBtn.setVisibility(View.VISIBLE);
    sortBtn.setVisibility(View.VISIBLE);

    downloadBtn.setVisibility(View.GONE);
    renameBtn.setVisibility(View.GONE);
    deleteFolderBtn.setVisibility(View.GONE);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSelectedItemDirectory() {
    // Looks only at the first selected item and needs at least one selection, since get(0) throws
    // on an empty list; updateTopMenu calls it only after checking the count.
    return ((TFServerFileListView2) listView).getSelectedItemList().get(0).file.isDirectory();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void logoutFinished(LoginEvent e) {
    // The cache is cleared before the base class handles logout, and only once the list view
    // exists.
    if (listView != null) {
      clearLoginData();
    }
    super.logoutFinished(e);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled result is ignored for every request code.
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }
    switch (requestCode) {
      // For request code 8, the returned intent and the list's current item are passed to the
      // adapter's share.
      case 8: {
        ((TFServerFileActionAdapter)actionAdapter).share(listView.getCurrentItem(), data);
        break;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onClick(View v) {
    // Each banner opens the web page named in its string resource with a VIEW intent; all other
    // views go to the base class.
    if (v.getId() == R.id.banner_signin) {
      Intent it = new Intent("android.intent.action.VIEW");
      it.setData(Uri.parse(getResources().getString(R.string.manager_online_banner_signup_url)));
      startActivity(it);
    } else if (v.getId() == R.id.banner_beginner) {
      Intent it = new Intent("android.intent.action.VIEW");
      it.setData(Uri.parse(getResources().getString(R.string.manager_online_banner_beginners_url)));
      startActivity(it);
    } else {
      super.onClick(v);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Focus returns to the list after a configuration change, when the list exists.
    if (listView != null) {
      listView.requestFocus();
    }
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.manager_online_title_tfs);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The cache is cleared only when the activity is really finishing, not when it is destroyed to
    // be recreated, such as on rotation.
    if (isFinishing()) {
      if (listView != null) {
        clearLoginData();
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean result = true;

    int id = item.getItemId();
    switch (id) {
      // Logout is handled here and consumed; every other item goes to the base class, whose result
      // is returned.
      case R.id.menu_logout:
        onlineService.logout();
        break;
      default:
        result = super.onOptionsItemSelected(item);                                
        break;
    }

    return result;
  }

  private void clearLoginData() {
    // Clears the static cache of the server file system view; logoutFinished and onDestroy both
    // reach it.
    TFServerFileSystemView.clearCache();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setUserNameToTitle() {
    // Puts the login's account name into the title bar and marks that text view as selected.
    TFServerLogin login = (TFServerLogin)onlineService.getLogin();
    ((TextView) titlebarMenu.findViewById(R.id.online_title_username)).setText(login.account);
    ((TextView) titlebarMenu.findViewById(R.id.online_title_username)).setSelected(true); 
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void updateLoginView(int screenAttribute) {
    // The extra login field is made visible with the server hint, and the banner is hidden.
    TextView edit = (TextView) loginView.findViewById(R.id.etc);
    edit.setHint(R.string.server_hint);
    edit.setVisibility(View.VISIBLE);
    
    loginView.findViewById(R.id.login_banner).setVisibility(View.GONE);

    // An undefined orientation takes the landscape layout: content and banner run horizontally,
    // and the input, banner buttons and logo get the landscape item width.
    if (screenAttribute == Configuration.ORIENTATION_LANDSCAPE ||
        screenAttribute == Configuration.ORIENTATION_UNDEFINED) {
      ((LinearLayout) loginView.findViewById(R.id.login_content)).setOrientation(LinearLayout.HORIZONTAL);
      ((LinearLayout) loginView.findViewById(R.id.login_banner)).setOrientation(LinearLayout.HORIZONTAL);
      // The banner's current params are copied into MarginLayoutParams so only the top margin
      // changes, then wrapped as LinearLayout params.
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(findViewById(R.id.login_banner).getLayoutParams());
      layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.online_banner_margin_top_land);
      loginView.findViewById(R.id.login_banner).setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
      loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
      loginView.findViewById(R.id.banner_signin).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
      loginView.findViewById(R.id.banner_beginner).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
      loginView.findViewById(R.id.login_logo).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
    } else {
      ((LinearLayout) loginView.findViewById(R.id.login_content)).setOrientation(LinearLayout.VERTICAL);
      ((LinearLayout) loginView.findViewById(R.id.login_banner)).setOrientation(LinearLayout.VERTICAL);
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(findViewById(R.id.login_banner).getLayoutParams());
      layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.online_banner_margin_top_port);
      loginView.findViewById(R.id.login_banner).setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
      loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
      loginView.findViewById(R.id.banner_signin).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
      loginView.findViewById(R.id.banner_beginner).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
      // In portrait the logo fills the parent's width instead of taking the fixed item width.
      loginView.findViewById(R.id.login_logo).getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateTopMenu() {
    // Does nothing until the list view exists, since the selection count is read from it.
    if(listView != null) {
        // Nothing checked: show folder-level actions and hide item actions.
        if (getSelectedItemListSize() == 0) {
          ((Button) findViewById(R.id.top_menu_new_folder)).setVisibility(View.VISIBLE);
          ((Button) findViewById(R.id.top_menu_refresh)).setVisibility(View.VISIBLE);
          ((Button) findViewById(R.id.top_menu_sort)).setVisibility(View.VISIBLE);
    
          ((Button) findViewById(R.id.top_menu_download)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_rename)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_copy)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_move)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_share)).setText(R.string.top_menu_publish);
          ((Button) findViewById(R.id.top_menu_share)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_delete)).setVisibility(View.GONE);
        } else {
          ((Button) findViewById(R.id.top_menu_new_folder)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_refresh)).setVisibility(View.GONE);
          ((Button) findViewById(R.id.top_menu_sort)).setVisibility(View.GONE);
    
          ((Button) findViewById(R.id.top_menu_download)).setVisibility(View.VISIBLE);
          // Rename is undimmed on every selection, since it is offered for files and folders
          // alike.
          Button renameButton = (Button) findViewById(R.id.top_menu_rename);
          renameButton.setVisibility(View.VISIBLE);
          unDimButton(renameButton);

          // With product type 0 a selection also shows copy, move and publish; any other type
          // keeps them hidden, and either way the share button's label is set to the publish
          // string.
          if (BuildConst.TFS_PRODUCT_TYPE == 0) {
            ((Button) findViewById(R.id.top_menu_copy)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.top_menu_move)).setVisibility(View.VISIBLE);
            Button shareButton = (Button) findViewById(R.id.top_menu_share);
            shareButton.setText(R.string.top_menu_publish);
            shareButton.setVisibility(View.VISIBLE);
  
          } else {
            ((Button) findViewById(R.id.top_menu_copy)).setVisibility(View.GONE);
            ((Button) findViewById(R.id.top_menu_move)).setVisibility(View.GONE);
            Button shareButton = (Button) findViewById(R.id.top_menu_share);
            shareButton.setText(R.string.top_menu_publish);
            shareButton.setVisibility(View.GONE);
          }
          ((Button) findViewById(R.id.top_menu_delete)).setVisibility(View.VISIBLE);
          // This branch has at least one selection, as isSelectedItemDirectory needs; for product
          // type 0 a directory dims copy and publish and a file undims them, while other types
          // change nothing here.
          if (isSelectedItemDirectory()) {
            if (BuildConst.TFS_PRODUCT_TYPE == 0) {
              dimButton((Button)findViewById(R.id.top_menu_copy));
              Button shareButton = (Button) findViewById(R.id.top_menu_share);
              shareButton.setText(R.string.top_menu_publish);
              dimButton(shareButton);
            }
          } else {
            if (BuildConst.TFS_PRODUCT_TYPE == 0) {
              unDimButton((Button)findViewById(R.id.top_menu_copy));
              Button shareButton = (Button) findViewById(R.id.top_menu_share);
              shareButton.setText(R.string.top_menu_publish);
              unDimButton(shareButton);
            }
          }
        }
    }
  }
  
}
