/*
 * Builds the set of font family names the app can use and registers a Typeface for each with
 * AndroidTypefaceMapper. getFontNameListFromLocal collects names into one HashMap keyed by family
 * name. Bundled asset fonts and downloaded fonts get their Typeface registered at once and are
 * stored with a null File. TTF/OTF files under /system/fonts are parsed by getFontName and
 * readNameTable to choose a family name, and are stored with their File. A final pass creates a
 * Typeface only for entries that hold a File; downloaded fonts are also registered with
 * FontManager with a charset bit mask taken from their language metadata.
 */
package com.tf.thinkdroid.common.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Debug;
import android.util.Log;

import com.tf.base.TFLog;
import com.tf.common.font.FontManager;
import com.tf.thinkdroid.manager.font.FontFile;
import com.tf.thinkdroid.manager.font.FontInfo;
import com.tf.thinkdroid.manager.provider.FontProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 
 * FontNameUpdater is for resolving fontnames of physical TTF files.
 * On Android, fontnames are obtained from the TrueType 'name' table.
 *  
 */
public final class FontNameUpdater {

    /**
     * Get supported charset by language strings.
     */
    private static int getCharsetBySupportedLang(String langs[]) {
        // Each recognized language ORs one bit into the mask, so repeated languages change
        // nothing, unrecognized tags add nothing and an empty array returns 0. Example: {"en",
        // "zh-TW"} gives 2 | 0x40 = 0x42.
        int supportedSet = 0;
        for (String lang : langs) {
            Log.d("TF-FontNameUpdater", "Supported Lang : " + lang);
            
            // startsWith also matches regional tags such as "en-US" or "ko-KR". Chinese tags are
            // compared as whole strings instead, ignoring case except for the plain "zh" check, so
            // a tag like "zh-Hant-TW" sets no bit.
            if (lang.startsWith("en")) {
                supportedSet |= 2;
            } else if (lang.startsWith("ko")) {
                supportedSet |= 8;
            } else if (lang.startsWith("ja")) {
                supportedSet |= 0x10;
            } else if (lang.equals("zh")) {
                supportedSet |= 0x20;
            } else if (lang.equalsIgnoreCase("zh-hans")) {
                supportedSet |= 0x20;
            } else if (lang.equalsIgnoreCase("zh-cn")) {
                supportedSet |= 0x20;
            } else if (lang.equalsIgnoreCase("zh-sg")) {
                supportedSet |= 0x20;
            } else if (lang.equalsIgnoreCase("zh-hant")) {
                supportedSet |= 0x40;
            } else if (lang.equalsIgnoreCase("zh-hk")) {
                supportedSet |= 0x40;
            } else if (lang.equalsIgnoreCase("zh-mo")) {
                supportedSet |= 0x40;
            } else if (lang.equalsIgnoreCase("zh-tw")) {
                supportedSet |= 0x40;
            } else if (lang.startsWith("el")) {
                supportedSet |= 0x80;
            } else if (lang.startsWith("ru")) {
                supportedSet |= 0x100;
            } else if (lang.startsWith("ar")) {
                supportedSet |= 0x200;
            } else if (lang.startsWith("he")) {
                supportedSet |= 0x400;
            } else if (lang.startsWith("th")) {
                supportedSet |= 0x800;
            }
        }
        return supportedSet;
    }
    
    /**
     * Read big-endian word from byte array.
     */
    private static int getWord(byte[] arr, int off) {
        // Combines two bytes with the high byte first; masking with 0xFF stops sign extension, so
        // the result is 0..65535. Example: bytes 0x01, 0x2C give 300. getWord does no bounds
        // check, so off + 1 must lie inside arr.
        return ((arr[off] & 0xFF) << 8) | (arr[off + 1] & 0xFF);
    }
    
    /**
     * Initializes asset fonts.
     */
    private static void initAssetFonts (Context context, HashMap<String, File> fontMap) {
        try {
            Log.d("TF-FontNameUpdater", "start initAssetFonts");
            
            // Lists the file names in the assets "fonts" folder; only the exact names tested below
            // are used and any other file is ignored.
            String fontList[] = context.getAssets().list("fonts");
            for (String fontFile : fontList){
                if (fontFile.equals("HANSymbol.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HANSymbol.ttf");
                    if (tf != null) {
                        // The key is stored with a null File so the final loop in
                        // getFontNameListFromLocal skips it, because its Typeface is already
                        // registered on the next line.
                        fontMap.put("Symbol", null);
                        AndroidTypefaceMapper.setTypeface("Symbol", tf, true);
                    }
                } else if (fontFile.equals("HANWebdng.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HANWebdng.ttf");
                    if (tf != null) {
                        fontMap.put("Webdings", null);
                        AndroidTypefaceMapper.setTypeface("Webdings", tf, true);
                    }
                } else if (fontFile.equals("HANWingdng.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HANWingdng.ttf");
                    if (tf != null) {
                        fontMap.put("Wingdings", null);
                        AndroidTypefaceMapper.setTypeface("Wingdings", tf, true);
                    }
                } else if (fontFile.equals("HANWingdng2.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HANWingdng2.ttf");
                    if (tf != null) {
                        fontMap.put("Wingdings 2", null);
                        AndroidTypefaceMapper.setTypeface("Wingdings 2", tf, true);
                    }
                } else if (fontFile.equals("HANWingdng3.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HANWingdng3.ttf");
                    if (tf != null) {
                        fontMap.put("Wingdings 3", null);
                        AndroidTypefaceMapper.setTypeface("Wingdings 3", tf, true);
                    }
                    
                // These fonts are alternative resources for Calibri, Times New Roman, Arial, Courier New.
                } else if (fontFile.equals("SourceSansPro-Regular.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
                    if (tf != null) {
                        // The substituted family name and the font's own name both map to the same
                        // Typeface instance.
                        fontMap.put("Calibri", null);
                        AndroidTypefaceMapper.setTypeface("Calibri", tf, true);
                        
                        fontMap.put("Source Sans Pro", null);
                        AndroidTypefaceMapper.setTypeface("Source Sans Pro", tf, true);
                    }
                } else if (fontFile.equals("LiberationMono-Regular.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/LiberationMono-Regular.ttf");
                    if (tf != null) {
                        fontMap.put("Courier New", null);
                        AndroidTypefaceMapper.setTypeface("Courier New", tf, true);
                        
                        fontMap.put("Liberation Mono", null);
                        AndroidTypefaceMapper.setTypeface("Liberation Mono", tf, true);
                    }
                } else if (fontFile.equals("LiberationSans-Regular.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/LiberationSans-Regular.ttf");
                    if (tf != null) {
                        // The same regular face serves every Arial variant listed below; no bold,
                        // narrow or rounded style is applied.
                        fontMap.put("Arial", null);
                        AndroidTypefaceMapper.setTypeface("Arial", tf, true);
                        
                        fontMap.put("Arial Black", null);
                        AndroidTypefaceMapper.setTypeface("Arial Black", tf, true);
                        
                        fontMap.put("Arial Narrow", null);
                        AndroidTypefaceMapper.setTypeface("Arial Narrow", tf, true);
                        
                        fontMap.put("Arial Narrow Special", null);
                        AndroidTypefaceMapper.setTypeface("Arial Narrow Special", tf, true);
                        
                        fontMap.put("Arial Rounded MT", null);
                        AndroidTypefaceMapper.setTypeface("Arial Rounded MT", tf, true);
                        
                        fontMap.put("Arial Special", null);
                        AndroidTypefaceMapper.setTypeface("Arial Special", tf, true);
                        
                        fontMap.put("Arial Unicode MS", null);
                        AndroidTypefaceMapper.setTypeface("Arial Unicode MS", tf, true);
                        
                        fontMap.put("Liberation Sans", null);
                        AndroidTypefaceMapper.setTypeface("Liberation Sans", tf, true);
                    }
                } else if (fontFile.equals("LiberationSerif-Regular.ttf")) {
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/LiberationSerif-Regular.ttf");
                    if (tf != null) {
                        fontMap.put("Times New Roman", null);
                        AndroidTypefaceMapper.setTypeface("Times New Roman", tf, true);
                        
                        fontMap.put("Liberation Serif", null);
                        AndroidTypefaceMapper.setTypeface("Liberation Serif", tf, true);
                    }
                }
            }
        } catch (IOException ioe) {
            // An IOException from listing the assets ends the scan; names added before the failure
            // stay in the map.
            TFLog.debug(TFLog.Category.COMMON, "exception on initAssetFonts", ioe);
        }
        Log.d("TF-FontNameUpdater", "end initAssetFonts");
    }
    
    /**
     * Initializes downloaded fonts.
     */
    private static void initDownloadedFonts (Context context, HashMap<String, File> fontMap) {
        Log.d("TF-FontNameUpdater", "start downloaded Fonts");
        try {
            // Each FontFile from the provider's database gives a path on disk and a FontInfo
            // holding localized family names and metadata.
            ArrayList<FontFile> list = FontProvider.getFontListFromDB(context);
            
            Log.d("TF-FontNameUpdater", "Found Fonts : " + list.size());
            Iterator<FontFile> iter = list.iterator();
            while (iter.hasNext()) {
                FontFile eachFont = iter.next();
                
                String fontPath = eachFont.getFilePath();
                Log.d("TF-FontNameUpdater", "Font's Local Path : " + fontPath);
                
                File fileObj = new File(fontPath);
                // Entries whose file no longer exists are skipped, so createFromFile is only
                // called on paths that exist.
                if (!fileObj.exists()) {
                    Log.d("TF-FontNameUpdater", "Font not found.");
                    continue;
                }
                FontInfo fontInfo = eachFont.fontInfo;
                Log.d("TF-FontNameUpdater", "Font Info : " + fontInfo);
                
                // The family name in the device's default locale is preferred, with English as the
                // fallback when that name is null or blank; the chosen name becomes the fontMap
                // key.
                String familyName = fontInfo.getFamilyByLocale(Locale.getDefault());
                Log.d("TF-FontNameUpdater", "Font FamilyName By Locale's Language : " + familyName);
                if ((familyName == null) || (familyName.trim().equals(""))) {
                    familyName = fontInfo.getFamilyByLocale(Locale.ENGLISH);
                    Log.d("TF-FontNameUpdater", "Font FamilyName in English : " + familyName);
                }
                fontMap.put(familyName, null);
                
                Typeface tfTypeface = Typeface.createFromFile(fileObj);
                
                // The "lang" metadata is a '|'-separated list. Example: "ko|en" splits into {"ko",
                // "en"} and maps to 8 | 2 = 0xA.
                String langs = (String)fontInfo.fontMetaData.get("lang");
                int supportedSet = 0;
                if ((langs != null) && (langs.length() > 0)) {
                    String langArr[] = langs.split("\\|");
                    supportedSet = getCharsetBySupportedLang(langArr);
                }
                
                // A font with no recognized language is treated as English only (bit 2), so it is
                // never registered with an empty mask.
                if (supportedSet == 0) {
                    Log.d("TF-FontNameUpdater", "Could not found support language. set to support english.");
                    supportedSet = 2;
                }
                
                // Families known to contain Korean glyphs.
                if (    (familyName.contains("HY\uc6b8\ub989\ub3c4")) || 
                        (familyName.contains("HYwulB")) ||
                        (familyName.contains("\ubb38\uccb4\ubd80")) ||
                        (familyName.contains("MBatang")) || 
                        (familyName.contains("MDotum")) ||
                        (familyName.contains("MGungHeulim")) || 
                        (familyName.contains("MGungJeong")) || 
                        (familyName.contains("MHunmin")) || 
                        (familyName.contains("MJemokBatang")) || 
                        (familyName.contains("MJemokGothic")) || 
                        (familyName.contains("MSugiHeulim")) || 
                        (familyName.contains("MSugiJeong")) ) {
                    // Matching family names also get the Korean bit (8), whatever their language
                    // metadata said.
                    supportedSet |= 8;
                }
                int generalFontFamily = com.tf.common.font.FontInfo.ANY_FAMILY;
                
                // Every localized family name is registered, not only the key put into fontMap, so
                // a lookup by any of the font's names finds the same Typeface and charset mask.
                for (String eachFamily : fontInfo.getFamilyMap().values()) {
                    Log.d("TF-FontNameUpdater", "Locale applied Font FamilyName : " + eachFamily);  
                                        
                    AndroidTypefaceMapper.setTypeface(eachFamily, tfTypeface, true);  // Register to 'AndroidTypefaceMapper' object.
                    // checkValid runs before each use of fontManagerImpl.
                    FontManager.checkValid();
                    FontManager.fontManagerImpl.addFontInfo(eachFamily, supportedSet, generalFontFamily); // Register to 'FontManager' object.
                }                 
            }
        } catch (Throwable t) {
            // Any Throwable, including a runtime error from createFromFile, stops processing of
            // the remaining downloaded fonts; names already put into fontMap are kept.
            TFLog.debug(TFLog.Category.COMMON, "exception on initDownloadedFonts", t);
        }
        Log.d("TF-FontNameUpdater", "start initAssetFonts");
    }
    
    /**
     * Read byte from RandomAccessFile. 
     */
    private static int readByte(RandomAccessFile raf) throws IOException {
        // Masking keeps the returned value in 0..255.
        return raf.read() & 0xFF;
    }
    
    /**
     * Read double word. 
     */
    private static int readDword(RandomAccessFile raf) throws IOException {
        // Reads four bytes as one big-endian 32-bit value; a top byte of 0x80 or more makes the
        // int negative. Example: 00 01 00 00 gives 0x00010000.
        return (readByte(raf) << 24)  | (readByte(raf) << 16) | (readByte(raf) << 8) | (readByte(raf));
    }
    
    /**
     * Read name table from byte array.
     */
    private static void readNameTable(Map<Integer, FontName> fontNameList, byte[] nameTable) throws UnsupportedEncodingException {
        // As read here, the word at 2 is the record count and the word at 4 is the offset of the
        // string storage from the start of the table; records start at 6 and are 12 bytes each.
        int count = getWord(nameTable, 2);
        int stringOffset = getWord(nameTable, 4);
        for (int i = 0, pos = 6; i < count; i++, pos += 12) {
            int platformId = getWord(nameTable, pos);
            int encodingId = getWord(nameTable, pos + 2);
            int languageId = getWord(nameTable, pos + 4);
            int nameId = getWord(nameTable, pos + 6);
            
            // Only records with platform 3 and name id 1 (family) or 2 (subfamily) are used; all
            // others are skipped.
            if (platformId == 3 && (nameId == 1 || nameId == 2)) {
                int nameLen = getWord(nameTable, pos + 8);
                // The record's offset counts from the string storage, so stringOffset is added.
                // Example: stringOffset 0x48 and record offset 0x10 give index 0x58 into
                // nameTable.
                int nameOffset = getWord(nameTable, pos + 10) + stringOffset;
                
                String nameString;
                // A record whose string would reach or pass the end of the array is skipped
                // instead of being read.
                if (nameOffset < 0 || nameOffset + nameLen >= nameTable.length) {
                    continue;
                }
                
                if (platformId == 1 && encodingId == 3) {
                    nameString = new String(nameTable, nameOffset, nameLen, "EUC-KR");
                } else if (platformId == 3 && encodingId == 1) {
                    // Strings with encoding 1 are decoded as UCS-2; other encodings use the
                    // platform default charset.
                    nameString = new String(nameTable, nameOffset, nameLen, "UCS-2");
                } else {
                    nameString = new String(nameTable, nameOffset, nameLen);
                }
                
                FontName name;
                // Records are merged per language id, so a family record and a subfamily record
                // for the same language fill one FontName; a later record with the same language
                // and name id overwrites the earlier string.
                if (!fontNameList.containsKey(languageId)) {
                    name = new FontName();
                } else {
                    name = fontNameList.get(languageId);
                }
                
                if (nameId == 1) {
                    name.family = nameString;
                } else if (nameId == 2) {
                    name.subfamily = nameString;
                }
                
                fontNameList.put(languageId, name);
            }
        }
    }
    
    /**
     * Read word. 
     */
    private static int readWord(RandomAccessFile raf) throws IOException {
        // Reads two bytes big-endian, giving 0..65535.
        return (readByte(raf) << 8) | (readByte(raf));
    }
    
    /**
     * Get default font names. 
     */
    public static String[] updateFontNameListDefault() {
        // A fixed list, returned whatever fonts are installed; each call creates a new array.
        return new String[] { 
            "Times New Roman",
            "Arial",
            "Courier New",
        };
    }
    
    /**
     * Get list of available fonts.
     */
    public static Set<String> getFontNameListFromLocal (Context context) {

        // Keys are family names; the value is the file to load later, or null when the Typeface is
        // already registered.
        HashMap<String, File> fontMap = new HashMap<String, File>();
        
        // With a null context, only the system font directory is scanned.
        if (context != null) {
            // fonts bundled in assets.
            initAssetFonts(context, fontMap);
            
            // read all downloaded font list.
            initDownloadedFonts(context, fontMap);
        }
        
        // find fonts on system.
        File fontDir = new File("/system/fonts");
        if (fontDir.exists()) {
            // Keeps names ending in "ttf" or "otf" (case ignored) and drops any containing "clock"
            // or "droid".
            File archiveFiles[] = fontDir.listFiles(new FilenameFilter(){

                @Override
                public boolean accept(File dir, String name) {
                    return (name.toLowerCase().endsWith("ttf") || name.toLowerCase().endsWith("otf")) &&
                        !name.toLowerCase().contains("clock") && !name.toLowerCase().contains("droid");
                }});
            // Sorting fixes the scan order, which matters because updatePhysicalFont keeps the
            // first styled file it sees for a family while a later regular file replaces it.
            Arrays.sort(archiveFiles);
            for (File archive: archiveFiles) {
                updatePhysicalFont(fontMap, archive);
            }
        }
        
        // Asset and downloaded entries hold null and are skipped. If a system file resolved to the
        // same family name as one of them, its File has replaced the null, and its Typeface is
        // registered here after the earlier one.
        for (Map.Entry<String, File> eachtset : fontMap.entrySet()) {
            String eachKey = eachtset.getKey();
            
            File eachFile = eachtset.getValue();
            if (eachFile != null) {
                try {
                    Typeface tf = Typeface.createFromFile(eachFile.getAbsolutePath()); 
                    AndroidTypefaceMapper.setTypeface(eachKey, tf, true);
                } catch (RuntimeException re) {
                    // A file that cannot become a Typeface is only logged; its name stays in the
                    // returned set.
                    Log.d("TF-FontNameUpdater", "could not create typeface. file path = " + eachFile.getAbsolutePath(), re);
                }
            }
        }

        // keySet is a view backed by fontMap.
        Set<String> keySet = fontMap.keySet();
        
        //
        // for debugging.
        //
        if (Debug.isDebuggerConnected()) {
            Iterator<String> iter = keySet.iterator();
            while (iter.hasNext()) {
                String eachKey = iter.next();
                Log.d("TF-FontNameUpdater", "Loaded Font : eachKey(" + fontMap.get(eachKey) + ")");
            }
        }
        Log.d("TF-FontNameUpdater", "loaded Font Map List");
        
        return keySet;
    }
    
    /**
     * Update font name list.
     */
    private static void updatePhysicalFont(HashMap<String, File> fontMap, File file) {
        // A null result (not an accepted font, or unreadable) and an empty one (no usable name
        // records) both leave the map unchanged.
        Map<Integer, FontName> names = getFontName(file.getAbsolutePath());
        if (names == null || names.isEmpty()) {
            return;
        }
        
        // get family name.
        String preferredFamily = null;
        String englishFamily = null;
        Set<Map.Entry<Integer, FontName>> entrySet = names.entrySet();
        for (Map.Entry<Integer, FontName> entry: entrySet) {
            FontName fn = entry.getValue();
            if (fn.family != null) {
                int id = entry.getKey();
                int langId;
                // The preferred language id depends only on the default locale, so it is the same
                // for every entry.
                String lang = Locale.getDefault().getLanguage();
                if (lang.equals("ko")) {
                    langId = 1042; // Korean
                } else if (lang.equals("zh")) {
                    langId = 2052; // Chinese (PRC)
                } else if (lang.equals("ja")) {
                    langId = 1041; // Japanese
                } else {
                    langId = 1033; // English (United States)
                }
                
                // A match with the preferred id ends the search, and an English (1033) family is
                // kept as the fallback. Example: on a Korean device, a font with names under 1033
                // and 1042 yields the 1042 family.
                if (id == langId) {
                    preferredFamily = fn.family;
                    break;
                } else if (id == 1033) {
                    englishFamily = fn.family;
                }
            }
        }
        
        String familyName = null;
        // If neither the preferred nor the English name exists, familyName stays null.
        if (preferredFamily != null) {
            familyName = preferredFamily; 
        } else {
            familyName = englishFamily;
        }
        
        // A regular (or plainly named) font file replaces an existing entry; styled variants only fill a missing one.
        String fontPath = file.getAbsolutePath().toLowerCase();
        // The test runs on the whole lowercase absolute path, directory included.
        boolean isRegularStyle = fontPath.contains("regular");
        if (!isRegularStyle) {
            // Without "regular" in the path, the file counts as regular only when none of the
            // listed markers appear. Example: ".../notosans.ttf" is regular and
            // ".../notosans-bold.ttf" is not.
            isRegularStyle = !((fontPath.contains("-")) || 
                            (fontPath.contains("_")) || 
                            (fontPath.contains("italic")) || 
                            (fontPath.contains("bold")) || 
                            (fontPath.contains("ul")) || 
                            (fontPath.contains("thin")) || 
                            (fontPath.contains("subset")) || 
                            (fontPath.contains("iris")) || 
                            (fontPath.contains("medium")) || 
                            (fontPath.contains("light")));
        }
        
        boolean needUpdate = isRegularStyle;
        if (!isRegularStyle) {
            // A styled file is stored only when its family has no File yet. A null value also
            // counts as missing, so a styled system file can attach to a key that an asset or
            // downloaded font added with null.
            needUpdate = fontMap.get(familyName) == null ? true : false;
        }
        
        if (needUpdate) {
            fontMap.put(familyName, file);
        }
    }
    
    /**
     * Get font name from path. 
     */
    private static Map<Integer, FontName> getFontName(String path) {
        RandomAccessFile raf = null;
        try {
            // The file is opened read-only and closed in the finally block on every path.
            raf = new RandomAccessFile(path, "r");
            int sfversion = readDword(raf);
            // A file whose first four bytes match neither accepted version value is rejected
            // before any table is read.
            if (sfversion != 0x74727565 && sfversion != 0x00010000) {
                return null;
            }
            
            // numOfTables is 0..65535, and zero returns null.
            int numOfTables = readWord(raf);
            if (numOfTables <= 0) {
                return null;
            }
            
            // The three search-header words are read only to move the file pointer to the table
            // directory.
            readWord(raf);  // search range
            readWord(raf);  // entry selector
            readWord(raf);  // range shift
            
            Map<Integer, FontName> ret = new HashMap<Integer, FontName>();
            // Each directory entry is read as four 32-bit values: tag, checksum, offset and
            // length.
            for (int i = 0; i < numOfTables; i++) {
                int tag = readDword(raf);
                readDword(raf);     // check sum
                int offset = readDword(raf);
                int len = readDword(raf);
                
                if (tag == 0x6e616d65) {
                    byte[] ntable = new byte[len];
                    raf.seek(offset);
                    // A short read becomes an IOException, which the catch below turns into a null
                    // result.
                    if (raf.read(ntable) != ntable.length) {
                        throw new IOException();
                    }
                        
                    readNameTable(ret, ntable);
                }
            }
            
            // The map is empty when no table matched or no record passed the filters in
            // readNameTable.
            return ret;
        } catch (FileNotFoundException fnfe) {
            // do nothing.
        } catch (IOException ioe) {
            // do nothing.
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ioe) {
                    // do nothing.
                }
            }
        }
        
        // Reached only after an exception was caught.
        return null;
    }
    
    /**
     * A structure associated to fontName.
     */
    public static final class FontName {
        /**
         * Family name.
         */
        public String family;
        
        /**
         * Subfamily name.
         */
        public String subfamily;
    }
}
