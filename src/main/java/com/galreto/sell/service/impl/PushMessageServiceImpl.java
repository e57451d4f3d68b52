/*
 * Builds a WeChat template message describing an order and sends it through the injected
 * WxMpService. The template id is looked up in WechatAccountConfig's template map under the key
 * "orderStatus". A WxErrorException from sending is caught and logged, so orderStatus returns
 * normally to its caller.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.config.WechatAccountConfig;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.service.PushMessageService;

import java.util.Arrays;
import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateData;
import me.chanjar.weixin.mp.bean.template.WxMpTemplateMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushMessageServiceImpl implements PushMessageService {

    private static final Logger log = LoggerFactory.getLogger(PushMessageServiceImpl.class);

    @Autowired
    private WxMpService wxMpService;

    @Autowired
    private WechatAccountConfig wechatAccountConfig;
    @Override
    public void orderStatus(OrderDTO orderDTO) {
        // TODO: 需要获取用户的openid
        WxMpTemplateMessage wxMpTemplateMessage = new WxMpTemplateMessage();
        // If the config map has no "orderStatus" key, get returns null and the message carries a
        // null template id.
        wxMpTemplateMessage.setTemplateId(wechatAccountConfig.getTemplateId().get("orderStatus"));
        wxMpTemplateMessage.setToUser("openId");
        // Each WxMpTemplateData pairs a template field name with its text, and the order values
        // are turned into strings here.
        List<WxMpTemplateData> data = Arrays.asList(
                new WxMpTemplateData("first", "恭喜你购买成功"),
                new WxMpTemplateData("商家电话", orderDTO.getBuyerPhone()),
                new WxMpTemplateData("订单号", orderDTO.getOrderId()),
                new WxMpTemplateData("状态", "¥"+orderDTO.getPayStatus()),
                new WxMpTemplateData("总价", "¥"+orderDTO.getOrderAmount())
        );
        wxMpTemplateMessage.setData(data);
        // The catch below covers only WxErrorException, and it does not rethrow, so a failed send
        // goes no further than the log.
        try{
            wxMpService.getTemplateMsgService().sendTemplateMsg(wxMpTemplateMessage);
        }catch (WxErrorException e){
            log.error("[微信模版消息]发送失败，{}",e);
            e.printStackTrace();
        }
    }
}
