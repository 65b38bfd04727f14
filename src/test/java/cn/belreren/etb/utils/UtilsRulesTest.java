/*
 * Checks MD5 hex output, duration formatting per unit count, and cent rounding.
 */
package cn.belreren.etb.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The formatting and hashing rules that login, prices and countdowns rest on. */
public class UtilsRulesTest {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5("123456"));
        // Each byte becomes two lowercase hex digits, zero-padded: -1 gives "ff" and 10 gives
        // "0a".
        assertEquals("ff0a", Md5Utils.toHex(new byte[]{(byte) -1, 10}));
    }

    @Test
    public void durationUnitPicksTheFields() {
        assertEquals("01:02:05", DurationFormat.formatDuration(3725L));
        // Unit 1 gives minutes:seconds with minutes uncapped, so 3725 s gives 62:05.
        assertEquals("62:05", DurationFormat.formatDurationWithUnit(1, 3725L));
        // Unit 3 adds days: 90061 = 86400 + 3600 + 60 + 1.
        assertEquals("01:01:01:01", DurationFormat.formatDurationWithUnit(3, 90061L));
        assertEquals("3725", DurationFormat.formatDurationWithUnit(0, 3725L));
    }

    @Test
    public void priceMathRoundsToCents() {
        assertEquals(0.3, DoubleMath.add2(0.1, 0.2), 0);
        // The sum 0.125 is expected as 0.12.
        assertEquals(0.12, DoubleMath.add2(0.1, 0.025), 0);
        assertEquals(99.9, DoubleMath.subtract2(100.0, 0.1), 0);
    }
}
