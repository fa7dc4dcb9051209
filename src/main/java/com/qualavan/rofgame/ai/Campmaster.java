/*
 * Defines a wandering camp NPC that sells gear and hands out quests. The constructor sets its
 * model, animations and wander flag. createItemList fills the inherited itemLists with one stock
 * list per level from 1 to 16, using a seeded Random so the same seed gives the same stock.
 * getQuests rebuilds the offered quests on each call from world state and the player's level. The
 * remaining methods return fixed answers about which services this NPC offers.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.CampmasterAnim;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Ore;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.quests.CampmasterAdvice;
import com.qualavan.rofgame.quests.CampmasterGreeting;
import com.qualavan.rofgame.quests.Erntedankfest;
import com.qualavan.rofgame.quests.FeedTheCamp;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.PrepareForAdventure;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.TentRepair;

import java.util.ArrayList;
import java.util.Random;

public class Campmaster extends BaseNPC {
	
	public Campmaster(){
		name = "CAMPMASTER";
		CampmasterAnim.setDimensions(this);
		this.setModel(CampmasterAnim.MODEL, CampmasterAnim.WORK_SKIN);
		wanders = true;
		walkAnim = CampmasterAnim.walkAnim;
		idleAnim = CampmasterAnim.idleAnim;
		fidgetAnim = CampmasterAnim.fidgetAnim;
		scaleCreature(0.7f);
	}

	/****************************************/
	/*				TRADE					*/
	/****************************************/
	public void createItemList(long seed) {
		// One Random drives every roll for all 16 levels, so the order of calls matters: adding a
		// random call earlier in the loop shifts every later roll for the same seed.
		Random rand = new Random(seed);
		// Each pass appends exactly one list to itemLists, so the lists follow level order from 1
		// to 16.
		for(int level = 1;level <= 16;level++) {
			ArrayList<InventoryItem> itemList = new ArrayList<InventoryItem>();
			ItemPerk[] noPerks = new ItemPerk[0];
			// The rarity distribution comes from the zone for this level and is used only by the
			// random loot roll below.
			int zone = GameValues.getZoneForLevel(level);
			Distribution dist = ItemForge.getRarityDist(zone);
			if(level == 1) {
				GameItem tauntItm;
				// pct lies in [0, 100). Below 35 gives a fire sword, 35 up to 70 a lightning
				// sword, and the rest an ice sword. For example, a float of 0.5 gives 50 and a
				// lightning sword.
				float pct = (rand.nextFloat() * 100.0f);
				if(pct >= 0.0f && pct < 35.0f) {
					tauntItm = new Sword().create(5, 2, Sword.LG_SWORD, new ItemPerk[] {new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.FIRE)});
				} else if(pct >= 35.0f && pct < 70.0f) {
					tauntItm = new Sword().create(5, 2, Sword.LG_SWORD, new ItemPerk[] {new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.LIT)});
				} else {
					tauntItm = new Sword().create(5, 2, Sword.LG_SWORD, new ItemPerk[] {new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, DirectEffect.ICE)});
				}
				// The perk sword is identified before it is stocked, as the magical random loot is
				// below.
				tauntItm.identifyItem(100);
				this.add(itemList, tauntItm);
				// Black powder and ore are each stocked in four quantities: 10, 100, 1000 and
				// 5000.
				this.add(itemList, new BlackPowder().create(10));
				this.add(itemList, new BlackPowder().create(100));
				this.add(itemList, new BlackPowder().create(1000));
				this.add(itemList, new BlackPowder().create(5000));
				this.add(itemList, new Ore().create(10));
				this.add(itemList, new Ore().create(100));
				this.add(itemList, new Ore().create(1000));
				this.add(itemList, new Ore().create(5000));
				// Base gear without perks: small and large sword, pistol and rifle, and five armor
				// pieces with third arguments 0 to 4.
				this.add(itemList, new Sword().create(level, 1, Sword.SM_SWORD, noPerks));
				this.add(itemList, new Sword().create(level, 1, Sword.LG_SWORD, noPerks));
				this.add(itemList, new Firearm().create(level, 1, Firearm.PISTOL, noPerks));
				this.add(itemList, new Firearm().create(level, 1, Firearm.RIFLE, noPerks));
				this.add(itemList, new Armor().create(level, 1, 1, noPerks));
				this.add(itemList, new Armor().create(level, 1, 4, noPerks));
				this.add(itemList, new Armor().create(level, 1, 0, noPerks));
				this.add(itemList, new Armor().create(level, 1, 3, noPerks));
				this.add(itemList, new Armor().create(level, 1, 2, noPerks));
			}
			// The same base gear set is stocked again at levels 5, 9 and 13, created at that
			// level.
			if(level == 5 || level == 9 || level == 13) {
				this.add(itemList, new Sword().create(level, 1, Sword.SM_SWORD, noPerks));
				this.add(itemList, new Sword().create(level, 1, Sword.LG_SWORD, noPerks));
				this.add(itemList, new Firearm().create(level, 1, Firearm.PISTOL, noPerks));
				this.add(itemList, new Firearm().create(level, 1, Firearm.RIFLE, noPerks));
				this.add(itemList, new Armor().create(level, 1, 1, noPerks));
				this.add(itemList, new Armor().create(level, 1, 4, noPerks));
				this.add(itemList, new Armor().create(level, 1, 0, noPerks));
				this.add(itemList, new Armor().create(level, 1, 3, noPerks));
				this.add(itemList, new Armor().create(level, 1, 2, noPerks));
			}
			if(level >= 5) {
				// Only one roll per level from 5 up. A non-magical result is discarded, so such a
				// level may gain no extra item.
				for(int i = 0;i < 1;i++) {
					GameItem itm = ItemForge.randomLoot(level, dist, rand);
					if(itm.isMagical()) {
						itm.identifyItem(100);
						this.add(itemList, itm);
					}
				}
			}
			// The list is added even when empty. Levels 2 to 4 always add empty lists, which keeps
			// one entry per level.
			itemLists.add(itemList);
		}
	}

	public void getAttention() {
	}

	private void add(ArrayList<InventoryItem> list, GameItem item) {
		// Wraps each GameItem in an InventoryItem so the stock lists hold only inventory entries.
		list.add(new InventoryItem(item));
	}

	/****************************************/
	/*				QUESTS					*/
	/****************************************/
	public int getNPCId() {
		return NPCId.CAMPMASTER;
	}
	
	public ArrayList<Quest> getQuests() {
		// A new list is built on each call, so the offered quests always reflect the current world
		// state and player level.
		ArrayList<Quest> quests = new ArrayList<Quest>();
		quests.add(new CampmasterGreeting());
		quests.add(new CampmasterAdvice());
		quests.add(new PrepareForAdventure());
		quests.add(new FeedTheCamp());
		// TentRepair is offered once this world state key holds any non-null value.
		Object prepQuestComplete = gameEnv.getWorldState("QUEST: PREPARE_FOR_ADVENTURE_COMPLETE");
		if(prepQuestComplete != null) {
			quests.add(new TentRepair());
		}
		// Erntedankfest appears from player level 5 upwards.
		if(gameEnv.getPlayer().getLevel() > 4){
			quests.add(new Erntedankfest());
		}
		return quests;
	}

	public float getDirectionFacing(){
		return 0;
	}

	/****************************************/
	/*				OPTIONS					*/
	/****************************************/
	public boolean hasRestAction(){
		// The flag methods below give fixed answers: rest, weapon trade and quests are offered;
		// library, magic, scholar and smith services are not.
		return true;
	}
	
	public boolean hasWeaponInventory(){
		return true;
	}
	
	/****************************************/
	/*				SKILLS					*/
	/****************************************/
	public boolean hasLibrarySkills(){
		return false;
	}
	public boolean hasMagicInventory(){
		return false;
	}
	
	public boolean hasQuests(){
		return true;
	}
	
	public boolean hasScholarSkills() {
		return false;
	}
	
	public boolean hasSmithSkills() {
		return false;
	}
	
	
}
