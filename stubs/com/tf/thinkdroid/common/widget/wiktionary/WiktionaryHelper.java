/*
 * STAND-IN for the client of the online dictionary (Wiktionary) server, which cannot be had
 * here. Written from its callers (PopupDictionary, LookupTask). No server is reached: every
 * lookup fails with an ApiException, which the popup shows as a failed lookup.
 */
package com.tf.thinkdroid.common.widget.wiktionary;

/**
 * Looks words up in the online dictionary.
 */
public class WiktionaryHelper implements IDicContentHelper {

    public WiktionaryHelper() {
    }

    /**
     * @throws ApiException always: the dictionary server is not available
     */
    @Override
    public String getDictionaryContent(Languages lang, String word) throws ApiException, ParseException {
        throw new ApiException("The dictionary server is not available.");
    }
}
