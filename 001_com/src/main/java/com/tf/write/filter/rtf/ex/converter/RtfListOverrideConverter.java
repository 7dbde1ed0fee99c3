/*
 * Converts a list instance's properties into an RTF list override together with the RTF list
 * definition it refers to, and registers that list in the writer's list table. The outer
 * convertProperties walks the integer keys and then the tagged object keys. Key 1 carries a list
 * definition id, which is looked up in the document's properties pool and handed to a fresh
 * RtfListConverter. That converter fills an RtfList's id, template id, type flags and levels,
 * building each level with its own RtfListLevelConverter. The level converter first collects
 * values during its key walk and only afterwards derives the level font, level text and level
 * numbers.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.RtfStringConverter;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTab;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTabs;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfLevelNumbers;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfLevelText;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfList;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfListLevel;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfListOverride;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfListOverrideLevel;
import com.tf.write.filter.rtf.util.RtfCharacterType;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Legacy;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Tabs;

import java.util.ArrayList;

/**
 * 
 * Converter for ListDef model to ListOverride object.
 * 
 *
 */
public class RtfListOverrideConverter extends RtfConverter {

    /**
     * Recreated on every outer convertProperties call, so list state never carries over from one
     * converted override to the next; the list id written into the override comes from the list
     * this converter last built.
     */
    private RtfListConverter listConverter;
    /**
     * Nine slots, one per list level; addListOverrideLevels adds only the non-null slots, in slot
     * order.
     */
    private RtfListOverrideLevel[] overrideLevels = new RtfListOverrideLevel[9];
    /* the list level used to override */
    protected Integer listLevel = null;

    /**
     * Created once per converter and reused, so every convertProperties call on this instance
     * writes into this override's property set.
     */
    private RtfListOverride listOverride;

    public RtfListOverrideConverter(RtfWriter rtfWriter) {
        super(rtfWriter);
        listOverride = new RtfListOverride(rtfWriter.getWriter());
    }

    @Override
    public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
        // propert식의 경우 만을 사용한다.
        return null;
    }

    @Override
    public RtfProperties convertProperties(Properties properties) {
        // Points rtfProps at the override's own properties, so the values set below land on
        // listOverride itself.
        rtfProps = listOverride.getProperties();
        listConverter = new RtfListConverter(rtfWriter);

        // Int
        int endvalue = properties.getIntKeySize();
        // Integer keys are plain indices from 0 up to getIntKeySize(); each defined one goes to
        // convertOneAttribute, whose boolean result is used only for debug logging.
        for (int key = 0; key < endvalue; key++) {
            if (properties.isDefinedInt(key)) {
                boolean isHandled = convertOneAttribute(key, properties.getInt(key));
                if (Debug.DEBUG) {
                    if (isHandled) {
                        TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                + " is not handled");
                    }
                }
            }
        }

        // Object (key에 object type bit가 붙어 있다)
        endvalue = properties.getObjectKeySize();
        // Object keys carry bit 30 (0x40000000), and masking with 0xbfffffff clears it to recover
        // the index; with an object key size of 3 the loop visits 0x40000000, 0x40000001 and
        // 0x40000002.
        for (int key = 0x40000000; (key & 0xbfffffff) < endvalue; key++) {
            if (properties.isDefinedObject(key)) {
                boolean isHandled = convertOneAttribute(key, properties.getObject(key));
                if (Debug.DEBUG) {
                    if (isHandled) {
                        TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                + " is handled.");
                    } else {
                        TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                + " is not handled");
                    }
                }
            }
        }

        // Runs after both key walks, so the count reflects every level present once all attributes
        // are handled.
        addListOverrideLevels();

        // Reads the list that listConverter built while handling key 1, so this step relies on a
        // key-1 value having matched a list definition during this call.
        addListToListTable();

        return rtfProps;
    }

    @Override
    public boolean convertOneAttribute(int key, Object value) {
        boolean result = false;
        // Creates a property set when called before convertProperties or after initForNext has
        // cleared it.
        if (rtfProps == null) {
            rtfProps = new RtfProperties();
        }

        // The pool's list definitions are fetched on each call, even for keys that are not
        // handled.
        ArrayList listDefs = rtfWriter.getDocument().getPropertiesPool().getLists().getListDef();
        // Only key 1, the id of the list definition, is handled. It is reported as handled even
        // when no definition matches, and in that case nothing is converted. The loop stops at the
        // first match, so later definitions with the same id are ignored.
        if (key == 1) {
            // search listDef from a lists
            int size = listDefs.size();
            for (int i = 0; i < size; i++) {
                ListDef listDef = (ListDef) listDefs.get(i);
                if (value.equals(listDef.getListDefID())) {
                    handleResolver(listDef);
                    break;
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Clears rtfProps so a following convertOneAttribute call starts a new property set;
     * convertProperties reassigns it anyway.
     */
    @Override
    public void initForNext() {
        rtfProps = null;
    }

    /**
     * Resolver는 key - value의 집합 값을 가지고 있다.
     * 
     * Resolver의 값을 얻어와 문서의 RtfProperties를 만든다
     * 
     * @param value
     */
    private void handleResolver(Object value) {
        // Casts to ListDef and passes it straight to the list converter, which writes into its own
        // RtfList rather than into the override's properties.
        ListDef listDef = (ListDef) value;
        listConverter.convertProperties(listDef);
    }

    /**
     * The list id is written both as the override's listid control word and as the key under which
     * the RtfList is stored in the writer's list table; this is what ties the override to its
     * list.
     */
    private void addListToListTable() {
        int listId = listConverter.getList().getListId();
        rtfProps.set("listid", listId);
        rtfWriter.getListTable().addList(listId, listConverter.getList());
    }

    /**
     * Adds each non-null override level to listOverride and records how many were added; when no
     * slot is filled, listoverridecount is 0.
     */
    private void addListOverrideLevels() {
        int count = 0;
        for (int i = 0; i < overrideLevels.length; i++) {
            if (overrideLevels[i] != null) {
                listOverride.addListOverrideLevel(overrideLevels[i]);
                count++;
            }
        }
        rtfProps.set("listoverridecount", count);
    }

    public RtfListOverride getListOverride() {
        return listOverride;
    }

    // List or ListDef
    class RtfListConverter extends RtfConverter {

        // List
        private RtfList list;
        /**
         * Nine slots indexed by a level's ilvl, so levels are added in level order 0 to 8 whatever
         * order the model holds them in.
         */
        private RtfListLevel[] listlevels = new RtfListLevel[9];

        /**
         * Converts one list definition into an RtfList; the RtfList and its property set are
         * created on the first convertProperties call and reused on later calls to the same
         * instance.
         */
        public RtfListConverter(RtfWriter rtfWriter) {
            super(rtfWriter);
        }

        public RtfList getList() {
            return list;
        }

        @Override
        public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
            // propert식의 경우 만을 사용한다.
            return null;
        }

        @Override
        public RtfProperties convertProperties(Properties properties) {
            // Creating the list here ties rtfProps to list.getProperties(), so setTemplateId and
            // setMultiLevel write straight into the list.
            if (list == null) {
                list = new RtfList(rtfWriter.getWriter());
                rtfProps = list.getProperties();
            }

            TFLog.debug(TFLog.Category.WRITE, "begin listDef property convert.");

            // Int
            int endvalue = properties.getIntKeySize();
            // Integer keys also reach convertOneAttribute, but that method tests only the tagged
            // object key values.
            for (int key = 0; key < endvalue; key++) {
                if (properties.isDefinedInt(key)) {
                    boolean isHandled = convertOneAttribute(key, properties.getInt(key));
                    if (Debug.DEBUG) {
                        if (isHandled) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                    + " is not handled");
                        }
                    }
                }
            }

            // Object
            endvalue = properties.getObjectKeySize();
            // The same tagged walk as in the outer converter: bit 30 marks object keys and the
            // mask recovers their index.
            for (int key = 0x40000000; (key & 0xbfffffff) < endvalue; key++) {
                if (properties.isDefinedObject(key)) {
                    boolean isHandled = convertOneAttribute(key, properties.getObject(key));
                    if (Debug.DEBUG) {
                        if (isHandled) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString(key)
                                    + " is not handled");
                        }
                    }
                }
            }

            // Levels collected by handleListLevel are attached only after every key has been seen,
            // so the order of keys in the model does not affect the level order.
            addListLevelsToList();
            return rtfProps;
        }

        @Override
        public boolean convertOneAttribute(int key, Object value) {
            boolean result = true;
            // Only the object keys 0x40000000, 0x40000001, 0x40000002 and 0x40000006 are handled;
            // anything else returns false and is ignored.
            if (key == 0x40000000) {// list id
                setListId(value);
            } else if (key == 0x40000002) {// template
                setTemplateId(value);
            } else if (key == 0x40000001) {// multi level type
                setMultiLevel(value);
            } else if (key == 0x40000006) {// lvl
                handleListLevel(value);
            } else {
                result = false;
            }
            return result;
        }

        /**
         * Keeps rtfProps, the list and its levels, unlike the other two converters here, which
         * clear rtfProps.
         */
        @Override
        public void initForNext() {

        }

        // -------------------------------------------------------------------
        // List property
        // -------------------------------------------------------------------
        /**
         * w:listDefId를 변경한다
         * 
         * @param value
         */
        private void setListId(Object value) {
            String listIdString = (String) value;
            // The id is a hexadecimal string parsed as a long and narrowed to int, so ids above
            // 0x7FFFFFFF wrap to negative values: "FFFFFFFF" parses to 4294967295 and becomes -1.
            list.setListId((int) Long.parseLong(listIdString, 16));
        }

        /**
         * w:tmpl를 변경한다.
         * 
         * @param value
         */
        private void setTemplateId(Object value) {
            String listTemplateId = (String) value;
            // Uses the same hex-to-int narrowing as setListId; the result goes to the
            // listtemplateid control word on the list's property set.
            rtfProps.set("listtemplateid", (int) Long.parseLong(listTemplateId, 16));
        }

        /**
         * w:multiLevelTyepe를 변경한다.
         * 
         * @param value
         */
        private void setMultiLevel(Object value) {
            // list type
            String type = (String) value;
            // HybridMultilevel sets the listhybrid flag without a listsimple value; SingleLevel
            // gives listsimple 1 and Multilevel gives listsimple 0. Any other string leaves the
            // properties unchanged.
            if (type.equals("HybridMultilevel")) {// Hybrid Multilevel
                rtfProps.set("listhybrid");
            } else if (type.equals("SingleLevel")) {// single level
                rtfProps.set("listsimple", 1);
            } else if (type.equals("Multilevel")) {// Multi level
                rtfProps.set("listsimple", 0);
            }
        }

        // list에 포함된 lvl style
        private void handleListLevel(Object value) {

            // Null entries are skipped. Each level goes into the slot given by its ilvl, so ilvl
            // must lie between 0 and 8, and a later entry with the same ilvl replaces an earlier
            // one.
            ArrayList<Lvl> lvls = (ArrayList<Lvl>) value;
            for (int i = 0; i < lvls.size(); i++) {
                Lvl lvl = lvls.get(i);
                if (lvl != null) {
                    // level을 설정해 준다.
                    int ilvl = lvl.getIlvl();
                    listlevels[ilvl] = new RtfListLevel(rtfWriter.getWriter());
                    // A new RtfListLevelConverter is made for each level, so its collected fields
                    // (level text, number type, font number) start fresh. Its resulting properties
                    // are copied into the RtfListLevel's own property set.
                    listlevels[ilvl].getProperties()
                            .set(new RtfListLevelConverter(rtfWriter, listlevels[ilvl]).convertProperties(lvl));
                }
            }
        }

        /**
         * Adds the filled slots to the list in ascending ilvl order, skipping empty slots.
         */
        private void addListLevelsToList() {
            for (int i = 0; i < listlevels.length; i++) {
                if (listlevels[i] != null) {
                    list.addListLevel(listlevels[i]);
                }
            }
        }

        /**
         * Resolver는 key - value의 집합 값을 가지고 있다.
         * 
         * Resolver의 값을 얻어와 문서의 RtfProperties를 만든다
         * 
         * @param value
         */
        private void handleResolver(Object value) {
            // Casts the value to Style and runs it through convertProperties as another property
            // set for the same list.
            convertProperties((Style) value);
        }
    }

    /**
     * Converts one Lvl into the property set of an RtfListLevel. Values that depend on one another
     * are gathered into fields during the key walk and turned into control words only at the end.
     */
    class RtfListLevelConverter extends RtfConverter {

        // convert에 사용하기 위한 데이터
        int level;
        /**
         * Hex template id parsed from the model; it stays 0 when the level has none and is
         * attached to the level text.
         */
        int levelTemplateId;
        /**
         * Raw level text from the model, where "%n" marks a level number; it is null until
         * setLevelText runs.
         */
        String levelText;
        /**
         * Number format code; the value 23 makes makeLevelText treat the text as a bullet.
         */
        int numberType;
        /**
         * Font table index registered by setRunProperties; -1 means no font was registered, and
         * handleListLevelFont then writes nothing.
         */
        int fontNum = -1;

        // convert와 연관이 없는 데이터
        RtfListLevel listlevel;

        public RtfListLevelConverter(RtfWriter rtfWriter, RtfListLevel listlevel) {
            super(rtfWriter);
            this.listlevel = listlevel;
        }

        @Override
        public RtfElement convertElement(Story.Element e) throws DocumentStructureException {
            // propert식의 경우 만을 사용한다.
            return null;
        }

        /**
         * Walks boolean, integer and object keys in that order, then derives the font and the
         * level text; those two steps must come last because they read fields set during the
         * walks.
         */
        @Override
        public RtfProperties convertProperties(Properties properties) {
            if (rtfProps == null) {
                rtfProps = new RtfProperties();
            }

            TFLog.debug(TFLog.Category.WRITE, "begin lvl property convert.");

            // model에 start가 없는 경우에는 \rtf의 기본값 1을 셋팅한다.
            if (!properties.isDefined(1)) {
                // The RTF default start value 1 is written only when the model lacks key 1, so a
                // defined start is never overwritten.
                setLevelStart(1);
            }

            // boolean
            int endvalue = properties.getBooleanKeySize();
            // Boolean keys carry bit 29 (0x20000000), which the mask 0xdfffffff clears;
            // convertOneAttribute tests no key with that bit, so these keys are only logged.
            for (int key = 0x20000000; (key & 0xdfffffff) < endvalue; key++) {
                if (properties.isDefinedBoolean(key)) {
                    boolean isHandled = convertOneAttribute(key, properties.getBoolean(key));
                    if (Debug.DEBUG) {
                        if (isHandled) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfListLevel : " + Integer.toBinaryString(key)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfListLevel : " + Integer.toBinaryString(key)
                                    + " is not handled");
                        }
                    }
                }
            }

            // Int
            endvalue = properties.getIntKeySize();
            // Integer keys are walked before object keys, so paragraph properties (key 6) are
            // applied before the legacy object (0x40000003) can overwrite levelindent and
            // levelspace.
            for (int key = 0; key < endvalue; key++) {
                if (properties.isDefinedInt(key)) {
                    boolean isHandled = convertOneAttribute(key, properties.getInt(key));
                    if (Debug.DEBUG) {
                        if (isHandled) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfListLevel : " + Integer.toBinaryString(key)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfListLevel : " + Integer.toBinaryString(key)
                                    + " is not handled");
                        }
                    }
                }
            }

            // Object
            endvalue = properties.getObjectKeySize();
            for (int key = 0x40000000; (key & 0xbfffffff) < endvalue; key++) {
                if (properties.isDefinedObject(key)) {
                    boolean isHandled = convertOneAttribute(key, properties.getObject(key));
                    if (Debug.DEBUG) {
                        if (isHandled) {
                            TFLog.debug(TFLog.Category.WRITE, "RtfListLevel : " + Integer.toBinaryString(key)
                                    + " is handled.");
                        } else {
                            TFLog.debug(TFLog.Category.WRITE, "RtfListLevel : " + Integer.toBinaryString(key)
                                    + " is not handled");
                        }
                    }
                }
            }

            // level font를 처리
            handleListLevelFont();

            // level text를 생성
            makeLevelText();

            return rtfProps;
        }

        @Override
        public boolean convertOneAttribute(int key, Object value) {
            // Integer keys 1, 3, 4, 6, 7 and 8 and object keys 0x40000000 to 0x40000003 are
            // handled; every other key returns false.
            boolean result = true;

            if (key == 1) {// Int (start)
                setLevelStart(value);
            } else if (key == 3) {// Int (numFmt)
                setNumberType(value);
            } else if (key == 8) {// Int (lvlJc)
                setLevelJc(value);
            } else if (key == 0x40000000) {// Object(String) (template)
                setLevelTemplateId(value);
            } else if (key == 0x40000001) {// Object(String) (levelText)
                setLevelText(value);
            } else if (key == 4) {// Int (pStyle)
                setPStyle(value);
            } else if (key == 0x40000002) {// Object(String) (suff)
                setSuff(value);
            } else if (key == 6) {// Int (pPr)
                setParaProperties(value);
            } else if (key == 7) {// Int (rPr)
                setRunProperties(value);
            } else if (key == 0x40000003) {// Object (Legacy object)
                setLegacy(value);
            } else {
                result = false;
            }

            return result;
        }

        /**
         * Clears only rtfProps. Collected fields such as levelText and fontNum are not reset, so
         * reusing an instance for another level would carry them over.
         */
        @Override
        public void initForNext() {
            rtfProps = null;
        }

        // -------------------------------------------------------------------
        // ListDef Level property
        // -------------------------------------------------------------------
        // Paragraph
        private void setParaProperties(Object value) {
            // The value is an index into the pool's paragraph properties; only the first line
            // indent, left indent and tabs are taken from them.
            PropertiesPool pool = rtfWriter.getDocument().getPropertiesPool();

            // paragraph properties
            ParagraphProperties paraProps = pool.getParagraphProperties(((Integer) value).intValue());

            // set first line indent
            setFirstLineIndent(paraProps.getFirstLine());

            // set left indent
            setLeftIndent(paraProps.getLeft());

            setListTab(paraProps.getTabs());
        }

        /**
         * w:start를 변경한다
         * 
         * @param value
         */
        private void setLevelStart(Object value) {
            // Stored under levelstartat, either from key 1 or as the default 1.
            rtfProps.set("levelstartat", RtfConvertUtil.getIntValue(value));
        }

        /**
         * w:numFmt를 변경한다.
         * 
         * @param value
         */
        private void setNumberType(Object value) {
            // Kept in a field because makeLevelText chooses between bullet and numbered text from
            // it; the same code is written to both levelnfc and levelnfcn.
            this.numberType = RtfConvertUtil.getIntValue(value);
            rtfProps.set("levelnfc", RtfConvertUtil.getIntValue(value));
            rtfProps.set("levelnfcn", RtfConvertUtil.getIntValue(value));
        }

        /**
         * w:LevelJc를 변경한다.
         * 
         * @param value
         */
        private void setLevelJc(Object value) {
            // level jc
            rtfProps.set("leveljc", value);
            // The justification value is stored unconverted in both leveljc and leveljcn.
            rtfProps.set("leveljcn", value);
        }

        /**
         * level template id를 변경한다
         * 
         * @param value
         */
        private void setLevelTemplateId(Object value) {
            // integer로 만든다
            String templateString = (String) value;
            // The hex string is parsed as a long and narrowed to int, as for list ids; the value
            // is used only later, in makeLevelText.
            this.levelTemplateId = (int) Long.parseLong(templateString, 16);
        }

        /**
         * levelText를 설정해 준다.
         * 
         * @param value
         */
        private void setLevelText(Object value) {
            // Only stored here; makeLevelText and handleListLevelFont use it after all keys are
            // read.
            this.levelText = (String) value;
        }

        /**
         * level text를 rtf 스펙에 맞게 변경하는 메소드
         */
        private void makeLevelText() {
            // levelText를 가져와 처리한다.
            // rtf levelText는 \\'로 control code를 표시한다.
            String convtedLevelText = "";
            // level number를 표시하기 위한 부분.
            String levelNumbers = "";
            // Null or empty level text leaves both the text and the level numbers empty. For a
            // bullet (number type 23) only the first character is used, preceded by a length byte
            // of 1.
            if (levelText != null && levelText.length() > 0) {
                // bullet인 경우에, level text를 변경한다.
                if (this.numberType == 23) {
                    convtedLevelText = "\\'01" + RtfStringConverter.convertRtfUnicode(levelText.charAt(0));
                } else {
                    // Each "%n" becomes a placeholder byte holding n-1, numberCount tracks the
                    // one-based output position of each placeholder, and the total length is put
                    // in front at the end. Tracing "%1.%2.": the first '%' gives placeholder \'00
                    // at position 1; the second follows one literal '.', so it sits at position 3;
                    // the trailing '.' makes the length 4. The result is a length prefix \'04 and
                    // level numbers \'01\'03.
                    int numberCount = 0;
                    int startpos = -1;
                    for (int i = 0; i < levelText.length(); i++) {
                        if (levelText.charAt(i) == '%') {
                            convtedLevelText += RtfStringConverter.getInstance().convertRtfString(
                                    levelText.substring(startpos + 1, i), null);
                            // Only the single character after '%' is read as the level, so it must
                            // be a digit. A non-digit throws NumberFormatException, and a '%' at
                            // the very end throws StringIndexOutOfBoundsException.
                            convtedLevelText += makeControlSymbolNumber(Integer.parseInt(levelText.substring(i + 1,
                                    i + 2)) - 1);
                            // Counts the literal characters before this '%' plus one for the
                            // placeholder itself; positions count source characters, not the
                            // length of their escaped RTF form.
                            numberCount += levelText.substring(startpos + 1, i).length() + 1;
                            // levelNumbers lists the positions of the placeholders in the order
                            // they appear.
                            levelNumbers += makeControlSymbolNumber(numberCount);
                            // '%'와 level 번호 다음부터 이어서 처리한다.
                            startpos = i + 1;
                        }
                    }
                    // 마지막까지 갔는데 아직 남아있는 text가 있으면 이를 더해준다
                    convtedLevelText += RtfStringConverter.getInstance()
                            .convertRtfString(levelText.substring(startpos + 1), null);
                    // Adds the characters after the last placeholder; when no '%' occurs, startpos
                    // is still -1 and the whole text counts as literal.
                    numberCount += levelText.substring(startpos + 1).length();
                    // The length byte becomes the first character of the RTF level text.
                    convtedLevelText = makeControlSymbolNumber(numberCount) + convtedLevelText;
                }
            }
            // levelText 설정
            RtfLevelText rtfLevelText = new RtfLevelText(rtfWriter.getWriter(), convtedLevelText);
            // The template id, 0 if none was read, is attached to the level text object rather
            // than to the level's own properties.
            rtfLevelText.getProperties().set("leveltemplateid", levelTemplateId);
            rtfProps.set("leveltext", rtfLevelText);

            // levelNumbers 설정
            RtfLevelNumbers rtfLevelNumbers = new RtfLevelNumbers(rtfWriter.getWriter());
            rtfLevelNumbers.setValue(levelNumbers);
            rtfProps.set("levelnumbers", rtfLevelNumbers);
        }

        // docx의 levelText번호는 %1와 같이 %란 %문자 다음에 몇번째 level인지 알려주는데
        // rtf에서는 \''01과 같이 hex형식으로 기본적으로 문자 다음에 내가 몇 번째 글자인지
        // 알려주게 된다.
        private String makeControlSymbolNumber(int levelNum) {
            // Produces an RTF hex escape of the low 8 bits, padded to two digits: 1 becomes \'01,
            // 10 becomes \'0a, and 300 becomes \'2c after masking. Values of 255 and above are
            // only logged, not rejected.
            if (levelNum >= 255) {
                TFLog.debug(TFLog.Category.WRITE, "list level text안에 255보다 더 큰 숫자는 올 수 없다..!! (number : "
                        + levelNum + ")");
            }
            String returnLevelText = new String();
            returnLevelText += "\\'";
            if ((levelNum & 0xFF) <= 0x0F) {
                returnLevelText += "0";
            }
            returnLevelText += Integer.toHexString((levelNum & 0xFF));
            return returnLevelText;
        }

        /**
         * w:rPr을 변경한다.
         * 
         * @param value
         */
        private void setRunProperties(Object value) {
            // The value is an index into the pool's run properties.
            PropertiesPool pool = rtfWriter.getDocument().getPropertiesPool();

            RunProperties runProps = pool.getRunProperties((Integer) value);

            RFonts rFonts = pool.getRunFonts(runProps.getFonts());
            // When there are no run fonts, or none of the ascii, fareast and cs names is set, the
            // method returns before anything is converted. The level then keeps no run formatting,
            // and fontNum stays -1.
            if (rFonts == null || (rFonts.ascii == null && rFonts.fareast == null && rFonts.cs == null)) {
                // default font를 사용한다.
                return;
            }

            // font등록
            fontNum = RtfConvertUtil.handleFont(RtfRunConverter.getProcessedFontName(pool, runProps),
                    rtfWriter);

            // RunProperties변환
            RtfRunConverter runConverter = new RtfRunConverter(rtfWriter);
            // The full run conversion is merged into the level properties; its font entries carry
            // prefixes such as loch\af, hich\af and dbch\af.
            RtfProperties rpr = runConverter.convertProperties(runProps);
            // 여기서 변환하는 font에는 \ltrch, hichi, dbch등의 prefix가 붙게되므로...
            // 이를 통합해준다.
            rtfProps.set(rpr);

            Object loch = rtfProps.get("loch\\af");
            Object hich = rtfProps.get("hich\\af");
            Object dbch = rtfProps.get("dbch\\af");
            // Collapses the prefixed fonts into one plain f value when they agree: loch 3 with
            // hich 3 and dbch 3 or absent gives f 3, and loch equal to dbch with no hich also
            // gives f. Any other combination sets no f. handleListLevelFont, which runs after all
            // keys, can later replace this f.
            if (loch != null && loch.equals(hich) && (loch.equals(dbch) || dbch == null)) {
                rtfProps.set("f", loch);
            } else if (loch != null && loch.equals(dbch) && hich == null) {
                rtfProps.set("f", loch);
            }
        }

        /**
         * w:pStyle을 변경한다.
         * 
         * @param value
         */
        private void setPStyle(Object value) {
            // default 값을 가져온다.
            PropertiesPool pool = rtfWriter.getDocument().getPropertiesPool();
            // style을 가져와서 rtf style을 찾는다.
            Style s = pool.getStyle(((Integer) value).intValue());
            // A paragraph style with its own paragraph properties maps to the stylesheet index
            // found by the style's name. A character style with its own run properties has those
            // run properties merged in. Any other style, including a null lookup, changes nothing.
            if (s instanceof ParagraphStyle) {
                int paraPropsId = s.getInt(ParagraphStyle.PARAGRAPH_PROPERTIES);
                if (paraPropsId != -1) {
                    // RtfStyle의 값을 가져와 설정한다.
                    int rtfStyle = rtfWriter.getStyleSheetTable().getIndex(s.getName());
                    rtfProps.set("s", rtfStyle);
                }
            } else {
                // paragraph style이 아니면 Character style을 처리해 본다.
                if (s instanceof CharacterStyle) {
                    int runPropsId = s.getInt(CharacterStyle.RUN_PROPERTIES);
                    if (runPropsId != -1) {
                        // character level style정리
                        RtfRunConverter runConverter = new RtfRunConverter(rtfWriter);
                        RunProperties runProps = pool.getRunProperties(runPropsId);
                        RtfProperties props = runConverter.convertProperties(runProps);
                        rtfProps.set(props);
                    }
                }
            }
        }

        // 구분자 잡기
        private void setSuff(Object value) {
            // Maps the suffix name to levelfollow: Tab gives 0, Space 1, Nothing 2 and
            // DontCompress 3; other names leave it unset.
            String suff = (String) value;
            if (suff.equals("Tab")) {
                rtfProps.set("levelfollow", 0);
            } else if (suff.equals("Space")) {
                rtfProps.set("levelfollow", 1);
            } else if (suff.equals("Nothing")) {
                rtfProps.set("levelfollow", 2);
            } else if (suff.equals("DontCompress")) {
                rtfProps.set("levelfollow", 3);
            }
        }

        /**
         * tab 설정 - w:listTab
         * 
         * @param value
         *            paragraph property의 tab
         */
        private void setListTab(Object value) {
            // Null tabs, or tabs with no stops, set nothing; otherwise a single RtfTabs collects
            // every stop.
            if (value != null) {
                Tabs tabs = (Tabs) value;
                RtfTabs rtfTabs = new RtfTabs(rtfWriter.getWriter());
                for (int j = 0; j < tabs.getTabCount(); j++) {
                    int tab = tabs.getTab(j).getPosition();
                    rtfProps.set("tabs", rtfTabs);
                    // Each RtfTab is created with rtfTabs as its owner and gets its position in tx
                    // plus the jclisttab flag; setting "tabs" inside the loop stores the same
                    // object each time.
                    RtfTab rtftab = new RtfTab(rtfTabs, rtfWriter.getWriter());// add
                    RtfProperties props = rtftab.getProperties();
                    props.set("tx", tab);
                    props.set("jclisttab");
                }
            }
        }

        /**
         * listNumberType에 있는 first line indent setter
         * 
         * @param value
         */
        private void setFirstLineIndent(Object value) {
            // fi takes the signed first-line value. If levelspace is not yet set, it takes the
            // absolute value, so -360 gives fi -360 and levelspace 360. levelindent defaults to 0
            // when absent.
            rtfProps.set("fi", RtfConvertUtil.getIntValue(value));
            // levelspace가 없으면 first line indent의 절대값을 사용한다.
            if (rtfProps.get("levelspace") == null) {
                if (RtfConvertUtil.getIntValue(value) < 0) {
                    rtfProps.set("levelspace", -RtfConvertUtil.getIntValue(value));
                } else {
                    rtfProps.set("levelspace", RtfConvertUtil.getIntValue(value));
                }
            }
            if (rtfProps.get("levelindent") == null) {
                rtfProps.set("levelindent", 0);
            }
        }

        /**
         * paragraph의 left attribute를 설정한다
         * 
         * @param value
         */
        private void setLeftIndent(Object value) {
            // The left indent is written to both li and lin.
            rtfProps.set("li", RtfConvertUtil.getIntValue(value));
            rtfProps.set("lin", RtfConvertUtil.getIntValue(value));
        }

        /**
         * legacy data
         * 
         * @param value
         */
        private void setLegacy(Object value) {
            Legacy legacy = (Legacy) value;
            // The legacy flag toggles levelold. levelindent and levelspace are then overwritten
            // unconditionally, replacing any values derived from the first line indent.
            RtfConvertUtil.setToggleType(rtfProps, legacy.legacy, "levelold");
            // \levelold가 붙어있으면 \levelindent와 \levelspace를 사용해서 이를 덮어쓴다.
            rtfProps.set("levelindent", legacy.legacyIndent);
            rtfProps.set("levelspace", legacy.legacySpace);
        }

        // -----------------------------------------------------{
        // levelText에 2바이트 문자가 있을 경우 \dbch 설정을 해주어야한다.
        // -----------------------------------------------------}
        // level font 정리
        private void handleListLevelFont() {
            // levelText가 2바이트 문자일때, 1바이트 문자일때 font 종류가 rtf스펙상 다르게
            // 사용된다.
            // 이를 정리해준다.
            if (levelText != null && fontNum != -1) {
                // 기본 font를 설정해 준다.
                String fontType = "f";
                // Runs only when both a level text and a registered font exist. Any character that
                // RtfCharacterType reports as type 2 switches the font key to dbch\af with fbias
                // 1; otherwise the font is written as f with fbias -1, replacing any f set by
                // setRunProperties.
                int fbias = -1;
                // 2byte 문자인지 판별한다.
                for (int i = 0; i < levelText.length(); i++) {
                    int stringType = RtfCharacterType.getType(levelText.charAt(i));

                    if (stringType == 2) {
                        fontType = "dbch\\af";
                        fbias = 1;
                    }
                }

                rtfProps.set(fontType, fontNum);
                rtfProps.set("fbias", fbias);
            }
        }
    }

}
