/*
 * A perk is a ladder of ranks, each with a description and a required base skill level. Subclasses
 * build the ladder in their constructor by calling addRank. allRequirementsMet decides whether the
 * next rank can be bought. Buying goes through modifyPlayer, which raises pointsAllocated, adds to
 * the matching skill attribute and spends from one of three point pools chosen by the skill type.
 * Only pointsAllocated is saved and loaded; the ranks are rebuilt by each subclass constructor.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.AttributeEnum;

import java.io.IOException;
import java.util.ArrayList;

public class Perk implements GE3DSerializable{

	/**
	 * Skill type ids, filled in by the static block below as 0 to 6 in declaration order.
	 */
	public static int SWORDS, SPELLS, FIREARMS, ALCHEMY, 
			ARCHAEOLOGY, SMITHING, GAMEKEEPING;
	
	static{
		// The counter hands out consecutive ids, so SWORDS is 0 and GAMEKEEPING is 6.
		int sk=0;
		SWORDS = sk++;
		SPELLS = sk++;
		FIREARMS = sk++;
		ALCHEMY = sk++;
		ARCHAEOLOGY = sk++;
		SMITHING = sk++;
		GAMEKEEPING = sk++;
	}

	/**
	 * Always equal to ranks.size(), because addRank is the only place it grows.
	 */
	int maxPoints;
	/**
	 * Ranks bought so far, from 0 up to maxPoints; it is the only state that load and store
	 * persist.
	 */
	int pointsAllocated;
	
	boolean convertToUpper=true;

    /**
     * Index i holds rank i+1, so ranks.get(pointsAllocated) is the next rank to buy.
     */
    ArrayList<PerkRank> ranks = new ArrayList<PerkRank>();
    int skillType;
    String name;
    
    /**
     * Exactly one of these three flags is set by the constructor; it picks which of the player's
     * point pools pays for ranks.
     */
    boolean combat1Skill;
    boolean combat2Skill;
    boolean tradeSkill;
    
	public Perk(int skillType, String name){
        this.skillType=skillType;
        this.name=name;
        
        this.combat1Skill=false;
        this.combat2Skill=false;
        this.tradeSkill=false;
        // SWORDS and SPELLS draw on combat1 points, FIREARMS and ALCHEMY on combat2 points, and
        // every other type, including an unknown id, on trade points.
        if (skillType==SWORDS || 
        		skillType==SPELLS)
        	this.combat1Skill=true;
        else if (skillType==FIREARMS || 
        		skillType==ALCHEMY)
        	this.combat2Skill=true;
        else
        	this.tradeSkill=true;
    }
    
    public void addRank(int reqPoints, String desc){
        ranks.add(new PerkRank(desc, reqPoints));
        maxPoints++;
    }
    
    public String getName(){
    	return (convertToUpper) ? name.toUpperCase() : name;
    }
    
    /**
     * Builds the current rank line, then one line for each rank not yet bought. For example,
     * FireMagePerk with 1 point gives "CURRENT RANK (1): ...10%" followed by "NEXT RANK (2):
     * ...20% REQUIRES: SPELLS (5)" and "NEXT RANK (3): ...30% REQUIRES: SPELLS (7)".
     */
    public String getDesc(){
        String desc="";
        if (pointsAllocated > 0)
            desc+= "CURRENT RANK ("+pointsAllocated+"): " +
            		ranks.get(pointsAllocated-1).desc+" \n \n \n";
        for (int i=pointsAllocated;i<maxPoints;i++){
            String reqText="";
            // A requirement of 0 or less prints no REQUIRES line.
            if (ranks.get(i).reqPoints > 0)
                reqText=" \n REQUIRES: "+getNameForSkillType()+" ("+ranks.get(i).reqPoints+").";
            desc+="NEXT RANK ("+(i+1)+"): " +				ranks.get(i).desc+reqText+" \n \n \n";
        }
        if (convertToUpper)
        	desc = desc.toUpperCase();
        return desc;
    }
    
    public int getSkillType(){
        return skillType;
    }
    
    /**
     * Precondition: pointsAllocated is below maxPoints, otherwise ranks.get throws.
     * allRequirementsMet checks completion before calling this.
     */
    public int getRequiredPoints(){
        return ranks.get(pointsAllocated).reqPoints;
    }
    
    public int getMaxPoints(){
        return maxPoints;
    }
    
    public int getPointsAllocated(){
        return pointsAllocated;
    }
    
    /**
     * Returns the string "true" when the next rank can be bought, otherwise a message for display.
     * For example, a perk with 0 points and a first rank needing 3, with base skill 3 and
     * combat1SkillPoints 1, returns "true". With combat1SkillPoints 0 it returns "NO POINTS TO
     * SPEND".
     */
    public String allRequirementsMet(ROFPlayer player){
        if (pointsAllocated >= maxPoints){
            return "PERK COMPLETED";
        }
        
        boolean pointsToSpend=false;
        if (combat1Skill){
        	if (player.status.combat1SkillPoints > 0)
        		pointsToSpend=true;
        }
        else if (combat2Skill){
        	if (player.status.combat2SkillPoints > 0)
        		pointsToSpend=true;
        }
        else{
        	if (player.status.tradeSkillPoints > 0)
        		pointsToSpend=true;
        }
        
        // The skill level is checked before the point pool, so a player short on skill sees
        // "REQUIREMENTS NOT MET" even with no points left.
        if ( getPointsForSkillType(player) >= getRequiredPoints() ){
            return ((pointsToSpend) ? "true" : "NO POINTS TO SPEND");
        }
        else{
            return "REQUIREMENTS NOT MET";
        }
    }
    
    /**
     * Compares against base skill values, so bonuses outside the base attribute do not count
     * toward rank requirements. An unknown type gives 0.
     */
    public int getPointsForSkillType(ROFPlayer player){
        return (skillType==SWORDS ? player.status.getBaseSwordSkill() : 
                (skillType==FIREARMS ? player.status.getBaseFirearmSkill() :
                 (skillType==SPELLS ? player.status.getBaseSpellSkill() :
                  (skillType==ALCHEMY ? player.status.getBaseAlchemySkill() :
                   (skillType==ARCHAEOLOGY ? player.status.getBaseArchaeologySkill() :
                    (skillType==SMITHING ? player.status.getBaseSmithingSkill() :
                    (skillType==GAMEKEEPING ? player.status.getBaseGamekeepingSkill() :
                     0)))))));
    }
    
    /**
     * Returns null for an unknown type, which getDesc would print as "null".
     */
    public String getNameForSkillType(){
        return (skillType==SWORDS ? "SWORDS" : 
                (skillType==FIREARMS ? "FIREARMS" :
                 (skillType==SPELLS ? "SPELLS" :
                  (skillType==ALCHEMY ? "ALCHEMY" :
                   (skillType==ARCHAEOLOGY ? "ARCHAEOLOGY" :
                    (skillType==SMITHING ? "SMITHING" :
                    (skillType==GAMEKEEPING ? "GAMEKEEPING" :
                     null)))))));
    }
    
    /**
     * The environment is ignored here.
     */
    public void modifyPlayer(ROFPlayer player, GameEnvironment env){
        modifyPlayer(player);
    }
    
    /**
     * Checks nothing itself; allRequirementsMet is what reports whether a purchase is allowed.
     * Subclasses that grant items call this after adding them, so each rank purchase still spends
     * its point.
     */
    public void modifyPlayer(ROFPlayer player){
    	pointsAllocated++;
        if (skillType==SWORDS){
        	player.status.addToBaseAttrib(AttributeEnum.SWD_SKILL_PTS, 1);
        	player.status.combat1SkillPoints--;
        }
        else if (skillType==SPELLS){
        	player.status.addToBaseAttrib(AttributeEnum.SPL_SKILL_PTS, 1);
        	player.status.combat1SkillPoints--;
        }
        else if (skillType==FIREARMS){
        	player.status.addToBaseAttrib(AttributeEnum.GUN_SKILL_PTS, 1);
        	player.status.combat2SkillPoints--;
        }
        else if (skillType==ALCHEMY){
        	player.status.addToBaseAttrib(AttributeEnum.ALC_SKILL_PTS, 1);
        	player.status.combat2SkillPoints--;
        }
        else if (skillType==ARCHAEOLOGY){
        	player.status.addToBaseAttrib(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1);
        	player.status.tradeSkillPoints--;
        }
        else if (skillType==SMITHING){
        	player.status.addToBaseAttrib(AttributeEnum.SMITHING_SKILL_PTS, 1);
        	player.status.tradeSkillPoints--;
        }
        else if (skillType==GAMEKEEPING){
        	player.status.addToBaseAttrib(AttributeEnum.GAMEKEEPING_SKILL_PTS, 1);
        	player.status.tradeSkillPoints--;
        }
        // Runs after the base attribute change so that derived stats reflect the new skill point.
        player.status.recalcAttribs();
    }

	/**
	 * Only resets the rank count; it does not touch the player's skill attributes or point pools.
	 */
	void clearPoints() {
		pointsAllocated = 0;		
	}

	/**
	 * Reads back just the rank count written by store, so the perk must already hold the same
	 * ranks from its constructor.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {
		pointsAllocated = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(pointsAllocated);
	}
	
}
