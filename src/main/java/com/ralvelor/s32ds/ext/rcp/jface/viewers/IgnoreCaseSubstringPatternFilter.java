package com.ralvelor.s32ds.ext.rcp.jface.viewers;

import org.eclipse.ui.dialogs.PatternFilter;

/**
 * Wrapper for the {@link PatternFilter} class,
 * which allows to match substrings count properly. Also case ignoring is done
 * here.
 */
public class IgnoreCaseSubstringPatternFilter extends PatternFilter {
    
    /**
     * The raw pattern is kept because wordMatches tests against it directly.
     */
    private String patternString;

    public IgnoreCaseSubstringPatternFilter() {
        super();
    }
    
    @Override
    public void setPattern(String patternString) {
        this.patternString = patternString;
        super.setPattern(patternString);
    }
    
    @Override
    protected boolean wordMatches(String text) {
        // The whole pattern is matched as a case-insensitive substring of each word. For example,
        // "Uart" matches "LPUART_1".
        String lowerCase = text.toLowerCase();
        
        return lowerCase.contains(patternString.toLowerCase());
    }
}
