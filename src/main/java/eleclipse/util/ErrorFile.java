/*
 * Appends a timestamped line to billing.log or to billingerror.log in the working directory.
 */
package eleclipse.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
* Appends the server's log and error lines to billing.log and billingerror.log
*/
public class ErrorFile {

	public static void writeLog(String message) {
		write("billing.log", message);
	}

	public static void writeError(String message) {
		write("billingerror.log", message);
	}

	/**
	 * Synchronized, so lines from different threads do not interleave; each call opens the file in
	 * append mode and closes it. If writing fails, the message goes to the console without its
	 * timestamp.
	 */
	private static synchronized void write(String file, String message) {
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(new Date() + " " + message + System.lineSeparator());
		} catch (IOException e) {
			System.out.println(message);
		}
	}
}
