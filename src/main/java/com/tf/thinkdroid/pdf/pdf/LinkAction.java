package com.tf.thinkdroid.pdf.pdf;

/**
 * What a link or outline item does. Kinds: 1 go to a destination, 2 go to a destination in
 * another file, 3 launch, 4 open a URI, 5 a named action, 7 anything else.
 */
public abstract class LinkAction {

    public abstract int getKind();

    /**
     * Makes the action for an /A (action dictionary) or /Dest value.
     * @return the action, or null when obj is not one
     */
    static LinkAction parseDest(Object obj) {
        // Any object is accepted; LinkGoTo reports types that are not a destination, and null is
        // returned.
        LinkAction action = new LinkGoTo(obj);
        if (!((LinkGoTo) action).isOk()) {
            return null;
        }
        return action;
    }

    /**
     * Makes the action for an action dictionary.
     * @param baseURI the document's base URI, put in front of relative URIs
     */
    static LinkAction parseAction(Object obj, String baseURI) {
        if (!(obj instanceof PDFDict)) {
            PDFError.error(-1, "Bad annotation action");
            return null;
        }
        PDFDict dict = (PDFDict) obj;
        Object s = dict.lookup("/S");
        LinkAction action = null;
        if ("/GoTo".equals(s)) {
            action = new LinkGoTo(dict.lookup("/D"));
        } else if ("/GoToR".equals(s)) {
            // For /GoToR and /Launch only the kind is kept; their targets are not read.
            action = new LinkUnknown((String) s, 2);
        } else if ("/Launch".equals(s)) {
            action = new LinkUnknown((String) s, 3);
        } else if ("/URI".equals(s)) {
            action = new LinkURI(dict.lookup("/URI"), baseURI);
        } else if ("/Named".equals(s)) {
            Object name = dict.lookup("/N");
            // An /N that is not a name gives null without an error.
            if (name instanceof String) {
                action = new LinkNamed((String) name);
            }
        } else if (s instanceof String) {
            action = new LinkUnknown((String) s, 7);
        } else {
            PDFError.error(-1, "Bad annotation action");
        }
        // Subclasses without their own isOk are always ok.
        if (action != null && !action.isOk()) {
            action = null;
        }
        return action;
    }

    boolean isOk() {
        return true;
    }

    /**
     * A named action such as /NextPage or /FirstPage.
     */
    public static final class LinkNamed extends LinkAction {
        /** the name, without its '/' */
        public final String name;

        LinkNamed(String name) {
            // "/NextPage" is stored as "NextPage".
            this.name = name.startsWith("/") ? name.substring(1) : name;
        }

        public final int getKind() {
            return 5;
        }
    }

    /**
     * An action that is not followed here (other files, launching programs, scripts ...).
     */
    public static final class LinkUnknown extends LinkAction {
        public final String action;
        private final int kind;

        LinkUnknown(String action, int kind) {
            this.action = action;
            this.kind = kind;
        }

        public final int getKind() {
            return kind;
        }
    }
}
