/*
 * Holds two double values, x and y, with getters, setters and an empty constructor.
 */
package app.clean.model;

public class StorageStats {
    public double x;

    public double y;

    public StorageStats() {

    }

    public double getY() {
        return y;
    }

    public double getX() {
        return x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setX(double x) {
        this.x = x;
    }
}
