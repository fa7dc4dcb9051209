/*
 * World-state keys that quests write, each with a "QUEST: " prefix. The quests here store "true"
 * under a key when a step finishes, for example on turn-in.
 */
package com.qualavan.rofgame.quests;

public class QuestWorldStateId
{
  /**
   * Only these first three keys are final; the keys below are plain static fields.
   */
  public static final String DELICATE_MATTER_COMPLETE = "QUEST: DELICATE_MATTER_COMPLETE";
  public static final String GOVERNOR_DEFEATED = "QUEST: GOVERNOR_DEFEATED";
  public static final String PREPARE_FOR_ADVENTURE_COMPLETE = "QUEST: PREPARE_FOR_ADVENTURE_COMPLETE";

  public static String GOBLIN_PATROL_COMPLETE = "QUEST: GOBLIN_PATROL_COMPLETE";  
  public static String SLAY_DIRE_WOLF_COMPLETE = "QUEST: SLAY_DIRE_WOLF_COMPLETE";  
  public static String SEXTANT_FOUND = "QUEST: SEXTANT_FOUND";
  /**
   * The RECOVERED and RETURNED keys come in pairs; RecoverBook writes BOOK_RETURNED on turn-in.
   */
  public static String JOURNAL_RECOVERED = "QUEST: JOURNAL_RECOVERED";  
  public static String JOURNAL_RETURNED = "QUEST: JOURNAL_RETURNED";  
  public static String TABLET_RECOVERED = "QUEST: TABLET_RECOVERED";  
  public static String TABLET_RETURNED = "QUEST: TABLET_RETURNED";  
  public static String ONYX_KEY_RECOVERED = "QUEST: ONYX_KEY_RECOVERED";  
  public static String ONYX_KEY_RETURNED = "QUEST: ONYX_KEY_RETURNED";  
  public static String BOOK_RECOVERED = "QUEST: BOOK_RECOVERED";  
  public static String BOOK_RETURNED = "QUEST: BOOK_RETURNED";  
  public static String BOOK_READ = "QUEST: BOOK_READ";
  public static String CORPSE_HARVESTED = "QUEST: CORPSE_HARVESTED";
}
