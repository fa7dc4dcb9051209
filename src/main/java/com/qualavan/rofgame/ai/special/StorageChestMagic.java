/*
 * Storage chest that changes only its model and display name; all storage behaviour is inherited.
 */
package com.qualavan.rofgame.ai.special;

public class StorageChestMagic extends StorageChest {
	
	public StorageChestMagic() {
		
		modelName = "magicChest";
		displayName = "MAGIC CHEST";
	}
}
