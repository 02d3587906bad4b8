/*
 * Holds one option as public fields: id, name, value, description and location id. Any of three
 * constructors can fill it. Two options count as the same when their ids match, through
 * isEqualOptionID. toString shows only the id, name and value.
 */
package billing.data;

import java.io.Serializable;

public class OptionData implements Serializable {
    public String optionID;
    public String name;
    public String value;
    public String description;
    public String locationID;

    public OptionData() {
    }

    public OptionData(String name, String locationid) {
        this.name = name;
        this.locationID = locationid;
    }

    public OptionData(String optionid, String name, String value, String description, String locationid) {
        this.optionID = optionid;
        this.name = name;
        this.value = value;
        this.description = description;
        this.locationID = locationid;
    }

    public boolean isEqualOptionID(OptionData od) {
        // Throws NullPointerException when this object's optionID is null, as after the
        // no-argument or two-argument constructor, or when od itself is null.
        return this.optionID.equals(od.optionID);
    }

    public String toString() {
        StringBuffer a = new StringBuffer();
        // Labels are appended with no separators, so id "7" and name "x" give "OptionID :7name :x"
        // followed by the value part.
        a.append("OptionID :").append(this.optionID)
                .append("name :").append(this.name)
                .append("value :").append(this.value);
        return a.toString();
    }

}
