// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (not served): nothing is
// transferred through it on this host, so it measures nothing; AdaptiveTrackSelection.Factory keeps it.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
