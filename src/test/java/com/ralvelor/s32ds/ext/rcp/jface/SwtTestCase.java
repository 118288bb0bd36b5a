package com.ralvelor.s32ds.ext.rcp.jface;

import com.ralvelor.s32ds.ext.rcp.jface.stubs.WorkbenchPreferencesStub;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests that need a display: gives each test a shell and drives the widgets and modal
 * dialogs the way a user would.
 */
public abstract class SwtTestCase {
	protected Display display;
	protected Shell shell;
	private Listener pending;

	@BeforeEach
	void openShell() {
		WorkbenchPreferencesStub.install();
		display = Display.getDefault();
		shell = new Shell(display);
	}

	@AfterEach
	void disposeShells() {
		if (pending != null) {
			display.removeFilter(SWT.Show, pending);
		}
		for (Shell s : display.getShells()) {
			s.dispose();
		}
	}

	/**
	 * Runs the action once on the next shell that opens, from that shell's event loop.
	 */
	protected void onOpen(Consumer<Shell> action) {
		pending = new Listener() {
			@Override
			public void handleEvent(Event e) {
				if (e.widget instanceof Shell) {
					display.removeFilter(SWT.Show, this);
					display.asyncExec(() -> action.accept((Shell) e.widget));
				}
			}
		};
		display.addFilter(SWT.Show, pending);
	}

	/**
	 * Returns every control of the type found below the root.
	 */
	protected static <T> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	protected static Button button(Control root, String text) {
		return find(root, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow();
	}

	/**
	 * Presses the button with this text as a user would.
	 */
	protected static void press(Control root, String text) {
		button(root, text).notifyListeners(SWT.Selection, new Event());
	}
}
