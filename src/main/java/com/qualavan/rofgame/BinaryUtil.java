/*
 * Static helpers that pack four bytes into a big-endian int and back, join two ints into a long,
 * and print bit strings grouped by byte.
 */
package com.qualavan.rofgame;

public class BinaryUtil {
	
	public static int pack(byte[] bytes) {
	   // Each byte is shifted to the top first so its sign-extended bits fall off, then moved into
	   // place; {1, 2, 3, 4} gives 0x01020304.
	   return (
	        ((bytes[0] << 24) >>>  0)
	        | ((bytes[1] << 24) >>>  8)
	        | ((bytes[2] << 24) >>> 16)
	        | ((bytes[3] << 24) >>> 24)
	        );
	}	
	
	/**
	 * Inverse of pack: writes the most significant byte first into the first four entries.
	 */
	public static void unpack(byte[] bytes, int i) {
	   bytes[0] = (byte) (((~0xFFFFFF) & i) >>>  24);
	   bytes[1] = (byte) (((0xFF0000) & i) >>>  16);
	   bytes[2] = (byte) (((0xFF00) & i) >>>  8);	   
	   bytes[3] = (byte) (((0xFF) & i) >>>  0);
	}	
	

	public static long concat(int num1, int num2) {
		long result = 0;	
		long num1Long = (long)num1;
		long num2Long = (long)num2;
				
		long numHigh = (num1Long << 32);
		// Shifting up and back down clears the sign extension, so concat(1, -1) is
		// 0x00000001FFFFFFFF.
		long numLow = (num2Long << 32) >>> 32;
		result = (numHigh | numLow);		
		return result;
	}

	public static String longToBinary(long num){
		int bitCount = 64;
	    StringBuffer tmp = new StringBuffer();
	    
	    for(int i=0;i<bitCount;i++){
	    	long mask = 1;
            // Bits are inserted at the front starting from the lowest, so the string reads most
            // significant first, with a dash between bytes.
            if((num & (mask << i)) == 0){
                tmp.insert(0, '0');
            }else{
                tmp.insert(0, '1');
            }

	        if((i + 1) % 8 == 0  && i != 63){
	        	tmp.insert(0, '-');
	        }
	    }
	    return tmp.toString();  
	}	

	static String intToBinary(int num){
		int bitCount = 32;
	    StringBuffer tmp = new StringBuffer();
	    
	    for(int i=0;i<bitCount;i++){
	    	long mask = 1;
	    	mask = mask << i;
            if((num & mask) == 0){
                tmp.insert(0, '0');
            }else{
                tmp.insert(0, '1');
            }

	        if((i + 1) % 8 == 0  && i != 31){
	        	tmp.insert(0, '-');
	        }
	    }
	    
	    return tmp.toString();  		
	}
}
