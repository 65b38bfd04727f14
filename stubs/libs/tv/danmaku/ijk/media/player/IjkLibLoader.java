// Stand-in for ijkplayer-java's tv.danmaku.ijk.media.player.IjkLibLoader (not served): the native-library loader hook.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
