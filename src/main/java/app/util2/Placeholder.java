package app.util2;

/**
 * 功能：占位标记类。
 */
public class Placeholder {
}
