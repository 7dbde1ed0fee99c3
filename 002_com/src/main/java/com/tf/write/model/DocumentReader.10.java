package com.tf.write.model;
import com.tf.drawing.IDrawingContainer;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.constant.IEQConstants;
import com.tf.write.model.properties.RunProperties;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DocumentReader {

    protected XmlPullParser parser;

    protected Document doc;

    /*
     * Reads a ruby (phonetic guide) element and writes it out as an EQ field
     * made of a begin run, an instruction run and an end run.
     */
    private void read_ruby(Story.Element element) throws IOException,
            XmlPullParserException {

        // The begin, instruction and end runs must be created in this order to form one field.
        createFieldRun(element, "start",
                IDelimiterSymbols.SPECIAL_STRING);
        // The instruction always starts with "EQ", and the rubyPr switches are appended before the
        // \o group.
        StringBuffer buf = new StringBuffer("Eq".toUpperCase());
        int hpsRaise = -1, jc = 0, sz_ht = -1;
        final int depth = parser.getDepth();
        String ns, name;
        while (nextAndCheck(depth)) { // ruby
            ns = parser.getNamespace();
            name = parser.getName();
            if (XML.Tag.w_rubyPr.equals(ns, name)) {
                while (nextAndCheck(depth)) { // rubyPr

                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XML.Tag.w_rubyAlign.equals(ns, name)) {
                        String jcStr = getAttributeValue(XML.Attr.w_val);
                        // an unknown value keeps the previous alignment
                        for (int i = 0, len = IEQConstants.ALIGN_STRING.length; i < len; i++) {
                            if (jcStr.equals(IEQConstants.ALIGN_STRING[i])) {
                                jc = i;
                                break;
                            }
                        }
                        // The switch is written even when no value matched, using the previous or
                        // default index.
                        buf.append(" \\* jc" + jc);
                    } else if (XML.Tag.w_hps.equals(ns, name)) {
                        sz_ht = parseInteger(XML.Attr.w_val);
                        buf.append(" \\* hps" + sz_ht);
                    } else if (XML.Tag.w_hpsRaise.equals(ns, name)) {
                        hpsRaise = parseInteger(XML.Attr.w_val) / 2;
                    } else if (XML.Tag.w_hpsBaseText.equals(ns, name)) {
                        parseInteger(XML.Attr.w_val);
                    } else if (XML.Tag.w_lid.equals(ns, name)) {
                        getAttributeValue(XML.Attr.w_val);
                    }

                    // Each child element is closed before the next one is read, so the parser
                    // never stays inside it.
                    close();
                } // while (nextAndCheck(depth)) { // rubyPr

            } else if (XML.Tag.w_rt.equals(ns, name)) {
                buf.append(" \\o");
                // Alignment index 0 adds no switch; 1 and 2 both map to \ad, 3 to \al and 4 to
                // \ar.
                switch (jc) {
                    case 0:
                        break;
                    case 4:
                        buf.append("\\ar");
                        break;
                    case 1:
                    case 2:
                        buf.append("\\ad");
                        break;
                    case 3:
                        buf.append("\\al");
                        break;
                }

                buf.append("(\\s\\up ");
                buf.append(hpsRaise + "(");
                while (nextAndCheck(depth)) { // rt

                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XML.Tag.w_r.equals(ns, name)) {
                        while (nextAndCheck(depth)) { // r
                            ns = parser.getNamespace();
                            name = parser.getName();
                            if (XML.Tag.w_t.equals(ns, name)) {
                                // An empty w:t has no text node to read, so next() and close() are
                                // skipped.
                                if (!parser.isEmptyElementTag()) {
                                    next();
                                    buf.append(parser.getText());
                                    close();
                                }
                            } else {
                                close();
                            }
                        } // while (nextAndCheck(depth)) { // r

                    }

                    close();
                } // while (nextAndCheck(depth)) { // rt
                buf.append("),");
                close();
            } else if (XML.Tag.w_rubyBase.equals(ns, name)) {

                while (nextAndCheck(depth)) { // rubyBase

                    ns = parser.getNamespace();
                    name = parser.getName();

                    if (XML.Tag.w_r.equals(ns, name)) {
                        while (nextAndCheck(depth)) { // w_r

                            ns = parser.getNamespace();
                            name = parser.getName();

                            if (XML.Tag.w_t.equals(ns, name)) {
                                if (!parser.isEmptyElementTag()) {
                                    next();
                                    // The ")" closes the \o( group that the rt branch opened, so
                                    // the base text must follow rt in the XML.
                                    buf.append(parser.getText() + ")");
                                    close();
                                }
                            } else {
                                close();
                            }
                        } // while (nextAndCheck(depth)) { // w_r

                    }

                    close();
                } // while (nextAndCheck(depth)) { // rubyBase

            }
        } // while (nextAndCheck(depth)) { // ruby
        createFieldRun(element, "instruction", buf.toString());
        createFieldRun(element, "end", IDelimiterSymbols.SPECIAL_STRING);

        // Field state is reset only after the end run exists, ready for the next field.
        initFieldValues();
    }

    /**
     * Gives the element's run properties the run type and stores the new pool index on the
     * element.
     */
    private static void setRunType(Story.Element elem, int runType) {
        PropertiesPool propPool = elem.getStory().document.getPropertiesPool();
        // -1 means the element has no run properties yet, so a fresh set is added.
        if (elem.getAttributes() != -1) {
            RunProperties runProp = propPool.getRunProperties(elem.getAttributes());
            // When the index resolves to nothing, the element's attributes are left unchanged.
            if (runProp != null) {
                // The pooled properties are cloned so other elements that share the same pool
                // index keep their run type.
                runProp = runProp.clone();
                runProp.setRunType(runType);
                elem.setAttributes(propPool.addRunProperties(runProp));
            }
        } else {
            RunProperties run = new RunProperties();
            run.setRunType(runType);
            elem.setAttributes(propPool.addRunProperties(run));
        }
    }

    protected IDrawingContainer getDrawingContainer(Story story) {
        XML rootNode = story.rootElement.getTag();
        // header and footer stories use container 1, all others container 0
        int storyType = (rootNode == XML.Tag.w_ftr || rootNode == XML.Tag.w_hdr) ? 1 : 0;
        return this.doc.getDrawingGroupContainer().getDrawingContainer(storyType);
    }
}
