/*
 * Filters fastjson serialization of one BaseStatBean subclass. The constructor collects the JSON
 * names of that class's annotated fields, and apply keeps only those names, after first dropping
 * any name in the exclusion set. Objects of other types, and null sources, pass through
 * unfiltered.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.BaseStatBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * FastJSON字段过滤器：只保留目标类中带JSONField注解的字段名，并可排除指定字段
 */
public class JsonFieldFilter implements PropertyPreFilter {

    // 包含字段（定义JSONField属性中name的值）
    private final Set<String> jsonFieldNames = new HashSet<>();

    // 排除字段（直接通过字段名称过滤）
    private final Set<String> excludedNames = new HashSet<>();

    // 目标类型检查（可选）
    private final Class<?> targetClass;

    /**
     * 构造函数，创建字段过滤器
     *
     * @param clazz 目标类类型
     */
    public JsonFieldFilter(Class<? extends BaseStatBean> clazz) {
        this.targetClass = clazz;

        // 获取类的所有字段并筛选包含JSONField注解的字段
        Field[] fields = clazz.getDeclaredFields();
        // getDeclaredFields returns only fields declared on clazz itself, so annotated fields
        // inherited from a superclass are not added and will be filtered out.
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation == null) {
                continue;
            }

            // An annotation with an empty name falls back to the Java field name: @JSONField(name
            // = "ad_id") on field adId adds "ad_id", while a bare @JSONField on adId adds "adId".
            jsonFieldNames.add(annotation.name().isEmpty() ? field.getName() : annotation.name());
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {

        // Returning true lets the property through, so a null source is never filtered.
        if (null == source) {
            return true;
        }

        // 如果设置了目标类型并且对象不是该类型的实例，则不应用过滤器
        if (targetClass != null && ! targetClass.isInstance(source)) {
            // Nested objects of other types are serialized with all their properties.
            return true;
        }

        // 先检查是否在排除列表中
        if (excludedNames.contains(name)) {
            // Exclusion wins over inclusion, so a name in both sets is dropped.
            return false;
        }

        // With no annotated fields collected, every property not excluded is kept.
        return jsonFieldNames.size() == 0 || jsonFieldNames.contains(name);
    }

    /**
     * 获取排除字段集合
     *
     * @return 排除字段集合
     */
    public Set<String> getExcludedNames() {
        // Returns the live set; callers add names to it to exclude them, and changes affect later
        // apply calls.
        return excludedNames;
    }

    /**
     * 获取目标类
     *
     * @return 目标类
     */
    public Class<?> getTargetClass() {
        return targetClass;
    }

    /**
     * Returns the live inclusion set, so changes made through it alter filtering.
     */
    public Set<String> getJsonFieldNames() {
        return jsonFieldNames;
    }
}
