package billing.server;

import java.util.Vector;

/**
* This interface is to provide cache information required to
* create chache by the cache creator
*/
public interface CacheInfoProvider {
	
	// returns cache data, which is vector of vector, sub vector contains, 
	//<location id>, <sub id1>, <subid2>,....
	public Vector getCacheData();
	
	// returns the cache hashtable
	public CacheElement getCacheHashtable();
	
	// returns initial vectors count to load the cache after having built them
	public int getCacheInitVectorCount();
	
	// set the cache elements ith vector
	public void setCacheElementVector(int i, Object obj, Vector vector);
	
	// returns ith initial vector to get loaded after having fetched
	public Vector getCacheInitVector(int i, String cond);
	
	// constructs and returns a new instance of cache element object to put in the cache
	public Object getNewCacheElement();
	
	// set the data for the passed object to be put into the chace
	public void setCacheElementData(Object obj, Vector data);
	
	// any action to perform on the passed object
	public void postAction(Object obj, Vector data);
	
	// returns the id column name, which is normally intended to be used 
	// for the sub location
	public String getIdColumnName();
	
}
