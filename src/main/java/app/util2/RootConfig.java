package app.util2;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import app.StringDecoder;

public class RootConfig {

    /**
     * Properties对象获取
     */
    public final Properties properties = new Properties();

    /**
     * 从系统根目录下的配置文件加载
     */
    public RootConfig() throws IOException {
        InputStream reader = null;
        try {
            File propertiesFile = new File(Environment.getRootDirectory(), StringDecoder.a(""));
            reader = new FileInputStream(propertiesFile);
            properties.load(reader);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 获取RootConfig对象
     *
     * @return RootConfig
     */
    public static RootConfig load() throws IOException {
        return new RootConfig();
    }

    /**
     * 判断是否存在指定的key
     *
     * @param key object
     * @return true or false
     */
    public boolean hasKey(Object key) {
        return properties.containsKey(key);
    }

    /**
     * 判断指定的value是否存在
     *
     * @param value object
     * @return true or false
     */
    public boolean hasValue(Object value) {
        return properties.containsValue(value);
    }

    /**
     * 返回hashtable所有keys
     *
     * @return Set
     */
    public Set<Object> keys() {
        return properties.keySet();
    }

    /**
     * 返回hashtable中所有keys
     *
     * @return Enumeration
     */
    public Enumeration<Object> keyEnumeration() {
        return properties.keys();
    }

    /**
     * 返回hashtable中所有keys的个数
     *
     * @return int
     */
    public int size() {
        return properties.size();
    }

    /**
     * 返回hashtable中所有values
     *
     * @return Collection
     */
    public Collection<Object> values() {
        return properties.values();
    }

    /**
     * 返回hashtable中所有entries
     *
     * @return Set
     */
    public Set<Map.Entry<Object, Object>> entries() {
        return properties.entrySet();
    }

    /**
     * 判断hashtable是否为空
     *
     * @return true or false
     */
    public boolean isEmpty() {
        return properties.isEmpty();
    }

    /**
     * 根据key获取属性
     *
     * @param key String
     * @return String
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * 根据key获取属性, 值为空时使用默认值
     *
     * @param key          String
     * @param defaultValue String
     * @return String
     */
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
