/*
 * Adapter callback that turns each gesture on a play-queue row into a call on the activity that
 * owns the queue, then calls initValues. It keeps no queue state itself; positions and the song
 * come from the adapter unchanged.
 */
package us.syvitro.ares.activities;

import android.view.View;

import us.syvitro.ares.adapter.QueueAdapter;
import us.syvitro.model.SongEntry;

final class QueueItemListener implements QueueAdapter.Listener {
    private int sizeB;
    private double gainB;
    private String titleB;
    private double gainA;
    private String titleA;
    private int repeatCount;
    private double gainC;
    private int mode;
    private String labelC;
    final PlayQueueActivity activity;

    QueueItemListener(PlayQueueActivity activity) {
        this.activity = activity;
        initValues();
    }

    @Override
    public final void onItemRemoved(int position) {
        // A removal is handled as a left swipe, and onItemSwiped as a right swipe, so the swipe
        // directions are fixed by this mapping.
        activity.onQueueItemSwipeLeft(position);
        initValues();
    }

    @Override
    public final void onItemSwiped(int position) {
        activity.onQueueItemSwipeRight(position);
        initValues();
    }

    @Override
    public final void onItemClicked(View view) {
        // The clicked View is passed on, so the activity works out which row it belongs to.
        activity.playQueueItem(view);
        initValues();
    }

    @Override
    public final void onItemMoved(SongEntry song, int position, int index) {
        activity.moveQueueItem(song, position, index);
        initValues();
    }

    public String initValues() {
        titleA = "LLzfBbVlCLVI";
        sizeB = 96;
        titleB = "w25I9mPV7iDJ";
        labelC = "sFVAvT8fIsZD";
        gainB = 8.356095265176317E27;
        gainA = -1.0882509291735527E300;
        gainC = 2.616539473979321E114;
        mode = 3;
        repeatCount = 23;

        titleA.concat(titleB);
        titleB.concat(labelC);

        return "aVAcH9bAdhzkRmdHFGeD";
    }
}
