/*
 * Keeps two position-sorted lists of tab stops: regular tabs, and clear tabs, which are tabs with
 * alignment 6. addTab routes each tab to its list and finds its place by binary search, so each
 * list stays sorted. A tab at a position already present replaces the existing one. clone rebuilds
 * both lists through addTab, and equals walks them index by index.
 */
package com.tf.write.model.struct;

import java.io.Serializable;
import java.util.Vector;

public class Tabs implements Serializable {
	private Vector<Tab> _tabs;

	private Vector<Tab> _clearTabs;

	public Tabs() {
		_tabs = new Vector<Tab>();
		_clearTabs = new Vector<Tab>();
	}
	
	public final void addTab(Tab tab) {
		if (tab == null)
			return;

		float tabPos = tab.getPosition();
		boolean isClearTab = tab.getAlignment() == 6;
        Vector<Tab> libTabs = isClearTab ? _clearTabs : _tabs;

		// binary search for the insertion index; -1 means append
		int lower = 0;
		int higher = libTabs.size();
		int betweenIdx = -1;
		
		// Finds the first index whose position is at least tabPos and whose predecessor (if any)
		// is smaller. If tabPos is past the last tab, the loop ends with lower == higher and
		// betweenIdx stays -1, meaning append. Example: for positions 100, 300 and tabPos 200,
		// guess 1 is chosen.
		for (int guess; lower != higher;) {
            guess = (lower + ((higher - lower) / 2));

            if (tabPos > getTabPosition(guess, libTabs)) {
                // When lower equals guess, only one element is left. Jumping lower to higher ends
                // the loop instead of repeating the same guess.
                if (lower == guess) {
                    lower = higher;
                } else {
                    lower = guess;
                }
            } else if (guess != 0
                    && tabPos <= getTabPosition(guess - 1, libTabs)) {
                
                higher = guess;
            } else {
                betweenIdx = guess;
                break;
            }
		}     
		
		libTabs = (tab.getAlignment() == 6) ?
            _clearTabs : _tabs;
		
        if (betweenIdx == -1) {
			libTabs.add(tab);
		} else {
			Tab libTab = libTabs.get(betweenIdx);
			
			// Adding 300 to 100, 200, 300 replaces the stored tab, leaving three tabs; otherwise
			// the new tab is inserted before the larger one.
			if (libTab != null && libTab.getPosition() == tab.getPosition()){
				libTabs.set(betweenIdx, tab);
			} else {
				libTabs.add(betweenIdx, tab);
			}			
		}
	}

	public final int getTabCount() {
		return _tabs.size();
	}

	public final int getClearTabCount() {
		return _clearTabs.size();
	}

	public final Tab getTab(int idx) {
		return idx < 0 || idx >= _tabs.size() ? null : _tabs.get(idx);
	}

	public final Tab getClearTab(int idx) {
		return idx < 0 || idx >= _clearTabs.size() ? null : _clearTabs
				.get(idx);
	}

	/**
	 * Clear tabs are compared by count, and a null pair stops the loop early; two Tabs of
	 * different runtime classes compare equal.
	 */
	public boolean equals(Object i) {
		if ((i instanceof Tabs) == false)
			return false;

		Tabs tabs = (Tabs) i;

		if (tabs == null)
			return false;

		if (tabs == this)
			return true;

		if (getClass() != tabs.getClass())
			return true;

		boolean thisTabsEmpty = tabs == null ? false
				: (tabs._tabs.size() == _tabs.size() ? true : false);
		if (thisTabsEmpty == false) {
			return false;
		}

		// addTab never stores null, so getTab(k) is non-null for each k below the size already
		// matched.
		for (int k = 0; k < _tabs.size(); k++) {
            if (!getTab(k).equals(tabs.getTab(k)))
                return false;
		}

		if (tabs._clearTabs.size() != _clearTabs.size())
			return false;

		for (int j = 0; j < _clearTabs.size(); j++) {
            Tab thisTab = getClearTab(j);
            Tab thatTab = tabs.getClearTab(j);
            if (thisTab == thatTab)
                break;
            boolean thisTabIsNull = thisTab == null;
            boolean thatTabIsNull = thatTab == null;

            if (thisTabIsNull != thatTabIsNull)
                return false;
            if (!thisTab.equals(thatTab))
                return false;
		}

		return true;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("WTab:tab=");
		if (_tabs.size() != 0) {			
			for (int i = 0; i < _tabs.size(); i++) {
				sb.append(getTab(i) + ",");	
			}
		} else {
			sb.append("null");
		}
		
		sb.append("\nclearTab=");
		if (_clearTabs.size() != 0) {
			for (int i = 0; i < _clearTabs.size(); i++) {
				sb.append(getClearTab(i) + ",");	
			}
		} else {
			sb.append("null");			
		}
		return sb.toString();
	}

	/**
	 * Each copied tab is a Tab.clone result passed back through addTab, so it is routed again by
	 * its alignment, and changes to the copies don't reach this Tabs.
	 */
	public final Tabs clone() {
		Tabs tabs = new Tabs();

		for (int i = 0; i < _tabs.size(); i++)
			tabs.addTab(getTab(i).clone());

		for (int i = 0; i < _clearTabs.size(); i++)
			tabs.addTab(getClearTab(i).clone());

		return tabs;
	}
	
	/**
	 * Returns -1 for an index out of range; addTab only asks for indices inside the list.
	 */
	private static int getTabPosition(int idx, Vector<Tab> tabs) {
		return idx < 0 || idx >= tabs.size() ? -1 : tabs.get(idx)
				.getPosition();
	}	
}
