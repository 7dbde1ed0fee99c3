/*
 * Fills in the Font that W_FontAction is currently building from the child elements of a font
 * entry. Each value is read from attributes in the WordprocessingML main namespace. Child tags
 * seen while no font is open are ignored. Panose and signature values that fail to parse are
 * logged and left unset, and the parse goes on.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.TagAction;
import com.tf.write.constant.IFontValue;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.struct.Font;
import com.tf.write.model.struct.Panose1;
import com.tf.write.model.struct.Sig;
import com.tf.write.model.util.TypeUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_FontChildAction extends TagAction {
    
    /**
     * Read on every call, so the values go into the font opened by the most recent W_FontAction
     * start.
     */
    private W_FontAction fontAction;
    
    W_FontChildAction(W_FontAction fontAction) {
        super(new String[]{"font"});
        this.fontAction = fontAction;
    }

    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        
        Font currentFont = this.fontAction.currentFont;
        if (currentFont != null) {
            
            // w:panose1
            if (name.equals("panose1") == true) {

                String tmp = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

                if (tmp != null && tmp.equals("") == false) {

                    // Two hex digits make one byte and an odd trailing digit is dropped; for
                    // example "0A0B" gives two bytes, 10 and 11.
                    byte[] data = new byte[tmp.length() / 2];
                    boolean intFormatException = false;

                    for (int i = 0; i < data.length; i++) {
                        String character = tmp.substring(i * 2, i * 2 + 2);

                        try {
                            int num = Integer.parseInt(character, 16);
                            // parseByte only accepts -128 to 127, so a pair above 7F such as "80"
                            // (128) also throws and marks the whole value as invalid.
                            data[i] = Byte.parseByte(String.valueOf(num));

                        } catch (NumberFormatException nfe) {
                            intFormatException = true;
                            TFLog.debug(TFLog.Category.WRITE,
                                    "PANOSEDestination::handleText > NumberFomratException : "
                                            + tmp);
                        }
                    }

                    // panose
                    if (intFormatException == false) {
                        // The Panose1 is assigned only when every pair parsed, so one bad pair
                        // leaves the font's panose as it was.
                        Panose1 p = new Panose1(data);
                        currentFont.panose = p;
                    }
                }
            }
            // w:altName
            else if (name.equals("altName") == true) {

                String tmp = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

                if (tmp != null) {
                    currentFont.altName = tmp;
                }
            }

            // w:charset
            else if (name.equals("charset") == true) {
                String tmp = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

                if (tmp != null) {
                    // charset is read as hexadecimal, so "80" becomes 128.
                    currentFont.charset = Integer.valueOf(tmp, 16);
                }

            }

            // w:family
            else if (name.equals("family") == true) {
                String tmp = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

                if (tmp != null) {
                    currentFont.familyName = tmp;
                }

            }

            // w:pitch
            else if (name.equals("pitch") == true) {
                String tmp = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

                if (tmp != null) {

                    // pitch is stored as the index of the matching name in PITCH_NAME, and an
                    // unknown name leaves pitch unchanged.
                    for (int i = 0; i < IFontValue.PITCH_NAME.length; i++) {
                        if (tmp.equals(IFontValue.PITCH_NAME[i])) {
                            currentFont.pitch = i;
                            return;
                        }
                    }
                }
            }

            // w:sig
            // usb0 usb1 usb2 usb3 csb0 csb1
            else if (name.equals("sig") == true) {
                String usb0 = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb0");
                String usb1 = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb1");
                String usb2 = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb2");
                String usb3 = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb3");
                String csb0 = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb0");
                String csb1 = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb1");

                // The signature is built only when all six attributes are present; each is parsed
                // as a hexadecimal long and turned into bytes by TypeUtil.
                if (usb0 != null && usb1 != null && usb2 != null && usb3 != null && csb0 != null && csb1 != null) {

                    try {
                        currentFont.sig = new Sig( //
                                TypeUtil.getBytes(Long.parseLong(usb0, 16)), //
                                TypeUtil.getBytes(Long.parseLong(usb1, 16)), //
                                TypeUtil.getBytes(Long.parseLong(usb2, 16)), //
                                TypeUtil.getBytes(Long.parseLong(usb3, 16)), //
                                TypeUtil.getBytes(Long.parseLong(csb0, 16)), //
                                TypeUtil.getBytes(Long.parseLong(csb1, 16)));

                    } catch (RuntimeException ne) {
                        // Any runtime failure while parsing is logged, and the font keeps its
                        // previous sig.
                        TFLog.warn(TFLog.Category.WRITE, "Exception in Sig Parsing", ne);
                    }
                }
            }

            // notTrueType
            else if (name.equals("notTrueType") == true) {
                String tmp = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                // The on/off value is converted through ST_OnOff and boxed as a Boolean.
                ST_OnOff onOff = ST_OnOff.constant(tmp);
                
                currentFont.notTrueType = Boolean.valueOf(onOff.toWriteValue());         
            }
        }
    }
    
}
