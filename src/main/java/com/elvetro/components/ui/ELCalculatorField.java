package com.elvetro.components.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * The calculator field consists of two parts - a text field and a button. Pressing the button opens a popup
 * with a calculator and buttons, which copy the value of the text field to the calculator or in the opposite
 * direction. The number shown in the text field is specified by the property <tt>value</tt>.
 * The value of the text field and of the calculator can be read and set as follows:
 * <pre>
 * Object value = elCalculatorField1.getValue();
 * elCalculatorField1.setValue(2.65);
 * String text = elCalculatorField1.getTextField().getText();
 * 
 * String textCalc = elCalculatorField1.getELCalculatorPanel().getDisplayedString();
 * elCalculatorField1.getELCalculatorPanel().setValue(2.65);
 * </pre>
 */
public class ELCalculatorField
    extends JComponent {

    /**
     * <tt>ResourceBundle</tt> object.
     */
    private ResourceBundle resourceBundle;

    /**
     * <tt>Border</tt> object for component.
     */
    private Border border;

    /**
     * The button showing the popup containing a calculator.
     */
    private JButton jButtonShowPopup;

    /**
     * The field for input of value.
     */
    private JFormattedTextField field;

    /**
     * This component, used as the owner of the popup.
     */
    private JComponent combobox;

    /**
     * The component, which contains a calculator and the button panel.
     */
    private PopupPane popupPane;

    /**
     * The <tt>PopupFactory</tt> object.
     */
    private PopupFactory factory;

    /**
     * The <tt>JPopupMenu</tt> object.
     */
    private JPopupMenu dummyMenu;

    /**
     * <tt>Popup</tt> object.
     */
    private Popup popup;

    /**
     * The visibility of the calculator popup.
     */
    private boolean popupVisible = false;

    /**
     * List of action listeners.
     */
    private Vector actionListeners;

    /** Whether the button showing the popup is visible. */
    private boolean visibleButtonShowPopup = true;

    /**
     * Constructs calculator field with no value.
     */
    public ELCalculatorField() {
        // Null is not a Number, so setValue leaves the field empty and no action event is fired.
        this(null);
    }

    /**
     * Constructs calculator field with specified value.
     *
     * @param value value
     */
    public ELCalculatorField(Number value) {
        // Must run before setValue, because the listener list and the text field are created here.
        initComponents();

        setValue(value);
    }

    /**
     * Adds action listener.
     *
     * @param l the <tt>ActionListener</tt> object
     */
    public void addActionListener(ActionListener l) {
        // Null is ignored. The same listener may be added more than once and is then called once
        // per entry.
        if (l != null) {
            this.actionListeners.add(l);

        }
    }

    /**
     * Fires action event.
     */
    protected void fireActionPerformed() {
        // The same event object goes to every listener.
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "New Value");
        // Walks backwards, so the listener added last is called first. A listener that removes
        // itself during the call does not make the loop skip the others.
        for (int i = this.actionListeners.size() - 1; i >= 0; i--) {
            ( (ActionListener) this.actionListeners.get(i)).actionPerformed(e);
        }
    }

    /**
     * Returns calculator panel.
     *
     * @return calculator panel
     */
    public ELCalculatorPanel getELCalculatorPanel() {
        return popupPane.getELCalculatorPanel();
    }

    /**
     * Returns text filed of component
     *
     * @return text filed of component
     */
    public JFormattedTextField getTextField() {
        return this.field;
    }

    /**
     * Returns tool panel's model.
     *
     * @return tool panel's model
     */
    public ELPanelModel getToolPanelModel() {
        return this.popupPane.panelButton.getPanelModel();
    }

    /**
     * Returns value.
     *
     * @return value value
     */
    public Object getValue() {
        // Returns the last committed value. It is null until a Number is set or typed text is
        // committed, and text still being edited is not included.
        return this.field.getValue();
    }

    /**
     * Initializes components.
     */
    private void initComponents() {
        // Only the bundle is loaded here. The popup button texts are set by setLocale, which
        // cannot run yet because popupPane does not exist.
        setResourceBundle(Locale.getDefault());
        setPreferredSize(new Dimension(100, 21));

        // Created before anything can call fireActionPerformed.
        this.actionListeners = new Vector();

        this.combobox = this;

        // One handler closes the popup whenever this component or an ancestor moves or is resized,
        // so the popup never stays at an old screen position.
        Handler handler = new Handler();
        addComponentListener(handler);
        addAncestorListener(handler);

        // Parsing and display follow the default locale's number format, regardless of later
        // setLocale calls.
        this.field = new JFormattedTextField(NumberFormat.getInstance());
        this.field.setMinimumSize(new Dimension(18, 18));
        this.field.setFocusable(true);
        this.field.setEditable(true);
        this.field.addMouseListener(handler);
        this.field.addFocusListener(handler);
        this.field.addKeyListener(new FieldKeyListener());

        this.jButtonShowPopup = new ELComboButton();
        // Not focusable, so a click on it leaves focus in the text field. Losing field focus would
        // close the popup the click is meant to open.
        this.jButtonShowPopup.setFocusable(false);
        this.jButtonShowPopup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonShowPopupActionPerformed(evt);
            }
        });
        // The image has to be on the classpath; a missing resource makes construction fail.
        this.jButtonShowPopup.setIcon(
            new ImageIcon(getClass().getResource(
            "/com/elvetro/components/resources/images/calculator/openCalc.png")));
        this.jButtonShowPopup.setBorderPainted(false);
        this.jButtonShowPopup.setIconTextGap(0);
        this.jButtonShowPopup.setMargin(new Insets(0, 0, 0, 0));

        this.border = BorderFactory.createRaisedBevelBorder();
        setBorder(this.border);

        this.popupPane = new PopupPane();
        this.factory = PopupFactory.getSharedInstance();
        // A placeholder handed to the PopupFactory. setPopupVisible swaps it for popupPane after
        // the popup is created.
        this.dummyMenu = new JPopupMenu();

        setLayout(new java.awt.BorderLayout());
        add(this.field, java.awt.BorderLayout.CENTER);
        add(this.jButtonShowPopup, java.awt.BorderLayout.EAST);
    }

    /**
     * Returns true if popup is visible.
     *
     * @return true - popup is visible, false - popup is not visible
     */
    public boolean isPopupVisible() {
        return this.popupVisible;
    }

    /**
     * Returns <code>true</code> if the button of calling popup menu
     * visible. In opposite case the method returns <code>false</code>.
     *
     * @return returns <code>true</code> if the button of calling
     * popup menu visible
     */
    public boolean isVisibleButtonShowPopup() {
        return visibleButtonShowPopup;
    }

    private void jButtonShowPopupActionPerformed(
        ActionEvent evt) {
        setPopupVisible(!this.popupVisible);
    }

    /**
     * Removes action listener.
     *
     * @param l the <tt>ActionListener</tt> object
     */
    public void removeActionListener(ActionListener l) {
        if (l != null) {
            this.actionListeners.remove(l);

        }
    }

    /**
     * Sets <code>enabled</code> property to <code>enabled</code>.
     *
     * @param enabled Boolean value
     */
    public void setEnabled(boolean enabled) {
        // Only the popup button follows the enabled state; the text field stays editable.
        // JComponent.setEnabled already fires the "enabled" property change.
        boolean oldEnabled = isEnabled();
        super.setEnabled(enabled);

        if (enabled != oldEnabled) {
            this.jButtonShowPopup.setEnabled(enabled);
        }
    }

    /**
     * Sets <code>locale</code> property to <code>loc</code> param.
     *
     * @param loc locale
     */
    public void setLocale(Locale loc) {
        // Must only be called after construction, since it reaches into popupPane. Both keys must
        // exist in the bundle for loc, or getString throws MissingResourceException.
        super.setLocale(loc);
        setResourceBundle(loc);

        this.popupPane.buttonGet.setText(this.resourceBundle.getString("ButtonOk.Text"));
        this.popupPane.buttonSet.setText(this.resourceBundle.getString("ButtonCancel.Text"));
    }

    /**
     * Show or hide popup window.
     *
     * @param visible if true - show popup, if false - hide
     */
    public void setPopupVisible(boolean visible) {
        // A request for the current state does nothing, so the handler can call
        // setPopupVisible(false) as often as it likes.
        if (this.popupVisible != visible) {
            // The flag changes before the focus and popup work, so events raised by that work see
            // the new state and don't toggle again.
            this.popupVisible = visible;
            if (this.popupVisible) {
                // Focus goes to the field so Escape reaches FieldKeyListener. Clicking elsewhere
                // then fires focusLost, which closes the popup.
                this.field.requestFocus();

                // The placeholder takes the pane's sizes so the popup the factory creates is large
                // enough for popupPane.
                dummyMenu.setSize(this.popupPane.getSize());
                dummyMenu.setPreferredSize(this.popupPane.getPreferredSize());

                Point p = ELUtilities.getPopupLocationOnScreen(this.combobox, this.popupPane);
                this.popup = this.factory.getPopup(this.combobox, this.dummyMenu, p.x, p.y);
                // replace the placeholder menu with the real popup content
                if (this.dummyMenu.getParent() instanceof Container) {
                    Container panel = this.dummyMenu.getParent();
                    panel.remove(this.dummyMenu);

                    if (panel.getLayout() instanceof BorderLayout) {
                        panel.add(this.popupPane, BorderLayout.CENTER);
                    }
                    else {
                        panel.add(this.popupPane);
                    }
                }

                // The global listener is installed before showing and removed on hide. If it
                // stayed, it would keep reacting to every mouse press in the application.
                this.popupPane.installMouseGrabber(true);
                this.popup.show();
                this.popupVisible = true;
            }
            else {
                // The popup is hidden and the listener removed even while the pane is not on
                // screen, e.g. with the owner window minimised.
                if (this.popup != null) {
                    this.popupPane.installMouseGrabber(false);
                    this.popup.hide();
                }

                this.popupVisible = false;
            }
        }
    }

    /**
     * Sets <tt>ResourceBundle</tt>.
     *
     * @param loc locale
     */
    private void setResourceBundle(Locale loc) {
        // Throws MissingResourceException when no bundle with this base name is found for loc or
        // its fallbacks.
        this.resourceBundle = ResourceBundle.getBundle(
            "com.elvetro.components.resources.ELFontField", loc);
    }

    /**
     * Sets the kit of tool panel.
     *
     * @param model new tool panel's model
     */
    public void setToolPanelModel(ELPanelModel model) {
        this.popupPane.panelButton.setPanelModel(model);
    }

    /**
     * Anything that is not a Number, null included, is ignored without an event. A Number fires
     * the event even when it equals the current value.
     */
    public void setValue(Object value) {
        if (value instanceof Number) {
            this.field.setValue(value);
            fireActionPerformed();
        }
    }

    /**
     * Shows or hides the button of calling popup menu.
     *
     * @param visibleButtonShowPopup if <code>true</code> the button
     * of calling popup menu will be appeared, otherwise it will be
     * disappeared
     */
    public void setVisibleButtonShowPopup(boolean visibleButtonShowPopup) {
        if (this.visibleButtonShowPopup != visibleButtonShowPopup) {
            this.visibleButtonShowPopup = visibleButtonShowPopup;
            if (visibleButtonShowPopup) {
                // Re-adding in the EAST slot restores the button's original position.
                add(jButtonShowPopup, java.awt.BorderLayout.EAST);
            }
            else {
                remove(jButtonShowPopup);
            }
            // Needed so the text field takes over, or gives back, the button's width.
            this.revalidate();
        }
    }

    public void updateUI() {
        super.updateUI();
        // popupPane is not inside this component's tree while hidden, so a look-and-feel change
        // must be passed to it explicitly. The null check covers calls made before it exists.
        if (this.popupPane != null) {
            SwingUtilities.updateComponentTreeUI(this.popupPane);
        }
    }

    /*
     * Class describing the component containing the button panel and the
     * calculator. Is intended for integration in the popup calculator.
     */
    private class PopupPane
        extends JPanel
        implements AWTEventListener, MouseListener {

        /**
         * The panel with a calculator.
         */
        private ELCalculatorPanel panelCalc;

        /**
         * The panel with buttons.
         */
        private ELPanel panelButton;

        /**
         * The buttons copying the value from the text field to the calculator
         * and conversely.
         */
        private JButton buttonGet;
        /**
         * buttonGet copies the field value into the calculator; buttonSet copies the calculator
         * display into the field.
         */
        private JButton buttonSet;

        /**
         * Creating object <tt>PopupPane</tt>.
         */
        public PopupPane() {
            initComponents();
        }

        /**
         * True when s is c itself or any component nested anywhere below it, searched depth first.
         */
        private boolean checkIsChildComponent(Container c, Object s) {
            if (c == s) {
                return true;
            }
            for (int i = 0; i < c.getComponentCount(); i++) {
                if (c.getComponent(i) == s) {
                    return true;
                }
                if ( (c.getComponent(i) instanceof Container) &&
                    checkIsChildComponent( (Container) c.getComponent(i), s)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A global AWT listener, active only while the popup shows. A press or wheel turn outside
         * both this field and the popup closes it; other mouse events are ignored.
         */
        public void eventDispatched(final AWTEvent ev) {
            Object s = ev.getSource();
            switch (ev.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    if (! (checkIsChildComponent(combobox, s) ||
                           checkIsChildComponent(popupPane, s))) {
                        setPopupVisible(false);
                    }
                    break;
                case MouseEvent.MOUSE_WHEEL:
                    if (! (checkIsChildComponent(combobox, s) ||
                           checkIsChildComponent(popupPane, s))) {
                        setPopupVisible(false);
                    }
                    break;
            }
        }

        /**
         * Returns panel calculator.
         *
         * @return panel calculator
         */
        public ELCalculatorPanel getELCalculatorPanel() {
            return this.panelCalc;
        }

        /**
         * Initialization of components <tt>PopupPane</tt>.
         */
        private void initComponents() {
            setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED,
                new java.awt.Color(255, 255, 255),
                java.awt.Color.gray,
                java.awt.Color.darkGray,
                java.awt.Color.gray));
            // The pane and its parts stay unfocusable so clicking the calculator never takes focus
            // from the field, whose focusLost would close the popup.
            setFocusable(false);
            addMouseListener(this);

            this.panelCalc = new ELCalculatorPanel();
            this.panelButton = new ELPanel();

            this.panelCalc.setFocusable(false);
            this.buttonGet = new JButton();
            this.buttonSet = new JButton();
            this.buttonGet.setFocusable(false);
            this.buttonSet.setFocusable(false);
            this.buttonGet.setOpaque(false);
            this.buttonSet.setOpaque(false);
            this.buttonGet.setMargin(new Insets(2, 2, 2, 2));
            this.buttonSet.setMargin(new Insets(2, 2, 2, 2));

            this.buttonGet.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/calculator/getValue.png")));
            this.buttonGet.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // A parse failure is ignored and the last valid value is kept. Null
                        // becomes 0.0, so a field that never held a value loads 0.0 into the
                        // calculator.
                        field.commitEdit();
                    }
                    catch (ParseException ex) {
                    }
                    Number v = (Number)field.getValue();
                    panelCalc.setValue(v == null? 0.0 : v.doubleValue());
                }
            });
            this.buttonSet.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/calculator/setValue.png")));
            this.buttonSet.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The display string has to parse as a Double, or NumberFormatException is
                    // thrown. setValue notifies this component's action listeners.
                    ELCalculatorField.this.setValue(new Double(panelCalc.getDisplayedString()));
                }
            });

            this.panelButton.setNumberOfCycles(2);

            this.panelButton.setLayout(new GridBagLayout());
            // Both columns get weight 1.0, so buttonGet hugs the right edge of the left half and
            // buttonSet the left edge of the right half. This keeps the pair centred together.
            this.panelButton.add(this.buttonGet, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(1, 2, 1, 2), 0, 0));
            this.panelButton.add(this.buttonSet, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(1, 2, 1, 2), 0, 0));

            setLayout(new BorderLayout());
            add(this.panelButton, BorderLayout.NORTH);
            add(this.panelCalc, BorderLayout.CENTER);
        }

        /**
         * This method registers itself in AWT as global mouse event listener.
         *
         * @param install if true - install mouse listener, if false - remove
         */
        public void installMouseGrabber(boolean install) {
            // Adding or removing a global AWT listener is checked against AWTPermission
            // "listenToAllAWTEvents" under a security manager, hence the privileged blocks.
            if (install) {
                AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        Toolkit.getDefaultToolkit().addAWTEventListener(PopupPane.this,
                            AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
                        return null;
                    }
                });
            }
            else {
                AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        // Removes the same PopupPane instance that was registered.
                        Toolkit.getDefaultToolkit().removeAWTEventListener(PopupPane.this);
                        return null;
                    }
                });
            }
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }
    }

    /**
     * Closes the popup when this component or an ancestor moves or resizes, or when the field
     * loses focus. Double clicks in the field toggle it.
     */
    private class Handler
        implements ComponentListener, AncestorListener, FocusListener, MouseListener {
        public Handler() {
        }

        public void ancestorAdded(AncestorEvent ancestorEvent) {
        }

        public void ancestorMoved(AncestorEvent ancestorEvent) {
            setPopupVisible(false);
        }

        public void ancestorRemoved(AncestorEvent ancestorEvent) {
        }

        public void componentHidden(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
            setPopupVisible(false);
        }

        public void componentResized(ComponentEvent e) {
            setPopupVisible(false);
        }

        public void componentShown(ComponentEvent e) {
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        public void focusLost(FocusEvent focusEvent) {
            setPopupVisible(false);
        }

        public void mouseClicked(MouseEvent e) {
            if (isEnabled()) {
                field.requestFocus();
                // A single click only focuses the field; the second click of a double click
                // toggles the popup. Nothing happens while disabled.
                if (e.getClickCount() > 1) {
                    setPopupVisible( !popupVisible);
                }
            }
        }

        public void mouseEntered(MouseEvent e) {
            ELUtilities.showSplash(combobox);
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }
    }

    private class FieldKeyListener
        implements KeyListener {
        /**
         * Any key, Escape included, opens a closed popup while the component is enabled. While it
         * is open, only Escape closes it, and other keys reach the field as usual.
         */
        public void keyPressed(KeyEvent keyEvent) {
            if (!popupVisible) {
                if (isEnabled()) {
                    setPopupVisible(true);
                }
            }
            else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
                setPopupVisible(false);
            }
        }

        public void keyReleased(KeyEvent keyEvent) {
        }

        public void keyTyped(KeyEvent keyEvent) {
        }
    }
}
