/*
 * Sets up a player's inventory for debug testing: removeAllItems drops droppable stacks, the two
 * boss methods add consumables and black powder, and addLevelLoadout grants class spells and
 * weapons, then hands off to the zone method matching the player's zone to equip armor and ready a
 * sword. All of them work on player.status.inventory. The adding methods read rank, level, zone
 * and class flags from a PlayerInfo, which the zone methods receive from addLevelLoadout. Each
 * item is added first and then readied or equipped through the inventoryId that addItem returns.
 * Readied slots are fixed numbers, so when two steps write one slot, the later write wins and call
 * order matters.
 */
package com.qualavan.rofgame;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.potions.BasePotion;
import com.qualavan.rofgame.potions.IronSkinPotion;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;
import com.qualavan.rofgame.potions.RestoreStaminaPotion;
import com.qualavan.rofgame.potions.Venom;
import com.qualavan.rofgame.spells.ArcaneShockwaveSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.FireMailleSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.FuryAbility;
import com.qualavan.rofgame.spells.SummonBearSpell;
import com.qualavan.rofgame.spells.SummonIceGuardianSpell;

import java.util.ArrayList;

/**
 * Holds only static helpers and no state of its own, so every call works directly on the status of
 * the player passed in.
 */
public class DebugLoadout {

	/**
	 * Drops stacks one at a time until no droppable item with a positive quantity remains.
	 * Non-droppable items and zero-quantity entries stay in the inventory.
	 */
	public static void removeAllItems(ROFPlayer player) {
		EntityInventory inventory = player.status.inventory;
		ArrayList<InventoryItem> items = inventory.items;
		// The whole list is rescanned after every drop, so each pass reads the inventory as
		// dropItem left it instead of iterating a list that may have changed. The loop ends only
		// when a scan finds nothing, so it relies on each drop making that entry stop qualifying.
		boolean loopAgain = true;
		while (loopAgain) {
			int dropId = -1;
			// A full pass keeps overwriting dropId, so the last qualifying entry wins. For
			// example, with droppable entries of id 3 and 7, id 7 is dropped first and id 3 on the
			// next pass. A value of -1 means nothing qualified.
			for (int i = 0; i < items.size(); i++) {
				InventoryItem item = items.get(i);
				if (item.info.isDroppable() && item.info.getQuantity() > 0) {
					dropId = item.inventoryId;
				}
			}
			// Cleared before the check so the loop stops on the first pass that drops nothing,
			// which includes an empty list.
			loopAgain = false;
			if (dropId != -1) {
				inventory.dropItem(dropId);
				loopAgain = true;
			}
		}
	}

	/**
	 * Gives consumables for a miniboss test: 10000 black powder, a health potion in slot 2, a mana
	 * or stamina potion in slot 5, venom in slot 6 for alchemists only, and iron skin in slot 9.
	 * Every potion is created at the player's equipRank. Calling it twice adds the powder and the
	 * potions again.
	 */
	public static void addMinibossLoadout(ROFPlayer player) {
		EntityInventory inventory = player.status.inventory;
		PlayerInfo info = new PlayerInfo(player);
		player.status.blackPowder += 10000;
		// addQuantity raises the stack above whatever quantity create gives it, so the final count
		// is that base plus 2.
		BasePotion potion = new RestoreHealthPotion().create(info.equipRank, false);
		potion.addQuantity(2);
		// The addItem result is dereferenced directly, so this assumes addItem returns an item for
		// potions. Spells in addLevelLoadout are null-checked instead.
		inventory.setReadiedItem(2, inventory.addItem(potion).inventoryId);
		// Mages get mana potions and all other classes get stamina; both go to slot 5.
		if (info.isMage) {
			BasePotion manaPotion = new RestoreManaPotion().create(info.equipRank, false);
			manaPotion.addQuantity(2);
			inventory.setReadiedItem(5, inventory.addItem(manaPotion).inventoryId);
		}
		else {
			BasePotion staminaPotion = new RestoreStaminaPotion().create(info.equipRank, false);
			staminaPotion.addQuantity(2);
			inventory.setReadiedItem(5, inventory.addItem(staminaPotion).inventoryId);
		}
		// The venom gets no extra quantity, and slot 6 is set only here, so for other classes slot
		// 6 keeps whatever it held before.
		if (info.isAlchemist) {
			BasePotion venom = new Venom().create(info.equipRank, false);
			inventory.setReadiedItem(6, inventory.addItem(venom).inventoryId);
		}
		// Every class gets one iron-skin potion, readied in slot 9.
		BasePotion ironSkin = new IronSkinPotion().create(info.equipRank, false);
		inventory.setReadiedItem(9, inventory.addItem(ironSkin).inventoryId);
	}

	/**
	 * Uses the same steps, slots and powder amount as addMinibossLoadout. The only difference is
	 * that the health stack and the mana or stamina stack get 5 added instead of 2.
	 */
	public static void addBigbossLoadout(ROFPlayer player) {
		EntityInventory inventory = player.status.inventory;
		PlayerInfo info = new PlayerInfo(player);
		player.status.blackPowder += 10000;
		BasePotion potion = new RestoreHealthPotion().create(info.equipRank, false);
		potion.addQuantity(5);
		inventory.setReadiedItem(2, inventory.addItem(potion).inventoryId);
		if (info.isMage) {
			BasePotion manaPotion = new RestoreManaPotion().create(info.equipRank, false);
			manaPotion.addQuantity(5);
			inventory.setReadiedItem(5, inventory.addItem(manaPotion).inventoryId);
		}
		else {
			BasePotion staminaPotion = new RestoreStaminaPotion().create(info.equipRank, false);
			staminaPotion.addQuantity(5);
			inventory.setReadiedItem(5, inventory.addItem(staminaPotion).inventoryId);
		}
		if (info.isAlchemist) {
			BasePotion venom = new Venom().create(info.equipRank, false);
			inventory.setReadiedItem(6, inventory.addItem(venom).inventoryId);
		}
		BasePotion ironSkin = new IronSkinPotion().create(info.equipRank, false);
		inventory.setReadiedItem(9, inventory.addItem(ironSkin).inventoryId);
	}

	/**
	 * Grants spells and weapons by class and zone, then equips the zone's armor. Order matters
	 * because several branches write the same readied slot, and the last successful write wins.
	 * Trace for a mage in zone 4: slot 4 ends with Burning Touch, slot 1 with Summon Ice Guardian
	 * and slot 10 with Fire Maille. Slot 0 first gets the zone sword and then Fireball.
	 */
	public static void addLevelLoadout(ROFPlayer player) {
		EntityInventory inventory = player.status.inventory;
		PlayerInfo info = new PlayerInfo(player);
		// Every class starts with Arcane Shockwave in slot 4. When addItem returns null, the slot
		// is left untouched.
		InventoryItem spell = inventory.addItem(new ArcaneShockwaveSpell().create(info.equipLevel));
		if (spell != null) {
			inventory.setReadiedItem(4, spell.inventoryId);
		}
		if (info.isMage) {
			// For mages, this replaces Arcane Shockwave in slot 4, but only when the add succeeds.
			spell = inventory.addItem(new BurningTouchSpell().create(info.equipLevel));
			if (spell != null) {
				inventory.setReadiedItem(4, spell.inventoryId);
			}
			// Zones 1 and 2 give the bear summon. Every other zone value, including values outside
			// 1 to 4, gives the ice guardian. Both spells go to slot 1.
			if (info.equipZone == 1 || info.equipZone == 2) {
				spell = inventory.addItem(new SummonBearSpell().create(info.equipLevel));
				if (spell != null) {
					inventory.setReadiedItem(1, spell.inventoryId);
				}
			}
			else {
				spell = inventory.addItem(new SummonIceGuardianSpell().create(info.equipLevel));
				if (spell != null) {
					inventory.setReadiedItem(1, spell.inventoryId);
				}
			}
			// Fire Maille and slot 10 are only touched in zone 4.
			if (info.equipZone == 4) {
				spell = inventory.addItem(new FireMailleSpell().create(info.equipLevel));
				if (spell != null) {
					inventory.setReadiedItem(10, spell.inventoryId);
				}
			}
		}
		if (info.isWarrior) {
			// Fury is created with 0 rather than equipLevel and goes to slot 1. For a player
			// flagged as both mage and warrior, it replaces the summon readied there.
			spell = inventory.addItem(new FuryAbility().create(0));
			if (spell != null) {
				inventory.setReadiedItem(1, spell.inventoryId);
			}
		}
		// Gunslingers get two identically created pistols, readied in slots 3 and 7.
		if (info.isGunslinger) {
			Firearm gun1 = new Firearm().create(info.equipLevel, 2, Firearm.PISTOL);
			inventory.setReadiedItem(3, inventory.addItem(gun1).inventoryId);
			Firearm gun2 = new Firearm().create(info.equipLevel, 2, Firearm.PISTOL);
			inventory.setReadiedItem(7, inventory.addItem(gun2).inventoryId);
		}
		if (info.isAlchemist) {
			// The alchemist dagger also uses slot 3, so for a player flagged as both gunslinger
			// and alchemist it replaces the first pistol there.
			Sword dagger = new Sword().create(info.equipLevel, 2, Sword.SM_SWORD, new ItemPerk[] {});
			inventory.setReadiedItem(3, inventory.addItem(dagger).inventoryId);
		}
		// Only zones 1 to 4 get armor and a sword. Any other zone skips this step, so slot 0 is
		// written by this method only for a mage's Fireball.
		if (info.equipZone == 1) {
			z1Loadout(player, info);
		} else if (info.equipZone == 2) {
			z2Loadout(player, info);
		} else if (info.equipZone == 3) {
			z3Loadout(player, info);
		} else if (info.equipZone == 4) {
			z4Loadout(player, info);
		}
		// Runs after the zone loadout, so for mages Fireball replaces the zone sword in slot 0,
		// which each zone method has already made the active readied slot.
		if (info.isMage) {
			spell = inventory.addItem(new FireballSpell().create(info.equipLevel));
			if (spell != null) {
				inventory.setReadiedItem(0, spell.inventoryId);
			}
		}
	}

	/**
	 * Equips eight armor pieces and readies a large sword in slot 0 as the active item. The three
	 * TRINKET pieces are equipped one after another, with health, mana and stamina
	 * perks.
	 */
	public static void z1Loadout(ROFPlayer player, PlayerInfo info) {
		// Each piece is added and then equipped by the inventoryId that addItem returns, so
		// equipItem always refers to an item already in the inventory.
		EntityInventory inventory = player.status.inventory;
		Armor armor = new Armor().create(info.equipLevel, 2, EquipableProps.CHEST, new ItemPerk[] {});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		// HEAD and SHIELD each carry three attribute perks: ICE_RESIST, FIRE_RESIST and
		// LIT_RESIST.
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.HEAD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.SHIELD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		// HANDS and FEET get no perks in this zone.
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.HANDS, new ItemPerk[] {
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.FEET, new ItemPerk[] {
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 1, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		// The sword is readied rather than equipped. It goes to slot 0, and
		// setActiveReadiedItem(0) then selects that slot. For mages, addLevelLoadout later puts
		// Fireball in that same slot.
		Sword sword = new Sword().create(info.equipLevel, 2, Sword.LG_SWORD, new ItemPerk[] {
		});
		inventory.setReadiedItem(0, inventory.addItem(sword).inventoryId);
		inventory.setActiveReadiedItem(0);
	}

	/**
	 * Like z1Loadout, but the armor uses 2 as its second argument, the HANDS and FEET
	 * pieces carry skill-point perks, and the sword gets one fire damage bonus perk.
	 */
	public static void z2Loadout(ROFPlayer player, PlayerInfo info) {
		// Follows the same add-then-equip pattern and piece order as z1Loadout, so the pieces are
		// equipped in the same sequence.
		EntityInventory inventory = player.status.inventory;
		Armor armor = new Armor().create(info.equipLevel, 2, EquipableProps.CHEST, new ItemPerk[] {});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.HEAD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.SHIELD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.HANDS, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SWD_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GUN_SKILL_PTS),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.FEET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 2, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		// DAMAGE_TYPE_BONUS takes a DirectEffect value, whereas the armor perks take AttributeEnum
		// values.
		Sword sword = new Sword().create(info.equipLevel, 2, Sword.LG_SWORD, new ItemPerk[] {
				new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE),
		});
		inventory.setReadiedItem(0, inventory.addItem(sword).inventoryId);
		inventory.setActiveReadiedItem(0);
	}

	/**
	 * Zone 3 variant: the perks on the TRINKET pieces and on the sword are doubled
	 * compared with zone 2.
	 */
	public static void z3Loadout(ROFPlayer player, PlayerInfo info) {
		EntityInventory inventory = player.status.inventory;
		// Every piece and the sword use 3 as their second argument. The HEAD, SHIELD, HANDS and
		// FEET perks are the same as in zone 2.
		Armor armor = new Armor().create(info.equipLevel, 3, EquipableProps.CHEST, new ItemPerk[] {});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.HEAD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.SHIELD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.HANDS, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SWD_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GUN_SKILL_PTS),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.FEET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		// The perk is listed twice rather than carrying a count, so each copy is a separate
		// ItemPerk in the array.
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 3, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		Sword sword = new Sword().create(info.equipLevel, 3, Sword.LG_SWORD, new ItemPerk[] {
				new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE),
				new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE),
		});
		inventory.setReadiedItem(0, inventory.addItem(sword).inventoryId);
		inventory.setActiveReadiedItem(0);
	}

	/**
	 * Zone 4 variant: skill perks are doubled, and the perks on the TRINKET pieces
	 * and on the sword are tripled.
	 */
	public static void z4Loadout(ROFPlayer player, PlayerInfo info) {
		EntityInventory inventory = player.status.inventory;
		// All items use 4 as their second argument, and only the CHEST piece has no perks.
		Armor armor = new Armor().create(info.equipLevel, 4, EquipableProps.CHEST, new ItemPerk[] {});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.HEAD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.SHIELD, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ICE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.FIRE_RESIST),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.LIT_RESIST),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		// Each skill perk is listed twice, so HANDS and FEET each hold four perks.
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.HANDS, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SWD_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SWD_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GUN_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.GUN_SKILL_PTS),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.FEET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.SPL_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.ALC_SKILL_PTS),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.MANA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		armor = new Armor().create(info.equipLevel, 4, EquipableProps.TRINKET, new ItemPerk[] {
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
				new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.STAMINA_MAX),
		});
		inventory.equipItem(inventory.addItem(armor).inventoryId);
		Sword sword = new Sword().create(info.equipLevel, 4, Sword.LG_SWORD, new ItemPerk[] {
				new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE),
				new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE),
				new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE),
		});
		inventory.setReadiedItem(0, inventory.addItem(sword).inventoryId);
		// After this call, the active readied slot is 0, as in the other zone methods.
		inventory.setActiveReadiedItem(0);
	}

}
