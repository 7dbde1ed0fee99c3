/*
 * Builds an OfficePullParser, sets namespace processing from the ns flag, enables relaxed parsing
 * on request, and logs it in debug mode.
 */
package com.tf.common.xml;

import com.tf.base.Debug;
import com.tf.base.TFLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParserFactory {
    
    private XmlParserFactory() {}
    
    public static XmlPullParser createPullParser(boolean relaxed,
            boolean ns) throws XmlPullParserException {
        XmlPullParser parser = new OfficePullParser();
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", ns);
        // When relaxed is false the feature is never set, so the parser keeps its own default.
        if(relaxed) {
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        }
        if(Debug.isDebug()) {
            TFLog.debug(TFLog.Category.COMMON, "createPullParser : "+parser);
        }
        return parser;
    }
}
