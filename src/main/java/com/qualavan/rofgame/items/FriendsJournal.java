/*
 * Quest item whose constructor sets only its name and description.
 */
package com.qualavan.rofgame.items;

public class FriendsJournal extends QuestItem
{
	public FriendsJournal()
	{
		super();
		name = "FRIENDS JOURNAL";
		description = "THE JOURNAL OF THE PROFESSOR'S FRIEND.";
	}
}
