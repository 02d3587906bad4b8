/*
 * Checked exception for an option value that can't be found; its toString puts "Not defined Value
 * " in front of the stored message.
 */
package billing.exception;

public class OptionValueNotFoundException extends Exception {

    String message;

    public OptionValueNotFoundException() {
        // The message field stays null on this path, so toString gives "Not defined Value null"
        // rather than this default text.
        super("The option is not found in database");
    }

    public OptionValueNotFoundException(String m) {
        super(m);
        message = m;
    }

    public String toString() {

        StringBuffer buf = new StringBuffer();
        buf.append("Not defined Value ").append(message);

        return (buf.toString());
    }
}
