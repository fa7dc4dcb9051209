/*
 * Tracks a running effect over time: its own EffectOverTime plus how many cycles have finished and
 * how far into the current cycle it is, saved and restored through the GE3D stream interface.
 * getDisplayIcons turns that progress into one glyph for how much of the whole effect has run. It
 * then appends glyphs chosen by the effect type and, for some types, by its attributeType. The two
 * counters are package-private, and in this class only getDisplayIcons and the load/store pair
 * read them.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ActiveEOT implements GE3DSerializable
{
	/**
	 * Count of full cycles finished; with timeSinceLastCycle it gives elapsed time as eot.duration
	 * * cyclesComplete + timeSinceLastCycle.
	 */
	int cyclesComplete;
	int timeSinceLastCycle;
	
	public EffectOverTime eot = new EffectOverTime( );
	
	public ActiveEOT( )
	{			
	}
	/**
	 * Fills this object's own EffectOverTime from eotInit with setTo, so eot never refers to the
	 * eotInit object itself.
	 */
	public ActiveEOT( EffectOverTime eotInit )
	{
		eot.setTo( eotInit );
	}

	@Override
	public void load( GE3DInputStream is ) throws IOException
	{
		// The nested effect is read before the two counters, the same order store writes them;
		// changing only one side misreads saved data.
		eot.load( is );
		cyclesComplete = is.readInt( );
		timeSinceLastCycle = is.readInt( );
	}

	@Override
	public void store( GE3DOutputStream os ) throws IOException
	{
		eot.store( os );
		os.writeInt( cyclesComplete );
		os.writeInt( timeSinceLastCycle );
	}	
	
	public String getDisplayIcons( )
	{
		// Whole run length, in the same time units as timeSinceLastCycle: one cycle's duration
		// times the number of cycles.
		int totalDuration = eot.duration * eot.cycles;
		// Elapsed share as a percent. Example: duration 10 and cycles 4 give a total of 40; with 1
		// cycle done and 5 into the next, 100 * 15 / 40 = 37.5, which lands in the second band. A
		// zero total makes the result infinite or NaN, which fails every band test and falls
		// through to the last glyph.
		float pct = ( 100.0f * ( eot.duration * cyclesComplete + timeSinceLastCycle ) / totalDuration );
		
		String icons = "";	
		
		// Five bands of 25 points centred on 0, 25, 50, 75 and 100; each boundary value belongs to
		// the lower band, and anything above 87.5 or below 0 takes the else glyph.
		if( pct >= 0 && pct <= 12.5f )
		{
			icons = icons + '_';
		}
		else if( pct > 12.5 && pct <= 37.5f )
		{
			icons = icons + '@';
		}
		else if( pct > 37.5 && pct <= 62.5f )
		{
			icons = icons + '#';
		}
		else if( pct > 62.5 && pct <= 87.5f )
		{
			icons = icons + '$';
		}
		else 
		{
			icons = icons + 'z';
		}
		
		// The second part names the effect; a type not listed in this chain adds nothing, leaving
		// only the progress glyph.
		if( eot.eotType == EffectOverTime.POISONED )
		{
			icons = icons + 'k';
		}
		else if( eot.eotType == EffectOverTime.ON_FIRE )
		{
			icons = icons + 'j';
		} 
		else if( eot.eotType == EffectOverTime.SLOWED )
		{
			icons = icons + 'i';
		} 
		else if( eot.eotType == EffectOverTime.DUAL_WIELD )
		{
			icons = icons + "ee";
		} 
		else if( eot.eotType == EffectOverTime.FURY )
		{
			icons = icons + "dd";
		}
		else if( eot.eotType == EffectOverTime.WELL_RESTED )
		{
			icons = icons + '}';
		}
		else if( eot.eotType == EffectOverTime.MAGIC_MAILLE )
		{
			icons = icons + 'Ý';		
			// For a maille effect attributeType holds a DirectEffect damage type, not an
			// AttributeEnum index.
			if( eot.attributeType == DirectEffect.FIRE )
			{
				icons = icons + 'j';
			}
			else if( eot.attributeType == DirectEffect.ICE )
			{
				icons = icons + 'i';
			}
			else if( eot.attributeType == DirectEffect.LIT )
			{
				icons = icons + 'l';
			}
		}
		else if( eot.eotType == EffectOverTime.BUF )
		{
			// Buff glyphs depend on attributeType, mostly as an attribute glyph followed by 'v';
			// any attribute not listed gets "?v".
			if( eot.attributeType == AttributeEnum.BREATH_MAX )
			{
				icons = icons + '{';
			}
			else if( eot.attributeType == AttributeEnum.DEFENSE_RATING )
			{
				icons = icons + "fv";
			}
			else if( eot.attributeType == AttributeEnum.LIT_RESIST )
			{
				icons = icons + "lv";
			}
			else if( eot.attributeType == AttributeEnum.ICE_RESIST )
			{
				icons = icons + "iv";
			}
			else if( eot.attributeType == AttributeEnum.FIRE_RESIST )
			{
				icons = icons + "jv";
			}
			else if( eot.attributeType == AttributeEnum.HEALTH_REGEN )
			{
				icons = icons + 'o';
			}
			else if( eot.attributeType == AttributeEnum.MANA_REGEN )
			{
				icons = icons + 'p';
			}
			else if( eot.attributeType == AttributeEnum.STAMINA_REGEN )
			{
				icons = icons + 'q';
			}
			else if( eot.attributeType == AttributeEnum.WEIGHT_CAP )
			{
				icons = icons + "Òv";
			}
			else if( eot.attributeType == AttributeEnum.SWD_SKILL_PTS )
			{
				icons = icons + 'd';
			}
			else if( eot.attributeType == AttributeEnum.GUN_SKILL_PTS )
			{
				icons = icons + 'e';
			}
			else if( eot.attributeType == AttributeEnum.SPL_SKILL_PTS )
			{
				icons = icons + 'g';
			}
			else if( eot.attributeType == AttributeEnum.HEALTH_MAX )
			{
				icons = icons + "ov";
			}
			else if( eot.attributeType == AttributeEnum.MANA_MAX )
			{
				icons = icons + "pv";
			}
			else if( eot.attributeType == AttributeEnum.STAMINA_MAX )
			{
				icons = icons + "qv";
			}
			else if( eot.attributeType == AttributeEnum.MOVE_MOD )
			{
				icons = icons + "Âv";
			}
			else if( eot.attributeType == AttributeEnum.ALC_SKILL_PTS )
			{
				icons = icons + "cv";
			}
			else if( eot.attributeType == AttributeEnum.ARCHAEOLOGY_SKILL_PTS )
			{
				icons = icons + "Ùv";
			}
			else if( eot.attributeType == AttributeEnum.DRAIN_RESIST )
			{
				icons = icons + "nv";
			}			
			else
			{
				icons = icons + "?v";
			}
		}
		else if( eot.eotType == EffectOverTime.DEBUF )
		{
			// Debuffs follow the two-character buff pattern with 'w' where buffs end in 'v'; only
			// five attributes are listed and all others get "?w".
			if( eot.attributeType == AttributeEnum.LIT_RESIST )
			{
				icons = icons + "lw";
			}
			else if( eot.attributeType == AttributeEnum.ICE_RESIST )
			{
				icons = icons + "iw";
			}
			else if( eot.attributeType == AttributeEnum.FIRE_RESIST )
			{
				icons = icons + "jw";
			}
			else if( eot.attributeType == AttributeEnum.POISON_RESIST )
			{
				icons = icons + "kw";
			}
			else if( eot.attributeType == AttributeEnum.MOVE_MOD )
			{
				icons = icons + "Âw";
			}
			else
			{
				icons = icons + "?w";
			}
		}
		else if( eot.eotType == EffectOverTime.DISEASE )
		{
			icons = icons + 'n';
		}
		return( icons );
	}
}
