/*
 * Holds per-document state as string-keyed properties of a Context, with one instance per
 * IDocument kept in a static map. addContext creates the instance, stores the DocumentSession in
 * it and begins that session. removeContext ends the session and drops the entry, so the two calls
 * bracket a document's lifetime. Between them, getContext looks the instance up, and the typed
 * getters and setters read and write fixed property keys. Values are wrapped in non-persistent
 * ContextData and stored through the inherited putProperty, which notifies listeners.
 */
package com.tf.common.framework.context;

import com.tf.common.api.IDocument;
import com.tf.common.framework.documentloader.ImportHint;
import com.seltatec.io.DocumentSession;

import java.util.HashMap;

/**
 * 문서 정보를 담을 Context
 */
public final class DocumentContext extends Context {

  /**
   * DocumentContext Map. IDocument객체로 DocumentContext를 가져올 수 있다.
   */
  private static HashMap<IDocument, DocumentContext> documentContextMap = 
      new HashMap<IDocument, DocumentContext>();

  /**
   * 문서의 정보를 담을 DocumentContext 객체를 생성.
   * 
   * IDocument 객체를 키로 하여 생성한 DocumentContext 객체를 해시맵에 넣는다.
   * 
   * @param doc
   * @param session
   * @return DocumentContext
   */
  public static DocumentContext addContext(IDocument doc, DocumentSession session) {
    // The duplicate check runs before the null-session check, so re-adding a registered document
    // fails with the "already created" error whatever session is passed.
    DocumentContext docCh = documentContextMap.get(doc);

    if (docCh != null) {
      throw new IllegalStateException(
          "already created a document context. Office type = " + doc.getType());
    }

    if (session == null) {
      throw new IllegalStateException("The session argument can't use a null.");
    }

    docCh = new DocumentContext();
    // The session is stored before begin is called, and the map entry is added only after begin
    // returns, so if begin throws, no context is registered for the document.
    docCh.setDocumentSession(session);

    // 일단 Session을 자기 관리하도록 시작한다.
    session.begin();

    documentContextMap.put(doc, docCh);

    return docCh;
  }

  /**
   * 문서의 DocumentSession을 종료하고 DocumentContext를 삭제한다.
   * 
   * @param doc .
   */
  public static void removeContext(IDocument doc) {
    // 일단 Session을 end 한다.
    DocumentSession session = getDocumentSessionFrom(doc);

    // A document with no registered context gives a null session here, and the following remove
    // then changes nothing.
    if (session != null) {
      session.end();
    }

    documentContextMap.remove(doc);
  }

  /**
   * IDocument 객체를 사용하여 대응하는 DocumentContext 객체를 반환한다.
   * 
   * @param doc .
   * @return DocumentContext .
   */
  public static DocumentContext getContext(IDocument doc) {
    return documentContextMap.get(doc);
  }

  /**
   * 지원되지 않은 데이터 관리 객체를 가져온다.
   * 
   * @return UnSupportedDataSet
   */
  public final UnSupportedDataSet getUnSupportedDataSet() {
    ContextData contextData = super.getProperty("USD");

    if (contextData != null) {
      // A value of any other type stored under "USD" throws ClassCastException here.
      return (UnSupportedDataSet)contextData.value;
    }

    return null;
  }

  /**
   * 지원되지 않은 데이터 관리 객체를 set한다.
   * 
   * @param unSupportedDataSet
   */
  @SuppressWarnings("boxing")
  public final void setUnSupportedDataSet(UnSupportedDataSet unSupportedDataSet) {
    super.putProperty("USD", new ContextData(unSupportedDataSet));
  }

  public final boolean isNewFile() {
    // Uses the one-argument reader, so an unset flag reads as false.
    return super.getBooleanProperty("newFile");
  }

  @SuppressWarnings("boxing")
  public final void setNewFile(boolean newFile) {
    super.putProperty("newFile", new ContextData(newFile));
  }

  public final String getFilePath() {
    return super.getStringProperty("filePath");
  }

  public final void setFilePath(String filePath) {
    super.putProperty("filePath", new ContextData(filePath));
  }

  public final String getBinaryFilePath() {
    return super.getStringProperty("binaryfilepath");
  }

  public final void setBinaryFilePath(String filePath) {
    super.putProperty("binaryfilepath", new ContextData(filePath));
  }

  public final String getDocumentName() {
    return super.getStringProperty("documentName");
  }

  public final void setDocumentName(String filePath) {
    super.putProperty("documentName", new ContextData(filePath));
  }

  public final boolean isModified() {
    return super.getBooleanProperty("modified");
  }

  @SuppressWarnings("boxing")
  public final void setModified(boolean modified) {
    super.putProperty("modified", new ContextData(modified));
  }

  public final boolean isRecovery() {
    return super.getBooleanProperty("recovery");
  }

  @SuppressWarnings("boxing")
  public final void setRecovery(boolean recovery) {
    super.putProperty("recovery", new ContextData(recovery));
  }

  public final boolean isReadOnly() {
    return super.getBooleanProperty("readOnly");
  }

  @SuppressWarnings("boxing")
  public final void setReadOnly(boolean readOnly) {
    super.putProperty("readOnly", new ContextData(readOnly));
  }

  public final int getFilterType() {
    // Returns -1 when no filter type has been set.
    return super.getIntProperty("importFilter");
  }

  @SuppressWarnings("boxing")
  public final void setFilterType(int filterType) {
    super.putProperty("importFilter", new ContextData(filterType));
  }


  /**
   * ImportHint 객체를 가져온다. 설정되어 있지 않으면 null을 반환한다.
   * 
   * @return ImportHint 객체
   */
  public final ImportHint getImportHint() {
    // A stored null hint and an absent key both give null.
    ContextData contextData = super.getProperty("importHint");
    ImportHint importHint = null;

    if (contextData != null) {
      importHint = (ImportHint)contextData.value;
      if (importHint != null) {
        return importHint;
      }
    }

    return null;
  }

  /**
   * ImportHint객체를 set한다.
   * 
   * @param importHint
   */
  public final void setImportHint(ImportHint importHint) {
    super.putProperty("importHint", new ContextData(importHint));
  }

  public final DocumentSession getDocumentSession() {

    DocumentSession sess = null;
    ContextData contextData = super.getProperty("documentSession");

    if (contextData != null) {

      Object value = contextData.value;

      // The instanceof test makes a null value, or a value of any other type, read as no session
      // rather than throwing.
      if (value instanceof DocumentSession) {
        sess = (DocumentSession)value;
      }
    }

    return sess;
  }

  public final void setDocumentSession(DocumentSession session) {
    super.putProperty("documentSession", new ContextData(session));
  }

  /**
   * 문서에 대응하는 DocumentSession을 반환한다. DocumentContext가 없으면 null을 반환한다.
   * 
   * @param doc
   * @return DocumentSession
   */
  @Deprecated
  public static DocumentSession getDocumentSessionFrom(IDocument doc) {
    // Returns null when no context is registered for doc; removeContext relies on this to skip
    // ending a session.
    DocumentContext docCh = getContext(doc);
    if (docCh != null) {
      return docCh.getDocumentSession();
    }
    return null;
  }

  public final String getAutoRecoverFileName() {
    // This class has no setter for the auto-recovery keys, so these read whatever was put under
    // "AutoRecoveryFileName" and "AutoRecoveryFilePath" through putProperty.
    return super.getStringProperty("AutoRecoveryFileName");
  }

  public final String getAutoRecoverFilePath() {
    return super.getStringProperty("AutoRecoveryFilePath");
  }

  /**
   * 문서의 비밀번호를 셋한다.
   * 
   * @param password 비밀번호.
   */
  public final void setPassword(String password) {
    super.putProperty("password", new ContextData(password));
  }

  /**
   * 문서의 비밀번호를 반환한다.
   * 
   * @return 현재 셋 되어있는 비밀번호
   */
  public final String getPassword() {
    return super.getStringProperty("password");
  }

  /**
   * 해당안하면 false가되도록 설계.
   * 
   * @param value
   */
  @SuppressWarnings("boxing")
  public final void setTemplateFile(boolean value) {
    super.putProperty("TemplateFile", new ContextData(value));
  }

  public final boolean isTemplateFile() {
    // Defaults to false when unset; a stored String is parsed with Boolean.parseBoolean, so only
    // "true" in any letter case reads as true.
    return super.getBooleanProperty("TemplateFile", false);
  }

  @SuppressWarnings("boxing")
  public final void setDRMFile(boolean value) {
    super.putProperty("drm_file", new ContextData(value));
  }

  public final boolean isDRMFile() {
    return super.getBooleanProperty("drm_file", false);
  }

  @SuppressWarnings("boxing")
  public final void setDRMEditPermission(boolean value) {
    super.putProperty("drm_edit_permission", new ContextData(value));
  }

  public final boolean isDRMEditPermission() {
    // Unlike the other DRM and file flags, edit permission defaults to true when unset, so it
    // reads as granted unless setDRMEditPermission(false) was called.
    return super.getBooleanProperty("drm_edit_permission", true);
  }

  @SuppressWarnings("boxing")
  public final void setDRMWritePermission(boolean value) {
    // No getter in this class reads this key or the send-permission key; they can be read with
    // getBooleanProperty on "drm_write_permission" and "drm_send_permission".
    super.putProperty("drm_write_permission", new ContextData(value));
  }

  @SuppressWarnings("boxing")
  public final void setDRMSendPermission(boolean value) {
    super.putProperty("drm_send_permission", new ContextData(value));
  }

  /**
   * clipboard enalbed 속성
   */
  public final boolean isClipboardEnabled() {
    // Defaults to true, so the clipboard stays enabled until setClipboardEnabled(false) stores a
    // false value.
    return super.getBooleanProperty("clipboardEnabled", true);
  }

  @SuppressWarnings("boxing")
  public final void setClipboardEnabled(boolean enable) {
    super.putProperty("clipboardEnabled", new ContextData(enable));
  }

  /**
   * 온라인 파일 여부
   * 
   * @param value
   */
  @SuppressWarnings("boxing")
  public final void setOnlineFile(boolean value) {
    super.putProperty("OnlineFile", new ContextData(value));
  }

  public final boolean isOnlineFile() {
    return super.getBooleanProperty("OnlineFile", false);
  }

  /**
   * 보드 파일 여부
   * 
   * @param value
   */
  @SuppressWarnings("boxing")
  public final void setBoardFile(boolean value) {
    super.putProperty("BoardFile", new ContextData(value));
  }
  
  public final boolean isBoardFile() {
    // Defaults to false when unset, like isOnlineFile and isTemplateFile.
    return super.getBooleanProperty("BoardFile", false);
  }
}
