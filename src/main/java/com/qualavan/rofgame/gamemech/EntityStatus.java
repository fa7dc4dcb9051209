/*
 * Tracks one entity's combat and survival state: pools of health, mana, stamina and breath,
 * currency and experience, effects over time, and two attribute arrays. recalcAttribs rebuilds the
 * displayed attribs from the base values by layering effects, perks, item passives and boons, and
 * must run whenever any of those sources change. An action first calls a checkResources method to
 * get a status code, then a consumeResources method to spend mana, stamina, bullets or items and
 * restart cooldown and charge. update advances regeneration, breath and effect timers each tick,
 * and queues poison and disease damage for callers to drain with hasDirectEffects and
 * popDirectEffect. store and load write and read the same fields in the same order.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.perks.PerkManager;

import java.io.IOException;
import java.util.ArrayList;

public class EntityStatus implements GE3DSerializable{

	public static int BULLET_TYPES = 4;

	/**
	 * Status codes returned by the two checkResources methods; only RESOURCES_AVAILABLE lets the
	 * action proceed.
	 */
	public static int RESOURCES_AVAILABLE = 0;
	public static int NOT_ENOUGH_MANA = 1;
	public static int NOT_ENOUGH_BULLETS= 2;
	public static int NOT_ENOUGH_POWDER = 3;
	public static int COOL_DOWN_RUNNING = 4;
	public static int CHARGE_UP_RUNNING = 5;
	public static int OUT_OF_ITEM = 6;
	public static int NO_ITEM_SELECTED = 7;

	public float health;
	public boolean isDead;
	public float mana;
	public float breath;
	public float stamina;
	/**
	 * Shared cooldown timer for actions whose cooldownType is POWER_COOLDOWN; update adds elapsed
	 * time to it and resetCoolDown sets it to 0.
	 */
	public int powerCooldown;
	public float blackPowder;
	public int ore;
	public int gold;
	public int level;
	public int exp;
	public int combat1SkillPoints;
	public int combat2SkillPoints;
	public int tradeSkillPoints;
	/**
	 * Active effects over time; recalcAttribs derives buffs, debuffs and ability flags from this
	 * list, so change it through addEOT or update.
	 */
	public ArrayList<ActiveEOT> eotList = new ArrayList<ActiveEOT>();
	public boolean redrawRequired;
	public boolean isWaterBreathing = false;
	public boolean isAirBreathing = true;
	public boolean isUnderWater;
	public boolean isRunning;
	public boolean isEncumbered;
	public boolean holdingShield;
	public float magicMailleAmount;
	public int magicMailleType;
	public boolean hasDamagedArmor;

	/**
	 * Queue of effects already applied by update for poison and disease ticks; callers drain it in
	 * insertion order with popDirectEffect.
	 */
	private ArrayList<DirectEffect> defTmpList = new ArrayList<DirectEffect>();

	/**
	 * Collects expired effects during update's loop so they are removed after iteration rather
	 * than during it.
	 */
	public ArrayList<ActiveEOT> eotRemoveList = new ArrayList<ActiveEOT>();

	public boolean scopeActive=false;
	public float zoom=1.0f;

	/**
	 * These flags are cleared and re-derived from eotList by recalcAttribs, so setting them
	 * directly lasts only until the next recalculation.
	 */
	public boolean dualWieldingAbilityActive=false;
	public boolean furyAbilityActive=false;
	public boolean magicMailleActive=false;

	/**
	 * Level for which levelMultCache_value was last computed in update.
	 */
	int levelMultCache_level=0;
	float levelMultCache_value=1.0f;

	public EntityInventory inventory = new EntityInventory(this);

	public int attribCount;
	private float[] baseAttribs;	// attributes that come from player stats / level only
	private float[] attribs;		// attributes are effected by equipment and buffs (these are the displayed values)

	boolean hasPerks;
	public PerkManager perkman;

	/**
	 * attribCount sizes both attribute arrays, and entities whose count differs from
	 * AttributeEnum.PLA_ATTRIB_COUNT get 0 from the skill getters. A PerkManager exists only when
	 * hasPerks is true, and the perk lookups below check perkman for null.
	 */
	public EntityStatus(int attribCount, boolean hasPerks){
		this.attribCount = attribCount;
		baseAttribs = new float[attribCount];
		attribs = new float[attribCount];
		this.hasPerks=hasPerks;
		if (hasPerks){
			perkman = new PerkManager(this);
		}
	}

	/**
	 * True only when the active slot holds a pistol, another readied slot holds a firearm and the
	 * dual wield effect is active.
	 */
	public boolean isDualWieldingPistols(){
		int activeIdx = inventory.activeReadiedItem;
		int altIdx = findAltPistolIdx();
		return ( isItemPistol(activeIdx) && altIdx!=-1 && dualWieldingAbilityActive );
	}

	/**
	 * Scans every readied slot except the active one; because the loop never breaks, the highest
	 * matching index wins, and -1 means none. The test is firearm category only.
	 */
	public int findAltPistolIdx(){
		int activeIdx = inventory.activeReadiedItem;
		int altIdx = -1;
		for(int riIdx=0;riIdx<EntityInventory.NUM_READIED_ITEMS ;riIdx++){
			ReadiedItem riAltCheck = inventory.readiedItems[riIdx];
			// category 1 = firearm
			if (riIdx!=activeIdx&&riAltCheck!=null&&riAltCheck.item!=null&&riAltCheck.item.info.isCategory(GameItem.FIREARM_CAT)  ){
				altIdx=riIdx;
			}
		}
		return altIdx;
	}

	/**
	 * A pistol here is any firearm not also in category 6; a null slot or null item gives false.
	 */
	public boolean isItemPistol(int riIdx){
		 ReadiedItem ri = inventory.getReadiedItem(riIdx);
		 if ( ri!=null&&ri.item!=null ){
		 	if (ri.item.info.isCategory(GameItem.FIREARM_CAT)==true&&!ri.item.info.isCategory(6)){
		 		return true;
			}
		 }
		 return false;
	}

	/**
	 * With dual wielding, the shot is allowed when either pistol is ready; when both fail, the
	 * active pistol's reason is returned. E.g. active pistol on cooldown and alternate ready gives
	 * RESOURCES_AVAILABLE.
	 */
	public int checkResourcesForActiveReadiedItem(){
		if (dualWieldingAbilityActive){
			int activeIdx = inventory.activeReadiedItem;
			int altIdx = findAltPistolIdx();
			if ( isItemPistol(activeIdx) && altIdx!=-1 ){
				int result1 = checkResourcesForReadiedItem(activeIdx);
				int result2 = checkResourcesForReadiedItem(altIdx);
				if (result1==RESOURCES_AVAILABLE||result2==RESOURCES_AVAILABLE){
					return RESOURCES_AVAILABLE;
				}else{
					return result1;
				}
			}
		}
		return checkResourcesForReadiedItem(inventory.activeReadiedItem);
	}

	/**
	 * Checks run in a fixed order and the first failure wins: no item, item used up, firearm
	 * without bullets, mana, cooldown, then charge. An empty firearm reports NOT_ENOUGH_POWDER
	 * when powder can't cover powderCostPerBullet, otherwise NOT_ENOUGH_BULLETS, so lacking powder
	 * and lacking loaded bullets are told apart.
	 */
	public int checkResourcesForReadiedItem(int riIdx){
		ReadiedItem ri = inventory.getReadiedItem(riIdx);
		if (ri==null || ri.item==null ){
			return NO_ITEM_SELECTED;
		}else{
			GameItem gameItem = ri.item.info;
			if (gameItem.isEmpty()==true){
				return OUT_OF_ITEM;
			}else{
				ActionProps ap = gameItem.getActionProps();
				if ( gameItem.isCategory(GameItem.FIREARM_CAT) ){
					// The cast relies on every FIREARM_CAT item being a Firearm.
					Firearm firearm = (Firearm)gameItem;
					if (firearm.getBullets()<=0){
						if (firearm.getActionProps().powderCostPerBullet > blackPowder ){
							return NOT_ENOUGH_POWDER;
						}else{
							return NOT_ENOUGH_BULLETS;
						}
					}
				}
				if (mana<ap.manaCost){
					return NOT_ENOUGH_MANA;
				}else if ( getCurCoolDown(ri)<getReqCoolDown(ri) ){
					return COOL_DOWN_RUNNING;
				}else if (ri.curChargeTime < ap.chargeTime ){
					return CHARGE_UP_RUNNING;
				}
				return RESOURCES_AVAILABLE;
			}
		}
	}

	/**
	 * Power cooldown actions share the fixed REQ_POWER_COOLDOWN. Firearms held by an entity with
	 * perks get a percentage cut: coolDownTime 1000 with a reload bonus of 20 gives 1000 * 0.8 =
	 * 800, and the int cast drops any fraction.
	 */
	public int getReqCoolDown(ReadiedItem ri){
		ActionProps ap = ri.item.info.getActionProps();
		if (ap.cooldownType==ActionProps.POWER_COOLDOWN){
			return ActionProps.REQ_POWER_COOLDOWN;
		}else{
			if (ri.item.info.isCategory(GameItem.FIREARM_CAT)==true && perkman!=null){
				return (int) ( ap.coolDownTime * ( 1.0f-perkman.getReloadTimeBonus() / 100.0f ) );
			}else{
				return ap.coolDownTime;
			}
		}
	}

	/**
	 * Reads the shared powerCooldown or the slot's own timer, matching the choice made in
	 * getReqCoolDown; a null slot or item gives 0.
	 */
	public int getCurCoolDown(ReadiedItem ri){
		if (ri!=null&&ri.item!=null){
			ActionProps ap = ri.item.info.getActionProps();
			if (ap.cooldownType==ActionProps.POWER_COOLDOWN){
				return powerCooldown;
			}else{
				return ri.curCoolDownTime;
			}
		}else{
			return 0;
		}
	}

	/**
	 * A firearm's slot timer restarts only when its last bullet is spent, so firing with bullets
	 * left keeps cooldown satisfied and the cooldown acts as the reload delay; other items restart
	 * on every use.
	 */
	public void resetCoolDown(ReadiedItem ri){
		if (ri!=null&&ri.item!=null){
			ActionProps ap = ri.item.info.getActionProps();
			if (ap.cooldownType==ActionProps.POWER_COOLDOWN){
				powerCooldown = 0;
			}else{
				if (ri.item!=null&&ri.item.info.isCategory(GameItem.FIREARM_CAT)){
					Firearm firearm = (Firearm)ri.item.info;
					if (firearm.getBullets()==0){
						// reload required
						ri.curCoolDownTime = 0;
					}
				}else{
					ri.curCoolDownTime = 0;
				}
			}
		}
	}

	/**
	 * Mirrors checkResourcesForActiveReadiedItem: when dual wielding pistols, each pistol with
	 * bullets fires and spends its own resources, and an empty one is skipped. Otherwise only the
	 * active item is used, and that path assumes the active slot holds an item, so callers check
	 * resources first.
	 */
	public void consumeResourcesForActiveReadiedItem(){
		if (dualWieldingAbilityActive){
			int activeIdx = inventory.activeReadiedItem;
			int altIdx = findAltPistolIdx();
			if ( isItemPistol(activeIdx) && altIdx!=-1 ){
				// YES dualwielding double fires
				ReadiedItem ri = inventory.getReadiedItem(activeIdx);
				// isItemPistol and findAltPistolIdx have already confirmed both slots hold
				// firearms, which makes these casts hold.
				Firearm fa1 = (Firearm)ri.item.info;
				if (fa1.getBullets()>0){
					consumeResourcesItem(ri.item);
					resetCoolDown(ri);
					ri.curChargeTime = 0; // reset item charge up
					ri.actionComplete = false;
					ri.actionReady = false;
				}
				ReadiedItem riAlt = inventory.getReadiedItem(altIdx);
				Firearm fa2 = (Firearm)riAlt.item.info;
				if (fa2.getBullets()>0){
					consumeResourcesItem(riAlt.item);
					resetCoolDown(riAlt);
					// Starting the alternate at -150 keeps its CHARGE_UP_RUNNING check true for
					// 150 more units of curChargeTime than the active pistol, staggering the two
					// shots.
					riAlt.curChargeTime = -150; // delay
					riAlt.actionComplete = false;
					riAlt.actionReady = false;
				}
				return;
			}
		}

		ReadiedItem ri = inventory.getActiveReadiedItem();
		consumeResourcesItem(ri.item);
		resetCoolDown(ri);
		ri.curChargeTime = 0; // reset item charge up
		ri.actionComplete = false;
		ri.actionReady = false;
	}

	/**
	 * Fury raises only the stamina cost, and only for entities with perks: staminaCost 10 becomes
	 * 15. Mana and stamina are not floored here; update clamps them to 0 on its next tick.
	 */
	public void consumeResourcesItem(InventoryItem item){
		GameItem gameItem = item.info;
		ActionProps ap = gameItem.getActionProps();
		float furyCostMod=1;
		if (perkman!=null&&furyAbilityActive){
			furyCostMod=1.5f;
		}
		if (ap.consumed){
			inventory.useItem(item.inventoryId);
		}
		mana -= ap.manaCost;
		stamina -= ap.staminaCost*furyCostMod;
		if ( gameItem.isCategory(GameItem.FIREARM_CAT) ){
			Firearm firearm = (Firearm)gameItem;
			firearm.useBullet();
		}
	}

	/**
	 * Restoring types add the amount straight to their pool with no cap, and update clamps to the
	 * maximum later. Other types are damage: flat for poison, disease or zero defense, else
	 * DMG_PER_HIT * attack / defense, then cut by the matching resist percent. E.g. attack 20
	 * against defense 10 gives 2 * DMG_PER_HIT, and 50 resist halves it to DMG_PER_HIT. The
	 * returned effect carries the amount applied, which is 0 for breath.
	 */
	public DirectEffect processEffect(DirectEffect def){
		float amnt =0;
		// direct heal
		if (def.type==DirectEffect.HEALTH){
			health+=def.amount;
			amnt=def.amount;
		}else
		if (def.type==DirectEffect.MANA){
			mana+=def.amount;
			amnt=def.amount;
		}else
		if (def.type==DirectEffect.STAMINA){
			stamina+=def.amount;
			amnt=def.amount;
		}else
		if (def.type==DirectEffect.BREATH){
			breath+=def.amount;
		}else
		//	non-healing direct effects
		{
			float atkRating = def.amount;
			float defRating = attribs[AttributeEnum.DEFENSE_RATING];
			// Damage types with no resist attribute, such as disease, keep resist 0.
			float resist = 0;
			if (def.type==DirectEffect.PHY){
				resist = attribs[AttributeEnum.PHY_RESIST];
			}else
			if (def.type==DirectEffect.FIRE){
				resist = attribs[AttributeEnum.FIRE_RESIST];
			}else
			if (def.type==DirectEffect.ICE){
				resist = attribs[AttributeEnum.ICE_RESIST];
			}else
			if (def.type==DirectEffect.LIT){
				resist = attribs[AttributeEnum.LIT_RESIST];
			}else
			if (def.type==DirectEffect.POISON){
				resist = attribs[AttributeEnum.POISON_RESIST];
			}else
			if (def.type==DirectEffect.DRAIN){
				resist = attribs[AttributeEnum.DRAIN_RESIST];
			}
			// Capping at 100 keeps the resist step from turning damage into healing; a negative
			// resist raises damage.
			if (resist>100){
				resist=100;
			}

			// lightning hits harder under water
			if (def.type==DirectEffect.LIT && isUnderWater){
				// Lightning under water gets 20% more attack, so 10 becomes 12.
				atkRating *= 1.2f;
			}

			if (defRating<=0||def.type==DirectEffect.POISON  || def.type==DirectEffect.DISEASE  ){
				// more 'flat' damage
				amnt = atkRating;
			}else{
				// defense rating will help defend from 'non-flat' modifying effects
				amnt = ( GameValues.DMG_PER_HIT * atkRating ) / defRating;
			}

			// take percentage % for resist
			amnt -= (resist/100.0f)*amnt;

			System.out.println("DMG_PER_HIT="+GameValues.DMG_PER_HIT+" def.type="+def.type+" atkRating="+atkRating+" defRating="+defRating+" resist="+resist+" amnt="+amnt+" ");

			// Keeps a negative attack value from healing the entity.
			if (amnt<0){
				amnt = 0;
			}

			health -= amnt;
		}

		// A new effect records the final amount, leaving the caller's def unchanged.
		DirectEffect procDef = new DirectEffect(def.type,amnt);
		// check items for damage
		if (hasPerks){
			// Every processed effect reaches the equipped items here, restoring types included.
			damageEquippedItems(procDef);
		}
		return procDef;
	}

	/**
	 * Poison rolls a uniform 0 to 100 value against POISON_RESIST, so 30 resist blocks about 30%
	 * of poisons and 100 or more blocks all. An existing effect matches on type, source and
	 * attribute; buffs, debuffs and well rested replace it, while any other matching type blocks
	 * the new one. Returns whether the effect was added, and recalculates attributes only then.
	 */
	public boolean addEOT(EffectOverTime newEOT){
		if (newEOT.isPoison){
			float pct = (float)Math.random()*100; // 0.0 to 100.0
			System.out.println("POISON CHECK: "+pct+" vs "+getAttrib(AttributeEnum.POISON_RESIST)+"%" );
			if (pct<getAttrib(AttributeEnum.POISON_RESIST)){
				System.out.println("RESISTED POISON");
				return false;
			}
		}
		ArrayList<ActiveEOT> deleteList=null;
		boolean allowNewEOT=true;
		//look for another EOT to match
		int eotListSize = eotList.size();
		for(int i=0;i<eotListSize;i++){
			ActiveEOT curAEOT = eotList.get(i);
			EffectOverTime curEOT = curAEOT.eot;

			if (newEOT.eotType == curEOT.eotType &&
				newEOT.source == curEOT.source &&
				newEOT.attributeType == curEOT.attributeType ){

				// buffs, debuffs and rest replace the matching EOT, anything else is not stacked
				if (newEOT.eotType==EffectOverTime.BUF ||
					newEOT.eotType==EffectOverTime.DEBUF  ||
					newEOT.eotType==EffectOverTime.WELL_RESTED
				){
					// fall through, but set EOT to 'delete' it
					if (deleteList==null){
						deleteList=new ArrayList<ActiveEOT>();
					}
					// add to delete later after loop (avoid java Exception)
					deleteList.add(curAEOT);
				}else{
					// DON't ADD (ignore new EOT)
					allowNewEOT = false;
				}

			}
		}

		// Removal waits until after the loop so the indexes walked above stay valid.
		if (deleteList!=null){
			eotList.removeAll(deleteList);
		}

		if (allowNewEOT){
			System.out.println("--- EOT ADDED ---");
			eotList.add(new ActiveEOT(newEOT));
			recalcAttribs();

		}else{
			System.out.println("--- EOT NOT ADDED ---");
		}

		return allowNewEOT;
	}

	/**
	 * Attributes are recalculated only when an item goes from intact to broken during this hit,
	 * since that is when its passive bonuses shrink.
	 */
	public void damageEquippedItems(DirectEffect def){
		boolean recalcNeeded = false;
		int itemsSize = inventory.items.size();
		for(int i=0;i<itemsSize;i++){
			InventoryItem itm = inventory.items.get(i);
			if (itm.equipped){
				boolean brokenBefore = itm.info.isBroken();
				itm.info.takeDmg(def);
				if (itm.info.isBroken() && brokenBefore==false){
					recalcNeeded = true;
				}
			}
		}
		if (recalcNeeded){
			recalcAttribs();
		}
	}

	/**
	 * Rebuilds attribs from baseAttribs on each call, so repeated calls never stack bonuses.
	 * Layers apply in order: effects over time, mountaineer perk, item passives, perk bonuses and
	 * boons; encumbrance is judged last so it sees the final WEIGHT_CAP. Readied slots the
	 * inventory no longer reports as available are emptied at the end.
	 */
	public void recalcAttribs(){
		int i;
		for(i=0;i<attribCount;i++){
			attribs[i] = baseAttribs[i]; // copy base stats
		}
		// Flags reset first so an expired ability effect turns off.
		dualWieldingAbilityActive =false;
		furyAbilityActive=false;
		magicMailleActive=false;
		// 1st - loop thru EOT's and alter stats FIRST
		int eotListSize = eotList.size();
		for(i=0;i<eotListSize;i++){
			ActiveEOT aeot = eotList.get(i); EffectOverTime eot=aeot.eot;
			// Buffs and debuffs both add effectAmnt, so a debuff lowers a stat through a negative
			// amount; out-of-range attribute indexes are ignored.
			if ( eot.eotType == EffectOverTime.BUF && eot.attributeType>=0 &&eot.attributeType<attribCount ){
				attribs[eot.attributeType]+=eot.effectAmnt;
			}
			if ( eot.eotType == EffectOverTime.DEBUF && eot.attributeType>=0 &&eot.attributeType<attribCount ){
				attribs[eot.attributeType]+=eot.effectAmnt;
			}
			if ( eot.eotType == EffectOverTime.DUAL_WIELD ){
				dualWieldingAbilityActive = true;
			}
			if ( eot.eotType == EffectOverTime.FURY ){
				furyAbilityActive = true;
			}
			if ( eot.eotType == EffectOverTime.WELL_RESTED ){
				// 50 points of regen multiply update's regeneration rate by 1.5 when nothing else
				// adds regen.
				attribs[AttributeEnum.HEALTH_REGEN]+=50;
				attribs[AttributeEnum.MANA_REGEN]+=50;
				attribs[AttributeEnum.STAMINA_REGEN]+=50;
			}
			if ( eot.eotType == EffectOverTime.MAGIC_MAILLE ){
				magicMailleActive = true;
				// The maille reuses attributeType as its type and effectAmnt as its amount; these
				// two fields keep their values after the effect ends, since only the active flag
				// is cleared.
				magicMailleType = eot.attributeType;
				magicMailleAmount = eot.effectAmnt;
			}
		}

		if (perkman!=null&& perkman.isMountaineerPerkActive()){
			attribs[AttributeEnum.ICE_RESIST]+=perkman.getColdResistBonus();
			attribs[AttributeEnum.BREATH_MAX]+=perkman.getBreathHoldBonus();
			attribs[AttributeEnum.WEIGHT_CAP]+=perkman.getCarryBonus();
		}

		// 2nd - loop thru all items with active passive effects
		hasDamagedArmor=false;
		holdingShield=false;
		int itemsSize = inventory.items.size();
		for(i=0;i<itemsSize;i++){
			InventoryItem itm = inventory.items.get(i);
			// Only items with passive effects switched on and not used up contribute.
			if (itm.passiveEffectsActive && itm.info.hasPassiveProps() && !itm.info.isEmpty() ){
				PassiveProps passiveProps = itm.info.getPassiveProps();
				EquipableProps equipProps = itm.info.getEquipableProps();
				boolean isShield=false;
				// shield hand
				if (equipProps!=null&&equipProps.equipLocation==EquipableProps.SHIELD){
					isShield=true;
					holdingShield=true;
				}

				for(int j=0;j<passiveProps.attributeBufType.length;j++){
					// Buff types at or beyond this entity's attribute count are skipped.
					if (passiveProps.attributeBufType[j]<attribCount){
						float bufAmnt = passiveProps.attributeBufAmnt[j];
						if ( itm.info.isBroken()){
							// broken items only give reduced stats
							bufAmnt *= GameValues.BROKEN_WEAPON_MULT;
							if ( equipProps.equipLocation==EquipableProps.SHIELD || equipProps.equipLocation==EquipableProps.CHEST ){
								this.hasDamagedArmor=true;
							}
						}
						if (perkman!=null && isShield){
							// The shield bonus is a percent applied after any broken reduction: a
							// bonus of 20 scales a 10 point buff to 12.
							bufAmnt *= (1+perkman.getShieldBonus()/100.0f);
						}
						attribs[ passiveProps.attributeBufType[j] ]+=bufAmnt;
					}
				}
			}
		}

		// 3rd - perk and boon bonuses
		if (perkman!=null){
			attribs[ AttributeEnum.MANA_MAX ] += perkman.getSpellManaBonus();
			attribs[ AttributeEnum.STAMINA_MAX ] += perkman.getSwordStaminaBonus();
		}
		if (perkman!=null){
			int boonListSize = perkman.boonList.size();
			for(i=0;i<boonListSize;i++){
				Boon b=perkman.boonList.get(i);
				// Boon types index attribs directly with no bounds check, so boons must name
				// attributes below attribCount.
				attribs[ b.type ] += b.amount;
			}
		}

		// 4th, check encumbrance and clear readied slots that are no longer available
		isEncumbered = false;
		if ( inventory.calculateWeight() > getAttrib(AttributeEnum.WEIGHT_CAP) ){
			isEncumbered = true;
		}

		for(int riIdx=0;riIdx<EntityInventory.NUM_READIED_ITEMS;riIdx++){
			if (!inventory.isSlotAvailable(riIdx)){
				inventory.emptySlot(riIdx);
			}
		}
	}

	/**
	 * Loops so one large gain can cross several levels; each pass subtracts the cost at the
	 * current level before levelUp raises it, then refills health, mana and stamina to the new
	 * maxima. E.g. exp 90 with a cost of 100 plus 150 gained gives 240, then 140 after one level;
	 * if the next cost is 120, a second level leaves 20.
	 */
	public boolean addExp(int newExp){
		exp+=newExp;
		boolean leveledUp = false;
		while(exp>=expForNextLevel()){
			exp -= expForNextLevel();
			levelUp();
			leveledUp=true;
			// recalcAttribs must run before the refill so the new base maxima show in attribs.
			recalcAttribs();
			health=getAttrib(AttributeEnum.HEALTH_MAX);
			mana=getAttrib(AttributeEnum.MANA_MAX);
			stamina=getAttrib(AttributeEnum.STAMINA_MAX);
		}
		return leveledUp;
	}

	/**
	 * Each level grants one point to each skill pool and overwrites the base maxima, defense and
	 * weight cap with GameValues figures for the new level.
	 */
	void levelUp(){
		level++;
		combat1SkillPoints++;
		combat2SkillPoints++;
		tradeSkillPoints++;
		setBaseAttrib( AttributeEnum.HEALTH_MAX, GameValues.getHP(level) );
		setBaseAttrib( AttributeEnum.MANA_MAX, GameValues.getMP(level) );
		setBaseAttrib( AttributeEnum.STAMINA_MAX, GameValues.getSP(level) );
		setBaseAttrib( AttributeEnum.DEFENSE_RATING, GameValues.getNaturalDefRating(level) );
		setBaseAttrib( AttributeEnum.WEIGHT_CAP, GameValues.getWeightCap(level) );
	}

	public int expForNextLevel(){
		return GameValues.getXPToNextLevel(level);
	}

	/**
	 * Advances timers and pools by timeElapsed. With levelMultCache_value at 1 and zero regen
	 * attributes, 1000 units restore 0.4 health, 2 mana and 2 stamina. Running drains 0.0008 per
	 * unit, or 0.002 when encumbered, before the same regen, so an encumbered runner's stamina
	 * holds steady while an unencumbered one still gains 0.0012 per unit.
	 */
	public void update(long timeElapsed){
		if (levelMultCache_level != level){
			levelMultCache_level=level;
			levelMultCache_value=GameValues.getLevelMult(level);
		}
		levelMultCache_value=1;

		// powerCooldown keeps climbing past REQ_POWER_COOLDOWN; only resetCoolDown lowers it.
		powerCooldown+=timeElapsed;

		inventory.update(timeElapsed);

		// Dead entities skip regeneration and breath but still tick effect timers below.
		if (isDead==false){
			float regenMult = ( 1.0f + ( attribs[AttributeEnum.HEALTH_REGEN] / 100.0f ) );
			health += (0.0004f*levelMultCache_value*regenMult)*timeElapsed;
			// Health is clamped only at the top here, so drowning or damage can leave it negative.
			if (health>attribs[AttributeEnum.HEALTH_MAX]){
				health=attribs[AttributeEnum.HEALTH_MAX];
			}
			regenMult = ( 1.0f + ( attribs[AttributeEnum.MANA_REGEN] / 100.0f ) );
			mana += (0.002f*levelMultCache_value*regenMult)*timeElapsed;
			if (mana>attribs[AttributeEnum.MANA_MAX]){
				mana=attribs[AttributeEnum.MANA_MAX];
			}else
			if (mana<0){
				mana=0;
			}
			regenMult = ( 1.0f + ( attribs[AttributeEnum.STAMINA_REGEN] / 100.0f ) );
			if (isRunning){
				if (isEncumbered){
					stamina -= (0.002f*levelMultCache_value)*timeElapsed;
				}else{
					stamina -= (0.0008f*levelMultCache_value)*timeElapsed;
				}
			}
			stamina += (0.002f*levelMultCache_value*regenMult)*timeElapsed;
			if (stamina>attribs[AttributeEnum.STAMINA_MAX]){
				stamina=attribs[AttributeEnum.STAMINA_MAX];
			}else
			if (stamina<0){
				stamina=0;
			}

			// Breath drains 0.001 per unit, so a BREATH_MAX of 10 lasts 10000 units; once empty,
			// health drops 0.004 per unit each tick.
			if (isUnderWater && isWaterBreathing==false){
				breath -= 0.001f*timeElapsed;
				if (breath<=0){
					// drowning
					breath=0;
					health -= (0.004f*levelMultCache_value)*timeElapsed;
				}
				if (breath>attribs[AttributeEnum.BREATH_MAX]){
					breath=attribs[AttributeEnum.BREATH_MAX];
				}else
				if (breath<0){
					breath=0;
				}
			}else{
				breath=attribs[AttributeEnum.BREATH_MAX]; // always full
			}

			// An entity that can't breathe air has its health set to -1 whenever it is out of
			// water.
			if (isAirBreathing==false&&isUnderWater==false){
				health=-1; // instadeath
			}

		}

		// update active EOT timers
		int eotListSize = eotList.size();
		// Each effect fires once its timer reaches duration, then the timer restarts at 0, so a
		// tick longer than duration still fires only one cycle. An effect with duration 1000 and
		// cycles 5 ends after five firings, about 5000 units.
		for(int i=0;i<eotListSize;i++){

			ActiveEOT aeot = eotList.get(i);
			EffectOverTime eot = aeot.eot;
			aeot.timeSinceLastCycle+=timeElapsed;
			if (aeot.timeSinceLastCycle>=eot.duration){

				// run the EOT on this one entity, allow damage & stat adjust
				if ( eot.eotType==EffectOverTime.POISONED ){
					// poisoned
					DirectEffect def = new DirectEffect();
					def.amount = eot.effectAmnt;
					def.type = DirectEffect.POISON;
					// Poison and disease damage goes through processEffect and is queued for
					// callers; other effect types only count cycles here.
					defTmpList.add(processEffect(def));
				}else
				if ( eot.eotType==EffectOverTime.DISEASE ){
					// diseased
					DirectEffect def = new DirectEffect();
					def.amount = eot.effectAmnt;
					def.type = DirectEffect.DISEASE;
					defTmpList.add(processEffect(def));
				}

				aeot.timeSinceLastCycle = 0;
				aeot.cyclesComplete++;

				if (aeot.cyclesComplete>=eot.cycles){
					eotRemoveList.add(aeot);
				}
			}
		}

		// The recalc drops the expired effects' bonuses and flags.
		if (eotRemoveList.size()>0){
			eotList.removeAll(eotRemoveList);
			eotRemoveList.clear();
			recalcAttribs();
		}
	}

	public boolean hasDirectEffects(){
		return defTmpList.size()>0;
	}

	/**
	 * Precondition: hasDirectEffects must be true, since get(0) on an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public DirectEffect popDirectEffect(){
		DirectEffect def = defTmpList.get(0);
		defTmpList.remove(0);
		return def;
	}

	public float getMaxHealth(){
		return attribs[AttributeEnum.HEALTH_MAX];
	}

	public float getMaxMana(){
		return attribs[AttributeEnum.MANA_MAX];
	}

	public float getMaxStamina(){
		return attribs[AttributeEnum.STAMINA_MAX];
	}

	/**
	 * Skill points exist only in player-sized arrays; other entities report 0. The 0.001 offset
	 * stops a float like 4.9999 from truncating to 4.
	 */
	public int getSwordSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.SWD_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getFirearmSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.GUN_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getSpellSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.SPL_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getAlchemySkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.ALC_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getArchaeologySkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.ARCHAEOLOGY_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getGamekeepingSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.GAMEKEEPING_SKILL_PTS] +0.001f );
		}
		return 0;
	}

	public int getSmithingSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( attribs[AttributeEnum.SMITHING_SKILL_PTS] +0.001f);
		}
		return 0;
	}


	/**
	 * Same rounding as getSwordSkill but read from baseAttribs, so equipment and buffs are
	 * excluded.
	 */
	public int getBaseSwordSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.SWD_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getBaseFirearmSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.GUN_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getBaseSpellSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.SPL_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getBaseAlchemySkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.ALC_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getBaseArchaeologySkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.ARCHAEOLOGY_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	public int getBaseGamekeepingSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.GAMEKEEPING_SKILL_PTS] +0.001f );
		}
		return 0;
	}

	public int getBaseSmithingSkill(){
		if (attribCount==AttributeEnum.PLA_ATTRIB_COUNT){
			return (int)( baseAttribs[AttributeEnum.SMITHING_SKILL_PTS] +0.001f);
		}
		return 0;
	}

	/**
	 * Ids at or above attribCount read as 0, so player-only attributes can be queried on any
	 * entity.
	 */
	public float getAttrib(int attribId){
		if (attribId>=attribCount){
			return 0;
		}
		return attribs[attribId];
	}

	public float getUnequippedAttribValue(int attribId){
		if (attribId>=attribCount){
			return 0;
		}

		return baseAttribs[attribId];
	}

	/**
	 * Out-of-range ids are ignored; the change shows in attribs only after recalcAttribs copies
	 * the base values.
	 */
	public void setBaseAttrib(int attribId,float val){
		if (attribId<attribCount){
			baseAttribs[attribId] = val;
		}
	}

	public void addToBaseAttrib(int attribId,float val){
		if (attribId<attribCount){
			baseAttribs[attribId] += val;
		}
	}

	/**
	 * Reads must follow the exact order and types written by store. recalcAttribs runs after the
	 * inventory and perks load because item passives, perks and boons feed attribs.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException{
		health = is.readFloat();
		mana = is.readFloat();
		stamina = is.readFloat();
		breath = is.readFloat();
		gold = is.readInt();
		powerCooldown = is.readInt();
		combat1SkillPoints = is.readInt();
		combat2SkillPoints = is.readInt();
		tradeSkillPoints = is.readInt();
		exp = is.readInt();
		level = is.readInt();
		isWaterBreathing = is.readBoolean();
		isAirBreathing = is.readBoolean();
		blackPowder = is.readFloat();
		ore = is.readInt();

		// The count prefix sizes the effect list; loaded effects are appended to any already in
		// eotList.
		int eotListSize = is.readInt();
		for(int i=0;i<eotListSize;i++){
			ActiveEOT aeot = new ActiveEOT();
			aeot.load(is);
			eotList.add(aeot);
		}

		for( int i=0;i<attribCount;i++){
			baseAttribs[i] = is.readFloat();
		}

		inventory.load(is);

		// Perk data is read only when the stored flag is true, matching store.
		hasPerks = is.readBoolean();
		if (hasPerks){
			perkman.load(is);
		}

		recalcAttribs();

		// scopeActive and zoom follow the perk data in the stream, so they are read after
		// recalcAttribs.
		scopeActive = is.readBoolean();
		zoom = is.readFloat();
	}

	/**
	 * Writes in the exact order load reads; base attributes are written attribCount times, so
	 * writer and reader must be built with the same attribCount.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException{
		os.writeFloat(health);
		os.writeFloat(mana);
		os.writeFloat(stamina);
		os.writeFloat(breath);
		os.writeInt(gold);
		os.writeInt(powerCooldown);
		os.writeInt(combat1SkillPoints);
		os.writeInt(combat2SkillPoints);
		os.writeInt(tradeSkillPoints);
		os.writeInt(exp);
		os.writeInt(level);
		os.writeBoolean(isWaterBreathing);
		os.writeBoolean(isAirBreathing);
		os.writeFloat(blackPowder);
		os.writeInt(ore);
		int eotListSize = eotList.size();
		os.writeInt(eotListSize);

		for(int i=0;i<eotListSize;i++){
			ActiveEOT aeot = eotList.get(i);
			aeot.store(os);
		}

		for( int i=0;i<attribCount;i++){
			os.writeFloat(baseAttribs[i]);
		}

		inventory.store(os);

		os.writeBoolean(hasPerks);
		if (hasPerks){
			perkman.store(os);
		}

		os.writeBoolean(scopeActive);
		os.writeFloat(zoom);
	}

}
