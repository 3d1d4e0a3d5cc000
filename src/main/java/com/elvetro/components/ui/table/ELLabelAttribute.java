package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELGradientConstants;

import java.awt.Color;
import java.awt.Font;

/**
 * Bundles the font and the foreground and background gradients used to paint a label. The
 * attribute objects are stored by reference, so later changes to them show up in every label that
 * uses this instance.
 */
public class ELLabelAttribute {
	private Font font;
	private ELGradientAttribute foregroundAttribute;
	private ELGradientAttribute backgroundAttribute;

	/**
	 * Create and initialize a new instance of ELLabelAttribute with a bold font,
	 * a blue - red foreground gradient and a default background gradient.
	 */ 	
	public ELLabelAttribute() {
		// Each call builds a new Font and new gradient objects, so default instances never share
		// attribute objects.
		this(
			new Font("Dialog", Font.BOLD, 11),
			new ELGradientAttribute(
				Color.blue,
				Color.red,
				ELGradientConstants.GRADIENT_HORIZONTAL,
				2
			),
			new ELGradientAttribute()
		);
	}
	/**
	 * Create and initialize a new instance of ELLabelAttribute.
	 * @param font Font
	 * @param foregroundAttribute ELGradientAttribute
	 * @param backgroundAttribute ELGradientAttribute
	 */ 	
	public ELLabelAttribute(Font font, ELGradientAttribute foregroundAttribute, ELGradientAttribute backgroundAttribute) {
		// Null is accepted here and fails only when a renderer reads through it, e.g.
		// getBackgroundAttribute().getGradientColor1().
		this.font = font;
		this.foregroundAttribute = foregroundAttribute;
		this.backgroundAttribute = backgroundAttribute;
	}
	/**
	 * Returns the background attribute.
	 * @return ELGradientAttribute
	 */ 		
	public ELGradientAttribute getBackgroundAttribute() {
		return backgroundAttribute;
	}
	/**
	 * Returns the font.
	 * @return Font
	 */ 		
	public Font getFont() {
		return font;
	}
	/**
	 * Returns the foreground attribute.
	 * @return ELGradientAttribute
	 */ 			
	public ELGradientAttribute getForegroundAttribute() {
		return foregroundAttribute;
	}
	/**
	 * Set the background attribute.
	 * @param backgroundAttribute ELGradientAttribute
	 */ 				
	public void setBackgroundAttribute(ELGradientAttribute backgroundAttribute) {
		this.backgroundAttribute = backgroundAttribute;
	}
	/**
	 * Set the font.
	 * @param font Font
	 */ 				
	public void setFont(Font font) {
		this.font = font;
	}
	/**
	 * Set the foreground attribute.
	 * @param foregroundAttribute ELGradientAttribute
	 */ 					
	public void setForegroundAttribute(ELGradientAttribute foregroundAttribute) {
		this.foregroundAttribute = foregroundAttribute;
	}
}
