package com.qualavan.rofgame.dungeon;

import java.util.ArrayList;
import java.util.Vector;

import nanoxml.XMLElement;

/**
 * The root svg element of a room source. Only its group elements are kept; each holds the paths
 * and rects of the room.
 */
class SVGDocument {

    ArrayList<SVGGroup> groups = new ArrayList<SVGGroup>();

    /**
     * Only direct children named "g" are kept, in file order. Calling parse again appends to the
     * groups already found.
     */
    public void parse(XMLElement xml) {
        Vector children = xml.getChildren();
        for (int i = 0; i < children.size(); i++) {
            // nanoxml returns an untyped Vector, so each child is cast.
            XMLElement child = (XMLElement) children.get(i);
            if (child.getName().equals("g")) {
                SVGGroup group = new SVGGroup();
                group.parse(child);
                groups.add(group);
            }
        }
    }
}
