/*
 * Holds the settings of one roaming rate group, each field with a getter and a setter that store
 * and return it unchanged. Nothing is checked, so zero, negative or null values pass, and a field
 * that is never set keeps the Java default: null for text, 0 for numbers, false for flags. It does
 * not implement Serializable, so Java serialization cannot write it as it stands.
 */
package eleclipse.roaming;

/**
* A roaming rate group of the remote directory
*/
public class RoamingRategroupInfo {

	private String rategroupId;
	private String rategroupName;
	/**
	 * Both flags read back through get-prefixed methods, getFixed and getAccumulate.
	 */
	private boolean fixed;
	private boolean accumulate;
	private String description;
	/**
	 * Whole-number settings, held as int.
	 */
	private int expireMonths;
	private int maxlogin;
	private String type;
	private int email;
	/**
	 * Fractional settings, held as float with about seven significant digits.
	 */
	private float mb;
	private float wmb;
	private float hours;
	private float nightHours;
	private float hoursPerDay;
	private String other;
	private float creditPer;

	public String getRategroupId() { return rategroupId; }
	public String getRategroupName() { return rategroupName; }
	public boolean getFixed() { return fixed; }
	public boolean getAccumulate() { return accumulate; }
	public String getDescription() { return description; }
	public int getExpireMonths() { return expireMonths; }
	public int getMaxlogin() { return maxlogin; }
	public String getType() { return type; }
	public int getEmail() { return email; }
	public float getMB() { return mb; }
	public float getWMB() { return wmb; }
	public float getHours() { return hours; }
	public float getNightHours() { return nightHours; }
	public float getHoursPerDay() { return hoursPerDay; }
	public String getOther() { return other; }
	public float getCreditPer() { return creditPer; }

	public void setRategroupId(String rategroupId) { this.rategroupId = rategroupId; }
	public void setRategroupName(String rategroupName) { this.rategroupName = rategroupName; }
	public void setFixed(boolean fixed) { this.fixed = fixed; }
	public void setAccumulate(boolean accumulate) { this.accumulate = accumulate; }
	public void setDescription(String description) { this.description = description; }
	public void setExpireMonths(int expireMonths) { this.expireMonths = expireMonths; }
	public void setMaxlogin(int maxlogin) { this.maxlogin = maxlogin; }
	public void setType(String type) { this.type = type; }
	public void setEmail(int email) { this.email = email; }
	public void setMB(float mb) { this.mb = mb; }
	public void setWMB(float wmb) { this.wmb = wmb; }
	public void setHours(float hours) { this.hours = hours; }
	public void setNightHours(float nightHours) { this.nightHours = nightHours; }
	public void setHoursPerDay(float hoursPerDay) { this.hoursPerDay = hoursPerDay; }
	public void setOther(String other) { this.other = other; }
	public void setCreditPer(float creditPer) { this.creditPer = creditPer; }
}
