// Stand-in for the platform's DateUtil: date-time text to Date and back.
package com.fenvoza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {
	private static final Pattern P = Pattern.compile("(\\d{4}-\\d{1,2}-\\d{1,2})(?: (\\d{1,2}:\\d{1,2}:\\d{1,2})(?:\\.(\\d{1,9}))?)?");

	public static Date parseDateTime(String s) {
		Matcher m = s == null ? null : P.matcher(s.trim());
		if (m == null || !m.matches()) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat(m.group(2) == null ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
		f.setLenient(false);
		try {
			Date d = f.parse(m.group(2) == null ? m.group(1) : m.group(1) + " " + m.group(2));
			if (m.group(3) != null) {
				d.setTime(d.getTime() + Long.parseLong((m.group(3) + "00").substring(0, 3)));
			}
			return d;
		} catch (ParseException e) {
			return null;
		}
	}

	public static String toDateTimeString(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
