/*
 * Activity for the "webtop" online service. It shows a login screen, then a file list whose item
 * clicks download the chosen file into a local cache folder and register it with the action
 * adapter for editing. The inherited LogInTypeOnlineActivity drives login, list and actions. This
 * class supplies the list view, the action adapter, the service tag, the banner links, the login
 * layout for each orientation and the user name in the title bar. The TFOnlineFileSystemView cache
 * is cleared on logout and when the activity finishes.
 */
package com.tf.thinkdroid.manager.online.tf;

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

import com.tf.common.net.login.LoginEvent;
import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.online.LogInTypeOnlineActivity;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.io.File;

public class TFOnlineActivity extends LogInTypeOnlineActivity implements DialogInterface.OnDismissListener {

    /**
     * Set to the download folder while a click is handled, then to the full path of the file being
     * downloaded.
     */
    private String path = "";

    @SuppressWarnings("boxing")
    @Override
    protected FileListView createFileListView() {
        // Anonymous list subclass whose item click also starts a download of the clicked item.
        return new TFOnlineFileListView2(this, msgHandler) {
            @Override
            public void onFileItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Runs the inherited click handling first, then prepares and starts the download
                // for the same item.
                super.onFileItemClick(parent, v, position, id);
                FileListItem item = super.getItem(position);
                // The folder is the cache root plus "/template/online"; for example, cache root
                // "/c" and item "a.doc" give the file path "/c/template/online/a.doc".
                TFOnlineActivity.this.path = FileUtils.getCacheRootDir() + "/" + "template" + "/" + "online";
                String filePath = TFOnlineActivity.this.path + "/" + item.toString();
                File file = new File(filePath);
                // Any earlier copy at that path is deleted, so a stale file is not left at the
                // download target.
                if (file.exists()) {
                    file.delete();
                }
                // The service login must be an SmbLogin or the cast throws. The item, target path,
                // login, edit action and flag are recorded on the adapter before the download
                // starts.
                SmbLogin login = (SmbLogin) TFOnlineActivity.this.onlineService.getLogin();
                ((TFOnlineFileActionAdapter) TFOnlineActivity.this.actionAdapter).setFileInfo(item, filePath, login,
                        Intent.ACTION_EDIT, true);
                // Downloads into the folder; only afterwards does path move to the full file path.
                TFOnlineActivity.this.actionAdapter.download(item, TFOnlineActivity.this.path, true);
                TFOnlineActivity.this.path = filePath;
            }
        };
    }

    @Override
    protected OnlineFileActionAdapter createOnlineFileActionAdapter() {
        // The action adapter is bound to the same "webtop" service that getOnlineTag names.
        return new TFOnlineFileActionAdapter(this, msgHandler, OnlineService.getService("webtop"));
    }

    /**
     * Clears the cached data of TFOnlineFileSystemView.
     */
    private void clearLoginData() {
        TFOnlineFileSystemView.clearCache();
    }

    @SuppressWarnings("boxing")
    @Override
    public int getSelectedItemListSize() {
        // Counts the items currently selected in the list.
        return ((TFOnlineFileListView2) listView).getSelectedItemList().size();
    }

    @SuppressWarnings("boxing")
    @Override
    public boolean isSelectedItemDirectory() {
        // Looks only at the first selected item, so callers must first make sure at least one item
        // is selected, or get(0) throws.
        return ((TFOnlineFileListView2) listView).getSelectedItemList().get(0).file.isDirectory();
    }

    @Override
    protected String getOnlineTag() {
        return "webtop";
    }

    @Override
    public void logoutFinished(LoginEvent event) {
        // The cache is cleared only when a list exists, and before the inherited logout handling
        // runs.
        if (listView != null) {
            TFOnlineFileSystemView.clearCache();
        }

        super.logoutFinished(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; request code 8 shares the list's current item using the
        // returned intent.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 8: // share request
                    ((TFOnlineFileActionAdapter) actionAdapter).share(listView.getCurrentItem(),
                            data);
                    break;

                default:
                    /* nothing to do */
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two banner buttons open URLs from string resources with a view intent; any other
        // click goes to the inherited handler.
        if (v.getId() == R.id.banner_signin) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.manager_online_banner_signup_url)));
            startActivity(intent);
        } else if (v.getId() == R.id.banner_beginner) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.manager_online_banner_beginners_url)));
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // listView may still be null here, which the check guards.
        if (listView != null) {
            // move focus back to the list
            listView.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.manager_online_title_tf);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the cache only when the activity is really finishing, not when it is destroyed
        // for recreation.
        if (isFinishing() && listView != null) {
            /* when activity is finishing, clear cache. */
            TFOnlineFileSystemView.clearCache();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Logout is started on the service; the cache clearing happens in logoutFinished.
            case R.id.menu_logout:
                onlineService.logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void updateLoginView(int orientation) {

        // An undefined orientation is treated like landscape: horizontal layouts and landscape
        // widths. The else branch uses vertical layouts, portrait widths and a logo that fills its
        // parent.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_UNDEFINED) {
            ((LinearLayout) loginView.findViewById(R.id.login_content)).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) loginView.findViewById(R.id.login_banner)).setOrientation(LinearLayout.HORIZONTAL);
            
            // The banner params are rebuilt so that only the top margin is set. Copying through a
            // MarginLayoutParams built from plain LayoutParams keeps the width and height, and the
            // other margins start at zero.
            ViewGroup.LayoutParams bannerParam = findViewById(R.id.login_banner).getLayoutParams();
            LinearLayout.LayoutParams newBannerParam = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(bannerParam));
            newBannerParam.topMargin = getResources().getDimensionPixelSize(R.dimen.online_banner_margin_top_land);
            loginView.findViewById(R.id.login_banner).setLayoutParams(newBannerParam);
            
            // The input box, both banner buttons and the logo all get the same landscape width.
            loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
            loginView.findViewById(R.id.banner_signin).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
            loginView.findViewById(R.id.banner_beginner).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
            loginView.findViewById(R.id.login_logo).getLayoutParams().width =  getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
        }
        else {
            ((LinearLayout) loginView.findViewById(R.id.login_content)).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout) loginView.findViewById(R.id.login_banner)).setOrientation(LinearLayout.VERTICAL);
            
            // Same rebuild as in the landscape branch, with the portrait top margin.
            ViewGroup.LayoutParams bannerParam = findViewById(R.id.login_banner).getLayoutParams();
            LinearLayout.LayoutParams newBannerParam = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(bannerParam));
            newBannerParam.topMargin = getResources().getDimensionPixelSize(R.dimen.online_banner_margin_top_port);
            loginView.findViewById(R.id.login_banner).setLayoutParams(newBannerParam);
            
            loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
            loginView.findViewById(R.id.banner_signin).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
            loginView.findViewById(R.id.banner_beginner).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
            // In portrait the logo is not given a fixed width; it fills its parent.
            loginView.findViewById(R.id.login_logo).getLayoutParams().width =  ViewGroup.LayoutParams.FILL_PARENT;
        }
    }

    @Override
    public void initLoginView(){
        // The inherited setup runs first, so loginView and its fields exist before they are looked
        // up.
        super.initLoginView();
        final EditText userID = (EditText) loginView.findViewById(R.id.id);
        // One filter array is shared by the ID and password fields.
        final InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(100) }; //Maximum input length is 100 characters.
        userID.setFilters(filters);
        final EditText userPW = (EditText) loginView.findViewById(R.id.password);
        userPW.setFilters(filters);
        final Button btnBannerSignIn = (Button) loginView.findViewById(R.id.banner_signin);
        // Both banner buttons send their clicks to this activity's onClick, which opens their
        // URLs.
        btnBannerSignIn.setOnClickListener(this);
        final Button btnBannerBeginner = (Button) loginView.findViewById(R.id.banner_beginner);
        btnBannerBeginner.setOnClickListener(this);
    }

    @Override
    protected void initLogo(View loginView){
        final ImageView logo = (ImageView) loginView.findViewById(R.id.login_logo);
        logo.setImageResource(R.drawable.tfonline_login_logo);
    }


    @Override
    public void setUserNameToTitle() {
        // The user name comes from the SmbLogin's login info. Selecting the TextView lets a
        // marquee-ellipsized label scroll a long name, if the layout uses one.
        SmbLogin  login = (SmbLogin)onlineService.getLogin();
        ((TextView) titlebarMenu.findViewById(R.id.online_title_username)).setText(login.loginInfo.getUserName());
        TextView userNameText = ((TextView) titlebarMenu.findViewById(R.id.online_title_username));
        userNameText.setSelected(true);
    }
}
