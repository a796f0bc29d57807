package app.clean.model;

/**
 * Simple data structure for three Integer value: first, second and third
 */
public class IntTriple {

    public int first;

    public int second;

    public int third;

    public int getThird() {
        return third;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

}
