/*
 * Base for abilities, which are spells shown at level 0 with a rarity icon taken from
 * getAbilityRank(status) + 1. Abilities always belong to the ability and one-time categories and
 * are never upgradeable; subclasses cannot change either, because those methods are final.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseAbility extends BaseSpell {

	@Override
	public String getDisplayName(EntityStatus status) {
		return "ß" + GUIUtil.formatLevel(0) + RarityEnum.getPic(getAbilityRank(status) + 1) + " " + name;
	}
	
	@Override
	public final boolean isCategory(int cat) {
		if (cat == GameItem.ABILITY ||
			cat == GameItem.ONE_TIME_SPELL_CAT) return true;
		else
			return super.isCategory(cat);
	}
	
	public abstract int getAbilityRank(EntityStatus status);
	
	@Override
	public final boolean upgradeable() { return false; }
}
