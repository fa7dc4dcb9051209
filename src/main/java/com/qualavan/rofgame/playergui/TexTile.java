/*
 * Holds a texture tile reference: the grid size in tiles and a column and row within that grid. It
 * is serialized as three ints in the order tiles, tileX, tileY, and load and store must keep that
 * order in step.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class TexTile implements GE3DSerializable
	{
	public int				tiles;
	public int				tileX;
	public int				tileY;
	public						TexTile()
		{}
	public						TexTile(int tiles, int tileX, int tileY)
		{
		this.tiles = tiles;
		this.tileX = tileX;
		this.tileY = tileY;
		}
	public void				setTo(TexTile newTile)
		{
		this.tiles = newTile.tiles;
		this.tileX = newTile.tileX;
		this.tileY = newTile.tileY;
		}
	/**
	 * Same as the four-argument form with both offsets zero.
	 */
	public						TexTile(int tiles, int tileHexXY16)
		{
		this(tiles, tileHexXY16, 0, 0);
		}
	/**
	 * Converts a 16-grid position to the target grid. For example, 0x35 (53) gives x=3 and y=5;
	 * with tiles 8 both are halved to x=1 and y=2; with tiles 32 both are doubled and the offsets
	 * added, giving x=6+xOff and y=10+yOff. Any other tiles value keeps the 16-grid coordinates.
	 */
	public						TexTile(int tiles, int tileHexXY16, int tileXOff32, int tileYOff32)
		{
		this.tiles = tiles;
		// tile index is given as a 16x16 grid position
		this.tileX = tileHexXY16 / 16;
		this.tileY = tileHexXY16 % 16;
		if(tiles == 8)
			{
			this.tileX = this.tileX / 2;
			this.tileY = this.tileY / 2;
			}
		else if(tiles == 32)
			{
			this.tileX = (this.tileX * 2) + tileXOff32;
			this.tileY = (this.tileY * 2) + tileYOff32;
			}
		}
	public void				setTo(int tiles, int tileX, int tileY)
		{
		this.tiles = tiles;
		this.tileX = tileX;
		this.tileY = tileY;
		}
	/**
	 * Reads the fields in the same order that store writes them.
	 */
	public void				load(GE3DInputStream is)
		throws IOException
		{
		this.tiles = is.readInt();
		this.tileX = is.readInt();
		this.tileY = is.readInt();
		}
	public void				store(GE3DOutputStream os)
		throws IOException
		{
		os.writeInt(this.tiles);
		os.writeInt(this.tileX);
		os.writeInt(this.tileY);
		}
	}
