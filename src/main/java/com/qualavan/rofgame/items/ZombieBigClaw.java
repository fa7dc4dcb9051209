/*
 * Reuses the zombie claw setup and raises its direct damage by 20 percent.
 */
package com.qualavan.rofgame.items;

public class ZombieBigClaw extends ZombieClaw {

	@Override
	protected void init() {
		super.init();
		actionEffectProps.def1.amount *= 1.20f;
		
	}
	
	
	

}
