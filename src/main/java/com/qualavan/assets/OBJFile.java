/*
 * Parses Wavefront OBJ text into lists of positions, texture coordinates, normals and triangular
 * faces, keeping face indices 1-based as written; the loader subtracts one when it looks them up.
 * read walks the stream line by line, splits each line with parse and dispatches on the first
 * token; other keywords are skipped. After parsing it prints every vertex, texture coordinate and
 * face, plus the face count, to standard output.
 */
package com.qualavan.assets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

class OBJFile {
	
	ArrayList<OBJVertex> vertices = new ArrayList<OBJVertex>();
	ArrayList<OBJVertex> normals = new ArrayList<OBJVertex>();
	ArrayList<OBJTex> textures = new ArrayList<OBJTex>();
	ArrayList<OBJFace> faces = new ArrayList<OBJFace>();
	
	void read(InputStream is) {
		BufferedReader br = new BufferedReader( new InputStreamReader(is) );
		try {
			String line = br.readLine();
			
			while (line!=null) {
				String tokens[] = parse(line);
				if (tokens.length>0) {
					String cmd = tokens[0];
					if (cmd.equals("v")) {
						OBJVertex v = new OBJVertex();
						v.x = Float.parseFloat(tokens[1]);
						v.y = Float.parseFloat(tokens[2]);
						v.z = Float.parseFloat(tokens[3]);
						vertices.add(v);
					}else if (cmd.equals("vt")) {
						OBJTex t = new OBJTex();
						t.u = Float.parseFloat(tokens[1]);
						// V axis is flipped
						t.v = 1.0f - Float.parseFloat(tokens[2]);
						// Example of the flip: a file v of 0.25 is stored as 0.75.
						textures.add(t);
					}else if (cmd.equals("vn")) {
						OBJVertex v = new OBJVertex();
						v.x = Float.parseFloat(tokens[1]);
						v.y = Float.parseFloat(tokens[2]);
						v.z = Float.parseFloat(tokens[3]);
						normals.add(v);
					}else if (cmd.equals("f")) {
						// Only tokens 1 to 3 are read, so any fourth corner of a face is ignored.
						OBJFace f = new OBJFace();
						
						// Each corner is v/t/n: "1//3" splits to ["1","","3"], leaving the texture
						// index unset, and split drops trailing empty parts, so "1/2/" gives two
						// parts and no normal.
						String subTokens[] = tokens[1].split("/");
						
						f.v1 = Integer.parseInt( subTokens[0] );
						if (subTokens[1].length()>0)
							f.t1 = Integer.parseInt( subTokens[1] );
						if (subTokens.length>2)
							f.n1 = Integer.parseInt( subTokens[2] );
						
						
						subTokens = tokens[2].split("/");

						f.v2 = Integer.parseInt( subTokens[0] );
						if (subTokens[1].length()>0)
							f.t2 = Integer.parseInt( subTokens[1] );
						if (subTokens.length>2)
							f.n2 = Integer.parseInt( subTokens[2] );

						
						subTokens = tokens[3].split("/");

						
						f.v3 = Integer.parseInt( subTokens[0] );
						if (subTokens[1].length()>0)
							f.t3 = Integer.parseInt( subTokens[1] );
						if (subTokens.length>2)
							f.n3 = Integer.parseInt( subTokens[2] );
						
						faces.add(f);
					}
				}
				
				line = br.readLine();
			}
		}catch (Exception ex) {
			// Any exception, such as a malformed number, stops parsing at that line; entries read
			// before it are kept and the printing below still runs.
			ex.printStackTrace();
		}
		
		for (int i=0; i<vertices.size(); i++) {
			OBJVertex v = vertices.get(i);
			System.out.println( v );
		}
		
		for (int i=0; i<textures.size(); i++) {
			OBJTex v = textures.get(i);
			System.out.println( v );
		}

		for (int i=0; i<faces.size(); i++) {
			OBJFace f = faces.get(i);
			System.out.println( f );
		}
		System.out.println("# faces "+faces.size());
	}

	// Splits a line into tokens separated by spaces or tabs
	static String[] parse(String str) {
		// Runs of separators collapse, and leading or trailing ones add nothing: "  v\t1  2 "
		// gives [v, 1, 2], and an empty or blank line gives an empty array.
		ArrayList<String> tokens = new ArrayList<String>();
		
		StringBuffer buf = new StringBuffer();
		
		final char SP = ' ';
		final char TAB = '\t';
		
		boolean inToken = false; 
		for (int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			if (c==SP || c==TAB) {
				if (inToken) {
					String token = buf.toString();
					tokens.add(token);
					buf = new StringBuffer();
				}
				inToken = false;
			}else {
				buf.append(c);
				if (!inToken)
					inToken = true;
			}
		}

		// Flushes the last token when the line ends without a separator.
		if (inToken) {
			String token = buf.toString();
			tokens.add(token);
		}
		
		String tokenArray[] = new String[ tokens.size() ];
		tokens.toArray( tokenArray );
		
		return tokenArray;
	}

}
