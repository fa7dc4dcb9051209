package com.qualavan.rofgame.dungeon;

import com.qualavan.math2d.Vector2D;

import java.util.ArrayList;
import java.util.Vector;

import nanoxml.XMLElement;

/**
 * Collects the path and rect children of one SVG group element, along with the translation from
 * its transform attribute. Paths whose description is ignore are left out.
 */
class SVGGroup {

    Vector2D translate;
    ArrayList<SVGPath> paths = new ArrayList<SVGPath>();
    ArrayList<SVGRect> rects = new ArrayList<SVGRect>();

    public void parse(XMLElement xml) {
        // Children other than path and rect elements are skipped.
        Vector children = xml.getChildren();
        for (int i = 0; i < children.size(); i++) {
            XMLElement child = (XMLElement) children.get(i);
            if (child.getName().equals("path")) {
                SVGPath path = new SVGPath();
                path.parse(child);
                if (!path.ignore) {
                    paths.add(path);
                }
            } else if (child.getName().equals("rect")) {
                SVGRect rect = new SVGRect();
                rect.parse(child);
                rects.add(rect);
            }
        }
        // The group's own translation, which RoomWall.convertSVGPath adds to each path point.
        translate = RoomImporter.parseTranslate((String) xml.getAttribute("transform"));
    }

    public void print() {
        System.out.println("SVGGroup");
        System.out.println("   translate=" + translate);
        int i;
        for (i = 0; i < paths.size(); i++) {
            SVGPath path = paths.get(i);
            path.print();
        }
        for (i = 0; i < rects.size(); i++) {
            SVGRect rect = rects.get(i);
            rect.print();
        }
    }

}
