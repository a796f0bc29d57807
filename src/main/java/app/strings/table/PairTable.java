package app.strings.table;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Named folders (name, path under external storage) the type-24 file scan walks.
 */
public class PairTable {

    public static final List<Pair<String, String>> pairs = new ArrayList<>();
}
