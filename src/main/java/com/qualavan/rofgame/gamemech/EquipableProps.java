/*
 * Describes where an equippable item goes and its maximum durability, which defaults to 100.
 * getLocName turns the location code into an uppercase display label.
 */
package com.qualavan.rofgame.gamemech;

public class EquipableProps
{
  public final static int HEAD = 0;
  public final static int CHEST = 1;
  public final static int SHIELD = 2;
  public final static int HANDS = 3;
  public final static int FEET = 4;
  public final static int TRINKET = 5;

  public int maxDurability = 100;
  public int equipLocation;

  public EquipableProps(int equipLocation)
  {
    super();
    this.equipLocation = equipLocation;
  }

  /**
   * Codes outside HEAD through TRINKET give "?". TRINKET is labelled "RING".
   */
  public String getLocName()
  {
    String s;
    switch (equipLocation)
    {
      case HEAD:
        s = "HELMET";
        break;
      case CHEST:
        s = "ARMOR";
        break;
      case SHIELD:
        s = "SHIELD";
        break;
      case HANDS:
        s = "GLOVES";
        break;
      case FEET:
        s = "BOOTS";
        break;
      case TRINKET:
        s = "RING";
        break;
      default:
        s = "?";
        break;
    }
    return s;

  }

}
