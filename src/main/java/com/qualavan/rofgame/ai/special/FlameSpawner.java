/*
 * Spawns flames around its position at random intervals. update adds up elapsed time, and once
 * that total passes the current delay it adds an upward BasicDmgEffect offset by 0 to 999 world
 * units in x and y and up to 1.5 in height.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.BasicDmgEffect;

public class FlameSpawner extends BasicEnvEffect {
	int timeSinceLastSpawn = 0;
	/**
	 * The first flame comes only after more than 1000 of elapsed time.
	 */
	int timeUntilNextSpawn = 1000;
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		timeSinceLastSpawn += timeElapsed;
		
		if (timeSinceLastSpawn > timeUntilNextSpawn) {
			WorldVector3D flamePos = new WorldVector3D();
			flamePos.setTo(pos);
			flamePos.wux += (int) (Math.random() * 1000.0);
			flamePos.wuy += (int) (Math.random() * 1000.0);
			flamePos.h += (float) (Math.random() * 1.5);
			
			gameEnv.addObject(new BasicDmgEffect(flamePos, new Vector3D(0, 0, 1), 2));
					
			// Later delays fall between 200 and just under 700; a random value of 0.5 gives 450.
			timeUntilNextSpawn = (int) (200 + Math.random()*500);
			timeSinceLastSpawn = 0;
		}
	
	}

}
