/*
 * Builds rough cave tunnel walls from quads between two rings of ringDiv points. The subdividing
 * addSegment interpolates between the rings in equal steps and jitters each intermediate ring. It
 * then passes consecutive ring pairs to the quad-writing addSegment, which sets positions, texture
 * coordinates and triangles. The scratch rings, both inherited and declared here, are shared by
 * each call on an instance.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

import java.util.Random;

public class TunnelCaveGenerator extends TunnelGenerator
{
	/**
	 * Sets up two more scratch rings: prevJitterRing is the previous jittered ring and
	 * nextJitterRing is the next jittered ring.
	 */
	public TunnelCaveGenerator(int ringDiv)
	{
		super(ringDiv);
		
		prevJitterRing = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++)
			prevJitterRing[i] = new Vector3D();
		nextJitterRing = new Vector3D[ringDiv];
		for (int i=0; i<ringDiv; i++)
			nextJitterRing[i] = new Vector3D();
	}

	Vector3D[] prevJitterRing;
	Vector3D[] nextJitterRing;
	
	@Override
	public void addSegment(
			GE3DMesh mesh, int vidx, int tidx, Vector3D[] r1, Vector3D[] r2, int subSeg, Vector3D texOrg)
	{
		// ringStep holds one subSeg-th of the gap between matching points. The starting jitter
		// ring is an exact copy of r1, so the seam with the previous segment matches.
		for (int i=0; i<this.ringDiv; i++)
		{
			curRing[i].setTo(r1[i]);
			ringStep[i].setTo(r2[i]);
			ringStep[i].subtract(r1[i]);
			ringStep[i].divide(subSeg);
			prevJitterRing[i].setTo(curRing[i]);
		}
		
		// Seeded with 0 on each call, so every segment gets the same jitter offsets. Each offset
		// lies in [0, 1) and only moves points in the positive direction.
		Random rand = new Random(0);
		
		for (int i=0; i<subSeg; i++)
		{
			for (int j=0; j<this.ringDiv; j++)
			{
				nextRing[j].setTo(curRing[j]);
				nextRing[j].add(ringStep[j]);
			}
			// Jitter the intermediate rings; the last ring stays exact.
			for (int j=0; j<this.ringDiv; j++)
			{
				nextJitterRing[j].setTo(nextRing[j]);
				nextJitterRing[j].x += rand.nextFloat()*1.0f;
				nextJitterRing[j].y += rand.nextFloat()*1.0f;
				nextJitterRing[j].z += rand.nextFloat()*1.0f;
			}
			if (i == subSeg - 1)
				addSegment(mesh, vidx, tidx, prevJitterRing, nextRing, texOrg);
			else
				addSegment(mesh, vidx, tidx, prevJitterRing, nextJitterRing, texOrg);

			// vidx and tidx are local copies. Each step writes ringDiv × 4 vertices and ringDiv ×
			// 2 triangles, so ringDiv 8 with subSeg 3 needs room for 96 vertices and 48 triangles.
			vidx += this.ringDiv*4;
			tidx += this.ringDiv*2;
			// curRing advances along unjittered positions, so jitter never accumulates.
			// prevJitterRing keeps the ring just drawn, so adjacent steps share edges.
			for (int j=0; j<this.ringDiv; j++)
				curRing[j].setTo(nextRing[j]);
			for (int j=0; j<this.ringDiv; j++)
				prevJitterRing[j].setTo(nextJitterRing[j]);
		}
	}

	@Override
	public void addSegment(
			GE3DMesh mesh, int vidx, int tidx, Vector3D[] r1, Vector3D[] r2, Vector3D texOrg)
	{
		for (int curDiv = 0; curDiv < ringDiv; curDiv++)
		{
			int nextDiv;
			if (curDiv + 1 == ringDiv)
				nextDiv = 0;
			else
				nextDiv = curDiv + 1;
			
			// Each division gets four vertices of its own, ordered around the quad so that the two
			// triangles are (0,1,2) and (0,2,3).
			mesh.setPosition(vidx + 0, r1[curDiv].x, r1[curDiv].y, r1[curDiv].z);
			mesh.setPosition(vidx + 1, r1[nextDiv].x, r1[nextDiv].y, r1[nextDiv].z);
			mesh.setPosition(vidx + 2, r2[nextDiv].x, r2[nextDiv].y, r2[nextDiv].z);
			mesh.setPosition(vidx + 3, r2[curDiv].x, r2[curDiv].y, r2[curDiv].z);
			
			// Divs 0 and 2 are mapped in the XY plane, the others along the wall.
			if (curDiv == 0 || curDiv == 2)
			{
				float texSize = 0.5f / World.itof(Dungeon.TILE_SIZE);
				mesh.setTextureUV(
						vidx + 0, (r1[curDiv].x - texOrg.x) * texSize, (r1[curDiv].y - texOrg.y)
								* texSize);
				mesh.setTextureUV(
						vidx + 1, (r1[nextDiv].x - texOrg.x) * texSize, (r1[nextDiv].y - texOrg.y)
								* texSize);
				mesh.setTextureUV(
						vidx + 2, (r2[nextDiv].x - texOrg.x) * texSize, (r2[nextDiv].y - texOrg.y)
								* texSize);
				mesh.setTextureUV(
						vidx + 3, (r2[curDiv].x - texOrg.x) * texSize, (r2[curDiv].y - texOrg.y)
								* texSize);
			}
			else
			{
				// Along the wall, U follows the summed x and y offsets and V the z offset, at
				// three times the density of the planar mapping.
				float texSize = 1.5f / World.itof(Dungeon.TILE_SIZE);
				mesh.setTextureUV(
						vidx + 0, (r1[curDiv].x - texOrg.x + (r1[curDiv].y - texOrg.y)) * texSize,
						(r1[curDiv].z - texOrg.z) * texSize);
				mesh.setTextureUV(
						vidx + 1, (r1[nextDiv].x - texOrg.x + (r1[nextDiv].y - texOrg.y)) * texSize,
						(r1[nextDiv].z  - texOrg.z)  * texSize);
				mesh.setTextureUV(
						vidx + 2, (r2[nextDiv].x - texOrg.x + (r2[nextDiv].y - texOrg.y)) * texSize,
						(r2[nextDiv].z  - texOrg.z)  * texSize);
				mesh.setTextureUV(
						vidx + 3, (r2[curDiv].x - texOrg.x + (r2[curDiv].y - texOrg.y)) * texSize,
						(r2[curDiv].z  - texOrg.z)  * texSize);
			}
			// Indices are cast to short, so vertex indices must stay at or below 32767.
			mesh.setTriangle(tidx + 0, (short) (vidx + 0), (short) (vidx + 1), (short) (vidx + 2));
			mesh.setTriangle(tidx + 1, (short) (vidx + 0), (short) (vidx + 2), (short) (vidx + 3));
			vidx += 4;
			tidx += 2;
		}
	}
}
