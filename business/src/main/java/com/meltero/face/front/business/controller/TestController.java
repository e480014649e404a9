/*
 * Exposes two test endpoints under /Test that exercise database access. One selects valid theme
 * rows through a mapper and returns them as the response; the other runs a raw query on an
 * injected JDBC Connection and prints up to ten rows to standard output. Both log a timestamp
 * after reading.
 */
package com.meltero.face.front.business.controller;

import com.meltero.face.front.dao.mysql.mapper.meta.MetaThemeMapper;
import com.meltero.face.front.dao.mysql.po.meta.MetaTheme;
import com.meltero.face.front.dao.mysql.po.meta.MetaThemeExample;

import io.swagger.annotations.Api;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "/测试")
@RequestMapping(value = "/Test")
public class TestController {

    private static Logger logger = LoggerFactory.getLogger(HeartBeatController.class);

    @Autowired
    private MetaThemeMapper metaThemeMapper;

    @Autowired
    Connection connection;

    @RequestMapping(value = "/test", method = {RequestMethod.GET, RequestMethod.POST})
    public List<MetaTheme> mysqlTest() {
        MetaThemeExample example = new MetaThemeExample();
        // Only rows whose is-valid flag is true reach the returned list.
        example.createCriteria().andIsValidEqualTo(true);
        List<MetaTheme> list = metaThemeMapper.selectByExample(example);
        logger.info("记录数:" + list.size());
        logger.info("beast-face-front heart beat ok time:" + System.currentTimeMillis());
        return list;
    }

    @RequestMapping(value = "/test2", method = {RequestMethod.GET, RequestMethod.POST})
    public String clickHouseTest() throws SQLException {
        // Closing the statement closes its ResultSet as well.
        try (Statement statement = connection.createStatement()) {
            // The limit caps output at ten printed lines however large the table is.
            ResultSet rs = statement.executeQuery("select * from face limit 10");
            while (rs.next()) {
                // Each row prints three columns joined by semicolons, such as "M1;L1;L2"; a SQL
                // NULL column appears as "null" because getString returns null and concatenation
                // renders it that way.
                System.out.println(rs.getString("member_code") + ";" + rs.getString("label_id_1")  + ";" +  rs.getString("label_id_2"));
            }

            logger.info("beast-face-front heart beat ok time:" + System.currentTimeMillis());
            // The response is the result set object's own text, not row data; rs is still open
            // here because the statement closes only after this value is computed.
            return rs.toString();
        }
    }
}
