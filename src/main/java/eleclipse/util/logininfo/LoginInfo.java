package eleclipse.util.logininfo;

/**
* The information of a signed-in user
*/
public interface LoginInfo {
}
