/*
 * Talk quest whose text is the localized "campmaster greeting" string.
 */
package com.qualavan.rofgame.quests;

public class CampmasterGreeting extends BasicTalk {
	public CampmasterGreeting() {
		title = "MEET THE CAMPMASTER";
		speechId = "campmaster greeting";
	}
}
