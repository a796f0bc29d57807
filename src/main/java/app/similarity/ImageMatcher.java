/*
 * Contract for image comparators: load reads an image file, and matches compares two loaded ones.
 */
package app.similarity;

public interface ImageMatcher {

    void load(String path);

    boolean matches(ImageMatcher matcher);

}
