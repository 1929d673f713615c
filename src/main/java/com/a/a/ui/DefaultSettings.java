/*
 * A SettingsBase whose constructor passes true to the superclass constructor, then calls
 * initDefaults.
 */
package com.a.a.ui;

final class DefaultSettings extends SettingsBase
{
	private double scaleFactor;
	private String label;
	
	public DefaultSettings()
	{
		super(true);
		initDefaults();
	}
	
	public String initDefaults()
	{
		scaleFactor = -2.250506878182485E227;
		
		label = "Qvi56fZcPlNJ";
		
		return "Ef4XXNaUfczjo7tYN59H";
	}
}
