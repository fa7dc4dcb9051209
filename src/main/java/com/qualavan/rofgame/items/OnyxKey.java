package com.qualavan.rofgame.items;

/**
 * A quest item that sets its fixed name and description in its constructor.
 */
public class OnyxKey extends QuestItem {
    public OnyxKey() {
        name = "ONYX KEY";
        description = "A SMALL SHARD OF ONYX WITH SOME RUNES CARVED ON IT.";
    }
}
