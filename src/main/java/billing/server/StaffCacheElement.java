/*
 * Cache entry for staff whose isMru always returns false.
 */
package billing.server;

class StaffCacheElement extends CacheElement {

	public boolean isMru() {
		return false;
	}
}
