/*
 * Unit tests for the SQL text that CircleRuleContainer builds from grouped crowd rules, with no
 * Spring context or database. The helpers build a rule on label 9 with a given type, operator and
 * value, wrap rules into one group of a query type, and cut out just the WHERE condition of a
 * single-rule inter group. The tests cover how each label type renders its operators, the errors
 * for operators or values a type does not accept, and how inter, union and diff groups chain into
 * member_id IN and NOT IN sub-queries, including the count, member-id and member-row query forms.
 */
package com.meltero.face.front;

import com.google.common.collect.Lists;
import com.meltero.face.front.business.sql.CircleRuleContainer;
import com.meltero.face.front.business.sql.CircleRuleContent;
import com.meltero.face.front.business.vo.CircleRule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The SQL that CircleRuleContainer builds from crowd rules, without Spring or a database.
 */
class CircleRuleContainerTest {

    static CircleRule rule(Integer labelType, String operator, String value) {
        CircleRule rule = new CircleRule();
        // The label id is fixed at 9, so every expected condition starts with label_id_9.
        rule.setLabelId(9);
        rule.setLabelType(labelType);
        rule.setOperator(operator);
        rule.setSelectValue(value);
        return rule;
    }

    static CircleRuleContainer container(String queryType, CircleRule... rules) {
        List<CircleRuleContent> contents = new ArrayList<>();
        // Exactly one group goes into the container, so the output has a single sub-query.
        contents.add(CircleRuleContent.newInstance(queryType, Lists.newArrayList(rules)));
        return CircleRuleContainer.createRuleContainer(contents);
    }

    /** The condition of one rule, as it stands inside its sub-query. */
    static String condition(Integer labelType, String operator, String value) {
        String sql = container("inter", rule(labelType, operator, value)).parseCondtionSql();
        // Takes the text after "WHERE " (6 characters) and drops the last character, the
        // sub-query's closing parenthesis. For example, "... FROM face WHERE label_id_9 < 3)"
        // gives "label_id_9 < 3"; this holds because an inter group's SQL ends with that
        // parenthesis.
        return sql.substring(sql.indexOf("WHERE ") + 6, sql.length() - 1);
    }

    @Test
    void eachLabelTypeGivesItsOperatorsSql() throws Exception {
        // A single quote inside a string value is doubled, so O'Neil stays one SQL literal.
        assertEquals("label_id_9 = 'O''Neil'", condition(1, "=", "O'Neil"));
        assertEquals("label_id_9 <> 'a'", condition(1, "!=", "a"));
        assertEquals("label_id_9 LIKE '%a%'", condition(1, "%*%", "a"));
        assertEquals("label_id_9 NOT LIKE '%a%'", condition(1, "!%*%", "a"));
        assertEquals("label_id_9 LIKE 'a%'", condition(1, "*%", "a"));
        assertEquals("label_id_9 LIKE '%a'", condition(1, "%*", "a"));
        // The same IN operator quotes each item for type 0 and leaves items bare for type 2,
        // splitting the value on commas.
        assertEquals("label_id_9 IN ('a','b')", condition(0, "IN", "a,b"));
        assertEquals("label_id_9 IN (1,2)", condition(2, "IN", "1,2"));
        // Type 3 numbers appear unquoted.
        assertEquals("label_id_9 >= 3", condition(3, ">=", "3"));
        assertEquals("label_id_9 < 3", condition(3, "<", "3"));
        // A BETWEEN value is "low-high" and becomes a half-open range: 3-7 gives >= 3 and < 7, so
        // 7 itself is excluded.
        assertEquals("label_id_9 >= 3 AND label_id_9 < 7", condition(3, "BETWEEN", "3-7"));
        // SimpleDateFormat uses the JVM's default time zone, so the expected millis match only if
        // the container parses in that same zone. The result is compared as quoted text, to match
        // the date column stored as a string.
        long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05").getTime();
        assertEquals("label_id_9 > '" + millis + "'", condition(4, ">", "2024-01-02 03:04:05"));
    }

    @Test
    void operatorsOrValuesALabelTypeDoesNotTakeAreRejected() {
        // Each case throws: type 0 takes no comparison, type 2 no "=", type 3 no LIKE form, and
        // type 1 no ">". A blank value and an empty group list also throw.
        assertThrows(RuntimeException.class, () -> condition(0, ">", "a"));
        assertThrows(RuntimeException.class, () -> condition(2, "=", "1"));
        assertThrows(RuntimeException.class, () -> condition(3, "%*%", "1"));
        assertThrows(RuntimeException.class, () -> condition(1, ">", "a"));
        assertThrows(RuntimeException.class, () -> condition(1, "=", " "));
        assertThrows(RuntimeException.class, () -> CircleRuleContainer.createRuleContainer(new ArrayList<>()));
    }

    @Test
    void interUnionAndDiffChainAsSubQueries() {
        List<CircleRuleContent> contents = Lists.newArrayList(
                CircleRuleContent.newInstance("inter", Lists.newArrayList(rule(1, "=", "a"), rule(3, ">", "1"))),
                CircleRuleContent.newInstance("union", Lists.newArrayList(rule(1, "=", "b"), rule(3, "<", "0"))),
                CircleRuleContent.newInstance("diff", Lists.newArrayList(rule(1, "=", "c"), rule(3, "=", "5"))));
        // Each group becomes one sub-query on face. An inter group joins its rules with AND, a
        // union group with OR, and a diff group with AND inside NOT IN. The groups are then
        // chained with AND, in the order given.
        CircleRuleContainer container = CircleRuleContainer.createRuleContainer(contents);
        String condition = " member_id IN (SELECT member_id FROM face WHERE label_id_9 = 'a' AND label_id_9 > 1)"
                + " AND member_id IN (SELECT member_id FROM face WHERE label_id_9 = 'b' OR label_id_9 < 0)"
                + " AND member_id NOT IN (SELECT member_id FROM face WHERE label_id_9 = 'c' AND label_id_9 = 5)";
        // Newlines are removed before comparing, so only the text counts, not where the builder
        // breaks lines.
        assertEquals(condition, container.parseCondtionSql().replace("\n", ""));
        assertEquals(" SELECT COUNT(1) FROM face WHERE" + condition, container.parseCustomCountSql().replace("\n", ""));
        assertEquals(" SELECT member_id FROM face WHERE" + condition, container.parseCustomMemberIdSql().replace("\n", ""));
        // The suffix argument is appended as-is after the condition, which is how a caller adds a
        // LIMIT.
        assertEquals(" SELECT member_id,member_code,mobile FROM face WHERE" + condition + " LIMIT 5",
                container.parseCustomMemberSql(" LIMIT 5").replace("\n", ""));

        // a chain that starts with a union or a difference has no leading AND
        assertEquals(" member_id IN (SELECT member_id FROM face WHERE label_id_9 = 'b')",
                container("union", rule(1, "=", "b")).parseCondtionSql().replace("\n", ""));
        assertEquals(" member_id NOT IN (SELECT member_id FROM face WHERE label_id_9 = 'c')",
                container("diff", rule(1, "=", "c")).parseCondtionSql().replace("\n", ""));
    }
}
