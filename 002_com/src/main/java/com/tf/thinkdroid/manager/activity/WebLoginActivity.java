/*
 * Runs a web-based sign-in for an online storage service inside the inherited online activity,
 * with the file-list parts of the parent stubbed out. Creation calls init, which opens the
 * connection, sets up login info and asks the service for a ticket. The ticket comes back through
 * loadLoginWebview, which hides the normal views and loads the auth page for that ticket. Each
 * finished page load requests a token with the same ticket. A successful auth event stores the
 * token on the service and closes the screen with RESULT_OK.
 */
package com.tf.thinkdroid.manager.activity;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.action.event.AuthEvent;
import com.tf.thinkdroid.manager.online.KeyTypeOnlineActivity;
import com.tf.thinkdroid.manager.online.KeyTypeOnlineService;
import com.tf.thinkdroid.manager.online.OnlineFileActionAdapter;
import com.tf.thinkdroid.manager.online.box.BOXOnlineService;

/**
 * The web login activity
 */
public class WebLoginActivity extends KeyTypeOnlineActivity {
    
    @Override
    protected void initLogo(View v) {
        // Nothing
    }
    
    @Override
    protected void initTopMenu() {
        // Nothing
    }
    
    /**
     * This screen shows no file list, actions or selection, so these overrides report null, false
     * or zero and the hook methods do nothing.
     */
    @Override
    protected OnlineFileActionAdapter createOnlineFileActionAdapter() {
        return null;
    }

    @Override
    public boolean isSelectedItemDirectory() {
        return false;
    }

    @Override
    public int getSelectedItemListSize() {
        return 0;
    }

    @Override
    public void setUserNameToTitle() {
        // Nothing
    }


    /**
     * The inherited onlineService is cast to the key-type service, and the token and user id are
     * stored before finishing, so the service holds the credentials when the caller resumes.
     */
    @Override
    public void getAuthSuccess(AuthEvent evt) {
        ((KeyTypeOnlineService)onlineService).setAuthToken(evt.auth_token, evt.user_id);

        prepareFinish(Activity.RESULT_OK);
    }
    
    @Override
    protected String getOnlineTag() {
        return "boxnet";
    }

    @Override
    protected void loadLoginWebview(final String ticket){
        // The ticket is appended directly after the resolved base URL with no separator added, so
        // the base supplies the trailing slash.
        String url = ManagerEnvironment.resolveServerUrl("https://m.box.net/api/1.0/auth/") + ticket;
        
        // Main content, top menu and title bar are hidden so only the web view is visible during
        // login.
        if(mainView.getVisibility() == View.VISIBLE)
            mainView.setVisibility(View.INVISIBLE);
        if(topMenuView.getVisibility() == View.VISIBLE)
            topMenuView.setVisibility(View.GONE);
        if(titlebarMenu.getVisibility() == View.VISIBLE)
            titlebarMenu.setVisibility(View.GONE);
        
        webView.setVisibility(View.VISIBLE);
        webView.setScrollContainer(true);
        
        WebSettings ws =  webView.getSettings();
        ws.setJavaScriptEnabled(true);
        
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after every finished page, including each page reached while the user
                // moves through the login flow, so the token may be requested several times for
                // one ticket.
                getAuthToken(ticket,0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // As soon as any page begins loading, the inherited loading flag is set and the
                // inherited timer is cancelled.
                isLoadingWebFinished = true;
                timer.cancel();
            }
        
        });
        webView.loadUrl(url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    
    /**
     * initConnection runs first, then both calls treat onlineService as a BOXOnlineService;
     * getTicket receives this activity, which later gets the ticket through loadLoginWebview.
     */
    @Override
    protected void init(){
        initConnection();
        ((BOXOnlineService)onlineService).initLoginInfo();
        ((BOXOnlineService)onlineService).getTicket(this);
    }
    
    /**
     * The caller gets back the same dir_tag extra it passed in, together with the result code.
     */
    void prepareFinish(int result){
        Intent intent = new Intent();
        intent.putExtra("dir_tag", getIntent().getStringExtra("dir_tag"));
        setResult(result , intent);
        finish();
    }


    @Override
    protected FileListView createFileListView() {
        // Nothing
        return null;
    }


}
