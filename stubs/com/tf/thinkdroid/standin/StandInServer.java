/*
 * Stand-in for the font and template download servers that the manager names
 * (fonts.example, templates.example): they can't be had here. A small HTTP server on this
 * machine that a setting (ManagerPreferences.setServerHost) points the manager at. It serves
 * the files of one folder and, from the fonts and templates that folder holds, the lists in the
 * form that FontDownloadService and OnlineTemplateService read.
 *
 * It also stands in for the Box storage (www.box.net, m.box.net, upload.box.net, which a setting
 * "http://127.0.0.1:PORT" replaces): the rest api of the Box client (get_ticket, get_auth_token,
 * get_account_tree, public_share), its sign-in page, download and upload, over the folder root/box. Folder 0
 * is root/box; every other folder and file gets a number when it is first listed.
 *
 * And for the office's own online service (member.office.example, a setting "http://127.0.0.1:PORT"
 * in its place): the sign-in "/login" (any account), then list, download, upload and new folder over
 * root/webtop, in the url form of TFOnlineRequestUtil ("/webtop/files/m[/ID]/ACTION", root/webtop
 * being "m"); and for Google Docs (www.google.com, docs.google.com): ClientLogin (any account),
 * the document list feed that FeedParser reads and the export download, over the files of
 * root/google whose extension is an export format (doc, xls, pptx, pdf).
 */
package com.tf.thinkdroid.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

    private final HttpServer server;

    private final File root;

    /**
     * Serves {@code root} on 127.0.0.1:{@code port}: "/api/getFontList" lists the *.ttf files of
     * root/fonts (each with root/fonts/NAME.png as its thumbnail), and any other path is the file
     * of that path under root.
     */
    public StandInServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** @return "http://127.0.0.1:PORT", the host part of the urls this server hands out */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("/api/1.0/rest")) {
            body = boxRest(query).getBytes("UTF-8");
        } else if (path.startsWith("/api/1.0/auth/")) {
            // The sign-in page: opening it signs the ticket in.
            authorizedTickets.add(path.substring("/api/1.0/auth/".length()));
            body = "<html><body>signed in</body></html>".getBytes("UTF-8");
        } else if (path.startsWith("/api/1.0/download/")) {
            String[] parts = path.substring("/api/1.0/download/".length()).split("/");
            File file = boxEntry(parts.length > 1 && tokens.contains(parts[0]) ? parts[1] : "-1");
            if (file != null && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = new byte[0];
            }
        } else if (path.startsWith("/api/1.0/upload/") || path.startsWith("/api/1.0/overwrite/")) {
            body = boxUpload(path, exchange.getRequestHeaders().getFirst("Content-Type"),
                    readAll(exchange.getRequestBody())).getBytes("UTF-8");
        } else if (path.equals("/login") || path.startsWith("/webtop/") || path.startsWith("/accounts/")
                || path.startsWith("/feeds/")) {
            try {
                body = online(exchange, path, query);
            } catch (Refused e) {
                status = e.status;
                body = new byte[0];
            }
        } else if (path.equals("/api/getFontList")) {
            body = fontList().getBytes("UTF-8");
        } else if (path.equals("/api/getCatList")) {
            body = "{\"all\":{\"sort\":0,\"name\":\"All\"}}".getBytes("UTF-8");
        } else if (path.equals("/api/getTempletsList")) {
            body = templateList(parameter(query, "module")).getBytes("UTF-8");
        } else {
            File file = new File(root, path);
            if (file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = new byte[0];
            }
        }
        // No connection is kept open for a later request, which may meet a server started anew.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private final java.util.Set<String> tickets = new java.util.HashSet<String>();

    private final java.util.Set<String> authorizedTickets = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    private final java.util.Set<String> tokens = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /** Numbers of the Box folders and files, by canonical path; root/box is 0. */
    private final java.util.List<String> boxIds = new java.util.ArrayList<String>();

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized long boxId(File file) throws IOException {
        String key = file.getCanonicalPath();
        if (new File(root, "box").getCanonicalPath().equals(key)) {
            return 0;
        }
        int index = boxIds.indexOf(key);
        if (index < 0) {
            boxIds.add(key);
            index = boxIds.size() - 1;
        }
        return index + 1;
    }

    /** @return the folder or file of the number {@code id}, or null */
    private synchronized File boxEntry(String id) {
        long n;
        try {
            n = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }
        if (n == 0) {
            File box = new File(root, "box");
            box.mkdirs();
            return box;
        }
        return n > 0 && n <= boxIds.size() ? new File(boxIds.get((int) n - 1)) : null;
    }

    private static String decode(String value) {
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String xml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private String boxRest(String query) throws IOException {
        String action = parameter(query, "action");
        StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8' ?><response>");
        if (action.equals("get_ticket")) {
            String ticket = Long.toHexString(System.nanoTime());
            synchronized (tickets) {
                tickets.add(ticket);
            }
            sb.append("<status>get_ticket_ok</status><ticket>").append(ticket).append("</ticket>");
        } else if (action.equals("get_auth_token")) {
            String ticket = decode(parameter(query, "ticket"));
            if (authorizedTickets.contains(ticket)) {
                String token = "token" + ticket;
                tokens.add(token);
                sb.append("<status>get_auth_token_ok</status><auth_token>").append(token)
                        .append("</auth_token><user><login>user@127.0.0.1</login><email>user@127.0.0.1</email>")
                        .append("<access_id>1</access_id><user_id>1</user_id>")
                        .append("<space_amount>1073741824</space_amount><space_used>0</space_used></user>");
            } else {
                sb.append("<status>not_logged_in</status>");
            }
        } else if (action.equals("get_account_tree")) {
            File folder = boxEntry(parameter(query, "folder_id"));
            if (!tokens.contains(decode(parameter(query, "auth_token")))) {
                sb.append("<status>not_logged_in</status>");
            } else if (folder == null || !folder.isDirectory()) {
                sb.append("<status>e_folder_id</status>");
            } else {
                sb.append("<status>listing_ok</status><tree>");
                appendFolder(sb, folder);
                sb.append("</tree>");
            }
        } else if (action.equals("public_share")) {
            File target = boxEntry(parameter(query, "target_id"));
            if (!tokens.contains(decode(parameter(query, "auth_token")))) {
                sb.append("<status>not_logged_in</status>");
            } else if (target == null || !target.exists()) {
                sb.append("<status>wrong_node</status>");
            } else {
                // The share is kept in root/box-shares/PUBLIC_NAME: the shared path, the message
                // and the addresses it went to, one a line.
                String publicName = "s" + boxId(target);
                StringBuilder share = new StringBuilder(target.getCanonicalPath()).append('\n')
                        .append(parameter(query, "message")).append('\n');
                for (String pair : query.split("&")) {
                    if (pair.startsWith("emails[]=")) {
                        share.append(pair.substring(9)).append('\n');
                    }
                }
                File shares = new File(root, "box-shares");
                shares.mkdirs();
                Files.write(new File(shares, publicName).toPath(), share.toString().getBytes("UTF-8"));
                sb.append("<status>share_ok</status><public_name>").append(publicName).append("</public_name>");
            }
        } else {
            sb.append("<status>unknown_action</status>");
        }
        return sb.append("</response>").toString();
    }

    private void appendFolder(StringBuilder sb, File folder) throws IOException {
        sb.append("<folder id=\"").append(boxId(folder)).append("\" name=\"").append(xml(folder.getName()))
                .append("\" updated=\"").append(folder.lastModified() / 1000).append("\"><folders>");
        File[] entries = folder.listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        java.util.Arrays.sort(entries);
        for (File entry : entries) {
            if (entry.isDirectory()) {
                sb.append("<folder id=\"").append(boxId(entry)).append("\" name=\"").append(xml(entry.getName()))
                        .append("\" updated=\"").append(entry.lastModified() / 1000).append("\" />");
            }
        }
        sb.append("</folders><files>");
        for (File entry : entries) {
            if (entry.isFile()) {
                sb.append("<file id=\"").append(boxId(entry)).append("\" file_name=\"").append(xml(entry.getName()))
                        .append("\" size=\"").append(entry.length()).append("\" created=\"")
                        .append(entry.lastModified() / 1000).append("\" updated=\"")
                        .append(entry.lastModified() / 1000).append("\" />");
            }
        }
        sb.append("</files></folder>");
    }

    /** "/api/1.0/upload/TOKEN/FOLDER": writes the file part of the multipart body into the folder. */
    private String boxUpload(String path, String contentType, byte[] body) throws IOException {
        String[] parts = path.split("/");
        // "", "api", "1.0", action, token, folder
        String status;
        File folder = parts.length > 5 ? boxEntry(parts[5]) : null;
        StringBuilder files = new StringBuilder();
        if (parts.length < 6 || !tokens.contains(decode(parts[4]))) {
            status = "not_logged_in";
        } else if (folder == null || !folder.isDirectory()) {
            status = "upload_wrong_folder_id";
        } else {
            String boundary = contentType == null || contentType.indexOf("boundary=") < 0 ? null
                    : contentType.substring(contentType.indexOf("boundary=") + 9);
            String text = new String(body, "ISO-8859-1");
            int nameAt = text.indexOf("filename=\"");
            int dataAt = text.indexOf("\r\n\r\n");
            int endAt = boundary == null ? -1 : text.lastIndexOf("\r\n--" + boundary);
            if (nameAt < 0 || dataAt < 0 || endAt < dataAt) {
                status = "upload_some_files_failed";
            } else {
                String name = text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
                name = new String(name.getBytes("ISO-8859-1"), "UTF-8");
                File file = new File(folder, name);
                if (name.length() == 0 || name.contains("/") || name.equals("..")) {
                    status = "upload_invalid_file_name";
                } else {
                    java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                    try {
                        out.write(body, dataAt + 4, endAt - dataAt - 4);
                    } finally {
                        out.close();
                    }
                    status = "upload_ok";
                    files.append("<files><file file_name=\"").append(xml(name)).append("\" id=\"")
                            .append(boxId(file)).append("\" folder_id=\"").append(parts[5]).append("\" /></files>");
                }
            }
        }
        return "<?xml version='1.0' encoding='UTF-8' ?><response><status>" + status + "</status>" + files
                + "</response>";
    }

    /** A request the stand-in turns down with {@code status}. */
    private static final class Refused extends IOException {
        private static final long serialVersionUID = 1L;

        final int status;

        Refused(int status) {
            super("status " + status);
            this.status = status;
        }
    }

    /** The accounts signed in to the office's service and to Google, by their key or token. */
    private final java.util.Map<String, String> accounts = java.util.Collections
            .synchronizedMap(new java.util.HashMap<String, String>());

    private String signIn(String account) {
        String key = Long.toHexString(System.nanoTime());
        accounts.put(key, account);
        return key;
    }

    /** @return the file of the number {@code id} if it lies in {@code folder}, or null */
    private File entry(String id, File folder) throws IOException {
        File file = boxEntry(id);
        return file != null && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator) ? file
                : null;
    }

    private byte[] online(HttpExchange exchange, String path, String query) throws IOException {
        byte[] request = readAll(exchange.getRequestBody());
        String form = new String(request, "UTF-8");
        if (path.equals("/login")) {
            String account = decode(parameter(form, "account"));
            String key = signIn(account);
            return ("did=1\nuid=1\nurl=" + getHost() + "/webtop\nname=" + account + "\nvkey=" + key
                    + "\nconnection=" + key + "\n").getBytes("UTF-8");
        }
        if (path.equals("/accounts/ClientLogin")) {
            String token = signIn(decode(parameter(form, "Email")));
            return ("SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n").getBytes("UTF-8");
        }
        if (path.startsWith("/feeds/")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String account = auth == null ? null : accounts.get(auth.substring(auth.indexOf('=') + 1));
            if (account == null) {
                throw new Refused(401);
            }
            File docs = new File(root, "google");
            if (path.equals("/feeds/default/private/full")) {
                return feed(docs, account).getBytes("UTF-8");
            }
            String id = decode(parameter(query, "id"));
            File file = entry(id.substring(id.indexOf(':') + 1), docs);
            if (!path.equals("/feeds/download/Export") || file == null || !id.equals(resourceId(file))) {
                throw new Refused(404);
            }
            // No conversion here: a document is exported only in the format it is kept in.
            String format = parameter(query, "exportFormat");
            if (format.length() > 0 && !file.getName().endsWith("." + format)) {
                throw new Refused(400);
            }
            return Files.readAllBytes(file.toPath());
        }
        String key = exchange.getRequestHeaders().getFirst("vkey");
        if (key == null) {
            key = parameter(query, "vkey");
        }
        if (!accounts.containsKey(key)) {
            throw new Refused(403);
        }
        File home = new File(root, "webtop");
        home.mkdirs();
        String[] parts = path.startsWith("/webtop/files/m/") ? path.substring(16).split("/") : new String[0];
        File target = parts.length == 1 ? home : parts.length == 2 ? entry(parts[0], home) : null;
        if (target == null || !target.exists()) {
            throw new Refused(404);
        }
        String action = parts[parts.length - 1];
        if (action.equals("detaillist") && target.isDirectory()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><filelist>");
            File[] entries = target.listFiles();
            java.util.Arrays.sort(entries);
            for (File entry : entries) {
                sb.append(webtopEntry(entry));
            }
            return sb.append("</filelist>").toString().getBytes("UTF-8");
        } else if (action.equals("data") && target.isFile()) {
            return Files.readAllBytes(target.toPath());
        } else if ((action.equals("createfile") || action.equals("createfolder")) && target.isDirectory()) {
            String name = exchange.getRequestHeaders().getFirst("name");
            name = name == null ? "" : decode(name);
            File file = new File(target, name);
            if (name.length() == 0 || name.contains("/") || name.equals("..")) {
                throw new Refused(403);
            }
            if (action.equals("createfolder")) {
                file.mkdir();
            } else {
                Files.write(file.toPath(), request);
            }
            return webtopEntry(file).getBytes("UTF-8");
        }
        throw new Refused(404);
    }

    private String webtopEntry(File file) throws IOException {
        long id = boxId(file);
        return "<" + (file.isDirectory() ? "folder" : "file") + " id=\"" + id + "\" name=\"" + xml(file.getName())
                + "\" url=\"" + getHost() + "/webtop/files/m/" + id + "\" size=\"" + (file.isFile() ? file.length() : 0)
                + "\" modified=\"" + file.lastModified() + "\" />";
    }

    /** @return "TYPE:NUMBER" of a document kept in an export format, or null */
    private String resourceId(File file) throws IOException {
        String[] types = {".doc", "document", ".xls", "spreadsheet", ".pptx", "presentation", ".pdf", "pdf"};
        for (int i = 0; file.isFile() && i < types.length; i += 2) {
            if (file.getName().endsWith(types[i])) {
                return types[i + 1] + ":" + boxId(file);
            }
        }
        return null;
    }

    /** The document list feed of the files of {@code docs}, in the Atom form FeedParser reads. */
    private String feed(File docs, String account) throws IOException {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\""
                + " xmlns:gd=\"http://schemas.google.com/g/2005\">");
        File[] files = docs.listFiles();
        if (files == null) {
            files = new File[0];
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            String id = resourceId(file);
            if (id == null) {
                continue;
            }
            String name = file.getName();
            String title = id.startsWith("pdf:") ? name : name.substring(0, name.lastIndexOf('.'));
            String src = getHost() + "/feeds/download/Export?id=" + java.net.URLEncoder.encode(id, "UTF-8");
            sb.append("<entry gd:etag=\"W/").append(file.lastModified()).append("\"><id>").append(getHost())
                    .append("/feeds/id/").append(id).append("</id><updated>").append(iso.format(file.lastModified()))
                    .append("</updated><title>").append(xml(title)).append("</title><content src=\"").append(xml(src))
                    .append("\"/><link rel=\"alternate\" href=\"").append(xml(src)).append("\"/><author><name>")
                    .append(xml(account)).append("</name></author><gd:resourceId>").append(id)
                    .append("</gd:resourceId></entry>");
        }
        return sb.append("</feed>").toString();
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    /**
     * The templates of root/templates/MODULE (every file but the NAME.png thumbnails), in the one
     * category "all" that /api/getCatList names, in the form OnlineTemplateService reads.
     */
    private String templateList(String module) {
        JSONObject result = new JSONObject();
        File[] files = new File(root, "templates/" + module).listFiles();
        try {
            if (files != null) {
                java.util.Arrays.sort(files);
                int sort = 0;
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(".png")) {
                        continue;
                    }
                    String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                    String dir = "/templates/" + module + "/";
                    JSONObject entry = new JSONObject();
                    entry.put("title", base);
                    entry.put("size", file.length());
                    entry.put("host", getHost());
                    entry.put("download_url", dir + name);
                    entry.put("thumbnail_s", dir + base + ".png");
                    entry.put("thumbnail_b", dir + base + ".png");
                    entry.put("sort", sort++);
                    result.put(base, entry);
                }
            }
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String fontList() {
        JSONArray result = new JSONArray();
        File[] fonts = new File(root, "fonts").listFiles();
        try {
            if (fonts != null) {
                for (File font : fonts) {
                    String name = font.getName();
                    if (!name.endsWith(".ttf")) {
                        continue;
                    }
                    String base = name.substring(0, name.length() - 4);
                    JSONObject entry = new JSONObject();
                    entry.put("font_id", base);
                    entry.put("host", getHost());
                    entry.put("size", font.length());
                    entry.put("download_url", "/fonts/" + name);
                    entry.put("thumbnail", "/fonts/" + base + ".png");
                    // font metadata as FontInfo reads it: "key: value" entries split by "\n\t"
                    entry.put("meta", "family: \"" + base + "\"\n\tfamilylang: \"en\"\n\tstyle: \"Regular\""
                            + "\n\tstylelang: \"en\"\n\tfullname: \"" + base + " Regular\"\n\tfullnamelang: \"en\"");
                    entry.put("mdate", String.valueOf(font.lastModified()));
                    result.put(entry);
                }
            }
            return new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
