/*
 * Checks the check-state rules of ContainerFilteredCheckboxTreeViewer over a temporary tree in
 * which port holds pin0 and pin1, with clock beside it. Checking a parent checks its subtree, and
 * a parent is reported as checked only when all its children are; with some children checked it
 * shows grayed and checked. setAllChecked and setCheckedElements set the state directly. Structure
 * listeners are told of refresh and setInput, and only a tree content provider is accepted. Clicks
 * are simulated with the same Selection event a check-box click sends.
 */
package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvelor.s32ds.ext.rcp.jface.SwtTestCase;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioDirectoryTreeContentProvider;
import com.ralvelor.s32ds.ext.rcp.jface.internal.NioResourceLabelProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContainerFilteredCheckboxTreeViewerTest extends SwtTestCase {
    @TempDir
    Path root;
    /**
     * Only the leaf folders are created directly; port comes into existence as the parent of pin0
     * and pin1.
     */
    private Path parent, first, second, other;
    private ContainerFilteredCheckboxTreeViewer viewer;

    @BeforeEach
    void createTree() throws IOException {
        parent = root.resolve("port");
        first = Files.createDirectories(parent.resolve("pin0"));
        second = Files.createDirectories(parent.resolve("pin1"));
        other = Files.createDirectories(root.resolve("clock"));
        viewer = new ContainerFilteredCheckboxTreeViewer(shell);
        viewer.setContentProvider(new NioDirectoryTreeContentProvider());
        viewer.setLabelProvider(new NioResourceLabelProvider());
        viewer.setInput(root);
        // expandAll creates items at every level, so findTreeItem can reach pin0 and pin1.
        viewer.expandAll();
    }

    /** Clicks the element's check box as a user would. */
    private void click(Path element, boolean checked) {
        TreeItem item = viewer.findTreeItem(element);
        item.setChecked(checked);
        Event event = new Event();
        event.item = item;
        // The CHECK detail marks the event as a check-box change rather than a row selection.
        event.detail = SWT.CHECK;
        viewer.getTree().notifyListeners(SWT.Selection, event);
    }

    private Set<Object> checked() {
        return Set.of(viewer.getCheckedElements());
    }

    @Test
    void checkingParentChecksSubtree() {
        click(parent, true);

        assertTrue(checked().containsAll(Set.of(parent, first, second)));
        // The child's widget item is checked as well, not just its entry in the viewer's checked
        // set.
        assertTrue(viewer.findTreeItem(second).getChecked());
    }

    @Test
    void parentIsCheckedOnlyWhenAllChildrenAre() {
        click(first, true);
        TreeItem parentItem = viewer.findTreeItem(parent);
        assertEquals(Set.of(first), checked());
        // With only pin0 checked, port's item is grayed and checked, yet getCheckedElements leaves
        // port out.
        assertTrue(parentItem.getGrayed() && parentItem.getChecked());

        click(second, true);
        assertEquals(Set.of(parent, first, second), checked());

        // Unchecking pin0 while all three are checked unchecks port too, so only pin1 remains.
        click(first, false);
        assertEquals(Set.of(second), checked());
    }

    @Test
    void checkedElementsCanBeSetAllOrSome() {
        viewer.setAllChecked(true);
        assertTrue(checked().containsAll(Set.of(parent, first, second, other)));

        // setCheckedElements replaces the whole state and unchecks everything not listed.
        viewer.setCheckedElements(new Object[] { other });
        assertEquals(Set.of(other), checked());
        // After a refresh pin0 is still unchecked in the widget, so the set state is re-applied to
        // recreated items.
        viewer.refresh();
        assertFalse(viewer.findTreeItem(first).getChecked());

        viewer.setAllChecked(false);
        assertEquals(Set.of(), checked());
    }

    @Test
    void structureListenersAreTold() {
        int[] changes = new int[1];
        viewer.addStrucureChangedListener(v -> changes[0]++);

        viewer.refresh(parent);
        // refresh of one element tells the listener exactly once.
        assertEquals(1, changes[0]);
        viewer.setInput(parent);
        // setInput tells it more than once, so only a lower bound is asserted.
        assertTrue(changes[0] > 1);
    }

    @Test
    void needsATreeContentProvider() {
        ContainerFilteredCheckboxTreeViewer empty = new ContainerFilteredCheckboxTreeViewer(shell);

        // Without a content provider, setAllChecked throws IllegalStateException;
        // ArrayContentProvider is not a tree content provider and is refused with
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> empty.setAllChecked(true));
        assertThrows(IllegalArgumentException.class,
                () -> empty.setContentProvider(ArrayContentProvider.getInstance()));
    }
}
