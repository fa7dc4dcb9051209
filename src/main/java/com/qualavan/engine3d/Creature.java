/*
 * Creature is an Entity that also exposes a spawn point identifier and an integer context action.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.SpawnPointId;

public interface Creature extends Entity {

	SpawnPointId getSpawnPointId();

	int getContextAction();

}
