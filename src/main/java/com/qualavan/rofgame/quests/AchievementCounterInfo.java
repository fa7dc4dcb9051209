/*
 * Holds one counter of a quest: a display label, the target, the achievement id it counts, and a
 * count that starts at zero because the constructor leaves it unset.
 */
package com.qualavan.rofgame.quests;

public class AchievementCounterInfo {
	public String name;
	public int required;
	public int count;
	public int achievementId;
	
	public AchievementCounterInfo(String name, int required, int achievementId) {
		super();
		this.name = name;
		this.required = required;
		this.achievementId = achievementId;
	}
}
