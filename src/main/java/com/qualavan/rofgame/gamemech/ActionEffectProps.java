package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

/**
 * Effect settings for one action. meleeSrcItmRef is copied by setTo but is never written by store
 * or read by load.
 */
public class ActionEffectProps extends Object implements GE3DSerializable
{
	public static final int NO_SOUND		= 0;
	public static final int FIREBALL_SOUND	= 1;
	public static final int ICEWIND_SOUND	= 2;
	public static final int SWORD_SOUND		= 3;
	public static final int GUN_SOUND		= 4;
	public static final int HISS_SOUND		= 5;
	public static final int ANIMAL_SOUND	= 6;
	public static final int LIGHTNING_SOUND	= 7;
	public static final int BUBBLING_SOUND	= 8;
	public static final int REPAIR_SOUND	= 9;
	public boolean seeking;

	// If not seeking, then this is range that a throw can be 
	// made by player, i.e. line of sight height & distance
	// Also applies ranging of direct damage spells. If < range 
	// damage is direct, even if seeking.
	// But if seeking greater than range, then will become a bolt
	// that does effects at max range point, the moment it passes
	// point.
	public float maxRange;
	
	public float speedFactor;
	public float critical;
	public float backstab;
		
	public float duration; // duration of effect
	
	public float accuracy;
	
	public GameItem meleeSrcItmRef = null; // ignore melee dmg for item if held in hand
	
	public DirectEffect def1 = new DirectEffect(); // for melee atks, these are applied directly on hit/stab (also for self casting)
	public DirectEffect def2 = new DirectEffect();
	public int def2Mult = 0; // 0 means no multiplication, -1 means multiply by head shot mult
	
	public EffectOverTime eot = null;
	public float eotPct;

	public int soundId = NO_SOUND;
	
	/**
	 * Returns null for NO_SOUND and for any id outside 1..9, so callers must handle a missing
	 * sound name.
	 */
	public String getSoundName( )
	{
		String soundName = null;
		
		switch( soundId )
		{
			case FIREBALL_SOUND:
			{
				soundName = "fireball";
				break;
			}
		
			case ICEWIND_SOUND:						soundName = "coldwind";					break; 		
			case SWORD_SOUND:						soundName = "sword";					break; 		
			case GUN_SOUND:							soundName = "musket";					break; 		
			case HISS_SOUND:						soundName = "hiss";						break; 		
			case ANIMAL_SOUND:						soundName = "bear";						break; 		
			case LIGHTNING_SOUND:					soundName = "lightning";				break; 		
			case BUBBLING_SOUND:					soundName = "bubbling";					break; 		
			case REPAIR_SOUND:						soundName = "repair";					break; 		
		}
		return( soundName );
	}
	
	/**
	 * Copies src field by field, but def1 and def2 are copied into the existing objects instead of
	 * sharing src's. If src.eot is null, this object's eot is left as it was, not cleared.
	 */
	public void setTo( ActionEffectProps src )
	{
		meleeSrcItmRef = src.meleeSrcItmRef;
		seeking = src.seeking;
		maxRange = src.maxRange;
		speedFactor = src.speedFactor;
		critical = src.critical;
		backstab = src.backstab;
		duration = src.duration;
		accuracy = src.accuracy;
		
		def1.setTo( src.def1 );
		def2.setTo( src.def2 );
		def2Mult = src.def2Mult;
		if( src.eot != null )
		{
			if( eot == null )
			{
				eot = new EffectOverTime( );
			}
			eot.setTo( src.eot );
		}
		eotPct = src.eotPct;
		soundId = src.soundId;
	}

	/**
	 * Reads fields in exactly the order store writes them; adding or moving a field means changing
	 * both methods together, or saved data will no longer load.
	 */
	@Override
	public void load( GE3DInputStream is ) throws IOException
	{
		seeking = is.readBoolean( );
		maxRange = is.readFloat( );
		speedFactor = is.readFloat( );
		critical = is.readFloat( );
		backstab = is.readFloat( );
		duration = is.readFloat( );
		accuracy = is.readFloat( );
		
		def1.load( is );
		def2.load( is );
		def2Mult = is.readInt( );
		
		// A boolean flag written by store says whether an EffectOverTime block follows, so a null
		// eot can round-trip.
		boolean hasEOT = is.readBoolean( );
		if( hasEOT == true )
		{
			eot = new EffectOverTime( );
			eot.load( is );
		}
		else
		{
			eot = null;
		}
		eotPct = is.readFloat( );
		soundId = is.readInt( );
	}

	@Override
	public void store( GE3DOutputStream os ) throws IOException
	{
		os.writeBoolean( seeking );
		os.writeFloat( maxRange );
		os.writeFloat( speedFactor );
		os.writeFloat( critical );
		os.writeFloat( backstab );
		os.writeFloat( duration );
		os.writeFloat( accuracy );
		
		def1.store( os );
		def2.store( os );
		os.writeInt( def2Mult );

		if( eot != null )
		{
			os.writeBoolean( true );
			eot.store( os );
		}
		else
		{
			os.writeBoolean( false );
		}
		
		os.writeFloat( eotPct );
		os.writeInt( soundId );
	}
}
