/*
 * Plain data for one menu row: type holds one of the int constants declared here, text1 and text2
 * hold its one or two lines, and pressed marks the touched row.
 */
package com.qualavan.rofgame.playergui;

public class MultiMenuItem {

    public static int TEXT = 0;
    public static int BUTTON = 1;
    public static int RADIO = 2;
    public static int CHECK_BOX = 3;
    public static int SEC_HEADER = 4;

    String text1;
    String text2;
    String id;
    String groupId;
    Object data;

    int type;
    boolean pressed;
    boolean checked;
}
