/*
 * Stand-in for the font and template download servers that the manager names
 * (fonts.example, templates.example): they can't be had here. A small HTTP server on this
 * machine that a setting (ManagerPreferences.setServerHost) points the manager at. It serves
 * the files of one folder and, from the fonts and templates that folder holds, the lists in the
 * form that FontDownloadService and OnlineTemplateService read.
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
        if (path.equals("/api/getFontList")) {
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
