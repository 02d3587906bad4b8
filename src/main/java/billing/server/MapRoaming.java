/*
 * Copies rate groups between local tables (tblrategroup, tblrate, tblrategroupmap) and the roaming
 * store reached through RoamingRategroupUtil. insertRateGroup writes a group row built by
 * getinsertSql, which draws a new id and stores it with setID; the group's rate rows and its map
 * row then read that id back through getID, all inside one transaction on the static reader.
 * SyncRateGroup rewrites every mapped local group and its rates from one set of values, and
 * inserts rates that are not there yet. retrieve and saveToRemote push the local groups out as
 * RoamingRategroupInfo objects, and retrieveRemoteDB turns remote groups back into vectors of text
 * in the same 16-column order. The Reader constructor must run before any database method, because
 * it is the only place the shared reader is set.
 */
package billing.server;

import eleclipse.roaming.RoamingRategroupInfo;
import eleclipse.roaming.RoamingRategroupUtil;
import eleclipse.util.ErrorFile;
import eleclipse.util.PrimaryKeyUtility;
import eleclipse.util.db.QueryMaker;
import eleclipse.util.db.Reader;

import java.util.Enumeration;
import java.util.Vector;

public class MapRoaming 
{
	/**
	 * Prefix handed to getNextPrimaryKey, with size 4, when a new tblrategroup id is drawn.
	 */
	public final static String RATEGROUP_KEY = "G";
	/**
	 * Holds the id of the group this instance last built an insert for; the rate rows and map row
	 * of that group read it, so calls on one instance must not interleave.
	 */
	public String rategroupID;
	/**
	 * Static, so it counts the constructions of either constructor across all instances.
	 */
	public static int count;
	/**
	 * One connection shared by every instance; all database methods use it, so it must be set
	 * through the Reader constructor first.
	 */
	public transient static Reader reader;
	 /**
	  * Set only by the Reader constructor; getInstance hands it out.
	  */
	 static MapRoaming instance = null ;
	 
	 /**
	  * Leaves reader and instance as they are, so it relies on an earlier Reader construction.
	  */
	 public MapRoaming()
	 {
		 count++;
	 }
	 
	 /**
	  * Replaces the shared reader for every existing instance as well, and makes this object the
	  * one getInstance returns.
	  */
	 public MapRoaming (Reader reader)
	 {
		 MapRoaming.reader = reader;
		 instance = this; 
		 count++;
	 }
	 

	
	    /**
	     * Passes all arguments unchanged to PrimaryKeyUtility together with the shared reader.
	     */
	    public static String getNextPrimaryKey(String tableName, String keyColumn, String keyPrefix, int size)
		{
	    	  return PrimaryKeyUtility.getNextPrimaryKey(reader,tableName,keyColumn,keyPrefix,size);
	    }

	    /**
	     * Returns the text of the value for use inside a quoted SQL string literal.
	     */
	    private static String sqlText(Object value)
	    {
	    	  // Doubles each single quote, so O'Brien becomes O''Brien; a null value becomes the
	    	  // text null inside the quotes.
	    	  return String.valueOf(value).replace("'", "''");
	    }
	 /**
	   * method to insert the records in the table tblRate
	   * @param rategroupID
	   * @param rategroupDetail
	   * @return int
	   */
		  public int insertRateGroupDetail(String rategroupID , Vector rategroupDetail)
		  {
			  // The key is drawn before the units check, so it is fetched even for rows that are
			  // then skipped.
			  String rateID = PrimaryKeyUtility.getNextPrimaryKey(reader,"tblRate","rateid","rategroupid",rategroupID,2).trim();
			  // Detail vectors hold the unit of measure at 0, the maximum units at 1 and the
			  // credit per unit at 2.
			  String type = matchType(String.valueOf(rategroupDetail.elementAt(0)));
			  // Starts at 1 so that a skipped row counts as success for callers testing for a
			  // negative result.
			  int result = 1;
			  // rows without units are not stored
			  if(!(String.valueOf(rategroupDetail.elementAt(1))).equals("0.0") && !(String.valueOf(rategroupDetail.elementAt(1)).equals("0")))
			  {
				  
				  // Only the exact texts 0 and 0.0 are skipped, so 0.00 is still stored. Values
				  // are positional in tblrate column order, and the unit of measure is written
				  // into two columns.
				  String query = new StringBuffer(" insert into tblrate values( ")
						  				.append("'").append(sqlText(rateID)).append("'").append(",")
						  				.append("'").append(sqlText(rategroupID)).append("'").append(",")
						  				.append("'").append(sqlText(rategroupDetail.elementAt(0))).append("'").append(",")
						  				.append("'").append(type).append("'").append(",")
						  				.append(0).append(",")
						  				.append("'").append(sqlText(rategroupDetail.elementAt(1))).append("'").append(",")
						  				.append("'").append(sqlText(rategroupDetail.elementAt(0))).append("'").append(",")
						  				.append(0).append(",")
						  				.append(0).append(",")
						  				.append("'Y'").append(",")
						  				.append("'Y'").append(",")
						  				.append("null").append(",")
						  				.append("null").append(",")
							  			.append("'").append(sqlText(rategroupDetail.elementAt(2))).append("'")
						  				.append(" )")
						  				.toString();
					 // A negative count is reported as -1; a count of 0 is passed back unchanged.
					 result = reader.executeUpdate(query);	
						if (result < 0) 
						{
			               return -1;             
			          }
			  }
			  
			return result;  
		  }
	            
	    /**
	     * Element 0 is not written here; insertRateGroup uses it as the primary id of the mapping.
	     */
	    public String getinsertSql(Vector rategroupArray)
	    {
	    	  String rateGroupID = getNextPrimaryKey("tblrategroup", "rategroupid", RATEGROUP_KEY, 4);
	          // Must come before the rate rows are written, since insertRateGroup passes getID to
	          // each of them.
	          setID(rateGroupID);
	          return new StringBuffer("insert into tblrategroup values ( ")
			           .append("'").append(sqlText(rateGroupID)).append("'").append(",")
			           .append("'").append(sqlText(rategroupArray.elementAt(1))).append("'").append(",")
			           .append("'").append(sqlText(rategroupArray.elementAt(2))).append("'").append(",")
			           .append("'").append(sqlText(rategroupArray.elementAt(3))).append("'").append(",")
			           .append("'1'").append(",")
			           .append("'N'").append(",")
			           .append("'N'").append(",")
			           .append(0).append(",")
			           .append("'N'").append(",")
			           .append(0).append(",")
			           .append(0).append(",")
			           .append("'N'").append(",")
			           .append("'N'").append(",")
			           .append("'N'").append(",")
			           .append("'Y'").append(",")
			           .append("'").append(sqlText(rategroupArray.elementAt(4))).append("'").append(",")  //description
			           .append("'Y'").append(",") 								//cd
			           .append("'").append(sqlText(rategroupArray.elementAt(5))).append("'").append(",")  //expiremonths
			           .append("'").append(sqlText(rategroupArray.elementAt(6))).append("'").append(",")  //maxlogin
			           .append("'").append(sqlText(rategroupArray.elementAt(7))).append("'").append(",")  //type
			           .append("null").append(",")  
			           .append("null").append(",") 
			           .append("null").append(",")
			           .append("null").append(" )") 
			           .toString();
	    }

		  /**
		   * Returns 1 on success and -1 on any failure, after rolling back and turning autocommit
		   * back on.
		   */
		  public int insertRateGroup(Vector rategroupArray, Vector rategroupDetailArray)
		  {
				 // Keeps the group, rate and map inserts uncommitted until a single commit or
				 // rollback at the end.
				 reader.setAutoCommit(false);
				   // inserting the rategroup.

				   // insertion in the tblrategroup.

					  if(reader.executeUpdate(getinsertSql(rategroupArray)) > 0)
					  {	 
						  	// getting the items and inserting.
						  	for(int i  = 0; i < rategroupDetailArray.size(); i++)
							{
								// Each element must itself be a Vector laid out as
								// insertRateGroupDetail expects.
								Vector rategroupDetail = (Vector)rategroupDetailArray.elementAt(i);
								if(insertRateGroupDetail(getID(), rategroupDetail) < 0)
					        	{
									 reader.rollback();
									 reader.setAutoCommit(true);
					                 ErrorFile.writeError("MapRoaming : Error while inserting value in tblrate");
								     return -1;
								 }
							}
						  	String[] remoteRategroupId = new String[1];
			        		remoteRategroupId[0] = String.valueOf(rategroupArray.elementAt(0));
							// insertMapRef commits and turns autocommit back on when it succeeds,
							// so by this point the group and rate rows are already committed.
							if(insertMapRef(remoteRategroupId[0], new String[] {getID()}) < 0)
				        	{
								 reader.rollback();
								 reader.setAutoCommit(true);
				                 ErrorFile.writeError("MapRoaming : Error while inserting value in tblrategroupmap");
							     return -1;
							}
					  }
				    
					else
					{
						// rollbacking
							reader.rollback();
							// Autocommit is turned back on for every exit path so that later users
							// of the shared reader are not left inside an open transaction.
							reader.setAutoCommit(true);
						   ErrorFile.writeError("MapRoaming : Error while inserting value in tblrategroup");
						   return -1;
					}
					// Commits anything written since the map insert.
					reader.commit();
					reader.setAutoCommit(true);
					return 1; 
		    }
		  
		  /**
		   * Only the exact text NightHour maps to X; any other text, including nighthour, gives F,
		   * and null throws.
		   */
		  public String matchType(String type)
		  {
			  String convertType = "F";
			  if(type.equals("NightHour"))
			  convertType = "X";
			  
			  return convertType;
		  }
	        
	        /**
	         * Column order 0 to 15 must match the indexes read in saveToRemote. The inner join
	         * leaves out groups with no tblrate rows. Each sum picks maxunits for one unit of
	         * measure; the two hour columns also filter on the rate type, so an Hour row typed X
	         * adds nothing to Fixedhours. MB is always 2.0 and others is always empty.
	         */
	        public String  getSql()
		    {
	        	QueryMaker qr = reader.getQueryMaker();
	        	
				return new StringBuffer(" select ")
							.append(qr.isNull("trg.rategroupid","''")).append(",")
							.append(qr.isNull("trg.name","''")).append(",")
							.append(qr.isNull("trg.fixed","'N'")).append(",")
							.append(qr.isNull("trg.accumulate","'N'")).append(",")
							.append(qr.isNull("trg.description","''")).append(",")
							.append(qr.isNull("trg.expiremonths","0")).append(",")
							.append(qr.isNull("trg.maxlogin","0")).append(", ")
							.append(qr.isNull("trg.type","''")).append(", ")
							.append("sum(").append(qr.decode("uom","'Email'",qr.isNull("maxunits","0.0"),"0.0")).append(") email, ")
							.append(" 2.0 MB, ")
							.append("sum(").append(qr.decode("uom","'WMB'",qr.isNull("maxunits","0.0"),"0.0")).append(") webspace, ")
							.append("sum(").append(qr.decode("uom","'Hour'",qr.decode("tr.type","'F'",qr.isNull("maxunits","0.0"),"0.0"),"0.0")).append(") Fixedhours, ")
							.append("sum(").append(qr.decode("uom","'NightHour'",qr.decode("tr.type","'X'",qr.isNull("maxunits","0.0"),"0.0"),"0.0")).append(") Nighthours, ")
							.append("sum(").append(qr.decode("uom","'Hours/Day'",qr.decode("tr.type","'F'",qr.isNull("maxunits","0.0"),"0.0"),"0.0")).append(") hoursperday, ")
							.append(" '' others, ")
							.append("sum(").append(qr.decode("uom","'Hour'",qr.decode("tr.type","'F'",qr.isNull("creditper","0.0"),"0.0"),"0.0")).append(") creditper ")
							.append(" from tblrategroup trg, tblrate tr ")
							.append(" where tr.rategroupid = trg.rategroupid ")
							.append(" group by trg.rategroupid,trg.name,trg.fixed,trg.accumulate,trg.description, ")
							.append(" trg.expiremonths,trg.maxlogin, ")
							.append(" trg.type")
							.toString();
									
					
			   }
	        
		   public Vector retrieve()
		   {
		       // A null result becomes an empty Vector, so callers can loop without checking.
		       Vector retrieve = reader.executeSqlVector(getSql()) ;
		       if(retrieve == null)
		        return new Vector();
		       else
		     	return retrieve;
		   }
		   
		   /**
		    * Trims the text and turns true or false, in any case, into Y or N; null becomes empty
		    * text and anything else passes through trimmed.
		    */
		   public String getRateGroup(String rategroup)
			{
				if(rategroup == null) 
					return "";
				rategroup = rategroup.trim();
				if(rategroup.equalsIgnoreCase("false"))
					return "N";
				else if(rategroup.equalsIgnoreCase("true"))
					return "Y";
				else 
					return rategroup;
			}
	
		   /**
		    * Builds one vector per remote group in the same column order that retrieve produces,
		    * turning every value to text through getRateGroup, so boolean flags come out as Y or
		    * N.
		    */
		   public Vector retrieveRemoteDB()
		   {
			   Vector returnVector = new Vector();
			   RoamingRategroupUtil roamingRategroupUtil = RoamingRategroupUtil.getInstance();
			   Vector remoteRategroups = roamingRategroupUtil.getRoamingRategroups();
			   if(remoteRategroups == null)
				   return returnVector;
			   else
			   {
					  Enumeration enu = remoteRategroups.elements();
					  while(enu.hasMoreElements())
					  {
						  RoamingRategroupInfo rategroupInfo = (RoamingRategroupInfo)enu.nextElement();
						  Vector remoteRategroupInfo = new Vector();
						  
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getRategroupId()));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getRategroupName()));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getFixed()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getAccumulate()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getDescription()));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getExpireMonths()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getMaxlogin()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getType()));
						  // The cast to float makes an email count of 5 come out as 5.0, the same
						  // form the sum in getSql yields.
						  remoteRategroupInfo.addElement(getRateGroup(String.valueOf((float) rategroupInfo.getEmail())));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getMB()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getWMB()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getHours()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getNightHours()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getHoursPerDay()+""));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getOther()));
						  remoteRategroupInfo.addElement(getRateGroup(rategroupInfo.getCreditPer()+""));
						  returnVector.addElement(remoteRategroupInfo);
					 }
						  
			  }
			  return returnVector;
		  }
		   
		   /**
		    * True only for Y in either case; any other text gives false, and null throws.
		    */
		   public boolean getBoolean(String s)
			{
				s.trim();
				if(s.equalsIgnoreCase("Y"))	
					return true;
				else
					return false;
			}
		   
		    /**
		     * Returns -1 when there are no local groups; otherwise returns whatever
		     * setRoamingRategroups returns.
		     */
		    public int saveToRemote()
		   {
		    	int retValue = -1;
		    	Vector rateGroups = retrieve();
		    	Vector rategroupsReturn = new Vector();
		    	 
		    	for(int i = 0;i < rateGroups.size();i++)
		    	{
		    		RoamingRategroupInfo rategroupInfo = new RoamingRategroupInfo();
		    		Vector rategroupInfoVector = (Vector)rateGroups.elementAt(i);
		    		if(rategroupInfoVector != null)
		    		{
				    		rategroupInfo.setRategroupId((String)rategroupInfoVector.elementAt(0));
				    		rategroupInfo.setRategroupName((String)rategroupInfoVector.elementAt(1));
				    		rategroupInfo.setFixed(getBoolean((String)rategroupInfoVector.elementAt(2)));
				    		rategroupInfo.setAccumulate(getBoolean((String)rategroupInfoVector.elementAt(3)));
				    		rategroupInfo.setDescription((String)rategroupInfoVector.elementAt(4));
				    		// A value that is not a whole number, such as 12.0, throws
				    		// NumberFormatException here and ends the whole call.
				    		rategroupInfo.setExpireMonths(Integer.parseInt(rategroupInfoVector.elementAt(5).toString().trim()));
				    		rategroupInfo.setMaxlogin(Integer.parseInt(rategroupInfoVector.elementAt(6).toString().trim()));
				    		rategroupInfo.setType(((String)rategroupInfoVector.elementAt(7)).trim());
				    		// Parses as float and then truncates, so 3.0 becomes 3 and 2.9 becomes
				    		// 2.
				    		rategroupInfo.setEmail(Float.valueOf(rategroupInfoVector.elementAt(8).toString()).intValue());
				    		rategroupInfo.setMB(Float.valueOf(rategroupInfoVector.elementAt(9).toString().trim()));
				    		rategroupInfo.setWMB(Float.valueOf(rategroupInfoVector.elementAt(10).toString().trim()));
				    		rategroupInfo.setHours(Float.valueOf(rategroupInfoVector.elementAt(11).toString().trim()));
				    		rategroupInfo.setNightHours(Float.valueOf(rategroupInfoVector.elementAt(12).toString().trim()));
				    		rategroupInfo.setHoursPerDay(Float.valueOf(rategroupInfoVector.elementAt(13).toString().trim()));
				    		// Taken as text without trimming, unlike the other columns.
				    		rategroupInfo.setOther(rategroupInfoVector.elementAt(14).toString());
				    		rategroupInfo.setCreditPer(Float.valueOf(rategroupInfoVector.elementAt(15).toString().trim()));
				    		rategroupsReturn.addElement(rategroupInfo);
				  }	   
		    	}
		    	if(rategroupsReturn.size() > 0)
		    		retValue = RoamingRategroupUtil.getInstance().setRoamingRategroups(rategroupsReturn);
		    	return retValue;
		   }
	
	    /**
		 * Returns the id of the last inserted rate group
		 */
		public String getID() 
		{
			return rategroupID;
		}
		
		public static MapRoaming getInstance()
		{
			// Without a Reader construction a new instance is returned on every call and not kept,
			// so any id set on it is lost with it.
			if(instance == null)
			{
			  return new MapRoaming();
			}
			return instance;	
		}
		
		public void setID(String s) 
		{
			rategroupID = s;
		}



   /**
	 * Updates the rate details of a rate group, inserting those that do not exist yet.
	 */
  public int updateRateGroupDetail(String rategroupID , Vector rateGroupDetail)
  {
	  
	  // Stays -1 for an empty detail list, which callers treat as failure.
	  int result = -1;
	  String type = "F";	  
	  for(int i = 0; i < rateGroupDetail.size(); i++)
	  {
		  Vector rategroupDetail = (Vector)rateGroupDetail.elementAt(i);
		 // Each row takes its own type from its unit of measure.
		 type = matchType(String.valueOf(rategroupDetail.elementAt(0)));
		  String query = new StringBuffer(" update tblrate set")
						  				.append(" maxunits = '").append(sqlText(rategroupDetail.elementAt(1))).append("'").append(",")
						  				.append(" creditper = ").append("'").append(sqlText(rategroupDetail.elementAt(2))).append("'").append(",")
						  				.append(" type = ").append("'").append(type).append("'")
						  				.append(" where uom = ").append("'").append(sqlText(rategroupDetail.elementAt(0))).append("'")
						  				.append(" and rategroupid = ").append("'").append(sqlText(rategroupID)).append("'")
						  				.toString();
		
		  result = reader.executeUpdate(query);	
		  	// No row was updated, meaning the group has no rate for this unit, so the row is
		  	// inserted instead; a row whose units are 0 is skipped and still counts as success.
		  	if (result == 0)
			{
               if(insertRateGroupDetail(rategroupID,rategroupDetail) < 0)
              	 	return -1;             
            }
			if (result < 0) 
			{
               return -1;             
            }
	  }
	  // The last update count, which is 0 when the last row was inserted rather than updated.
	  return result;
  }
  /**
   * method to insert the records in the table tblRateGroupMap
   * @param primaryRateGroupId
   * @param localRateGroupID
   * @return int
   */
 public int insertMapRef(String primaryRateGroupId, String[] localRateGroupID)
 {
   // An empty id array returns -1 after committing.
   int result = -1;
   // Success commits everything pending on the shared reader, including work begun by a caller
   // such as insertRateGroup.
   reader.setAutoCommit(false);
   for(int i = 0; i < localRateGroupID.length; i++)
   {
   	// insert the sub group ids to the tblrategroupmap.
			String query = new StringBuffer("insert into tblrategroupmap ")
									.append("values")
									.append("( ").append("'").append(sqlText(localRateGroupID[i])).append("'")
											.append(",").append("'").append(sqlText(primaryRateGroupId)).append("'")
									.append(" )")
									.toString();
			result = reader.executeUpdate(query);		
			if(result < 0 )
			{
				 // Rolls back the whole pending transaction, not just the map rows.
				 reader.rollback();
				 reader.setAutoCommit(true);
   				 ErrorFile.writeError("MapRoaming : Error while inserting value in tblrategroupmap");
				 return result;
			}
   		}
	reader.commit();	
	reader.setAutoCommit(true);
   	return result;		           
  }
 /**
  * Returns the local rate group ids mapped to the given primary rate group.
  */
 public Vector getMapRef(String remoteRateGroupID)
 {
	  String query = new StringBuffer(" select localrategroupid from tblrategroupmap where  primaryrategroupid = ")
	  				.append("'").append(sqlText(remoteRateGroupID)).append("'").toString();	
	  // Unlike retrieve, whatever executeSqlVector returns, null included, is passed back as it
	  // is.
	  return reader.executeSqlVector(query);
  }
 /**
  * Deletes the mappings of the given local rate groups to the primary rate group.
  */
 public int deleteMapRef(String remoteRateGroupID,Vector rateGroupIds)
 {
	  Vector rateGroupId = rateGroupIds;  
	  // Returning early avoids building an empty in ( ) list.
	  if(rateGroupId.size() == 0)
		return 0;
	  String deleteRateGroup = " delete from tblrategroupmap where  primaryrategroupid = '"+sqlText(remoteRateGroupID)+"'"
			  +" and localrategroupid in ( ";
	  String rateGroupIDs = "";
	  for(int i = 0; i < rateGroupId.size();i++)
		rateGroupIDs = rateGroupIDs+"'"+sqlText(rateGroupId.elementAt(i))+"'"+",";
	  
	  // The substring drops the trailing comma, turning 'A','B', into 'A','B'.
	  String query = deleteRateGroup+rateGroupIDs.substring(0,rateGroupIDs.length()-1)+" )";
	  return reader.executeUpdate(query);
  }
	
	/**
	 *	Updates the local rate groups and their rate details from the given values.
	 */
	public int SyncRateGroup(Vector localrategroupid, Vector rategroupArray, Vector rategroupDetailArray)
	{
		String rateGroupId = "";
		int result = -1;
		 reader.setAutoCommit(false);
		 for(int k = 0; k < localrategroupid.size(); k++)
		 {
			  rateGroupId = String.valueOf(localrategroupid.elementAt(k));
			  // UPDATING VALUES IN THE tblrategroup .
			 String query = new StringBuffer(" update tblrategroup set")
				 	.append(" name= ").append("'").append(sqlText(rategroupArray.elementAt(1))).append("'").append(",")
	        		.append(" fixed = ").append("'").append(sqlText(rategroupArray.elementAt(2))).append("'").append(",")
	  			    .append(" accumulate = ").append("'").append(sqlText(rategroupArray.elementAt(3))).append("'").append(",")
	  				.append(" description = ").append("'").append(sqlText(rategroupArray.elementAt(4))).append("'").append(",")
	  				.append(" expiremonths = ").append("'").append(sqlText(rategroupArray.elementAt(5))).append("'").append(",")
	  				.append(" maxlogin = ").append("'").append(sqlText(rategroupArray.elementAt(6))).append("'").append(",")
	  				.append(" type = ").append("'").append(sqlText(rategroupArray.elementAt(7))).append("'").append(",")
	  				.append(" cd = 'Y'")
	  				.append(" where rategroupid =").append("'").append(sqlText(rateGroupId)).append("'")
	  				.toString();
			 
				 // Updating zero rows is not a failure here; only a negative count rolls back.
				 result = reader.executeUpdate(query);
				 if (result < 0) 
				 {
					 reader.rollback();
					 reader.setAutoCommit(true);
		             ErrorFile.writeError("MapRoaming : Error while updating value in tblrategroup(Synchronize) ");
				     return result;             
		         }
				 // updating the rate details of the rate group.
				 if(updateRateGroupDetail(rateGroupId,rategroupDetailArray) < 0)
				 {
					 reader.rollback();
					 reader.setAutoCommit(true);
					 ErrorFile.writeError("MapRoaming : Error while inserting value in tblrate(Synchronize)");
					 return -1;
				 }
		}
		 reader.commit();	
		 reader.setAutoCommit(true);
		// Returns the last group update count, or -1 when the id list is empty.
		return result;
	}
}
