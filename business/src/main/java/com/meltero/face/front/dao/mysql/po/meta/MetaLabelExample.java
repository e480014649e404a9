/*
 * Query example for meta_label, with equality, inequality, list and not-null conditions on its
 * columns.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import com.meltero.face.front.dao.mysql.po.BaseExample;

import java.util.List;

public class MetaLabelExample extends BaseExample<MetaLabelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andCategoryIdEqualTo(Integer value) {
            addCriterion("category_id =", value, "categoryId");
            return this;
        }

        /**
         * Like andLabelIdIn, this adds a list Criterion; a null list throws, while an empty list
         * is stored as given.
         */
        public Criteria andCategoryIdIn(List<Integer> values) {
            addCriterion("category_id in", values, "categoryId");
            return this;
        }

        public Criteria andDataSourceEqualTo(Integer value) {
            addCriterion("data_source =", value, "dataSource");
            return this;
        }

        /**
         * An inequality with "<>"; in SQL a row whose data_source is NULL matches neither this nor
         * andDataSourceEqualTo.
         */
        public Criteria andDataSourceNotEqualTo(Integer value) {
            addCriterion("data_source <>", value, "dataSource");
            return this;
        }

        /**
         * Adds a Criterion with no value; combined with andIsValidEqualTo(true), for example, it
         * keeps valid labels that name a value table.
         */
        public Criteria andDtsTableIsNotNull() {
            addCriterion("dts_table is not null");
            return this;
        }

        public Criteria andIsActiveEqualTo(Boolean value) {
            addCriterion("is_active =", value, "isActive");
            return this;
        }

        public Criteria andIsValidEqualTo(Boolean value) {
            addCriterion("is_valid =", value, "isValid");
            return this;
        }

        public Criteria andLabelIdIn(List<Integer> values) {
            addCriterion("label_id in", values, "labelId");
            return this;
        }
    }
}
