package com.qualavan.rofgame.playergui;

/**
 * A rectangle that draws one glyph from the 16-column glyph sheet. The constants below are the
 * character codes that select icon tiles.
 */
public class CharRect extends DMRectangle {
    /**
     * Icon codes start at 0xC0 so they stay clear of the letters, digits and symbols used for
     * text.
     */
    public final static char FEATHER = 0xC0;
    public final static char SCOPE = 0xC1;
    public final static char FAST = 0xC2;
    public final static char DIFF1 = 0xC3;
    public final static char DIFF2 = 0xC4;
    public final static char DIFF3 = 0xC5;
    public final static char DIFF4 = 0xC6;
    public final static char RARE1 = 0xC7;
    public final static char RARE2 = 0xC8;
    public final static char RARE3 = 0xC9;
    public final static char RARE4 = 0xCA;
    public final static char RARE5 = 0xCB;
    public final static char RARE6 = 0xCC;
    public final static char TOUGHNESS = 0xCD;
    public final static char CRITICAL = 0xCE;
    public final static char INDENT = 0xCF;
    public final static char TROPHY_EMPTY = 0xD0;
    public final static char TALK_BUBBLE = 0xD1;
    public final static char WEIGHT = 0xD2;
    public final static char UPGRADE3 = 0xD3;
    public final static char UPGRADE2 = 0xD4;
    public final static char UPGRADE1 = 0xD5;
    public final static char UPGRADE0 = 0xD6;
    public final static char GAME_SKILL = 0xD7;
    public final static char SMITH_SKILL = 0xD8;
    public final static char ARC_SKILL = 0xD9;
    public final static char INFO = 0xDA;
    public final static char DOLLAR = 0xDB;
    public final static char PURCHASE = 0xDC;
    public final static char ABILITY = 0xDF;
    public final static char POISONED_SWORD = 0xE0;
    public final static char TRAP = 0xDD;
    public final static char MONSTER = 0xDE;
    public final static char DAMAGED = 0xE1;
    public final static char MISC_ITEM = 0xE2;
    public final static char RUNE = 0xE3;
    
    
    
    
    
    /**
     * These icons reuse lowercase letters and punctuation. Lowercase text therefore renders as
     * icons, never as letters.
     */
    public final static char NO_MOD = ' ';
    public final static char MOD_UP = 'v';
    public final static char MOD_DOWN = 'w';
    public final static char HGLASS1 = 'z';
    public final static char HGLASS2 = '$';
    public final static char HGLASS3 = '#';
    public final static char HGLASS4 = '@';
    public final static char HGLASS5 = '_';
    
    public final static char HOLY = 'm';
    public final static char LIT = 'l';
    public final static char ICE = 'i';
    public final static char FIRE = 'j';
    public final static char POISON = 'k';
    public final static char AIR = '{';
    public final static char METERS = 'x';
    public final static char SECONDS = 'y';
    public final static char TENT = '}';
    public final static char E_ACCENT = '~';
    public final static char ELIPSES = 'a';
    public final static char PHYSICAL = 'r';
    public final static char POTION = 'c';
    public final static char SCROLL = 't';
    public final static char TROPHY = 'h';
    public final static char INGREDIENT = 'u';
    public final static char SPELL = 'g';
    public final static char GUN = 'e';
    public final static char SWORD = 'd';
    public final static char SHIELD = 'f';
    public final static char HEALTH = 'o';
    public final static char MANA = 'p';
    public final static char STAMINA = 'q';
    public final static char TRINKET = 's';
    public final static char CHECK = 'b';
    public final static char DEATH = 'n';

    char c;
    
    public CharRect() {
        
    }
    
    public CharRect(float x, float y, float width, float height) {
        setBounds(width, height);
        setXY(x, y);
        setChar(' ');
    }
    
    public void setChar(char c) {
        this.c = c;
        setDMRectangleForChar(c, this);
        // A glyph rectangle is always marked non-solid, even if it was solid before.
        solid = false;
    }
    
    // Maps a character to its tile in the 16-column glyph sheet.
    public static void setDMRectangleForChar(char c, DMRectangle rect) {
        int charNum = 0;
        
        final int numStart = 48;
        final int signStart = 28;
        
        // Letters map straight to tiles 0 to 25. For example, 'C' is 67 - 65 = 2, which is column
        // 2, row 0.
        if (c >= 'A' && c <= 'Z') {
            charNum = c - 65;
        } else if (c >= '0' && c <= '9') {
            // Digits start at tile 48. For example, '7' is 7 + 48 = 55, which is column 7, row 3.
            charNum = (c - 48 + numStart);
        } else {
            // Any character not listed keeps charNum 0 and draws the 'A' tile.
            switch (c) {            
                // Symbols
                case '!': charNum = signStart + 8; break;
                case '?': charNum = signStart + 7; break;
                case ',': charNum = signStart + 1; break;
                // Punctuation is offset from tile 28. For example, '.' is 28, which is column 12,
                // row 1.
                case '.': charNum = signStart + 0; break;
                case '(': charNum = signStart + 2; break;
                case ')': charNum = signStart + 3; break;
                case '/': charNum = signStart + 4; break;
                case ':': charNum = signStart + 5; break;
                case '"': charNum = signStart + 11; break;
                case '\'': charNum = signStart + 6; break;
                case '-': charNum = signStart + 10; break;
                case '+': charNum = signStart + 9; break;
                case '&': charNum = signStart + 15; break;
                case '%': charNum = signStart + 16; break;
                case '~': charNum = signStart + 14; break;
                case 'a': charNum = signStart + 12; break;
                case 'b': charNum = signStart + 13; break; // Icon for a checkmark
                
                // Misc
                case 'm': charNum = 68; break;
                case '#': charNum = 82; break;
                case '$': charNum = 81; break;
                case '@': charNum = 83; break;
                case '_': charNum = 84; break;
                case '{': charNum = 85; break;
                case '}': charNum = 86; break;
                case 'i': charNum = 64; break;
                case 'j': charNum = 65; break;
                case 'k': charNum = 66; break;
                // Meters and seconds sit just below the punctuation block, at tiles 26 and 27.
                case 'x': charNum = signStart - 2; break; // meters symbol
                case 'y': charNum = signStart - 1; break; // seconds symbol
                case 'w': charNum = 78; break; // Down arrow
                case 'v': charNum = 77; break; // Up arrow
                case 'r': charNum = 73; break; // Physical damage type.
                case 'c': charNum = 0x3A; break; // Icon for a potion
                case 't': charNum = 0x4B; break; // Icon for a scroll
                case 'h': charNum = 0x3F; break; // Icon for a trophy
                case 'u': charNum = 0x4C; break; // Icon for an ingredient
                case 'g': charNum = 0x3E; break; // Icon for a magic spell
                case 'e': charNum = 0x3C; break; // Icon for a gun
                case 'd': charNum = 0x3B; break; // Icon for a sword
                case 'f': charNum = 0x3D; break; // Icon for a shield
                case 'o': charNum = 0x46; break; // Icon for health
                case 'p': charNum = 0x47; break; // Icon for mana
                case 'q': charNum = 0x48; break; // Icon for stamina
                case 's': charNum = 0x4A; break; // Icon for trinkets
                case 'n': charNum = 0x45; break; // Icon for death
                case 'z': charNum = 0x50; break; // First piece of hourglass
                case 'l': charNum = 0x43; break; // Lit
                // A space maps to tile 0x2F, the same tile used by INDENT.
                case ' ': charNum = 0x2F; break;
                
                // Special icons
                case 0xc0: charNum = 0x57; break; // feather
                case 0xc1: charNum = 0x58; break; // scope
                case 0xc2: charNum = 0x59; break; // quickness symbol
                case 0xc3: charNum = 0x5A; break; // one bar for difficulty
                case 0xc4: charNum = 0x5B; break; // two bars for difficulty
                case 0xc5: charNum = 0x5C; break; // three bars for difficulty
                case 0xc6: charNum = 0x5D; break; // four bars for difficulty
                case 0xc7: charNum = 0x5E; break; // rarity marker
                case 0xc8: charNum = 0x5F; break; // rarity marker
                case 0xc9: charNum = 0x60; break; // rarity marker
                case 0xca: charNum = 0x61; break; // rarity marker
                case 0xcb: charNum = 0x62; break; // rarity marker
                case 0xcc: charNum = 0x63; break; // rarity marker
                case 0xcd: charNum = 0x64; break; // icon for toughness
                case 0xce: charNum = 0x65; break; // icon for critical
                case 0xcf: charNum = 0x2F; break; // icon for indent
                case 0xd0: charNum = 0x66; break; // icon for an empty trophy
                case 0xd1: charNum = 0x67; break; // icon for a talk bubble
                case 0xd2: charNum = 0x68; break; // icon for weight.
                case 0xd3: charNum = 0x69; break; // icon for upgrade 3
                case 0xd4: charNum = 0x6A; break; // icon for upgrade 2
                case 0xd5: charNum = 0x6B; break; // icon for upgrade 1
                case 0xd6: charNum = 0x70; break; // icon for upgrade 0
                case 0xd7: charNum = 0x71; break; // icon used for game skill rank
                case 0xd8: charNum = 0x72; break; // icon used for smith skill rank
                case 0xd9: charNum = 0x73; break; // icon used for archery skill rank
                case 0xda: charNum = 0x74; break; // icon used for info.
                case 0xdb: charNum = 0x75; break; // icon used for dollar sign
                case 0xdc: charNum = 0x76; break; // icon used for shopping
                // ABILITY deliberately shares the shopping tile, 0x76.
                case 0xdf: charNum = 0x76; break; // icon used for ability (same as shopping)
                case 0xe0: charNum = 0x77; break; // icon for poisoned sword
                case 0xdd: charNum = 0x79; break; // icon for trap
                case 0xde: charNum = 0x78; break; // icon for monster
                case 0xe1: charNum = 0x7A; break; // icon for damaged
                case 0xe2: charNum = 0x7B; break; // icon for generic item
                case 0xe3: charNum = 0x4F; break; // icon for an isolated rune
            }
        }
        
        // The tile index splits into column and row. For example, 0x76 is 118, which is column 6,
        // row 7.
        rect.setTile(16, charNum % 16, charNum / 16);
    }
}
