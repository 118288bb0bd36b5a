/*
 * Turns the holder's state into the checkbox and gray flags the viewer draws.
 */
package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import org.eclipse.jface.viewers.ICheckStateProvider;

public class TreeContentCheckStateProvider implements ICheckStateProvider {

    private final TreeContentCheckStateHolder stateHolder;

    public TreeContentCheckStateProvider(final TreeContentCheckStateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public boolean isChecked(final Object element) {
        // A grayed element is also reported as checked, so a partly selected container shows a
        // checked box drawn gray.
        if (this.stateHolder.isChecked(element) || isGrayed(element)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGrayed(final Object element) {
        // Example: if P is not held but child A is, grayed is true; if P is held, grayed is false.
        if (this.stateHolder.isChecked(element)) {
            return false;
        }
        if (this.stateHolder.isChildChecked(element)) {
            return true;
        }
        return false;
    }
}
