/*
 * Builds query conditions for mapping rows. Each Criteria method passes a column-and-operator
 * text, the value and a property name to the inherited addCriterion, then returns the same
 * Criteria so calls can be chained. createCriteriaInternal is how BaseExample gets this Criteria
 * type.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import com.meltero.face.front.dao.mysql.po.BaseExample;

import java.util.List;

public class MetaMappingExample extends BaseExample<MetaMappingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andMappingTypeEqualTo(String value) {
            addCriterion("mapping_type =", value, "mappingType");
            return this;
        }

        /**
         * The whole list is handed over as the single value of an "in" condition.
         */
        public Criteria andSourceDataIdIn(List<Integer> values) {
            addCriterion("source_data_id in", values, "sourceDataId");
            return this;
        }

        public Criteria andSourceDataIdEqualTo(Integer value) {
            addCriterion("source_data_id =", value, "sourceDataId");
            return this;
        }

        public Criteria andMetaDataIdIn(List<Integer> values) {
            addCriterion("meta_data_id in", values, "metaDataId");
            return this;
        }
    }
}
