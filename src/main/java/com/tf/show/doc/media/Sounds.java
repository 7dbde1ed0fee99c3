package com.tf.show.doc.media;

/**
 * The sounds that come with PowerPoint and can be chosen by name in a transition or an
 * animation. A sound with one of these names need not carry its data in the file.
 */
public final class Sounds {

    /** The names in the order the sound menu lists them. */
    static final String[] NAMES = {
        "Applause", "Arrow", "Bomb", "Breeze", "Camera", "Cash Register", "Chime", "Click",
        "Coin", "Drum Roll", "Explosion", "Hammer", "Laser", "Push", "Suction", "Typewriter",
        "Voltage", "Whoosh", "Wind"
    };

    private Sounds() {
    }

    /** Returns the position of the named built-in sound, or null when the name is not one. */
    public static Integer indexOf(String name) {
        if (name == null) {
            return null;
        }
        // Trimming, dropping ".wav" and ignoring case let "Chime.wav" and " chime " both match
        // "Chime".
        String n = name.trim();
        if (n.toLowerCase().endsWith(".wav")) {
            n = n.substring(0, n.length() - 4);
        }
        // A built-in id is this position plus 1, so reordering NAMES changes the sound that stored
        // ids refer to.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(n)) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    public static int size() {
        return NAMES.length;
    }

    public static String getName(int index) {
        // index must be 0 to size() - 1, or ArrayIndexOutOfBoundsException is thrown.
        return NAMES[index];
    }
}
