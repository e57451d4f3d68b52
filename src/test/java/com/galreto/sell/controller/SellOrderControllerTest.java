/*
 * Tests order creation through OrderMasterService and the /seller/goods endpoints through MockMvc,
 * checking results against the repositories and ProductService. Every order comes from createOrder
 * on a product saved at 2.50, so amounts and remaining stock can be predicted. Service refusals
 * are caught as UnityException by assertRefused, while endpoint refusals appear as $.code in the
 * answer.
 */
package com.galreto.sell.controller;

import com.galreto.sell.SellTestBase;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.entity.OrderDetail;
import com.galreto.sell.enums.OrderStatusEnum;
import com.galreto.sell.enums.PayStatusEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.OrderDetailRepository;
import com.galreto.sell.respository.OrderMasterRepository;
import com.galreto.sell.service.ProductService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class SellOrderControllerTest extends SellTestBase {

    @Autowired
    private ProductService productService;

    @Autowired
    private OrderMasterRepository orderMasterRepository;

    @Autowired
    private OrderDetailRepository orderDetailRepository;

    private String body(OrderDTO orderDTO) {
        return "{\"orderId\":\"" + orderDTO.getOrderId() + "\"}";
    }

    /**
     * Passes only if the call throws UnityException with the given code. Returning normally
     * reaches fail, whose AssertionError is not caught here, and any other exception propagates.
     */
    private void assertRefused(Runnable call, int code) {
        try {
            call.run();
            fail("expected code " + code);
        } catch (UnityException e) {
            assertEquals(code, e.getCode().intValue());
        }
    }

    @Test
    public void createPricesTheOrderAndTakesTheStock() throws Exception {
        String productId = saveProduct("订单商品", 5);
        // The order is re-read to see what was stored: 3 × 2.50 = 7.50, and stock 5 − 3 leaves 2.
        OrderDTO orderDTO = orderMasterService.findOne(createOrder(productId, 3).getOrderId());
        assertEquals("7.50", orderDTO.getOrderAmount().toString());
        assertEquals(OrderStatusEnum.NEW.getCode(), orderDTO.getOrderStatus());
        assertEquals(PayStatusEnum.WAIT.getCode(), orderDTO.getPayStatus());
        OrderDetail orderDetail = orderDTO.getOrderDetailList().get(0);
        assertEquals("订单商品", orderDetail.getProductName());
        assertEquals("2.50", orderDetail.getProductPrice().toString());
        assertEquals(2, productService.findOne(productId).getProductStock().intValue());
    }

    @Test
    public void createRefusesUnknownProductsAndShortStockAndSavesNothing() throws Exception {
        String productId = saveProduct("库存少", 1);
        // The counts are taken first to prove that the refused orders (10 for an unknown product,
        // 11 for quantity 2 against stock 1) added no rows and left the stock at 1.
        long orders = orderMasterRepository.count();
        long details = orderDetailRepository.count();
        assertRefused(() -> createOrder("no-such-product", 1), 10);
        assertRefused(() -> createOrder(productId, 2), 11);
        assertEquals(orders, orderMasterRepository.count());
        assertEquals(details, orderDetailRepository.count());
        assertEquals(1, productService.findOne(productId).getProductStock().intValue());
    }

    @Test
    public void listAnswersAPageOfOrders() throws Exception {
        OrderDTO orderDTO = createOrder(saveProduct("列表", 5), 1);
        long total = orderMasterRepository.count();
        // The page size equals the current row count, so one page holds every order, including the
        // new one.
        post("/seller/goods/list", "{\"page\":1,\"size\":" + total + "}")
                .andExpect(jsonPath("$.data.total").value(total))
                .andExpect(jsonPath("$.data.data[*].orderId", hasItem(orderDTO.getOrderId())));
    }

    @Test
    public void detailAnswersTheOrderWithItsDetails() throws Exception {
        String productId = saveProduct("详情", 5);
        OrderDTO orderDTO = createOrder(productId, 2);
        post("/seller/goods/detail", body(orderDTO))
                .andExpect(jsonPath("$.orderId").value(orderDTO.getOrderId()))
                .andExpect(jsonPath("$.orderAmount").value(5.0))
                .andExpect(jsonPath("$.orderDetailList[0].productId").value(productId));
    }

    @Test
    public void cancelGivesTheStockBackOnceAndRefusesUnknownOrders() throws Exception {
        String productId = saveProduct("取消", 5);
        OrderDTO orderDTO = createOrder(productId, 2);
        // Cancelling returns both units, bringing the stock back to 5. A second cancel is refused
        // with 14 and must not return stock again, and an unknown order gives 19 here, whereas
        // delete answers 12.
        post("/seller/goods/cancel", body(orderDTO)).andExpect(jsonPath("$.code").value(0));
        assertEquals(OrderStatusEnum.CANCEL.getCode(), orderMasterService.findOne(orderDTO.getOrderId()).getOrderStatus());
        assertEquals(5, productService.findOne(productId).getProductStock().intValue());

        post("/seller/goods/cancel", body(orderDTO)).andExpect(jsonPath("$.code").value(14));
        assertEquals(5, productService.findOne(productId).getProductStock().intValue());
        post("/seller/goods/cancel", "{\"orderId\":\"no-such-order\"}").andExpect(jsonPath("$.code").value(19));
    }

    @Test
    public void finishEndsTheOrder() throws Exception {
        OrderDTO orderDTO = createOrder(saveProduct("完结", 5), 1);
        post("/seller/goods/finish", body(orderDTO)).andExpect(jsonPath("$.code").value(0));
        assertEquals(OrderStatusEnum.FINISHED.getCode(), orderMasterService.findOne(orderDTO.getOrderId()).getOrderStatus());
        // Finishing twice is refused with the same 14 as cancelling twice.
        post("/seller/goods/finish", body(orderDTO)).andExpect(jsonPath("$.code").value(14));
    }

    @Test
    public void deleteRemovesTheOrderAndItsDetails() throws Exception {
        OrderDTO orderDTO = createOrder(saveProduct("删除", 5), 1);
        post("/seller/goods/delete", body(orderDTO)).andExpect(jsonPath("$.code").value(0));
        // Both the master row and the order's detail rows are gone.
        assertNull(orderMasterService.findOne(orderDTO.getOrderId()));
        assertTrue(orderDetailRepository.findByOrderId(orderDTO.getOrderId()).isEmpty());
        post("/seller/goods/delete", body(orderDTO)).andExpect(jsonPath("$.code").value(12));
    }

    @Test
    public void payTakesOnlyANewWaitingOrder() throws Exception {
        String productId = saveProduct("支付", 5);
        // The first pay succeeds, and paying the same order again gives 17. Paying a cancelled
        // order that is still unpaid gives 14.
        OrderDTO paid = orderMasterService.pay(orderMasterService.findOne(createOrder(productId, 1).getOrderId()));
        assertEquals(PayStatusEnum.SUCCESS.getCode(), orderMasterService.findOne(paid.getOrderId()).getPayStatus());
        assertRefused(() -> orderMasterService.pay(orderMasterService.findOne(paid.getOrderId())), 17);

        OrderDTO cancelled = orderMasterService.cancel(orderMasterService.findOne(createOrder(productId, 1).getOrderId()));
        assertRefused(() -> orderMasterService.pay(orderMasterService.findOne(cancelled.getOrderId())), 14);
    }
}
