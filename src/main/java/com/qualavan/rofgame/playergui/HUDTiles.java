package com.qualavan.rofgame.playergui;

/**
 * Indices into tiles; each constant must match the position of its TexTile in the array.
 */
public class HUDTiles {
    public static final int BLACK = 8;
	public static final int RED = 0;
	public static final int GREEN = 1;
	public static final int BLUE = 2;
	public static final int WHITE = 3;
	public static final int GRAY1 = 4;
	public static final int GRAY2 = 5;
	public static final int GRAY3 = 6;
	public static final int GRAY4 = 7;
	
	public static final int MAP = 9;
	public static final int BOX_CLOSED = 10;
	public static final int BOX_OPEN = 11;
	public static final int FISH = 12;
	public static final int SM_SWORD = 13;
    public static final int LG_SWORD = 14;
    public static final int H2_SWORD = 15;
    public static final int PISTOL = 16;
    public static final int RIFFLE = 17;
    
    public static final int POTION_Z4 = 18;
    public static final int POTION_Z3 = 19;
    public static final int POTION_Z2 = 20;
    public static final int POTION_Z1 = 21;
    
    public static final int SPELL_SELF = 22;
    public static final int SPELL_RANGE = 23;
    public static final int SPELL_TOUCH = 24;
    public static final int SPELL_MISC = 25;
    public static final int SPELL_SUMMON = 26;
    
    public static final int LIGHT_BLUE = 27;
    
    public static final int SPEECH_BUBBLE = 28;
    
    public static final int COLD_GATESTONE = 29;
    public static final int ACTIVE_GATESTONE = 30;
    
    public static final int X_ICON = 31;
    public static final int MINI_SWORD_ICON = 32;
    public static final int MINI_POTION_ICON = 33;
    public static final int INFO = 34;
    
    public static final int CLEAR = 35;
    public static final int CRITICAL_TILE = 36;
    public static final int PAGE1_TILE = 37;
    public static final int PAGE2_TILE = 38;
    
    public static final int HAMMER_ICON = 39;
    public static final int BOOK_ICON = 40;
    public static final int DISARM_ICON = 41;
    
    public static final int TABLET = 42;
    public static final int MAIL = 43;
    public static final int CIRCLE = 44;
    public static final int HOOK = 45;
    
    /**
     * Entries must stay in the order of the index constants above, because lookups use
     * tiles[CONSTANT]; inserting or removing an entry shifts every later index.
     */
    public static TexTile[] tiles = {
		new TexTile(32,239,1,1), //0 red rectangle
		new TexTile(32,239,1,0), //1 green rectangle
		new TexTile(32,238,1,1), //2 blue rectangle
		new TexTile(32,239,0,1), //3 white square
		new TexTile(32,239,0,0), //4 gray square
		new TexTile(32,238,0,1), //5 gray square
		new TexTile(32,238,0,0), //6 gray square
		new TexTile(32,237,0,1), //7 gray square
		new TexTile(32,237,0,0), //8 black square
		
		new TexTile(8, 8), //9 map
		new TexTile(8, 10), //10 closed crate
		new TexTile(8, 12), //11 open crate
		new TexTile(8, 14), //12 fish
		
		new TexTile(8, 40), //13 sm sword
        new TexTile(8, 42), //14 lg sword
        new TexTile(8, 44), //15 h2 sword
        new TexTile(8, 104), //16 pistol
        
        new TexTile(8, 106), //17 rifle
		new TexTile(8, 72), //18 potion z4
		new TexTile(8, 74), //19 potion z3
		new TexTile(8, 76), //20 potion z2
		new TexTile(8, 78), //21 potion z1
        
		new TexTile(8, 136), //22 spell self
		new TexTile(8, 138), //23 spell range
		new TexTile(8, 140), //24 spell touch
		new TexTile(8, 142), //25 spell misc
		new TexTile(8, 110), //26 spell summon
		
        new TexTile(32,255,0,0), //27 light blue solid square
        
        new TexTile(8, 168, 0, 0), //28 dialog
        new TexTile(8, 170, 0, 0), //29 gate unlit
        new TexTile(8, 172, 0, 0), //30 gate lit
        
        new TexTile(16, 113, 0, 0), //31 X icon
        new TexTile(16, 179, 0, 0), //32 mini sword
        new TexTile(16, 163, 0, 0), //33 mini potion
        
        new TexTile(8, 230, 0, 0), //34 info icon
        new TexTile(32,255,1,1), //35 clear
        new TexTile(16, 86, 0, 0), //36 critical tile
         
        new TexTile(8, 198, 0, 0), //37 page1
        new TexTile(8, 230, 0, 0), //38 page2
        new TexTile(8, 174, 0, 0), //39 hammer icon
        
        new TexTile(8, 204, 0, 0), //40 book icon
        new TexTile(8, 108, 0, 0), //41 disarm icon
        new TexTile(8, 46, 0, 0), //42 tablet
        
        new TexTile(8, 206, 0, 0), //43 mail
        new TexTile(4, 3, 2), //44 circle
        new TexTile(8, 44, 0, 0) //45 hook
	};
}
