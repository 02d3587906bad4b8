/*
 * Maps each roaming rate group entry of an LDAP directory to a RoamingRategroupInfo and back. Each
 * public call opens a fresh JNDI context from the Roaming url and base settings and closes it in a
 * finally block. Reading searches for roamingRategroup entries, giving 0 for a missing number and
 * an empty string for missing text. Writing rebinds one entry per info, named by its escaped id. A
 * NamingException is logged and turned into a null or -1 result.
 */
package eleclipse.roaming;

import eleclipse.util.PropertyFileUtility;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

/**
* Reads and writes the roaming rate groups of the remote LDAP directory:
* one entry cn=rategroupid below the base of the Roaming section of the settings
*/
public class RoamingRategroupUtil {

	/**
	 * Made on first use; the class keeps no other fields, so every caller gets the same behaviour
	 * from it.
	 */
	private static RoamingRategroupUtil instance;

	/**
	 * synchronized so two first callers can't each make an instance.
	 */
	public static synchronized RoamingRategroupUtil getInstance() {
		if (instance == null)
			instance = new RoamingRategroupUtil();
		return instance;
	}

	private DirContext getContext() throws NamingException {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, PropertyFileUtility.getPropertyValue("Roaming", "url", "ldap://127.0.0.1:1389")
			+ "/" + PropertyFileUtility.getPropertyValue("Roaming", "base", "ou=roaming,dc=isp,dc=example"));
		return new InitialDirContext(env);
	}

	// the rate groups of the directory, null when it can't be read
	public Vector getRoamingRategroups() {
		try {
			DirContext context = getContext();
			try {
				Vector rategroups = new Vector();
				// The empty name searches from the base itself, and default SearchControls search
				// one level below it, so deeper entries are not read.
				NamingEnumeration entries = context.search("", "(objectClass=roamingRategroup)", new SearchControls());
				while (entries.hasMore()) {
					Attributes attributes = ((SearchResult)entries.next()).getAttributes();
					RoamingRategroupInfo info = new RoamingRategroupInfo();
					// cn holds the rate group id, the same value that setRoamingRategroups names
					// each entry by.
					info.setRategroupId(getValue(attributes, "cn"));
					info.setRategroupName(getValue(attributes, "rategroupName"));
					// Boolean.valueOf is true only for the text true in any case, so the TRUE
					// written below reads back as true, and a missing value reads as false.
					info.setFixed(Boolean.valueOf(getValue(attributes, "fixed")).booleanValue());
					info.setAccumulate(Boolean.valueOf(getValue(attributes, "accumulate")).booleanValue());
					info.setDescription(getValue(attributes, "description"));
					// A present value that is not a number throws NumberFormatException, which the
					// NamingException catch does not take; the context is still closed by the
					// finally block.
					info.setExpireMonths(Integer.parseInt(getNumber(attributes, "expireMonths")));
					info.setMaxlogin(Integer.parseInt(getNumber(attributes, "maxLogin")));
					info.setType(getValue(attributes, "type"));
					info.setEmail(Integer.parseInt(getNumber(attributes, "email")));
					// The writer stores String.valueOf of the float, so 2 is written as 2.0 and
					// parses back to 2.0f.
					info.setMB(Float.parseFloat(getNumber(attributes, "mb")));
					info.setWMB(Float.parseFloat(getNumber(attributes, "wmb")));
					info.setHours(Float.parseFloat(getNumber(attributes, "hours")));
					info.setNightHours(Float.parseFloat(getNumber(attributes, "nightHours")));
					info.setHoursPerDay(Float.parseFloat(getNumber(attributes, "hoursPerDay")));
					info.setOther(getValue(attributes, "other"));
					info.setCreditPer(Float.parseFloat(getNumber(attributes, "creditPer")));
					rategroups.addElement(info);
				}
				// An empty directory gives an empty Vector, so null marks only a failed read.
				return rategroups;
			} finally {
				context.close();
			}
		} catch (NamingException e) {
			System.out.println("Roaming directory not read: " + e);
			return null;
		}
	}

	// writes each rate group's entry, replacing the one of the same id; the count written, -1 on failure
	public int setRoamingRategroups(Vector rategroups) {
		try {
			DirContext context = getContext();
			try {
				for (int i = 0; i < rategroups.size(); i++) {
					RoamingRategroupInfo info = (RoamingRategroupInfo)rategroups.elementAt(i);
					// true makes attribute names case-insensitive, so cn and CN are one attribute.
					Attributes attributes = new BasicAttributes(true);
					attributes.put("objectClass", "roamingRategroup");
					attributes.put("cn", info.getRategroupId());
					attributes.put("rategroupName", info.getRategroupName());
					// Written as TRUE or FALSE, which Boolean.valueOf reads back either way.
					attributes.put("fixed", String.valueOf(info.getFixed()).toUpperCase());
					attributes.put("accumulate", String.valueOf(info.getAccumulate()).toUpperCase());
					attributes.put("description", info.getDescription());
					attributes.put("expireMonths", String.valueOf(info.getExpireMonths()));
					attributes.put("maxLogin", String.valueOf(info.getMaxlogin()));
					attributes.put("type", info.getType());
					attributes.put("email", String.valueOf(info.getEmail()));
					attributes.put("mb", String.valueOf(info.getMB()));
					attributes.put("wmb", String.valueOf(info.getWMB()));
					attributes.put("hours", String.valueOf(info.getHours()));
					attributes.put("nightHours", String.valueOf(info.getNightHours()));
					attributes.put("hoursPerDay", String.valueOf(info.getHoursPerDay()));
					attributes.put("other", info.getOther());
					attributes.put("creditPer", String.valueOf(info.getCreditPer()));
					// rebind replaces the entry of that name or creates it. escapeValue keeps a
					// comma or plus in the id inside one name part: a,b becomes cn=a\,b.
					context.rebind("cn=" + Rdn.escapeValue(info.getRategroupId()), null, attributes);
				}
				// Reached only when every rebind succeeded; a failure part way leaves earlier
				// entries written and returns -1.
				return rategroups.size();
			} finally {
				context.close();
			}
		} catch (NamingException e) {
			System.out.println("Roaming directory not written: " + e);
			return -1;
		}
	}

	/**
	 * Only the first value of a multi-valued attribute is read.
	 */
	private String getValue(Attributes attributes, String name) throws NamingException {
		Attribute attribute = attributes.get(name);
		return attribute == null ? "" : String.valueOf(attribute.get());
	}

	// a number of the entry, 0 when it lacks it
	private String getNumber(Attributes attributes, String name) throws NamingException {
		// Example: no mb attribute gives "0", which parses to 0.0f.
		String value = getValue(attributes, name);
		return value.length() == 0 ? "0" : value;
	}
}
