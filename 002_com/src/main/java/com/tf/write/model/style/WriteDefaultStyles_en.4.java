package com.tf.write.model.style;

import com.tf.common.util.TFSystemInfo;
import com.tf.write.model.Document;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.Shade;

import java.awt.Color;

/**
 * Built-in paragraph style definitions whose display, lookup and compact names are all given in
 * English.
 */
public class WriteDefaultStyles_en extends WriteDefaultStyles {

    /**
     * Builds and registers the built-in paragraph styles from Message Header through TOC 9. Each
     * style is filled completely before addStyle is called. The platform check is read once, so
     * Subtitle and Title are built from the same answer.
     */
    private static void initializeParagraphStylePart4(Document doc) {
        final boolean androidSys = TFSystemInfo.isAndroidSystem();

        // Added Message Header
        ParagraphStyle msgHeader = new ParagraphStyle();
        msgHeader.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {   
                // Slots 0 to 3 are filled with the variables named top, left, bottom and right.
                // All four borders are identical, so a change to one side needs the same change on
                // the others.
                Borders border = new ParaBorder();
                { 
                    Border top = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[0] = top;
                    Border left = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[1] = left;
                    Border bottom = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[2] = bottom;
                    Border right = new Border(1, 6, 1, false, false, new Color(0,0,0));
                    border.borders[3] = right;
                }
                // styleData receives the border only after all four slots of borders are filled,
                // and nothing changes the array after this call.
                styleData.put(1073741828, border);
                
                styleData.put(8, 1134);
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Message Header", 0));
                // Keys 8 and 12 carry the same magnitude with opposite signs: 1134 and −1134.
                // Change them as a pair.
                styleData.put(12, -1134);

                {
                    // The fill colour carries an explicit 0xFF alpha byte, and both other colour
                    // arguments are left as AUTO.
                    Shade shade = new Shade(20, AutoableColor.AUTO, AutoableColor.AUTO, new AutoableColor(0xFFCCCCCC));
                    styleData.put(1073741827, shade);
                }
            }
            // Every key is put into styleData before it is handed to the pool. Nothing in this
            // method touches styleData after that point.
            msgHeader.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            msgHeader.put(1073741826, "Message Header");

            RunProperties runData = new RunProperties();
            {
                RFonts font = new RFonts();
                // Only ascii, cs and hansi are assigned, and all three get the same face. Each
                // style builds its own RFonts before registering it.
                font.ascii = "Arial";
                font.cs = "Arial";
                font.hansi = "Arial";
                runData.put(1, doc.getPropertiesPool().addRunFonts(font));
            }
            msgHeader.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            // The style's own key 0 gets the ID looked up for "Normal". Its paragraph properties
            // got this style's own ID under key 0. These are two separate maps, and every style in
            // this method follows the same split.
            msgHeader.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            // The number 1073741828 is also used on styleData for the border. Here it is put on
            // the ParagraphStyle and holds a name string instead, so the meaning of a key depends
            // on which object receives it.
            msgHeader.put(1073741828, "MessageHeader");
            msgHeader.put(1073741824, "Message Header");
        }
        // The style is registered only after its paragraph properties, run properties, base ID and
        // all three names are set.
        doc.getPropertiesPool().addStyle(msgHeader);

        // Added Normal (Web) Style
        ParagraphStyle normalWeb = new ParagraphStyle();
        normalWeb.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Normal (Web)", 0));
            }

            normalWeb.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            normalWeb.put(1073741826, "Normal (Web)");

            RunProperties runData = new RunProperties();
            // An empty RunProperties is still registered, so every style here has a RUN_PROPERTIES
            // entry even when it adds no run formatting.
            normalWeb.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            normalWeb.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            normalWeb.put(1073741828, "NormalWeb");
            normalWeb.put(1073741824, "Normal (Web)");
        }
        doc.getPropertiesPool().addStyle(normalWeb);

        // Added Normal Indent
        ParagraphStyle normalIndent = new ParagraphStyle();
        normalIndent.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // Normal Indent uses 720 under key 8, the same value as toc 4.
                styleData.put(8, 720);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Normal Indent", 0));
            }

            normalIndent.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            normalIndent.put(1073741826, "Normal Indent");

            RunProperties runData = new RunProperties();
            normalIndent.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            normalIndent.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            normalIndent.put(1073741828, "NormalIndent");
            normalIndent.put(1073741824, "Normal Indent");
        }
        doc.getPropertiesPool().addStyle(normalIndent);

        // Added Note Heading
        ParagraphStyle noteHeading = new ParagraphStyle();
        noteHeading.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Note Heading", 0));
            }

            noteHeading.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            noteHeading.put(1073741826, "Note Heading");

            RunProperties runData = new RunProperties();
            noteHeading.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            noteHeading.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            noteHeading.put(1073741828, "NoteHeading");
            noteHeading.put(1073741824, "Note Heading");
        }
        doc.getPropertiesPool().addStyle(noteHeading);

        // Added Plain Text
        ParagraphStyle plainText = new ParagraphStyle();
        plainText.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Plain Text", 0));
            }

            plainText.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            plainText.put(1073741826, "Plain Text");

            RunProperties runData = new RunProperties();
            {
                // Plain Text sets keys 10 and 11 to the same value, 20, along with the Courier New
                // font.
                runData.put(11, 20);
                runData.put(10, 20);
                RFonts font = new RFonts();
                font.ascii = "Courier New";
                font.cs = "Courier New";
                font.hansi = "Courier New";
                runData.put(1, doc.getPropertiesPool().addRunFonts(font));
            }
            plainText.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            plainText.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            plainText.put(1073741828, "PlainText");
            plainText.put(1073741824, "Plain Text");
        }
        doc.getPropertiesPool().addStyle(plainText);

        // Added Salutation
        ParagraphStyle salutation = new ParagraphStyle();
        salutation.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Salutation", 0));
            }

            salutation.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            salutation.put(1073741826, "Salutation");

            RunProperties runData = new RunProperties();
            salutation.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            salutation.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            salutation.put(1073741828, "Salutation");
            salutation.put(1073741824, "Salutation");
        }
        doc.getPropertiesPool().addStyle(salutation);

        // Added Signature
        ParagraphStyle signature = new ParagraphStyle();
        signature.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // Signature puts 4252 under key 8. This is the largest value that key receives in
                // this method.
                styleData.put(8, 4252);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Signature", 0));
            }

            signature.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            signature.put(1073741826, "Signature");

            RunProperties runData = new RunProperties();
            signature.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            signature.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            signature.put(1073741828, "Signature");
            signature.put(1073741824, "Signature");
        }
        doc.getPropertiesPool().addStyle(signature);

        // Added Subtitle
        ParagraphStyle subtitle = new ParagraphStyle();
        subtitle.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Subtitle", 0));
                // Subtitle's paragraph keys are set only off Android. On Android the style instead
                // gets run-level keys, a colour and sizes in the run block below. The font is
                // applied on both platforms.
                if (!androidSys) {
                    styleData.put(2, 1);
                    styleData.put(6, 1);
                    styleData.put(15, 60);
                }
            }

            subtitle.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            subtitle.put(1073741826, "Subtitle");

            RunProperties runData = new RunProperties();
            {
                if(androidSys) {
                    runData.put(536870914, true);
                    runData.put(536870915, true);
                    runData.put(10, 24);
                    runData.put(11, 24);
                    runData.put(2, 15);
                    // 0xFF4F81BD is the same RGB value as the Title bottom border, with an opaque
                    // alpha byte.
                    runData.put(1073741824, new AutoableColor(0xFF4F81BD));
                }
                {
                    RFonts font = new RFonts();
                    font.ascii = "Arial";
                    font.cs = "Arial";
                    font.hansi = "Arial";
                    runData.put(1, doc.getPropertiesPool().addRunFonts(font));
                }
            }
            subtitle.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            subtitle.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            subtitle.put(1073741828, "Subtitle");
            subtitle.put(1073741824, "Subtitle");
        }
        doc.getPropertiesPool().addStyle(subtitle);

        // Added Title
        ParagraphStyle title = new ParagraphStyle();
        title.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("Title", 0));

                if(androidSys) {
                    ParaBorder bottomBorder = new ParaBorder();
                    Border border = new Border();
                    border._style = 1;
                    border._color = new Color(0x4F81BD);
                    border._space = 4;
                    border._size = 8;
                    // Slot 2 is the slot that the Message Header code fills from its variable
                    // named bottom. The border colour 0x4F81BD goes through java.awt.Color's RGB
                    // constructor, which makes it opaque. It matches the Subtitle run colour
                    // 0xFF4F81BD apart from that alpha byte.
                    bottomBorder.addBorder(2,  border);
                    styleData.setBorder(bottomBorder);
                    styleData.setKeepNext(true);
                    styleData.setKeepLines(true);
                    // The Android branch uses named setters, while the other branch writes raw
                    // keys. Any change to Title spacing has to be made in both branches.
                    styleData.setSpacingAfter(300);
                    styleData.setLineRule(0);
                    styleData.setSpacingLine(240);
                } else {
                    // The desktop branches of Subtitle and Title share keys 2 and 15 with the same
                    // values. They differ on key 6: Subtitle puts 1 and Title puts 0. Only Title
                    // adds key 14.
                    styleData.put(2, 1);
                    styleData.put(6, 0);
                    styleData.put(14, 240);
                    styleData.put(15, 60);
                }
            }

            title.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            title.put(1073741826, "Title");

            RunProperties runData = new RunProperties();
            {
                // This entry is set before the platform split, so Title carries it on both
                // platforms. It is the only long value in this method.
                runData.put(-2147483647, 28L);
                if(androidSys) {
                    // Keys 10 and 11 always receive equal values in this method. Title uses 52 on
                    // Android and 32 elsewhere, Subtitle uses 24 on Android, and Plain Text uses
                    // 20.
                    runData.put(10, 52);
                    runData.put(11, 52);
                    runData.put(2, 5);
                    runData.put(1073741824, new AutoableColor(0xFF17365D));
                } else {
                    // 536870912 and 536870913 are always set together to true, here and in TOA
                    // Heading. Subtitle's Android branch does the same with 536870914 and
                    // 536870915.
                    runData.put(536870912, true);
                    runData.put(536870913, true);
                    runData.put(10, 32);
                    runData.put(11, 32);
                }
                {
                    RFonts font = new RFonts();
                    font.ascii = "Arial";
                    font.cs = "Arial";
                    font.hansi = "Arial";
                    runData.put(1, doc.getPropertiesPool().addRunFonts(font));
                }
            }
            title.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            title.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            title.put(1073741828, "Title");
            title.put(1073741824, "Title");
        }
        doc.getPropertiesPool().addStyle(title);

        // Added TOA Heading
        ParagraphStyle toaHeading = new ParagraphStyle();
        toaHeading.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toa heading", 0));

                // TOA Heading adds key 14 with 120, half of the 240 that Title's desktop branch
                // uses under the same key.
                styleData.put(14, 120);
            }

            toaHeading.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toaHeading.put(1073741826, "TOA Heading");

            RunProperties runData = new RunProperties();
            {
                runData.put(536870912, true);
                runData.put(536870913, true);
                {
                    RFonts font = new RFonts();
                    font.ascii = "Arial";
                    font.cs = "Arial";
                    font.hansi = "Arial";
                    runData.put(1, doc.getPropertiesPool().addRunFonts(font));
                }
            }
            toaHeading.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toaHeading.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toaHeading.put(1073741828, "TOAHeading");
            // This style is the one case where the three name keys differ by more than spacing.
            // 1073741826 holds "TOA Heading", 1073741828 holds "TOAHeading", and 1073741824 holds
            // the lower-case "toa heading" that the getStyleID lookup uses.
            toaHeading.put(1073741824, "toa heading");
        }
        doc.getPropertiesPool().addStyle(toaHeading);

        // Added TOC 1
        ParagraphStyle toc1 = new ParagraphStyle();
        toc1.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 1", 0));
            }

            toc1.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc1.put(1073741826, "TOC 1");

            RunProperties runData = new RunProperties();
            toc1.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc1.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc1.put(1073741828, "TOC1");
            // The string stored under 1073741824 is the same string passed to getStyleID for the
            // style's own paragraph properties. Here that is "toc 1", and the same holds for every
            // style in this method. Change both together.
            toc1.put(1073741824, "toc 1");
        }
        doc.getPropertiesPool().addStyle(toc1);

        // Added TOC 2
        ParagraphStyle toc2 = new ParagraphStyle();
        toc2.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 240);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 2", 0));
            }

            toc2.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc2.put(1073741826, "TOC 2");

            RunProperties runData = new RunProperties();
            toc2.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc2.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc2.put(1073741828, "TOC2");
            toc2.put(1073741824, "toc 2");
        }
        doc.getPropertiesPool().addStyle(toc2);

        // Added TOC 3
        ParagraphStyle toc3 = new ParagraphStyle();
        toc3.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 480);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 3", 0));
            }

            toc3.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc3.put(1073741826, "TOC 3");

            RunProperties runData = new RunProperties();
            toc3.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc3.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc3.put(1073741828, "TOC3");
            toc3.put(1073741824, "toc 3");
        }
        doc.getPropertiesPool().addStyle(toc3);

        // Added TOC 4
        ParagraphStyle toc4 = new ParagraphStyle();
        toc4.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 720);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 4", 0));
            }

            toc4.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc4.put(1073741826, "TOC 4");

            RunProperties runData = new RunProperties();
            toc4.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc4.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc4.put(1073741828, "TOC4");
            toc4.put(1073741824, "toc 4");
        }
        doc.getPropertiesPool().addStyle(toc4);

        // Added TOC 5
        ParagraphStyle toc5 = new ParagraphStyle();
        toc5.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 960);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 5", 0));
            }

            toc5.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc5.put(1073741826, "TOC 5");

            RunProperties runData = new RunProperties();
            toc5.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc5.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc5.put(1073741828, "TOC5");
            toc5.put(1073741824, "toc 5");
        }
        doc.getPropertiesPool().addStyle(toc5);

        // Added TOC 6
        ParagraphStyle toc6 = new ParagraphStyle();
        toc6.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 1200);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 6", 0));
            }

            toc6.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc6.put(1073741826, "TOC 6");

            RunProperties runData = new RunProperties();
            toc6.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc6.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc6.put(1073741828, "TOC6");
            toc6.put(1073741824, "toc 6");
        }
        doc.getPropertiesPool().addStyle(toc6);

        // Added TOC 7
        ParagraphStyle toc7 = new ParagraphStyle();
        toc7.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 1440);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 7", 0));
            }

            toc7.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc7.put(1073741826, "TOC 7");

            RunProperties runData = new RunProperties();
            toc7.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc7.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc7.put(1073741828, "TOC7");
            toc7.put(1073741824, "toc 7");
        }
        doc.getPropertiesPool().addStyle(toc7);

        // Added TOC 8
        ParagraphStyle toc8 = new ParagraphStyle();
        toc8.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                styleData.put(8, 1680);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 8", 0));
            }

            toc8.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc8.put(1073741826, "TOC 8");

            RunProperties runData = new RunProperties();
            toc8.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc8.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc8.put(1073741828, "TOC8");
            toc8.put(1073741824, "toc 8");
        }
        doc.getPropertiesPool().addStyle(toc8);

        // Added TOC 9
        ParagraphStyle toc9 = new ParagraphStyle();
        toc9.setBuiltIn(true);
        {
            ParagraphProperties styleData = new ParagraphProperties();
            {
                // The TOC levels follow one rule under key 8: the value is 240 × (level − 1). So
                // toc 2 is 240, toc 5 is 4 × 240 = 960 and toc 9 is 8 × 240 = 1920. toc 1 sets
                // nothing under that key. Keep the progression if a level is added or changed.
                styleData.put(8, 1920);

                styleData.put(0, doc.getPropertiesPool()
                        .getStyleID("toc 9", 0));
            }

            toc9.put(ParagraphStyle.PARAGRAPH_PROPERTIES, doc.getPropertiesPool().addParagraphProperties(styleData));
            toc9.put(1073741826, "TOC 9");

            RunProperties runData = new RunProperties();
            toc9.put(ParagraphStyle.RUN_PROPERTIES, doc.getPropertiesPool().addRunProperties(runData));

            toc9.put(0, doc.getPropertiesPool().getStyleID("Normal", 0));
            toc9.put(1073741828, "TOC9");
            toc9.put(1073741824, "toc 9");
        }
        doc.getPropertiesPool().addStyle(toc9);
    }

}
