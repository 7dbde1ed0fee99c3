/*
 * Activity for browsing a Box account. It logs in through an embedded web page, lists files with a
 * single-selection checkbox list, and handles sharing results, banner links and logout. init
 * connects and, when the shared "boxnet" service is not logged in, hides the action bar, resets
 * the login info and requests a ticket. loadLoginWebview then shows the Box auth page for that
 * ticket and asks for an auth token each time a page finishes loading. Cached listings are cleared
 * on logout and when the activity finishes for good.
 */
package com.tf.thinkdroid.manager.online.box;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.action.box.util.BOXLogin;
import com.tf.thinkdroid.manager.online.KeyTypeOnlineActivity;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.io.File;

public class BOXOnlineActivity extends KeyTypeOnlineActivity implements DialogInterface.OnDismissListener {

    /**
     * Temporary file path. onActivityResult deletes that file when the path is non-empty and the
     * file exists.
     */
    private String path;

    /**
     * clearCache is called on the class, so it clears the cached Box listings for every
     * BOXOnlineFileSystemView, not only this screen's.
     */
    private void clearLoginData() {
        BOXOnlineFileSystemView.clearCache();
    }

    @Override
    protected FileListView createFileListView() {
        // Tapping a row is overridden to do nothing, so items are picked only through the row
        // checkboxes handled by BOXOnlineFileListAdapter.
        FileListView v = new BOXOnlineFileListView2(this, msgHandler) {

            @Override
            public final void onFileItemClick(AdapterView<?> av, View view, int position, long id) {
            }
        };
        return v;
    }

    @Override
    protected OnlineFileActionAdapter createOnlineFileActionAdapter() {
        // The adapter gets the same cached "boxnet" service that the rest of the activity uses.
        return new BOXOnlineFileActionAdapter(this, msgHandler, OnlineService.getService(getOnlineTag()));
    }

    @Override
    protected String getOnlineTag() {
        return "boxnet";
    }

    @Override
    public int getSelectedItemListSize() {
        // Rescans every adapter item on each call, because selection is kept in the items'
        // selected flags.
        BOXOnlineFileListView2 v = (BOXOnlineFileListView2) listView;
        return v.getSelectedItemList().size();
    }

    @Override
    protected void init() {
        // Connects first, so onlineService is available for the login check that follows.
        initConnection();
        if (!onlineService.isLoggedIn()) {
            showActionBar(false);
            ((BOXOnlineService) onlineService).initLoginInfo();
            ((BOXOnlineService) onlineService).getTicket(this);
        }
    }

    @Override
    protected void initLogo(View logo) {
    }

    @Override
    public boolean isSelectedItemDirectory() {
        BOXOnlineFileListView2 v = (BOXOnlineFileListView2) listView;
        // Reads the first selected item, so an empty selection throws IndexOutOfBoundsException.
        return v.getSelectedItemList().get(0).file.isDirectory();
    }

    @Override
    protected void loadLoginWebview(final String ticket) {
        // The auth page URL is the resolved server base with the ticket appended at its end.
        String boxUrl = ManagerEnvironment.resolveServerUrl("https://m.box.net/api/1.0/auth/") + ticket;
        // Hides the list, the top menu and the title bar so that only the login page is shown.
        if (mainView.getVisibility() == View.VISIBLE) {
            mainView.setVisibility(View.INVISIBLE);
        }
        if (topMenuView.getVisibility() == View.VISIBLE) {
            topMenuView.setVisibility(View.GONE);
        }
        if (titlebarMenu.getVisibility() == View.VISIBLE) {
            titlebarMenu.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
        webView.setScrollContainer(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageFinished(WebView view, String url) {
                // Runs for every page that finishes loading, including pages reached by redirects
                // inside the login flow, so the token request can repeat.
                getAuthToken(ticket, 0);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Sets the inherited loading flag and cancels the inherited timer as soon as any
                // page starts loading.
                isLoadingWebFinished = true;
                timer.cancel();
            }
        });
        webView.loadUrl(boxUrl);
    }

    @Override
    public void logoutFinished(LoginEvent event) {

        if (listView != null) {
            clearLoginData();
        }
        super.logoutFinished(event);
    }

    /**
     * A non-cancelled result for request code 8 shares the current item. Whatever the result, the
     * temporary file is then removed and the adapter's held data is released.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // share request
                case 8:
                    ((BOXOnlineFileActionAdapter) actionAdapter).share(listView.getCurrentItem(), data);
                    break;
            }
        }
        if (path != null && !path.equals("")) {
            File tempFile = new File(path);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        if (actionAdapter != null && actionAdapter instanceof BOXOnlineFileActionAdapter) {
            ((BOXOnlineFileActionAdapter) actionAdapter).releaseData();
        }
    }

    @Override
    public void onClick(View v) {
        // Both banner buttons open a URL from resources with an ACTION_VIEW intent, which is
        // handled outside this app; any other view goes to the inherited handler.
        if (v.getId() == R.id.banner_signin) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.getResources().getString(R.string.manager_online_banner_signup_url)));
            startActivity(intent);

        } else if (v.getId() == R.id.banner_beginner) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.getResources().getString(R.string.manager_online_banner_beginners_url)));
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Gives focus back to the list after a configuration change such as a rotation.
        super.onConfigurationChanged(newConfig);
        if (listView != null) {
            listView.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing is false when Android destroys the activity only to recreate it, for example
        // on rotation, so the cache survives that and is cleared only on a real exit.
        if (isFinishing()) {
            if (listView != null) {
                clearLoginData();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // After logging out, init sees the service is no longer logged in and requests a fresh
        // ticket, then the login view and its data are reset.
        if (item.getItemId() == R.id.menu_logout) {
            onlineService.logout();
            init();
            initLoginView();
            initLoginData();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void setUserNameToTitle() {
        // Assumes the login is a BOXLogin and is not null; the username view is also set selected.
        BOXLogin login = (BOXLogin) onlineService.getLogin();
        ((TextView) titlebarMenu.findViewById(R.id.online_title_username)).setText(login.userID);
        ((TextView) titlebarMenu.findViewById(R.id.online_title_username)).setSelected(true);
    }
}
