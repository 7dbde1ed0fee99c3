/*
 * Builds the writer viewer's settings screen in code: a view category with a picture-placeholder
 * checkbox, a dictionary category whose entry opens a language picker, and an others category with
 * a scrolling-tools checkbox. initialize creates a fresh screen each time it runs; onCreate calls
 * it once and the language picker calls it again after saving, so the dictionary summary reflects
 * the stored choice. The dictionary language is kept in default shared preferences under one key,
 * read in addDictionaryPreference and written by the picker.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.tf.common.i18n.TFLocale;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.preference.TFCheckBoxPreference;
import com.tf.thinkdroid.common.preference.TFPreference;
import com.tf.thinkdroid.common.widget.wiktionary.IDicContentHelper.Languages;

public class WriteViewerPreferences extends PreferenceActivity {

	
	/**
	 * Maps a language to its display string resource; ENGLISH and any value without its own case
	 * fall to the English string, so CHINESE gives write_dictionary_chinese while an unlisted
	 * language gives write_dictionary_english.
	 */
	private static int convertLangEnumToStringId(Languages lang) {
        int res = R.string.write_dictionary_english;

        switch (lang) {
        case KOREAN:
            res = R.string.write_dictionary_korean;
            break;
        case JAPANESE:
            res = R.string.write_dictionary_japanese;
            break;
        case SPANISH:
            res = R.string.write_dictionary_spanish;
            break;
        case FRENCH:
            res = R.string.write_dictionary_french;
            break;
        case PORTUGUESE:
            res = R.string.write_dictionary_portuguese;
            break;
        case CHINESE:
            res = R.string.write_dictionary_chinese;
            break;
        default:
            res = R.string.write_dictionary_english;
            break;
        }
        return res;
    }
    

	protected final void addDictionaryPreference(PreferenceScreen screen, Resources res) {
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // The two parts join to the key write_pref_key_dictionary_language, the same literal the
	    // picker writes.
	    String tfKey = "write";
	    String key = "dictionary_language";
	    
	    String summary;
	    String defaultValue = Languages.ENGLISH.toString();

	    Languages preferLang;
	    // With no stored choice the summary follows the system locale via Languages.getLanguage;
	    // otherwise the stored enum name is parsed back with valueOf.
	    if (!preferences.contains(tfKey + "_pref_key_" + key)) {
	        preferLang = Languages.getLanguage(TFLocale.getSystemLocaleString());
	    } else {
            preferLang = Languages.valueOf(preferences.getString(tfKey + "_pref_key_" + key, Languages.ENGLISH.toString()));
        }
	    // Either source ends as the localized language name shown under the entry.
	    summary = res.getString(convertLangEnumToStringId(preferLang));

	    PreferenceCategory category = new PreferenceCategory(this);
        category.setTitle(res.getString(R.string.dictionary));
        screen.addPreference(category);

        // Uses the custom preference whose click opens the language list built in
        // DictionaryPreference.onClick.
        DictionaryPreference preference = new DictionaryPreference(this);
	    String title = res.getString(R.string.write_dictionary_select_language);

        preference.setKey(tfKey + "_pref_key_" + key);
        preference.setTitle(title);
        preference.setSummary(summary);
        preference.setEnabled(true);
        if (defaultValue != null) {
            preference.setDefaultValue(defaultValue);
        }

	    category.addPreference(preference);
	}
	
	/**
	 * Every preference made here is a TFCheckBoxPreference enabled from the start; the default
	 * value is applied only when non-null.
	 */
	protected final void addPreference(PreferenceGroup parent, String key, String title, String summary, boolean checked,
            boolean isCheckBox, Object defaultValue) {

        Context context = this;

        Preference preference = new TFCheckBoxPreference(context);

        preference.setKey(key);
        preference.setTitle(title);
        preference.setSummary(summary);
        preference.setEnabled(true);

        if (defaultValue != null) {
            preference.setDefaultValue(defaultValue);
        }
        parent.addPreference(preference);
    }
	    protected void initialize() {
        // A new screen replaces any previous one through setPreferenceScreen, so calling
        // initialize again rebuilds all three categories from scratch.
        PreferenceScreen root = this.getPreferenceManager().createPreferenceScreen(this);
        Resources res = this.getResources();
        
        PreferenceCategory category = new PreferenceCategory(this);
		category.setTitle(this.getString(R.string.view));
		root.addPreference(category);
		
		// The default value is false, so with nothing stored the checkbox starts unchecked.
		addPreference(category, "write_pref_key_show_picture_placeholders", 
		            getString(R.string.write_show_picture_placeholders), 
		              getString(R.string.write_msg_show_picture_placeholders)
		              , true, true, false);
		
		addDictionaryPreference(root, res);
		
		category = new PreferenceCategory(this);
		category.setTitle(R.string.others);
		root.addPreference(category);
		addPreference(category, "write_pref_key_show_scrolling_tools", 
	            getString(R.string.write_show_scrolling_icons), 
	              getString(R.string.write_msg_show_scrolling_icons)
	              , true, true, false);
		setPreferenceScreen(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        
        // Shows the Up affordance only on newer platforms where an action bar is present; the
        // matching home item is handled in onOptionsItemSelected.
        if (Build.VERSION.SDK_INT > 11 && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
    }
     
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The action bar home item closes this screen; other items go to the default handling.
        if(item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }

    private final class DictionaryPreference extends TFPreference {
        public DictionaryPreference(Context context) {
            super(context);
        }

        /**
         * Choices are built from Languages.values() in enum order, and a new dialog is created on
         * each click.
         */
        protected final void onClick() {
            final Resources res = getResources();

            AlertDialog.Builder builder = new AlertDialog.Builder(WriteViewerPreferences.this);
            builder.setTitle(R.string.write_dictionary_select_language);
            Languages[] langs = Languages.values();

            String[] choices = new String[langs.length];
            for (int i = 0; i < langs.length; ++i) {
                choices[i] = res.getString((convertLangEnumToStringId(langs[i])));
            }
            builder.setItems(choices, new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialog, int which) {
                    // The chosen row's text is matched back to a language by comparing it with
                    // each localized name in turn; the first equal string wins, and a text
                    // matching none leaves lang null so nothing is saved.
                    String str = ((AlertDialog)dialog).getListView().getItemAtPosition(which).toString();
                    Languages lang = null;
                    if (str.equals(res.getString(R.string.write_dictionary_english))) {
                        lang = Languages.ENGLISH;
                    } else if (str.equals(res.getString(R.string.write_dictionary_korean))) {
                        lang = Languages.KOREAN;
                    } else if (str.equals(res.getString(R.string.write_dictionary_japanese))) {
                        lang = Languages.JAPANESE;
                    } else if (str.equals(res.getString(R.string.write_dictionary_spanish))) {
                        lang = Languages.SPANISH;
                    } else if (str.equals(res.getString(R.string.write_dictionary_french))) {
                        lang = Languages.FRENCH;
                    } else if (str.equals(res.getString(R.string.write_dictionary_portuguese))) {
                        lang = Languages.PORTUGUESE;
                    } else if (str.equals(res.getString(R.string.write_dictionary_chinese))) {
                        lang = Languages.CHINESE;
                    }

                    if (lang != null) {
                        // After commit, initialize rebuilds the screen so the new language shows
                        // as the summary.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putString("write_pref_key_dictionary_language", lang.toString());
                        editor.commit();
                        initialize();
                    }
                    // Dismisses whether or not a language was saved.
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

}
