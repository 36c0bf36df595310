/*
 * Loads the bundle by base name psb, so a missing file throws MissingResourceException.
 */
package com.velbevo.psb.search.plugin.utils;

import java.util.ResourceBundle;

// The plug-in's settings, psb.properties.
public class PSBPropertyReader {

	public static ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle("psb");
	}
}
