/*
 * With type 1 and a maximum of 12, neither the 22-character value nor "Mary,Jones" is taken, even
 * though the second is within 12; "John Smith" stays. With type 0, "Ann,Bob,Cy" (10) is taken, but
 * inserting ",Dee" is refused because the result would be 14 characters.
 */
package com.elitecore.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class EliteTextFieldTest {

	@Test
	public void theTypeAndMaximumLengthBoundWhatIsTaken() {
		EliteTextField to = new EliteTextField("To");
		assertEquals("", to.getText());
		to.setMaximumLength(12);
		to.setType(1);
		to.setText("John Smith");
		to.setText("John Smith, Mary Jones");
		assertEquals("John Smith", to.getText());
		to.setText("Mary,Jones");
		assertEquals("John Smith", to.getText());
		EliteTextField cc = new EliteTextField("Cc");
		cc.setMaximumLength(12);
		cc.setType(0);
		cc.setText("Ann,Bob,Cy");
		assertEquals("Ann,Bob,Cy", cc.getText());
		cc.replaceSelection(",Dee");
		assertEquals("Ann,Bob,Cy", cc.getText());
	}
}
