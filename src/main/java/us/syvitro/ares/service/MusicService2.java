package us.syvitro.ares.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of {@link MusicService}, reached through MusicUtils. The service runs in
 * the app's process, so the binder is local.
 */
public interface MusicService2 extends IInterface {

    /** Player volume, 0..1. */
    float getVolume() throws RemoteException;
    void setVolume(float volume) throws RemoteException;
    /** Rating of the current song, 0..5. */
    float getRating() throws RemoteException;
    void setRating(float rating) throws RemoteException;
    String getFilePath() throws RemoteException;
    String getArtistName() throws RemoteException;
    String getTrackName() throws RemoteException;
    String getAlbumName() throws RemoteException;
    /** Album art URI of the current song (the artwork key of the player screen). */
    String getAlbumArtUri() throws RemoteException;
    /** Audio id of the current song, -1 without one. */
    long getAudioId() throws RemoteException;
    long getAlbumId() throws RemoteException;
    long getArtistId() throws RemoteException;
    /** Duration of the current song in ms. */
    long getDuration() throws RemoteException;
    /** Playback position in ms. */
    long getPosition() throws RemoteException;
    /** The same duration, as an int. */
    int getDurationMs() throws RemoteException;
    /** Repeat mode: 0 off, 1 all, 2 one. */
    int getRepeatMode() throws RemoteException;
    /** Shuffle mode: 0 off, 1 on. */
    int getShuffleMode() throws RemoteException;
    int getAudioSessionId() throws RemoteException;
    int getQueuePosition() throws RemoteException;
    /** Jumps to the song at this queue index and plays it. */
    void setQueuePosition(int index) throws RemoteException;
    int getQueueLength() throws RemoteException;
    /** The same as getQueueLength (MainActivity opens the player when it is above 0). */
    int getQueueSize() throws RemoteException;
    long[] getQueue() throws RemoteException;
    boolean isPlaying() throws RemoteException;
    /** True while a song is loaded. */
    boolean isPrepared() throws RemoteException;
    /** Both pause. */
    void pausePlayback() throws RemoteException;
    void pause() throws RemoteException;
    /** Resumes (starts the queue if nothing is loaded); the argument is not used. */
    void play(boolean unused) throws RemoteException;
    void prev() throws RemoteException;
    void next() throws RemoteException;
    /** The same as next. */
    void skipToNext() throws RemoteException;
    void seek(long position) throws RemoteException;
    /** Seeks 10 s forward / back. */
    void seekForward() throws RemoteException;
    void seekBackward() throws RemoteException;
    void toggleShuffle() throws RemoteException;
    void toggleRepeat() throws RemoteException;
    void toggleFavourite() throws RemoteException;
    boolean isFavourite() throws RemoteException;
    /** Stops playback, clears the queue and drops the notification. */
    void reset() throws RemoteException;
    /** action 0 play the list from pos, 1 play next, 2 add at the end, 3 play shuffled. */
    void enqueueRange(long[] ids, int action, int pos) throws RemoteException;
    /** Moves a queue item; returns the current song's new index. */
    int moveQueueItem(int from, int to) throws RemoteException;
    /** Removes every occurrence of a song from the queue; returns how many were removed. */
    int removeTrack(long id, boolean notify) throws RemoteException;
    /** Puts a song at a queue index, and plays it when asked; returns that index. */
    int insertTrack(long id, int index, boolean play) throws RemoteException;
    /** The same as reset. */
    void clearQueue() throws RemoteException;
    void cancelSleepTimer() throws RemoteException;
    boolean isSleepTimerRunning() throws RemoteException;
    void startSleepTimer(int minutes, boolean stopAtSongEnd) throws RemoteException;
    /** Equalizer band that holds this frequency (milliHertz) / set a band's level (millibel). */
    int getEqualizerBand(int frequency) throws RemoteException;
    void setEqualizerBandLevel(int band, int level) throws RemoteException;
    void setEqualizerEnabled(boolean on) throws RemoteException;
    void setBassBoostEnabled(boolean on) throws RemoteException;
    void setLoudnessEnabled(boolean on) throws RemoteException;
    boolean isEqualizerEnabled() throws RemoteException;
    boolean isBassBoostEnabled() throws RemoteException;
    boolean isLoudnessEnabled() throws RemoteException;
    /** Loudness gain in mB. */
    void setLoudnessGain(int gain) throws RemoteException;
    /** Reverb preset 0..6, bass boost strength 0..1000, virtualizer strength 0..1000. */
    void setReverbPreset(int preset) throws RemoteException;
    void setBassBoostStrength(int strength) throws RemoteException;
    void setVirtualizerStrength(int strength) throws RemoteException;
    /** Sleep timer in seconds from now. */
    void startSleepTimerInSeconds(int seconds) throws RemoteException;
    /** Crossfade duration in ms (0 turns crossfade off). */
    void setFadeDuration(int ms) throws RemoteException;
    void setBufferSize(int size) throws RemoteException;
    void setLimit(int limit) throws RemoteException;
    void setParameterInt(String key, int value) throws RemoteException;
    void setParameterFloat(String key, float value) throws RemoteException;
    void setParameterBoolean(String key, boolean value) throws RemoteException;
    void setParameterString(String key, String value) throws RemoteException;

    /** Local binder: the service's own implementation of this interface. */
    abstract class MusicServiceStub extends Binder implements MusicService2 {
        private static final String DESCRIPTOR = "us.syvitro.ares.service.MusicService2";

        public MusicServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MusicService2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof MusicService2 ? (MusicService2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
