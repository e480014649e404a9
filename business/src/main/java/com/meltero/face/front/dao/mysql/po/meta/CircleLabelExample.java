/*
 * Query example for circle_label with two equality conditions; e.g.
 * createCriteria().andIsValidEqualTo(true).andUpdateTypeEqualTo(1) adds "is_valid =" with true and
 * "update_type =" with 1, joined by AND.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import com.meltero.face.front.dao.mysql.po.BaseExample;

public class CircleLabelExample extends BaseExample<CircleLabelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIsValidEqualTo(Boolean value) {
            addCriterion("is_valid =", value, "isValid");
            return this;
        }

        public Criteria andUpdateTypeEqualTo(Integer value) {
            addCriterion("update_type =", value, "updateType");
            return this;
        }
    }
}
