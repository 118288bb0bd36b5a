/*
 * Checks that createLabel and createPushButton set the text, the given layout data object, the
 * parent's font and, for the button, the PUSH style. A single GridData is shared by both widgets
 * so that assertSame can prove it is stored as given.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.Test;

class DialogWidgetsUtilTest extends SwtTestCase {
	@Test
	void widgetsGetFontTextAndLayoutData() {
		GridData gd = new GridData();
		Label label = DialogWidgetsUtil.createLabel(shell, "Name:", gd);
		Button button = DialogWidgetsUtil.createPushButton(shell, "Browse", gd);

		assertEquals("Name:", label.getText());
		assertEquals("Browse", button.getText());
		assertSame(gd, label.getLayoutData());
		assertSame(gd, button.getLayoutData());
		assertEquals(shell.getFont(), label.getFont());
		assertEquals(shell.getFont(), button.getFont());
		assertTrue((button.getStyle() & SWT.PUSH) != 0);

		// Null text turns into an empty string, and null layout data is accepted.
		assertEquals("", DialogWidgetsUtil.createLabel(shell, null, null).getText());
		assertEquals("", DialogWidgetsUtil.createPushButton(shell, null, null).getText());
	}
}
