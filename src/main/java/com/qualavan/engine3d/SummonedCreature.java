/*
 * Creature that can be summoned, moved, unsummoned and asked for its summoner's id.
 */
package com.qualavan.engine3d;

public interface SummonedCreature extends Creature {

	void summon(WorldVector3D loc, int type, int entityLevel, int expiration);

	void moveTo(WorldVector3D loc);

	void unsummon();

	int getSummonerId();

}
