/*
 * Turns a vector of row vectors into one string, one line per row, with the first five cells
 * joined by tabs; the string is printed and returned, and null input returns null.
 */
package billing.server.mail;

import java.util.Enumeration;
import java.util.Vector;

public class DeactivateList{
	public static Object getFormattedData(Vector  data)
	{
		if (data == null)
			return null;
		
		String formattedData = "";
		
		Enumeration elems = data.elements();
		
		while (elems.hasMoreElements())
		{
			Vector elem = (Vector)elems.nextElement();
			
			String str =  elem.elementAt(0) +" \t"+elem.elementAt(1)+"\t"+elem.elementAt(2)+"\t"+elem.elementAt(3)+"\t" +
					elem.elementAt(4)+" \n";
			
			formattedData += str;
		}
		
		System.out.println(formattedData);
		return formattedData;
		
	}

}
