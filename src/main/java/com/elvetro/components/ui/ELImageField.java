package com.elvetro.components.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * The image field shows the image given by the property <tt>value</tt>, scaled by
 * <tt>zoomPercent</tt> and rotated by <tt>rotationAngle</tt> degrees around its centre, on the
 * <tt>imageBackground</tt> colour. An optional tool bar zooms and rotates the image, a popup below
 * the field shows it at 100%, and a double click can open it in a frame of its own.
 * <pre>
 * elImageField1.setValue(new ImageIcon("photo.png"));
 * elImageField1.setZoomPercent(50);
 * elImageField1.setRotationAngle(90);
 * </pre>
 */
public class ELImageField
    extends JComponent {

    /**
     * The image shown, or null.
     */
    private ImageIcon value;

    /**
     * The colour painted around the image.
     */
    private Color imageBackground = Color.white;

    /**
     * The scale of the image in percent.
     */
    private int zoomPercent = 100;

    /**
     * The rotation of the image in degrees, clockwise.
     */
    private int rotationAngle = 0;

    /**
     * Whether a double click opens the image in a frame of its own.
     */
    private boolean showNewFrameWhenDoubleClicked = false;

    /**
     * The component that paints the image.
     */
    private ImagePane imagePane;

    /**
     * The tool bar with the zoom in, zoom out and rotate buttons.
     */
    private JToolBar toolBar;

    /**
     * The <tt>Popup</tt> showing the image at 100%, or null while it is hidden.
     */
    private Popup popup;

    /**
     * Constructs image field with no image.
     */
    public ELImageField() {
        this(null);
    }

    /**
     * Constructs image field with specified image.
     *
     * @param value image
     */
    public ELImageField(ImageIcon value) {
        initComponents();
        setValue(value);
    }

    /**
     * Initializes components.
     */
    private void initComponents() {
        setPreferredSize(new Dimension(100, 100));
        setBorder(BorderFactory.createRaisedBevelBorder());

        this.imagePane = new ImagePane();
        this.imagePane.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1 && showNewFrameWhenDoubleClicked && value != null) {
                    JFrame frame = new JFrame();
                    frame.getContentPane().add(new JScrollPane(new JLabel(value)));
                    frame.pack();
                    frame.setLocationRelativeTo(ELImageField.this);
                    frame.setVisible(true);
                }
            }

            public void mouseEntered(MouseEvent e) {
                ELUtilities.showSplash(ELImageField.this);
            }
        });

        this.toolBar = new JToolBar();
        this.toolBar.setFloatable(false);
        this.toolBar.add(createToolButton("+", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setZoomPercent(Math.max(zoomPercent + 1, zoomPercent * 5 / 4));
            }
        }));
        this.toolBar.add(createToolButton("-", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setZoomPercent(Math.max(1, zoomPercent * 4 / 5));
            }
        }));
        this.toolBar.add(createToolButton("R", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setRotationAngle((rotationAngle + 90) % 360);
            }
        }));
        this.toolBar.setVisible(false);

        // The popup is placed once when shown, so it closes when the field moves or resizes.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                setPopupVisible(false);
            }

            public void componentResized(ComponentEvent e) {
                setPopupVisible(false);
            }
        });

        setLayout(new BorderLayout());
        add(this.toolBar, BorderLayout.NORTH);
        add(this.imagePane, BorderLayout.CENTER);
    }

    private JButton createToolButton(String text, ActionListener l) {
        JButton button = new JButton(text);
        button.setFocusable(false);
        button.setMargin(new Insets(0, 2, 0, 2));
        button.addActionListener(l);
        return button;
    }

    /**
     * Returns the image shown.
     *
     * @return image, or null
     */
    public ImageIcon getValue() {
        return this.value;
    }

    /**
     * Sets the image shown; null shows an empty field.
     *
     * @param value image
     */
    public void setValue(ImageIcon value) {
        this.value = value;
        this.imagePane.repaint();
    }

    public Color getImageBackground() {
        return this.imageBackground;
    }

    public void setImageBackground(Color imageBackground) {
        this.imageBackground = imageBackground;
        this.imagePane.repaint();
    }

    public int getZoomPercent() {
        return this.zoomPercent;
    }

    public void setZoomPercent(int zoomPercent) {
        this.zoomPercent = zoomPercent;
        this.imagePane.repaint();
    }

    public int getRotationAngle() {
        return this.rotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
        this.imagePane.repaint();
    }

    public boolean isToolBarVisible() {
        return this.toolBar.isVisible();
    }

    public void setToolBarVisible(boolean toolBarVisible) {
        this.toolBar.setVisible(toolBarVisible);
        revalidate();
    }

    public boolean isShowNewFrameWhenDoubleClicked() {
        return this.showNewFrameWhenDoubleClicked;
    }

    public void setShowNewFrameWhenDoubleClicked(boolean showNewFrameWhenDoubleClicked) {
        this.showNewFrameWhenDoubleClicked = showNewFrameWhenDoubleClicked;
    }

    /**
     * Returns true if the popup showing the image at 100% is visible.
     *
     * @return true - popup is visible, false - popup is not visible
     */
    public boolean isPopupVisible() {
        return this.popup != null;
    }

    /**
     * Shows or hides the popup below the field that shows the image at 100%.
     *
     * @param visible if true - show popup, if false - hide
     */
    public void setPopupVisible(boolean visible) {
        if (visible && this.popup == null && isShowing()) {
            JLabel label = new JLabel(this.value);
            label.setOpaque(true);
            label.setBackground(this.imageBackground);
            label.setBorder(BorderFactory.createRaisedBevelBorder());
            Point p = ELUtilities.getPopupLocationOnScreen(this, label);
            this.popup = PopupFactory.getSharedInstance().getPopup(this, label, p.x, p.y);
            this.popup.show();
        }
        else if (!visible && this.popup != null) {
            this.popup.hide();
            this.popup = null;
        }
    }

    /**
     * Paints the image scaled and rotated around the centre of the pane.
     */
    private class ImagePane
        extends JComponent {

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(imageBackground);
            g2.fillRect(0, 0, getWidth(), getHeight());
            if (value != null) {
                g2.translate(getWidth() / 2.0, getHeight() / 2.0);
                g2.rotate(Math.toRadians(rotationAngle));
                g2.scale(zoomPercent / 100.0, zoomPercent / 100.0);
                value.paintIcon(this, g2, -value.getIconWidth() / 2, -value.getIconHeight() / 2);
            }
            g2.dispose();
        }
    }
}
