/*
 * A location known only by the id that getLocationId returns.
 */
package eleclipse.util.location;

public interface LocationInfo {

	public String getLocationId();
}
