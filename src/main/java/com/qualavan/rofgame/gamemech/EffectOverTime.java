/*
 * Holds one timed effect on an entity: its type code, duration, source code, cycle count, amount,
 * affected attribute and poison flag. setTo copies all of these from another effect. load and
 * store read and write them in one fixed order. Source codes reuse the values 0 to 3 separately
 * from type codes, so the two kinds of code cannot be compared with each other.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class EffectOverTime implements GE3DSerializable
{
  public static int ON_FIRE = 0;
  public static int POISONED = 1;
  public static int SLOWED = 2;
  public static int BUF = 3;
  public static int DEBUF = 4;
  public static int DISEASE = 5;
  public static int DUAL_WIELD = 6;
  public static int FURY = 7;
  public static int MAGIC_MAILLE = 8;
  public static int WELL_RESTED = 9;
  public static int POTION_SOURCE = 0;
  public static int SPELL_SOURCE = 1;
  public static int ATTACK_SOURCE = 2;
  public static int BLESS_SOURCE = 3;
  public int eotType = 0;
  public int duration = 0;
  public int source = 0;
  public int cycles = 0;
  public float effectAmnt = 0.0f;
  public int attributeType = AttributeEnum.NO_ATTRIBUTE;
  public boolean isPoison = false;

  /**
   * Copies every field from eot, which must not be null.
   */
  public void setTo(EffectOverTime eot)
  {
    eotType = eot.eotType;
    duration = eot.duration;
    source = eot.source;
    cycles = eot.cycles;
    effectAmnt = eot.effectAmnt;
    attributeType = eot.attributeType;
    isPoison = eot.isPoison;
  }

  /**
   * Reads in exactly the order store writes: four ints, a float, an int and a boolean. Any change
   * to one method must be matched in the other, or saved data will be misread.
   */
  public void load(GE3DInputStream is) throws IOException
  {
    eotType = is.readInt();
    duration = is.readInt();
    source = is.readInt();
    cycles = is.readInt();
    effectAmnt = is.readFloat();
    attributeType = is.readInt();
    isPoison = is.readBoolean();
  }

  public void store(GE3DOutputStream os) throws IOException
  {
    os.writeInt(eotType);
    os.writeInt(duration);
    os.writeInt(source);
    os.writeInt(cycles);
    os.writeFloat(effectAmnt);
    os.writeInt(attributeType);
    os.writeBoolean(isPoison);
  }

  /**
   * Every type except BUF counts as a debuff. For example, ON_FIRE, DEBUF, FURY and WELL_RESTED
   * all return true.
   */
  public boolean isDebuf()
  {
    return (BUF != eotType);
  }
}
