package com.elvetro.components.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.awt.event.MouseAdapter;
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
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * The color field consists of two parts - a swatch showing the color and a button. Pressing the
 * button opens a popup to pick a color: a small grid of preset colors when <tt>litePopup</tt> is
 * true, otherwise a color chooser with OK and Cancel buttons. The color is specified by the
 * property <tt>value</tt>:
 * <pre>
 * Color color = elColorField1.getValue();
 * elColorField1.setValue(Color.red);
 * </pre>
 */
public class ELColorField
    extends JComponent {

    /**
     * Preset colors of the lite popup, four to a row.
     */
    private static final Color[] PRESET_COLORS = {
        Color.white, Color.lightGray, Color.gray, Color.darkGray,
        Color.black, Color.red, Color.pink, Color.orange,
        Color.yellow, Color.green, Color.magenta, Color.cyan,
        Color.blue, new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128)};

    /**
     * <tt>ResourceBundle</tt> object.
     */
    private ResourceBundle resourceBundle;

    /**
     * <tt>Border</tt> object for component.
     */
    private Border border;

    /**
     * The button showing the popup.
     */
    private JButton jButtonShowPopup;

    /**
     * The swatch that shows the value.
     */
    private ELGradientRectangle colorRectangle;

    /**
     * This component, used as the owner of the popup.
     */
    private JComponent combobox;

    /**
     * The component, which contains the preset colors or the color chooser.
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
     * The visibility of the popup.
     */
    private boolean popupVisible = false;

    /**
     * True - the popup is a grid of preset colors, false - the popup is a color chooser.
     */
    private boolean litePopup = false;

    /**
     * List of action listeners.
     */
    private Vector actionListeners;

    /** Whether the button showing the popup is visible. */
    private boolean visibleButtonShowPopup = true;

    /**
     * The color shown, null for none.
     */
    private Color value;

    /**
     * Constructs color field with no color.
     */
    public ELColorField() {
        this(null);
    }

    /**
     * Constructs color field with specified color.
     *
     * @param value color, may be null
     */
    public ELColorField(Color value) {
        initComponents();

        setValue(value);
    }

    /**
     * Adds action listener, notified whenever the user picks a color in the popup.
     *
     * @param l the <tt>ActionListener</tt> object
     */
    public void addActionListener(ActionListener l) {
        if (l != null) {
            this.actionListeners.add(l);
        }
    }

    /**
     * Fires action event.
     */
    protected void fireActionPerformed() {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "New Color");
        // Walks backwards, so the listener added last is called first.
        for (int i = this.actionListeners.size() - 1; i >= 0; i--) {
            ( (ActionListener) this.actionListeners.get(i)).actionPerformed(e);
        }
    }

    /**
     * Returns the swatch that shows the color.
     *
     * @return the swatch
     */
    public ELGradientRectangle getColorRectangle() {
        return this.colorRectangle;
    }

    /**
     * Returns color.
     *
     * @return color, null if none is set
     */
    public Color getValue() {
        return this.value;
    }

    /**
     * Initializes components.
     */
    private void initComponents() {
        setResourceBundle(Locale.getDefault());
        setPreferredSize(new Dimension(45, 21));

        this.actionListeners = new Vector();

        this.combobox = this;

        Handler handler = new Handler();
        addComponentListener(handler);
        addAncestorListener(handler);

        // The swatch holds the focus while the popup is open, so Escape reaches FieldKeyListener
        // and a focus loss closes the popup.
        this.colorRectangle = new ELGradientRectangle();
        this.colorRectangle.setFocusable(true);
        this.colorRectangle.setFocusPainted(true);
        this.colorRectangle.addMouseListener(handler);
        this.colorRectangle.addFocusListener(handler);
        this.colorRectangle.addKeyListener(new FieldKeyListener());

        this.jButtonShowPopup = new ELComboButton();
        // Not focusable, so a click on it leaves focus in the swatch.
        this.jButtonShowPopup.setFocusable(false);
        this.jButtonShowPopup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setPopupVisible(!popupVisible);
            }
        });
        this.jButtonShowPopup.setIcon(
            new ImageIcon(getClass().getResource(
            "/com/elvetro/components/resources/images/arrowDown.png")));
        this.jButtonShowPopup.setBorderPainted(false);
        this.jButtonShowPopup.setIconTextGap(0);
        this.jButtonShowPopup.setMargin(new Insets(0, 0, 0, 0));

        this.border = BorderFactory.createRaisedBevelBorder();
        setBorder(this.border);

        this.popupPane = new PopupPane();
        this.factory = PopupFactory.getSharedInstance();
        this.dummyMenu = new JPopupMenu();

        setLayout(new BorderLayout());
        add(this.colorRectangle, BorderLayout.CENTER);
        add(this.jButtonShowPopup, BorderLayout.EAST);
    }

    /**
     * Returns true if the popup is a grid of preset colors, false if it is a color chooser.
     *
     * @return true - lite popup
     */
    public boolean isLitePopup() {
        return this.litePopup;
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
     * Returns <code>true</code> if the button of calling popup is visible.
     *
     * @return <code>true</code> if the button of calling popup is visible
     */
    public boolean isVisibleButtonShowPopup() {
        return visibleButtonShowPopup;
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
     * Sets <code>enabled</code> property to <code>enabled</code>. A disabled field opens no
     * popup: the button is disabled and the swatch takes neither focus nor clicks.
     *
     * @param enabled Boolean value
     */
    public void setEnabled(boolean enabled) {
        boolean oldEnabled = isEnabled();
        super.setEnabled(enabled);
        firePropertyChange("enabled", oldEnabled, enabled);

        if (enabled != oldEnabled) {
            this.jButtonShowPopup.setEnabled(enabled);
            this.colorRectangle.setEnabled(enabled);
        }
    }

    /**
     * Chooses the kind of popup.
     *
     * @param litePopup true - a grid of preset colors, false - a color chooser
     */
    public void setLitePopup(boolean litePopup) {
        this.litePopup = litePopup;
        this.popupPane.resetContent();
    }

    /**
     * Sets <code>locale</code> property to <code>loc</code> param.
     *
     * @param loc locale
     */
    public void setLocale(Locale loc) {
        super.setLocale(loc);
        setResourceBundle(loc);

        this.popupPane.jButtonOk.setText(this.resourceBundle.getString("ButtonOk.Text"));
        this.popupPane.jButtonCancel.setText(this.resourceBundle.getString("ButtonCancel.Text"));
    }

    /**
     * Show or hide popup window.
     *
     * @param visible if true - show popup, if false - hide
     */
    public void setPopupVisible(boolean visible) {
        if (this.popupVisible != visible) {
            this.popupVisible = visible;
            if (this.popupVisible) {
                this.colorRectangle.requestFocus();
                // The chooser starts from the current color.
                if (this.value != null) {
                    this.popupPane.chooser.setColor(this.value);
                }

                dummyMenu.setSize(this.popupPane.getSize());
                dummyMenu.setPreferredSize(this.popupPane.getPreferredSize());

                Point p = ELUtilities.getPopupLocationOnScreen(this.combobox, this.popupPane);
                this.popup = this.factory.getPopup(this.combobox, this.dummyMenu, p.x, p.y);
                // replace the placeholder menu with the real popup content
                if (this.dummyMenu.getParent() instanceof JPanel) {
                    JPanel panel = (JPanel) this.dummyMenu.getParent();
                    panel.remove(this.dummyMenu);

                    if (panel.getLayout() instanceof BorderLayout) {
                        panel.add(this.popupPane, BorderLayout.CENTER);
                    }
                }

                this.popupPane.installMouseGrabber(true);
                this.popup.show();
                this.popupVisible = true;
            }
            else {
                if (this.popupPane.isShowing()) {
                    this.popupPane.installMouseGrabber(false);
                    this.popup.hide();
                }

                this.popupVisible = false;
            }
        }
    }

    /**
     * Sets <tt>ResourceBundle</tt>; the OK and Cancel texts are shared with ELFontField.
     *
     * @param loc locale
     */
    private void setResourceBundle(Locale loc) {
        this.resourceBundle = ResourceBundle.getBundle(
            "com.elvetro.components.resources.ELFontField", loc);
    }

    /**
     * Sets the color shown. Null shows an empty swatch. No action event is fired.
     *
     * @param value color, may be null
     */
    public void setValue(Color value) {
        this.value = value;
        this.colorRectangle.setGradientColor1(value);
        this.colorRectangle.setGradientColor2(value);
    }

    /**
     * Shows or hides the button of calling popup.
     *
     * @param visibleButtonShowPopup if <code>true</code> the button will be appeared, otherwise
     * it will be disappeared
     */
    public void setVisibleButtonShowPopup(boolean visibleButtonShowPopup) {
        if (this.visibleButtonShowPopup != visibleButtonShowPopup) {
            this.visibleButtonShowPopup = visibleButtonShowPopup;
            if (visibleButtonShowPopup) {
                add(jButtonShowPopup, BorderLayout.EAST);
            }
            else {
                remove(jButtonShowPopup);
            }
            this.revalidate();
        }
    }

    public void updateUI() {
        super.updateUI();
        if (this.popupPane != null) {
            SwingUtilities.updateComponentTreeUI(this.popupPane);
        }
    }

    /*
     * The popup content: the grid of preset colors, or the color chooser with OK and Cancel.
     */
    private class PopupPane
        extends JPanel
        implements AWTEventListener {

        /**
         * The grid of preset colors.
         */
        private ELPanel panelLite;

        /**
         * The color chooser and its button panel.
         */
        private JColorChooser chooser;
        private ELPanel panelBottom;
        private JButton jButtonOk;
        private JButton jButtonCancel;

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
         * both this field and the popup closes it.
         */
        public void eventDispatched(final AWTEvent ev) {
            Object s = ev.getSource();
            switch (ev.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                case MouseEvent.MOUSE_WHEEL:
                    if (! (checkIsChildComponent(combobox, s) ||
                           checkIsChildComponent(popupPane, s))) {
                        setPopupVisible(false);
                    }
                    break;
            }
        }

        /**
         * Initialization of components <tt>PopupPane</tt>.
         */
        private void initComponents() {
            setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED,
                Color.white, Color.gray, Color.darkGray, Color.gray));
            // The pane and its parts stay unfocusable so a click in the popup never takes focus
            // from the swatch, whose focusLost would close the popup.
            setFocusable(false);
            setLayout(new BorderLayout());

            this.panelLite = new ELPanel();
            this.panelLite.setNumberOfCycles(2);
            this.panelLite.setLayout(new GridLayout(0, 4, 2, 2));
            this.panelLite.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            for (int i = 0; i < PRESET_COLORS.length; i++) {
                final Color color = PRESET_COLORS[i];
                ELGradientRectangle swatch = new ELGradientRectangle(color, color);
                swatch.setBorder(BorderFactory.createLineBorder(Color.gray));
                swatch.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        setPopupVisible(false);
                        setValue(color);
                        fireActionPerformed();
                    }
                });
                this.panelLite.add(swatch);
            }

            this.chooser = new JColorChooser();
            setUnfocusable(this.chooser);

            this.jButtonOk = new JButton(resourceBundle.getString("ButtonOk.Text"));
            this.jButtonCancel = new JButton(resourceBundle.getString("ButtonCancel.Text"));
            this.jButtonOk.setFocusable(false);
            this.jButtonCancel.setFocusable(false);
            this.jButtonOk.setOpaque(false);
            this.jButtonCancel.setOpaque(false);
            this.jButtonOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setPopupVisible(false);
                    setValue(chooser.getColor());
                    fireActionPerformed();
                }
            });
            this.jButtonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setPopupVisible(false);
                }
            });
            this.panelBottom = new ELPanel();
            this.panelBottom.setNumberOfCycles(2);
            this.panelBottom.add(this.jButtonOk);
            this.panelBottom.add(this.jButtonCancel);

            resetContent();
        }

        /**
         * Shows the preset grid or the chooser, as <tt>litePopup</tt> says, and sizes the pane.
         */
        private void resetContent() {
            removeAll();
            if (litePopup) {
                add(this.panelLite, BorderLayout.CENTER);
            }
            else {
                add(this.chooser, BorderLayout.CENTER);
                add(this.panelBottom, BorderLayout.SOUTH);
            }
            setSize(getPreferredSize());
            validate();
        }

        /**
         * Makes c and everything nested in it unfocusable.
         */
        private void setUnfocusable(Component c) {
            c.setFocusable(false);
            if (c instanceof Container) {
                Component[] children = ( (Container) c).getComponents();
                for (int i = 0; i < children.length; i++) {
                    setUnfocusable(children[i]);
                }
            }
        }

        /**
         * This method registers itself in AWT as global mouse event listener.
         *
         * @param install if true - install mouse listener, if false - remove
         */
        public void installMouseGrabber(boolean install) {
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
                        Toolkit.getDefaultToolkit().removeAWTEventListener(PopupPane.this);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Closes the popup when this component or an ancestor moves or resizes, or when the swatch
     * loses focus. Double clicks on the swatch toggle it.
     */
    private class Handler
        implements ComponentListener, AncestorListener, FocusListener, MouseListener {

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
                colorRectangle.requestFocus();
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
         * Any key opens a closed popup. While it is open, Escape closes it.
         */
        public void keyPressed(KeyEvent keyEvent) {
            if (!popupVisible) {
                setPopupVisible(true);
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
