package com.tf.write.model.style;
import com.tf.write.model.Document;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;

/**
 * Built-in paragraph styles in the English default set. Every style added here goes into the
 * document's properties pool and carries the built-in flag.
 */
public class WriteDefaultStyles_en extends WriteDefaultStyles {

    /**
     * Adds a fixed batch of built-in styles: Index 9, Index Heading, List 1–5, List Bullet 1–5,
     * List Continue 1–5, List Number 1–5 and Macro Text. Each block repeats one sequence. It
     * creates the style, fills a ParagraphProperties, stores the pool's result, sets names, stores
     * the run properties, sets the "Normal" ID and adds the style. A new style block should follow
     * the same steps.
     */
    private static void initializeParagraphStylePart3(Document document) {
        // These locals are reassigned at the start of each block that uses them. A value left over
        // from an earlier block is only stored again if that block puts it explicitly.
        ParagraphStyle ps = null;
        ParagraphProperties pp = null;
        RunProperties rp = null;
        RFonts rFonts = null;
        Tabs tabs = null;
        Tab tab = null;
        ListProperties lp = null;

        // Index9
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // 2160 is 9 × 240, the same 240 that is stored negated under key 12 two lines below.
        pp.put(8, 2160);
        // The ID is looked up with the same lowercase name that is later stored under key
        // 1073741824 on the style, "index 9". Keep the two strings identical when renaming.
        pp.put(0, document.getPropertiesPool().getStyleID("index 9", 0));

        pp.put(12, -240);
        // All entries go into pp before it is passed to the pool. The style keeps the value
        // returned by addParagraphProperties, not pp itself.
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "Index 9");
        rp = new RunProperties();
        // Even an empty RunProperties is registered, so every style here has a RUN_PROPERTIES
        // entry.
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        // Key 0 on the style takes the ID looked up for "Normal". Key 0 on pp took the ID for the
        // style's own name.
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "Index9");
        ps.put(1073741824, "index 9");
        // The style is added only after all its keys are set.
        document.getPropertiesPool().addStyle(ps);

        // IndexHeading
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("index heading", 0));
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "Index Heading");

        rp = new RunProperties();
        // Index Heading is the only style in this batch with run flags. Keys 536870912 and
        // 536870913 are both set to true.
        rp.put(536870912, true);
        rp.put(536870913, true);
        // <w:rFonts w:ascii="Arial" w:hAnsi="Arial" w:cs="Arial"/>
        rFonts = new RFonts();
        rFonts.ascii = "Arial";
        rFonts.hansi = "Arial";
        rFonts.cs = "Arial";
        // The fonts are pooled first, and the pooled result is stored under run key 1. This must
        // happen before rp itself is passed to addRunProperties.
        rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "IndexHeading");
        ps.put(1073741824, "index heading");
        document.getPropertiesPool().addStyle(ps);

        // List
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // The List series steps key 8 by 283 per level: 283, 566, 849, 1132, 1415. Key 12 stays at
        // -283 for every level.
        pp.put(8, 283);
        pp.put(0, document.getPropertiesPool().getStyleID("List", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List");
        ps.put(1073741824, "List");
        document.getPropertiesPool().addStyle(ps);

        // List2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 566);
        pp.put(0, document.getPropertiesPool().getStyleID("List 2", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List2");
        ps.put(1073741824, "List 2");
        document.getPropertiesPool().addStyle(ps);

        // List3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 849);
        pp.put(0, document.getPropertiesPool().getStyleID("List 3", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List3");
        ps.put(1073741824, "List 3");
        document.getPropertiesPool().addStyle(ps);

        // List4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 1132);
        pp.put(0, document.getPropertiesPool().getStyleID("List 4", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List4");
        ps.put(1073741824, "List 4");
        document.getPropertiesPool().addStyle(ps);

        // List5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 1415);
        pp.put(0, document.getPropertiesPool().getStyleID("List 5", 0));

        pp.put(12, -283);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "List5");
        ps.put(1073741824, "List 5");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet", 0));
        // The List Bullet series uses 357, 782, 1208, 1633, 2058 under key 8. The gaps are 425,
        // 426, 425, 425. Key 12 stays at -357 for every level.
        pp.put(8, 357);
        pp.put(12, -357);
        lp = new ListProperties();
        // Key 1 of the list properties runs 1–5 for List Bullet 1–5 and 6–10 for List Number 1–5.
        // Each of these ten styles has its own value.
        lp.put(1, 1);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet");
        ps.put(1073741824, "List Bullet");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 2", 0));
        pp.put(8, 782);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 2);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet2");
        ps.put(1073741824, "List Bullet 2");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 3", 0));
        pp.put(8, 1208);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 3);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet3");
        ps.put(1073741824, "List Bullet 3");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 4", 0));
        pp.put(8, 1633);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 4);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet4");
        ps.put(1073741824, "List Bullet 4");
        document.getPropertiesPool().addStyle(ps);

        // ListBullet5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Bullet 5", 0));
        pp.put(8, 2058);
        pp.put(12, -357);
        lp = new ListProperties();
        lp.put(1, 5);
        pp.put(1073741825, lp);

        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Bullet 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListBullet5");
        ps.put(1073741824, "List Bullet 5");
        document.getPropertiesPool().addStyle(ps);

        // listContinue
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // List Continue reuses the List series key-8 values (283 to 1415) and adds key 15 = 120 at
        // every level. It sets no key 12.
        pp.put(8, 283);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue");
        ps.put(1073741824, "List Continue");
        document.getPropertiesPool().addStyle(ps);

        // listContinue2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 566);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 2", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue2");
        ps.put(1073741824, "List Continue 2");
        document.getPropertiesPool().addStyle(ps);

        // listContinue3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 849);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 3", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue3");
        ps.put(1073741824, "List Continue 3");
        document.getPropertiesPool().addStyle(ps);

        // listContinue4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 1132);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 4", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue4");
        ps.put(1073741824, "List Continue 4");
        document.getPropertiesPool().addStyle(ps);

        // listContinue5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(8, 1415);
        pp.put(0, document.getPropertiesPool().getStyleID("List Continue 5", 0));

        pp.put(15, 120);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Continue 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListContinue5");
        ps.put(1073741824, "List Continue 5");
        document.getPropertiesPool().addStyle(ps);

        // listNumber
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        // The List Number styles set no key 8 or key 12. Only the list properties under key
        // 1073741825 distinguish them.
        pp.put(0, document.getPropertiesPool().getStyleID("List Number", 0));

        lp = new ListProperties();
        lp.put(1, 6);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber");
        ps.put(1073741824, "List Number");
        document.getPropertiesPool().addStyle(ps);

        // listNumber2
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 2", 0));

        lp = new ListProperties();
        lp.put(1, 7);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 2");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber2");
        ps.put(1073741824, "List Number 2");
        document.getPropertiesPool().addStyle(ps);

        // listNumber3
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 3", 0));

        lp = new ListProperties();
        lp.put(1, 8);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 3");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber3");
        ps.put(1073741824, "List Number 3");
        document.getPropertiesPool().addStyle(ps);

        // listNumber4
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 4", 0));

        lp = new ListProperties();
        lp.put(1, 9);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 4");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber4");
        ps.put(1073741824, "List Number 4");
        document.getPropertiesPool().addStyle(ps);

        // listNumber5
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("List Number 5", 0));

        lp = new ListProperties();
        lp.put(1, 10);
        pp.put(1073741825, lp);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        ps.put(1073741826, "List Number 5");
        rp = new RunProperties();
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(0, document.getPropertiesPool().getStyleID("Normal", 0));
        ps.put(1073741828, "ListNumber5");
        ps.put(1073741824, "List Number 5");
        document.getPropertiesPool().addStyle(ps);

        // macro
        ps = new ParagraphStyle();
        ps.setBuiltIn(true);
        pp = new ParagraphProperties();
        pp.put(0, document.getPropertiesPool().getStyleID("macro", 0));

        // Nine stops at 480 intervals, from 480 to 4320 (9 × 480), are added in ascending order.
        // Alignment, leader and type are 0 for all of them.
        tabs = new Tabs();
        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(480);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(960);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(1440);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(1920);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(2400);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(2880);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(3360);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(3840);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        tab = new Tab();
        tab.setAlignment(0);
        tab.setPosition(4320);
        tab.setLeader(0);
        tab.setType(0);
        tabs.addTab(tab);

        // The tab set is stored only after all nine stops have been added.
        pp.put(1073741829, tabs);
        ps.put(ParagraphStyle.PARAGRAPH_PROPERTIES, document.getPropertiesPool()
                .addParagraphProperties(pp));
        // The name under 1073741826 is "Macro Text". The ID lookup above and key 1073741824 below
        // both use "macro".
        ps.put(1073741826, "Macro Text");
        rp = new RunProperties();
        rFonts = new RFonts();
        // The same font name is set for the ascii, hansi and cs slots, as for Index Heading with
        // Arial.
        rFonts.ascii = "Courier New";
        rFonts.hansi = "Courier New";
        rFonts.cs = "Courier New";
        rp.put(1, document.getPropertiesPool().addRunFonts(rFonts));
        ps.put(ParagraphStyle.RUN_PROPERTIES, document.getPropertiesPool().addRunProperties(rp));
        ps.put(1073741828, "MacroText");
        ps.put(1073741824, "macro");
        document.getPropertiesPool().addStyle(ps);
    }

}
