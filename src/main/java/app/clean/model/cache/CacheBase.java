package app.clean.model.cache;

/**
 * An expandable section of a cache list holding rows of type T.
 */
public class CacheBase<T> {
}
