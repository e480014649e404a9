/*
 * createCriteria hands out a criteria object made by the subclass, whose and... methods append
 * Criterion entries, while orderByClause holds an optional ordering. Each Criterion is condition
 * text with no value, a single value or a list value, and exactly one of its three is... tests
 * holds.
 */
package com.meltero.face.front.dao.mysql.po;

import java.util.ArrayList;
import java.util.List;

/**
 * The generator-style query example that the *Example classes share: criteria joined by OR, each a
 * list of conditions joined by AND, read by the Example_Where_Clause of CommonMapper.xml.
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria> {
    protected String orderByClause;

    /**
     * Starts empty; createCriteria is the only method here that adds to it.
     */
    protected List<C> oredCriteria = new ArrayList<>();

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Only a call on an empty example adds the new criteria to oredCriteria; a later call still
     * returns a fresh criteria but leaves the list unchanged, so that criteria's conditions do not
     * reach the query.
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    public abstract static class GeneratedCriteria {
        protected List<Criterion> criteria = new ArrayList<>();

        /**
         * False while no condition has been added, as for a criteria fresh from createCriteria.
         */
        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        protected void addCriterion(String condition) {
            criteria.add(new Criterion(condition, null));
        }

        /**
         * Rejects a null value with a RuntimeException that names the property, e.g.
         * andThemeIdEqualTo(null) throws "Value for themeId cannot be null".
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }
    }

    public static class Criterion {
        private final String condition;

        private final Object value;

        protected Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public boolean isNoValue() {
            return value == null;
        }

        public boolean isSingleValue() {
            return value != null && !(value instanceof List);
        }

        public boolean isListValue() {
            return value instanceof List;
        }
    }
}
