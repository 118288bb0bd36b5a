/*
 * Checks ContainerFilteredTreeComposite over a temporary root holding drivers/uart and sources. It
 * covers the label text, the Select All and Deselect All buttons, the messages from validate, the
 * check-state listener, the initial selection and the empty tree. Without an initial selection,
 * setInput leaves every folder checked; when one is set first, exactly that selection is checked.
 */
package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.ext.rcp.jface.SwtTestCase;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioDirectoryTreeContentProvider;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioResourceLabelProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContainerFilteredTreeCompositeTest extends SwtTestCase {
    @TempDir
    Path root;
    private Path drivers, sources;
    private ContainerFilteredTreeComposite composite;

    @BeforeEach
    void createComposite() throws IOException {
        // drivers holds the deeper folder root/drivers/uart, not root/drivers.
        drivers = Files.createDirectories(root.resolve("drivers/uart"));
        sources = Files.createDirectory(root.resolve("sources"));
        composite = new ContainerFilteredTreeComposite(shell, SWT.NONE, "Folders",
                new NioResourceLabelProvider(), new NioDirectoryTreeContentProvider());
    }

    @Test
    void buttonsCheckAllOrNothingAndTellListeners() {
        int[] told = new int[1];
        composite.addCheckStateChangedListener(() -> told[0]++);
        // The listener is added before setInput, so any notification from setInput is counted too.
        composite.setInput(root);

        assertEquals("Folders", find(composite, Label.class).get(0).getText());
        // A layout and a size are set so the buttons get real bounds before their width is
        // compared with their preferred width.
        shell.setLayout(new FillLayout());
        shell.setSize(640, 520);
        Button deselect = button(composite, "Deselect All");
        assertTrue(deselect.getSize().x >= deselect.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
        assertTrue(Set.of(composite.getCheckedElements()).containsAll(Set.of(drivers, sources)));
        assertTrue(composite.validate().isOK());

        press(composite, "Deselect All");
        assertEquals(0, composite.getCheckedElements().length);
        // With nothing checked, validate reports "No element is selected."
        assertEquals("No element is selected.", composite.validate().getMessage());
        press(composite, "Select All");
        assertTrue(composite.validate().isOK());
        // Three notifications arrive even though only two buttons were pressed.
        assertEquals(3, told[0]);
    }

    @Test
    void initialSelectionIsCheckedExactly() {
        // The initial selection must be set before setInput for it to decide which folders are
        // checked.
        composite.setInitialSelection(new StructuredSelection(sources));
        composite.setInput(root);

        assertEquals(Set.of(sources), Set.of(composite.getCheckedElements()));
    }

    @Test
    void emptyTreeIsAnErrorAndDisabled() {
        // sources has no subfolders, so the tree is empty; validate returns an error and the whole
        // composite is disabled.
        composite.setInput(sources);

        IStatus status = composite.validate();
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals("There are no elements to select.", status.getMessage());
        assertFalse(composite.isEnabled());
    }
}
