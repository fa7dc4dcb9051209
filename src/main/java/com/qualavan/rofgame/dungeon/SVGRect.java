package com.qualavan.rofgame.dungeon;

import com.qualavan.math2d.Vector2D;

import java.util.Vector;

import nanoxml.XMLElement;

/**
 * Reads an SVG rect element's description, position, size and transform translation.
 */
class SVGRect {

    String desc;
    Vector2D translate;
    Vector2D pos = new Vector2D();
    Vector2D dim = new Vector2D();

    public void parse(XMLElement xml) {
        Vector children = xml.getChildren();
        for (int i = 0; i < children.size(); i++) {
            XMLElement child = (XMLElement) children.get(i);
            if (child.getName().equals("desc")) {
                // If there are several desc children, the last one is kept.
                desc = child.getContent();
            }
        }
        String x = (String) xml.getAttribute("x");
        String y = (String) xml.getAttribute("y");
        String w = (String) xml.getAttribute("width");
        String h = (String) xml.getAttribute("height");
        // Float.parseFloat throws when x, y, width or height is missing or not a number.
        pos.x = Float.parseFloat(x);
        pos.y = Float.parseFloat(y);
        dim.x = Float.parseFloat(w);
        dim.y = Float.parseFloat(h);
        translate = RoomImporter.parseTranslate((String) xml.getAttribute("transform"));
    }

    /**
     * Position and size are not printed.
     */
    public void print() {
        System.out.println("SVGRect");
        System.out.println("   desc=\"" + desc + "\"");
        System.out.println("   translate=\"" + translate + "\"");
    }

}
