/*
 * Keeps an entity's carried items, a separate list of stored items, and twelve readied slots, and
 * pushes the effects of each change into the shared EntityStatus (gold, powder, ore, attributes,
 * zoom). Each item gets a unique inventoryId from curInventoryId and an ordering number from
 * curSortNumber. Slots point to items by inventoryId and also cache the InventoryItem object, so
 * any method that removes items must look those caches up again. update moves per-slot charge and
 * cooldown timers forward, and firearms reload from black powder. load and store handle the
 * counters, both lists, the slots and the active index in the same order.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.items.Firearm;

import java.io.IOException;
import java.util.ArrayList;

public class EntityInventory implements GE3DSerializable
{
  public static int NUM_READIED_ITEMS = 12;
  public ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
  public ArrayList<InventoryItem> storedItems = new ArrayList<InventoryItem>();
  public int curInventoryId;
  public int curSortNumber;
  /**
   * A slot is empty when inventoryId is -1. The item field is a cached lookup of that id in items.
   */
  ReadiedItem[] readiedItems = new ReadiedItem[NUM_READIED_ITEMS];
  /**
   * Index into readiedItems, or -1 when no slot is active. prevActiveReadiedItem keeps the index
   * that was active before the last change.
   */
  int activeReadiedItem = -1;
  int prevActiveReadiedItem = -1;
  EntityStatus status;

  public EntityInventory(EntityStatus status)
  {
    this.status = status;
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      readiedItems[i] = new ReadiedItem();
      readiedItems[i].item = null;
      readiedItems[i].inventoryId = -1;
      readiedItems[i].curChargeTime = 0;
      readiedItems[i].curCoolDownTime = 0;
    }
  }

  /**
   * Gold, powder and ore only raise the status counters and return null. For knowledge items, each
   * rank not already known gets its own entry, and the last one added is returned, or null if all
   * ranks were known. A stackable item merges into the first existing entry it can stack with, and
   * that existing entry is returned.
   */
  public InventoryItem addItem(GameItem gameItm)
  {
    InventoryItem itmAdded = null;
    if (gameItm.getType() == GameItem.GOLD)
    {
      status.gold += gameItm.getQuantity();
    }
    else if (gameItm.getType() == GameItem.POWDER)
    {
      status.blackPowder += gameItm.getQuantity();
    }
    else if (gameItm.getType() == GameItem.ORE)
    {
      status.ore += gameItm.getQuantity();
    }
    else if (gameItm.isCategory(GameItem.KNOWLEGDE_CAT))
    { // Knowledge items add every rank that is not yet known.
      ArrayList<GameItem> allRanks = gameItm.getAllKnowledgeRanks();
      for (int rankIdx = 0; rankIdx < allRanks.size(); rankIdx++)
      {
        GameItem curRankItm = allRanks.get(rankIdx);
        if (false == hasKnowledge(curRankItm))
        {
          itmAdded = new InventoryItem(curRankItm);
          itmAdded.sortNumber = curSortNumber++;
          itmAdded.inventoryId = curInventoryId;
          curInventoryId++;
          items.add(itmAdded);
        }
      }
    }
    else
    {
      itmAdded = new InventoryItem(gameItm);
      boolean addItem = true;
      if (itmAdded.info.isStackable())
      {
        int inventorySize = items.size();
        // The loop stops at the first match because addItem becomes false, so only one existing
        // entry receives the stack.
        for (int i = 0; i < inventorySize && addItem; i++)
        {
          InventoryItem curItm = items.get(i);
          if (curItm.info.isStackableWith(itmAdded.info))
          {
            curItm.info.stack(gameItm);
            // The merged entry gets a fresh sort number, so it orders as the most recent addition
            // while keeping its inventoryId.
            curItm.sortNumber = curSortNumber++;
            addItem = false;
            itmAdded = curItm;
          }
        }
      }

      if (addItem)
      {
        itmAdded.sortNumber = curSortNumber++;
        itmAdded.inventoryId = curInventoryId;
        curInventoryId++;
        items.add(itmAdded);
      }
    }
    // Only droppable items are flagged as new. The null check covers currency and cases where
    // every knowledge rank was already known.
    if (null != itmAdded && itmAdded.info.isDroppable())
    {
      itmAdded.newItem = true;
    }
    status.recalcAttribs();
    return itmAdded;
  }

  /**
   * For each ingredient, the first compatible item holding enough loses the amount. Emptied
   * items are removed afterwards.
   */
  public void useIngredients(FormulaProps formulaProps)
  {
    // used[j] lets each ingredient be taken from at most one item, while one item may supply
    // several ingredients. If no single item holds the full amount, nothing is taken for that
    // ingredient, because quantities spread across entries are not combined.
    boolean[] used = new boolean[formulaProps.ingredient.length];
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem itm = items.get(i);

      for (int j = 0; j < formulaProps.ingredient.length; j++)
      {
        GameItem ingredient = formulaProps.ingredient[j];
        if (!used[j] && itm.info.isIngredientCompatible(ingredient) && itm.info.getQuantity() >= formulaProps.amount[j])
        {
          itm.info.subQuantity(formulaProps.amount[j]);
          used[j] = true;
        }
      }
    }
    // Removes entries that have reached zero, except potions, before attributes are recalculated.
    cleanUp();
    status.recalcAttribs();
  }

  public boolean hasIngredient(GameItem ingredientItem, int quantity)
  {
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem itm = items.get(i);

      // Needs one compatible entry with enough quantity on its own. For example, two entries
      // holding 2 each do not satisfy a quantity of 3.
      if (itm.info.isIngredientCompatible(ingredientItem) && itm.info.getQuantity() >= quantity)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether any item is in category cat.
   */
  public boolean hasItemInCategory(int cat)
  {
    int itemsSize = this.items.size();
    for (int i = 0; i < itemsSize; i++)
    {
      InventoryItem itm = this.items.get(i);
      if (itm.info != null && itm.info.isCategory(cat))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The loop keeps overwriting itemId, so the last matching item in the list is the one dropped.
   */
  public void dropItemInCategory(int cat)
  {
    boolean hasItem = false;
    int itemId = 0;
    int itemsSize = this.items.size();
    for (int i = 0; i < itemsSize; i++)
    {
      InventoryItem itm = this.items.get(i);
      if (itm.info != null && itm.info.isCategory(cat))
      {
        itemId = itm.inventoryId;
        hasItem = true;
      }
    }
    if (hasItem)
    {
      dropItem(itemId);
      cleanUp();
    }
  }

  /**
   * The id must be in items, because the result is used without a null check. Moving the item
   * clears any slot that points to it, through refreshItemRefs.
   */
  public void storeItem(int id)
  {
    InventoryItem itm = getItemById(id);
    itm.equipped = false;
    itm.passiveEffectsActive = false;
    items.remove(itm);
    storedItems.add(itm);
    refreshItemRefs();
    status.recalcAttribs();
  }

  public void unstoreItem(int id)
  {
    InventoryItem itm = getStoredItemById(id);
    storedItems.remove(itm);
    // Goes through addItem, so the item may merge into an existing stack, or else get a new
    // inventoryId. The new-item flag is then cleared so a returning item is not shown as new.
    addItem(itm.info).newItem = false;
    refreshItemRefs();
    status.recalcAttribs();
  }

  /**
   * Unlike the loop in cleanUp, this also resets a slot's inventoryId to -1 when its item can no
   * longer be found, leaving the slot fully empty.
   */
  void refreshItemRefs()
  {
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      ReadiedItem hbi = readiedItems[i];
      hbi.item = getItemById(hbi.inventoryId);
      if (null == hbi.item)
      {
        hbi.inventoryId = -1;
      }
    }
  }

  public void dropItem(int id)
  {
    InventoryItem itm = getItemById(id);
    // Setting quantity to zero lets cleanUp remove the entry, unless it is a potion.
    itm.info.zeroQuantity();
    cleanUp();
    status.recalcAttribs();
  }

  public void dropItem(int id, int quantity)
  {
    InventoryItem itm = getItemById(id);
    itm.info.subQuantity(quantity);
    cleanUp();
    status.recalcAttribs();
  }

  public void useItem(int id)
  {
    InventoryItem itm = getItemById(id);
    itm.info.subQuantity(1);
    cleanUp();
    status.recalcAttribs();
  }

  /**
   * Non-trinket locations hold one item, so any other equipped item at the same location is
   * unequipped first. Trinkets are not limited here; canBeEquipped enforces their cap.
   */
  public void equipItem(int id)
  {
    InventoryItem itm = getItemById(id);
    // unequip the item first if required

    int equipLocation = itm.info.getEquipableProps().equipLocation;

    if (equipLocation != EquipableProps.TRINKET)
    {
      int inventorySize = items.size();
      for (int i = 0; i < inventorySize; i++) // for all the items, if one matches the equipLocation, then unequip it
      {
        InventoryItem curItm = items.get(i);
        if (curItm.equipped && curItm.info.getType() == GameItem.EQUIPABLE_ITEM)
        {
          if (curItm.info.getEquipableProps().equipLocation == equipLocation)
          {
            curItm.equipped = false;
            curItm.passiveEffectsActive = false;

          }
        }
      }
    }
    itm.equipped = true;
    itm.passiveEffectsActive = true;
    status.recalcAttribs();
  }

  public void unequipItem(int id)
  {
    InventoryItem itm = getItemById(id);
    itm.equipped = false;
    itm.passiveEffectsActive = false;
    // Attributes are recalculated only when the item has passive properties, since no other
    // unequip changes them.
    if (itm.info.hasPassiveProps())
    {
      status.recalcAttribs();
    }
  }

  public boolean canBeEquipped(GameItem equipItm)
  {
    int equipLocation = equipItm.getEquipableProps().equipLocation;
    int count = 0;
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem curItm = items.get(i);
      if (curItm.equipped && curItm.info.getType() == GameItem.EQUIPABLE_ITEM)
      {
        if (curItm.info.getEquipableProps().equipLocation == equipLocation)
        {
          count++;

        }
      }
    }
    // Only trinkets are capped, at three. With two rings equipped the count is 2 and this returns
    // true; with three it returns false.
    if (equipLocation != EquipableProps.TRINKET || count < 3)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public void clearNewItemFlags()
  {
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem curItm = items.get(i);
      curItm.newItem = false;
    }
  }

  public boolean hasNewItems()
  {
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem curItm = items.get(i);
      if (curItm.newItem)
      {
        return true;
      }
    }
    return false;
  }

  public void cleanUp()
  {
    // Matches are collected first and removed afterwards, so the list is not changed while it is
    // being iterated by index.
    ArrayList<InventoryItem> deleteItems = new ArrayList<InventoryItem>();
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem curItm = items.get(i);
      if (curItm.info.getQuantity() <= 0)
      {
        // Potions stay in the list even at zero quantity.
        if (false == curItm.info.isCategory(GameItem.POTION_CAT))
        {
          deleteItems.add(curItm);
        }
      }
    }

    if (deleteItems.size() > 0)
    {
      items.removeAll(deleteItems);
      for (int i = 0; i < NUM_READIED_ITEMS; i++)
      {
        ReadiedItem hbi = readiedItems[i];
        // A slot whose item was removed gets a null item but keeps its inventoryId.
        hbi.item = getItemById(hbi.inventoryId);
      }
    }
  }

  public boolean hasKnowledge(GameItem knowItm)
  {
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      GameItem itm = items.get(i).info;
      if (itm.isSameKnowledgeItem(knowItm))
      {
        return true;
      }
    }
    return false;
  }

  public float calculateWeight()
  {
    float totalWeight = 0;
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      totalWeight += items.get(i).info.getModWeight(status);
    }
    return totalWeight;
  }

  public InventoryItem getItemById(int id)
  {
    int inventorySize = items.size();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem itm = items.get(i);
      if (itm.inventoryId == id)
      {
        return itm;
      }
    }

    return null;
  }

  public InventoryItem getStoredItemById(int id)
  {
    int storedInventorySize = storedItems.size();
    for (int i = 0; i < storedInventorySize; i++)
    {
      InventoryItem itm = storedItems.get(i);
      if (itm.inventoryId == id)
      {
        return itm;
      }
    }

    return null;
  }

  public ReadiedItem getPrevReadiedItem()
  {
    return -1 == prevActiveReadiedItem ? null : this.readiedItems[prevActiveReadiedItem];
  }

  public ReadiedItem getActiveReadiedItem()
  {
    return -1 == activeReadiedItem ? null : this.readiedItems[activeReadiedItem];
  }

  public void setToPrevActiveReadiedItem()
  {
    if (-1 != prevActiveReadiedItem)
    {
      setActiveReadiedItem(prevActiveReadiedItem);
    }
  }

  /**
   * Saves the old index so setToPrevActiveReadiedItem can switch back; calling it repeatedly
   * alternates between two slots. Every slot's charge time is set to the new active item's
   * chargeTime, or 0 when that slot is empty. Every slot is marked complete and not ready.
   */
  public void setActiveReadiedItem(int hbIdx)
  {
    ReadiedItem hbi = readiedItems[hbIdx];
    prevActiveReadiedItem = activeReadiedItem;
    activeReadiedItem = hbIdx;
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      if (null != hbi.item)
      {
        readiedItems[i].curChargeTime = hbi.item.info.getActionProps().chargeTime;
      }
      else
      {
        readiedItems[i].curChargeTime = 0;
      }
      readiedItems[i].actionComplete = true;
      readiedItems[i].actionReady = false;
      status.redrawRequired = true;
    }
    status.scopeActive = false;
    status.zoom = 1.0f;
    // Turns on the scope only for actions with a zoom above 1. Otherwise the reset just above
    // leaves zoom at 1.0.
    if (null != hbi.item && hbi.item.info.getActionProps().zoom > 1.0f)
    {
      status.scopeActive = true;
      status.zoom = hbi.item.info.getActionProps().zoom;
    }
  }

  /**
   * Needs an active slot, because the result of getActiveReadiedItem is dereferenced. Loaded
   * bullets are refunded as powder: 3 bullets costing 2 each return 6. update then reloads once
   * the cooldown allows.
   */
  public void reloadActiveFirearm()
  {
    ReadiedItem hbi = getActiveReadiedItem();
    if (null != hbi.item && null != hbi.item.info && hbi.item.info.isCategory(GameItem.FIREARM_CAT))
    {
      Firearm fa = (Firearm) hbi.item.info;
      hbi.curCoolDownTime = 0;
      hbi.actionComplete = true;
      hbi.actionReady = false;
      status.blackPowder += fa.getBullets() * fa.getActionProps().powderCostPerBullet;
      fa.emptyBullets();
    }
  }

  /**
   * invId must exist, since newItm is dereferenced. Clearing every slot that already holds invId
   * keeps one item in at most one slot. The old item's passive effects are switched off, but its
   * equipped flag is left unchanged.
   */
  public void setReadiedItem(int hbIdx, int invId)
  {
    ReadiedItem hbi = readiedItems[hbIdx];

    InventoryItem oldItm = getItemById(hbi.inventoryId);
    InventoryItem newItm = getItemById(invId);
    if (null != oldItm)
    {
      oldItm.passiveEffectsActive = false;
    }

    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      if (readiedItems[i].inventoryId == invId)
      {
        readiedItems[i].inventoryId = -1;
        readiedItems[i].item = null;
      }
    }
    hbi.actionComplete = true;
    hbi.curChargeTime = 0;
    hbi.curCoolDownTime = 0;
    hbi.inventoryId = newItm.inventoryId;
    hbi.item = newItm;
    hbi.item.passiveEffectsActive = true;
    status.scopeActive = false;
    status.zoom = 1.0f;
    status.redrawRequired = true;
  }

  public void emptySlot(int hbIdx)
  {
    if (null != readiedItems[hbIdx].item)
    {
      readiedItems[hbIdx].item.equipped = false;
      readiedItems[hbIdx].item.passiveEffectsActive = false;
    }
    readiedItems[hbIdx].inventoryId = -1;
    readiedItems[hbIdx].item = null;
  }

  public boolean isItemReadied(int invId)
  {
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      if (readiedItems[i].inventoryId == invId)
      {
        return true;
      }
    }
    return false;
  }

  public void unreadyItem(int invId)
  {
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      if (readiedItems[i].inventoryId == invId)
      {
        readiedItems[i].inventoryId = -1;
        if (null != readiedItems[i].item)
        {
          readiedItems[i].item.passiveEffectsActive = false;
        }
        readiedItems[i].item = null;
      }
    }
  }

  public int countItemCategory(int cat)
  {
    int count = 0;
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      InventoryItem itm = getItemById(readiedItems[i].inventoryId);
      if (itm != null && itm.info.isCategory(cat))
      {
        count++;
      }
    }
    return count;
  }

  /**
   * Counts category matches as if invId were moved into slot riIdx, without changing any slot. The
   * item is taken out of its current slot, and whatever was in riIdx is replaced.
   */
  public int countItemCategoryAfterReady(int cat, int riIdx, int invId)
  {
    InventoryItem[] after = new InventoryItem[NUM_READIED_ITEMS];

    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      InventoryItem itm = getItemById(readiedItems[i].inventoryId);
      if (itm != null && itm.inventoryId != invId)
      {
        after[i] = itm;
      }
      else
      {
        after[i] = null;
      }
    }
    after[riIdx] = getItemById(invId);
    int count = 0;
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      if (after[i] != null && (after[i].info.isCategory(cat)))
      {
        count++;
      }
    }
    return count;
  }

  public ReadiedItem getReadiedItem(int hbIdx)
  {
    return readiedItems[hbIdx];
  }

  public boolean isActiveReadiedItem(int hbIdx)
  {
    return hbIdx == activeReadiedItem;
  }

  public boolean isSlotAvailable(int hbIdx)
  {
    // Checks only the upper bound of the index.
    return hbIdx < NUM_READIED_ITEMS;
  }

  /**
   * The timers use the same time unit as the delays below.
   */
  void update(long timeElapsed)
  {
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      ReadiedItem hbi = readiedItems[i];
      if (null != hbi.item)
      {
        boolean isFirearm = (null != hbi.item && hbi.item.info.isCategory(GameItem.FIREARM_CAT));
        if (isFirearm)
        {
          Firearm firearm = (Firearm) hbi.item.info;
          hbi.curChargeTime += timeElapsed;

          boolean powderAvailable = firearm.getActionProps().powderCostPerBullet <= status.blackPowder;
          boolean hasBullets = firearm.getBullets() > 0;

          // A firearm's cooldown advances only while it has bullets or enough powder for one
          // bullet. Once it is empty and past the required cooldown, it reloads, and the powder
          // used is subtracted.
          if (powderAvailable || hasBullets)
          {
            hbi.curCoolDownTime += timeElapsed;
            if (firearm.getBullets() == 0 && status.getCurCoolDown(hbi) > status.getReqCoolDown(hbi))
            {
              float powderUsed = firearm.reloadBullets(status.blackPowder);
              status.blackPowder -= powderUsed;
            }
          }
          else
          {
            // With no bullets and no powder, an unfinished cooldown restarts from 0 on every
            // update until powder becomes available.
            if (status.getCurCoolDown(hbi) < status.getReqCoolDown(hbi))
            {
              hbi.curCoolDownTime = 0;
            }
          }
        }
        else
        {
          hbi.curChargeTime += timeElapsed;
          hbi.curCoolDownTime += timeElapsed;
        }

        if (false == hbi.actionComplete)
        {
          int delay = 200;  // Small delay, so we don't get the re-action instantaneously.
          if (isFirearm)
          {
            delay = 50; // Quicker reaction for firearms.
          }
          // After an action, actionReady becomes true once the charge time passes the delay: 200
          // in general, or 50 for firearms.
          if (hbi.curChargeTime > delay)
          {
            hbi.actionReady = true;
          }
        }
      }
    }
  }

  /**
   * Reads in the order store writes. Items are appended to the existing lists, so a freshly
   * constructed inventory is expected. Slot item caches are resolved only after both lists are
   * loaded. prevActiveReadiedItem is neither read nor written.
   */
  public void load(GE3DInputStream is) throws IOException
  {
    curInventoryId = is.readInt();
    curSortNumber = is.readInt();
    int inventorySize = is.readInt();
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem item = new InventoryItem();
      item.load(is);
      items.add(item);
    }
    int storedInventorySize = is.readInt();
    for (int i = 0; i < storedInventorySize; i++)
    {
      InventoryItem item = new InventoryItem();
      item.load(is);
      storedItems.add(item);
    }
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      readiedItems[i].load(is);
    }
    activeReadiedItem = is.readInt();
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      readiedItems[i].item = getItemById(readiedItems[i].inventoryId);
    }
  }

  public void store(GE3DOutputStream os) throws IOException
  {
    os.writeInt(curInventoryId);
    os.writeInt(curSortNumber);
    int inventorySize = items.size();
    os.writeInt(inventorySize);
    for (int i = 0; i < inventorySize; i++)
    {
      InventoryItem item = items.get(i);
      item.store(os);
    }
    int storedInventorySize = storedItems.size();
    os.writeInt(storedInventorySize);
    for (int i = 0; i < storedInventorySize; i++)
    {
      InventoryItem item = storedItems.get(i);
      item.store(os);
    }
    for (int i = 0; i < NUM_READIED_ITEMS; i++)
    {
      readiedItems[i].store(os);
    }
    os.writeInt(activeReadiedItem);
  }
}
