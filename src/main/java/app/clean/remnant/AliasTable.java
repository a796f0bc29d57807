package app.clean.remnant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Known apps whose folders stay on the shared storage after an uninstall:
 * package name -> app label, and package name -> folders relative to a storage root (each starts with "/").
 */
public class AliasTable {

    public static Map<String, String> lookup = new HashMap<>();

    public static Map<String, List<String>> multiLookup = new HashMap<>();

    static {
        put("com.tencent.mm", "WeChat", "/tencent/MicroMsg", "/Android/data/com.tencent.mm");
        put("com.tencent.mobileqq", "QQ", "/tencent/MobileQQ", "/tencent/QQfile_recv", "/Android/data/com.tencent.mobileqq");
        put("com.sina.weibo", "Weibo", "/sina/weibo", "/Android/data/com.sina.weibo");
        put("com.ss.android.ugc.aweme", "Douyin", "/Android/data/com.ss.android.ugc.aweme");
        put("com.baidu.BaiduMap", "Baidu Maps", "/BaiduMap", "/Android/data/com.baidu.BaiduMap");
        put("com.autonavi.minimap", "Amap", "/autonavi", "/Android/data/com.autonavi.minimap");
        put("com.UCMobile", "UC Browser", "/UCDownloads", "/Android/data/com.UCMobile");
    }

    private static void put(String packageName, String label, String... paths) {
        lookup.put(packageName, label);
        multiLookup.put(packageName, new ArrayList<>(Arrays.asList(paths)));
    }
}
