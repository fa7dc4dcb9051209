package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

class MenuItemText extends DMeshContainer
{
	String str = "";
	ArrayList<CharRect> chars = new ArrayList<CharRect>();
	float charH;
	float charW;
	int maxChars;
	
	public MenuItemText(float x, float y, float charSize, int maxChars)
	{
		super();
		setXY(x, y);

		charH = charSize;
		charW = charSize;
		// One fixed cell per character; text longer than maxChars is cut off.
		width = charW * maxChars;
		height = charH;
		this.maxChars = maxChars;
		
		for (int i=0; i<maxChars; i++)
		{
			CharRect newChar = new CharRect(charW*i, 0.0f, charW, charH);
			addComponent(newChar);
			chars.add(newChar);
		}		
	}

	public void setText(String newStr)
	{
		String trimNewStr = newStr.trim();
		// The text is trimmed, and unchanged text returns early so no redraw is triggered.
		if (str.equals(trimNewStr))
		{
			return;
		}
		str = trimNewStr;
		
		for (int i=0; i<maxChars; i++)
		{
			char c;
			if (i < str.length())
			{
				c = str.charAt(i);
			}
			else
			{
				// Cells past the end are filled with spaces so longer text shown earlier is
				// erased.
				c = ' ';
			}
			chars.get(i).setChar(c);
		}
		redraw();
		
	}
}
