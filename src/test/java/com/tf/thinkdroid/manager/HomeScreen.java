package com.tf.thinkdroid.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/** The manager's home as a user meets it: its tabs and the options menus of the manager's screens. */
public final class HomeScreen {

    private HomeScreen() {
    }

    public static Manager open() {
        // setup() takes the home through its whole start, so its tabs and options menu exist
        // before they are used.
        return Robolectric.buildActivity(Manager.class).setup().get();
    }

    /** Taps the home's tab labelled {@code label}; returns the intent of the screen that it opens. */
    public static Intent tab(Manager home, int label) {
        // Each tab's indicator is taken to be a TextView; a tab built from any other view fails
        // the cast.
        ViewGroup tabs = (ViewGroup) home.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            if (home.getString(label).equals(tab.getText().toString())) {
                tab.performClick();
                // Robolectric hands back the oldest started intent not yet taken, so any start
                // left unread before the tap comes back first.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tab " + home.getString(label));
    }

    /** Picks the item {@code id} of the screen's options menu; returns the intent of the screen that it opens. */
    public static Intent menu(Activity screen, int id) {
        // RoboMenu stands in for the menu the system would build; the screen fills it itself.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        assertNotNull("no menu item " + screen.getResources().getResourceEntryName(id), item);
        // The screen must claim the item by returning true, or the test fails before any intent is
        // read.
        assertTrue(screen.onOptionsItemSelected(item));
        return shadowOf(screen).getNextStartedActivity();
    }
}
