/*
 * Opens FolderSelectionDialog over a temporary folder holding two subfolders and one file. It
 * checks that only the folders are listed, that OK returns the chosen folder, and that a cancel
 * leaves no selection. The onOpen action runs inside the modal dialog's event loop, so it reads
 * the items and presses buttons before open returns.
 */
package com.ralvelor.s32ds.ext.rcp.jface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FolderSelectionDialogTest extends SwtTestCase {
	@TempDir
	Path root;

	@Test
	void picksOneFolderOrNothing() throws IOException {
		Path dir = Files.createDirectory(root.resolve("drivers"));
		Files.createDirectory(root.resolve("sources"));
		Files.createFile(root.resolve("readme.txt"));
		Set<String>[] shown = new Set[1];
		FolderSelectionDialog dialog = new FolderSelectionDialog(shell, "Folder", "Pick one", root);
		onOpen(s -> {
			Tree tree = find(s, Tree.class).get(0);
			// Only the labels of the top-level items are collected, so readme.txt would appear
			// here if files were listed.
			shown[0] = Arrays.stream(tree.getItems()).map(TreeItem::getText).collect(Collectors.toSet());
			TreeItem item = Arrays.stream(tree.getItems()).filter(i -> i.getText().equals("drivers"))
					.findFirst().orElseThrow();
			tree.setSelection(item);
			// setSelection alone sends no event, so a Selection event carrying the item is sent by
			// hand for the dialog to register the choice.
			Event event = new Event();
			event.item = item;
			tree.notifyListeners(SWT.Selection, event);
			press(s, IDialogConstants.OK_LABEL);
		});

		assertEquals(IDialogConstants.OK_ID, dialog.open());
		assertEquals(Set.of("drivers", "sources"), shown[0]);
		assertEquals(dir, dialog.getSelectedFolder());

		// A fresh dialog is used so the earlier selection cannot leak into the cancel case.
		dialog = new FolderSelectionDialog(shell, "Folder", "Pick one", root);
		onOpen(s -> press(s, IDialogConstants.CANCEL_LABEL));
		dialog.open();
		assertNull(dialog.getSelectedFolder());
	}
}
