package eleclipse.util.logininfo;

/**
* The locations a signed-in user works in
*/
public interface ExtraLoginInfo {

	// the user's locations and every location below them
	public String[] getDownLocationId();

	// the condition on locationid that keeps the rows of the down locations
	public String getDownFilterQueryString();

	// the location of the rows the user adds
	public String getUpdateLocationId();
}
