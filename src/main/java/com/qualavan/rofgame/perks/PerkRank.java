/*
 * Pairs one rank's description text with its required point count.
 */
package com.qualavan.rofgame.perks;

class PerkRank {
    String desc;
    int reqPoints;

    public PerkRank(String desc,int reqPoints) {
        this.desc = desc;
        this.reqPoints = reqPoints;
    }
}
