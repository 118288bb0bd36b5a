/*
 * Checks ContainerFilteredTree without a workbench. Disabling the tree also disables its filter
 * text and tree, IgnoreCaseSubstringPatternFilter keeps names that contain the pattern in any
 * case, and IgnoreCaseSubstringViewerFilter works on its own. The tree helper wires the Nio
 * providers over a temporary root, and shown collects the labels of the top-level items. Anything
 * logged through JFace's Policy log is captured, and none is expected.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.ILogger;
import org.eclipse.jface.util.Policy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.PatternFilter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContainerFilteredTreeTest extends SwtTestCase {
    @TempDir
    Path root;

    private ContainerFilteredTree tree(PatternFilter filter) {
        ContainerFilteredTree tree = new ContainerFilteredTree(shell, SWT.BORDER, filter, true);
        tree.getViewer().setContentProvider(new NioDirectoryTreeContentProvider());
        tree.getViewer().setLabelProvider(new NioResourceLabelProvider());
        tree.getViewer().setInput(root);
        return tree;
    }

    private Set<String> shown(ContainerFilteredTree tree) {
        return Arrays.stream(tree.getViewer().getTree().getItems()).map(TreeItem::getText)
                .collect(Collectors.toSet());
    }

    @Test
    void disablingReachesFilterTextAndTree() {
        // This constructor is given no pattern filter; the test concerns only enablement.
        ContainerFilteredTree tree = new ContainerFilteredTree(shell, SWT.BORDER);

        tree.setEnabled(false);
        assertFalse(tree.getFilterControl().isEnabled());
        assertFalse(tree.getViewer().getTree().isEnabled());
    }

    @Test
    void substringPatternFiltersAndStructureChangesLogNoError() throws IOException {
        Files.createDirectory(root.resolve("LPUART_1"));
        Files.createDirectory(root.resolve("SPI_0"));
        ILogger previous = Policy.getLog();
        List<IStatus> logged = new ArrayList<>();
        // Errors from the viewer's structure changes are logged rather than thrown, so the log is
        // captured to see them.
        Policy.setLog(logged::add);
        try {
            ContainerFilteredTree tree = tree(new IgnoreCaseSubstringPatternFilter());
            // The way FilteredTree's refresh job applies a typed pattern.
            tree.getPatternFilter().setPattern("Uart");
            tree.getViewer().refresh();
            // "Uart" matches "LPUART_1" regardless of case, while "SPI_0" is filtered out.
            assertEquals(Set.of("LPUART_1"), shown(tree));
        } finally {
            Policy.setLog(previous);
        }
        // The list is checked after the original log is restored; it keeps whatever was captured
        // while the tree was in use.
        assertEquals(List.of(), logged);
    }

    @Test
    void viewerFilterKeepsCaseInsensitiveSubstrings() throws IOException {
        Path uart = Files.createDirectory(root.resolve("LPUART_1"));
        Path spi = Files.createDirectory(root.resolve("SPI_0"));
        // A plain PatternFilter is enough here, because the viewer filter is called directly and
        // the tree only supplies the viewer argument.
        ContainerFilteredTree tree = tree(new PatternFilter());

        assertTrue(new IgnoreCaseSubstringViewerFilter("Uart").select(tree.getViewer(), root, uart));
        assertFalse(new IgnoreCaseSubstringViewerFilter("Uart").select(tree.getViewer(), root, spi));
        // A null or empty pattern accepts every element, SPI_0 included.
        assertTrue(new IgnoreCaseSubstringViewerFilter(null).select(tree.getViewer(), root, spi));
        assertTrue(new IgnoreCaseSubstringViewerFilter("").select(tree.getViewer(), root, spi));
    }
}
