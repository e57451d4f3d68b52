/*
 * Connects orders to WeChat H5 payment through the best-pay SDK. create turns an OrderDTO into a
 * PayRequest, submits it and then pushes an order message. notify handles the asynchronous
 * callback: the SDK parses the payload, the order is loaded, the amounts are compared, and only
 * then is the order marked paid. refund asks for a refund of the whole order amount.
 */
package com.galreto.sell.service.impl;

import com.lly835.bestpay.enums.BestPayTypeEnum;
import com.lly835.bestpay.model.PayRequest;
import com.lly835.bestpay.model.PayResponse;
import com.lly835.bestpay.model.RefundRequest;
import com.lly835.bestpay.model.RefundResponse;
import com.lly835.bestpay.service.impl.BestPayServiceImpl;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.OrderMasterService;
import com.galreto.sell.service.PayService;
import com.galreto.sell.service.PushMessageService;
import com.galreto.sell.utils.CompareMoneyUtil;
import com.galreto.sell.utils.JsonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayServiceImpl implements PayService {

    private static final Logger log = LoggerFactory.getLogger(PayServiceImpl.class);
    private final String ORDER_NAME="微信订单";

    @Autowired
    private BestPayServiceImpl bestPayService;

    @Autowired
    private OrderMasterService orderMasterService;

    @Autowired
    private PushMessageService pushMessageService;

    @Override
    public PayResponse create(OrderDTO orderDTO) {
        PayRequest payRequest=new PayRequest();
        payRequest.setOpenid(orderDTO.getBuyerOpenid());
        // The amount is passed as a double, and notify compares the callback amount against the
        // same double conversion.
        payRequest.setOrderAmount(orderDTO.getOrderAmount().doubleValue());
        payRequest.setOrderId(orderDTO.getOrderId());
        payRequest.setOrderName(ORDER_NAME);
        payRequest.setPayTypeEnum(BestPayTypeEnum.WXPAY_H5);
        //发起支付
        log.info("【微信支付 payRequest】 payRequest={}", JsonUtil.toJson(payRequest));
        // The push below runs once pay returns, whatever the response holds; an exception from pay
        // skips it.
        PayResponse payResponse = bestPayService.pay(payRequest);
        log.info("【微信支付 payResponse】 payResponse={}", JsonUtil.toJson(payResponse));

        //发起支付后推送消息，pc端放音乐
        pushMessageService.orderStatus(orderDTO);
        log.info("【微信支付推送消息发送到pc端放音乐】");
        return payResponse;
    }

    @Override
    public PayResponse notify(String notifyData) {
        //使用SDK方法来验证签名，验证的数据是通过微信传过来的
        PayResponse payResponse = bestPayService.asyncNotify(notifyData);
        log.info("[微信支付异步通知]异常，payResponse = {}", payResponse);

        //然后查询订单
        OrderDTO orderDTO = orderMasterService.findOne(payResponse.getOrderId());

        //判断订单是否存在，不存在抛出异常
        if (orderDTO == null) {
            // A callback that names an unknown order ends in a UnityException before anything is
            // marked paid.
            log.error("[微信支付异步通知] 订单不存在，orderId = {}",payResponse.getOrderId());
            throw new UnityException(ResultExceptionEnum.ORDER_NOT_EXIT);
        }

        //判断金额是否一致
        if (!CompareMoneyUtil.compareMoney(orderDTO.getOrderAmount().doubleValue(), payResponse.getOrderAmount())){
            // On a mismatch, the exception is thrown before pay is called, so the order's payment
            // status is left as it was.
            log.error("[微信支付异步通知] 金额不一致，orderId = {},系统通知金额={}, 微信通知金额={}",
                    payResponse.getOrderId(),
                    orderDTO.getOrderAmount(),
                    payResponse.getOrderAmount());
            throw new UnityException(ResultExceptionEnum.WECHAT_NOTIFY_MONEY_VERIFY_ERROR);
        }

        //修改支付状态
        orderMasterService.pay(orderDTO);

        // By this point the order has been marked paid; the caller gets back the parsed callback
        // response.
        return payResponse;
    }

    @Override
    public RefundResponse refund(OrderDTO orderDTO) {
        RefundRequest refundRequest=new RefundRequest();
        // The refund request always carries the full order amount.
        refundRequest.setOrderAmount(orderDTO.getOrderAmount().doubleValue());
        refundRequest.setOrderId(orderDTO.getOrderId());
        refundRequest.setPayTypeEnum(BestPayTypeEnum.WXPAY_H5);
        log.info("[微信退款] refundRequest={}", JsonUtil.toJson(refundRequest));
        RefundResponse refundResponse = bestPayService.refund(refundRequest);
        log.info("[微信退款] refundResponse={}", JsonUtil.toJson(refundResponse));
        return refundResponse;
    }
}
