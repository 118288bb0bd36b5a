/*
 * Checks the Nio helpers without a display. The two selection validators accept exactly one
 * element of the right kind, the content provider lists only directories, and the label provider
 * uses file names. Each test creates its own entries under a JUnit temporary folder.
 */
package com.ralvelor.s32ds.ext.rcp.jface.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NioSelectionTest {
	@TempDir
	Path root;

	@Test
	void directoryValidatorAcceptsOneDirectoryOnly() throws IOException {
		Path dir = Files.createDirectory(root.resolve("dir"));
		Path file = Files.createFile(root.resolve("file.txt"));
		NioDirectorySelectionValidator validator = new NioDirectorySelectionValidator();

		assertTrue(validator.validate(new Object[] { dir }).isOK());
		// Every rejected case gets the same error: a file, an empty selection, the same directory
		// twice, and a String that names the directory instead of a Path.
		for (Object[] selection : new Object[][] { { file }, {}, { dir, dir }, { "dir" } }) {
			IStatus status = validator.validate(selection);
			assertEquals(IStatus.ERROR, status.getSeverity());
			assertEquals("Select a directory.", status.getMessage());
		}
	}

	@Test
	void fileValidatorAcceptsOneRegularFileOnly() throws IOException {
		Path file = Files.createFile(root.resolve("file.txt"));
		NioFileSelectionValidator validator = new NioFileSelectionValidator();

		assertTrue(validator.validate(new Object[] { file }).isOK());
		// root is a directory, so the file validator rejects it in the same way as the empty and
		// doubled selections.
		for (Object[] selection : new Object[][] { { root }, {}, { file, file } }) {
			IStatus status = validator.validate(selection);
			assertEquals(IStatus.ERROR, status.getSeverity());
			assertEquals("Select a file.", status.getMessage());
		}
	}

	@Test
	void contentProviderListsDirectoriesOnly() throws IOException {
		// createDirectories makes root/dir/sub and returns the deepest folder, so dir is
		// root/dir/sub and dir.getParent() is root/dir.
		Path dir = Files.createDirectories(root.resolve("dir/sub"));
		Files.createFile(root.resolve("file.txt"));
		NioDirectoryTreeContentProvider provider = new NioDirectoryTreeContentProvider();

		// getElements(root) gives root/dir but not file.txt, getChildren(root/dir) gives
		// root/dir/sub, and getParent maps root/dir back to root.
		assertArrayEquals(new Object[] { dir.getParent() }, provider.getElements(root));
		assertArrayEquals(new Object[] { dir }, provider.getChildren(dir.getParent()));
		assertEquals(root, provider.getParent(dir.getParent()));
		// root/dir/sub has no entries, yet hasChildren is true for it; a regular file gives false.
		assertTrue(provider.hasChildren(dir));
		assertFalse(provider.hasChildren(root.resolve("file.txt")));
		assertEquals(0, provider.getElements(root.resolve("file.txt")).length);
	}

	@Test
	void labelIsTheFileNameOrTheWholeRoot() {
		NioResourceLabelProvider labels = new NioResourceLabelProvider();

		assertEquals(root.getFileName().toString(), labels.getText(root));
		// A file-system root has no file name, so its whole string, for example "/", is the label.
		assertEquals(root.getRoot().toString(), labels.getText(root.getRoot()));
	}
}
