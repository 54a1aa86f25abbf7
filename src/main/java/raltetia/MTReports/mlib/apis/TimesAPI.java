package raltetia.MTReports.mlib.apis;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TimesAPI {
	// We will define seconds in time for convenience
	private static final int SECONDS_YEAR = 31536000, SECONDS_MONTH = 2592000, SECONDS_DAY = 86400, SECONDS_HOUR = 3600,
			SECONDS_MINUTE = 60;

	// Generate a string from a time in seconds
	// For example 1234 seconds = 20 minutes and 34 seconds
	public String generateTime(long seconds) {
		// Negative input matches no unit and falls through to an empty string.
		if (seconds == 0)
			return "0 seconds";

		List<String> timeUnits = new ArrayList<String>();
		// Units are peeled off largest first, e.g. 90061 seconds = 1 day, 1 hour, 1 minute and 1
		// second.
		long years = seconds / SECONDS_YEAR;
		seconds %= SECONDS_YEAR;
		long months = seconds / SECONDS_MONTH;
		seconds %= SECONDS_MONTH;
		long days = seconds / SECONDS_DAY;
		seconds %= SECONDS_DAY;
		long hours = seconds / SECONDS_HOUR;
		seconds %= SECONDS_HOUR;
		long minutes = seconds / SECONDS_MINUTE;
		seconds %= SECONDS_MINUTE;

		// Zero units are skipped, so 3600 gives "1 hour", not "1 hour and 0 minutes".
		if (years > 0) timeUnits.add(years + " " + this.singularOrPlural(years, "year", "years"));
		if (months > 0) timeUnits.add(months + " " + this.singularOrPlural(months, "month", "months"));
		if (days > 0) timeUnits.add(days + " " + this.singularOrPlural(days, "day", "days"));
		if (hours > 0) timeUnits.add(hours + " " + this.singularOrPlural(hours, "hour", "hours"));
		if (minutes > 0) timeUnits.add(minutes + " " + this.singularOrPlural(minutes, "minute", "minutes"));
		if (seconds > 0) timeUnits.add(seconds + " " + this.singularOrPlural(seconds, "second", "seconds"));

		if (timeUnits.size() == 1) return timeUnits.get(0);

		if (timeUnits.size() == 2) { return timeUnits.get(0) + " and " + timeUnits.get(1); }

		String ret = "";
		for (int i = 0; i < timeUnits.size(); i++) {
			// Three or more units are comma-separated, with no comma before the final "and".
			if (i == timeUnits.size() - 1) ret += "and " + timeUnits.get(i);
			else if (i == timeUnits.size() - 2)
				ret += timeUnits.get(i) + " ";
			else
				ret += timeUnits.get(i) + ", ";
		}
		return ret;

	}

	// Return the corresponding mode depending on long value
	private String singularOrPlural(long qty, String singular, String plural) {
		return qty == 1 ? singular : plural;
	}

	// Convert a time string, 5s for 5 seconds, 1d for one day, etc... into
	// seconds
	public int timeToSeconds(String timeString) {
		// Digits build up until a unit letter, e.g. "1h30m" = 3600 + 1800 = 5400. Trailing digits
		// with no unit are dropped, and an unknown letter discards its number.
		int currentTime = 0;
		String curr = "";

		try {
			for (int i = 0; i < timeString.length(); i++) {
				char c = timeString.charAt(i);
				if (Character.isLetter(c)) {
					if (c == 's') currentTime += Integer.parseInt(curr);
					else if (c == 'm') currentTime += Integer.parseInt(curr) * SECONDS_MINUTE;
					else if (c == 'h') currentTime += Integer.parseInt(curr) * SECONDS_HOUR;
					else if (c == 'd') currentTime += Integer.parseInt(curr) * SECONDS_DAY;
					else if (c == 'w') currentTime += Integer.parseInt(curr) * 604800;

					curr = "";
				} else {
					curr += Character.toString(c);
				}
			}

			return currentTime;
		} catch (Exception e) {
			// A unit letter with no digits before it, or any other character among the digits,
			// makes the parse fail here.
			return -1;
		}
	}

	// This will just wrap generateDateString(long epoch) to use the current
	// datetime
	public String generateDateString() {
		return this.generateDateString(Instant.now().toEpochMilli());
	}

	// Generate date based on epoch
	public String generateDateString(long milliseconds) {
		Date dt = new Date(milliseconds);
		// Uses the JVM default time zone. A new formatter is built per call because
		// SimpleDateFormat is not thread-safe.
		DateFormat frm = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		return frm.format(dt);
	}

	// Used to generate a timestamp form a date string
	public long generateUnixTimestampFromDateString(String date) {
		try {
			// Same pattern as generateDateString, so its output parses back at minute precision.
			return new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(date).getTime();
		} catch (ParseException e) {
			// Unparseable input falls back to the current time, truncated to whole seconds.
			return Instant.now().getEpochSecond() * 1000;
		}
	}
}
