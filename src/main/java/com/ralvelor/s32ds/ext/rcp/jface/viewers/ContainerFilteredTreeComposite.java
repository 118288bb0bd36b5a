package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import com.ralvelor.s32ds.ext.rcp.jface.internal.RcpJFaceActivator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * The purpose of this class is to provide a base for implementation 
 * of a composite containing a tree control and two buttons allowing to 
 * select/deselect all tree nodes. The structure of this composite is as follows:
 * <ul>
 * <li>A label</li>
 * <li>A tree with checkboxes and a filter - see {@link ContainerFilteredTree}</li>
 * <li>Two buttons allowing the use to select/deselect all items in the tree</li> 
 * </ul>
 */
@SuppressWarnings("restriction")
public class ContainerFilteredTreeComposite extends Composite {
    /**
     * Listener to be notified, when the user checks/unchecks an item in the tree.
     */
    public interface CheckStateChangedListener {
        /**
         * Notifies the listener on check state change.
         */
        void checkStateChanged();
    }
    
    /**
     * This status is shared and immutable. validate() returns it whenever the composite is valid.
     */
    protected static final IStatus OK_STATUS = createStatus(IStatus.OK, ""); 
    
    /**
     * The size hints are in characters of the dialog font, not pixels. With an average char width
     * of 7 px, 60 chars gives a width hint of 420 px.
     */
    protected static final int TREE_COMPOSITE_WIDTH_HINT = 60;
    /**
     * The height hint is in lines of the dialog font. With a font height of 15 px, 18 gives a
     * height hint of 270 px.
     */
    protected static final int TREE_COMPOSITE_HEIGHT_HINT = 18;
    
    protected final ILabelProvider labelProvider;
    protected final ITreeContentProvider contentProvider;
    protected final String title;
    
    protected Label label;
    protected ContainerFilteredTree filteredTree;
    protected Button selectAllButton;
    protected Button deselectAllButton;
    
    protected Object input;
    protected IStructuredSelection initialSelection;
    
    /**
     * Used only when no initial selection is set, at the time setInput runs.
     */
    private boolean initiallyCheckAll = true;
    private String noElementsSelectedMessage = Messages.ContainerFilteredTreeComposite_no_elements_selected;
    private String emptyTreeMessage = Messages.ContainerFilteredTreeComposite_no_elements_provided;
    private String deselectAllButtonText = Messages.ContainerFilteredTreeComposite_deselect_all;
    private String selectAllButtonText = Messages.ContainerFilteredTreeComposite_select_all;
    /**
     * The default ListenerList compares listeners by equality, so adding the same listener twice
     * keeps one entry. Iteration runs over a snapshot, so a listener may remove itself while it is
     * being notified.
     */
    private final ListenerList<CheckStateChangedListener> listenerList = new ListenerList<>();
    
    /**
     * Constructs new container filtered tree composite.
     * 
     * @param parent parent component or window
     * @param style SWT style
     * @param title tree control title
     * @param labelProvider label provider for the tree
     * @param contentProvider content provider for the tree
     */
    public ContainerFilteredTreeComposite(Composite parent, int style, String title, 
            ILabelProvider labelProvider, ITreeContentProvider contentProvider) {
        // The public constructor builds the controls right away. Subclasses use the protected
        // constructor so that their own fields are set before createControl() invokes the
        // overridable hooks.
        this(parent, style, title, labelProvider, contentProvider, true);
        createControl();
    }
    
    /**
     * Constructs container filtered tree composite. This is a constructor
     * for subclasses with faked parameter allowing not to call {@link #createControl()}
     * from this class' constructor.
     */
    protected ContainerFilteredTreeComposite(Composite parent, int style, String title,
            ILabelProvider labelProvider, ITreeContentProvider contentProvider, boolean fake) {
        // The fake argument is never read; it only selects this overload. A subclass must call
        // createControl() itself before any method that touches filteredTree or the buttons.
        super(parent, style);
        
        this.title = title;
        this.labelProvider = labelProvider;
        this.contentProvider = contentProvider;
    }
    
    /**
     * Adds check state changed listener.
     * 
     * @param listener check state changed listener
     */
    public void addCheckStateChangedListener(CheckStateChangedListener listener) {
        listenerList.add(listener);
    }
    
    /**
     * Removes the check state changed listener.
     * 
     * @param listener check state changed listener to be removed 
     */
    public void removeCheckStateChangedListener(CheckStateChangedListener listener) {
        listenerList.remove(listener);
    }
    
    /**
     * Notifies all listeners about check state change.
     */
    protected void fireCheckStateChanged() {
        for (CheckStateChangedListener listener : listenerList) {
            // Each listener runs in its own SafeRunnable, so an exception from one is handled and
            // the remaining listeners are still notified.
            SafeRunnable.run(new SafeRunnable() {
                @Override
                public void run() {
                    listener.checkStateChanged();
                }
            });
        }
    }
    
    /**
     * The controls are stacked in one column: optional label, tree, then the button row. setInput,
     * setEnabled and the check-state delegates all require this method to have run.
     */
    protected void createControl() {
        GridLayout layout = new GridLayout(1, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        setLayout(layout);

        // With a null or empty title no label is created and label stays null.
        if (title != null && !title.isEmpty()) {
            label = new Label(this, SWT.NONE);
            label.setText(title);
        }
        createTreeControl(this);

        Composite composite = new Composite(this, SWT.NONE);
        // Two equal-width columns give both buttons the same width. The row is aligned to the end
        // of the composite.
        layout = new GridLayout(2, true);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, false, false));

        createSelectionButtonsControl(composite);
    }
    
    /**
     * Sets the text of the deselect all button.
     * 
     * @param text the text to be set
     */
    public void setDeselectAllButtonText(String text) {
        deselectAllButtonText = text;
    }

    /**
     * Obtains text of the deselect all button.
     * 
     * @return the text displayed on the deselect all button
     */
    protected String getDeselectAllButtonText() {
        return deselectAllButtonText;
    }
    
    /**
     * Sets the text of the select all button.
     * 
     * @param text the text to be set
     */
    public void setSelectAllButtonText(String text) {
        selectAllButtonText = text;
    }

    /**
     * Obtains text of the select all button.
     * 
     * @return the text displayed on the select all button
     */
    protected String getSelectAllButtonText() {
        return selectAllButtonText;
    }
    
    /**
     * Allows to check whether or not the tree should be initially checked.
     * 
     * @return {@code true} if the tree should be checked by default. 
     *      Returns {@code false} otherwise.
     */
    public boolean isInitiallyCheckAll() {
        return initiallyCheckAll;
    }
    
    /**
     * Allows to set whether or not the tree should be initially checked.
     * 
     * @param initiallyCheckAll initial state to be setup
     */
    public void setInitiallyCheckAll(boolean initiallyCheckAll) {
        this.initiallyCheckAll = initiallyCheckAll;
    }
    
    /**
     * Sets text displayed when no elements are selected.
     * 
     * @param noElementsSelectedMessage the message to be displayed in 
     *      the case of no selected elements 
     */
    public void setNoElementsSelectedMessage(String noElementsSelectedMessage) {
        this.noElementsSelectedMessage = noElementsSelectedMessage;
    }
    
    /**
     * Obtains the message displayed when no elements are selected.
     * 
     * @return the message to be displayed when no elements are selected
     */
    public String getNoElementsSelectedMessage() {
        return noElementsSelectedMessage;
    }
    
    /**
     * Allows setting the message to be displayed when tree is empty.
     * 
     * @param emptyTreeMessage the message to be set
     */
    public void setEmptyTreeMessage(String emptyTreeMessage) {
        this.emptyTreeMessage = emptyTreeMessage;
    }
    
    /**
     * Obtains the message to be displayed when tree is empty.
     * 
     * @return the message set to be displayed when tree is empty
     */
    public String getEmptyTreeMessage() {
        return emptyTreeMessage;
    }
    
    /**
     * Sets items in the tree, that were selected initially when dialog is opened.
     * 
     * @param initialSelection the selection to be applied
     */
    public void setInitialSelection(IStructuredSelection initialSelection) {
        this.initialSelection = initialSelection;
    }
    
    /**
     * Allows to obtain initial selection setup by the user.
     * 
     * @return the initial selection to be set for the tree
     */
    public IStructuredSelection getInitialSelection() {
        return initialSelection;
    }
    
    /**
     * Delegates the call to the filtered tree viewer.
     * 
     * @see org.eclipse.jface.viewers.ContainerCheckedTreeViewer#getCheckedElements()
     */
    public Object[] getCheckedElements() {
        return filteredTree.getViewer().getCheckedElements();
    }

    /**
     * Delegates the call to the filtered tree viewer.
     * 
     * @see org.eclipse.jface.viewers.ContainerCheckedTreeViewer#setCheckedElements(Object[])
     */
    public void setCheckedElements(Object[] elements) {
        filteredTree.getViewer().setCheckedElements(elements);
    }

    /**
     * Delegates the call to the filtered tree viewer.
     * 
     * @see org.eclipse.jface.viewers.ContainerCheckedTreeViewer#setAllChecked(boolean)
     */
    public void setAllChecked(boolean state) {
        filteredTree.getViewer().setAllChecked(state);
    }

    /**
     * Delegates the call to the filtered tree viewer.
     * 
     * @see org.eclipse.jface.viewers.ContainerCheckedTreeViewer#addCheckStateListener(org.eclipse.jface.viewers.ICheckStateListener)
     */
    public void addCheckStateListener(ICheckStateListener listener) {
        filteredTree.getViewer().addCheckStateListener(listener);
    }

    /**
     * Delegates the call to the filtered tree viewer.
     * 
     * @see org.eclipse.jface.viewers.ContainerCheckedTreeViewer#removeCheckStateListener(org.eclipse.jface.viewers.ICheckStateListener)
     */
    public void removeCheckStateListener(ICheckStateListener listener) {
        filteredTree.getViewer().removeCheckStateListener(listener);
    }
    
    /**
     * Overridable size hints in characters. They are read once, in createTreeControl.
     */
    protected int getTreeCompositeHeightHint() {
        return TREE_COMPOSITE_HEIGHT_HINT;
    }

    protected int getTreeCompositeWidthHint() {
        return TREE_COMPOSITE_WIDTH_HINT;
    }
    
    /**
     * Sets the input for this tree composite.
     * 
     * @param inputObject input to be applied
     */
    public void setInput(Object inputObject) {
        // The comparison is by identity. Passing the same object again keeps the current check
        // states and fires nothing. An equal but distinct object resets them. Since input starts
        // as null, a first setInput(null) does nothing.
        if (input == inputObject) { // prevent to reset again the values
            return;
        }
        
        this.input = inputObject;
        ContainerFilteredCheckboxTreeViewer viewer = filteredTree.getViewer();
        
        // The input is set first so that the check states below apply to elements of the new
        // input.
        viewer.setInput(input);
        
        // An initial selection takes precedence over initiallyCheckAll. If neither applies, the
        // checks stay as the viewer leaves them after setInput.
        if (getInitialSelection() != null) {
            viewer.setCheckedElements(getInitialSelection().toArray());
            viewer.refresh();
        } else if (isInitiallyCheckAll()) {
            viewer.setAllChecked(true);
        }
        
        // An empty input disables the whole composite. It is enabled again only by a later
        // setInput with elements.
        setEnabled(!isTreeEmpty(this.input));
        
        // Fired on every accepted input, even if no check state changed, so listeners can
        // re-validate.
        fireCheckStateChanged();
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // label is null when no title was given.
        if (label != null) {
            label.setEnabled(enabled);
        }
        filteredTree.setEnabled(enabled);
        selectAllButton.setEnabled(enabled);
        deselectAllButton.setEnabled(enabled);
        
        super.setEnabled(enabled);
    }
    
    /**
     * Validates state of this composite.
     * 
     * @return state of the components
     */
    public IStatus validate() {
        // An empty tree is reported before the no-selection message, because nothing could have
        // been checked.
        if (isTreeEmpty(this.input)) {
            return createStatus(IStatus.ERROR, getEmptyTreeMessage());
        }
        
        Object[] checkedElements = getCheckedElements();
        // A null result and a zero-length result are treated the same.
        if (checkedElements == null || checkedElements.length == 0) {
            return createStatus(IStatus.ERROR, getNoElementsSelectedMessage());
        }
        
        return OK_STATUS;
    }
    
    protected void createTreeControl(Composite parent) {
        filteredTree = doCreateTreeViewer(parent, SWT.BORDER);

        ContainerFilteredCheckboxTreeViewer viewer = filteredTree.getViewer();
        if (contentProvider != null) {
            viewer.setContentProvider(contentProvider);
        }
        if (labelProvider != null) {
            viewer.setLabelProvider(labelProvider);
        }
        
        // This forwards user clicks in the tree. Programmatic setAllChecked does not notify
        // check-state listeners, so the buttons fire explicitly.
        viewer.addCheckStateListener(e -> fireCheckStateChanged());

        GridData data = new GridData(GridData.FILL_BOTH);
        // The dialog font metrics make the character-based hints match the text size used in
        // dialogs.
        FontMetrics fontMetrics = getFontMetrics(this);
        data.widthHint = Dialog.convertWidthInCharsToPixels(fontMetrics, getTreeCompositeWidthHint());
        data.heightHint = Dialog.convertHeightInCharsToPixels(fontMetrics, getTreeCompositeHeightHint());
        filteredTree.setLayoutData(data);
    }
    
    /**
     * Factory hook: a subclass may return its own ContainerFilteredTree, with SWT.BORDER passed as
     * the style.
     */
    protected ContainerFilteredTree doCreateTreeViewer(Composite parent, int style) {
        return new ContainerFilteredTree(parent, style);
    }
    
    protected void createSelectionButtonsControl(Composite parent) {
        GridData data = new GridData(GridData.FILL_BOTH);
        
        selectAllButton = new Button(parent, SWT.PUSH);
        selectAllButton.setText(getSelectAllButtonText());
        // The listeners are fired here directly, since setAllChecked does not reach the
        // ICheckStateListener registered on the viewer.
        selectAllButton.addListener(SWT.Selection, e -> {
            filteredTree.getViewer().setAllChecked(true);
            fireCheckStateChanged();
        });
        selectAllButton.setLayoutData(data);

        deselectAllButton = new Button(parent, SWT.PUSH);
        deselectAllButton.setText(getDeselectAllButtonText());
        deselectAllButton.addListener(SWT.Selection, e -> {
            filteredTree.getViewer().setAllChecked(false);
            fireCheckStateChanged();
        });
        deselectAllButton.setLayoutData(new GridData(GridData.FILL_BOTH));
    }
    
    /**
     * Checks whether or not the tree is empty.
     * 
     * @param input the tree input
     * @return {@code true} if the tree is empty. Returns false otherwise 
     */
    protected boolean isTreeEmpty(Object input) {
        // The input is empty when the content provider returns null or no top-level elements.
        Object []elements = contentProvider.getElements(input);
        return elements == null || elements.length == 0;
    }
    
    /**
     * Obtains {@link FontMetrics} based on provided control.
     * 
     * @param control the control from which the metrics should be obtained
     * @return FontMetrics the font metrics
     */
    protected FontMetrics getFontMetrics(Control control) {
        // A GC holds a native resource and is disposed right after the metrics are read. The
        // returned FontMetrics stays usable after that.
        GC gc = new GC(control);
        gc.setFont(JFaceResources.getDialogFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();
        
        return fontMetrics;
    }
    
    /**
     * Creates status object.
     * 
     * @param severity status severity
     * @param message status message
     * @return status with set severity and status message
     */
    protected static IStatus createStatus(int severity, String message) {
        return new Status(severity, RcpJFaceActivator.PLUGIN_ID, message);
    }
}
