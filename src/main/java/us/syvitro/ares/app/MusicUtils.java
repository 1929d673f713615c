/*
 * Gives screens static access to the playback service. bindPlayer starts the music service and
 * binds to it through an AudioPlayerConnection, which stores the received binder interface in the
 * shared static service field; unbindPlayer releases a binding and clears that field once no
 * bindings remain. Nearly every other method forwards one call to that field: it does nothing when
 * the field is null and swallows the remote exception, returning a fixed fallback value instead.
 * deleteSongs combines a media store query, the service queue and two local databases to remove
 * tracks everywhere at once. Callers must bind before the forwarding calls have any effect.
 */
package us.syvitro.ares.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kopet.aresmp3.R;

import java.io.File;
import java.util.WeakHashMap;

import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.service.MusicService2;
import us.syvitro.data.AlbumHistoryDatabase;
import us.syvitro.data.FavoritesDatabase;
import us.syvitro.util.MediaQueries;
import us.syvitro.util.StoragePermissionHelper;
import us.syvitro.util.ToastHelper;
import us.syvitro.activity.Permission;

public final class MusicUtils {
    /**
     * Maps each bound ContextWrapper to its connection so unbindPlayer can find it again. Weak
     * keys let an entry drop once its wrapper is unreachable, but a live ServiceBinding holds its
     * wrapper strongly, which keeps that entry alive.
     */
    private static final WeakHashMap<Context, AudioPlayerConnection> connections = new WeakHashMap<>();
    /**
     * Shared by all callers. It is set by whichever connection connected most recently and nulled
     * on disconnect or when the last binding is released. Every forwarding method tests it for
     * null before use, because it can change between calls.
     */
    public static MusicService2 service;

    /**
     * Wraps a caller's optional ServiceConnection so that the static service field is updated
     * before the caller is notified.
     */
    public static final class AudioPlayerConnection implements ServiceConnection {

        private final ServiceConnection delegate;

        public AudioPlayerConnection(ServiceConnection delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onServiceConnected(ComponentName className,
                                             IBinder obj) {
            Log.d("Utils", "AudioPlayerServiceConnection: Service connected");
            // Set before the delegate runs, so the delegate's own callback can already use the
            // forwarding methods.
            service = MusicService2.MusicServiceStub.asInterface(obj);
            if (delegate != null) {
                delegate.onServiceConnected(className, obj);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            Log.d("Utils", "AudioPlayerServiceConnection: Service disconnected");
            // Cleared before notifying the delegate, so forwarding calls made from the delegate
            // return their fallbacks instead of reaching a dead binder.
            service = null;
            if (delegate != null) {
                delegate.onServiceDisconnected(className);
            }
        }
    }

    /**
     * Token handed back to callers. Its context is the exact key unbindPlayer looks up, so the
     * same object must be passed back to unbind.
     */
    public static final class ServiceBinding {
        public ContextWrapper context;

        public ServiceBinding(ContextWrapper context) {
            this.context = context;
        }
    }

    /**
     * Returns null without starting anything when storage permission is missing, and also returns
     * null when the bind fails; callers must treat null as not bound. The context must be an
     * Activity, or the cast below throws ClassCastException.
     */
    public static final ServiceBinding bindPlayer(Context context,
            ServiceConnection callback, Intent intent) {
        if (!StoragePermissionHelper.hasStoragePermission(context, Permission.WRITE_EXTERNAL_STORAGE))
            return null;

        // An activity embedded inside a parent activity uses the parent, so the binding is made on
        // the outer activity's context.
        Activity realActivity = ((Activity) context).getParent();
        if (realActivity == null) realActivity = (Activity) context;
        ContextWrapper contextWrapper = new ContextWrapper(realActivity);
        // The service is started before binding because bindService below passes flags 0, without
        // BIND_AUTO_CREATE, which does not create the service on its own; a started service also
        // keeps running after unbind.
        if (intent != null) {
            // Copies the launch intent's extras, data and type onto the service intent. If
            // building or starting it throws, the service is started again with no payload so that
            // binding can still go ahead.
            try {
                contextWrapper.startService(new Intent(contextWrapper,
                        MusicService.class)
                        .putExtras(intent)
                        .setDataAndType(intent.getData(), intent.getType()));
            }
            catch (Exception e) {
                e.printStackTrace();
                contextWrapper.startService(new Intent(contextWrapper,
                        MusicService.class));
            }
        } else
            contextWrapper.startService(new Intent(contextWrapper,
                    MusicService.class));
        // The connection is recorded only when bindService returns true, so a failed bind leaves
        // no map entry behind to unbind later.
        AudioPlayerConnection connection = new AudioPlayerConnection(callback);
        if (contextWrapper.bindService(
                new Intent().setClass(contextWrapper, MusicService.class),
                connection, 0)) {
            connections.put(contextWrapper, connection);
            return new ServiceBinding(contextWrapper);
        }
        return null;
    }

    /**
     * A null binding is ignored. Unbinding the same binding twice does nothing the second time,
     * because the first call already removed its map entry.
     */
    public static void unbindPlayer(ServiceBinding binding) {
        if (binding == null) {
            return;
        }

        ContextWrapper context = binding.context;
        AudioPlayerConnection connection = connections.remove(context);
        if (connection != null) {
            context.unbindService(connection);
            // The field is cleared only when no other screen still holds a binding, since all
            // bindings share this one field.
            if (connections.isEmpty()) {
                service = null;
            }
        }
    }

    /**
     * Sets the pattern for the forwarding methods below: with no service, or on a RemoteException,
     * they return a fixed fallback. Here that fallback is 0, so a caller cannot tell an unbound
     * service from a real volume of zero.
     */
    public static float getVolume() {
        try {
            if (service != null) {
                return service.getVolume();
            }
        } catch (final RemoteException ignored) {
        }
        return 0;
    }

    public static void setVolume(float volume) {
        try {
            if (service != null) {
                service.setVolume(volume);
            }
        } catch (final RemoteException ignored) {
        }
    }

    /**
     * Returns null when unbound or when the call fails, so callers must null-check the path.
     */
    public static final String getFilePath() {
        try {
            if (service != null) {
                return service.getFilePath();
            }
        } catch (final RemoteException ignored) {
        }
        return null;
    }

    /**
     * Returns the service's result, or -1 when unbound or when the call fails.
     */
    public static int moveQueueItem(int from, int to) {
        try {
            if (service != null) {
                return service.moveQueueItem(from, to);
            }
        } catch (final RemoteException ignored) {
        }
        return -1;
    }

    public static void pause() {
        try {
            if (service != null) {
                service.pause();
            }
        } catch (final RemoteException ignored) {
        }
    }

    /**
     * Reports the service's isPrepared state rather than isPlaying, so it can be true while
     * playback is paused.
     */
    public static final boolean isActive() {
        try {
            if (service != null) {
                return service.isPrepared();
            }
        } catch (final RemoteException ignored) {
        }
        return false;
    }

    public static void previous() {
        try {
            if (service != null) {
                service.prev();
            }
        } catch (final RemoteException ignored) {
        }
    }

    public static void next() {
        try {
            if (service != null) {
                // Catches every Exception here, not only RemoteException, so any runtime failure
                // raised through the service proxy is swallowed as well.
                service.next();
            }
        } catch (final Exception ignored) {
        }
    }

    /**
     * The array, action and position are passed through unchanged; the other enqueue and folder
     * methods all end up here.
     */
    public static void enqueueRangeAll(long[] ids, int action, int pos) {
        try {
            if (service != null)
                service.enqueueRange(ids, action, pos);
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Makes two remote calls: it reads isPlaying first, then calls pausePlayback when playing and
     * play(false) otherwise. Any exception from either call is swallowed.
     */
    public static void togglePlayback() {
        try {
            if (service != null) {
                if (service.isPlaying()) {
                    service.pausePlayback();
                } else {
                    service.play(false);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false both when unbound and when the remote call fails.
     */
    public static final boolean isPlaying() {
        if (service != null) {
            try {
                return service.isPlaying();
            } catch (final RemoteException ignored) {
            }
        }
        return false;
    }

    /**
     * Returns 0 when unbound, which is the same value as a real first queue position.
     */
    public static final int getQueuePosition() {
        if (service != null) {
            try {
                return service.getQueuePosition();
            } catch (final RemoteException ignored) {
            }
        }
        return 0;
    }

    public static final int getQueueSize() {
        if (service != null) {
            try {
                return service.getQueueLength();
            } catch (final RemoteException ignored) {
            }
        }
        return 0;
    }

    public static final String getAlbumName() {
        if (service != null) {
            try {
                return service.getAlbumName();
            } catch (final RemoteException ignored) {
            }
        }
        return null;
    }

    public static final String getArtistName() {
        if (service != null) {
            try {
                return service.getArtistName();
            } catch (final RemoteException ignored) {
            }
        }
        return null;
    }

    /**
     * Returns the service's track name, not a file name; null when unbound.
     */
    public static final String getFileName() {
        if (service != null) {
            try {
                return service.getTrackName();
            } catch (final RemoteException ignored) {
            }
        }
        return null;
    }

    public static final long getCurrentSongId() {
        // Starts at -1 and keeps that value when unbound or when the call fails.
        long id = -1;
        if (service != null) {
            try {
                id = service.getAudioId();
            } catch (final RemoteException ignored) {
            }
        }
        return id;
    }

    public static final long getDuration() {
        // Falls back to -1, whereas getDurationMs below falls back to 0.
        long id = -1;
        if (service != null) {
            try {
                id = service.getDuration();
            } catch (final RemoteException ignored) {
            }
        }
        return id;
    }

    public static final int getRepeatMode() {
        // Falls back to -1 rather than to any real mode value returned by the service.
        int status = -1;
        if (service != null) {
            try {
                status = service.getRepeatMode();
            } catch (final RemoteException ignored) {
            }
        }
        return status;
    }

    /**
     * Falls back to an empty array rather than null, so callers can iterate without a null check;
     * the service's own result is returned as it is.
     */
    public static final long[] getQueueIds() {
        try {
            if (service != null) {
                return service.getQueue();
            }
        } catch (final RemoteException ignored) {
        }
        return new long[0];
    }

    /**
     * Forwards to insertTrack with true as the third argument and returns its int result, or 0
     * when unbound.
     */
    public static int playAlbumAt(long albumId, int idx) {
        try {
            if (service != null) {
                return service.insertTrack(albumId, idx, true);
            }
        } catch (RemoteException ignored) {
        }
        return 0;
    }

    public static int getShuffleMode() {
        try {
            if (service != null) {
                return service.getShuffleMode();
            }
        } catch (RemoteException ignored) {
        }
        return 0;
    }

    /**
     * Returns the service's getQueueSize result, or 0 when unbound.
     */
    public static int getRepeatCount() {
        try {
            if (service != null) {
                return service.getQueueSize();
            }
        } catch (RemoteException e) {
        }
        return 0;
    }

    /**
     * Does nothing when unbound; a RemoteException is dropped without logging.
     */
    public static void setQueuePosition(int playpos) {
        if (service != null) {
            try {
                service.setQueuePosition(playpos);
            } catch (RemoteException e) {
            }
        }
    }

    public static final int getAudioSessionId() {
        if (service != null) {
            try {
                return service.getAudioSessionId();
            } catch (final RemoteException ignored) {
            }
        }
        return 0;
    }

    public static final int getDurationMs() {
        if (service != null) {
            try {
                return service.getDurationMs();
            } catch (final RemoteException ignored) {
            }
        }
        return 0;
    }

    public static void clearQueue() {
        try {
            if (service != null) {
                service.clearQueue();
            }
        } catch (final RemoteException ignored) {
        }
    }

    /**
     * Returns the playback position as reported by service.getPosition, or 0 when unbound.
     */
    public static long getPositionMs() {
        try {
            if (service != null) {
                return service.getPosition();
            }
        } catch (RemoteException ignored) {}
        return 0;
    }

    public static void setLoudnessGain(int gain) {
        try {
            if (service != null) {
                service.setLoudnessGain(gain);
            }
        } catch (RemoteException ignored) {}
    }

    public static void skipToNext() {
        try {
            if (service != null) {
                service.skipToNext();
            }
        } catch (RemoteException ignored) {}
    }

    public static void seekForward() {
        try {
            if (service != null) {
                service.seekForward();
            }
        } catch (RemoteException ignored) {}
    }

    public static void seekBackward() {
        try {
            if (service != null) {
                service.seekBackward();
            }
        } catch (RemoteException e) {
            // Unlike the neighbouring methods, a RemoteException here is printed rather than
            // silently dropped.
            e.printStackTrace();
        }
    }

    public static void play() {
        try {
            if (service != null) {
                service.play(false);
            }
        } catch (RemoteException ignored) {}
    }

    public static void cancelSleepTimer() {
        try {
            if (service != null) {
                service.cancelSleepTimer();
            }
        } catch (final RemoteException ignored) {
        }
    }

    public static boolean isSleepTimerPending() {
        try {
            if (service != null) {
                return service.isSleepTimerRunning();
            }
        } catch (final RemoteException ignored) {
        }
        return false;
    }

    /**
     * Falls back to an empty string rather than null.
     */
    public static String getAlbumArtUri() {
        try {
            if (service != null) {
                return service.getAlbumArtUri();
            }
        } catch (final RemoteException ignored) {
        }
        return "";
    }

    /**
     * Passes a count of seconds to startSleepTimerInSeconds, whereas startSleepTimer below takes
     * minutes plus an end-of-song flag.
     */
    public static void setSleepTimerAt(int seconds) {
        try {
            if (service != null) {
                service.startSleepTimerInSeconds(seconds);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setFadeSetting(int fadeSetting) {
        try {
            if (service != null) {
                service.setFadeDuration(fadeSetting);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setRating(float rating) {
        try {
            if (service != null) {
                service.setRating(rating);
            }
        } catch (RemoteException ignored) {}
    }

    /**
     * Falls back to 1 when unbound or when the call fails, not to 0.
     */
    public static float getRating() {
        try {
            if (service != null) {
                return service.getRating();
            }
        } catch (RemoteException ignored) {}
        return 1.f;
    }

    public static int getEqualizerBand(int frequency) {
        try {
            if (service != null) {
                return service.getEqualizerBand(frequency);
            }
        } catch (RemoteException ignored) {}
        return 0;
    }

    public static void setEqualizerEnabled(boolean enable) {
        try {
            if (service != null) {
                service.setEqualizerEnabled(enable);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setBassBoostEnabled(boolean enable) {
        try {
            if (service != null) {
                service.setBassBoostEnabled(enable);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setLoudnessEnabled(boolean enable) {
        try {
            if (service != null) {
                service.setLoudnessEnabled(enable);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setBufferSize(int bufferSize) {
        try {
            if (service != null) {
                service.setBufferSize(bufferSize);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setLimit(int enable) {
        try {
            if (service != null) {
                service.setLimit(enable);
            }
        } catch (RemoteException ignored) {}
    }

    public static void startSleepTimer(int minutes, boolean atSongEnd) {
        try {
            if (service != null) {
                service.startSleepTimer(minutes, atSongEnd);
            }
        } catch (RemoteException ignored) {}
    }

    public static void setEqualizerBandLevel(int band, int level) {
        try {
            if (service != null) {
                service.setEqualizerBandLevel(band, level);
            }
        } catch (RemoteException ignored) {}
    }

    public static boolean isEqualizerEnabled() {
        try {
            if (service != null) {
                return service.isEqualizerEnabled();
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean isBassBoostEnabled() {
        try {
            if (service != null) {
                return service.isBassBoostEnabled();
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean isLoudnessEnabled() {
        try {
            if (service != null) {
                return service.isLoudnessEnabled();
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    /**
     * The setSetting methods each forward a key and a typed value to the matching setParameter
     * call on the service, with nothing checked locally.
     */
    public static void setSettingFloat(String key, float value) {
        try {
            if (service != null) {
                service.setParameterFloat(key, value);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void setSettingBoolean(String key, boolean value) {
        try {
            if (service != null) {
                service.setParameterBoolean(key, value);
            }
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Returns the service's removeTrack result, or 0 when unbound.
     */
    public static int removeSong(long song, boolean flag) {
        try {
            if (service != null) {
                return service.removeTrack(song, flag);
            }
        } catch (RemoteException ignored) {}
        return 0;
    }

    /**
     * Queues the songs whose stored path starts with folderPath, passing shuffleMode as the
     * enqueue action and 0 as the position. A null or empty result shows a toast instead and
     * leaves the queue untouched.
     */
    public static void playFolder(Context activity, String folderPath, final int shuffleMode) {
        long[] list = MediaQueries.getSongIdsByPathPrefix(activity, folderPath);
        if (list != null && list.length != 0) {
            enqueueRangeAll(list, shuffleMode, 0);
        } else {
            ToastHelper.showToastResource(activity, R.string.no_audio_files_in_folder, Toast.LENGTH_LONG);
        }
    }

    /**
     * Passes item_id as the enqueue action and shuffleMode as the position. A null list is ignored
     * silently, while an empty list is still forwarded.
     */
    public static void enqueueFolder(Activity activity, String folderPath, int shuffleMode, int item_id) {
        long[] list = MediaQueries.getSongIdsByPathPrefix(activity, folderPath);
        if (list != null) {
            enqueueRangeAll(list, item_id, shuffleMode);
        }
    }

    /**
     * For each track found, this removes it from the service queue, deletes its favourites rows,
     * deletes the history rows for its album and deletes its file. After the loop it deletes the
     * media store rows using the same selection. A null list does nothing at all: no toast and no
     * broadcasts.
     */
    public static void deleteSongs(Activity activity, long[] list) {
        final String[] projection = new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID};
        if (list != null) {
            // Builds a selection such as "_id IN (4,7)" for the ids {4, 7}. The ids are longs, so
            // they are appended directly as digits.
            StringBuilder builder = new StringBuilder();
            builder.append(BaseColumns._ID).append(" IN (");
            for (int i = 0; i < list.length; ++i) {
                builder.append(list[i]);
                if (i < list.length - 1) {
                    builder.append(",");
                }
            }
            builder.append(")");

            Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    builder.toString(), null, null);
            if (c != null) {
                try {
                // The columns follow the projection order: 0 is the id, 1 the file path and 2 the
                // album id.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    long id = c.getLong(0);
                    removeSong(id, true);

                    FavoritesDatabase db = FavoritesDatabase.getInstance(activity);
                    SQLiteDatabase dbS = db.getReadableDatabase();
                    dbS.delete("favourites", "songid = ?", new String[]{String.valueOf(id)});

                    AlbumHistoryDatabase dbHistory = AlbumHistoryDatabase.getInstance(activity);
                    SQLiteDatabase dbHistoryS = dbHistory.getReadableDatabase();
                    // Deletes history by album id, so removing one song drops its whole album from
                    // history even if other songs of that album remain.
                    long albumid = c.getLong(2); // We need the AlbumID for this
                    dbHistoryS.delete("albumhistory",
                            "albumid = ?",
                            new String[]{String.valueOf(albumid)});

                    String file = c.getString(1);
                    if (!TextUtils.isEmpty(file)) {
                        try {
                            File f = new File(file);
                            // A failed delete is only logged; the media store row for that file is
                            // still deleted after the loop.
                            if (!f.delete())
                                Log.e("MusicUtils", "Failed to delete file " + file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    c.moveToNext();
                }
                // Runs after every row has been read but still inside try, so the cursor is closed
                // even if this delete throws.
                activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        builder.toString(), null);
                } finally {
                    c.close();
                }
            }
            // The count is the number of requested ids, not the number of rows the query found, so
            // ids with no media store row are still counted in the toast.
            int numtracks = list.length;
            String message = activity.getResources().getQuantityString(
                    R.plurals.NNNtracksdeleted, numtracks,
                    numtracks);
            ToastHelper.showToast(activity, message, Toast.LENGTH_LONG);
            // Notifies observers of the whole media provider, then broadcasts the refresh and
            // queue-changed actions so their receivers can reload.
            activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            activity.sendBroadcast(new Intent("MusicService.REFRESH"));
            activity.sendBroadcast(new Intent("MusicService.QUEUE_CHANGED"));
        }
    }

    public static void setSettingInt(String key, int value) {
        try {
            if (service != null) {
                service.setParameterInt(key, value);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void setSettingString(String key, String value) {
        try {
            if (service != null) {
                service.setParameterString(key, value);
            }
        } catch (RemoteException ignored) {
        }
    }
    // The members below are the names the screens call; most hand on to a wrapper above.

    /** action 0 play the list from pos, 1 play next, 2 add at the end, 3 play it shuffled. */
    public static void enqueue(long[] ids, int action, int pos) {
        // A plain pass-through, like the alias methods that follow it.
        enqueueRangeAll(ids, action, pos);
    }

    /** Title of the current song. */
    public static String getTrackName() {
        return getFileName();
    }

    public static long getPosition() {
        return getPositionMs();
    }

    public static void seek(long position) {
        try {
            if (service != null) {
                service.seek(position);
            }
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Falls back to -1 when unbound or when the call fails, as getArtistId does.
     */
    public static long getAlbumId() {
        try {
            if (service != null) {
                return service.getAlbumId();
            }
        } catch (RemoteException ignored) {
        }
        return -1;
    }

    public static long getArtistId() {
        try {
            if (service != null) {
                return service.getArtistId();
            }
        } catch (RemoteException ignored) {
        }
        return -1;
    }

    public static boolean isFavourite() {
        try {
            if (service != null) {
                return service.isFavourite();
            }
        } catch (RemoteException ignored) {
        }
        return false;
    }

    public static void toggleFavourite() {
        try {
            if (service != null) {
                service.toggleFavourite();
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void toggleShuffle() {
        try {
            if (service != null) {
                service.toggleShuffle();
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void toggleRepeat() {
        try {
            if (service != null) {
                service.toggleRepeat();
            }
        } catch (RemoteException ignored) {
        }
    }

    /** Stops playback and empties the queue. */
    public static void reset() {
        try {
            if (service != null) {
                service.reset();
            }
        } catch (RemoteException ignored) {
        }
    }

    /** Equalizer on? */
    public static boolean isRepeating() {
        // Delegates to isEqualizerEnabled, so it returns false when unbound.
        return isEqualizerEnabled();
    }

    /** Bass boost on? */
    public static boolean isPaused() {
        return isBassBoostEnabled();
    }

    /** Loudness enhancer on? */
    public static boolean isStreaming() {
        return isLoudnessEnabled();
    }

    /** Reverb preset (PresetReverb.PRESET_*). */
    public static void setReverbPreset(int preset) {
        try {
            if (service != null) {
                service.setReverbPreset(preset);
            }
        } catch (RemoteException ignored) {
        }
    }

    /** Bass boost strength 0..1000. */
    public static void setBassBoostStrength(int strength) {
        try {
            if (service != null) {
                service.setBassBoostStrength(strength);
            }
        } catch (RemoteException ignored) {
        }
    }

    /** Virtualizer strength 0..1000. */
    public static void setVirtualizerStrength(short strength) {
        try {
            if (service != null) {
                service.setVirtualizerStrength(strength);
            }
        } catch (RemoteException ignored) {
        }
    }
}
