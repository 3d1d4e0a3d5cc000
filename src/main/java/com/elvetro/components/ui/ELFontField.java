package com.elvetro.components.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;

/**
 * Fontfield component.
 */
public class ELFontField extends javax.swing.JComponent {
    
    
    
    /* private fields */
    
    /** Background colors. */
    private Color backgroundColor1, backgroundColor2;
    
    /** Outside border. */
    private Border border;
    
    /** Components. */
    private JButton jButtonShowPopup;
    private JComponent combobox;
    private JTextField field;
    
    /** Action listeners collection*/
    private Vector actionListeners;
    
    
    /** Resource bundle that holds localized items. */
    private ResourceBundle resourceBundle;
    
    /** Popup pane. */
    private PopupPane popupPane;
    
    /** Popup. */
    private Popup popup;
    
    /** Popup factory. */
    private PopupFactory factory;
    
    /** Dummy popup menu used to show popup. */
    private JPopupMenu dummyMenu;
    
    /** property current font, when font selected (or choosen) this property set to the current font*/
    private Font currentValue;
    
    /** property font, when user choose any font this property set to the new font*/
    private Font value;
    
    /** Minimum font size. */
    private int minimumFontSize;
    
    /** Maximum font size. */
    private int maximumFontSize;
    
    /** Popup visible flag. */
    private boolean popupVisible;
    
    /** Sample text property.*/
    private String sampleText;
    
    /** Is showing font name with a selected font or not. */
    private boolean showFontNameWithSelectedFont;
    
    /** visible JButton which shows popup*/
    private boolean visibleButtonShowPopup;
    
    /** Creates a new instance of ELFontField without a font. */
    public ELFontField() {
        this(null);
    }
    
    
    
    /** Creates a new instance of ELFontField from the font.
     * @param value  the font to be displayed.
     */
    public ELFontField(Font value) {
        
        // These fields must be set before initComponents, because PopupPane reads the size range
        // and the colors while it builds its controls.
        this.visibleButtonShowPopup = true;
        this.showFontNameWithSelectedFont = true;
        this.minimumFontSize = 5;
        this.maximumFontSize = 70;
        this.popupVisible = false;
        // Replaced in initComponents by the localized sample text.
        this.sampleText = "AaBbCcDdEeFfGg";
        this.backgroundColor1 = new Color( 190, 230, 230);
        this.backgroundColor2 = new Color( 250, 255, 250);
        initComponents();
        
        // setValue comes after initComponents, since it needs the field and the popup pane.
        setValue(value);
    }
    
    
    
    
    /** Adds an action listener that is notified whenever a new font is set.
     * @param l the action listener to add for listening.
     */
    public void addActionListener(ActionListener l)    {
        if (l != null) {
            actionListeners.add(l);
        }
    }
    
    
    
    
    /** Notify all listeners that this font has been selected. */
    protected void fireActionPerformed () {
        ActionEvent e = new ActionEvent (this, ActionEvent.ACTION_PERFORMED, "New Font");
        // Listeners run newest first. Walking backwards also keeps the loop correct if a listener
        // removes itself during the call.
        for (int i = actionListeners.size()-1; i>=0; i--) {
            ((ActionListener)actionListeners.get(i)).actionPerformed(e);
        }
    }
    
    
    
    
    
    
    /**
     * Returns gradient color1 for all components.
     * @return Color gradient color1.
     */
    public Color getBackgroundGradientColor1() {
        return this.backgroundColor1;
    }
    
    
    
    
    /**
     * Returns gradient color2 for all components.
     * @return Color gradient color2.
     */
    public Color getBackgroundGradientColor2() {
        return this.backgroundColor2;
    }
    
    
    
    
    
    
    /**
     * Get maximum font size.
     * @return int maximumFontSize.
     */
    public int getMaximumFontSize() {
        return maximumFontSize;
    }
    
    
    
    
    /**
     * Get minimum font size.
     * @return minimum font size.
     */
    public int getMinimumFontSize() {
        return minimumFontSize;
    }
    
    
    
    
    /**
     * Returns the text that is used to display a sample of the current font (visually).
     * @return String sample text.
     */
    public String getSampleText() {
        return this.sampleText;
    }
    
    
    
    
    
    
    /** Get the text field used to display the font.
     * @return JTextField the text field.
     */
    public JTextField getTextField() {
        return field;
    }
    
    
    
    
    
    
    /** Returns the font currently displayed in the caption.
     * @return Font the font currently displayed.
     */
    public Font getValue() {
        return this.value;
    }
    
    
    
    
    
    
    
    
        /* initialize components */
    
    
     private void initComponents() {
        
        // Set first so getFont() already holds 12-point Dialog when setValue sizes the field font.
        setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        // The bundle must be loaded before PopupPane is built, because the pane reads its labels
        // from it. A missing key throws MissingResourceException.
        setResourceBundle(java.util.Locale.getDefault());
        setPreferredSize(new Dimension(200, 21));
        actionListeners = new Vector();
        // The component itself is the anchor for popup placement and the inside area for
        // outside-click tests.
        combobox = this;
        Handler handler = new Handler();
        this.addComponentListener(handler);
        this.addAncestorListener(handler);
        field = new JTextField();
        field.setMinimumSize(new Dimension(18,18));
        field.setFocusable(true);
        field.setEditable(true);
        field.setDocument(new FontDocument());
        field.addMouseListener(handler);
        field.addFocusListener(handler);
        field.addKeyListener(new FieldKeyListener());
        sampleText = this.resourceBundle.getString("LabelSample.Text");
        
        // value is still null here, since setValue runs only after initComponents.
        this.currentValue = value;
        /* create buttonShowPopup */
        jButtonShowPopup = new ELComboButton();
        // The button must not take focus. If it did, pressing it would make the field lose focus
        // and close the popup it is about to open.
        jButtonShowPopup.setFocusable(false);
        jButtonShowPopup.addActionListener(new ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonShowPopupActionPerformed(evt);
            }
        });
        
        
        jButtonShowPopup.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/font.png")));
        jButtonShowPopup.setBorderPainted(false);
        jButtonShowPopup.setIconTextGap(0);
        jButtonShowPopup.setMargin(new Insets(0,0,0,0));
        
        
        /* create popup, factory & dummy menu*/
        this.border = BorderFactory.createRaisedBevelBorder();
        this.setBorder(border);


        // Built once the bundle, colors and size range are in place. The pane is never added to
        // this component; it is swapped into a popup on demand.
        this.popupPane = new PopupPane();
        this.factory = PopupFactory.getSharedInstance();
        this.dummyMenu = new JPopupMenu();
        
        setLayout( new BorderLayout());
        add(field, BorderLayout.CENTER);
        add(jButtonShowPopup, BorderLayout.EAST);
        
    } // initComponents
    
    
    
    
    
    
     /**
     * Determines whether the popup is visible.
     * @return boolean true if popup is visible.
     */
    public boolean isPopupVisible() {
        return popupVisible;
    }
    
    
    
    
    /**
     * Returns true if the font name is showed with the selected font.
     * @return boolean true if the font name is showed with the selected font.
     */
    public boolean isShowFontNameWithSelectedFont() {
        return this.showFontNameWithSelectedFont;
    }
    
    
    
    
    /**
      * Determines is visible JButton which shows PopupPane.
      * @return boolean true if JButton is visible.
      */
     public boolean isVisibleButtonShowPopup() {
         return visibleButtonShowPopup;
     }
    
    
    /* event handlers */
    
    private void jButtonShowPopupActionPerformed(ActionEvent evt) {
        setPopupVisible(!popupVisible);
    }
    
    
    
    
    
    
     /** Removes an action listener that is notified whenever a new font is set.
     * @param l the action listener to be removed from listening.
     */
    public void removeActionListener(ActionListener l) {
        if (l != null) {
            actionListeners.remove(l);
        }
    }
    
    
    
    
    
    
    
    /**
     * Sets gradient color1 for all components.
     */
    public void setBackgroundGradientColor1 (Color backgroundGradientColor1) {
        this.backgroundColor1 = backgroundGradientColor1;
        popupPane.panelCenter.setGradientColor1(backgroundGradientColor1);
        popupPane.panelSize.setGradientColor1(backgroundGradientColor1);
        popupPane.panelBottom.setGradientColor1(backgroundGradientColor1);
        // Both borders were built with color1 as inner highlight and outer shadow, so those edges
        // follow it. Color2 is not used by the borders.
        popupPane.borderSize.setHighlightInner(backgroundGradientColor1);
        popupPane.borderSize.setShadowOuter(backgroundGradientColor1);
        popupPane.borderList.setHighlightInner(backgroundGradientColor1);
        popupPane.borderList.setShadowOuter(backgroundGradientColor1);
    }
    
    
    
    
    /**
     * Sets gradient color2 for all components.
     */
    public void setBackgroundGradientColor2 (Color backgroundGradientColor2) {
        this.backgroundColor2 = backgroundGradientColor2;
        popupPane.panelCenter.setGradientColor2(backgroundGradientColor2);
        popupPane.panelSize.setGradientColor2(backgroundGradientColor2);
        popupPane.panelBottom.setGradientColor2(backgroundGradientColor2);
    }
    
    
    
    
    /**
     * Overrides the setEnabled method.
    */
    public void setEnabled (boolean enabled) {
        // JComponent.setEnabled already fires the "enabled" property change.
        boolean oldEnabled = isEnabled();
        super.setEnabled(enabled);
        if (enabled != oldEnabled) {
            // Only the popup button follows the enabled state. Handler and FieldKeyListener check
            // isEnabled before opening the popup on a click or key in the field.
            jButtonShowPopup.setEnabled(enabled);
        }
    }
    
    
    
    
    /**
     * Sets the Locale for all the components.
     */
    public void setLocale (java.util.Locale locale) {
        super.setLocale(locale);
        setResourceBundle(locale);
        // Overwrites any text given to setSampleText with the localized one.
        sampleText = resourceBundle.getString("LabelSample.Text");
       
        this.popupPane.labelSampleText.setText(this.resourceBundle.getString("LabelSample.Text"));
        this.popupPane.checkBold.setText(this.resourceBundle.getString("CheckBoxBold.Text"));
        this.popupPane.checkItalic.setText(this.resourceBundle.getString("CheckBoxItalic.Text"));
        this.popupPane.borderSize.setTitle(this.resourceBundle.getString("BorderSize.Text"));
        this.popupPane.jButtonOk.setText(this.resourceBundle.getString("ButtonOk.Text"));
        this.popupPane.jButtonCancel.setText(this.resourceBundle.getString("ButtonCancel.Text"));
    }
    
    
    
    
    
    
    /**
     * Sets the maximum font size.
     */
    public void setMaximumFontSize(int maximumFontSize) {
        this.maximumFontSize = maximumFontSize;
        SpinnerNumberModel model = ((SpinnerNumberModel)this.popupPane.spinnerSize.getModel());
        // A current size above the new maximum is pulled down first, since
        // SpinnerNumberModel.setMaximum does not adjust the value. With a size of 40 and a new
        // maximum of 30, the spinner and the slider both move to 30.
        if (((Integer)model.getValue()).intValue() > maximumFontSize) {
            model.setValue( new Integer(maximumFontSize));
            this.popupPane.sliderSize.setValue(maximumFontSize);
        }
        model.setMaximum( new Integer(maximumFontSize));
        this.popupPane.sliderSize.setMaximum(maximumFontSize);
    }
    
    
    
    
    /**
     * Sets the minimum font size.
     * @param minimumFontSize int minimum font size.
     */
    public void setMinimumFontSize(int minimumFontSize) {
        this.minimumFontSize = minimumFontSize;
        SpinnerNumberModel model = ((SpinnerNumberModel)this.popupPane.spinnerSize.getModel());
        // A current size below the new minimum is raised first, since
        // SpinnerNumberModel.setMinimum does not adjust the value.
        if (((Integer)model.getValue()).intValue() < minimumFontSize) {
            model.setValue( new Integer(minimumFontSize));
            this.popupPane.sliderSize.setValue(minimumFontSize);
        }
        model.setMinimum( new Integer(minimumFontSize));
        this.popupPane.sliderSize.setMinimum(minimumFontSize);
    }
    
    
    
    
    
    /**
     * Sets the state of the popup.
    */
    public void setPopupVisible(boolean visible) {
        // Does nothing when the state is unchanged. The many close calls from Handler and from the
        // outside-click listener therefore never hide or remove the grabber twice.
        if (this.popupVisible != visible) {
            this.popupVisible = visible;
            if (this.popupVisible) {
                // A choice left by Cancel, Escape or an outside click is not shown again.
                popupPane.resetValue();
                // Focus goes to the field so that FieldKeyListener receives Up, Down, Enter and
                // Escape while the popup is open.
                this.field.requestFocus();
                // The popup is requested for the dummy menu, so the menu is first given the pane's
                // size. That way the popup created for it comes out the size of the pane.
                dummyMenu.setSize(popupPane.getSize());
                dummyMenu.setPreferredSize(popupPane.getPreferredSize());
                
                // calculate popup position
                java.awt.Point p = ELUtilities.getPopupLocationOnScreen(this.combobox, this.popupPane);
                
                // create the popup and show it
                this.popup = factory.getPopup(combobox, dummyMenu, p.x, p.y);
                
                // get popup menu from the dummy JMenuPopup and replace it with popupPane.
                if (dummyMenu.getParent() instanceof Container) {
                    // The menu is swapped for popupPane in the container the factory wrapped it
                    // in, so the pane shows in its place.
                    Container panel = dummyMenu.getParent();
                    panel.remove(dummyMenu);
                    if (panel.getLayout() instanceof BorderLayout) {
                        panel.add(popupPane, BorderLayout.CENTER);
                    } else {
                        panel.add(popupPane);
                    }
                }
                // The global mouse listener is installed before showing and removed on hide. Every
                // install must be paired with a removal, or the pane keeps receiving every mouse
                // event in the application.
                popupPane.installMouseGrabber(true);
                this.popup.show();
                this.popupVisible = true;
            } else {
                // The grabber is removed and the popup hidden even when the pane is not on screen,
                // e.g. with the window iconified.
                if (this.popup != null) {
                    popupPane.installMouseGrabber(false);
                    this.popup.hide();
                }
                this.popupVisible = false;
            }
        }
    }
    
    
    
    
    
    
    
    /* sets resource bundle */
    
    private void setResourceBundle(java.util.Locale locale) {
        this.resourceBundle = ResourceBundle.getBundle("com.elvetro.components.resources.ELFontField", locale);
    }
    
    
    
    
    
    
    /**
     * Sets the text that is used to display a sample of the current font (visually).
     */
    public void setSampleText(String sampleText) {
        this.sampleText = sampleText;
        this.popupPane.labelSampleText.setText(sampleText);
    }
    
    
    
    
    
    
    
    /**
     * Sets visibility of the font name if the font name is displayed with the selected font.
     */
    public void setShowFontNameWithSelectedFont(boolean showFont) {
        this.showFontNameWithSelectedFont = showFont;
        if (this.showFontNameWithSelectedFont && value != null) {
            // Same rule as in setValue: the selected face is used only if it can render the whole
            // field text.
            if (value.canDisplayUpTo(field.getText()) == -1) {
                this.field.setFont(value.deriveFont(value.getStyle(), getFont().getSize()));
            } else {
                this.field.setFont(getFont());
            }
        } else {
            this.field.setFont(getFont());
        }
    }
    
    
    
    
    
    
    /**
     * Set the font to be displayed.
     * @param value the new font.
     */
    public void setValue(Font value) {
        this.value = value;
        
        // fillingText must be true before setText below, or FontDocument drops the new text.
        // resetValue rereads the value field, so this.value is assigned before it.
        this.popupPane.fillingText = true;
        popupPane.resetValue();
        if (getFont() == null) {
            setFont(new Font("Dialog", Font.PLAIN, 12));
        }
        if (value != null) {
            // currentValue follows only non-null values. A bold italic 12-point Serif reads
            // "Serif", Bold Italic, 12; a plain Dialog reads "Dialog", Plain, 12.
            this.currentValue = value;
            field.setText("\"" + value.getFamily() + "\"," +
            (value.isPlain() ? " Plain" : "") +
            (value.isBold() ? " Bold" : "") +
            (value.isItalic() ? " Italic" : "") +
            ", " + value.getSize());
            
            // The field uses the chosen family and style at the component's own size (12 by
            // default), so the text fits the field height. If that face cannot render the whole
            // text (canDisplayUpTo is not -1), the component font is used.
            if (this.showFontNameWithSelectedFont) {
                if (value.canDisplayUpTo(field.getText()) == -1) {
                    this.field.setFont(value.deriveFont(value.getStyle(), getFont().getSize()));
                } else {
                    this.field.setFont(getFont());
                }
            } else {
                this.field.setFont(getFont());
            }
            
            // The caret goes to the start so a long text shows its family name rather than its
            // end.
            field.setCaretPosition(0);
        } else {
            // A null value clears the text but leaves currentValue and the field's font as they
            // were.
            field.setText("");
        }
        this.popupPane.fillingText = false;
        // Listeners are notified on every call, even for an unchanged or null font. From the
        // constructor no listener is registered yet.
        fireActionPerformed();
    }
    
    
    
    
    /**
      * Set visibility of JButton which shows PopupPane.
      */
     public void setVisibleButtonShowPopup(boolean visible) {
         if (visibleButtonShowPopup != visible) {
             visibleButtonShowPopup = visible;
             if (visibleButtonShowPopup) {
                 add(jButtonShowPopup, BorderLayout.EAST);
             } else {
                 remove(jButtonShowPopup);
             }
             // Revalidates so the layout gives back or takes the button's east slot.
             revalidate();
         }
     }
    
    
    
    /**
     * Overrides the updateUI method.
     */
    public void updateUI() {
        super.updateUI();
        // The pane is outside this component's tree, so a look-and-feel change would not reach it
        // otherwise. The null check covers calls made before initComponents.
        if (popupPane != null) {
            SwingUtilities.updateComponentTreeUI(popupPane);
        }
    }
    
    
    
    /* inner classes */
    
    /* font chooser */
    private class PopupPane extends JPanel implements AWTEventListener, MouseListener {
        
        /* fields */
        
        /* Components */
        private ELBevelBorder borderList;
        private ELTitledBevelBorder borderSize;
        private JButton jButtonCancel;
        private JButton jButtonOk;
        private JCheckBox checkBold;
        private JCheckBox checkItalic;
        private JLabel labelSampleText;
        private JSlider sliderSize;
        private JSpinner spinnerSize;
        
        public  JList listFonts;
        private JScrollPane scrollListFonts;
        private ELPanel panelCenter, panelSize, panelBottom;
        
        
        private boolean changeInProccess = false;
        
        /* boolean flag if we need filling Text JTextField*/
        private boolean fillingText = false;
        
        /* The current style of the font. */
        private int fontStyle = 0;
        
        
        
        
        
        
        
         /** Creates new PopupPane */
        public PopupPane() {
            initComponents();
        }
        
        
         /** Changes the current value when change font in list  or change size or font style*/
        private void changeCurrentFont() {
            // Combines the selected family, the bold and italic boxes and the spinner size. With
            // no selection currentValue is left as it was.
            if (this.listFonts.getSelectedValue() != null) {
                currentValue = new Font((String)this.listFonts.getSelectedValue(), getFontStyle(), ((Integer)spinnerSize.getValue()).intValue());
            }
        }
        
        
        
        /** Checks if obj is the container itself or one of its (nested) child components. */
        private boolean checkIsChildComponent(Container c, Object obj) {
            // Compares by identity and walks the whole subtree depth first. A click on any nested
            // control, such as the popup button or the spinner's editor, counts as inside.
            if (c == obj) {
                return true;
            }
            for (int i=0; i<c.getComponentCount(); i++) {
                if (c.getComponent(i) == obj) {
                    return true;
                }
                if (c.getComponent(i) instanceof Container) {
                    if (checkIsChildComponent((Container)c.getComponent(i), obj) == true) {
                        return true;
                    }
                }
            }
            return false;
        }
        
        
        
        /*** Event dispatcher.*/
        public void eventDispatched(AWTEvent ev) {
            Object s = ev.getSource();
            switch (ev.getID()) {
                // Only presses and wheel moves outside both the field and the pane close the
                // popup. Other mouse events allowed by the mask are ignored.
                case MouseEvent.MOUSE_PRESSED: {
                    if (!checkIsChildComponent(combobox, s) && !checkIsChildComponent(popupPane, s)) {
                        setPopupVisible(false);
                    }
                }
                break;
                case MouseEvent.MOUSE_WHEEL: {
                    if (!checkIsChildComponent(combobox, s) && !checkIsChildComponent(popupPane, s)) {
                        setPopupVisible(false);
                    }
                }
                break;
            }
        }
        
        
        
        
        /**
         * Change font state.
         */
        private void fontStateChanged() {
            changeCurrentFont();
            // The list is repainted because FontRenderer draws every name in the current bold and
            // italic style.
            this.listFonts.repaint();
            labelSampleText.setFont(currentValue);
        }
        
        
        
        /** Get current font style.
         * @return int font style.
         */
        public int getFontStyle() {
            // Always recomputed from the check boxes and stored in fontStyle, so a value given to
            // setFontStyle lasts only until the next call. Font.BOLD + Font.ITALIC equals BOLD |
            // ITALIC because the flags are distinct bits.
            if (checkBold.isSelected() && checkItalic.isSelected()) {
                fontStyle = Font.BOLD + Font.ITALIC;
            }
            else if (checkBold.isSelected() && !checkItalic.isSelected()) {
                fontStyle = Font.BOLD;
            }
            else if (!checkBold.isSelected() && checkItalic.isSelected()) {
                fontStyle = Font.ITALIC;
            }
            else    fontStyle = Font.PLAIN;
            return fontStyle;
        }
        
        
        
        /* initialize components */
        
        private void initComponents() {
            this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white , Color.gray, Color.darkGray, Color.gray));
            this.setPreferredSize(new Dimension(270, 258));
            this.setSize(new Dimension(270, 258));
            // The pane and all of its controls stay non-focusable so focus never leaves the text
            // field. Handler.focusLost closes the popup, so any control that took focus would
            // close the popup on the first click inside it.
            this.setFocusable(false);
            this.addMouseListener(this);
            
            
            
            /* JSpinner to show and set a size of font */
            spinnerSize = new JSpinner(new SpinnerNumberModel(new Integer(11),
            new Integer(minimumFontSize), new Integer(maximumFontSize), new Integer(1)));
            // The initial size 11 lies inside the default range of 5 to 70. SpinnerNumberModel and
            // JSlider both throw IllegalArgumentException for a start value outside their bounds.
            spinnerSize.setFocusable(false);
            spinnerSize.setOpaque(false);
            spinnerSize.addChangeListener(new ChangeListener(){
                public void stateChanged(ChangeEvent e) {
                    // changeInProccess keeps the spinner and slider listeners from re-entering
                    // each other while each copies its size to the other.
                    if (!changeInProccess) {
                        changeInProccess = true;
                        sliderSize.setValue(((Integer)spinnerSize.getValue()).intValue());
                        changeCurrentFont();
                        labelSampleText.setFont(currentValue);
                        changeInProccess = false;
                    }
                }
            });
            
            /* JSlider to show and set a size of font */
            sliderSize = new JSlider(SwingConstants.VERTICAL, minimumFontSize, maximumFontSize, 11);
            sliderSize.setFocusable(false);
            sliderSize.setOpaque(false);
            sliderSize.addChangeListener(new ChangeListener(){
                public void stateChanged(ChangeEvent e) {
                    if (!changeInProccess) {
                        changeInProccess = true;
                        spinnerSize.setValue(new Integer(sliderSize.getValue()));
                        changeCurrentFont();
                        labelSampleText.setFont(currentValue);
                        changeInProccess = false;
                    }
                }
            });
            
            /*  JCheckBox, JLabel */
            checkBold = new JCheckBox(resourceBundle.getString("CheckBoxBold.Text"));
            checkItalic = new JCheckBox(resourceBundle.getString("CheckBoxItalic.Text"));
            checkBold.setFocusable(false);
            checkItalic.setFocusable(false);
            checkBold.setSelected(false);
            checkItalic.setSelected(false);
            checkBold.setOpaque(false);
            checkItalic.setOpaque(false);
            checkBold.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    fontStateChanged();
                }
            });
            checkItalic.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    fontStateChanged();
                    
                }
            });
            // The spinner's editor text field is focusable on its own, so it is switched off
            // separately on the next line.
            spinnerSize.setFocusable(false);
            ((JSpinner.DefaultEditor)spinnerSize.getEditor()).getTextField().setFocusable(false);
            
            
            
            labelSampleText = new JLabel(sampleText);
            labelSampleText.setHorizontalAlignment(SwingConstants.CENTER);
            labelSampleText.setFont(currentValue);
            labelSampleText.setPreferredSize(new Dimension(40,40));
            labelSampleText.setMinimumSize(new Dimension(40,40));
            labelSampleText.setOpaque(false);
            
            
            
            /* JList fonts */
            listFonts = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
            listFonts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            listFonts.setFocusable(false);
            FontRenderer renderer = new FontRenderer();
            listFonts.setCellRenderer(renderer);
            scrollListFonts = new JScrollPane(listFonts);
            listFonts.addListSelectionListener(new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent e) {
                    // set current font
                    if (!listFonts.isSelectionEmpty()) {
                        changeCurrentFont();
                        labelSampleText.setFont(currentValue);
                    }
                }
            });
            scrollListFonts.setOpaque(false);
            this.borderList = new ELBevelBorder(BevelBorder.RAISED, 1, Color.white, backgroundColor1, backgroundColor1, Color.gray);
            scrollListFonts.setBorder(borderList);
            listFonts.addMouseListener(new MouseListener(){
                public void mouseClicked(MouseEvent e) {
                    // A double click commits like OK: the popup closes first, then setValue
                    // resynchronizes the controls and notifies listeners.
                    if (e.getClickCount() > 1){
                        setPopupVisible(false);
                        setValue(currentValue);
                    }
                }
                public void mouseEntered(MouseEvent e) {}
                public void mouseExited(MouseEvent e) {}
                public void mousePressed(MouseEvent e) {}
                public void mouseReleased(MouseEvent e) {}
            });
            
            
            /* JButtons */
            jButtonOk = new JButton();
            jButtonCancel = new JButton();
            jButtonOk.setFocusable(false);
            jButtonCancel.setFocusable(false);
            jButtonOk.setOpaque(false);
            jButtonCancel.setOpaque(false);
            jButtonOk.setText(resourceBundle.getString("ButtonOk.Text"));
            jButtonOk.addActionListener(new java.awt.event.ActionListener() {
                 public void actionPerformed(ActionEvent evt) {
                    setPopupVisible(false);
                    setValue(currentValue);
                }
            });
            
            jButtonCancel.setText(resourceBundle.getString("ButtonCancel.Text"));
            jButtonCancel.addActionListener(new ActionListener() {
                 public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Cancel only closes. The next opening resets the controls to the value.
                    setPopupVisible(false);
                }
            });
            
            
            
            /* JPanels */
            panelCenter = new ELPanel(backgroundColor1, backgroundColor2, ELGradientConstants.GRADIENT_HORIZONTAL, 2);
            panelCenter.setFocusable(false);
            panelSize = new ELPanel(backgroundColor1, backgroundColor2, ELGradientConstants.GRADIENT_HORIZONTAL, 2);
            jButtonCancel.setOpaque(false);
            panelSize.setOpaque(false);
            panelBottom = new ELPanel(backgroundColor1, backgroundColor2, ELGradientConstants.GRADIENT_VERTICAL, 2);
            this.borderSize = new ELTitledBevelBorder(BevelBorder.RAISED, 1, resourceBundle.getString("BorderSize.Text"), ELTitledBevelBorder.NORTH, ELTitledBevelBorder.CENTER, new Font("Times New Roman", Font.BOLD, 12), new Color(0,100,0), Color.white, backgroundColor1, backgroundColor1, Color.gray);
            panelSize.setBorder(borderSize);
            
            
            
            
            /* addComponents */
            panelCenter.setLayout(new GridBagLayout());
            panelCenter.setBorder(BorderFactory.createLoweredBevelBorder());
            panelCenter.add(scrollListFonts, new GridBagConstraints(0,0, 1,3, 1.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0,0));
            panelCenter.add(checkBold, new GridBagConstraints(1,0, 1,1, 0.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
            panelCenter.add(checkItalic, new GridBagConstraints(1,1, 1,1, 0.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
            panelSize.setLayout(new GridBagLayout());
            panelSize.add(spinnerSize, new GridBagConstraints(0,0, 1,1, 0.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 0,0));
            panelSize.add(sliderSize, new GridBagConstraints(0,1, 1,1, 0.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(2,2,2,2), 0,0));
            panelCenter.add(panelSize, new GridBagConstraints(1,2, 1,1, 0.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(2,2,2,2), 0,0));
            panelCenter.add(labelSampleText, new GridBagConstraints(0,3, 2,1, 1.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2), 0,0));
            panelBottom.add(jButtonOk);
            panelBottom.add(jButtonCancel);
            
            setLayout(new BorderLayout());
            add(panelCenter, BorderLayout.CENTER);
            add(panelBottom, BorderLayout.SOUTH);
        }
        
        
        
        
        
        
        
        /**
         * Installs or removes the global mouse listener that closes the popup on outside clicks.
         */
        public void installMouseGrabber(boolean install) {
            if (install) {
                // A toolkit-wide listener needs AWTPermission listenToAllAWTEvents when a security
                // manager is installed. doPrivileged lets that check pass on this code's own
                // permissions.
                java.security.AccessController.doPrivileged(new java.security.PrivilegedAction() {
                     public Object run() {
                        Toolkit.getDefaultToolkit().addAWTEventListener(PopupPane.this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
                        return null;
                    }
                });
            } else {
                java.security.AccessController.doPrivileged(new java.security.PrivilegedAction() {
                     public Object run() {
                        Toolkit.getDefaultToolkit().removeAWTEventListener(PopupPane.this);
                        return null;
                    }
                });
            }
        }
        
        
        public void mouseClicked(MouseEvent e){}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
        
        public void mousePressed(MouseEvent e) {
        }
        public void mouseReleased(MouseEvent e) {}
        
        
        
        /** Reset the combobox value so that it displays the current font. */
        public void resetValue() {
            // Runs with changeInProccess set, so the spinner and slider listeners skip their own
            // syncing; the slider, font and sample are updated explicitly at the end instead. A
            // nested call is a no-op.
            if(!changeInProccess) {
                changeInProccess = true;
                int ind = -1;
                if (value == null) {
                    checkBold.setSelected(false);
                    checkItalic.setSelected(false);
                    spinnerSize.setValue(new Integer(11));
                    sliderSize.setValue(11);
                } else {
                    checkBold.setSelected(value.isBold());
                    checkItalic.setSelected(value.isItalic());
                    spinnerSize.setValue(new Integer(value.getSize()));
                    sliderSize.setValue(value.getSize());
                    // getNextMatch does a case-insensitive prefix search from index 0, so the
                    // first family whose name starts with the font's family is chosen. With no
                    // match, or with no font, the first entry is selected.
                    ind = listFonts.getNextMatch(value.getFamily(), 0, Position.Bias.Forward);
                }
                if (ind == -1) {
                    ind = 0;
                }
                listFonts.setSelectedIndex(ind);
                listFonts.ensureIndexIsVisible(ind);
                sliderSize.setValue(((Integer)spinnerSize.getValue()).intValue());
                // With a null value this still builds currentValue from the first list entry,
                // plain, size 11. Committing right after setValue(null) yields that font.
                changeCurrentFont();
                labelSampleText.setFont(currentValue);
                changeInProccess = false;
            }
        }
        
        
        /** Select next font in the list of fonts in the PopupPane if it is visible.*/
        public void selectNextFont() {
            listFonts.setSelectedIndex(listFonts.getSelectedIndex()+1);
            listFonts.ensureIndexIsVisible(listFonts.getSelectedIndex());
        }
        
        
        /** Select previous font in the list of fonts in the PopupPane if it is visible.*/
        public void  selectPreviousFont() {
            listFonts.setSelectedIndex(listFonts.getSelectedIndex()-1);
            listFonts.ensureIndexIsVisible(listFonts.getSelectedIndex());
        }
        
        
        
        
            /**
             * Set font style.
             * @param fontStyle  the font style to be set (see java.awt.Font constants)
             */
        public void setFontStyle(int fontStyle) {
            this.fontStyle = fontStyle;
        }
        
        
    } // PopupPane class
    
    
    
    
    
    /** Renderer for a list of fonts. */
    private class FontRenderer extends ELLabel implements  ListCellRenderer {
        
        private Font defaultFont = new Font ("Dialog", Font.PLAIN, 14);
        
        public FontRenderer() {
            setOpaque(true);
            setPreferredSize(new Dimension(20, 20));
            setBackgroundGradientDirection(ELGradientConstants.GRADIENT_HORIZONTAL);
            setBackgroundNumberOfCycles(2);
            setBackgroundGradientColor1(backgroundColor1);
            setBackgroundGradientColor2(backgroundColor2);
            setForegroundGradientColor1(Color.black);
            setForegroundGradientColor2(Color.black);
        }
        
        /** Get font like text drawen such font
         * @param list JList
         * @param value Object a font is represented like a String
         * @param index item index
         * @param isSelected true if item is selected
         * @param cellHasFocus cell has a focus
         * @return Component showed item
         */
        public Component getListCellRendererComponent(
                 JList list, Object value,
                 int index, boolean isSelected,
                 boolean cellHasFocus) {
            if (value == null) {
                setText("");
            }
            else {
                String name = (String)value;
                // Each family is drawn in its own face at size 14 and in the pane's current style.
                // When that face cannot render its own name, the fixed Dialog font keeps the entry
                // readable.
                java.awt.Font font  = new java.awt.Font(name, popupPane.getFontStyle(), 14);
                setText(name);
                if (font.canDisplayUpTo(name) == -1){
                    setFont(font);
                }
                else
                    setFont(defaultFont);
            }
            // Selection is shown by swapping the two gradient colors. The colors are read on every
            // call, so new gradient colors apply at the next repaint.
            if (isSelected) {
                setBackgroundGradientColor1(backgroundColor2);
                setBackgroundGradientColor2(backgroundColor1);
            }
            else {
                setBackgroundGradientColor1(backgroundColor1);
                setBackgroundGradientColor2(backgroundColor2);
            }
            return this;
        }
        
    } // FontRenderer class
    
    
    
    
    /**
     * The popup position is computed once, when the popup is shown. A move or resize of the field
     * or of any ancestor, or a loss of focus, therefore hides the popup instead of repositioning
     * it.
     */
    private class Handler implements ComponentListener, AncestorListener, FocusListener, MouseListener {
        
        public void ancestorAdded(AncestorEvent ancestorEvent) {}
        public void ancestorMoved(AncestorEvent ancestorEvent) {
            ELFontField.this.setPopupVisible(false);
        }
        public void ancestorRemoved(AncestorEvent ancestorEvent) {}
        public void componentHidden(ComponentEvent e) {}
        public void componentMoved(ComponentEvent e) {
            ELFontField.this.setPopupVisible(false);
        }
        public void componentResized(ComponentEvent e) {
            ELFontField.this.setPopupVisible(false);
        }
        public void componentShown(ComponentEvent e) {}
        public void focusGained(FocusEvent focusEvent) {}
        /**
         * This is why every control inside the popup is non-focusable: a click that moved focus
         * away from the field would close the popup.
         */
        public void focusLost(FocusEvent focusEvent) {
            ELFontField.this.setPopupVisible(false);
        }
        /**
         * A single click only focuses the field; a double click toggles the popup.
         */
        public void mouseClicked(MouseEvent e) {
            if(ELFontField.this.isEnabled()) {
                ELFontField.this.field.requestFocus();
                if (e.getClickCount() > 1) {
                    ELFontField.this.setPopupVisible(!ELFontField.this.popupVisible);
                }
            }
        }
        
        public void mouseEntered(MouseEvent e) {
            ELUtilities.showSplash(combobox);
        }
        
        public void mouseExited(MouseEvent e){}
        
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}
        
    } // Handler class
    
    
    
    
    /** KeyListener for text field. */
    private class FieldKeyListener implements KeyListener {
        public void keyPressed(KeyEvent keyEvent) {
            // While the popup is hidden, any key, Enter and Escape included, only opens it, and
            // only while the component is enabled. Typed characters never reach the text because
            // FontDocument rejects insertions.
            if (!popupVisible){
                if (isEnabled()) {
                    setPopupVisible(true);
                }
            }else{
                // if text field has focus and popup is visible.
                // The keys handled here are consumed, so an enclosing JTable does not act on them too.
                if(keyEvent.getKeyCode() == KeyEvent.VK_DOWN || keyEvent.getKeyCode() == KeyEvent.VK_UP || keyEvent.getKeyCode() == KeyEvent.VK_ENTER || keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE){
                    keyEvent.consume();
                }
                if(keyEvent.getKeyCode() == KeyEvent.VK_DOWN){
                    // At either end of the list the selection stays put. JList ignores an index
                    // past the last item, and the selection model ignores -1.
                    popupPane.selectNextFont();
                }
                if(keyEvent.getKeyCode() == KeyEvent.VK_UP){
                    popupPane.selectPreviousFont();
                }
                // Enter closes and commits currentValue, as OK does. Escape closes without
                // committing.
                if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
                    setPopupVisible(false);
                    setValue(currentValue);
                }
                if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE){
                    setPopupVisible(false);
                }
            }
        }
        public void keyReleased(KeyEvent keyEvent) {}
        public void keyTyped(KeyEvent keyEvent) {}
    } // FieldKeyListener class
    
    
    
    
    /** Document that accepts text only while the component itself fills the field. */
    private class FontDocument extends PlainDocument {
        public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException {
            
            // Insertions and removals are accepted only while setValue fills the field, so the
            // text keeps the format built there.
            if (popupPane.fillingText) {
                super.insertString(offs, str, a);
            }
        }
        public void remove(int offs, int len) throws BadLocationException {
            if (popupPane.fillingText) {
                super.remove(offs, len);
            }
        }
    }
    
    
} // ELFontField class
