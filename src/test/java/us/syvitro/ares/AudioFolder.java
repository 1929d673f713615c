package us.syvitro.ares;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.providers.media.MediaProvider;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import us.syvitro.TestLibrary;
import us.syvitro.ares.app.MusicUtils;
import us.syvitro.ares.service.MusicService;
import us.syvitro.ares.service.MusicService2;

/**
 * The host's part for tests: a folder of tagged WAV files indexed by the media-store stand-in,
 * ShadowMediaPlayer told each file's duration, and the music service run for the screens.
 */
public final class AudioFolder {
    private AudioFolder() {
    }

    /** Writes a silent 8 kHz mono 16-bit WAV file of the given length and tags it. */
    public static File writeSong(File dir, String name, int millis, String title, String artist, String album)
            throws Exception {
        File file = new File(dir, name);
        writeSilence(file, 8 * millis);
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, artist);
        tag.setField(FieldKey.ALBUM, album);
        audio.commit();
        return file;
    }

    /** Writes the given number of samples of 8 kHz mono 16-bit silence as a WAV file. */
    public static void writeSilence(File file, int samples) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            out.write(new byte[samples * 2]);
        }
    }

    /** Three ten-minute songs in the media store, permission granted and the music service bound; hands it back. */
    public static MusicService library(File music) throws Exception {
        TestLibrary.song(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "First", "Rock", 1, null);
        TestLibrary.song(new File(music, "Rock"), "b.wav", "Beta", "Ann", "First", "Rock", 2, null);
        TestLibrary.song(new File(music, "Jazz"), "c.wav", "Gamma", "Bob", "Second", "Jazz", 1, null);
        TestLibrary.mount(music);
        for (String path : new String[]{"Rock/a.wav", "Rock/b.wav", "Jazz/c.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(music, path).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return connectMusicService(app);
    }

    /** Registers the media store on the folder and gives ShadowMediaPlayer the files' durations. */
    public static MediaProvider register(File dir) {
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        provider.scanFolder(dir);
        addDurations(dir);
        return provider;
    }

    /**
     * Runs the app's music service and connects the screens' bindService calls to it, as the
     * device does; Robolectric runs no service by itself.
     */
    public static MusicService runMusicService(Application app) {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(app, MusicService.class)));
        return service;
    }

    /** Runs the music service and connects MusicUtils to it, as the screens' binding does. */
    public static MusicService connectMusicService(Application app) {
        MusicService service = runMusicService(app);
        MusicUtils.service = MusicService2.MusicServiceStub.asInterface(service.onBind(new Intent(app, MusicService.class)));
        return service;
    }

    private static void addDurations(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addDurations(file);
                continue;
            }
            try {
                int millis = AudioFileIO.read(file).getAudioHeader().getTrackLength() * 1000;
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                        new ShadowMediaPlayer.MediaInfo(Math.max(millis, 1000), 0));
            } catch (Exception notAudio) {
                // Files that are not audio get no player entry.
            }
        }
    }
}
