-- 启动时执行；create_time / update_time 由数据库填写
CREATE TABLE IF NOT EXISTS product_info (
    product_id VARCHAR(32) NOT NULL,
    product_name VARCHAR(64) NOT NULL,
    product_price DECIMAL(8,2) NOT NULL,
    product_rate DECIMAL(8,2),
    product_stock INT,
    product_description VARCHAR(255),
    product_status TINYINT,
    product_size TEXT,
    product_color TEXT,
    small_model_photo TEXT,
    super_model_photo TEXT,
    detail_photo TEXT,
    product_icon VARCHAR(512),
    category_type INT,
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (product_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS product_category (
    category_id INT NOT NULL AUTO_INCREMENT,
    category_name VARCHAR(64) NOT NULL,
    category_type INT NOT NULL,
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (category_id),
    UNIQUE KEY uqe_category_type (category_type)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS order_master (
    order_id VARCHAR(32) NOT NULL,
    buyer_name VARCHAR(32),
    buyer_phone VARCHAR(32),
    buyer_address VARCHAR(128),
    buyer_openid VARCHAR(64),
    order_amount DECIMAL(8,2) NOT NULL,
    order_status TINYINT NOT NULL DEFAULT 0,
    pay_status TINYINT NOT NULL DEFAULT 0,
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (order_id),
    KEY idx_buyer_openid (buyer_openid)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS order_detail (
    detail_id VARCHAR(32) NOT NULL,
    order_id VARCHAR(32) NOT NULL,
    product_id VARCHAR(32) NOT NULL,
    product_name VARCHAR(64) NOT NULL,
    product_price DECIMAL(8,2) NOT NULL,
    product_quantity INT NOT NULL,
    product_icon VARCHAR(512),
    create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (detail_id),
    KEY idx_order_id (order_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS seller_info (
    seller_id VARCHAR(32) NOT NULL,
    open_id VARCHAR(64) NOT NULL,
    nickname VARCHAR(64),
    country VARCHAR(64),
    signature VARCHAR(255),
    sex TINYINT,
    sex_desc VARCHAR(8),
    head_img_url VARCHAR(512),
    address_id VARCHAR(32),
    PRIMARY KEY (seller_id),
    UNIQUE KEY uqe_open_id (open_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS address (
    address_id VARCHAR(32) NOT NULL,
    openid VARCHAR(64),
    receiver_name VARCHAR(32),
    receiver_phone VARCHAR(32),
    receiver_address VARCHAR(255),
    PRIMARY KEY (address_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS shopping_cart (
    cart_id VARCHAR(32) NOT NULL,
    open_id VARCHAR(64),
    product_id VARCHAR(32) NOT NULL,
    product_name VARCHAR(64),
    product_price DECIMAL(8,2),
    product_rate DECIMAL(8,2),
    product_quantity INT,
    product_stock INT,
    product_color VARCHAR(64),
    product_size VARCHAR(64),
    product_icon VARCHAR(512),
    small_model_photo TEXT,
    PRIMARY KEY (cart_id)
) DEFAULT CHARSET = utf8mb4;
