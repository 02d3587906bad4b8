/*
 * Dealer cache element that only reports isMru as false, keeping every other behaviour inherited.
 */
package billing.server;

class DealerCacheElement extends CacheElement {
	public boolean isMru(){ return false; }
}
