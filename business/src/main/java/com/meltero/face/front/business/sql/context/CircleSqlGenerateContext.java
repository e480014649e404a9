/*
 * Lazily builds a shared lookup from label type code to the SQL generator for that kind of label
 * input, then serves lookups from it. The first caller to find the map empty fills it under the
 * class lock. Later callers read it without locking.
 */
package com.meltero.face.front.business.sql.context;

import com.meltero.face.front.business.enums.LabelTypeEnum;
import com.meltero.face.front.business.sql.generate.CircleSqlGenerate;
import com.meltero.face.front.business.sql.generate.DataSelectSqlGenerate;
import com.meltero.face.front.business.sql.generate.NumberInputSqlGenerate;
import com.meltero.face.front.business.sql.generate.NumberSelectSqlGenerate;
import com.meltero.face.front.business.sql.generate.StringInputSqlGenerate;
import com.meltero.face.front.business.sql.generate.StringSelectSqlGenerate;
import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class CircleSqlGenerateContext {
    private static volatile Map<Integer, CircleSqlGenerate> sqlBuilderContext = Maps.newConcurrentMap();

    // Filled first, then published, so no thread sees a part-filled map.
    private static void loadCriteriaSql() {
        Map<Integer, CircleSqlGenerate> sqlBuilders = Maps.newConcurrentMap();
        sqlBuilders.put(LabelTypeEnum.STRING_INPUT.getCode(), new StringInputSqlGenerate());
        sqlBuilders.put(LabelTypeEnum.STRING_SELECT.getCode(), new StringSelectSqlGenerate());
        sqlBuilders.put(LabelTypeEnum.NUMBER_INPUT.getCode(), new NumberInputSqlGenerate());
        sqlBuilders.put(LabelTypeEnum.NUMBER_SELECT.getCode(), new NumberSelectSqlGenerate());
        sqlBuilders.put(LabelTypeEnum.DATA_SELECT.getCode(), new DataSelectSqlGenerate());
        sqlBuilderContext = sqlBuilders;
    }

    public static CircleSqlGenerate getSqlBuilder(Integer operatorType) {
        if (MapUtils.isEmpty(sqlBuilderContext)) {
            synchronized (CircleSqlGenerateContext.class) {
                if (MapUtils.isEmpty(sqlBuilderContext)) {
                    loadCriteriaSql();
                }
            }
        }
        // operatorType is matched against label type codes; an unregistered code yields null,
        // which is left for callers to handle.
        return sqlBuilderContext.get(operatorType);
    }
}
