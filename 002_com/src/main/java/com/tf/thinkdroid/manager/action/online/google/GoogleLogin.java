/*
 * Signs in to the online services by setting the same account and password on both the docs and
 * spreadsheet services. Any exception is turned into a failed LoginEvent carrying an "errorCode"
 * attribute. The loggedIn flag mirrors the outcome of the most recent login or logout. Logout
 * clears the user token of both services and always reports success.
 */
package com.tf.thinkdroid.manager.action.online.google;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;
import com.tf.gdata.client.GoogleAuthTokenFactory;
import com.tf.gdata.client.GoogleService;
import com.tf.gdata.client.docs.DocsService;
import com.tf.gdata.client.spreadsheet.SpreadsheetService;
import com.tf.gdata.util.AuthenticationException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class GoogleLogin extends AbstractLogin
{
    private DocsService docsService;
    private SpreadsheetService spreadsheetService;
    private boolean loggedIn;
    
    public GoogleLogin(DocsService docsService, SpreadsheetService spreadsheetService)
    {
        super(null);
        this.docsService = docsService;
        this.spreadsheetService = spreadsheetService;
    }
    
    @Override
    public final boolean isLoggedIn()
    {
        return loggedIn;
    }

    @Override
    protected final LoginEvent loginImpl()
    {
        boolean success = true;
        int errorCode = 0;
        // These values come from the inherited login fields.
        String account = this.account;
        String password = this.password;
        
        try
        {
            docsService.setUserCredentials(account, password);
            // If the docs service accepts the credentials but this call throws, the docs service
            // keeps them while the login is still reported as failed.
            spreadsheetService.setUserCredentials(account, password);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            // A captcha demand and invalid credentials both map to code 3.
            if(e instanceof GoogleService.CaptchaRequiredException)
            {
                success = false;
                errorCode = 3;
            }
            else if(e instanceof GoogleService.InvalidCredentialsException)
            {
                success = false;
                errorCode = 3;
            }
            else if(e instanceof AuthenticationException)
            {
                // An authentication failure caused by a network, unknown-host or timeout error
                // gets code 1; any other failure keeps code 0.
                Throwable cause = e.getCause();
                if(cause instanceof SocketException || cause instanceof UnknownHostException || cause instanceof SocketTimeoutException)
                {
                    success = false;
                    errorCode = 1;
                }
                else
                {
                    success = false;
                }
            }
            else
            {
                success = false;
            }
        }

        // A failed login clears the flag even if an earlier login had succeeded.
        this.loggedIn = success;
        LoginEvent loginEvent = new LoginEvent(this, success);
        if(!success)
        {
            // The attribute is only set on failure; successful events carry no errorCode.
            loginEvent.setAttribute("errorCode", errorCode);
        }
        return loginEvent;
    }

    @Override
    protected final LoginEvent logoutImpl()
    {
        ((GoogleAuthTokenFactory)docsService.authTokenFactory).setUserToken(null);
        ((GoogleAuthTokenFactory)spreadsheetService.authTokenFactory).setUserToken(null);

        loggedIn = false;
        return new LoginEvent(this, true);
    }
    
}
