/*
 * Checks the BeanInfo class of each listed bean in the ui package. Every property that a BeanInfo
 * declares must also appear, with the same editor, in the Introspector's result, and each such
 * editor must offer tags. The 16x16 colour icon must load and be 16 pixels wide. Each bean must
 * also be creatable through Beans.instantiate, and all four icon kinds must load when the classes
 * are packed into a jar and loaded by a separate class loader.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Every bean introspects through its own BeanInfo, with its properties, editors and palette icon.
 */
public class ELBeanInfoTest {

    /**
     * Simple names; each class needs a matching <name>BeanInfo class with a public no-argument
     * constructor.
     */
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
            // A null array would make the Introspector fall back to reflection, so it fails the
            // test.
            assertNotNull(name + " falls back to reflection", declaredProperties);

            BeanInfo info = Introspector.getBeanInfo(beanClass);
            // The Introspector's descriptors are keyed by name so that each declared property can
            // be looked up.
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
                    // A matching editor class shows that the Introspector used this BeanInfo and
                    // not plain reflection.
                    assertEquals(editorClass, pd.getPropertyEditorClass());
                    assertTrue(((PropertyEditor) editorClass.newInstance()).getTags().length > 0);
                }
            }
            assertNotNull(name + " icon", info.getIcon(BeanInfo.ICON_COLOR_16x16));
            assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
        }
    }

    @Test
    public void everyBeanInstantiatesAsAGuiBuilderDoes() throws Exception {
        for (int b = 0; b < BEANS.length; b++) {
            // Uses the same call a GUI builder makes: a serialized form if one exists, otherwise
            // the public no-argument constructor.
            assertNotNull(BEANS[b], Beans.instantiate(getClass().getClassLoader(), "com.elvetro.components.ui." + BEANS[b]));
        }
    }

    @Test
    public void everyIconLoadsFromTheJar() throws Exception {
        // The classes packed alone into a jar, loaded as a GUI builder loads a bean library.
        File jar = File.createTempFile("elvetro", ".jar");
        jar.deleteOnExit();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        // The code source of the ui classes is read as a directory, and every file under it is
        // packed with a path relative to it.
        pack(out, new File(ELLabel.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "");
        out.close();
        // The parent is the system loader's parent, so classes and icons can come only from the
        // jar and not from the test classpath.
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, ClassLoader.getSystemClassLoader().getParent());
        for (int b = 0; b < BEANS.length; b++) {
            BeanInfo info = Introspector.getBeanInfo(Class.forName("com.elvetro.components.ui." + BEANS[b], false, loader));
            // Covers the four icon kinds, from ICON_COLOR_16x16 to ICON_MONO_32x32.
            for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++) {
                assertNotNull(BEANS[b] + " icon " + kind, info.getIcon(kind));
            }
        }
    }

    /**
     * Walks the tree recursively; entry names use "/" separators, and directories get no entries
     * of their own, only their files.
     */
    private static void pack(JarOutputStream out, File dir, String path) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                pack(out, files[i], path + files[i].getName() + "/");
            } else {
                out.putNextEntry(new JarEntry(path + files[i].getName()));
                out.write(Files.readAllBytes(files[i].toPath()));
            }
        }
    }

    @Test
    public void editorTurnsATagIntoItsValueAndInitializationString() {
        PropertyEditor editor = new ELPanelBeanInfoImageModeEditor();
        // The tag is expected to set the constant's value, a fully qualified initialization
        // string, and the same text back.
        editor.setAsText("IMAGE_TILE");
        assertEquals(new Integer(ELPanel.IMAGE_TILE), editor.getValue());
        assertEquals("com.elvetro.components.ui.ELPanel.IMAGE_TILE", editor.getJavaInitializationString());
        assertEquals("IMAGE_TILE", editor.getAsText());
    }
}
