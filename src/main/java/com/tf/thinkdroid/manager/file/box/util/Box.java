/*
 * Talks to the Box REST api over HTTPS. Each public method builds a request URL from the api key
 * and name/value parameters with restUrl, runs the request on a new thread named "Box", and hands
 * the parsed XML reply to its listener. Most calls go through get and read the reply with text and
 * status, which turn a non-200 reply or a missing status element into
 * "unknown_http_response_code". getAuthToken parses with a SAX handler instead, and download and
 * upload stream file bytes with progress callbacks. Only getTicket and getAuthToken report through
 * callerHandler; every other method calls its listener on the worker thread. One client is cached
 * per api key, and it holds no state besides that key.
 */
package com.tf.thinkdroid.manager.file.box.util;

import com.tf.thinkdroid.manager.ManagerEnvironment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * The client of the Box REST api (version 1.0). Each request runs on a thread of its own and
 * reports to its listener: the status string of the response, and what the response describes.
 * The ticket and the sign-in result come on the thread that asked for them when that thread has a looper.
 * The host of the api is "www.box.net" unless the settings name another one
 * ({@link ManagerEnvironment#resolveServerUrl}).
 */
public final class Box {

    private static final String API_URL = "https://www.box.net/api/1.0/rest";

    private static final String UPLOAD_URL = "https://upload.box.net/api/1.0/";

    private static final String DOWNLOAD_URL = "https://www.box.net/api/1.0/download/";

    /**
     * Keyed by api key and never cleared, so a client lives as long as the class and is shared by
     * every caller that passes the same key.
     */
    private static final HashMap<String, Box> instances = new HashMap<String, Box>();

    private final String mApiKey;

    private Box(String apiKey) {
        mApiKey = apiKey;
    }

    /**
     * @return the client for the api key {@code apiKey}.
     */
    public static synchronized Box getInstance(String apiKey) {
        Box box = instances.get(apiKey);
        if (box == null) {
            box = new Box(apiKey);
            instances.put(apiKey, box);
        }
        return box;
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter, so optional values such as the password of
            // publicShare are still sent, only empty. Java requires every platform to support
            // UTF-8, so the exception branch is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * params is read as name/value pairs. Names are appended as given and only values are encoded.
     * A trailing name without a value is dropped by the i + 1 < length test. For example,
     * restUrl("delete", "auth_token", "t", "target", "file") ends in
     * "?action=delete&api_key=<key>&auth_token=t&target=file".
     */
    private String restUrl(String action, String... params) {
        // The base is passed through resolveServerUrl on every call, so a change of server in the
        // settings applies to the next request without rebuilding the client.
        StringBuilder sb = new StringBuilder(ManagerEnvironment.resolveServerUrl(API_URL));
        sb.append("?action=").append(encode(action)).append("&api_key=").append(encode(mApiKey));
        for (int i = 0; i + 1 < params.length; i += 2) {
            sb.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        return sb.toString();
    }

    /**
     * Reads the whole stream into memory. read returns -1 at the end, which stops the loop. The
     * caller owns and closes the stream.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Sends a GET request and reads the xml response; a response code other than 200 gives a
     * document of the status "unknown_http_response_code".
     */
    private static Document get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A non-200 reply returns null instead of a document. status(null) then gives the
            // unknown-response status, and text(null, ...) gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return parse(read(in));
            } finally {
                in.close();
            }
        } finally {
            // Disconnecting in the outer finally releases the connection on every path, including
            // the early null return and a parse failure.
            conn.disconnect();
        }
    }

    /**
     * Configuration and XML syntax errors are rethrown as IOException, so callers and listeners
     * have a single error path for a bad reply.
     */
    private static Document parse(byte[] xml) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (ParserConfigurationException e) {
            throw new IOException(e.toString());
        } catch (SAXException e) {
            throw new IOException(e.toString());
        }
    }

    private static String text(Document doc, String tag) {
        if (doc == null) {
            return null;
        }
        NodeList list = doc.getElementsByTagName(tag);
        // getElementsByTagName searches the whole document in order, so this is the first element
        // with that tag at any depth, or null if there is none.
        return list.getLength() > 0 ? list.item(0).getTextContent() : null;
    }

    private static String status(Document doc) {
        String status = text(doc, "status");
        return status != null ? status : "unknown_http_response_code";
    }

    private static long parseLong(String value) {
        try {
            // Null, empty or non-numeric text gives 0; for example "  42 " is trimmed to 42. A
            // missing XML attribute reads as "" and so also becomes 0.
            return value == null || value.length() == 0 ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void start(Runnable request) {
        new Thread(request, "Box").start();
    }

    /**
     * @return a handler of the calling thread's looper, on which a request that needs it reports
     *         its result (the screens' listeners touch their views), or null off a looper thread
     */
    private static android.os.Handler callerHandler() {
        // new Handler() binds to the looper of the thread that runs it, so this must run on the
        // calling thread before the worker starts, because the worker thread has no looper.
        return android.os.Looper.myLooper() != null ? new android.os.Handler() : null;
    }

    /**
     * With no handler, the result runs on the worker thread itself.
     */
    private static void deliver(android.os.Handler caller, Runnable result) {
        if (caller != null) {
            caller.post(result);
        } else {
            result.run();
        }
    }

    /**
     * Asks for a ticket, the first step of the web login.
     */
    public final void getTicket(final GetTicketListener listener) {
        // Captured here, outside run, for the reason given on callerHandler.
        final android.os.Handler caller = callerHandler();
        start(new Runnable() {
            public void run() {
                try {
                    Document doc = get(restUrl("get_ticket"));
                    // The ticket is null when the reply had no ticket element or was not a 200
                    // reply. The status then tells the listener why.
                    deliver(caller, () -> listener.onComplete(text(doc, "ticket"), status(doc)));
                } catch (IOException e) {
                    deliver(caller, () -> listener.onIOException(e));
                }
            }
        });
    }

    /**
     * Exchanges a ticket that the user has authorized for an auth token and the user's data.
     */
    public final void getAuthToken(final String ticket, final GetAuthTokenListener listener) {
        final android.os.Handler caller = callerHandler();
        start(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            restUrl("get_auth_token", "ticket", ticket)).openConnection();
                    try {
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            // This failure status differs from the "unknown_http_response_code"
                            // used by the other requests, so listeners of this call must check for
                            // this string.
                            deliver(caller, () -> listener.onComplete(null, "error_unknown_http_response_code"));
                            return;
                        }
                        // The body is read fully before parsing, so the SAX parser works on bytes
                        // in memory rather than on the open connection.
                        byte[] xml = read(conn.getInputStream());
                        final UserResponseParser parser = new UserResponseParser();
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        // The reply is parsed namespace-aware before UserResponseParser collects
                        // the user and the status.
                        factory.setNamespaceAware(true);
                        factory.newSAXParser().parse(new ByteArrayInputStream(xml), parser);
                        deliver(caller, () -> listener.onComplete(parser.getUser(), parser.getStatus()));
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    deliver(caller, () -> listener.onIOException(e));
                } catch (SAXException e) {
                    // SAX and parser setup errors reach the listener as IOException, through the
                    // same callback as network errors.
                    deliver(caller, () -> listener.onIOException(new IOException(e.toString())));
                } catch (ParserConfigurationException e) {
                    deliver(caller, () -> listener.onIOException(new IOException(e.toString())));
                }
            }
        });
    }

    /**
     * Lists the folder {@code folderId}.
     *
     * @param params the listing options, such as "onelevel".
     */
    public final void getAccountTree(final String authToken, final long folderId, final String[] params,
            final GetAccountTreeListener listener) {
        start(new Runnable() {
            public void run() {
                // Builds the listing URL. Each option in params is then added as its own
                // "params[]" entry, in array order.
                StringBuilder url = new StringBuilder(restUrl("get_account_tree", "auth_token", authToken,
                        "folder_id", Long.toString(folderId)));
                if (params != null) {
                    for (String param : params) {
                        url.append("&params[]=").append(encode(param));
                    }
                }
                try {
                    Document doc = get(url.toString());
                    BoxFolder folder = new BoxFolder();
                    // The id is set before the request so that a failed or empty reply still
                    // yields a folder with the requested id. readFolder overwrites it from the
                    // reply.
                    folder.setId(folderId);
                    if (doc != null) {
                        NodeList tree = doc.getElementsByTagName("tree");
                        Element root = null;
                        if (tree.getLength() > 0) {
                            // The root folder is the first "folder" element below the first
                            // "tree". In document order that is the outermost folder, not one of
                            // its subfolders.
                            NodeList folders = ((Element) tree.item(0)).getElementsByTagName("folder");
                            if (folders.getLength() > 0) {
                                root = (Element) folders.item(0);
                            }
                        }
                        if (root != null) {
                            readFolder(root, folder);
                        }
                    }
                    // Called on the worker thread. On a non-200 reply the listener gets the bare
                    // folder and the unknown-response status.
                    listener.onComplete(folder, status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Looks only at direct children, so the "folders" or "files" list of a nested folder is never
     * taken for the list of this folder.
     */
    private static Element child(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * Reads one level. Subfolders get only their id, name and update time, and their own contents
     * are not read. Attributes missing from the reply come out as 0 for numbers and "" for names.
     */
    private static void readFolder(Element element, BoxFolder folder) {
        folder.setId(parseLong(element.getAttribute("id")));
        folder.setFolderName(element.getAttribute("name"));
        folder.setUpdated(parseLong(element.getAttribute("updated")));
        Element folders = child(element, "folders");
        if (folders != null) {
            for (Node n = folders.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && ((Element) n).getTagName().equals("folder")) {
                    BoxFolder sub = new BoxFolder();
                    Element e = (Element) n;
                    sub.setId(parseLong(e.getAttribute("id")));
                    sub.setFolderName(e.getAttribute("name"));
                    sub.setUpdated(parseLong(e.getAttribute("updated")));
                    folder.getFoldersInFolder().add(sub);
                }
            }
        }
        Element files = child(element, "files");
        if (files != null) {
            for (Node n = files.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && ((Element) n).getTagName().equals("file")) {
                    Element e = (Element) n;
                    BoxFile file = new BoxFile();
                    file.setId(parseLong(e.getAttribute("id")));
                    file.setFileName(e.getAttribute("file_name"));
                    file.setSize(parseLong(e.getAttribute("size")));
                    file.setCreated(parseLong(e.getAttribute("created")));
                    file.setUpdated(parseLong(e.getAttribute("updated")));
                    folder.getFilesInFolder().add(file);
                }
            }
        }
    }

    /**
     * Makes the folder {@code name} in the folder {@code parentId}.
     */
    public final void createFolder(final String authToken, final long parentId, final String name,
            final boolean share, final CreateFolderListener listener) {
        start(new Runnable() {
            public void run() {
                try {
                    Document doc = get(restUrl("create_folder", "auth_token", authToken, "parent_id",
                            Long.toString(parentId), "name", name, "share", share ? "1" : "0"));
                    BoxFolder folder = null;
                    // A folder is built only when the reply names a folder_id. Otherwise the
                    // listener gets null with the reply's status.
                    if (doc != null && text(doc, "folder_id") != null) {
                        folder = new BoxFolder();
                        folder.setId(parseLong(text(doc, "folder_id")));
                        folder.setFolderName(text(doc, "folder_name"));
                        // The update time is set locally to the current time in seconds rather
                        // than taken from the reply.
                        folder.setUpdated(System.currentTimeMillis() / 1000);
                    }
                    listener.onComplete(folder, status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Deletes a file or folder.
     *
     * @param type "file" or "folder".
     */
    public final void delete(final String authToken, final String type, final long id,
            final DeleteListener listener) {
        start(new Runnable() {
            public void run() {
                try {
                    Document doc = get(restUrl("delete", "auth_token", authToken, "target", type,
                            "target_id", Long.toString(id)));
                    // delete, copy, move and rename report only the status string, on the worker
                    // thread.
                    listener.onComplete(status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Copies a file or folder into the folder {@code destinationId}.
     */
    public final void copy(final String authToken, final String type, final long id,
            final long destinationId, final CopyListener listener) {
        start(new Runnable() {
            public void run() {
                try {
                    Document doc = get(restUrl("copy", "auth_token", authToken, "target", type,
                            "target_id", Long.toString(id), "destination_id", Long.toString(destinationId)));
                    listener.onComplete(status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Moves a file or folder into the folder {@code destinationId}.
     */
    public final void move(final String authToken, final String type, final long id,
            final long destinationId, final MoveListener listener) {
        start(new Runnable() {
            public void run() {
                try {
                    Document doc = get(restUrl("move", "auth_token", authToken, "target", type,
                            "target_id", Long.toString(id), "destination_id", Long.toString(destinationId)));
                    listener.onComplete(status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Renames a file or folder.
     */
    public final void rename(final String authToken, final String type, final long id,
            final String newName, final RenameListener listener) {
        start(new Runnable() {
            public void run() {
                try {
                    Document doc = get(restUrl("rename", "auth_token", authToken, "target", type,
                            "target_id", Long.toString(id), "new_name", newName));
                    listener.onComplete(status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Shares a file or folder publicly and mails the link to {@code emails}.
     */
    public final void publicShare(final String authToken, final String type, final long id,
            final String password, final String message, final String[] emails,
            final PublicShareListener listener) {
        start(new Runnable() {
            public void run() {
                // Password and message always appear in the URL, empty when null, by way of
                // encode.
                StringBuilder url = new StringBuilder(restUrl("public_share", "auth_token", authToken,
                        "target", type, "target_id", Long.toString(id), "password", password,
                        "message", message));
                if (emails != null) {
                    for (String email : emails) {
                        // Each address is sent as a separate "emails[]" parameter.
                        url.append("&emails[]=").append(encode(email));
                    }
                }
                try {
                    Document doc = get(url.toString());
                    // public_name is null when the reply lacks it, including on a non-200 reply.
                    String name = text(doc, "public_name");
                    listener.onComplete(name, status(doc));
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Downloads the file {@code fileId} into {@code destination}.
     *
     * @param version the version to download, or null for the newest.
     */
    public final void download(final String authToken, final long fileId, final File destination,
            final Long version, final FileDownloadListener listener) {
        start(new Runnable() {
            public void run() {
                // The token and file id are path segments, not query parameters. For example,
                // token "t", file 5 and version 2 give the download base followed by "t/5/2", and
                // a null version gives "t/5".
                String url = ManagerEnvironment.resolveServerUrl(DOWNLOAD_URL) + encode(authToken) + "/" + fileId
                        + (version != null ? "/" + version : "");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Checked before the destination is opened, so a failed request leaves any
                        // existing file at destination untouched.
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            listener.onComplete("unknown_http_response_code");
                            return;
                        }
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(destination);
                        try {
                            byte[] buf = new byte[8192];
                            long total = 0;
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                                total += n;
                                // onProgress gets the running total of bytes written, not the size
                                // of each chunk. A reply of 20000 bytes reports 8192, 16384 and
                                // then 20000.
                                listener.onProgress(total);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        // Reached only after the whole body is copied and both streams are closed.
                        listener.onComplete("download_ok");
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    /**
     * Uploads {@code file} under the name {@code fileName} into the folder {@code destinationId}.
     *
     * @param action "upload" for a new file, "overwrite" to replace one.
     */
    public final void upload(final String authToken, final String action, final File file,
            final String fileName, final long destinationId, final FileUploadListener listener) {
        start(new Runnable() {
            public void run() {
                // The boundary includes the current time so that it is unlikely to occur inside
                // the file bytes.
                String boundary = "----BoxUpload" + System.currentTimeMillis();
                // action is a path segment, which is why it must be "upload" or "overwrite". The
                // destination folder id ends the path.
                String url = ManagerEnvironment.resolveServerUrl(UPLOAD_URL) + action + "/"
                        + encode(authToken) + "/" + destinationId;
                try {
                    // The local file is opened before any connection, so a missing file fails fast
                    // and reaches onFileNotFoundException without a request being sent.
                    InputStream in = new FileInputStream(file);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        OutputStream out = conn.getOutputStream();
                        // Writes the single multipart part by hand: the opening boundary, the part
                        // headers with the given file name and a blank line. The raw file bytes
                        // follow.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                                + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        byte[] buf = new byte[8192];
                        long total = 0;
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            total += n;
                            listener.onProgress(total);
                        }
                        // The closing boundary ends with "--". The stream is closed before
                        // getResponseCode, because the reply is read only after the whole body is
                        // sent.
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                        out.close();
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            listener.onComplete(null, "unknown_http_response_code");
                            return;
                        }
                        Document doc = parse(read(conn.getInputStream()));
                        BoxFile boxFile = null;
                        NodeList files = doc.getElementsByTagName("file");
                        if (files.getLength() > 0) {
                            Element e = (Element) files.item(0);
                            boxFile = new BoxFile();
                            boxFile.setId(parseLong(e.getAttribute("id")));
                            boxFile.setFileName(e.getAttribute("file_name"));
                            // The size comes from the local file and the update time from the
                            // local clock in seconds. Only id and name are taken from the reply.
                            boxFile.setSize(file.length());
                            boxFile.setUpdated(System.currentTimeMillis() / 1000);
                        }
                        listener.onComplete(boxFile, status(doc));
                    } finally {
                        in.close();
                        conn.disconnect();
                    }
                } catch (FileNotFoundException e) {
                    listener.onFileNotFoundException(e);
                } catch (MalformedURLException e) {
                    listener.onMalformedURLException(e);
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }
}
