/*
 * Stand-in for the font and template download servers that the manager names
 * (fonts.example, templates.example): they can't be had here. A small HTTP server on this
 * machine that a setting (ManagerPreferences.setServerHost) points the manager at. It serves
 * the files of one folder and, from the fonts and templates that folder holds, the lists in the
 * form that FontDownloadService and OnlineTemplateService read (the categories of a module's
 * templates are "all" and the folders of root/templates/MODULE).
 *
 * It also stands in for the Box storage (www.box.net, m.box.net, upload.box.net, which a setting
 * "http://127.0.0.1:PORT" replaces): the rest api of the Box client (get_ticket, get_auth_token,
 * get_account_tree, public_share), its sign-in page (for the tickets it issued), download and upload,
 * over the folder root/box. Folder 0 is root/box; every other folder and file gets a number when it
 * is first listed.
 *
 * And for the office's own online service (member.office.example, a setting "http://127.0.0.1:PORT"
 * in its place): the sign-in "/login" (any account), then every request of TFOnlineRequestUtil (list,
 * folder list, entry, download, upload, new folder, rename, move, delete, share) over root/webtop,
 * in its url form ("/webtop/files/m[/ID][/ACTION]", root/webtop being "m"); and for Google Docs (www.google.com, docs.google.com): ClientLogin (any account),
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
            // The sign-in page: opening it signs in a ticket that get_ticket issued.
            String ticket = path.substring("/api/1.0/auth/".length());
            boolean issued;
            synchronized (tickets) {
                issued = tickets.contains(ticket);
            }
            if (issued) {
                authorizedTickets.add(ticket);
                body = "<html><body>signed in</body></html>".getBytes("UTF-8");
            } else {
                status = 404;
                body = "<html><body>no such ticket</body></html>".getBytes("UTF-8");
            }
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
            body = categoryList(parameter(query, "module")).getBytes("UTF-8");
        } else if (path.equals("/api/getTempletsList")) {
            body = templateList(parameter(query, "module"), decode(parameter(query, "catID"))).getBytes("UTF-8");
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
                        .append("<space_amount>1073741824</space_amount><space_used>").append(size(new File(root, "box")))
                        .append("</space_used></user>");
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
                // The tree is always plain XML and one level deep, whatever params[] (such as
                // nozip or onelevel) the request gives.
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
                // Nothing is mailed. Box sends the message to each address in emails[].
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

    /** @return the bytes of the files in {@code folder} and its folders */
    private static long size(File folder) {
        long size = 0;
        File[] entries = folder.listFiles();
        for (int i = 0; entries != null && i < entries.length; i++) {
            size += entries[i].isDirectory() ? size(entries[i]) : entries[i].length();
        }
        return size;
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
            // Only the first file part is written. A Box upload may carry several files.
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
        // An entry's url "/webtop/files/m[/NUMBER]" (root/webtop being "m"), then the action if
        // any; or "/webtop/files/FOLDER/movefrom", FOLDER being "m" or a folder's number.
        String[] parts = path.startsWith("/webtop/files/") ? path.substring(14).split("/") : new String[] {""};
        boolean inHome = parts[0].equals("m") && parts.length > 1 && parts[1].matches("[0-9]+");
        File target = inHome ? entry(parts[1], home) : parts[0].equals("m") ? home : entry(parts[0], home);
        int at = inHome ? 2 : 1;
        String action = parts.length > at ? parts[at] : "";
        if (target == null || !target.exists() || parts.length > at + 1
                || !parts[0].equals("m") && !action.equals("movefrom")) {
            throw new Refused(404);
        }
        String method = exchange.getRequestMethod();
        String name = exchange.getRequestHeaders().getFirst("name");
        name = name == null ? "" : decode(name);
        boolean badName = name.length() == 0 || name.contains("/") || name.equals(".") || name.equals("..");
        if ((action.equals("detaillist") || action.equals("folderlist")) && target.isDirectory()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><filelist>");
            File[] entries = target.listFiles();
            java.util.Arrays.sort(entries);
            for (File entry : entries) {
                if (action.equals("detaillist") || entry.isDirectory()) {
                    sb.append(webtopEntry(entry));
                }
            }
            return sb.append("</filelist>").toString().getBytes("UTF-8");
        } else if (action.equals("data") && target.isFile()) {
            return Files.readAllBytes(target.toPath());
        } else if ((action.equals("createfile") || action.equals("createfolder")) && target.isDirectory()) {
            File file = new File(target, name);
            if (badName) {
                throw new Refused(403);
            }
            if (action.equals("createfolder")) {
                file.mkdir();
            } else {
                Files.write(file.toPath(), request);
            }
            return webtopEntry(file).getBytes("UTF-8");
        } else if (action.length() == 0 && target != home && method.equals("GET")) {
            return webtopEntry(target).getBytes("UTF-8");
        } else if (action.length() == 0 && target != home && method.equals("DELETE")) {
            java.util.List<java.nio.file.Path> tree = new java.util.ArrayList<java.nio.file.Path>();
            try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(target.toPath())) {
                walk.forEach(tree::add);
            }
            java.util.Collections.reverse(tree);
            for (java.nio.file.Path entry : tree) {
                new File(root, "webtop-shares/" + boxId(entry.toFile())).delete();
                Files.delete(entry);
            }
            return new byte[0];
        } else if (action.equals("rename") && target != home) {
            // The entry keeps its number and url under its new name.
            File renamed = new File(target.getParentFile(), name);
            if (badName || renamed.exists()) {
                throw new Refused(403);
            }
            move(target, renamed);
            return webtopEntry(renamed).getBytes("UTF-8");
        } else if (action.equals("movefrom") && target.isDirectory()) {
            String source = parameter(query, "source");
            File moving = entry(source.substring(source.lastIndexOf('/') + 1), home);
            if (moving == null || !moving.exists()) {
                throw new Refused(404);
            }
            File moved = new File(target, moving.getName());
            if (moved.exists() || (target.getCanonicalPath() + File.separator)
                    .startsWith(moving.getCanonicalPath() + File.separator)) {
                throw new Refused(403);
            }
            move(moving, moved);
            return webtopEntry(moved).getBytes("UTF-8");
        } else if (action.equals("share") && target.isFile()) {
            // The share is kept in root/webtop-shares/NUMBER: the shared path, the message and
            // the user ids of its viewers, one a line.
            org.w3c.dom.Document share;
            try {
                share = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new java.io.ByteArrayInputStream(request));
            } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
                throw new Refused(500);
            }
            org.w3c.dom.NodeList viewers = share.getElementsByTagName("userid");
            org.w3c.dom.NodeList message = share.getElementsByTagName("message");
            StringBuilder record = new StringBuilder(target.getCanonicalPath()).append('\n')
                    .append(message.getLength() > 0 ? message.item(0).getTextContent() : "").append('\n');
            for (int i = 0; i < viewers.getLength(); i++) {
                record.append(viewers.item(i).getTextContent()).append('\n');
            }
            File shares = new File(root, "webtop-shares");
            shares.mkdirs();
            Files.write(new File(shares, String.valueOf(boxId(target))).toPath(), record.toString().getBytes("UTF-8"));
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>success</result>".getBytes("UTF-8");
        }
        throw new Refused(404);
    }

    /** Moves {@code from} to {@code to}; the entries moved keep their numbers. */
    private synchronized void move(File from, File to) throws IOException {
        String fromPath = from.getCanonicalPath();
        String toPath = to.getCanonicalPath();
        if (!from.renameTo(to)) {
            throw new Refused(500);
        }
        for (int i = 0; i < boxIds.size(); i++) {
            String key = boxIds.get(i);
            if (key.equals(fromPath) || key.startsWith(fromPath + File.separator)) {
                boxIds.set(i, toPath + key.substring(fromPath.length()));
            }
        }
    }

    private String webtopEntry(File file) throws IOException {
        long id = boxId(file);
        return "<" + (file.isDirectory() ? "folder" : "file") + " id=\"" + id + "\" name=\"" + xml(file.getName())
                + "\" url=\"" + getHost() + "/webtop/files/m/" + id + "\" size=\"" + (file.isFile() ? file.length() : 0)
                + "\" modified=\"" + file.lastModified() + "\" shared=\""
                + new File(root, "webtop-shares/" + id).isFile() + "\" />";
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

    /** @return the folders of root/templates/MODULE, each a category of templates, by name */
    private File[] categories(String module) {
        File[] folders = new File(root, "templates/" + module).listFiles(File::isDirectory);
        folders = folders == null ? new File[0] : folders;
        java.util.Arrays.sort(folders);
        return folders;
    }

    /**
     * The categories of a module in the form OnlineTemplateService reads: "all" (sort 0) for every
     * template of the module, then one for each folder of root/templates/MODULE, named as it.
     */
    private String categoryList(String module) {
        try {
            JSONObject result = new JSONObject().put("all", new JSONObject().put("sort", 0).put("name", "All"));
            File[] folders = categories(module);
            for (int i = 0; i < folders.length; i++) {
                result.put(folders[i].getName(), new JSONObject().put("sort", i + 1).put("name", folders[i].getName()));
            }
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The templates of the category {@code catID} of root/templates/MODULE (every file but the
     * NAME.png thumbnails) in the form OnlineTemplateService reads: those of its folder, or for
     * "all" (or none) those of the module's folder and of all its category folders.
     */
    private String templateList(String module, String catID) {
        JSONObject result = new JSONObject();
        java.util.List<File> files = new java.util.ArrayList<File>();
        File[] folders = categories(module);
        for (File folder : folders) {
            if (catID.length() == 0 || catID.equals("all") || catID.equals(folder.getName())) {
                files.addAll(java.util.Arrays.asList(folder.listFiles(File::isFile)));
            }
        }
        File[] top = new File(root, "templates/" + module).listFiles(File::isFile);
        if (top != null && (catID.length() == 0 || catID.equals("all"))) {
            files.addAll(java.util.Arrays.asList(top));
        }
        java.util.Collections.sort(files);
        try {
            int sort = 0;
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".png")) {
                    continue;
                }
                String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                String dir = file.getParentFile().getName().equals(module) ? "/templates/" + module + "/"
                        : "/templates/" + module + "/" + file.getParentFile().getName() + "/";
                JSONObject entry = new JSONObject();
                entry.put("title", base);
                entry.put("size", file.length());
                entry.put("host", getHost());
                entry.put("download_url", dir + name);
                entry.put("thumbnail_s", dir + base + ".png");
                entry.put("thumbnail_b", dir + base + ".png");
                entry.put("sort", sort++);
                result.put(dir + name, entry);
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
