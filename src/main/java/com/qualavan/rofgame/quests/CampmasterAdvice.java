/*
 * Talk quest whose text is the localized "campmaster advice" string.
 */
package com.qualavan.rofgame.quests;

public class CampmasterAdvice extends BasicTalk {
	public CampmasterAdvice() {
		title = "CAMPMASTER'S ADVICE";
		speechId = "campmaster advice";
	}	
}
