package eleclipse.util.location;

/**
* Told when a location is added to or deleted from the hierarchy
*/
public interface LocationHierarchyListener {

	/**
	 * parent is the location the new one was added under
	 */
	public void locationAdded(LocationInfo parent, LocationInfo newLocation);

	/**
	 * parent is the location the deleted one was under
	 */
	public void locationDeleted(LocationInfo parent, LocationInfo deletedLocation);
}
