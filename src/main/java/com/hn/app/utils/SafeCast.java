/*
 * Casts an object to a class; null stays null, an incompatible object becomes null, and for a
 * String target an incompatible object becomes its toString().
 */
package com.hn.app.utils;

public class SafeCast {
    /**
     * object 可能是 目标类型的子类型， 目标类型为字符串时转换成字符串
     */
    public static <T> T cast(Class<T> cls, Object object) {
        if(object != null) {
            if(!cls.isInstance(object)) { //类型是否兼容
                if(cls == String.class) { //目标为字符串时调用 toString
                    object = object.toString();
                } else {
                    object = null;
                }
            }
        }
        return (T) object;
    }
}
