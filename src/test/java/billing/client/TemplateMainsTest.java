/*
 * Runs the main methods of the two template demos and checks what they produce. TemplateReader
 * writes Welcome.txt, which is read back with the "Unicode" charset (UTF-16 that honours a
 * byte-order mark). Message prints to System.out, which is swapped for a buffer for the call and
 * restored in a finally block, so a failing main still leaves the console in place.
 */
package billing.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

public class TemplateMainsTest {

	@Test
	public void templateReaderWritesTheFilledWelcomeTemplate() throws Exception {
		// Deleting the file first stops a Welcome.txt left by an earlier run from passing the
		// assertions.
		Files.deleteIfExists(Paths.get("Welcome.txt"));
		TemplateReader.main(new String[0]);
		String welcome = new String(Files.readAllBytes(Paths.get("Welcome.txt")), "Unicode");
		assertTrue(welcome.contains("Dear Sam Rivera,"), welcome);
		assertTrue(welcome.contains("with 12.3 hours"), welcome);
		assertTrue(!welcome.contains("#date#"), welcome);
	}

	@Test
	public void messagePrintsTheDemoMessages() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Message.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("Dear demo_subscriber,\n\nWelcome"), out.toString());
		assertTrue(out.toString().contains("Dear demo_subscriber,\n\nYour account has been deactivated"), out.toString());
	}
}
