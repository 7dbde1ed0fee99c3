package com.tf.write.model.properties;

import com.tf.write.model.formfield.FFData;
import com.tf.write.model.formfield.FFDataBits;
import com.tf.write.model.formfield.STTB;
import com.tf.write.model.formfield.Xstz;

import java.util.ArrayList;

/**
 * The data of a form field: its name, macros, help and status text, whether it is enabled and
 * recalculated on exit, and the part that depends on its kind ({@link #fieldTypeObject}: a
 * {@link TextInput}, a {@link CheckBox} or a {@link DDList}). Values that were not given are null.
 * It converts from and to the binary FFData of the Word binary format.
 */
public final class FormFieldData {

    public String name;
    public Boolean enabled;
    public Boolean calcOnExit;
    public String entryMacro;
    public String exitMacro;
    public HelpText helpText;
    public StatusText statusText;
    public FormFieldType fieldTypeObject;

    /** The part of the data that depends on the kind of form field. */
    public static abstract class FormFieldType {
    }

    /** A text input field. */
    public static final class TextInput extends FormFieldType {

        /** The names of the text types, indexed by {@link #type}. */
        public static final String[] FORM_FIELD_TEXT_TYPE_STR = {
            "regular", "number", "date", "currentDate", "currentTime", "calculated"
        };

        /** Index in {@link #FORM_FIELD_TEXT_TYPE_STR}; null when not given. */
        public Integer type;
        public String defaultValue;
        public Integer maxLength;
        public String format;
    }

    /** A check box. */
    public static final class CheckBox extends FormFieldType {
        /** The size in half points; -1 when not given. */
        public int size = -1;
        public Boolean sizeAuto;
        public Boolean defaultCheckState;
        public Boolean checked;
    }

    /** A drop-down list. */
    public static final class DDList extends FormFieldType {
        /** The index of the selected entry. */
        public Integer result;
        /** The index of the entry selected by default. */
        public Integer defaultItem;
        public ArrayList<String> listEntry;
    }

    /** The help text: type 0 names an AutoText entry, 1 is the text itself. */
    public static final class HelpText {
        public int type;
        public String helpTextValue;
    }

    /** The status bar text: type 0 names an AutoText entry, 1 is the text itself. */
    public static final class StatusText {
        public int type;
        public String statusTextValue;
    }

    private static String text(Xstz xstz) {
        // A missing record or missing string reads as null.
        return (xstz == null || xstz.xst == null) ? null : xstz.xst.rgtchar;
    }

    private static Xstz xstz(String s) {
        // Null is written as an empty string, so every string record exists in the output.
        return new Xstz(s == null ? "" : s);
    }

    /**
     * Makes the form field data of a binary FFData. A result of 25 in the binary form means the
     * default and is read as 0.
     */
    public static FormFieldData ffdataBinary2FormFieldData(FFData ffData) {
        FormFieldData data = new FormFieldData();
        FFDataBits bits = ffData.bits;
        data.name = text(ffData.xstzName);
        data.entryMacro = text(ffData.xstzEntryMcr);
        data.exitMacro = text(ffData.xstzExitMcr);
        if (bits != null) {
            // A protected field reads as not enabled; without bits, enabled and calcOnExit stay
            // null.
            data.enabled = Boolean.valueOf(!bits.fProt);
            data.calcOnExit = Boolean.valueOf(bits.fRecalc);
        }
        String help = text(ffData.xstzHelpText);
        // An empty help text is dropped, which leaves helpText null.
        if (help != null && help.length() > 0) {
            data.helpText = new HelpText();
            data.helpText.type = (bits != null && bits.fOwnHelp) ? 1 : 0;
            data.helpText.helpTextValue = help;
        }
        String stat = text(ffData.xstzStatText);
        if (stat != null && stat.length() > 0) {
            data.statusText = new StatusText();
            data.statusText.type = (bits != null && bits.fOwnStat) ? 1 : 0;
            data.statusText.statusTextValue = stat;
        }
        // Without bits the field reads as a text input, so the check box and list cases below
        // always have bits.
        int iType = bits == null ? 0 : bits.iType;
        switch (iType) {
        case 1: {
            CheckBox box = new CheckBox();
            box.sizeAuto = Boolean.valueOf(!bits.iSize);
            box.size = ffData.hps;
            box.defaultCheckState = Boolean.valueOf(ffData.wDef != null && ffData.wDef.intValue() == 1);
            // 25 leaves checked null, and writing turns a null checked back into 25.
            if (bits.iRes != 25) {
                box.checked = Boolean.valueOf(bits.iRes == 1);
            }
            data.fieldTypeObject = box;
            break;
        }
        case 2: {
            DDList list = new DDList();
            // Here 25 becomes 0, so a list read with result 25 writes back 0.
            list.result = Integer.valueOf(bits.iRes == 25 ? 0 : bits.iRes);
            list.defaultItem = ffData.wDef;
            if (ffData.hsttbDropList != null && ffData.hsttbDropList.data != null) {
                list.listEntry = new ArrayList<String>();
                // Bounded by both the count and the array, so a count above the array length reads
                // only the entries present.
                for (int i = 0; i < ffData.hsttbDropList.cData && i < ffData.hsttbDropList.data.length; i++) {
                    list.listEntry.add(ffData.hsttbDropList.data[i]);
                }
            }
            data.fieldTypeObject = list;
            break;
        }
        // Type 0 and any unknown type both become a text input.
        default: {
            TextInput input = new TextInput();
            input.type = Integer.valueOf(bits == null ? 0 : bits.iTypeTxt);
            input.defaultValue = text(ffData.xstzTextDef);
            input.format = text(ffData.xstzTextFormat);
            // A length of 0 or less leaves maxLength null; writing turns null back into 0.
            if (ffData.cch > 0) {
                input.maxLength = Integer.valueOf(ffData.cch);
            }
            data.fieldTypeObject = input;
            break;
        }
        }
        return data;
    }

    /** Makes the binary FFData of form field data. */
    public static FFData formFieldData2BinaryFFData(FormFieldData data) {
        FFData ffData = new FFData();
        FFDataBits bits = new FFDataBits();
        ffData.bits = bits;
        ffData.xstzName = xstz(data.name);
        ffData.xstzEntryMcr = xstz(data.entryMacro);
        ffData.xstzExitMcr = xstz(data.exitMacro);
        // Only an explicit false protects the field; a null enabled writes as unprotected.
        bits.fProt = data.enabled != null && !data.enabled.booleanValue();
        bits.fRecalc = data.calcOnExit != null && data.calcOnExit.booleanValue();
        if (data.helpText != null) {
            bits.fOwnHelp = data.helpText.type == 1;
            ffData.xstzHelpText = xstz(data.helpText.helpTextValue);
        } else {
            ffData.xstzHelpText = xstz(null);
        }
        if (data.statusText != null) {
            bits.fOwnStat = data.statusText.type == 1;
            ffData.xstzStatText = xstz(data.statusText.statusTextValue);
        } else {
            ffData.xstzStatText = xstz(null);
        }
        if (data.fieldTypeObject instanceof CheckBox) {
            CheckBox box = (CheckBox) data.fieldTypeObject;
            bits.iType = 1;
            bits.iSize = box.sizeAuto != null && !box.sizeAuto.booleanValue();
            // An unset size (-1) is written as 20 half points, which is 10 points.
            ffData.hps = box.size == -1 ? 20 : box.size;
            ffData.wDef = Integer.valueOf(box.defaultCheckState != null && box.defaultCheckState.booleanValue() ? 1 : 0);
            bits.iRes = box.checked == null ? 25 : (box.checked.booleanValue() ? 1 : 0);
            // Check boxes and lists still get an empty text format string.
            ffData.xstzTextFormat = xstz(null);
        } else if (data.fieldTypeObject instanceof DDList) {
            DDList list = (DDList) data.fieldTypeObject;
            bits.iType = 2;
            bits.iRes = list.result == null ? 25 : list.result.intValue();
            ffData.wDef = list.defaultItem == null ? Integer.valueOf(0) : list.defaultItem;
            ffData.xstzTextFormat = xstz(null);
            STTB sttb = new STTB();
            // A null entry list writes an empty table with count 0.
            int n = list.listEntry == null ? 0 : list.listEntry.size();
            sttb.cData = n;
            sttb.cbExtra = 0;
            sttb.data = new String[n];
            sttb.cchData = new int[n];
            sttb.extraData = new ArrayList<byte[]>();
            for (int i = 0; i < n; i++) {
                sttb.data[i] = list.listEntry.get(i);
                sttb.cchData[i] = sttb.data[i].length();
                // cbExtra is 0, so each entry gets an empty extra block.
                sttb.extraData.add(new byte[0]);
            }
            ffData.hsttbDropList = sttb;
        } else {
            // A null or other field type is written as a default text input: type 0, length 0 and
            // empty strings.
            TextInput input = data.fieldTypeObject instanceof TextInput ? (TextInput) data.fieldTypeObject : new TextInput();
            bits.iType = 0;
            bits.iTypeTxt = input.type == null ? 0 : input.type.intValue();
            ffData.cch = input.maxLength == null ? 0 : input.maxLength.intValue();
            ffData.xstzTextDef = xstz(input.defaultValue);
            ffData.xstzTextFormat = xstz(input.format);
        }
        return ffData;
    }
}
