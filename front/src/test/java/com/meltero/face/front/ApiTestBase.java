package com.meltero.face.front;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

/**
 * The running app against the services that .ci/services.sh starts. Requests carry an accepted
 * access-token header, so they pass the real auth interceptor.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTestBase {
    public static final String ACCESS_TOKEN = "face-access-token";

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate mysql;

    @Autowired
    protected Connection clickHouse;

    /** A value no earlier run has used, so rows of earlier runs never match. */
    protected static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    protected ResultActions call(MockHttpServletRequestBuilder builder) throws Exception {
        return mockMvc.perform(builder.header("access-token", ACCESS_TOKEN));
    }

    protected ResultActions call(MockHttpServletRequestBuilder builder, String jsonBody) throws Exception {
        return call(builder.contentType(MediaType.APPLICATION_JSON).content(jsonBody));
    }

    protected ResultActions call(String method, String url) throws Exception {
        return call(request(org.springframework.http.HttpMethod.valueOf(method), url));
    }

    /**
     * The ClickHouse table face as the tests use it: the member columns and label columns 1, 2
     * (TestController reads them), 8001-8002 (user labels) and 9001-9003 (crowds: string, number, date).
     * The date column holds epoch millis as text: the engine quotes date values, and ClickHouse 18.16
     * does not compare the Nullable(Int64) that MetaDataDomain builds with a string.
     */
    protected void clickHouse(String... sqls) throws SQLException {
        try (Statement statement = clickHouse.createStatement()) {
            statement.execute("create table if not exists face (`member_id` Int, `member_code` String, `mobile` String,"
                    + " `label_id_1` String, `label_id_2` String, `label_id_8001` String, `label_id_8002` Nullable(Int32),"
                    + " `label_id_9001` String, `label_id_9002` Nullable(Int32), `label_id_9003` String)"
                    + " ENGINE = MergeTree() order by member_id");
            for (String sql : sqls) {
                statement.execute(sql);
            }
        }
    }
}
