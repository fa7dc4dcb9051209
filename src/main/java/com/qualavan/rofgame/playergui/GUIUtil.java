/*
 * Formatting helpers for menu text and sorts for inventory and quest lists.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;
import java.util.Collections;

public class GUIUtil 
{
	public static String formatNum(float num,int decimals)
	{
		// Keeps one decimal by truncation: 12.37 gives pre 12 and post 123%10=3, so "12.3"; -2.5
		// gives pre -2 and post -5, which is flipped to 5, so "-2.5".
		int pre=(int)num;
		int post=((int)(num*10))%10;
		
		if (pre<0)
			post*=-1;
		
		if (pre==0)
			return "0."+post;
		else
			return pre+"."+post;
	}
	
	public static String formatLevel(int num)
	{
		// Pads single digits with a leading zero, so 7 becomes "07".
		if (num<10)
			return "0"+num;
		else
			return ""+num;
	}
	
	public static String twoPartMenuString(String txt1,String txt2,int lineLen)
	{
		txt2=" "+txt2;
		
		int txt1Len=txt1.length();
		int txt2Len=txt2.length();
		
		// Example: lineLen 20 and txt2 "1.5" become " 1.5", which leaves 16 characters for txt1. A
		// longer txt1 is cut to 15 characters plus one marker character, and a shorter one is
		// padded with spaces.
		int txt1MaxLen=lineLen-txt2Len;
		
		if (txt1Len>txt1MaxLen)
		{
			txt1=txt1.substring(0,txt1MaxLen-1)+'a';
		}
		else
		{
			txt1=txt1+"                    ".substring(0,txt1MaxLen-txt1Len);
		}
		
		return txt1+txt2;
	}
	
	/**
	 * Collections.sort reorders the caller's list in place; the same list is returned.
	 */
	public static ArrayList<InventoryItem> sortInventory(ArrayList<InventoryItem> list)
	{
		Collections.sort(list,new AlphaSort());
		return list;
	}
	
	public static ArrayList<InventoryItem> sortNewInventory(ArrayList<InventoryItem> list)
	{
		Collections.sort(list,new NewInventorySort());
		return list;
	}
	
	public static ArrayList<Quest> sortQuest(ArrayList<Quest> list)
	{
		Collections.sort(list,new QuestSort());
		return list;
	}
	
	public static ArrayList<InventoryItem> sortInventoryAlpha(ArrayList<InventoryItem> list)
	{
		Collections.sort(list,new AlphaSort());
		return list;
	}
}
