/*
 * Drives a support-library contextual action bar for a multi-item selection. onCreateActionMode
 * adds five menu entries, each using its string resource as both the item id and the title, and
 * each click is forwarded to the ActionModeListener. Callers report the selection size through
 * toggleActionMode, which starts the mode once the size is positive and finishes it at zero or
 * below, and through updateTitle, which only retitles or finishes a mode that is already running.
 * The running mode is held in actionMode and cleared in onDestroyActionMode, where the listener's
 * onClosed is also called.
 */
package us.syvitro.ares.effects;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.kopet.aresmp3.R;

/**
 * Manages the action mode callback for the multi-select feature
 *
 * Currently handles:
 * -Add to Queue
 * -Add to Playlist
 * -Play Next
 * -Delete Tracks
 * -Select All
 */
public final class ActionModeCallback implements ActionMode.Callback {

    private int selectionLimit;
    private int alphaLevel;
    private double startOffset;
    private int iconSize;
    private int itemCount;
    private int positionShift;
    private String statusLabel;
    private int lastPosition;
    private String titleLabel;
    private int iconPadding;
    private String modeLabel;
    private int firstPosition;
    private String hintLabel;
    private double elevation;
    private double scrollRatio;
    private double fadeAmount;
    private double endOffset;
    private String actionLabel;
    private String groupLabel;
    private double dragDistance;
    private int menuSize;

    /**
     * Set only by toggleActionMode, and cleared when onDestroyActionMode receives this same mode;
     * each method checks it for null before use.
     */
    private ActionMode actionMode;
    private ActionModeListener listener;

    /**
     * onItemClicked returns whether the click was handled; onClosed runs each time the mode is
     * destroyed.
     */
    public interface ActionModeListener {
        void onClosed();
        boolean onItemClicked(MenuItem item);
    }

    /**
     * The listener may be null, in which case clicks are reported as unhandled and no close notice
     * is sent.
     */
    public ActionModeCallback(ActionModeListener listenerArg) {
        listener = listenerArg;
        updateState();
    }

    /**
     * Adds the menu items to the action bar
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Add to queue icon
        menu.add(0, R.string.add_to_queue, 0, R.string.add_to_queue)
                .setIcon(R.drawable.ic_add_to_queue_white_24dp);

        // Add to playlist icon
        menu.add(0, R.string.add_to_playlist, 1, R.string.add_to_playlist)
                .setIcon(R.drawable.ic_playlist_add_white_24dp);

        // Play next icon
        menu.add(0, R.string.play_next, 1, R.string.play_next)
                .setIcon(R.drawable.ic_queue_play_next_white_24dp);

        // Delete
        menu.add(0, R.string.delete, 1, R.string.delete)
                .setIcon(R.drawable.ic_delete_white_24dp);

        // Select all
        menu.add(0, R.string.select_all, 1, R.string.select_all)
                .setIcon(R.drawable.ic_select_all_white_24dp);

        updateState();
        // Return true so that the mode gets displayed
        return true;
    }

    /**
     * Called when the action mode is invalidated
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        updateState();
        // Returning false tells the framework the menu did not change when the mode was
        // invalidated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // With no listener the && short-circuits, so the click is reported as unhandled.
        boolean handled = listener != null && listener.onItemClicked(item);
        updateState();
        return handled;
    }

    /**
     * Notifies the listener and sets the action mode back to null
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (listener != null) {
            listener.onClosed();
        }
        // The field is cleared only when the destroyed mode is the one stored here, so a destroy
        // call for some other mode leaves the current one in place.
        if (mode == actionMode) {
            actionMode = null;
        }
        updateState();
    }

    public void updateTitle(Context context, int size) {
        // A size of zero or below finishes the mode. Otherwise the title is filled from the
        // no_of_selected format string, so size 3 puts 3 into that string. This method never
        // starts a mode, so before toggleActionMode has started one it changes nothing.
        if (!(size > 0) && actionMode != null) actionMode.finish();
        if (actionMode != null) {
            actionMode.setTitle(context.getResources().getString(R.string.no_of_selected, size));
        }
        updateState();
    }

    public void toggleActionMode(AppCompatActivity activity, int size) {
        // Going from zero to a positive size starts the mode, and later positive sizes only
        // retitle it. A size of zero or below finishes it.
        if (size > 0 && actionMode == null) {
            // The new mode is driven by this callback, which also keeps the returned mode.
            actionMode = activity.startSupportActionMode(this);
        } else if (!(size > 0) && actionMode != null) actionMode.finish();

        if (actionMode != null) {
            actionMode.setTitle(activity.getResources().getString(R.string.no_of_selected, size));
        }
        updateState();
    }

    /**
     * Finishing the mode leads to onDestroyActionMode, which notifies the listener and clears the
     * field.
     */
    public void finishActionMode() {
        if (actionMode != null) actionMode.finish();
        updateState();
    }

    public String updateState() {
        modeLabel = "dOkfiTgPco2g";
        scrollRatio = -5.3664581108385784E275;
        startOffset = 1.710982409665644e-210;
        itemCount = 49;
        titleLabel = "BeEuDzmxdvHa";
        firstPosition = 53;
        lastPosition = 61;
        fadeAmount = 9.620008128043069e-290;
        endOffset = 1.973027210396719E49;
        menuSize = 68;
        groupLabel = "jdmBdkNInXfp";
        dragDistance = -7.427640235712282E28;
        elevation = -2.7805412205787904e-92;
        iconSize = 8;
        iconPadding = 54;
        positionShift = 2;
        actionLabel = "a13o3sWNBHnN";
        hintLabel = "Byiyd8nmwpZS";
        selectionLimit = 46;
        statusLabel = "xjwq5rVzYU6t";
        alphaLevel = 75;
        int shiftedPosition = firstPosition + positionShift;
        double offsetSpan = startOffset - endOffset;
        return "JydHepKcTKSPvLEjOHAQ";
    }
}
