/*
 * Handles Alipay payment flows: a bar-code payment built from fixed values, a PC web payment page,
 * and the asynchronous payment notification. tradePage asks AlipayService for an HTML form built
 * from the order id and return URL, then writes it straight into the servlet response. notify
 * checks the RSA signature of the posted parameters using AlipayProperties and loads the order
 * through OrderMasterService. It marks the order paid only when the trade status is a success
 * status and the amount check passes.
 */
package com.galreto.sell.controller.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.response.AlipayTradePayResponse;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.AlipayService;
import com.galreto.sell.service.OrderMasterService;
import com.galreto.sell.utils.CompareMoneyUtil;
import com.galreto.sell.utils.JsonUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.guerlab.sdk.alipay.properties.AlipayProperties;
import net.guerlab.sdk.alipay.utils.NotifyUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * alipay demo
 *
 */
@Controller
@RequestMapping("/alipay")
public class AlipayController {

    private static final Logger log = LoggerFactory.getLogger(AlipayController.class);

    /**
     * SDK client that sends the bar-code trade request synchronously.
     */
    @Autowired
    private AlipayClient alipayClient;

    /**
     * Alipay settings passed to NotifyUtils.rsaCheck when verifying notification signatures.
     */
    @Autowired
    private AlipayProperties properties;

    /**
     * Builds the HTML payment form that tradePage writes out.
     */
    @Autowired
    private AlipayService alipayService;

    /**
     * Used by notify to look up the order and then mark it paid.
     */
    @Autowired
    private OrderMasterService orderMasterService;

    /**
     * 条形码支付
     *
     * @param httpResponse
     * @return
     * @throws ServletException
     * @throws IOException
     */
    @GetMapping("/pay/bar_code")
    public String barCode(HttpServletResponse httpResponse) throws ServletException, IOException {
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        AlipayTradePayModel model = new AlipayTradePayModel();
        request.setBizModel(model);

        // 商户订单号
        model.setOutTradeNo(System.currentTimeMillis() + "");
        // 商品描述
        model.setSubject("Iphone6 16G");
        // 商品标价
        model.setTotalAmount("100");
        // 条形码或者二维码
        model.setAuthCode("283903668726690302");
        // 支付场景
        model.setScene("bar_code");

        AlipayTradePayResponse response = null;
        try {
            // Blocks until the response arrives; its body and trade number go only to standard
            // output.
            response = alipayClient.execute(request);
            System.out.println(response.getBody());
            System.out.println(response.getTradeNo());
            return null;

        } catch (AlipayApiException e) {
            // Only AlipayApiException is caught; on that failure the handler returns the failure
            // message string.
            e.printStackTrace();
            return "创建支付信息失败";
        }
    }

    /**
     * PC网站支付
     *
     * @param httpResponse
     * @return
     * @throws ServletException
     * @throws IOException
     */
    @GetMapping("/pay/trade_page")
    public ModelAndView tradePage(HttpServletResponse httpResponse, @RequestParam("orderId") String orderId,
            @RequestParam("returnUrl") String returnUrl) throws ServletException, IOException {
        // Called outside the try block, so an exception from create propagates instead of being
        // logged.
        String form = alipayService.create(orderId, returnUrl);
        try {
            // 设置编码
            httpResponse.setContentType("text/html;charset=UTF-8");
            // Writing, flushing and closing the writer commits the response with the form HTML.
            httpResponse.getWriter().write(form);
            httpResponse.getWriter().flush();
            httpResponse.getWriter().close();
        } catch (Exception e) {
            // Write errors are only logged at info level and the handler still returns normally.
            log.info(e.getMessage(), e);
        }
        // A null ModelAndView tells Spring the handler has already produced the response, so no
        // view is rendered.
        return null;
    }

    /**
     * 支付宝异步通知接口
     *
     * @param request
     * @return
     */
    @PostMapping("/notify")
    @ResponseBody
    public String notify(HttpServletRequest request) {

        // 支付宝签名相关验证
        if (NotifyUtils.rsaCheck(properties, request.getParameterMap())) {
            // 验签成功
            log.info("【支付宝异步通知验签成功】获取请求参数中的商户订单号 = {}", request.getParameter("out_trade_no"));
            // 从请求对象中获取商户的订单号
            String orderId = request.getParameter("out_trade_no");
            // A notification without out_trade_no skips all order handling and still answers
            // "success".
            if (orderId != null) {
                // 根据商户订单号id,找到该订单
                OrderDTO orderDTO = orderMasterService.findOne(orderId);
                // An unknown order id throws, so "success" is not returned for it.
                if (orderDTO == null) {
                    // 没有找到订单信息
                    throw new UnityException(ResultExceptionEnum.ORDER_NOT_EXIT);
                }
                // 支付成功之后服务端更新订单状态
                String tradeStatus = request.getParameter("trade_status");
                // Because && short-circuits, total_amount is parsed only when the status is
                // TRADE_SUCCESS or TRADE_FINISHED. For example, an order amount of 12.50 and
                // total_amount "12.50" reach compareMoney as 12.5 and 12.5.
                if (("TRADE_SUCCESS".equals(tradeStatus) || "TRADE_FINISHED".equals(tradeStatus))
                        && CompareMoneyUtil.compareMoney(orderDTO.getOrderAmount().doubleValue(),
                                Double.parseDouble(request.getParameter("total_amount")))) {
                    // The only place in this controller where an order is marked paid.
                    orderMasterService.pay(orderDTO);
                }
            }
        } else {
            // 验签失败
            log.error("【支付宝验签异常错误消息】= {}", JsonUtil.toJson(request.getParameterMap()));
        }
        // Returned whenever no exception is thrown, including after a failed signature check or a
        // status that does not qualify.
        return "success";
    }

}
