-- MariaDB schema of the database `face`. Safe to load again.
CREATE TABLE IF NOT EXISTS meta_theme (
  theme_id INT AUTO_INCREMENT PRIMARY KEY,
  theme_name VARCHAR(64) NOT NULL,
  is_valid TINYINT(1) NOT NULL DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

-- No route creates themes: the shop's own labels (1) and the Sensors labels (5, SensorsConstant.SENSORS_THEME).
INSERT IGNORE INTO meta_theme (theme_id, theme_name) VALUES (1, '商城标签'), (5, '神策标签');

CREATE TABLE IF NOT EXISTS meta_category (
  category_id INT AUTO_INCREMENT PRIMARY KEY,
  theme_id INT NOT NULL,
  parent_id INT NULL,
  category_name VARCHAR(128) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS meta_label (
  label_id INT AUTO_INCREMENT PRIMARY KEY,
  category_id INT NULL,
  label_name VARCHAR(128) NOT NULL,
  label_type INT NULL,
  data_source INT NULL,
  label_select_value TEXT NULL,
  label_desc VARCHAR(1024) NULL,
  dts_table VARCHAR(128) NULL,
  is_valid TINYINT(1) NOT NULL DEFAULT 1,
  is_active TINYINT(1) NOT NULL DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

-- Ties a category or label (meta_data_id) to its id in the source system (source_data_id).
CREATE TABLE IF NOT EXISTS meta_mapping (
  id INT AUTO_INCREMENT PRIMARY KEY,
  data_source INT NULL,
  mapping_type VARCHAR(16) NOT NULL,
  meta_data_id INT NULL,
  source_data_id INT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS circle_label (
  id INT AUTO_INCREMENT PRIMARY KEY,
  circle_name VARCHAR(128) NULL,
  remark VARCHAR(512) NULL,
  update_type INT NULL,
  circle_num INT NULL,
  circle_rule TEXT NULL,
  is_valid TINYINT(1) NOT NULL DEFAULT 1,
  create_time DATETIME NULL,
  last_update_time DATETIME NULL
) DEFAULT CHARSET = utf8mb4;

-- The Sensors user-tag tree (type DIR or USER_TAG) and its tags.
CREATE TABLE IF NOT EXISTS sensors_directory (
  id INT PRIMARY KEY,
  parent_id INT NULL,
  type VARCHAR(16) NOT NULL,
  name VARCHAR(128) NULL,
  tag_id INT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sensors_tag (
  id INT PRIMARY KEY,
  name VARCHAR(128) NULL,
  cname VARCHAR(128) NULL,
  comment VARCHAR(1024) NULL,
  data_type INT NULL,
  source_type INT NULL,
  rule TEXT NULL
) DEFAULT CHARSET = utf8mb4;
