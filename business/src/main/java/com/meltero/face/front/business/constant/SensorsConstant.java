/*
 * Constants for mapping Sensors tags: mapping and directory type codes, a root parent id, a data
 * source code, and fragments for naming and scaling query columns.
 */
package com.meltero.face.front.business.constant;

public class SensorsConstant {

    public static final String MAPPING_LABEL = "LABEL";

    public static final int TOP_PARENT_ID = 191;

    public static final String CRM_TAG_NAME = "CRM用户画像";

    public static final String MAPPING_CATEGORY = "CATEGORY";

    public static final String DIRECTORY_TYPE_DIR="DIR";

    public static final String DIRECTORY_TYPE_TAG="TAG";

    public static final int LABEL_DATA_SOURCE=2;

    public static final String USER_TYPE_TAG="USER_TAG";

    public static final Integer SENSORS_THEME = 5;

    public static final String RULE_KEY = "value";
	 
	 /*sensors数据库查询出来的列前缀*/
	 public static final String COLUMN_PREFIX = "c_t";
	 
	 /*sensors数据库查询出来的as*/
	 public static final String COLUMN_AS = " AS ";
    /**
     * Same division that NUMBER_COLUMN applies, where both %s take one label id, e.g. 7 gives
     * c_t7/1000 AS c_t7.
     */
    public static final String NUMBER_COLUMN_DIVIDE = "/1000";
	 
	/* number类型的sensors标签存在hive和ck中的int和bigint中数值会被扩大1000倍需要除以1000*/
	 public static final String NUMBER_COLUMN = "c_t%s/1000 AS c_t%s";
	 
	 /*hvie jdbcDriverName*/
	 public static final String HIVE_DRIVER_NAME="org.apache.hive.jdbc.HiveDriver";
	 
	 /**
	  * Labels are separated by newlines.
	  */
	 public static final String LABEL_SEPARATOR="\n";
    
}
