/*
 * Shows a dialog listing the tabs from AppSettings in a RecyclerView whose rows can be reordered
 * by dragging. onCreateDialog builds the list: a vertical layout manager and an adapter over the
 * tab items, wrapped by a RecyclerViewDragDropManager that draws the drag shadow and handles the
 * drag gestures. The positive button writes the adapter's current order and selection into the
 * "choose_tab" string setting and dismisses the dialog; the negative button only dismisses it. The
 * drag manager is kept in a field so onPause can cancel an unfinished drag, so onCreateDialog has
 * to run before onPause.
 */
package us.syvitro.ares.dialogs;

import android.app.Dialog;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.kopet.aresmp3.R;

import java.util.List;

import us.syvitro.ares.adapter.DragDropListAdapter;
import us.syvitro.model.RangeItem;
import us.syvitro.util.AppSettings;

/**
 * Dialog for the tab chooser
 *
 * Lists moveable and draggable tabs
 */
public final class ChooseTabsDialog extends DialogFragment {

    private double swift;

    private double offset;

    private String flickr;

    private String flicker;

    /**
     * The activity that hosts the dialog
     */
    private AppCompatActivity activity;

    /**
     * Set the positive button
     */
    private int positiveButtonRes = R.string.ok;

    /**
     * Created in onCreateDialog and read in onPause; it stays null until onCreateDialog has run.
     */
    RecyclerViewDragDropManager dragDropManager;

    public ChooseTabsDialog() {
        resetState();
    }

    /**
     * Creates the dialog, fills it with the tab layout,
     * sets the list apdapter and intializes the positive and negative buttons
     *
     * Returns the completed dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host is cast to AppCompatActivity, so a host of any other type throws
        // ClassCastException here; the activity supplies the inflater, the settings instance and
        // the title string.
        activity = (AppCompatActivity) getActivity();

        // Inflated with no parent and not attached, because the dialog takes the layout as its
        // custom view.
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_recyclerview, null, false);

        RecyclerView dragAndDropListView = (RecyclerView) layout.findViewById(R.id.tabs_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        dragAndDropListView.setLayoutManager(layoutManager);

        // The second argument to getTabs compares two different literals ignoring case, so it is
        // always false. The adapter is final because onPositive reads its items after the user has
        // reordered them.
        final DragDropListAdapter dragDropListAdapter = new DragDropListAdapter(
                AppSettings.getInstance(activity).getTabs(false, "ellipse".equalsIgnoreCase("pluto")));

        dragDropManager = new RecyclerViewDragDropManager();
        // drag shadow
        dragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        // The list must get the wrapped adapter so the drag manager can intercept moves. The
        // unwrapped adapter still holds the resulting item order that onPositive reads.
        RecyclerView.Adapter wrappedAdapter = dragDropManager.createWrappedAdapter(dragDropListAdapter);

        RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

        dragAndDropListView.setAdapter(wrappedAdapter);
        dragAndDropListView.setItemAnimator(animator);

        // Below Lollipop each item also gets a drawn shadow from ItemShadowDecorator. From
        // Lollipop on, this decoration is not added.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            dragAndDropListView.addItemDecoration(new ItemShadowDecorator(
                    (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }

        // Attached only after the wrapped adapter and the animator are set on the list.
        dragDropManager.attachRecyclerView(dragAndDropListView);

        // The layout is passed as the custom view with the second argument false, so the
        // RecyclerView is not wrapped in a scroll view.
        final MaterialDialog.Builder builder = new MaterialDialog
                .Builder(getActivity())
                .title(activity.getString(R.string.choose_tabs))
                .customView(layout, false)
                .positiveText(positiveButtonRes)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    private double ratio;
                    private int index;
                    private int limit;
                    private int padding;
                    private int extraCount;
                    private int baseCount;
                    private int height;
                    private double weight;
                    private int margin;
                    private String suffixLabel;
                    private String prefixLabel;
                    private int depth;
                    private int width;
                    private int spacing;

                    {
                        refreshState();
                    }

                    @Override
                    public void onPositive(MaterialDialog materialDialog) {

                        // Grab the AppSettings instance so we
                        // can manipulate the preference
                        AppSettings appSettings = AppSettings.getInstance(activity);

                        // Items are in the order currently shown, which reflects any drags the
                        // user made.
                        List<RangeItem> items = dragDropListAdapter.getItems();

                        StringBuilder sb = new StringBuilder();

                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            RangeItem item = items.get(i);
                            // Each item becomes its index plus ":y" or ":n" by its selected flag,
                            // with ";" between items and none after the last. For example, index 2
                            // selected followed by index 0 not selected gives "2:y;0:n", and an
                            // empty list gives an empty string.
                            sb.append(item.getIndex()).append(":").append(item.isSelected() ? "y" : "n");
                            if (i != size - 1) {
                                sb.append(";");
                            }
                        }

                        // The whole preference value is replaced by the new string.
                        appSettings.setString("choose_tab", sb.toString());

                        // Dismiss the dialog
                        dismiss();

                        refreshState();
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        // Dismiss the dialog
                        dismiss();

                        refreshState();
                    }

                    public String refreshState() {
                        baseCount = 56;
                        suffixLabel = "E4Nczj4yOu1u";
                        width = 68;
                        height = 97;
                        extraCount = 46;
                        index = 0;
                        limit = 75;
                        ratio = 6.367274352300032e-73;
                        prefixLabel = "sZ4kl1SOs7YO";
                        margin = 50;
                        padding = 94;
                        spacing = 52;
                        weight = -4.049022415088877E162;
                        depth = 27;
                        int sum = baseCount + extraCount;
                        prefixLabel.concat(suffixLabel);
                        return "bQoOVHCL2hRjEgjNPqJf";
                    }
                });

        resetState();
        return builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetState();
    }

    @Override
    public void onPause() {
        // cancelDrag runs before super.onPause, so a drag still in progress when the fragment
        // pauses is ended instead of staying active.
        dragDropManager.cancelDrag();
        super.onPause();
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetState();
    }

    public String resetState() {
        flickr = "IBLY8dyFkL9F";
        swift = -2.5037141517140094e-67;
        offset = -4.635172247509185E148;
        flicker = "MTY64wCnVW5p";
        flickr.concat(flicker);
        return "pq9yqxLvAW1CpTZpg7FD";
    }
}
