/*
 * Offers ELPanel's fourteen background image modes to the inherited tags editor as tag names,
 * their ELPanel int values, and names made by qualify from the ELPanel class prefix and the same
 * tags.
 */
package com.elvetro.components.ui;

/**
 * Property editor for ELPanel's background image mode.
 */
public class ELPanelBeanInfoImageModeEditor extends ELBeanInfoTagsEditor {

    private static final String[] TAGS = {
        "IMAGE_CENTER", "IMAGE_STRETCH", "IMAGE_FIT", "IMAGE_FILL", "IMAGE_TILE", "IMAGE_BRICKS", "IMAGE_TOP",
        "IMAGE_LEFT", "IMAGE_RIGHT", "IMAGE_BOTTOM", "IMAGE_TOP_LEFT", "IMAGE_TOP_RIGHT", "IMAGE_BOTTOM_LEFT",
        "IMAGE_BOTTOM_RIGHT"};

    public ELPanelBeanInfoImageModeEditor() {
        // The value array lists the ELPanel constants in the same order as TAGS, so index 5 is
        // both IMAGE_BRICKS and ELPanel.IMAGE_BRICKS.
        super(TAGS,
              new int[] {ELPanel.IMAGE_CENTER, ELPanel.IMAGE_STRETCH, ELPanel.IMAGE_FIT, ELPanel.IMAGE_FILL,
                         ELPanel.IMAGE_TILE, ELPanel.IMAGE_BRICKS, ELPanel.IMAGE_TOP, ELPanel.IMAGE_LEFT,
                         ELPanel.IMAGE_RIGHT, ELPanel.IMAGE_BOTTOM, ELPanel.IMAGE_TOP_LEFT, ELPanel.IMAGE_TOP_RIGHT,
                         ELPanel.IMAGE_BOTTOM_LEFT, ELPanel.IMAGE_BOTTOM_RIGHT},
              qualify("com.elvetro.components.ui.ELPanel.", TAGS));
    }
}
