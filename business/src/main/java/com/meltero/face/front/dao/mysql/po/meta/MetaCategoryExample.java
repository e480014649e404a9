/*
 * Query example for meta_category, with an id list, theme and parent equality, and a null-parent
 * test.
 */
package com.meltero.face.front.dao.mysql.po.meta;

import com.meltero.face.front.dao.mysql.po.BaseExample;

import java.util.List;

public class MetaCategoryExample extends BaseExample<MetaCategoryExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Adds a list Criterion, so isListValue holds; e.g. [3,5] gives "category_id in" with both
         * ids. A null list throws.
         */
        public Criteria andCategoryIdIn(List<Integer> values) {
            addCriterion("category_id in", values, "categoryId");
            return this;
        }

        public Criteria andThemeIdEqualTo(Integer value) {
            addCriterion("theme_id =", value, "themeId");
            return this;
        }

        public Criteria andParentIdEqualTo(Integer value) {
            addCriterion("parent_id =", value, "parentId");
            return this;
        }

        /**
         * The one condition here without a value: isNoValue is true, and it matches rows that have
         * no parent.
         */
        public Criteria andParentIdIsNull() {
            addCriterion("parent_id is null");
            return this;
        }
    }
}
