/*
 * Each operation reports its result as an int whose codes this interface does not define, and
 * signals failure by OperationException. setParameters takes the driver's settings as a Hashtable
 * whose keys are also left to the implementation.
 */
package eleclipse.util;

import java.util.Hashtable;

/**
* The driver of the machine that holds the users' mail and dial-up accounts
*/
public interface JISPDriverInterface {

	public int blockUser(int value, String user) throws OperationException;

	public int block_pop3(String user) throws OperationException;

	public int changePasswd(String name, String oldPassword, String newPassword) throws OperationException;

	public int changeUserName(String password, String oldName, String newName) throws OperationException;

	public int checkUserExists(String user) throws OperationException;

	public int checkUserDiskSpace(String user) throws OperationException;

	public int create_pop3(String user, String password) throws OperationException;

	public int remove_pop3(String user) throws OperationException;

	public int remove_radius(String user) throws OperationException;

	public void setParameters(Hashtable parameters) throws OperationException;
}
