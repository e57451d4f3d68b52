/*
 * Exercises the shopping cart endpoints over MockMvc with products saved through the shared base
 * class, checking answers against ShoppingCartRepository. Save copies product fields into a cart
 * row and, when given a cartId, overwrites that row. List and deleteByCartId are checked against
 * rows made by save.
 */
package com.galreto.sell.controller;

import com.galreto.sell.SellTestBase;
import com.galreto.sell.respository.ShoppingCartRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class ShoppingCartControllerTest extends SellTestBase {

    @Autowired
    private ShoppingCartRepository shoppingCartRepository;

    /**
     * Adds two of the product as a new row and returns the cartId that the answer assigned.
     */
    private String addToCart(String productId) throws Exception {
        return read(post("/seller/cart/save", "{\"productId\":\"" + productId + "\",\"productQuantity\":2}"), "$.data.cartId");
    }

    @Test
    public void saveCopiesTheProductAndReplacesAGivenCartId() throws Exception {
        String productId = saveProduct("手套", 5);
        // Name, price, stock and the first small photo come from the stored product, since the
        // request sends none of them; color and size come from the request.
        String cartId = read(post("/seller/cart/save", "{\"productId\":\"" + productId + "\",\"productQuantity\":2,"
                + "\"productColor\":\"red\",\"productSize\":\"M\"}")
                .andExpect(jsonPath("$.data.productName").value("手套"))
                .andExpect(jsonPath("$.data.productPrice").value(2.5))
                .andExpect(jsonPath("$.data.productStock").value(5))
                .andExpect(jsonPath("$.data.productColor").value("red"))
                .andExpect(jsonPath("$.data.smallModelPhoto[0].url").value("s.jpg")), "$.data.cartId");

        // Sending the cartId back with quantity 3 must keep that id and leave one row holding 3,
        // not add a second row.
        post("/seller/cart/save", "{\"cartId\":\"" + cartId + "\",\"productId\":\"" + productId + "\",\"productQuantity\":3}")
                .andExpect(jsonPath("$.data.cartId").value(cartId));
        assertEquals(1, shoppingCartRepository.findByCartId(cartId).size());
        assertEquals(3, shoppingCartRepository.findByCartId(cartId).get(0).getProductQuantity().intValue());

        // An unknown productId is answered with code 10.
        post("/seller/cart/save", "{\"productId\":\"no-such-product\",\"productQuantity\":1}").andExpect(jsonPath("$.code").value(10));
    }

    @Test
    public void listAnswersAllRows() throws Exception {
        String cartId = addToCart(saveProduct("鞋", 5));
        // Rows from other tests may be listed too, so this only requires the new cartId to be
        // among them.
        mockMvc.perform(get("/seller/cart/list")).andExpect(jsonPath("$.data[*].cartId", hasItem(cartId)));
    }

    @Test
    public void deleteByCartIdRemovesOnlyTheGivenRows() throws Exception {
        String productId = saveProduct("腰带", 5);
        String gone = addToCart(productId);
        // Both rows share one product, so deleting must match on cartId alone.
        String kept = addToCart(productId);
        // The body is a JSON array of objects, each holding a cartId.
        post("/seller/cart/deleteByCartId", "[{\"cartId\":\"" + gone + "\"}]").andExpect(jsonPath("$.code").value(0));
        assertTrue(shoppingCartRepository.findByCartId(gone).isEmpty());
        assertEquals(1, shoppingCartRepository.findByCartId(kept).size());
    }
}
