// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.C (not served): the constants the stand-ins use.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {}
}
