/*
 * Lists the formulas in the inventory in three sections. Formulas whose requirements are met and
 * whose ingredients are all held come first, then those with requirements met but ingredients
 * missing, then those whose requirements are not met. Each section keeps only the highest-ranked
 * version whose requirements hold. Pressing an entry opens a FormulaItemMenu for it, and closing
 * that child clears and rebuilds the list so it reflects the inventory after brewing.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class FormulaListMenu extends MultiMenu
{
	String title="FORMULAS";
	
	public FormulaListMenu(GameEnvironment gameEnv,String title)
	{
		super(gameEnv);
		this.title=title;
		
		populateInventory();
	}
	
	void populateInventory()
	{	
		setHeaderText(title);

		// sortInventoryAlpha sorts the passed list in place, so this reorders the inventory's own
		// items list, and then walks it three times.
		ArrayList<InventoryItem> list=sort(player.status.inventory.items);
		int inventorySize=list.size();
		
		addSecHeader("FORMULAS (READY):");
		
		for (int i=0;i<inventorySize;i++)
		{
			InventoryItem itm=list.get(i);
			if (!itm.info.isEmpty()&&itm.info.getMenuSortGroup()==GameItem.FORMULA_SG&&showInList(itm))
			{
				boolean rankMet;
				if (itm.info.verifyItemRequirements(player.status)==null)
					rankMet=true;
				else
					rankMet=false;
				
				if (rankMet&&hasAllIngredients(itm.info))
				{
					if (isHighestRankedUseable(itm))
					{
						String txt=getDisplayTxt(itm);
						
						// The button data carries the inventoryId, which handleMenuPress uses to
						// find the item again; the "idx"+i id comes from the sorted position.
						addButton("idx"+i,new Integer(itm.inventoryId),txt,true);
					}
				}
			}
		}
		
		addSecHeader("FORMULAS (INCOMPLETE):");
		for (int i=0;i<inventorySize;i++)
		{
			InventoryItem itm=list.get(i);
			if (!itm.info.isEmpty()&&itm.info.getMenuSortGroup()==GameItem.FORMULA_SG&&showInList(itm))
			{
				boolean rankMet;
				if (itm.info.verifyItemRequirements(player.status)==null)
					rankMet=true;
				else
					rankMet=false;
				
				if (rankMet&&!hasAllIngredients(itm.info))
				{
					if (isHighestRankedUseable(itm))
					{
						String txt=getDisplayTxt(itm);
						
						addButton("idx"+i,new Integer(itm.inventoryId),txt,true);
					}
				}
			}
		}
		
		addSecHeader("FORMULAS (OUT RANK):");
		for (int i=0;i<inventorySize;i++)
		{
			InventoryItem itm=list.get(i);
			if (!itm.info.isEmpty()&&itm.info.getMenuSortGroup()==GameItem.FORMULA_SG&&showInList(itm))
			{
				boolean rankMet;
				if (itm.info.verifyItemRequirements(player.status)==null)
					rankMet=true;
				else
					rankMet=false;
				
				if (!rankMet)
				{
					if (isHighestRankedUseable(itm))
					{
						String txt=getDisplayTxt(itm);
						
						addButton("idx"+i,new Integer(itm.inventoryId),txt,true);
					}
				}
			}
		}
		
		setFooterText("WEIGHT: "+GUIUtil.formatNum(player.status.inventory.calculateWeight(),1)+"/"+GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP),1));
	}
	
	/**
	 * Hook for subclasses to narrow the list; here every formula is shown.
	 */
	protected boolean showInList(InventoryItem itm)
	{
		return true;
	}
	
	/**
	 * Returns false when the inventory holds a higher-ranked version of the same knowledge whose
	 * requirements are met, so only the best usable rank is listed.
	 */
	private boolean isHighestRankedUseable(InventoryItem chkItm)
	{
		ArrayList<InventoryItem> list=player.status.inventory.items;
		
		int listSize=list.size();
		
		for(int i=0;i<listSize;i++)
		{
			InventoryItem itm=list.get(i);
			if (chkItm.info.isSameKnowledgeRegardlessOfRank(itm.info)&&itm.info.getRank()>chkItm.info.getRank())
			{
				if (itm.info.verifyItemRequirements(player.status)==null)
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Checks every ingredient against the held amount, with no early exit; an empty ingredient
	 * list counts as complete.
	 */
	private boolean hasAllIngredients(GameItem formulaItm)
	{
		FormulaProps formulaProps=formulaItm.getFormulaProps();
		boolean hasAllIngredients=true;
		for(int i=0;i<formulaProps.ingredient.length;i++)
		{
			GameItem ingredient=formulaProps.ingredient[i];
			int amount=formulaProps.amount[i];
			
			boolean hasIngredient=player.status.inventory.hasIngredient(ingredient,amount);
			if (!hasIngredient)
				hasAllIngredients=false;
		}
		return hasAllIngredients;
	}
	
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn)
	{
		return GUIUtil.sortInventoryAlpha(listIn);
	}
	
	protected String getDisplayTxt(InventoryItem itm)
	{
		return GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status),GUIUtil.formatNum(itm.info.getModWeight(player.status),1),MultiMenuItemComponent.BTN_MAX_CHARS);
	}
	
	public void handleMenuPress(int idx,GE3DEnvironment gs) 
	{
		MultiMenuItem mmi=items.get(idx);
		if (mmi.data!=null)
		{
			// Section headers carry null data, so only formula buttons reach this lookup.
			int invId=(Integer)mmi.data;
			InventoryItem itm=player.status.inventory.getItemById(invId);
			if (itm.info.getType()==GameItem.FORMULA)
				menuManager.pushMenu(new FormulaItemMenu(gameEnv,(Integer)mmi.data));
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu)
	{		
		// Clearing before repopulating keeps the three sections from piling up duplicates.
		items.clear();		
		populateInventory();
	}
}
