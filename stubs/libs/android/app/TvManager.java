// Stand-in for the vendor TV framework service android.app.TvManager (getSystemService("tv_manager") on the maker's TV
// firmware). No such service exists on this host (getSystemService gives null), so this only lets the callers compile;
// a call reaches no vendor firmware and says so.
package android.app;

public class TvManager {
    public Object invoke(String method, Class<?> returnType) {
        throw new UnsupportedOperationException("no vendor TV service for " + method);
    }
}
