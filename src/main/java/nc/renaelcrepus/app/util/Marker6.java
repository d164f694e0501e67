package nc.renaelcrepus.app.util;

/**
 * 标记类，无实际的作用
 */
public interface Marker6 {
}
