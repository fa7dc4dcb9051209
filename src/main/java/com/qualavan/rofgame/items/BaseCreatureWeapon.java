/*
 * Base for creature attacks: create and load set the level, then call the subclass's init, which
 * fills actionProps and actionEffectProps. generateAimedEffect spawns a MeleeEffect that carries
 * those effect props. Value and weight are always zero, and saving adds only the level to the
 * parent's state.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.MeleeEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;

import java.io.IOException;

public abstract class BaseCreatureWeapon extends GameItem
{
	int level;
	String name;
	String desc;

	/**
	 * These are created with the object and then filled in by init, so every create or load call
	 * reconfigures the same instances.
	 */
	ActionProps actionProps = new ActionProps();
	ActionEffectProps actionEffectProps = new ActionEffectProps();

	public BaseCreatureWeapon create(int level)
	{
		this.level = level;
		init();
		return this;
	}

	protected abstract void init();

	public int getType()
	{
		return GameItem.ACTION_ITEM;
	}

	/**
	 * name and desc are never assigned in the code here, so these return whatever a subclass
	 * stores.
	 */
	public String getDisplayName()
	{
		return name;
	}

	public String getDescription()
	{
		return desc;
	}

	public ActionProps getActionProps()
	{
		return actionProps;
	}

	public int getValue()
	{
		return 0;
	}

	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir)
	{
		// Passes the shared actionEffectProps instance, not a copy, to each new effect.
		env.addObject(new MeleeEffect().create(sourceId, pos, dir, actionEffectProps));
	}

	public float getWeight()
	{
		return 0;
	}

	public void load(GE3DInputStream is) throws IOException
	{
		super.load(is);

		level = is.readInt();

		// init runs after the level is read, because subclasses derive stamina and damage from it.
		init();
	}

	public void store(GE3DOutputStream os) throws IOException
	{
		super.store(os);

		// Written after the parent's data, matching the read order in load.
		os.writeInt(level);
	}
}
