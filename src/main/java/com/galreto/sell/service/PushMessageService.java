/*
 * Declares one push notification about an order, given its OrderDTO.
 */
package com.galreto.sell.service;

import com.galreto.sell.dto.OrderDTO;

public interface PushMessageService {
    void orderStatus(OrderDTO orderDTO);
}
