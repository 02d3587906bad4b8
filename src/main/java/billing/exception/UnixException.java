/*
 * Checked exception whose toString returns only the message passed to its constructor.
 */
package billing.exception;

public class UnixException extends Exception {
  String message;
	
  public UnixException(String message) {
	// Only the field is set, not the superclass message, so getMessage() returns null and only
	// toString shows the text.
	this.message = message;
  }
  public String toString() {
	return message;
  }
}
