/*
 * Handles the buttons of the confirmation dialog that AlbumsFragment's popup shows before deleting
 * one album. Only the positive button acts: it looks up that album's song ids through the
 * fragment's activity, passes them to MusicUtils.deleteSongs and shows a short toast. Any other
 * button does nothing.
 */
package us.syvitro.ares.fragments;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;

import us.syvitro.model.Track;
import us.syvitro.util.DialogHelper;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.ToastHelper;
import us.syvitro.ares.app.MusicUtils;

final class DeleteAlbumCallback implements DialogHelper.ButtonCallback {
    private int callbackWidth;
    private double callbackRatio;
    private int callbackHeight;
    private int callbackMargin;
    private int callbackPadding;
    private String callbackTitle;
    private double callbackScale;
    private double callbackWeight;
    private String callbackLabel;
    private int callbackSpacing;
    private String callbackCaption;
    private int callbackIndex;
    private String callbackHint;
    private String callbackTag;
    private int callbackCount;
    private double callbackBias;
    private int callbackLimit;
    private double callbackFactor;
    private int callbackLevel;
    /**
     * Both references are set once in the constructor. The fragment is kept for its activity
     * field, which initScrollBar must already have set.
     */
    final Track album;
    final AlbumsFragment fragment;

    DeleteAlbumCallback(final AlbumsFragment fragment, final Track album) {
        this.fragment = fragment;
        this.album = album;
        resetCallbackState();
    }

    @Override
    public final void onButton(final DialogAction action) {
        switch (action) {
            case POSITIVE:
                // Song ids come from the album id alone, so every track of that album is affected.
                long[] list = MediaQueries.getSongIdsByAlbumId(fragment.activity, album.getId());
                MusicUtils.deleteSongs(fragment.activity, list);

                // The confirmation toast is built from the album's artist name and shown for
                // Toast.LENGTH_SHORT.
                ToastHelper.showToast(fragment.activity, "Deleted: " + album.getArtist() + " Successfully", Toast.LENGTH_SHORT);
                break;

            default:
                break;
        }
        resetCallbackState();
    }

    // Fills the filler fields with fixed values; nothing reads them.
    public String resetCallbackState() {
        callbackFactor = 1.6196691795533547e-205;
        callbackIndex = 97;
        callbackCaption = "iKNgiMdd3laj";
        callbackMargin = 92;
        callbackWeight = -1.3642420526593924e-11;
        callbackHint = "jWDNP7fvXJou";
        callbackCount = 77;
        callbackLabel = "pRBu7ofZRScj";
        callbackBias = -4.142143332359929e-105;
        callbackPadding = 87;
        callbackTag = "OYJ4ejGaI5Di";
        callbackLevel = 5;
        callbackWidth = 84;
        callbackScale = 0.006103515625;
        callbackTitle = "OhHNXoVY1uRn";
        callbackSpacing = 20;
        callbackRatio = -5.034028543302927E226;
        callbackLimit = 77;
        callbackHeight = 77;
        callbackLabel.concat(callbackTitle);
        int levelSum = callbackLevel + callbackCount;
        int countSum = callbackCount + callbackWidth;
        return "CyOV9aBI5eqzMttyJiJo";
    }
}
