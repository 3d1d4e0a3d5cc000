/*
 * Lets a GUI builder offer the four gradient directions by name. The superclass maps each display
 * tag to its ELGradientConstants value and to the qualified constant name written into generated
 * code.
 */
package com.elvetro.components.ui;

/**
 * Property editor for the gradient direction of the gradient components (ELGradientConstants).
 */
public class ELBeanInfoGradientDirectionEditor extends ELBeanInfoTagsEditor {

    public ELBeanInfoGradientDirectionEditor() {
        // The three arrays are matched by position, so a new direction needs an entry at the same
        // index in each.
        super(new String[] {"Vertical", "Horizontal", "Diagonal from top-left", "Diagonal from top-right"},
              new int[] {ELGradientConstants.GRADIENT_VERTICAL, ELGradientConstants.GRADIENT_HORIZONTAL,
                         ELGradientConstants.GRADIENT_DIAGONAL_TOP_LEFT, ELGradientConstants.GRADIENT_DIAGONAL_TOP_RIGHT},
              new String[] {"com.elvetro.components.ui.ELGradientConstants.GRADIENT_VERTICAL",
                            "com.elvetro.components.ui.ELGradientConstants.GRADIENT_HORIZONTAL",
                            "com.elvetro.components.ui.ELGradientConstants.GRADIENT_DIAGONAL_TOP_LEFT",
                            "com.elvetro.components.ui.ELGradientConstants.GRADIENT_DIAGONAL_TOP_RIGHT"});
    }
}
