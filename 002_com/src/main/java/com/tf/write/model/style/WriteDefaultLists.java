/*
 * Builds the built-in list definitions for a document and stores them in its properties pool.
 * applyDefaultLists picks one of two fixed sets by listType and creates each ListDef with an ID,
 * lsid, plt and tmpl. It then fills each definition with levels 0 to 8, and createLevel makes
 * every one of those Lvl objects, registering its paragraph, font and run properties in the same
 * PropertiesPool that later receives the lists. The two createLvl overloads only supply default
 * arguments before calling createLevel. Lists built from a shared level array differ only in their
 * own level 0.
 */
package com.tf.write.model.style;

import static com.tf.write.constant.IListValue.LIST_LEFT_INDENT;

import com.tf.common.i18n.TFLocale;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.Lists;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;

/**
 * Holds only static builders and no fields, so each call of applyDefaultLists starts from a fresh
 * Lists and fresh Lvl objects and keeps nothing between calls.
 */
public final class WriteDefaultLists {
    /** Don't let anyone instantiate this class */
    private WriteDefaultLists() {
    }
    
    /**
     * Apply default list values to document properties pool.
     * 
     * @param listType which set of default lists to build (0 or 1); any other value leaves the built-in lists empty
     * @param doc document whose properties pool receives the lists
     */
    public static void applyDefaultLists(int listType, Document doc) {

        // Starts empty and is stored as builtInLists after the switch in every case, so an
        // unsupported listType still installs this empty Lists.
        Lists builtInLists = new Lists();

        // Only 0 and 1 have a branch; there is no default branch, so any other value skips
        // straight to the final assignment.
        switch (listType) {
            case 0: {
                // Every level in this set registers its properties here, in the pool that later
                // receives the lists.
                PropertiesPool pool = doc.getPropertiesPool();
                // Levels 1 to 8 shared by the six bullet lists with IDs 0 to 5. Each of those
                // lists adds its own level 0 and then these same eight objects. The bullet
                // character and tplc repeat in a cycle of three, and each level's tab stop and
                // left indent both come from LIST_LEFT_INDENT at the level's index, e.g. level 4
                // uses LIST_LEFT_INDENT[4] for both.
                Lvl[] bulletLvlChildren = new Lvl[] { 
                    createLvl(1, "04090003", false, 23, String.valueOf((char) 0x006E), 0, LIST_LEFT_INDENT[1], LIST_LEFT_INDENT[1], -400, pool), 
                    createLvl(2, "04090005", false, 23, String.valueOf((char) 0x0075), 0, LIST_LEFT_INDENT[2], LIST_LEFT_INDENT[2], -400, pool), 
                    createLvl(3, "04090001", false, 23, String.valueOf((char) 0x006C), 0, LIST_LEFT_INDENT[3], LIST_LEFT_INDENT[3], -400, pool),
                    createLvl(4, "04090003", false, 23, String.valueOf((char) 0x006E), 0, LIST_LEFT_INDENT[4], LIST_LEFT_INDENT[4], -400, pool), 
                    createLvl(5, "04090005", false, 23, String.valueOf((char) 0x0075), 0, LIST_LEFT_INDENT[5], LIST_LEFT_INDENT[5], -400, pool),
                    createLvl(6, "04090001", false, 23, String.valueOf((char) 0x006C), 0, LIST_LEFT_INDENT[6], LIST_LEFT_INDENT[6], -400, pool),
                    createLvl(7, "04090003", false, 23, String.valueOf((char) 0x006E), 0, LIST_LEFT_INDENT[7], LIST_LEFT_INDENT[7], -400, pool), 
                    createLvl(8, "04090005", false, 23, String.valueOf((char) 0x0075), 0, LIST_LEFT_INDENT[8], LIST_LEFT_INDENT[8], -400, pool) 
                };

                // List IDs count up from 0 in the order the lists are added to builtInLists. The
                // lsid, plt and tmpl values are fixed strings and are set exactly as written.
                ListDef list = new ListDef();
                list.setListDefID(0);
                list.setLsid("30AF605F");
                list.setPlt("HybridMultilevel");
                list.setTmpl("E24E6BFE");
                // Level 0 is added before the shared children, so each ListDef receives its levels
                // in the order 0 through 8.
                list.addLvl(createLvl(0, "04090001", false, 23, String.valueOf((char) 0x006C), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                // The variable is reused for each new ListDef; the previous definition is already
                // held by builtInLists, so reassigning it loses nothing.
                list.setListDefID(1);
                list.setLsid("227B1203");
                list.setPlt("HybridMultilevel");
                list.setTmpl("5448C282");
                list.addLvl(createLvl(0, "04090003", false, 23, String.valueOf((char) 0x006E), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(2);
                list.setLsid("030743A1");
                list.setPlt("HybridMultilevel");
                list.setTmpl("7D2A3CB2");
                list.addLvl(createLvl(0, "04090005", false, 23, String.valueOf((char) 0x0075), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(3);
                list.setLsid("37167349");
                list.setPlt("HybridMultilevel");
                list.setTmpl("EAAC7210");
                // Lists 3, 4 and 5 follow the same pattern as lists 0 to 2 and change only level
                // 0's tplc and bullet character before adding the shared children.
                list.addLvl(createLvl(0, "04090009", false, 23, String.valueOf((char) 0x00FC), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(4);
                list.setLsid("31FD6233");
                list.setPlt("HybridMultilevel");
                list.setTmpl("2C8EA372");
                list.addLvl(createLvl(0, "0409000B", false, 23, String.valueOf((char) 0x00D8), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(5);
                list.setLsid("49A32BFA");
                list.setPlt("HybridMultilevel");
                list.setTmpl("86A02B8C");
                list.addLvl(createLvl(0, "0409000D", false, 23, String.valueOf((char) 0x00B2), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(6);
                list.setLsid("1C8965EE");
                list.setPlt("HybridMultilevel");
                list.setTmpl("45346984");
                // List 6 is numbered, not bulleted, and builds its own levels with the
                // seven-argument createLvl, so no tplc is set. Across the levels nfc cycles 0, 3,
                // 2, and each level's text shows only its own counter, e.g. level 4 has nfc 3 and
                // text "%5.".
                list.addLvl(createLvl(0, 0, "%1.", LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));
                list.addLvl(createLvl(1, 3, "%2.", LIST_LEFT_INDENT[1], LIST_LEFT_INDENT[1], -400, pool));
                list.addLvl(createLvl(2, 2, "%3.", LIST_LEFT_INDENT[2], LIST_LEFT_INDENT[2], -400, pool));
                list.addLvl(createLvl(3, 0, "%4.", LIST_LEFT_INDENT[3], LIST_LEFT_INDENT[3], -400, pool));
                list.addLvl(createLvl(4, 3, "%5.", LIST_LEFT_INDENT[4], LIST_LEFT_INDENT[4], -400, pool));
                list.addLvl(createLvl(5, 2, "%6.", LIST_LEFT_INDENT[5], LIST_LEFT_INDENT[5], -400, pool));
                list.addLvl(createLvl(6, 0, "%7.", LIST_LEFT_INDENT[6], LIST_LEFT_INDENT[6], -400, pool));
                list.addLvl(createLvl(7, 3, "%8.", LIST_LEFT_INDENT[7], LIST_LEFT_INDENT[7], -400, pool));
                list.addLvl(createLvl(8, 2, "%9.", LIST_LEFT_INDENT[8], LIST_LEFT_INDENT[8], -400, pool));

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(7);
                list.setLsid("47956CF7");
                list.setPlt("Multilevel");
                list.setTmpl("E39A333A");
                list.addLvl(createLvl(0, 0, "%1.", LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));
                // In the %n placeholder form of list level text, %n is the counter of level n-1,
                // so each deeper level here prints all of its parents' counters. The tab stop
                // moves 200 further right per level while left stays at LIST_LEFT_INDENT: level 2
                // gets tab LIST_LEFT_INDENT[2] + 400, and level 8 gets LIST_LEFT_INDENT[8] + 1600.
                list.addLvl(createLvl(1, 0, "%1.%2.", LIST_LEFT_INDENT[1] + 200, LIST_LEFT_INDENT[1], -400, pool));
                list.addLvl(createLvl(2, 0, "%1.%2.%3.", LIST_LEFT_INDENT[2] + 400, LIST_LEFT_INDENT[2], -400, pool));
                list.addLvl(createLvl(3, 0, "%1.%2.%3.%4.", LIST_LEFT_INDENT[3] + 600, LIST_LEFT_INDENT[3], -400, pool));
                list.addLvl(createLvl(4, 0, "%1.%2.%3.%4.%5.", LIST_LEFT_INDENT[4] + 800, LIST_LEFT_INDENT[4], -400, pool));
                list.addLvl(createLvl(5, 0, "%1.%2.%3.%4.%5.%6.", LIST_LEFT_INDENT[5] + 1000, LIST_LEFT_INDENT[5], -400, pool));
                list.addLvl(createLvl(6, 0, "%1.%2.%3.%4.%5.%6.%7.", LIST_LEFT_INDENT[6] + 1200, LIST_LEFT_INDENT[6], -400, pool));
                list.addLvl(createLvl(7, 0, "%1.%2.%3.%4.%5.%6.%7.%8.", LIST_LEFT_INDENT[7] + 1400, LIST_LEFT_INDENT[7], -400, pool));
                list.addLvl(createLvl(8, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.", LIST_LEFT_INDENT[8] + 1600, LIST_LEFT_INDENT[8], -400, pool));

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(8);
                list.setLsid("3FFA2CC3");
                list.setPlt("Multilevel");
                list.setTmpl("0409001F");
                // List 8 does not use LIST_LEFT_INDENT. Tab and left start at 800 and grow by 200
                // per level, and firstLine is the negative of left, e.g. level 3 passes 1400,
                // 1400, -1400. This overload passes firstLine on to createLevel unchanged.
                list.addLvl(createLvl(0, 0, "%1.", 800, 800, -800, pool));
                list.addLvl(createLvl(1, 0, "%1.%2.", 1000, 1000, -1000, pool));
                list.addLvl(createLvl(2, 0, "%1.%2.%3.", 1200, 1200, -1200, pool));
                list.addLvl(createLvl(3, 0, "%1.%2.%3.%4.", 1400, 1400, -1400, pool));
                list.addLvl(createLvl(4, 0, "%1.%2.%3.%4.%5.", 1600, 1600, -1600, pool));
                list.addLvl(createLvl(5, 0, "%1.%2.%3.%4.%5.%6.", 1800, 1800, -1800, pool));
                list.addLvl(createLvl(6, 0, "%1.%2.%3.%4.%5.%6.%7.", 2000, 2000, -2000, pool));
                list.addLvl(createLvl(7, 0, "%1.%2.%3.%4.%5.%6.%7.%8.", 2200, 2200, -2200, pool));
                list.addLvl(createLvl(8, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.", 2400, 2400, -2400, pool));

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(9);
                list.setLsid("1CCC767F");
                list.setPlt("Multilevel");
                list.setTmpl("04090021");
                // Like list 7, each level joins all of its parents' counters, but with hyphens and
                // no trailing dot, and the tab stops equal LIST_LEFT_INDENT with no extra offset.
                list.addLvl(createLvl(0, 0, "%1", LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));
                list.addLvl(createLvl(1, 0, "%1-%2", LIST_LEFT_INDENT[1], LIST_LEFT_INDENT[1], -400, pool));
                list.addLvl(createLvl(2, 0, "%1-%2-%3", LIST_LEFT_INDENT[2], LIST_LEFT_INDENT[2], -400, pool));
                list.addLvl(createLvl(3, 0, "%1-%2-%3-%4", LIST_LEFT_INDENT[3], LIST_LEFT_INDENT[3], -400, pool));
                list.addLvl(createLvl(4, 0, "%1-%2-%3-%4-%5", LIST_LEFT_INDENT[4], LIST_LEFT_INDENT[4], -400, pool));
                list.addLvl(createLvl(5, 0, "%1-%2-%3-%4-%5-%6", LIST_LEFT_INDENT[5], LIST_LEFT_INDENT[5], -400, pool));
                list.addLvl(createLvl(6, 0, "%1-%2-%3-%4-%5-%6-%7", LIST_LEFT_INDENT[6], LIST_LEFT_INDENT[6], -400, pool));
                list.addLvl(createLvl(7, 0, "%1-%2-%3-%4-%5-%6-%7-%8", LIST_LEFT_INDENT[7], LIST_LEFT_INDENT[7], -400, pool));
                list.addLvl(createLvl(8, 0, "%1-%2-%3-%4-%5-%6-%7-%8-%9", LIST_LEFT_INDENT[8], LIST_LEFT_INDENT[8], -400, pool));

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(10);
                list.setLsid("6C3E5344");
                list.setPlt("Multilevel");
                list.setTmpl("04090023");
                list.addLvl(createLvl(0, 0, "%1.", LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));
                list.addLvl(createLvl(1, 3, "%2.", LIST_LEFT_INDENT[1], LIST_LEFT_INDENT[1], -400, pool));
                list.addLvl(createLvl(2, 4, "%3.", LIST_LEFT_INDENT[2], LIST_LEFT_INDENT[2], -400, pool));
                // Levels 3 to 8 of list 10 get nfc 255 and empty level text, so only levels 0 to 2
                // carry a counter placeholder.
                list.addLvl(createLvl(3, 255, "", LIST_LEFT_INDENT[3], LIST_LEFT_INDENT[3], -400, pool));
                list.addLvl(createLvl(4, 255, "", LIST_LEFT_INDENT[4], LIST_LEFT_INDENT[4], -400, pool));
                list.addLvl(createLvl(5, 255, "", LIST_LEFT_INDENT[5], LIST_LEFT_INDENT[5], -400, pool));
                list.addLvl(createLvl(6, 255, "", LIST_LEFT_INDENT[6], LIST_LEFT_INDENT[6], -400, pool));
                list.addLvl(createLvl(7, 255, "", LIST_LEFT_INDENT[7], LIST_LEFT_INDENT[7], -400, pool));
                list.addLvl(createLvl(8, 255, "", LIST_LEFT_INDENT[8], LIST_LEFT_INDENT[8], -400, pool));

                builtInLists.addListDef(list);
                // In this branch the finished set is also assigned to pool.lists. Case 1 sets only
                // builtInLists, through the assignment after the switch.
                pool.lists = builtInLists;
                break;
            }
            case 1: {
                PropertiesPool pool = doc.getPropertiesPool();
                // Shared levels 1 to 8 for bullet lists 0 to 3 of the second set. Levels 1, 4 and
                // 7 call createLevel directly so they can name Courier New as their font. The
                // others go through createLvl, and because their nfc is 23, createLevel gives them
                // Wingdings.
                Lvl[] bulletLvlChildren = new Lvl[] {
                    createLevel(1, "04090003", 23, String.valueOf((char) 0x006F), 0, LIST_LEFT_INDENT[1], LIST_LEFT_INDENT[1], -400, "Courier New", pool),
                    createLvl(2, "04090005", false, 23, String.valueOf((char) 0xF0A7), 0, LIST_LEFT_INDENT[2], LIST_LEFT_INDENT[2], -400, pool),
                    createLvl(3, "04090001", false, 23, String.valueOf((char) 0xF09F), 0, LIST_LEFT_INDENT[3], LIST_LEFT_INDENT[3], -400, pool),
                    createLevel(4, "04090003", 23, String.valueOf((char) 0x006F), 0, LIST_LEFT_INDENT[4], LIST_LEFT_INDENT[4], -400, "Courier New", pool),
                    createLvl(5, "04090005", false, 23, String.valueOf((char) 0xF0A7), 0, LIST_LEFT_INDENT[5], LIST_LEFT_INDENT[5], -400, pool),
                    createLvl(6, "04090001", false, 23, String.valueOf((char) 0xF09F), 0, LIST_LEFT_INDENT[6], LIST_LEFT_INDENT[6], -400, pool),
                    createLevel(7, "04090003", 23, String.valueOf((char) 0x006F), 0, LIST_LEFT_INDENT[7], LIST_LEFT_INDENT[7], -400, "Courier New", pool),
                    createLvl(8, "04090005", false, 23, String.valueOf((char) 0xF0A7), 0, LIST_LEFT_INDENT[8], LIST_LEFT_INDENT[8], -400, pool)
                };

                ListDef list = new ListDef();
                list.setListDefID(0);
                list.setLsid("30AF605F");
                list.setPlt("HybridMultilevel");
                list.setTmpl("E24E6BFE");
                list.addLvl(createLvl(0, "04090001", false, 23, String.valueOf((char) 0xF09F), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(1);
                list.setLsid("227B1203");
                list.setPlt("HybridMultilevel");
                list.setTmpl("5448C282");
                // Level 0 of list 1 also needs Courier New, so it bypasses createLvl in the same
                // way as the shared levels 1, 4 and 7.
                list.addLvl(createLevel(0, "04090003", 23, String.valueOf((char) 0x006F), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, "Courier New", pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(2);
                list.setLsid("030743A1");
                list.setPlt("HybridMultilevel");
                list.setTmpl("7D2A3CB2");
                list.addLvl(createLvl(0, "04090005", false, 23, String.valueOf((char) 0xF0A7), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(3);
                list.setLsid("37167349");
                list.setPlt("HybridMultilevel");
                list.setTmpl("EAAC7210");
                // List 3 ends the bullet lists of this set; from list 4 onward the lists are
                // numbered and take their deeper levels from numberLvl instead of
                // bulletLvlChildren.
                list.addLvl(createLvl(0, "04090009", false, 23, String.valueOf((char) 0x25C6), 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < bulletLvlChildren.length; i++) {
                    list.addLvl(bulletLvlChildren[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                Lvl[] numberLvl = new Lvl[] { 
                    createLvl(1, "04090019", false, 3, "%2.", 0, LIST_LEFT_INDENT[1], LIST_LEFT_INDENT[1], -400, pool), 
                    createLvl(2, "0409001B", false, 2, "%3.", 0, LIST_LEFT_INDENT[2], LIST_LEFT_INDENT[2], -400, pool),
                    createLvl(3, "0409000F", false, 0, "%4.", 0, LIST_LEFT_INDENT[3], LIST_LEFT_INDENT[3], -400, pool), 
                    createLvl(4, "04090019", false, 3, "%5.", 0, LIST_LEFT_INDENT[4], LIST_LEFT_INDENT[4], -400, pool),
                    createLvl(5, "0409001B", false, 2, "%6.", 0, LIST_LEFT_INDENT[5], LIST_LEFT_INDENT[5], -400, pool), 
                    createLvl(6, "0409000F", false, 0, "%7.", 0, LIST_LEFT_INDENT[6], LIST_LEFT_INDENT[6], -400, pool),
                    createLvl(7, "04090019", false, 3, "%8.", 0, LIST_LEFT_INDENT[7], LIST_LEFT_INDENT[7], -400, pool), 
                    createLvl(8, "0409001B", false, 2, "%9.", 0, LIST_LEFT_INDENT[8], LIST_LEFT_INDENT[8], -400, pool)
                };

                list = new ListDef();
                list.setListDefID(4);
                list.setLsid("31FD6233");
                list.setPlt("HybridMultilevel");
                list.setTmpl("45346984");
                // Lists 4 to 11 differ only in level 0: its tplc, its nfc and its text ("%1.",
                // "%1)" or "%1") give the top-level number style, while every deeper level comes
                // from numberLvl.
                list.addLvl(createLvl(0, "0409000F", false, 0, "%1.", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(5);
                list.setLsid("49A32BFA");
                list.setPlt("HybridMultilevel");
                list.setTmpl("E39A333A");
                list.addLvl(createLvl(0, "6F36D066", false, 0, "%1)", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(6);
                list.setLsid("1C8965EE");
                list.setPlt("HybridMultilevel");
                list.setTmpl("0409001F");
                list.addLvl(createLvl(0, "04090019", false, 3, "%1.", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(7);
                list.setLsid("47956CF7");
                list.setPlt("HybridMultilevel");
                list.setTmpl("04090021");
                // Lists 7 and 8 share nfc 4 at level 0 and differ only in their tplc and in
                // whether the counter is followed by "." or ")".
                list.addLvl(createLvl(0, "4392858C", false, 4, "%1.", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(8);
                list.setLsid("3FFA2CC3");
                list.setPlt("HybridMultilevel");
                list.setTmpl("04090023");
                list.addLvl(createLvl(0, "3E7ED196", false, 4, "%1)", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(9);
                list.setLsid("1CCC767F");
                list.setPlt("HybridMultilevel");
                list.setTmpl("86A02B8C");
                list.addLvl(createLvl(0, "04090013", false, 1, "%1.", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                list = new ListDef();
                list.setListDefID(10);
                list.setLsid("6C3E5344");
                list.setPlt("HybridMultilevel");
                list.setTmpl("2C8EA372");
                list.addLvl(createLvl(0, "0409001B", false, 2, "%1.", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, pool));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------

                // this list is built but never registered
                list = new ListDef();
                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                list = new ListDef();
                list.setListDefID(11);
                list.setLsid("597A5CD3");
                list.setPlt("HybridMultilevel");
                list.setTmpl("19564022");
                // Level 0 of list 11 uses nfc 18 and the text "%1" with no trailing punctuation.
                // It gets its pool from doc.getPropertiesPool() directly rather than from the
                // local variable.
                list.addLvl(createLvl(0, "FFFFFFFF", false, 18, "%1", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, doc.getPropertiesPool()));

                for (int i = 0; i < numberLvl.length; i++) {
                    list.addLvl(numberLvl[i]);
                }

                builtInLists.addListDef(list);
                // -------------------------------------------------------------
                // Korean systems get two extra parenthesized numbering lists
                if (TFLocale.getSystemLocale().getLanguage().equals(TFLocale.KOREAN.getLanguage())) {
                    // The check reads the system locale at call time, not any setting of doc, so
                    // the same listType produces 12 lists (IDs 0 to 11) on most systems and 14 on
                    // a Korean one.
                    list = new ListDef();
                    list.setListDefID(12);
                    list.setLsid("31D02D24");
                    list.setPlt("HybridMultilevel");
                    list.setTmpl("B106C4FA");
                    // Both extra lists put their level 0 counter in parentheses, "(%1)", with nfc
                    // 25 here and 24 in list 13. They then reuse numberLvl for levels 1 to 8.
                    list.addLvl(createLvl(0, "FFFFFFFD", false, 25, "(%1)", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, doc.getPropertiesPool()));

                    for (int i = 0; i < numberLvl.length; i++) {
                        list.addLvl(numberLvl[i]);
                    }

                    builtInLists.addListDef(list);
                    
                    // -------------------------------------------------------------
                    list = new ListDef();
                    list.setListDefID(13);
                    list.setLsid("3AFC26C4");
                    list.setPlt("HybridMultilevel");
                    list.setTmpl("F0CA3C86");
                    list.addLvl(createLvl(0, "FFFFFFFE", false, 24, "(%1)", 0, LIST_LEFT_INDENT[0], LIST_LEFT_INDENT[0], -400, doc.getPropertiesPool()));

                    for (int i = 0; i < numberLvl.length; i++) {
                        list.addLvl(numberLvl[i]);
                    }

                    builtInLists.addListDef(list);
				}
				
                break;
            }
        }

        // Runs after either branch or none. Any builtInLists already in the pool is replaced, and
        // for an unsupported listType it is replaced by an empty Lists.
        doc.getPropertiesPool().builtInLists = builtInLists;
    }

    /**
     * Builds a level; -1 (or null) skips the matching property. A bullet level
     * (nfc 23) without a font gets Wingdings.
     */
    private static Lvl createLevel(int ilvl, String tplc, int nfc, String lvlText, int lvlJc, int tabPosition, int left, int firstLine, String font, PropertiesPool pool) {
        Lvl lvl = new Lvl();
        // For every int argument, -1 means the property is left unset, and for tplc, lvlText and
        // font null means the same. A real value of -1 therefore cannot be stored through this
        // method.
        if (ilvl != -1) {
            lvl.setIlvl(ilvl);
        }
        if (tplc != null) {
            lvl.setTplc(tplc);
        }
        if (nfc != -1) {
            lvl.setNfc(nfc);
        }
        if (lvlText != null) {
            lvl.setLvlText(lvlText);
        }
        if (lvlJc != -1) {
            lvl.setLvlIJc(lvlJc);
        }

        // A new ParagraphProperties is made for each level; left, firstLine and the tab stop are
        // set only when their argument is not -1.
        ParagraphProperties pPr = new ParagraphProperties();
        if (left != -1) {
            pPr.setLeft(left);
        }
        if (firstLine != -1) {
            pPr.setFirstLine(firstLine);
        }
        if (tabPosition != -1) {
            // A Tabs holding a single Tab at tabPosition is built; without a tab position the
            // paragraph properties get no Tabs at all.
            Tabs tabs = new Tabs();
            tabs.addTab(new Tab(5, tabPosition));
            pPr.setTabs(tabs);
        }
        // The level keeps the value returned by addParagraphProperties, not pPr itself, so it
        // points at whatever the pool holds for these properties.
        lvl.setParagraphProperties(pool.addParagraphProperties(pPr));

        // Runs after setNfc, so it sees the nfc that was just set. A font supplied by the caller
        // is kept even for nfc 23, which is how the Courier New bullet levels avoid Wingdings.
        if (font == null && lvl.getNfc() == 23) {
            font = "Wingdings";
        }
        if (font != null) {
            // Run type 0 is set, and all four font slots get the same name with hint "default".
            // The fonts are registered through addRunFonts, and the run properties are registered
            // through addRunProperties. The level keeps the value the pool returns in each case.
            RunProperties runProperties = new RunProperties();
            runProperties.setRunType(0);
            RFonts rFonts = new RFonts();
            rFonts.hint = "default";
            rFonts.hansi = font;
            rFonts.ascii = font;
            rFonts.fareast = font;
            rFonts.cs = font;
            runProperties.setFonts(pool.addRunFonts(rFonts));
            lvl.setRunProperties(pool.addRunProperties(runProperties));
        } else {
            // Without a font, the level reuses the run properties of the pool's default character
            // style instead of registering new ones, e.g. every numbered level built through
            // createLvl, whose nfc is not 23.
            lvl.setRunProperties(pool.getDefaultCharacterStyle().getRunProperties());
        }
        // Every level starts counting at 1; no parameter lets a caller choose another start value.
        lvl.setStart(1);

        return lvl;
    }

    /**
     * Used for most levels in both sets. It calls createLevel with no font, so a bullet level with
     * nfc 23 ends up in Wingdings and any other level takes the default character style's run
     * properties.
     */
    private static Lvl createLvl(int ilvl, String tplc, boolean tentative, int nfc, String lvlText, int lvlJc, int tabPosition, int left, int firstLine,
            PropertiesPool propertiesPool) {
        return createLevel(ilvl, tplc, nfc, lvlText, 0, tabPosition, left, -400, null, propertiesPool);
    }

    /**
     * Form used for the numbered levels of the first set. It passes a null tplc, so setTplc is
     * skipped, and it keeps the caller's firstLine, e.g. list 8 level 0 gets left 800 and
     * firstLine -800.
     */
    private static Lvl createLvl(int ilvl, int nfc, String lvlText, int tabPosition, int left, int firstLine, PropertiesPool propertiesPool) {
        return createLevel(ilvl, null, nfc, lvlText, 0, tabPosition, left, firstLine, null, propertiesPool);
    }
}
