/*
 * Flower variant drawn as a non-billboard "sulphur" model yielding a Sulphur ingredient.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.ingredients.Sulphur;

public class SulphurSpawn extends Flower{

	

	public SulphurSpawn(){
		billboard = false;
		modelName = "sulphur";
		this.ingredientType = new Sulphur();
	}

}
