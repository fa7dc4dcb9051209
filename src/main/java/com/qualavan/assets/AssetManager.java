/*
 * Builds and caches renderable assets by name: single-mesh and two-mesh models from procedural
 * generators or binobj files, animated-model placeholders, textures and room templates read from
 * binroom assets. Every cache is a static map, so a repeated request returns the same shared
 * instance until cleanUp empties them. getModel picks a mesh source and texture from the name, may
 * derive a box collision mesh from the bounding box, rotates by spin about Z, and only then
 * computes bounds and geometry arrays and stores the result. getAnimMesh only registers an empty
 * AnimModel in the cache and in modelLoadList; its mesh is filled in elsewhere. clearAnimCache
 * keeps only the entries whose names isPermModel accepts.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.StringCache;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dungeon.RoomTemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AssetManager {

	static HashMap<String, String> strCache;
	/**
	 * Keys are name plus "-" plus spin, so "tower" at spin 90 is stored as "tower-90" and each
	 * spin holds its own separately transformed copy.
	 */
	static HashMap<String, Model> modelCache = new HashMap<String, Model>();
	static HashMap<String, AnimModel> animModelCache = new HashMap<String, AnimModel>();
	static HashMap<String, RoomTemplate> roomCache = new HashMap<String, RoomTemplate>();
	/**
	 * Keyed by texture file name only, so the repeat flag of the first request wins: getTexId(gs,
	 * "stone.png", false) followed by getTexId(gs, "stone.png", true) returns the id created with
	 * repeat false.
	 */
	static HashMap<String, Integer> texCache = new HashMap<String, Integer>();
	
	/**
	 * getAnimMesh appends each AnimModel it creates. clearAnimCache does not touch this list, and
	 * only cleanUp empties it.
	 */
	public static ArrayList<AnimModel> modelLoadList = new ArrayList<AnimModel>();
	
	
	
	//- BEGIN procedural generators
	static RockGenerator rockGen = new RockGenerator();
	static SphereGenerator sphereGen = new SphereGenerator();
	static SlashArcGenerator slashGen = new SlashArcGenerator();
	static ArchwayGenerator archGen = new ArchwayGenerator();
	static TreeGenerator treeGen = new TreeGenerator();
	//- END procedural generators
	
	public static synchronized Model getModel(GE3DEnvironment gs, String name) {
		// Uses spin 0, so this shares the "name-0" cache entry with an explicit getModel(gs, name,
		// 0).
		return getModel(gs, name, 0);
	}
	
	/**
	 * Reads StringCache.cache, not strCache. A missing id yields fixed placeholder text instead of
	 * null, so callers can display the result directly.
	 */
	public static String getString(String id) {
		String str = StringCache.cache.get(id);
		
		if(str==null) {
			str = "STRING NOT FOUND";
		}
		
		return str;
	}
	
	public static synchronized Model getModel(GE3DEnvironment gs, String name, int spin) {
		// The spin must be part of the key because the meshes below are rotated in place, so one
		// spin's rotated model cannot be reused for another spin.
		String cacheName = name + "-" + spin;
		Model model = modelCache.get(cacheName);
		if(model!=null) return model;
		
		// One mesh slot. Only the "pine" branch replaces this with a two-slot model.
		model = new Model(1);
		// Branches set this flag instead of a collision mesh, and the box is built after the chain
		// once the visible mesh is final.
		boolean cubeCollisionMesh = false;
		
		// Branch order matters because some tests are prefix or suffix matches: "webball" is
		// tested with equals before the "web" prefix, so it gets a sphere rather than a web. Any
		// name ending in "flower" that reaches that late branch gets the single triangle.
		if(name.equals("slash")) {
			model.meshList[0] = slashGen.generateArc(gs, 60, 3f, 0.3f, 5);
			model.textureName[0] = "white.png";
		}
		else if(name.startsWith("boundaryMarker")) {
			// Branches that set no collision mesh leave collisionMesh as Model constructed it. The
			// spin step below skips it when it is null.
			model.meshList[0] = SpikeGenerator.generateSpike(gs, 0.25f);
			model.textureName[0] = "clear.png";
		}
		else if(name.startsWith("trapspike")) {
			model.meshList[0] = SpikeGenerator.generateSpike(gs, 0.06f);
			model.textureName[0] = "rusty128.jpg";
		}
		else if(name.startsWith("rock")) {
			// The seed comes from the whole name, so "rock3" always produces the same shape and
			// "rock4" a different one. Spin does not change the seed.
			model.meshList[0] = rockGen.generateRock(gs, name.hashCode());
			model.textureName[0] = "stone.png";
		}
		else if(name.startsWith("smallrock")) {
			model.meshList[0] = rockGen.generateRock(gs, name.hashCode());
			model.textureName[0] = "stone.png";
			//scale down the rock
			Matrix3D rockTrans = new Matrix3D();
			// Scales the generated rock in place. Height shrinks half as much as width: 0.2
			// against 0.1.
			rockTrans.setToScale(0.1f, 0.1f, 0.2f);
			MeshUtil.transformMesh(model.meshList[0], rockTrans, new Vector3D());
		}
		else if(name.startsWith("tallrock")) {
			model.meshList[0] = rockGen.generateRock(gs, name.hashCode());
			model.textureName[0] = "stone.png";
			//narrow the rock and stretch it upward
			Matrix3D rockTrans = new Matrix3D();
			rockTrans.setToScale(0.6f, 0.6f, 6f);
			MeshUtil.transformMesh(model.meshList[0], rockTrans, new Vector3D());
		}
		else if(name.equals("webball")) {
			model.meshList[0] = sphereGen.generateSphere(gs);
			model.textureName[0] = "web2.png";
		}
		else if(name.startsWith("web")) {
			model.meshList[0] = SpiderWebGenerator.generateWeb(gs);
			model.textureName[0] = "web2.png";
			// A mesh created with zero sizes serves as an empty collision mesh, so the object has
			// visible geometry but nothing to collide with.
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.startsWith("seaweedsheet")) {
			model.meshList[0] = SpiderWebGenerator.generateWeb(gs);
			model.textureName[0] = "seaweedflower.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("fireball")) {
			model.meshList[0] = sphereGen.generateSphere(gs);
			model.textureName[0] = "fireball.png";
		}
		else if(name.equals("debuf")) {
			model.meshList[0] = sphereGen.generateSphere(gs);
			model.textureName[0] = "debuf.png";
		}

		else if(name.equals("smokeball")) {
			model.meshList[0] = sphereGen.generateSphere(gs);
			model.textureName[0] = "smoke.png";
		}
		else if(name.equals("iceball")) {
			model.meshList[0] = sphereGen.generateSphere(gs);
			model.textureName[0] = "iceball.png";
		}
		else if(name.equals("arch")) {
			model.meshList[0] = archGen.generateArch(gs);
			model.textureName[0] = "stonewall64.png";
		}
		else if(name.equals("cavearch")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "cavearch.binobj");
			model.textureName[0] = "stone12.jpg";
			// Visible geometry comes from the file, while collision uses the simpler procedural
			// arch.
			model.collisionMesh = archGen.generateArch(gs);
		}
		else if(name.equals("statue")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "statueStump.binobj");
			model.textureName[0] = "crumbleStatue.jpg";
			model.collisionMesh = BinOBJLoader.loadModel(gs, "statueStump_col.binobj");
		}
		else if(name.equals("ruble")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "statuePieces.binobj");
			model.textureName[0] = "crumbleStatue.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("kingStatue")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "statue.binobj");
			model.textureName[0] = "statue.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("wightjar")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "wightjar.binobj");
			model.textureName[0] = "clear.png";
		}
		
		else if(name.equals("outdoorStatue")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "outdoorStatue.binobj");
			model.textureName[0] = "crumbleStatue.jpg";
			model.collisionMesh = BinOBJLoader.loadModel(gs, "outdoorStatue_col.binobj");
		}
		
		else if(name.equals("castleruins")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "castleruins.binobj");
			model.textureName[0] = "Ruins_Walls256.jpg";
			model.collisionMesh = BinOBJLoader.loadModel(gs, "castleruins_col.binobj");
		}
		
		else if(name.equals("boat")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "boat.binobj");
			model.textureName[0] = "planks.jpg";	
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("shield")) {				
			model.meshList[0] = BinOBJLoader.loadModel(gs, "shield.binobj");
			model.textureName[0] = "Shield_color.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("tower")) {		
			model.meshList[0] = BinOBJLoader.loadModel(gs, "tower.binobj");
			model.textureName[0] = "tower.jpg";
			model.collisionMesh = BinOBJLoader.loadModel(gs, "tower_col.binobj");
		}
		else if(name.equals("smalltower")) {			
			Matrix3D mx = new Matrix3D();
			// Scale is 1 on every axis, so the size stays that of "tower" and only the (0, 0, -15)
			// vector passed below sets this variant apart.
			mx.setToScale(1.f, 1.f, 1.f);
			
			GE3DMesh towerMesh = BinOBJLoader.loadModel(gs, "tower.binobj");
			MeshUtil.transformMesh(towerMesh, mx, new Vector3D(0, 0, -15));
			
			model.meshList[0] = towerMesh;
			model.textureName[0] = "tower.jpg";
			model.collisionMesh = BinOBJLoader.loadModel(gs, "tower_col.binobj");
			// The collision mesh gets the same matrix and vector so it stays aligned with the
			// visible tower.
			MeshUtil.transformMesh(model.collisionMesh, mx, new Vector3D(0, 0, -15));
		}
		else if(name.equals("ribcage")) {			
			cubeCollisionMesh = true;
			model.meshList[0] = BinOBJLoader.loadModel(gs, "ribcage.binobj");
			model.textureName[0] = "ribcage.png";
		}
		else if(name.equals("smallribcage")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "ribcage.binobj");
			model.textureName[0] = "ribcage.png";
			Matrix3D mx = new Matrix3D();
			mx.setToScale(0.35f, 0.35f, 0.35f);
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0,0,0));
			model.collisionMesh=gs.createGE3DMesh(0,0,0);
		}
		else if(name.equals("openChest")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "chest.binobj");
			model.textureName[0] = "chest.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("closedChest")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "closedChest.binobj");
			model.textureName[0] = "chest.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("magicChest")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "closedChest.binobj");
			model.textureName[0] = "iceball.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("root")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "root.binobj");
			model.textureName[0] = "bark16.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("nightshade")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "root.binobj");
			model.textureName[0] = "planks.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
			
			Matrix3D mx = new Matrix3D();
			mx.setToScale(0.35f, 0.35f, 1.2f);
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0,0,0));
		}
		else if(name.equals("deadTree")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "deadTree.binobj");
			model.textureName[0] = "planks.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("coral")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "coral.binobj");
			model.textureName[0] = "coral.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("staff")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "staff.binobj");
			model.textureName[0] = "StaffTexture.jpg";	
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("column")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "column.binobj");		
			model.textureName[0] = "stonewall64.png";		
			cubeCollisionMesh = true;
		}
		else if(name.equals("icecavecolumn")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "cavecolumn.binobj");
			model.textureName[0] = "icecave.jpg";
			cubeCollisionMesh = true;
		}
		else if(name.equals("icestalactite")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "stalactite.binobj");
			model.textureName[0] = "icecave.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("icestalagmite")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "icestalagmite.binobj");
			model.textureName[0] = "icecave.jpg";
			cubeCollisionMesh = true;
		}
		
		else if(name.equals("cavecolumn")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "cavecolumn.binobj");
			model.textureName[0] = "stone12.jpg";
			cubeCollisionMesh = true;
		}
		
		else if(name.equals("stalactite")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "stalactite.binobj");
			model.textureName[0] = "stone12.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("stalagmite")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "icestalagmite.binobj");
			model.textureName[0] = "stone12.jpg";
			cubeCollisionMesh = true;
		}
		
		else if(name.equals("snowdrift")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "drift.binobj");		
			model.textureName[0] = "icecave.jpg";		
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		
		else if(name.equals("sandcavecolumn")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "cavecolumn.binobj");
			model.textureName[0] = "sand.png";
			cubeCollisionMesh = true;
		}
		
		else if(name.equals("sandstalactite")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "stalactite.binobj");
			model.textureName[0] = "sand.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		
		else if(name.equals("sanddrift")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "drift.binobj");		
			model.textureName[0] = "sand.png";		
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("slimedrip")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "stalactite.binobj");
			model.textureName[0] = "slime.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("slime")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "drift.binobj");		
			model.textureName[0] = "slime.png";		
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("sarcophagus")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "sarcophagus.binobj");
			model.textureName[0] = "Sarcophagus.jpg";
			cubeCollisionMesh = true;
		}
		else if(name.endsWith("flower")) {
			// Three vertices and one triangle, filled in below. The triangle stands in the y = 0
			// plane with its point at z = -0.2 and its wide edge from x = -1 to x = 1 at z = 2.
			// The UVs map the texture's top centre to the point and its bottom corners to the wide
			// edge.
			GE3DMesh fm = gs.createGE3DMesh(3,1,0);
			fm.setPosition(0, 0, 0, -0.2f);
			fm.setPosition(1, 1, 0, 2);
			fm.setPosition(2, -1, 0, 2);
			fm.setTextureUV(0, 0.5f, 1);
			fm.setTextureUV(1, 0, 0);
			fm.setTextureUV(2, 1, 0);
			fm.setTriangle(0, (short)0	, (short)1 , (short)2);
			
			model.meshList[0] = fm;
			// The texture is named after the model, so "snowflower" loads "snowflower.png".
			model.textureName[0] = name+".png";
			model.collisionMesh = gs.createGE3DMesh(0,0,0);	
		}
		else if(name.equals("pine")) {
			// Two slots: branches in slot 0 and trunk in slot 1. The spin rotation after the chain
			// applies only to meshList[0] and the collision mesh.
			model = new Model(2);
		
			Matrix3D mx = new Matrix3D();
			mx.setToScale(2.f);
			
			GE3DMesh branches = TreeBranchGenerator.generateBranches(gs);
			MeshUtil.transformMesh(branches, mx, new Vector3D());
			model.meshList[0] = branches;
			model.textureName[0] = "pinebranch.png";
			
			GE3DMesh trunk = treeGen.generateTrunk(gs);
			// Both parts get the same uniform scale of 2, but only the trunk gets the (0, 0, -1.5)
			// vector.
			MeshUtil.transformMesh(trunk, mx, new Vector3D(0, 0, -1.5f));
			model.meshList[1] = trunk;
			model.textureName[1] = "bark.png";
			
			model.collisionMesh = gs.createGE3DMesh(0,0,0);		
		}
		else if(name.equals("pinetrunk")) {
			Matrix3D mx = new Matrix3D();
			mx.setToScale(2.f);
			GE3DMesh trunk = treeGen.generateTrunk(gs);
			MeshUtil.transformMesh(trunk, mx, new Vector3D(0, 0, -1.5f));
			model.meshList[0] = trunk;
			model.textureName[0] = "bark.png";
			
			// The collision trunk is a second generated trunk with the same scale but a zero
			// vector, unlike the visible trunk's (0, 0, -1.5).
			model.collisionMesh = treeGen.generateTrunk(gs);
			MeshUtil.transformMesh(model.collisionMesh, mx, new Vector3D());
		}
		else if(name.equals("tent")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "tent.binobj");
			model.textureName[0] = "tent.jpg";
			cubeCollisionMesh = true;
		}
		else if(name.equals("merchant")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "worker.binobj");		
			model.textureName[0] = "worker.jpg";
			cubeCollisionMesh = true;
		}
		else if(name.equals("professor")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "technician.binobj");		
			model.textureName[0] = "technician.jpg";
			cubeCollisionMesh = true;
		}
		else if(name.equals("jobboard")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "jobboard.binobj");		
			model.textureName[0] = "jobboard.png";
			cubeCollisionMesh = true;
		}
		else if(name.equals("anvil")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "anvil.binobj");		
			model.textureName[0] = "anvil.jpg";
			cubeCollisionMesh = true;
		}		
		else if(name.equals("pressureplate")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "pressureplate.binobj");		
			model.textureName[0] = "stone15.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("bossobject")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "exclamation.binobj");
			model.textureName[0] = "red.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("npcinfo")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "exclamation.binobj");
		
			Matrix3D mx = new Matrix3D();
			mx.setToScale(0.4f,0.4f,0.4f);
			// Shrinks the shared exclamation mesh to 0.4 and passes (0, 0, -0.8), unlike the
			// full-size "bossobject".
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0, 0, -0.8f));
		
			model.textureName[0] = "yellow.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("miningstone")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "ore.binobj");		
			model.textureName[0] = "ore.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("stormdevil")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "stormdevil.binobj");
			model.textureName[0] = "wind.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("beartrapopen")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "beartrap.binobj");
			model.textureName[0] = "rusty128.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);		
		}
		else if(name.equals("beartrapclosed")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "beartrap2.binobj");		
			model.textureName[0] = "rusty128.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);	
		}
		else if(name.equals("booktable")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "table.binobj");
			model.textureName[0] = "table.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("books")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "books.binobj");
			model.textureName[0] = "books.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("greenpotion")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "potion.binobj");
			model.textureName[0] = "greenpotion.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("yellowpotion")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "potion.binobj");
			model.textureName[0] = "yellowpotion.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("barrel")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "barrel.binobj");
			model.textureName[0] = "barrel.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("bigbarrel")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "bigbarrel.binobj");		
			model.textureName[0] = "barrel.jpg";
		}
		else if(name.equals("mushroom")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "mushrooms.binobj");		
			model.textureName[0] = "mushrooms.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("saltstone")) {				
			model.meshList[0] = BinOBJLoader.loadModel(gs, "saltstone.binobj");		
			model.textureName[0] = "salt.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("sulphur")) {				
			model.meshList[0] = BinOBJLoader.loadModel(gs, "saltstone.binobj");		
			model.textureName[0] = "snowgrass3.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		else if(name.equals("hotore")) {				
			model.meshList[0] = BinOBJLoader.loadModel(gs, "saltstone.binobj");		
			Matrix3D mx = new Matrix3D();
			mx.setToScale(3,3,1);
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0,0,0));
			
			model.textureName[0] = "snowgrass3.png";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("firewood")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "firewood.binobj");			
			model.textureName[0] = "firewood.jpg";
			model.collisionMesh = gs.createGE3DMesh(0, 0, 0);
		}
		
		else if(name.equals("coldGateStone")) {
			model.meshList[0] = BinOBJLoader.loadModel(gs, "gatestone.binobj");		
			model.textureName[0] = "stone.png";
		}
		
		else if(name.equals("activeGateStone")) {			
			model.meshList[0] = BinOBJLoader.loadModel(gs, "gatestone.binobj");
			model.textureName[0] = "iceball.png";
		}
		else if(name.equals("gateStoneCol")) {			
			// Invisible blocker: the render mesh is empty and only the collision mesh has the gate
			// stone's geometry.
			model.meshList[0] = gs.createGE3DMesh(0, 0, 0);
			model.textureName[0] = "iceball.png";
			model.collisionMesh = BinOBJLoader.loadModel(gs, "gatestone.binobj");
		}
		else if(name.equals("icespike")) {
			Matrix3D mx = new Matrix3D();
			model.meshList[0] = BinOBJLoader.loadModel(gs, "gatestone.binobj");
			mx.setToScale(0.5f);
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0, 0, 0));
			model.textureName[0] = "iceball.png";
			
		}
		else if(name.equals("iceshard")) {
			Matrix3D mx = new Matrix3D();
			model.meshList[0] = BinOBJLoader.loadModel(gs, "gatestone.binobj");
			mx.setToScale(0.5f);
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0, 0, 0));
			// mx is reused, so the second pass applies only this 90-degree Y rotation to the
			// already halved mesh.
			mx.setToRotationY((float)Math.toRadians(90.0));
			MeshUtil.transformMesh(model.meshList[0], mx, new Vector3D(0, 0, 0));
			model.textureName[0] = "iceball.png";
			
		}
		
		// The box comes from the unrotated mesh's bounding box, and the cube is then rotated
		// together with the mesh in the spin step below.
		if(cubeCollisionMesh) {
			model.calcBoundingBox();
			model.collisionMesh = CubeGenerator.generateCube(gs,
				model.boundingBox.x,
				model.boundingBox.y, 
				model.boundingBox.z, 
				model.boundingBox.xSpan,
				model.boundingBox.ySpan,
				model.boundingBox.zSpan);
		}
		
		Vector3D pos = new Vector3D();
		
		Matrix3D mTran = new Matrix3D();
		// Spin is in degrees and is negated, so spin 90 rotates by -π/2 about Z. pos is a zero
		// vector.
		mTran.setToRotationZ((float)Math.toRadians(-spin));
		MeshUtil.transformMesh(model.meshList[0], mTran, pos);
		if(model.collisionMesh!=null)
			MeshUtil.transformMesh(model.collisionMesh, mTran, pos);
		
		// Bounds are recomputed after rotation so they match the spun mesh. Geometry arrays are
		// built last so they reflect the final vertices.
		model.calcBoundingBox();
		model.createGeometryArrays();
		// Only a fully built model is cached. If a loader throws, nothing is stored and a later
		// call retries.
		modelCache.put(cacheName, model);
		return model;
	}
	
	public static int getTexId(GE3DEnvironment gs, String name) {
		// Textures requested without a flag are created with repeat set to true.
		return getTexId(gs, name, true);
		
	}
	
	public static int getTexId(GE3DEnvironment gs, String name, boolean repeat) {
		Integer texId = texCache.get(name);
		if(texId==null) {
			// createTexture runs only on the first request for a name. Later calls return the
			// cached id without touching gs.
			texId = new Integer(gs.createTexture(name, repeat));
			texCache.put(name, texId);
		}
		
		return texId;
	}
	
	/**
	 * Returns at once with an empty placeholder, and every later request for the name gets the
	 * same instance. The mesh stays null and meshLoaded false until whatever processes
	 * modelLoadList fills them in.
	 */
	public static synchronized AnimModel getAnimMesh(GE3DEnvironment gs, String name) {
		AnimModel am = animModelCache.get(name);
		if(am!=null) {
			return am;
		}
		
		// the mesh itself is loaded later from modelLoadList
		am = new AnimModel();
		
		am.name = name;
		am.mesh = null;
		am.meshLoaded = false;
			
		// Caching and queuing happen together, so a name is queued once while it stays cached.
		// After clearAnimCache drops it, a new request creates and queues a fresh AnimModel.
		animModelCache.put(name, am);
		modelLoadList.add(am);
		return am;
	}	
	
	public static synchronized RoomTemplate getRoom(GE3DEnvironment gs, String name, int spin) {
		String cacheName = name+"-"+spin;
		
		RoomTemplate rt = roomCache.get(cacheName);
		if(rt!=null)
			return rt;
		
		// The file name uses "_" rather than "-": "cave" at spin 90 loads "cave_90.binroom". Each
		// spin is a separate prebuilt file, not a rotation of one room.
		String fname = name+"_"+spin+".binroom";
		GE3DInputStreamImpl is = new GE3DInputStreamImpl(gs.getAsset(fname));
		rt = new RoomTemplate();		
		try {
			// On IOException the trace is printed and a RuntimeException naming the room is
			// thrown. Nothing is cached, so a later call tries the file again.
			rt.load(gs, is);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException("Unable to load room: "+name);
		}	
		
		roomCache.put(cacheName, rt);
		return rt;
	}
	
	/**
	 * Empties every cache and the pending load list, so later requests rebuild models, rooms and
	 * textures and call createTexture again. StringCache is not affected.
	 */
	public static void cleanUp() {
		animModelCache.clear();
		modelCache.clear();
		texCache.clear();
		roomCache.clear();
		modelLoadList.clear();
	}
	
	/**
	 * Prints each cached animated model's name, triangle count and "yes" for permanent models. It
	 * expects every entry's mesh to be set already, since it calls getTriangleCount on it.
	 */
	public static void printAnimCache() {
		System.out.println("__________________________________________");
		Iterator<AnimModel> itr = animModelCache.values().iterator();
		while(itr.hasNext()) {
			AnimModel am = itr.next();
			System.out.println("NAME: "+am.name+" "+am.mesh.getTriangleCount()+" "+(isPermModel(am.name)?"yes":""));
		}
		System.out.println("__________________________________________");
	}
	
	public static void clearAnimCache() {
		// Fills a new map instead of removing entries while iterating, then swaps it in. Entries
		// are keyed by am.name, which getAnimMesh sets equal to the original key.
		HashMap<String, AnimModel> clearedAnimModelCache = new HashMap<String, AnimModel>();
		
		Iterator<AnimModel> itr = animModelCache.values().iterator();
		while(itr.hasNext()) {
			AnimModel am = itr.next();
			if(isPermModel(am.name)) {
				clearedAnimModelCache.put(am.name, am);
			}
		}
		
		animModelCache.clear();
		animModelCache = clearedAnimModelCache;
	}
	
	/**
	 * Exact, case-sensitive match against six fixed file names: "HASword.gama3d" is permanent,
	 * while "hasword.gama3d" is not.
	 */
	public static boolean isPermModel(String name) {
		return "HADagger.gama3d".equals(name) ||
		"HASword.gama3d".equals(name) ||
		"HandArmLeft.gama3d".equals(name) ||
		"HandArm.gama3d".equals(name) ||
		"HAGun.gama3d".equals(name) ||
		"HAGunLeft.gama3d".equals(name);
	}
}
