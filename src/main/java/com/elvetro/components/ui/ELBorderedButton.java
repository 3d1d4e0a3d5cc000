package com.elvetro.components.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** A button that uses its own border under the Motif look and feel:
 *  a gray line border in mode 0, a raised bevel border otherwise.
 */
class ELBorderedButton extends JButton {
    /**
     * Both borders are created once per button and reused on every call.
     */
    Border    border1 = BorderFactory.createLineBorder(Color.gray);
    Border    border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    int       mode    = 0;

    public ELBorderedButton() {
        this(0);
    }

    public ELBorderedButton(int mode) {
        super();
        this.mode = mode;
        // super() installed the look and feel's border before the fields were set.
        setBorder(getBorder());
    }

    /**
     * Under the look and feel with ID exactly "Motif", the argument is ignored. The ID is checked
     * on every call, so a look-and-feel change only takes effect at the next setBorder.
     */
    public void setBorder(Border b) {
        String     ui    = UIManager.getLookAndFeel().getID();
        if (ui.compareTo("Motif") == 0) {
                super.setBorder((mode == 0) ? border1 : border2);
        } else {
            super.setBorder(b);
        }
    }
}
