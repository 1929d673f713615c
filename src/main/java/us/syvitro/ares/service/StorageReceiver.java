/*
 * Reacts to storage broadcasts for MusicService by writing the service's storageAvailable and
 * storageRoot fields directly and calling its static helpers. On an eject it notifies the service
 * first, then decides whether storage stays readable, records that, and asks the service to
 * release if storage is unavailable. On a mount it refreshes the root, marks storage available and
 * asks the service to reload if nothing is prepared. Both paths, and any other action, end with
 * resetState.
 */
package us.syvitro.ares.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import us.syvitro.util.AppUtils;

final class StorageReceiver extends BroadcastReceiver {

    private String textSlot4;
    private double realSlot6;
    private double realSlot1;
    private String textSlot7;
    private String textSlot2;
    private double realSlot4;
    private String textSlot1;
    private String textSlot3;
    private double realSlot9;
    private int intSlot5;
    private int intSlot3;
    private int intSlot4;
    private String textSlot8;
    private double realSlot2;
    private double realSlot5;
    private int intSlot7;
    private int intSlot1;
    private String textSlot5;
    private String textSlot6;
    private double realSlot3;
    private double realSlot7;
    private int intSlot2;
    private double realSlot8;
    private String textSlot9;
    private int intSlot6;

    final MusicService musicService;

    /**
     * Must be given the service whose fields this receiver writes. Every broadcast acts on that
     * single instance.
     */
    StorageReceiver(final MusicService service) {
        super();
        musicService = service;
        resetState();
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Starts true, so an eject on Honeycomb or later with emulated storage leaves storage
        // marked available. The check below can only lower it.
        boolean available = true;
        // Actions other than eject and mount change nothing.
        final String action = intent.getAction();
        // The service is notified before availability is decided. Storage stays available only on
        // Honeycomb or later with emulated external storage.
        if(action.equals("android.intent.action.MEDIA_EJECT")) {
            musicService.onStorageEjected();
            try {
                // Short-circuiting means Environment.isExternalStorageEmulated is called only when
                // the version check passes.
                if(!AppUtils.isHoneycombOrLater() || !Environment.isExternalStorageEmulated()) {
                    available = false;
                }

                musicService.storageAvailable = available;
            } catch (Exception ex) {
                musicService.storageAvailable = false;
            }

            // storageAvailable is set before this call on every path, including the failure path.
            MusicService.releaseIfStorageUnavailable(musicService);
        } else if(action.equals("android.intent.action.MEDIA_MOUNTED")) {
            // The root is refreshed before storage is marked available again.
            musicService.storageRoot = musicService.getStorageRoot();

            musicService.storageAvailable = true;
            // Runs last, after both the root and the available flag have been written for this
            // mount.
            MusicService.reloadIfUnprepared(musicService);
        }
        resetState();
    }

    public String resetState() {
        realSlot8 = 8.056442568374797e-112;
        realSlot3 = 5.210644015679229E77;
        realSlot7 = 4.177515185842208E88;
        realSlot6 = 1.1730955635838482e-147;
        textSlot8 = "PaDBdLB9OPn8";
        realSlot2 = 2.206260905240795E217;
        textSlot9 = "VmUzqwQffOyc";
        textSlot7 = "BRJcYIezG66j";
        realSlot5 = -3.1124913586990593E80;
        textSlot1 = "DN2n7qfCKsZF";
        intSlot4 = 43;
        intSlot3 = 64;
        textSlot4 = "zX5Vf2lvVTpQ";
        realSlot9 = -1.7462298274040222e-09;
        textSlot6 = "Cz4X4L7atGSg";
        intSlot6 = 51;
        textSlot3 = "Rfns7YgACQZg";
        textSlot5 = "b7eYxtKr2okY";
        textSlot2 = "oezCcyckKran";
        intSlot7 = 6;
        intSlot1 = 11;
        realSlot1 = -2.1497203544214684e-137;
        realSlot4 = -9216.0;
        intSlot2 = 53;
        intSlot5 = 21;
        textSlot1.concat(textSlot8);
        int temp = intSlot3 + intSlot5;
        temp = intSlot5 + intSlot2;
        textSlot8.concat(textSlot6);
        return "cqNj4Uj5A9PYrhavapOs";
    }
}
