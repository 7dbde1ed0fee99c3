package com.tf.spreadsheet.doc;

/**
 * Gives the spreadsheet model its user-visible messages by message id (such as
 * "ID_MSG_FORMULA_CONTAINS_ERROR"). The application installs the localizer that knows its
 * resources; until one is installed, or when it has no text for an id, the id itself is returned.
 */
public abstract class ALocalizer {

    private static ALocalizer localizer;

    /** Installs the localizer that {@link #getMessage(String)} asks. */
    public static synchronized void setLocalizer(ALocalizer newLocalizer) {
        // Passing null removes the localizer; messages then fall back to their ids.
        localizer = newLocalizer;
    }

    public static synchronized ALocalizer getLocalizer() {
        return localizer;
    }

    /**
     * @return the text of the message id, or the id when there is none
     */
    public static String getMessage(String id) {
        // Read once, so a concurrent setLocalizer cannot swap it between the null check and the
        // call.
        ALocalizer current = getLocalizer();
        String message = current == null ? null : current.getString(id);
        return message == null ? id : message;
    }

    /**
     * @return the text of the message id, or null when this localizer has none
     */
    protected abstract String getString(String id);
}
