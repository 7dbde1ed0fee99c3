package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFStream;
import com.tf.thinkdroid.pdf.pdf.PDFString;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A PDF object that can be changed and written back: made from a parsed object (kept in xpdfObj),
 * or new. References stay references, so only the objects reached directly are copied.
 */
public abstract class ParseObject {

    /** the parsed object this was made from, or null */
    public Object xpdfObj;

    /**
     * Writes the object in PDF syntax; strings and streams go through ectx when it is not null.
     */
    public abstract void writePdf(DataOutput out, EncryptionContext ectx) throws IOException;

    /**
     * @return the changeable form of a parsed object (dictionary, array, name, string, number,
     *         boolean, reference or stream); null for the null object
     */
    public static ParseObject createObject(Object obj) {
        if (obj == null) {
            return null;
        }
        // An object that is already changeable is returned as is, not copied, so changes through
        // the result also affect the argument.
        if (obj instanceof ParseObject) {
            return (ParseObject) obj;
        }
        if (obj instanceof PDFDict) {
            return new ParseDictionary(obj);
        }
        if (obj instanceof PDFArray) {
            return new ParseArray((PDFArray) obj);
        }
        if (obj instanceof PDFRef) {
            return new ParseIndirect((PDFRef) obj);
        }
        if (obj instanceof PDFStream) {
            return new ParseStream(obj);
        }
        // A parsed string is a PDFString, while a parsed name is a plain String; that is why this
        // check comes before the String check.
        if (obj instanceof PDFString) {
            ParseString s = new ParseString(((PDFString) obj).str);
            s.xpdfObj = obj;
            return s;
        }
        if (obj instanceof String) {
            return new ParseName(obj);
        }
        // Integer is tested before Number so integers stay integers. Any other Number becomes a
        // float and may lose precision.
        if (obj instanceof Integer) {
            return new ParseInteger(((Integer) obj).intValue());
        }
        if (obj instanceof Number) {
            return new ParseReal(((Number) obj).floatValue());
        }
        if (obj instanceof Boolean) {
            return new ParseBoolean((Boolean) obj);
        }
        // Unknown types give null. Dictionaries drop such entries; arrays store ParseNull in their
        // place.
        return null;
    }

    public static ParseObject createObject(PDFDict dict) {
        return dict == null ? null : new ParseDictionary(dict);
    }

    /** writes the bytes of a string, one char each */
    static void writeLatin1(DataOutput out, String s) throws IOException {
        // writeBytes keeps only the low 8 bits of each char, so chars above 0xFF lose their high
        // byte.
        out.writeBytes(s);
    }

    /** a dictionary; keys are kept without their '/' */
    public static class ParseDictionary extends ParseObject {

        /**
         * LinkedHashMap keeps the parsed key order, so a dictionary is written back with its
         * entries in the same order.
         */
        private final LinkedHashMap<String, ParseObject> map = new LinkedHashMap<String, ParseObject>();

        /**
         * @param obj a parsed dictionary to copy (its references are kept), or null for an empty
         *        one
         */
        public ParseDictionary(Object obj) {
            xpdfObj = obj;
            if (obj instanceof PDFDict) {
                PDFDict dict = (PDFDict) obj;
                for (Iterator<?> it = dict.keySet().iterator(); it.hasNext();) {
                    String key = (String) it.next();
                    // References stay unresolved here, so only the objects reached directly are
                    // copied.
                    ParseObject value = createObject(dict.lookupNF(key));
                    if (value != null) {
                        map.put(stripSlash(key), value);
                    }
                }
            }
        }

        /**
         * Only one leading '/' is removed, so "Type" and "/Type" address the same entry.
         */
        static String stripSlash(String key) {
            return key.startsWith("/") ? key.substring(1) : key;
        }

        public final ParseObject getValue(String key) {
            return map.get(stripSlash(key));
        }

        public final void setValue(String key, ParseObject value) {
            // Setting null removes the key. The map therefore never holds null, which writePdf
            // relies on.
            if (value == null) {
                map.remove(stripSlash(key));
            } else {
                map.put(stripSlash(key), value);
            }
        }

        public final void setValue(String key, ParseDictionary value) {
            setValue(key, (ParseObject) value);
        }

        public final void setValue(String key, ParseIndirect value) {
            setValue(key, (ParseObject) value);
        }

        public final void removeValue(String key) {
            map.remove(stripSlash(key));
        }

        /** @return the keys, without '/' */
        public final Set<String> keys() {
            // This is a live view of the map: removing a key through it removes the entry.
            return map.keySet();
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            out.writeBytes("<<");
            for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
                String key = it.next();
                // No separator is needed between entries, because each key starts with '/'.
                ParseName.writeName(out, key);
                out.writeBytes(" ");
                map.get(key).writePdf(out, ectx);
            }
            out.writeBytes(">>");
        }
    }

    /** an array */
    public static class ParseArray extends ParseObject implements Iterable<ParseObject> {

        private final ArrayList<ParseObject> items = new ArrayList<ParseObject>();

        /**
         * children must not contain null, because writePdf calls writePdf on every item.
         */
        public ParseArray(ParseObject[] children) {
            for (int i = 0; i < children.length; ++i) {
                items.add(children[i]);
            }
        }

        ParseArray(PDFArray array) {
            xpdfObj = array;
            for (int i = 0; i < array.getLength(); ++i) {
                ParseObject item = createObject(array.getNF(i));
                // ParseNull keeps the positions in step with the parsed array's indices.
                items.add(item != null ? item : new ParseNull());
            }
        }

        public final void addChild(ParseObject child) {
            items.add(child);
        }

        public final ParseObject get(int i) {
            return items.get(i);
        }

        public final ParseObject remove(int i) {
            return items.remove(i);
        }

        public final int size() {
            return items.size();
        }

        public final Iterator<ParseObject> iterator() {
            return items.iterator();
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            out.writeBytes("[");
            for (int i = 0; i < items.size(); ++i) {
                if (i > 0) {
                    out.writeBytes(" ");
                }
                items.get(i).writePdf(out, ectx);
            }
            out.writeBytes("]");
        }
    }

    /** a name; str is kept without its '/' */
    public static class ParseName extends ParseObject {

        public String str;

        public ParseName(String name) {
            this.str = ParseDictionary.stripSlash(name);
        }

        /** @param name a parsed name (a String) */
        public ParseName(Object name) {
            this((String) name);
            xpdfObj = name;
        }

        /** @return the name without '/' */
        public final String getName() {
            return str;
        }

        /**
         * Equal to a name with the same text, or to a String naming it (with or without '/').
         */
        public boolean equals(Object o) {
            if (o instanceof ParseName) {
                return str.equals(((ParseName) o).str);
            }
            if (o instanceof String) {
                return str.equals(ParseDictionary.stripSlash((String) o));
            }
            return false;
        }

        public int hashCode() {
            // The hash is that of the stripped text, consistent with equals between two names.
            return str.hashCode();
        }

        /** writes /name, with #xx for bytes that may not appear in a name */
        static void writeName(DataOutput out, String name) throws IOException {
            StringBuffer sb = new StringBuffer(name.length() + 1);
            sb.append('/');
            for (int i = 0; i < name.length(); ++i) {
                char c = name.charAt(i);
                // Escapes control chars, space, non-ASCII, '#' and delimiters. Example: "A B" is
                // written as "/A#20B".
                if (c <= 0x20 || c >= 0x7f || c == '#' || c == '/' || c == '(' || c == ')' || c == '<' || c == '>'
                        || c == '[' || c == ']' || c == '{' || c == '}' || c == '%') {
                    sb.append('#');
                    // Two lowercase hex digits are taken from the low byte only. Example: '/' is
                    // written as "#2f".
                    sb.append(Character.forDigit((c >> 4) & 15, 16));
                    sb.append(Character.forDigit(c & 15, 16));
                } else {
                    sb.append(c);
                }
            }
            out.writeBytes(sb.toString());
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            writeName(out, str);
        }
    }

    /** a string */
    public static class ParseString extends ParseObject {

        public String str;

        public ParseString(String str) {
            this.str = str;
        }

        /** Equal to a string with the same text, or to that text as a String. */
        public boolean equals(Object o) {
            if (o instanceof ParseString) {
                return str.equals(((ParseString) o).str);
            }
            if (o instanceof String) {
                return str.equals(o);
            }
            return false;
        }

        public int hashCode() {
            return str.hashCode();
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            if (ectx != null) {
                ectx.writePdfString(str, out);
            } else {
                out.writeBytes(PdfUtils.encodeText(str, null, true));
            }
        }
    }

    /** an integer */
    public static class ParseInteger extends ParseObject {

        public int value;

        public ParseInteger(int value) {
            this.value = value;
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            out.writeBytes(Integer.toString(value));
        }
    }

    /** a real number */
    public static class ParseReal extends ParseObject {

        public float value;

        public ParseReal(float value) {
            this.value = value;
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            // Whole values are written without a point: 2.0 becomes "2". Other values go through
            // BigDecimal to avoid exponent form: 1.0E-5 becomes "0.000010". NaN or an infinite
            // value throws NumberFormatException.
            if (value == (int) value) {
                out.writeBytes(Integer.toString((int) value));
            } else {
                out.writeBytes(new java.math.BigDecimal(Float.toString(value)).toPlainString());
            }
        }
    }

    /** a boolean */
    public static class ParseBoolean extends ParseObject {

        public boolean flag;

        public ParseBoolean(Boolean flag) {
            // flag must not be null, because it is unboxed.
            this.flag = flag.booleanValue();
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            out.writeBytes(flag ? "true" : "false");
        }
    }

    /** the null object */
    public static class ParseNull extends ParseObject {

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            out.writeBytes("null");
        }
    }

    /** an indirect reference "num gen R" */
    public static class ParseIndirect extends ParseObject {

        public int num;
        public int gen;

        public ParseIndirect(PDFRef ref) {
            this.num = ref.num;
            this.gen = ref.gen;
            // xpdfObj keeps the parsed reference so it can be found again.
            this.xpdfObj = ref;
        }

        /** @param ref a PDFRef */
        public ParseIndirect(Object ref) {
            // Anything other than a PDFRef throws ClassCastException.
            this((PDFRef) ref);
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            out.writeBytes(num + " " + gen + " R");
        }

        /**
         * Writes "num gen obj", the object, and "endobj".
         */
        public final void writePdfDefine(DataOutput out, EncryptionContext ectx, ParseObject obj) throws IOException {
            out.writeBytes(num + " " + gen + " obj\n");
            obj.writePdf(out, ectx);
            out.writeBytes("\nendobj\n");
        }

        public final void writePdfDefine(DataOutput out, EncryptionContext ectx, ParseDictionary obj) throws IOException {
            writePdfDefine(out, ectx, (ParseObject) obj);
        }

        public final void writePdfDefine(DataOutput out, EncryptionContext ectx, ParseStream obj) throws IOException {
            writePdfDefine(out, ectx, (ParseObject) obj);
        }
    }

    /**
     * A stream: its dictionary and its data. Made from a parsed stream, the data is the decoded
     * data and the filter entries are dropped; callers that store other data set /Filter and
     * /Length to match.
     */
    public static class ParseStream extends ParseObject {

        public ParseDictionary streamMap;
        public byte[] streamData;

        /**
         * @param obj a parsed stream to read, or null for an empty one
         */
        public ParseStream(Object obj) {
            xpdfObj = obj;
            if (obj instanceof PDFStream) {
                PDFStream str = (PDFStream) obj;
                streamMap = new ParseDictionary(str.getDict());
                // The data read below is the decoded data, so the filter entries would no longer
                // describe it.
                streamMap.removeValue("Filter");
                streamMap.removeValue("DecodeParms");
                ByteArrayOutputStream data = new ByteArrayOutputStream(1024);
                byte[] buf = new byte[4096];
                try {
                    // The stream is reset so reading starts at its first byte. A read returning 0
                    // or less ends the loop.
                    str.reset();
                    int n;
                    while ((n = str.read(buf, 0, buf.length)) > 0) {
                        data.write(buf, 0, n);
                    }
                    // If a read fails, close is skipped and the bytes read so far are kept. Length
                    // still matches them.
                    str.close();
                } catch (IOException e) {
                    // keep what was read
                }
                streamData = data.toByteArray();
                streamMap.setValue("Length", new ParseInteger(streamData.length));
            } else {
                streamMap = new ParseDictionary(null);
                streamData = new byte[0];
            }
        }

        public void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            byte[] data = streamData != null ? streamData : new byte[0];
            if (ectx != null) {
                // Length must count the bytes actually written, which after encryption can differ
                // from streamData. It is therefore set after encrypting, replacing any caller's
                // value.
                data = ectx.encrypt(data);
            }
            streamMap.setValue("Length", new ParseInteger(data.length));
            streamMap.writePdf(out, ectx);
            // The line end after "stream" and the one before "endstream" are not counted in
            // Length.
            out.writeBytes("\nstream\r\n");
            out.write(data);
            out.writeBytes("\r\nendstream");
        }
    }
}
