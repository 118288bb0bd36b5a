package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import com.ralvelor.s32ds.ext.rcp.jface.internal.RcpJFaceActivator;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 * This class extends {@link FilteredTree} and sets user-defined {@link TreeViewer}.
 */
@SuppressWarnings("restriction")
public class ContainerFilteredTree extends FilteredTree {
    /**
     * Shared by every instance, so after one reflective call fails, no tree in this class loader
     * tries again.
     */
    private static boolean callNative = true;
    
    /**
     * Kept so that dispose() removes the same lambda instance that was registered.
     */
    private ContainerFilteredCheckboxTreeViewer.StrucureChangedListener strucureChangedListener;
    private ContainerFilteredCheckboxTreeViewer viewer;
    
    /**
     * Constructs new container filtered tree object.
     * 
     * @param parent parent component
     * @param treeStyle tree style
     */
    public ContainerFilteredTree(Composite parent, int treeStyle) {
        this(parent, treeStyle, new PatternFilter(), true, true);
    }

    /**
     * Constructs new container filtered tree object.
     * 
     * @param parent parent component
     * @param treeStyle tree style
     * @param patternFilter the pattern filter to use
     * @param useNewLook use new form text look
     */
    public ContainerFilteredTree(Composite parent, int treeStyle, PatternFilter patternFilter, 
            boolean useNewLook) {
        this(parent, treeStyle, patternFilter, useNewLook, true);
    }
    
    /**
     * Constructs new container filtered tree object.
     * 
     * @param parent parent component
     * @param treeStyle tree style
     * @param patternFilter the pattern filter to use
     * @param useNewLook use new form text look
     * @param useFastHashLookup should use fast hash lookup
     */
    public ContainerFilteredTree(Composite parent, int treeStyle, PatternFilter patternFilter,
            boolean useNewLook, boolean useFastHashLookup) {
        super(parent, treeStyle, patternFilter, useNewLook, useFastHashLookup);
    }

    /**
     * Creates user-defined tree viewer.
     *
     * @see org.eclipse.ui.dialogs.FilteredTree#doCreateTreeViewer(org.eclipse.swt.widgets.Composite, int)
     */
    @Override
    protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
        // FilteredTree calls this from its own constructor, before this class's field initializers
        // run. Giving viewer or strucureChangedListener an initializer would overwrite the values
        // set here.
        viewer = new ContainerFilteredCheckboxTreeViewer(parent, style);
        // When the tree structure changes, the pattern filter's cached match results for elements
        // go stale, so they are cleared.
        strucureChangedListener = arg -> clearCaches();
        viewer.addStrucureChangedListener(strucureChangedListener);
        return viewer;
    }
    
    /**
     * Enables or disables the filter text and the tree as well.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The children keep their own enabled state, so each one is set explicitly to match the
        // composite.
        filterText.setEnabled(enabled);
        getViewer().getTree().setEnabled(enabled);
        super.setEnabled(enabled);
    }
    
    /**
     * The covariant return type gives callers the checkbox viewer without a cast. It is null until
     * doCreateTreeViewer has run.
     */
    @Override
    public ContainerFilteredCheckboxTreeViewer getViewer() {
        return viewer;
    }
    
    @Override
    public void dispose() {
        // A repeated dispose() call returns here, so the listener is removed only once.
        if (isDisposed()) {
            return;
        }
        // The listener is null if the tree viewer was never created.
        if (strucureChangedListener != null) {
            getViewer().removeStrucureChangedListener(strucureChangedListener);
        }
        super.dispose();
    }
    
    /**
     * Call the native {@code clearCaches()} method from {@link PatternFilter} 
     * using reflection to clear the caches.
     */
    private void clearCaches() {
        // Once a reflective call has failed, later structure changes return here and skip
        // filtering-cache clearing.
        if (!callNative) {
            return;
        }
        
        String methodName = "clearCaches";
        
        PatternFilter patternFilter = getPatternFilter();
        // The method is declared in PatternFilter, so a subclass's own class would not find it.
        Class<PatternFilter> filterClass = PatternFilter.class;
        
        try {
            Method clearCachesMethod = filterClass.getDeclaredMethod(methodName);
            // The target method is not public, so access must be granted before invoke.
            clearCachesMethod.setAccessible(true);
            clearCachesMethod.invoke(patternFilter);
        } catch (Exception e) {
            callNative = false; // turn off the reflection so the error is logged only once
            RcpJFaceActivator.getInstance().logError(
                    NLS.bind("Cannot call method ''{0}'' in {1} class", methodName, filterClass.getName()), e);
        }
    }
}
