/*
 * Prints a formatted message to standard output only when its level reaches the caller's
 * threshold; each public method fixes its own level and passes everything to one private check.
 */
package mods.awger;

import java.util.logging.Level;

public class logger {

	public static void finest(Level threshold, String format, Object... args) {
		log(Level.FINEST, threshold, format, args);
	}

	public static void fine(Level threshold, String format, Object... args) {
		log(Level.FINE, threshold, format, args);
	}

	public static void info(Level threshold, String format, Object... args) {
		log(Level.INFO, threshold, format, args);
	}

	public static void warning(Level threshold, String format, Object... args) {
		log(Level.WARNING, threshold, format, args);
	}

	private static void log(Level level, Level threshold, String format, Object... args) {
		// Levels compare by their numeric values, so with an INFO threshold a FINE or FINEST
		// message prints nothing, while INFO and WARNING print.
		if (level.intValue() >= threshold.intValue()) {
			System.out.println(String.format(format, args));
		}
	}
}
