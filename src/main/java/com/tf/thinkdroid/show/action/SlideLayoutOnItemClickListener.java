package com.tf.thinkdroid.show.action;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the layout picked in the slide layout dialog: the item's id is the layout id; the
 * dialog closes, its cached layout images are dropped and the layout is applied as the dialog's
 * decision.
 */
final class SlideLayoutOnItemClickListener implements AdapterView.OnItemClickListener {

    private final FormatSlideLayoutAction fsa;

    SlideLayoutOnItemClickListener(FormatSlideLayoutAction fsa) {
        this.fsa = fsa;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The long item id is narrowed to int. The layout id is set before onDecision, so the
        // action already holds it when deciding.
        int layoutId = (int) id;
        fsa.selectedLayout = layoutId;
        // The dialog may be absent, in which case only the cache is cleared and the layout
        // applied.
        if (fsa.dialog != null) {
            fsa.dialog.dismiss();
        }
        fsa.clearCache();
        fsa.onDecision(Integer.valueOf(layoutId));
    }
}
