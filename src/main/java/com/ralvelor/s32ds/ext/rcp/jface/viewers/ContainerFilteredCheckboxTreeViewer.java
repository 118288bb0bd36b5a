/*
 * Checkbox tree viewer whose check marks come from a model-level set of checked elements instead
 * of from the tree items, so state is kept even for elements whose items were never created. User
 * clicks and setCheckedElements go through doCheckStateChanged, which updates the holder (whole
 * subtrees, then ancestors) and then repaints the existing items involved. Expanding a node paints
 * its new child items from the same state. Each structural change method first notifies
 * StrucureChangedListeners and then delegates to the superclass. The content provider must be a
 * tree provider, and it must be set before setAllChecked is used.
 */
package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class ContainerFilteredCheckboxTreeViewer extends CheckboxTreeViewer {

    /**
     * Model of checked elements; the supplier reads the viewer's current content provider on each
     * use, so a later setContentProvider is seen without rebuilding the holder.
     */
    private final TreeContentCheckStateHolder stateHolder = new TreeContentCheckStateHolder(() -> getContentProvider());
    /**
     * Registered as the viewer's check state provider in initViewer; both the checked and the
     * grayed flags are derived from the holder.
     */
    private final TreeContentCheckStateProvider stateProvider = new TreeContentCheckStateProvider(stateHolder);
    private final ListenerList<StrucureChangedListener> listenerList = new ListenerList<>();

    /**
     * True only while the superclass preservingSelection runs; doCheckStateChanged then repaints
     * items without writing to the holder.
     */
    private boolean insidePreservingSelection;

    public ContainerFilteredCheckboxTreeViewer(final Composite parent) {
        super(parent);
        initViewer();
    }

    public ContainerFilteredCheckboxTreeViewer(final Composite parent, final int style) {
        super(parent, style);
        initViewer();
    }

    public ContainerFilteredCheckboxTreeViewer(final Tree tree) {
        super(tree);
        initViewer();
    }

    /**
     * Sets every root element of the current input to the given state, and through the holder all
     * their descendants too, then refreshes so the items are redrawn from the holder.
     */
    public void setAllChecked(final boolean state) {
        final ITreeContentProvider contentProvider = getContentProvider();
        if (contentProvider == null) {
            throw new IllegalStateException("setAllChecked method should be called after setContentProvider");
        }
        for (final Object object : contentProvider.getElements(getInput())) {
            stateHolder.setChecked(object, state);
        }
        refresh();
    }

    private void initViewer() {
        setCheckStateProvider(this.stateProvider);
        // Lets doFindItem find an element's item through a hash table; findTreeItem relies on this
        // for each state change.
        setUseHashlookup(true);

        // User clicks on a checkbox reach the model through here.
        addCheckStateListener(new ICheckStateListener() {
            @Override
            public void checkStateChanged(final CheckStateChangedEvent event) {
                doCheckStateChanged(event.getElement(), event.getChecked());
            }
        });

        addTreeListener(new ITreeViewerListener() {

            @Override
            public void treeCollapsed(final TreeExpansionEvent event) {
                // Do nothing
            }

            @Override
            public void treeExpanded(final TreeExpansionEvent event) {
                // Child items are created when a node first expands, so they are painted from the
                // holder at that point.
                initializeElement(event.getElement());

            }
        });
    }

    /**
     * Returns the holder's elements, including ones with no tree item, but not elements that are
     * only grayed; the order comes from a HashSet and is not stable.
     */
    public Object[] getCheckedElements() {
        return this.stateHolder.getCheckedElements();
    }

    @Override
    public void setCheckedElements(final Object[] elements) {
        // The superclass sets the check marks on existing items first.
        super.setCheckedElements(elements);
        // The given elements replace the holder's state. Each goes into it together with its
        // subtree and ancestors.
        this.stateHolder.clear();
        for (int i = 0; i < elements.length; i++) {
            doCheckStateChanged(elements[i], true);
        }

    }

    @Override
    protected void setExpanded(final Item item, final boolean expand) {
        super.setExpanded(item, expand);
        // Covers programmatic expansion as well; placeholder items without data are skipped by
        // updateItemCheckedState.
        if (expand && item instanceof TreeItem) {
            initializeElement(item.getData());
        }
    }

    /**
     * Writes the new state into the holder, then repaints the element's item, its loaded
     * descendant items and its ancestor chain. Example: checking a leaf whose siblings are all
     * checked makes the holder add the parent, and updateParentItems then shows the parent checked
     * and not grayed.
     */
    protected void doCheckStateChanged(final Object element, final boolean checked) {
        if (!this.insidePreservingSelection) {
            this.stateHolder.setChecked(element, checked);
        }
        final TreeItem treeItem = findTreeItem(element);
        if (treeItem == null) {
            return; // not materialized yet so nothing to update
        }
        // The item itself is ungrayed; its children and parents are recomputed from the state
        // provider.
        treeItem.setGrayed(false);
        updateChildrenItems(treeItem);
        updateParentItems(treeItem.getParentItem());
    }

    /**
     * Returns null when the element has no item yet or maps to any widget other than a TreeItem.
     */
    protected TreeItem findTreeItem(final Object element) {
        final Widget widget = super.doFindItem(element);
        if (widget instanceof TreeItem) {
            return (TreeItem) widget;
        }
        return null;
    }

    protected void initializeElement(final Object object) {
        final TreeItem treeItem = findTreeItem(object);
        if (treeItem == null) {
            return;
        }
        updateChildrenItems(treeItem);
    }

    /**
     * Recurses over created items only; an item whose data is null, such as a lazy placeholder,
     * stops the descent below it.
     */
    protected void updateChildrenItems(final TreeItem treeItem) {

        final Item[] children = getChildren(treeItem);

        for (int i = 0; i < children.length; i++) {
            final TreeItem curr = (TreeItem) children[i];
            if (updateItemCheckedState(curr)) {
                updateChildrenItems(curr);
            }
        }
    }

    /**
     * Walks up to the top-level item, repainting each ancestor; it stops early at an item without
     * data.
     */
    protected void updateParentItems(final TreeItem treeItem) {
        if (treeItem == null) {
            return;
        }
        if (updateItemCheckedState(treeItem)) {
            updateParentItems(treeItem.getParentItem());
        }
    }

    /**
     * Copies the grayed and checked flags from the state provider onto the item; returns false for
     * items with no element so callers do not recurse past them.
     */
    private boolean updateItemCheckedState(final TreeItem treeItem) {
        final Object data = treeItem.getData();
        if (data == null) {
            return false;
        }
        treeItem.setGrayed(this.stateProvider.isGrayed(data));
        treeItem.setChecked(this.stateProvider.isChecked(data));
        return true;
    }

    protected boolean isInsidePreservingSelection() {
        return this.insidePreservingSelection;
    }

    /**
     * The superclass runs the update code here; the flag keeps check events raised during that
     * code from changing the holder, and finally resets it even if the update throws.
     */
    @Override
    protected void preservingSelection(final Runnable updateCode) {
        this.insidePreservingSelection = true;
        try {
            super.preservingSelection(updateCode);
        } finally {
            this.insidePreservingSelection = false;
        }
    }

    /**
     * The cast holds because setContentProvider accepts only tree providers; this returns null
     * before any provider is set.
     */
    @Override
    public ITreeContentProvider getContentProvider() {
        return (ITreeContentProvider) super.getContentProvider();
    }

    public void addStrucureChangedListener(final StrucureChangedListener listener) {
        this.listenerList.add(listener);
    }

    public void removeStrucureChangedListener(final StrucureChangedListener listener) {
        this.listenerList.remove(listener);
    }

    /**
     * Listeners run before the structural change is applied; SafeRunnable handles an exception
     * from one listener so the remaining listeners are still called.
     */
    protected void fireStrucureChanged() {
        for (final StrucureChangedListener listener : this.listenerList) {
            SafeRunnable.run(new SafeRunnable() {
                @Override
                public void run() {
                    listener.structureChanged(ContainerFilteredCheckboxTreeViewer.this);
                }
            });
        }
    }

    @Override
    public void add(final Object parentElementOrTreePath, final Object childElement) {
        fireStrucureChanged();
        super.add(parentElementOrTreePath, childElement);
    }

    @Override
    public void add(final Object parentElementOrTreePath, final Object... childElements) {
        fireStrucureChanged();
        super.add(parentElementOrTreePath, childElements);
    }

    @Override
    protected void inputChanged(final Object input, final Object oldInput) {
        // Checked elements of the old input are dropped before the new input is shown.
        this.stateHolder.clear();
        fireStrucureChanged();
        super.inputChanged(input, oldInput);
    }

    @Override
    public void insert(final Object parentElementOrTreePath, final Object element, final int position) {
        fireStrucureChanged();
        super.insert(parentElementOrTreePath, element, position);
    }

    @Override
    public void refresh() {
        fireStrucureChanged();
        super.refresh();
    }

    @Override
    public void refresh(final boolean updateLabels) {
        fireStrucureChanged();
        super.refresh(updateLabels);
    }

    @Override
    public void refresh(final Object element) {
        fireStrucureChanged();
        super.refresh(element);
    }

    @Override
    public void refresh(final Object element, final boolean updateLabels) {
        fireStrucureChanged();
        super.refresh(element, updateLabels);
    }

    @Override
    public void remove(final Object elementsOrTreePaths) {
        fireStrucureChanged();
        super.remove(elementsOrTreePaths);
    }

    @Override
    public void remove(final Object parent, final Object... elements) {
        fireStrucureChanged();
        super.remove(parent, elements);
    }

    @Override
    public void remove(final Object... elementsOrTreePaths) {
        fireStrucureChanged();
        super.remove(elementsOrTreePaths);
    }

    @Override
    public void replace(final Object parentElementOrTreePath, final int index, final Object element) {
        fireStrucureChanged();
        super.replace(parentElementOrTreePath, index, element);
    }

    @Override
    public void setChildCount(final Object elementOrTreePath, final int count) {
        fireStrucureChanged();
        super.setChildCount(elementOrTreePath, count);
    }

    @Override
    public void setContentProvider(final IContentProvider provider) {
        // A null provider also fails this check.
        if (!(provider instanceof ITreeContentProvider)) {
            throw new IllegalArgumentException("provider smust be instance of ITreeContentProvider");
        }
        fireStrucureChanged();
        super.setContentProvider(provider);
    }

    @Override
    public void setHasChildren(final Object elementOrTreePath, final boolean hasChildren) {
        fireStrucureChanged();
        super.setHasChildren(elementOrTreePath, hasChildren);
    }

    public interface StrucureChangedListener {

        void structureChanged(TreeViewer viewer);
    }
}
