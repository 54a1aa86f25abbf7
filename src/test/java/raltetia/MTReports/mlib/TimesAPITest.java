/*
 * Checks three parts of TimesAPI: turning a count of seconds into words, adding up a compact unit
 * string such as "1h5m" into seconds, and turning a date string into a timestamp and back, with a
 * fallback for text that does not parse.
 */
package raltetia.MTReports.mlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;

import org.junit.jupiter.api.Test;

import raltetia.MTReports.mlib.apis.TimesAPI;

class TimesAPITest {

    private final TimesAPI times = new TimesAPI();

    @Test
    void generateTimeNamesEachUnit() {
        assertEquals("0 seconds", times.generateTime(0));
        assertEquals("1 second", times.generateTime(1));
        // 3900 is 3600 + 5 × 60, so the zero seconds are left out of the text.
        assertEquals("1 hour and 5 minutes", times.generateTime(3900));
        // Each unit appears once here: a year counts as 31536000 seconds (365 days) and a month as
        // 2592000 (30 days), so the sum splits back into exactly these parts.
        assertEquals("2 years, 1 month, 1 day, 1 hour, 1 minute and 2 seconds",
                times.generateTime(2 * 31536000 + 2592000 + 86400 + 3600 + 60 + 2));
    }

    @Test
    void timeToSecondsAddsTheUnits() {
        assertEquals(3900, times.timeToSeconds("1h5m"));
        assertEquals(8 * 86400 + 30, times.timeToSeconds("1w1d30s"));
        assertEquals(-1, times.timeToSeconds("h"));
    }

    @Test
    void dateStringsRoundTrip() {
        long timestamp = times.generateUnixTimestampFromDateString("01-02-2024 10:30");
        assertEquals("01-02-2024 10:30", times.generateDateString(timestamp));

        // Epoch seconds times 1000 rounds down to the whole second, so a millisecond value taken
        // later in the same second still passes; text that does not parse is expected to give the
        // current time in milliseconds.
        long before = Instant.now().getEpochSecond() * 1000;
        long fallback = times.generateUnixTimestampFromDateString("not a date");
        assertTrue(fallback >= before && fallback <= Instant.now().toEpochMilli(), String.valueOf(fallback));
    }
}
