package eleclipse.util;

public class OperationException extends Exception {

	public OperationException(String message) {
		super(message);
	}
}
