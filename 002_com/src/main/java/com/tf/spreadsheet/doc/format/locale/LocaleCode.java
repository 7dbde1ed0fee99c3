package com.tf.spreadsheet.doc.format.locale;

import java.util.Locale;

/**
 * Interface to represent excel document locale code.
 */
public interface LocaleCode {

    /* excel locale code */
    public final static Object[][] CODE_LOCALE = {
                                               { "$-411", Locale.JAPAN },              // Japanese (0x0411)
                                               { "$-412", Locale.KOREA },              // Korean (0x0412)
                                               { "$-409", new Locale( "", "" ) },      // English (US) (0x0409)
                                               { "$-804", Locale.SIMPLIFIED_CHINESE }, // Simplified Chinese (0x0804)
                                               { "$-416", new Locale( "pt", "BR" ) },  // Portuguese (0x0416)
                                               { "$-410", Locale.ITALY },              // Italian (0x0410)
                                               { "$-41F", new Locale( "tr", "" ) },    // Turkish (0x041F)
                                               { "$-C09", new Locale( "en", "AU" ) },  // English (AU) (0x0C09)
                                               { "$-809", new Locale( "en", "GB" ) },  // English (UK) (0x0809)
                                               { "$-415", new Locale( "pl", "" ) },    // Polish (0x0415)
                                               { "$-40F", new Locale( "is", "" ) },    // Icelandic (0x040F)
                                               { "$-C0A", new Locale( "es", "" ) },    // Spanish (Modern Sort) (0x0C0A)
                                               { "$-80A", new Locale( "es", "MX" ) },  // Spanish (Mexico) (0x080A)
                                               { "$-40C", new Locale( "fr", "" ) },    // French (Std) (0x040C)
                                               { "$-101040D", new Locale( "iw", "IL" ) }, // Hebrew
                                               { "$-1010409", new Locale( "iw", "IL" ) }, // Hebrew
                                               { "$-1000000", new Locale( "iw", "IL" ) }, // Hebrew
                                               { "$-2000409", new Locale( "ar", "SA" ) }, // Arabic
                                               { "$-40D", new Locale( "iw", "IL" ) },  // Hebrew (0x040D)
                                               { "$-401", new Locale( "ar", "SA" ) },  // Arabic (0x0401)
                                               { "$-407", new Locale( "de", "" ) },    // German (Std) (0x0407)
                                               { "$-404", new Locale( "zh", "TW" ) },  // Traditional Chinese (0x0404)
                                               { "$-807", new Locale( "de", "CH" ) },  // German (Switzerland) (0x0807)
                                               { "$-80C", new Locale( "fr", "BE" ) },  // French (Belgian) (0x080C)
                                               { "$-C0C", new Locale( "fr", "CA" ) },  // French (Canada) (0x0C0C)
                                               { "$-100C", new Locale( "fr", "CH" ) }, // French (Swiss) (0x100C)
                                               { "$-810", new Locale( "it", "CH" ) },  // Italian (Swiss) (0x0810)
                                               { "$-419", new Locale( "ru", "RU" ) },  // Russian (0x0419)
                                               { "$-FC19", new Locale( "ru", "RU" ) }, // Russian
                                               { "$-40B", new Locale( "fi", "FI" ) },  // Finnish (0x040B)
                                               { "$-413", new Locale( "nl", "NL" ) },  // Dutch (0x0413)
                                               { "$-813", new Locale( "nl", "BE" ) },  // Dutch (Belgian) (0x0813)
                                               { "$-41D", new Locale( "sv", "SE" ) },  // Swedish (0x041D)
                                               { "$-81D", new Locale( "sv", "FI" ) },  // Swedish (Finland) (0x081D)
                                               { "$-408", new Locale( "el", "GR" ) },  // Greek (0x0408)
                                               { "$-414", new Locale( "no", "NO" ) },  // Norwegian (0x0414)
                                               { "$-40E", new Locale( "hu", "HU" ) },  // Hungarian (0x040E)
                                               { "$-405", new Locale( "cs", "CZ" ) },  // Czech (0x0405)
                                               { "$-415", new Locale( "pl", "PL" ) },  // Polish (0x0415)
                                               { "$-406", new Locale( "da", "DK" ) },  // Danish (0x0406)
                                               { "$-10409", new Locale( "en", "SG" ) },// English (Singapore)
                                               { "$-14809", new Locale( "en", "SG" ) },// English (Singapore)
                                               { "$-540A", new Locale( "es", "US" ) }, // Spanish (USA)
                                               { "$-1540A", new Locale( "es", "US" ) },// Spanish (USA)
                                               { "$-10409", new Locale( "es", "US" ) },// Spanish (USA)
                                               { "$-41A", new Locale( "hr", "HR" ) },   // Croatian (0x041A)
                                               { "$-42F", new Locale( "mk", "MK" ) },   // FYRO Macedonian (0x042F)
                                               { "$-418", new Locale( "ro", "RO" ) },   // Romanian (0x0418)
                                               { "$-402", new Locale( "bg", "BG" ) },   // Bulgarian (0x0402)
                                               { "$-41B", new Locale( "sk", "SK" ) },   // Slovak (0x041B)
                                               { "$-816", new Locale( "pt", "PT" ) }    // Portuguese (Portugal) (0x0816)
};
}
