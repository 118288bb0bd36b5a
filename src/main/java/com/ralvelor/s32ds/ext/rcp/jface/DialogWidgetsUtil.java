package com.ralvelor.s32ds.ext.rcp.jface;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Utility class for creating widgets in a dialog.
 *
 */
public class DialogWidgetsUtil {

	/**
	 * Creates a label with the given layout data.
	 */
	public static Label createLabel(Composite parent, String text, GridData gd) {
		Label label = new Label(parent, SWT.NONE);
		// The parent's font is copied so the label matches the dialog font instead of the system
		// default.
		label.setFont(parent.getFont());
		// SWT rejects a null text, so a null text leaves the label empty.
		if (text != null) {
			label.setText(text);
		}
		label.setLayoutData(gd);
		return label;
	}

	/**
	 * Creates a push button with the given layout data.
	 */
	public static Button createPushButton(Composite parent, String text,
			GridData gd) {
		Button button = new Button(parent, SWT.PUSH);
		button.setFont(parent.getFont());
		// A null text leaves the button without a label, as in createLabel.
		if (text != null) {
			button.setText(text);
		}
		button.setLayoutData(gd);
		return button;
	}

}
