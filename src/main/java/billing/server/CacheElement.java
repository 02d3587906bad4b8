/*
 * Two-level cache in which an outer Hashtable maps each location key to an inner Hashtable of
 * entries. Lookups, removals and counts take either one location or an array of locations searched
 * in order. An optional MRU list of entry keys caps how many keys are tracked; when it is full,
 * the last key is removed from every location before a new one is added. The MRU is active only
 * after createMru() runs, which should follow setMruType.
 */
package billing.server;

import eleclipse.util.MultiEnumeration;

import java.util.Enumeration;
import java.util.Hashtable;

public class CacheElement {
    
	private Hashtable hlocation;
    
    /**
     * Maximum number of keys kept in the MRU list; the default is 10, it can be changed through
     * setCacheSize, and it matters only when the MRU is active.
     */
    private int cacheSize=10;
  
	/**
	 * Passed to the MRU constructor by createMru, so it must be set before that call to take
	 * effect.
	 */
	private char mruType;
    
	private transient MRU mrulist=null;
           
    	
	public CacheElement() {
    	hlocation = new Hashtable();
    	// mrulist is still null here, so this check never creates the MRU; callers must call
    	// createMru themselves.
    	if (isMru())
    		createMru();
    }
    
    
    
    public boolean addMru(String key,Object hkey,Object obj) {
    	
    	// Requires that the location table for key already exists, as put ensures; otherwise k is
    	// null and locking it throws NullPointerException.
    	Hashtable k=(Hashtable)hlocation.get(key);
    	// With cacheSize 10 and 10 keys tracked, the list's last key is removed from every
    	// location table and then from the list, leaving room for hkey at the front.
    	if (mrulist.size()>= getCacheSize()) {
    		Enumeration tables = hlocation.elements();
    		while (tables.hasMoreElements()) {
    			Hashtable table = (Hashtable)tables.nextElement();
    			synchronized(table) {
    				table.remove(mrulist.getLast());
    			}
    		}
    		synchronized(mrulist) {
    			mrulist.removeLast();
    		}	
    	}
    	synchronized(k){
            k.put(hkey, obj);
    	}
    	
    	  synchronized(mrulist) {
    		  mrulist.addFirst(hkey);
    	  }   	
    	return true;
    
    }
    
    
    public synchronized boolean containsKey(String key,Object hkey)
   {
      
       
      if (hlocation.containsKey(key))
      {
          if (((Hashtable)(hlocation.get(key))).containsKey(hkey))
          {
          	return true;
          }
      }
     
      return false;
   }
    
 /**
  * Checks locations in array order and returns true at the first one holding hkey.
  */
 public synchronized boolean containsKey(String[] key,Object hkey)
 {
 	
 	for (int i=0;i<key.length;i++)
 	{
 	 if (hlocation.containsKey(key[i]))
      {
          if (((Hashtable)(hlocation.get(key[i]))).containsKey(hkey))
          {
          	return true;
          }
      }	    	
 	}
 	return false;
 }
 public void createMru() {
 	mrulist=new MRU(getMruType());	
 }
 
 public synchronized MultiEnumeration elements(String[] key)
 {  
 	int count=0;
 	// Sized for every requested location but filled only for existing ones; for example, keys {a,
 	// x, b} with x missing fill slots 0 and 1 and leave slot 2 null.
 	Enumeration[] elems = new Enumeration[key.length];//Enum Array
 	for (int i=0;i<key.length;i++)
 	{
 		if (hlocation.containsKey(key[i]))
 		{
 			elems[count]=((Hashtable)(hlocation.get(key[i]))).elements();			
 		    count++;
 		}
 	}
 	
 	return(new MultiEnumeration(elems));
 }
 
 public synchronized Object get(String key,Object hkey)
 {
               		
       if(hlocation.containsKey(key))
       {
          if (((Hashtable)hlocation.get(key)).containsKey(hkey)==true)
          {
              return(((Hashtable)hlocation.get(key)).get(hkey));
         }
         else
         {
             return(null);
           }
     }
       else
      {
          return(null);
        }
    }
 
 
 /**
  * Returns the entry from the first location in array order that holds hkey, so an earlier key
  * wins when several locations hold it.
  */
 public synchronized Object get(String[] key,Object hkey)
 {
     
      
     for (int i=0;i<key.length;i++)
       {
       		
          if ((hlocation.containsKey(key[i])))
          {
              if  (((Hashtable)hlocation.get(key[i])).containsKey(hkey)==true) 
          {
              return((((Hashtable)hlocation.get(key[i])).get(hkey)));
           }
              
          }
       }

      return(null);
   }
 public int getCacheSize() {
 	return(cacheSize);
 }
 
    
 
 public Hashtable getLocationData(String key)  {
 	
    Hashtable h;
           
    // Returns the live inner table itself, so changes to it alter the cache without touching the
    // MRU list.
    if (hlocation.containsKey(key)==false) {
    	return(null);
    }
 	
    h=(Hashtable)hlocation.get(key);
    System.out.println("Data size is   " +h.size());
    return(h); 	
 }
 public char getMruType() {
 	return(mruType);
 }
         
 public boolean isMru() {
 	if (mrulist!=null) {
 	  return(true);	
 	}
 	return(false);
 }
            
 public  synchronized void put(String key,Object hkey,Object obj)
 {         
 	  
 	 // Three cases follow: an existing location and entry, an existing location with a new entry,
 	 // and a new location.
 	 if (hlocation.containsKey(key)==true) {
     																			//exist key
         if (((Hashtable)hlocation.get(key)).containsKey(hkey)==true)
         {   	
         	// An existing entry is moved within the MRU list and its value replaced; nothing is
         	// evicted because the key count does not grow.
         	if (isMru()==true)                         // Contains key
         		rearrangeMru(hkey);
             ((Hashtable)hlocation.get(key)).put(hkey,obj);
        }                 
         else							// key not exists into location		
        {
         	if (isMru()==true) {
         		// addMru stores obj itself, after evicting a key if the list is full.
         		addMru(key,hkey,obj);
         	}	
         	else																// add key into location
         	  ((Hashtable)hlocation.get(key)).put(hkey,obj);
       }
       
         
       
     }
       
     else
     {
         
         // For a new location the entry is stored here and stored again by addMru, so an eviction
         // may follow right after the new table is added.
         Hashtable h=new Hashtable();
         h.put(hkey,obj);
         hlocation.put(key,h);
        	if (isMru()==true) {
        		addMru(key,hkey,obj);
        	} 	
     }
   
 }
    
 public boolean rearrangeMru(Object hkey) {
 	return(mrulist.rearrange(hkey));
 }
 
 public  synchronized Object remove(String key,Object hkey)
 {
     if(hlocation.containsKey(key)==true)
     {
         // mrulist.remove runs whenever the location exists, whether or not that location holds
         // hkey.
         if (isMru())
             mrulist.remove(hkey);
         return(((Hashtable)hlocation.get(key)).remove(hkey));
     }
     
     return(null);
 }
 
 /**
  * Removes hkey only from the first location holding it; later locations keep their entry.
  */
 public synchronized Object remove(String[] key,Object hkey)
 {
 	
     
     for (int i=0;i<key.length;i++)
      {
        	
          if ((hlocation.containsKey(key[i])))
              if (((Hashtable)hlocation.get(key[i])).containsKey(hkey)) 
          {
              if (isMru())
                  mrulist.remove(hkey);
              return((((Hashtable)hlocation.get(key[i])).remove(hkey)));
          }
       }

      return(null);
   }
              
 public void setCacheSize(int no) {
 	cacheSize=no;
 }
 
 public void setMruType(char mrt) {
 	mruType=mrt;
 }
 
 public synchronized int size(String key)    
 {  
   
       int count=0;
       if (hlocation.containsKey(key))
       {
           count+=((Hashtable)(hlocation.get(key))).size();
       }
    
    return(count);
 }
            
 /**
  * Sums the entry counts of the listed locations; missing ones add zero, and a location listed
  * twice is counted twice.
  */
 public synchronized int size(String key[])
 {  
    
 	int count=0;
        
       for (int i=0;i<key.length;i++)
       {
       		
          if ((hlocation.containsKey(key[i])))
          {
              count+=((Hashtable)(hlocation.get(key[i]))).size();
          }
       }
    
    return(count);
 }  

}
