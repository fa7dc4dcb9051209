package com.qualavan.rofgame.dungeon;

import com.qualavan.math2d.Vector2D;

import java.util.ArrayList;
import java.util.Vector;

import nanoxml.XMLElement;

/**
 * Turns an SVG path element into a list of absolute points in pixels, plus its transform
 * translation. Only move and line commands are followed; H, V and Z are passed over, and a path
 * described as ignore is not read.
 */
class SVGPath {

    String desc;
    Vector2D translate;
    boolean ignore = false;
    ArrayList<Vector2D> path = new ArrayList<Vector2D>();

    /**
     * A desc of ignore returns at once, so path stays empty and translate stays null.
     */
    public void parse(XMLElement xml) {
        Vector children = xml.getChildren();
        for (int i = 0; i < children.size(); i++) {
            XMLElement child = (XMLElement) children.get(i);
            if (child.getName().equals("desc")) {
                desc = child.getContent();
                if ("ignore".equals(desc)) {
                    ignore = true;
                    return;
                }
            }
        }
        Vector2D curLoc = new Vector2D();
        boolean relative = false;
        // Tokens are split on single spaces, so commands and coordinate pairs must be separate
        // words, such as M 10,20 L 30,20.
        String[] dElems = ((String) xml.getAttribute("d")).split(" ");
        for (int i = 0; i < dElems.length; i++) {
            String dElem = dElems[i];
            // A command letter sets absolute or relative mode, and later coordinate pairs keep
            // that mode until another M, m, L or l.
            char c = dElem.charAt(0);
            if (c == 'M') {
                relative = false;
            } else if (c == 'm') {
                relative = true;
            } else if (c == 'L') {
                relative = false;
            } else if (c == 'l') {
                relative = true;
            } else if (c == 'H' || c == 'h' || c == 'V' || c == 'v' || c == 'z' || c == 'Z') {
                // These commands are ignored.
            } else {
                Vector2D elemV = new Vector2D();
                String[] xy = dElem.split(",");
                if (xy.length < 2) {
                    // The single number of an ignored H, h, V or v command.
                    continue;
                }
                elemV.x = Float.parseFloat(xy[0]);
                elemV.y = Float.parseFloat(xy[1]);

                // Absolute pairs replace the current point and relative pairs add to it; for m
                // 10,20 5,0 the points are (10,20) and then (15,20), since the current point
                // starts at the origin.
                if (!relative) {
                    curLoc.x = elemV.x;
                    curLoc.y = elemV.y;
                } else {
                    curLoc.x += elemV.x;
                    curLoc.y += elemV.y;
                }
                Vector2D v = new Vector2D();
                v.setTo(curLoc);
                path.add(v);
            }
        }
        translate = RoomImporter.parseTranslate((String) xml.getAttribute("transform"));
    }

    public void print() {
        System.out.println("SVGPath");
        System.out.println("   desc=\"" + desc + "\"");
        System.out.println("   path=\"" + path + "\"");
        System.out.println("   translate=\"" + translate + "\"");
    }

}
