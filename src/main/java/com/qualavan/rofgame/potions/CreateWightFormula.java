/*
 * Defines a formula that consumes one human corpse and, through createWight, spawns a summoned
 * wight into the game environment. The spawn point comes from world info, is placed at terrain
 * height, and the wight is summoned with the player's id before being added as an object. The
 * formula also answers to its own item category and prefixes its display name with a level marker.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ai.SummonedWight;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.playergui.GUIUtil;

public class CreateWightFormula extends BasePotion {

	public CreateWightFormula() {
		this.alcSphere = POISONER_SPHERE;
	}

	protected void init() {
		this.actionProps.modIcon1 = 'k';
		this.setLevelIcon();
		this.name = "CREATE WIGHT";
		this.desc = "TURNS A HUMAN CORPSE INTO AN UNSPEAKABLE HORROR.";

		this.formulaProps = new FormulaProps(new HumanCorpse(), 1);
	}

	@Override
	public boolean isCategory(int Category) {
		// Matches its own category first and leaves every other category to the parent's rules.
		if (Category == GameItem.CREATE_WIGHT_FORMULA_CAT)
			return true;

		return super.isCategory(Category);
	}

	public void createWight(GameEnvironment gameEnv) {
		SummonedWight wight = new SummonedWight();
		WorldVector3D summonPos = new WorldVector3D();
		// The spawn coordinates are read from world info under fixed keys and cast to Integer, so
		// those entries must exist as integers before this is called.
		summonPos.wux = (Integer) gameEnv.getWorldInfo("wightSpawnWux");
		summonPos.wuy = (Integer) gameEnv.getWorldInfo("wightSpawnWuy");
		// Height is taken from the terrain at the spawn point so the wight starts on the ground.
		summonPos.h = gameEnv.getTerrainHeight(summonPos.wux, summonPos.wuy);
		wight.summon(summonPos, gameEnv.getPlayer().getId(), Integer.MAX_VALUE, 16);

		gameEnv.addObject(wight);
	}

	@Override
	public String getDisplayName() {
		return "t" + GUIUtil.formatLevel(levelEquiv) + "Ì " + name;
	}
}
