/*
 * Keeps the set of checked elements of a tree and spreads each change through it using the current
 * content provider. Checking or unchecking an element applies to its whole subtree, and each
 * ancestor is then checked only if all of its children are. Elements are matched by equals and
 * hashCode.
 */
package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class TreeContentCheckStateHolder {

    private final Set<Object> selectedElements = new HashSet<>();
    private final Supplier<ITreeContentProvider> contentProviderSupplier;

    public TreeContentCheckStateHolder(final Supplier<ITreeContentProvider> contentProviderSupplier) {
        this.contentProviderSupplier = contentProviderSupplier;
    }

    public void clear() {
        this.selectedElements.clear();
    }

    public Object[] getCheckedElements() {
        return this.selectedElements.toArray();
    }

    public boolean isChecked(final Object element) {
        return this.selectedElements.contains(element);
    }

    /**
     * Depth-first search of all descendants; a null children array counts as a leaf.
     */
    public boolean isChildChecked(final Object element) {
        final Object children[] = this.contentProviderSupplier.get().getChildren(element);
        if (children == null) {
            return false;
        }
        for (final Object child : children) {
            if (isChecked(child) || isChildChecked(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: descendants must be set before ancestors are recomputed, because
     * updateParentElement reads the children's state.
     */
    public void setChecked(final Object element, final boolean checked) {
        applyState(element, checked);
        updateChildrenElements(element, checked);
        updateParentElement(element, checked);
    }

    protected void applyState(final Object element, final boolean checked) {
        if (checked) {
            this.selectedElements.add(element);
        } else {
            this.selectedElements.remove(element);
        }
    }

    protected void updateChildrenElements(final Object element, final boolean checked) {
        final Object[] children = this.contentProviderSupplier.get().getChildren(element);
        if (children == null) {
            return;
        }
        for (final Object child : children) {
            applyState(child, checked);
            updateChildrenElements(child, checked);
        }
    }

    /**
     * Example: parent P has children A and B, and B is already checked; checking A adds P, then
     * P's own parent is tested the same way. Unchecking A removes P and every ancestor above it.
     */
    protected void updateParentElement(final Object element, boolean checked) {
        final ITreeContentProvider contentProvider = this.contentProviderSupplier.get();
        final Object parent = contentProvider.getParent(element);
        if (parent == null) {
            return;
        }
        // parent should be checked if all it children are checked too
        if (checked) {
            for (final Object child : contentProvider.getChildren(parent)) {
                if (!isChecked(child)) {
                    checked = false;
                    break;
                }
            }
        }
        applyState(parent, checked);
        updateParentElement(parent, checked);
    }
}
