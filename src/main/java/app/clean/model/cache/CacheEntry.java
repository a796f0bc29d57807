package app.clean.model.cache;

/**
 * A row of an expandable cache list: 0 = section header, 1 = child.
 */
public interface CacheEntry {

    int getItemKind();
}
