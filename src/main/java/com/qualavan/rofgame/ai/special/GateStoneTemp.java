/*
 * Temporary gate stone that always starts activated and never reads world state. It draws the same
 * two models as GateStone, with an extra 0.3f argument passed to draw. makeBaseCampGatestone does
 * nothing here. activate is inherited unchanged, so activating one still writes world state and a
 * map feature and grants XP.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;

import java.io.IOException;

public class GateStoneTemp extends GateStone {
	
	public GateStoneTemp() {
		super();
	}
	
	@Override
	public GateStoneTemp create(WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv) {
		// Unlike GateStone.create, spawnEnv is not used, so saved world state has no effect on
		// this stone.
		pos.setTo(initPos);
		this.spid.setTo(spid);

		gateActivated = true;
		
		return this;
	}
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
	}
	
	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,
			WorldVector3D observer) {
		if (!init) {
			coldModel = AssetManager.getModel(gs, "coldGateStone");
			activeModel = AssetManager.getModel(gs, "activeGateStone");
			init = true;
		}

		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;

		rotation[0] = 0f;
		rotation[1] = 0f;
		rotation[2] = 0f;

		if (gateActivated == false) {
			// The same cold and active models are drawn, but with the extra 0.3f argument.
			coldModel.draw(gs, location, rotation, 0.3f);
		} else {
			activeModel.draw(gs, location, rotation, 0.3f);
		}
	}
	
	@Override
	public void makeBaseCampGatestone(GameEnvironment spawnEnv) {
		// This is a temporary gate stone - nothing to do here
	}
	
	@Override
	public int getContextAction() {
		// Since create always sets gateActivated, a newly created stone reports GATESTONE_ACTIVE.
		return gateActivated == false ? ContextActions.GATESTONE_COLD
				: ContextActions.GATESTONE_ACTIVE;
	}
	
	/*********************************************************************************
	 * 
	 * Save/Load/Update/Draw
	 * 
	 *********************************************************************************/
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Uses the same field order as GateStone.store, so the saved layout matches the parent's.
		id = is.readInt();
		gateActivated = is.readBoolean();
		pos.load(is);
		spid.load(is);	
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(gateActivated);
		pos.store(os);
		spid.store(os);
	}
	
}
