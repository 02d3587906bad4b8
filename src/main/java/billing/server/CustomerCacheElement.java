/*
 * Customer cache element that supplies a size of 100, the type code 'C' and isMru returning true,
 * while put passes its arguments on to the inherited put.
 */
package billing.server;

class CustomerCacheElement extends CacheElement {
	private final static int CUSTOMER_CACHESIZE=100;
	public int getCacheSize(){ return CUSTOMER_CACHESIZE; }
	public char getMruType(){ return 'C'; }
	public boolean isMru(){ return true; }
	
	public void put(String key, Object value, Object obj) {
		Customer cust=(Customer)obj;
		super.put(key, value, obj);
	}
	
}
