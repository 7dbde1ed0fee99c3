/*
 * Builds the "webtop" service's login and its download, login and upload actions around one
 * SmbLogin. createLogin must run before the other factory methods, because they cast the login
 * field that it sets. Every upload action gets the same Timer instance. prepareUpload parses and
 * stores the ids and connection details it receives as strings.
 */
package com.tf.thinkdroid.manager.online.tf;

import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.online.DownloadAction;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.action.online.UploadAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineDownloadAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineLoginAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineUploadAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.LoginTypeOnlineService;

import java.util.Timer;

public final class TFOnlineService extends LoginTypeOnlineService {
  private String domainURL;
  private int uid;
  private int did;
  private String vKey;
  private String connectionID;
  private boolean isOnlineFile;
  /**
   * One Timer, shared by every upload action this service creates.
   */
  private Timer timer = new Timer();

  @Override
  protected final DownloadAction createDownloadAction() {
    return new TFOnlineDownloadAction((SmbLogin)login);
  }

  @Override
  protected final AbstractLogin createLogin() {
    String host = ManagerEnvironment.resolveServerHost("member.office.example");
    // The resolved host is published as the system property "tf.login.host" before the login
    // object is built.
    System.setProperty("tf.login.host", host);
    login = new SmbLogin(host);
    return login;
  }

  @Override
  protected final LoginAction createLoginAction() {
    return new TFOnlineLoginAction((SmbLogin)login);
  }

  @Override
  protected final UploadAction createUploadAction() {
    TFOnlineUploadAction action = new TFOnlineUploadAction((SmbLogin)login);
    action.timer = timer;
    return action;
  }
  
  @Override
  protected IFile getIFile(final String path) {
    // Keeps only the text after the last slash, so "a/b/42" becomes "42"; with no slash,
    // lastIndexOf gives -1 and the whole path is used.
    final int lastSlash = path.lastIndexOf("/");
    return TFOnlineFileSystemView.getFile(path.substring(lastSlash + 1));
  }

  @Override
  public void prepareUpload(String uid,
                            String did,
                            String vKey,
                            String connectionID,
                            String domainURL,
                            boolean isOnlineFile) {
    // uid and did must be decimal integer strings, or Integer.parseInt throws
    // NumberFormatException; if uid fails nothing is stored, but if did fails uid has already
    // changed.
    this.uid =Integer.parseInt(uid);
    this.did =Integer.parseInt(did);
    this.vKey = vKey;
    this.connectionID = connectionID;
    this.domainURL = domainURL;
    this.isOnlineFile = isOnlineFile;
  }
}
