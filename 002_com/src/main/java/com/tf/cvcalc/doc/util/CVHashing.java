package com.tf.cvcalc.doc.util;

/**
 * This is providing hashing of Excel password.
 */
public final class CVHashing {
    
    /**
     * Hashes Excel password.
     * @param source the password
     * @return a hash value
     */
    public static char hash(String source) {
        // The result fits in 16 bits. Each character is rotated within its low 15 bits, so bit 15
        // of the XOR only comes from the length and the final constant.
        char[] word = source.toCharArray();
        int ich = 0;
        char hash = 0;
        while (ich < word.length) {
            char ch = word[ich];
            ich++;
            // the position counter is kept as a byte
            ich = (byte) ich;
            // rotate the 15-bit character code left by its position
            StringBuffer bits = new StringBuffer(Integer.toBinaryString(ch));
            while (bits.length() < 15) {
                bits.insert(0, 0);
            }
            // The first character rotates by 1, the second by 2, and so on. The 15th character
            // rotates by 0, so it is used unrotated.
            int rotation = ich % 15;
            String highBits = bits.substring(0, rotation);
            hash ^= (char) Integer.parseInt("0" + bits.substring(rotation, 15) + highBits, 2);
        }
        // Mixing in the length means strings whose rotated characters cancel out still hash
        // differently if their lengths differ.
        return (char) (word.length ^ hash ^ 0xCE4B);
    }
}
