/*
 * Query conditions for themes: the only condition compares is_valid with a given Boolean, and it
 * returns the Criteria so it can be chained.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import com.meltero.face.front.dao.mysql.po.BaseExample;

public class MetaThemeExample extends BaseExample<MetaThemeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIsValidEqualTo(Boolean value) {
            addCriterion("is_valid =", value, "isValid");
            return this;
        }
    }
}
