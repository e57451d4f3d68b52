package com.galreto.sell.controller;

import com.alipay.api.internal.util.AlipaySignature;
import com.galreto.sell.SellTestBase;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.enums.PayStatusEnum;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.web.util.HtmlUtils;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 支付宝：网关是 stubs/ 的替身
 */
public class AlipayControllerTest extends SellTestBase {

    @Rule
    public OutputCapture outputCapture = new OutputCapture();

    @Test
    public void tradePageAnswersTheSignedFormForTheOrder() throws Exception {
        OrderDTO orderDTO = createOrder(saveProduct("网页支付", 5), 2);
        // The form's attributes arrive HTML-escaped, so the text is unescaped before the quoted
        // JSON and the & separators are matched.
        String form = HtmlUtils.htmlUnescape(mockMvc.perform(get("/alipay/pay/trade_page")
                .param("orderId", orderDTO.getOrderId()).param("returnUrl", "http://shop/paid"))
                .andReturn().getResponse().getContentAsString());
        assertTrue(form, form.contains("action=\"http://127.0.0.1:8090/gateway.do?"));
        assertTrue(form, form.contains("method=alipay.trade.page.pay") && form.contains("&sign="));
        assertTrue(form, form.contains("\"out_trade_no\":\"" + orderDTO.getOrderId() + "\""));
        // Two units at the 2.50 price set by saveProduct give total_amount 5.00.
        assertTrue(form, form.contains("\"total_amount\":\"5.00\"") && form.contains("\"subject\":\"卖家订单\""));

        // An unknown order is answered with code 12 instead of a form.
        mockMvc.perform(get("/alipay/pay/trade_page").param("orderId", "no-such-order").param("returnUrl", "x"))
                .andExpect(jsonPath("$.code").value(12));
    }

    @Test
    public void notifyPaysTheOrderOnlyWithTheGatewaysSignForASucceededTradeOfItsAmount() throws Exception {
        String orderId = createOrder(saveProduct("异步通知", 5), 1).getOrderId();
        Map<String, String> params = signed(orderId, "TRADE_SUCCESS", "2.50");
        // The amount is changed after signing, so the signature no longer matches the parameters.
        params.put("total_amount", "0.01");
        // The endpoint answers success even to notices it refuses, so only the pay status tells
        // acceptance apart.
        notify(params);
        notify(signed(orderId, "WAIT_BUYER_PAY", "2.50"));
        notify(signed(orderId, "TRADE_SUCCESS", "0.01"));
        assertEquals(PayStatusEnum.WAIT.getCode(), orderMasterService.findOne(orderId).getPayStatus());

        notify(signed(orderId, "TRADE_SUCCESS", "2.50"));
        assertEquals(PayStatusEnum.SUCCESS.getCode(), orderMasterService.findOne(orderId).getPayStatus());
    }

    /** 用网关替身的私钥签名的异步通知参数 */
    private Map<String, String> signed(String orderId, String tradeStatus, String totalAmount) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", orderId);
        params.put("trade_status", tradeStatus);
        params.put("total_amount", totalAmount);
        // The key file is read relative to the working directory, so the tests must run from the
        // project root. The RSA2 signature covers only the three fields above, because sign and
        // sign_type are added afterwards.
        String gatewayKey = new String(Files.readAllBytes(Paths.get("stubs/alipay-gateway-private.key"))).trim();
        params.put("sign", AlipaySignature.rsaSign(AlipaySignature.getSignCheckContentV1(params), gatewayKey, "UTF-8", "RSA2"));
        params.put("sign_type", "RSA2");
        return params;
    }

    private void notify(Map<String, String> params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post("/alipay/notify");
        params.forEach(request::param);
        mockMvc.perform(request).andExpect(content().string("success"));
    }

    @Test
    public void barCodeSendsTheTradeToTheGatewayAndPrintsItsAnswer() throws Exception {
        // The endpoint answers an empty body, and its result shows only in printed output, which
        // the OutputCapture rule collects.
        mockMvc.perform(get("/alipay/pay/bar_code")).andExpect(content().string(""));
        String printed = outputCapture.toString();
        assertTrue(printed, printed.contains("{\"alipay_trade_pay_response\":{\"code\":\"10003\""));
        assertTrue(printed, printed.contains("\"total_amount\":\"100\""));
        // (?s) lets the regex span lines while it pulls out the trade_no digits. The test then
        // requires that number to be printed again at the start of a line. If no trade_no is
        // found, the whole text is returned and the check fails.
        String tradeNo = printed.replaceAll("(?s).*\"trade_no\":\"(\\d+)\".*", "$1");
        assertTrue(printed, printed.contains("\n" + tradeNo));
    }
}
