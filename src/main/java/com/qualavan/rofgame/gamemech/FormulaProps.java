/*
 * Describes a recipe as two parallel arrays, where ingredient[j] needs amount[j] units; both
 * arrays always have the same length. The constructors fill one, two or three pairs in order.
 * EntityInventory.useIngredients walks these pairs by index to take ingredients from the
 * inventory.
 */
package com.qualavan.rofgame.gamemech;

public class FormulaProps
{
  public GameItem[] ingredient;
  public int[] amount;

  /**
   * Leaves both arrays null. They must be set before useIngredients reads ingredient.length.
   */
  public FormulaProps()
  {
  }

  public FormulaProps(GameItem ingredient1, int amount1)
  {
    this.ingredient = new GameItem[1];
    this.ingredient[0] = ingredient1;
    this.amount = new int[1];
    this.amount[0] = amount1;
  }

  public FormulaProps(GameItem ingredient1, int amount1, GameItem ingredient2, int amount2)
  {
    this.ingredient = new GameItem[2];
    this.ingredient[0] = ingredient1;
    this.ingredient[1] = ingredient2;
    this.amount = new int[2];
    this.amount[0] = amount1;
    this.amount[1] = amount2;
  }

  public FormulaProps(GameItem ingredient1, int amount1, GameItem ingredient2, int amount2, GameItem ingredient3, int amount3)
  {
    this.ingredient = new GameItem[3];
    this.ingredient[0] = ingredient1;
    this.ingredient[1] = ingredient2;
    this.ingredient[2] = ingredient3;
    this.amount = new int[3];
    this.amount[0] = amount1;
    this.amount[1] = amount2;
    this.amount[2] = amount3;
  }
}
