/*
 * Holds a path, its last segment as name, a root and a level.
 */
package app.clean.model;

import app.StringDecoder;

public class PathInfo {
    public String name;
    public String path;
    public String root;
    public int level;

    /**
     * Sets name to the text after the last match of the StringDecoder.a string. With no match,
     * lastIndexOf gives -1, so name is the whole path.
     */
    public void setPath(String path) {
        this.path = path;
        int index = this.path.lastIndexOf(StringDecoder.a(""));
        this.name = this.path.substring(index + 1);
    }

    public String getPath() {
        return path;
    }

    public String getRoot() {
        return root;
    }

    public String getName() {
        return name;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
