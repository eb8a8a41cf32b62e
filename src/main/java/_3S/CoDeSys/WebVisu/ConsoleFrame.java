/*
 * Swing window that records trace messages for display and serves as a TraceSink. Three check
 * boxes build a bit mask of message kinds, the toggle button turns capturing on and off, and write
 * appends matching messages to a buffer while capturing is on. The text area is refreshed from
 * that buffer only when capturing is stopped, so messages written while capturing stay hidden
 * until Stop is pressed. Clear list discards both the buffer and the displayed text.
 */
package _3S.CoDeSys.WebVisu;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

final class ConsoleFrame extends JFrame implements TraceSink {

	private static final Dimension BUTTON_SIZE = new Dimension(100, 25);
	
	
	private JCheckBox monitorRequestBox;
	
	private JCheckBox monitorResponseBox;
	
	private JCheckBox monitorWriteBox;

	private JToggleButton startStopButton;

	private JButton clearButton;

	private JTextArea logArea;

	/**
	 * Bit mask of the TraceSink kinds to record; it starts at NONE, so nothing is recorded until a
	 * box is checked. Example: with request and write checked the mask is 0x1|0x4 = 0x5.
	 */
	private int filterFlags = TraceSink.NONE;

	/**
	 * True between a Start click and the next Stop click; write ignores every message while this
	 * is false.
	 */
	private boolean capturing; /* monitor is Started or Stopped */

	/**
	 * Holds all captured messages; it is copied to the text area on Stop and replaced by a new
	 * empty buffer on Clear list.
	 */
	private StringBuffer logBuffer;


	/**
	 * Lays out a two-column grid: check boxes at top left, buttons at top right, and below them
	 * the scrolled log area, which spans both columns and takes all extra space because its
	 * weighty is 1.
	 */
	ConsoleFrame(boolean visible) {


		logBuffer = new StringBuffer();

		super.getContentPane().setLayout(new GridBagLayout());

		// Checkboxes panel
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		super.getContentPane().add(buildLeftPanel(), constraints);

		// Buttons panel
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.gridx = 1;
		constraints.gridy = 0;
		super.getContentPane().add(buildButtonPanel(), constraints);

		// Textarea panel
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.SOUTH;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.setViewportView(getLogArea());
		super.getContentPane().add(scrollPanel, constraints);

		// Frame
		super.setTitle("CoDeSys WebVisualization Console");
		super.setSize(400, 200);
		super.setVisible(visible);

		// default close operation
		super.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

	}


	/**
	 * Builds the check box on the first call and returns the same instance afterwards. The
	 * listener sets the MONITOR_REQUEST bit when the box is checked and clears it with XOR when it
	 * is unchecked; the XOR clears the bit because checking the box set it earlier.
	 */
	private JCheckBox requestBox() {
		if (null == monitorRequestBox) {
			monitorRequestBox = new JCheckBox();
			monitorRequestBox.setText("Monitor update request");
			monitorRequestBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (monitorRequestBox.isSelected())
						filterFlags |= TraceSink.MONITOR_REQUEST;
					else
						filterFlags ^= TraceSink.MONITOR_REQUEST;
				}
			});
		}
		return monitorRequestBox;
	}

	/**
	 * Same pattern as requestBox, for the MONITOR_RESPONSE bit.
	 */
	private JCheckBox responseBox() {
		if (null == monitorResponseBox) {
			monitorResponseBox = new JCheckBox();
			monitorResponseBox.setText("Monitor update response");
			monitorResponseBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (monitorResponseBox.isSelected())
						filterFlags |= TraceSink.MONITOR_RESPONSE;
					else
						filterFlags ^= TraceSink.MONITOR_RESPONSE;
				}
			});
		}
		return monitorResponseBox;
	}

	/**
	 * Same pattern as requestBox, for the MONITOR_WRITE bit.
	 */
	private JCheckBox writeBox() {
		if (null == monitorWriteBox) {
			monitorWriteBox = new JCheckBox();
			monitorWriteBox.setText("Monitor write request");
			monitorWriteBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (monitorWriteBox.isSelected())
						filterFlags |= TraceSink.MONITOR_WRITE;
					else
						filterFlags ^= TraceSink.MONITOR_WRITE;
				}
			});
		}
		return monitorWriteBox;
	}

	private JPanel buildLeftPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;

		panel.add(requestBox(), constraints);
		constraints.gridy++;
		panel.add(responseBox(), constraints);

		constraints.gridy++;
		panel.add(writeBox(), constraints);		
		return panel;
	}

	/**
	 * capturing starts false, so the first click starts capturing and each later click flips it.
	 * On Stop, the whole buffer is shown in the log area and the caret is moved to its end.
	 */
	private JToggleButton toggleButton() {
		if(null == startStopButton) {
			startStopButton = new JToggleButton();
			capturing = false;
			startStopButton.setText("Start");
			startStopButton.setPreferredSize(BUTTON_SIZE);
			startStopButton.setMinimumSize(BUTTON_SIZE);
			startStopButton.setMaximumSize(BUTTON_SIZE);			
			startStopButton.addActionListener(new ActionListener() {		

				public void actionPerformed(ActionEvent e) {
					capturing = !capturing;
					if(capturing)
						startStopButton.setText("Stop");
					else {
						startStopButton.setText("Start");
						logArea.setText(logBuffer.toString());
						int len = logBuffer.length();
						logArea.select(len, len);
					}
				}

			});
		}
		return startStopButton;
	}

	private JButton clearListButton() {
		if(null == clearButton) {
			clearButton = new JButton();
			clearButton.setText("Clear list");
			clearButton.setPreferredSize(BUTTON_SIZE);
			clearButton.setMinimumSize(BUTTON_SIZE);
			clearButton.setMaximumSize(BUTTON_SIZE);			
			clearButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// A new buffer replaces the old one, so the next message written is stored
					// without a leading newline.
					logBuffer = new StringBuffer();
					logArea.setText("");
				}

			});
		}
		return clearButton;
	}

	private JPanel buildButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 0, 0, 5);
		panel.add(toggleButton(), constraints);
		constraints.gridy++;
		panel.add(clearListButton(), constraints);
		return panel;
	}
	
	private JTextArea getLogArea() {
		if (null == logArea) {
			logArea = new JTextArea();
		}
		return logArea;
	}

	/**
	 * Appends only while capturing and when type shares a bit with filterFlags. Example: with
	 * flags 0x5 and type MONITOR_RESPONSE (0x2), the AND gives 0 and the message is dropped. Every
	 * entry after the first is preceded by a newline.
	 */
	public void write(String msg, int type) {
		if(capturing && 0 != (filterFlags & type)) {
			if(0 < logBuffer.length())
				logBuffer.append("\n");
			logBuffer.append(msg);
		}
	}

	@Override
	public void setWindowVisible(boolean flag) {
		super.setVisible(flag);
		// Setting the state to NORMAL restores a minimized frame, so showing the window also
		// un-minimizes it.
		super.setState(Frame.NORMAL);
	}
}
