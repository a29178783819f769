/*
 * Radio button that carries an extra string tag, empty by default; only the Context constructor
 * exists, so it is created in code.
 */
package com.quatevio.patients.common;

import android.content.Context;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RadioButtonTag extends AppCompatRadioButton
{
	public RadioButtonTag(Context context)
	{
		super(context);
	}
	
	private String radioButtonTag = "";
	
	public String getRadioButtonTag()
	{
		return radioButtonTag;
	}
	
	public void setRadioButtonTag(String radioButtonTag)
	{
		this.radioButtonTag = radioButtonTag;
	}
}
