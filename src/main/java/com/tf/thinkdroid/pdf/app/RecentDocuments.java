package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Vector;

/**
 * The last view of recently opened documents (page, zoom or reading level, scroll and rotation),
 * kept in the preferences so that a document opens where it was left.
 */
public final class RecentDocuments {

    /** the most documents remembered */
    static final int MAX_DOCUMENTS = 20;

    private static final String PREFS = "tfp_recent_documents";
    private static final String KEY = "documents";

    /** the view of one document */
    public static final class RecentDocumentInfo {
        public String pathName;
        public int pageNum;
        /** zoom level, or reading level in read mode */
        public int viewLevel;
        public boolean readMode;
        public int xScroll;
        public int yScroll;
        public int rotation;

        public RecentDocumentInfo(String pathName, int pageNum, int viewLevel, boolean readMode, int xScroll,
                int yScroll, int rotation) {
            this.pathName = pathName;
            this.pageNum = pageNum;
            this.viewLevel = viewLevel;
            this.readMode = readMode;
            this.xScroll = xScroll;
            this.yScroll = yScroll;
            this.rotation = rotation;
        }

        final String encode() throws java.io.IOException {
            return Base64.encodeBytes(pathName.getBytes(), Base64.URL_SAFE) + ',' + pageNum + ',' + viewLevel + ','
                    + (readMode ? 1 : 0) + ',' + xScroll + ',' + yScroll + ',' + rotation;
        }

        static RecentDocumentInfo decode(String s) {
            String[] f = s.split(",");
            if (f.length != 7) {
                return null;
            }
            try {
                return new RecentDocumentInfo(new String(Base64.decode(f[0], Base64.URL_SAFE)), Integer.parseInt(f[1]),
                        Integer.parseInt(f[2]), Integer.parseInt(f[3]) != 0, Integer.parseInt(f[4]),
                        Integer.parseInt(f[5]), Integer.parseInt(f[6]));
            } catch (java.io.IOException e) {
                return null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    private RecentDocuments() {
    }

    /** @return the remembered documents, most recent first */
    public static Vector<RecentDocumentInfo> load(Context context) {
        Vector<RecentDocumentInfo> list = new Vector<RecentDocumentInfo>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, "");
        if (saved.length() == 0) {
            return list;
        }
        String[] entries = saved.split("\\|");
        for (int i = 0; i < entries.length; ++i) {
            RecentDocumentInfo info = RecentDocumentInfo.decode(entries[i]);
            if (info != null) {
                list.addElement(info);
            }
        }
        return list;
    }

    /** @return the entry of the document, or null */
    public static RecentDocumentInfo find(Vector<RecentDocumentInfo> list, String pathName) {
        if (list == null || pathName == null) {
            return null;
        }
        for (int i = 0; i < list.size(); ++i) {
            if (pathName.equals(list.elementAt(i).pathName)) {
                return list.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Puts the document's view first in the list and saves it.
     */
    public static void save(Context context, RecentDocumentInfo info) {
        Vector<RecentDocumentInfo> list = load(context);
        for (int i = list.size() - 1; i >= 0; --i) {
            if (list.elementAt(i).pathName.equals(info.pathName)) {
                list.removeElementAt(i);
            }
        }
        list.insertElementAt(info, 0);
        if (list.size() > MAX_DOCUMENTS) {
            list.setSize(MAX_DOCUMENTS);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); ++i) {
            if (i > 0) {
                sb.append('|');
            }
            try {
                sb.append(list.elementAt(i).encode());
            } catch (java.io.IOException e) {
                // an entry that cannot be written is left out
            }
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, sb.toString()).commit();
    }
}
