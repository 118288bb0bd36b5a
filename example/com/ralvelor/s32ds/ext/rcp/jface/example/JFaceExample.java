/*
 * Builds a window with a checkable, filterable folder tree over one root folder and a row of four
 * buttons, each of which opens one dialog and prints its result to standard output. main installs
 * the preferences stub and creates the display and shell. It then builds the tree composite,
 * replacing its tree viewer with one whose case-ignoring substring filter is driven by the filter
 * text, and adds the buttons through addButton, which runs each Runnable on selection. The "Show
 * checked..." button reads the tree's checked elements at the moment it is pressed. The SWT event
 * loop runs until the shell is disposed, and then the display is disposed.
 */
package com.ralvelor.s32ds.ext.rcp.jface.example;

import com.ralvelor.s32ds.ext.rcp.jface.DialogWidgetsUtil;
import com.ralvelor.s32ds.ext.rcp.jface.FolderSelectionDialog;
import com.ralvelor.s32ds.ext.rcp.jface.KeyValueDialog;
import com.ralvelor.s32ds.ext.rcp.jface.ListDialogWithToggle;
import com.ralvelor.s32ds.ext.rcp.jface.StatusInputDialog;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioDirectoryTreeContentProvider;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioResourceLabelProvider;
import com.ralvelor.s32ds.ext.rcp.jface.stubs.WorkbenchPreferencesStub;
import com.ralvelor.s32ds.ext.rcp.jface.viewers.ContainerFilteredTree;
import com.ralvelor.s32ds.ext.rcp.jface.viewers.ContainerFilteredTreeComposite;
import com.ralvelor.s32ds.ext.rcp.jface.viewers.IgnoreCaseSubstringPatternFilter;

import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The library's example: a checked folder tree and one button for each dialog, whose results are
 * printed to standard output. Its argument is the folder to show.
 */
public class JFaceExample {

	/**
	 * Opens the window over the folder given as the first argument, or the current folder.
	 */
	public static void main(String[] args) {
		// The stub is installed before any display or widget exists, the same order the test base
		// uses before creating its shell.
		WorkbenchPreferencesStub.install();
		// With no argument the root is "."; toAbsolutePath then normalize turns it into the
		// absolute current folder without a trailing "." segment. Its string form also becomes the
		// composite's label text.
		Path root = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("JFace dialogs and viewers");
		shell.setLayout(new GridLayout(1, false));

		// The anonymous subclass overrides doCreateTreeViewer so that the composite builds its
		// tree with an IgnoreCaseSubstringPatternFilter instead of the default.
		ContainerFilteredTreeComposite tree = new ContainerFilteredTreeComposite(shell, SWT.NONE,
				root.toString(), new NioResourceLabelProvider(), new NioDirectoryTreeContentProvider()) {
			@Override
			protected ContainerFilteredTree doCreateTreeViewer(Composite parent, int style) {
				ContainerFilteredTree filteredTree = new ContainerFilteredTree(parent, style,
						new IgnoreCaseSubstringPatternFilter(), true);
				// No workbench runs FilteredTree's refresh job here, so the typed text is applied here.
				Text filter = filteredTree.getFilterControl();
				// Each edit of the filter text sets the pattern and refreshes the viewer at once,
				// so the tree follows every keystroke.
				filter.addModifyListener(e -> {
					String text = filter.getText();
					// When the text equals the control's hint message, the pattern is cleared with
					// null so that the hint itself never filters the tree.
					filteredTree.getPatternFilter()
							.setPattern(text.equals(filter.getMessage()) ? null : text);
					filteredTree.getViewer().refresh();
				});
				return filteredTree;
			}
		};
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The root Path is the input, so the top-level items are its subfolders, as listed by
		// NioDirectoryTreeContentProvider.
		tree.setInput(root);

		Composite buttons = new Composite(shell, SWT.NONE);
		// Four equal-width columns put all four buttons on one row.
		buttons.setLayout(new GridLayout(4, true));
		// The result is printed however the dialog closed; after a cancel, getSelectedFolder gives
		// null, so "Folder: null" is printed.
		addButton(buttons, "Select folder...", () -> {
			FolderSelectionDialog dialog = new FolderSelectionDialog(shell, "Folder",
					"Select a folder:", root);
			dialog.open();
			System.out.println("Folder: " + dialog.getSelectedFolder());
		});
		addButton(buttons, "Define...", () -> {
			// The validator returns a warning rather than an error for a name that is not all
			// upper case, such as "clock"; on OK, a warning makes the dialog ask for confirmation
			// before it closes.
			KeyValueDialog dialog = new KeyValueDialog(shell, "Define",
					(name, value) -> name.equals(name.toUpperCase()) ? Status.OK_STATUS
							: Status.warning("Names are usually upper case."));
			// Name and value are printed only when open returns Window.OK.
			int code = dialog.open();
			System.out.println(code == Window.OK ? "Pair: " + dialog.getName() + "=" + dialog.getValue()
					: "Pair: cancelled");
		});
		addButton(buttons, "Enter text...", () -> {
			// Blank text gives an error status, which keeps OK disabled; the initial value is
			// null. After a cancel, getValue gives null.
			StatusInputDialog dialog = new StatusInputDialog(shell, "Text", "Text:", null,
					text -> text.isBlank() ? Status.error("Enter some text.") : Status.OK_STATUS);
			dialog.open();
			System.out.println("Text: " + dialog.getValue());
		});
		addButton(buttons, "Show checked...", () -> {
			// openWarning blocks until the dialog closes. The checked elements are copied into a
			// list at the moment of the press, and the toggle starts unchecked.
			ListDialogWithToggle dialog = ListDialogWithToggle.openWarning(shell, "Checked folders",
					"These folders are checked:", "Remember my choice", false,
					List.of(tree.getCheckedElements()));
			System.out.println("List: return code " + dialog.getReturnCode() + ", toggle "
					+ dialog.getToggleState());
		});

		shell.setSize(640, 520);
		shell.open();
		// readAndDispatch returns false when no event is waiting, and the thread then sleeps until
		// the next event arrives.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Each button fills its grid cell horizontally and grabs spare width; its Selection listener
	 * simply runs the given action.
	 */
	private static void addButton(Composite parent, String text, Runnable action) {
		DialogWidgetsUtil.createPushButton(parent, text, new GridData(SWT.FILL, SWT.CENTER, true, false))
				.addListener(SWT.Selection, e -> action.run());
	}
}
