/*
 * Holds the fields of a Box user: a parser hands each child element of the user element to
 * parseAttribute as a name and its text, which stores the two text fields as given and parses the
 * four numeric ones with Long.parseLong. The auth token comes only through setAuthToken.
 */
package com.tf.thinkdroid.manager.file.box.util;

/**
 * A Box user, as a get_auth_token response describes it.
 */
public final class User extends DAO {

    private String mLogin;
    private String mEmail;
    private long mAccessId;
    private long mUserId;
    private long mSpaceAmount;
    private long mSpaceUsed;
    /**
     * No name that parseAttribute handles sets this field, so it stays null until setAuthToken is
     * called.
     */
    private String mAuthToken;

    /**
     * Takes the value of one element of the user element.
     */
    public final void parseAttribute(String name, String value) {
        try {
            // Names are matched case-sensitively, and an unknown name changes nothing. A null
            // value for a numeric name also leaves the field as it was, because Long.parseLong
            // rejects null with a NumberFormatException.
            if (name.equals("login")) {
                mLogin = value;
            } else if (name.equals("email")) {
                mEmail = value;
            } else if (name.equals("access_id")) {
                mAccessId = Long.parseLong(value);
            } else if (name.equals("user_id")) {
                mUserId = Long.parseLong(value);
            } else if (name.equals("space_amount")) {
                mSpaceAmount = Long.parseLong(value);
            } else if (name.equals("space_used")) {
                mSpaceUsed = Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            // A malformed number leaves the earlier value.
        }
    }

    public final String getLogin() {
        return mLogin;
    }

    public final String getEmail() {
        return mEmail;
    }

    public final long getAccessId() {
        return mAccessId;
    }

    public final long getUserId() {
        return mUserId;
    }

    public final long getSpaceAmount() {
        return mSpaceAmount;
    }

    public final long getSpaceUsed() {
        return mSpaceUsed;
    }

    public final String getAuthToken() {
        return mAuthToken;
    }

    public final void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }
}
