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

    private static void loadCriteriaSql() {
        sqlBuilderContext.put(LabelTypeEnum.STRING_INPUT.getCode(), new StringInputSqlGenerate());
        sqlBuilderContext.put(LabelTypeEnum.STRING_SELECT.getCode(), new StringSelectSqlGenerate());
        sqlBuilderContext.put(LabelTypeEnum.NUMBER_INPUT.getCode(), new NumberInputSqlGenerate());
        sqlBuilderContext.put(LabelTypeEnum.NUMBER_SELECT.getCode(), new NumberSelectSqlGenerate());
        sqlBuilderContext.put(LabelTypeEnum.DATA_SELECT.getCode(), new DataSelectSqlGenerate());
    }

    public static CircleSqlGenerate getSqlBuilder(Integer operatorType) {
        if (MapUtils.isEmpty(sqlBuilderContext)) {
            synchronized (CircleSqlGenerateContext.class) {
                if (MapUtils.isEmpty(sqlBuilderContext)) {
                    loadCriteriaSql();
                }
            }
        }
        return sqlBuilderContext.get(operatorType);
    }
}
