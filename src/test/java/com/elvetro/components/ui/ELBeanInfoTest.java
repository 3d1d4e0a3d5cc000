package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Every bean introspects through its own BeanInfo, with its properties, editors and palette icon.
 */
public class ELBeanInfoTest {

    private static final String[] BEANS = {
        "ELBevelText", "ELButton", "ELCalculatorField", "ELCalculatorPanel", "ELColorField", "ELComboBox",
        "ELDateField", "ELDateFieldSQL", "ELFontField", "ELGradientRectangle", "ELHyperLinkButton",
        "ELImageField", "ELLabel", "ELMenuBar", "ELMenu", "ELPanel", "ELTabbedPane", "ELTable",
        "ELTableNavToolBar"};

    @Test
    public void everyBeanIntrospectsThroughItsBeanInfo() throws Exception {
        for (int b = 0; b < BEANS.length; b++) {
            String name = "com.elvetro.components.ui." + BEANS[b];
            Class beanClass = Class.forName(name);
            BeanInfo declared = (BeanInfo) Class.forName(name + "BeanInfo").newInstance();
            PropertyDescriptor[] declaredProperties = declared.getPropertyDescriptors();
            assertNotNull(name + " falls back to reflection", declaredProperties);

            BeanInfo info = Introspector.getBeanInfo(beanClass);
            Map found = new HashMap();
            PropertyDescriptor[] properties = info.getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                found.put(properties[i].getName(), properties[i]);
            }
            for (int i = 0; i < declaredProperties.length; i++) {
                PropertyDescriptor pd = (PropertyDescriptor) found.get(declaredProperties[i].getName());
                assertNotNull(name + "." + declaredProperties[i].getName(), pd);
                Class editorClass = declaredProperties[i].getPropertyEditorClass();
                if (editorClass != null) {
                    assertEquals(editorClass, pd.getPropertyEditorClass());
                    assertTrue(((PropertyEditor) editorClass.newInstance()).getTags().length > 0);
                }
            }
            assertNotNull(name + " icon", info.getIcon(BeanInfo.ICON_COLOR_16x16));
            assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
        }
    }

    @Test
    public void editorTurnsATagIntoItsValueAndInitializationString() {
        PropertyEditor editor = new ELPanelBeanInfoImageModeEditor();
        editor.setAsText("IMAGE_TILE");
        assertEquals(new Integer(ELPanel.IMAGE_TILE), editor.getValue());
        assertEquals("com.elvetro.components.ui.ELPanel.IMAGE_TILE", editor.getJavaInitializationString());
        assertEquals("IMAGE_TILE", editor.getAsText());
    }
}
