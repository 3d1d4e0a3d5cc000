/*
 * Emulates a desk calculator as a Swing panel: it builds the display field and button grids, and
 * turns every button click into a handler that edits the shown text or drives a small two-operand
 * engine. The handlers share the display string, the resultDisplayed flag, the last shown value
 * and the memory register, and pass numbers to the inner Operation object by parsing the shown
 * text. Operation keeps a first operand, a second operand and a pending operator, and combines
 * them left to right with no precedence. KeyHandler maps key presses to doClick on the matching
 * button, so typed keys and mouse clicks run the same listeners. The constructor must create every
 * component before initComponents configures, wires and lays them out.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Graphical calculator imitation.
 */
public class ELCalculatorPanel extends ELPanel {
    Border borderMemory;

    /**
     * Last parsed operand, used by the memory, sqrt and 1/x functions.
     */
    private double bufferValue;

    JButton button0;
    JButton button1;
    JButton button2;
    JButton button3;
    JButton button4;
    JButton button5;
    JButton button6;
    JButton button7;
    JButton button8;
    JButton button9;
    JButton buttonBackspace;
    JButton buttonC;
    JButton buttonCE;
    JButton buttonDivide;
    JButton buttonEqual;
    JButton buttonMC;
    JButton buttonMR;
    JButton buttonMS;
    JButton buttonMinus;
    JButton buttonMplus;
    JButton buttonMultiply;
    JButton buttonPercent;
    JButton buttonPlus;
    JButton buttonPoint;
    JButton buttonReciprocal;
    JButton buttonSign;
    JButton buttonSqrt;
    Font buttonsFont;
    Color digitButtonsColor;

    /**
     * Text currently shown in the result field.
     */
    private String displayedStr;
    /**
     * Shared by the panel and the result field so that a click on either takes keyboard focus back
     * to the panel.
     */
    MouseListener focusMouseListener;
    GridBagLayout gridBagLayout1;
    GridBagLayout gridBagLayout2;
    GridBagLayout gridBagLayout3;
    GridLayout gridLayout2;
    GridLayout gridLayout3;
    GridLayout gridLayout4;

    /**
     * Registered on both the panel and the result field so key events reach it wherever they are
     * delivered.
     */
    private KeyHandler keyHandler;
    JLabel labelMemory;

    /**
     * The two icons are swapped on the memory label to show whether MS or M+ has stored a value
     * since the last MC.
     */
    private ImageIcon memoryEmptyIcon;
    private ImageIcon memoryIcon;
    /**
     * Set to true by MS and M+ and to false by MC.
     */
    private boolean memorySetted;
    /**
     * Memory register: MS overwrites it, M+ adds the shown number to it, MR shows it and MC resets
     * it to 0.
     */
    private double memoryValue;
    /**
     * Sign character that doSign adds or strips at index 0 of the display string and that
     * doBackspace and doDigitButton test for.
     */
    private String minusStr;
    /**
     * Holds the operands and pending operator between key presses; doC resets it, and only doC
     * resets both operands.
     */
    private Operation operation;
    Color otherButtonsColor;
    JPanel panelAction;
    JPanel panelButtons;
    JPanel panelClear;

    JPanel panelDigit;

    JPanel panelMemory;

    /**
     * The display string is parsed with new Double, which accepts only "." as the decimal
     * separator, so this value and the parse have to agree.
     */
    private String pointStr;
    /**
     * True after a result, function value or memory recall is shown; the next digit then starts a
     * new entry from "0", and the operator and equals handlers use it to decide whether the shown
     * text is a fresh operand.
     */
    private boolean resultDisplayed;
    /**
     * Swapped with unselectedBorder on the result field by the focus listener, so the field's
     * border shows whether the panel holds keyboard focus.
     */
    Border selectedBorder;
    JTextField textFieldResult;
    Border unselectedBorder;

    /**
     * Changed only through setValue, so getValue reports the last result or recalled value, not
     * digits typed since.
     */
    private double value = 0;

    /**
     * Components are all created here first because initComponents dereferences every one of them.
     */
    public ELCalculatorPanel() {
        bufferValue = 0;
        resultDisplayed = false;
        displayedStr = "0";
        pointStr = ".";
        minusStr = "-";
        operation = new Operation();
        memoryValue = 0;
        memorySetted = false;
        textFieldResult = new JTextField();
        gridBagLayout1 = new GridBagLayout();
        panelButtons = new JPanel();
        gridBagLayout2 = new GridBagLayout();
        labelMemory = new JLabel();
        borderMemory = BorderFactory.createLoweredBevelBorder();
        panelClear = new JPanel();
        buttonBackspace = new JButton();
        buttonCE = new JButton();
        buttonC = new JButton();
        panelMemory = new JPanel();
        buttonMplus = new JButton();
        buttonMR = new JButton();
        buttonMC = new JButton();
        buttonMS = new JButton();
        gridLayout2 = new GridLayout();
        panelDigit = new JPanel();
        gridLayout3 = new GridLayout();
        button7 = new JButton();
        button8 = new JButton();
        button1 = new JButton();
        button6 = new JButton();
        button4 = new JButton();
        button0 = new JButton();
        button2 = new JButton();
        button9 = new JButton();
        button5 = new JButton();
        button3 = new JButton();
        buttonSign = new JButton();
        buttonPoint = new JButton();
        panelAction = new JPanel();
        gridLayout4 = new GridLayout();
        buttonMultiply = new JButton();
        buttonSqrt = new JButton();
        buttonEqual = new JButton();
        buttonPercent = new JButton();
        buttonDivide = new JButton();
        buttonPlus = new JButton();
        buttonReciprocal = new JButton();
        buttonMinus = new JButton();
        gridBagLayout3 = new GridBagLayout();

        // Any exception from setup, for example a failed icon load, is printed and the panel is
        // still constructed, perhaps only partly configured.
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Buttons never take focus, so clicking one leaves keyboard focus on the panel where
     * KeyHandler listens; non-opaque buttons let whatever is behind them paint through.
     */
    private void configButton(JButton b) {
        b.setFocusable(false);
        b.setOpaque(false);
    }

    /**
     * Removes the last character, falling back to "0" or "-0" so the display never becomes empty
     * or a bare sign. Examples: "123" gives "12", "7" gives "0", and "-5" gives "-0" rather than
     * "-".
     */
    private void doBackspace() {
        int s = displayedStr.length();

        if (s > 1) {

            // A length-2 string starting with the sign is a sign plus one digit; cutting the digit
            // would leave "-" alone, which new Double cannot parse.
            if ((s == 2) && (displayedStr.substring(0, 1).equals(minusStr))) {
                displayedStr = "-0";
            } else {
                displayedStr = displayedStr.substring(0, s - 1);
            }
        } else {
            displayedStr = "0";
        }

        textFieldResult.setText(displayedStr);
        getFocus();
    }

    /**
     * setValue shows "0" and sets resultDisplayed, then clear drops both operands and the pending
     * operator, so the next entry starts a new calculation.
     */
    private void doC() {
        setValue(0.0);
        operation.clear();
        getFocus();
    }

    /**
     * Resets only the shown entry; the stored operands, pending operator and resultDisplayed are
     * left as they are.
     */
    private void doCE() {
        displayedStr = "0";
        textFieldResult.setText(displayedStr);
        getFocus();
    }

    /**
     * Appends a digit to the entry while avoiding leading zeros. Examples: "0" plus 5 gives "5",
     * "0" plus 0 stays "0", "-0" plus 3 gives "-3", "12" plus 3 gives "123"; "0." is not equal to
     * "0", so 5 after it gives "0.5".
     */
    private void doDigitButton(int digit) {
        // After a result is shown, a digit starts a new number instead of extending the result
        // text.
        if (resultDisplayed) {
            resultDisplayed = false;
            displayedStr = "0";
        }

        // A zero digit on "0" or "-0" changes nothing, so repeated zeros never pile up in front of
        // the number.
        if (displayedStr.equals("0")) {
            if (digit != 0) {
                displayedStr = "" + digit;
                textFieldResult.setText(displayedStr);
            }
        } else if (displayedStr.equals("-0")) {
            if (digit != 0) {
                displayedStr = minusStr + digit;
                textFieldResult.setText(displayedStr);
            }
        } else {
            displayedStr = displayedStr + digit;
            textFieldResult.setText(displayedStr);
        }

        getFocus();
    }

    private void doDivide() {
        doOperation(Operation.DIVIDE);
    }

    /**
     * When a result is already shown, no operand is fed, so pressing "=" straight after an
     * operator changes nothing but clears the pending type. sqrt, 1/x and MR feed the number they
     * show themselves.
     */
    private void doEqual() {
        if (!resultDisplayed) {
            operation.setValue(new Double(displayedStr));
        }

        // Example 2 + 3 =: "+" stored 2 as op1, the "=" above fed 3 as op2, so ready is true and
        // getResult shows 5.
        if (operation.ready()) {
            setValue(operation.getResult());
        }

        // With no type pending, Operation.setValue writes the next value into op1, so a number
        // typed after "=" starts a fresh calculation, and a second "=" finds ready false and
        // changes nothing.
        operation.setType(Operation.NONE);
        getFocus();
    }

    /**
     * Resets the register and icon and clears the tooltip; the shown number and the pending
     * operation are untouched.
     */
    private void doMC() {
        labelMemory.setIcon(memoryEmptyIcon);
        labelMemory.setToolTipText(null);
        memoryValue = 0;
        memorySetted = false;
        getFocus();
    }

    /**
     * Adds the shown number to the register, e.g. memory 10 with "5" shown becomes 15, and puts
     * the total in the tooltip.
     */
    private void doMPlus() {
        labelMemory.setIcon(memoryIcon);
        bufferValue = new Double(displayedStr);
        memoryValue += bufferValue;
        labelMemory.setToolTipText("Value: " + memoryValue);
        memorySetted = true;
        getFocus();
    }

    /**
     * setValue shows the stored number and marks it as a result, and feeding it to the operation
     * lets it act as an operand without retyping.
     */
    private void doMR() {
        setValue(memoryValue);
        operation.setValue(memoryValue);
        resultDisplayed = true;
        getFocus();
    }

    /**
     * Replaces the register with the shown number, however it got there, and makes the memory icon
     * show a stored value.
     */
    private void doMS() {
        labelMemory.setIcon(memoryIcon);
        bufferValue = new Double(displayedStr);
        memoryValue = bufferValue;
        memorySetted = true;
        labelMemory.setToolTipText("Value: " + memoryValue);
        getFocus();
    }

    private void doMinus() {
        doOperation(Operation.MINUS);
    }

    private void doMultiply() {
        doOperation(Operation.MULTIPLY);
    }

    /**
     * Feeds the shown number to the operation, applies any pending operation, and only then stores
     * the new type. Reversing the last two steps would apply the new operator to the previous
     * pair. Setting resultDisplayed makes the next digit start a fresh entry. A shown result is
     * fed only while no type is pending and an applied op2 is dropped, so an operator pressed
     * straight after another replaces it.
     */
    private void doOperation(int type) {
        if (!resultDisplayed || (operation.getType() == Operation.NONE)) {
            operation.setValue(new Double(displayedStr));
        }

        // Example 2 + 3 * 4 =: the "*" press feeds 3 as op2, getResult gives 5 and shows it, then
        // "*" is stored; "=" then gives 5 * 4 = 20, strictly left to right with no precedence.
        if (operation.ready()) {
            setValue(operation.getResult());
            // op1 now holds the intermediate result; emptying op2 makes ready false until the next
            // operand arrives, so a repeated operator cannot apply the old op2 again.
            operation.clearOp2();
        }

        resultDisplayed = true;
        operation.setType(type);
        getFocus();
    }

    /**
     * Takes the shown number as a percentage of op1 and applies the pending operator to it, then
     * ends the calculation like "=".
     */
    private void doPercent() {
        if (!resultDisplayed || (operation.getType() == Operation.NONE)) {
            operation.setValue(new Double(displayedStr));
        }

        // Example 200 + 10 %: op2 is 10, getPercent computes 200 * 10 / 100 = 20 and shows 200 +
        // 20 = 220.
        if (operation.ready()) {
            setValue(operation.getPercent());
        }

        // Clearing the type makes the next fed value a new op1, and resultDisplayed makes the next
        // digit start a new entry.
        operation.setType(Operation.NONE);
        resultDisplayed = true;
        getFocus();
    }

    private void doPlus() {
        doOperation(Operation.PLUS);
    }

    /**
     * Adds a decimal point only if the entry has none, so "12" gives "12." and a second press
     * leaves it as is.
     */
    private void doPoint() {
        if (displayedStr.indexOf(pointStr) == -1) {
            displayedStr = displayedStr + pointStr;
            textFieldResult.setText(displayedStr);
        }

        getFocus();
    }

    /**
     * Replaces the shown number with its reciprocal, e.g. "4" becomes "0.25"; on "0" the display
     * is left as it is.
     */
    private void doReciprocal() {
        bufferValue = new Double(displayedStr);

        if (bufferValue != 0) {
            setValue(1. / bufferValue);
        }

        // setValue has already rewritten displayedStr, so this parse feeds the reciprocal (0.25 in
        // the example) to the operation, not the typed input.
        operation.setValue(new Double(displayedStr));
        resultDisplayed = true;
        getFocus();
    }

    /**
     * Toggles the sign on the shown text only: "5" gives "-5", "-5" gives "5", "0" gives "-0"; it
     * neither stores a value nor changes resultDisplayed.
     */
    private void doSign() {
        if (displayedStr.substring(0, 1).equals(minusStr)) {
            displayedStr = displayedStr.substring(1);
        } else {
            displayedStr = minusStr + displayedStr;
        }

        textFieldResult.setText(displayedStr);
        getFocus();
    }

    /**
     * Shows the square root only for positive input, e.g. "9" becomes "3"; for 0 or a negative
     * number the display stays, and the shown number is fed to the operation either way.
     */
    private void doSqrt() {
        bufferValue = new Double(displayedStr);

        if (bufferValue > 0) {
            setValue(Math.sqrt(bufferValue));
        }

        operation.setValue(new Double(displayedStr));
        resultDisplayed = true;
        getFocus();
    }

    public Font getButtonsFont() {
        return buttonsFont;
    }

    public Color getDigitButtonsColor() {
        return digitButtonsColor;
    }

    /**
     * Returns the text currently shown in the result field.
     */
    public String getDisplayedString() {
        return displayedStr;
    }

    /**
     * Keeps keyboard input on the panel after every handler, since the buttons and the result
     * field are never focusable themselves.
     */
    private void getFocus() {
        if (isFocusable()) {
            requestFocus();
        }
    }

    public Color getOtherButtonsColor() {
        return otherButtonsColor;
    }

    public double getValue() {
        return value;
    }

    /**
     * Configures the components created in the constructor, fills the button grids, and wires each
     * button to its handler; listeners are added before the components are placed, and both must
     * be done before the panel is shown.
     */
    private void initComponents() throws Exception {
        // The two gradient colours inherited from ELPanel are exchanged, so this panel draws the
        // gradient in the opposite direction to its superclass defaults.
        Color c1 = getGradientColor1();
        Color c2 = getGradientColor2();
        setGradientColor1(c2);
        setGradientColor2(c1);

        setLayout(gridBagLayout1);
        panelButtons.setLayout(gridBagLayout2);
        
        memoryIcon = new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/calculator/memory.png"));
        memoryEmptyIcon = new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/calculator/memoryEmpty.png"));
        labelMemory.setBorder(borderMemory);
        labelMemory.setHorizontalAlignment(SwingConstants.CENTER);
        labelMemory.setIcon(memoryEmptyIcon);

        // The size is measured while only the icon is set, then fixed as minimum, preferred and
        // maximum, so the label keeps one size as the icon toggles.
        Dimension d = labelMemory.getPreferredSize();
        labelMemory.setText(null);
        labelMemory.setMinimumSize(d);
        labelMemory.setPreferredSize(d);
        labelMemory.setMaximumSize(d);
        panelClear.setLayout(gridBagLayout3);
        buttonBackspace.setMargin(new Insets(2, 2, 2, 2));
        buttonBackspace.setText("Backspace");
        buttonCE.setText("CE");
        buttonC.setText("C");
        buttonMplus.setMargin(new Insets(2, 4, 2, 4));
        buttonMplus.setText("M+");
        buttonMR.setMargin(new Insets(2, 4, 2, 4));
        buttonMR.setText("MR");
        buttonMC.setMargin(new Insets(2, 4, 2, 4));
        buttonMC.setText("MC");
        buttonMS.setMargin(new Insets(2, 4, 2, 4));
        buttonMS.setText("MS");
        panelMemory.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(4);
        panelDigit.setLayout(gridLayout3);
        gridLayout3.setColumns(3);
        gridLayout3.setRows(4);
        button7.setMargin(new Insets(2, 4, 2, 4));
        button7.setText("7");
        button8.setMargin(new Insets(2, 4, 2, 4));
        button8.setText("8");
        button1.setMargin(new Insets(2, 4, 2, 4));
        button1.setText("1");
        button6.setMargin(new Insets(2, 4, 2, 4));
        button6.setText("6");
        button4.setMargin(new Insets(2, 4, 2, 4));
        button4.setText("4");
        button0.setMargin(new Insets(2, 4, 2, 4));
        button0.setText("0");
        button2.setMargin(new Insets(2, 4, 2, 4));
        button2.setText("2");
        button9.setMargin(new Insets(2, 4, 2, 4));
        button9.setText("9");
        button5.setMargin(new Insets(2, 4, 2, 4));
        button5.setText("5");
        button3.setMargin(new Insets(2, 4, 2, 4));
        button3.setText("3");
        buttonSign.setMargin(new Insets(2, 4, 2, 4));
        buttonSign.setText("+/-");
        buttonPoint.setMargin(new Insets(2, 4, 2, 4));
        buttonPoint.setText(".");
        panelAction.setLayout(gridLayout4);
        gridLayout4.setColumns(2);
        gridLayout4.setRows(4);
        buttonMultiply.setMargin(new Insets(2, 4, 2, 4));
        buttonMultiply.setText("*");
        buttonSqrt.setMargin(new Insets(2, 2, 2, 2));
        buttonSqrt.setText("sqrt");
        buttonEqual.setMargin(new Insets(2, 4, 2, 4));
        buttonEqual.setText("=");
        buttonPercent.setMargin(new Insets(2, 4, 2, 4));
        buttonPercent.setText("%");
        buttonDivide.setMargin(new Insets(2, 4, 2, 4));
        buttonDivide.setText("/");
        buttonPlus.setMargin(new Insets(2, 4, 2, 4));
        buttonPlus.setText("+");
        buttonReciprocal.setMargin(new Insets(2, 2, 2, 2));
        buttonReciprocal.setText("1/x");
        buttonMinus.setMargin(new Insets(2, 4, 2, 4));
        buttonMinus.setText("-");
        digitButtonsColor = Color.blue;
        otherButtonsColor = Color.red;

        // The button font keeps the family of the current look-and-feel font but is fixed at plain
        // 12 point, with "Dialog" used when no font is available.
        Font base = button1.getFont();

        if (base != null) {
            buttonsFont = new Font(base.getFontName(), Font.PLAIN, 12);
        } else {
            buttonsFont = new Font("Dialog", Font.PLAIN, 12);
        }

        setButtonsFont(buttonsFont);
        setDigitButtonsColor(digitButtonsColor);
        setOtherButtonsColor(otherButtonsColor);

        configButton(buttonBackspace);
        configButton(buttonCE);
        configButton(buttonC);
        configButton(buttonMplus);
        configButton(buttonMR);
        configButton(buttonMC);
        configButton(buttonMS);
        configButton(button0);
        configButton(button1);
        configButton(button2);
        configButton(button3);
        configButton(button4);
        configButton(button5);
        configButton(button6);
        configButton(button7);
        configButton(button8);
        configButton(button9);
        configButton(buttonSign);
        configButton(buttonPoint);

        // panelAction gets no configButton call of its own, so its opacity and focusability are
        // set here directly.
        panelAction.setOpaque(false);
        panelAction.setFocusable(false);
        configButton(buttonMultiply);
        configButton(buttonSqrt);
        configButton(buttonEqual);
        configButton(buttonPercent);
        configButton(buttonDivide);
        configButton(buttonPlus);
        configButton(buttonReciprocal);
        configButton(buttonMinus);
        unselectedBorder = BorderFactory.createEtchedBorder();
        selectedBorder = BorderFactory.createLoweredBevelBorder();
        textFieldResult.setBorder(unselectedBorder);
        textFieldResult.setText(displayedStr);
        // The result field cannot take focus, so its text is changed only by the handlers; it
        // still gets the key handler and the focus mouse listener.
        textFieldResult.setFocusable(false);
        textFieldResult.setHorizontalAlignment(SwingConstants.RIGHT);
        keyHandler = new KeyHandler();
        textFieldResult.addKeyListener(keyHandler);
        addKeyListener(keyHandler);
        // The panel itself has to be focusable for getFocus to request focus and for KeyHandler to
        // receive key events.
        setFocusable(true);

        // The border of the result field signals whether the calculator currently receives
        // keyboard input.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                textFieldResult.setBorder(selectedBorder);
            }

            public void focusLost(FocusEvent e) {
                textFieldResult.setBorder(unselectedBorder);
            }
        });
        focusMouseListener = new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                getFocus();
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }
        };
        addMouseListener(focusMouseListener);
        textFieldResult.addMouseListener(focusMouseListener);
        // Each button's listener calls a single handler; KeyHandler reaches these same listeners
        // through doClick.
        button0.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(0);
            }
        });
        button1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(1);
            }
        });
        button2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(2);
            }
        });
        button3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(3);
            }
        });
        button4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(4);
            }
        });
        button5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(5);
            }
        });
        button6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(6);
            }
        });
        button7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(7);
            }
        });
        button8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(8);
            }
        });
        button9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDigitButton(9);
            }
        });
        buttonBackspace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doBackspace();
            }
        });
        buttonCE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCE();
            }
        });
        buttonC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doC();
            }
        });
        buttonMC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMC();
            }
        });
        buttonMR.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMR();
            }
        });
        buttonMS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMS();
            }
        });
        buttonMplus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMPlus();
            }
        });
        buttonSign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSign();
            }
        });
        buttonPoint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doPoint();
            }
        });
        buttonMultiply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMultiply();
            }
        });
        buttonSqrt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSqrt();
            }
        });
        buttonEqual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEqual();
            }
        });
        buttonPercent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doPercent();
            }
        });
        buttonDivide.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDivide();
            }
        });
        buttonPlus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doPlus();
            }
        });
        buttonReciprocal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doReciprocal();
            }
        });
        buttonMinus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMinus();
            }
        });

        panelButtons.setOpaque(false);
        panelMemory.setOpaque(false);
        panelDigit.setOpaque(false);
        panelClear.setOpaque(false);

        // Memory column, top to bottom: MC, MR, MS, M+ in a 4-by-1 grid.
        panelMemory.add(buttonMC);
        panelMemory.add(buttonMR);
        panelMemory.add(buttonMS);
        panelMemory.add(buttonMplus);

        // GridLayout fills row by row, giving the 4-by-3 keypad 7 8 9 / 4 5 6 / 1 2 3 / 0 +/- .
        // from the top.
        panelDigit.add(button7);
        panelDigit.add(button8);
        panelDigit.add(button9);
        panelDigit.add(button4);
        panelDigit.add(button5);
        panelDigit.add(button6);
        panelDigit.add(button1);
        panelDigit.add(button2);
        panelDigit.add(button3);
        panelDigit.add(button0);
        panelDigit.add(buttonSign);
        panelDigit.add(buttonPoint);

        // The 4-by-2 grid gives the rows / sqrt, * %, - 1/x and + = in that order.
        panelAction.add(buttonDivide);
        panelAction.add(buttonSqrt);
        panelAction.add(buttonMultiply);
        panelAction.add(buttonPercent);
        panelAction.add(buttonMinus);
        panelAction.add(buttonReciprocal);
        panelAction.add(buttonPlus);
        panelAction.add(buttonEqual);

        // Row 0 holds the memory indicator in column 0 and the clear buttons across columns 1 and
        // 2; row 1 holds the memory, digit and operator grids in columns 0 to 2.
        panelButtons.add(labelMemory, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelButtons.add(panelMemory, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        panelButtons.add(panelDigit, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        panelButtons.add(panelAction, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        panelButtons.add(panelClear, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // The panel stacks the result field in row 0 above the button block in row 1.
        add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(textFieldResult, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

        panelClear.add(buttonBackspace, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelClear.add(buttonCE, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelClear.add(buttonC, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Set font for all buttons.
     */
    public void setButtonsFont(Font font) {
        buttonBackspace.setFont(font);
        buttonCE.setFont(font);
        buttonC.setFont(font);
        buttonMplus.setFont(font);
        buttonMR.setFont(font);
        buttonMC.setFont(font);
        buttonMS.setFont(font);
        button0.setFont(font);
        button1.setFont(font);
        button2.setFont(font);
        button3.setFont(font);
        button4.setFont(font);
        button5.setFont(font);
        button6.setFont(font);
        button7.setFont(font);
        button8.setFont(font);
        button9.setFont(font);
        buttonSign.setFont(font);
        buttonPoint.setFont(font);
        panelAction.setFont(font);
        buttonMultiply.setFont(font);
        buttonSqrt.setFont(font);
        buttonEqual.setFont(font);
        buttonPercent.setFont(font);
        buttonDivide.setFont(font);
        buttonPlus.setFont(font);
        buttonReciprocal.setFont(font);
        buttonMinus.setFont(font);
    }

    /**
     * Set color for digit buttons (including point and sign buttons).
     */
    public void setDigitButtonsColor(Color color) {
        button0.setForeground(color);
        button1.setForeground(color);
        button2.setForeground(color);
        button3.setForeground(color);
        button4.setForeground(color);
        button5.setForeground(color);
        button6.setForeground(color);
        button7.setForeground(color);
        button8.setForeground(color);
        button9.setForeground(color);
        buttonSign.setForeground(color);
        buttonPoint.setForeground(color);
    }

    /**
     * Set color for all the buttons excluding digit buttons (0-9, point, sign).
     */
    public void setOtherButtonsColor(Color color) {
        buttonBackspace.setForeground(color);
        buttonCE.setForeground(color);
        buttonC.setForeground(color);
        buttonMplus.setForeground(color);
        buttonMR.setForeground(color);
        buttonMC.setForeground(color);
        buttonMS.setForeground(color);
        panelAction.setForeground(color);
        buttonMultiply.setForeground(color);
        buttonSqrt.setForeground(color);
        buttonEqual.setForeground(color);
        buttonPercent.setForeground(color);
        buttonDivide.setForeground(color);
        buttonPlus.setForeground(color);
        buttonReciprocal.setForeground(color);
        buttonMinus.setForeground(color);
    }

    /**
     * Display 'value' as result.
     */
    public void setValue(double value) {
        // Shows a whole number without a fractional part: 5.0 displays as "5", while 2.5 keeps
        // "2.5".
        this.value = value;

        // Narrowing a double to int saturates, so beyond the int range, e.g. 1e10, i differs from
        // value and the display falls back to Double's text such as "1.0E10".
        int i = new Double(value).intValue();

        if ((value - i) == 0) {
            displayedStr = "" + i;
        } else {
            displayedStr = "" + value;
        }

        textFieldResult.setText(displayedStr);
        // Marks the shown text as a result, so the next digit replaces it instead of extending it.
        resultDisplayed = true;
    }

    /**
     * Class to store entered operands and code of the operation.
     */
    private class Operation {
        // Operation code: none

        public static final int NONE = 0;

        // Operation code: plus

        public static final int PLUS = 1;

        // Operation code: minus

        public static final int MINUS = 2;

        // Operation code: multiply

        public static final int MULTIPLY = 3;

        // Operation code: divide

        public static final int DIVIDE = 4;
        /**
         * First operand and running result: getResult and getPercent overwrite it in place, so
         * each call applies the operator again to the updated value.
         */
        double op1;
        /**
         * The entered flags let ready tell a real operand from the initial 0.
         */
        boolean op1entered;
        double op2;
        boolean op2entered;
        /**
         * The pending operator code, one of the constants above; NONE means the next value fed is
         * a new op1.
         */
        int type = NONE;

        public Operation() {
            op1 = 0;
            op2 = 0;
            op1entered = false;
            op2entered = false;
        }

        /**
         * Returns the object to its constructed state, including the operator.
         */
        public void clear() {
            type = NONE;
            op1 = 0;
            op2 = 0;
            op1entered = false;
            op2entered = false;
        }

        /**
         * Leaves op1 and the type as they are, so the next value fed becomes op2 against the
         * intermediate result.
         */
        public void clearOp2() {
            op2 = 0;
            op2entered = false;
        }

        /**
         * Computes op2 percent of op1 and applies the pending operator to it, storing the outcome
         * in op1.
         */
        public double getPercent() {
            // Example: op1 200 and op2 10 give v = 200 * 10 / 100 = 20.
            double v = op1 * op2 / 100;

            if (type == PLUS) {
                op1 += v;
            }

            if (type == MINUS) {
                op1 -= v;
            }

            if (type == MULTIPLY) {
                op1 *= v;
            }

            // A zero v leaves op1 unchanged for division, so the division never runs with a zero
            // divisor.
            if ((type == DIVIDE) && (v != 0)) {
                op1 /= v;
            }

            return op1;
        }

        /**
         * Applies the operator to op1 and op2 and stores the result in op1; with type NONE op1 is
         * returned unchanged.
         */
        public double getResult() {
            if (type == PLUS) {
                op1 += op2;
            }

            if (type == MINUS) {
                op1 -= op2;
            }

            if (type == MULTIPLY) {
                op1 *= op2;
            }

            // With op2 of 0 the division is skipped, so 8 / 0 = leaves 8.
            if ((type == DIVIDE) && (op2 != 0)) {
                op1 /= op2;
            }

            return op1;
        }

        public int getType() {
            return type;
        }

        /**
         * True only when an operator is pending and both operands have been fed since op1 was last
         * set.
         */
        public boolean ready() {
            if ((type != NONE) && op1entered && op2entered) {
                return true;
            }

            return false;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The first value after construction, clear() or a finished operation (no type pending)
         * fills op1 and drops any earlier op2; a value while a type is pending overwrites op2.
         * Results chain because the next operator feeds the shown result back as op1.
         */
        public void setValue(double value) {
            if (!op1entered || type == NONE) {
                op1 = value;
                op1entered = true;
                op2entered = false;
            } else {
                op2 = value;
                op2entered = true;
            }
        }
    }

    /**
     * Turns key presses into doClick on the matching button, so keyboard input runs the same
     * action listeners and visibly presses the button; the tests compare getModifiersEx for
     * equality, so a modifier combination such as Shift with Ctrl counts neither as exactly Shift
     * nor as exactly Ctrl.
     */
    class KeyHandler implements KeyListener {
        public void keyPressed(KeyEvent e) {
            // Digit keys act only when the modifiers are not exactly Shift, which leaves Shift+8,
            // Shift+2 and Shift+5 free for *, sqrt and %; the conditions are exclusive, so one
            // press clicks at most one button.
            if ((e.getKeyCode() == KeyEvent.VK_0) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button0.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_1) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button1.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_2) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button2.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_3) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button3.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_4) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button4.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_5) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button5.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_6) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button6.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_7) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button7.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_8) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button8.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_9) && (e.getModifiersEx() != KeyEvent.SHIFT_DOWN_MASK)) {
                button9.doClick();
            }

            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                buttonBackspace.doClick();
            }

            // Both comma and period enter the decimal point, which is always stored as pointStr.
            if ((e.getKeyCode() == KeyEvent.VK_COMMA) || (e.getKeyCode() == KeyEvent.VK_PERIOD)) {
                buttonPoint.doClick();
            }

            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                buttonC.doClick();
            }

            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                buttonCE.doClick();
            }

            if (e.getKeyCode() == KeyEvent.VK_F9) {
                buttonSign.doClick();
            }

            // The equals key maps to "+", not "=", since "+" usually needs Shift on it; Enter is
            // what triggers "=".
            if ((e.getKeyCode() == KeyEvent.VK_PLUS) || (e.getKeyCode() == KeyEvent.VK_EQUALS)) {
                buttonPlus.doClick();
            }

            if (e.getKeyCode() == KeyEvent.VK_MINUS) {
                buttonMinus.doClick();
            }

            // Shift+8 is tested for exactly Shift, matching the exclusion in the digit-8 test
            // above.
            if ((e.getKeyCode() == KeyEvent.VK_MULTIPLY) || ((e.getKeyCode() == KeyEvent.VK_8) && (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK))) {
                buttonMultiply.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_DIVIDE) || (e.getKeyCode() == KeyEvent.VK_SLASH) || (e.getKeyCode() == KeyEvent.VK_BACK_SLASH)) {
                buttonDivide.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_S) || ((e.getKeyCode() == KeyEvent.VK_2) && (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK))) {
                buttonSqrt.doClick();
            }

            // P without exactly Ctrl is percent, while Ctrl+P is M+; R follows the same split
            // between 1/x and MR.
            if (((e.getKeyCode() == KeyEvent.VK_P) && (e.getModifiersEx() != KeyEvent.CTRL_DOWN_MASK)) || ((e.getKeyCode() == KeyEvent.VK_5) && (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK))) {
                buttonPercent.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_R) && (e.getModifiersEx() != KeyEvent.CTRL_DOWN_MASK)) {
                buttonReciprocal.doClick();
            }

            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                buttonEqual.doClick();
            }

            // The memory functions are reached only with exactly Ctrl held: L clears, R recalls, M
            // stores and P adds.
            if ((e.getKeyCode() == KeyEvent.VK_L) && (e.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK)) {
                buttonMC.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_R) && (e.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK)) {
                buttonMR.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_M) && (e.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK)) {
                buttonMS.doClick();
            }

            if ((e.getKeyCode() == KeyEvent.VK_P) && (e.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK)) {
                buttonMplus.doClick();
            }
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }
    }
}
