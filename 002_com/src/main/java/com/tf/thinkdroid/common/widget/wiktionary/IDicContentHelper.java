package com.tf.thinkdroid.common.widget.wiktionary;

/** Generic interface for accessing dictionary data. */
public interface IDicContentHelper {

    /**
     * Returns information about the given word
     * 
     * @param lang
     *            the Language key for a target dictionary
     * @param word
     *            The word to lookup
     * @return The HTML dictionary data relevant to the given word
     * @throws ApiException
     *             When the dictionary request fails
     * @throws ParseException
     *             When the dictionary returns a malformed response
     */
	public String getDictionaryContent(Languages lang, String word) throws ApiException, ParseException;

    /** Possible exception when looking up the requested word */
    public class ApiException extends Exception {
        public ApiException(String detailMessage) {
            super(detailMessage);
        }

        public ApiException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /** Possible exception when looking up the requested word */
    public class ParseException extends Exception {
        public ParseException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
    
    /**
     * Language keys for choosing the target dictionary.
     */
    public enum Languages {
        ENGLISH, KOREAN, JAPANESE, SPANISH, FRENCH, PORTUGUESE, CHINESE;

        /**
         * Matches exact upper-case names only, so any other input, including "ENGLISH" or a
         * lower-case name, falls back to ENGLISH. A null argument throws NullPointerException.
         */
        public static Languages getLanguage(String language) {
            return (language.equals("KOREAN")) ? KOREAN : (language.equals("JAPANESE")) ? JAPANESE
                    : (language.equals("SPANISH")) ? SPANISH : (language.equals("FRENCH")) ? FRENCH
                            : (language.equals("PORTUGUESE")) ? PORTUGUESE
                                    : (language.equals("CHINESE")) ? CHINESE : ENGLISH;
        }
    }
}
