/*
 * Holds one attribute type and bonus amount while Armor builds its passive buff arrays.
 */
package com.qualavan.rofgame.items;

class AttribProp
{
	int type;
	float amount;

	AttribProp(int type, float amount)
	{
		this.type = type;
		this.amount = amount;
	}
}
