/*
 * Describes ELFontField to bean builder tools through the SimpleBeanInfo hooks that the java.beans
 * Introspector calls: a descriptor marking it as no container, four icons loaded from the class
 * path, an explicit list of ten properties, and the superclass's introspected info as additional
 * bean info. The methods are independent of each other and share only the fields naming the bean
 * class and the icon paths. When introspection fails, the descriptor methods print the stack trace
 * and return null, which the Introspector reads as no explicit info.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELFontFieldBeanInfo extends SimpleBeanInfo
{

    /**
     * The class every descriptor below is built for; getAdditionalBeanInfo walks from it to its
     * superclass.
     */
    Class          beanClass                 = ELFontField.class;
    /**
     * Color and mono variants at 16 and 32 pixels, one for each icon kind that getIcon answers.
     */
    String         iconColor16x16Filename    = "/com/elvetro/components/resources/images/fontField16.png";
    String         iconColor32x32Filename    = "/com/elvetro/components/resources/images/fontField32.png";
    String         iconMono16x16Filename     = "/com/elvetro/components/resources/images/fontField16mono.png";
    String         iconMono32x32Filename     = "/com/elvetro/components/resources/images/fontField32mono.png";

    /**
     * Hands the Introspector the superclass's full BeanInfo, so features ELFontField inherits are
     * merged with the ones declared here.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        Class superclass = beanClass.getSuperclass();
        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo( superclass );
            return new BeanInfo[]
            {
                superBeanInfo
            };
        }
        catch ( IntrospectionException ex )
        {
            // On failure no inherited info is reported at all, since null is returned rather than
            // an array.
            ex.printStackTrace();
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor()
    {

        // A null customizer class means no customizer is offered.
        BeanDescriptor bd = new BeanDescriptor( beanClass, null );

        // Builder tools that read this attribute won't offer to drop child components into the
        // field.
        bd.setValue( "isContainer", Boolean.FALSE );

        return bd;

    }

    public Image getIcon(int iconKind)
    {

        // loadImage resolves the paths from the class path root. Unknown kinds and null paths yield
        // null.
        switch ( iconKind )
        {

            case ICON_COLOR_16x16:
            {
                return iconColor16x16Filename != null
                ?
                loadImage( iconColor16x16Filename )
                :
                null;
            }
            case ICON_COLOR_32x32:
            {
                return iconColor32x32Filename != null
                ?
                loadImage( iconColor32x32Filename )
                :
                null;
            }
            case ICON_MONO_16x16:
            {
                return iconMono16x16Filename != null
                ?
                loadImage( iconMono16x16Filename )
                :
                null;
            }
            case ICON_MONO_32x32:
            {
                return iconMono32x32Filename != null
                ?
                loadImage( iconMono32x32Filename )
                :
                null;
            }
            default:
            {
                return null;
            }

        }

    }

    /**
     * Lists the ten properties a builder shows; enabled and locale have a null read method, so
     * they are write-only in this list.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {

        try
        {
            // Each constructor finds the named accessors by reflection and throws
            // IntrospectionException if one is missing, so renaming any accessor in ELFontField
            // makes the whole method return null.
            PropertyDescriptor backgroundGradientColor1 = new PropertyDescriptor ( "backgroundGradientColor1", beanClass, "getBackgroundGradientColor1", "setBackgroundGradientColor1" ); // NOI18N
            PropertyDescriptor backgroundGradientColor2 = new PropertyDescriptor ( "backgroundGradientColor2", beanClass, "getBackgroundGradientColor2", "setBackgroundGradientColor2" ); // NOI18N
            PropertyDescriptor enabled = new PropertyDescriptor ( "enabled", beanClass, null, "setEnabled" ); // NOI18N
            PropertyDescriptor locale = new PropertyDescriptor ( "locale", beanClass, null, "setLocale" ); // NOI18N
            PropertyDescriptor maximumFontSize = new PropertyDescriptor ( "maximumFontSize", beanClass, "getMaximumFontSize", "setMaximumFontSize" ); // NOI18N
            PropertyDescriptor minimumFontSize = new PropertyDescriptor ( "minimumFontSize", beanClass, "getMinimumFontSize", "setMinimumFontSize" ); // NOI18N
            PropertyDescriptor sampleText = new PropertyDescriptor ( "sampleText", beanClass, "getSampleText", "setSampleText" ); // NOI18N
            PropertyDescriptor showFontNameWithSelectedFont = new PropertyDescriptor ( "showFontNameWithSelectedFont", beanClass, "isShowFontNameWithSelectedFont", "setShowFontNameWithSelectedFont" ); // NOI18N
            PropertyDescriptor value = new PropertyDescriptor ( "value", beanClass, "getValue", "setValue" ); // NOI18N
            PropertyDescriptor visibleButtonShowPopup = new PropertyDescriptor ( "visibleButtonShowPopup", beanClass, "isVisibleButtonShowPopup", "setVisibleButtonShowPopup" ); // NOI18N
            PropertyDescriptor[] pds = new PropertyDescriptor[]
            {
                backgroundGradientColor1, backgroundGradientColor2, enabled, locale, maximumFontSize, minimumFontSize, sampleText, showFontNameWithSelectedFont, value, visibleButtonShowPopup
            };
            return pds;
        }
        catch ( IntrospectionException ex )
        {
            ex.printStackTrace();
            return null;
        }

    }

}
