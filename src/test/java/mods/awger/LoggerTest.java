/*
 * Checks the logger's threshold rule by capturing everything it prints to standard output.
 */
package mods.awger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;

import org.junit.jupiter.api.Test;

class LoggerTest {

	@Test
	void printsOnlyAtOrAboveTheThreshold() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Restored in the finally block, so a failing call cannot leave standard output captured.
		System.setOut(new PrintStream(printed, true));
		try {
			logger.finest(Level.INFO, "finest %d", 1);
			logger.fine(Level.INFO, "fine %d", 2);
			logger.info(Level.INFO, "info %d", 3);
			logger.warning(Level.INFO, "warning %s", "4");
			logger.fine(Level.FINE, "fine %d", 5);
		} finally {
			System.setOut(out);
		}
		// The FINEST and FINE calls under an INFO threshold drop out, while FINE under a FINE
		// threshold prints; %n matches println's line separator.
		assertEquals(String.format("info 3%nwarning 4%nfine 5%n"), printed.toString());
	}
}
