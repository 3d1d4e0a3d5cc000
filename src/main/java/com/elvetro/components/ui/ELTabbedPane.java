package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed pane whose tabs are drawn by tab components. Every tab gets a new instance of
 * tabComponentClass (ELDefaultTabbedPaneTabComponent by default), which shows the tab's icon, title
 * and tooltip and reads the tab colors, the placement and the close button policy from this pane.
 */
public class ELTabbedPane extends JTabbedPane {

    /**
     * Close button policy: 0 no close button, 1 always shown, 2 shown while the mouse is over the
     * tab. A press on the close button removes the tab.
     */
    private int buttonCloseTabPolicy = 0;
    private Color selectedTabColor = new Color(250, 245, 255);
    private Color tabColor = new Color(240, 220, 255);
    private Class tabComponentClass = ELDefaultTabbedPaneTabComponent.class;

    public ELTabbedPane() {
        // The tab components are drawn and inset by selection and placement, so they follow both.
        // (JTabbedPane's constructor sets the placement before this pane can list its tabs.)
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateTabComponents();
            }
        });
        addPropertyChangeListener("tabPlacement", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                updateTabComponents();
            }
        });
    }

    public int getButtonCloseTabPolicy() {
        return buttonCloseTabPolicy;
    }

    public Color getSelectedTabColor() {
        return selectedTabColor;
    }

    /**
     * Returns the tab component of the selected tab, or null when no tab is selected.
     */
    public Component getSelectedTabComponent() {
        int index = getSelectedIndex();
        return (index < 0) ? null : getTabComponentAt(index);
    }

    public Color getTabColor() {
        return tabColor;
    }

    public Class getTabComponentClass() {
        return tabComponentClass;
    }

    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        // JTabbedPane moves a component that is already a tab, so its index is looked up again.
        installTabComponent((component == null) ? index : indexOfComponent(component));
    }

    /**
     * Gives the tab at index a new tab component of tabComponentClass showing its icon, title,
     * tooltip and enabled state.
     */
    private void installTabComponent(int index) {
        ELTabbedPaneTabComponent tabComponent;
        try {
            tabComponent = (ELTabbedPaneTabComponent)tabComponentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the tab component: " + e);
        }
        tabComponent.setELTabbedPane(this);
        tabComponent.setIcon(getIconAt(index));
        tabComponent.setText(getTitleAt(index));
        Component c = (Component)tabComponent;
        // The tab component receives the mouse events, so it shows the tab's tooltip itself.
        if (c instanceof JComponent)
            ((JComponent)c).setToolTipText(getToolTipTextAt(index));
        c.setEnabled(isEnabledAt(index));
        setTabComponentAt(index, c);
    }

    public void setButtonCloseTabPolicy(int buttonCloseTabPolicy) {
        this.buttonCloseTabPolicy = buttonCloseTabPolicy;
        updateTabComponents();
    }

    public void setEnabledAt(int index, boolean enabled) {
        super.setEnabledAt(index, enabled);
        Component c = getTabComponentAt(index);
        if (c != null)
            c.setEnabled(enabled);
    }

    public void setIconAt(int index, Icon icon) {
        super.setIconAt(index, icon);
        if (getTabComponentAt(index) instanceof ELTabbedPaneTabComponent)
            ((ELTabbedPaneTabComponent)getTabComponentAt(index)).setIcon(icon);
    }

    public void setSelectedTabColor(Color selectedTabColor) {
        this.selectedTabColor = selectedTabColor;
        updateTabComponents();
    }

    /**
     * Selects the tab whose tab component is c; does nothing when c is not a tab component here.
     */
    public void setSelectedTabComponent(Component c) {
        int index = indexOfTabComponent(c);
        if (index > -1)
            setSelectedIndex(index);
    }

    public void setTabColor(Color tabColor) {
        this.tabColor = tabColor;
        updateTabComponents();
    }

    /**
     * Sets the class of the tab components, which must implement ELTabbedPaneTabComponent and have a
     * public no-argument constructor; the tabs already added get new tab components too.
     */
    public void setTabComponentClass(Class tabComponentClass) {
        this.tabComponentClass = tabComponentClass;
        for (int i = 0; i < getTabCount(); i++)
            installTabComponent(i);
    }

    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        if (getTabComponentAt(index) instanceof ELTabbedPaneTabComponent)
            ((ELTabbedPaneTabComponent)getTabComponentAt(index)).setText(title);
    }

    public void setToolTipTextAt(int index, String toolTipText) {
        super.setToolTipTextAt(index, toolTipText);
        if (getTabComponentAt(index) instanceof JComponent)
            ((JComponent)getTabComponentAt(index)).setToolTipText(toolTipText);
    }

    /**
     * Lays out and repaints the tab components again: their insets and colors depend on the
     * selection, placement, colors and close button policy.
     */
    private void updateTabComponents() {
        for (int i = 0; i < getTabCount(); i++) {
            Component c = getTabComponentAt(i);
            if (c != null) {
                c.revalidate();
                c.repaint();
            }
        }
    }
}
