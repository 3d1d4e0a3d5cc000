package com.elvetro.components.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The date field consists of two parts - a text field and a button. Pressing the button opens a popup
 * with a month calendar; clicking a day sets the value, closes the popup and notifies the action
 * listeners. The text field shows the value in the property <tt>pattern</tt> and takes typed dates:
 * <pre>
 * Object value = elDateField1.getValue();
 * elDateField1.setValue(new java.util.Date());
 * elDateField1.setPattern("dd.MM.yyyy");
 * </pre>
 */
public class ELDateField
    extends JComponent {

    /**
     * <tt>Border</tt> object for component.
     */
    private Border border;

    /**
     * The button showing the popup containing a calendar.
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
     * The component, which contains the calendar.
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
     * The visibility of the calendar popup.
     */
    private boolean popupVisible = false;

    /**
     * List of action listeners.
     */
    private Vector actionListeners;

    /** Whether the button showing the popup is visible. */
    private boolean visibleButtonShowPopup = true;

    /** <tt>SimpleDateFormat</tt> pattern of the text field. */
    private String pattern;

    /** Whether the popup shows hours and minutes. */
    private boolean showTimePane = false;

    /** Days of the week (Calendar.SUNDAY..SATURDAY) that cannot be picked. */
    private int[] notEnabledDays = new int[0];

    /**
     * Constructs date field with no value.
     */
    public ELDateField() {
        this(null);
    }

    /**
     * Constructs date field with specified value; null leaves the field empty.
     *
     * @param value value
     */
    public ELDateField(Date value) {
        // Must run before setValue, because the listener list and the text field are created here.
        initComponents();

        setValue(value);
    }

    /**
     * Adds action listener. It is notified when a date is picked in the popup or Enter commits the
     * text field.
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
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "New Date");
        // Walks backwards, so the listener added last is called first.
        for (int i = this.actionListeners.size() - 1; i >= 0; i--) {
            ( (ActionListener) this.actionListeners.get(i)).actionPerformed(e);
        }
    }

    /**
     * Returns the <tt>SimpleDateFormat</tt> pattern of the text field.
     *
     * @return pattern
     */
    public String getPattern() {
        return this.pattern;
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
     * Returns the last committed <tt>java.util.Date</tt>, or null when the field is empty.
     *
     * @return value value
     */
    public Object getValue() {
        return this.field.getValue();
    }

    /**
     * Initializes components.
     */
    private void initComponents() {
        setPreferredSize(new Dimension(120, 21));

        this.actionListeners = new Vector();

        this.combobox = this;

        // One handler closes the popup whenever this component or an ancestor moves or is resized,
        // so the popup never stays at an old screen position.
        Handler handler = new Handler();
        addComponentListener(handler);
        addAncestorListener(handler);

        this.field = new JFormattedTextField();
        setPattern(((SimpleDateFormat) DateFormat.getDateInstance()).toPattern());
        this.field.setMinimumSize(new Dimension(18, 18));
        this.field.setFocusable(true);
        this.field.setEditable(true);
        this.field.addMouseListener(handler);
        this.field.addFocusListener(handler);
        this.field.addKeyListener(new FieldKeyListener());
        // Enter reaches here only when the typed text parsed and was committed.
        this.field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setPopupVisible(false);
                fireActionPerformed();
            }
        });

        this.jButtonShowPopup = new ELComboButton();
        // Not focusable, so a click on it leaves focus in the text field. Losing field focus would
        // close the popup the click is meant to open.
        this.jButtonShowPopup.setFocusable(false);
        this.jButtonShowPopup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonShowPopupActionPerformed(evt);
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
     * Returns true if the popup shows hours and minutes.
     *
     * @return true if the time pane is shown
     */
    public boolean isShowTimePane() {
        return this.showTimePane;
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
     * Sets <code>enabled</code> property to <code>enabled</code>.
     *
     * @param enabled Boolean value
     */
    public void setEnabled(boolean enabled) {
        // Only the popup button follows the enabled state; the text field stays editable.
        boolean oldEnabled = isEnabled();
        super.setEnabled(enabled);
        firePropertyChange("enabled", oldEnabled, enabled);

        if (enabled != oldEnabled) {
            this.jButtonShowPopup.setEnabled(enabled);
        }
    }

    /**
     * Sets the days of the week (Calendar.SUNDAY..SATURDAY) that are shown disabled in the popup.
     *
     * @param notEnabledDays days of the week
     */
    public void setNotEnabledDays(int[] notEnabledDays) {
        this.notEnabledDays = notEnabledDays;
    }

    /**
     * Sets the <tt>SimpleDateFormat</tt> pattern the text field shows and parses.
     *
     * @param pattern pattern
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
        // A new formatter shows the current value again in the new pattern.
        this.field.setFormatterFactory(new DefaultFormatterFactory(
            new ValueFormatter(new SimpleDateFormat(pattern))));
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
                this.field.requestFocus();
                // The calendar opens on the month of the value, before its size is taken.
                this.popupPane.resetValue();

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

                // The global listener is installed before showing and removed on hide.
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
     * Shows or hides the hours and minutes in the popup; a picked date then carries them.
     *
     * @param showTimePane true to show the time pane
     */
    public void setShowTimePane(boolean showTimePane) {
        this.showTimePane = showTimePane;
    }

    /**
     * Sets the date shown; null clears the field. No action event is fired, so cell editors and
     * renderers can set each cell's value through it.
     *
     * @param value date
     */
    public void setValue(Date value) {
        this.field.setValue(value);
    }

    /**
     * Sets the value, which must be a <tt>java.util.Date</tt> or null. As getValue returns an
     * Object, the "value" property of ELDateFieldSQLBeanInfo needs this setter.
     *
     * @param value date
     */
    public void setValue(Object value) {
        setValue((Date) value);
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
                add(jButtonShowPopup, java.awt.BorderLayout.EAST);
            }
            else {
                remove(jButtonShowPopup);
            }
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
     * The calendar: month buttons and title, day-of-week names, the days of the month and the
     * optional hours and minutes.
     */
    private class PopupPane
        extends JPanel
        implements AWTEventListener {

        /** First day of the month shown. */
        private Calendar month;

        private JButton buttonPrevious;
        private JButton buttonNext;
        private JLabel labelMonth;
        private JLabel[] labelsDayOfWeek = new JLabel[7];
        private JButton[] buttonsDay = new JButton[42];
        private ELPanel panelTime;
        private JSpinner spinnerHours;
        private JSpinner spinnerMinutes;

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
                case MouseEvent.MOUSE_WHEEL:
                    if (! (checkIsChildComponent(combobox, s) ||
                           checkIsChildComponent(popupPane, s))) {
                        setPopupVisible(false);
                    }
                    break;
            }
        }

        /**
         * Fills the title and the day buttons for the month shown.
         */
        private void fillMonth() {
            Locale loc = ELDateField.this.getLocale();
            labelMonth.setText(new DateFormatSymbols(loc).getMonths()[month.get(Calendar.MONTH)]
                + " " + month.get(Calendar.YEAR));
            // Empty cells before the first of the month, counted from the locale's first day.
            int offset = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            Date value = (Date) getValue();
            Calendar c = (Calendar) month.clone();
            for (int i = 0; i < buttonsDay.length; i++) {
                int day = i - offset + 1;
                buttonsDay[i].setVisible(day >= 1 && day <= days);
                if (day >= 1 && day <= days) {
                    c.set(Calendar.DAY_OF_MONTH, day);
                    buttonsDay[i].setText(String.valueOf(day));
                    buttonsDay[i].setEnabled(!isNotEnabledDay(c.get(Calendar.DAY_OF_WEEK)));
                    // The day of the value is marked.
                    buttonsDay[i].setForeground(value != null && c.getTime().equals(dayOf(value))
                        ? Color.red : Color.black);
                }
            }
        }

        /**
         * Returns the date at the start of the day of d.
         */
        private Date dayOf(Date d) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTime();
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
            // The pane and its parts stay unfocusable so clicking the calendar never takes focus
            // from the field, whose focusLost would close the popup.
            setFocusable(false);

            this.buttonPrevious = new JButton(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/arrowLeft.png")));
            this.buttonNext = new JButton(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/arrowRight.png")));
            this.buttonPrevious.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    month.add(Calendar.MONTH, -1);
                    fillMonth();
                }
            });
            this.buttonNext.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    month.add(Calendar.MONTH, 1);
                    fillMonth();
                }
            });
            this.labelMonth = new JLabel();
            this.labelMonth.setHorizontalAlignment(SwingConstants.CENTER);
            ELPanel panelMonth = new ELPanel();
            panelMonth.setNumberOfCycles(2);
            panelMonth.setLayout(new BorderLayout());
            panelMonth.add(this.buttonPrevious, BorderLayout.WEST);
            panelMonth.add(this.labelMonth, BorderLayout.CENTER);
            panelMonth.add(this.buttonNext, BorderLayout.EAST);

            JPanel panelDays = new JPanel(new GridLayout(7, 7, 1, 1));
            for (int i = 0; i < labelsDayOfWeek.length; i++) {
                this.labelsDayOfWeek[i] = new JLabel();
                this.labelsDayOfWeek[i].setHorizontalAlignment(SwingConstants.CENTER);
                panelDays.add(this.labelsDayOfWeek[i]);
            }
            for (int i = 0; i < buttonsDay.length; i++) {
                final JButton button = new JButton();
                button.setMargin(new Insets(1, 1, 1, 1));
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        pickDay(Integer.parseInt(button.getText()));
                    }
                });
                this.buttonsDay[i] = button;
                panelDays.add(button);
            }

            this.spinnerHours = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
            this.spinnerMinutes = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
            this.panelTime = new ELPanel();
            this.panelTime.setNumberOfCycles(2);
            this.panelTime.add(this.spinnerHours);
            this.panelTime.add(new JLabel(":"));
            this.panelTime.add(this.spinnerMinutes);

            for (JButton b : new JButton[] {buttonPrevious, buttonNext}) {
                b.setFocusable(false);
                b.setMargin(new Insets(1, 1, 1, 1));
            }
            for (JButton b : buttonsDay) {
                b.setFocusable(false);
            }
            for (JSpinner s : new JSpinner[] {spinnerHours, spinnerMinutes}) {
                s.setFocusable(false);
                ((JSpinner.DefaultEditor) s.getEditor()).getTextField().setFocusable(false);
            }

            setLayout(new BorderLayout());
            add(panelMonth, BorderLayout.NORTH);
            add(panelDays, BorderLayout.CENTER);
            add(this.panelTime, BorderLayout.SOUTH);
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
                        Toolkit.getDefaultToolkit().removeAWTEventListener(PopupPane.this);
                        return null;
                    }
                });
            }
        }

        /**
         * True when the day of the week is one of the not enabled days.
         */
        private boolean isNotEnabledDay(int dayOfWeek) {
            for (int i = 0; i < notEnabledDays.length; i++) {
                if (notEnabledDays[i] == dayOfWeek) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Sets the value to the day of the month shown, with the hours and minutes of the time pane
         * when it is shown, closes the popup and notifies the listeners.
         */
        private void pickDay(int day) {
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            if (showTimePane) {
                c.set(Calendar.HOUR_OF_DAY, ((Integer) spinnerHours.getValue()).intValue());
                c.set(Calendar.MINUTE, ((Integer) spinnerMinutes.getValue()).intValue());
            }
            setPopupVisible(false);
            setValue(c.getTime());
            fireActionPerformed();
        }

        /**
         * Shows the month of the value (today's when empty), with its time, in the locale of the
         * field. Runs each time the popup opens, so the setters need not touch the pane.
         */
        public void resetValue() {
            Locale loc = ELDateField.this.getLocale();
            Date value = (Date) getValue();
            Calendar c = Calendar.getInstance(loc);
            if (value != null) {
                c.setTime(value);
            }
            spinnerHours.setValue(new Integer(c.get(Calendar.HOUR_OF_DAY)));
            spinnerMinutes.setValue(new Integer(c.get(Calendar.MINUTE)));
            c.setTime(dayOf(c.getTime()));
            c.set(Calendar.DAY_OF_MONTH, 1);
            this.month = c;

            String[] names = new DateFormatSymbols(loc).getShortWeekdays();
            for (int i = 0; i < labelsDayOfWeek.length; i++) {
                labelsDayOfWeek[i].setText(names[(c.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            }
            panelTime.setVisible(showTimePane);
            fillMonth();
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
         * Escape closes an open popup; other keys reach the field as usual.
         */
        public void keyPressed(KeyEvent keyEvent) {
            if (popupVisible && keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
                setPopupVisible(false);
            }
        }

        public void keyReleased(KeyEvent keyEvent) {
        }

        public void keyTyped(KeyEvent keyEvent) {
        }
    }

    /**
     * Formatter of the text field. Text that still reads as the value keeps the value, so a commit
     * on focus loss or by a cell editor does not drop the time the pattern does not show.
     */
    private class ValueFormatter
        extends DateFormatter {
        public ValueFormatter(DateFormat format) {
            super(format);
            format.setLenient(false);
        }

        public Object stringToValue(String text) throws ParseException {
            Object value = field.getValue();
            if (value != null && text.equals(valueToString(value))) {
                return value;
            }
            return super.stringToValue(text);
        }
    }
}
