/*
 * Reads, through reflection, the type arguments a class passes to its direct superclass, so a
 * generic base class can find the type it was parameterised with.
 */
package com.fenrinor.datasource.cache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * 获取 object 的第一个泛型
     * @param object 当前类
     */
    public static  <R> Type getFirstTypeArgument(Class<R> object){
        // Null comes back when the superclass is not parameterised.
        List<Type> types = getTypeArguments(object);
        if (types != null && !types.isEmpty()) {
            return types.get(0);

        }
        return null;
    }

    /**
     * 获取泛型
     *
     * @return 对应的泛型
     */
    public static <T> List<Type> getTypeArguments(Class<T> object) {
        // Only the direct superclass is inspected, so a non-generic class extending a concrete
        // repository subclass yields no arguments.
        Type superclass = object.getGenericSuperclass();

        // Stays null rather than empty when the superclass has no type arguments.
        List<Type> mTypes = null;

        if (superclass instanceof ParameterizedType) {
            mTypes = new ArrayList<>();
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
            int length = types.length;
            // The list is flattened one level deep: for Foo extends Base<Map<String,Integer>,
            // Long> it becomes [Map<String,Integer>, String, Integer, Long], so index 0 is always
            // the first declared argument.
            for (int i = 0; i < length; i++) {
                Type type = types[i];
                //添加类本身
                mTypes.add(type);
                //支持嵌套
                if (type instanceof ParameterizedType) {
                    Type[] childTypes = ((ParameterizedType) type).getActualTypeArguments();
                    int childTLenght = childTypes.length;
                    for (int j = 0; j < childTLenght; j++) {
                        //添加嵌套类
                        mTypes.add(childTypes[j]);
                    }
                }
            }
        }
        return mTypes;
    }

}
