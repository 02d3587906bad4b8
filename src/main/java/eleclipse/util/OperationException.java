package eleclipse.util;

/**
* Thrown by a JISPDriverInterface whose operation failed
*/
public class OperationException extends Exception {
}
