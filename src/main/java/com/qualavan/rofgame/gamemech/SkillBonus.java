/*
 * Declares SkillBonus as a class with no fields or methods.
 */
package com.qualavan.rofgame.gamemech;

public class SkillBonus 
{
}
