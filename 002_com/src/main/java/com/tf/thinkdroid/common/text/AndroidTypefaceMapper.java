/*
 * Builds a lookup table from font family names to Android's three generic typefaces (serif,
 * sans-serif, monospace) and answers queries against it. The static initializer fills the table
 * once, when the class is first used. After that, getTypeface and both setTypeface overloads read
 * and write that same map. getTypeface first passes the requested name through
 * AndroidFontUtils.getFallBackFont, looks up the string that comes back, and returns
 * Typeface.DEFAULT when nothing matches. setTypeface lets callers add entries, and with force also
 * replace built-in ones, so any later getTypeface call sees the change.
 */
package com.tf.thinkdroid.common.text;

import android.graphics.Typeface;

import com.tf.thinkdroid.common.util.AndroidFontUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Final and used only through static members; all of its state lives in the single static map
 * below, so every caller in the process shares one table.
 */
public final class AndroidTypefaceMapper {

    /**
     * Keys are family names compared as exact, case-sensitive strings. Values are the generic
     * serif, sans-serif or monospace faces set up in the static block, plus whatever callers later
     * store through setTypeface, which may be any Typeface or even null.
     */
    private static Map<String, Typeface> fontStyleMapper;

    static {
        
        // The initial capacity of 500 with HashMap's default load factor of 0.75 gives a resize
        // threshold of 375 entries. Only the first resize is affected; correctness does not depend
        // on this number.
        fontStyleMapper = new HashMap<String, Typeface>(500);

        // Local aliases keep the put calls short; each alias is the same reference as the Typeface
        // constant it copies, so all serif entries share one object, and likewise for sans-serif
        // and monospace.
        Typeface SERIF = Typeface.SERIF;
        Typeface SANS = Typeface.SANS_SERIF;
        Typeface MONO = Typeface.MONOSPACE;

        // Every entry from here to the next blank line maps to serif. Matching is exact, including
        // case and spacing, so a query of "times new roman" would not find the "Times New Roman"
        // key unless the fallback step produced the exact spelling.
        fontStyleMapper.put("Adobe Jenson", SERIF);
        fontStyleMapper.put("Albertus", SERIF);
        fontStyleMapper.put("Aldus", SERIF);
        fontStyleMapper.put("Alexandria", SERIF);
        fontStyleMapper.put("Algerian", SERIF);
        fontStyleMapper.put("American Typewriter", SERIF);
        fontStyleMapper.put("Antiqua", SERIF);
        fontStyleMapper.put("Arno", SERIF);
        fontStyleMapper.put("Aster", SERIF);
        fontStyleMapper.put("Aurora", SERIF);
        fontStyleMapper.put("News 706", SERIF);
        fontStyleMapper.put("Baskerville", SERIF);
        fontStyleMapper.put("Bell", SERIF);
        fontStyleMapper.put("Bembo", SERIF);
        fontStyleMapper.put("Bembo Schoolbook", SERIF);
        fontStyleMapper.put("Benguiat", SERIF);
        fontStyleMapper.put("Berkeley Old Style", SERIF);
        fontStyleMapper.put("Bernhard Modern", SERIF);
        fontStyleMapper.put("Bodoni", SERIF);
        fontStyleMapper.put("Bauer Bodoni", SERIF);
        fontStyleMapper.put("Book Antiqua", SERIF);
        fontStyleMapper.put("Bookman", SERIF);
        fontStyleMapper.put("Bordeaux Roman", SERIF);
        fontStyleMapper.put("Californian FB", SERIF);
        fontStyleMapper.put("Calisto", SERIF);
        fontStyleMapper.put("Calvert", SERIF);
        fontStyleMapper.put("Capitals", SERIF);
        fontStyleMapper.put("Cambria", SERIF);
        fontStyleMapper.put("Cartier", SERIF);
        fontStyleMapper.put("Caslon", SERIF);
        fontStyleMapper.put("Wyld", SERIF);
        fontStyleMapper.put("Caslon Antique", SERIF);
        fontStyleMapper.put("Fifteenth Century", SERIF);
        fontStyleMapper.put("Catull", SERIF);
        fontStyleMapper.put("Centaur", SERIF);
        fontStyleMapper.put("Century Old Style", SERIF);
        fontStyleMapper.put("Century Schoolbook", SERIF);
        fontStyleMapper.put("New Century Schoolbook", SERIF);
        fontStyleMapper.put("Century Schoolbook Infant", SERIF);
        fontStyleMapper.put("Chaparral", SERIF);
        fontStyleMapper.put("Charis SIL", SERIF);
        fontStyleMapper.put("Cheltenham", SERIF);
        fontStyleMapper.put("Clarendon", SERIF);
        fontStyleMapper.put("Clearface", SERIF);
        fontStyleMapper.put("Cochin", SERIF);
        fontStyleMapper.put("Colonna", SERIF);
        fontStyleMapper.put("Computer Modern", SERIF);
        fontStyleMapper.put("Concrete Roman", SERIF);
        fontStyleMapper.put("Constantia", SERIF);
        fontStyleMapper.put("Cooper Black", SERIF);
        fontStyleMapper.put("Corona", SERIF);
        fontStyleMapper.put("News 705", SERIF);
        fontStyleMapper.put("DejaVu Serif", SERIF);
        fontStyleMapper.put("Ecotype", SERIF);
        fontStyleMapper.put("Elephant", SERIF);
        fontStyleMapper.put("Espy Serif", SERIF);
        fontStyleMapper.put("Excelsior", SERIF);
        fontStyleMapper.put("News 702", SERIF);
        fontStyleMapper.put("Fairfield", SERIF);
        fontStyleMapper.put("FF Scala", SERIF);
        fontStyleMapper.put("Folkard", SERIF);
        fontStyleMapper.put("Footlight", SERIF);
        fontStyleMapper.put("FreeSerif", SERIF);
        fontStyleMapper.put("Friz Quadrata", SERIF);
        fontStyleMapper.put("Garamond", SERIF);
        fontStyleMapper.put("Gentium", SERIF);
        fontStyleMapper.put("Georgia", SERIF);
        fontStyleMapper.put("Gloucester", SERIF);
        fontStyleMapper.put("Goudy", SERIF);
        fontStyleMapper.put("Goudy Old Style", SERIF);
        fontStyleMapper.put("Goudy Schoolbook", SERIF);
        fontStyleMapper.put("Goudy Pro Font", SERIF);
        fontStyleMapper.put("Granjon", SERIF);
        fontStyleMapper.put("Heather", SERIF);
        fontStyleMapper.put("Hercules", SERIF);
        fontStyleMapper.put("High Tower Text", SERIF);
        fontStyleMapper.put("Hiroshige", SERIF);
        fontStyleMapper.put("Hoefler Text", SERIF);
        fontStyleMapper.put("Humana Serif", SERIF);
        fontStyleMapper.put("Imprint", SERIF);
        fontStyleMapper.put("Ionic No. 5", SERIF);
        fontStyleMapper.put("News 701", SERIF);
        fontStyleMapper.put("Janson", SERIF);
        fontStyleMapper.put("Jenson", SERIF);
        fontStyleMapper.put("Joanna", SERIF);
        fontStyleMapper.put("Korinna", SERIF);
        fontStyleMapper.put("Legacy Serif", SERIF);
        fontStyleMapper.put("Lexicon", SERIF);
        fontStyleMapper.put("Liberation Serif", SERIF);
        fontStyleMapper.put("Linux Libertine", SERIF);
        fontStyleMapper.put("Literaturnaya", SERIF);
        fontStyleMapper.put("Lucida Bright", SERIF);
        fontStyleMapper.put("Melior", SERIF);
        fontStyleMapper.put("Memphis", SERIF);
        fontStyleMapper.put("Miller", SERIF);
        fontStyleMapper.put("Minion", SERIF);
        fontStyleMapper.put("Modern", SERIF);
        fontStyleMapper.put("Mona Lisa", SERIF);
        fontStyleMapper.put("Mrs Eaves", SERIF);
        fontStyleMapper.put("MS Serif", SERIF);
        fontStyleMapper.put("New York", SERIF);
        fontStyleMapper.put("Nimbus Roman", SERIF);
        fontStyleMapper.put("NPS Rawlinson Roadway", SERIF);
        fontStyleMapper.put("Palatino", SERIF);
        // A second put for a key already present replaces the earlier value; here the value is the
        // same serif face, so the entry is unchanged.
        fontStyleMapper.put("Book Antiqua", SERIF);
        fontStyleMapper.put("Perpetua", SERIF);
        fontStyleMapper.put("Plantin", SERIF);
        fontStyleMapper.put("Plantin Schoolbook", SERIF);
        fontStyleMapper.put("Playbill", SERIF);
        fontStyleMapper.put("Poor Richard", SERIF);
        fontStyleMapper.put("Rawlinson Roadway", SERIF);
        fontStyleMapper.put("Renault", SERIF);
        fontStyleMapper.put("Requiem", SERIF);
        fontStyleMapper.put("Rockwell", SERIF);
        fontStyleMapper.put("Roman", SERIF);
        fontStyleMapper.put("Rotis Serif", SERIF);
        fontStyleMapper.put("Sabon", SERIF);
        fontStyleMapper.put("Seagull", SERIF);
        fontStyleMapper.put("Scala", SERIF);
        fontStyleMapper.put("Sistina", SERIF);
        fontStyleMapper.put("Souvenir", SERIF);
        fontStyleMapper.put("Stone Informal", SERIF);
        fontStyleMapper.put("Stone Serif", SERIF);
        fontStyleMapper.put("Sylfaen", SERIF);
        fontStyleMapper.put("Times New Roman", SERIF);
        fontStyleMapper.put("Times", SERIF);
        fontStyleMapper.put("Trajan", SERIF);
        fontStyleMapper.put("Trinit\u00e9", SERIF);
        fontStyleMapper.put("Utopia", SERIF);
        fontStyleMapper.put("Vale Type", SERIF);
        fontStyleMapper.put("Vera Serif", SERIF);
        fontStyleMapper.put("Versailles", SERIF);
        fontStyleMapper.put("Wanted", SERIF);
        fontStyleMapper.put("Weiss", SERIF);
        fontStyleMapper.put("Wide Latin", SERIF);
        fontStyleMapper.put("Windsor", SERIF);

        // This block maps to sans-serif. Because the blocks run in order, a name that appears in
        // an earlier block and again here ends up with the value from here.
        fontStyleMapper.put("Abadi", SANS);
        fontStyleMapper.put("Agency FB", SANS);
        fontStyleMapper.put("Akzidenz Grotesk", SANS);
        fontStyleMapper.put("Aptifer", SANS);
        fontStyleMapper.put("Arial", SANS);
        fontStyleMapper.put("Arial Unicode MS", SANS);
        fontStyleMapper.put("Avant Garde Gothic", SANS);
        fontStyleMapper.put("Avenir", SANS);
        fontStyleMapper.put("Bank Gothic", SANS);
        fontStyleMapper.put("Barmeno", SANS);
        fontStyleMapper.put("Bauhaus", SANS);
        fontStyleMapper.put("Bell Centennial", SANS);
        fontStyleMapper.put("Bell Gothic", SANS);
        fontStyleMapper.put("Benguiat Gothic", SANS);
        fontStyleMapper.put("Berlin Sans", SANS);
        fontStyleMapper.put("Beteckna", SANS);
        fontStyleMapper.put("Blue Highway", SANS);
        fontStyleMapper.put("Cafeteria", SANS);
        fontStyleMapper.put("Calibri", SANS);
        fontStyleMapper.put("Century Gothic", SANS);
        fontStyleMapper.put("Charcoal", SANS);
        fontStyleMapper.put("Chicago", SANS);
        fontStyleMapper.put("Clearface Gothic", SANS);
        fontStyleMapper.put("Clearview", SANS);
        fontStyleMapper.put("Co Headline", SANS);
        fontStyleMapper.put("Co Text", SANS);
        fontStyleMapper.put("Corbel", SANS);
        fontStyleMapper.put("Dax", SANS);
        fontStyleMapper.put("DejaVu Sans", SANS);
        fontStyleMapper.put("Dotum", SANS);
        // Lookups are whole-string, not prefix, matches: "Droid" and "Droid Sans Mono" are
        // separate keys with different values, and a name like "Droid Serif" matches neither.
        fontStyleMapper.put("Droid", SANS);
        fontStyleMapper.put("Eras", SANS);
        fontStyleMapper.put("Espy Sans", SANS);
        fontStyleMapper.put("Nu Sans", SANS);
        fontStyleMapper.put("Eurocrat", SANS);
        fontStyleMapper.put("Eurostile", SANS);
        fontStyleMapper.put("Square 721", SANS);
        fontStyleMapper.put("FF Meta", SANS);
        fontStyleMapper.put("FF Scala Sans", SANS);
        fontStyleMapper.put("Flama", SANS);
        fontStyleMapper.put("Formata BQ", SANS);
        fontStyleMapper.put("FreeSans", SANS);
        fontStyleMapper.put("Franklin Gothic", SANS);
        fontStyleMapper.put("Frutiger", SANS);
        fontStyleMapper.put("Frutiger NEXT", SANS);
        fontStyleMapper.put("Futura", SANS);
        fontStyleMapper.put("Geneva", SANS);
        fontStyleMapper.put("Gill Sans", SANS);
        fontStyleMapper.put("Gill Sans Schoolbook", SANS);
        fontStyleMapper.put("Gotham", SANS);
        fontStyleMapper.put("Handel Gothic", SANS);
        // Alias entries such as this one stand on their own; nothing links them to other keys, so
        // each spelling that should resolve must be listed separately.
        fontStyleMapper.put("Denmark", SANS);
        fontStyleMapper.put("Haettenschweiler", SANS);
        fontStyleMapper.put("Helvetica", SANS);
        fontStyleMapper.put("Helvetica Neue", SANS);
        fontStyleMapper.put("Swiss 721", SANS);
        fontStyleMapper.put("Highway Gothic", SANS);
        fontStyleMapper.put("Hiroshige Sans", SANS);
        fontStyleMapper.put("Hobo", SANS);
        fontStyleMapper.put("Impact", SANS);
        fontStyleMapper.put("Industria", SANS);
        fontStyleMapper.put("Interstate", SANS);
        fontStyleMapper.put("Johnston/New Johnston", SANS);
        fontStyleMapper.put("Kabel", SANS);
        fontStyleMapper.put("Legacy Sans", SANS);
        fontStyleMapper.put("Liberation Sans", SANS);
        fontStyleMapper.put("Lucida Sans", SANS);
        fontStyleMapper.put("Microgramma", SANS);
        // "Modern" was already put as serif in the first block; this later put overwrites it, so
        // after initialization getTypeface for a name resolving to "Modern" returns sans-serif.
        fontStyleMapper.put("Modern", SANS);
        fontStyleMapper.put("Motorway", SANS);
        fontStyleMapper.put("MS Sans Serif", SANS);
        fontStyleMapper.put("Museo Sans", SANS);
        fontStyleMapper.put("Myriad", SANS);
        fontStyleMapper.put("News Gothic", SANS);
        fontStyleMapper.put("Nimbus Sans L", SANS);
        fontStyleMapper.put("Nina", SANS);
        fontStyleMapper.put("Optima", SANS);
        fontStyleMapper.put("Parisine", SANS);
        fontStyleMapper.put("Pricedown", SANS);
        fontStyleMapper.put("Prima Sans", SANS);
        fontStyleMapper.put("PT Sans", SANS);
        fontStyleMapper.put("Rail Alphabet", SANS);
        fontStyleMapper.put("Revue", SANS);
        fontStyleMapper.put("Rotis Sans", SANS);
        fontStyleMapper.put("Scala Sans", SANS);
        fontStyleMapper.put("Segoe UI", SANS);
        fontStyleMapper.put("Skia", SANS);
        fontStyleMapper.put("Souvenir Gothic", SANS);
        fontStyleMapper.put("Stone Sans", SANS);
        fontStyleMapper.put("Syntax", SANS);
        fontStyleMapper.put("Tahoma", SANS);
        fontStyleMapper.put("Tiresias", SANS);
        fontStyleMapper.put("Trade Gothic", SANS);
        fontStyleMapper.put("Transport", SANS);
        fontStyleMapper.put("Trebuchet", SANS);
        fontStyleMapper.put("Twentieth Century", SANS);
        fontStyleMapper.put("Ubuntu", SANS);
        fontStyleMapper.put("Univers", SANS);
        fontStyleMapper.put("Vera Sans", SANS);
        fontStyleMapper.put("Verdana", SANS);
        fontStyleMapper.put("Virtue", SANS);
        fontStyleMapper.put("Amsterdam Old Style", SANS);
        fontStyleMapper.put("Divona", SANS);
        fontStyleMapper.put("Portobello", SANS);
        fontStyleMapper.put("Rotis Semi Serif", SANS);
        fontStyleMapper.put("Tema Cantante", SANS);

        // This block maps to monospace; it is the only block that uses the monospace face.
        fontStyleMapper.put("Andale Mono", MONO);
        fontStyleMapper.put("Arial Monospaced", MONO);
        fontStyleMapper.put("Bitstream Vera", MONO);
        fontStyleMapper.put("Consolas", MONO);
        fontStyleMapper.put("Courier", MONO);
        fontStyleMapper.put("CourierHP", MONO);
        fontStyleMapper.put("Courier New", MONO);
        fontStyleMapper.put("CourierPS", MONO);
        fontStyleMapper.put("Fontcraft Courier", MONO);
        fontStyleMapper.put("DejaVu Sans Mono", MONO);
        fontStyleMapper.put("Droid Sans Mono", MONO);
        fontStyleMapper.put("Everson Mono", MONO);
        fontStyleMapper.put("Everson Mono Unicode", MONO);
        fontStyleMapper.put("Fedra Mono", MONO);
        fontStyleMapper.put("Fixed", MONO);
        fontStyleMapper.put("Fixedsys", MONO);
        fontStyleMapper.put("Fixedsys Excelsior", MONO);
        fontStyleMapper.put("Inconsolata", MONO);
        fontStyleMapper.put("HyperFont", MONO);
        fontStyleMapper.put("Letter Gothic", MONO);
        fontStyleMapper.put("Liberation Mono", MONO);
        fontStyleMapper.put("Lucida Console", MONO);
        fontStyleMapper.put("Lucida Sans Typewriter", MONO);
        fontStyleMapper.put("Lucida Typewriter", MONO);
        fontStyleMapper.put("MICR", MONO);
        fontStyleMapper.put("Miriam Fixed", MONO);
        fontStyleMapper.put("Monaco", MONO);
        fontStyleMapper.put("Monofur", MONO);
        fontStyleMapper.put("Monospace", MONO);
        fontStyleMapper.put("MS Gothic", MONO);
        fontStyleMapper.put("MS Mincho", MONO);
        fontStyleMapper.put("Nimbus Mono L", MONO);
        fontStyleMapper.put("OCR-A", MONO);
        fontStyleMapper.put("OCR-B", MONO);
        fontStyleMapper.put("Orator", MONO);
        fontStyleMapper.put("Ormaxx", MONO);
        fontStyleMapper.put("Prestige Elite", MONO);
        fontStyleMapper.put("Prestige", MONO);
        fontStyleMapper.put("ProFont", MONO);
        fontStyleMapper.put("Proggy Programming Fonts", MONO);
        fontStyleMapper.put("Small Fonts", MONO);
        fontStyleMapper.put("Sydnie", MONO);
        fontStyleMapper.put("Terminal", MONO);
        fontStyleMapper.put("Terminus", MONO);
        fontStyleMapper.put("Tex Gyre Cursor", MONO);
        fontStyleMapper.put("UM Typewriter", MONO);
        fontStyleMapper.put("Vera Sans Mono", MONO);
        // "Bitstream Vera" was put a few lines above with the same monospace value, so this repeat
        // leaves the map as it was.
        fontStyleMapper.put("Bitstream Vera", MONO);
        fontStyleMapper.put("William Monospace", MONO);

        // This block maps to serif again. Repeated names within it, such as "Utopia", "Dom Casual"
        // and "Stone Informal", already hold serif from earlier puts, so their values do not
        // change.
        fontStyleMapper.put("Balloon", SERIF);
        fontStyleMapper.put("Brush Script", SERIF);
        fontStyleMapper.put("Dragonwick", SERIF);
        fontStyleMapper.put("Choc", SERIF);
        fontStyleMapper.put("Dom Casual", SERIF);
        fontStyleMapper.put("Mistral", SERIF);
        fontStyleMapper.put("Papyrus", SERIF);
        fontStyleMapper.put("Segoe Script", SERIF);
        fontStyleMapper.put("Tempus Sans", SERIF);
        fontStyleMapper.put("Utopia", SERIF);
        fontStyleMapper.put("Year Supply of Fairy Cakes", SERIF);
        fontStyleMapper.put("Amazone", SERIF);
        fontStyleMapper.put("AMS Euler", SERIF);
        fontStyleMapper.put("Apple Chancery", SERIF);
        fontStyleMapper.put("Aquiline", SERIF);
        fontStyleMapper.put("Aristocrat", SERIF);
        fontStyleMapper.put("Bickley Script", SERIF);
        fontStyleMapper.put("Civitype", SERIF);
        fontStyleMapper.put("Codex", SERIF);
        fontStyleMapper.put("Edwardian Script", SERIF);
        fontStyleMapper.put("Forte", SERIF);
        fontStyleMapper.put("French Script", SERIF);
        fontStyleMapper.put("Kuenstler Script", SERIF);
        fontStyleMapper.put("Monotype Corsiva", SERIF);
        fontStyleMapper.put("Old English Text MT", SERIF);
        fontStyleMapper.put("Palace Script", SERIF);
        fontStyleMapper.put("Park Avenue", SERIF);
        fontStyleMapper.put("Scriptina", SERIF);
        fontStyleMapper.put("Shelley Volante", SERIF);
        fontStyleMapper.put("Vivaldi", SERIF);
        fontStyleMapper.put("Vladimir Script", SERIF);
        fontStyleMapper.put("Zapf Chancery", SERIF);
        fontStyleMapper.put("Zapfino", SERIF);
        fontStyleMapper.put("Andy", SERIF);
        fontStyleMapper.put("Ashley Script", SERIF);
        fontStyleMapper.put("Chalkboard", SERIF);
        fontStyleMapper.put("Comic Sans", SERIF);
        fontStyleMapper.put("Cezanne", SERIF);
        fontStyleMapper.put("Dom Casual", SERIF);
        fontStyleMapper.put("Fontoon", SERIF);
        fontStyleMapper.put("Jefferson", SERIF);
        fontStyleMapper.put("Kristen", SERIF);
        fontStyleMapper.put("Lucida Handwriting", SERIF);
        fontStyleMapper.put("Rage Italic", SERIF);
        fontStyleMapper.put("Rufscript", SERIF);
        fontStyleMapper.put("Scribble", SERIF);
        fontStyleMapper.put("Soupbone", SERIF);
        fontStyleMapper.put("Tekton", SERIF);
        fontStyleMapper.put("Alecko", SERIF);
        fontStyleMapper.put("Cinderella", SERIF);
        fontStyleMapper.put("Cupola", SERIF);
        fontStyleMapper.put("Curlz", SERIF);
        fontStyleMapper.put("Magnificat", SERIF);
        fontStyleMapper.put("Script", SERIF);
        fontStyleMapper.put("Stone Informal", SERIF);

        // Keys written as Unicode escapes are ordinary Java strings. They match only a lookup
        // string containing exactly those characters, after getFallBackFont has run.
        fontStyleMapper.put("\uAD74\uB9BC", SANS);
        fontStyleMapper.put("\uAD74\uB9BC\uCCB4", SANS);
        fontStyleMapper.put("\uC0C8 \uAD74\uB9BC", SANS);
        fontStyleMapper.put("\uB3CB\uC6C0", SANS);
        fontStyleMapper.put("\uB3CB\uC6C0\uCCB4", SANS);
        fontStyleMapper.put("\uB9D1\uC740 \uACE0\uB515", SANS);
        fontStyleMapper.put("\uBC14\uD0D5", SERIF);
        fontStyleMapper.put("\uBC14\uD0D5\uCCB4", SERIF);
        fontStyleMapper.put("\uAD81\uC11C", SERIF);
        fontStyleMapper.put("\uAD81\uC11C\uCCB4", SERIF);
        fontStyleMapper.put("\uBA85\uC870", SERIF);
        fontStyleMapper.put("\uBA85\uC870\uCCB4", SERIF);
        fontStyleMapper.put("\uB098\uB214\uACE0\uB515", SANS);
        fontStyleMapper.put("\uB098\uB214\uBA85\uC870", SERIF);
        // A key may mix plain ASCII and escaped characters; the whole string must still match
        // exactly.
        fontStyleMapper.put("HY\uB098\uBB34B", SANS);

        // Latin-script names follow. "Dotum" was put earlier as sans-serif, so this put keeps the
        // same value.
        fontStyleMapper.put("Gulim", SANS);
        fontStyleMapper.put("GulimChe", SANS);
        fontStyleMapper.put("Dotum", SANS);
        fontStyleMapper.put("DotumChe", SANS);
        fontStyleMapper.put("Batang", SERIF);
        fontStyleMapper.put("BatangChe", SERIF);
        fontStyleMapper.put("Gungsuh", SERIF);
        fontStyleMapper.put("GungsuhChe", SERIF);
        fontStyleMapper.put("MyeongJo", SERIF);
        fontStyleMapper.put("MyeongJoChe", SERIF);
        fontStyleMapper.put("Malgun Gothic", SANS);
        fontStyleMapper.put("New Gulim", SANS);
        fontStyleMapper.put("HYnamB", SANS);
        fontStyleMapper.put("NanumMyeongjo", SERIF);
        fontStyleMapper.put("AppleGothic", SANS);
        fontStyleMapper.put("MS PGothic", SANS);
        fontStyleMapper.put("MS UI Gothic", SANS);
        fontStyleMapper.put("Meiryo", SANS);
        fontStyleMapper.put("Meiryo UI", SANS);
        fontStyleMapper.put("Kochi Gothic", SANS);
        fontStyleMapper.put("Hiragino Kaku Gothic", SANS);
        fontStyleMapper.put("MingLiu", SERIF);
        fontStyleMapper.put("PMingLiu", SERIF);
        fontStyleMapper.put("SimSun", SERIF);
        fontStyleMapper.put("NSimSun", SERIF);
        fontStyleMapper.put("STHeiti Light", SANS);
        fontStyleMapper.put("Microsoft JhengHei", SANS);
        fontStyleMapper.put("Microsoft YaHei", SANS);
        fontStyleMapper.put("MS Hei", SANS);
        fontStyleMapper.put("SimHei", SANS);

    }

    /**
     * Returns the generic typeface for a font name, never null. The name is first turned into a
     * family string by AndroidFontUtils.getFallBackFont, and only that string is looked up, not
     * the raw argument. Example: if the fallback call returns "Courier New", the result is
     * Typeface.MONOSPACE; if it returns a string with no entry, the result is Typeface.DEFAULT.
     */
    public static Typeface getTypeface(String fontName) {
        // What happens for a null or empty fontName is decided inside getFallBackFont; this method
        // adds no check of its own before that call.
        String fontFamily = AndroidFontUtils.getFallBackFont(fontName);
        // HashMap.get returns null both for a missing key and for a key that setTypeface stored
        // with a null value, so both cases end up in the default branch below.
        Typeface t = fontStyleMapper.get(fontFamily);
        // Substituting Typeface.DEFAULT means callers never have to handle a null result. It also
        // means an unknown name cannot be told apart from one that maps to the default face.
        if (t == null) {
            t = Typeface.DEFAULT;
        }
        return t;
    }

    /**
     * Non-forcing convenience form: it adds the mapping only when the name is not already a key.
     * Built-in entries therefore win. For example, setTypeface("Arial", Typeface.MONOSPACE) leaves
     * "Arial" mapped to sans-serif.
     */
    public static void setTypeface(String fontName, Typeface tf) {
        setTypeface(fontName, tf, false);
    }

    /**
     * Registers fontName under the exact string given, with no fallback mapping applied. Because
     * getTypeface looks up the result of getFallBackFont rather than its argument, an entry added
     * here is found only when that call yields exactly this key.
     */
    public static void setTypeface(String fontName, Typeface tf, boolean force) {
        // With force set, any existing value is replaced, including the static defaults. The
        // change is visible to every later getTypeface call in the process, since the map is
        // shared.
        if (force) {
            fontStyleMapper.put(fontName, tf);
        } else if (!fontStyleMapper.containsKey(fontName)) {
            // Reached only when the key is absent, so a first registration of a new name always
            // succeeds, whatever the force flag.
            fontStyleMapper.put(fontName, tf);
        }
    }
}
