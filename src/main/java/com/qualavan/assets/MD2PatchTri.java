package com.qualavan.assets;

/**
 * A triangle of an MD2 model as indices into the patched vertex list.
 */
class MD2PatchTri {
	int v1;
	int v2;
	int v3;
}
