/*
 * Produces document titles from one lazily created shared instance. For a file path the title is
 * its last segment. For a null path it is a resource label plus a per-type counter that advances
 * on each call; types 2, 1 and 3 use the write, calc and show counters. decreaseCount lowers a
 * counter, and a counter at zero makes the next call return an empty title and reset it to one.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.util.TFResourceManager;

import java.io.File;

public final class DocumentTitle {

    private static DocumentTitle documentTitle = null;

    private final int default_count = 1;

    private int write;

    private int calc;

    private int show;

    private DocumentTitle() {
        this.write = default_count;
        this.calc = default_count;
        this.show = default_count;
    }

    /**
     * Created on first call; all later callers share the same counters.
     */
    public static DocumentTitle getDocumentTitle() {
        if (documentTitle == null) {
            documentTitle = new DocumentTitle();
        }

        return documentTitle;
    }

    public final void decreaseCount(int type) {
        switch (type) {
            case 2:
                write--;
                break;
            case 1:
                calc--;
                break;
            case 3:
                show--;
                break;
        }
    }

    public final String getTitleString(int type, String filepath) {
        StringBuilder title = new StringBuilder();

        // An unknown type matches no case and returns an empty string.
        if (filepath == null) {
            switch (type) {
                case 2:
                    // Starting at 1, two calls for type 2 give label+"1" then label+"2"; after
                    // decreaseCount(2) brings write from 1 to 0, the next call returns "" and sets
                    // write back to 1.
                    if (write == 0) {
                        write++;
                        break;
                    }
                    title.append(getTitle(type));
                    title.append(write++);
                    break;
                case 1:
                    if (calc == 0) {
                        calc++;
                        break;
                    }
                    title.append(getTitle(type));
                    title.append(calc++);
                    break;
                case 3:
                    if (show == 0) {
                        show++;
                        break;
                    }
                    title.append(getTitle(type));
                    title.append(show++);
                    break;
            }
        } else {
            // Separators are normalized first, so on Windows "C:\dir\a.doc" gives "a.doc"; a path
            // with no separator has index -1 and is returned whole.
            filepath = filepath.replace(File.separatorChar, '/');
            int index = filepath.lastIndexOf("/");
            title.append(filepath.substring(index + 1));
        }

        return title.toString();
    }

    /**
     * Returns null for types other than 1, 2 and 3; getTitleString only calls it for those three.
     */
    private static String getTitle(int type) {
        String doc_title = null;

        switch (type) {
            case 2:
                doc_title = TFResourceManager.getCommonResource("com.tf.common.resources.CommonUIResource").getString(
                        "DOCUMENT_TITLE_WRITE");
                break;
            case 1:
                doc_title = TFResourceManager.getCommonResource("com.tf.common.resources.CommonUIResource").getString(
                        "DOCUMENT_TITLE_CALC");
                break;
            case 3:
                doc_title = TFResourceManager.getCommonResource("com.tf.common.resources.CommonUIResource").getString(
                        "DOCUMENT_TITLE_SHOW");
                break;
        }

        return doc_title;
    }
}
