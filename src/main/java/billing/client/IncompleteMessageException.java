/*
 * Checked exception raised when a message cannot be built from incomplete input, carrying either a
 * default or a caller-supplied text.
 */
package billing.client;

public class IncompleteMessageException extends Exception {

    public IncompleteMessageException() {
        super("The message cannot be created as the message was incomplete");
    }

    public IncompleteMessageException(String errormsg) {
        super(errormsg);
    }
}
