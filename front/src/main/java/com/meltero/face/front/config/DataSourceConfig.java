/*
 * Sets up two separate MyBatis stacks. Each has its own DataSource bound from a property prefix,
 * its own SqlSessionFactory that loads XML mappers from its own classpath folder, and a
 * @MapperScan that ties one DAO package to that factory by bean name. The MySQL beans are
 * @Primary, so an unqualified DataSource or SqlSessionFactory injection gets them, while the
 * ClickHouse beans are reached through @Qualifier. Both factories come from the shared static
 * helper at the bottom.
 */
package com.meltero.face.front.config;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Two data sources: MariaDB for the metadata (dao.mysql) and ClickHouse for the profile table face
 * (dao.clickhouse), each with its own SqlSessionFactory and mappers.
 */
@Configuration
public class DataSourceConfig {

    @Configuration
    @MapperScan(basePackages = "com.meltero.face.front.dao.mysql", sqlSessionFactoryRef = "mysqlSqlSessionFactory")
    static class MysqlConfig {
        @Bean
        @Primary
        @ConfigurationProperties("face.datasource.mysql")
        public DataSource mysqlDataSource() {
            // The builder returns an unconfigured data source; Spring Boot then binds its URL,
            // credentials and pool settings from face.datasource.mysql because of
            // @ConfigurationProperties.
            return DataSourceBuilder.create().build();
        }

        @Bean
        @Primary
        public SqlSessionFactory mysqlSqlSessionFactory(@Qualifier("mysqlDataSource") DataSource dataSource) throws Exception {
            return sqlSessionFactory(dataSource, "classpath*:mapper/mysql/*.xml");
        }
    }

    @Configuration
    @MapperScan(basePackages = "com.meltero.face.front.dao.clickhouse", sqlSessionFactoryRef = "clickHouseSqlSessionFactory")
    static class ClickHouseConfig {
        @Bean
        @ConfigurationProperties("face.datasource.clickhouse")
        public DataSource clickHouseDataSource() {
            // Bound from face.datasource.clickhouse. It is not @Primary, so it is only injected
            // where it is asked for by name.
            return DataSourceBuilder.create().build();
        }

        @Bean
        public SqlSessionFactory clickHouseSqlSessionFactory(@Qualifier("clickHouseDataSource") DataSource dataSource) throws Exception {
            return sqlSessionFactory(dataSource, "classpath*:mapper/clickhouse/*.xml");
        }

        /** The connection that TestController reads face with. */
        @Bean
        public Connection clickHouseConnection(@Qualifier("clickHouseDataSource") DataSource dataSource) throws SQLException {
            // One connection is opened when the context starts, and the same Connection object is
            // injected everywhere this bean is used, for example in ApiTestBase.
            return dataSource.getConnection();
        }
    }

    static SqlSessionFactory sqlSessionFactory(DataSource dataSource, String mapperLocations) throws Exception {
        SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        // The classpath*: prefix searches every classpath root, so mapper XML files are found in
        // jars as well as in the module's own resources.
        factoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources(mapperLocations));
        // getObject builds the factory immediately, because this SqlSessionFactoryBean is used
        // directly and is not registered as a FactoryBean bean.
        return factoryBean.getObject();
    }
}
