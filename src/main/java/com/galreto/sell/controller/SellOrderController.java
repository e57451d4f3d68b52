/*
 * Serves seller-side order endpoints under /seller/goods, reading ids and paging values from JSON
 * maps and delegating each action to OrderMasterService. Cancel checks that the order exists
 * before acting, while finish and delete log and rethrow any service exception. Detail returns the
 * OrderDTO bare rather than wrapped in ResultData.
 */
package com.galreto.sell.controller;

import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.OrderMasterService;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/seller/goods")
public class SellOrderController {
    private static final Logger log = LoggerFactory.getLogger(SellOrderController.class);

    @Autowired
    private OrderMasterService orderMasterService;

    @PostMapping("/list")
    public ResultData<Page<OrderDTO>> findList(@RequestBody Map<String,Integer> reqMap){
        // Clients send a 1-based page, which is converted to the 0-based index PageRequest
        // expects; for example, page=1 and size=10 requests rows 0 to 9. A missing page or size
        // unboxes null and throws NullPointerException.
        PageRequest pageRequest = new PageRequest(reqMap.get("page")-1,reqMap.get("size"));
        Page <OrderDTO> orderDTOPage = orderMasterService.findList(pageRequest);
        Map<String,Object> map = new HashMap<>();
        // As in the product list, the response carries the current page's rows as data and the
        // overall count as total.
        map.put("data",orderDTOPage.getContent());
        map.put("total",orderDTOPage.getTotalElements());
        return resultDataUtil.success(map);
    }

    //取消订单
    @PostMapping("/cancel")
    public ResultData<OrderDTO> cancel(@RequestBody Map <String,Object> params){
        // A missing orderId key makes toString throw NullPointerException before any lookup.
        OrderDTO orderDTO = orderMasterService.findOne(params.get("orderId").toString());
        // An order that cannot be found is reported as ORDER_OWNER_ERROR.
        if(orderDTO == null){
            log.info("[卖家取消订单] 查不到订单  订单的orderId={}",params.get("orderId"));
            throw new UnityException(ResultExceptionEnum.ORDER_OWNER_ERROR);
        }
        orderMasterService.cancel(orderDTO);
        return resultDataUtil.success();
    }

    //订单详情
    @PostMapping("/detail")
    public OrderDTO detail(@RequestBody Map <String,Object> params){
        String orderId = params.get("orderId").toString();
        if(orderId == null)
            log.info("[卖家查询订单详情] 订单的orderId={}",orderId);
        OrderDTO orderDTO = orderMasterService.findOne(orderId);
        return orderDTO;
    }


    //完成订单
    @PostMapping ("/finish")
    public ResultData finish(@RequestBody Map <String,Object> params){
        String orderId = params.get("orderId").toString();
        try{
            // The lookup and the finish call share one try, so a failure in either is logged under
            // the same message and rethrown.
            OrderDTO orderDTO = orderMasterService.findOne(orderId);
            orderMasterService.finish(orderDTO);
        }catch (Exception e){
            log.error("[卖家完成订单出现异常] 错误消息={}",e);
            throw e;
        }
        return resultDataUtil.success();
    }

    //删除订单
    @PostMapping ("/delete")
    public ResultData delete(@RequestBody Map <String,Object> params){
        String orderId = params.get("orderId").toString();
        try{
            orderMasterService.deleteById(orderId);
        }catch (Exception e){
            log.error("[卖家删除订单出现异常] 错误消息={}",e);
            e.printStackTrace();
            throw e;
        }
        return resultDataUtil.success();
    }
}
