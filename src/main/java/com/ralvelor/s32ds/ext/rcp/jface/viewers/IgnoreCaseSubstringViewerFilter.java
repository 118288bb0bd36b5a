package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Class, which allows to filter by case-insensitive substring rather than
 * by patterns.
 */
public class IgnoreCaseSubstringViewerFilter extends ViewerFilter {
    
    private final String pattern;

    /**
     * Creates new instance of this filter.
     * 
     * @param pattern pattern, which is showed in {@link org.eclipse.ui.dialogs.FilteredTree}. This
     *          argument could be {@code null}.
     */
    public IgnoreCaseSubstringViewerFilter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        // The viewer must be a ContentViewer whose label provider is an ILabelProvider, or these
        // casts throw ClassCastException.
        ILabelProvider labelProvider = (ILabelProvider) ((ContentViewer) viewer).getLabelProvider();
        String labelText = labelProvider.getText(element); // get label texts of the element
        
        if (pattern == null || pattern.isEmpty()) {
            return true; // if the pattern is empty, there is nothing to filter --> pass everything
        }
        
        // The label is matched case-insensitively anywhere within it. For example, the pattern
        // "clk" passes the label "SysClk_Div". An element without a label text does not pass.
        return labelText != null && labelText.toLowerCase().contains(pattern.toLowerCase());
    }
}
