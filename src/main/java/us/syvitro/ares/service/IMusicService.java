package us.syvitro.ares.service;

/**
 * Second name of the {@link MusicService2} binder interface (PlayQueueActivity binds through
 * {@code IMusicService.Stub.asInterface}); both names lead to the same local binder.
 */
public interface IMusicService extends MusicService2 {

    abstract class Stub extends MusicService2.MusicServiceStub {
    }
}
