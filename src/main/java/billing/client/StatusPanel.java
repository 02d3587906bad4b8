/*
 * A one-row status bar of five bevel-bordered labels laid out with GridBag: module status,
 * message, print status and two trays. Only the message cell has horizontal weight, so it takes up
 * any extra width while the other cells keep their set sizes.
 */
package billing.client;

import com.elitecore.gui.EliteLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class StatusPanel extends JPanel {
	private EliteLabel m_jlblModuleStatus;
	private EliteLabel m_jlblTray1;
        private EliteLabel m_jlblMessage;
	private EliteLabel m_jlblTray2;
	private EliteLabel m_jlblPrintStatus;
	/**
	 * Height shared by every cell; also the side of the square print-status cell.
	 */
	private final int HEIGHT = 22;
	/**
	 * Base width unit: the minimum width for the module and message cells, and used for the tray
	 * widths.
	 */
	private final int WIDTH = 30;

	public StatusPanel() {
		setLayout(new GridBagLayout());

		// A raised bevel using the panel background with grey and white edges, shared by all five
		// labels.
		Border raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, getBackground(), new Color(143, 143, 143), getBackground(), Color.white);

                m_jlblModuleStatus =new EliteLabel();
		m_jlblMessage =new EliteLabel();
		m_jlblPrintStatus =new EliteLabel();
		m_jlblTray1 =new EliteLabel();
		m_jlblTray2 =new EliteLabel();

		// Module status prefers 50 pixels but may shrink to the 30-pixel minimum.
		m_jlblModuleStatus.setPreferredSize(new Dimension(50, HEIGHT));
		m_jlblModuleStatus.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		m_jlblModuleStatus.setBorder(raisedBorder);
		m_jlblModuleStatus.setHorizontalTextPosition(SwingConstants.LEFT);

		m_jlblMessage.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		m_jlblMessage.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		m_jlblMessage.setBorder(raisedBorder);
		m_jlblMessage.setHorizontalTextPosition(SwingConstants.LEFT);

		m_jlblPrintStatus.setPreferredSize(new Dimension(HEIGHT, HEIGHT));
		m_jlblPrintStatus.setMinimumSize(new Dimension(HEIGHT, HEIGHT));
		m_jlblPrintStatus.setBorder(raisedBorder);
		m_jlblPrintStatus.setHorizontalTextPosition(SwingConstants.LEFT);

		// Each tray is 30*3+20 = 110 pixels wide, with the same preferred and minimum size.
		m_jlblTray1.setPreferredSize(new Dimension(WIDTH*3+20, HEIGHT));
		m_jlblTray1.setMinimumSize(new Dimension(WIDTH*3+20, HEIGHT));
		m_jlblTray1.setBorder(raisedBorder);
		m_jlblTray1.setHorizontalTextPosition(SwingConstants.LEFT);

		m_jlblTray2.setPreferredSize(new Dimension(WIDTH*3+20, HEIGHT));
		m_jlblTray2.setMinimumSize(new Dimension(WIDTH*3+20, HEIGHT));
		m_jlblTray2.setBorder(raisedBorder);
		m_jlblTray2.setHorizontalTextPosition(SwingConstants.LEFT);

		add(m_jlblModuleStatus, new	 GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Weightx 1 here and 0 elsewhere makes the message cell absorb all extra width.
		add(m_jlblMessage, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(m_jlblPrintStatus, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(m_jlblTray1, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(m_jlblTray2, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Returns the print-status label, the 22 by 22 cell.
	 */
	public EliteLabel getLabelField() {
		return (m_jlblPrintStatus);
	}

	public EliteLabel getStatusField() {
		return (m_jlblMessage);
	}

	public void setMessageBlock1(String msg){
		m_jlblTray1.setText(msg);
	}

	public void setMessageBlock2(String msg){
		m_jlblTray2.setText(msg);
	}

	public void setStatusField(String param) {
		m_jlblMessage.setText(param);
	}

	public void setWestMessage(String s){
		m_jlblModuleStatus.setText(s);
	}
}
