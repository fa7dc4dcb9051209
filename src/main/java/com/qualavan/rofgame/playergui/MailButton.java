/*
 * ActionButton whose tp value is set to 30% of the given width after the parent constructor runs.
 */
package com.qualavan.rofgame.playergui;

public class MailButton extends ActionButton
{
	public MailButton(int idx, float x, float y, float width, float height, int iconId)
	{
		super(idx, x, y, width, height, iconId);
		tp = width * 0.3f;
	}
}
