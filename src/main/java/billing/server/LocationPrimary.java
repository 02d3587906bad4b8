/*
 * Declares only the get and set pair for a location ID, which DealerPrimary inherits.
 */
package billing.server;

import java.io.Serializable;

public interface LocationPrimary extends Serializable {
	String getLocationID();
	void setLocationID(String locationID);
}
