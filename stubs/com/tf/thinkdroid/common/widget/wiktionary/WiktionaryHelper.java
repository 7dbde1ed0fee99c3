/*
 * STAND-IN for the client of the online dictionary (Wiktionary) server, which cannot be had
 * here. Written from its callers (PopupDictionary, LookupTask). Until a setting points it at a
 * server on this machine (setServerHost, e.g. the StandInServer), every lookup fails with an
 * ApiException, which the popup shows as a failed lookup. With a server set, the entry of a word is
 * the HTML page "/wiktionary/LANGUAGE/WORD.html" of that server (LANGUAGE in lower case, e.g.
 * "english"); a missing page means no entry.
 */
package com.tf.thinkdroid.common.widget.wiktionary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Looks words up in the online dictionary.
 */
public class WiktionaryHelper implements IDicContentHelper {

    /** "http://HOST:PORT" of the dictionary server; null while none is set */
    private static String sServerHost;

    public WiktionaryHelper() {
    }

    /**
     * Points the lookups at a dictionary server, e.g. "http://127.0.0.1:8888"; null: none.
     */
    public static void setServerHost(String serverHost) {
        sServerHost = serverHost;
    }

    /**
     * @throws ApiException when no server is set or the request fails
     * @throws ParseException when the server has no entry for the word
     */
    @Override
    public String getDictionaryContent(Languages lang, String word) throws ApiException, ParseException {
        String host = sServerHost;
        if (host == null) {
            throw new ApiException("The dictionary server is not available.");
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(host + "/wiktionary/" + lang.name().toLowerCase(Locale.US) + "/"
                    + URLEncoder.encode(word.trim(), "UTF-8").replace("+", "%20") + ".html");
            connection = (HttpURLConnection) url.openConnection();
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ParseException("No entry for " + word, null);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException("The dictionary server answered " + status);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ApiException("The dictionary request failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
