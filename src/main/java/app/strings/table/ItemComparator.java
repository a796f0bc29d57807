/*
 * Orders JunkItem entries by level ascending, and within one level by size descending, so larger
 * items come first.
 */
package app.strings.table;

import app.clean.model.JunkItem;

import java.util.Comparator;

/**
 * 缓存项的比较器
 * <p>
 *     对于缓存项优先由级别升序排序，级别相同时由缓存项的大小属性降序排序。
 * </p>
 */
public class ItemComparator implements Comparator<JunkItem> {
    @Override
    public int compare(JunkItem o1, JunkItem o2) {
        if (o1.getLevel() == o2.getLevel()) {
            // Same level: sizes 10 and 20 return 1 here, placing the size-20 item first.
            if(o1.getSize()<o2.getSize()){
                return  1;
            }else if(o1.getSize()==o2.getSize()){
                return 0;
            }else{
                return -1;
            }
        }
        // Different levels subtract, e.g. levels 2 and 5 give -3.
        return o1.getLevel() - o2.getLevel();
    }
}
