package com.tf.thinkdroid.common.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;

public final class GmailAttachment {

  /**
   * Names are matched by segment position: "/messages/me/42/attachments/0.1" maps account to "me",
   * messageId to "42" and partId to "0.1".
   */
  private static final String[] URI_PARTS = {
    "messages",
    "account",
    "messageId",
    "attachments",
    "partId",
    "rendition",
    "saveToSd"
  };

  private Uri uri;
  private Uri query;
  private ContentResolver resolver;
  private AbstractMap<String, String> uriMap;
  private boolean fetched;
  private AbstractMap<String, String> attachmentMap;
  private int size = -1;
  private long conversationId = -1;
  private long messageId = -1;

  private GmailAttachment(ContentResolver resolver, Uri uri, 
      AbstractMap<String, String> uriMap, Uri query) {
    this.resolver = resolver;
    this.uri = uri;
    this.uriMap = uriMap;
    this.query = query;
    this.attachmentMap = new HashMap<String, String>();
  }

  public static GmailAttachment create(ContentResolver resolver, Uri uri) {
    if (!isGmailUri(uri)) {
      throw new IllegalArgumentException("not a gmail attachment uri: "+ uri);
    }

    AbstractMap<String, String> uriMap = new HashMap<String, String>();
    fillUriMap(uriMap, uri);
    
    String account = uriMap.get("account");
    String messageId = uriMap.get("messageId");
    Uri query = null;
    if (account != null && messageId != null) {
      StringBuilder sb = new StringBuilder("content://gmail-ls/messages");
      sb.append('/').append(account);
      sb.append('/').append(messageId);
      query = Uri.parse(sb.toString());
    }
    
    if (query == null) {
      throw new IllegalArgumentException("failed to make query from: "+ uri);
    }

    return new GmailAttachment(resolver, uri, uriMap, query);
  }

  private static void fillUriMap(AbstractMap<String, String> map, Uri uri) {
    List<String> pathList = uri.getPathSegments();
    int pathSize = pathList.size();
    // Segments beyond the seven names are ignored, and absent segments leave their keys out of the
    // map, so get returns null for them.
    for (int idx = 0; idx < pathSize && idx < URI_PARTS.length; ++idx) {
      map.put(URI_PARTS[idx], pathList.get(idx));
    }
  }

  public static boolean isGmailUri(Uri uri) {
    return uri != null && uri.getScheme().equals("content") && uri.getHost().equals("gmail-ls");
  }

  private void ensureFetchInfo() {
    if (!fetched) {
      // fetchInfo always returns true, so the query runs at most once per instance, even when the
      // cursor was null.
      fetched = fetchInfo();
    }
  }

  private boolean fetchInfo() {
    String[] projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
    Cursor c = resolver.query(uri, projection, null, null, null);
    
    if (c != null) {
      AbstractMap<String, String> info = attachmentMap;

      try {
        // Only the first row of the result is read.
        if (c.moveToFirst()) {
          int columnIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
          info.put("name", c.getString(columnIdx));
          
          columnIdx = c.getColumnIndex(OpenableColumns.SIZE);
          info.put("size", c.getString(columnIdx));
          
          // A SIZE column that is null or not an int leaves size at -1.
          try {
            size = Integer.parseInt(info.get("size"));
          } catch (NumberFormatException e) {
            size = -1;
          }
        }
      } finally {
        c.close();
      }
    }
    return true;
  }

  public final String getAccount() {
    return uriMap.get("account");
  }

  public final String getPartId() {
    return uriMap.get("partId");
  }

  public final long getMessageId() {
    ensureFetchInfo();
    // messageId is taken from the messageId segment of the URI; it stays -1 if that is not a number.
    if (messageId == -1) {
      try {
        messageId = Long.parseLong(uriMap.get("messageId"));
      } catch (NumberFormatException e) {
        messageId = -1;
      }
    }
    return messageId;
  }

  @Override
  public final String toString() {
    ensureFetchInfo();
    StringBuilder sb = new StringBuilder();
    sb.append("uri=").append(uri.toString());
    sb.append(", query=").append(query.toString());
    sb.append(", attachmentInfo=").append(attachmentMap.toString());
    return sb.toString();
  }
}
