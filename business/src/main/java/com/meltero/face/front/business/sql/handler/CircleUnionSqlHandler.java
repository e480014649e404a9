/*
 * Handler for a union group: its prefix is member_id IN, and a handler that is not first in the
 * chain also gets a leading space and the INTER symbol.
 */
package com.meltero.face.front.business.sql.handler;

import com.meltero.face.front.business.enums.QueryTypeEnum;
import com.meltero.face.front.business.sql.CircleRuleContent;

import org.apache.commons.lang.BooleanUtils;

public class CircleUnionSqlHandler extends CircleSqlHandler {
    public CircleUnionSqlHandler(CircleRuleContent circleRuleContent) {
        super(circleRuleContent);
    }

    @Override
    public String appendPrefix() {
        StringBuilder stringBuilder=new StringBuilder();
        if (BooleanUtils.isNotTrue(getFirst()))
            stringBuilder.append(" ").append(QueryTypeEnum.INTER.getSymbol());
        stringBuilder.append(" member_id IN");
        return stringBuilder.toString();
    }
}
