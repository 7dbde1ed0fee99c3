package com.tf.thinkdroid.common.util;

import android.content.Context;

import com.seltatec.io.DocumentSession;
import com.tf.common.font.AndroidFontInfoUtils;
import com.tf.common.font.AndroidFontManager;
import com.tf.common.font.FontInfoUtils;
import com.tf.common.font.FontManager;
import com.tf.thinkdroid.common.app.AndroidDocumentSession;

/**
 * Puts the Android implementations behind the platform independent framework, once per
 * process: document sessions become {@link AndroidDocumentSession}s bound to the application
 * context, and fonts are looked up through the {@link AndroidFontManager} (their scripts through
 * the {@link AndroidFontInfoUtils}).
 */
public final class DependencyInjector {

    private static boolean sInitialized = false;

    private DependencyInjector() {
    }

    public static synchronized void ensureInit(Context context) {
        // Only the first call's context is used. Later calls return at once.
        if (sInitialized) {
            return;
        }
        // The factory holds the application context, so an activity passed in is not kept alive.
        // The given context is used only when there is none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DocumentSession.setFactory(new DocumentSession.Factory() {
            @Override
            public DocumentSession create(String uri) {
                return new AndroidDocumentSession(appContext, uri);
            }
        });
        // An implementation already installed elsewhere is kept, not replaced.
        if (FontManager.fontManagerImpl == null) {
            FontManager.fontManagerImpl = new AndroidFontManager();
        }
        if (FontInfoUtils.fontInfoUtilsImpl == null) {
            FontInfoUtils.fontInfoUtilsImpl = new AndroidFontInfoUtils();
        }
        // Set last, so if anything above throws, a later call tries again.
        sInitialized = true;
    }
}
