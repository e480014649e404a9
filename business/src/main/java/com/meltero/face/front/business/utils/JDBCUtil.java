package com.meltero.face.front.business.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs statements over plain JDBC on a server that has no data source of its own (Hive, ODPS).
 * The driver class is loaded by name; a failure reaches the caller.
 */
public class JDBCUtil {
    private final String url;
    private final String username;
    private final String password;

    private JDBCUtil(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public static JDBCUtil getInstance(String driverName, String url) {
        return getInstance(driverName, url, null, null);
    }

    public static JDBCUtil getInstance(String driverName, String url, String username, String password) {
        try {
            Class.forName(driverName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("JDBC驱动不存在:" + driverName, e);
        }
        return new JDBCUtil(url, username, password);
    }

    public void executeSql(String sql) {
        try (Connection connection = DriverManager.getConnection(url, username, password);
             Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException e) {
            throw new IllegalStateException("执行SQL失败:" + sql, e);
        }
    }
}
