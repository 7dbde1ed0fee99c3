package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * The preset shadows of DrawingML (ST_PresetShadowVal), shdw1 to shdw20, by number.
 */
public final class PresetShadowType {

    private static final String PREFIX = "shdw";

    private PresetShadowType() {
    }

    /**
     * @return the number of the preset, 1 to 20, or 0 for a name that is not a preset shadow
     */
    public static int getShadowIdFromType(String type) {
        if (type != null && type.startsWith(PREFIX)) {
            try {
                // parseInt also takes "shdw05" and "shdw+5" as 5. A name with nothing or no digits
                // after the prefix throws and gives 0.
                int id = Integer.parseInt(type.substring(PREFIX.length()));
                if (id >= 1 && id <= 20) {
                    return id;
                }
            } catch (NumberFormatException e) {
                // not a preset shadow name
            }
        }
        return 0;
    }

    /**
     * @return the preset name of the number, or null for a number outside 1 to 20
     */
    public static String getShadowTypeFromId(int id) {
        // The inverse of getShadowIdFromType for 1 to 20.
        return (id >= 1 && id <= 20) ? PREFIX + id : null;
    }
}
