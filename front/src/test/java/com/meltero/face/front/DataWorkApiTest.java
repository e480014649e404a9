/*
 * Exercises the datawork endpoints end to end against MariaDB (`mysql`), ClickHouse, and the JDBC
 * stores behind `hiveUrl` and `odpsUrl`. One test checks the pivot SQL built from data source 1
 * labels. One checks the ClickHouse table built from data source 0 labels. The last drives
 * repeated `/datawork/sensors/sync` calls over the `sensors_directory` and `sensors_tag` rows and
 * checks each time how `meta_category`, `meta_label` and `meta_mapping` follow. Helper methods
 * create labels and read the state back. Each test inserts its own rows and removes what it made,
 * because the endpoints read whole tables.
 */
package com.meltero.face.front;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class DataWorkApiTest extends ApiTestBase {
    @Value("${sensors.hive.jdbcUrl}")
    String hiveUrl;
    @Value("${dataworks.odps.jdbcUrl}")
    String odpsUrl;

    /**
     * Inserts a label under a fresh unique name and reads its id back by that name; the unique
     * name makes the lookup return exactly one row.
     */
    private int label(int dataSource, int type, String dtsTable) {
        String name = unique("dw");
        mysql.update("insert into meta_label (label_name, label_type, data_source, dts_table) values (?, ?, ?, ?)",
                name, type, dataSource, dtsTable);
        return mysql.queryForObject("select label_id from meta_label where label_name = ?", Integer.class, name);
    }

    /**
     * Fails the test unless the call answers 200, then returns the raw body as a string.
     */
    private String text(String method, String url) throws Exception {
        return call(method, url).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    @Test
    void joinSqlPivotsEveryShuYunLabelAndAnswersWithoutThem() throws Exception {
        String tableA = unique("shuyun_a_"), tableB = unique("shuyun_b_");
        // Label `a` has type 0 and label `b` has type 3; both come from data source 1, so both
        // must appear in the generated SQL.
        int a = label(1, 0, tableA), b = label(1, 3, tableB);
        String sql = text("GET", "/datawork/joinSql");
        // Each label becomes a pivot column and a union branch keyed by its id. For id 42, the SQL
        // must contain "WHEN 'label_id_42' THEN B.value_field ELSE NULL END) label_id_42".
        assertThat(sql).startsWith("SELECT B.REF_FIELD,").endsWith("GROUP BY B.REF_FIELD;")
                .contains("WHEN 'label_id_" + a + "' THEN B.value_field ELSE NULL END) label_id_" + a,
                        "WHEN 'label_id_" + b + "' THEN B.value_field ELSE NULL END) label_id_" + b,
                        "SELECT ref_field,value_field,'label_id_" + a + "' id_field FROM " + tableA,
                        "SELECT ref_field,value_field,'label_id_" + b + "' id_field FROM " + tableB);
        // Once both labels are gone, the endpoint must still return the empty SELECT ... GROUP BY
        // frame rather than fail.
        mysql.update("delete from meta_label where label_id in (?, ?)", a, b);
        assertThat(text("GET", "/datawork/joinSql")).startsWith("SELECT B.REF_FIELD,")
                .endsWith("GROUP BY B.REF_FIELD;").doesNotContain(tableA, tableB);
    }

    @Test
    void faceTableHasTheMemberColumnsAndOneColumnPerActiveValidLabel() throws Exception {
        // Types 3, 2, 4 and 0 from data source 0 cover each column type the ClickHouse table maps
        // to; the last two labels are switched off just below.
        int number = label(0, 3, null), numberSelect = label(0, 2, null), date = label(0, 4, null),
                string = label(0, 0, null), inactive = label(0, 0, null), invalid = label(0, 0, null);
        mysql.update("update meta_label set is_active = 0 where label_id = ?", inactive);
        mysql.update("update meta_label set is_valid = 0 where label_id = ?", invalid);
        try {
            // The PUT rebuilds the table, so it must run after the inactive and invalid flags are
            // set.
            call("PUT", "/datawork/clickhouse/table").andExpect(status().isOk()).andExpect(content().string("ok"));
            Map<String, String> columns = new HashMap<>();
            // Reads the column names and types of `face_test` in the current ClickHouse database
            // from `system.columns`.
            try (Statement statement = clickHouse.createStatement(); ResultSet rs = statement.executeQuery(
                    "select name, type from system.columns where database = currentDatabase() and table = 'face_test'")) {
                while (rs.next()) {
                    columns.put(rs.getString(1), rs.getString(2));
                }
            }
            // Expected mapping: types 3 and 2 become Nullable(Int32), type 4 becomes
            // Nullable(Int64) and type 0 becomes String. An inactive or invalid label gets no
            // column.
            assertThat(columns).containsEntry("member_id", "Int32").containsEntry("member_code", "String")
                    .containsEntry("mobile", "String").containsEntry("label_id_" + number, "Nullable(Int32)")
                    .containsEntry("label_id_" + numberSelect, "Nullable(Int32)")
                    .containsEntry("label_id_" + date, "Nullable(Int64)").containsEntry("label_id_" + string, "String")
                    .doesNotContainKeys("label_id_" + inactive, "label_id_" + invalid);
        } finally {
            // Runs in `finally` so the six labels are removed even when an assertion fails,
            // keeping later table builds free of them.
            mysql.update("delete from meta_label where label_id in (?, ?, ?, ?, ?, ?)",
                    number, numberSelect, date, string, inactive, invalid);
        }
    }

    /**
     * Finds the local id created for a synced directory or tag id. `max` turns "no mapping row"
     * into a single null row, so callers can assert `isNull()` instead of getting an empty-result
     * error.
     */
    private Integer mapped(String type, int sourceId) {
        return mysql.queryForObject("select max(meta_data_id) from meta_mapping where data_source = 2"
                + " and mapping_type = ? and source_data_id = ?", Integer.class, type, sourceId);
    }

    /**
     * Packs each synced label into "category|name|type|options|source|table", joined by ';' in tag
     * id order. A null option list prints as '-', e.g. "7|Num|3|-|2|t_num".
     */
    private String syncedLabels() {
        return mysql.queryForObject("select group_concat(concat_ws('|', l.category_id, l.label_name, l.label_type,"
                + " ifnull(l.label_select_value, '-'), l.data_source, l.dts_table) order by m.source_data_id separator ';')"
                + " from meta_mapping m join meta_label l on l.label_id = m.meta_data_id"
                + " where m.data_source = 2 and m.mapping_type = 'LABEL'", String.class);
    }

    /**
     * Opens a new connection on each call, so every read sees the table as the latest sync left
     * it.
     */
    private Map<String, String> odpsColumns() throws SQLException {
        Map<String, String> columns = new HashMap<>();
        try (Connection odps = DriverManager.getConnection(odpsUrl);
             ResultSet rs = odps.createStatement().executeQuery("pragma table_info(user_trait_customize)")) {
            while (rs.next()) {
                columns.put(rs.getString("name"), rs.getString("type"));
            }
        }
        return columns;
    }

    /**
     * The steps build on each other: first sync, rename, tag removal, then the lifecycle of a
     * third directory. Their order must be kept.
     */
    @Test
    void sensorsSyncMirrorsTheTagTreeAndBuildsTheSyncViewAndTable() throws Exception {
        // the sync is global: forget what earlier syncs made, and own the Sensors tables
        mysql.update("delete from meta_label where label_id in (select meta_data_id from meta_mapping"
                + " where data_source = 2 and mapping_type = 'LABEL')");
        // Labels and categories are deleted before `meta_mapping`, because their subqueries find
        // the rows to delete through the mapping rows.
        mysql.update("delete from meta_category where category_id in (select meta_data_id from meta_mapping"
                + " where data_source = 2 and mapping_type = 'CATEGORY')");
        mysql.update("delete from meta_mapping where data_source = 2");
        mysql.update("delete from sensors_directory");
        mysql.update("delete from sensors_tag");
        // Entry 192 (dirA) points to parent 191, which has no row, so it becomes a root. dirB
        // (193) sits under it and holds the four USER_TAG entries for tags 11, 12, 13 and 15.
        mysql.update("insert into sensors_directory values (192, 191, 'DIR', 'dirA', null), (193, 192, 'DIR', 'dirB', null),"
                + " (194, 193, 'USER_TAG', 'n', 11), (195, 193, 'USER_TAG', 's', 12), (196, 193, 'USER_TAG', 'i', 13),"
                + " (197, 193, 'USER_TAG', 'd', 15)");
        // Tag 12 carries a JSON array of option objects as its bound parameter; the sync is
        // expected to flatten it to "a,b".
        mysql.update("insert into sensors_tag values (11, 't_num', 'Num', 'c', 1, null, null), (12, 't_sel', 'Sel', 'c', 2, 1, ?),"
                + " (13, 't_str', 'Str', 'c', 3, null, null), (15, 't_date', 'Date', 'c', 5, null, null)",
                "[\"{\\\"value\\\":\\\"a\\\"}\", \"{\\\"value\\\":\\\"b\\\"}\"]");
        // Gives the `users` table a column for every dts_table still named by a data source 2
        // label, plus the ones this test uses. The set drops duplicates so the CREATE never
        // repeats a column.
        Set<String> tagColumns = new LinkedHashSet<>(mysql.queryForList("select dts_table from meta_label"
                + " where data_source = 2 and dts_table is not null", String.class));
        tagColumns.add("t_num");
        tagColumns.add("t_sel");
        tagColumns.add("t_str");
        tagColumns.add("t_date");
        // `t_x` is not used until the third-directory steps at the end, but the column must exist
        // now.
        tagColumns.add("t_x");
        try (Connection hive = DriverManager.getConnection(hiveUrl); Statement statement = hive.createStatement()) {
            statement.execute("drop view if exists user_trait_customize");
            statement.execute("drop table if exists users");
            // Each tag column is created as a backquoted String column after `id` and `one_id`.
            statement.execute("create table users (id String, one_id String, `" + String.join("` String, `", tagColumns) + "` String)");
            // u2 has a null `one_id`; the checks after the third sync expect the view to drop it.
            statement.execute("insert into users (id, one_id, t_num, t_sel) values ('u1', 'o1', 5000, 'a'), ('u2', null, 1000, 'b')");
        }

        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk()).andExpect(content().string("ok"));
        // Tag data types 1, 2, 3 and 5 become label types 3, 0, 1 and 4, all filed under dirB with
        // data source 2.
        int dirA = mapped("CATEGORY", 192), dirB = mapped("CATEGORY", 193), str = mapped("LABEL", 13), date = mapped("LABEL", 15);
        // Both categories land in theme 5. The root keeps a null parent and dirB points to dirA's
        // local id.
        assertThat(mysql.queryForList("select concat_ws('|', theme_id, ifnull(parent_id, '-'), category_name)"
                + " from meta_category where category_id in (?, ?) order by category_id", String.class, dirA, dirB))
                .containsExactly("5|-|dirA", "5|" + dirA + "|dirB");
        assertThat(syncedLabels()).isEqualTo(dirB + "|Num|3|-|2|t_num;" + dirB + "|Sel|0|a,b|2|t_sel;"
                + dirB + "|Str|1|-|2|t_str;" + dirB + "|Date|4|-|2|t_date");
        // The number tag becomes an Int column, the select and string tags String, and the date
        // tag BIGINT.
        assertThat(odpsColumns()).containsEntry("user_id", "String").containsEntry("label_id_" + mapped("LABEL", 11), "Int")
                .containsEntry("label_id_" + mapped("LABEL", 12), "String").containsEntry("label_id_" + str, "String")
                .containsEntry("label_id_" + date, "BIGINT");

        // A renamed tag must update its existing label in place: same mapped id, new name, still
        // four labels under dirB.
        mysql.update("update sensors_tag set cname = 'Str2' where id = 13");
        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk());
        assertThat(mapped("LABEL", 13)).isEqualTo(str);
        assertThat(syncedLabels()).contains(dirB + "|Str2|1|-|2|t_str;");
        assertThat(mysql.queryForObject("select count(*) from meta_label where category_id = ?", Integer.class, dirB)).isEqualTo(4);

        // Removing both the directory entry and tag 15 must delete the mapping, the label row and
        // its column.
        mysql.update("delete from sensors_directory where id = 197");
        mysql.update("delete from sensors_tag where id = 15");
        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk());
        assertThat(mapped("LABEL", 15)).isNull();
        assertThat(mysql.queryForObject("select count(*) from meta_label where label_id = ?", Integer.class, date)).isZero();
        assertThat(odpsColumns()).doesNotContainKey("label_id_" + date);
        // The view is expected to hold only u1. The stored 5000 reads back as t_num 5, and u2
        // drops out because its `one_id` is null.
        try (Connection hive = DriverManager.getConnection(hiveUrl); ResultSet rs = hive.createStatement()
                .executeQuery("select * from user_trait_customize where id in ('u1', 'u2')")) {
            assertThat(rs.next()).isTrue();
            assertThat(rs.getString("id") + "|" + rs.getInt("t_num") + "|" + rs.getString("t_sel")).isEqualTo("u1|5|a");
            assertThat(rs.next()).isFalse();
        }

        // a directory whose only tag is gone, then the directory itself
        mysql.update("insert into sensors_directory values (198, 191, 'DIR', 'dirC', null), (199, 198, 'USER_TAG', 'x', 14)");
        // dirC (198) has one tag entry (199) for tag 14, which uses the `t_x` column created
        // earlier.
        mysql.update("insert into sensors_tag values (14, 't_x', 'X', 'c', 3, null, null)");
        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk());
        int dirC = mapped("CATEGORY", 198);
        // Deleting only the tag drops its label mapping even though directory entry 199 still
        // points to it. Re-adding the tag must map it again.
        mysql.update("delete from sensors_tag where id = 14");
        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk());
        assertThat(mapped("LABEL", 14)).isNull();
        mysql.update("insert into sensors_tag values (14, 't_x', 'X', 'c', 3, null, null)");
        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk());
        int x = mapped("LABEL", 14);
        // Removing the directory must delete its category together with the label under it, while
        // dirA keeps its original local id.
        mysql.update("delete from sensors_directory where id in (198, 199)");
        call("PUT", "/datawork/sensors/sync").andExpect(status().isOk());
        assertThat(mapped("CATEGORY", 198)).isNull();
        assertThat(mysql.queryForObject("select count(*) from meta_category where category_id = ?", Integer.class, dirC)).isZero();
        assertThat(mysql.queryForObject("select count(*) from meta_label where label_id = ?", Integer.class, x)).isZero();
        assertThat(mapped("CATEGORY", 192)).isEqualTo(dirA);
    }
}
