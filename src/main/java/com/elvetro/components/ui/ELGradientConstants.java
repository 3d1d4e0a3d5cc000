package com.elvetro.components.ui;

/**
 * Gradient directions shared by the gradient components (ELPanel, ELLabel, ELBevelText,
 * ELGradientRectangle).
 */
public interface ELGradientConstants {

    /** The gradient runs from top to bottom. */
    int GRADIENT_VERTICAL = 0;

    /** The gradient runs from left to right. */
    int GRADIENT_HORIZONTAL = 1;

    /** The gradient runs diagonally from the top-left corner. */
    int GRADIENT_DIAGONAL_TOP_LEFT = 2;

    /** The gradient runs diagonally from the top-right corner. */
    int GRADIENT_DIAGONAL_TOP_RIGHT = 3;
}
