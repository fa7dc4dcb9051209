/*
 * Pairs a position index with a texture index, plus a newIdx slot and a matched flag, and prints
 * all four as <pos,tex,matched(newIdx)>.
 */
package com.qualavan.assets;

class MD2PatchVertex {
	MD2PatchVertex() {
	}
	
	/**
	 * Two vertices match only when both indices are equal; newIdx and matched are ignored.
	 */
	public boolean equals(MD2PatchVertex v2) {
		if (this.posIdx==v2.posIdx)
			if (this.texIdx==v2.texIdx)
				return true;
		
		return false;
	}
	
	MD2PatchVertex(MD2PatchVertex v) {
		this.posIdx = v.posIdx;
		this.texIdx = v.texIdx;
	}
	MD2PatchVertex(int p, int t) {
		this.posIdx = p;
		this.texIdx = t;
	}
	
	int newIdx;
	int posIdx;
	int texIdx;
	
	boolean matched;
	
	public String toString() {
		return "<"+posIdx+","+texIdx+","+matched+"("+newIdx+")>";
	}
	
}
