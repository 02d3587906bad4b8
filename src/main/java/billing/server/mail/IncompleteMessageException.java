package billing.server.mail;

/**
 * Thrown by PutMailInDb when from, to or subject is still null at insert time.
 */
public class IncompleteMessageException extends Exception {
	/**
	 * This exception is thrown when we try to insert the message into the
	 * database but we find the "From", "To" or "Subject" field is blank
	 */
	public IncompleteMessageException() {
		super("The message cannot be created as the message was incomplete");
	}

	public IncompleteMessageException(String s) {
		super(s);
	}

}
