/*
 * Declares the order lifecycle over OrderDTO: create and look up orders, page all orders or one
 * buyer's by open id, then cancel, finish, pay or delete them.
 */
package com.galreto.sell.service;

import com.galreto.sell.dto.OrderDTO;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface OrderMasterService {
    OrderDTO create(OrderDTO orderDTO);

    OrderDTO findOne(String orderId);

    Page<OrderDTO> findList(String buyerOpenid, Pageable pageable);

    Page<OrderDTO> findList(Pageable pageable);

    OrderDTO cancel(OrderDTO orderDTO);

    OrderDTO finish(OrderDTO orderDTO);

    OrderDTO pay(OrderDTO orderDTO);

    /**
     * 删除一条订单
     * @param orderId  订单ID
     * @return
     */
    OrderDTO deleteById(String orderId);
    
}
