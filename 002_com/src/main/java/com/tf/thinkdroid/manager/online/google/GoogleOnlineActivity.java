/*
 * Provides the Google storage screen on top of the generic log-in online activity. It supplies the
 * Google file list view, the action adapter bound to the "google" service and the Google logo, and
 * it sizes the login form for the current orientation. updateTopMenu shows only sort and refresh
 * when nothing is selected, and download and delete once items are selected. All top-menu buttons
 * must first be wired to actionAdapter by initTopMenu. The static Google file-system cache is
 * cleared when logout finishes and when the activity is finishing, but only if a file list view
 * was created.
 */
package com.tf.thinkdroid.manager.online.google;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.action.online.google.GoogleLogin;
import com.tf.thinkdroid.manager.online.LogInTypeOnlineActivity;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineService;

public class GoogleOnlineActivity extends LogInTypeOnlineActivity implements DialogInterface.OnDismissListener {

	@Override
	protected FileListView createFileListView() {
        // The list view shares the activity's msgHandler, so list events reach the same handler as
        // the rest of the screen.
        return new GoogleOnlineFileListView(this, msgHandler);
    }

    @Override
    public int getSelectedItemListSize() {
        // The cast holds because createFileListView always builds a GoogleOnlineFileListView.
        return ((GoogleOnlineFileListView)listView).getSelectedItemList().size();
    }

    @Override
    protected String getOnlineTag() {
        // Must match the "google" key used to look up the service in
        // createOnlineFileActionAdapter.
        return "google";
    }

    @Override
    public void logoutFinished(LoginEvent e) {
        // listView is non-null only after the file list was set up, so the cache is cleared only
        // when a listing may have been loaded.
        if(this.listView != null) {
            clearLoginData();
       }
       super.logoutFinished(e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id is passed to the superclass.
        switch(item.getItemId()) {
            case R.id.menu_about:
                showAboutActivity();
                break;
            case R.id.menu_update:
                update();
                break;
            case R.id.menu_preference:
                showPreferenceActivity();
                break;
            case R.id.menu_logout:
                this.onlineService.logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void updateLoginView(int orientation) {
        switch(orientation) {
            // An undefined orientation is laid out like landscape, with input and logo side by
            // side, each at the landscape item width.
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_UNDEFINED:
                ((LinearLayout)loginLayout.findViewById(R.id.login_content)).setOrientation(LinearLayout.HORIZONTAL);
                loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
                loginView.findViewById(R.id.login_logo).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_land);
                break;
            // Portrait stacks the logo above the input; the logo fills the parent width while the
            // input keeps a fixed portrait width.
            default:
                ((LinearLayout)loginLayout.findViewById(R.id.login_content)).setOrientation(LinearLayout.VERTICAL);
                loginView.findViewById(R.id.login_input).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.online_item_width_port);
                loginView.findViewById(R.id.login_logo).getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
                break;
        }
    }

    @Override
    public void updateTopMenu() {
        if(listView != null) {
            // With no selection only sort and refresh are visible; every item action is hidden.
            if(getSelectedItemListSize() == 0) {
                Button newFolder = (Button)topMenuView.findViewById(R.id.top_menu_new_folder);
                newFolder.setVisibility(View.GONE);

                ((Button)topMenuView.findViewById(R.id.top_menu_sort)).setVisibility(View.VISIBLE);
                ((Button)topMenuView.findViewById(R.id.top_menu_refresh)).setVisibility(View.VISIBLE);

                ((Button)topMenuView.findViewById(R.id.top_menu_download)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_rename)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_copy)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_move)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_share)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_delete)).setVisibility(View.GONE);
            } else {
                ((Button)topMenuView.findViewById(R.id.top_menu_new_folder)).setVisibility(View.GONE);

                ((Button)topMenuView.findViewById(R.id.top_menu_refresh)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_sort)).setVisibility(View.GONE);

                ((Button)topMenuView.findViewById(R.id.top_menu_download)).setVisibility(View.VISIBLE);
                // With a selection, rename stays hidden along with new folder, copy, move and
                // share, leaving only download and delete visible.
                Button rename = (Button)topMenuView.findViewById(R.id.top_menu_rename);
                rename.setVisibility(View.GONE);
                unDimButton(rename);
                ((Button)topMenuView.findViewById(R.id.top_menu_copy)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_move)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_share)).setVisibility(View.GONE);
                ((Button)topMenuView.findViewById(R.id.top_menu_delete)).setVisibility(View.VISIBLE);

                // isSelectedItemDirectory looks only at the first selected item, so a mixed
                // selection is dimmed or undimmed by that item alone.
                if(isSelectedItemDirectory()) {
                    dimButton((Button)topMenuView.findViewById(R.id.top_menu_copy));
                    dimButton((Button)topMenuView.findViewById(R.id.top_menu_share));
                } else {
                    unDimButton((Button)topMenuView.findViewById(R.id.top_menu_copy));
                    unDimButton((Button)topMenuView.findViewById(R.id.top_menu_share));
                }
            }
        }
    }

    @Override
    protected void initTopMenu() {
        // Every button gets the same actionAdapter listener and starts enabled and undimmed;
        // visibility is set at the end to the no-selection state that updateTopMenu also produces.
        Button newFolder = (Button)findViewById(R.id.top_menu_new_folder);
        newFolder.setOnClickListener(actionAdapter);
        newFolder.setEnabled(true);
        unDimButton(newFolder);
        Button refresh = (Button)findViewById(R.id.top_menu_refresh);
        refresh.setOnClickListener(actionAdapter);
        refresh.setEnabled(true);
        unDimButton(refresh);
        Button sort = (Button)findViewById(R.id.top_menu_sort);
        sort.setOnClickListener(actionAdapter);
        sort.setEnabled(true);
        unDimButton(sort);
        Button download = (Button)findViewById(R.id.top_menu_download);
        download.setOnClickListener(actionAdapter);
        download.setEnabled(true);
        unDimButton(download);
        Button rename = (Button)findViewById(R.id.top_menu_rename);
        rename.setOnClickListener(actionAdapter);
        rename.setEnabled(true);
        unDimButton(rename);
        Button copy = (Button)findViewById(R.id.top_menu_copy);
        copy.setOnClickListener(actionAdapter);
        copy.setEnabled(true);
        unDimButton(copy);
        Button move = (Button)findViewById(R.id.top_menu_move);
        move.setOnClickListener(actionAdapter);
        move.setEnabled(true);
        unDimButton(move);

        Button share = (Button)findViewById(R.id.top_menu_share);
        share.setOnClickListener(actionAdapter);
        share.setEnabled(true);
        unDimButton(share);
        Button delete = (Button)findViewById(R.id.top_menu_delete);
        delete.setOnClickListener(actionAdapter);
        delete.setEnabled(true);
        unDimButton(delete);

        refresh.setVisibility(View.VISIBLE);
        sort.setVisibility(View.VISIBLE);

        newFolder.setVisibility(View.GONE);
        download.setVisibility(View.GONE);
        rename.setVisibility(View.GONE);
        copy.setVisibility(View.GONE);
        move.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
    }

    @Override
    protected void initLogo(View view) {
        ((ImageView)view.findViewById(R.id.login_logo)).setImageResource(R.drawable.online_logo_google);
    }

    @Override
    public void initLoginView() {
        // The superclass call must come first because it prepares loginView, which the lookups
        // below depend on.
        super.initLoginView();

        EditText inputID = (EditText)loginView.findViewById(R.id.id);
        InputFilter[] filter = new InputFilter[1];
        // The same one-element filter array caps both the id and the password at 100 characters.
        filter[0] = new InputFilter.LengthFilter(100);
        inputID.setFilters(filter);

        EditText inputPassword = (EditText)loginView.findViewById(R.id.password);
        inputPassword.setFilters(filter);
    }

    @Override
    public boolean isSelectedItemDirectory() {
        // Calls get(0), so it needs at least one selected item; updateTopMenu only calls it when
        // the selection size is non-zero.
        return ((GoogleOnlineFileListView)listView).getSelectedItemList().get(0).file.isDirectory();
    }

    private void clearLoginData(){
        // The cache is static, so clearing it affects every GoogleOnlineFileSystemView.
        GoogleOnlineFileSystemView.clearCache();
    }

    @Override
    protected OnlineFileActionAdapter createOnlineFileActionAdapter() {
        // Looks the service up by the same tag that getOnlineTag returns.
        return new GoogleOnlineFileActionAdapter(this, msgHandler, OnlineService.getService("google"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setUserNameToTitle() {
        // Throws ClassCastException unless the service's login is a GoogleLogin; the account name
        // is then shown in the title bar.
        AbstractLogin login = (GoogleLogin)this.onlineService.getLogin();
        ((TextView)this.titlebarMenu.findViewById(R.id.online_title_username)).setText(login.account);
        ((TextView)this.titlebarMenu.findViewById(R.id.online_title_username)).setSelected(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns focus to the list after the configuration change so key navigation keeps working
        // on the file list.
        if(this.listView != null) {
            this.listView.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, so the cache survives a
        // recreation and is cleared only on a real exit.
        if (this.isFinishing() && this.listView != null) {
            this.clearLoginData();
        }
    }
}
