/*
 * Exercises the seller product endpoints through MockMvc and checks stored state through
 * ProductService: saving and updating, field validation, lookups, filtered listing, sale status
 * changes, deletion, and the query over ordered details. Fixture products come from saveProduct,
 * so each has price 2.50, category 7 and the same photo, size and colour arrays. Date filters are
 * epoch milliseconds built around the current time.
 */
package com.galreto.sell.controller;

import com.galreto.sell.SellTestBase;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.enums.ProductStatusEnum;
import com.galreto.sell.service.ProductService;
import com.galreto.sell.utils.KeyUtil;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.NestedServletException;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class ProductControllerTest extends SellTestBase {

    /**
     * 10 × 60 × 1000 ms, the margin placed around now in date filters.
     */
    private static final long TEN_MINUTES = 600000;

    @Autowired
    private ProductService productService;

    @Test
    public void saveCreatesThenUpdatesTheProduct() throws Exception {
        String productId = saveProduct("衬衫", 5);
        ProductInfo created = productService.findOne(productId);
        // The request arrays are stored as their JSON text; findProductById turns them back into
        // arrays.
        assertEquals("[{\"url\":\"s.jpg\"}]", created.getSmallModelPhoto());
        assertEquals("[\"S\",\"M\"]", created.getProductSize());

        // The update sends the existing id with a new name, price and photos but no stock,
        // category, sizes or colours, and answers the same id.
        post("/seller/product/save", "{\"productId\":\"" + productId + "\",\"productName\":\"新衬衫\",\"productPrice\":\"3.10\","
                + "\"smallModelPhoto\":[{\"url\":\"s2.jpg\"}],\"superModelPhoto\":[{\"url\":\"b.jpg\"}]}")
                .andExpect(jsonPath("$.data.productId").value(productId));
        ProductInfo updated = productService.findOne(productId);
        assertEquals("新衬衫", updated.getProductName());
        assertEquals("3.10", updated.getProductPrice().toString());
        assertEquals("[{\"url\":\"s2.jpg\"}]", updated.getSmallModelPhoto());
    }

    @Test
    public void saveRefusesMissingFields() throws Exception {
        // Name and price are reported, with code 1 and their messages, before the photos. Missing
        // small photos give 23 and missing large photos 24; each request supplies only the fields
        // already checked.
        post("/seller/product/save", "{\"productPrice\":\"1\"}")
                .andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.msg").value("商品名称必填"));
        post("/seller/product/save", "{\"productName\":\"x\"}")
                .andExpect(jsonPath("$.code").value(1)).andExpect(jsonPath("$.msg").value("商品单价必填"));
        post("/seller/product/save", "{\"productName\":\"x\",\"productPrice\":\"1\"}").andExpect(jsonPath("$.code").value(23));
        post("/seller/product/save", "{\"productName\":\"x\",\"productPrice\":\"1\",\"smallModelPhoto\":[{\"url\":\"s.jpg\"}]}")
                .andExpect(jsonPath("$.code").value(24));
    }

    /**
     * An update for an id with no product is not turned into a {code, msg} answer. The exception
     * escapes, and MockMvc wraps it in NestedServletException.
     */
    @Test(expected = NestedServletException.class)
    public void saveFailsForAnUnknownProductId() throws Exception {
        post("/seller/product/save", "{\"productId\":\"no-such-product\",\"productName\":\"x\",\"productPrice\":\"1\","
                + "\"smallModelPhoto\":[{\"url\":\"s.jpg\"}],\"superModelPhoto\":[{\"url\":\"b.jpg\"}]}");
    }

    @Test
    public void findProductByIdAnswersListsAndDatabaseDates() throws Exception {
        String productId = saveProduct("裤子", 5);
        String answer = post("/seller/product/findProductById", "{\"productId\":\"" + productId + "\"}")
                .andExpect(jsonPath("$.data.smallModelPhoto[0].url").value("s.jpg"))
                .andExpect(jsonPath("$.data.productSizes[1]").value("M"))
                .andExpect(jsonPath("$.data.productColors[0]").value("red"))
                .andReturn().getResponse().getContentAsString();
        // createTime must come back as yyyy-MM-dd HH:mm:ss text, not as epoch milliseconds.
        assertTrue(answer, answer.matches(".*\"createTime\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\".*"));
    }

    @Test
    public void listMatchesEveryGivenFilter() throws Exception {
        // The unique key in the name makes the name filter hit only this product, whatever else
        // the shared database holds.
        String name = "外套" + KeyUtil.getUniqueKey();
        String productId = saveProduct(name, 5);
        long now = System.currentTimeMillis();
        String filter = "{\"page\":1,\"size\":10,\"productName\":\"" + name + "\"";
        // A match needs every given filter to hold. The right category inside now ± ten minutes
        // gives one hit; category 8, or an end date ten minutes ago, gives none.
        post("/seller/product/list", filter + ",\"categoryType\":7,\"startDate\":" + (now - TEN_MINUTES) + ",\"endDate\":" + (now + TEN_MINUTES) + "}")
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.data[0].productId").value(productId));
        post("/seller/product/list", filter + ",\"categoryType\":8}").andExpect(jsonPath("$.data.total").value(0));
        post("/seller/product/list", filter + ",\"endDate\":" + (now - TEN_MINUTES) + "}").andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    public void findProductByConditionMatchesNameAndDates() throws Exception {
        String name = "毛衣" + KeyUtil.getUniqueKey();
        String productId = saveProduct(name, 5);
        long now = System.currentTimeMillis();
        // A start date on its own is applied: ten minutes back includes the product, ten minutes
        // ahead excludes it.
        post("/seller/product/findProductByCondition", "{\"productName\":\"" + name + "\",\"startDate\":" + (now - TEN_MINUTES) + "}")
                .andExpect(jsonPath("$.data.length()").value(1)).andExpect(jsonPath("$.data[0].productId").value(productId));
        post("/seller/product/findProductByCondition", "{\"productName\":\"" + name + "\",\"startDate\":" + (now + TEN_MINUTES) + "}")
                .andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    public void offSaleAndOnSaleChangeTheStatus() throws Exception {
        String productId = saveProduct("帽子", 5);
        String body = "{\"productId\":\"" + productId + "\"}";
        assertEquals(ProductStatusEnum.UP.getCode(), productService.findOne(productId).getProductStatus());
        // A new product starts UP. Putting an UP product on sale, or a DOWM one off sale, is
        // refused with 20, and an unknown id with 10.
        post("/seller/product/on_sale", body).andExpect(jsonPath("$.code").value(20));
        post("/seller/product/off_sale", body).andExpect(jsonPath("$.code").value(0));
        assertEquals(ProductStatusEnum.DOWM.getCode(), productService.findOne(productId).getProductStatus());
        post("/seller/product/off_sale", body).andExpect(jsonPath("$.code").value(20));
        post("/seller/product/on_sale", body).andExpect(jsonPath("$.code").value(0));
        assertEquals(ProductStatusEnum.UP.getCode(), productService.findOne(productId).getProductStatus());
        post("/seller/product/on_sale", "{\"productId\":\"no-such-product\"}").andExpect(jsonPath("$.code").value(10));
    }

    @Test
    public void deleteByProductIdRemovesTheProduct() throws Exception {
        String productId = saveProduct("袜子", 5);
        // After deletion the lookup returns null, and a second delete gets code 10, as for any
        // unknown product.
        post("/seller/product/deleteByProductId", "{\"productId\":\"" + productId + "\"}").andExpect(jsonPath("$.code").value(0));
        assertNull(productService.findOne(productId));
        post("/seller/product/deleteByProductId", "{\"productId\":\"" + productId + "\"}").andExpect(jsonPath("$.code").value(10));
    }

    @Test
    public void findOrderDetailByConditionAnswersTheOrderedProducts() throws Exception {
        String productId = saveProduct("围巾", 5);
        createOrder(productId, 1);
        long now = System.currentTimeMillis();
        // The detail just ordered passes a start ten minutes back but not an end ten minutes back.
        // hasItem is used because other details share the database.
        post("/seller/productDetail/findOrderDetailByCondition", "{\"startDate\":" + (now - TEN_MINUTES) + "}")
                .andExpect(jsonPath("$.data[*].productId", hasItem(productId)));
        post("/seller/productDetail/findOrderDetailByCondition", "{\"endDate\":" + (now - TEN_MINUTES) + "}")
                .andExpect(jsonPath("$.data[*].productId", not(hasItem(productId))));
    }
}
