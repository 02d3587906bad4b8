/*
 * Plain data holder for an area id, an amount, a description and a total, all public mutable
 * fields with no behaviour.
 */
package billing.client;

public class AreaData {

    public String     m_areaid;
    public Integer    m_amount;
    public String     m_description;
    public Integer    m_totalip;

    /**
     * Defaults the amount to 1 and the id and description to empty strings; m_totalip stays null
     * here and in the other constructor.
     */
    public AreaData() {
        m_amount      = new Integer(1); 
        m_description = "";
        m_areaid      = "";
    }

    public AreaData(String areaid, int amount, String description) {
        m_areaid      = areaid;
        m_amount      = new Integer(amount);
        m_description = description;
    }

}
